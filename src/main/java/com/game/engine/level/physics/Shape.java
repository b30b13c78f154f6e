/*
 * Describes one physics shape: its type, texture name and region, material values, scale and a
 * list of 2D vertices. readFrom and writeTo handle the same fields in the same order, so a written
 * shape reads back the same. index is assigned from outside, and getScaledVertices produces scaled
 * copies of the vertices.
 */
package com.game.engine.level.physics;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class Shape extends Persistable
{
  final static public int SHAPE_POLYGON = 0;
  final static public int SHAPE_CIRCLE = 1;
  final static public byte TEXTURE_NORMAL = 0;
  final static public byte TEXTURE_ANIMATION = 1;
  /**
   * Display names indexed by shapeType, matching SHAPE_POLYGON and SHAPE_CIRCLE.
   */
  final static public String[] SHAPE_TYPE_NAMES = {
    "多边形", "圆形"};
  final static public String[] PARAM_NAMES = new String[]{
    "图形类型", 
    "贴图", 
    "贴图类型", 
    "密度", 
    "材料塑性", 
    "摩擦力"};

  /**
   * Display names indexed by textureKind, matching TEXTURE_NORMAL and TEXTURE_ANIMATION.
   */
  final static public String[] TEXTURE_TYPE_NAMES = new String[]{"普通", "动画"};

  public byte shapeType;
  public byte textureKind;
  public String textureName;
  public int textureId;
  public float density;
  public float elasticity;
  public float friction;
  public float scale;
  public int regionY;
  public int regionWidth;
  public int regionHeight;
  /**
   * Position of this shape in its ShapeList; set by the list or by PhysicsWorld, and neither read
   * nor written by the stream methods.
   */
  public int index;
  public String typeName = "shape";
  public TextureRegion textureRegion;
  public Vector vertices;
  public com.badlogic.gdx.graphics.Texture texture;

  /**
   * Scale starts at 32 and textureName at null, so a textureName must be set before writeTo,
   * because writeUTF throws NullPointerException on null.
   */
  public Shape()
  {
    this.scale = 32.0F;
    this.vertices = new Vector();
  }

  @Override
  public void readFrom(DataInputStream stream) throws IOException
  {
    this.typeName = stream.readUTF();
    this.shapeType = stream.readByte();
    this.textureKind = stream.readByte();

    this.textureName = stream.readUTF();
    this.textureId = stream.readInt();
    this.regionY = stream.readInt();
    this.regionWidth = stream.readInt();
    this.regionHeight = stream.readInt();

    this.density = stream.readFloat();
    this.elasticity = stream.readFloat();
    this.friction = stream.readFloat();
    this.scale = stream.readFloat();

    // Vertices read here are appended after any already in the list, so a new Shape ends up with
    // exactly the stream's vertices.
    int vertexCount = stream.readInt();
    for (int i = 0; i < vertexCount; i++) {
      Vector2 vertex = new Vector2(stream.readFloat(), stream.readFloat());
      this.vertices.add(vertex);
    }
  }

  @Override
  public void writeTo(DataOutputStream stream) throws IOException
  {
    stream.writeUTF(this.typeName);
    stream.writeByte(this.shapeType);
    stream.writeByte(this.textureKind);

    stream.writeUTF(this.textureName);
    stream.writeInt(this.textureId);
    stream.writeInt(this.regionY);
    stream.writeInt(this.regionWidth);
    stream.writeInt(this.regionHeight);

    stream.writeFloat(this.density);
    stream.writeFloat(this.elasticity);
    stream.writeFloat(this.friction);
    stream.writeFloat(this.scale);

    // The count comes before the coordinates, x then y for each vertex, matching the loop in
    // readFrom.
    stream.writeInt(this.vertices.size());
    for (int i = 0; i < this.vertices.size(); i++) {
      stream.writeFloat(((Vector2)this.vertices.get(i)).x);
      stream.writeFloat(((Vector2)this.vertices.get(i)).y);
    }
  }

  // copies each vertex, scales it per axis and then by 1/32
  public Vector2[] getScaledVertices(float scaleX, float scaleY) {
    Vector2[] result = new Vector2[this.vertices.size()];

    for (int i = 0; i < result.length; i++) {
      // cpy leaves the stored vertex unchanged, so repeated calls do not compound the scaling.
      Vector2 vertex = ((Vector2)this.vertices.get(i)).cpy();
      vertex.x *= scaleX;
      vertex.y *= scaleY;
      // A vertex (64, 32) with scaleX=2, scaleY=1 becomes (128, 32) and then (4, 1).
      result[i] = vertex.scl(0.03125f);
    }

    return result;
  }

  @Override
  public String toString() {
    String result = "";
    // Each vertex's text is followed by one space, the last one included; a shape with no vertices
    // gives an empty string.
    for (int i = 0; i < this.vertices.size(); i++) {
      result = result + ((Vector2)this.vertices.get(i)).toString() + " ";
    }

    return result;
  }
}
