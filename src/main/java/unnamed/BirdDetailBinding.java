/*
 * Inflates the online player's layout and keeps its root, the sound mix panel bound through
 * AdViewHolder, and the equalizer image.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galteno.cantosdepassarosdobrasil.R;

/**
 * The online player's layout: its root, its sound mix panel and its equalizer icon.
 */
public final class BirdDetailBinding {
    public View root;
    public AdViewHolder holder;
    public ImageView birdImageFive;

    /**
     * The root is not attached to the container; the caller returns or adds it.
     */
    public static BirdDetailBinding inflate(LayoutInflater inflater, ViewGroup container) {
        BirdDetailBinding binding = new BirdDetailBinding();
        binding.root = inflater.inflate(R.layout.fragment_play_online, container, false);
        // The panel's views are read from the included view with id feeling, so both name sets in
        // the holder point to them.
        binding.holder = AdViewHolder.bind(binding.root.findViewById(R.id.feeling));
        binding.birdImageFive = binding.root.findViewById(R.id.imageViewEqualizer);
        return binding;
    }
}
