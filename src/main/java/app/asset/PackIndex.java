/*
 * Reads a pack file's header through FileLocator: a short entry count, an int base offset for the
 * data, then a UTF name, an int offset and an int size for each entry. These fill three parallel
 * arrays that share one index.
 */
package app.asset;

import com.badlogic.gdx.utils.StreamUtils;

import java.io.DataInputStream;

public class PackIndex {

    public String names[];
    public int offsets[];
    public int sizes[];
    public int dataStart;
    public DataInputStream stream;

    public void load(String packFile){
        try {
            stream = new DataInputStream(FileLocator.resolve(packFile).read());
            short count = stream.readShort();
            names = new String[count];
            offsets = new int[count];
            sizes = new int[count];
            dataStart = stream.readInt();
            for(int i=0;i<count;i++){
                names[i] = stream.readUTF();
                offsets[i] = stream.readInt();
                sizes[i] = stream.readInt();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // The stream is closed once the header is read, so only the arrays and dataStart stay
            // usable afterwards.
            StreamUtils.closeQuietly(stream);
        }



    }
}
