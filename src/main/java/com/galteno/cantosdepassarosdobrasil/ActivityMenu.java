/*
 * Builds a menu screen of six cards, each made of a CardView with a TextView and an ImageView.
 * onCreate looks up all eighteen views and gives each its own MenuClickListener, which holds this
 * activity and a distinct index. The public methods below each launch another app through an
 * intent: this app's store page, an email composer, a plain-text share, or a store search. Where
 * no app can take the store intent, the user sees a Snackbar instead of a crash.
 */
package com.galteno.cantosdepassarosdobrasil;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import unnamed.BaseActivity;
import unnamed.MenuClickListener;
import unnamed.CrashReporter;

public class ActivityMenu extends BaseActivity {

    /**
     * The six cards' views, three per card; all are assigned in onCreate and stay null until it
     * runs.
     */
    public CardView copyrightCardView;
    public TextView textViewCopyright;
    public ImageView imageViewCopyright;
    public TextView textViewMaisApps;
    public CardView maisAppsCardView;
    public ImageView imageViewMaisApp;
    public TextView textViewEnvieNosEmail;
    public ImageView imageViewEmail;
    public CardView envieNosEmailCardView;
    public TextView textViewAvaliar;
    public CardView avaliarCardView;
    public ImageView imageViewAvaliar;
    public TextView textViewCompartilhar;
    public ImageView imageViewCompartilhar;
    public CardView compartilharCardView;
    public CardView politicaCardView;
    public ImageView imageViewPolitica;
    public TextView textViewPolitica;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first: before it, findViewById finds nothing, and every
        // setOnClickListener call below would throw NullPointerException.
        setContentView(R.layout.activity_menu);
        copyrightCardView = findViewById(R.id.copyrightCardView);
        textViewCopyright = findViewById(R.id.textViewCopyright);
        imageViewCopyright = findViewById(R.id.imageViewCopyright);
        textViewMaisApps = findViewById(R.id.textViewMaisApps);
        maisAppsCardView = findViewById(R.id.maisAppsCardView);
        imageViewMaisApp = findViewById(R.id.imageViewMaisApp);
        textViewEnvieNosEmail = findViewById(R.id.textViewEnvienosEmail);
        imageViewEmail = findViewById(R.id.imageViewEmail);
        envieNosEmailCardView = findViewById(R.id.envieNosEmailCardView);
        textViewAvaliar = findViewById(R.id.textViewAvaliars);
        avaliarCardView = findViewById(R.id.avaliarCardView);
        imageViewAvaliar = findViewById(R.id.imageViewAvaliar);
        textViewCompartilhar = findViewById(R.id.textViewCompartilhar);
        imageViewCompartilhar = findViewById(R.id.imageViewCompartilhar);
        compartilharCardView = findViewById(R.id.compartilharCardView);
        politicaCardView = findViewById(R.id.politicaCardView);
        imageViewPolitica = findViewById(R.id.imageViewPolitica);
        textViewPolitica = findViewById(R.id.textViewPolitica);
        politicaCardView.setOnClickListener(new MenuClickListener(this, 9));
        imageViewPolitica.setOnClickListener(new MenuClickListener(this, 10));
        textViewPolitica.setOnClickListener(new MenuClickListener(this, 11));
        copyrightCardView.setOnClickListener(new MenuClickListener(this, 12));
        textViewCopyright.setOnClickListener(new MenuClickListener(this, 13));
        imageViewCopyright.setOnClickListener(new MenuClickListener(this, 14));
        textViewMaisApps.setOnClickListener(new MenuClickListener(this, 15));
        maisAppsCardView.setOnClickListener(new MenuClickListener(this, 16));
        imageViewMaisApp.setOnClickListener(new MenuClickListener(this, 17));
        textViewEnvieNosEmail.setOnClickListener(new MenuClickListener(this, 0));
        imageViewEmail.setOnClickListener(new MenuClickListener(this, 1));
        envieNosEmailCardView.setOnClickListener(new MenuClickListener(this, 2));
        textViewAvaliar.setOnClickListener(new MenuClickListener(this, 3));
        avaliarCardView.setOnClickListener(new MenuClickListener(this, 4));
        imageViewAvaliar.setOnClickListener(new MenuClickListener(this, 5));
        imageViewCompartilhar.setOnClickListener(new MenuClickListener(this, 6));
        compartilharCardView.setOnClickListener(new MenuClickListener(this, 7));
        textViewCompartilhar.setOnClickListener(new MenuClickListener(this, 8));
    }

    public final void openMarketPage() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.aplicativo_nao_encontrado), Snackbar.LENGTH_LONG).show();
        }
    }

    public final void sendEmail() {
        // ACTION_SENDTO with a mailto URI lets only email apps answer. The subject is the app name
        // and the body starts empty.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "contact@mail.example", null));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "");
        // createChooser always shows the picker, so the user chooses the mail app each time even
        // if a default is set.
        startActivity(Intent.createChooser(intent, "Enviar email..."));
    }

    public final void shareApp() {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The shared text is one string: the share_text resource, a space, then the https store
        // URL built from this package name.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text) + " https://play.google.com/store/apps/details?id=" + getPackageName());
        // The text/plain type is what lets apps that accept plain text offer themselves as share
        // targets.
        intent.setType("text/plain");
        startActivity(intent);
    }

    public final void openMoreApps() {
        Bundle bundle = new Bundle();
        // Analytics failures are passed to the crash reporter and swallowed, so the store search
        // below still opens.
        try {
            FirebaseAnalytics.getInstance(this).logEvent("selecionou_mais_aplicativos", bundle);
        } catch (Throwable er) {
            CrashReporter.getInstance().recordError(er);
        }

        // A market search over one publisher's listings; like openMarketPage, it depends on a
        // store app being installed.
        Uri uri = Uri.parse("market://search?q=pub:Sample Studio");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.aplicativo_nao_encontrado), Snackbar.LENGTH_LONG).show();
        }
    }
}
