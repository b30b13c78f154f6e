package com.game.engine.level.physics;

import app.util.GameUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhysicsWorld extends Persistable
{
  public static final String FORMAT_TAG = "PhysicsWorld";
  public ShapeList shapes;
  public BodyList bodies;
  /**
   * Position of the first shape read by the current readFrom; fixtures add it to the shape index
   * they read, since that index counts from the start of the file.
   */
  public int shapeBase;

  /**
   * If reading fails, the stack trace is printed and the world is returned with whatever was read
   * before the failure.
   */
  public static PhysicsWorld fromStream(DataInputStream stream)
  {
    PhysicsWorld world = new PhysicsWorld();
    try {
      world.readFrom(stream);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return world;
  }

  public static PhysicsWorld fromString(String path) {
    PhysicsWorld world = new PhysicsWorld();
    try {
      world.readFrom(GameUtils.openDataStream(path));
    } catch (IOException e) {
      e.printStackTrace();
    }
    return world;
  }

  /**
   * Both lists are bound to this world, because fixtures look up their shape through
   * world.getShapes() while loading.
   */
  private PhysicsWorld() {
    this.shapes = new ShapeList(this);
    this.bodies = new BodyList(this);
  }

  public ShapeList getShapes() {
    return this.shapes;
  }

  public BodyList getBodies() {
    return this.bodies;
  }

  public BodyData getBody(int index) {
    return this.bodies.getBody(index);
  }

  @Override
  public void readFrom(DataInputStream stream) throws IOException
  {
    // A wrong tag is reported and nothing more is read, leaving the world empty.
    String formatTag = stream.readUTF();
    if (formatTag.equals(FORMAT_TAG)) {
      // Shapes must be read before bodies, because each fixture resolves its shape index against
      // the shapes already loaded.
      this.shapeBase = this.shapes.shapeCount();
      int shapeCount = stream.readInt();
      for (int i = 0; i < shapeCount; i++) {
        Shape shape = new Shape();
        shape.readFrom(stream);
        // Index is the shape's position in this list, which is what fixtures store when saved.
        shape.index = this.shapes.shapeCount();
        this.shapes.addShape(shape);
      }

      int bodyCount = stream.readInt();
      for (int i = 0; i < bodyCount; i++) {
        BodyData body = new BodyData(this);
        body.readFrom(stream);
        body.index = this.bodies.bodyCount();
        this.bodies.addBody(body);
      }

      for (int i = 0; i < shapeCount; i++) {
        this.shapes.getShape(i);
      }
      for (int i = 0; i < bodyCount; i++)
        this.bodies.getBody(i);
    }
    else
    {
      System.out.println("错误的文件格式!");
    }
  }

  @Override
  public void writeTo(DataOutputStream stream) throws IOException {
    // Write order must match readFrom: tag, then shapes, then bodies, each list prefixed by its
    // count.
    stream.writeUTF(FORMAT_TAG);
    writeList(stream, this.shapes.getShapes());
    writeList(stream, this.bodies.getBodies());
  }

  /**
   * Loading appends to the lists already present rather than replacing them.
   */
  public void loadFile(File file) {
    try {
      readFrom(new DataInputStream(new FileInputStream(file)));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns false, after printing the stack trace, if the file could not be written in full.
   */
  public boolean saveFile(File file) {
    try {
      DataOutputStream stream = new DataOutputStream(new FileOutputStream(file));
      writeTo(stream);
      stream.close();
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }
}
