package unnamed;

import java.util.ArrayList;

/**
 * The game's birds whose image is being downloaded.
 */
public final class DownloadState {
    public static final ArrayList<Bird> pendingBirds = new ArrayList<>();
}
