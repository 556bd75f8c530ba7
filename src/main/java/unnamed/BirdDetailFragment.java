/*
 * Shows one bird's detail screen. It reads the bird and flags from the fragment arguments, builds
 * a PlayOnlinePresenter for the views, and assembles a SoundMixer from the bird song plus six
 * ambient loops. Lifecycle callbacks share that state: onCreateView creates the presenter and
 * mixer, onResume loads banner and click-count interstitial ads and resumes the mixer if onPause
 * paused it, and onStop releases at most one ad (or shows a rate dialog), pauses the mixer and
 * releases the presenter's player. Ad and sound settings shared with other screens are read from
 * and written to static AppConfig fields.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerDrawable;
import com.galteno.cantosdepassarosdobrasil.R;

import java.util.ArrayList;

public class BirdDetailFragment extends BasePlayerFragment {

    /**
     * Read from the "passaro" argument in onCreateView; loadBirdImage builds its image URL from
     * this bird's imageName.
     */
    public Bird bird;
    public BirdDetailBinding binding;
    /**
     * Created in onCreateView; setupSounds and loadBirdImage need it set first, because they read
     * its birdImage and player.
     */
    public PlayOnlinePresenter presenter;
    /**
     * Built in setupSounds; onPause and onResume call it without a null check, so they rely on
     * onCreateView having reached setupSounds.
     */
    public SoundMixer soundMixer;
    public int resultCode;
    /**
     * Interstitial created by loadDownloadedAd; onStop releases it only when neither the 5x branch
     * nor the banner branch was taken.
     */
    public AdManager playOnlineAd;

    @Override
    public final void onPause() {
        super.onPause();
        // The mixer is paused only when the config flag is set. soundPaused records the pause
        // so onResume restarts only what this fragment paused.
        if (AppConfig.pauseMixerInBackground) {
            this.soundMixer.pause();
            this.soundPaused = true;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The ad container is looked up again on every resume, so the banner attaches to the
        // current root view.
        this.adFrameLayout = this.rootView.findViewById(R.id.adFrameLayout);
        try {
            // Ad setup sits in its own try so a failure in flag lookup or ad loading is recorded
            // and the mixer can still resume below.
            if (FeatureFlags.isEnabled("BANNER_PLAY", getActivity())) {
                // The created banner is kept in bannerAd, which onStop passes to whichever ad
                // manager it releases.
                AdManager.showBanner(this.bannerAd = AdManager.createBanner("YOUR_BANNER_AD_UNIT_ID", getActivity(), this.adFrameLayout),
                        getActivity(), "PlayInternacionalFragment - BannerPlay");
            }
            // The 5x interstitial loads only after the click threshold is reached and only while
            // fiveXAdShown is false. onStop sets fiveXAdShown after releasing a loaded 5x ad, so
            // this load stops on later resumes.
            if (FeatureFlags.isEnabled("CLICOU_5x", getActivity()) && AppConfig.clickCount >= AppConfig.clickThreshold
                    && !AppConfig.fiveXAdShown) {
                (this.fiveXAdManager = new AdManager(getActivity())).loadInterstitial("YOUR_5X_INTERSTITIAL_AD_UNIT_ID",
                        "internacional_5x");
            }
        } catch (Throwable e) {
            CrashReporter.getInstance().record(e);
        }
        if (AppConfig.pauseMixerInBackground && this.soundPaused) {
            this.soundMixer.resume();
            this.soundPaused = false;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = requireContext();
        // Slides the fragment in from the right when it enters.
        setEnterTransition(new SlideTransition(context).create(R.transition.slide_right));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The "passaro" argument must hold a Bird; a missing arguments bundle throws here, outside
        // the try below.
        this.bird = (Bird) getArguments().getSerializable("passaro");
        this.binding = BirdDetailBinding.inflate(inflater, container);
        // rootView comes from the binding, so later lookups such as adFrameLayout in onResume
        // search this layout.
        this.rootView = (ConstraintLayout) binding.root;
        try {
            // The from_search flag is passed both to the presenter constructor and to setupViews.
            this.presenter = new PlayOnlinePresenter(this, this.bird, getArguments().getBoolean("from_search"));
            this.presenter.setupViews(getArguments().getBoolean("from_search"));
            // setupSounds must run after the presenter exists, because it reads
            // presenter.birdImage and presenter.player.
            setupSounds();
            // Playback starts as soon as the view is built.
            this.soundMixer.resume();
            // The image is fetched only when a "load_image" argument is present; its value is not
            // read, only checked for null.
            if (getArguments().getSerializable("load_image") != null) {
                loadBirdImage();
            }

        } catch (Throwable e) {
            // A failure anywhere in view setup is recorded and the partly built root view is still
            // returned; if recording itself throws, its stack trace is printed instead.
            try {
                CrashReporter.getInstance().record(e);
            } catch (Throwable reportError) {
                reportError.printStackTrace();
            }
        }

        return this.rootView;
    }

    /**
     * Fetches the 480 WebP image for bird.imageName into the bird image and shows an auto-starting
     * shimmer while it loads.
     */
    public final void loadBirdImage() {
        Shimmer.ColorHighlightBuilder shimmerBuilder = new Shimmer.ColorHighlightBuilder();
        shimmerBuilder.setBaseColor(getActivity().getColor(R.color.options_menu_color));
        int highlightColor = getActivity().getColor(R.color.shimmer_highlight);
        shimmerBuilder.setHighlightColor(highlightColor);
        // Auto-start together with startShimmer below makes the placeholder animate with no
        // further call.
        shimmerBuilder.setAutoStart(true);
        Shimmer builtConfig = shimmerBuilder.build();

        ShimmerDrawable shimmerDrawable = new ShimmerDrawable();
        shimmerDrawable.setShimmer(builtConfig);
        shimmerDrawable.startShimmer();

        // Define o caminho completo para o arquivo
        String imagePath = ServerConfig.baseUrl + "/cantospassaros/cantos/baixar_v4/imagens/" + bird.imageName + "_480.webp";

        // Usando o ShimmerDrawable como placeholder durante o carregamento
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(shimmerDrawable);
        // AUTOMATIC lets Glide choose which form of the image to keep in its disk cache.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        RequestManager requestManager = Glide.with(getContext());
        // These options become the defaults for every request made through this RequestManager,
        // not only this one.
        requestManager.applyDefaultRequestOptions(requestOptions);
        // The bitmap goes into presenter.birdImage, so the presenter must already be built.
        requestManager.asBitmap()
                .load(imagePath)
                .into(presenter.birdImage);
    }

    @Override
    public final void loadDownloadedAd() {
        // The loaded interstitial is kept in playOnlineAd so onStop can release it later.
        this.playOnlineAd = new AdManager(getActivity());
        playOnlineAd.loadInterstitial("YOUR_PLAY_ONLINE_INTERSTITIAL_AD_UNIT_ID",
                "play_online_inrnational_baixou_instalou");
    }

    /**
     * Needs binding and presenter to be set. The bird song becomes the first entry in
     * soundMixer.tracks, followed by six ambient tracks.
     */
    public final void setupSounds() {
        // All seek bars and icons come from the binding's holder except the bird image, which sits
        // on the binding itself.
        AdViewHolder viewHolder = binding.holder;
        LinearLayout soundLayout = viewHolder.soundsLayout;
        SeekBar birdSeekBar = viewHolder.birdSeekBar;
        SeekBar windChimeSeekBar = viewHolder.windchimeSeekBar;
        SeekBar waterfallSeekBar = viewHolder.waterSeekBar;
        SeekBar environmentSeekBar = viewHolder.forestSeekBar;
        SeekBar windSeekBar = viewHolder.windSeekBar;
        SeekBar rainSeekBar = viewHolder.rainSeekBar;
        SeekBar bonfireSeekBar = viewHolder.fireSeekBar;

        ImageView imageViewPlay = viewHolder.birdImage;
        ImageView imageViewFavorite = viewHolder.birdImageTwo;
        ImageView imageViewBackArrow = viewHolder.birdImageThree;
        ImageView imageViewShare = viewHolder.birdImageFour;
        ImageView imageViewBird = binding.birdImageFive;
        TextView titleTextView = viewHolder.birdNameLabel;

        // The icons and the title are passed with the presenter image's drawable to
        // AppUtils.tintByBrightness; when birdImage is null that step is skipped.
        ArrayList<View> iconViewsToTint = new ArrayList<>();
        iconViewsToTint.add(imageViewPlay);
        iconViewsToTint.add(imageViewFavorite);
        iconViewsToTint.add(imageViewBackArrow);
        iconViewsToTint.add(imageViewShare);
        iconViewsToTint.add(imageViewBird);
        iconViewsToTint.add(titleTextView);

        ImageView presenterImage = presenter.birdImage;
        if (presenterImage != null) {
            AppUtils.tintByBrightness(iconViewsToTint, presenterImage.getDrawable());
        }

        FragmentActivity activity = getActivity();
        // The mixer receives the sound layout and the header views; its tracks list is filled
        // below.
        soundMixer = new SoundMixer(activity, soundLayout, imageViewBird, imageViewShare, imageViewBackArrow, imageViewFavorite, titleTextView);

        // The song item is wired to the presenter and mixer before setup() runs; its player is
        // assigned only after setup() returns.
        SoundItem songTrackItem = new SoundItem(2);
        songTrackItem.presenter = presenter;
        songTrackItem.mixer = soundMixer;
        songTrackItem.iconRes = R.mipmap.bird;
        songTrackItem.seekBar = birdSeekBar;
        songTrackItem.imageView = imageViewPlay;

        songTrackItem.setup();
        songTrackItem.player = presenter.player;
        // The song starts at progress 50, while each ambient SoundTrack below gets 0 as its fifth
        // argument.
        birdSeekBar.setProgress(50);

        soundMixer.tracks.add(songTrackItem);
        // Each ambient loop pairs a raw audio resource, an icon and its own seek bar, and all of
        // them share imageViewPlay.
        soundMixer.tracks.add(new SoundTrack(soundMixer, R.raw.sinos, R.mipmap.windchime, windChimeSeekBar, 0, imageViewPlay));
        soundMixer.tracks.add(new SoundTrack(soundMixer, R.raw.cascata, R.mipmap.waterfall, waterfallSeekBar, 0, imageViewPlay));
        soundMixer.tracks.add(new SoundTrack(soundMixer, R.raw.floresta, R.mipmap.environment, environmentSeekBar, 0, imageViewPlay));
        soundMixer.tracks.add(new SoundTrack(soundMixer, R.raw.vento, R.mipmap.windy, windSeekBar, 0, imageViewPlay));
        soundMixer.tracks.add(new SoundTrack(soundMixer, R.raw.chuva_no_campo, R.mipmap.rainy, rainSeekBar, 0, imageViewPlay));
        soundMixer.tracks.add(new SoundTrack(soundMixer, R.raw.fogueira, R.mipmap.bonfire, bonfireSeekBar, 0, imageViewPlay));
    }

    @Override
    public final void onStop() {
        super.onStop();
        try {
            // Only one branch runs: a loaded 5x interstitial comes first, then the banner manager,
            // then playOnlineAd, then the rate dialog, and the fallback ad only if none of those
            // applies. A non-null but unloaded banner or playOnlineAd manager still blocks every
            // later branch.
            if (fiveXAdManager != null && fiveXAdManager.isLoaded()) {
                fiveXAdManager.release(bannerAd);
                AppConfig.fiveXAdShown = true;
            } else if (bannerAdManager != null) {
                if (bannerAdManager.isLoaded()) {
                    bannerAdManager.release(bannerAd);
                }
            } else if (playOnlineAd != null) {
                if (playOnlineAd.isLoaded()) {
                    playOnlineAd.release(bannerAd);
                }
            } else if (AppConfig.showRateDialog) {
                new RateDialog(getActivity()).show();
            } else {
                if (fallbackAd != null && fallbackAd.isLoaded()) {
                    fallbackAd.release(bannerAd);
                }
            }
        } catch (Throwable e) {
            CrashReporter.getInstance().record(e);
        }
        // Mixer pause and player release have their own try, so an ad failure above cannot stop
        // them; an error here is dropped, and a failed pause also skips the release.
        try {
            this.soundMixer.pause();
            this.presenter.releasePlayer();
        } catch (Throwable e) {}
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keeps the latest result code in the field.
        this.resultCode = resultCode;
        if (this.resultCode == 1) {
            this.resultCode = 1;
        }
        if (this.resultCode == 2) {
            this.resultCode = 2;
        }
        if (this.resultCode == 4) {
            this.resultCode = 4;
        }

        if (requestCode == 7466) {
            Settings.System.canWrite(getActivity());
        }
        if (requestCode == 7455 && resultCode > -1 && Settings.System.canWrite(getActivity())) {
            String fileName = this.bird.imageName;
        }
    }

}
