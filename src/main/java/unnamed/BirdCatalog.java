package unnamed;

import com.galteno.cantosdepassarosdobrasil.R;

/**
 * The 136 birds bundled with the app. Bird n has the image drawable passaro_n and the shared raw
 * song canto_passaro.
 */
public final class BirdCatalog {
    public static final Bird2[] birds = new Bird2[136];
    public static final Bird2[] defaultBirds = birds;

    static {
        for (int i = 0; i < birds.length; i++) {
            String id = String.valueOf(i + 1);
            int image;
            try {
                image = R.drawable.class.getField("passaro_" + id).getInt(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            birds[i] = new Bird2(id, "Pássaro " + id, image, "canto_passaro");
        }
    }

    /** The position of the bird of this name, or -1. */
    public static int indexOf(String name) {
        for (int i = 0; i < birds.length; i++) {
            if (birds[i].name.equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
