package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The sound mix panel's views as the downloaded-bird player (mixerLayout, seekBar..., image...)
 * and the online player (soundsLayout, ...SeekBar, birdImage...) name them.
 */
public final class AdViewHolder {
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

    public static AdViewHolder bind(View view) {
        FeelingBinding feeling = FeelingBinding.bind(view);
        AdViewHolder holder = new AdViewHolder();
        holder.mixerLayout = holder.soundsLayout = feeling.menuDeExtras;
        holder.seekBarBird = holder.birdSeekBar = feeling.seekBarPassaro;
        holder.seekBarWindChime = holder.windchimeSeekBar = feeling.seekBarSinos;
        holder.seekBarWaterfall = holder.waterSeekBar = feeling.seekBarAgua;
        holder.seekBarForest = holder.forestSeekBar = feeling.seekBarFloresta;
        holder.seekBarWind = holder.windSeekBar = feeling.seekBarVento;
        holder.seekBarRain = holder.rainSeekBar = feeling.seekBarChuva;
        holder.seekBarBonfire = holder.fireSeekBar = feeling.seekBarFogueira;
        holder.imageIcon = holder.birdImage = feeling.imageBird;
        holder.imagePlayPause = holder.birdImageTwo = feeling.imageShareTwitter;
        holder.imageReset = holder.birdImageThree = feeling.imageFav;
        holder.imageClose = holder.birdImageFour = feeling.imageDots;
        holder.textTitle = holder.birdNameLabel = feeling.textNomePassaro;
        return holder;
    }
}
