package unnamed;

/**
 * A bird bundled with the app: its image is a drawable and its song a raw resource.
 */
public class BundledBird extends Bird {
    /** The song's raw resource. */
    public int somResId;

    public BundledBird(String id, String name, int imageRes, String resourceName, int somResId) {
        super(id, name);
        this.imageRes = imageRes;
        this.resourceName = resourceName;
        this.somResId = somResId;
    }
}
