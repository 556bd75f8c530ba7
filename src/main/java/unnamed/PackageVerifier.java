package unnamed;

public final class PackageVerifier {
    public static final String PACKAGE = "com.galteno.cantosdepassarosdobrasil";

    /**
     * Throws when the app runs under another package name than its own.
     */
    public static void verify(String packageName) {
        if (!PACKAGE.equals(packageName)) {
            throw new SecurityException("Unexpected package: " + packageName);
        }
    }
}
