package unnamed;

import java.io.Serializable;

/**
 * What every bird shown by the app has: its name and, for bundled birds, its image and song.
 */
public class BirdBase implements Serializable {
    public String name;
    public int imageRes;
    public String resourceName;
    /** What the server has for the bird beyond its song: an info text (listed), a video. */
    public boolean listed;
    public boolean hasVideo;
    public boolean hasAudio;
}
