package unnamed;

/**
 * A bird bundled with the app: its image is a drawable and its song a raw resource.
 */
public class Bird2 extends Bird {
    public Bird2(String id, String name, int imageRes, String resourceName) {
        super(id, name);
        this.imageRes = imageRes;
        this.resourceName = resourceName;
    }
}
