package unnamed;

/**
 * A bird's credit entry: the bird's name and its credit text (empty when the bird has no
 * credits page).
 */
public final class CreditEntry {
    public String key;
    public String value;
}
