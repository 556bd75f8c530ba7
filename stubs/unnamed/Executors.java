// Stand-in for the ad SDK (not rebuilt here): it loads no ad and answers "no ad".
package unnamed;

import java.util.concurrent.Executor;

public final class Executors {
    public static final Executor backgroundExecutor = java.util.concurrent.Executors.newSingleThreadExecutor();
    public static final Executor callingExecutor = Runnable::run;
}
