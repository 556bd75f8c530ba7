package unnamed;

import java.io.Serializable;

/**
 * What every bird shown by the app has: its name and, for bundled birds, its image and song.
 */
public class BirdBase implements Serializable {
    public String name;
    public int imageRes;
    public String resourceName;
}
