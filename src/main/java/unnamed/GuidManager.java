package unnamed;

import android.app.Activity;

import java.util.UUID;

/**
 * Gives the installation its GUID, kept under "guid" in the preferences "guidPrefs".
 */
public final class GuidManager {
    public Activity host;

    /** The arguments name the caller's variant; this build has one. */
    public GuidManager(int kind, boolean flag) {
    }

    public String generateGuid() {
        String guid = UUID.randomUUID().toString();
        host.getSharedPreferences("guidPrefs", Activity.MODE_PRIVATE).edit().putString("guid", guid).apply();
        return guid;
    }
}
