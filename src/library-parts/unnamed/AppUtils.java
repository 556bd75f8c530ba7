/*
 * Groups unrelated static helpers: bit-level parsers that move a BitReader through audio stream
 * headers and write results into StreamInfo or a new SyncFrameInfo, future helpers that build a
 * derived future and register it as a listener on the input, numeric helpers for zig-zag decoding
 * and hash capacity, and Android checks for app ops, package signatures, HDR displays and ad debug
 * logging. Subclasses must implement the abstract list and waiter callbacks. The parsers share
 * only the static SAMPLE_RATES table, and readStreamMuxConfig and parseProgramConfigHeader both
 * hand language tags to skipLanguageTag. sharedSessionRepository is mutable static state that
 * ensureSessionRepository fills lazily.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.provider.Settings;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galteno.cantosdepassarosdobrasil.R;
import com.galteno.cantosdepassarosdobrasil.ui.game.GameFragment;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class AppUtils implements AppEventListener {
    public abstract void onItemChanged(WaiterNode oldItem, WaiterNode newItem);

    /**
     * Set by the first ensureSessionRepository call whose lookup succeeds and reused after that;
     * it stays null if the lookup throws.
     */
    public static SessionRepository sharedSessionRepository;
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Per-frame sample counts, indexed by the 4-bit frame rate index read in parseAudioHeader. The
     * table has 14 entries, so indexes 14 and 15 give a sample count of zero.
     */
    public static final int[] SAMPLE_RATES;
    public static final Object LOCK;
    public static final int[] STATE_LIST_ANIMATOR_ATTRS;
    public static final SelectorAction SHARED_ACTION;
    public static final SelectorCallback SHARED_CALLBACK;

    static {
        SAMPLE_RATES = new int[]{2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048};
        LOCK = new Object();
        STATE_LIST_ANIMATOR_ATTRS = new int[]{android.R.attr.stateListAnimator};
        SHARED_ACTION = new SelectorAction(17);
        SHARED_CALLBACK = new SelectorCallback(26);
    }

    /**
     * Steps through the mux config using fixed field widths and discards most fields, keeping only
     * the group count. The reader must start exactly at the config. The loop runs once per
     * subframe, so a count of 0 goes straight to the trailing flag.
     */
    public static void readStreamMuxConfig(BitReader bitArray, StreamInfo info) throws StreamParseException {
        boolean allStreamsSameTimeFraming;

        bitArray.skipBits(2);
        allStreamsSameTimeFraming = bitArray.readBit();
        int numSubFrames = bitArray.readBits(8);

        for (int i = 0; i < numSubFrames; ++i) {
            bitArray.skipBits(2);
            boolean hasLoAss = bitArray.readBit();

            if (hasLoAss) {
                bitArray.skipBits(5);
            }

            // With shared time framing, each subframe has a fixed 24-bit block. Otherwise its
            // layout depends on the two flags read below.
            if (allStreamsSameTimeFraming) {
                bitArray.skipBits(24);
            } else {
                if (bitArray.readBit()) {
                    // The four extra bits appear only when the first flag is set and the second is
                    // clear. In either case a 6-bit value follows and is stored plus one, so raw 0
                    // gives a group count of 1 and raw 63 gives 64.
                    if (!bitArray.readBit()) {
                        bitArray.skipBits(4);
                    }
                    // A later subframe overwrites an earlier one, so the stored count comes from
                    // the last subframe whose flag was set.
                    info.groupCount = 1 + bitArray.readBits(6);
                }

                bitArray.skipBits(4);
            }
        }

        // Optional trailer: 3 skipped bits, then a flag that says whether a length-prefixed
        // language tag follows.
        if (bitArray.readBit()) {
            bitArray.skipBits(3);
            boolean hasLanguageTag = bitArray.readBit();

            if (hasLanguageTag) {
                skipLanguageTag(bitArray);
            }
        }

    }

    /**
     * The app bar animates to elevation 0 while liftable but not lifted, to min in any other
     * enabled state, and jumps to 0 at once otherwise. The liftable entry must come before the
     * plain enabled one, because the first entry whose states all match wins. The empty state set
     * catches everything else.
     */
    public static void applyElevationAnimator(final AppBarLayout appBarLayout, final float min) {
        int dur = appBarLayout.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);
        StateListAnimator sla = new StateListAnimator();
        sla.addState(new int[]{android.R.attr.state_enabled, R.attr.state_liftable, -R.attr.state_lifted},
                ObjectAnimator.ofFloat(appBarLayout, "elevation", 0).setDuration(dur));
        sla.addState(new int[]{android.R.attr.state_enabled},
                ObjectAnimator.ofFloat(appBarLayout, "elevation", min).setDuration(dur));
        sla.addState(new int[]{},
                ObjectAnimator.ofFloat(appBarLayout, "elevation", 0).setDuration(0));
        appBarLayout.setStateListAnimator(sla);
    }

    /**
     * Reads a 6-bit byte count and skips that many bytes. A count of 5 skips 40 bits. Counts below
     * 2 or above 42, which 6 bits can hold, throw before anything is skipped.
     */
    public static void skipLanguageTag(BitReader bitArray) throws StreamParseException {
        int languageTagBytes = bitArray.readBits(6);
        if (languageTagBytes < 2 || languageTagBytes > 42) {
            throw StreamParseException.malformed(String.format("Invalid language tag bytes number: %d. Must be between 2 and 42.", languageTagBytes));
        } else {
            bitArray.skipBits(languageTagBytes * 8);
        }
    }

    /**
     * The service is looked up on the context held by the PackageVerifier, not on the argument.
     * checkPackage throws SecurityException when packageName does not belong to uid, and that
     * becomes false. A missing service throws NullPointerException to the caller.
     */
    public static boolean checkPackageAppOps(int uid, Context context, String packageName) {

        PackageVerifier uidVerifier = PackageVerifierProvider.get(context);
        try {
            AppOpsManager appOpsManager = (AppOpsManager) uidVerifier.context.getSystemService("appops");
            if (appOpsManager == null) {
                throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
            }
            appOpsManager.checkPackage(uid, packageName);
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Shifts codes 0 to 4 up by one, so 0 becomes 1 and 4 becomes 5. Every other input, including
     * 5 and all negatives, maps to 0.
     */
    public static int remapCode(int code) {
        switch(code) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            default:
                return 0;
        }
    }

    public static OptionalValue optionalOf(Object value) {
        // Null maps to the shared ABSENT instance, so a new OptionalValue is created only for
        // non-null values.
        return value == null ? OptionalValue.ABSENT : new OptionalValue(value);
    }

    /**
     * Requests an update only when the DEBUG_LOGGING flag is on, the global development-settings
     * value is non-zero and AdDebugLogState is not already enabled. If reading the setting fails,
     * the error is logged and the method returns.
     */
    public static void updateAdDebugLogging(Context context) {
        boolean flagEnabled = (Boolean) AdFlags.DEBUG_LOGGING.get();
        int developmentSettings;
        if (flagEnabled) {
            try {
                ContentResolver resolver = context.getContentResolver();
                String settingName = "development_settings_enabled";
                // A missing setting reads as 0, which skips the update.
                developmentSettings = Settings.Global.getInt(resolver, settingName, 0);
            } catch (Exception e) {
                String message = "Fail to determine debug setting.";
                AdLog.error(message, e);
                return;
            }
        } else {
            developmentSettings = 0;
        }

        if (developmentSettings != 0) {
            // The lock guards only the read of enabled. The update request below runs after the
            // lock is released.
            synchronized(AdDebugLogState.LOCK) {
                if (AdDebugLogState.enabled) {
                    return;
                }
            }

            AdDebugClient client = new AdDebugClient(context);
            ObservableFuture update = client.requestUpdate();
            String logMessage = "Updating ad debug logging enablement.";
            AdLog.debug(logMessage);
            String taskName = "AdDebugLogUpdater.updateEnablement";
            // The update is not waited on. Its future goes to AdTasks.logFailure under this task
            // name.
            AdTasks.logFailure(update, taskName);
        }

    }

    /**
     * Only display 0 is checked. It must report isHdr and list HDR type 1 among its supported
     * types. A missing display service or display gives false.
     */
    public static boolean supportsHdr(Context context) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService("display");
        Display display = displayManager != null ? displayManager.getDisplay(0) : null;
        if (display != null && display.isHdr()) {
            for (int hdrType : display.getHdrCapabilities().getSupportedHdrTypes()) {
                if (hdrType == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Undoes zig-zag encoding. The unsigned shift recovers the magnitude, and XOR with 0 or -1
     * restores the sign: 0→0, 1→-1, 2→1, 3→-2.
     */
    public static int zigZagDecodeInt(int value) {
        int shifted = value >>> 1;
        int sign = -(value & 1);
        return shifted ^ sign;
    }

    /**
     * Same mapping on 64 bits. Because the shift is unsigned, -1L (all ones) decodes to
     * Long.MIN_VALUE.
     */
    public static long zigZagDecodeLong(long value) {
        long shifted = value >>> 1;
        long sign = -(value & 1L);
        return shifted ^ sign;
    }

    public static SettableResult immediateFailedFuture(Throwable throwable) {
        // Dereferencing the throwable makes null input fail with NullPointerException before a
        // future is built.
        throwable.getClass();
        SettableResult result = new SettableResult();
        result.setException(throwable);
        return result;
    }

    public static TaskFuture submitCallable(Callable callable, Executor executor) {
        // The TaskFuture is both the Runnable given to the executor and the handle returned, so
        // this returns before the callable runs unless the executor runs it inline.
        TaskFuture future = new TaskFuture(callable);
        executor.execute(future);
        return future;
    }

    public static TaskFuture submitAsyncCallable(AsyncTaskCallable callable, Executor executor) {
        // The future is created empty and its task attached afterwards, because AsyncTaskRunner is
        // constructed with the future it belongs to.
        TaskFuture future = new TaskFuture();
        future.task = new AsyncTaskRunner(future, callable);
        executor.execute(future);
        return future;
    }

    /**
     * The new future is registered as a listener on input, so it reacts only once input completes.
     * The executor is wrapped by ExecutorUtil.rejectionPropagating together with that future.
     */
    public static CatchingFuture catchingFuture(ObservableFuture input, Class exceptionType, ValueFunction fallback, Executor executor) {
        int marker = AbstractCatchingFuture.MARKER;
        CatchingFuture future = new CatchingFuture(input, exceptionType, fallback);
        input.addListener(future, ExecutorUtil.rejectionPropagating(executor, future));
        return future;
    }

    /**
     * Same wiring as catchingFuture, with an AsyncValueFunction fallback.
     */
    public static AsyncCatchingFuture catchingFutureAsync(ObservableFuture input, Class exceptionType, AsyncValueFunction fallback, Executor executor) {
        int marker = AbstractCatchingFuture.MARKER;
        AsyncCatchingFuture future = new AsyncCatchingFuture(input, exceptionType, fallback);
        input.addListener(future, ExecutorUtil.rejectionPropagating(executor, future));
        return future;
    }

    /**
     * A delegate that is already done is returned unchanged and no timer is scheduled. Otherwise
     * the same trigger is scheduled on the scheduler after time and unit and also added as a
     * direct listener on the delegate, so it runs both when the timer fires and when the delegate
     * completes.
     */
    public static ObservableFuture withTimeout(ObservableFuture delegate, long time, TimeUnit unit, ScheduledExecutorService scheduler) {
        if (delegate.isDone()) {
            return delegate;
        } else {
            TimeoutFuture timeoutFuture = new TimeoutFuture();
            timeoutFuture.delegate = delegate;
            TimeoutTrigger trigger = new TimeoutTrigger();
            trigger.future = timeoutFuture;
            ScheduledFuture timer = scheduler.schedule(trigger, time, unit);
            timeoutFuture.timer = timer;
            delegate.addListener(trigger, DirectExecutor.INSTANCE);
            return timeoutFuture;
        }
    }

    /**
     * Same listener wiring as catchingFuture, with an AsyncTransformFuture built around the
     * function.
     */
    public static AsyncTransformFuture transformAsync(ObservableFuture input, AsyncValueFunction function, Executor executor) {
        int marker = AbstractTransformFuture.MARKER;
        AsyncTransformFuture future = new AsyncTransformFuture(input, function);
        input.addListener(future, ExecutorUtil.rejectionPropagating(executor, future));
        return future;
    }

    /**
     * Same listener wiring as catchingFuture, with a TransformFuture built around the function.
     */
    public static TransformFuture transformFuture(ObservableFuture input, ValueFunction function, Executor executor) {
        int marker = AbstractTransformFuture.MARKER;
        TransformFuture future = new TransformFuture(input, function);
        input.addListener(future, ExecutorUtil.rejectionPropagating(executor, future));
        return future;
    }

    public static void addListener(final ObservableFuture future, final ResultCallback callback, Executor executor) {
        // The callback is wrapped together with its future in a CallbackRunnable, which runs on
        // executor when the future's listeners fire.
        future.addListener(new CallbackRunnable(future, 0, callback), executor);
    }

    /**
     * The future must already be complete. If not, Checks.illegalState gets a formatted message
     * and null is returned when that call does not throw. A done future does not wait inside
     * getUninterruptibly.
     */
    public static Object getDoneValue(Future future) throws ExecutionException {
        if (!future.isDone()) {
            Checks.illegalState(TextFormat.lenientFormat("Future was expected to be done: %s", future));
            return null;
        }
        return FutureUtil.getUninterruptibly(future);
    }

    /**
     * Turns execution failures into unchecked ones: an Error cause is wrapped in WrappedError and
     * any other cause in UncheckedFutureException.
     */
    public static Object getUnchecked(PendingResult futureVar) {
        try {
            return FutureUtil.getUninterruptibly(futureVar);
        } catch (ExecutionException e) {
            if (e.getCause() instanceof Error) {
                throw new WrappedError((Error) e.getCause());
            } else {
                throw new UncheckedFutureException(e.getCause());
            }
        }
    }

    /**
     * Sizes a hash table so expectedSize entries fit under a 0.75 load factor. Sizes 0 to 2 get
     * size+1, so 2→3. From 3 upward the size is divided by 0.75 and rounded up, so 3→4 and 10→14.
     * From 2^30 the result is capped at Integer.MAX_VALUE. Negative sizes go to checkNonNegative.
     */
    public static int computeHashCapacity(int expectedSize) {
        if (expectedSize < 3) {
            ArgChecks.checkNonNegative(expectedSize, "expectedSize");
            return expectedSize + 1;
        }
        if (expectedSize < 1073741824) {
            return (int) Math.ceil(expectedSize / 0.75);
        }
        return Integer.MAX_VALUE;
    }

    /**
     * A null handler yields null instead of a proxy. Proxy.newProxyInstance requires interfaceType
     * to be an interface. The proxy implements only that interface and uses AppUtils's class
     * loader.
     */
    public static Object newProxy(Class interfaceType, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        return interfaceType.cast(
                Proxy.newProxyInstance(
                        AppUtils.class.getClassLoader(),
                        new Class[]{interfaceType},
                        handler));
    }

    /**
     * Compares entry sets, so two Map implementations of different classes match when they hold
     * the same key-value pairs. The identity check is a shortcut, and a non-Map gives false.
     */
    public static boolean mapEntriesEqual(Object obj, Map<?, ?> map) {
        if (map == obj) {
            return true;
        }
        if (obj instanceof Map) {
            Map<?, ?> o = (Map<?, ?>) obj;
            return map.entrySet().equals(o.entrySet());
        }
        return false;
    }

    /**
     * Writes a fixed 7-byte header after reset(7): four constant bytes, then frameLength as 24-bit
     * big-endian. Higher bits are dropped, so 0x012345 gives the bytes 01 23 45.
     */
    public static void writeFrameHeader(int frameLength, ByteArrayBuffer output) {
        output.reset(7);
        byte[] outputData = output.data;

        outputData[0] = (byte) 0xAC;
        outputData[1] = 0x40;
        outputData[2] = (byte) 0xFF;
        outputData[3] = (byte) 0xFF;
        outputData[4] = (byte) ((frameLength >> 16) & 0xFF);
        outputData[5] = (byte) ((frameLength >> 8) & 0xFF);
        outputData[6] = (byte) (frameLength & 0xFF);

    }

    public abstract void onUncaughtError(WaiterNode item, Thread thread);

    public abstract boolean areItemsSame(FutureState oldList, Object oldItem, Object newItem);

    public abstract boolean areContentsSame(FutureState oldList, ListenerNode oldItem, ListenerNode newItem);

    public abstract boolean onRangeChanged(FutureState newList, WaiterNode lastNonNull, WaiterNode previous);

    /**
     * Links a new Completer and CompleterFuture to each other, then hands the completer to scope.
     * An Exception from attachCompleter fails the returned future instead of propagating.
     */
    public static CompleterFuture invokeWithResult(CompleterResolver scope) {
        Completer resolver = new Completer();
        resolver.cancellationFuture = new CancellationFuture();
        CompleterFuture resultFuture = new CompleterFuture(resolver);
        resolver.future = resultFuture;
        resolver.tag = CompleterResolver.class;
        try {
            scope.attachCompleter(resolver);
            // The tag is cleared only after attachCompleter returns normally; on failure it keeps
            // the CompleterResolver class.
            resolver.tag = "";
            return resultFuture;
        } catch (Exception e) {
            resultFuture.delegate.setException(e);
            return resultFuture;
        }
    }

    /**
     * Resolves the repository through the app's SessionsComponent on the first successful call,
     * then refreshes it whenever shouldRefresh is set. Any Exception along the way leaves the
     * cached reference as it was.
     */
    public static final void ensureSessionRepository() {
        try {
            // Lazy Initialization
            if (sharedSessionRepository == null) {
                CoreApp app = CoreApp.getInstance();
                app.checkNotDeleted();
                SessionRepository repository = (SessionRepository) ((SessionsComponentImpl) app.components.get(SessionsComponent.class)).repositoryProvider.get();
                // A null from the provider throws here, so null is never cached.
                repository.getClass();
                sharedSessionRepository = repository;
            }

            if (sharedSessionRepository.shouldRefresh) {
                sharedSessionRepository.refresh();
            }
        } catch (Exception e) {
            // failures are ignored
        }
    }

    /**
     * Gives true only when app ops confirms that uid owns the com.google.android.gms package, its
     * package info loads, and SignatureVerifier accepts its signature. A NameNotFoundException
     * gives false.
     */
    public static boolean isGoogleSignatureValid(Context context, int uid) {
        if (checkPackageAppOps(uid, context, "com.google.android.gms")) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;
            try {
                packageInfo = packageManager.getPackageInfo("com.google.android.gms", 64);
            } catch (PackageManager.NameNotFoundException e) {
                if (Log.isLoggable("UidVerifier", 3)) {
                    Log.d("UidVerifier", "Package manager can't find google play services package, defaulting to false");
                }

                return false;
            }

            SignatureVerifier verifier = SignatureVerifier.getInstance(context);
            if (packageInfo != null) {
                // A package that fails the first check is retried with the true flag. It is
                // accepted then only if DebugCertPolicy honors debug certificates on the
                // verifier's context, which the log calls test-keys.
                if (!SignatureVerifier.isSignedByGoogle(packageInfo, false)) {
                    if (!SignatureVerifier.isSignedByGoogle(packageInfo, true)) {
                        return false;
                    }
                    if (!DebugCertPolicy.honorsDebugCertificates((Context) verifier.context)) {
                        Log.w("GoogleSignatureVerifier", "Test-keys aren't accepted on this build.");
                        return false;
                    }
                }
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Parses a sync frame header into sample rate, total frame size in bytes and per-frame sample
     * count. The reader must start at the 16-bit sync word. A size field of 65535 means a 24-bit
     * size follows, which makes the header 7 bytes instead of 4.
     */
    public static SyncFrameInfo parseAudioHeader(BitReader bitArray) {
        int syncWord = bitArray.readBits(16);
        int frameSize = bitArray.readBits(16);
        int headerSize;
        int sampleCount;
        if (frameSize == 65535) {
            frameSize = bitArray.readBits(24);
            headerSize = 7;
        } else {
            headerSize = 4;
        }

        // Example: frameSize 1000 in the short form gives 1004, and sync word 44097 adds 2 for a
        // total of 1006.
        int totalSize = frameSize + headerSize;
        if (syncWord == 44097) {
            totalSize += 2;
        }

        int bitstreamVersion = bitArray.readBits(2);
        // Version 3 is followed by a chain of 2-bit groups, each ended by a continue bit. They are
        // read and discarded.
        if (bitstreamVersion == 3) {
            do {
                bitArray.readBits(2);
            } while (bitArray.readBit());
        }

        int sequenceCounter = bitArray.readBits(10);
        // The 3-bit field is read only when the flag before it is set, and 2 more bits are skipped
        // only when that field is non-zero.
        if (bitArray.readBit() && bitArray.readBits(3) > 0) {
            bitArray.skipBits(2);
        }

        boolean highRate = bitArray.readBit();
        int sampleRate;
        if (highRate) {
            sampleRate = 48000;
        } else {
            sampleRate = 44100;
        }

        int frameRateIndex = bitArray.readBits(4);
        int[] sampleCounts = SAMPLE_RATES;
        // At 44100 only index 13 has a count (2048). At 48000 any index below the table length is
        // used. Any other combination gives 0 samples.
        if (sampleRate == 44100 && frameRateIndex == 13) {
            sampleCount = sampleCounts[frameRateIndex];
        } else if (sampleRate == 48000 && frameRateIndex < sampleCounts.length) {
            sampleCount = sampleCounts[frameRateIndex];
            // At 48000 the sequence counter modulo 5 adds one sample on some frames. Index 3
            // (1601) becomes 1602 when the counter is 1, 3 or 4, which averages 1601.6 over five
            // frames. Index 8 (800) averages 800.8 and index 11 (400) averages 400.4.
            switch(sequenceCounter % 5) {
                case 1:
                case 3:
                    if (frameRateIndex == 3 || frameRateIndex == 8) {
                        ++sampleCount;
                    }
                    break;
                case 2:
                    if (frameRateIndex == 8 || frameRateIndex == 11) {
                        ++sampleCount;
                    }
                    break;
                case 4:
                    if (frameRateIndex == 3 || frameRateIndex == 8 || frameRateIndex == 11) {
                        ++sampleCount;
                    }
                    break;
                default:
                    break;
            }
        } else {
            sampleCount = 0;
        }

        return new SyncFrameInfo(sampleRate, totalSize, sampleCount, false);
    }

    /**
     * Steps through a presentation config and records its 5-bit level in info.presentationLevel.
     * It records only when the value is still -1, the details flag is set, the mode is 0 or 1 and
     * the level is at most 15, so levels 16 to 31 are never stored.
     */
    public static void parseProgramConfigHeader(BitReader bitArray, StreamInfo info) throws StreamParseException {
        int level = bitArray.readBits(5);
        bitArray.skipBits(2);
        boolean hasExtraBits = bitArray.readBit();
        if (hasExtraBits) {
            bitArray.skipBits(5);
        }

        // Levels 7 to 10 carry one extra bit.
        if (level >= 7 && level <= 10) {
            bitArray.skipBit();
        }

        boolean hasDetails = bitArray.readBit();
        if (hasDetails) {
            int mode = bitArray.readBits(3);
            if (info.presentationLevel == -1 && level >= 0 && level <= 15 && (mode == 0 || mode == 1)) {
                info.presentationLevel = level;
            }

            boolean hasLanguageTag = bitArray.readBit();
            if (hasLanguageTag) {
                skipLanguageTag(bitArray);
            }

        }
    }




}
