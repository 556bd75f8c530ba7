package unnamed;

import android.graphics.Bitmap;

/**
 * The format images are stored in.
 */
public final class CompressFormats {
    public static final Bitmap.CompressFormat PREFERRED = Bitmap.CompressFormat.WEBP;
    public static final Bitmap.CompressFormat STORAGE_FORMAT = PREFERRED;
}
