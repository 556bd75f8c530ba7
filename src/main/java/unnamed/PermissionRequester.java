package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for permissions; the answer comes to the activity's onRequestPermissionsResult.
 */
public final class PermissionRequester {
    /** Returns true when every permission was granted already. */
    public boolean request(Activity activity, int requestCode, String[] permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
        return granted;
    }
}
