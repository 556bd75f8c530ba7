package unnamed;

/**
 * A bird or message that could not be stored.
 */
public class StorageException extends Exception {
    public StorageException(Throwable cause) {
        super(cause);
    }
}
