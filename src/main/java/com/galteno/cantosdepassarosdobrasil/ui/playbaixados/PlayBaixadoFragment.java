/*
 * Plays a downloaded bird recording on a screen that also carries an ambient sound mixer and ad
 * slots. onCreateView picks the bird from the fragment arguments, inflates the layout, checks that
 * every required view exists, builds the binding and the presenter, then fills the mixer with the
 * bird's own song plus six bundled ambient sounds and starts it. The fields set there (binding,
 * playController, bird, mediaController), together with the inherited rootView, soundPaused and ad
 * objects, are shared by the lifecycle callbacks. onResume and onPause resume and pause the mixer
 * when configured to, and onDestroyView handles the ad or rating prompt and releases the player.
 */
package com.galteno.cantosdepassarosdobrasil.ui.playbaixados;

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

import com.galteno.cantosdepassarosdobrasil.R;

import java.util.ArrayList;

import unnamed.SoundMixer;
import unnamed.SlideTransition;
import unnamed.AppConfig;
import unnamed.RateDialog;
import unnamed.AdViewHolder;
import unnamed.BackgroundLoader;
import unnamed.ViewFinder;
import unnamed.BasePlayerFragment;
import unnamed.AdManager;
import unnamed.ErrorLogger;
import unnamed.PlayOnlinePresenter;
import unnamed.FragmentBinding;
import unnamed.BirdRecord;
import unnamed.BirdRepository;
import unnamed.AppUtils;
import unnamed.SoundTrack;
import unnamed.SoundItem;
import unnamed.FeatureFlags;
import unnamed.CrashReporter;

/**
 * Player screen for one downloaded bird; relies on the base class for rootView, the ad fields and
 * the soundPaused flag used across the lifecycle methods.
 */
public class PlayBaixadoFragment extends BasePlayerFragment {

    /**
     * Holds the root layout and the handful of child views kept after the presence checks; set in
     * onCreateView and set back to null in onDestroyView.
     */
    public FragmentBinding binding;
    /**
     * Presenter created in onCreateView for the current bird; it supplies the bird image and the
     * player that drives the mixer's first track, and its player is released in onDestroyView.
     */
    public PlayOnlinePresenter playController;
    /**
     * Bird being played, taken either straight from the arguments or looked up by name among
     * downloaded birds, depending on which arguments are present.
     */
    public BirdRecord bird;
    /**
     * Mixer whose tracks list holds the bird song at index 0 followed by six ambient tracks;
     * onResume, onPause and onDestroyView resume or pause it.
     */
    public SoundMixer mediaController;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen slides in using the slide_right transition resource each time the fragment is
        // created.
        setEnterTransition(new SlideTransition(getContext()).inflateTransition(R.transition.slide_right));
    }

    /**
     * Required by the base class; this screen has nothing to reload, so the override does nothing.
     */
    @Override
    public void refresh() {
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // super is not called and the bundle is emptied, so any entries already in it are dropped
        // and nothing from this fragment survives recreation; a recreated fragment rebuilds itself
        // from its arguments alone.
        outState.clear();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // getArguments() must be non-null here. When neither "from_favorito" nor "from_online" is
        // set, the whole record arrives serialized under "passaro"; if either is set, only the
        // name under "nome" is passed and the record is read back from the repository's downloaded
        // birds.
        if ((getArguments().getSerializable("from_favorito") == null) && (getArguments().getSerializable("from_online") == null)){
            bird = (BirdRecord) getArguments().getSerializable("passaro");
        } else {
            bird = new BirdRepository(getHostActivity(), false).getDownloadedBirdByName(getArguments().getString("nome"));
        }

        // Inflated without attaching; container only supplies layout parameters, and the fragment
        // manager attaches the view later.
        View root = inflater.inflate(R.layout.fragment_play_online_baixado, container, false);
        // i always holds the ID of the view being checked. If a lookup returns null, every
        // enclosing if is skipped and control falls to the error log with i still naming that
        // view; for example, if imageBack is absent, i equals R.id.imageBack when the log line
        // runs.
        int i = R.id.adFrameLayout;
        FrameLayout adFrameLayout = (FrameLayout) ViewFinder.find(root, R.id.adFrameLayout);
        if(adFrameLayout != null) {
            i = R.id.cardView;
            CardView cardView = (CardView) ViewFinder.find(root, R.id.cardView);
            if(cardView != null) {
                i = R.id.feeling;
                View feeling = ViewFinder.find(root, R.id.feeling);
                if(feeling != null) {
                    // The feeling view is wrapped in an AdViewHolder; its fields are read later as
                    // the mixer panel's sliders, icons and title.
                    AdViewHolder adViewHolder = AdViewHolder.bind(feeling);
                    i = R.id.frameLayoutDoThumb;
                    FrameLayout frameLayoutDoThumb = (FrameLayout) ViewFinder.find(root, R.id.frameLayoutDoThumb);
                    if(frameLayoutDoThumb != null) {
                        i = R.id.imageBack;
                        ImageView imageBack = (ImageView) ViewFinder.find(root, R.id.imageBack);
                        if(imageBack != null) {
                            i = R.id.imageViewAddsToques;
                            ImageView imageViewAddsToques = (ImageView) ViewFinder.find(root, R.id.imageViewAddsToques);
                            if(imageViewAddsToques != null) {
                                i = R.id.imageViewEqualizer;
                                ImageView imageViewEqualizer = (ImageView) ViewFinder.find(root, R.id.imageViewEqualizer);
                                if(imageViewEqualizer != null) {
                                    i = R.id.imageViewFavorito;
                                    ImageView imageViewFavorito = (ImageView) ViewFinder.find(root, R.id.imageViewFavorito);
                                    if(imageViewFavorito != null) {
                                        i = R.id.imageViewPassaro;
                                        ImageView imageViewPassaro = (ImageView) ViewFinder.find(root, R.id.imageViewPassaro);
                                        if(imageViewPassaro != null) {
                                            i = R.id.imageViewRemoverBaixado;
                                            ImageView imageViewRemoverBaixado = (ImageView) ViewFinder.find(root, R.id.imageViewRemoverBaixado);
                                            if(imageViewRemoverBaixado != null) {
                                                i = R.id.imageViewShareAudioeImagem;
                                                ImageView imageViewShareAudioeImagem = (ImageView) ViewFinder.find(root, R.id.imageViewShareAudioeImagem);
                                                if(imageViewShareAudioeImagem != null) {
                                                    i = R.id.layoutPlayControlsAndAds;
                                                    androidx.appcompat.widget.LinearLayoutCompat layoutPlayControlsAndAds = (androidx.appcompat.widget.LinearLayoutCompat) ViewFinder.find(root, R.id.layoutPlayControlsAndAds);
                                                    if(layoutPlayControlsAndAds != null) {
                                                        i = R.id.linearDoThumb;
                                                        LinearLayout linearDoThumb = (LinearLayout) ViewFinder.find(root, R.id.linearDoThumb);
                                                        if(linearDoThumb != null) {
                                                            i = R.id.linearLayoutDeCima;
                                                            LinearLayout linearLayoutDeCima = (LinearLayout) ViewFinder.find(root, R.id.linearLayoutDeCima);
                                                            if(linearLayoutDeCima != null) {
                                                                i = R.id.linearRemoverBaixado;
                                                                androidx.appcompat.widget.LinearLayoutCompat linearRemoverBaixado = (androidx.appcompat.widget.LinearLayoutCompat) ViewFinder.find(root, R.id.linearRemoverBaixado);
                                                                if(linearRemoverBaixado != null) {
                                                                    i = R.id.menuDots;
                                                                    ImageView menuDots = (ImageView) ViewFinder.find(root, R.id.menuDots);
                                                                    if(menuDots != null) {
                                                                        i = R.id.oi;
                                                                        View oi = ViewFinder.find(root, R.id.oi);
                                                                        if(oi != null) {
                                                                            // The layout's root must be a ConstraintLayout,
                                                                            // otherwise this cast throws; it becomes both the
                                                                            // binding root and the view this method returns.
                                                                            ConstraintLayout constraintLayout = (ConstraintLayout) root;
                                                                            i = R.id.playerView;
                                                                            VideoView playerView = (VideoView) ViewFinder.find(root, R.id.playerView);
                                                                            if(playerView != null) {
                                                                                i = R.id.progressBarDoThumb;
                                                                                ProgressBar progressBarDoThumb = (ProgressBar) ViewFinder.find(root, R.id.progressBarDoThumb);
                                                                                if(progressBarDoThumb != null) {
                                                                                    i = R.id.progressLoadPassaro;
                                                                                    ProgressBar progressLoadPassaro = (ProgressBar) ViewFinder.find(root, R.id.progressLoadPassaro);
                                                                                    if(progressLoadPassaro != null) {
                                                                                        i = R.id.textViewAddsToques;
                                                                                        TextView textViewAddsToques = (TextView) ViewFinder.find(root, R.id.textViewAddsToques);
                                                                                        if(textViewAddsToques != null) {
                                                                                            i = R.id.textViewMenuRemoverBaixado;
                                                                                            TextView textViewMenuRemoverBaixado = (TextView) ViewFinder.find(root, R.id.textViewMenuRemoverBaixado);
                                                                                            if(textViewMenuRemoverBaixado != null) {
                                                                                                i = R.id.textViewNomePassaro;
                                                                                                TextView textViewNomePassaro = (TextView) ViewFinder.find(root, R.id.textViewNomePassaro);
                                                                                                if(textViewNomePassaro != null) {
                                                                                                    i = R.id.textViewShareAudioeImagem;
                                                                                                    TextView textViewShareAudioeImagem = (TextView) ViewFinder.find(root, R.id.textViewShareAudioeImagem);
                                                                                                    if(textViewShareAudioeImagem != null) {
                                                                                                        i = R.id.textViewViewSearch;
                                                                                                        TextView textViewViewSearch = (TextView) ViewFinder.find(root, R.id.textViewViewSearch);
                                                                                                        if(textViewViewSearch != null) {
                                                                                                            // Only the root, ad frame, mixer holder, thumb
                                                                                                            // frame, equalizer icon and the oi view are kept;
                                                                                                            // the other views found above serve here only as
                                                                                                            // presence checks.
                                                                                                            binding = new FragmentBinding (constraintLayout, adFrameLayout, adViewHolder, frameLayoutDoThumb, imageViewEqualizer, oi);

                                                                                                            // rootView is the inherited field that onResume
                                                                                                            // later searches for the ad frame, so it must be set
                                                                                                            // before the view is returned.
                                                                                                            rootView = constraintLayout;

                                                                                                            // A failure while building the presenter is handed
                                                                                                            // to the crash reporter, and any failure of the
                                                                                                            // reporter itself is swallowed so that it cannot
                                                                                                            // escape from here.
                                                                                                            try {
                                                                                                                // The third argument is the "from_search" flag;
                                                                                                                // getBoolean yields false when that key is absent.
                                                                                                                playController =
                                                                                                                        new PlayOnlinePresenter(this, bird,
                                                                                                                                getArguments().getBoolean("from_search"));
                                                                                                            } catch (Throwable t) {
                                                                                                                try {
                                                                                                                    CrashReporter.getInstance().record(t);
                                                                                                                } catch (Throwable ex) {
                                                                                                                }
                                                                                                            }

                                                                                                            // Runs after the presenter is built and before its
                                                                                                            // birdImage is read below, passing the same
                                                                                                            // "from_search" flag that went to the constructor.
                                                                                                            playController.setupViews(getArguments().getBoolean("from_search"));

                                                                                                            // The mixer panel's controls come from the holder
                                                                                                            // bound earlier: one slider per sound, plus the
                                                                                                            // icon, play/pause, reset, close and title views.
                                                                                                            AdViewHolder adViewHolder1 = binding.feeling;

                                                                                                            LinearLayout feeling1 = adViewHolder1.mixerLayout;

                                                                                                            SeekBar feelingBar1 = adViewHolder1.seekBarBird;
                                                                                                            SeekBar feelingBar2 = adViewHolder1.seekBarWindChime;
                                                                                                            SeekBar feelingBar3 = adViewHolder1.seekBarWaterfall;
                                                                                                            SeekBar feelingBar4 = adViewHolder1.seekBarForest;
                                                                                                            SeekBar feelingBar5 = adViewHolder1.seekBarWind;
                                                                                                            SeekBar feelingBar6 = adViewHolder1.seekBarRain;
                                                                                                            SeekBar feelingBar7 = adViewHolder1.seekBarBonfire;

                                                                                                            ImageView feelingImage1 = adViewHolder1.imageIcon;
                                                                                                            ImageView feelingImage2 = adViewHolder1.imagePlayPause;
                                                                                                            ImageView feelingImage3 = adViewHolder1.imageReset;
                                                                                                            ImageView feelingImage4 = adViewHolder1.imageClose;
                                                                                                            ImageView feelingImage5 = binding.equalizerView;

                                                                                                            TextView feelingTextView1 = adViewHolder1.textTitle;

                                                                                                            // Collects the panel icons, the equalizer icon and
                                                                                                            // the title so they can all be tinted together in
                                                                                                            // one call.
                                                                                                            ArrayList<View> list = new ArrayList<>();

                                                                                                            list.add(feelingImage1);
                                                                                                            list.add(feelingImage2);
                                                                                                            list.add(feelingImage3);
                                                                                                            list.add(feelingImage4);
                                                                                                            list.add(feelingImage5);

                                                                                                            list.add(feelingTextView1);

                                                                                                            ImageView birdImage = playController.birdImage;

                                                                                                            // Tinting happens only when the presenter exposes a
                                                                                                            // bird image; the list is tinted according to that
                                                                                                            // image's current drawable.
                                                                                                            if (birdImage != null) {
                                                                                                                AppUtils.tintByBrightness(list, birdImage.getDrawable());
                                                                                                            }

                                                                                                            // The views are passed in a fixed order: panel
                                                                                                            // layout, equalizer icon, close, reset, play/pause
                                                                                                            // and title, so swapping arguments would wire the
                                                                                                            // wrong control.
                                                                                                            mediaController =
                                                                                                                    new SoundMixer(getHostActivity(), feeling1, feelingImage5, feelingImage4, feelingImage3, feelingImage2, feelingTextView1);

                                                                                                            // The bird's own song is the first track of the mixer
                                                                                                            SoundItem soundItem = new SoundItem(0);
                                                                                                            // Each field of the item is filled before init() is
                                                                                                            // called, so init() works with the presenter, mixer,
                                                                                                            // icon, slider and player set here.
                                                                                                            soundItem.presenter = playController;
                                                                                                            soundItem.mixer = mediaController;
                                                                                                            soundItem.iconRes = R.mipmap.bird;
                                                                                                            soundItem.seekBar = feelingBar1;
                                                                                                            soundItem.iconView = feelingImage1;
                                                                                                            // The bird track plays through the presenter's own
                                                                                                            // player instead of a bundled raw resource like the
                                                                                                            // ambient tracks.
                                                                                                            soundItem.player = playController.player;
                                                                                                            soundItem.init();

                                                                                                            // The bird slider starts at 50, while every ambient
                                                                                                            // track below is built with 0 as its fifth argument.
                                                                                                            feelingBar1.setProgress(50);

                                                                                                            // Added before the ambient tracks, so the bird song
                                                                                                            // is always index 0 of tracks.
                                                                                                            mediaController.tracks.add(soundItem);

                                                                                                            // Each ambient track takes the mixer, a raw audio
                                                                                                            // resource, its icon resource, its own slider, 0 and
                                                                                                            // the shared icon view; all six share the same icon
                                                                                                            // view as the bird track.
                                                                                                            mediaController.tracks.add(new SoundTrack(mediaController,
                                                                                                                    R.raw.sinos,
                                                                                                                    R.mipmap.windchime, feelingBar2, 0, feelingImage1));

                                                                                                            mediaController.tracks.add(new SoundTrack(mediaController,
                                                                                                                    R.raw.cascata,
                                                                                                                    R.mipmap.waterfall, feelingBar3, 0, feelingImage1));

                                                                                                            mediaController.tracks.add(new SoundTrack(mediaController,
                                                                                                                    R.raw.floresta,
                                                                                                                    R.mipmap.environment, feelingBar4, 0, feelingImage1));

                                                                                                            mediaController.tracks.add(new SoundTrack(mediaController,
                                                                                                                    R.raw.vento,
                                                                                                                    R.mipmap.windy, feelingBar5, 0, feelingImage1));

                                                                                                            mediaController.tracks.add(new SoundTrack(mediaController,
                                                                                                                    R.raw.chuva_no_campo,
                                                                                                                    R.mipmap.rainy, feelingBar6, 0, feelingImage1));

                                                                                                            mediaController.tracks.add(new SoundTrack(mediaController,
                                                                                                                    R.raw.fogueira,
                                                                                                                    R.mipmap.bonfire, feelingBar7, 0, feelingImage1));

                                                                                                            // Called only once all seven tracks are in the list.
                                                                                                            mediaController.resume();

                                                                                                            try {
                                                                                                                // The loader runs on a new background thread with
                                                                                                                // this fragment, the bird, 9 and false; a failure to
                                                                                                                // start it is ignored so the screen is still
                                                                                                                // returned.
                                                                                                                new Thread(new BackgroundLoader(this, bird, 9, false)).start();
                                                                                                            } catch (Throwable ignored) {
                                                                                                            }


                                                                                                            // Success path: the same ConstraintLayout stored in
                                                                                                            // rootView and in the binding.
                                                                                                            return rootView;
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the ID in i into its
        // resource name for the log, and returning null leaves the fragment without a view.
        ErrorLogger.error("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public void onResume() {
        // Each resume refreshes the ad frame reference, may set up ads, and restarts the mixer if
        // onPause stopped it.
        super.onResume();

        try {
            // Looked up again through rootView on every resume, so the inherited field always
            // points into the current view.
            adFrameLayout = rootView.findViewById(R.id.adFrameLayout);

            // The banner is created and shown only while the "BANNER_PLAY" flag is enabled for the
            // host activity.
            if(FeatureFlags.isEnabled("BANNER_PLAY", getHostActivity())) {
                bannerView = AdManager.createBannerView("YOUR_BANNER_AD_UNIT_ID", getHostActivity(), adFrameLayout);

                AdManager.showBanner(bannerView, getHostActivity(), "PlayInternacionalFragment - BannerPlay");
            }

            // The "5x" interstitial is loaded only when its flag is on, the click count has
            // reached the threshold, and fiveXShown is still false; onDestroyView sets fiveXShown
            // once that ad is dismissed, so it is loaded at most until then.
            if (FeatureFlags.isEnabled("CLICOU_5x", getHostActivity()) && AppConfig.clickCount >= AppConfig.clickThreshold && !AppConfig.fiveXShown) {
                fiveXAd = new AdManager(getHostActivity());

                fiveXAd.loadAd("YOUR_INTERSTITIAL_AD_UNIT_ID", "play_baixado_5x");
            }
        } catch (Throwable t) {
            // Any ad setup failure is recorded and not rethrown, so the mixer handling below still
            // runs.
            CrashReporter.getInstance().record(t);
        }

        // Resumes only what onPause paused: soundPaused is set only by onPause, under the same
        // pauseMixerInBackground setting, and it is cleared here.
        if (AppConfig.pauseMixerInBackground && soundPaused){
            mediaController.resume();

            soundPaused = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // With pauseMixerInBackground off, the mixer keeps playing while the fragment is paused
        // and soundPaused stays untouched.
        if (AppConfig.pauseMixerInBackground){
            mediaController.pause();

            soundPaused = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dropped after super so the views held by the binding are not kept past the view's
        // lifetime.
        binding = null;

        try {
            // At most one branch runs, checked in this order: the 5x interstitial, then bannerAd,
            // then interstitialAd. The rating dialog appears only when all three are null and
            // showRateDialog is set; an ad object that exists but is not loaded ends the chain
            // without any dialog.
            if (fiveXAd != null && fiveXAd.isLoaded()) {
                fiveXAd.dismissAd(bannerView);

                // Marks the 5x ad as used so the check in onResume stops loading it again.
                AppConfig.fiveXShown = true;
            } else if(bannerAd != null){
                if(bannerAd.isLoaded())
                    bannerAd.dismissAd(bannerView);
            } else if(interstitialAd != null) {
                if (interstitialAd.isLoaded())
                    interstitialAd.dismissAd(bannerView);
            }   else if (AppConfig.showRateDialog)
                new RateDialog(getHostActivity()).show();
        } catch (Throwable t) {
            CrashReporter.getInstance().record(t);
        }

        try {
            // The mixer is paused before the presenter's player is released; any failure in either
            // call is swallowed.
            mediaController.pause();
            playController.releasePlayer();
        } catch (Throwable t) {
        }
    }
}
