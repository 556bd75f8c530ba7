/*
 * share writes each file into a "share" folder in the cache and turns it into a content URI
 * through uriOf. It then sends them all in one multiple-send chooser, with the bird's name as
 * text. Any failure along the way is reported to CrashReporter, and nothing is shared.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Shares a bird: its picture and, when the app holds it, its song, through the app's
 * FileProvider.
 */
public final class ShareHelper {
    public static void share(BirdBase bird, Activity activity) {
        try {
            File folder = new File(activity.getCacheDir(), "share");
            folder.mkdirs();
            ArrayList<Uri> files = new ArrayList<>();
            // The picture comes from the on-screen view imageViewPassaro, so the activity must be
            // showing it. A missing view throws and ends in the catch.
            Drawable picture = ((ImageView) activity.findViewById(com.galteno.cantosdepassarosdobrasil.R.id.imageViewPassaro)).getDrawable();
            files.add(uriOf(activity, new File(folder, "passaro.webp"), AppUtils.drawableToWebpBytes(picture)));
            // Only a BirdRecord carries sound bytes; other birds share just the picture.
            if (bird instanceof BirdRecord) {
                files.add(uriOf(activity, new File(folder, "canto.ogg"), ((BirdRecord) bird).sound));
            }
            // The read-permission grant lets the receiving app open the FileProvider URIs.
            Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE)
                    .setType("*/*")
                    .putExtra(Intent.EXTRA_TEXT, bird.name)
                    .putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(send, bird.name));
        } catch (Throwable e) {
            CrashReporter.getInstance().report(e);
        }
    }

    static Uri uriOf(Activity activity, File file, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
    }
}
