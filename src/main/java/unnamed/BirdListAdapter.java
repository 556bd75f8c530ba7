/*
 * Binds bird rows into a RecyclerView in one of two modes fixed by the constructor used: mode 0
 * shows favorites, mode 1 an online list. onCreateViewHolder inflates a row layout for the mode,
 * and onBindViewHolder reads the item at the adapter position and hands it to bindFavoriteItem or
 * bindOnlineItem. Both binders pick the large or small icon and load a picture through Glide
 * behind a shimmer placeholder. Favorite rows take pictures from the bundled catalogue or
 * repository records, online rows from a cached file, a favorite record or a server URL. Errors
 * during binding are recorded with CrashReporter and not rethrown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerDrawable;

import com.galteno.cantosdepassarosdobrasil.R;
import com.galteno.cantosdepassarosdobrasil.ui.internacional.OnlineInternacionalFragment;
import com.galteno.cantosdepassarosdobrasil.ui.online.OnlineFragment;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public final class BirdListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * 0 for the favorites list and 1 for the online list; every switch below branches on it.
    */
   public final int mode;
   public final Activity activity;
   public final RecyclerView recyclerView;
   /**
    * Holds the OnlineFragment in mode 1 and an ActivityHelper built from the activity in mode 0.
    */
   public Object primaryHost;
   public ArrayList items;
   /**
    * Mode 0 stores the list fragment here, and in mode 1 each bind overwrites it with the bird
    * just bound, so it holds the last bound row's bird.
    */
   public Object boundItem;
   /**
    * Mode 0 stores the container here; mode 1 sets it only for the international fragment, and
    * onCreateViewHolder relies on that to choose the international layout.
    */
   public Object secondaryHost;
   public static int lastPosition = 0;
   public static int selectedPosition = 0;

   public BirdListAdapter(ArrayList items, HostActivity activity, BaseFragment fragment, RecyclerView recyclerView) {
      this.mode = 1;
      this.items = items;
      this.activity = activity;
      // The fragment must be an OnlineFragment or an OnlineInternacionalFragment; any other type
      // fails the cast in the else branch.
      if(fragment instanceof OnlineFragment) {
         this.primaryHost = (OnlineFragment)fragment;
      } else {
         this.secondaryHost = (OnlineInternacionalFragment)fragment;
      }

      this.recyclerView = recyclerView;
   }

   public BirdListAdapter(ArrayList items, HostActivity activity, ViewGroup container, BaseListFragment fragment, RecyclerView recyclerView) {
      this.mode = 0;
      this.items = items;
      this.activity = activity;
      this.secondaryHost = container;
      this.boundItem = fragment;
      this.recyclerView = recyclerView;
      this.primaryHost = new ActivityHelper(activity);
   }

   @Override
   public final int getItemCount() {
      // A null list counts as empty, so no rows are shown until items is set.
      int count = 0;
      switch(this.mode) {
      case 0:
         if(this.items != null) {
            count = this.items.size();
         }

         return count;
      default:
         if(this.items != null) {
            count = this.items.size();
         }

         return count;
      }
   }

   @Override
   public int getItemViewType(int viewType) {
      // Mode 1 reports view type 1 for every row, while mode 0 keeps the superclass's type.
      switch(this.mode) {
      default:
         return super.getItemViewType(viewType);
      case 1:
         return 1;
      }
   }

   /**
    * Shows the small or the large icon and hides the other. It then loads the resource id when
    * imageRes is positive, or else the bitmap; with neither, no request is made.
    */
   public void loadImage(boolean useSmallIcon, FavoriteViewHolder holder, int imageRes, Bitmap bitmap) {
      View itemView = holder.itemView;
      ImageView target = holder.largeIcon;
      // The placeholder shimmers between the menu color and the highlight color until Glide
      // delivers the picture.
      Shimmer.ColorHighlightBuilder builder = new Shimmer.ColorHighlightBuilder();
      Context context = this.activity;
      builder.setBaseColor(context.getColor(R.color.options_menu_color));
      int highlightColor = context.getColor(R.color.shimmer_highlight);
      builder.setHighlightColor(highlightColor);
      builder.setAutoStart(true);
      Shimmer shimmer = builder.build();
      ShimmerDrawable placeholder = new ShimmerDrawable();
      placeholder.setShimmer(shimmer);
      placeholder.startShimmer();
      RequestOptions options = new RequestOptions();
      options.placeholder(placeholder);
      options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
      ImageView smallIcon = holder.smallIcon;
      if(useSmallIcon) {
         smallIcon.setVisibility(View.VISIBLE);
         target.setVisibility(View.GONE);
         target = smallIcon;
      } else {
         smallIcon.setVisibility(View.GONE);
         target.setVisibility(View.VISIBLE);
      }

      // Callers pass -1 as imageRes to reach the bitmap branch; the listener gets 0 for resource
      // loads and 1 for bitmap loads.
      if(imageRes > 0) {
         RequestManager manager = com.bumptech.glide.Glide.with(itemView.getContext());
         manager.applyDefaultRequestOptions(options);
         manager.load(imageRes).addListener(new ImageLoadListener(holder, 0)).transform(new CenterCrop()).into(target);
      } else if(bitmap != null) {
         RequestManager manager = com.bumptech.glide.Glide.with(itemView.getContext());
         manager.applyDefaultRequestOptions(options);
         manager.load(bitmap).addListener(new ImageLoadListener(holder, 1)).transform(new CenterCrop()).into(target);
      }

   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      switch(this.mode) {
      case 0:
         FavoriteViewHolder favoriteHolder = (FavoriteViewHolder)viewHolder;
         try {
            // The item is read by getAdapterPosition, not by the position argument; a row with no
            // valid position throws here, and the error is only recorded.
            BirdBase entry = (BirdBase)this.items.get(favoriteHolder.getAdapterPosition());
            favoriteHolder.titleView.setText(entry.name);
            this.bindFavoriteItem(entry, favoriteHolder, position);
         } catch (Throwable e) {
            CrashReporter.getInstance().recordException(e);
         }

         return;
      default:
         OnlineViewHolder onlineHolder = (OnlineViewHolder)viewHolder;
         try {
            // Online items must be Bird instances; any other item fails this cast, and the error
            // is recorded below.
            BirdBase bird = (Bird)this.items.get(onlineHolder.getAdapterPosition());
            this.boundItem = bird;
            onlineHolder.titleView.setText(bird.name);
            this.bindOnlineItem((Bird)this.boundItem, onlineHolder, position);
         } catch (Throwable e) {
            CrashReporter.getInstance().recordException(e);
         }
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      switch(this.mode) {
      case 0:
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_row_favoritos, parent, false);
         FavoriteViewHolder favoriteHolder = new FavoriteViewHolder(view);
         favoriteHolder.largeIcon = view.findViewById(R.id.imgIcoPreInstaladoMaior);
         favoriteHolder.smallIcon = view.findViewById(R.id.imgIcoPreInstaladoMenor);
         favoriteHolder.removeButton = view.findViewById(R.id.imageViewRemove);
         favoriteHolder.titleView = view.findViewById(R.id.txtTitle);
         favoriteHolder.rowLayout = view.findViewById(R.id.item_row_id);
         return favoriteHolder;
      default:
         int layout = R.layout.listview_item_row_online;
         // In mode 1 a non-null secondaryHost means the international fragment built this adapter.
         if(this.secondaryHost != null) {
            layout = R.layout.listview_item_row_online_internacional;
         }

         View onlineView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
         OnlineViewHolder onlineHolder = new OnlineViewHolder(onlineView);
         onlineHolder.starsView = onlineView.findViewById(R.id.textViewEstrela);
         onlineHolder.viewsCountView = onlineView.findViewById(R.id.textViewVisualizacoes);
         onlineHolder.statsLayout = onlineView.findViewById(R.id.linearEstatisticas);
         onlineHolder.titleView = onlineView.findViewById(R.id.txtTitle);
         onlineHolder.flagView = onlineView.findViewById(R.id.imgBandeira);
         onlineHolder.largeIcon = onlineView.findViewById(R.id.imgIcoPreInstaladoMaior);
         onlineHolder.smallIcon = onlineView.findViewById(R.id.imgIcoPreInstaladoMenor);
         onlineHolder.iconFrame = onlineView.findViewById(R.id.frameLayoutItemPassaroPreInstalado);
         return onlineHolder;
      }
   }

   public void bindFavoriteItem(BirdBase entry, FavoriteViewHolder holder, int position) {
      // The first two rows get a fixed icon size, the others a random one
      int choice = new Random().nextInt(2);
      // Row 0 always gets the large icon (choice 1) and row 1 the small one (choice 0), because
      // loadImage uses the small icon when choice is 0.
      if(position == 0) {
         choice = 1;
      } else if(position == 1) {
         choice = 0;
      }

      BirdBase bird;
      // A non-zero imageRes marks a bundled bird, and its picture comes from the matching
      // catalogue entry rather than from entry itself.
      if(entry.imageRes != 0) {
         String name = entry.name;
         BundledBird[] catalog = BirdCatalog.birds;
         int index = 0;

         // Find the bundled bird with the same name
         while(true) {
            // The search covers the first 136 catalogue entries and compares names exactly, case
            // included.
            if(index < 136) {
               bird = catalog[index];
               if(!bird.name.equals(name)) {
                  ++index;
                  continue;
               }
            } else {
               bird = null;
            }

            this.loadImage(choice == 0, holder, bird.imageRes, null);
            break;
         }
      } else {
         // Otherwise the downloaded record is used first, and the favorite record is tried only
         // when no download matches; both keep the picture as bytes that are decoded here.
         BirdRecord downloaded = new BirdRepository(activity, false).getDownloadedBirdByName(entry.name);
         bird = downloaded;
         if(bird != null) {
            this.loadImage(choice == 0, holder, -1, AppUtils.decodeBitmap(downloaded.image));
         } else {
            BirdReference favorite = new BirdRepository(activity, false).getFavoriteBirdByName(entry.name);
            bird = favorite;
            if(bird != null) {
               this.loadImage(choice == 0, holder, -1, AppUtils.decodeBitmap(favorite.image));
            }
         }
      }

      // The click action receives whichever record was found, and receives null when neither
      // repository lookup matched.
      holder.rowLayout.setOnClickListener(new ClickAction(this, 2, bird));
      // The remove listener gets the position argument from bind time, not the adapter position
      // used to read the item.
      holder.removeButton.setOnClickListener(new RemoveClickListener(this, position));
      ViewUtils.refreshView(holder.itemView);
   }

   public void bindOnlineItem(Bird bird, OnlineViewHolder holder, int position) {
      Shimmer.ColorHighlightBuilder builder = new Shimmer.ColorHighlightBuilder();
      Context context = this.activity;
      builder.setBaseColor(context.getColor(R.color.options_menu_color));
      int highlightColor = context.getColor(R.color.shimmer_highlight);
      builder.setHighlightColor(highlightColor);
      builder.setAutoStart(true);
      Shimmer shimmer = builder.build();
      ShimmerDrawable placeholder = new ShimmerDrawable();
      placeholder.setShimmer(shimmer);
      placeholder.startShimmer();
      // For imageName "x" the URL is the server base followed by
      // /cantospassaros/cantos/baixar_v4/imagens/x_480.webp.
      StringBuilder urlBuilder = new StringBuilder().append(ServerConfig.baseUrl).append("/cantospassaros/cantos/baixar_v4/imagens/");
      List birdList = this.items;
      int adapterPosition = holder.getAdapterPosition();
      ImageView flagView = holder.flagView;
      ImageView target = holder.smallIcon;
      View itemView = holder.itemView;
      ImageView largeIcon = holder.largeIcon;
      String imageUrl = urlBuilder.append(((Bird)birdList.get(adapterPosition)).imageName).append("_480.webp").toString();
      BirdBase current = (BirdBase)birdList.get(holder.getAdapterPosition());
      holder.titleView.setText(current.name);
      RequestOptions options = new RequestOptions();
      options.placeholder(placeholder);
      options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

      try {
         // The first two rows get a fixed icon size, the others a random one
         int choice = (new Random()).nextInt(2);
         // Same mapping as the favorites list: row 0 gets the large icon, row 1 the small one, and
         // other rows get a random one.
         if(position == 0) {
            choice = 1;
         } else if(position == 1) {
            choice = 0;
         }

         if(choice == 0) {
            target.setVisibility(View.VISIBLE);
            largeIcon.setVisibility(View.GONE);
         } else {
            target.setVisibility(View.GONE);
            largeIcon.setVisibility(View.VISIBLE);
            target = largeIcon;
         }

         // A file named imageName plus ".webp" in the app cache directory takes priority over the
         // repository and the network.
         String cachedName = bird.imageName + ".webp";
         if((new File(context.getCacheDir(), cachedName)).exists()) {
            String fileName = bird.imageName + ".webp";
            byte[] data = null;

            try {
               File file = new File(context.getCacheDir(), fileName);
               FileInputStream stream = new FileInputStream(file);
               // If opening or reading throws, the exception is dropped and decodeBitmap receives
               // null.
               data = new byte[stream.available()];
               stream.read(data);
               stream.close();
            } catch (Throwable ignored) {
            }

            Bitmap bitmap = AppUtils.decodeBitmap(data);
            // This cached path loads without the shimmer options.
            com.bumptech.glide.Glide.with(itemView.getContext()).load(bitmap).transform(new CenterCrop()).into(target);
         } else {
            BirdReference favorite = new BirdRepository(context, false).getFavoriteBirdByName(current.name);
            // With no favorite record the picture is fetched from the URL; with one, its stored
            // bytes are loaded instead.
            if(favorite == null) {
               RequestManager manager = com.bumptech.glide.Glide.with(itemView.getContext());
               manager.applyDefaultRequestOptions(options);
               manager.as(Drawable.class).load(imageUrl).transform(new CenterCrop()).into(target);
            } else {
               RequestManager manager = com.bumptech.glide.Glide.with(itemView.getContext());
               manager.applyDefaultRequestOptions(options);
               manager.load(favorite.image).transform(new CenterCrop()).into(target);
            }
         }

         target.setOnClickListener(new ImageClickListener(this, holder, target, 1));
         // Statistics appear only when AppConfig enables them and CurrentBirdHolder has
         // statistics. The star text also needs non-empty ratings, and a failure there is printed,
         // not recorded.
         if(AppConfig.statsEnabled) {
            ArrayList statistics = CurrentBirdHolder.statistics;
            if(statistics != null && !statistics.isEmpty()) {
               new DatabaseHelper(context);
               ArrayList ratings = CurrentBirdHolder.ratings;
               if(ratings != null && !ratings.isEmpty()) {
                  try {
                     String stars = BirdInfoHelper.starsFor(current.name);
                     holder.starsView.setText(stars);
                  } catch (Throwable e) {
                     e.printStackTrace();
                  }
               }

               holder.statsLayout.setVisibility(View.VISIBLE);

               try {
                  // A failure while building the view count is ignored, and the view keeps its
                  // previous text.
                  String views = BirdInfoHelper.viewsFor(current.name);
                  holder.viewsCountView.setText(views);
               } catch (Throwable ignored) {
               }
            }
         }

         ViewUtils.refreshView(itemView);
         // The flag is the mipmap resource named by the trimmed, lower-cased country code, so " BR
         // " looks up "br".
         if(flagView != null && bird.countryCode != null && !((Bird)birdList.get(holder.getAdapterPosition())).countryCode.trim().isEmpty()) {
            String countryCode = ((Bird)birdList.get(holder.getAdapterPosition())).countryCode;
            flagView.setImageResource(context.getResources().getIdentifier(countryCode.trim().toLowerCase(Locale.ROOT), "mipmap", context.getPackageName()));
         } else if (flagView != null) {
            // A recycled row keeps no earlier bird's flag.
            flagView.setImageDrawable(null);
         }
      } catch (Throwable e) {
         // Any failure in this bind is recorded, and the row keeps whatever had been set before
         // the failure.
         CrashReporter.getInstance().recordException(e);
      }
   }
}
