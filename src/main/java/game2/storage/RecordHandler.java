package game2.storage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * readFrom must read fields in exactly the order and widths that writeTo wrote them.
 */
public interface RecordHandler
{
    void writeTo(RecordStore p0);
    
    void readFrom(DataInputStream p0) throws IOException;
}
