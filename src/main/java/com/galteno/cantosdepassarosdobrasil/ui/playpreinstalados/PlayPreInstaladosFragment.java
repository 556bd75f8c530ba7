/*
 * Runs the playback screen for a bird bundled with the app. onCreateView inflates the layout,
 * checks that every required view exists, and builds the binding. It then logs an analytics event
 * and creates a PlayOnlinePresenter. Through setupSoundTracks it creates a SoundMixer with seven
 * tracks: the bird's own sound plus six ambient sounds. It finally starts a BackgroundLoader on a
 * new thread. onPause and onResume stop and restart the mixer under
 * AppConfig.pauseMixerInBackground, and onResume also sets up ads. onDestroyView shows at most one
 * ad or a rate dialog, then stops the mixer and releases the player.
 */
package com.galteno.cantosdepassarosdobrasil.ui.playpreinstalados;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galteno.cantosdepassarosdobrasil.R;

import java.util.ArrayList;

import unnamed.ActivityHelper;
import unnamed.AdManager;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BackgroundLoader;
import unnamed.BasePlayerFragment;
import unnamed.CrashReporter;
import unnamed.CurrentBirdHolder;
import unnamed.ErrorLogger;
import unnamed.FeatureFlags;
import unnamed.FeelingBinding;
import unnamed.FragmentPlayPreInstaladosBinding;
import unnamed.HostActivity;
import unnamed.BundledBird;
import unnamed.PlayOnlinePresenter;
import unnamed.RateDialog;
import unnamed.SlideTransition;
import unnamed.SoundMixer;
import unnamed.SoundTrack;
import unnamed.ViewFinder;

/**
 * The screen's state lives in the public fields below plus the inherited rootView, mixerStarted
 * and ad-manager fields. onCreateView must fill them before the other lifecycle methods use them.
 */
public class PlayPreInstaladosFragment extends BasePlayerFragment {

    /**
     * Assigned only when every required view is found. It is set back to null in onDestroyView.
     */
    public FragmentPlayPreInstaladosBinding binding;
    /**
     * Assigned in onCreateView just before setupSoundTracks, which reads player.birdImage. It is
     * later used by setupViews and released in onDestroyView.
     */
    public PlayOnlinePresenter player;
    /**
     * Read from the "passaro" argument. The same object is handed to the presenter,
     * CurrentBirdHolder.bird and the BackgroundLoader.
     */
    public BundledBird bird;
    /**
     * Created by setupSoundTracks. When pauseMixerInBackground is set, onPause and onResume use it
     * directly, so it must exist by then.
     */
    public SoundMixer soundMixer;

    @Override
    public void onPause() {
        super.onPause();
        if (AppConfig.pauseMixerInBackground)
        {
            // Sets mixerStarted so that onResume restarts the mixer only after this stop ran.
            soundMixer.stop();
            mixerStarted = true;
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The ad setup sits inside its own try, so any throwable there is only recorded. The mixer
     * restart below runs regardless.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            adFrameLayout = rootView.findViewById(R.id.adFrameLayout);
            // The banner is created only when the "BANNER_PLAY" flag is enabled for the host
            // activity.
            if (FeatureFlags.isEnabled("BANNER_PLAY", getHostActivity())) {
                bannerAd = AdManager.createBanner("YOUR_BANNER_AD_UNIT_ID", getHostActivity(), adFrameLayout);
                AdManager.setupBanner(bannerAd, getHostActivity(), "PreInstaladosFragment - banner Play");
            }
            if (FeatureFlags.isEnabled("CLICOU_5x", getHostActivity()))
            {
                // The interstitial loads once the click count reaches the threshold and it has not
                // yet been shown. For example, with clickThreshold 5, a clickCount of 5 or 6 loads
                // it, but a count of 4 does not.
                if (AppConfig.clickCount>=AppConfig.clickThreshold && !AppConfig.fiveXAdShown)
                {
                    fiveXAdManager = new AdManager(getHostActivity());
                    fiveXAdManager.loadInterstitial("YOUR_INTERSTITIAL_AD_UNIT_ID", "play_pre_5x");
                }
            }

        }catch (Throwable throwable)
        {
            CrashReporter.getInstance().recordException(throwable);
        }
        // mixerStarted is cleared after starting. A second onResume without an intervening onPause
        // therefore does not start the mixer again.
        if (AppConfig.pauseMixerInBackground && mixerStarted)
        {
            soundMixer.start();
            mixerStarted = false;
        }
    }

    /**
     * Collects the mixer's seek bars and icons from binding.feeling and tints the header icons
     * against the bird image. It then builds the mixer's track list. binding and player must
     * already be assigned.
     */
    public void setupSoundTracks() {
        @Nullable LinearLayout menuDeExtras = null;
        menuDeExtras = binding.feeling.menuDeExtras;
        @Nullable SeekBar seekBar = null;

        seekBar = binding.feeling.seekBarPassaro;
        @Nullable SeekBar sinos = null;
        sinos = binding.feeling.seekBarSinos;

        @Nullable SeekBar agua = null;
        agua = binding.feeling.seekBarAgua;
        @Nullable SeekBar floresta = null;
        floresta = binding.feeling.seekBarFloresta;
        @Nullable SeekBar vento = null;
        vento = binding.feeling.seekBarVento;
        @Nullable SeekBar chuva = null;
        chuva = binding.feeling.seekBarChuva;
        @Nullable SeekBar fogueira = null;
        fogueira = binding.feeling.seekBarFogueira;
        // This local ImageView shadows the bird field, which is why the track list reads
        // this.bird.somResId for the bird's sound.
        @Nullable ImageView bird = null;
        bird = binding.feeling.imageBird;
        @Nullable ImageView shareTwitter = null;
        shareTwitter = binding.feeling.imageShareTwitter;
        @Nullable ImageView fav = null;
        fav = binding.feeling.imageFav;
        @Nullable ImageView dots = null;
        dots = binding.feeling.imageDots;
        @Nullable ImageView equalizerCimaThumb = null;
        equalizerCimaThumb = binding.imageViewEqualizer;
        @Nullable TextView nomePassaro = null;
        nomePassaro = binding.feeling.textNomePassaro;


        // Every view in this list is tinted together from one drawable.
        ArrayList<View> listaDeImagens = new ArrayList<>();
        listaDeImagens.add(bird);
        listaDeImagens.add(shareTwitter);
        listaDeImagens.add(fav);
        listaDeImagens.add(dots);
        listaDeImagens.add(equalizerCimaThumb);
        listaDeImagens.add(nomePassaro);


        ImageView thumb16x9 = player.birdImage;
        // Tinting is skipped when the presenter has no birdImage.
        if (thumb16x9!=null) {
            AppUtils.tintByBrightness(listaDeImagens, thumb16x9.getDrawable());
        }
        HostActivity context = getHostActivity();


        // The mixer receives the extras menu and the header views. Each track then adds itself to
        // soundMixer.tracks.
        soundMixer = new SoundMixer(context,
                menuDeExtras,equalizerCimaThumb,
                dots, fav, shareTwitter, nomePassaro);

        // Each track pairs a raw sound, an icon, its seek bar, a starting value and the bird
        // ImageView. Only the bird's own sound starts at 50; the six ambient tracks start at 0.
        soundMixer.tracks.add(new SoundTrack(soundMixer, this.bird.somResId, R.mipmap.bird, seekBar, 50, bird));
        soundMixer.tracks.add(new SoundTrack(soundMixer, R.raw.sinos, R.mipmap.windchime, sinos, 0, bird));
        soundMixer.tracks.add(new SoundTrack(soundMixer, R.raw.cascata, R.mipmap.waterfall, agua, 0, bird));
        soundMixer.tracks.add(new SoundTrack(soundMixer, R.raw.floresta, R.mipmap.environment, floresta, 0, bird));
        soundMixer.tracks.add(new SoundTrack(soundMixer, R.raw.vento, R.mipmap.windy, vento, 0, bird));
        soundMixer.tracks.add(new SoundTrack(soundMixer, R.raw.chuva_no_campo, R.mipmap.rainy, chuva, 0, bird));
        soundMixer.tracks.add(new SoundTrack(soundMixer, R.raw.fogueira, R.mipmap.bonfire, fogueira, 0, bird));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getAppContext();
        // Applies the slide_right transition as this fragment's enter transition.
        setEnterTransition(new SlideTransition(context).inflateTransition( R.transition.slide_right));
    }

    /**
     * Returns the root view once all required views are present. Otherwise it reports the first
     * missing ID and returns null.
     */
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The arguments must hold a BundledBird under "passaro". The cast throws if the key holds
        // a different type.
        this.bird = (BundledBird) getArguments().getSerializable("passaro");
        View view = inflater.inflate(R.layout.fragment_play_pre_instalados, container, false);

        // Every required view is looked up; the first one missing is reported by its ID
        int id;
        // Each lookup stores its ID in id before checking for null. A break therefore leaves id
        // naming the first missing view for the message after this block.
        missingId:
        {
            id = R.id.adFrameLayout;
            FrameLayout adContainer = (FrameLayout) ViewFinder.findChildViewById(view, id);
            if (adContainer == null) break missingId;
            id = R.id.cardView;
            // Several views are only checked for presence and not kept.
            if ((CardView) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.feeling;
            View feelingView = ViewFinder.findChildViewById(view, id);
            if (feelingView == null) break missingId;
            FeelingBinding feeling = FeelingBinding.bind(feelingView);
            id = R.id.frameLayoutDoThumb;
            FrameLayout frameLayoutDoThumb = (FrameLayout) ViewFinder.findChildViewById(view, id);
            if (frameLayoutDoThumb == null) break missingId;
            id = R.id.imageBack;
            if ((ImageView) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.imageViewAddsToques;
            if ((ImageView) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.imageViewEqualizer;
            ImageView imageViewEqualizer = (ImageView) ViewFinder.findChildViewById(view, id);
            if (imageViewEqualizer == null) break missingId;
            id = R.id.imageViewFavorito;
            if ((ImageView) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.imageViewPassaro;
            if ((ImageView) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.imageViewShareAudioeImagem;
            if ((ImageView) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.layoutPlayControlsAndAds;
            if ((LinearLayoutCompat) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.linearDoThumb;
            if ((LinearLayout) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.linearLayoutDeCima;
            if ((LinearLayout) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.menuDots;
            if ((ImageView) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.oi;
            View oi = ViewFinder.findChildViewById(view, id);
            if (oi == null) break missingId;
            // The inflated root itself is cast, so the layout's top-level view must be a
            // ConstraintLayout.
            ConstraintLayout root = (ConstraintLayout) view;
            id = R.id.playerView;
            if ((VideoView) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.progressBarDoThumb;
            if ((ProgressBar) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.textViewAddsToques;
            if ((TextView) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.textViewNomePassaro;
            if ((TextView) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.textViewShareAudioeImagem;
            if ((TextView) ViewFinder.findChildViewById(view, id) == null) break missingId;
            id = R.id.textViewViewSearch;
            if ((TextView) ViewFinder.findChildViewById(view, id) == null) break missingId;

            // Only six of the checked views go into the binding.
            binding = new FragmentPlayPreInstaladosBinding(root, adContainer, feeling, frameLayoutDoThumb,
                    imageViewEqualizer, oi);
            // rootView is the inherited field that the presenter and onResume use to find views.
            rootView = root;

            // The outer catch also absorbs a null bird reaching bird.name, so analytics never
            // stops view creation.
            try {
                String nomePassaro = bird.name;
                HostActivity mHostActivity = getHostActivity();
                Bundle mBundle = new Bundle();
                mBundle.putString("nome_passaro_fixo", nomePassaro);
                try {
                    FirebaseAnalytics.getInstance(mHostActivity).logEvent("acessou_passaro", mBundle);
                } catch (Throwable e) {
                    CrashReporter.getInstance().recordException(e);
                }
            } catch (Throwable ignored)
            {

            }

            // Any failure in building the presenter or the mixer is recorded. The nested try keeps
            // a failing report from escaping.
            try {
                BundledBird b;
                b = bird;
                PlayOnlinePresenter presenter = new PlayOnlinePresenter();
                presenter.bird = b;
                presenter.context = getHostActivity();
                presenter.rootView = rootView;
                presenter.host = this;

                presenter.favorites = new ActivityHelper(presenter.context);
                // CurrentBirdHolder.bird is a static field, so the current bird stays reachable
                // outside this fragment.
                CurrentBirdHolder.bird = b;
                // player must be assigned before setupSoundTracks, which reads player.birdImage.
                player = presenter;
                setupSoundTracks();
                // The mixer starts as soon as its tracks are set up, before the view is returned.
                soundMixer.start();
            }catch (Throwable throwable)
            {
                try {
                    CrashReporter.getInstance().recordException(throwable);
                }catch (Throwable ignored){}
            }

            @Nullable Bundle mBundle2 = null;
            mBundle2 = getArguments();
            // getBoolean yields false when "from_search" is absent. getArguments must not be null
            // here or on the earlier read of "passaro".
            boolean buscaViewSearch = mBundle2.getBoolean("from_search");
            // Runs outside the try above, so it depends on player having been assigned there; if
            // that setup threw earlier, this call throws.
            player.setupViews(buscaViewSearch);
            try {
                BundledBird b;
                b = bird;

                // The loader runs on a separate thread so that view creation does not wait for it.
                // A failure to start it is ignored.
                BackgroundLoader loader = new BackgroundLoader(this, b, 10, false);
                Thread t = new Thread(loader);
                t.start();
            }catch (Throwable ignored){

            }

            return rootView;
        }
        // Reached only through a break out of the block above. getResourceName turns the stored ID
        // into its resource name for the message.
        ErrorLogger.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;

    }

    /**
     * Shows at most one of: the 5x interstitial, the banner manager's ad, the interstitial
     * manager's ad or a rate dialog. The else-if chain tests only that a manager is non-null. So
     * if bannerAdManager exists but is not loaded, nothing is shown, not even the interstitial or
     * the dialog.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // binding is cleared first, and the ad code below does not use it.
        binding = null;
        try {
            if (fiveXAdManager!=null && fiveXAdManager.isLoaded()) {
                fiveXAdManager.show(bannerAd);
                // Paired with the check in onResume so the 5x interstitial is loaded at most once
                // after it has been shown.
                AppConfig.fiveXAdShown = true;

            } else if (bannerAdManager != null) {
                if (bannerAdManager.isLoaded()) {
                    bannerAdManager.show(bannerAd);
                }
            } else if (interstitialAdManager != null) {
                if (interstitialAdManager.isLoaded()) {
                    interstitialAdManager.show(bannerAd);
                }
            } else if (AppConfig.showRateDialog) {
                RateDialog rateDialog = new RateDialog(getHostActivity());
                rateDialog.show();

            }
        }catch (Throwable throwable)
        {

            CrashReporter.getInstance().recordException(throwable);
        }

        // The mixer is stopped before the player is released. If stop throws, for example because
        // setupSoundTracks never created the mixer, releasePlayer is skipped and the error is
        // ignored.
        try{
            soundMixer.stop();
            player.releasePlayer();
        }catch (Throwable ignored)
        {

        }


    }


}
