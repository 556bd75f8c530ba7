package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Sets the downloaded bird song as ringtone (1), notification sound (2) or alarm (4), the
 * RingtoneManager types, and shows the outcome.
 */
public final class ActionBarCompat {
    /** The file the chosen song is downloaded to, in the app's files folder. */
    public static final String SOUND_FILE = "toque_passaro.ogg";
    /** The type chosen for the song being downloaded. */
    public static int soundType;

    public static void applySoundType(Activity activity, int type) throws FileNotFoundException {
        File file = new File(activity.getFilesDir(), SOUND_FILE);
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, type == RingtoneManager.TYPE_RINGTONE);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == RingtoneManager.TYPE_NOTIFICATION);
        values.put(MediaStore.Audio.Media.IS_ALARM, type == RingtoneManager.TYPE_ALARM);
        Uri uri = activity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        RingtoneManager.setActualDefaultRingtoneUri(activity, type, uri);
    }

    public static void showDialog(Activity activity, String message, String title, String button) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(button, null).show();
    }
}
