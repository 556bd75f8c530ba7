/*
 * Caches one SourceEntry per key, built on the first register call for that key and returned later
 * by get; later registrations of the same key are ignored. Building an entry reads primary and
 * secondary info from the source's client, turning any failure into null, and records whether the
 * source passed validation. Both methods synchronize on the registry, so the check and the put
 * happen as one step.
 */
package unnamed;

import java.util.HashMap;

public final class SourceRegistry {
    public final HashMap entries = new HashMap();

    public SourceRegistry() {
    }

    public final synchronized void register(String str, Source source) {
        if (this.entries.containsKey(str)) {
            return;
        }
        Info info = null;
        Info primaryInfo;
        if (source != null) {
            try {
                primaryInfo = source.client.getPrimaryInfo();
            } catch (Throwable th) {
                // Failures are wrapped and swallowed; the info stays null.
                try {
                    throw new SourceException(th);
                } catch (SourceException unused) {
                }
                primaryInfo = null;
            }
        } else {
            primaryInfo = null;
        }
        if (source != null) {
            try {
                info = source.client.getSecondaryInfo();
            } catch (Throwable th) {
                try {
                    throw new SourceException(th);
                } catch (SourceException unused) {
                }
            }
        }
        // The flag decides whether validation runs. When it is off, the entry is always marked
        // valid; when it is on, a null source or a SourceException from validate marks the entry
        // invalid.
        Boolean bool = (Boolean) Settings.INSTANCE.config.get(Flags.SOURCE_FLAG);

        boolean z = true;
        if (bool.booleanValue()) {
            if (source != null) {
                try {
                    source.validate();
                } catch (SourceException unused) {
                    z = false;
                }
            } else {
                z = false;
            }
        }
        this.entries.put(str, new SourceEntry(str, primaryInfo, info, z));
    }

    /**
     * Returns null for a key that was never registered.
     */
    public final synchronized SourceEntry get(String str) {
        return (SourceEntry) this.entries.get(str);
    }
}
