/*
 * RecyclerView adapter that lists bird song items in a staggered grid. onCreateViewHolder inflates
 * a row and caches its views in a SongViewHolder. onBindViewHolder fetches the item, sets its
 * title and hands off to bindItem, which loads the image, wires listeners and shows statistics.
 * openSongDetail records the first visible grid position in a static field and navigates to a play
 * destination chosen by the item type. Errors while binding are caught and reported, not thrown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerDrawable;
import com.galteno.cantosdepassarosdobrasil.R;
import com.galteno.cantosdepassarosdobrasil.ui.home.HomeFragment;

import java.util.ArrayList;
import java.util.Random;

public final class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ViewGroup container;
    public final HomeFragment fragment;
    /**
     * Static, so every adapter instance shares it. It holds the smallest first visible position
     * recorded by the last openSongDetail, or 0 if that lookup failed.
     */
    public static int firstVisiblePosition = 0;

    @Override
    public final int getItemCount() {
        // A null list counts as zero items.
        return songs != null ? songs.size() : 0;
    }

    public final ArrayList songs;
    public final Activity activity;

    public SongAdapter(ArrayList itemsList, HostActivity activity, ViewGroup container, HomeFragment fragment, RecyclerView recyclerView) {
        this.songs = itemsList;
        this.activity = activity;
        this.container = container;
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        try {
            Vibrator mVibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        } catch (Throwable e) {
        }

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SongViewHolder holder = (SongViewHolder) viewHolder;
        BirdBase passaro = null;

        try {
            // The item is read at holder.getAdapterPosition() rather than at position. Any failure
            // here or in bindItem, such as a bad index or cast, is sent to CrashReporter, and the
            // row may be left partly bound.
            passaro = (BirdBase) songs.get(holder.getAdapterPosition());
            holder.titleText.setText(passaro.name);

            bindItem(passaro, holder, position);
        } catch (Throwable e) {
            CrashReporter.getInstance().report(e);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_row_cantos, parent, false);

        SongViewHolder viewHolder = new SongViewHolder(view);

        viewHolder.starText = view.findViewById(R.id.textViewEstrela);
        viewHolder.viewsText = view.findViewById(R.id.textViewVisualizacoes);
        viewHolder.statsLayout = view.findViewById(R.id.linearEstatisticas);
        viewHolder.itemRow = view.findViewById(R.id.item_row_id);
        viewHolder.largeIcon = view.findViewById(R.id.imgIcoPreInstaladoMaior);
        viewHolder.smallIcon = view.findViewById(R.id.imgIcoPreInstaladoMenor);
        viewHolder.removeButton = view.findViewById(R.id.imageViewRemovePreInstalado);
        viewHolder.titleText = view.findViewById(R.id.txtTitle);
        viewHolder.frameLayout = view.findViewById(R.id.frameLayoutItemPassaroPreInstalado);

        return viewHolder;
    }

    public final RecyclerView recyclerView;

    public final void openSongDetail(BirdBase passaro) {
        try {
            // A staggered grid returns one first visible position per span, and the smallest is
            // kept: [4, 2, 5] gives 2. An empty array leaves Integer.MAX_VALUE. A wrong layout
            // manager type or a null makes the catch store 0.
            int[] positions = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions(null);
            int min = Integer.MAX_VALUE;
            for (int pos : positions) {
                if (pos < min) {
                    min = pos;
                }
            }
            firstVisiblePosition = min;
        } catch (Throwable e) {
            firstVisiblePosition = 0;
        }

        // Counts every opened item in a global counter.
        AppConfig.clickCount++;
        Bundle bundle = new Bundle();
        // The whole item goes into the bundle under "passaro" as a Serializable.
        bundle.putSerializable("passaro", passaro);

        try {
            String str = passaro.name;
        } catch (Throwable ignored) {}

        // BirdRecord items go to nav_play_baixado, and every other item goes to
        // nav_play_pre_instalados.
        int action = passaro instanceof BirdRecord ? R.id.nav_play_baixado : R.id.nav_play_pre_instalados;

        NavHostFragment.findNavController(fragment).navigate(action, bundle);
    }

    public final void bindItem(BirdBase passaro, SongViewHolder holder, int position) {
        LinearLayout itemRow = holder.itemRow;
        View itemView = holder.itemView;
        ImageView removeButton = holder.removeButton;
        ImageView smallIcon = holder.smallIcon;
        ImageView largeIcon = holder.largeIcon;

        // Row clicks use ItemClickListener mode 0, and icon clicks on records use mode 1.
        itemRow.setOnClickListener(new ItemClickListener(this, holder, 0));

        // A fresh shimmer drawable, started at once, is built for each bind and used as the image
        // placeholder while Glide loads.
        Shimmer.ColorHighlightBuilder shimmerBuilder = new Shimmer.ColorHighlightBuilder();
        shimmerBuilder.setBaseColor(activity.getColor(R.color.options_menu_color));
        int highlightColor = activity.getColor(R.color.shimmer_highlight);
        shimmerBuilder.setHighlightColor(highlightColor);
        shimmerBuilder.setAutoStart(true);
        Shimmer shimmerConfig = shimmerBuilder.build();

        ShimmerDrawable shimmerDrawable = new ShimmerDrawable();
        shimmerDrawable.setShimmer(shimmerConfig);
        shimmerDrawable.startShimmer();

        RequestOptions options = new RequestOptions();
        options.placeholder(shimmerDrawable);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);

        // Every item that is not a BundledBird is cast to BirdRecord below. Any other BirdBase
        // subtype throws ClassCastException, which onBindViewHolder catches.
        if (passaro instanceof BundledBird) {
            // The resource id is read again from songs by adapter position, not from passaro.
            int resourceId = ((BundledBird)songs.get(holder.getAdapterPosition())).imageRes;
            // INVISIBLE still keeps the button's space in the layout.
            removeButton.setVisibility(View.INVISIBLE);

            // A coin flip picks the small or large icon, except at position 0 (always large) and 1
            // (always small). The flip runs again on every bind, so a recycled row at position 2
            // or later can change size.
            boolean useSmall = new java.util.Random().nextInt(2) == 0;
            if (position == 0) useSmall = false;
            else if (position == 1) useSmall = true;

            ImageView targetView;
            if (useSmall) {
                targetView = smallIcon;
                smallIcon.setVisibility(View.VISIBLE);
                largeIcon.setVisibility(View.GONE);
            } else {
                targetView = largeIcon;
                smallIcon.setVisibility(View.GONE);
                largeIcon.setVisibility(View.VISIBLE);
            }

            RequestManager requestManager = com.bumptech.glide.Glide.with(itemView.getContext());
            // The placeholder and disk-cache options are set as the manager's defaults before load
            // is called.
            requestManager.applyDefaultRequestOptions(options);
            RequestBuilder<Drawable> glide = requestManager
                    .load(resourceId)
                    .listener(new ImageLoadListener(holder, 0))
                    .transform(new CenterCrop());
            glide.into(targetView);
        } else {
            BirdRecord record = (BirdRecord)passaro;
            // The record's stored image is decoded to a Bitmap, and Glide loads that Bitmap rather
            // than a resource id.
            Bitmap bitmap = AppUtils.decodeBitmap(record.image);
            removeButton.setVisibility(View.VISIBLE);

            // Unlike bundled items, records have no fixed size for positions 0 and 1; every
            // position is random.
            boolean useSmall = new java.util.Random().nextInt(2) == 0;
            ImageView targetView;
            if (useSmall) {
                targetView = smallIcon;
                smallIcon.setVisibility(View.VISIBLE);
                largeIcon.setVisibility(View.GONE);
            } else {
                targetView = largeIcon;
                smallIcon.setVisibility(View.GONE);
                largeIcon.setVisibility(View.VISIBLE);
            }

            RequestManager requestManager = com.bumptech.glide.Glide.with(itemView.getContext());
            requestManager.applyDefaultRequestOptions(options);
            RequestBuilder<Drawable> glide = requestManager
                    .load(bitmap)
                    .listener(new ImageLoadListener(holder, 1))
                    .transform(new CenterCrop());
            glide.into(targetView);

            targetView.setOnClickListener(new ItemClickListener(this, holder, 1));
        }

        // The remove listener gets the item itself, and it is set in both branches.
        removeButton.setOnClickListener(new RemoveClickListener(this, 0, passaro));

        // The stats layout is shown only when stats are enabled and the statistics list is
        // non-empty. Stars are also set only when ratings are non-empty, and failures in either
        // text lookup are swallowed.
        if (AppConfig.statsEnabled) {
            if (CurrentBirdHolder.statistics != null && !CurrentBirdHolder.statistics.isEmpty()) {
                if (CurrentBirdHolder.ratings != null && !CurrentBirdHolder.ratings.isEmpty()) {
                    try {
                        holder.starText.setText(BirdInfoHelper.starsFor(passaro.name));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                holder.statsLayout.setVisibility(View.VISIBLE);
                try {
                    holder.viewsText.setText(BirdInfoHelper.viewsFor(passaro.name));
                } catch (Throwable ignored) {}
            }
        }

        // Runs last, after every visibility and text change for the row.
        ViewUtils.refreshView(itemView);
    }
}
