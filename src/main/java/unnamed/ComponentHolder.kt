/*
 * Holds a target object and routes two callbacks to it, each of which casts target to the type it
 * needs. The holder must therefore be built with a matching target. onSuccess parses a downloaded
 * JSON message, stores it, drops duplicates and tips, starts image downloads and shows a
 * notification, recording failures to the crash reporter. onOptionSelected acts on a bird screen:
 * option 0 sets the wallpaper and loads an ad, and option 1 opens the description screen and logs
 * an analytics event.
 */
package unnamed

import android.app.Activity
import android.app.WallpaperManager
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.Toast

import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.Navigation

import com.galteno.cantosdepassarosdobrasil.R
import com.google.firebase.analytics.FirebaseAnalytics

import com.galteno.cantosdepassarosdobrasil.service.NotificationJobScheduler

import java.net.URLDecoder
import java.nio.charset.Charset

import org.json.JSONObject

open class ComponentHolder {

    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    /** The main screen's app bar, when this holds the main screen's layout. */
    @JvmField
    var appBarMain: OfflineChecker? = null

    /**
     * The layout is not kept. The callback is stored both as target and as appBarMain.
     */
    constructor(layout: DrawerLayout, callback: OfflineChecker) {
        kind = 2
        target = callback
        appBarMain = callback
    }

    constructor(i: Int, o1: Any?) {
        kind = i
        target = o1
    }

    /**
     * The cast runs before any try, so a target that is not a MessageNotifier throws to the
     * caller.
     */
    fun onSuccess(bytes: ByteArray) {
        val fetcher = target as MessageNotifier
        val scheduler: NotificationJobScheduler = fetcher.scheduler
        val message = try {
            val text = String(bytes, Charset.defaultCharset())
            // A body of "no" or only whitespace means there is no message, so nothing is stored or
            // shown.
            if (text == "no" || text.trim { it <= ' ' }.isEmpty()) {
                return
            }
            val msg = MessageRecord(JSONObject(text))
            val primaryUrl = msg.primaryUrl
            // The message is written to ScheduledMessageStore before the duplicate check, so it
            // lands there even when DataAdapter already has it.
            ScheduledMessageStore(scheduler).insertMessage(msg)
            val repository = DataAdapter(scheduler)
            if (repository.hasMessage(msg)) {
                return
            }
            // Marked with lida "S" before it is inserted into the repository.
            msg.lida = "S"
            repository.insertMessage(msg)
            val isTip = msg.isTip
            // Example: isTip "true" returns after storing, with no images or notification, while
            // null or "false" continues.
            if (isTip != null && isTip != "false") {
                return
            }
            try {
                // Primary and secondary images use separate try blocks, so one failing download
                // does not stop the other or the notification. The primary download uses large
                // false and the secondary large true.
                if (primaryUrl != null && primaryUrl.trim { it <= ' ' } != "") {
                    val downloader = ImageDownloader(fetcher)
                    downloader.large = false
                    downloader.message = msg
                    downloader.download(scheduler, primaryUrl)
                }
            } catch (e1: Throwable) {
                e1.printStackTrace()
            }
            try {
                val secondaryUrl = msg.secondaryUrl
                if (secondaryUrl != null && secondaryUrl.trim { it <= ' ' } != "") {
                    val downloader = ImageDownloader(fetcher)
                    downloader.large = true
                    downloader.message = msg
                    downloader.download(scheduler, secondaryUrl)
                }
            } catch (e1: Throwable) {
                CrashReporter.getInstance().recordError(e1)
            }
            msg
        } catch (e1: Throwable) {
            // Parse or storage errors, such as invalid JSON, are recorded and stop processing
            // before show.
            CrashReporter.getInstance().recordError(e1)
            return
        }
        try {
            fetcher.show(message)
            return
        } catch (e1: Throwable) {
            try {
                try {
                    // A failure while showing is wrapped in NotificationException before it is
                    // recorded.
                    throw NotificationException(e1)
                } catch (q: NotificationException) {
                    CrashReporter.getInstance().recordError(q)
                }
                return
            } catch (e2: Throwable) {
                CrashReporter.getInstance().recordError(e2)
            }
        }
    }

    /**
     * Option 0 sets the wallpaper and option 1 opens the info screen. Other values do nothing.
     */
    fun onOptionSelected(i: Int) {
        val screen = target as PlayOnlinePresenter
        if (i != 0) {
            if (i == 1) {
                val router = Navigation.findNavController(screen.context, R.id.nav_host_fragment_content_main)
                val bundle = Bundle()
                try {
                    // The description is URL-decoded as UTF-8 and passed as "descricao". A
                    // decoding error skips both the navigation and the analytics event.
                    bundle.putString("descricao", URLDecoder.decode((screen.bird as Bird).description, "utf-8"))
                    router.navigate(R.id.nav_info, bundle)
                    val activity = screen.context
                    val name = screen.bird.name
                    val bundle1 = Bundle()
                    try {
                        // The analytics event is logged only after navigation succeeds, and its
                        // own try keeps a logging error from reaching the outer handler.
                        bundle1.putString("passaro", name)
                        FirebaseAnalytics.getInstance(activity).logEvent("clicou_info", bundle1)
                    } catch (e: Throwable) {
                        CrashReporter.getInstance().recordError(e)
                    }
                } catch (e: Throwable) {
                    CrashReporter.getInstance().recordError(e)
                }
            }
        } else {
            val drawable: Drawable? = screen.birdImage.getDrawable()
            val activity: Activity = screen.context
            var applied = false
            // A missing drawable, or one that is not a BitmapDrawable and so raises a caught
            // ClassCastException, leaves applied false and shows the toast.
            if (drawable != null) {
                try {
                    WallpaperManager.getInstance(activity).setBitmap((drawable as BitmapDrawable).bitmap)
                    applied = true
                } catch (e: Throwable) {
                    try {
                        CrashReporter.getInstance().recordError(e)
                    } catch (e1: Throwable) {
                    }
                }
            }
            if (!applied) {
                Toast.makeText(activity, activity.getString(R.string.imagem_de_fundo_nao), Toast.LENGTH_SHORT).show()
            }
            // The ad is loaded whether or not the wallpaper was applied, and the loader is kept on
            // the host fragment's adLoader.
            val fragment = screen.host
            val loader = AdManager(activity)
            fragment.adLoader = loader
            loader.load("ca-app-pub-0000000000000000/0000000000", "add_wall")
        }
    }
}
