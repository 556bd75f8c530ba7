package unnamed;

/**
 * A bird of the server's lists; its id names its files there.
 */
public class Bird extends BirdBase {
    public String id;

    public Bird() {
    }

    public Bird(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
