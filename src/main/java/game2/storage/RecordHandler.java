package game2.storage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * loadState must read fields in exactly the order and widths that saveState wrote them.
 */
public interface RecordHandler
{
    void saveState(RecordStore store);
    
    void loadState(DataInputStream in) throws IOException;
}
