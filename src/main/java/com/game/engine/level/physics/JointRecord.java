/*
 * Rectangle with a joint type; duplicate returns a new record holding the same left, top, width,
 * height and jointType values.
 */
package com.game.engine.level.physics;

import app.util.Rect;

public class JointRecord extends Rect {
    public int jointType;

    public JointRecord duplicate() {
        JointRecord result = new JointRecord();
        result.left = this.left;
        result.top = this.top;
        result.width = this.width;
        result.height = this.height;
        result.jointType = this.jointType;
        return result;
    }
}
