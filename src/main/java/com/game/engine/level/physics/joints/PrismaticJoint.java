package com.game.engine.level.physics.joints;

import com.badlogic.gdx.math.Vector2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PrismaticJoint extends JointData {
    public boolean enableLimit = false;
    public float lowerTranslation = 0f;
    public float upperTranslation = 0f;
    public boolean enableMotor = false;
    public float motorSpeed = 0f;
    public float maxMotorForce = 0f;

    public PrismaticJoint() {
        type = TYPE_PRISMATIC;
    }

    /**
     * Only groundAnchorA is set, by reference; groundAnchorB and both local anchors are left
     * unchanged.
     */
    public void initialize(int indexA, int indexB, Vector2 offset) {
        bodyIndexA = indexA;
        bodyIndexB = indexB;
        groundAnchorA = offset;
    }

    @Override
    public void readFrom(DataInputStream is) throws IOException {
        super.readFrom(is);
        // The layout matches RevoluteJoint's extra fields (boolean, two floats, boolean, two
        // floats). The values are read as translations and force, and the order must match
        // writeTo.
        enableLimit = is.readBoolean();
        lowerTranslation = is.readFloat();
        upperTranslation = is.readFloat();
        enableMotor = is.readBoolean();
        motorSpeed = is.readFloat();
        maxMotorForce = is.readFloat();
    }

    @Override
    public void writeTo(DataOutputStream os) throws IOException {
        super.writeTo(os);
        os.writeBoolean(enableLimit);
        os.writeFloat(lowerTranslation);
        os.writeFloat(upperTranslation);
        os.writeBoolean(enableMotor);
        os.writeFloat(motorSpeed);
        os.writeFloat(maxMotorForce);
    }
}
