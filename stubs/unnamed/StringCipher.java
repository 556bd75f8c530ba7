// Stand-in for the app's hidden-string decoder (its strings are not decoded here): the same number
// always gives the same opaque token, so a value put and read under one number still meets.
package unnamed;

public final class StringCipher {
    public static String decrypt(long id) {
        return "s" + id;
    }
}
