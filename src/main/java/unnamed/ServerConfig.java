package unnamed;

/**
 * The app's server. Its address is a setting: the system property "server.url", by default a
 * server on this machine's loopback.
 */
public final class ServerConfig {
    public static final String baseUrl = System.getProperty("server.url", "http://127.0.0.1:8765");

    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
