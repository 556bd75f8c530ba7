package unnamed;

/**
 * A bird of the server's lists; its id names its files there.
 */
public class Bird extends BirdBase {
    public String id;
    /** Its files on the server: the image imagens/<imageName>_480.webp and the song mp3/<fileName>.ogg. */
    public String imageName;
    public String fileName;
    /** The country of an international bird (its flag is the mipmap of that name, lower case). */
    public String countryCode;
    /** The info text, URL-encoded HTML. */
    public String description;

    public Bird() {
    }

    /** A bird known by its id and name: its files on the server are named by its id. */
    public Bird(String id, String name) {
        this.id = id;
        this.name = name;
        this.imageName = id;
        this.fileName = id;
    }
}
