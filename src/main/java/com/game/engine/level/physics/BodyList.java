/*
 * Holds a world's bodies in a Vector in insertion order; getBody gives null and removeBody does
 * nothing when the index is negative or not below the count.
 */
package com.game.engine.level.physics;

import java.util.Vector;

public class BodyList
{
  public PhysicsWorld world;
  public Vector bodies;

  public BodyList(PhysicsWorld world)
  {
    this.world = world;
    this.bodies = new Vector();
  }

  public int bodyCount() {
    return this.bodies.size();
  }

  public PhysicsWorld getWorld() {
    return this.world;
  }

  public BodyData getBody(int index) {
    return (index > -1) && (index < this.bodies.size()) ? (BodyData)this.bodies.elementAt(index) : null;
  }

  public Vector getBodies() {
    return this.bodies;
  }

  /**
   * The new body gets the list's current world, and a later setWorld does not change bodies
   * already created.
   */
  public void createBody() {
    this.bodies.addElement(new BodyData(this.world));
  }

  public void removeBody(int index) {
    if ((index > -1) && (index < this.bodies.size())) {
      this.bodies.removeElementAt(index);
    }
  }

  public void setWorld(PhysicsWorld world) {
    this.world = world;
  }

  public void addBody(BodyData body) {
    this.bodies.addElement(body);
  }
}
