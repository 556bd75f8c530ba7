package unnamed;

/**
 * Work Home runs while it is resumed.
 */
public interface HomePresenter {
    void start();

    void stop();
}
