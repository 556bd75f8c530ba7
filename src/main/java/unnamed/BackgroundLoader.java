package unnamed;

import android.graphics.BitmapFactory;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Keeps a player's bird picture in the cache folder as <image name>.webp, where the online lists
 * look first (kind 10 a bundled bird, 9 a downloaded one, 12 an online bird already downloaded).
 */
public final class BackgroundLoader implements Runnable {
    public final Fragment fragment;
    public final Bird bird;
    public final int kind;

    public BackgroundLoader(Fragment fragment, Bird bird, int kind, boolean flag) {
        this.fragment = fragment;
        this.bird = bird;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            byte[] image;
            if (bird instanceof BundledBird) {
                image = AppUtils.bitmapToWebpBytes(BitmapFactory.decodeResource(fragment.getResources(), bird.imageRes));
            } else {
                BirdRecord stored = new BirdRepository(fragment.requireContext(), false).getDownloadedBirdById(bird.id);
                image = stored.image;
            }
            String name = bird.imageName != null ? bird.imageName : bird.id;
            try (FileOutputStream out = new FileOutputStream(new File(fragment.requireContext().getCacheDir(), name + ".webp"))) {
                out.write(image);
            }
        } catch (Throwable e) {
            CrashReporter.getInstance().report(e);
        }
    }
}
