/*
 * Stand-in for SnappyDB, whose native store does not run here: a key-value store with one file a
 * key under the app's files folder, objects written and read with Kryo.
 */
package com.snappydb;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.KryoException;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class DB {
    private final File folder;
    private final Kryo kryo = new Kryo();

    DB(File folder) throws SnappydbException {
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new SnappydbException(new IOException("can't make " + folder));
        }
        this.folder = folder;
        kryo.setRegistrationRequired(false);
    }

    /** Throws SnappydbException for a key that was never written. */
    public <T> T getObject(String key, Class<T> className) throws SnappydbException {
        try (Input input = new Input(new FileInputStream(new File(folder, key)))) {
            return kryo.readObject(input, className);
        } catch (IOException | KryoException e) {
            throw new SnappydbException(e);
        }
    }

    public void put(String key, Object value) throws SnappydbException {
        try (Output output = new Output(new FileOutputStream(new File(folder, key)))) {
            kryo.writeObject(output, value);
        } catch (IOException | KryoException e) {
            throw new SnappydbException(e);
        }
    }

    /**
     * Does nothing here; real SnappyDB closes its native store.
     */
    public void close() {
    }
}
