/*
 * Routes calls from many unrelated interfaces onto one target field, which each method casts to
 * the type it needs. kind records which constructor ran, and get() is the only method that
 * branches on it. The int constructor sets target to an empty ArrayDeque pool for 6, a plain
 * object for 10, an 8-byte ByteBuffer for 29, and a CompositeInfoFactory otherwise. A method whose
 * cast does not match the current target throws ClassCastException, so each instance can serve
 * only the interfaces that fit how it was built.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.firebase.analytics.FirebaseAnalytics
import com.galteno.cantosdepassarosdobrasil.R
import com.galteno.cantosdepassarosdobrasil.service.NotificationJobScheduler

import java.io.IOException
import java.net.URLDecoder
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.ArrayDeque
import java.util.HashMap
import java.util.Objects
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONObject

open class ComponentHolder : DigestKeyWriter, BytesListener, InsetsHandler, MenuCallbacks, ErrorThrower,
    ActivityResultHandler, ViewCommand, InstanceProvider, BoundsCallback, ValueFactory, LoaderFactory, FlowSource,
    UpdateListener, AudioSinkListener, OptionListener {

    constructor(i: Int) {
        kind = i
        when (i) {
            6 -> {
                val hex: CharArray = TextUtil.HEX_CHARS
                target = ArrayDeque<Any?>(0)
            }
            10 -> target = Any()
            29 -> target = ByteBuffer.allocate(8)
            else -> {
                val registry = ProtoRegistry.DEFAULT
                // The descriptor factory is loaded by reflection. Any failure, including a missing
                // class, falls back to the shared fallbackFactory.
                val descriptorFactory: InfoFactory? = try {
                    Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory")
                        .getDeclaredMethod("getInstance").invoke(null) as InfoFactory?
                } catch (e: Exception) {
                    fallbackFactory
                }
                val factories = arrayOf<InfoFactory?>(SimpleInfoFactory.INSTANCE, descriptorFactory)
                val composite = CompositeInfoFactory()
                composite.factories = factories
                val charset: Charset = ProtoInternal.UTF_8
                target = composite
            }
        }
    }

    constructor(i: Int, z: Boolean) {
        kind = i
    }

    constructor(z: Boolean) {
        kind = 4
        target = AtomicBoolean(z)
    }

    constructor(s: UUID, i: Int, bs: ByteArray, uuids: Array<UUID>) {
        kind = 20
        target = s
    }

    /**
     * Requires target to be Resources. Asset loading goes through the registry's
     * Uri-to-AssetFileDescriptor loader.
     */
    override fun build(registry: LoaderRegistry): ItemLoader {
        return ResourceAssetLoader(
            target as Resources?,
            registry.buildLoader(Uri::class.java, AssetFileDescriptor::class.java)
        )
    }

    override fun maybeThrowError() {
        // Target is a LoadingSource. The loader gets the first chance to throw, and only then is a
        // stored fatal IOException rethrown.
        val source = target as LoadingSource
        source.loader.maybeThrowError()
        val error: IOException? = source.fatalError
        if (error != null) {
            throw error
        }
    }

    override fun onCloseMenu(menu: MenuModel, z: Boolean) {
        (target as CompatDelegate).checkCloseActionMenu(menu)
    }

    /**
     * Feeds the key bytes, then the Long as 8 big-endian bytes through the shared buffer, so 1L
     * adds seven zero bytes and a 1. The lock stops concurrent callers from interleaving the
     * position reset and putLong on that single buffer.
     */
    override fun update(bytes: ByteArray, value: Any?, digest: MessageDigest) {
        val l = value as Long
        digest.update(bytes)
        synchronized(target as ByteBuffer) {
            ((target as ByteBuffer) as Buffer).position(0)
            digest.update((target as ByteBuffer).putLong(l).array())
        }
    }

    /**
     * Results are matched first-in first-out: the oldest launched request is polled, and its who
     * key locates the fragment. If nothing is queued or no fragment matches, a warning is logged
     * and the result is dropped.
     */
    override fun onActivityResult(result: Any?) {
        val activityResult = result as ResultData
        val manager = target as FragmentHost
        val info = manager.launchedFragments.pollFirst() as LaunchedInfo?
        if (info == null) {
            Log.w("FragmentManager", "No IntentSenders were started for $this")
            return
        }
        val who = info.who
        val requestCode = info.requestCode
        val fragment = manager.fragmentStore.findFragmentByWho(who)
        if (fragment == null) {
            Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment $who")
            return
        }
        fragment.onActivityResult(requestCode, activityResult.resultCode, activityResult.data)
    }

    /**
     * When the behavior allows dismissal, the view is moved a full width out, made transparent,
     * and the listener is told. Direction 0 with layout direction 1, or direction 1 without it,
     * moves the view left; any other combination moves it right.
     */
    override fun perform(view: View): Boolean {
        val behavior = target as SwipeDismissBehavior<*>
        val canDismiss = behavior.canSwipeDismissView(view)
        var rtl = 0
        if (canDismiss) {
            val viewMap: WeakHashMap<*, *> = ViewCompatState.viewMap
            if (view.layoutDirection == 1) {
                rtl = 1
            }
            val direction = behavior.swipeDirection
            view.offsetLeftAndRight(
                if (direction == 0 && rtl != 0 || direction == 1 && rtl == 0) -view.width else view.width
            )
            view.alpha = 0.0f
            val listener = behavior.listener
            listener?.onDismiss(view)
            return true
        }
        return false
    }

    override fun onUpdate(event: UpdateEvent) {
        (target as UpdateTarget).onUpdate(event)
    }

    /**
     * Kinds 8 and 16 build context-backed objects from target. Every other kind reads a
     * StoreConfig from target as a ValueProvider and wraps it.
     */
    override fun get(): Any? = when (kind) {
        8 -> {
            val context = (target as SharedHandler).payload as Context?
            val clock = ClockVariant(27)
            val timer = TimerVariant(21)
            ContextBundle(context, clock, timer, 9)
        }
        16 -> {
            val context = (target as ContextHolder).value as Context?
            ContextResource(context)
        }
        else -> {
            val config = (target as ValueProvider).get() as StoreConfig?
            ConfigWrapper(config)
        }
    }

    /**
     * Takes decoration inset and left margin off view.left, so left 100 with inset 8 and margin 4
     * gives 88.
     */
    override fun getChildStart(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
        return view.left - (view.layoutParams as ItemLayoutParams).decorInsets.left - layoutParams.leftMargin
    }

    override fun getParentStart(): Int = (target as ItemLayoutManager).getPaddingLeft()

    override fun produce(): Any {
        val bundle = target as DependencyBundle
        return AssembledComponent(
            bundle.firstSource as Source?,
            bundle.secondSource as Source?,
            bundle.thirdSource as Source?,
            bundle.fourthSource as Source?,
            bundle.firstHandler as TaskHandler?,
            bundle.secondHandler as TaskHandler?,
            bundle.extra as Extension?
        )
    }

    /**
     * The manager's width minus its right padding, so 400 with padding 16 gives 384.
     */
    override fun getParentEnd(): Int {
        val manager = target as ItemLayoutManager
        return manager.layoutWidth - manager.getPaddingRight()
    }

    override fun getChildAt(i: Int): View? = (target as ItemLayoutManager).getChildAt(i)

    /**
     * Adds decoration inset and right margin to view.right, so right 300 with inset 8 and margin 4
     * gives 312.
     */
    override fun getChildEnd(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
        return view.right + (view.layoutParams as ItemLayoutParams).decorInsets.right + layoutParams.rightMargin
    }

    /**
     * Returns the shared EMPTY reference for any request.
     */
    fun acquireReference(request: SessionRequest): SessionReference = SessionReference.EMPTY

    /**
     * Logs the error, then posts it to the renderer's dispatcher handler as a DispatchTask. With
     * no handler, the error is only logged.
     */
    fun onAudioSinkError(e: Exception) {
        Logs.error("MediaCodecAudioRenderer", "Audio sink error", e)
        val dispatcher = (target as AudioRenderer).eventDispatcher
        val handler = dispatcher.handler as Handler?
        if (handler != null) {
            handler.post(DispatchTask(8, e, dispatcher))
        }
    }

    /**
     * Clears the parser's data and header before returning it to the pool, so pooled parsers keep
     * nothing from their last input. It is synchronized because ArrayDeque is not thread-safe.
     */
    @Synchronized
    fun recycle(parser: HeaderParser) {
        parser.rawData = null
        parser.header = null
        @Suppress("UNCHECKED_CAST")
        (target as ArrayDeque<Any?>).offer(parser)
    }

    /**
     * Acts only when the insets differ from the last stored ones. A positive top inset turns on
     * the status bar background, and drawing is skipped only when there is neither that nor a view
     * background. Each change requests a new layout.
     */
    override fun onApplyWindowInsets(view: View, insets: InsetsCompat): InsetsCompat {
        val impl = insets.impl
        val layout = target as CoordinatorLayout
        if (!Objects.equals(layout.mLastInsets, insets)) {
            layout.mLastInsets = insets
            val top = insets.getSystemWindowInsetTop()
            val drawBackground = top > 0
            layout.mDrawStatusBarBackground = drawBackground
            layout.setWillNotDraw(!drawBackground && layout.background == null)
            if (!impl.isConsumed()) {
                val childCount = layout.childCount
                for (i in 0 until childCount) {
                    val childAt = layout.getChildAt(i)
                    val viewMap: WeakHashMap<*, *> = ViewCompatState.viewMap
                    if (childAt.fitsSystemWindows &&
                        (childAt.layoutParams as CoordinatorParams).behavior != null &&
                        impl.isConsumed()
                    ) {
                        break
                    }
                }
            }
            layout.requestLayout()
        }
        return insets
    }

    /**
     * Forwards the open to the window callback if one exists and reports it as handled either way.
     */
    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val callback: Window.Callback? = (target as CompatDelegate).window.callback
        callback?.onMenuOpened(108, menu)
        return true
    }

    /**
     * Runs the suspend protocol as a state machine. A reused continuation has its sign-bit flag
     * cleared. Label 0 starts collection through the target BinaryCall with a checked collector,
     * and label 1 resumes after a suspension. The collector's intercepted state is released on
     * completion or failure, but not when the call suspends.
     */
    override fun collect(collector: ValueCollector, completion: ResumableImpl?): Any? {
        val continuation: CollectContinuation
        if (completion is CollectContinuation && (completion.label and Int.MIN_VALUE) != 0) {
            completion.label = completion.label - Int.MIN_VALUE
            continuation = completion
        } else {
            continuation = CollectContinuation(this, completion)
        }
        val result = continuation.result
        val unit = UnitValue.INSTANCE
        val safeCollector: ResumableImpl
        when (continuation.label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val created = CheckedCollector(collector, Objects.requireNonNull(continuation.context))
                val outcome: Any?
                try {
                    // The collector and label are stored before the call, so a later resume enters
                    // label 1 with the same collector.
                    continuation.safeCollector = created
                    continuation.label = 1
                    outcome = (target as BinaryCall).invoke(created, continuation)
                } catch (e: Throwable) {
                    created.releaseIntercepted()
                    throw e
                }
                if (outcome === SuspendMarker.COROUTINE_SUSPENDED) {
                    return SuspendMarker.COROUTINE_SUSPENDED
                }
                safeCollector = created
            }
            1 -> {
                safeCollector = continuation.safeCollector
                try {
                    ResultChecks.throwOnFailure(result)
                } catch (e: Throwable) {
                    safeCollector.releaseIntercepted()
                    throw e
                }
            }
            else -> {
                Checks.failState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        safeCollector.releaseIntercepted()
        return unit
    }

    companion object {
        /**
         * Used by the int constructor when the reflective factory lookup fails.
         */
        @JvmField
        val fallbackFactory = SimpleInfoFactory(1)

        @JvmStatic
        fun fromSource(source: SourceSpec): ResultSpec {
            EventDispatcher(11)
            HashMap<Any?, Any?>()
            throw NullPointerException()
        }

        @JvmStatic
        fun register(context: Context): ComponentHolder {
            val manager = context.getSystemService("connectivity") as ConnectivityManager?
            val holder = ComponentHolder(0, false)
            if (manager != null) {
                try {
                    manager.registerDefaultNetworkCallback(NetworkCallbackAdapter(2, holder))
                    return holder
                } catch (e: RuntimeException) {
                    synchronized(ComponentHolder::class.java) {
                        holder.target = null
                        return holder
                    }
                }
            }
            return holder
        }
    }
}
