package unnamed;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galteno.cantosdepassarosdobrasil.R;
import com.galteno.cantosdepassarosdobrasil.ui.game.GameFragment;
import com.galteno.cantosdepassarosdobrasil.ui.online.PlayOnlineFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * What value holds depends on the constructor or tag used. Each method casts value to the type it
 * expects, so calling one on a holder built for another type throws ClassCastException.
 */
public final class TaggedHolder implements MenuPresenterCallback, InsetsListener, LoaderFactory, FetcherFactory, MenuHoverListener, ContentBuilder, AnalyticsEventListener, ChoiceListener, DismissListener, ActivityResultHandler, ModelFactory, ErrorListener, ValueProvider, DataEncoder, SegmentIndex {

    public static TaggedHolder instance;

    /**
     * access singleton instance
     */
    public static synchronized TaggedHolder getInstance() {
        if (instance == null) {
            instance = new TaggedHolder(0);
        }
        return instance;
    }

    /**
     * A null argument is reported and null is returned instead of throwing.
     */
    public static TaggedHolder ofInstance(Object instance) {
        if (instance != null) {
            return new TaggedHolder(20, instance);
        }
        ErrorLogger.reportNull("instance cannot be null");
        return null;
    }

    /**
     * Only tags 12, 1 and 23 get a fresh value here; every other tag leaves value null.
     */
    public TaggedHolder(int tag) {
        this.tag = tag;
        switch (tag) {
            case 12 -> this.value = new StateCell(States.INITIAL);
            case 1 -> this.value = new ConcurrentHashMap<Object, Object>();
            case 23 -> this.value = new ObjectPoolFactory(0, 500L);
        }
    }

    public static final ConfigValues emptyConfig = new ConfigValues(0, 0, 0, false, false);

    public static final Object LOCK = new Object();
    public static volatile TaggedHolder volatileInstance;

    /**
     * Double-checked locking. The field is volatile so a thread skipping the lock sees a fully
     * built tracker. Tag 1 gives it the ConcurrentHashMap that bindService and unbindService use.
     */
    public static TaggedHolder getConnectionTracker() {
        if (volatileInstance == null) {
            synchronized (LOCK) {
                if (volatileInstance == null) {
                    volatileInstance = new TaggedHolder(1);
                }
            }
        }
        TaggedHolder tracker = volatileInstance;
        ServerConfig.requireNonNull(tracker);
        return tracker;
    }

    /**
     * Tag 16 wraps the handler in the executor postResponse uses.
     */
    public TaggedHolder(Handler handler) {
        this.tag = 16;
        this.value = new HandlerExecutor(handler, 0);
    }

    public TaggedHolder(OfflineChecker offlineChecker) {
        this.tag = 18;
        // The map is copied before wrapping, so later changes to offlineChecker.values do not show
        // here.
        this.value = Collections.unmodifiableMap(new HashMap<>((HashMap) offlineChecker.values));
    }

    /**
     * Tag 9 holds the ContentInfo builder that setFlags, setExtras, setLinkUri and build cast
     * value to.
     */
    public TaggedHolder(ClipData clip, int sizeBytes) {
        this.tag = 9;
        this.value = ContentInfoApi31.newBuilder(clip, sizeBytes);
    }

    @Override
    public Object get() {
        return value;
    }

    @Override
    public void setFlags(int count) {
        ContentInfoApi31.setFlags((ContentInfo.Builder) value, count);
    }

    @Override
    public void setExtras(Bundle extras) {
        ContentInfoApi31.setExtras((ContentInfo.Builder) value, extras);
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        ContentInfoApi31.setLinkUri((ContentInfo.Builder) value, linkUri);
    }

    @Override
    public ContentPayload build() {
        return new ContentPayload(new ObjectWrapper(((ContentInfo.Builder) value).build()));
    }

    @Override
    public void onItemHoverEnter(MenuModel format, MenuItemModel trackSelections) {
        CascadingPopup decoder = (CascadingPopup) value;
        // Clears every pending hover callback first. An unknown menu therefore only cancels and
        // posts nothing.
        decoder.hoverHandler.removeCallbacksAndMessages(null);

        ArrayList listeners = decoder.showingMenus;
        int index = -1;
        for (int i = 0, n = listeners.size(); i < n; i++) {
            if (format == ((PopupMenuInfo) listeners.get(i)).menu) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return;
        }
        PopupMenuInfo listener = null;
        int nextIndex = index + 1;
        if (nextIndex < listeners.size()) {
            listener = (PopupMenuInfo) listeners.get(nextIndex);
        }
        // Posted with the hovered menu as token, 200 ms ahead, so onItemHoverExit can cancel it
        // with the same token. The next menu is null when the hovered one is the last shown.
        decoder.hoverHandler.postAtTime(new HoverSubMenuRunnable(this, listener, trackSelections, format, 0), format, SystemClock.uptimeMillis() + 200L);
    }

    @Override
    public boolean onOpenSubMenu(MenuModel format) {
        ActionMenuController mediaCodecVideoRenderer = (ActionMenuController) value;
        if (format == mediaCodecVideoRenderer.menu) {
            return false;
        }
        mediaCodecVideoRenderer.openSubMenuId = ((SubMenuModel) format).item.id;
        MenuPresenterCallback listener = mediaCodecVideoRenderer.callback;
        return listener != null && listener.onOpenSubMenu(format);
    }

    @Override
    public void onCloseMenu(MenuModel mediaFormat, boolean isInitial) {
        // A submenu closes its whole root menu before the callback hears about it.
        if (mediaFormat instanceof SubMenuModel) {
            ((SubMenuModel) mediaFormat).parentMenu.getRootMenu().close(false);
        }
        MenuPresenterCallback audioRendererEventListener = ((ActionMenuController) value).callback;
        if (audioRendererEventListener != null) {
            audioRendererEventListener.onCloseMenu(mediaFormat, isInitial);
        }
    }

    @Override
    public void onResult(Object result) {
        Map<String, Boolean> permissionMap = (Map<String, Boolean>) result;
        FragmentRegistry fragmentManager = (FragmentRegistry) this.value;
        String[] permissionsArray = permissionMap.keySet().toArray(new String[0]);
        ArrayList grantResultsList = new ArrayList(permissionMap.values());
        int[] grantResultsArray = new int[grantResultsList.size()];
        for (int i = 0; i < grantResultsList.size(); i++) {
            // Granted maps to 0 and denied to -1, the PackageManager grant codes. Keys and values
            // come from the same map in its iteration order.
            grantResultsArray[i] = (Boolean) grantResultsList.get(i) ? 0 : -1;
        }
        // Takes the oldest pending request. With none, this only warns and returns.
        PendingPermissionRequest pendingPermissionRequest = (PendingPermissionRequest) fragmentManager.launchedFragments.pollFirst();
        if (pendingPermissionRequest == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
            return;
        }
        String who = pendingPermissionRequest.who;
        if (fragmentManager.fragmentStore.findFragmentByWho(who) == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who);
        }
    }

    @Override
    public void onItemHoverExit(MenuModel message, MenuItem x) {
        CascadingPopup mediaCodecTypeHolder = (CascadingPopup) value;
        mediaCodecTypeHolder.hoverHandler.removeCallbacksAndMessages(message);
    }

    @Override
    public boolean isExplicit() {
        return true;
    }

    /**
     * Lock-free transition of the state cell, retried until compareAndSet succeeds, so an update
     * made by another thread between the read and the set is never overwritten blindly. Rules:
     * from a ResetState or States.INITIAL any new state is taken; from a ProgressState only one
     * with a higher level replaces it (level 2 over 1, not 1 over 2); a TerminalState is kept; any
     * other current state throws UnexpectedStateError.
     */
    public void updateState(LoadState flowResponse) {
        flowResponse.getClass();
        StateCell response = (StateCell) value;
        Object current;
        Object next;
        do {
            current = response.getValue();
            LoadState currentResponse = (LoadState) current;
            next = currentResponse;
            if (!(next instanceof ResetState) && !Equality.areEqual(next, States.INITIAL)) {
                if (!(next instanceof ProgressState)) {
                    if (!(next instanceof TerminalState)) {
                        throw new UnexpectedStateError(0, 0);
                    }
                } else if (flowResponse.level > currentResponse.level) {
                    next = flowResponse;
                }
            } else {
                next = flowResponse;
            }
            NullSymbol nullSymbol = Globals.NULL_SYMBOL;

            // A null read value or null next value is passed to compareAndSet as
            // Globals.NULL_SYMBOL instead of null.
            if (current == null) {
                current = nullSymbol;
            }
            if (next == null) {
                next = nullSymbol;
            }
        } while (!response.compareAndSet(current, next));
    }

    public LoadState getState() {
        return (LoadState) ((StateCell) value).getValue();
    }

    /**
     * Marks holders at adapter positions [startPosition, startPosition + itemCount) with flags 2
     * and 1024. The end is exclusive: start 3 and count 2 touch positions 3 and 4 only.
     */
    public void invalidateRange(int startPosition, int itemCount) {
        RecyclerView recyclerView = (RecyclerView) value;
        int childCount = recyclerView.w.getUnfilteredChildCount();
        int endPosition = itemCount + startPosition;
        for (int i = 0; i < childCount; i++) {
            View childView = recyclerView.w.getUnfilteredChildAt(i);
            ItemHolder viewHolder = RecyclerView.K(childView);
            if (viewHolder != null && !viewHolder.shouldIgnore()) {
                int adapterPosition = viewHolder.position;
                if (adapterPosition >= startPosition && adapterPosition < endPosition) {
                    viewHolder.addFlags(2);
                    viewHolder.addFlags(1024);
                    ((ItemLayoutParams) childView.getLayoutParams()).insetsDirty = true;
                }
            }
        }
        ViewRecycler successorConfiguration = recyclerView.t;
        ArrayList viewsList = successorConfiguration.cachedViews;

        // Walked from the end, so if recycling entry i removes it from the list, the indexes still
        // to visit stay valid.
        for (int i = viewsList.size() - 1; i >= 0; i--) {
            ItemHolder scrapView = (ItemHolder) viewsList.get(i);
            if (scrapView != null) {
                int scrapViewPosition = scrapView.position;
                if (scrapViewPosition >= startPosition && scrapViewPosition < endPosition) {
                    scrapView.addFlags(2);
                    successorConfiguration.recycleCachedViewAt(i);
                }
            }
        }
        recyclerView.A0 = true;
    }

    /**
     * Shifts every attached and cached holder at or after positionStart by itemCount. Example:
     * inserting 2 items at 5 moves a holder at 5 to 7 and leaves one at 4 unchanged.
     */
    public void offsetPositionsForInsert(int positionStart, int itemCount) {
        RecyclerView recyclerView = (RecyclerView) value;
        ChildViewHelper childHelper = recyclerView.w;
        int childCount = childHelper.getUnfilteredChildCount();
        for ( int i = 0 ; i < childCount ; i = i + 1 ) {
            ChildViewHelper helper = recyclerView.w;
            View child = helper.getUnfilteredChildAt(i);
            ItemHolder holder = RecyclerView.K(child);
            if (holder != null && !holder.shouldIgnore()) {
                int position = holder.position;
                if (position >= positionStart) {
                    holder.offsetPosition(itemCount, false);
                    recyclerView.w0.structureChanged = true;
                }
            }
        }
        ViewRecycler recycler = recyclerView.t;
        ArrayList cachedViews = recycler.cachedViews;
        int size = cachedViews.size();
        for ( int i = 0 ; i < size ; i = i + 1 ) {
            Object obj = cachedViews.get(i);
            ItemHolder cached = (ItemHolder) obj;
            if (cached != null) {
                int position = cached.position;
                if (position >= positionStart) {
                    cached.offsetPosition(itemCount, false);
                }
            }
        }
        recyclerView.requestLayout();
        recyclerView.z0 = true;
    }

    /**
     * The moved holder jumps by to - from and the ones in between shift one step toward the gap.
     * Example: from 2 to 5 gives 2→5 and 3,4,5→2,3,4; from 5 to 2 gives 5→2 and 2,3,4→3,4,5.
     */
    public void offsetPositionsForMove(int from, int to) {
        RecyclerView recyclerView = (RecyclerView) value;
        ChildViewHelper childHelper = recyclerView.w;
        int childCount = childHelper.getUnfilteredChildCount();
        int start;
        int end;
        int inBetweenOffset;
        if (from < to) {
            start = from;
            end = to;
            inBetweenOffset = -1;
        } else {
            start = to;
            end = from;
            inBetweenOffset = 1;
        }
        for ( int i = 0 ; i < childCount ; i = i + 1 ) {
            ChildViewHelper helper = recyclerView.w;
            View child = helper.getUnfilteredChildAt(i);
            ItemHolder holder = RecyclerView.K(child);
            if (holder != null) {
                int position = holder.position;
                if (position >= start && position <= end) {
                    if (position == from) {
                        holder.offsetPosition(to - from, false);
                    } else {
                        holder.offsetPosition(inBetweenOffset, false);
                    }
                    recyclerView.w0.structureChanged = true;
                }
            }
        }
        ViewRecycler recycler = recyclerView.t;
        ArrayList cachedViews = recycler.cachedViews;
        int size = cachedViews.size();
        for ( int i = 0 ; i < size ; i = i + 1 ) {
            Object obj = cachedViews.get(i);
            ItemHolder cached = (ItemHolder) obj;
            if (cached != null) {
                int position = cached.position;
                if (position >= start && position <= end) {
                    if (position == from) {
                        cached.offsetPosition(to - from, false);
                    } else {
                        cached.offsetPosition(inBetweenOffset, false);
                    }
                }
            }
        }
        recyclerView.requestLayout();
        recyclerView.z0 = true;
    }

    /**
     * Invalid holders and holders at other positions are skipped. A matching holder whose view is
     * not in hiddenViews is returned at once.
     */
    public ItemHolder findHolderForPosition(int position) {
        RecyclerView recyclerView = (RecyclerView) value;
        ChildViewHelper childHelper = recyclerView.w;
        int childCount = childHelper.getUnfilteredChildCount();
        ItemHolder hiddenHolder = null;
        for ( int i = 0 ; i < childCount ; i = i + 1 ) {
            ChildViewHelper helper = recyclerView.w;
            View child = helper.getUnfilteredChildAt(i);
            ItemHolder holder = RecyclerView.K(child);
            if (holder != null) {
                if (holder.isInvalid() || holder.position != position) {
                } else {
                    ChildViewHelper hiddenHelper = recyclerView.w;
                    View view = holder.itemView;
                     if (!((ArrayList) hiddenHelper.hiddenViews).contains(view)) {
                         return holder;
                     } else {
                         hiddenHolder = holder;
                     }
                }
            }

        }
        if (hiddenHolder != null) {
            ChildViewHelper hiddenHelper = recyclerView.w;
            View view = hiddenHolder.itemView;
             if (!((ArrayList) hiddenHelper.hiddenViews).contains(view)) {
                 return hiddenHolder;
             }
        }
        return null;
    }

    public void postResponse(NetworkRequest request, NetworkResponse response, PostDeliveryAction action) {
        synchronized (request.lock) {
            // responseDelivered is set under the request's lock before the delivery is queued on
            // the handler executor.
            request.responseDelivered = true;
        }
        request.addMarker("post-response");
        ((HandlerExecutor) value).execute(new ResponseDeliveryRunnable(request, response, action, 1));
    }

    @Override
    public Fetcher createFetcher(AssetManager assetManager, String str) {
        return new AssetPathFetcher(assetManager, str, 0);
    }

    @Override
    public ResourceModelLoader createLoader(LoaderRegistry registry) {
        return new DatabaseDataSource((AssetManager) value, 0, this);
    }

    @Override
    public boolean encode(Object data, File file, EncodeOptions options) {
        InputStream inputStream = (InputStream) data;
        BytePool pool = (BytePool) value;

        // A 64 KiB buffer is taken from the pool and returned in finally on every path. Any
        // IOException yields false, logged only when debug logging is on.
        byte [] bArr = (byte [])pool.get(65536, byte [].class);
        OutputStream outputStream2 = null;
        boolean success = false;
        try {
            outputStream2 = new FileOutputStream(file);
            while ( true ) {

                int read = inputStream.read(bArr);
                if (read == -1) {
                    break;
                } else {
                    outputStream2.write(bArr, 0, read);
                }
            }
            outputStream2.close();
            success = true;
        } catch ( IOException e ) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (outputStream2 != null) {
                try {
                    // Also runs after the successful close above; a second close error is ignored.
                    outputStream2.close();
                } catch (IOException e) {
                    // already closed or unusable
                }
            }

            pool.put(bArr);
        }
        return success;
    }

    @Override
    public void onEvent(Bundle params) {
        AnalyticsLoggerImpl eventBuilder = (AnalyticsLoggerImpl) (AnalyticsLogger) value;

        String origin = "clx";
        String name = "_ae";
        // Logs the fixed event "_ae" from origin "clx" unless that origin or event is blocked, or
        // the bundle holds any blocked key. The scan stops at the first blocked key.
        if (!EventFilters.blockedOrigins.contains(origin) && !EventFilters.blockedEvents.contains(name)) {
            ParamList flags = EventFilters.blockedParams;
            int size = flags.size;
            boolean containsFlag = false;
            for (int i = 0; i < size && !containsFlag; i++) {
                containsFlag = params.containsKey((String) flags.get(i));
            }

            if (!containsFlag) {
                // Written into the caller's bundle before it is queued.
                params.putLong("_r", 1L);
                MeasurementClient metricsUpdateFuture = (MeasurementClient) eventBuilder.sdk.client;
                metricsUpdateFuture.enqueue(new LogEventTask(metricsUpdateFuture, origin, name, params, true));
            }
        }

    }

    /**
     * The first initializer whose class matches is used. No match, or a factory returning null,
     * throws IllegalArgumentException.
     */
    @Override
    public ScopedModel create(Class cls, CreationParams extras) {
        KotlinClassRef classRef = ClassRefs.classOf(cls);
        ModelInitializer[] initializers = (ModelInitializer[]) value;
        ModelInitializer[] copy = Arrays.copyOf(initializers, initializers.length);
        ModelInitializer match = null;
        for (ModelInitializer initializer : copy) {
            if (initializer.modelClass.equals(classRef)) {
                match = initializer;
                break;
            }
        }
        ScopedModel model = match != null ? (ScopedModel) match.factory.invoke(extras) : null;
        if (model != null) {
            return model;
        }
        String message = "No initializer set for given class " + KotlinNames.canonicalName(classRef);
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * Single-segment index: one segment numbered 0, starting at time 0, always resolving to the
     * URI held in value.
     */
    @Override
    public long getSegmentNum(long j, long j2) {
        return 0L;
    }

    @Override
    public long getFirstSegmentNum() {
        return 0L;
    }

    @Override
    public long getTimeUs(long j) {
        return 0L;
    }

    @Override
    public SegmentUri getSegmentUri(long j) {
        return (SegmentUri) value;
    }

    @Override
    public long getFirstAvailableSegmentNum(long j, long j2) {
        return 0L;
    }

    @Override
    public long getSegmentCount(long j) {
        return 1L;
    }

    @Override
    public long getDurationUs(long j, long j2) {
        // The duration is the second argument as passed, whatever the segment number.
        return j2;
    }

    @Override
    public long getAvailableSegmentCount(long j, long j2) {
        return 1L;
    }

    @Override
    public long getNextSegmentAvailableTimeUs(long j, long j3) {
        // Returns Long.MIN_VALUE + 1, not a real time.
        return -9223372036854775807L;
    }

    /**
     * Commands 1, 2, 4 and 8 map to add, remove, update and move. Any other value is ignored.
     */
    public void dispatchUpdate(AdapterUpdate holder) {
        RecyclerView recyclerView = (RecyclerView) value;
        switch (holder.cmd) {
            case 1:
                recyclerView.D.onItemsAdded(holder.positionStart, holder.itemCount);
                break;
            case 2:
                recyclerView.D.onItemsRemoved(holder.positionStart, holder.itemCount);
                break;
            case 4:
                recyclerView.D.onItemsUpdated(holder.positionStart, holder.itemCount);
                break;
            case 8:
                recyclerView.D.onItemsMoved(holder.positionStart, holder.itemCount);
                break;
        }
    }

    /**
     * An IOException is dropped, and whatever was written so far is returned.
     */
    public String toJson(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            JsonConfig config = (JsonConfig) value;
            JsonTreeWriter jsonWriter = new JsonTreeWriter(stringWriter,
                    config.adapters, config.serializeNulls, config.htmlSafe, config.indent);
            jsonWriter.write(obj);
            jsonWriter.finish();
            jsonWriter.out.flush();
        } catch (IOException e) {
            // Ignore e
        }
        return stringWriter.toString();
    }

    /**
     * Walks descriptors of the form tag byte, length byte, body. After each one the position is
     * set to its declared end, so bytes left unread in a body are skipped. Only tag 134 is parsed.
     * Each match starts a new list, so the last such descriptor wins; with none, the list already
     * held in value is returned.
     */
    public List parseCaptionFormats(StreamInfo streamInfo) {
        int accessibilityChannel;
        String mimeType;
        List initializationData;
        List list = (List) value;
        ByteReader reader = new ByteReader(streamInfo.descriptorBytes);
        while (reader.bytesLeft() > 0) {
            int descriptorTag = reader.readUnsignedByte();
            int descriptorLength = reader.readUnsignedByte();
            int nextPosition = reader.position + descriptorLength;
            // caption service descriptor
            if (descriptorTag == 134) {
                list = new ArrayList();
                // Only the low 5 bits count services: a byte of 0xE2 gives 2 services.
                int serviceCount = reader.readUnsignedByte() & 31;
                // Each service uses 6 bytes: a 3-byte language, a type byte, a flag byte and one
                // skipped byte.
                for (int service = 0; service < serviceCount; service++) {
                    String language = reader.readString(3, StandardCharsets.UTF_8);
                    int captionTypeByte = reader.readUnsignedByte();
                    int easyReader = 0;
                    // The top bit of the type byte selects CEA-708 with the channel in the low 6
                    // bits; otherwise CEA-608 on channel 1. Example: 0x85 gives 708 on channel 5.
                    boolean isDigital = (captionTypeByte & 0x80) != 0;
                    if (isDigital) {
                        accessibilityChannel = captionTypeByte & 63;
                        mimeType = "application/cea-708";
                    } else {
                        mimeType = "application/cea-608";
                        accessibilityChannel = 1;
                    }
                    byte flags = (byte) reader.readUnsignedByte();
                    reader.skipBytes(1);
                    if (isDigital) {
                        // Bit 64 of the flag byte becomes the one-byte initialization data, 1 or
                        // 0, and is read only for 708 services.
                        if ((flags & 64) != 0) {
                            easyReader = 1;
                        }
                        byte[] header = CodecData.HEADER_BYTES;
                        initializationData = Collections.singletonList(easyReader != 0 ? new byte[]{1} : new byte[]{0});
                    } else {
                        initializationData = null;
                    }
                    FormatBuilder builder = new FormatBuilder();
                    builder.sampleMimeType = MimeTypeUtil.normalize(mimeType);
                    builder.language = language;
                    builder.accessibilityChannel = accessibilityChannel;
                    builder.initializationData = initializationData;
                    list.add(new TrackFormat(builder));
                }
            }
            reader.setPosition(nextPosition);
        }
        return list;
    }

    /**
     * For a tracked connection the stored value is what gets unbound. The map entry is removed in
     * finally, so it goes even when unbind fails.
     */
    public void unbindService(Context context, ServiceConnection connection) {
        ConcurrentHashMap connections = (ConcurrentHashMap) value;
        if (!(connection instanceof UntrackedConnection) && connections.containsKey(connection)) {
            try {
                ServiceConnection tracked = (ServiceConnection) connections.get(connection);
                try {
                    context.unbindService(tracked);
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
                    // the service is no longer bound
                }
            } finally {
                connections.remove(connection);
            }
            return;
        }
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
            // the service is no longer bound
        }
    }

    /**
     * Refuses to bind, returning false, when the component's package carries the stopped flag. A
     * package that cannot be found is still bound, as is an intent with no component.
     */
    public boolean bindService(Context context, String caller, Intent intent, ServiceConnection connection, int flags, Executor executor) {
        ConcurrentHashMap connections = (ConcurrentHashMap) value;
        ComponentName component = intent.getComponent();
        checkStopped: {
            if (component != null) {
                String packageName = component.getPackageName();
                "com.google.android.gms".equals(packageName);
                try {
                    // 0x200000: the target package is in the stopped state
                    if ((PackageManagerWrapper.of(context).getApplicationInfo(0, packageName).flags & 0x200000) == 0) {
                        break checkStopped;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    break checkStopped;
                }
                Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                return false;
            }
        }
        boolean bound;
        if (!(connection instanceof UntrackedConnection)) {
            // putIfAbsent keeps the first mapping. A different connection already stored under an
            // equal key only logs a warning, and binding still goes ahead.
            ServiceConnection previous = (ServiceConnection) connections.putIfAbsent(connection, connection);
            if (previous != null && connection != previous) {
                Log.w("ConnectionTracker",
                        String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", connection, caller,
                        intent.getAction()));
            }
            if (executor == null) {
                executor = null;
            }
            try {
                // The executor overload of bindService exists from API 29. Below that, or with no
                // executor, the plain overload is used.
                if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                    bound = context.bindService(intent, flags, executor, connection);
                } else {
                    bound = context.bindService(intent, connection, flags);
                }
            } catch (Throwable e) {
                // Two-argument remove drops the entry only while it still maps to this connection,
                // so a mapping that existed before this call is kept. On a throw the error is
                // rethrown after cleanup.
                connections.remove(connection, connection);
                throw e;
            }
            if (!bound) {
                connections.remove(connection, connection);
                return false;
            }
        } else {
            if (executor == null) {
                executor = null;
            }
            bound = Build.VERSION.SDK_INT >= 29 && executor != null
                    ? context.bindService(intent, flags, executor, connection) : context.bindService(intent, connection, flags);
        }
        return bound;
    }

    /**
     * Tag 3 fits the action mode view and the status guard to the system window insets. Every
     * other tag only records the bottom, left and right insets and returns the insets unchanged.
     */
    @Override
    public InsetsCompat onApplyInsets(View view, InsetsCompat insets) {
        InsetsCompat result = insets;
        switch (tag) {
            case 3:
                {
                    int systemTop = insets.getSystemWindowInsetTop();
                    ActivityDelegate delegate = (ActivityDelegate) value;
                    Context context = delegate.context;
                    int newTop = insets.getSystemWindowInsetTop();
                    View actionModeView = delegate.actionModeView;
                    boolean showStatusGuard;
                    if (actionModeView != null && actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) delegate.actionModeView.getLayoutParams();
                        boolean changed = false;
                        if (delegate.actionModeView.isShown()) {
                            // The two rects are allocated once and reused on every insets pass.
                            if (delegate.tempRect1 == null) {
                                delegate.tempRect1 = new Rect();
                                delegate.tempRect2 = new Rect();
                            }
                            Rect insetsRect = delegate.tempRect1;
                            Rect localInsets = delegate.tempRect2;
                            insetsRect.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                            ViewGroup subDecor = delegate.subDecor;
                            if (Build.VERSION.SDK_INT >= 29) {
                                boolean lookedUp = ViewReflection.lookedUp;
                                ViewApi29.computeFitSystemWindows(subDecor, insetsRect, localInsets);
                            } else {
                                // older releases only expose this through reflection
                                if (!ViewReflection.lookedUp) {
                                    // Set before the lookup, so a failed lookup is not retried and
                                    // the method stays null.
                                    ViewReflection.lookedUp = true;
                                    try {
                                        if (!(ViewReflection.computeFitSystemWindowsMethod = View.class
                                                .getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class))
                                                .isAccessible()) {
                                            ViewReflection.computeFitSystemWindowsMethod.setAccessible(true);
                                        }
                                    } catch (NoSuchMethodException e) {
                                        Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
                                    }
                                }
                                Method method = ViewReflection.computeFitSystemWindowsMethod;
                                if (method != null) {
                                    try {
                                        method.invoke(subDecor, insetsRect, localInsets);
                                    } catch (Exception e) {
                                        Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                                    }
                                }
                            }
                            int top = insetsRect.top;
                            int left = insetsRect.left;
                            int right = insetsRect.right;
                            ViewGroup decor = delegate.subDecor;
                            WeakHashMap viewCache = ViewSupport.viewCache;
                            InsetsCompat rootInsets = ViewApi23.getRootWindowInsets(decor);
                            int rootLeft;
                            if (rootInsets == null) {
                                // With no root insets the guard gets no side margins.
                                rootLeft = 0;
                            } else {
                                rootLeft = rootInsets.getSystemWindowInsetLeft();
                            }
                            int rootRight;
                            if (rootInsets == null) {
                                rootRight = 0;
                            } else {
                                rootRight = rootInsets.getSystemWindowInsetRight();
                            }
                            // Margins are written only when they differ, and setLayoutParams runs
                            // only if something changed, so an unchanged pass requests no layout.
                            if (layoutParams.topMargin != top || layoutParams.leftMargin != left
                                    || layoutParams.rightMargin != right) {
                                layoutParams.topMargin = top;
                                layoutParams.leftMargin = left;
                                layoutParams.rightMargin = right;
                                changed = true;
                            }
                            // The guard is created GONE, full width (-1), as tall as the top
                            // margin, with gravity 51 (top and left), and is inset by the root
                            // window's left and right insets.
                            if (top > 0 && delegate.statusGuard == null) {
                                View statusGuard = delegate.statusGuard = new View(context);
                                statusGuard.setVisibility(8);
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1,
                                        layoutParams.topMargin, 51);
                                params.leftMargin = rootLeft;
                                params.rightMargin = rootRight;
                                delegate.subDecor.addView(delegate.statusGuard, -1, params);
                            } else {
                                View statusGuard = delegate.statusGuard;
                                if (statusGuard != null) {
                                    ViewGroup.MarginLayoutParams guardParams = (ViewGroup.MarginLayoutParams) statusGuard.getLayoutParams();
                                    int height = guardParams.height;
                                    int topMargin = layoutParams.topMargin;
                                    if (height != topMargin || guardParams.leftMargin != rootLeft
                                            || guardParams.rightMargin != rootRight) {
                                        guardParams.height = topMargin;
                                        guardParams.leftMargin = rootLeft;
                                        guardParams.rightMargin = rootRight;
                                        delegate.statusGuard.setLayoutParams(guardParams);
                                    }
                                }
                            }
                            View statusGuard = delegate.statusGuard;
                            showStatusGuard = statusGuard != null;
                            if (showStatusGuard && statusGuard.getVisibility() != 0) {
                                View guard = delegate.statusGuard;
                                // With bit 0x2000 set in the window's system UI visibility the
                                // light guard color is used, otherwise the default one.
                                guard.setBackgroundColor((guard.getWindowSystemUiVisibility() & 0x2000) != 0
                                        ? ColorCompat.getColor(context, R.color.abc_decor_view_status_guard_light)
                                        : ColorCompat.getColor(context, R.color.abc_decor_view_status_guard));
                            }
                            // When the action mode does not overlay content and a guard exists,
                            // the top inset is consumed so the content is not pushed down twice.
                            if (!delegate.overlayActionMode && showStatusGuard) {
                                newTop = 0;
                            }
                        } else {
                            if (layoutParams.topMargin != 0) {
                                layoutParams.topMargin = 0;
                                changed = true;
                            }
                            showStatusGuard = false;
                        }
                        if (changed) {
                            delegate.actionModeView.setLayoutParams(layoutParams);
                        }
                    } else {
                        showStatusGuard = false;
                    }
                    View statusGuard = delegate.statusGuard;
                    if (statusGuard != null) {
                        statusGuard.setVisibility(showStatusGuard ? 0 : 8);
                    }
                    // New insets are built only when the top changed, using the builder that
                    // matches the running API level.
                    if (systemTop != newTop) {
                        int left = insets.getSystemWindowInsetLeft();
                        int right = insets.getSystemWindowInsetRight();
                        int bottom = insets.getSystemWindowInsetBottom();
                        int sdk = Build.VERSION.SDK_INT;
                        InsetsBuilder builder;
                        if (sdk >= 30) {
                            builder = new InsetsBuilder30(insets);
                        } else if (sdk >= 29) {
                            builder = new InsetsBuilder29(insets);
                        } else {
                            builder = new InsetsBuilder20(insets);
                        }
                        builder.setSystemWindowInsets(InsetValues.of(left, newTop, right, bottom));
                        result = builder.build();
                    }
                    WeakHashMap viewCache = ViewSupport.viewCache;
                    WindowInsets platformInsets = result.toWindowInsets();
                    if (platformInsets != null) {
                        WindowInsets applied = ViewApi20.onApplyWindowInsets(view, platformInsets);
                        // The insets are converted back only when the view's own handler changed
                        // them. Otherwise the same object is returned.
                        if (!applied.equals(platformInsets)) {
                            result = InsetsCompat.toCompat(view, applied);
                        }
                    }
                    return result;
                }
            default:
                {
                    InsetsHolder holder = (InsetsHolder) value;
                    // The top inset is not recorded.
                    holder.bottomInset = insets.getSystemWindowInsetBottom();
                    holder.leftInset = insets.getSystemWindowInsetLeft();
                    holder.rightInset = insets.getSystemWindowInsetRight();
                    holder.applyInsets();
                    return insets;
                }
        }
    }

    @Override
    public void onErrorResponse(RequestError error) {
        // Tag 15 only logs the failed image. Every other tag expects value to wrap a GameFragment
        // and runs the fragment action.
        switch (tag) {
            case 15 -> ErrorReporter.log("Erro baixando imagem do pássaro: " + (BirdImageItem) value, error);
            default -> {
                ObjectWrapper s = (ObjectWrapper) value;
                new GameFragmentAction((GameFragment) s.value).run();
            }
        }

    }

    @Override
    public void onChoice(AppDialog alertDialog, int selectedIndex) {
        // Choices 0, 1 and 2 map to 1, 2 and 4. Any other index leaves the previous option in
        // place.
        switch (selectedIndex) {
            case 0:
                Globals.downloadOption = 1;
                break;
            case 1:
                Globals.downloadOption = 2;
                break;
            case 2:
                Globals.downloadOption = 4;
                break;
        }
        StringBuilder builder = new StringBuilder().append(ServerConfig.baseUrl).append("/cantospassaros/cantos/baixar_v4/mp3/");
        BirdSongDetailViews vars = (BirdSongDetailViews) value;
        // URL is baseUrl + "/cantospassaros/cantos/baixar_v4/mp3/" + fileName + ".ogg".
        String urlArquivo = StringUtil.appendAndBuild(builder, ((Bird) vars.bird).fileName, ".ogg");
        DownloadTask download = new DownloadTask(1);
        Bird bird = (Bird) vars.bird;
        PlayOnlineFragment playOnlineFragment = (PlayOnlineFragment) vars.fragment;
        download.fragment = playOnlineFragment;
        download.activity = playOnlineFragment.g();
        HostActivity hostActivity = download.hostActivity = playOnlineFragment.g();
        download.url = urlArquivo;
        download.bird = bird;
        download.progressView = playOnlineFragment.views.progressView;
        // The UI runnable is posted before the download starts, and the dialog is dismissed only
        // after start returns.
        hostActivity.runOnUiThread(new DownloadRunnable(download, 0));
        download.start(download.hostActivity, urlArquivo);
        alertDialog.dismiss();
    }

    @Override
    public void onDismiss(AppDialog dialog) {
        dialog.dismiss();
    }

}
