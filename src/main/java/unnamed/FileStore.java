package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Small named files in the app's files folder (or its cache folder).
 */
public final class FileStore {
    public final File folder;

    public FileStore(Context context, boolean cache) {
        this.folder = cache ? context.getCacheDir() : context.getFilesDir();
    }

    /** The file's bytes, or null when it doesn't exist or can't be read. */
    public byte[] read(String name) {
        try {
            return Files.readAllBytes(new File(folder, name).toPath());
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes the bytes as the file's content; with replace an existing file is deleted first. */
    public void write(String name, boolean replace, byte[] bytes) throws IOException {
        File file = new File(folder, name);
        if (replace) {
            file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    public boolean exists(String name) {
        return new File(folder, name).exists();
    }
}
