/*
 * Holds revolute joint data with an optional angle limit and an optional motor; initialize sets
 * two bodies and one anchor, and six extra values follow the parent's part of the stream.
 */
package com.game.engine.level.physics.joints;

import com.badlogic.gdx.math.Vector2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class RevoluteJoint extends JointData {
    public boolean enableLimit = false;
    public float lowerAngle = 0f;
    public float upperAngle = 0f;
    public boolean enableMotor = false;
    public float motorSpeed = 0f;
    public float maxMotorTorque = 0f;

    public RevoluteJoint() {
        type = TYPE_REVOLUTE;
    }

    /**
     * Only groundAnchorA is set, from the offset argument; groundAnchorB and the limit and motor
     * fields keep their current values.
     */
    public void initialize(int indexA, int indexB, Vector2 offset) {
        bodyIndexA = indexA;
        bodyIndexB = indexB;
        groundAnchorA = offset;
    }

    @Override
    public void readFrom(DataInputStream is) throws IOException {
        super.readFrom(is);
        // The layout matches PrismaticJoint's extra fields (boolean, two floats, boolean, two
        // floats). The values are read as angles and torque, and the order must match
        // writeTo.
        enableLimit = is.readBoolean();
        lowerAngle = is.readFloat();
        upperAngle = is.readFloat();
        enableMotor = is.readBoolean();
        motorSpeed = is.readFloat();
        maxMotorTorque = is.readFloat();
    }

    @Override
    public void writeTo(DataOutputStream os) throws IOException {
        // After the parent's part, this adds 18 bytes: two one-byte booleans and four four-byte
        // floats, in the order readFrom reads them.
        super.writeTo(os);
        os.writeBoolean(enableLimit);
        os.writeFloat(lowerAngle);
        os.writeFloat(upperAngle);
        os.writeBoolean(enableMotor);
        os.writeFloat(motorSpeed);
        os.writeFloat(maxMotorTorque);
    }
}
