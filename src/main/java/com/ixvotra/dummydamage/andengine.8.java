package com.ixvotra.dummydamage;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import java.util.ArrayList;
import javax.microedition.khronos.opengles.GL10;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

public class andengine extends base implements IAccelerometerListener, Scene.IOnSceneTouchListener, Scene.IOnAreaTouchListener, MenuScene.IOnMenuItemClickListener {

	private PauseablePhysicsWorld mPhysicsWorld;
	
	private Line previewline;
	
	private Camera camera;
	private CameraScene controlplayscene;

    private Sprite mRDheadS;
    private Sprite mRDtorso1S;
    private Sprite mRDtorso2S;
    private Sprite mRDtorso3S;
    private Sprite mRDuarmlS;
    private Sprite mRDuarmrS;
    private Sprite mRDlarmlS;
    private Sprite mRDlarmrS;
    private Sprite mRDuleglS;
    private Sprite mRDulegrS;
    private Sprite mRDlleglS;
    private Sprite mRDllegrS;

    private Sprite bFinishBallS;
    private Sprite bFinishBoxS;
    private Sprite bdynamicballsprite;
    private Sprite bdynamicboxsprite;
    private Sprite bdynamiclinehsprite;
    private Sprite bdynamiclinevsprite;
    private Sprite bmovedownsprite;
    private Sprite bmoveleftsprite;
    private Sprite bmoverightsprite;
    private Sprite bmoveupsprite;
    private Sprite brotorccsprite;
    private Sprite brotorsprite;
    private Sprite bstaticballsprite;
    private Sprite bstaticboxsprite;
    private Sprite bstaticlinehsprite;
    private Sprite bstaticlinevsprite;
    private Sprite mrightSprite;
    private Sprite objectbgS;

    private TextureRegion mDynamicBallTR;
    private TextureRegion mDynamicBoxTR;
    private TextureRegion mDynamicLinehTR;
    private TextureRegion mDynamicLinevTR;
    private TextureRegion mFinishBallTR;
    private TextureRegion mFinishBoxTR;
    private TextureRegion mMoveDownTR;
    private TextureRegion mMoveLeftTR;
    private TextureRegion mMoveRightTR;
    private TextureRegion mMoveUpTR;
    private TextureRegion mStaticBallTR;
    private TextureRegion mStaticBoxTR;
    private TextureRegion mStaticLinehTR;
    private TextureRegion mStaticLinevTR;
    private TextureRegion menuquitTR;
    private TextureRegion menusaveTR;

    private long starttime;
    private long timetotal = 0L;
    private ChangeableText resulttext;

    private Integer damage = 0;
    private Integer topvelocity = 0;
    private Integer maxhit = 0;
    private Integer gameover = 0;
    private Integer slowmomode = 0;
    
	private Integer objectpage = 1;

	private ArrayList<Sprite> objects = new ArrayList<Sprite>();
	private ArrayList<Sprite> objectsdel = new ArrayList<Sprite>();
	

	/**
	 * Removal is recorded in objectsdel so it can be handled later, not during the current call.
	 * The contains check keeps a sprite from being queued twice or queued when it was never added.
	 */
	private void removeObject(Sprite object) {
		if(objects.contains(object)) {
			objects.remove(object);
			objectsdel.add(object);
		}
	}

	
	/**
	 * This one vector is reused for every velocity set in the contact handler, so no new Vector2
	 * is created per contact. Its value is only meaningful right after set().
	 */
	private final Vector2 mTempVector = new Vector2();
	
	/**
	 * Contact handler for a pair of bodies. Pairs where either body's user data has the same class
	 * as the preview line are ignored; all other user data is cast to Sprite, so every other body
	 * must carry a Sprite.
	 */
	public void BallContact(final Body pBodyA, final Body pBodyB) {
		if((pBodyA.getUserData().getClass() != previewline.getClass()) && (pBodyB.getUserData().getClass() != previewline.getClass())) {
			final Sprite bodyasprite = (Sprite) pBodyA.getUserData();
			final Sprite bodybsprite = (Sprite) pBodyB.getUserData();	
			final TextureRegion bodyaTR = bodyasprite.getTextureRegion();
			final TextureRegion bodybTR = bodybsprite.getTextureRegion();
	        // This block runs only when at least one of the two bodies is a ragdoll part. The
	        // order of the two bodies in the pair does not matter, since each check looks at both
	        // A and B.
	        if(bodyasprite == mRDheadS || bodybsprite == mRDheadS ||
        	bodyasprite == mRDtorso1S || bodybsprite == mRDtorso1S ||
        	bodyasprite == mRDtorso2S || bodybsprite == mRDtorso2S ||
        	bodyasprite == mRDtorso3S || bodybsprite == mRDtorso3S ||
        	bodyasprite == mRDuarmlS || bodybsprite == mRDuarmlS ||
        	bodyasprite == mRDuarmrS || bodybsprite == mRDuarmrS ||
        	bodyasprite == mRDlarmlS || bodybsprite == mRDlarmlS ||
        	bodyasprite == mRDlarmrS || bodybsprite == mRDlarmrS ||
        	bodyasprite == mRDuleglS || bodybsprite == mRDuleglS ||
        	bodyasprite == mRDulegrS || bodybsprite == mRDulegrS ||
        	bodyasprite == mRDlleglS || bodybsprite == mRDlleglS ||
        	bodyasprite == mRDllegrS || bodybsprite == mRDllegrS ) {

        		// Touching either finish tile with any ragdoll part ends the round. The checks
        		// below still run for this same contact.
        		if(bodyaTR == mFinishBoxTR || bodybTR ==  mFinishBoxTR || bodyaTR == mFinishBallTR || bodybTR ==  mFinishBallTR) {
        			GameOver();
        		}
        		
				// A move tile sets the velocity of the other body in the pair, not its own.
				// Negative y is up, so up is (0, -500) and down is (0, 500).
				if(bodyaTR == mMoveUpTR) {pBodyB.setLinearVelocity(this.mTempVector.set(0f, -500f));}
				if(bodybTR ==  mMoveUpTR) {pBodyA.setLinearVelocity(this.mTempVector.set(0f, -500f));}
				if(bodyaTR == mMoveDownTR) {pBodyB.setLinearVelocity(this.mTempVector.set(0f, 500f));}
				if(bodybTR ==  mMoveDownTR) {pBodyA.setLinearVelocity(this.mTempVector.set(0f, 500f));}
				if(bodyaTR == mMoveLeftTR) {pBodyB.setLinearVelocity(this.mTempVector.set(-500f, 0f));}
				if(bodybTR ==  mMoveLeftTR) {pBodyA.setLinearVelocity(this.mTempVector.set(-500f, 0f));}
				if(bodyaTR == mMoveRightTR) {pBodyB.setLinearVelocity(this.mTempVector.set(500f, 0f));}
				if(bodybTR ==  mMoveRightTR) {pBodyA.setLinearVelocity(this.mTempVector.set(500f, 0f));}

				// When B is an obstacle, A is taken as the ragdoll part and scaled by its
				// modifier. For example, a head hit at speed 40 adds 11 * 40 = 440 damage.
				if(bodybTR ==  mStaticLinehTR || bodybTR ==  mStaticLinevTR || bodybTR ==  mDynamicLinehTR || bodybTR ==  mDynamicLinevTR || bodybTR ==  mDynamicBallTR || bodybTR ==  mStaticBallTR || bodybTR ==  mStaticBoxTR || bodybTR ==  mDynamicBoxTR) {
					Integer v = this.getSpeed(pBodyA, pBodyB);
					Integer bodypartdamagmodifier = getBodypartdamagmodifier(pBodyA);
					Integer ldamage = bodypartdamagmodifier * v;
					// The best hit is tracked before it is added, so maxhit is the largest single
					// contact and never a running sum.
					if(ldamage > this.maxhit) { this.maxhit = ldamage; }
					this.damage = this.damage + ldamage;
	        	}
				
				// This is the mirror of the check above, for when A is the obstacle and B is the
				// ragdoll part.
				if(bodyaTR ==  mStaticLinehTR || bodyaTR ==  mStaticLinevTR || bodyaTR ==  mDynamicLinehTR || bodyaTR ==  mDynamicLinevTR || bodyaTR ==  mDynamicBallTR || bodyaTR ==  mStaticBallTR  || bodyaTR ==  mStaticBoxTR || bodyaTR ==  mDynamicBoxTR ) {
					Integer bodypartdamagmodifier = getBodypartdamagmodifier(pBodyB);
					Integer v = this.getSpeed(pBodyA, pBodyB);
					Integer ldamage = bodypartdamagmodifier * v;
					if(ldamage > this.maxhit) { this.maxhit = ldamage; }
					this.damage = this.damage + ldamage;
	        	}
			}
	        
	        // Move tiles also push dynamic objects and finish tiles, so placed objects can be
	        // carried around as well as the ragdoll. This check runs whether or not a ragdoll part
	        // is involved.
	        if(bodyaTR ==  mDynamicBoxTR || 
	        		bodybTR ==  mDynamicBoxTR || 
	        		bodyaTR ==  mDynamicBallTR || 
	        		bodybTR == mDynamicBallTR || 
	        		bodyaTR ==  mDynamicLinehTR ||
	        		bodybTR ==  mDynamicLinehTR ||
	        		bodyaTR ==  mFinishBoxTR || 
	        		bodybTR ==  mFinishBallTR || 
	        		bodybTR ==  mFinishBoxTR || 
	        		bodyaTR == mFinishBallTR ||
	        		bodyaTR ==  mDynamicLinevTR ||
	        		bodybTR ==  mDynamicLinevTR ) {
				if(bodyaTR == mMoveUpTR) {pBodyB.setLinearVelocity(this.mTempVector.set(0f, -500f));}
				if(bodybTR ==  mMoveUpTR) {pBodyA.setLinearVelocity(this.mTempVector.set(0f, -500f));}
				if(bodyaTR == mMoveDownTR) {pBodyB.setLinearVelocity(this.mTempVector.set(0f, 500f));}
				if(bodybTR ==  mMoveDownTR) {pBodyA.setLinearVelocity(this.mTempVector.set(0f, 500f));}
				if(bodyaTR == mMoveLeftTR) {pBodyB.setLinearVelocity(this.mTempVector.set(-500f, 0f));}
				if(bodybTR ==  mMoveLeftTR) {pBodyA.setLinearVelocity(this.mTempVector.set(-500f, 0f));}
				if(bodyaTR == mMoveRightTR) {pBodyB.setLinearVelocity(this.mTempVector.set(500f, 0f));}
				if(bodybTR ==  mMoveRightTR) {pBodyA.setLinearVelocity(this.mTempVector.set(500f, 0f));}
	        }}
	}
	
	private void GameOver() {
		// Physics is paused first, so no further contacts can add damage after the result is
		// computed.
		this.mPhysicsWorld.setPaused(true);
		long endtime = System.currentTimeMillis();
        long timetemp;
        // In slow-motion mode, elapsed wall time is divided by 10 to count as game time.
        if(this.slowmomode == 1) {
        	timetemp = (endtime - this.starttime) / 10;
        } else {
        	timetemp = endtime - this.starttime;
        }
        // The sum in milliseconds is converted to whole seconds by integer division. For example,
        // 2500 ms in slow motion becomes 250 ms, then 0 s.
        this.timetotal = (this.timetotal + timetemp) / 1000;
        Integer dps;
        // A total of zero seconds would make the division fail, so damage itself is reported as
        // the damage per second.
        if(this.timetotal == 0) {
        	dps = this.damage;
        } else {
        	dps = (int) (this.damage / this.timetotal);
        }
        this.resulttext.setText(this.damage + " damage in " + this.timetotal + " seconds" + "\n" +
        		 				"Damage per second: " + dps + "\n" +
        						"Best hit: " + this.maxhit + ", Max Velocity: " + this.topvelocity.toString()
        				);
        this.resulttext.setVisible(true);
		// The gameover flag is set only after the result text is shown.
		this.gameover = 1;
	}
	
    /**
     * The damage multiplier for a ragdoll part is 11 for the head, 6 for any torso segment and 1
     * for every other part. The body must carry a Sprite as its user data.
     */
    private Integer getBodypartdamagmodifier(Body bodyA) {
		Integer bodypartdamagmodifier = 1;
		final Sprite bodypartsprite = (Sprite) bodyA.getUserData();
		if(bodypartsprite.equals(this.mRDheadS)) { bodypartdamagmodifier = 11; }
		if(bodypartsprite.equals(this.mRDtorso1S) || bodypartsprite.equals(this.mRDtorso2S) || bodypartsprite.equals(this.mRDtorso3S)) { bodypartdamagmodifier = 6; }
		return bodypartdamagmodifier;
		
	}

	/**
	 * Builds the in-game menu with save and quit items. The ids 1 and 4 are what the item click
	 * listener receives to tell the two items apart.
	 */
	protected MenuScene createMenuScene(){
        final MenuScene chooseMenuScene = new MenuScene(this.camera);
        
        final IMenuItem savemachineMenuItem = new SpriteMenuItem(1, this.menusaveTR);
        // Alpha blending lets the transparent parts of the menu textures show the scene behind
        // them.
        savemachineMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        chooseMenuScene.addMenuItem(savemachineMenuItem);
        
        final IMenuItem quitMenuItem = new SpriteMenuItem(4, this.menuquitTR);
        quitMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        chooseMenuScene.addMenuItem(quitMenuItem);
        
        // buildAnimations is called after all items are added, so the layout covers both items.
        chooseMenuScene.buildAnimations();
        chooseMenuScene.setBackgroundEnabled(false);
        chooseMenuScene.setOnMenuItemClickListener(this);
        return chooseMenuScene;
	}
	
	/**
	 * Only pages 1 and 2 show anything; any other page value leaves the palette hidden.
	 */
	private void displayObjects() {
		if(this.objectpage == 1) { 
			displayObjects1(); 
		}
		if(this.objectpage == 2) { 
			displayObjects2(); 
		}
	}
	
	private void displayObjects2() {
		this.objectbgS.setVisible(true);

		// Each button is made visible and also registered as a touch area, so hidden buttons never
		// receive touches.
		this.brotorsprite.setVisible(true);
		this.controlplayscene.registerTouchArea(brotorsprite);
		this.brotorccsprite.setVisible(true);
		this.controlplayscene.registerTouchArea(brotorccsprite);

		this.mrightSprite.setVisible(true);
		this.controlplayscene.registerTouchArea(mrightSprite);
	}
	
	private void displayObjects1() {
		this.objectbgS.setVisible(true);

		this.bstaticboxsprite.setVisible(true);
		this.controlplayscene.registerTouchArea(bstaticboxsprite);

		this.bdynamicboxsprite.setVisible(true);
		this.controlplayscene.registerTouchArea(bdynamicboxsprite);

		this.bstaticballsprite.setVisible(true);
		this.controlplayscene.registerTouchArea(bstaticballsprite);

		this.bdynamicballsprite.setVisible(true);
		this.controlplayscene.registerTouchArea(bdynamicballsprite);

		this.bstaticlinevsprite.setVisible(true);
		this.controlplayscene.registerTouchArea(bstaticlinevsprite);

		this.bdynamiclinevsprite.setVisible(true);
		this.controlplayscene.registerTouchArea(bdynamiclinevsprite);

		this.bstaticlinehsprite.setVisible(true);
		this.controlplayscene.registerTouchArea(bstaticlinehsprite);

		this.bdynamiclinehsprite.setVisible(true);
		this.controlplayscene.registerTouchArea(bdynamiclinehsprite);
		
		this.bmoveupsprite.setVisible(true);
		this.controlplayscene.registerTouchArea(bmoveupsprite);
		
		this.bmovedownsprite.setVisible(true);
		this.controlplayscene.registerTouchArea(bmovedownsprite);
		
		this.bmoveleftsprite.setVisible(true);
		this.controlplayscene.registerTouchArea(bmoveleftsprite);
		
		this.bmoverightsprite.setVisible(true);
		this.controlplayscene.registerTouchArea(bmoverightsprite);
		
		this.bFinishBallS.setVisible(true);
		this.controlplayscene.registerTouchArea(bFinishBallS);
		
		this.bFinishBoxS.setVisible(true);
		this.controlplayscene.registerTouchArea(bFinishBoxS);

		this.mrightSprite.setVisible(true);
		this.controlplayscene.registerTouchArea(mrightSprite);
	}
	
	/**
	 * Hides and unregisters the buttons of both pages at once, so it is correct whichever page is
	 * open. Unregistering is what keeps invisible buttons from reacting to touches.
	 */
	private void undisplayObjects() {
		this.objectbgS.setVisible(false);

		this.mrightSprite.setVisible(false);
		this.controlplayscene.unregisterTouchArea(mrightSprite);
		this.brotorsprite.setVisible(false);
		this.controlplayscene.unregisterTouchArea(brotorsprite);
		this.brotorccsprite.setVisible(false);
		this.controlplayscene.unregisterTouchArea(brotorccsprite);

		this.bstaticboxsprite.setVisible(false);
		this.controlplayscene.unregisterTouchArea(bstaticboxsprite);
		this.bdynamicboxsprite.setVisible(false);
		this.controlplayscene.unregisterTouchArea(bdynamicboxsprite);
		this.bstaticballsprite.setVisible(false);
		this.controlplayscene.unregisterTouchArea(bstaticballsprite);
		this.bdynamicballsprite.setVisible(false);
		this.controlplayscene.unregisterTouchArea(bdynamicballsprite);
		this.bstaticlinevsprite.setVisible(false);
		this.controlplayscene.unregisterTouchArea(bstaticlinevsprite);
		this.bdynamiclinevsprite.setVisible(false);
		this.controlplayscene.unregisterTouchArea(bdynamiclinevsprite);
		this.bstaticlinehsprite.setVisible(false);
		this.controlplayscene.unregisterTouchArea(bstaticlinehsprite);
		this.bdynamiclinehsprite.setVisible(false);
		this.controlplayscene.unregisterTouchArea(bdynamiclinehsprite);
		this.bmoveupsprite.setVisible(false);
		this.controlplayscene.unregisterTouchArea(bmoveupsprite);
		this.bmovedownsprite.setVisible(false);
		this.controlplayscene.unregisterTouchArea(bmovedownsprite);
		this.bmoveleftsprite.setVisible(false);
		this.controlplayscene.unregisterTouchArea(bmoveleftsprite);
		this.bmoverightsprite.setVisible(false);
		this.controlplayscene.unregisterTouchArea(bmoverightsprite);
		this.bFinishBallS.setVisible(false);
		this.controlplayscene.unregisterTouchArea(bFinishBallS);
		this.bFinishBoxS.setVisible(false);
		this.controlplayscene.unregisterTouchArea(bFinishBoxS);
	}
	
	// Speed of each body is its larger absolute velocity component scaled by 3.3;
	// the larger of both bodies' speeds is returned.
	private Integer getSpeed(Body pBodyA, Body pBodyB) {
	    float velocitybodyaX = pBodyA.getLinearVelocity().x;
	    float velocitybodyaY = pBodyA.getLinearVelocity().y;
	    float velocitybodybX = pBodyB.getLinearVelocity().x;
	    float velocitybodybY = pBodyB.getLinearVelocity().y;
	    Double velocitybodya;
	    Double velocitybodyb;
	    
	    Integer velocity;
	    
	    // The sign is dropped so that movement in either direction counts equally. For example, a
	    // velocity of (-10, 4) gives 10 * 3.3 = 33.
	    if(velocitybodyaX < 0f) {
	        velocitybodyaX = velocitybodyaX * -1f;
	    }
	    if(velocitybodyaY < 0f) {
	        velocitybodyaY = velocitybodyaY * -1f;
	    }
	    if(velocitybodyaX >= velocitybodyaY) {
	        velocitybodya = velocitybodyaX * 3.3;
	    } else {
	        velocitybodya = velocitybodyaY * 3.3;
	    }
	    
	    if(velocitybodybX < 0f) {
	        velocitybodybX = velocitybodybX * -1f;
	    }
	    if(velocitybodybY < 0f) {
	        velocitybodybY = velocitybodybY * -1f;
	    }
	    if(velocitybodybX >= velocitybodybY) {
	        velocitybodyb = velocitybodybX * 3.3;
	    } else {
	        velocitybodyb = velocitybodybY * 3.3;
	    }
	    if(velocitybodya >= velocitybodyb) {
	        // intValue truncates toward zero, so 33.9 becomes 33.
	        velocity = velocitybodya.intValue();
	    } else {
	        velocity = velocitybodyb.intValue();
	    }
	    
	    return velocity;
	}
	
}
