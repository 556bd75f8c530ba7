/*
 * Static helpers shared by the app's screens: a restyled snackbar, Firebase Analytics logging
 * whose failures go to CrashReporter, bitmap conversion, WebP encoding and RenderScript blurring,
 * tinting of views by the brightness of an image, a network check, and a random pick of a bird
 * that has no row in the game table. The methods keep no state between calls. tintByBrightness
 * passes the color it picks to setViewsColor. pickRandomBird reads BirdRegistry.birds and opens a
 * new DatabaseHelper on each call.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.provider.Settings;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galteno.cantosdepassarosdobrasil.R;
import com.galteno.cantosdepassarosdobrasil.ui.game.GameFragment;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class AppUtils {

    public static void showSnackbar(Activity activity, String message) {
        // The snackbar is created with empty text, so only the inflated custom view shows the
        // message; the activity must already have a content view to anchor to.
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), "", Snackbar.LENGTH_LONG);
        @SuppressLint("InflateParams") View customView = activity.getLayoutInflater().inflate(R.layout.custom_snackbar_view, null);
        TextView textView = customView.findViewById(R.id.textViewSnack);
        textView.setText(message);
        View snackbarView = snackbar.getView();
        // A transparent background and zero padding let the custom layout supply the whole look
        // instead of the default snackbar frame.
        snackbarView.setBackgroundColor(Color.TRANSPARENT);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbarView;
        snackbarLayout.setPadding(0, 0, 0, 0);
        // Index 0 makes the custom view the first child of the snackbar layout.
        snackbarLayout.addView(customView, 0);
        snackbar.show();
    }

    /**
     * Chooses black or white for the given views so they stay readable over the image: black for
     * bright images, white otherwise; a null drawable changes nothing.
     */
    public static void tintByBrightness(ArrayList<View> arrayList, Drawable imageToTint) {
        if (imageToTint == null) return;

        // The drawable must be a BitmapDrawable, otherwise this cast throws ClassCastException.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) imageToTint;
        Bitmap bitmap = bitmapDrawable.getBitmap();
        int scaledWidth = 10; // Width to resize the bitmap to
        int scaledHeight = 10; // Height to resize the bitmap to

        // Averaging 100 pixels of a 10x10 copy keeps the cost fixed whatever the source size;
        // unfiltered scaling samples pixels rather than blending them.
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);

        long totalBrightness = 0;
        int width = resizedBitmap.getWidth();
        int height = resizedBitmap.getHeight();
        int totalPixels = width * height;

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int pixelColor = resizedBitmap.getPixel(x, y);
                int red = Color.red(pixelColor);
                int green = Color.green(pixelColor);
                int blue = Color.blue(pixelColor);
                // Weighted luma on 0 to 255; a white pixel gives 255 and a pure red one gives
                // about 76.
                totalBrightness += (long) (0.299 * red + 0.587 * green + 0.114 * blue);
            }
        }

        long averageBrightness = totalBrightness / totalPixels;

        // Example: an all-white image averages 255, above 180, so the views turn black; a mid gray
        // of 128 turns them white.
        if (averageBrightness > 180) {
            setViewsColor(Color.BLACK, arrayList);
        } else {
            setViewsColor(Color.WHITE, arrayList);
        }
    }

    public static void logAnalyticsEvent(Activity activity, String key, String value) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(key, value);
            // Every call logs under the one event name, with the caller's key and value as its
            // only parameter.
            FirebaseAnalytics.getInstance(activity).logEvent("JOGO", bundle);
        } catch (Throwable t) {
            // Any failure is sent to CrashReporter instead of propagating, so analytics can't
            // crash the caller.
            CrashReporter.getInstance().recordException(t);
        }
    }

    public static void logRatingEvent(Activity activity, String key) {
        Bundle bundle = new Bundle();
        bundle.putString("acao_avaliacao_passaros_brasileiros", key);
        try {
            FirebaseAnalytics.getInstance(activity).logEvent("avaliacao_passaros_brasileiros", bundle);
        } catch (Throwable t) {
            CrashReporter.getInstance().recordException(t);
        }
    }

    public static byte[] bitmapToWebpBytes(Bitmap bitmap) {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 100 for WebP; the whole encoded image is held in memory and returned.
        bitmap.compress(Bitmap.CompressFormat.WEBP, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Returns a blurred copy at 40 percent of the source size, so the result is smaller than the
     * input; the source is left as it is.
     */
    public static Bitmap blurBitmap(HostActivity context, Bitmap source) {

        // Downscaling first cheapens the blur and widens its apparent radius; for example 1000x500
        // becomes 400x200.
        Bitmap blurred = Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * 0.4f), Math.round(source.getHeight() * 0.4f), false);
        Bitmap outputBitmap = Bitmap.createBitmap(blurred);

        RenderScript renderScript = RenderScript.create(context);
        ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

        Allocation tmpIn = Allocation.createFromBitmap(renderScript, blurred);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);
        // The radius is in pixels of the downscaled image, so the effect looks stronger once the
        // result is stretched back to full size.
        intrinsicBlur.setRadius(7.5f);
        intrinsicBlur.setInput(tmpIn);

        intrinsicBlur.forEach(tmpOut);
        // Moves the blurred pixels from the output allocation into outputBitmap before the
        // RenderScript context is destroyed.
        tmpOut.copyTo(outputBitmap);
        // Destroying the context frees the script and the allocations made in it.
        renderScript.destroy();

        return outputBitmap;
    }

    public static byte[] drawableToWebpBytes(Drawable drawable) {
        // Same encoding as bitmapToWebpBytes, but the drawable must be a BitmapDrawable or the
        // cast throws.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.WEBP, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Draws birds at random, with replacement, until one has no row with its id in the game table
     * or as many draws as there are birds have been made. Returns the last bird drawn, which may
     * already have a row if every draw hit one; returns null when the registry is empty.
     */
    public static Bird pickRandomBird(GameFragment gameFragment) {
        Random random = new Random();
        Bird randomBird = null;
        int i = 0;
        boolean birdPlayed = false;
        SQLiteOpenHelper dbHelper = null;

        HostActivity hostActivity = gameFragment.getHostActivity();
        if (hostActivity != null) {
            dbHelper = new DatabaseHelper(hostActivity);
        }
        do {
            // An empty registry ends the loop before any draw, leaving randomBird null.
            if (BirdRegistry.birds.isEmpty())
                break;
            randomBird = (Bird) BirdRegistry.birds.get(random.nextInt(BirdRegistry.birds.size()));
            // Reset per draw so a failed query counts the bird as not played and ends the loop
            // with it.
            birdPlayed = false;
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getReadableDatabase();

                @SuppressLint("Recycle") Cursor res = db.rawQuery("SELECT * FROM TABELA_PASSAROS_JOGO_1 WHERE ID = ?", new String[]{randomBird.id});
                // Any matching row means this bird already has a row in the game table.
                birdPlayed = res.moveToFirst();
                res.close();
            } catch (Throwable ignored) {

            } finally {
                // The database is opened and closed on each draw, so nothing stays open between
                // iterations or after return.
                if (db != null)
                    db.close();
            }
            // Example: with 3 birds that all have rows, draws run at i = 0, 1 and 2, then i equals
            // 3 and the third draw is returned.
            i++;
        } while (i != BirdRegistry.birds.size() && birdPlayed);
        return randomBird;
    }

    /**
     * True only when the active network uses Wi-Fi, cellular or Ethernet transport; any other
     * transport, or no active network, gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isConnected = false;

        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities =
                        connectivityManager.getNetworkCapabilities(network);

                if (capabilities != null) {
                    // Checks transport type, not NetworkCapabilities validation, so a connected
                    // network without working internet still counts.
                    isConnected =
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                }
            }
        }

        return isConnected;
    }

    public static Bitmap decodeBitmap(byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A mutable result lets callers draw onto or change the decoded bitmap; undecodable bytes
        // give null.
        options.inMutable = true;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Reuses the drawable's own bitmap when it has one, so changes to the returned bitmap also
        // show in that drawable.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        // Drawables without an intrinsic size, which report -1, are rendered into a 1x1 bitmap so
        // createBitmap never gets a zero or negative size.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // setBounds changes the drawable's bounds to fill the bitmap, and the drawable keeps those
        // bounds after this call.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    public static void logLinkClick(Context context, String link) {
        Bundle bundle = new Bundle();
        bundle.putString("link", link);
        try {
            FirebaseAnalytics.getInstance(context).logEvent("clicouLinkCopyright", bundle);
        } catch (Throwable t) {
            CrashReporter.getInstance().recordException(t);
        }

    }

    /**
     * TextViews get a text color and ImageViews a color filter; views of any other type are
     * skipped.
     */
    public static void setViewsColor(int textColor, ArrayList<View> arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            View view = arrayList.get(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(textColor);
            } else {
                if (view instanceof ImageView) {
                    ((ImageView) view).setColorFilter(textColor);
                }
            }
        }
    }

    /** The string resource of this name; a name that is not a resource throws NotFoundException. */
    public static String stringByName(Context context, String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
