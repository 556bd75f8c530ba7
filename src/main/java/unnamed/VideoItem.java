package unnamed;

/**
 * A video of the server's list; two items are the same video when their ids are equal.
 */
public class VideoItem {
    public String id;
    public String title;
    /** Its file under the server's videos/, and whether it plays in landscape. */
    public String fileName;
    public boolean inverter;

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
