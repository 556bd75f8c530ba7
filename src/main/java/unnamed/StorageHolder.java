/*
 * A static slot for a shared FileStore, null until assigned.
 */
package unnamed;

public final class StorageHolder {
    public static FileStore storage;
}
