package com.ixvotra.dummydamage;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

public class andengine extends base implements IAccelerometerListener,
		Scene.IOnSceneTouchListener, Scene.IOnAreaTouchListener,
		MenuScene.IOnMenuItemClickListener {

	private Scene scene;
	private PauseablePhysicsWorld mPhysicsWorld;
	private Sprite mRDuarmlS, mRDuarmrS, mRDlarmrS, mRDlarmlS;
	private Body mRDuarmrB, mRDlarmrB, mRDuarmlB, mRDlarmlB;
	private Sprite mRDuleglS, mRDulegrS, mRDlleglS, mRDllegrS;
	private Body mRDuleglB, mRDulegrB, mRDlleglB, mRDllegrB;
	private Sprite mRDtorso1S, mRDtorso2S, mRDtorso3S;
	private Body mRDtorso1B, mRDtorso2B, mRDtorso3B;
	private Sprite mRDheadS;
	private Body mRDheadB;

	private TextureRegion mRDuarmlTR, mRDuarmrTR, mRDlarmrTR, mRDlarmlTR,
			mRDuleglTR, mRDulegrTR, mRDlleglTR, mRDllegrTR;
	private TextureRegion mRDtorso1TR, mRDtorso2TR, mRDtorso3TR, mRDheadTR;

	/**
	 * pX and pY are in scene pixels. Each part below is placed by offsets from this point, and the
	 * joint anchors further down use the same point divided by 32.
	 */
	private void addRagdoll(float pX, float pY) {
		float pLX = pX;
		// Despite its name, pUX holds the vertical coordinate pY. Every y offset below is added to
		// it.
		float pUX = pY;

		// The arguments are density 1, elasticity 0.9 and friction 0.1. This makes the head much
		// bouncier than the 0.5 elasticity used for the other parts.
		final FixtureDef torsoD1 = PhysicsFactory.createFixtureDef(1, 0.9f,
				0.1f);
		// The sprite position is its top-left corner, so subtracting 12.5 from each coordinate
		// places the head around the point given by pX and pY.
		mRDheadS = new Sprite(pLX - 12.5f, pUX - 12.5f, mRDheadTR) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				return true;
			}
		};
		mRDheadB = PhysicsFactory.createCircleBody(mPhysicsWorld, mRDheadS,
				BodyDef.BodyType.DynamicBody, torsoD1);
		mRDheadS.setUpdatePhysics(false);
		scene.registerTouchArea(mRDheadS);
		// The sprite is stored on the body so that code holding only the body can find the sprite
		// drawn for it.
		mRDheadB.setUserData(mRDheadS);

		final FixtureDef bodyPart = PhysicsFactory.createFixtureDef(1f, 0.5f,
				0.1f);
		mRDtorso1S = new Sprite(pLX - 15, pUX + 28 - 10, mRDtorso1TR);
		mRDtorso1B = PhysicsFactory.createBoxBody(mPhysicsWorld, mRDtorso1S,
				BodyDef.BodyType.DynamicBody, bodyPart);
		mRDtorso1S.setUpdatePhysics(false);
		scene.registerTouchArea(mRDtorso1S);
		mRDtorso1B.setUserData(mRDtorso1S);

		final FixtureDef bodyPart2 = PhysicsFactory.createFixtureDef(1f, 0.5f,
				0.1f);
		mRDtorso2S = new Sprite(pLX - 15, pUX + 43 - 10, mRDtorso2TR);
		mRDtorso2B = PhysicsFactory.createBoxBody(mPhysicsWorld, mRDtorso2S,
				BodyDef.BodyType.DynamicBody, bodyPart2);
		mRDtorso2S.setUpdatePhysics(false);
		scene.registerTouchArea(mRDtorso2S);
		mRDtorso2B.setUserData(mRDtorso2S);

		// torso3 reuses bodyPart2. A FixtureDef only describes material values, so one instance
		// can be shared by several bodies.
		mRDtorso3S = new Sprite(pLX - 15, pUX + 58 - 10, mRDtorso3TR);
		mRDtorso3B = PhysicsFactory.createBoxBody(mPhysicsWorld, mRDtorso3S,
				BodyDef.BodyType.DynamicBody, bodyPart2);
		mRDtorso3S.setUpdatePhysics(false);
		scene.registerTouchArea(mRDtorso3S);
		mRDtorso3B.setUserData(mRDtorso3S);

		final FixtureDef bodyPart3 = PhysicsFactory.createFixtureDef(1f, 0.5f,
				0.1f);
		mRDuarmlS = new Sprite(pLX - 30 - 18, pUX + 20 - 6.5f, mRDuarmlTR);
		mRDuarmlB = PhysicsFactory.createBoxBody(mPhysicsWorld, mRDuarmlS,
				BodyDef.BodyType.DynamicBody, bodyPart3);
		mRDuarmlS.setUpdatePhysics(false);
		scene.registerTouchArea(mRDuarmlS);
		mRDuarmlB.setUserData(mRDuarmlS);

		mRDuarmrS = new Sprite(pLX + 30 - 18, pUX + 20 - 6.5f, mRDuarmrTR);
		mRDuarmrB = PhysicsFactory.createBoxBody(mPhysicsWorld, mRDuarmrS,
				BodyDef.BodyType.DynamicBody, bodyPart3);
		mRDuarmrS.setUpdatePhysics(false);
		scene.registerTouchArea(mRDuarmrS);
		mRDuarmrB.setUserData(mRDuarmrS);

		mRDlarmlS = new Sprite(pLX - 57 - 17, pUX + 20 - 6, mRDlarmlTR);
		mRDlarmlB = PhysicsFactory.createBoxBody(mPhysicsWorld, mRDlarmlS,
				BodyDef.BodyType.DynamicBody, bodyPart3);
		mRDlarmlS.setUpdatePhysics(false);
		scene.registerTouchArea(mRDlarmlS);
		mRDlarmlB.setUserData(mRDlarmlS);

		mRDlarmrS = new Sprite(pLX + 57 - 17, pUX + 20 - 6, mRDlarmrTR);
		mRDlarmrB = PhysicsFactory.createBoxBody(mPhysicsWorld, mRDlarmrS,
				BodyDef.BodyType.DynamicBody, bodyPart3);
		mRDlarmrS.setUpdatePhysics(false);
		scene.registerTouchArea(mRDlarmrS);
		mRDlarmrB.setUserData(mRDlarmrS);

		mRDuleglS = new Sprite(pLX - 8 - 7.5f, pUX + 85 - 22, mRDuleglTR);
		mRDuleglB = PhysicsFactory.createBoxBody(mPhysicsWorld, mRDuleglS,
				BodyDef.BodyType.DynamicBody, bodyPart3);
		mRDuleglS.setUpdatePhysics(false);
		scene.registerTouchArea(mRDuleglS);
		mRDuleglB.setUserData(mRDuleglS);

		mRDulegrS = new Sprite(pLX + 8 - 7.5f, pUX + 85 - 22, mRDulegrTR);
		mRDulegrB = PhysicsFactory.createBoxBody(mPhysicsWorld, mRDulegrS,
				BodyDef.BodyType.DynamicBody, bodyPart3);
		mRDulegrS.setUpdatePhysics(false);
		// In this block the user data is set before the touch area is registered, the reverse of
		// the other parts. Neither call depends on the other.
		mRDulegrB.setUserData(mRDulegrS);
		scene.registerTouchArea(mRDulegrS);

		mRDlleglS = new Sprite(pLX - 8 - 6, pUX + 120 - 20, mRDlleglTR);
		mRDlleglB = PhysicsFactory.createBoxBody(mPhysicsWorld, mRDlleglS,
				BodyDef.BodyType.DynamicBody, bodyPart3);
		mRDlleglS.setUpdatePhysics(false);
		scene.registerTouchArea(mRDlleglS);
		mRDlleglB.setUserData(mRDlleglS);

		mRDllegrS = new Sprite(pLX + 8 - 6, pUX + 120 - 20, mRDllegrTR);
		mRDllegrB = PhysicsFactory.createBoxBody(mPhysicsWorld, mRDllegrS,
				BodyDef.BodyType.DynamicBody, bodyPart3);
		mRDllegrS.setUpdatePhysics(false);
		scene.registerTouchArea(mRDllegrS);
		mRDllegrB.setUserData(mRDllegrS);

		// Parts are added to the bottom layer in this order, so later ones draw over earlier ones.
		// The head is added last and stays on top.
		scene.getBottomLayer().addEntity(mRDtorso1S);
		// The two true flags copy the body's position and rotation onto the sprite on each physics
		// update. The two false flags leave velocities alone.
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mRDtorso1S,
				mRDtorso1B, true, true, false, false));

		scene.getBottomLayer().addEntity(mRDtorso2S);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mRDtorso2S,
				mRDtorso2B, true, true, false, false));

		scene.getBottomLayer().addEntity(mRDtorso3S);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mRDtorso3S,
				mRDtorso3B, true, true, false, false));

		scene.getBottomLayer().addEntity(mRDuarmlS);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mRDuarmlS,
				mRDuarmlB, true, true, false, false));

		scene.getBottomLayer().addEntity(mRDuarmrS);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mRDuarmrS,
				mRDuarmrB, true, true, false, false));

		scene.getBottomLayer().addEntity(mRDlarmlS);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mRDlarmlS,
				mRDlarmlB, true, true, false, false));

		scene.getBottomLayer().addEntity(mRDlarmrS);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mRDlarmrS,
				mRDlarmrB, true, true, false, false));

		scene.getBottomLayer().addEntity(mRDuleglS);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mRDuleglS,
				mRDuleglB, true, true, false, false));

		scene.getBottomLayer().addEntity(mRDulegrS);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mRDulegrS,
				mRDulegrB, true, true, false, false));

		scene.getBottomLayer().addEntity(mRDlleglS);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mRDlleglS,
				mRDlleglB, true, true, false, false));

		scene.getBottomLayer().addEntity(mRDllegrS);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mRDllegrS,
				mRDllegrB, true, true, false, false));

		// The head's sprite and connector are set up last, after all the torso and limb parts.
		scene.getBottomLayer().addEntity(mRDheadS);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mRDheadS,
				mRDheadB, true, true, false, false));

		// One joint definition is reused for every joint, and enableLimit stays true for all of
		// them. Each block must set both angle limits before calling initialize, or it inherits
		// the previous joint's range.
		RevoluteJointDef jDef = new RevoluteJointDef();
		jDef.enableLimit = true;

		jDef.lowerAngle = (float) Math.toRadians(-15);
		jDef.upperAngle = (float) Math.toRadians(15);
		// Joint anchors are in physics units: pixels divided by 32, the pixel-to-meter ratio used
		// here. For example, pX = 100 and pY = 50 put this anchor at (3.125, 2.65625).
		Vector2 pos = new Vector2(pLX / 32, (pUX + 35) / 32);
		// initialize needs both bodies to exist already and takes the current angle between them
		// as zero. That is why all bodies are created before any joint.
		jDef.initialize(mRDtorso1B, mRDtorso2B, pos);
		mPhysicsWorld.createJoint(jDef);

		jDef.lowerAngle = (float) Math.toRadians(-15);
		jDef.upperAngle = (float) Math.toRadians(15);
		pos = new Vector2(pLX / 32, (pUX + 50) / 32);
		jDef.initialize(mRDtorso2B, mRDtorso3B, pos);
		mPhysicsWorld.createJoint(jDef);

		// Head
		jDef.lowerAngle = (float) Math.toRadians(-40);
		jDef.upperAngle = (float) Math.toRadians(40);
		// The neck is 15 pixels below pY and joins the upper torso to the head with a ±40° swing.
		pos = new Vector2(pLX / 32, (pUX + 15) / 32);
		jDef.initialize(mRDtorso1B, mRDheadB, pos);
		mPhysicsWorld.createJoint(jDef);

		// Upper arms
		jDef.lowerAngle = (float) Math.toRadians(-85);
		jDef.upperAngle = (float) Math.toRadians(130);
		pos = new Vector2((pLX - 18) / 32, (pUX + 20) / 32);
		jDef.initialize(mRDtorso1B, mRDuarmlB, pos);
		mPhysicsWorld.createJoint(jDef);

		jDef.lowerAngle = (float) Math.toRadians(-130);
		jDef.upperAngle = (float) Math.toRadians(85);
		pos = new Vector2((pLX + 18) / 32, (pUX + 20) / 32);
		jDef.initialize(mRDtorso1B, mRDuarmrB, pos);
		mPhysicsWorld.createJoint(jDef);

		// Lower arms
		jDef.lowerAngle = (float) Math.toRadians(-130);
		jDef.upperAngle = (float) Math.toRadians(10);
		// The elbow anchors sit 45 pixels either side of pX, between the upper-arm and lower-arm
		// sprites.
		pos = new Vector2((pLX - 45) / 32, (pUX + 20) / 32);
		jDef.initialize(mRDuarmlB, mRDlarmlB, pos);
		mPhysicsWorld.createJoint(jDef);

		jDef.lowerAngle = (float) Math.toRadians(-10);
		jDef.upperAngle = (float) Math.toRadians(130);
		pos = new Vector2((pLX + 45) / 32, (pUX + 20) / 32);
		jDef.initialize(mRDuarmrB, mRDlarmrB, pos);
		mPhysicsWorld.createJoint(jDef);

		// Upper legs
		jDef.lowerAngle = (float) Math.toRadians(-25);
		jDef.upperAngle = (float) Math.toRadians(45);
		// The hips attach to torso3, the lowest torso segment, 72 pixels below pY.
		pos = new Vector2((pLX - 8) / 32, (pUX + 72) / 32);
		jDef.initialize(mRDtorso3B, mRDuleglB, pos);
		mPhysicsWorld.createJoint(jDef);

		jDef.lowerAngle = (float) Math.toRadians(-45);
		jDef.upperAngle = (float) Math.toRadians(25);
		pos = new Vector2((pLX + 8) / 32, (pUX + 72) / 32);
		jDef.initialize(mRDtorso3B, mRDulegrB, pos);
		mPhysicsWorld.createJoint(jDef);

		// Lower legs
		jDef.lowerAngle = (float) Math.toRadians(-25);
		jDef.upperAngle = (float) Math.toRadians(115);
		// The knees sit 105 pixels below pY. Each knee bends mostly one way: up to 115° one side
		// and 25° the other.
		pos = new Vector2((pLX - 8) / 32, (pUX + 105) / 32);
		jDef.initialize(mRDuleglB, mRDlleglB, pos);
		mPhysicsWorld.createJoint(jDef);

		jDef.lowerAngle = (float) Math.toRadians(-115);
		jDef.upperAngle = (float) Math.toRadians(25);
		pos = new Vector2((pLX + 8) / 32, (pUX + 105) / 32);
		jDef.initialize(mRDulegrB, mRDllegrB, pos);
		mPhysicsWorld.createJoint(jDef);

		return;
	}

	// Rethrows any throwable without wrapping it or declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
