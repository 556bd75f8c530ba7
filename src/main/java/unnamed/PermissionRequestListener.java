/*
 * A dialog button listener that opens the system screen where the user lets this app change system
 * settings. The result returns to the activity under request code 3475.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

/**
 * Opens the system screen where the user lets the app write system settings (request 3475).
 */
public final class PermissionRequestListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    public PermissionRequestListener(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The "package:" URI opens the settings entry for this app directly, rather than the list
        // of all apps.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + fragment.requireContext().getPackageName()));
        // Because the activity starts it, the result goes to the activity's onActivityResult, not
        // the fragment's.
        fragment.requireActivity().startActivityForResult(intent, 3475);
    }
}
