package unnamed;

/**
 * What the server holds for a bird beyond its song: an info text (listed) and a video.
 */
public final class SongEntry {
    public String birdId;
    public boolean listed;
    public String videoPath;
    public boolean videoAvailable;
    public boolean audioAvailable;
}
