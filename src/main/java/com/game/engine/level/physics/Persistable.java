/*
 * Base for objects that write themselves to binary streams and read themselves back; writeList
 * writes a Vector as an int count, then each element's own encoding.
 */
package com.game.engine.level.physics;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

abstract public class Persistable
{
  abstract public void readFrom(DataInputStream stream)
    throws IOException;

  abstract public void writeTo(DataOutputStream stream)
    throws IOException;

  public void writeList(DataOutputStream stream, Vector list)
    throws IOException
  {
    // Every element must be a Persistable, or the cast below throws ClassCastException.
    stream.writeInt(list.size());
    for (int i = 0; i < list.size(); i++)
      ((Persistable)list.get(i)).writeTo(stream);
  }
}
