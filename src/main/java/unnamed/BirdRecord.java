package unnamed;

/**
 * A bird downloaded into TABELA_PASSAROS_BAIXADOS_V10, with its image and song bytes; its id names
 * its song file on the server.
 */
public class BirdRecord extends Bird {
    public byte[] image;
    public byte[] sound;
    public String infoId;
}
