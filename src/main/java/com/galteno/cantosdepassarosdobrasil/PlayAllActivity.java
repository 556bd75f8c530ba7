/*
 * Builds a table of every bird in BirdCatalog.birds and lets each row toggle looping playback of
 * that bird's raw sound. The players table maps each bird to its MediaPlayer while it plays.
 * playSound adds the entry before preparing, stopSound removes and releases it, and the row click
 * picks between them by looking the bird up there. Each row layout's id is its catalog index,
 * which is how a click finds its bird. stopAll runs on back and on destroy to reset the buttons
 * and release the remaining players, and a banner ad is created again on each resume.
 */
package com.galteno.cantosdepassarosdobrasil;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Hashtable;

import unnamed.AdManager;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BundledBird;
import unnamed.BirdCatalog;
import unnamed.Player;

/**
 * Lists the bundled birds' songs with a play/pause toggle. Each playing sound has its own looping MediaPlayer.
 */
public class PlayAllActivity extends BaseActivity
{
    private FrameLayout adContainer;
    private AdManager adBanner;
    /**
     * A key being present means that bird's player is preparing or playing. The row click relies
     * on this to choose play or stop.
     */
    private Hashtable<BundledBird, MediaPlayer> players = new Hashtable<BundledBird, MediaPlayer>();
    private TableLayout tableLayout;
    /**
     * Per-instance flag, so a new instance of this screen starts the analytics call again on its
     * first sound.
     */
    private boolean analyticsStarted;

    /**
     * Registers the player before loading it, so the catch can find and release it. prepareAsync
     * returns at once, and start runs later in onPrepared.
     */
    public void playSound(BundledBird sound)
    {
        try {
            final MediaPlayer player = new MediaPlayer();
            this.players.put(sound, player);
            // Player.rawResId gives the bird's raw resource id. The file descriptor is closed when
            // this try block ends.
            try (AssetFileDescriptor file = this.getResources().openRawResourceFd(Player.rawResId(this, sound))) {
                player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            }
            // Returning false leaves the error unhandled by this listener.
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    return false;
                }
            });
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    player.start();
                }
            });
            // With looping on, the sound never completes by itself and stops only through
            // stopSound.
            player.setLooping(true);
            player.prepareAsync();
            // The analytics session starts only with the first sound played in this activity
            // instance.
            if (!this.analyticsStarted) {
                // getInstance is called only for its side effect of starting analytics.
                FirebaseAnalytics.getInstance(this);
                this.analyticsStarted = true;
            }
        } catch (Throwable err) {
            // A sound that failed to start is not playing: its player goes, so the next tap starts
            // a new one.
            MediaPlayer failed = this.players.remove(sound);
            if (failed != null) {
                failed.release();
            }
            FirebaseCrashlytics.getInstance().recordException(err);
            if (AppConfig.debug) {
                err.printStackTrace();
            }
            String msg = AppUtils.stringByName(this, "nao_foi_possivel_reproduzir_som");
            AppUtils.showSnackbar(this, msg + " " + err.getMessage());
        }
    }

    /**
     * Adds a row and then a drop-shadow divider for each bundled bird, so the table's children
     * alternate between row and divider.
     */
    public void buildList() {
        for (int cont = 0; cont < BirdCatalog.birds.length; ++cont) {
            View lineView = getLayoutInflater().inflate(R.layout.drop_shadow,null);
            final BundledBird item = BirdCatalog.birds[cont];
            final RelativeLayout itemLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.listview_item_row_all, null);
            try{
                // A row whose binding throws is still added to the table, possibly without its
                // image, title or click listener.
                this.bindRow(item,itemLayout);
            }catch (Throwable err){

            }
            TableRow row = new TableRow(this);
            // the row id is the index into BirdCatalog.birds
            itemLayout.setId(cont);
            row.addView(itemLayout);
            this.tableLayout.addView(row);
            this.tableLayout.addView(lineView);
        }
    }

    /**
     * Fills the icon and title and wires the play button. The click finds the bird again from the
     * button's parent id, so the button must sit directly in the row layout whose id buildList set
     * to the catalog index.
     */
    public void bindRow(BundledBird item, RelativeLayout itemLayout) {
        ImageView imageView = itemLayout.findViewById(R.id.imgIcon);
        imageView.setImageResource(item.imageRes);
        TextView textView = itemLayout.findViewById(R.id.txtTitle);
        textView.setText(item.name);

        final ImageView playButton = itemLayout.findViewById(R.id.imgIconPlay);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                RelativeLayout parentView = (RelativeLayout) playButton.getParent();
                int id = parentView.getId();
                BundledBird item = BirdCatalog.birds[id];
                // A found player means the bird is sounding, so the tap stops it and shows play.
                // No player means the tap starts it and shows pause.
                MediaPlayer player = players.get(item);
                if (player != null) {
                    playButton.setImageResource(R.mipmap.play_button);
                    stopSound(item);
                } else {
                    playButton.setImageResource(R.mipmap.pause_circle_48);
                    playSound(item);
                }
            }
        });
    }

    /**
     * The entry is removed before stopping and releasing, so a later tap sees no player and starts
     * a fresh one. In the code shown, both callers check that a player exists before calling this.
     */
    public void stopSound(BundledBird sound) {
        MediaPlayer player = this.players.get(sound);
        if (player != null) {
            this.players.remove(sound);
        }
        player.stop();
        player.release();
    }

    /**
     * Resets every button first, even when nothing is playing, then stops each bird that still has
     * a player. A throw is reported and ends the loop early.
     */
    public void stopAll(){
        try{
            this.resetPlayButtons();
            if (this.players == null || this.players.size() <= 0) {
                return;
            }
            // The loop walks the catalog rather than the Hashtable, because stopSound removes
            // entries from that table as it goes.
            for (int cont = 0;cont < BirdCatalog.birds.length; ++cont) {
                this.players.contains(BirdCatalog.birds[cont]);
                MediaPlayer player = this.players.get(BirdCatalog.birds[cont]);
                if (player != null) {
                    stopSound(BirdCatalog.birds[cont]);
                }
            }
        }catch (Throwable err){
            FirebaseCrashlytics.getInstance().recordException(err);
            if(AppConfig.debug){
                err.printStackTrace();
            }
        }
    }

    /**
     * Finds the table again by id and sets each row's button to the play image. runOnUiThread runs
     * each change at once when already on the UI thread.
     */
    public void resetPlayButtons() {
        TableLayout tableLayout = findViewById(R.id.tableLayoutScroll);
        int count = tableLayout.getChildCount();
        // rows and drop shadows alternate, so only every second child is a row
        for(int cont = 0; cont < count;cont+=2) {
            // For example, with three birds the table has six children, and cont visits 0, 2 and
            // 4.
            TableRow child = (TableRow)tableLayout.getChildAt(cont);
            final ImageView playButton = child.findViewById(R.id.imgIconPlay);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playButton.setImageResource(R.mipmap.play_button);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // onDestroy calls stopAll again later. That second call only resets the buttons and
        // returns, since the table is empty by then.
        this.stopAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_play_all);
        // keep the screen on while sounds play
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The table must be found before buildList adds rows to it.
        this.tableLayout = findViewById(R.id.tableLayoutScroll);
        this.setupAds();
        Toolbar toolbar = findViewById(R.id.toolbar);
        this.setupToolbar(toolbar);
        this.setupNavigation(toolbar);
        // adContainer must be set here, because onResume, which runs after onCreate, places the
        // banner inside it.
        this.adContainer = this.findViewById(R.id.adFrameLayout);
        this.buildList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.stopAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new banner is created on every resume and replaces the reference to the previous one.
        this.adBanner = AdManager.createBanner("YOUR_PLAY_ALL_AD_UNIT_ID", this, this.adContainer);
        AdManager.attachBanner(this.adBanner, this);
    }
}
