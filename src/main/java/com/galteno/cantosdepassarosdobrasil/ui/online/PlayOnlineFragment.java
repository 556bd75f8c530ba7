/*
 * Plays one bird's song mixed with six ambient loops, shows ads, and after a return from system
 * settings either downloads the song or starts a storage-permission step. onCreateView resolves
 * the bird from the arguments and builds the PlayOnlinePresenter. bindViews then creates the
 * SoundMixer and its tracks, and playback starts right away. onPause and onResume pause and resume
 * the mixer through the wasPlaying flag. onDestroyView releases at most one ad and stops the mixer
 * and the presenter's player. Static fields in AppConfig and CurrentBirdHolder carry state beyond
 * this fragment.
 */
package com.galteno.cantosdepassarosdobrasil.ui.online;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.TransitionInflater;

import com.galteno.cantosdepassarosdobrasil.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ActivityHelper;
import unnamed.AdManager;
import unnamed.AdViewHolder;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.Bird;
import unnamed.BirdBase;
import unnamed.BirdDetailBinding;
import unnamed.BirdReference;
import unnamed.BirdRegistry;
import unnamed.BirdRepository;
import unnamed.BasePlayerFragment;
import unnamed.CrashReporter;
import unnamed.CurrentBirdHolder;
import unnamed.DialogCancelListener;
import unnamed.BackgroundLoader;
import unnamed.DownloadTask;
import unnamed.FeatureFlags;
import unnamed.HostActivity;
import unnamed.OfflineChecker;
import unnamed.PermissionChecker;
import unnamed.PermissionRequestListener;
import unnamed.PlayOnlinePresenter;
import unnamed.ServerConfig;
import unnamed.SoundItem;
import unnamed.SoundMixer;
import unnamed.SoundTrack;

public class PlayOnlineFragment extends BasePlayerFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView; bindViews reads its holder, so it must run
     * while the binding exists.
     */
    public BirdDetailBinding layoutBinding;
    /**
     * Resolved from the "passaro" argument in onCreateView; stays null when a BirdReference can't
     * be resolved.
     */
    public Bird bird;
    /**
     * Assigned in onCreateView before bindViews; stays null if setup threw earlier, which onResume
     * checks for.
     */
    public PlayOnlinePresenter presenter;

    /**
     * Built in bindViews; null when setup failed, so onPause, onResume and onDestroyView test it
     * before use.
     */
    public SoundMixer soundMixer;

    public LinearLayout soundsLayout;

    public SeekBar birdSeekBar;
    public SeekBar windchimeSeekBar;
    public SeekBar waterSeekBar;
    public SeekBar forestSeekBar;
    public SeekBar windSeekBar;
    public SeekBar rainSeekBar;
    public SeekBar fireSeekBar;

    public ImageView birdImage;
    public ImageView birdImageTwo;
    public ImageView birdImageThree;
    public ImageView birdImageFour;
    public ImageView birdImageFive;
    public TextView birdNameLabel;

    /**
     * Loaded by loadDownloadedAd; onDestroyView considers it only when clicouAd and bannerAd are
     * both null.
     */
    public AdManager downloadedAd;

    // Last result code received in onActivityResult.
    public int resultCode;

    @Override
    public final void loadDownloadedAd() {
        downloadedAd = new AdManager(getHostActivity());
        downloadedAd.load("<ADMOB_DOWNLOADED_AD_UNIT_ID>", "play_online_baixou_instalou");
    }

    // Wires the binding's views and registers the bird track plus the six ambient tracks in the mixer.
    public final void bindViews() {
        // Most views come from the holder, but birdImageFive is read from the binding itself.
        AdViewHolder holder = layoutBinding.holder;
        soundsLayout = holder.soundsLayout;
        birdSeekBar = holder.birdSeekBar;
        windchimeSeekBar = holder.windchimeSeekBar;
        waterSeekBar = holder.waterSeekBar;
        forestSeekBar = holder.forestSeekBar;
        windSeekBar = holder.windSeekBar;
        rainSeekBar = holder.rainSeekBar;
        fireSeekBar = holder.fireSeekBar;
        birdImage = holder.birdImage;
        birdImageTwo = holder.birdImageTwo;
        birdImageThree = holder.birdImageThree;
        birdImageFour = holder.birdImageFour;
        birdImageFive = layoutBinding.birdImageFive;
        birdNameLabel = holder.birdNameLabel;

        // The mixer gets the smaller images in order five, four, three, two plus the name label;
        // birdImage is instead handed to every track.
        soundMixer = new SoundMixer(getHostActivity(), soundsLayout, birdImageFive, birdImageFour, birdImageThree, birdImageTwo, birdNameLabel);

        SoundMixer mixer = soundMixer;
        // The bird track is built by hand: setup() runs before host is taken from
        // presenter.context, and its seek bar is set to 50 after setup. It is added to
        // mixer.tracks before the six ambient tracks.
        SoundItem birdTrack = new SoundItem(1);
        birdTrack.presenter = presenter;
        birdTrack.mixer = mixer;
        birdTrack.iconRes = R.mipmap.bird;
        birdTrack.seekBar = birdSeekBar;
        birdTrack.imageView = birdImage;
        birdTrack.setup();
        birdTrack.host = presenter.context;
        birdSeekBar.setProgress(50);
        mixer.tracks.add(birdTrack);

        // Each ambient track pairs a raw sound with an icon and its own seek bar; all six pass the
        // same 0 and birdImage.
        soundMixer.tracks.add(new SoundTrack(soundMixer, R.raw.sinos, R.mipmap.windchime, windchimeSeekBar, 0, birdImage));
        soundMixer.tracks.add(new SoundTrack(soundMixer, R.raw.cascata, R.mipmap.waterfall, waterSeekBar, 0, birdImage));
        soundMixer.tracks.add(new SoundTrack(soundMixer, R.raw.floresta, R.mipmap.environment, forestSeekBar, 0, birdImage));
        soundMixer.tracks.add(new SoundTrack(soundMixer, R.raw.vento, R.mipmap.windy, windSeekBar, 0, birdImage));
        soundMixer.tracks.add(new SoundTrack(soundMixer, R.raw.chuva_no_campo, R.mipmap.rainy, rainSeekBar, 0, birdImage));
        soundMixer.tracks.add(new SoundTrack(soundMixer, R.raw.fogueira, R.mipmap.bonfire, fireSeekBar, 0, birdImage));
    }

    // Pauses the sound mixer and remembers that it was playing.
    @Override
    public final void onPause() {
        super.onPause();
        // The mixer is null when setup in onCreateView failed.
        if (AppConfig.pauseMixerInBackground && soundMixer != null) {
            soundMixer.pause();
            // The flag is set whenever the mixer exists, whatever its state, and onResume clears
            // it after resuming.
            wasPlaying = true;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The ad container is looked up on every resume because a new banner is created each time
        // the flag is on.
        adFrameLayout = rootView.findViewById(R.id.adFrameLayout);
        try {
            if (FeatureFlags.isEnabled("BANNER_PLAY", getHostActivity())) {
                adView = AdManager.createBanner("<ADMOB_BANNER_AD_UNIT_ID>", getHostActivity(), adFrameLayout);
                AdManager.showBanner(adView, getHostActivity(), "PlayOnline - BannerPrincipal");
            }
            if (FeatureFlags.isEnabled("CLICOU_5x", getHostActivity())) {
                // The click-count ad loads once the count reaches the threshold, until
                // onDestroyView releases a loaded one and sets clicouDone.
                if (AppConfig.clickCount >= AppConfig.clickThreshold && !AppConfig.clicouDone) {
                    clicouAd = new AdManager(getHostActivity());
                    clicouAd.load("<ADMOB_CLICOU_5X_AD_UNIT_ID>", "play_online_fragment_clicou_5x");
                }
            }
        } catch (Throwable e) {
            // Ad errors are reported and swallowed, so tinting and the mixer resume below still
            // run.
            CrashReporter.getInstance().report(e);
        }

        // The five bird images and the name label are tinted from the brightness of the
        // presenter's bird drawable; nothing is tinted when the presenter or that image is null.
        ArrayList views = new ArrayList<>();
        views.add(birdImage);
        views.add(birdImageTwo);
        views.add(birdImageThree);
        views.add(birdImageFour);
        views.add(birdImageFive);
        views.add(birdNameLabel);
        ImageView actual = presenter == null ? null : presenter.birdImage;
        if (actual != null) AppUtils.tintByBrightness(views, actual.getDrawable());

        // Resume the sound mixer only if it was playing before the pause.
        if (AppConfig.pauseMixerInBackground && wasPlaying && soundMixer != null) {
            soundMixer.resume();
            wasPlaying = false;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.resultCode = resultCode;

        switch (this.resultCode) {
            case 1:
                this.resultCode = 1;
                break;
            case 2:
                this.resultCode = 2;
                break;
        }

        switch (this.resultCode) {
            case 4:
                this.resultCode = 4;
                break;
        }

        // Acts on request 7455 only when resultCode is 0 or more and the app may now write system
        // settings.
        if (requestCode == 7455 && resultCode > -1 && Settings.System.canWrite(getHostActivity())) {
            BirdRepository repository = new BirdRepository(getHostActivity(), false);
            // A song already in the local repository leads to the permission steps; any other song
            // is downloaded.
            if (repository.getDownloadedBirdById(bird.fileName) != null) {
                // Below Android 10 (API 29), storage write permission is requested with code 7557
                // when missing, and the answer goes to onRequestPermissionsResult. From Android 10
                // on, a dialog naming the Android release is built, shown only if settings are not
                // writable and the activity is not finishing.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    if (PermissionChecker.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7557);
                    }
                } else {
                    String oneMoreStep = getHostActivity().getString(R.string.mais_um_passo_versao_nova);
                    if (!Settings.System.canWrite(getHostActivity())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
                        builder.setTitle(R.string.permissao).setMessage(getHostActivity().getString(R.string.usuario_android) + " " + Build.VERSION.RELEASE + " " + oneMoreStep);
                        builder.setPositiveButton(getHostActivity().getString(R.string.ok), new PermissionRequestListener(0, PlayOnlineFragment.this));
                        builder.setNegativeButton(getHostActivity().getString(R.string.cancelar), new DialogCancelListener(0));
                        AlertDialog dialog = builder.create();
                        if (!getHostActivity().isFinishing()) {
                            dialog.show();
                        }
                    }
                }
            } else {
                // For a fileName of abc the URL is ServerConfig.baseUrl followed by
                // /cantospassaros/cantos/baixar_v4/mp3/abc.ogg. DownloadTask reports progress to
                // the progressLoadPassaro bar.
                String url = ServerConfig.baseUrl + "/cantospassaros/cantos/baixar_v4/mp3/" + bird.fileName + ".ogg";
                ProgressBar progressBar = rootView.findViewById(R.id.progressLoadPassaro);
                new DownloadTask(0).start(url, progressBar, bird, PlayOnlineFragment.this);
            }
        }
        if (requestCode == 7466) {
            Settings.System.canWrite(getHostActivity());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // getContext() must be non-null here for the slide_right enter transition to inflate.
        setEnterTransition(TransitionInflater.from(context).inflateTransition(R.transition.slide_right));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Arguments must be present. "passaro" holds a Bird or a BirdReference, and any other
        // value leaves bird unchanged.
        Serializable passo = getArguments().getSerializable("passaro");
        getArguments().getBoolean("isBaixado");
        if (passo instanceof Bird) {
            // A BirdReference is resolved by name through BirdRegistry.birdMap; when the registry is
            // null, empty or lacks the name, bird ends up null.
            bird = (Bird) getArguments().getSerializable("passaro");
        } else if (passo instanceof BirdReference) {
            String name = ((BirdReference) passo).name;
            HashMap birds = BirdRegistry.birdMap;
            BirdBase found = null;
            if (birds != null && !birds.isEmpty()) {
                for (int i = 0; i < birds.size(); i++) {
                    found = (BirdBase) birds.get(name);
                    if (found != null) {
                        break;
                    }
                }
            }
            bird = (Bird) found;
        }

        // rootView must come from the new binding before the presenter is built, since the
        // presenter receives it.
        layoutBinding = BirdDetailBinding.inflate(inflater, container);
        rootView = layoutBinding.root;

        // Any throwable while building the presenter, views or mixer is reported and swallowed, so
        // the view is still returned.
        try {
            Bird bird = this.bird;
            PlayOnlinePresenter onlinePresenter = new PlayOnlinePresenter();
            onlinePresenter.bird = bird;
            HostActivity host = onlinePresenter.context = getHostActivity();
            onlinePresenter.rootView = rootView;
            onlinePresenter.host = this;
            onlinePresenter.favorites = new ActivityHelper(host);
            // CurrentBirdHolder.bird is static, exposing this bird outside the fragment.
            CurrentBirdHolder.bird = bird;
            // The presenter must be assigned before bindViews(), which reads presenter and
            // presenter.context for the bird track.
            presenter = onlinePresenter;
            onlinePresenter.setupViews(getArguments().getBoolean("from_search"));

            bindViews();
            // Playback starts as soon as the tracks exist, without user action.
            soundMixer.resume();
        } catch (Throwable e) {
            try {
                CrashReporter.getInstance().report(e);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        // For a song already stored offline, a BackgroundLoader runs on a new thread that is not
        // kept, so nothing here stops it. A null bird throws here and the error is only printed.
        try {
            Bird bird = this.bird;
            if (OfflineChecker.isDownloaded(bird.fileName, getHostActivity())) {
                BackgroundLoader downloadRunnable = new BackgroundLoader(PlayOnlineFragment.this, bird, 12, false);
                new Thread(downloadRunnable).start();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return rootView;
    }

    // Releases the ads by priority, then stops the sound mixer and the presenter.
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped first; the view fields set in bindViews still refer to the old
        // views.
        layoutBinding = null;

        // A loaded click-count ad takes precedence and sets clicouDone, so onResume won't load it
        // again. Otherwise only the first non-null of bannerAd, downloadedAd and fallbackAd is
        // checked and released if loaded. Every release receives adView.
        if ((clicouAd != null) && clicouAd.isLoaded()) {
            clicouAd.release(adView);
            AppConfig.clicouDone = true;
        } else {
            if ((bannerAd != null)) {
                if (bannerAd.isLoaded()) {
                    bannerAd.release(adView);
                }
            } else if ((downloadedAd != null)) {
                if (downloadedAd.isLoaded()) {
                    downloadedAd.release(adView);
                }
            } else if ((fallbackAd != null)) {
                if (fallbackAd.isLoaded()) {
                    fallbackAd.release(adView);
                }
            }
        }
        // soundMixer or presenter is null if setup in onCreateView failed; the presenter's player
        // is still released when only the mixer is missing.
        try {
            if (soundMixer != null) {
                soundMixer.pause();
            }
            presenter.releasePlayer();
        } catch (Throwable ignored) {
        }
    }
}
