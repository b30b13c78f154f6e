/*
 * Turns level data into Box2D bodies and joints inside a PhysicsWorld, scaling pixel values into
 * world units by 0.03125 (1/32). loadSprites must run first so that plain-texture shapes have a
 * region. Then build, buildInWorld or createBodies walks the fixtures and makes one body per
 * circle or polygon fixture through createCircleBody or createPolygonBody. Joints are then
 * attached, naming their two bodies by position in the resulting list. The listener hears about
 * every fixture body as it is made. For build and buildInWorld, it also gets one update after the
 * world has received the body list. Oscillating fixtures also register a PlatformMover with the
 * world.
 */
package com.game.physics;

import game2.GameConfig;
import app.anim.Animator;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.badlogic.gdx.physics.box2d.joints.WheelJointDef;
import com.game.engine.level.physics.BodyData;
import com.game.engine.level.physics.FixtureData;
import com.game.engine.level.physics.Shape;
import com.game.engine.level.physics.joints.JointData;
import com.game.engine.level.physics.joints.RevoluteJoint;
import com.game.engine.level.physics.joints.WeldJoint;
import com.game.engine.level.physics.joints.WheelJoint;
import app.asset.TextureCache;

import java.util.HashMap;
import java.util.Vector;

//level loader creates a level's bodies and joints. it combines sprite, fixture and body data
public class LevelLoader {

	/**
	 * Animators keyed by .spr texture name, one per name; loadSprites fills it and skips names
	 * already present. The body builders below construct their own Animator instead of reading
	 * this map.
	 */
	private HashMap sprites = new HashMap();

	/**
	 * Set to true at the end of loadSprites.
	 */
	private boolean loaded;

	/**
	 * Starts as a NoOpListener given this loader, and setListener swaps it. It must not be null,
	 * since every fixture body creation and every build or buildInWorld calls it.
	 */
	protected BodyListener listener = new NoOpListener(this);

	//create a static box, used for the level's bounds
	private void addStaticBox(PhysicsWorld world, float x, float y, float w, float h) {
		// Corners are given in pixels and scaled by 0.03125 into world units; for example, x 0
		// with w 64 spans 0 to 2.
		PolygonShape poly = new PolygonShape();
		poly.set(new Vector2[] { new Vector2(x, y).scl(0.03125F),
				new Vector2(x + w, y).scl(0.03125F),
				new Vector2(x + w, y + h).scl(0.03125F),
				new Vector2(x, y + h).scl(0.03125F), });

		BodyDef boxDef = new BodyDef();
		boxDef.type = BodyType.StaticBody;

		FixtureDef boxFixture = new FixtureDef();
		boxFixture.shape = poly;
		boxFixture.density = 0.5f;
		boxFixture.friction = 0.3f;
		boxFixture.filter.categoryBits = FixtureData.CATEGORY_DEFAULT;
		boxFixture.filter.maskBits = FixtureData.MASK_DEFAULT;

		// The wall body goes into no body list and the listener is not told of it. Box2D copies
		// the shape into the fixture, so poly can be disposed right after createFixture.
		world.createBody(boxDef).createFixture(boxFixture);
		poly.dispose();
	}

	/**
	 * Joints name their bodies by position in the bodies list, so this must run after every body
	 * exists; an index past the list end throws. Joint types other than revolute, weld and wheel
	 * match no case and create nothing.
	 */
	private void addJoints(PhysicsWorld world, BodyData levelBody, Vector bodies) {
		for (int i=0; i<levelBody.joints.size(); i++) {
			JointData joint = (JointData) levelBody.joints.get(i);
			switch (joint.type) {
			case JointData.TYPE_REVOLUTE:
				RevoluteJoint revolute = (RevoluteJoint) joint;
				RevoluteJointDef revoluteDef = new RevoluteJointDef();
				revoluteDef.collideConnected = revolute.collideConnected;
				Body revoluteA = (Body) bodies.get(revolute.bodyIndexA);
				Body revoluteB = (Body) bodies.get(revolute.bodyIndexB);
				// The anchor is stored in pixels relative to body A's world center: (32, -16)
				// becomes an offset of (1, -0.5) world units.
				Vector2 anchor = revolute.groundAnchorA.cpy()
						.scl(0.03125F);
				revoluteDef.initialize(revoluteA, revoluteB, revoluteA.getWorldCenter().add(anchor));
				
				revoluteDef.collideConnected = revolute.collideConnected;
				revoluteDef.enableLimit = revolute.enableLimit;
				// upperAngle and lowerAngle are copied as stored, with none of the degree
				// conversion applied to fixture rotation.
				revoluteDef.upperAngle = revolute.upperAngle;
				revoluteDef.lowerAngle = revolute.lowerAngle;
				revoluteDef.enableMotor = revolute.enableMotor;
				revoluteDef.motorSpeed = revolute.motorSpeed;
				revoluteDef.maxMotorTorque = revolute.maxMotorTorque;
				world.createJoint(revoluteDef);
				break;			
			case JointData.TYPE_WELD:
				WeldJoint weld = (WeldJoint) joint;
				WeldJointDef weldDef = new WeldJointDef();
				weldDef.collideConnected = weld.collideConnected;
				Body weldA = (Body) bodies.get(weld.bodyIndexA);
				Body weldB = (Body) bodies.get(weld.bodyIndexB);
				anchor = weld.groundAnchorA.cpy()
						.scl(0.03125F);
				// A weld takes only collideConnected from the data; its other settings keep
				// WeldJointDef's defaults.
				weldDef.initialize(weldA, weldB, weldA.getWorldCenter().add(anchor));
				world.createJoint(weldDef);
				break;
				
			case JointData.TYPE_WHEEL:
				WheelJoint wheel = (WheelJoint) joint;
				WheelJointDef wheelDef = new WheelJointDef();
				wheelDef.collideConnected = wheel.collideConnected;
				Body wheelA = (Body) bodies.get(wheel.bodyIndexA);
				Body wheelB = (Body) bodies.get(wheel.bodyIndexB);
				anchor = wheel.groundAnchorA.cpy()
						.scl(0.03125F);
				// wheel.localAxis is handed to initialize as the suspension axis; the spring and
				// motor settings below are set after initialize.
				wheelDef.initialize(wheelA, wheelB, wheelA.getWorldCenter().add(anchor), wheel.localAxis);
				wheelDef.collideConnected = wheel.collideConnected;
				wheelDef.frequencyHz = wheel.frequency;
				wheelDef.dampingRatio = wheel.dampingRatio;
				wheelDef.enableMotor = wheel.enableMotor;
				wheelDef.motorSpeed = wheel.motorSpeed;
				wheelDef.maxMotorTorque = wheel.maxMotorTorque;
				world.createJoint(wheelDef);
				break;
			}
		}
		
	}
	
	/**
	 * Adds the four optional walls, then one body per circle or polygon fixture, then joints, then
	 * hands the list to the world before the listener's update. Here a fixture of another shape
	 * type adds no entry, so later bodies move down one place in the list that joint indices refer
	 * to.
	 */
	public PhysicsWorld build(BodyData levelBody, PhysicsWorld world, boolean addBounds) {
		if (addBounds) {
			// Each wall is 10 pixels thick and lies just outside the level rectangle. With width
			// 320 and height 240, the walls are (0,240,320,10), (0,-10,320,10), (-10,0,10,240) and
			// (320,0,10,240).
			addStaticBox(world, 0, levelBody.height, levelBody.width, 10);
			addStaticBox(world, 0, -10, levelBody.width, 10);
			addStaticBox(world, -10, 0, 10, levelBody.height);
			addStaticBox(world, levelBody.width, 0, 10, levelBody.height);
		}

		Vector bodies = new Vector();
		
		for (int i=0;i<levelBody.fixtures.size();i++) {
			FixtureData fixture = (FixtureData) levelBody.fixtures.elementAt(i);

			Shape shape = fixture.shape;
			
			if (shape.shapeType == Shape.SHAPE_CIRCLE) {
				bodies.add(createCircleBody(world, fixture, shape, 0,
						0));
			} else if (shape.shapeType == Shape.SHAPE_POLYGON) {
				bodies.add(createPolygonBody(world, fixture, shape, 0,
						0));
			}
		}
		// Joints must come after the loop because they look up bodies by index in the finished
		// list.
		addJoints(world, levelBody, bodies);
		world.setBodies(bodies);
		
		// The update comes last, after the world holds the body list and all joints.
		listener.update();
		return world; 
	}
	
	/**
	 * Builds into a fresh world made with PhysicsWorld.GRAVITY, leaving any existing world
	 * untouched.
	 */
	public PhysicsWorld buildInNewWorld(BodyData levelBody, boolean addBounds) {
		PhysicsWorld world = new PhysicsWorld(PhysicsWorld.GRAVITY, true);
		return build(levelBody, world, addBounds);
	}
	
	/**
	 * Adds a level's bodies and joints to a world the caller already has, never adding bound
	 * walls.
	 */
	public PhysicsWorld buildInWorld(PhysicsWorld world, BodyData levelBody, int index) {
		
		Vector bodies = new Vector();
		
		for (int i=0;i<levelBody.fixtures.size();i++) {
			FixtureData fixture = (FixtureData) levelBody.fixtures.elementAt(i);

			Shape shape = fixture.shape;
			Body body = null;
			
			if (shape.shapeType == Shape.SHAPE_CIRCLE) {
				body = createCircleBody(world, fixture, shape, 0,
						0);
			} else if (shape.shapeType == Shape.SHAPE_POLYGON) {
				body = createPolygonBody(world, fixture, shape, 0,
						0);
			}
			
			// A fixture of another shape type adds null, so list position i always matches fixture
			// i and joint indices stay aligned.
			bodies.add(body);
		}
		addJoints(world, levelBody, bodies);
		world.setBodies(bodies);
		
		listener.update();
		return world; 
	}
	
	/**
	 * path goes to fromString of the engine's level PhysicsWorld class, a different type from this
	 * package's PhysicsWorld. The body at index in its result is built into a new world. Sprites
	 * are not loaded here.
	 */
	public PhysicsWorld buildFromFile(String path, int index, boolean addBounds) {
		return buildInNewWorld(com.game.engine.level.physics.PhysicsWorld.fromString(path).getBody(index), addBounds);
	}
	
	/**
	 * Creates a body set shifted by (x, y) pixels and returns the list to the caller. Unlike
	 * build, it calls neither setBodies nor the listener's update. For example, a fixture at (10,
	 * 20) with x 100 and y 0 lands at (3.4375, 0.625) world units.
	 */
	public Vector createBodies(PhysicsWorld world, BodyData bodySet, float x, float y) {
		Vector bodies = new Vector();
		
		for (int i=0;i<bodySet.fixtures.size();i++) {
			FixtureData fixture = (FixtureData) bodySet.fixtures.elementAt(i);

			Shape shape = fixture.shape;
			Body body = null;
			
			if (shape.shapeType == Shape.SHAPE_CIRCLE) {
				body = createCircleBody(world, fixture, shape, x,
						y);
			} else if (shape.shapeType == Shape.SHAPE_POLYGON) {
				body = createPolygonBody(world, fixture, shape, x,
						y);
			}
			
			bodies.add(body);
		}
		// createJoints mirrors addJoints, so a change to joint setup has to be made in both.
		createJoints(world, bodySet, bodies);
		return bodies;
	}

	/**
	 * textureKind 1 loads its own Animator from the .bin named after the .spr. Kind 0 wraps
	 * shape.textureRegion, which loadSprites assigns, so loadSprites must run first. Other kinds leave
	 * the body and fixture without a sprite.
	 */
	protected Body createCircleBody(PhysicsWorld world, FixtureData fixture, Shape shape, float offsetX,
			float offsetY) {
		Object sprite = null;
		
		if (shape.textureKind == Shape.TEXTURE_ANIMATION) {
			// Each body gets its own Animator instance rather than the one cached in sprites.
			Animator animator = new Animator(GameConfig.spritePath + shape.textureName.replace(".spr", ".bin"),
					true, true);
			sprite = animator;
			
			animator.setFrame(shape.textureId, -1);
			animator.setScale(fixture.scaleX, fixture.scaleY);
			animator.setUserData(fixture);
		} else if (shape.textureKind == Shape.TEXTURE_NORMAL) {
			ShiftedSprite shiftedSprite = new ShiftedSprite(shape.textureRegion);
			sprite = shiftedSprite;
			shiftedSprite.setUserData(fixture);
		}
		
		CircleShape circle = new CircleShape();
		// radius = scale * scaleX * 0.03125; e.g. scale 16 and scaleX 2 give 1.0.
		circle.setRadius(shape.scale * fixture.scaleX
				* 0.03125F);
		BodyDef bodyDef = new BodyDef();
		
		int mask;
		int category;
		
		// body type, collision category and mask by fixture type
		switch (fixture.type) {
		case FixtureData.TYPE_DYNAMIC:
		case FixtureData.TYPE_EXPLOSIVE:
			bodyDef.type = BodyType.DynamicBody;
			mask = FixtureData.MASK_DEFAULT;
			category = FixtureData.CATEGORY_DEFAULT;
			break;
		case FixtureData.TYPE_STATIC:
			bodyDef.type = BodyType.StaticBody;
			mask = FixtureData.MASK_DEFAULT;
			category = FixtureData.CATEGORY_DEFAULT;
			break;
		case FixtureData.TYPE_KINEMATIC:
		case FixtureData.TYPE_OSCILLATING:
			bodyDef.type = BodyType.KinematicBody;
			mask = FixtureData.MASK_DEFAULT;
			category = FixtureData.CATEGORY_DEFAULT;
			break;
		// Decoration uses category bit 2 and mask 3 (bits 1 and 2). It therefore meets only
		// fixtures whose category shares a bit with 3 and whose own mask includes bit 2.
		case FixtureData.TYPE_DECORATION:
			bodyDef.type = BodyType.StaticBody;
			category = 2;
			mask = 3;
			break;
		// Unknown types leave bodyDef.type at BodyDef's default, StaticBody, with the default
		// filter.
		default:
			mask = FixtureData.MASK_DEFAULT;
			category = FixtureData.CATEGORY_DEFAULT;
			break;
		}
		FixtureDef fixtureDef = new FixtureDef();
		// density, friction and restitution come from the shape; the fixture's scaleX and scaleY
		// scale the shape instead.
		fixtureDef.density = shape.density;
		fixtureDef.restitution = shape.elasticity;
		fixtureDef.friction = shape.friction;
		fixtureDef.shape = circle;
		// Category and mask are narrowed to short, Box2D's 16-bit filter fields, so bits above 16
		// are dropped.
		fixtureDef.filter.categoryBits = (short) (category);
		fixtureDef.filter.maskBits = (short) (mask);
		
		Body body = world.createBody(bodyDef);
		
		// The body and its fixture carry the same sprite object, so renderers can reach it from
		// either.
		body.createFixture(fixtureDef).setUserData(sprite);
		// The fixture holds its own copy of the circle, so disposing it here leaves the body
		// intact.
		circle.dispose();
		body.setUserData(sprite);
		// fixture.rotation is in degrees: degreesToRadians is pi/180, so 90 gives about 1.5708
		// radians.
		body.setTransform(new Vector2(fixture.x + offsetX, fixture.y+offsetY)
				.scl(0.03125F),
				MathUtils.degreesToRadians * fixture.rotation);
		
		// Velocities and damping are applied as stored, without the 0.03125 factor used for
		// position and size.
		body.setLinearVelocity(new Vector2(fixture.velocityX, fixture.velocityY));
		body.setAngularVelocity(fixture.angularVelocity);
		body.setAngularDamping(fixture.angularDamping);
		body.setLinearDamping(fixture.linearDamping);
		
		// The listener runs after transform and velocities are set, so it sees the body in its
		// starting state.
		listener.onBodyCreated(body, fixture);
		
		// the mover takes fixture.x and fixture.y as start, endX and endY as end, and duration
		// as its travel time. It is added last, so the call it makes on the body in its constructor
		// comes after the fixture's values.
		if (fixture.type == FixtureData.TYPE_OSCILLATING) {
			world.addUpdatable(new PlatformMover(body, fixture.x, fixture.y, fixture.endX, fixture.endY, fixture.duration));
		}
		
		return body;
	}

	/**
	 * Prepares textures for the shapes of the parsed file: .spr names get one cached Animator
	 * each, and other names get a texture from TextureCache plus a region stored on the shape. A
	 * null textureName throws on endsWith.
	 */
	public void loadSprites(com.game.engine.level.physics.PhysicsWorld file) {
		for (int i=0; i<file.getShapes().shapeCount(); i++) {
			Shape shape = file.getShapes().getShape(i);
			
			if (shape.textureName.endsWith(".spr")) {
				if (sprites.get(shape.textureName) == null) {
					Animator animator = new Animator(GameConfig.spritePath + shape.textureName.replace(".spr", ".bin"),
							true, true);
					
					sprites.put(shape.textureName, animator);
				}
			} else {
				System.out.println("buff world "+GameConfig.spritePath+shape.textureName);
				// This runs for every non-.spr shape, including repeated names, so TextureCache is
				// asked once per shape.
				shape.texture = TextureCache.acquireTexture(GameConfig.spritePath+shape.textureName);
				// textureId, regionY, regionWidth and regionHeight are passed as the region's x,
				// y, width and height.
				shape.textureRegion = new TextureRegion(shape.texture, shape.textureId, shape.regionY, shape.regionWidth, shape.regionHeight);
			}
		}
		loaded = true;
	}
	
	/**
	 * Public twin of addJoints with the same body-index rules; createBodies uses this one.
	 */
	public void createJoints(PhysicsWorld world, BodyData levelBody, Vector bodies) {
		for (int i=0; i<levelBody.joints.size(); i++) {
			JointData joint = (JointData) levelBody.joints.get(i);
			switch (joint.type) {
			case JointData.TYPE_REVOLUTE:
				RevoluteJoint revolute = (RevoluteJoint) joint;
				RevoluteJointDef revoluteDef = new RevoluteJointDef();
				revoluteDef.collideConnected = revolute.collideConnected;
				Body revoluteA = (Body) bodies.get(revolute.bodyIndexA);
				Body revoluteB = (Body) bodies.get(revolute.bodyIndexB);
				Vector2 anchor = revolute.groundAnchorA.cpy()
						.scl(0.03125F);
				revoluteDef.initialize(revoluteA, revoluteB, revoluteA.getWorldCenter().add(anchor));
				
				revoluteDef.collideConnected = revolute.collideConnected;
				revoluteDef.enableLimit = revolute.enableLimit;
				revoluteDef.upperAngle = revolute.upperAngle;
				revoluteDef.lowerAngle = revolute.lowerAngle;
				revoluteDef.enableMotor = revolute.enableMotor;
				revoluteDef.motorSpeed = revolute.motorSpeed;
				revoluteDef.maxMotorTorque = revolute.maxMotorTorque;
				world.createJoint(revoluteDef);
				break;			
			case JointData.TYPE_WELD:
				WeldJoint weld = (WeldJoint) joint;
				WeldJointDef weldDef = new WeldJointDef();
				weldDef.collideConnected = weld.collideConnected;
				Body weldA = (Body) bodies.get(weld.bodyIndexA);
				Body weldB = (Body) bodies.get(weld.bodyIndexB);
				anchor = weld.groundAnchorA.cpy()
						.scl(0.03125F);
				weldDef.initialize(weldA, weldB, weldA.getWorldCenter().add(anchor));
				world.createJoint(weldDef);
				break;
				
			case JointData.TYPE_WHEEL:
				WheelJoint wheel = (WheelJoint) joint;
				WheelJointDef wheelDef = new WheelJointDef();
				wheelDef.collideConnected = wheel.collideConnected;
				Body wheelA = (Body) bodies.get(wheel.bodyIndexA);
				Body wheelB = (Body) bodies.get(wheel.bodyIndexB);
				anchor = wheel.groundAnchorA.cpy()
						.scl(0.03125F);
				wheelDef.initialize(wheelA, wheelB, wheelA.getWorldCenter().add(anchor), wheel.localAxis);
				wheelDef.collideConnected = wheel.collideConnected;
				wheelDef.frequencyHz = wheel.frequency;
				wheelDef.dampingRatio = wheel.dampingRatio;
				wheelDef.enableMotor = wheel.enableMotor;
				wheelDef.motorSpeed = wheel.motorSpeed;
				wheelDef.maxMotorTorque = wheel.maxMotorTorque;
				world.createJoint(wheelDef);
				break;
			}
		}
	}
	
	/**
	 * Only bodies created after this call reach the new listener. Passing null makes the next body
	 * creation or build throw.
	 */
	public void setListener(BodyListener listener) {
		this.listener = listener;
	}
	
	/**
	 * same rules as createCircleBody. The vertices come from the shape scaled by fixture.scaleX
	 * and fixture.scaleY.
	 */
	protected Body createPolygonBody(PhysicsWorld world, FixtureData fixture, Shape shape, float offsetX,
			float offsetY) {
		Object sprite = null;
		
		if (shape.textureKind == Shape.TEXTURE_ANIMATION) {
			Animator animator = new Animator(GameConfig.spritePath + shape.textureName.replace(".spr", ".bin"),
					true, true);
			sprite = animator;
			
			animator.setFrame(shape.textureId, -1);
			animator.setScale(fixture.scaleX, fixture.scaleY);
			animator.setUserData(fixture);
		} else if (shape.textureKind == Shape.TEXTURE_NORMAL) {
			ShiftedSprite shiftedSprite = new ShiftedSprite(shape.textureRegion);
			sprite = shiftedSprite;
			shiftedSprite.setUserData(fixture);
		}

		// Box2D polygons take 3 to 8 vertices, so the scaled shape must stay within that count.
		Vector2[] vertices = shape.getScaledVertices(
				fixture.scaleX, fixture.scaleY);
		PolygonShape polygon = new PolygonShape();
		polygon.set(vertices);

		BodyDef bodyDef = new BodyDef();
	
		int mask;
		int category;
		
		// body type, collision category and mask by fixture type
		switch (fixture.type) {
		// Same body type and filter table as createCircleBody; keep the two switches in step.
		case FixtureData.TYPE_DYNAMIC:
		case FixtureData.TYPE_EXPLOSIVE:
			bodyDef.type = BodyType.DynamicBody;
			mask = FixtureData.MASK_DEFAULT;
			category = FixtureData.CATEGORY_DEFAULT;
			break;
		case FixtureData.TYPE_STATIC:
			bodyDef.type = BodyType.StaticBody;
			mask = FixtureData.MASK_DEFAULT;
			category = FixtureData.CATEGORY_DEFAULT;
			break;
		case FixtureData.TYPE_KINEMATIC:
		case FixtureData.TYPE_OSCILLATING:
			bodyDef.type = BodyType.KinematicBody;
			mask = FixtureData.MASK_DEFAULT;
			category = FixtureData.CATEGORY_DEFAULT;
			break;
		case FixtureData.TYPE_DECORATION:
			bodyDef.type = BodyType.StaticBody;
			category = 2;
			mask = 3;
			break;
		default:
			mask = FixtureData.MASK_DEFAULT;
			category = FixtureData.CATEGORY_DEFAULT;
			break;
		}

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = shape.density;
		fixtureDef.restitution = shape.elasticity;
		fixtureDef.friction = shape.friction;
		fixtureDef.shape = polygon;
		fixtureDef.filter.categoryBits = (short) (category);
		fixtureDef.filter.maskBits = (short) (mask);

		
		Body body = world.createBody(bodyDef);
		
		body.createFixture(fixtureDef).setUserData(sprite);
		// createFixture has copied the polygon, so it is disposed here.
		polygon.dispose();
		body.setUserData(sprite);
		// The body origin goes to the fixture position plus offset in world units. The polygon's
		// vertices are placed relative to that origin, and the rotation turns them about it.
		body.setTransform(new Vector2(fixture.x + offsetX, fixture.y + offsetY)
				.scl(0.03125F),
				MathUtils.degreesToRadians * fixture.rotation);
		
		body.setLinearVelocity(new Vector2(fixture.velocityX, fixture.velocityY));
		body.setAngularVelocity(fixture.angularVelocity);
		body.setAngularDamping(fixture.angularDamping);
		body.setLinearDamping(fixture.linearDamping);
		
		listener.onBodyCreated(body, fixture);
		
		// Oscillating bodies were made kinematic above, so the mover's velocity drives them and
		// gravity does not.
		if (fixture.type == FixtureData.TYPE_OSCILLATING) {
			world.addUpdatable(new PlatformMover(body, fixture.x, fixture.y, fixture.endX, fixture.endY, fixture.duration));
		}
		
		return body;
	}
	

}
