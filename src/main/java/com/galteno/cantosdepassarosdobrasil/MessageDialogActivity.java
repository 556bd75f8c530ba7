/*
 * Shows a Mensagem passed in the launching intent as a dialog-style screen with a title, text, an
 * optional image and an optional action. The action depends on tipoIntent: an HTTP message opens
 * HttpViewActivity with the link at once, a store message makes the link view a tappable link, and
 * any other value hides the link. onCreate reads the message, then binds the views, then shows it.
 * Failures while reading or showing are reported to Crashlytics and leave the screen partly
 * filled.
 */
package com.galteno.cantosdepassarosdobrasil;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.galteno.cantosdepassarosdobrasil.database.entity.Mensagem;

import unnamed.AppUtils;

public class MessageDialogActivity extends Activity {
    private ImageView imageView;
    private TextView linkView;
    private TextView messageView;
    /**
     * Read from the "mensagem" extra. It stays null if the extra is missing or the read throws.
     */
    private Mensagem message;
    private TextView exitView;

    /**
     * Must run before showMessage, which uses all four views.
     */
    private void bindViews() {
        imageView = findViewById(R.id.imageView);
        messageView = findViewById(R.id.mensagemView);
        linkView = findViewById(R.id.linkView);
        exitView = findViewById(R.id.sairView);
    }

    /**
     * Every step sits in one try, so a failure at any point, such as a null message, skips the
     * remaining steps and is only reported. The exit listener is set first so the screen can still
     * be closed in that case.
     */
    private void showMessage() {
        try {
            exitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            setTitle(this.message.titulo);
            messageView.setText(this.message.mensagem);
            // Without image bytes the image view is removed from the layout, so it leaves no empty
            // space.
            if (this.message.imageBytes != null) {
                Bitmap bitmap = AppUtils.decodeBitmap(this.message.imageBytes);
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setVisibility(View.GONE);
            }
            // tipoIntent is checked for null before each equals call, so a message with no type
            // falls to the last branch.
            if (this.message.tipoIntent != null && this.message.tipoIntent.equals(Mensagem.TIPO_INTENT_HTTP)) {
                // Opens the web page screen at once on top of this one, with strLink under "url".
                // The link view keeps its layout text and stays visible.
                Intent intent = new Intent(this, HttpViewActivity.class);
                intent.putExtra("url", this.message.strLink);
                startActivity(intent);
            } else if (this.message.tipoIntent != null && this.message.tipoIntent.equals(Mensagem.TIPO_INTENT_GOOGLE_PLAY)) {
                linkView.setText(this.message.textoLink);
                linkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // strLink is read at tap time through the outer instance.
                        openLink(MessageDialogActivity.this.message.strLink);
                    }
                });
            } else {
                linkView.setVisibility(View.GONE);
                messageView.setText(this.message.mensagem);
            }
        } catch (Throwable err) {
            FirebaseCrashlytics.getInstance().recordException(err);
        }
    }

    /**
     * Hands the parsed URL to the system as ACTION_VIEW. When no app can open it, the error is
     * reported and a long snackbar appears over the content view.
     */
    public void openLink(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException err) {
            FirebaseCrashlytics.getInstance().recordException(err);
            String msg = getString(R.string.aplicativo_nao_encontrado);
            Snackbar.make(findViewById(Window.ID_ANDROID_CONTENT), msg, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity);
        try {
            this.message = (Mensagem) getIntent().getSerializableExtra("mensagem");
        } catch (Throwable err) {
            FirebaseCrashlytics.getInstance().recordException(err);
        }
        this.bindViews();
        this.showMessage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
