package unnamed

import androidx.drawerlayout.widget.DrawerLayout

/**
 * Which interface methods apply, and what target holds, depend on how the instance was built. Each
 * method casts target to the type it expects.
 */
open class ComponentHolder {

    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    /** The main screen's app bar, when this holds the main screen's layout. */
    @JvmField
    var appBarMain: OfflineChecker? = null

    constructor(layout: DrawerLayout, callback: OfflineChecker) {
        kind = 2
        target = callback
        appBarMain = callback
    }

    constructor(i: Int, o1: Any?) {
        kind = i
        target = o1
    }
}
