package com.game.engine.level.physics;

import com.game.engine.level.physics.joints.JointData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class BodyData extends Persistable {

    public PhysicsWorld world;
    public Vector fixtures;
    public Vector shapes;
    public Vector joints;
    /**
     * 720 by 480 is kept only until readFrom overwrites both values.
     */
    public int width = 720;
    public int height = 480;
    public String name;
    public int index;

    public BodyData(PhysicsWorld world) {
        this.world = world;
        this.fixtures = new Vector();
        this.shapes = new Vector();
        this.joints = new Vector();
        this.name = "body";
    }

    /**
     * Returns null for negative or too-large indexes, which readFrom uses to detect unresolvable
     * joint ends.
     */
    public FixtureData getFixture(int index) {
        return (index > -1) && (this.fixtures.size() > index) ? (FixtureData) this.fixtures.elementAt(index) : null;
    }

    @Override
    public void readFrom(DataInputStream stream) throws IOException {
        this.name = stream.readUTF();
        this.width = stream.readInt();
        this.height = stream.readInt();

        // Fixtures must be read before joints, since each joint refers to fixtures by their
        // position in this body.
        int fixtureCount = stream.readInt();
        for (int i = 0; i < fixtureCount; ++i) {
            FixtureData fixture = new FixtureData(this.world);
            fixture.readFrom(stream);
            this.fixtures.add(fixture);
        }

        int shapeCount = stream.readInt();
        for (int i = 0; i < shapeCount; ++i) {
            // The leading int selects the joint kind before its own data is read.
            JointData shape = JointData.create(stream.readInt());
            shape.readFrom(stream);
            shape.bodyA = this.getFixture(shape.bodyIndexA);
            shape.bodyB = this.getFixture(shape.bodyIndexB);
            // joints whose fixtures cannot be resolved are dropped
            if (shape.bodyA != null && shape.bodyB != null) {
                this.shapes.add(shape);
            }
        }

        // Each record is five ints in this order: type, left, top, width, height.
        int jointCount = stream.readInt();
        for (int i = 0; i < jointCount; ++i) {
            JointRecord joint = new JointRecord();
            joint.jointType = stream.readInt();
            joint.left = stream.readInt();
            joint.top = stream.readInt();
            joint.width = stream.readInt();
            joint.height = stream.readInt();
            this.joints.add(joint);
        }
    }

    @Override
    public void writeTo(DataOutputStream stream) throws IOException {
        // Write order must match readFrom: name, width, height, fixtures, joints, then joint records.
        stream.writeUTF(this.name);
        stream.writeInt(this.width);
        stream.writeInt(this.height);
        this.writeList(stream, this.fixtures);
        this.writeList(stream, this.shapes);
        stream.writeInt(this.joints.size());
        for (int i = 0; i < this.joints.size(); ++i) {
            JointRecord joint = (JointRecord) this.joints.get(i);
            stream.writeInt(joint.jointType);
            stream.writeInt((int) joint.left);
            stream.writeInt((int) joint.top);
            stream.writeInt((int) joint.width);
            stream.writeInt((int) joint.height);
        }
    }

}
