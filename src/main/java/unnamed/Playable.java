package unnamed;

/**
 * A sound the game can play (1), release (2) or pause (3).
 */
public interface Playable {
    void setState(int state);
}
