/*
 * Builds a small level in memory through the model's own API, writes it with writeTo, reads the
 * bytes back with PhysicsWorld.fromStream, and turns the result into a Box2D world with
 * LevelLoader. The helpers read and write wrap that byte round trip. level() yields the bytes of
 * one level whose joint names fixture jointBodyB, so passing a bad index checks that reading drops
 * the joint. The tests check what survives the round trip, body positions in metres, joints,
 * gravity, saving to disk, and appending a second load.
 */
package com.game.physics;

import static org.junit.Assert.*;

import com.game.engine.level.physics.joints.JointData;
import com.game.engine.level.physics.joints.RevoluteJoint;
import com.game.engine.level.physics.joints.WheelJoint;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef.JointType;
import com.badlogic.gdx.utils.Array;
import com.game.engine.level.physics.BodyData;
import com.game.engine.level.physics.FixtureData;
import com.game.engine.level.physics.JointRecord;
import com.game.engine.level.physics.Shape;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Vector;
import org.junit.Test;

/** A level written by the model's writer, read back, and built by LevelLoader into a Box2D world. */
public class LevelLoaderTest {

    /**
     * Parses a complete level file from bytes; every test starts from a file made by this and
     * write.
     */
    static com.game.engine.level.physics.PhysicsWorld read(byte[] data) {
        return com.game.engine.level.physics.PhysicsWorld.fromStream(new DataInputStream(new ByteArrayInputStream(data)));
    }

    /**
     * Runs the writer against an in-memory stream and returns what it wrote, so a lambda or a
     * method reference can serve as the writer.
     */
    static byte[] write(Persist p) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        p.to(new DataOutputStream(bytes));
        return bytes.toByteArray();
    }

    interface Persist { void to(DataOutputStream out) throws IOException; }

    /**
     * Adds a shape to the file's shape list and fills the fields the loader needs; xy holds x,y
     * pairs of polygon vertices and is empty for a circle.
     */
    static Shape shape(com.game.engine.level.physics.PhysicsWorld file, int type, float... xy) {
        Shape s = file.getShapes().createShape();
        s.shapeType = (byte) type;
        s.textureKind = 2; // no sprite: the test needs no textures
        s.textureName = "none";
        s.density = 1;
        s.friction = 0.5f;
        s.scale = 16; // circle radius 16 px = 0.5 m
        for (int i = 0; i < xy.length; i += 2) s.vertices.add(new Vector2(xy[i], xy[i + 1]));
        return s;
    }

    /** ground (static box), box and wheel (dynamic), the wheel pinned to the box by a type-1 joint. */
    static byte[] level(int jointBodyB) throws IOException {
        // A minimal file holding the format tag and two zero ints, read back to give an empty file
        // to build on.
        com.game.engine.level.physics.PhysicsWorld file = read(write(out -> {
            out.writeUTF(com.game.engine.level.physics.PhysicsWorld.FORMAT_TAG);
            out.writeInt(0);
            out.writeInt(0);
        }));
        file.getShapes().createShape(); // made and removed again, as in an editor
        Shape box = shape(file, Shape.SHAPE_POLYGON, -16, -16, 16, -16, 16, 16, -16, 16);
        Shape wheel = shape(file, Shape.SHAPE_CIRCLE);
        // Removing the first shape leaves only the box and the wheel, so the written file holds
        // two shapes.
        file.getShapes().removeShape(0);
        file.getBodies().createBody();
        BodyData level = file.getBody(0);
        level.name = "test";
        level.width = 640;
        level.height = 480;
        // Fixtures are indexed by insertion: 0 is the ground at (320,400) px, 1 the box at
        // (96,64), 2 the wheel at (128,64); joints refer to them by these indices.
        FixtureData ground = new FixtureData(box, 320, 400);
        ground.type = FixtureData.TYPE_STATIC;
        level.fixtures.add(ground);
        level.fixtures.add(new FixtureData(box, 96, 64));
        level.fixtures.add(new FixtureData(wheel, 128, 64));
        RevoluteJoint pin = new RevoluteJoint();
        // At 32 px to the metre (radius 16 px = 0.5 m), the box centre (96,64) plus (32,0) gives
        // (128,64), the wheel's centre.
        pin.initialize(1, jointBodyB, new Vector2(32, 0)); // anchor = box centre + 1 m = wheel centre
        level.joints.add(pin);
        JointRecord record = new JointRecord();
        record.jointType = JointData.TYPE_REVOLUTE;
        record.left = 10;
        record.top = 20;
        record.width = 30;
        record.height = 40;
        level.jointRecords.add(record);
        return write(file::writeTo);
    }

    @Test
    public void writtenLevelReadsBackAndLoadsIntoWorld() throws IOException {
        com.game.engine.level.physics.PhysicsWorld file = read(level(2));
        assertEquals(2, file.getShapes().shapeCount());
        BodyData level = file.getBody(0);
        assertEquals("test", level.name);
        assertEquals(3, level.fixtures.size());
        assertEquals(1, level.joints.size());
        // After reading, the joint holds the fixture object itself rather than the index 2.
        assertSame(level.fixtures.get(2), ((JointData) level.joints.get(0)).bodyB);
        assertEquals(Shape.SHAPE_POLYGON, ((FixtureData) level.fixtures.get(1)).shape.shapeType);
        assertEquals(Shape.SHAPE_CIRCLE, ((FixtureData) level.fixtures.get(2)).shape.shapeType);
        JointRecord record = (JointRecord) level.jointRecords.get(0);
        assertEquals(40, record.height, 0);

        Vector<Body> bodies = new Vector<Body>();
        LevelLoader loader = new LevelLoader();
        loader.setListener(new BodyAdapter() {
            @Override
            public void onBodyCreated(Body b, FixtureData f) {
                bodies.add(b);
            }
        });
        PhysicsWorld world = loader.buildInNewWorld(level, true);
        assertEquals(3 + 4, world.world.getBodyCount()); // level bodies and the four bounds
        // Pixels divided by 32: ground (320,400) becomes (10,12.5), box (96,64) becomes (3,2),
        // wheel (128,64) becomes (4,2); the listener received them in fixture order.
        assertEquals(new Vector2(10, 12.5f), bodies.get(0).getPosition());
        assertEquals(new Vector2(3, 2), bodies.get(1).getPosition());
        assertEquals(new Vector2(4, 2), bodies.get(2).getPosition());
        Array<Joint> joints = new Array<Joint>();
        world.world.getJoints(joints);
        assertEquals(1, joints.size);
        assertEquals(JointType.RevoluteJoint, joints.get(0).getType());
        assertSame(bodies.get(1), joints.get(0).getBodyA());
        assertSame(bodies.get(2), joints.get(0).getBodyB());

        // After one 0.1 s step the dynamic box has moved toward larger y, while the static ground
        // keeps y = 12.5.
        world.step(0.1f);
        assertTrue(bodies.get(1).getPosition().y > 2); // gravity is +y (y down)
        assertEquals(12.5f, bodies.get(0).getPosition().y, 0);
        world.dispose();
    }

    @Test
    public void savedFileLoadsTwiceIntoOneWorldAndAFailedSaveSaysSo() throws IOException {
        com.game.engine.level.physics.PhysicsWorld file = read(level(2));
        ((FixtureData) file.getBody(0).fixtures.get(0)).shape = shape(file, Shape.SHAPE_CIRCLE); // a new shape
        File dir = java.nio.file.Files.createTempDirectory("level").toFile();
        File saved = new File(dir, "level.bin");
        // saveFile reports this failure by returning false, not by throwing.
        assertFalse(file.saveFile(dir)); // a folder cannot be written as a file
        assertTrue(file.saveFile(saved));
        file.loadFile(saved); // appends a second copy
        // Three shapes exist after the ground got its new circle, plus three appended; the copy of
        // that circle is last, at index 5, and the appended body 1 uses it for its ground.
        assertEquals(6, file.getShapes().shapeCount());
        Shape copy = file.getShapes().getShape(5);
        assertEquals(5, copy.index);
        assertSame(copy, ((FixtureData) file.getBody(1).fixtures.get(0)).shape);
        saved.delete();
        dir.delete();
    }

    @Test
    public void wheelJointHasBodyAsCentrePlusAnchorAndAnXAxis() throws IOException {
        BodyData level = read(level(2)).getBody(0);
        WheelJoint axle = new WheelJoint();
        axle.initialize(1, 2, new Vector2(32, 0));
        level.joints.set(0, axle);
        PhysicsWorld world = new LevelLoader().buildInNewWorld(level, false);
        // Builds the same bodies and joints a second time into the world, so both resulting wheel
        // joints must pass the checks below.
        new LevelLoader().createBodies(world, level, 0, 64);
        Array<Joint> joints = new Array<Joint>();
        world.world.getJoints(joints);
        assertEquals(2, joints.size);
        for (Joint joint : joints) {
            assertEquals(new Vector2(1, 0), ((com.badlogic.gdx.physics.box2d.joints.WheelJoint) joint).getLocalAxisA());
            // Anchor A sits at the wheel body's position, and the local axis on body A is the x
            // axis (1,0).
            assertEquals(joint.getBodyB().getPosition(), joint.getAnchorA()); // the wheel's centre
        }
        world.dispose();
    }

    @Test
    public void jointWithUnknownFixtureIsDroppedOnRead() throws IOException {
        // Fixture 7 does not exist among three, so reading drops the joint but still reads the
        // joint record that follows it.
        BodyData level = read(level(7)).getBody(0);
        assertEquals(0, level.joints.size());
        assertEquals(1, level.jointRecords.size()); // what follows the joint is still read
        assertEquals(0, new LevelLoader().buildInNewWorld(level, false).world.getJointCount());
    }
}
