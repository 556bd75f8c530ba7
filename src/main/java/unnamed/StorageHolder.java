package unnamed;

public final class StorageHolder {
    public static PreferenceStore storage;
}
