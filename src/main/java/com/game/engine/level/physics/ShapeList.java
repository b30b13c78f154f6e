/*
 * Keeps a world's shapes in a Vector; createShape and removeShape keep each shape's index equal to
 * its position, while addShape leaves index as the caller set it, as PhysicsWorld.readFrom does.
 */
package com.game.engine.level.physics;

import java.util.Vector;

public class ShapeList
{
  public PhysicsWorld world;
  public Vector shapes;

  public ShapeList(PhysicsWorld world)
  {
    this.world = world;
    this.shapes = new Vector();
  }

  public int shapeCount() {
    return this.shapes.size();
  }

  public PhysicsWorld getWorld() {
    return this.world;
  }

  public Shape createShape() {
    Shape shape = new Shape();
    // Read before the add, the size equals the new shape's position, so an empty list gives index
    // 0.
    shape.index = this.shapes.size();
    this.shapes.addElement(shape);
    return shape;
  }

  /**
   * Out-of-range indexes give null rather than throwing.
   */
  public Shape getShape(int index) {
    return (index > -1) && (index < this.shapes.size()) ? (Shape)this.shapes.elementAt(index) : null;
  }

  public Shape addShape(Shape shape)
  {
    this.shapes.addElement(shape);
    return shape;
  }

  public Vector getShapes() {
    return this.shapes;
  }

  /**
   * Out-of-range indexes are ignored; removing a shape moves every later shape down one position,
   * and its index with it.
   */
  public void removeShape(int index) {
    if ((index > -1) && (index < this.shapes.size())) {
      this.shapes.removeElementAt(index);
      for (int i = index; i < this.shapes.size(); i++) {
        ((Shape)this.shapes.elementAt(i)).index = i;
      }
    }
  }

  public void setWorld(PhysicsWorld world) {
    this.world = world;
  }
}
