package unnamed;

/**
 * An online bird kept in the favourites (TABELA_PASSAROS_FAVOROTIO_ONLINE), with its image.
 */
public class BirdReference extends BirdBase {
    public String id;
    public byte[] image;
}
