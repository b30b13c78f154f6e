/*
 * Writes mixed fields into a RecordStore, saves it, and reads them back through a second
 * RecordStore with the same folder and name, checking both values and order.
 */
package game2.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import java.io.DataInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import org.junit.Before;
import org.junit.Test;

public class RecordStoreTest {
    @Before
    public void externalFilesInATempFolder() throws Exception {
        // Each test gets a new temp folder, so exists() starts false. Every Gdx.files call, of any
        // kind, maps its path into that folder.
        final File root = java.nio.file.Files.createTempDirectory("records").toFile();
        Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[]{Files.class},
                (p, m, a) -> new FileHandle(new File(root, (String) a[0])));
    }

    @Test
    public void savedFieldsReadBackInOrder() throws Exception {
        RecordStore out = new RecordStore("catstudio/", "starwar_rec_120");
        assertFalse(out.exists());
        out.writeInt(1234);
        out.writeShort(70000); // only the low 16 bits are kept
        out.writeBoolean(true);
        out.writeString("name");
        out.writeFloat(1.5f);
        out.save();
        assertTrue(out.exists());

        DataInputStream in = new RecordStore("catstudio/", "starwar_rec_120").openInput();
        assertEquals(1234, in.readInt());
        // 70000 - 65536 = 4464, so the saved short reads back as 4464.
        assertEquals(4464, in.readShort());
        assertTrue(in.readBoolean());
        // readUTF only matches if writeString stored a two-byte length followed by modified UTF-8,
        // as DataOutput.writeUTF does.
        assertEquals("name", in.readUTF());
        assertEquals(1.5f, in.readFloat(), 0);
        // Nothing is left after the last field, so save writes no extra bytes.
        assertEquals(0, in.available());
    }
}
