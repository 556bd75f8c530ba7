/*
 * Runs the launch path under Robolectric. It starts StubServer, builds the launcher activity from
 * the package's launch Intent and advances the main looper's clock past the splash's delays. It
 * then builds MainActivity from the Intent the splash started. Each screen is saved as a PNG, and
 * the only assertion is that PNG encoding succeeded.
 */
package com.galteno.cantosdepassarosdobrasil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.StubServer;

/**
 * The app's start in its host, with the server stand-in: the launcher (SplashScreen) with the
 * real Application, then the Intent it fires. Each screen is written to target/screens/NAME.png for a person to look at.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    static void shot(Activity activity, String name) throws Exception {
        // Runs pending layout and posted work first; a decor view still at zero size would make
        // Bitmap.createBitmap throw.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView().getRootView();
        // With the qualifier w360dp-h640dp-xhdpi (2x density) the bitmap is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens", name + ".png");
        // Creates target/screens on the first run; without it, FileOutputStream cannot open the
        // file.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
        System.out.println("screen " + name + " -> " + out.getAbsolutePath());
    }

    @Test
    public void start() throws Exception {
        StubServer.start();
        Context context = ApplicationProvider.getApplicationContext();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
        // Advances the paused main looper's clock by 3000 ms, running every delayed task that
        // falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        shot(splash, "splash");
        // Another 3 s, 6 s in all, so the splash has started its next screen before
        // getNextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Built from the splash's own Intent so its extras reach MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shot(main, "main");
    }
}
