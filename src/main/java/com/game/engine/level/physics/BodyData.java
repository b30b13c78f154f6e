/*
 * Stores one body of a physics level as a binary record of name, size, fixtures, joints and joint
 * records, always in that order. readFrom builds each FixtureData with the shared PhysicsWorld,
 * then creates each joint from its leading type int and links it to fixtures by index, keeping
 * only joints whose two ends resolve. writeTo emits the same sequence, using the inherited
 * writeList for fixtures and joints and writing joint records field by field.
 */
package com.game.engine.level.physics;

import com.game.engine.level.physics.joints.JointData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class BodyData extends Persistable {

    public PhysicsWorld world;
    public Vector fixtures;
    public Vector joints;
    public Vector jointRecords;
    /**
     * 720 by 480 is kept only until readFrom overwrites both values.
     */
    public int width = 720;
    public int height = 480;
    public String name;
    public int index;

    /**
     * All lists start empty and the name defaults to body. readFrom appends to these lists without
     * clearing them first.
     */
    public BodyData(PhysicsWorld world) {
        this.world = world;
        this.fixtures = new Vector();
        this.joints = new Vector();
        this.jointRecords = new Vector();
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
            // Each fixture is given this body's world, which FixtureData.readFrom needs to turn
            // its stored shape index into a shape.
            FixtureData fixture = new FixtureData(this.world);
            fixture.readFrom(stream);
            this.fixtures.add(fixture);
        }

        int jointCount = stream.readInt();
        for (int i = 0; i < jointCount; ++i) {
            // The leading int selects the joint kind before its own data is read.
            JointData joint = JointData.create(stream.readInt());
            joint.readFrom(stream);
            // The stored indices are positions in this body's fixtures list. For example, with two
            // fixtures read, an index of 2 or -1 yields null and the joint is not kept.
            joint.bodyA = this.getFixture(joint.bodyIndexA);
            joint.bodyB = this.getFixture(joint.bodyIndexB);
            // joints whose fixtures cannot be resolved are dropped
            if (joint.bodyA != null && joint.bodyB != null) {
                this.joints.add(joint);
            }
        }

        // Each record is five ints in this order: type, left, top, width, height.
        int recordCount = stream.readInt();
        for (int i = 0; i < recordCount; ++i) {
            JointRecord record = new JointRecord();
            record.jointType = stream.readInt();
            record.left = stream.readInt();
            record.top = stream.readInt();
            record.width = stream.readInt();
            record.height = stream.readInt();
            this.jointRecords.add(record);
        }
    }

    @Override
    public void writeTo(DataOutputStream stream) throws IOException {
        // Write order must match readFrom: name, width, height, fixtures, joints, then joint records.
        stream.writeUTF(this.name);
        stream.writeInt(this.width);
        stream.writeInt(this.height);
        // JointData.writeTo starts each joint with its own type int, which is the value readFrom
        // passes to JointData.create before reading the rest.
        this.writeList(stream, this.fixtures);
        this.writeList(stream, this.joints);
        stream.writeInt(this.jointRecords.size());
        for (int i = 0; i < this.jointRecords.size(); ++i) {
            JointRecord record = (JointRecord) this.jointRecords.get(i);
            stream.writeInt(record.jointType);
            // Each record field is cast to int so the record matches the five ints readFrom reads
            // back.
            stream.writeInt((int) record.left);
            stream.writeInt((int) record.top);
            stream.writeInt((int) record.width);
            stream.writeInt((int) record.height);
        }
    }

}
