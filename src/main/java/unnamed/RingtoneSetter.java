package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Sets the downloaded bird song as ringtone (1), notification sound (2) or alarm (4), the
 * RingtoneManager types, and shows the outcome.
 */
public final class RingtoneSetter {
    /** The file the chosen song is downloaded to, in the app's files folder. */
    public static final String SOUND_FILE = "toque_passaro.ogg";
    /** The type chosen for the song being downloaded. */
    public static int soundType;

    public static void applySoundType(Activity activity, int type) throws IOException {
        File file = new File(activity.getFilesDir(), SOUND_FILE);
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, type == RingtoneManager.TYPE_RINGTONE);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == RingtoneManager.TYPE_NOTIFICATION);
        values.put(MediaStore.Audio.Media.IS_ALARM, type == RingtoneManager.TYPE_ALARM);
        Uri uri = activity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            out.write(Files.readAllBytes(file.toPath()));
        }
        RingtoneManager.setActualDefaultRingtoneUri(activity, type, uri);
    }

    public static void showDialog(Activity activity, String message, String title, String button) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(button, null).show();
    }
}
