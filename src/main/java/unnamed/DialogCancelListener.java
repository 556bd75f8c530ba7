/*
 * Dialog button listener that only dismisses the dialog, whatever the kind or the button pressed.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * A dialog's cancel button: the dialog goes.
 */
public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogCancelListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
