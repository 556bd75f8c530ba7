// Stand-in for the app's hidden-string decoder (its text is not in the tree and is not decoded
// here): each number gives the same opaque token, so the code runs but finds no hidden text.
package text;

public final class StringDecoder {
    public static String decode(long id) {
        return "s" + id;
    }
}
