package unnamed;

import android.view.View;

import com.galteno.cantosdepassarosdobrasil.DialogRedesSociais;

/**
 * Click in the social-networks dialog: 0-3 the icons and 4-7 the labels (Instagram, Facebook,
 * YouTube, TikTok), 8 the close button.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final DialogRedesSociais dialog;
    public final int kind;

    public DialogClickListener(DialogRedesSociais dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: case 4: dialog.openInstagram(); break;
            case 1: case 5: dialog.openFacebook(); break;
            case 2: case 6: dialog.openYoutube(); break;
            case 3: case 7: dialog.openTiktok(); break;
            case 8: dialog.finish(); break;
        }
    }
}
