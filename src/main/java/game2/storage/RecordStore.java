/*
 * Saves and loads one binary file on external storage, named baseName followed directly by suffix.
 * Typed write calls append to an in-memory buffer through a DataOutputStream, and nothing reaches
 * the file until save. save overwrites the file with the whole buffer and then empties the buffer.
 * Reading takes the whole file as bytes, and openInput wraps them for typed reads, which must
 * follow the order and widths used when writing. I/O errors are printed rather than thrown.
 */
package game2.storage;

import com.badlogic.gdx.Gdx;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class RecordStore {
    private String baseName;
    private String suffix;
    private ByteArrayOutputStream buffer;
    private DataOutputStream output;

    public RecordStore(final String baseName, final String suffix) {
        this.baseName = baseName;
        this.suffix = suffix;
        this.buffer = new ByteArrayOutputStream();
        this.output = new DataOutputStream(this.buffer);
    }

    /**
     * Returns null when readBytes returned null, which happens if opening the file or sizing the
     * array failed.
     */
    public DataInputStream openInput() {
        final byte[] data = readBytes();
        return (data == null) ? null : new DataInputStream(new ByteArrayInputStream(data));
    }

    /**
     * Drops buffered writes without touching the file.
     */
    public void clearBuffer() {
        buffer.reset();
    }

    public void writeByte(final byte value) {
        try {
            this.output.writeByte(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void writeChar(final char value) {
        try {
            this.output.writeChar(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void writeFloat(final float value) {
        try {
            this.output.writeFloat(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void writeInt(final int value) {
        try {
            this.output.writeInt(value);
        } catch (IOException e) {
            e.printStackTrace();
            e.printStackTrace();
        }
    }

    public void writeString(final String value) {
        try {
            this.output.writeUTF(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void writeShort(final short value) {
        try {
            this.output.writeShort(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void writeBoolean(final boolean value) {
        try {
            this.output.writeBoolean(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the data file, not the baseName directory that readBytes and save create.
     */
    public boolean exists() {
        return Gdx.files.external(baseName + suffix).exists();
    }

    /**
     * Creates the baseName directory if absent, then reads the file into an array sized by
     * available(). On an exception the error is printed, and the method returns null, or the array
     * as far as it was filled.
     */
    public byte[] readBytes() {
        if (!Gdx.files.external(baseName).exists()) {
            Gdx.files.external(baseName).mkdirs();
        }
        byte[] data = null;
        try {
            final DataInputStream dataInputStream = new DataInputStream(Gdx.files.external(baseName + suffix).read());
            data = new byte[dataInputStream.available()];
            dataInputStream.readFully(data);
            dataInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Flushes the data stream so every buffered write is in the byte array, then writes it with
     * append false, replacing the file. The buffer is cleared only after the write succeeds; on an
     * exception it keeps its contents for a later save.
     */
    public void save() {
        try {
            if (!Gdx.files.external(baseName).exists()) {
                Gdx.files.external(baseName).mkdirs();
            }
            this.output.flush();
            final byte[] byteArray = this.buffer.toByteArray();
            final DataOutputStream dataOutputStream = new DataOutputStream(Gdx.files.external(baseName + suffix).write(false));
            dataOutputStream.write(byteArray);
            dataOutputStream.close();
            this.clearBuffer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes only the low 16 bits; for example, 70000 is stored as 4464.
     */
    public void writeShort(final int value) {
        try {
            this.output.writeShort(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes only the low 8 bits of value.
     */
    public void writeByte(final short value) {
        try {
            this.output.writeByte(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the file if it is present; the write buffer is left as it is.
     */
    public void delete() {
        if (Gdx.files.external(baseName + suffix).exists()) {
            Gdx.files.external(baseName + suffix).delete();
        }
    }

    /**
     * Like the other writeByte overloads, keeps only the low 8 bits; for example, 300 is stored as
     * 44.
     */
    public void writeByte(final int value) {
        try {
            this.output.writeByte(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
