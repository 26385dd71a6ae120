/*
 * Stores Serializable objects on disk, one file per key, inside a folder created when the cache is
 * obtained. put writes a value with Java object serialization and getAsObject reads it back. Both
 * print and swallow any failure instead of throwing.
 */
package com.pribenix.mainticket.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small disk cache: each key is one file of a serialized object in the given folder.
 */
public class ACache {

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(File dir) {
        if (!dir.exists()) {
            // The result of mkdirs is not checked, so a folder that cannot be created shows up
            // later as a failed write or read.
            dir.mkdirs();
        }
        return new ACache(dir);
    }

    private File file(String key) {
        // Keys with equal hashCode values map to the same file name.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, Serializable value) {
        // Replaces any earlier file for the key. On an exception the stack trace is printed and
        // the call returns normally.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object getAsObject(String key) {
        File f = file(key);
        // A missing file returns null without opening a stream. An unreadable or corrupt file also
        // returns null from the catch, so callers cannot tell the two cases apart.
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
