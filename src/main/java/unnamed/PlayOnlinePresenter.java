/*
 * Runs a bird player screen owned by a BasePlayerFragment, for downloaded (BirdRecord), bundled
 * (BundledBird) and server (Bird) birds. setupViews must run first. It binds every view field from
 * the root view and merges flags from the shared CurrentBirdHolder.downloads list into the bird.
 * It then sets up video, image, blurred background, name text and click listeners, and records the
 * bird through TaggedHolder. Audio plays either through a DownloadTask in playAudio or through the
 * MediaPlayer in player, which startPlayer creates, setPlaybackVolume adjusts and releasePlayer
 * frees. removeDownloadedBird deletes a downloaded bird and updates this screen.
 */
package unnamed;

import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.snackbar.Snackbar;

import com.galteno.cantosdepassarosdobrasil.R;
import com.galteno.cantosdepassarosdobrasil.ui.online.PlayOnlineFragment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class PlayOnlinePresenter {
  /**
   * Leaves every field null, and the methods here depend on those fields.
   */
  public PlayOnlinePresenter() {
  }

  /** The presenter of a player fragment whose root view is set. */
  public PlayOnlinePresenter(BasePlayerFragment fragment, BirdBase bird, boolean fromSearch) {
    // rootView is read once here, so the fragment must have inflated its view before this point.
    this.host = fragment;
    this.context = fragment.getHostActivity();
    this.bird = bird;
    this.rootView = fragment.rootView;
    this.favorites = new ActivityHelper(context);
  }

  public HostActivity context;
  public ActivityHelper favorites;
  public BasePlayerFragment host;
  public BirdBase bird;
  public View rootView;
  public ImageView backIcon;
  public ImageView menuIcon;
  public ImageView birdImage;
  public ImageView favoriteIcon;
  public ImageView shareIcon;
  public ImageView playsIcon;
  public ImageView removeIcon;
  public ImageView downloadIcon;
  public TextView nameText;
  public TextView removeText;
  public TextView downloadText;
  public TextView searchText;
  public TextView playsText;
  public TextView shareTextView;
  public ProgressBar thumbProgress;
  public LinearLayout thumbLayout;
  public VideoView playerView;
  /**
   * The MediaPlayer from startPlayer; it is null before startPlayer runs and after releasePlayer.
   */
  public MediaPlayer player;
  public LinearLayoutCompat removeLayout;
  public LinearLayoutCompat downloadLayout;
  public ProgressBar loadingProgress;

  /**
   * A BirdRecord is decoded from its stored bytes. Any other bird is cast to Bird and fetched
   * as a 480 WebP. The image is cached under its id and tag, and cache failures are ignored.
   */
  public final void loadImage(BirdBase bird, boolean isOnline, String tag) {
    if (bird instanceof BirdRecord) {

      byte [] bytes = ((BirdRecord) bird).image;
      // The stored bytes are shown as they are. The copies stored below are re-encoded from the
      // displayed drawable, not taken from these bytes.
      Bitmap bitmap = AppUtils.decodeBitmap (bytes);
      birdImage.setImageBitmap(
          bitmap);
      if(isOnline) {
        try {
          TaggedHolder persistenceHandler = new TaggedHolder(context);
          String birdId = ((BirdRecord) bird).id;
          byte[] bytesToStore = AppUtils.drawableToWebpBytes(birdImage.getDrawable());
          persistenceHandler.addRecentBird(birdId, tag, bird.name, bytesToStore);
        } catch (Throwable ignored) {
        }
      }
      // This store runs whether or not isOnline is set. isOnline only adds the addRecentBird call
      // above.
      try {
        TaggedHolder handler =
            new TaggedHolder(context);
        String birdId = ((BirdRecord) bird).id;
        byte[] bytesToStore = AppUtils.drawableToWebpBytes(birdImage.getDrawable());
        handler.addLastAccessed(birdId, tag, bird.name, bytesToStore);
      } catch (Throwable ignored) { }
    } else {
      Bird onlineBird = (Bird) bird;
      // Built from the server base plus the bird's imageName, so imageName abc loads abc_480.webp.
      String url = ServerConfig.baseUrl + "/cantospassaros/cantos/baixar_v4/imagens/" + onlineBird.imageName + "_480.webp";
      // The load is asynchronous and tied to the application context rather than the activity.
      // Nothing is stored here for a server bird, so the callback gets the id, flag, tag and bird.
      com.bumptech.glide.Glide.with(context.getApplicationContext()).asBitmap().load(url)
          .into(new ImageLoadCallback(this, onlineBird.id, isOnline, tag, bird));
    }
  }

  public final void showRemoveDialog(SongAdapter adapter) {
    new RemoveConfirmListener(this, adapter).showDialog(context, context.getString(R.string.favoritos),
        context.getString(R.string.confirma_desinstalar));
  }

  /**
   * Only valid when bird is a Bird; otherwise the cast throws.
   * loadDownloadedAd runs before the task starts.
   */
  public final void playAudio() {
    // The ad step runs first. The presenter is attached to the task before start is called.
    host.loadDownloadedAd();
    // The same .ogg URL that startPlayer uses for a server bird.
    String url = ServerConfig.baseUrl + "/cantospassaros/cantos/baixar_v4/mp3/" + ((Bird) bird).fileName + ".ogg";
    DownloadTask task = new DownloadTask(0);
    task.presenter = this;
    task.start(
        url,
        loadingProgress, (Bird) bird, host);
  }

  public final void setupViews(boolean saveImage) {
    // Every lookup goes through rootView, and an id absent from the layout yields null. The
    // listener wiring at the end checks the icons for that.
    playerView = rootView.findViewById(R.id.playerView);
    removeLayout = rootView.findViewById(R.id.linearRemoverBaixado);
    downloadLayout = rootView.findViewById(R.id.linearBaixar);
    nameText = rootView.findViewById(R.id.textViewNomePassaro);
    birdImage = rootView.findViewById(R.id.imageViewPassaro);
    backIcon = rootView.findViewById(R.id.imageBack);
    menuIcon = rootView.findViewById(R.id.menuDots);
    loadingProgress = rootView.findViewById(R.id.progressLoadPassaro);
    favoriteIcon = rootView.findViewById(R.id.imageViewFavorito);
    thumbProgress = rootView.findViewById(R.id.progressBarDoThumb);
    playsIcon = rootView.findViewById(R.id.imageViewAddsToques);
    searchText = rootView.findViewById(R.id.textViewViewSearch);
    playsText = rootView.findViewById(R.id.textViewAddsToques);
    shareTextView = rootView.findViewById(R.id.textViewShareAudioeImagem);
    shareIcon = rootView.findViewById(R.id.imageViewShareAudioeImagem);
    thumbLayout = rootView.findViewById(R.id.linearDoThumb);
    removeIcon = rootView.findViewById(R.id.imageViewRemoverBaixado);
    removeText = rootView.findViewById(R.id.textViewMenuRemoverBaixado);
    downloadIcon = rootView.findViewById(R.id.imageViewBaixar);
    downloadText = rootView.findViewById(R.id.textViewViewMenuBaixar);

    // Needs favoriteIcon, so it runs after the lookups.
    updateFavoriteIcon();
    // A downloaded row found by name, not by id, shows the remove controls; otherwise the download
    // controls are shown.
    BirdRepository repository = new BirdRepository(context, false);
    BirdRecord downloaded = repository.getDownloadedBirdByName(bird.name);
    updateRemoveVisibility(downloaded != null);

    final String base = ServerConfig.baseUrl + "/cantospassaros/cantos/vi_t/";
    String pid = null;

    // Each bird type has its own id field; for any other type pid stays null.
    if (bird instanceof Bird) {
      pid = ((Bird) bird).id;
    } else if (bird instanceof BundledBird) {
      pid = ((BundledBird) bird).id;
    } else if (bird instanceof BirdRecord) {
      pid = ((BirdRecord) bird).id;
    }

    final String videoUrl = base + pid + ".mp4";

    // Marks the bird listed when any listed entry has this id. A null list skips the check.
    if (CurrentBirdHolder.downloads != null)
      for (SongEntry entry : CurrentBirdHolder.downloads) {
        // This calls equals on the entry's birdId, so an entry with a null birdId throws.
        if (entry.birdId.equals(pid) && entry.listed) {
          bird.listed = true;
        }
      }
    String id = null;
    if (bird instanceof Bird) {
      id = ((Bird) bird).id;
    } else if (bird instanceof BirdRecord) {
      id = ((BirdRecord) bird).id;
    } else if (bird instanceof BundledBird) {
      id = ((BundledBird) bird).id;
    }

    // The first entry with this id and a non-empty videoPath sets hasVideo, and sets hasAudio if
    // audioAvailable, then ends the loop. Later entries are not checked for listed here. These
    // flags are only set to true, never cleared.
    if (CurrentBirdHolder.downloads != null) {
      for (SongEntry entry : CurrentBirdHolder.downloads) {
        if (entry.birdId.equals(id) && entry.listed) bird.listed = true;
        if (entry.birdId.equals(id) &&
            entry.videoPath != null && !entry.videoPath.isEmpty()) {
          bird.hasVideo = true;
          if (entry.videoAvailable) bird.hasVideo = true;
          if (entry.audioAvailable) bird.hasAudio = true;
          break;
        }
      }
    }

    // The URL comes from pid, so pid 12 gives .../vi_t/12.mp4.
    if (bird.hasVideo) {
      try {
        playerView.setVideoURI(Uri.parse(videoUrl));
        thumbLayout.setVisibility(View.VISIBLE);
        playerView.setOnPreparedListener(new VideoPreparedListener(this, bird, pid));
        playerView.setOnErrorListener(new VideoErrorListener(1, this));
      } catch (Throwable ex) {
        AppUtils.showSnackbar(context, context.getString(R.string.erro_video));
        CrashReporter.getInstance().report(ex);
      }
    } else {
      // INVISIBLE keeps the thumbnail's space in the layout, unlike GONE.
      thumbLayout.setVisibility(View.INVISIBLE);
    }
    // A bundled bird's image comes from a resource and is stored under a fixed tag. addRecentBird
    // runs only with saveImage, and addLastAccessed runs every time. Each store fails on its own.
    if (bird instanceof BundledBird) {
      birdImage.setImageResource(bird.imageRes);
      if (saveImage) {
        try {
          TaggedHolder writer =
              new TaggedHolder(context);
          String birdId = ((BundledBird) bird).id;
          byte[] bytesToStore = AppUtils.drawableToWebpBytes(birdImage.getDrawable());
          writer.addRecentBird(birdId, "PASSARO_PRE_INSTALADO", bird.name, bytesToStore);
        } catch (Throwable ignored) {
        }
      }
      try {
        TaggedHolder holder =
            new TaggedHolder(context);
        String birdId = ((BundledBird) bird).id;
        byte[] bytesToStore = AppUtils.drawableToWebpBytes(birdImage.getDrawable());
        holder.addLastAccessed(birdId, "PASSARO_PRE_INSTALADO", bird.name, bytesToStore);
      } catch (Throwable error) {
        error.printStackTrace();
      }
    }

    // saveImage is passed on as loadImage's isOnline flag. Bundled birds are skipped because their
    // image is already set.
    if (bird instanceof BirdRecord) {
      loadImage(bird, saveImage, "PASSARO_BAIXADO");
    } else if (!(bird instanceof BundledBird)) {
      loadImage(bird, saveImage, "PASSARO_ONLINE");
    }

    // The background blurs whatever birdImage holds at this moment. Glide loads a server bird's
    // image asynchronously, so this may still be the earlier drawable. The collected views are
    // tinted to match the blur's brightness. A failure is only reported.
    try {
      ArrayList<View> viewList = new ArrayList<>();
      collectViews(viewList);

      ConstraintLayout constraint = rootView.findViewById(R.id.parentConstraintLayout);

      Bitmap source = AppUtils.drawableToBitmap(birdImage.getDrawable());

      Bitmap blurred = AppUtils.blurBitmap(context, source);

      Resources res = context.getResources();
      BitmapDrawable blurredDrawable = new BitmapDrawable(res, blurred);
      AppUtils.tintByBrightness(viewList, blurredDrawable);

      constraint.setBackgroundDrawable(blurredDrawable);
    } catch (Throwable error) {
      CrashReporter.getInstance().report(error);
    }

    // A listed bird loads its name text from info/<id>.txt, with the plain name passed as
    // fallbackName. An unlisted bird, or one whose id field is null, shows bird.name.
    if (bird.listed) {
      String infoId = "";
      if (bird instanceof BundledBird) {
        infoId = ((BundledBird) bird).id;
      }
      if (bird instanceof Bird) {
        infoId = ((Bird) bird).id;
      }
      if (bird instanceof BirdRecord) {
        infoId = ((BirdRecord) bird).id;
      }
      if (infoId == null) {
        nameText.setText(bird.name);
      } else {
        try {
          String birdName = bird.name;
          InfoTextLoader textLoader = new InfoTextLoader();
          textLoader.target =
              nameText;
          textLoader.fallbackName = birdName;

          textLoader.context = context;

          String url = ServerConfig.baseUrl + "/cantospassaros/cantos/baixar_v4/info/" + infoId + ".txt";
          textLoader.load(context, url);
        } catch (Throwable ex) {
          CrashReporter.getInstance().report(ex);
        }
      }
    } else {
      nameText.setText(bird.name);
    }
    // Each view gets its own action code: 1 and 2 for the remove pair, 3 and 4 for the download
    // pair, 5 menu, 6 back, 7 favorite, 8 plays, 0 share. Each text view is assumed present
    // whenever its icon is.
    if (removeIcon != null) {
      removeIcon.setOnClickListener(new ViewActionListener(this, 1));
      removeText.setOnClickListener(new ViewActionListener(this, 2));
    }
    if (downloadIcon != null) {
      downloadIcon.setOnClickListener(new ViewActionListener(this, 3));
      downloadText.setOnClickListener(new ViewActionListener(this, 4));
    }
    if (menuIcon != null) {
      menuIcon.setOnClickListener(new ViewActionListener(this, 5));
    }
    if (backIcon != null){
      backIcon.setOnClickListener(new ViewActionListener(this, 6));
    }
    if (favoriteIcon != null){
      favoriteIcon.setOnClickListener(new ViewActionListener(this, 7));
    }
    if (playsIcon != null){
      playsIcon.setOnClickListener(new ViewActionListener(this, 8));
    }
    if (shareIcon != null){
      shareIcon.setOnClickListener(new ViewActionListener(this, 0));
    }
  }

  /**
   * Lists the views tinted over the blurred background, in a fixed order. A view absent from the
   * layout is added as null.
   */
  public final void collectViews(ArrayList<View> targetList) {
    targetList.add(nameText);
    targetList.add(favoriteIcon);
    targetList.add(searchText);
    targetList.add(playsIcon);
    targetList.add(playsText);
    targetList.add(shareTextView);
    targetList.add(shareIcon);
    targetList.add(backIcon);
    targetList.add(menuIcon);
    targetList.add(removeIcon);
    targetList.add(removeText);
    targetList.add(downloadIcon);
    targetList.add(downloadText);
  }

  /**
   * A filled star means favorite; an outline star means
   * not a favorite.
   */
  public final void updateFavoriteIcon() {
    if (!favorites.isFavorite(bird)) {
      favoriteIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.baseline_star_border_48, null));
    }
    else {
      favoriteIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.baseline_star_24, null));
    }
  }

  /**
   * Hides both layouts, then shows one: true shows remove, false shows download. If removeLayout
   * is null, neither layout changes.
   */
  public final void updateRemoveVisibility(boolean mustShow) {
    if (removeLayout != null) {
      removeLayout.setVisibility(View.GONE);
      if (downloadLayout != null) downloadLayout.setVisibility(View.GONE);

      if (mustShow) {
        removeLayout.setVisibility(View.VISIBLE);
      } else {
        if (downloadLayout != null) downloadLayout.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Does nothing unless a downloaded row with the bird's name exists. The first stage deletes that
   * row. The second stage runs only when proceed is true: it deletes the favorites row and the
   * repository entry, then updates the list and the screen.
   */
  public static void removeDownloadedBird(PlayOnlinePresenter holder, SongAdapter adapter) {
    BirdRepository repo =
        new BirdRepository(holder.context, false);
    BirdRecord record =
        repo.getDownloadedBirdByName(holder.bird.name);
    if (record != null) {
      BirdBase bird = holder.bird;
      boolean proceed = false;
      SQLiteDatabase database = null;
      try {
        DatabaseHelper helper =
            new DatabaseHelper(holder.context);
        database = helper.getWritableDatabase();
        String query = "DELETE FROM TABELA_PASSAROS_BAIXADOS_V10 WHERE nome = ?";
        // rawQuery runs the DELETE only when the cursor is stepped, which moveToFirst does. A
        // DELETE returns no rows, so proceed becomes true once the delete runs without error.
        Cursor cursor = database.rawQuery(query, new String[]{bird.name});
        proceed = !cursor.moveToFirst();
        cursor.close();
      } catch (Throwable error) {
        try {
          CrashReporter.getInstance().report(error);
        } catch (Throwable reportFailure) {
          try {
            database.close();
          } catch (Throwable reportError) {
            CrashReporter.getInstance().report(reportError);
          }
          throw reportFailure;
        }
      }

      try {
        // If opening the database failed, database is null and the resulting exception is only
        // reported.
        database.close();
      } catch (Throwable reportError) {
        CrashReporter.getInstance().report(reportError);
      }

      if (proceed) {
        HostActivity host =
            holder.context;
        SQLiteOpenHelper helper = new DatabaseHelper(host);
        BirdRepository repository =
            new BirdRepository(host, false);
        BirdBase birdToDelete = holder.bird;
        // The favorites delete closes its database in finally, and deleteBird runs only if that
        // delete succeeds. Any failure shows a snackbar and is reported, but the list and screen
        // updates below still run.
        try
        {
          SQLiteDatabase db =
              helper.getWritableDatabase();
          try {
            String query =
                "DELETE FROM FAVORITOS WHERE nome = ?";
            db.execSQL(query, new Object[]{birdToDelete.name});
          } finally
          {
            try {
              db.close();
            } catch (Throwable error) {
              CrashReporter.getInstance().report(error);
            }
          }
          repository.deleteBird(birdToDelete);
        } catch(Throwable error) {
          try {
            View root = host.findViewById(android.R.id.content);
            Snackbar.make(root,
                host.getString(R.string.erro_ao_processar_a_operacao), Snackbar.LENGTH_LONG).show();
            CrashReporter.getInstance().report(error);
          } catch (Throwable reportError) {
            CrashReporter.getInstance().report(reportError);
          }
        }
        // The adapter is optional. remove drops this bird from songs by equals.
        if (adapter != null) {
          adapter.songs.remove(holder.bird);
          adapter.notifyDataSetChanged();
        }

        // Switches to the download controls and redraws the star after the favorites delete.
        holder.removeLayout.setVisibility(View.GONE);
        if (holder.downloadLayout != null)
          holder.downloadLayout.setVisibility(View.VISIBLE);
        holder.updateFavoriteIcon();
        AppUtils.showSnackbar(holder.context, holder.context.getString(R.string.canto_removido));
      }
    }
  }
  public void shareBird() {
    ShareHelper.share(this.bird, this.context);
  }
  /**
   * Builds a new looping player for the current bird and starts it: a downloaded bird plays its
   * stored bytes (written to the cache file, OggS means Ogg, anything else MP3), an online bird
   * streams from the server. A bundled bird's song plays in the mixer instead. Any failure is
   * reported.
   */
  public final void startPlayer() {
    // No MediaPlayer is built, and player keeps its previous value.
    if (bird instanceof BundledBird) {
      return;
    }
    MediaPlayer mediaPlayer = new MediaPlayer();
    // Stored before preparation so releasePlayer and setPlaybackVolume can reach it while it
    // prepares.
    this.player = mediaPlayer;
    try {
      if (bird instanceof BirdRecord) {
        byte[] audioData = ((BirdRecord) bird).sound;
        String ext;
        // Reads the first four bytes, so a shorter array throws and ends up in the report below.
        if (audioData[0] == 0x4F && // 'O'
            audioData[1] == 0x67 &&  // 'g'
            audioData[2] == 0x67 &&  // 'g'
            audioData[3] == 0x53) {  // 'S'
          ext = ".ogg";
        } else {
          ext = ".mp3";
        }
        // There is one cache file per extension, overwritten on each call.
        File file = new File(context.getCacheDir(), "play_file" + ext);
        try (FileOutputStream out = new FileOutputStream(file)) {
          out.write(audioData);
        }
        mediaPlayer.setDataSource(file.getPath());
      } else {
        mediaPlayer.setDataSource(ServerConfig.baseUrl + "/cantospassaros/cantos/baixar_v4/mp3/" + ((Bird) bird).fileName + ".ogg");
      }
      mediaPlayer.setLooping(true);
      // prepareAsync returns at once. Playback starts from the prepared callback and repeats until
      // the player is released.
      mediaPlayer.setOnPreparedListener(MediaPlayer::start);
      mediaPlayer.prepareAsync();
    } catch (Throwable e) {
      CrashReporter.getInstance().report(e);
    }
  }

  /**
   * The volume is clamped to 0..1, so 1.5 becomes 1 and -0.2 becomes 0. Nothing is sent when there
   * is no player.
   */
  public final void setPlaybackVolume(float volume) {
    MediaPlayer mediaPlayer = this.player;
    if (mediaPlayer != null) {
      float volumeValue = Math.max(0.0F, Math.min(volume, 1.0F));
      mediaPlayer.setVolume(volumeValue, volumeValue);
    }
  }

  public final void releasePlayer() {
    // Clearing the field makes later calls here, and in setPlaybackVolume, do nothing until
    // startPlayer runs again.
    MediaPlayer mediaPlayer = this.player;
    if (mediaPlayer != null) {
      mediaPlayer.release();
      this.player = null;
    }
  }
}
