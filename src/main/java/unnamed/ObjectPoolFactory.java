/*
 * A pool that recycles by casting each object to PoolEntry and offering it to the static
 * PoolEntry.pool deque while locking it; configArg is ignored.
 */
package unnamed;

import java.util.ArrayDeque;

public final class ObjectPoolFactory extends ObjectPool {

    public ObjectPoolFactory(int cleanerPeriodInMillis, long timeToLiveInMillis) {
        super(cleanerPeriodInMillis, timeToLiveInMillis);
    }

    // Returns the entry to the shared pool.
    @Override
    public final void recycle(Object object, Object configArg) {
        PoolEntry entry = (PoolEntry) object;
        ArrayDeque pool = PoolEntry.pool;
        synchronized (pool) {
            pool.offer(entry);
        }
    }
}
