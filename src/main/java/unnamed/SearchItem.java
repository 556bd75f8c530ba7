package unnamed;

/**
 * A bird shown on the search screen: its id, its name and, from the history tables, its image.
 */
public final class SearchItem {
    public String id;
    public String name;
    public byte[] image;
}
