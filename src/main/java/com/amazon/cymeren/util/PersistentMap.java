/*
 * A raw HashMap that loads its entries from a file when constructed and writes them back on save.
 * The file holds an int count followed by alternating key and value objects in Java serialization.
 * The constructor reads them in the same order save writes them. put and remove set a dirty flag,
 * and save writes nothing unless that flag is set.
 */
package com.amazon.cymeren.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * HashMap With Persistence Support
 */
public class PersistentMap extends HashMap {

    /**
     * Becomes true after put, or after a remove that returned a value, and is cleared only by a
     * successful save; it starts false, so a freshly loaded map is not rewritten.
     */
    private boolean isDirty = false;
    private File file;

    public PersistentMap(File file) throws IOException {
        super();
        this.file = file;

        ObjectInputStream ois = null;
        try {
            ObjectInputStream it = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
            ois = it;

            int count = it.readInt();
            for (int i = 0; i < count; i++) {
                // Uses super.put so that loading does not mark the map dirty.
                super.put(it.readObject(), it.readObject());
            }
        } catch (FileNotFoundException e) {
            // A missing file yields an empty map; the file is created by the first save that finds
            // the map dirty.
            return;
        } catch (Exception e) {
            throw new IOException("Unable to read existing file.", e);
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public Object put(Object key, Object value) {
        Object ret = super.put(key, value);
        isDirty = true;
        return ret;
    }

    @Override
    public Object remove(Object key) {
        Object ret = super.remove(key);
        // Only a non-null previous value marks the map dirty, so removing an absent key leaves it
        // clean.
        if (ret != null) {
            isDirty = true;
        }

        return ret;
    }

    public void save() throws IOException {
        if (!isDirty) {
            return;
        }

        ObjectOutputStream oos = null;
        try {
            // Opening the FileOutputStream truncates the existing file before any entry is
            // written.
            ObjectOutputStream it = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            oos = it;

            it.writeInt(size());
            Iterator<Map.Entry> itEntry = entrySet().iterator();
            while (itEntry.hasNext()) {
                Map.Entry entry = itEntry.next();
                it.writeObject(entry.getKey());
                it.writeObject(entry.getValue());
            }

            // Set only after every entry is written and the stream is closed, so a failed save
            // remains dirty and will be retried.
            it.close();
            isDirty = false;
        } catch (Exception e) {
            throw new IOException("Failed to save file.", e);
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
