/*
 * Small working replacement of PaperDB's Book (io.paperdb, not served by the registry): a key-value
 * store in the app's files folder, one file per key holding the value in Java serialization, so
 * values written survive a restart of the app.
 */
package io.paperdb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Book {
    private final File mDir;

    Book(File dir) {
        mDir = dir;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T read(String key, T defaultValue) {
        File file = fileOf(key);
        if (!file.exists()) return defaultValue;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (T) in.readObject();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public synchronized <T> Book write(String key, T value) {
        if (!mDir.isDirectory() && !mDir.mkdirs()) throw new PaperDbException("Can't create " + mDir);
        File file = fileOf(key);
        File tmp = new File(mDir, file.getName() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject((Serializable) value);
        } catch (Exception e) {
            tmp.delete();
            throw new PaperDbException("Can't write " + key, e);
        }
        if (!tmp.renameTo(file)) throw new PaperDbException("Can't write " + key);
        return this;
    }

    private File fileOf(String key) {
        try {
            return new File(mDir, URLEncoder.encode(key, "UTF-8") + ".pt");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static class PaperDbException extends RuntimeException {
        PaperDbException(String message) {
            super(message);
        }

        PaperDbException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
