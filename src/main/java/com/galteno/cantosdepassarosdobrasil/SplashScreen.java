/*
 * Runs the launch screen. It applies the theme, starts analytics, package verification and app
 * config, and reads the launch intent's extras through onNewIntent. It also starts background work
 * and two JSON downloads from the server. It then picks a random background, either a downloaded
 * bird image or a bundled picture, records whether animacao.dat existed, fades in the logo, and
 * generates a GUID when none is stored. Nearly every step sits in its own try block that reports
 * or drops errors, so one failing step does not stop the rest.
 */
package com.galteno.cantosdepassarosdobrasil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import unnamed.JsonDownloader;
import unnamed.BaseActivity;
import unnamed.AppConfig;
import unnamed.AnimationEndListener;
import unnamed.IndexedRunnable;
import unnamed.GuidManager;
import unnamed.BirdCatalog;
import unnamed.ServerConfig;
import unnamed.StorageHolder;
import unnamed.PackageVerifier;
import unnamed.BirdRecord;
import unnamed.BirdRepository;
import unnamed.ThemeManager;
import unnamed.OfflineChecker;
import unnamed.ScheduledMessageStore;
import unnamed.FileStore;
import unnamed.CrashReporter;

public class SplashScreen extends BaseActivity {
    /**
     * Filled from the intent extras in onNewIntent; each hasRequest flag marks one requestCode
     * value from 1 to 5.
     */
    public String requestIntentText;
    public boolean hasRequest2;
    public boolean hasRequest3;
    public boolean hasRequest1;
    public boolean hasRequest4;
    public boolean hasRequest5;
    public int requestCode;

    /**
     * All flags start false and requestCode at 0, so an intent without extras leaves nothing
     * marked.
     */
    public SplashScreen() {
        super();
        this.hasRequest1 = false;
        this.hasRequest2 = false;
        this.hasRequest3 = false;
        this.hasRequest4 = false;
        this.hasRequest5 = false;
        this.requestCode = 0;
    }

    /**
     * Inclusive at both ends: nextInt(maximum - minimum + 1) yields 0 to maximum - minimum, then
     * minimum is added, so randomInRange(1, 25) gives 1 to 25. maximum must be at least minimum,
     * or nextInt throws IllegalArgumentException.
     */
    public static int randomInRange(int minimum, int maximum) {
        return new Random().nextInt(maximum - minimum + 1) + minimum;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedState) {
        // ThemeManager.applyDefault runs before super.onCreate and before the layout is inflated.
        ThemeManager.applyDefault();
        super.onCreate(savedState);
        this.setContentView(R.layout.activity_splash_screen);
        try {
            FirebaseAnalytics.getInstance(this);
        } catch (Throwable ignored) { }
        try {
            PackageVerifier.verify(this.getPackageName());
        } catch (Throwable err) {
            CrashReporter.getInstance().recordError(err);
        }

        AppConfig.init(this);
        OfflineChecker.check(this);

        try {
            // The launch intent goes through onNewIntent by hand, so a cold start and later
            // intents share one parsing path.
            this.onNewIntent(this.getIntent());
        } catch (Throwable er) {
            CrashReporter.getInstance().recordError(er);
        }

        try {
            new Thread(new IndexedRunnable(23, this)).start();
        } catch (Throwable t) {
            CrashReporter.getInstance().recordError(t);
        }

        try {
            // The two JSON downloads use indices 3 and 1 and each has its own try, so one failing
            // does not skip the other.
            new JsonDownloader(3).download(this, ServerConfig.baseUrl + "/cantospassaros/visualizacoes.json");
        } catch (Throwable t) {
            CrashReporter.getInstance().recordError(t);
        }

        try {
            new JsonDownloader(1).download(this, ServerConfig.baseUrl + "/cantospassaros/favoritos.json");
        } catch (Throwable t) {
            CrashReporter.getInstance().recordError(t);
        }

        try {
            View decorView = this.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
            final RelativeLayout contentSplash = this.findViewById(R.id.content_splash);
            ArrayList<BirdRecord> birds = new BirdRepository(this, false).getDownloadedBirds();
            // Set once a downloaded bird image was used as background
            boolean backgroundSet = false;
            // A roll of 2 from 0–2 gives a one-in-three chance of using a downloaded bird, and
            // only when at least one exists. That check also keeps birds.size() - 1 from going
            // negative.
            if (SplashScreen.randomInRange(0, 2) == 2
                    && !birds.isEmpty()) {
                try {
                    byte[] imageBytes = birds.get(SplashScreen.randomInRange(0, birds.size() - 1)).image;
                    BitmapDrawable birdImageBmp = null;
                    // Null or empty image bytes leave birdImageBmp null; the background is then
                    // cleared but still counts as set.
                    if (imageBytes != null && imageBytes.length != 0) {
                        final Bitmap birdBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                        birdImageBmp = new BitmapDrawable(this.getResources(), birdBitmap);
                    }
                    contentSplash.setBackground(birdImageBmp);
                    backgroundSet = true;
                } catch (Throwable ignored) {
                }
            }
            if (!backgroundSet) {
                int randomSplash = SplashScreen.randomInRange(0, 1);
                if (0 == randomSplash) {
                    // Picks index 0–135 in BirdCatalog.birds, so the array must hold at least 136
                    // entries; an out-of-range index throws into the outer catch.
                    contentSplash.setBackgroundResource(BirdCatalog.birds[SplashScreen.randomInRange(0, 135)].imageRes);
                }else {
                    // Looks up mipmap resources splash_1 to splash_25 by name; getIdentifier
                    // returns 0 when a name has no resource.
                    final String resourceName = "splash_" + SplashScreen.randomInRange(1, 25);
                    contentSplash.setBackgroundResource(this.getResources().getIdentifier(resourceName, "mipmap", this.getPackageName()));
                }
            }
        } catch (Throwable t) {
            CrashReporter.getInstance().recordError(t);
        }
        try {
            final File[] listFiles = new File(this.getFilesDir().getAbsolutePath()).listFiles();
            // The file list of the app's files directory is handed to a background task; listFiles
            // returns null when the directory cannot be listed.
            new Thread(new IndexedRunnable(12, listFiles)).start();
        } catch (Throwable t) {
            CrashReporter.getInstance().recordError(t);
        }
        try {
            StorageHolder.storage = new FileStore(this, false);
            // An existing animacao.dat that reads back non-null is rewritten to "2" with true as
            // the second argument; a missing one is created holding "1" with false.
            if (new File(new File(this.getFilesDir().getAbsolutePath()), "animacao.dat").exists()) {
                if (StorageHolder.storage.read("animacao.dat") != null) {
                    StorageHolder.storage.write("animacao.dat", true, "2".getBytes());
                }
            }else {
                StorageHolder.storage.write("animacao.dat", false, "1".getBytes());
            }
        } catch (Throwable t) {
            CrashReporter.getInstance().recordError(t);
        }
        final LinearLayoutCompat logo = this.findViewById(R.id.linearLogo);
        final Animation startAnimation = new AlphaAnimation(0.0f, 1.0f);
        // Fades from transparent to opaque over 4000 ms after a 400 ms delay; AnimationEndListener
        // receives the logo and this activity.
        startAnimation.setDuration(4000L);
        startAnimation.setStartOffset(400L);
        startAnimation.setAnimationListener(new AnimationEndListener(logo, this));
        logo.startAnimation(startAnimation);
        try {
            final GuidManager guidManagerInstance = new GuidManager(1, false);
            guidManagerInstance.host = this;
            // A new GUID is generated only when guidPrefs has no value under the guid key.
            if (this.getSharedPreferences("guidPrefs", MODE_PRIVATE).getString("guid", null) != null) {
                String guid = this.getSharedPreferences("guidPrefs", MODE_PRIVATE).getString("guid", null);
            }else {
                guidManagerInstance.generateGuid();
            }
        } catch (Throwable ignore) {

        }
    }

    @Override
    public final void onNewIntent(@Nullable Intent intent) {
        try {
            // getExtras on a null intent throws; like every failure in this block it is swallowed,
            // so super.onNewIntent still runs.
            final Bundle extras = intent.getExtras();
            if(extras != null){
                // Scheduled messages are marked read whenever extras exist, even if requestCode
                // then fails to parse.
                new ScheduledMessageStore(this).markAllAsRead();
                this.requestIntentText = extras.getString("requestIntentText");
                // requestCode arrives as a string: a missing or non-numeric value makes parseInt
                // throw, leaving requestCode and the flags unchanged. Values outside 1–5 set
                // requestCode but no flag.
                this.requestCode = Integer.parseInt(extras.getString("requestCode"));
                switch (this.requestCode) {
                    case 1: {
                        this.hasRequest1 = true;
                        break;
                    }
                    case 2: {
                        this.hasRequest2 = true;
                        break;
                    }
                    case 3: {
                        this.hasRequest3 = true;
                        break;
                    }
                    case 4: {
                        this.hasRequest4 = true;
                        break;
                    }
                    case 5: {
                        this.hasRequest5 = true;
                        break;
                    }
                }
            }
        } catch (Throwable ignore) {
        }
        super.onNewIntent(intent);
    }
}
