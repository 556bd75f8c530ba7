/*
 * Presents a full-screen activity with links to four social networks, each offered as an icon and
 * a label, plus a close icon. onCreate hides the system bars and wires nine views to
 * DialogClickListener objects that carry this activity and an index. Each open method first aims
 * an intent at the network's own app. Except for TikTok, each then retries with a plain web
 * intent, and shows a Snackbar and reports the error when nothing can open.
 */
package com.galteno.cantosdepassarosdobrasil;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.BaseActivity;
import unnamed.DialogClickListener;
import unnamed.AppUtils;
import unnamed.CrashReporter;

public class DialogRedesSociais extends BaseActivity {

    /**
     * Flags value for getPackageInfo, asking for no extra package details.
     */
    public static final int ZERO = 0;
    public ImageView closeDialogImage;

    public ImageView instagramImage;
    public ImageView facebookImage;
    public ImageView youtubeImage;
    public ImageView tiktokImage;
    public TextView instagramText;
    public TextView facebookText;
    public TextView youtubeText;
    public TextView tiktokText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_redes_sociais);
        View decorView = getWindow().getDecorView();
        // Immersive sticky mode hides the status and navigation bars, which reappear briefly on a
        // swipe. The LAYOUT_* flags size the layout as if the bars were absent, so content does
        // not jump when they show.
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;

        decorView.setSystemUiVisibility(uiOptions);
        closeDialogImage = findViewById(R.id.imageViewCloseDialog);

        instagramImage = findViewById(R.id.imageViewInstagram);
        facebookImage = findViewById(R.id.imageViewFacebook);
        youtubeImage = findViewById(R.id.imageViewYoutube);
        tiktokImage = findViewById(R.id.imageViewTiktok);
        instagramText = findViewById(R.id.textViewInstagram);
        facebookText = findViewById(R.id.textViewFacebook);
        youtubeText = findViewById(R.id.textViewYoutube);
        tiktokText = findViewById(R.id.textViewTiktok);

        // Indices 0–3 go to the icons and 4–7 to the labels, each in the order Instagram,
        // Facebook, YouTube, TikTok; 8 is the close icon. A network's icon and label get different
        // numbers.
        instagramImage.setOnClickListener(new DialogClickListener(this, 0));
        facebookImage.setOnClickListener(new DialogClickListener(this, 1));
        youtubeImage.setOnClickListener(new DialogClickListener(this, 2));
        tiktokImage.setOnClickListener(new DialogClickListener(this, 3));
        instagramText.setOnClickListener(new DialogClickListener(this, 4));
        facebookText.setOnClickListener(new DialogClickListener(this, 5));
        youtubeText.setOnClickListener(new DialogClickListener(this, 6));
        tiktokText.setOnClickListener(new DialogClickListener(this, 7));
        closeDialogImage.setOnClickListener(new DialogClickListener(this, 8));
    }

    public final void openFacebook() {
        try {
            // Throws when the Facebook app is not installed
            PackageInfo ignored = getPackageManager().getPackageInfo("com.facebook.katana", ZERO);
            Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000"));
            startActivity(facebookIntent);
        } catch (Exception e) {
            try {
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage"));
                startActivity(facebookIntent);
            } catch (Throwable er) {
                // The Snackbar appears only when the web intent fails as well.
                AppUtils.showSnackbar(this, getString(R.string.app_nao_encontrado));
                CrashReporter.getInstance().recordError(e);
            }
        }
    }

    public final void openInstagram() {
        try {
            Intent instagramIntent = new Intent(Intent.ACTION_VIEW);
            instagramIntent.setData(Uri.parse("https://www.instagram.com/examplepage/"));
            // setPackage restricts the intent to the Instagram app. When that app is missing,
            // startActivity throws and the same URL is reopened without a package, so any browser
            // can take it.
            instagramIntent.setPackage("com.instagram.android");
            startActivity(instagramIntent);
        } catch (Throwable e) {
            try {
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/examplepage/"));
                startActivity(webIntent);
            } catch (Throwable er) {
                AppUtils.showSnackbar(this, getString(R.string.app_nao_encontrado));
                CrashReporter.getInstance().recordError(er);
            }
        }
    }

    public final void openTiktok() {
        try {
            // Only the TikTok app is targeted; when it is missing, the catch shows the Snackbar at
            // once, since there is no web retry.
            Uri uri = Uri.parse("https://www.tiktok.com/@examplepage");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.zhiliaoapp.musically");
            startActivity(intent);
        } catch (Throwable e) {
            AppUtils.showSnackbar(this, getString(R.string.app_nao_encontrado));
            CrashReporter.getInstance().recordError(e);
        }
    }

    public final void openYoutube() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.google.android.youtube");
            intent.setData(Uri.parse("https://www.youtube.com/channel/UCexampleChannelId0000000?view_as=subscriber"));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException leads to this web retry; any other exception from the
            // first startActivity passes out of the method.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/UCexampleChannelId0000000?view_as=subscriber"));
                startActivity(intent);
            } catch (Throwable t) {
                AppUtils.showSnackbar(this, getString(R.string.app_nao_encontrado));
                CrashReporter.getInstance().recordError(t);
            }
        }
    }
}
