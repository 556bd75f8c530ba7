package unnamed;

/**
 * The game's coins in this visit to the game screen.
 */
public final class GameState {
    public static int score;
}
