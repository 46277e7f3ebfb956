package com.ixvotra.dummydamage;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

public class andengine extends base implements IAccelerometerListener, Scene.IOnSceneTouchListener, Scene.IOnAreaTouchListener, MenuScene.IOnMenuItemClickListener {

	private Scene scene;
	private CameraScene controlplayscene;
	private Integer editmode = 0;
	private Integer movemode = 0;
	private Integer trashmode = 0;
	private Integer rotatemode = 0; 
	private Integer moveobjmode = 0;
	private Integer damage = 0;
	private Integer velocity = 0;
	private Integer topvelocity = 0;
	private Integer deleteall = 0;
	private Integer linemode = 0;
	private Integer lineactive = 0;
	private Integer change = 0;
	private Integer maxhit = 0;
	private String savename = null;
	private Integer cameramoveactive = 0;

	private String savegame = null;

	private float pixelToMeteRatio = 32.0f;

	private PauseablePhysicsWorld mPhysicsWorld;

	private Sprite canonsprite;
	private Sprite canon2sprite;

	private Sprite mRDheadS;
	private Sprite mRDuleglS;
	private Sprite mRDulegrS;
	private Sprite mRDlleglS;
	private Sprite mRDllegrS;
	private Sprite mRDtorso1S;
	private Sprite mRDtorso2S;
	private Sprite mRDtorso3S;
	private Sprite mRDuarmlS;
	private Sprite mRDuarmrS;
	private Sprite mRDlarmlS;
	private Sprite mRDlarmrS;
	
	private Body mRDheadB;
	private Body mRDuleglB;
	private Body mRDulegrB;
	private Body mRDlleglB;
	private Body mRDllegrB;
	private Body mRDtorso1B;
	private Body mRDtorso2B;
	private Body mRDtorso3B;
	private Body mRDuarmlB;
	private Body mRDuarmrB;
	private Body mRDlarmlB;
	private Body mRDlarmrB;
	
	private TextureRegion mStaticBoxTR;
	private TextureRegion mDynamicBoxTR;
	private TextureRegion mFinishBoxTR;

	private TextureRegion mStaticBallTR;
	private TextureRegion mDynamicBallTR;
	private TextureRegion mFinishBallTR;

	private TextureRegion mStaticLinevTR;
	private TextureRegion mDynamicLinevTR;
	private TextureRegion mStaticLinehTR;
	private TextureRegion mDynamicLinehTR;

	private TextureRegion mMoveUpTR;
	private TextureRegion mMoveDownTR;
	private TextureRegion mMoveLeftTR;
	private TextureRegion mMoveRightTR;

	private TextureRegion manchorTR;
	private TextureRegion manchorccTR;

	private Sprite mmoveonSprite;
	private Sprite mmoveoffSprite;
	
	private Sprite mObjectsOnSprite;
	private Sprite mObjectsOffSprite;
	
	private Sprite mLinesOnSprite;
	private Sprite mLinesOffSprite;
	
	private Sprite mTrashOnSprite;
	private Sprite mTrashOffSprite;
	
	private Sprite bMoveObjOnS;
	private Sprite bMoveObjOffS;
	private Sprite bRotateOnS;
	private Sprite bRotateOffS;
	
	private Line delcursorh;
	private Line delcursorv;
	private Line previewline;

	protected void savetodisk() {
		// With no name chosen, the map is saved as "foo.map".
		if (savename == null) {
			savename = "foo";
		}
		String FILENAME = savename + ".map";
		makeSaveGame();
		FileOutputStream fOut = null;
		OutputStreamWriter osw = null;
		try {
			// The file is opened with MODE_PRIVATE, which overwrites any existing file of the same
			// name. Write errors are only printed and are not reported to the caller.
			fOut = openFileOutput(FILENAME, MODE_PRIVATE);
			osw = new OutputStreamWriter(fOut);
			// If makeSaveGame never produced content, savegame is null here. The write then
			// throws, and the catch below only prints the error.
			osw.write(savegame);
			osw.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (osw != null) {
					osw.close();
				}
				if (fOut != null) {
					fOut.close();
				}
			}catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	protected void resetGame() {
		deleteAllObjectsFromScene();
		// Park the dummy far outside the visible area
		Float startX = (float) -99670;
		Float startY = (float) -99800;
		Float bodyDiag = 32f;
		// Positions divide pixel coordinates by 32, which matches pixelToMeteRatio. For example,
		// the head goes to (-99670-12.5)/32 = about -3115.1 metres in x. Each offset places a limb
		// relative to the others so the joints start near their rest pose.
		mRDheadB.setTransform(new Vector2(((startX - 12.5f) / bodyDiag), ((startY - 12.5f) / bodyDiag)), 0);
		mRDtorso1B.setTransform(new Vector2(((startX - 15.0f) / bodyDiag), ((startY + 28.0f - 10) / bodyDiag)), 0);
		mRDtorso2B.setTransform(new Vector2(((startX - 15.0f) / bodyDiag), ((startY + 43.0f - 10) / bodyDiag)), 0);
		mRDtorso3B.setTransform(new Vector2(((startX - 15.0f) / bodyDiag), ((startY + 58.0f - 10) / bodyDiag)), 0);
		mRDuarmlB.setTransform(new Vector2(((startX - 30.0f - 18.0f) / bodyDiag), ((startY + 20.0f - 6.5f) / bodyDiag)), 0);
		mRDuarmrB.setTransform(new Vector2(((startX + 30.0f - 18.0f) / bodyDiag), ((startY + 20.0f - 6.5f) / bodyDiag)), 0);
		mRDlarmlB.setTransform(new Vector2(((startX - 57.0f - 17.0f) / bodyDiag), ((startY + 20.0f - 6.0f) / bodyDiag)), 0);
		mRDlarmrB.setTransform(new Vector2(((startX + 57.0f - 17.0f) / bodyDiag), ((startY + 20.0f - 6.0f) / bodyDiag)), 0);
		mRDuleglB.setTransform(new Vector2(((startX - 8.0f - 7.5f) / bodyDiag), ((startY + 85.0f - 22.0f) / bodyDiag)), 0);
		mRDulegrB.setTransform(new Vector2(((startX + 8.0f - 7.5f) / bodyDiag), ((startY + 85.0f - 22.0f) / bodyDiag)), 0);
		mRDlleglB.setTransform(new Vector2(((startX - 8.0f - 6.0f) / bodyDiag), ((startY + 120.0f - 20.0f) / bodyDiag)), 0);
		mRDllegrB.setTransform(new Vector2(((startX + 8.0f - 6.0f) / bodyDiag), ((startY + 120.0f - 20.0f) / bodyDiag)), 0);
		mRDheadS.setVisible(false);
		mRDtorso1S.setVisible(false);
		mRDtorso2S.setVisible(false);
		mRDtorso3S.setVisible(false);
		mRDuarmlS.setVisible(false);
		mRDuarmrS.setVisible(false);
		mRDlarmlS.setVisible(false);
		mRDlarmrS.setVisible(false);
		mRDuleglS.setVisible(false);
		mRDulegrS.setVisible(false);
		mRDlleglS.setVisible(false);
		mRDllegrS.setVisible(false);
		mRDheadB.setAngularVelocity(0);
		mRDheadB.setLinearVelocity(mTempVector.set(0,0));
		mRDtorso1B.setAngularVelocity(0);
		mRDtorso1B.setLinearVelocity(mTempVector.set(0,0));
		mRDtorso2B.setAngularVelocity(0);
		mRDtorso2B.setLinearVelocity(mTempVector.set(0,0));
		mRDtorso3B.setAngularVelocity(0);
		mRDtorso3B.setLinearVelocity(mTempVector.set(0,0));
		mRDuarmlB.setAngularVelocity(0);
		mRDuarmlB.setLinearVelocity(mTempVector.set(0,0));
		mRDuarmrB.setAngularVelocity(0);
		mRDuarmrB.setLinearVelocity(mTempVector.set(0,0));
		mRDlarmlB.setAngularVelocity(0);
		mRDlarmlB.setLinearVelocity(mTempVector.set(0,0));
		mRDlarmrB.setAngularVelocity(0);
		mRDlarmrB.setLinearVelocity(mTempVector.set(0,0));
		mRDuleglB.setAngularVelocity(0);
		mRDuleglB.setLinearVelocity(mTempVector.set(0,0));
		mRDulegrB.setAngularVelocity(0);
		mRDulegrB.setLinearVelocity(mTempVector.set(0,0));
		mRDlleglB.setAngularVelocity(0);
		mRDlleglB.setLinearVelocity(mTempVector.set(0,0));
		mRDllegrB.setAngularVelocity(0);
		mRDllegrB.setLinearVelocity(mTempVector.set(0,0));
		// The velocity reset above clears the head as well, so this launch velocity has to be
		// applied after that reset.
		mRDheadB.setLinearVelocity(mTempVector.set(30,-200));

		damage = 0;
		maxhit = 0;
		velocity = 0;
		topvelocity = 0;
		canonsprite.setVisible(false);
		canon2sprite.setVisible(true);
	}
	
	public MouseJoint createMouseJoint(Sprite box, float x, float y) {
		final Body boxBody = this.mPhysicsWorld.getPhysicsConnectorManager().findBodyByShape(box);
		// x and y are taken as pixel offsets in the body's local frame; they are scaled to metres
		// and then converted to a world point for the joint target.
		final Vector2 v = boxBody.getWorldPoint(new Vector2(x / this.pixelToMeteRatio, y / this.pixelToMeteRatio));
		
		final MouseJointDef mjd = new MouseJointDef();
		// groundBody must already be created before this is called, because the joint is anchored
		// to it.
		mjd.bodyA = groundBody;   
		mjd.bodyB = boxBody;
		mjd.dampingRatio = 0.5f;
		mjd.frequencyHz = 10.0f;
		// The maximum force is scaled by mass so that light and heavy bodies follow the drag
		// equally quickly.
		mjd.maxForce = 2000.0f * boxBody.getMass();
		// collideConnected is set so the dragged body still collides with groundBody.
		mjd.collideConnected = true;
		mjd.target.set(v);
		
		return (MouseJoint) this.mPhysicsWorld.createJoint(mjd);         
	}

    Body groundBody;
    private final Vector2 mTempVector = new Vector2();
    
    protected void loadSaveGame() {
    	// The current edit mode is captured here because each object record temporarily overwrites
    	// editmode.
    	Integer oldeditmode = editmode;
    	if (savegame != null && savegame.length() != 0) {
    		String[] lobjects = savegame.split(";");
    		for (String lobject : lobjects) {
    			// Only records holding at least two commas are parsed; an empty tail after the
    			// final ";" or a malformed fragment is skipped.
    			if (lobject.matches(".*,.*,.*")) {
    				String[] columns = lobject.split(",");
    				if (columns[0].matches("line")) {
    	    			// A line record needs five columns, "line,x1,y1,x2,y2". Fewer columns
    	    			// throw ArrayIndexOutOfBoundsException and bad numbers throw
    	    			// NumberFormatException, and neither is caught here.
    	    			Line pLine = new Line(Float.parseFloat(columns[1]),Float.parseFloat(columns[2]),Float.parseFloat(columns[3]),Float.parseFloat(columns[4]));
    	    			pLine.setColor(0.000012f, 0, 0);
    	    			pLine.setUpdatePhysics(false);
    	    			scene.getTopLayer().addEntity(pLine);
    	    			final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.1f);
    	    			Body linebody = PhysicsFactory.createLineBody(mPhysicsWorld, pLine, objectFixtureDef);
    	    			mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(pLine, linebody, false, false, false, false));
    	    			scene.registerTouchArea(pLine);
    	    			linebody.setUserData(pLine);

    				} else {
    					Float rotation = (float) 0;
    					// Rotation is read only when exactly four columns are present, otherwise
    					// it stays 0. A saved rotation of "null" would make Float.valueOf throw.
    					if (columns.length == 4) {
    						rotation = Float.valueOf(columns[3].toString());
    					}
    					// addObject places an object of the kind selected by editmode
    					editmode = Integer.valueOf(columns[0]);
    					addObject(Float.parseFloat(columns[1]),Float.parseFloat(columns[2]),rotation);
    					// editmode is restored after every object so that loading leaves the
    					// user's selected mode unchanged.
    					editmode = oldeditmode;
    				}
    			}
    		}
    	}
    }
    
    private void deleteAllObjectsFromScene() {
    	deleteall = 1;
    }
    
    protected void makeSaveGame() {
    	// Nothing is rebuilt after a delete-all request or when no edit happened since the last
    	// save, so savegame keeps its previous text and savetodisk rewrites that older content.
    	if (deleteall == 1 || change == 0) {
    		return;
    	}
		savegame = null;
		Integer entitycount = scene.getTopLayer().getEntityCount();
		// The layer is walked from the last entity to the first, so records are written in reverse
		// insertion order and loadSaveGame re-adds them in that reversed order.
		for (Integer i = entitycount - 1; i >= 0; i--) {
			IEntity object = scene.getTopLayer().getEntity(i);
			// Lines are picked out by comparing against previewline's runtime class; every other
			// top-layer entity is cast to Sprite, so any non-Line, non-Sprite entity on that layer
			// would throw here.
			if (object.getClass() == previewline.getClass()) {
				Line line = (Line) object;
				Float startx = line.getX1();
				Float starty = line.getY1();
				Float stopx = line.getX2();
				Float stopy = line.getY2();
				// Segments shorter than one pixel on both axes are skipped, which drops degenerate
				// taps that never became a real line.
				if ((Math.abs(startx - stopx) < 1.0f) && (Math.abs(starty - stopy) < 1.0f)) {
					// Do nothing.
				} else {
					if (savegame == null) {
						// A line or sprite still at 20000,20000 is the parked preview or cursor
						// set by resetMode and is not written out.
						if (startx != 20000 || starty != 20000) {
							savegame = "line" + "," + startx + "," + starty + "," + stopx + "," + stopy + ";";
						}
					} else {
						if (startx != 20000 || starty != 20000) {
							savegame = savegame + "line" + "," + startx + "," + starty + "," + stopx + "," + stopy + ";";
						}
					}

				}
			} else {
				Sprite sprite = (Sprite) object;
				Float x = sprite.getX();
				Float y = sprite.getY();
				Float rotation = null;
				PhysicsConnector facePhysicsConnector2 = this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(sprite);
				if (facePhysicsConnector2 != null) {
					Body body = facePhysicsConnector2.getBody();
					rotation = body.getAngle();
				}
				Integer editmodeid = 0;
				if (sprite.getTextureRegion() == mStaticBoxTR) {editmodeid = 2;}
				if (sprite.getTextureRegion() == mDynamicBoxTR) {editmodeid = 3;}
				if (sprite.getTextureRegion() == mStaticBallTR) {editmodeid = 4;}
				if (sprite.getTextureRegion() == mDynamicBallTR) {editmodeid = 5;}
				if (sprite.getTextureRegion() == mStaticLinevTR) {editmodeid = 6;}
				if (sprite.getTextureRegion() == mDynamicLinevTR) {editmodeid = 7;}
				if (sprite.getTextureRegion() == mStaticLinehTR) {editmodeid = 8;}
				if (sprite.getTextureRegion() == mDynamicLinehTR) {editmodeid = 9;}
				if (sprite.getTextureRegion() == mMoveUpTR) {editmodeid = 10;}
				if (sprite.getTextureRegion() == mMoveDownTR) {editmodeid = 11;}
				if (sprite.getTextureRegion() == mMoveLeftTR) {editmodeid = 12;}
				if (sprite.getTextureRegion() == mMoveRightTR) {editmodeid = 13;}
				if (sprite.getTextureRegion() == mFinishBoxTR) {editmodeid = 14;}
				if (sprite.getTextureRegion() == mFinishBallTR) {editmodeid = 15;}
				if (sprite.getTextureRegion() == manchorTR) {editmodeid = 20;}
				if (sprite.getTextureRegion() == manchorccTR) {editmodeid = 21;}
				if (savegame == null) {
					if (x != 20000 || y != 20000) {
						// Each sprite record is "id,x,y,rotation;". Rotation is the body angle in
						// radians, or the text "null" when the sprite has no physics connector. An
						// id of 0 means the texture matched none of the known regions.
						savegame = editmodeid.toString() + "," + x + "," + y + "," + rotation + ";";
					}
				} else {
					if (x != 20000 || y != 20000) {
						savegame = savegame + editmodeid.toString() + "," + x + "," + y + "," + rotation + ";";
					}
				}
			}
		}
		// Clearing change means a later call returns early until something marks the scene as
		// changed again.
		change = 0;
    }
	
    protected void resetMode() {
		undisplayObjects();
		undisplayEditMenu();
		editmode = 1;
		movemode = 0;
		moveobjmode = 0;
		rotatemode = 0;
		linemode = 0;
		trashmode = 0;
		lineactive = 0;
		cameramoveactive = 0;
		// Parking the preview line and the delete cursor at 20000 hides them, and makeSaveGame
		// relies on that coordinate to skip them.
		previewline.setPosition(20000,20000,20002,20002);
		delcursorv.setPosition(20000,20000,20001,20021);
		delcursorh.setPosition(20000,20000,20001,20030);
    }

    protected void undisplayEditMenu() {
		mmoveonSprite.setVisible(false);
		mObjectsOnSprite.setVisible(false);
		mLinesOnSprite.setVisible(false);
		mTrashOnSprite.setVisible(false);
		mmoveoffSprite.setVisible(false);
		mObjectsOffSprite.setVisible(false);
		mLinesOffSprite.setVisible(false);
		mTrashOffSprite.setVisible(false);
		bMoveObjOffS.setVisible(false);
		bRotateOffS.setVisible(false);
		bMoveObjOnS.setVisible(false);
		bRotateOnS.setVisible(false);
		// Hidden buttons are also unregistered as touch areas, because invisible sprites would
		// otherwise still receive touches.
		controlplayscene.unregisterTouchArea(bMoveObjOffS);
 		controlplayscene.unregisterTouchArea(bRotateOffS);
		controlplayscene.unregisterTouchArea(bMoveObjOnS);
		controlplayscene.unregisterTouchArea(bRotateOnS);
		controlplayscene.unregisterTouchArea(mmoveonSprite);
		controlplayscene.unregisterTouchArea(mObjectsOnSprite);
		controlplayscene.unregisterTouchArea(mLinesOnSprite);
		controlplayscene.unregisterTouchArea(mTrashOnSprite);
		controlplayscene.unregisterTouchArea(mmoveoffSprite);
		controlplayscene.unregisterTouchArea(mObjectsOffSprite);
		controlplayscene.unregisterTouchArea(mLinesOffSprite);
		controlplayscene.unregisterTouchArea(mTrashOffSprite);
    }

	
}
