/*
 * Callable that wraps one of two fields of an iz3 in a new nv5 each time it is called: kind 0 uses
 * field c, and any other kind uses field d.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ProviderCallable implements Callable {
    public final int kind;
    public final iz3 source;
    public ProviderCallable(iz3 source, int variant) {
        this.kind = variant;
        this.source = source;
    }
    @Override
    public final Object call() {
        nv5 nz;
        // The field is read when call() runs, not at construction, so changes made to the source
        // after construction are picked up.
        int i = this.kind;
        iz3 provider = this.source;
        switch (i) {
            case 0:
                nz = new nv5(provider.c);
                return nz;
            default:
                nz = new nv5(provider.d);
                return nz;
        }
    }

}
