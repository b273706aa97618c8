// Working replacement for com.kosalgeek.android.caching.FileCacher (no artifact is served):
// keeps one object in a file of the app's files dir with Java serialisation.
package com.kosalgeek.android.caching;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileCacher<T> {

    private final File file;

    public FileCacher(Context context, String fileName) {
        this.file = new File(context.getFilesDir(), fileName);
    }

    public boolean hasCache() {
        return file.exists();
    }

    @SuppressWarnings("unchecked")
    public T readCache() throws IOException {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (T) in.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }

    public void writeCache(T object) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
        }
    }

    public void clearCache() {
        file.delete();
    }
}
