package unnamed;

/**
 * An item of the old catalogue that points to another app: its store link and name. Its image and
 * song are resources, as a bundled bird's. BirdCatalog holds none.
 */
public class RawItem extends Bird {
    public String url;
    public String appName;
}
