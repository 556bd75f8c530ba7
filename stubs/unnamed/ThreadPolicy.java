// Stand-in for the ad SDK (not rebuilt here): it loads no ad and answers "no ad".
package unnamed;

import java.util.function.Supplier;

/** Where the SDK may initialize: neither on a background thread nor through the calling thread's executor. */
public final class ThreadPolicy {
    public static final Supplier<Object> backgroundInit = () -> Boolean.FALSE;
    public static final Supplier<Object> callingThread = () -> Boolean.FALSE;
}
