/*
 * Plays one bird song full-screen and lets the user set it as ringtone, notification or alarm, use
 * its picture as wallpaper, share it, download it or open its info page. onCreate builds the
 * toolbar and favourite button, then, only with a network connection, setupPlayer reads the bird
 * from the intent extras, picks one of three screen layouts by the item's runtime class, loads a
 * background bitmap and starts a Player. Applying a sound runs as a chain: selectRingtoneType
 * stores the type, runtime permission is requested, the system write-settings screen follows, and
 * onActivityResult finally calls setAsRingtone, which copies the sound to a private file and
 * registers it with MediaStore. The fields currentItem, background, player and ringtoneType are
 * shared state read by most methods, so setupPlayer must have run before the click handlers fire.
 */
package com.galteno.cantosdepassarosdobrasil;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.ActivityHelper;
import unnamed.AdManager;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.Bird;
import unnamed.BundledBird;
import unnamed.BirdCatalog;
import unnamed.BirdRecord;
import unnamed.BirdRepository;
import unnamed.CompressFormats;
import unnamed.DownloadTask;
import unnamed.PermissionRequester;
import unnamed.Player;
import unnamed.FileStore;
import unnamed.RatingStore;
import unnamed.RawItem;
import unnamed.StringCipher;

/**
 * Extends BaseActivity, whose setupWindow, setupToolbar and setupNavigation are called from
 * onCreate.
 */
public class PlayActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so the rating screen opens at most once per process, however many PlayActivity
     * instances come and go.
     */
    private static boolean ratingPrompted = false;
    private ImageView shareButton;

    /**
     * Runtime permissions requested in selectRingtoneType under request code 747; the array holds
     * a single name taken from StringCipher.
     */
    public static final String[] permissions = {StringCipher.decrypt(-274888685276544L)};
    /**
     * Set from the PermissionRequester result; when true, onRequestPermissionsResult goes on to
     * the write-settings step whatever the request code or grant result.
     */
    public boolean permissionPending = false;
    private ImageView onlineDownloadButton;
    private TextView downloadOnlineText;
    /**
     * Holds the last notice dialog built by showNoticeDialog.
     */
    private AlertDialog dialog;
    private TextView labelText;
    private ImageView nextButton;
    private ImageView birdImage;
    private ImageView previousButton;
    private ImageView wallpaperButton;
    private TextView wallpaperText;
    private ImageView addTimerButton;
    private SeekBar volumeBar;
    private LinearLayout alarmLayout;
    private LinearLayout wallpaperLayout;
    private LinearLayout downloadLayout;
    private LinearLayout timerLayout;
    private AdManager bannerView;
    /**
     * Bitmap behind the screen, reused by the wallpaper and share actions; setupPlayer replaces
     * null with the default artwork before setting it on the layout.
     */
    private Bitmap background;
    private TextView addAlarmTextView;
    private ImageView addAlarmButton;
    private RelativeLayout playLayout;
    private LinearLayout noConnectionLayout;
    private ImageView playPauseButton;

    private ImageView moreAppsImage;
    private TextView moreAppsText;
    private LinearLayout moreAppsLayout;
    private ProgressBar imageLoadingBar;
    private ImageView favoriteButton;
    private ImageView infoButton;
    /**
     * Created in setupPlayer, so it stays null when the screen opens without a network connection;
     * the stop calls in onBackPressed and onDestroy then fail inside their catch blocks.
     */
    private Player player;
    /**
     * The bird on screen; its runtime class decides the layout, the image source and the sound
     * source, see isOnline.
     */
    private Bird currentItem;
    private ProgressBar downloadProgress;
    private ProgressBar downloadProgress2;
    private ActivityHelper favorites;
    private FrameLayout adFrame;
    private AdManager interstitialAd;
    private AdManager nativeAd;

    public static int adCounter = 0;
    /**
     * Kept so onBackPressed can cancel a running download.
     */
    private DownloadTask downloadTask;
    /**
     * One of the RingtoneManager TYPE_ constants, or -1 while no type has been chosen;
     * onActivityResult returns early on -1.
     */
    private int ringtoneType = -1;

    /**
     * Explains why writing system settings is needed, with the Android release inside the message;
     * accepting opens the system settings screen for this package, whose result comes back to
     * onActivityResult under 2150.
     */
    private void showWriteSettingsDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name)
                .setMessage(AppUtils.stringByName(this, StringCipher.decrypt(-248118154120576L))
                        + StringCipher.decrypt(-248049434643840L) + Build.VERSION.RELEASE + StringCipher.decrypt(-247972125232512L)
                + AppUtils.stringByName(this, StringCipher.decrypt(-247963535297920L)));

        builder.setPositiveButton(AppUtils.stringByName(this, StringCipher.decrypt(-279789242961280L)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(StringCipher.decrypt(-247095951904128L));
                intent.setData(Uri.parse(StringCipher.decrypt(-246898383408512L) + getPackageName()));
                // 2150 is the code onActivityResult handles to apply the stored ringtoneType once
                // canWrite is true.
                startActivityForResult(intent, 2150);
            }
        });

        builder.setNegativeButton(AppUtils.stringByName(this, StringCipher.decrypt(-279776358059392L)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        AlertDialog alert = builder.create();
        // Showing a dialog on a finishing activity can throw, so it is only shown while the
        // activity is still alive.
        if (!isFinishing()) {
            alert.show();
        }
    }

    /**
     * Error dialog shown when copying the sound fails; its only button cancels it, and any failure
     * while building it is recorded in Crashlytics instead of being thrown.
     */
    private void showNoticeDialog(boolean finishAll) {
        try {
            dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle(StringCipher.decrypt(-279591674465664L));
            dialog.setMessage(AppUtils.stringByName(this, StringCipher.decrypt(-279488595250560L)));
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, AppUtils.stringByName(this, StringCipher.decrypt(-279454235512192L)), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();

                }
            });
            if (!isFinishing()) {
                dialog.show();
            }
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Applies the current bird's sound as the system default for a type: first a private copy is
     * written, then the copy is registered with MediaStore and its new content Uri is handed to
     * RingtoneManager. Returns false when the copy or the stream copy fails; the success snackbar
     * appears only on true.
     */
    public boolean setAsRingtone(final int ringtoneType, boolean printToast) {

        try {
            // The copy targets the path built from the field ringtoneType, the same one opened
            // below. A false return or a thrown exception stops here.
            if (!copyBirdToFile(printToast)) {
                return false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }

        // Rebuilds the same path copyBirdToFile wrote, from the field ringtoneType and
        // currentItem.id, so the field must hold one of the three types for soundFile to be set.
        File soundFile = null;
        if (this.ringtoneType == RingtoneManager.TYPE_RINGTONE) {
            soundFile = new File(getFilesDir().getAbsolutePath() + File.separator + StringCipher.decrypt(-278380493688192L)
            + File.separator + currentItem.id + StringCipher.decrypt(-278354723884416L));
        } else if (this.ringtoneType == RingtoneManager.TYPE_NOTIFICATION) {
            soundFile = new File(getFilesDir().getAbsolutePath() + File.separator + StringCipher.decrypt(-278264529571200L)
            + File.separator + currentItem.id + StringCipher.decrypt(-278281709440384L));
        } else if (this.ringtoneType == RingtoneManager.TYPE_ALARM) {
            soundFile = new File(getFilesDir().getAbsolutePath() + File.separator + StringCipher.decrypt(-278191515127168L)
             + File.separator + currentItem.id + StringCipher.decrypt(-278230169832832L));
        }

        // The title column gets the file name with one substring replaced; which flag column is
        // set to true depends on the ringtoneType parameter, not the field.
        ContentValues values = new ContentValues();
        values.put(StringCipher.decrypt(-279239487147392L), soundFile.getName().replace(StringCipher.decrypt(-279213717343616L), StringCipher.decrypt(-279260961983872L)));
        values.put(StringCipher.decrypt(-279256667016576L), StringCipher.decrypt(-279144997866880L));
        if (RingtoneManager.TYPE_RINGTONE == ringtoneType) {
            values.put(StringCipher.decrypt(-279102048193920L), true);
        } else if (RingtoneManager.TYPE_NOTIFICATION == ringtoneType) {
            values.put(StringCipher.decrypt(-279119228063104L), true);
        } else if (RingtoneManager.TYPE_ALARM == ringtoneType) {
            values.put(StringCipher.decrypt(-279050508586368L), true);
        }
        // From Android 10 (Q) a new audio row is inserted and the bytes are written through the
        // content resolver; older releases register the existing file by its absolute path
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri newUri = this.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            try {
                try (OutputStream os = getContentResolver().openOutputStream(newUri)) {
                    // The whole file is read into one array sized from its length, so it must fit
                    // in an int; a 300 KB clip, for example, gives a 307200-byte array written in
                    // a single call.
                    int size = (int) soundFile.length();
                    byte[] bytes = new byte[size];
                    try (BufferedInputStream buf = new BufferedInputStream(new FileInputStream(soundFile))) {
                        buf.read(bytes, 0, bytes.length);
                        buf.close();
                        os.write(bytes);
                        os.close();
                        os.flush();
                    } catch (IOException ioe) {
                        return false;
                    }
                }
            } catch (Exception e) {
                return false;
            }
            // Only reached when the copy into the new row succeeded; newUri becomes the default
            // for the parameter's type.
            RingtoneManager.setActualDefaultRingtoneUri(PlayActivity.this, ringtoneType, newUri);
        } else {
            values.put(StringCipher.decrypt(-278943134403968L), soundFile.getAbsolutePath());
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(soundFile.getAbsolutePath());
            // Any earlier row for the same path is deleted before inserting, so repeating the
            // action for one bird replaces its row rather than adding another.
            this.getContentResolver().delete(uri, StringCipher.decrypt(-278986084076928L) + soundFile.getAbsolutePath() + StringCipher.decrypt(-278883004861824L), null);
            Uri newUri = this.getContentResolver().insert(uri, values);
            RingtoneManager.setActualDefaultRingtoneUri(PlayActivity.this, ringtoneType, newUri);
        }
        AppUtils.showSnackbar(this, getResources().getString(R.string.canto_instalado));
        return true;
    }

    /**
     * Creates the interstitial and native ad objects and a banner placed in adFrame, then starts
     * loading each; onCreate calls this after adFrame has been found. A failure is recorded and
     * leaves the fields assigned after it unset.
     */
    private void initAds() {
        try {
            interstitialAd = new AdManager(PlayActivity.this);
            nativeAd = new AdManager(PlayActivity.this);
            bannerView = AdManager.createBanner(StringCipher.decrypt(-280364768578944L), this, adFrame);
            AdManager.loadBanner(bannerView, PlayActivity.this);
            interstitialAd.load(PlayActivity.this, StringCipher.decrypt(-280128545377664L));
            nativeAd.load(PlayActivity.this, StringCipher.decrypt(-280029761129856L));
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Starts an intent for the RawItem's url; for any other item the cast throws, and that or any
     * failure to start the intent shows an error snackbar.
     */
    public void openUrl() {
        try {
            Uri webpage = Uri.parse(((RawItem) currentItem).url);
            Intent myIntent = new Intent(StringCipher.decrypt(-277573039836544L), webpage);
            startActivity(myIntent);
        } catch (Throwable e) {
            AppUtils.showSnackbar(this, AppUtils.stringByName(this, StringCipher.decrypt(-277525795196288L)));
        }

    }

    /**
     * Moves to the next catalog bird by starting a fresh PlayActivity with it in the extras and
     * finishing this one, so setupPlayer runs again for the new item.
     */
    public void playNext() {
        try {
            int pos = BirdCatalog.indexOf(currentItem.name);
            // The index is found by name; for the last bird pos + 1 is past the end of the array,
            // the exception is only recorded and the current screen stays.
            currentItem = BirdCatalog.birds[pos + 1];
            Intent intent = new Intent(this, PlayActivity.class);
            intent.putExtra(StringCipher.decrypt(-277414126046592L), currentItem);
            intent.putExtra(StringCipher.decrypt(-277311046831488L), 1);
            startActivity(intent);
            finish();
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Sets background as the system wallpaper; when there is no bitmap or setBitmap fails, the
     * user gets an error snackbar instead.
     */
    public void setWallpaper() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(PlayActivity.this);
        boolean ok = false;
        if (background != null) {
            try {
                wallpaperManager.setBitmap(background);
                ok = true;
            } catch (Throwable e) {
                ok = false;
            }
        } else if (background != null) {
            try {
                wallpaperManager.setBitmap(new BitmapDrawable(getResources(), background).getBitmap());
                ok = true;
            } catch (Throwable e) {
                ok = false;
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        if (!ok) {
            Snackbar.make(findViewById(android.R.id.content), AppUtils.stringByName(this, StringCipher.decrypt(-280957474065792L)), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Only the home item is handled, by closing the screen; everything else goes to the base
     * options handler.
     */
    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the bird's background image from a URL built from its id, but only when no cached
     * file exists yet. On arrival the bitmap becomes the background of the activity_play layout
     * and is compressed into the FileStore under fileName for later runs. When the file already
     * exists nothing happens here.
     */
    public void loadBackgroundImage() {

        String name = currentItem.id;

        final RelativeLayout layout = findViewById(R.id.activity_play);
        final String url = StringCipher.decrypt(-278874414927232L) + name + StringCipher.decrypt(-275296707169664L);
        final String fileName = name + StringCipher.decrypt(-275253757496704L);
        final FileStore store = new FileStore(this, false);

        if (!store.exists(fileName)) {
            Glide.with(this).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                // Glide 4 passes no exception to a target; it logs the failed load itself.
                @Override
                public void onLoadFailed(final Drawable errorDrawable) {
                }

                @Override
                public void onLoadCleared(final Drawable placeholder) {
                }

                @Override
                public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {

                    try {
                        // Glide delivers target callbacks on the main thread, so the view
                        // background can be set directly here.
                        layout.setBackground(new BitmapDrawable(getResources(), resource));
                        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Quality 100 is the highest setting Bitmap.compress accepts.
                        resource.compress(CompressFormats.STORAGE_FORMAT, 100, baos);
                        final byte[] bytes = baos.toByteArray();
                        store.write(fileName, true, bytes);
                    } catch (Throwable e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        if (AppConfig.debug) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * With id -1 the sound is only downloaded, or a snackbar says it is already there; any other
     * id is a RingtoneManager type, applied at once when the bird is already in the downloads
     * table, or else passed to DownloadTask together with the download.
     */
    public void downloadRingtone(final int id, final boolean showAnyway) {
        if (id == -1) {
            // A downloaded bird is looked up by name, not by id.
            if (new BirdRepository(PlayActivity.this).getDownloadedBirdByName(currentItem.name) != null) {
                Snackbar.make(findViewById(android.R.id.content), AppUtils.stringByName(this, StringCipher.decrypt(-280854394850688L)), Snackbar.LENGTH_LONG).show();
            } else {
                // The download paths name the bird by its id on the server, so they only work for
                // online items.
                downloadTask = new DownloadTask(PlayActivity.this, currentItem, -1, showAnyway);
                downloadTask.execute(StringCipher.decrypt(-280785675373952L) + currentItem.id + StringCipher.decrypt(-280454962892160L), currentItem.id);
            }
        } else {
            if (new BirdRepository(PlayActivity.this).getDownloadedBirdByName(currentItem.name) != null) {
                setAsRingtone(id, showAnyway);
            } else {
                downloadTask = new DownloadTask(PlayActivity.this, currentItem, id, showAnyway);
                downloadTask.execute(StringCipher.decrypt(-280502207532416L) + currentItem.id + StringCipher.decrypt(-281271006678400L), currentItem.id);
            }
        }
    }

    /**
     * First step of applying a sound: the type is stored for the later callbacks and the
     * permissions are requested; any other value closes the screen. For example TYPE_ALARM (4)
     * leads to the 747 request, while -1 calls finish.
     */
    public void selectRingtoneType(int type) {
        ringtoneType = type;
        if (type == RingtoneManager.TYPE_RINGTONE || type == RingtoneManager.TYPE_NOTIFICATION || type == RingtoneManager.TYPE_ALARM) {
            permissionPending = new PermissionRequester().request(PlayActivity.this, 747, permissions);
        } else {
            finish();
        }
    }

    /**
     * Public accessors that return the fields as set by findViews and setupPlayer, so they are
     * null before setupPlayer has run.
     */
    public ImageView getPlayPauseButton() {
        return playPauseButton;
    }

    public ImageView getOnlineDownloadButton() {
        return onlineDownloadButton;
    }

    public Player getPlayer() {
        return player;
    }

    public ProgressBar getDownloadProgress() {
        return downloadProgress;
    }

    public ProgressBar getDownloadProgress2() {
        return downloadProgress2;
    }

    public ProgressBar getImageLoadingBar() {
        return imageLoadingBar;
    }

    // Copies the current bird sound into the app's files folder for the selected ringtone type
    public boolean copyBirdToFile(boolean printToast) throws IOException {
        // The three branches build the same paths as setAsRingtone; a type outside the three
        // leaves soundFile null, the output stream below then fails inside the try, and false is
        // returned.
        File soundFile = null;
        if (ringtoneType == RingtoneManager.TYPE_RINGTONE) {
            soundFile = new File(getFilesDir().getAbsolutePath() + File.separator + StringCipher.decrypt(-279806422830464L)
            + File.separator + currentItem.id + StringCipher.decrypt(-279711933549952L));
        } else if (ringtoneType == RingtoneManager.TYPE_NOTIFICATION) {
            soundFile = new File(getFilesDir().getAbsolutePath() + File.separator + StringCipher.decrypt(-279690458713472L)
            + File.separator + currentItem.id + StringCipher.decrypt(-279638919105920L));
        } else if (ringtoneType == RingtoneManager.TYPE_ALARM) {
            soundFile = new File(getFilesDir().getAbsolutePath() + File.separator + StringCipher.decrypt(-279686163746176L)
            + File.separator + currentItem.id + StringCipher.decrypt(-279656098975104L));
        }

        // The item checks below run in turn, and a later match replaces the stream set by an
        // earlier one; if none match, in stays null, the first read fails, the notice dialog is
        // shown and false is returned.
        InputStream inputStream = null;
        if (currentItem instanceof RawItem) {
            inputStream = getResources().openRawResource(Player.rawResId(this, currentItem));
        }

        if (isOnline(currentItem)) {
            String path;
            // The song of an online bird is the one kept in the downloads table, written out
            // first. openFileInput sits outside the try below, so a missing file propagates to the
            // caller as an IOException.
            BirdRecord item = new BirdRepository(this).getDownloadedBirdByName(currentItem.name);
            FileStore store = new FileStore(this, false);
            path = item.id + StringCipher.decrypt(-279565904661888L);
            store.write(path, true, item.sound);
            inputStream = openFileInput(path);
        }
        // A BirdRecord already carries its sound bytes, so they are read from memory.
        if (currentItem instanceof BirdRecord) {
            inputStream = new ByteArrayInputStream(((BirdRecord) currentItem).sound);
        }
        if (currentItem instanceof BundledBird) {
            final BundledBird resourceItem = (BundledBird) currentItem;
            final FileStore fileStore = new FileStore(PlayActivity.this, false);
            // A raw resource of the song's name wins, then a file of that name. With neither, no
            // stream is set.
            if (Player.rawResId(this, resourceItem) > 0) {
                inputStream = getResources().openRawResource(Player.rawResId(this, resourceItem));
            } else if (fileStore.exists(resourceItem.resourceName)) {
                inputStream = openFileInput(resourceItem.resourceName);
            }
        }

        // Both streams are closed at the end of the try, on failure too; any error, including one
        // opening the output file, is recorded, shown with the notice dialog and turned into
        // false.
        try (InputStream in = inputStream; FileOutputStream fos = new FileOutputStream(soundFile.getAbsolutePath())) {
            // Copies in 1024-byte chunks until read returns -1; a 2500-byte sound, for example,
            // takes writes of 1024, 1024 and 452 bytes.
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                fos.write(buf, 0, len);
            }
            fos.close();
            return true;
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            showNoticeDialog(false);
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2150 is used both by the write-settings screen and by the MenuItensPlayActivity buttons.
        // Either way the sound is applied only if a type was chosen and system settings are
        // writable, using the stored ringtoneType.
        if (requestCode == 2150) {
            if (ringtoneType == -1) {
                return;
            }
            if (Settings.System.canWrite(PlayActivity.this)) {

                try {
                    setAsRingtone(ringtoneType, false);
                } catch (Throwable e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                Toast.makeText(PlayActivity.this, StringCipher.decrypt(-248401621962112L), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 2151) {
            if (ringtoneType == -1) {
                return;
            }
            if (Settings.System.canWrite(PlayActivity.this)) {
                try {
                    downloadRingtone(ringtoneType, true);
                } catch (Throwable e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }

        // The timer screen answers with result code 1 and a minute count, and a missing extra
        // defaults to 1 minute; data is read without a null check, so that result must come with
        // an intent.
        if (requestCode == 1850 && resultCode == 1) {
            int min = data.getIntExtra(StringCipher.decrypt(-248083794382208L), 1);
            getPlayer().setTimer(min);
        }

    }

    @Override
    public void onBackPressed() {
        // The base handling runs first; the cancel, ad, rating and stop steps below still run
        // afterwards.
        super.onBackPressed();
        // The running download is cancelled with interruption allowed.
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
        try {
            // The interstitial is shown at most once per process, because AppConfig.fiveXAdShown is
            // static, and only after launchCount reaches the threshold. If no ad is ready yet, a
            // new one is loaded for a later back press.
            if (AppConfig.launchCount >= AppConfig.clickThreshold && !AppConfig.fiveXAdShown) {
                if (interstitialAd.isLoaded()) {
                    AppConfig.fiveXAdShown = true;
                    try {
                        interstitialAd.show();
                    } catch (Throwable e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } else {
                    interstitialAd.load(this, StringCipher.decrypt(-247890520853888L));
                }

                // The analytics event is logged whenever the threshold branch is taken, whether or
                // not an ad was shown.
                FirebaseAnalytics.getInstance(this).logEvent(StringCipher.decrypt(-247791736606080L), null);
            } else {
                // Below the threshold each back press counts launchCount up, so once it reaches
                // clickThreshold the ad branch above is taken instead.
                AppConfig.launchCount++;
                RatingStore store = new RatingStore(this);
                RatingStore.RatingInfo info = store.load();
                // The rating screen opens once per process, and only when the stored status
                // matches a fixed string and the stored count is exactly 3; counts of 2 or 4 do
                // nothing.
                if (!ratingPrompted) {
                    if (info.status.equals(StringCipher.decrypt(-247598463077760L))) {
                        if (info.count == 3) {
                            ratingPrompted = true;
                            startActivity(new Intent(PlayActivity.this, AvaliacaoActivity.class));
                        }
                    }
                }
            }
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        try {
            // Playback is stopped last, after the ad and rating steps.
            player.stop();
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play2);

        setupWindow();
        // Keeps the screen on while this window is visible, so the display does not sleep during a
        // song.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        setupNavigation(toolbar);
        final AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        // Scroll flags of 0 pin the toolbar, so it does not scroll away with the content.
        params.setScrollFlags(0);

        // ActivityHelper serves as the favourites store for the favourite button.
        favorites = new ActivityHelper(this);
        adFrame = findViewById(R.id.adFrameLayout);

        favoriteButton = findViewById(R.id.addFavorito);
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                try {
                    // Both branches toggle the same item; only the icon differs, and it shows the
                    // new state. Failures are ignored.
                    if (!favorites.isFavorite(currentItem)) {
                        favorites.toggleFavorite(currentItem, null);
                        favoriteButton.setImageDrawable(getResources().getDrawable(R.mipmap.baseline_favorite_black_24, null));
                    } else {
                        favorites.toggleFavorite(currentItem, null);
                        favoriteButton.setImageDrawable(getResources().getDrawable(R.mipmap.baseline_favorite_border_black_24, null));
                    }
                } catch (final Exception ignore) {
                }

            }
        });
        try {
            noConnectionLayout = findViewById(R.id.linearSemConexao);
            playLayout = findViewById(R.id.activity_play);

            // Without a network the player is never set up: currentItem, player and the views from
            // findViews stay null, and only the no-connection layout shows.
            if (AppUtils.isNetworkAvailable(this)) {
                playLayout.setVisibility(View.VISIBLE);
                setupPlayer();
            } else {
                playLayout.setVisibility(View.GONE);
                noConnectionLayout.setVisibility(View.VISIBLE);
            }
            // Ads are initialised whether or not a connection is available.
            initAds();
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Shows the filled icon for a bird that is already a favourite; otherwise the layout's
        // icon is kept.
        if (favorites.isFavorite(currentItem)) {
            favoriteButton.setImageDrawable(getResources().getDrawable(R.mipmap.baseline_favorite_black_24, null));
        }

        // Online birds cannot be favourited, so the button is hidden for them.
        if (isOnline(currentItem)) {
            favoriteButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback when the activity goes away; when setupPlayer never ran, player is null
        // and the failure is only recorded.
        try {
            player.stop();
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Home key closes the screen; all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // && binds tighter than ||, so permissionPending alone is enough; otherwise the request
        // must be 747 with its first permission granted. From Android 6 (M) the write-settings
        // dialog follows, below it a further permission is requested under 6160.
        if (permissionPending || requestCode == 747 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showWriteSettingsDialog();
            } else {
                ActivityCompat.requestPermissions(PlayActivity.this,
                        new String[]{StringCipher.decrypt(-279346861329792L)},
                        6160);
            }
        }
    }

    public TextView getOnlineDownloadText() {
        return downloadOnlineText;
    }

    /**
     * Looks up every view of the play layout and wires its click handlers; setupPlayer calls it
     * once currentItem is known, because the info button's visibility depends on the item.
     */
    public void findViews() {
        downloadProgress = findViewById(R.id.progressBarBaixando);
        downloadProgress2 = findViewById(R.id.progressBarBaixando2);
        infoButton = findViewById(R.id.imageInfo);
        shareButton = findViewById(R.id.imageInfoSHare);
        moreAppsLayout = findViewById(R.id.linearMaisApps);
        moreAppsImage = findViewById(R.id.imageMaisApps);
        moreAppsText = findViewById(R.id.textMaisApps);
        imageLoadingBar = findViewById(R.id.progressImageLoading);
        downloadLayout = findViewById(R.id.linearLayoutBaixar);
        wallpaperLayout = findViewById(R.id.linearLayoutWall);
        alarmLayout = findViewById(R.id.liearLayoutAlarm);
        timerLayout = findViewById(R.id.linearTimer);
        volumeBar = findViewById(R.id.seekBarPrincipal);
        downloadOnlineText = findViewById(R.id.textViewBaixarOnline);
        onlineDownloadButton = findViewById(R.id.downloadBaixarOnline);
        wallpaperButton = findViewById(R.id.addToWallPapper);
        wallpaperText = findViewById(R.id.textViewaddToWallPapper);
        labelText = findViewById(R.id.textViewLabelDisponiveis);
        // The size 23 is in scale-independent pixels, the default unit of setTextSize(float).
        labelText.setTextSize(23);
        birdImage = findViewById(R.id.imgPassaroBaixado);
        addAlarmButton = findViewById(R.id.addToAlarm);
        addAlarmTextView = findViewById(R.id.textViewAddToAlarm);

        previousButton = findViewById(R.id.imageViewSkipPrevious);
        nextButton = findViewById(R.id.imageViewSkipNext);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                playNext();
            }
        });
        playPauseButton = findViewById(R.id.imageViewPlayPause);
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Tapping toggles between stop and play, with play starting currentItem again; any
                // failure is ignored.
                try {
                    if (player.isPlaying()) {
                        player.stop();
                    } else {
                        player.play(currentItem);
                    }
                } catch (final Throwable ignore) {

                }
            }
        });
        // Both the image and the text of the more-apps row open the RawItem's url.
        moreAppsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                openUrl();
            }
        });
        moreAppsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                openUrl();
            }
        });
        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                setWallpaper();
            }
        });
        wallpaperText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                setWallpaper();
            }
        });
        wallpaperText = findViewById(R.id.textViewaddToWallPapper);

        // -1 means download only, without applying the sound.
        downloadOnlineText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                downloadRingtone(-1, false);
            }
        });
        onlineDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                downloadRingtone(-1, false);
            }
        });

        // The menu screen's result comes back under 2150 and is handled like the write-settings
        // result.
        addAlarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Intent intent = new Intent(PlayActivity.this, MenuItensPlayActivity.class);
                startActivityForResult(intent, 2150);
            }
        });

        addAlarmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Intent intent = new Intent(PlayActivity.this, MenuItensPlayActivity.class);
                startActivityForResult(intent, 2150);
            }
        });

        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                try {
                    // logarithmic volume curve
                    final double curve = Math.log(300 - progress) / Math.log(300);
                    // The log ratio maps progress onto a volume from 0 to 2: progress 0 gives
                    // ln300/ln300 = 1 and volume 0; progress 150 gives about 0.879, so volume is
                    // (1 - 0.879) * 2, about 0.24; progress 299 gives ln1 = 0 and volume 2.
                    // Progress must stay below 300 for the log to be finite.
                    float volume = (float) (1 - curve);
                    volume = volume * 2;
                    player.setVolume(volume);
                } catch (final Throwable e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    if (AppConfig.debug) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
            }
        });

        // For bundled and downloaded items the info button depends only on whether the item has an
        // id.
        if (!isOnline(currentItem)) {
            if (currentItem.id == null) {
                infoButton.setVisibility(View.GONE);
            } else {
                infoButton.setVisibility(View.VISIBLE);
            }
        } else if (isOnline(currentItem)) {
            // An online bird has info when TABLE_INFO_PASSARO lists its id.
            String info = new BirdRepository(this).getBirdInfoId(currentItem.id);
            // A null result and one fixed string from the table both mean no info.
            if (info == null || info.equals(StringCipher.decrypt(-280369063546240L))) {
                infoButton.setVisibility(View.GONE);
            } else {
                infoButton.setVisibility(View.VISIBLE);
            }
        }
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The info page address is the bird id between two fixed parts, handed to
                // InfoActivity in the extras.
                final String birdUrl = StringCipher.decrypt(-247370829811072L) + currentItem.id + StringCipher.decrypt(-247070182100352L);
                final Intent intent = new Intent(PlayActivity.this, InfoActivity.class);
                intent.putExtra(StringCipher.decrypt(-247113131773312L), birdUrl);
                startActivity(intent);
            }
        });
        addTimerButton = findViewById(R.id.addTimer);

        addTimerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // TimerActivity answers under 1850, where onActivityResult sets the player's
                // timer.
                final Intent intent = new Intent(PlayActivity.this, TimerActivity.class);
                startActivityForResult(intent, 1850);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shares whatever bitmap background holds at the moment of the tap.
                shareBird(background);
            }
        });
    }

    /**
     * Layout for bundled and RawItem birds: decodes the bird's image resource, hides the skip and
     * download controls, shows the wallpaper controls and the name, and shows the more-apps row
     * when the RawItem has an app name.
     */
    public void loadBirdImage() {

        if (currentItem instanceof BundledBird) {
            // A failed decode falls back to the default artwork.
            background = BitmapFactory.decodeResource(getResources(), ((BundledBird) currentItem).imageRes);
            if (background == null) {
                background = BitmapFactory.decodeResource(getResources(), R.mipmap.back_principal);
            }
        } else {
            // Anything that is not a BundledBird is cast to RawItem here, so only those two kinds
            // may reach this method.
            background = BitmapFactory.decodeResource(getResources(), ((RawItem) currentItem).imageRes);
        }

        // labelText is hidden here and shown again below; only the final visibility counts.
        labelText.setVisibility(View.GONE);
        birdImage.setVisibility(View.GONE);
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        downloadLayout.setVisibility(View.GONE);
        wallpaperButton.setVisibility(View.VISIBLE);
        wallpaperText.setVisibility(View.VISIBLE);
        labelText.setVisibility(View.VISIBLE);
        labelText.setText(currentItem.name);
        if (currentItem instanceof RawItem && ((RawItem) currentItem).appName != null) {
            moreAppsLayout.setVisibility(View.VISIBLE);
            moreAppsText.setText(getResources().getString(R.string.mais_apps2) + StringCipher.decrypt(-280918819360128L) + ((RawItem) currentItem).appName);
        }
        // A RawItem whose image fails to decode also falls back to the default artwork here.
        if (background == null) {
            background = BitmapFactory.decodeResource(getResources(), R.mipmap.back_principal);
        }
    }

    /**
     * Layout for a BirdRecord: shows the bird image and its name, hides the skip and download
     * controls.
     */
    public void loadSavedBackground() {
        final BirdRecord record = (BirdRecord) currentItem;
        // The image bytes are read again from the downloads table by id, not from the item in the
        // intent.
        background = AppUtils.decodeBitmap(new BirdRepository(this).getDownloadedBirdById(record.id).image);
        birdImage.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.GONE);
        previousButton.setVisibility(View.GONE);
        labelText.setVisibility(View.VISIBLE);
        labelText.setText(currentItem.name);
        downloadLayout.setVisibility(View.GONE);
    }

    /**
     * Layout for an online bird: uses the image cached under the id-based file name when present,
     * else background stays null and setupPlayer substitutes the default. Some views are set twice
     * and the later calls win, so downloadLayout ends visible while the wallpaper, timer and alarm
     * rows end hidden.
     */
    public void loadDownloadedBird() {

        String downloadFileName = currentItem.id + StringCipher.decrypt(-279862257405312L);
        FileStore fileStore = new FileStore(this, false);
        if (fileStore.exists(downloadFileName)) {
            background = AppUtils.decodeBitmap(fileStore.read(downloadFileName));
        }
        downloadLayout.setVisibility(View.GONE);
        wallpaperLayout.setVisibility(View.GONE);
        timerLayout.setVisibility(View.GONE);
        birdImage.setVisibility(View.VISIBLE);
        labelText.setVisibility(View.VISIBLE);
        labelText.setText(currentItem.name);
        downloadLayout.setVisibility(View.VISIBLE);
        wallpaperLayout.setVisibility(View.GONE);
        alarmLayout.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        previousButton.setVisibility(View.GONE);
    }

    public void setupPlayer() {
        // AppConfig keeps a static reference to this activity.
        AppConfig.currentActivity = this;
        // getExtras must be non-null. The item extra comes first, and a bird name extra is only
        // used when the item is missing.
        final Bundle extras = getIntent().getExtras();
        final RelativeLayout relativeLayout = findViewById(R.id.activity_play);
        currentItem = (Bird) extras.get(StringCipher.decrypt(-280910229425536L));
        final String birdName = (String) extras.get(StringCipher.decrypt(-280807150210432L));
        noConnectionLayout.setVisibility(View.GONE);
        // If the name lookup finds nothing, currentItem stays null and the calls below fail into
        // onCreate's catch.
        if (currentItem == null) {
            if (birdName != null) {
                currentItem = new BirdRepository(this).getDownloadedBirdByName(birdName);
            }
        }

        // Order matters: currentItem must be set before loadBackgroundImage and findViews, and
        // findViews must run before the layout method so its views exist.
        loadBackgroundImage();
        findViews();
        // The exact-class check comes first: a plain Bird is online, then BirdRecord, and any
        // other subclass goes to loadBirdImage.
        if (isOnline(currentItem)) {
            loadDownloadedBird();
        } else if (currentItem instanceof BirdRecord) {
            loadSavedBackground();
        } else {
            loadBirdImage();
        }
        // The player is created after the layout step and starts at once; a failure to play is
        // recorded while the screen stays open.
        player = new Player(PlayActivity.this, currentItem);
        try {
            // Covers any layout path that left background null, such as an online bird without a
            // cached image.
            if (background == null) {
                background = BitmapFactory.decodeResource(getResources(), R.mipmap.back_principal);
            }
            relativeLayout.setBackground(new BitmapDrawable(getResources(), background));
        } catch (Throwable ignore) {
        }
        try {
            player.play(currentItem);
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Writes the bitmap as WebP bytes into the app's files folder, exposes that file through a
     * FileProvider Uri, and opens a chooser with the image and a text holding the bird name and a
     * store link built from the package name. Any failure is recorded and shown as a snackbar.
     */
    public void shareBird(final Bitmap bm) {
        try {
            FileStore store = new FileStore(PlayActivity.this, false);
            store.write(StringCipher.decrypt(-277319636766080L), true, AppUtils.bitmapToWebpBytes(bm));

            // This File and the name passed to store.write must name the same file, or the shared
            // stream carries no image.
            File imagePath = new File(PlayActivity.this.getFilesDir(), StringCipher.decrypt(-277272392125824L));

            // The authority must match a provider declared for this app, or getUriForFile throws.
            Uri screenshotUri = FileProvider.getUriForFile(this, StringCipher.decrypt(-277156428008832L), imagePath);
            String shareBody = getResources().getString(R.string.clique_para_ouvir) + StringCipher.decrypt(-278097025846656L)
                    + currentItem.name + StringCipher.decrypt(-278088435912064L)
                    + StringCipher.decrypt(-278079845977472L) + "https://play.google.com/store/apps/details?id=" + getPackageName()
                    + getResources().getString(R.string.outras_centenas)
                    + StringCipher.decrypt(-277826442907008L);
            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the FileProvider Uri.
            Intent intent = ShareCompat.IntentBuilder.from(this)
                    .setType(StringCipher.decrypt(-278556587347328L))
                    .setText(shareBody)
                    .setSubject(AppUtils.stringByName(this, StringCipher.decrypt(-278509342707072L)))
                    .setStream(screenshotUri)
                    .setChooserTitle(R.string.app_name)
                    .createChooserIntent()
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            if (AppConfig.debug) {
                e.printStackTrace();
            }
            Snackbar.make(findViewById(android.R.id.content), StringCipher.decrypt(-278401968524672L), Snackbar.LENGTH_LONG).show();
        }

    }

    /** An online bird is a plain Bird; bundled (BundledBird), downloaded (BirdRecord) and RawItem extend it. */
    private static boolean isOnline(Bird item) {
        // getClass() equality excludes every subclass, which instanceof Bird would not; null
        // counts as not online.
        return item != null && item.getClass() == Bird.class;
    }
}
