/*
 * Collects views into one holder for two screens: the game screen, through the constructor that
 * looks its views up in the fragment's root layout, and the sound mix panel, through bind, which
 * fills both the downloaded-player and online-player field sets from one FeelingBinding. Each
 * panel view is stored under two names, so either player's code reads the same view object. Fields
 * the chosen path does not set stay null: a game holder has no panel views, and a bound panel has
 * no game views.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.galteno.cantosdepassarosdobrasil.R;
import com.galteno.cantosdepassarosdobrasil.ui.game.GameFragment;

/**
 * The sound mix panel's views as the downloaded-bird player (mixerLayout, seekBar..., image...)
 * and the online player (soundsLayout, ...SeekBar, birdImage...) name them; and the game screen's
 * views (iconView is the point shown for a right answer) with the player of the bird's song.
 */
public final class AdViewHolder {
    public ProgressBar progressBar;
    public ImageView imageView;
    public ImageView iconView;
    public ImageView soundView;
    public SwitchCompat soundSwitch;
    public Button button;
    public Button button2;
    public TextView coinsText;
    /**
     * Neither constructor sets the player; it stays null until it is assigned from outside.
     */
    public GameSongPlayer player;

    /**
     * Downloaded-player names; bind points each at the same view as its twin in the online-player
     * block below.
     */
    public LinearLayout mixerLayout;
    public SeekBar seekBarBird;
    public SeekBar seekBarWindChime;
    public SeekBar seekBarWaterfall;
    public SeekBar seekBarForest;
    public SeekBar seekBarWind;
    public SeekBar seekBarRain;
    public SeekBar seekBarBonfire;
    public ImageView imageIcon;
    public ImageView imagePlayPause;
    public ImageView imageReset;
    public ImageView imageClose;
    public TextView textTitle;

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
    public TextView birdNameLabel;

    /**
     * Empty holder for bind to fill; every field starts null.
     */
    public AdViewHolder() {
    }

    /**
     * Needs fragment.rootLayout to be inflated already; findViewById returns null for any id
     * missing from that layout.
     */
    public AdViewHolder(GameFragment fragment) {
        View root = fragment.rootLayout;
        progressBar = root.findViewById(R.id.progressBar2);
        imageView = root.findViewById(R.id.imageView);
        iconView = root.findViewById(R.id.imageViewPoint);
        soundView = root.findViewById(R.id.imageViewSound);
        soundSwitch = root.findViewById(R.id.switchSound);
        button = root.findViewById(R.id.button);
        button2 = root.findViewById(R.id.button2);
        coinsText = root.findViewById(R.id.textViewMoedas);
    }

    public static AdViewHolder bind(View view) {
        FeelingBinding feeling = FeelingBinding.bind(view);
        AdViewHolder holder = new AdViewHolder();
        // Chained assignment stores one view under both names, so a change made through
        // mixerLayout is seen through soundsLayout.
        holder.mixerLayout = holder.soundsLayout = feeling.menuDeExtras;
        holder.seekBarBird = holder.birdSeekBar = feeling.seekBarPassaro;
        holder.seekBarWindChime = holder.windchimeSeekBar = feeling.seekBarSinos;
        holder.seekBarWaterfall = holder.waterSeekBar = feeling.seekBarAgua;
        holder.seekBarForest = holder.forestSeekBar = feeling.seekBarFloresta;
        holder.seekBarWind = holder.windSeekBar = feeling.seekBarVento;
        holder.seekBarRain = holder.rainSeekBar = feeling.seekBarChuva;
        holder.seekBarBonfire = holder.fireSeekBar = feeling.seekBarFogueira;
        holder.imageIcon = holder.birdImage = feeling.imageBird;
        // imagePlayPause and birdImageTwo both hold the view the binding calls imageShareTwitter;
        // the next two lines pair imageFav and imageDots the same way.
        holder.imagePlayPause = holder.birdImageTwo = feeling.imageShareTwitter;
        holder.imageReset = holder.birdImageThree = feeling.imageFav;
        holder.imageClose = holder.birdImageFour = feeling.imageDots;
        holder.textTitle = holder.birdNameLabel = feeling.textNomePassaro;
        return holder;
    }
}
