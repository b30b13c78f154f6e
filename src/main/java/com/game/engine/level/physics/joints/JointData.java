/*
 * Base record for a joint between two fixtures of a body. A reader takes the leading type int,
 * passes it to create for the matching subclass, then calls readFrom for the rest. writeTo writes
 * that type int itself, so the two methods differ by exactly that int. Fixtures are linked only by
 * index, and the caller turns bodyIndexA and bodyIndexB into bodyA and bodyB after reading.
 */
package com.game.engine.level.physics.joints;

import com.game.engine.level.physics.FixtureData;
import com.game.engine.level.physics.Persistable;
import com.badlogic.gdx.math.Vector2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The base record is the type int, eight anchor floats, two body index ints and one boolean: 4 +
 * 32 + 8 + 1 = 45 bytes. Subclasses append their own fields after it.
 */
public class JointData extends Persistable {
    /**
     * These values are the leading int of each stored joint and pick the subclass in create. They
     * also index typeNames.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_REVOLUTE = 1;
    public static final int TYPE_PRISMATIC = 2;
    public static final int TYPE_DISTANCE = 3;
    public static final int TYPE_PULLEY = 4;
    public static final int TYPE_MOUSE = 5;
    public static final int TYPE_GEAR = 6;
    public static final int TYPE_LINE = 7;
    public static final int TYPE_WELD = 8;
    public static final int TYPE_FRICTION = 9;
    public static final int TYPE_ROPE = 10;
    public static final int TYPE_WHEEL = 11;

    /**
     * One label per TYPE_ constant in the same 0 to 11 order, so a type value indexes its label
     * directly.
     */
    public static String[] typeNames = new String[] {
        "\u03b4\u05aa(Unknown)",
        "\ufffd\ufffd\u05ea\ufffd\u063d\ufffd(RevoluteJoint)",
        "\ufffd\ufffd\u05f4\ufffd\u063d\ufffd(PrismaticJoint)",
        "\ufffd\ufffd\ufffd\ufffd\u063d\ufffd(DistanceJoint)",
        "\ufffd\ufffd\ufffd\u05b9\u063d\ufffd(PulleyJoint)",
        "\ufffd\ufffd\ufffd\u063d\ufffd(MouseJoint)",
        "\ufffd\ufffd\ufffd\u05b9\u063d\ufffd(GearJoint)",
        "\ufffd\u07f9\u063d\ufffd(LineJoint)",
        "\ufffd\ufffd\ufffd\u04f9\u063d\ufffd(WeldJoint)",
        "\u0126\ufffd\ufffd\ufffd\u063d\ufffd(FrictionJoint)",
        "\ufffd\ufffd\ufffd\ufffd(RopeJoint)",
        "\ufffd\ufffd\ufffd\ufffd(WheelJoint)",
    };

    /**
     * writeTo puts this value first, but readFrom never assigns it, because the reader has already
     * used that int to choose the class.
     */
    public int type;
    /**
     * bodyA and bodyB are never written; only the body indices persist.
     */
    public FixtureData bodyA;
    public FixtureData bodyB;
    public boolean collideConnected;
    /**
     * The four anchors start at (0,0) and are created once per instance. readFrom overwrites their
     * components in place instead of replacing the vectors.
     */
    public Vector2 groundAnchorA = new Vector2();
    public Vector2 groundAnchorB = new Vector2();
    public Vector2 anchorA = new Vector2();
    public Vector2 anchorB = new Vector2();
    /**
     * Stays -1 until initialize or readFrom assigns an index.
     */
    public int bodyIndexA = -1;
    public int bodyIndexB = -1;

    /**
     * Maps a stored type to its subclass. Any other value, TYPE_NONE included, yields a plain
     * JointData whose type stays 0, so a record created from type 99 is written back as 0.
     */
    public static JointData create(int type) {
        // The cases are not in numeric order. Each call returns a fresh instance, so filling one
        // joint never affects another.
        JointData j = null;
        switch (type) {
            case TYPE_MOUSE: {
                j = new MouseJoint();
                break;
            }
            case TYPE_DISTANCE: {
                j = new DistanceJoint();
                break;
            }
            case TYPE_PRISMATIC: {
                j = new PrismaticJoint();
                break;
            }
            case TYPE_GEAR: {
                j = new GearJoint();
                break;
            }
            case TYPE_LINE: {
                j = new LineJoint();
                break;
            }
            case TYPE_REVOLUTE: {
                j = new RevoluteJoint();
                break;
            }
            case TYPE_PULLEY: {
                j = new PulleyJoint();
                break;
            }
            case TYPE_ROPE: {
                j = new RopeJoint();
                break;
            }
            case TYPE_FRICTION: {
                j = new FrictionJoint();
                break;
            }
            case TYPE_WELD: {
                j = new WeldJoint();
                break;
            }
            case TYPE_WHEEL:{
                j = new WheelJoint();
                break;
            }
            default: {
                j = new JointData();
                break;
            }
        }
        return j;
    }

    @Override
    public void readFrom(DataInputStream is) throws IOException {
        // Order is ground anchor A, ground anchor B, anchor A, anchor B, each as x then y, then
        // the two indices and the flag. It must mirror writeTo after that method's type int.
        groundAnchorA.x = is.readFloat();
        groundAnchorA.y = is.readFloat();
        groundAnchorB.x = is.readFloat();
        groundAnchorB.y = is.readFloat();

        anchorA.x = is.readFloat();
        anchorA.y = is.readFloat();
        anchorB.x = is.readFloat();
        anchorB.y = is.readFloat();

        // These are positions in the owning body's fixture list. The stream value replaces the
        // default -1 as it stands, even when it is out of range.
        bodyIndexA = is.readInt();
        bodyIndexB = is.readInt();
        // Read as a single byte, where any non-zero value is true.
        collideConnected = is.readBoolean();
    }

    @Override
    public void writeTo(DataOutputStream os) throws IOException {
        // Written first so a reader can choose the subclass before calling readFrom.
        os.writeInt(type);
        os.writeFloat(groundAnchorA.x);
        os.writeFloat(groundAnchorA.y);
        os.writeFloat(groundAnchorB.x);
        os.writeFloat(groundAnchorB.y);

        os.writeFloat(anchorA.x);
        os.writeFloat(anchorA.y);
        os.writeFloat(anchorB.x);
        os.writeFloat(anchorB.y);

        // The indices are written unchanged, so a joint built in memory with ends still at -1
        // writes -1, and BodyData drops it again on load.
        os.writeInt(bodyIndexA);
        os.writeInt(bodyIndexB);
        os.writeBoolean(collideConnected);
    }
}
