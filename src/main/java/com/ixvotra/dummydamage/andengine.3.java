package com.ixvotra.dummydamage;

import android.hardware.SensorManager;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

/**
 * This is the main game activity. It builds the physics world, the world scene and a HUD child
 * scene, and it receives accelerometer, scene, area and menu touches.
 */
public class andengine extends base implements IAccelerometerListener, Scene.IOnSceneTouchListener, Scene.IOnAreaTouchListener, MenuScene.IOnMenuItemClickListener
{
	// ===========================================================
	// Fields
	// ===========================================================
	
	protected MenuScene mMenuScene;
	
	private PauseablePhysicsWorld mPhysicsWorld;
	private Scene scene;
	private Camera camera;
	private CameraScene controlplayscene;
	private ChangeableText damagetext;
	private ChangeableText velocitytext;
	private ChangeableText resulttext;
	private Font mFont;

	private TextureRegion bDynamicBallTR;
	private TextureRegion bDynamicBoxTR;
	private TextureRegion bDynamicLinehTR;
	private TextureRegion bDynamicLinevTR;
	private Sprite bFinishBallS;
	private TextureRegion bFinishBallTR;
	private Sprite bFinishBoxS;
	private TextureRegion bFinishBoxTR;
	private TextureRegion bMoveDownTR;
	private TextureRegion bMoveLeftTR;
	private Sprite bMoveObjOffS;
	private Sprite bMoveObjOnS;
	private TextureRegion bMoveRightTR;
	private TextureRegion bMoveUpTR;
	private Sprite bPMoveObjOffS;
	private Sprite bPMoveObjOnS;
	private Sprite bRotateOffS;
	private Sprite bRotateOnS;
	private TextureRegion bStaticBallTR;
	private TextureRegion bStaticBoxTR;
	private TextureRegion bStaticLinehTR;
	private TextureRegion bStaticLinevTR;
	private Sprite bbackcontrolS;
	private TextureRegion bbackcontrolTR;
	private Sprite bdynamicballsprite;
	private Sprite bdynamicboxsprite;
	private Sprite bdynamiclinehsprite;
	private Sprite bdynamiclinevsprite;
	private Sprite bmovedownsprite;
	private Sprite bmoveleftsprite;
	private Sprite bmoverightsprite;
	private Sprite bmoveupsprite;
	private TextureRegion brotorTR;
	private TextureRegion brotorccTR;
	private Sprite brotorccsprite;
	private Sprite brotorsprite;
	private Sprite bslowmotioncontroloffS;
	private TextureRegion bslowmotioncontroloffTR;
	private Sprite bslowmotioncontrolonS;
	private TextureRegion bslowmotioncontrolonTR;
	private Sprite bstaticballsprite;
	private Sprite bstaticboxsprite;
	private Sprite bstaticlinehsprite;
	private Sprite bstaticlinevsprite;
	private TextureRegion canon2TR;
	private Sprite canon2sprite;
	private TextureRegion canonTR;
	private Sprite canonsprite;
	private TextureRegion mBGTR;
	private Sprite mEditBackSprite;
	private TextureRegion mEditBackTR;
	private Sprite mEditSprite;
	private TextureRegion mEditTR;
	private Sprite mGravityOffSprite;
	private TextureRegion mGravityOffTR;
	private Sprite mGravityOnSprite;
	private TextureRegion mGravityOnTR;
	private Sprite mLinesOffSprite;
	private TextureRegion mLinesOffTR;
	private Sprite mLinesOnSprite;
	private TextureRegion mLinesOnTR;
	private Sprite mObjectsOffSprite;
	private TextureRegion mObjectsOffTR;
	private Sprite mObjectsOnSprite;
	private TextureRegion mObjectsOnTR;
	private Sprite mPauseSprite;
	private Sprite mPlaySprite;
	private Sprite mRDheadS;
	private Sprite mTrashOffSprite;
	private TextureRegion mTrashOffTR;
	private Sprite mTrashOnSprite;
	private TextureRegion mTrashOnTR;
	private Sprite maddSprite;
	private TextureRegion maddTR;
	private TextureRegion mcursorTR;
	private Sprite mdelSprite;
	private TextureRegion mdelTR;
	private Sprite mdownSprite;
	private TextureRegion mdownTR;
	private Sprite mleftSprite;
	private TextureRegion mleftTR;
	private TextureRegion mmoveobjoffTR;
	private TextureRegion mmoveobjonTR;
	private Sprite mmoveoffSprite;
	private TextureRegion mmoveoffTR;
	private Sprite mmoveonSprite;
	private TextureRegion mmoveonTR;
	private TextureRegion mpauseTextureRegion;
	private TextureRegion mplayTextureRegion;
	private TextureRegion mpmoveobjoffTR;
	private TextureRegion mpmoveobjonTR;
	private Sprite mrightSprite;
	private TextureRegion mrightTR;
	private TextureRegion mrotateoffTR;
	private TextureRegion mrotateonTR;
	private Sprite mupSprite;
	private TextureRegion mupTR;
	private Sprite objectbgS;
	private TextureRegion objectbgTR;
	private Sprite submitscoreS;
	private TextureRegion submitscoreTR;
	private Sprite submitscoreandmapS;
	private TextureRegion submitscoreandmapTR;

	private Sprite mcursorsprite;
	

	private Line testline, delcursorh,delcursorv,previewline;
	/**
	 * This is the reference point for placing the ragdoll and cannons. It is reset to the same
	 * values when the scene loads.
	 */
	int centerX=330;
	int centerY=200;
	
	/**
	 * This is a scratch vector kept for reuse, so gravity changes do not allocate.
	 */
	private final Vector2 mTempVector = new Vector2();
	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	
	@Override
	public Scene onLoadScene()
	{		
		// The world starts with Earth gravity (about 9.81) on y, but this is replaced at the end
		// of this method by a gravity of 10 on y. Change both places together if gravity matters.
		// The second flag turns off body sleeping.
		mPhysicsWorld = new PauseablePhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		// Two layers are used: the bottom layer holds world entities such as the cursor, lines and
		// cannons, and the top layer is used by the HUD.
		scene = new Scene(2);
		
		scene.setBackground(new SpriteBackground(new Sprite(0, 0, this.mBGTR)));
		scene.setOnSceneTouchListener(this);
		// Registering the physics world as an update handler is what steps it each frame. Pausing
		// it below stops the simulation without unregistering it.
		scene.registerUpdateHandler(this.mPhysicsWorld);
		scene.setOnAreaTouchListener(this);
		this.mPhysicsWorld.setContactListener(new ContactListener() {

			@Override
			public void beginContact(Contact pContact) {
				// Both bodies are passed on in fixture A/B order. Box2D gives no fixed order, so
				// BallContact must handle either body being the ball.
				BallContact(pContact.getFixtureA().getBody(),pContact.getFixtureB().getBody() );

			}

			// Separation needs no handling. Only the start of a contact matters here.
			@Override
			public void endContact(Contact contact) {
			}});

		// A second update handler runs next to the physics step. It is registered after the world,
		// so each frame it runs after the step.
		scene.registerUpdateHandler(this.getCollisionUpdateHandler());
		
		// This HUD is a CameraScene bound to the same camera. Its buttons and texts keep screen
		// positions while the camera chases the ragdoll.
		this.controlplayscene=new CameraScene(2, this.camera);
		this.controlplayscene.setOnSceneTouchListener(this);
		this.controlplayscene.setOnAreaTouchListener(this);

		// The last argument caps the text length. Damage holds at most 9 characters ("XXXXXXXXX"),
		// velocity 4, and the result text 300. Longer strings would not fit the allocated buffer.
		damagetext = new ChangeableText(230, 30, this.mFont, "0", "XXXXXXXXX".length());
		velocitytext=new ChangeableText(150, 30, this.mFont, "0", "XXXX".length());
		resulttext=new ChangeableText(100, 75, this.mFont, "", 300);
		velocitytext.setVisible(false);
		damagetext.setVisible(false);
		this.controlplayscene.getTopLayer().addEntity(damagetext);
		this.controlplayscene.getTopLayer().addEntity(velocitytext);
		this.controlplayscene.getTopLayer().addEntity(resulttext);
		resulttext.setVisible(false);
		this.testline = new Line(12, 13, 14, 53);
		
		mcursorsprite= new Sprite(0, 0, mcursorTR);
		// The placement cursor lives in the world layer, so it moves with the camera. It stays
		// hidden until editing uses it.
		mcursorsprite.setVisible(false);
		scene.getBottomLayer().addEntity(mcursorsprite);
		
		// The delete cursor is a 20 by 20 cross built from two lines. It is parked far off-screen
		// at 20000 and hidden until it is needed.
		this.delcursorh = new Line(20000, 20000, 20020, 20000);
		this.delcursorv = new Line(20000, 20000, 20000, 20020);
		this.previewline = new Line(20, 20, 30, 30);
		scene.getBottomLayer().addEntity(previewline);
		this.delcursorv.setVisible(false);
		this.delcursorh.setVisible(false);
		scene.getBottomLayer().addEntity(delcursorv);
		scene.getBottomLayer().addEntity(delcursorh);
		
		
		// Several HUD sprites share one position and act as on/off pairs that are toggled by
		// visibility. At x=94 are move on/off, at 188 slow motion and objects, at 282 back and
		// lines, at 376 gravity and move-object, and at 470 the other move-object pair and rotate.
		// Keep each pair at the same coordinates.
		this.mPlaySprite = new Sprite(0, 0, mplayTextureRegion);
		this.mEditSprite = new Sprite(656, 0, mEditTR);
		this.mEditBackSprite = new Sprite(656, 0, mEditBackTR);
		this.mEditBackSprite.setVisible(false);
		this.mPauseSprite = new Sprite(0, 0, mpauseTextureRegion);
		this.mPauseSprite.setVisible(false);
		this.maddSprite = new Sprite(200, 208, maddTR);
		this.maddSprite.setVisible(false);
		this.mdelSprite = new Sprite(456, 208, mdelTR);
		this.mdelSprite.setVisible(false);
		this.mmoveonSprite=new Sprite(94, 0, mmoveonTR);
		this.mmoveonSprite.setVisible(false);
		// Slow motion starts off: only the off sprite is shown.
		this.bslowmotioncontrolonS= new Sprite(188, 0, this.bslowmotioncontrolonTR);
		this.bslowmotioncontroloffS= new Sprite(188, 0, this.bslowmotioncontroloffTR);
		this.bslowmotioncontrolonS.setVisible(false);
		this.bbackcontrolS= new Sprite(282, 0, this.bbackcontrolTR);
		mMenuScene = this.createMenuScene();
		this.mmoveoffSprite=new Sprite(94, 0, mmoveoffTR);
		this.mObjectsOnSprite= new Sprite(188, 0, this.mObjectsOnTR);
		this.mObjectsOnSprite.setVisible(false);
		this.mObjectsOffSprite= new Sprite(188, 0, this.mObjectsOffTR);
		this.mObjectsOffSprite.setVisible(false);
		this.submitscoreS= new Sprite(100, 270, this.submitscoreTR);
		this.submitscoreS.setVisible(false);
		this.submitscoreandmapS= new Sprite(100,344, this.submitscoreandmapTR);
		this.submitscoreandmapS.setVisible(false);
		this.mLinesOnSprite= new Sprite(282, 0, this.mLinesOnTR);
		this.mLinesOnSprite.setVisible(false);
		this.mLinesOffSprite= new Sprite(282, 0, this.mLinesOffTR);
		this.mLinesOffSprite.setVisible(false);
		this.mTrashOnSprite= new Sprite(0, 0,mTrashOnTR);
		this.mTrashOffSprite= new Sprite(0, 0, this.mTrashOffTR);
		this.mTrashOffSprite.setVisible(false);
		this.mTrashOnSprite.setVisible(false);
		this.mGravityOnSprite= new Sprite(376, 0,mGravityOnTR);
		this.mGravityOffSprite= new Sprite(376, 0, this.mGravityOffTR);
		// Gravity starts shown as off, even though gravity is enabled on the world.
		this.mGravityOnSprite.setVisible(false);
		this.bMoveObjOnS= new Sprite(376, 0,mmoveobjonTR);
		this.bMoveObjOffS= new Sprite(376, 0, this.mmoveobjoffTR);
		this.bMoveObjOnS.setVisible(false);
		this.bMoveObjOffS.setVisible(false);
		this.bPMoveObjOnS= new Sprite(470, 0,mpmoveobjonTR);
		this.bPMoveObjOffS= new Sprite(470, 0, this.mpmoveobjoffTR);
		this.bPMoveObjOnS.setVisible(false);
		// Of the sprites at x=470, only this one starts visible.
		this.bPMoveObjOffS.setVisible(true);
		this.bRotateOnS= new Sprite(470, 0,mrotateonTR);
		this.bRotateOffS= new Sprite(470, 0, this.mrotateoffTR);
		this.bRotateOnS.setVisible(false);
		this.bRotateOffS.setVisible(false);
		this.mupSprite=new Sprite(328, 0, mupTR);
		this.mupSprite.setVisible(false);
		this.mdownSprite=new Sprite(328, 416, mdownTR);
		this.mdownSprite.setVisible(false);
		this.mleftSprite=new Sprite(0, 208, mleftTR);
		this.mleftSprite.setVisible(false);
		this.mrightSprite=new Sprite(568, 288, mrightTR);
		this.mrightSprite.setVisible(false);
		
		this.bstaticboxsprite= new Sprite(90, 100, bStaticBoxTR);
		this.bstaticboxsprite.setVisible(false);
		
		this.brotorsprite= new Sprite(90, 100, brotorTR);this.brotorsprite.setVisible(false);
		this.brotorccsprite= new Sprite(90, 160, brotorccTR);this.brotorccsprite.setVisible(false);
		this.bdynamicboxsprite= new Sprite(184, 100, bDynamicBoxTR);
		this.bdynamicboxsprite.setVisible(false);
		
		this.bstaticballsprite= new Sprite(278, 100, bStaticBallTR);
		this.bstaticballsprite.setVisible(false);
		
		this.bdynamicballsprite= new Sprite(372, 100, bDynamicBallTR);
		this.bdynamicballsprite.setVisible(false);

		this.objectbgS= new Sprite(70, 70, objectbgTR);this.objectbgS.setVisible(false);
	
		this.bstaticlinevsprite= new Sprite(466, 100, bStaticLinevTR);
		this.bstaticlinevsprite.setVisible(false);
		
		this.bdynamiclinevsprite= new Sprite(506, 100, bDynamicLinevTR);
		this.bdynamiclinevsprite.setVisible(false);
		
		this.bstaticlinehsprite= new Sprite(90, 219, bStaticLinehTR);
		this.bstaticlinehsprite.setVisible(false);
		
		this.bdynamiclinehsprite= new Sprite(90, 288, bDynamicLinehTR);
		this.bdynamiclinehsprite.setVisible(false);
		
		this.bmoveupsprite= new Sprite(90, 344, bMoveUpTR);
		this.bmoveupsprite.setVisible(false);
		
		this.bmovedownsprite= new Sprite(184, 344, bMoveDownTR);
		this.bmovedownsprite.setVisible(false);
		
		
		this.bmoveleftsprite= new Sprite(278,344, this.bMoveLeftTR);
		this.bmoveleftsprite.setVisible(false);
		
		this.bmoverightsprite= new Sprite(372, 344, this.bMoveRightTR);
		this.bmoverightsprite.setVisible(false);
		
		this.bFinishBoxS= new Sprite(568, 100, this.bFinishBoxTR);
		this.bFinishBoxS.setVisible(false);
		
		this.bFinishBallS= new Sprite(568, 194, this.bFinishBallTR);
		this.bFinishBallS.setVisible(false);
		
		// Only these sprites receive area touches. The object palette and the edit buttons are
		// added to the layer below without being registered here.
		this.controlplayscene.registerTouchArea(this.mPlaySprite);
		this.controlplayscene.registerTouchArea(this.mEditSprite);
		this.controlplayscene.registerTouchArea(this.mmoveonSprite);
		this.controlplayscene.registerTouchArea(this.mmoveoffSprite);
		this.controlplayscene.registerTouchArea(this.mGravityOnSprite);
		this.controlplayscene.registerTouchArea(this.mGravityOffSprite);
		this.controlplayscene.registerTouchArea(bbackcontrolS);
		this.controlplayscene.registerTouchArea(bPMoveObjOnS);
		this.controlplayscene.registerTouchArea(bPMoveObjOffS);
		this.controlplayscene.registerTouchArea(bslowmotioncontrolonS);
		this.controlplayscene.registerTouchArea(bslowmotioncontroloffS);
		this.controlplayscene.getTopLayer().addEntity(this.mGravityOnSprite);
		this.controlplayscene.getTopLayer().addEntity(this.mGravityOffSprite);
		this.controlplayscene.getTopLayer().addEntity(this.bbackcontrolS);
		this.controlplayscene.getTopLayer().addEntity(this.bslowmotioncontrolonS);
		this.controlplayscene.getTopLayer().addEntity(this.bslowmotioncontroloffS);
		this.controlplayscene.getTopLayer().addEntity(this.objectbgS);
		this.controlplayscene.getTopLayer().addEntity(this.submitscoreS);
		this.controlplayscene.getTopLayer().addEntity(this.submitscoreandmapS);
		this.controlplayscene.getTopLayer().addEntity(this.mEditSprite);
		this.controlplayscene.getTopLayer().addEntity(this.mTrashOnSprite);
		this.controlplayscene.getTopLayer().addEntity(this.bMoveObjOnS);
		this.controlplayscene.getTopLayer().addEntity(this.bMoveObjOffS);
		this.controlplayscene.getTopLayer().addEntity(this.bPMoveObjOnS);
		this.controlplayscene.getTopLayer().addEntity(this.bPMoveObjOffS);
		this.controlplayscene.getTopLayer().addEntity(this.bRotateOnS);
		this.controlplayscene.getTopLayer().addEntity(this.bRotateOffS);
		this.controlplayscene.getTopLayer().addEntity(this.mTrashOffSprite);
		this.controlplayscene.getTopLayer().addEntity(this.mEditBackSprite);
		this.controlplayscene.getTopLayer().addEntity(this.maddSprite);
		this.controlplayscene.getTopLayer().addEntity(this.mdelSprite);
		this.controlplayscene.getTopLayer().addEntity(this.mmoveonSprite);
		this.controlplayscene.getTopLayer().addEntity(this.mLinesOnSprite);
		this.controlplayscene.getTopLayer().addEntity(this.mObjectsOnSprite);
		this.controlplayscene.getTopLayer().addEntity(this.mmoveoffSprite);
		this.controlplayscene.getTopLayer().addEntity(this.mLinesOffSprite);
		this.controlplayscene.getTopLayer().addEntity(this.mObjectsOffSprite);
		this.controlplayscene.getTopLayer().addEntity(this.mupSprite);
		this.controlplayscene.getTopLayer().addEntity(this.mdownSprite);
		this.controlplayscene.getTopLayer().addEntity(this.mleftSprite);
		this.controlplayscene.getTopLayer().addEntity(this.mrightSprite);
		this.controlplayscene.getTopLayer().addEntity(this.bstaticboxsprite);
		this.controlplayscene.getTopLayer().addEntity(this.bdynamicboxsprite);
		this.controlplayscene.getTopLayer().addEntity(this.bstaticballsprite);
		this.controlplayscene.getTopLayer().addEntity(this.bdynamicballsprite);
		this.controlplayscene.getTopLayer().addEntity(this.bstaticlinevsprite);
		this.controlplayscene.getTopLayer().addEntity(this.bdynamiclinevsprite);
		this.controlplayscene.getTopLayer().addEntity(this.bstaticlinehsprite);
		this.controlplayscene.getTopLayer().addEntity(this.bdynamiclinehsprite);
		this.controlplayscene.getTopLayer().addEntity(this.bFinishBoxS);
		this.controlplayscene.getTopLayer().addEntity(this.brotorsprite);
		this.controlplayscene.getTopLayer().addEntity(this.brotorccsprite);
		this.controlplayscene.getTopLayer().addEntity(this.bFinishBallS);
		this.controlplayscene.getTopLayer().addEntity(this.bmoveupsprite);
		this.controlplayscene.getTopLayer().addEntity(this.bmovedownsprite);
		this.controlplayscene.getTopLayer().addEntity(this.bmoveleftsprite);
		this.controlplayscene.getTopLayer().addEntity(this.bmoverightsprite);
		// Play and pause are added last, so they are drawn above every other HUD sprite that
		// shares their spot.
		this.controlplayscene.getTopLayer().addEntity(this.mPlaySprite);
		this.controlplayscene.getTopLayer().addEntity(this.mPauseSprite);
		// With the HUD background off, the game scene behind it stays visible.
		this.controlplayscene.setBackgroundEnabled(false);
		// The HUD is attached as a child scene, so it is drawn over the game scene and gets
		// touches first.
		scene.setChildScene(controlplayscene);
		
		// The scene starts with physics paused, so nothing falls or collides until the world is
		// unpaused.
		this.mPhysicsWorld.setPaused(true);
		
		// The centre is set again before it is used, so placement starts from 330,200 on every
		// load.
		centerX=330;
		centerY=200;
		// ragdoll and cannons start far off-screen until the game is reset
		addRagdoll(centerX-100000,centerY-100000);
		// The cannons sit at the same far-off spot as the ragdoll. For example, x = 330 - 100000 -
		// 100 + 24 = -99746 and y = 200 - 100000 = -99800.
		this.canonsprite=new Sprite(centerX-100000-100+24,centerY-100000, canonTR);
		this.canonsprite.setVisible(false);
		scene.getBottomLayer().addEntity(this.canonsprite);
		// Unlike the first cannon, this one is left visible, but it stays far off-screen at the
		// same point.
		this.canon2sprite=new Sprite(centerX-100000-100+24,centerY-100000, canon2TR);
		scene.getBottomLayer().addEntity(this.canon2sprite);
		
		// This has to run after the ragdoll and both cannons exist, because it is the first call
		// made once they are in the scene.
		this.resetGame();
		// mRDheadS is not assigned in this method, so it must already be set by the calls above.
		// Otherwise the camera has nothing to chase.
		this.camera.setChaseShape(this.mRDheadS);
		// This is started only after the damage and velocity texts exist, because they are the HUD
		// texts it can update.
		this.createDisplayDamageTH();
		
		// mTempVector is reused so no new Vector2 is allocated. This final gravity of (0, 10)
		// replaces the Earth gravity given to the constructor above.
		mTempVector.set(0, 10);
		mPhysicsWorld.setGravity(mTempVector);
	
		return this.scene;
	}
	
}
