package unnamed;

/**
 * A video of the server's list; two items are the same video when their ids are equal.
 */
public class VideoItem {
    public String id;
    public String title;

    public VideoItem(String id, String title) {
        this.id = id;
        this.title = title;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof VideoItem && id.equals(((VideoItem) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
