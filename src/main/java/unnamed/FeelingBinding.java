/*
 * Looks up each view of the sound mix panel once, by its id under a given root, and keeps the
 * results in public fields. Callers can then reach the seek bars, icons and bird name text without
 * searching again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galteno.cantosdepassarosdobrasil.R;

/**
 * The views of a player's sound mix panel (the "feeling" include).
 */
public final class FeelingBinding {
    public LinearLayout menuDeExtras;
    public SeekBar seekBarPassaro;
    public SeekBar seekBarSinos;
    public SeekBar seekBarAgua;
    public SeekBar seekBarFloresta;
    public SeekBar seekBarVento;
    public SeekBar seekBarChuva;
    public SeekBar seekBarFogueira;
    public ImageView imageBird;
    public ImageView imageShareTwitter;
    public ImageView imageFav;
    public ImageView imageDots;
    public TextView textNomePassaro;

    /**
     * findViewById searches the given view and all its descendants. An id absent from that tree
     * leaves its field null, and nothing here reports it, so the caller must pass the panel's root
     * or one of its ancestors.
     */
    public static FeelingBinding bind(View view) {
        FeelingBinding binding = new FeelingBinding();
        // Each call builds a new binding. Two binds of the same view give separate binding objects
        // that hold the same view instances.
        binding.menuDeExtras = view.findViewById(R.id.menuDeExtras);
        binding.seekBarPassaro = view.findViewById(R.id.seekBarPassaro);
        binding.seekBarSinos = view.findViewById(R.id.seekBarSinos);
        binding.seekBarAgua = view.findViewById(R.id.seekBarAgua);
        binding.seekBarFloresta = view.findViewById(R.id.seekBarFloresta);
        binding.seekBarVento = view.findViewById(R.id.seekBarVento);
        binding.seekBarChuva = view.findViewById(R.id.seekBarChuva);
        binding.seekBarFogueira = view.findViewById(R.id.seekBarFogueira);
        binding.imageBird = view.findViewById(R.id.imageBird);
        binding.imageShareTwitter = view.findViewById(R.id.imageShareTwitter);
        binding.imageFav = view.findViewById(R.id.imageFav);
        binding.imageDots = view.findViewById(R.id.imageDots);
        binding.textNomePassaro = view.findViewById(R.id.textNomePassaro);
        return binding;
    }
}
