/*
 * Holds one fixture's shape, placement and motion settings and converts them to and from a binary
 * record. In memory the shape is a reference, but on disk it is a single unsigned byte that
 * readFrom resolves through the owning PhysicsWorld's shape table. Every record has the same head
 * of placement floats, a type byte, velocities and damping. The type byte then decides whether
 * oscillation or explosion parameters follow, so readFrom and writeTo must branch the same way.
 */
package com.game.engine.level.physics;

import com.badlogic.gdx.math.Vector2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class FixtureData extends Persistable {

    /**
     * Indexed by the TYPE_ constants, so the order here must follow their values 0 to 5.
     */
    final static public String[] TYPE_NAMES = new String[]{
            "动态的物体",
            "静止的物体",
            "运动的物体",
            "装饰物",
            "往返的物体",
            "炸弹"
    };

    final static public byte TYPE_DYNAMIC = 0;
    final static public byte TYPE_STATIC = 1;
    final static public byte TYPE_KINEMATIC = 2;
    final static public byte TYPE_DECORATION = 3;
    final static public byte TYPE_OSCILLATING = 4;
    final static public byte TYPE_EXPLOSIVE = 5;

    final static public short CATEGORY_DEFAULT = 1;
    final static public short CATEGORY_SENSOR = 2;
    final static public short CATEGORY_BULLET = 3;
    final static public short MASK_DEFAULT = 1;

    public PhysicsWorld world;
    public Shape shape;
    public float x, y;
    public float angle;

    /**
     * The two scales are stored separately, although both constructors that take a shape set them
     * to the same value.
     */
    public float scaleX;
    public float scaleY;
    public float rotation;

    public byte type;

    /**
     * Initial linear and angular velocity. They are stored for every type, right after the type
     * byte.
     */
    public float velocityX, velocityY;
    public float angularVelocity;

    public float linearDamping;
    public float angularDamping;

    /**
     * Used only when type is TYPE_OSCILLATING. For any other type they are neither read nor
     * written and keep whatever value they already had.
     */
    public float endX;
    public float endY;
    public float duration;

    /**
     * Used only when type is TYPE_EXPLOSIVE, under the same rule as the oscillation fields.
     */
    public float impulse;
    public float impulseX, impulseY;
    public float impulseDuration;

    /**
     * readFrom resolves the shape through world, so only fixtures built with this constructor can
     * be read.
     */
    public FixtureData(PhysicsWorld world) {
        this.world = world;
    }

    /**
     * Unit scale and zero rotation. angle, type and the motion fields keep Java defaults, so such
     * a fixture is TYPE_DYNAMIC with no velocity or damping.
     */
    public FixtureData(Shape shape, float x, float y) {
        this.shape = shape;
        this.x = x;
        this.y = y;
        this.scaleX = 1f;
        this.scaleY = scaleX;
        this.rotation = 0f;
    }

    /**
     * Same as the three-argument form, but one scale is applied to both axes and the rotation is
     * given.
     */
    public FixtureData(Shape shape, float x, float y, float scale, float rotation) {
        this.shape = shape;
        this.x = x;
        this.y = y;
        this.scaleX = scale;
        this.scaleY = scale;
        this.rotation = rotation;
    }

    @Override
    public void readFrom(DataInputStream stream) throws IOException {
        // The index is an unsigned byte counted from the file's first shape, so shapes 0..255
        // resolve.
        shape = world.getShapes().getShape(world.shapeBase + stream.readUnsignedByte());
        x = stream.readFloat();
        y = stream.readFloat();
        angle = stream.readFloat();
        scaleX = stream.readFloat();
        scaleY = stream.readFloat();
        rotation = stream.readFloat();

        // Every fixture takes 46 bytes: one index byte, six floats, one type byte and five floats.
        // Oscillating fixtures add 12 bytes, for a total of 58. Explosive fixtures add 16 bytes,
        // for a total of 62.
        type = stream.readByte();
        velocityX = stream.readFloat();
        velocityY = stream.readFloat();
        angularVelocity = stream.readFloat();
        linearDamping = stream.readFloat();
        angularDamping = stream.readFloat();
        // only oscillating and explosive fixtures carry extra parameters
        if (type == TYPE_OSCILLATING){
            endX = stream.readFloat();
            endY = stream.readFloat();
            duration = stream.readFloat();
        } else
        if (type == TYPE_EXPLOSIVE){
            impulse = stream.readFloat();
            impulseX = stream.readFloat();
            impulseY = stream.readFloat();
            impulseDuration = stream.readFloat();
        }
    }

    @Override
    public void writeTo(DataOutputStream stream) throws IOException {
        // Field order here must stay identical to readFrom, including the type-dependent tail.
        stream.writeByte(shape.index);
        stream.writeFloat(x);
        stream.writeFloat(y);
        stream.writeFloat(angle);
        stream.writeFloat(scaleX);
        stream.writeFloat(scaleY);
        stream.writeFloat(rotation);

        // The type byte sits at byte offset 25 of the record, after the index byte and the six
        // placement floats (1 + 6 × 4).
        stream.writeByte(type);
        stream.writeFloat(velocityX);
        stream.writeFloat(velocityY);
        stream.writeFloat(angularVelocity);
        stream.writeFloat(linearDamping);
        stream.writeFloat(angularDamping);
        // Must test the same types as readFrom, or the following fixtures are read from the wrong
        // offset.
        if (type == TYPE_OSCILLATING){
            stream.writeFloat(endX);
            stream.writeFloat(endY);
            stream.writeFloat(duration);
        } else
        if (type == TYPE_EXPLOSIVE){
            stream.writeFloat(impulse);
            stream.writeFloat(impulseX);
            stream.writeFloat(impulseY);
            stream.writeFloat(impulseDuration);
        }
    }

    public Vector2[] getPoints(){
        return null;
    }

}
