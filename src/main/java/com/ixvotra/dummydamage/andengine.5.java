package com.ixvotra.dummydamage;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

/**
 * Editor and player screen that extends base; this file shows only the area-touch handler, which
 * switches the play, edit and tool modes.
 */
public class andengine extends base implements IAccelerometerListener, Scene.IOnSceneTouchListener, Scene.IOnAreaTouchListener, MenuScene.IOnMenuItemClickListener {
	// ===========================================================
	// Fields
	// ===========================================================

	private PauseablePhysicsWorld mPhysicsWorld;

	private Scene scene;
	private CameraScene controlplayscene;
	private Camera camera;

	private TextureRegion mplayTextureRegion;

	private TextureRegion mrotateoffTR;
	private TextureRegion mrotateonTR;
	private TextureRegion mmoveoffTR;
	private TextureRegion mmoveonTR;
	private TextureRegion mEditBackTR;	
	private TextureRegion mTrashOnTR;
	private TextureRegion mTrashOffTR;
	private TextureRegion mObjectsOnTR;
	private TextureRegion mObjectsOffTR;
	private TextureRegion mLinesOnTR;
	private TextureRegion mLinesOffTR;
	private TextureRegion mpauseTextureRegion;
	private TextureRegion mEditTR;
	private TextureRegion mGravityOnTR;
	private TextureRegion mGravityOffTR;
	private TextureRegion mpmoveobjonTR;
	private TextureRegion mpmoveobjoffTR;
	private TextureRegion mmoveobjonTR;
	private TextureRegion mmoveobjoffTR;
	private TextureRegion mrightTR;

	private TextureRegion mRDheadTR;
	private TextureRegion mRDuarmlTR;
	private TextureRegion mRDuarmrTR;
	private TextureRegion mRDlarmlTR;
	private TextureRegion mRDlarmrTR;
	private TextureRegion mRDtorso1TR;
	private TextureRegion mRDtorso2TR;
	private TextureRegion mRDtorso3TR;
	private TextureRegion mRDuleglTR;
	private TextureRegion mRDulegrTR;
	private TextureRegion mRDlleglTR;
	private TextureRegion mRDllegrTR;
	
	private TextureRegion bslowmotioncontrolonTR;
	private TextureRegion bslowmotioncontroloffTR;
	private TextureRegion bbackcontrolTR;

	private TextureRegion bStaticBoxTR;
	private TextureRegion bDynamicBoxTR;
	private TextureRegion bStaticBallTR;
	private TextureRegion bDynamicBallTR;
	private TextureRegion bStaticLinevTR;
	private TextureRegion bDynamicLinevTR;
	private TextureRegion bStaticLinehTR;
	private TextureRegion bDynamicLinehTR;
	private TextureRegion bMoveUpTR;
	private TextureRegion bMoveDownTR;
	private TextureRegion bMoveLeftTR;
	private TextureRegion bMoveRightTR;
	private TextureRegion bFinishBoxTR;
	private TextureRegion bFinishBallTR;
	private TextureRegion brotorTR;
	private TextureRegion brotorccTR;
	
	private Sprite mmoveonSprite;
	private Sprite mmoveoffSprite;
	private Sprite mRDheadS;
	private Sprite mRDuarmlS;
	private Sprite mRDuarmrS;
	private Sprite mRDlarmlS;
	private Sprite mRDlarmrS;
	private Sprite mRDtorso1S;
	private Sprite mRDtorso2S;
	private Sprite mRDtorso3S;
	private Sprite mRDuleglS;
	private Sprite mRDulegrS;
	private Sprite mRDlleglS;
	private Sprite mRDllegrS;
	private Sprite canonsprite;
	private Sprite canon2sprite;
	private Sprite mTrashOnSprite;
	private Sprite mTrashOffSprite;
	private Sprite mObjectsOnSprite;
	private Sprite mObjectsOffSprite;
	private Sprite mLinesOnSprite;
	private Sprite mLinesOffSprite;
	private Sprite mPlaySprite;
	private Sprite mPauseSprite;
	private Sprite mEditSprite;
	private Sprite mEditBackSprite;
	private Sprite mGravityOnSprite;
	private Sprite mGravityOffSprite;
	private Sprite bPMoveObjOnS;
	private Sprite bMoveObjOnS;
	private Sprite bPMoveObjOffS;
	private Sprite bMoveObjOffS;
	private Sprite bslowmotioncontrolonS;
	private Sprite bslowmotioncontroloffS;
	private Sprite bbackcontrolS;
	private Sprite bRotateOffS;
	private Sprite bRotateOnS;
	private Sprite submitscoreS;
	private Sprite submitscoreandmapS;
	private ChangeableText resulttext;
	private Line delcursorv;
	private Line delcursorh;
	private Line previewline;
	
	private Integer playmode = 0;
	private Integer gameover = 0;
	private Integer editmode = 0;
	private Integer slowmomode = 0;
	private Integer movemode = 0 ;
	private Integer playmovemode = 0 ;
	private Integer trashmode = 0 ;
	private Integer rotatemode = 0 ;
	private Integer moveobjmode = 0 ;
	private Integer topvelocity = 0;

	private Float pmoveobjectx = 0.0f;
	private Float pmoveobjecty = 0.0f;

	Body groundBody;


	private Integer linemode = 0 ;
	private Integer lineactive = 0 ;
	private Float linestartx;
	private Float linestarty;
	private Float linestopx;
	private Float linestopy;
	private Integer change = 0 ;
	

	private Integer played = 0 ;


	private long starttime;

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
			// Bodies, joints, gravity and step are changed here, so all of it runs through
			// runOnUpdateThread, which keeps the work on the engine's update thread and not on the
			// touch-input thread.
			this.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {		
					final Sprite face = (Sprite)pTouchArea;	


					// A drag starts only while the play-move tool is on and no joint already
					// exists, so a second finger cannot create a second joint while the first is
					// held.
					if (pmoveobjmode == 1 && mjActive == null){

						// Only ragdoll parts can be dragged. Parts are told apart by comparing the
						// texture region reference, so each part needs its own region object.
						if(face.getTextureRegion() == mRDheadTR || face.getTextureRegion() == mRDtorso1TR || face.getTextureRegion() == mRDtorso2TR || face.getTextureRegion() == mRDtorso3TR || face.getTextureRegion() == mRDuarmlTR || face.getTextureRegion() == mRDuarmrTR || face.getTextureRegion() == mRDlarmlTR || face.getTextureRegion() == mRDlarmrTR || face.getTextureRegion() == mRDuleglTR || face.getTextureRegion() == mRDulegrTR || face.getTextureRegion() == mRDlleglTR || face.getTextureRegion() == mRDllegrTR){
							// Converting to camera-scene coordinates and straight back leaves the
							// event in scene coordinates before the start point is stored.
							camera.convertSceneToCameraSceneTouchEvent(pSceneTouchEvent);
							camera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);

							pmoveobjectx = pSceneTouchEvent.getX();
							pmoveobjecty = pSceneTouchEvent.getY();

							pmoveobject = face;
							
							final Vector2 mTempVector = new Vector2(pTouchAreaLocalX / pixelToMeteRatio, pTouchAreaLocalY / pixelToMeteRatio);

							final BodyDef groundBodyDef = new BodyDef();
							groundBodyDef.position.set(mTempVector);
							
							// A new groundBody is created for each drag, and the ACTION_UP branch
							// destroys it together with the joint. Overwriting groundBody while a
							// joint is still active would lose track of the old body.
							groundBody = mPhysicsWorld.createBody(groundBodyDef);
	
							mjActive = createMouseJoint(face, pTouchAreaLocalX, pTouchAreaLocalY);
							
						}
					}


					if(trashmode == 1){
						final float difftrashx = pSceneTouchEvent.getX() - camera.getCenterX();
						final float difftrashy = pSceneTouchEvent.getY() - camera.getCenterY();

						// The difference is both above 500 and below -500 at once, so this
						// condition can never hold and the conversion below never runs.
						if(difftrashy > 500 && difftrashx > 500 && (difftrashx < -500)  && (difftrashy < -500)){
							camera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);
						}

						// The two 20-pixel lines form the delete cursor. Their corner is drawn at
						// the touch point, one reaching down and one reaching right.
						delcursorv.setPosition(pSceneTouchEvent.getX(), pSceneTouchEvent.getY(), pSceneTouchEvent.getX(), pSceneTouchEvent.getY() + 20);
						delcursorh.setPosition(pSceneTouchEvent.getX(), pSceneTouchEvent.getY(), pSceneTouchEvent.getX() + 20, pSceneTouchEvent.getY());
					}


					if(face.getTextureRegion() == mGravityOffTR || face.getTextureRegion() == mGravityOnTR){
						
						// Returning here skips every later check in this run. With editmode above
						// zero, a touch on the gravity button does nothing.
						if(editmode > 0){
							return;
						}else{
						
							if(gravitymode == 1){
								mGravityOnSprite.setVisible(false);
								mGravityOffSprite.setVisible(true);
								gravitymode = 0;
									 
								 // Turning gravity off resets it to (0, 10). Turning it on changes
								 // no gravity here; only the flag and the sprites change.
								 mTempVector.set(0, 10);
						 		 mPhysicsWorld.setGravity(mTempVector);
								}else{
									gravitymode = 1;
									mGravityOnSprite.setVisible(true);
									mGravityOffSprite.setVisible(false);
								}
						}	
					}

			
					if(face.getTextureRegion() == mpmoveobjonTR || face.getTextureRegion() == mpmoveobjoffTR){
						
						if(editmode > 0){
							return;
						}else{
							
							if(pmoveobjmode == 1){
									bPMoveObjOnS.setVisible(false);
									bPMoveObjOffS.setVisible(true);
									pmoveobjmode = 0;
								}else{
									pmoveobjmode = 1;
									bPMoveObjOnS.setVisible(true);
									bPMoveObjOffS.setVisible(false);
								}
						}
					}

					
					if(face.getTextureRegion() == bslowmotioncontrolonTR || face.getTextureRegion() == bslowmotioncontroloffTR){
						// Before the step changes, the time played so far is added to timetotal,
						// so each stretch is counted at the speed it ran at. Slow motion uses a
						// step one tenth of normal (0.00333 vs 0.0333), so slow-motion time is
						// divided by 10. For example, 5000 ms played in slow motion adds 500.
						if(slowmomode == 0){
						 slowmomode = 1;
						 if(playmode == 1){
							 long endtime = System.currentTimeMillis();
							 final long timetemp = endtime - starttime;
							 timetotal = timetotal+timetemp;
							 starttime = System.currentTimeMillis();
						 }
						 
						 // The step is a tenth of normal, so each frame advances the simulation
						 // ten times less.
						 mPhysicsWorld.setStep(0.00333333f);
						 bslowmotioncontroloffS.setVisible(false);
						 bslowmotioncontrolonS.setVisible(true);
						 
						}else{
							slowmomode = 0;
							if(playmode == 1){
								 long endtime = System.currentTimeMillis();
								 final long timetemp = (endtime - starttime)/10;
								 timetotal = timetotal+timetemp;
								 starttime = System.currentTimeMillis();
							 }
							bslowmotioncontroloffS.setVisible(true);
							bslowmotioncontrolonS .setVisible(false);
							mPhysicsWorld.setStep(0.03333333f);
						}
					}

					// Back resets the level only when it has been played, then restores every
					// control to its idle state. It also leaves the world paused, with gravity (0,
					// 10) and a normal step.
					if(face.getTextureRegion() == bbackcontrolTR){
						
						// played works as a one-shot flag. It becomes 1 on the first play and
						// makes back and edit call resetGame exactly once.
						if(played == 1){
							resetGame();			
							played = 0;
						}
						mPauseSprite.setVisible(false);
						mPlaySprite.setVisible(true);
						mEditSprite.setVisible(true);
						controlplayscene.registerTouchArea(mEditSprite);
						
						 slowmomode = 0;
						mGravityOnSprite.setVisible(false);
						mGravityOffSprite.setVisible(true);
						 pmoveobjmode = 0;
						bslowmotioncontroloffS.setVisible(true);
						bslowmotioncontrolonS .setVisible(false);
						mmoveonSprite.setVisible(false);
						mmoveoffSprite.setVisible(true);
						movemode = 0;
						playmovemode = 0 ;
						
						resulttext.setVisible(false);
						submitscoreS.setVisible(false);
						submitscoreandmapS.setVisible(false);
						gameover = 0 ;
						mPhysicsWorld.setStep(0.03333333f);
						 gravitymode = 0;

						 mTempVector.set(0, 10);
				 		mPhysicsWorld.setGravity(mTempVector);
				 		mGravityOnSprite.setVisible(false);
						mGravityOffSprite.setVisible(true);
						 gravitymode = 0;
						 playmode = 0 ;
						 
						 bPMoveObjOnS.setVisible(false);
						 bPMoveObjOffS.setVisible(true);
							pmoveobjmode = 0;
						
						mPhysicsWorld.setPaused(true);
					}

					if(face.getTextureRegion() == mplayTextureRegion || face.getTextureRegion() == mpauseTextureRegion){
						// After game over, play and pause do nothing until back clears gameover.
						if(gameover == 1){
							return;
						}else{
							
							if(playmode == 0){  
								mPauseSprite.setVisible(true);
								mPlaySprite.setVisible(false);
								mEditSprite.setVisible(false);
								// Edit and edit-back are unregistered here so that editing cannot
								// start while the simulation runs. Pausing registers edit again.
								controlplayscene.unregisterTouchArea(mEditSprite);
								controlplayscene.unregisterTouchArea(mEditBackSprite);
								mPlaySprite.setVisible(false);
								mEditSprite.setVisible(false);
								controlplayscene.unregisterTouchArea(mEditSprite);
								controlplayscene.unregisterTouchArea(mEditBackSprite);
							
								playmode = 1;
								
								// topvelocity is zeroed only on the first play after a reset, so
								// pausing and resuming keeps the value from earlier stretches.
								if (played == 0){
									topvelocity = 0;
									played = 1;
									}

								starttime = System.currentTimeMillis();
								
								// The camera follows the head unless free camera move is on.
								if(playmovemode == 0){
									camera.setChaseShape(mRDheadS);
								}
								mPhysicsWorld.setPaused(false);
								
								
								mRDheadS.setVisible(true);
								mRDtorso1S.setVisible(true);
								mRDtorso2S.setVisible(true);
								mRDtorso3S.setVisible(true);
								mRDuarmlS.setVisible(true);
								mRDuarmrS.setVisible(true);
								mRDlarmlS.setVisible(true);
								mRDlarmrS.setVisible(true);
								mRDuleglS.setVisible(true);
								mRDulegrS.setVisible(true);
								mRDlleglS.setVisible(true);
								mRDllegrS.setVisible(true);
								canonsprite.setVisible(true);
								canon2sprite.setVisible(false );
							
							}else if(playmode == 1){
								
								// Pausing adds the stretch just played to timetotal, divided by 10
								// in slow motion to match the shorter step.
								long endtime = System.currentTimeMillis();
								long timetemp;
								if(slowmomode == 1){
									timetemp = (endtime - starttime)/10;
								}else{
									timetemp = endtime - starttime;
								}
								timetotal = timetotal+timetemp;						
										
								mPauseSprite.setVisible(false);
								mPlaySprite.setVisible(true);
								mEditSprite.setVisible(true);
								controlplayscene.registerTouchArea(mEditSprite);
								playmode = 0;			
						
								mPhysicsWorld.setPaused(true);				
											}
						}				
					}
										
					if(face.getTextureRegion() == mEditTR || face.getTextureRegion() == mEditBackTR ){
						
						// Entering edit mode hides the play controls and takes away their touch
						// areas, so hidden sprites cannot be tapped. It also restores a normal
						// step and gravity (0, 10) and resets a level that has been played.
						if(editmode == 0){
				
							controlplayscene.unregisterTouchArea(mPauseSprite);
		 					controlplayscene.unregisterTouchArea(mPlaySprite);
							mEditSprite.setVisible(false);
							mEditBackSprite.setVisible(true);
							controlplayscene.registerTouchArea(mEditBackSprite);
			 				controlplayscene.unregisterTouchArea(mEditSprite);
	 					
							mPauseSprite.setVisible(false);
							mPlaySprite.setVisible(false);
				
							bslowmotioncontrolonS.setVisible(false);
							bslowmotioncontroloffS.setVisible(false);
							mGravityOnSprite.setVisible(false);
							mGravityOffSprite.setVisible(false);
							bbackcontrolS.setVisible(false);
							controlplayscene.unregisterTouchArea(bslowmotioncontrolonS);
							controlplayscene.unregisterTouchArea(bslowmotioncontroloffS);
							controlplayscene.unregisterTouchArea(mGravityOnSprite);
							controlplayscene.unregisterTouchArea(mGravityOffSprite);
							controlplayscene.unregisterTouchArea(bbackcontrolS);
								
							mPauseSprite.setVisible(false);
							mPlaySprite.setVisible(false);
							
							bslowmotioncontrolonS.setVisible(false);
							bslowmotioncontroloffS.setVisible(false);
							mPhysicsWorld.setStep(0.03333333f);
										
							gravitymode = 0;
							 slowmomode = 0;
							 
							 
							 bPMoveObjOnS.setVisible(false);
							 bPMoveObjOffS.setVisible(false);
							 controlplayscene.unregisterTouchArea(bPMoveObjOnS);
							 controlplayscene.unregisterTouchArea(bPMoveObjOffS);
							 
							pmoveobjmode = 0;
									
							 mTempVector.set(0, 10);
					 		 mPhysicsWorld.setGravity(mTempVector);
					 		 
							bbackcontrolS.setVisible(false);
							controlplayscene.unregisterTouchArea(bslowmotioncontrolonS);
							controlplayscene.unregisterTouchArea(bslowmotioncontroloffS);
							controlplayscene.unregisterTouchArea(bbackcontrolS);
							controlplayscene.unregisterTouchArea(mPauseSprite);
							controlplayscene.unregisterTouchArea(mPlaySprite);
							mPauseSprite.setVisible(false);
							mPlaySprite.setVisible(false);
							mEditSprite.setVisible(false);
							controlplayscene.unregisterTouchArea(mEditSprite);
						
							// editmode 1 means the edit menu is open with no tool chosen. Values
							// 2001 to 2102 mark tools, and 2 to 21 mark the object kind to place.
							editmode = 1;
							
							displayEditMenu();
							
							if (played == 1){
								resetGame();
								played = 0; 
								}
							
							playmovemode = 0 ;
							camera.setChaseShape(mRDheadS );
						}else if(editmode>0){		
							
							// Leaving edit mode puts the play controls back, then saves the level
							// in memory before writing it to disk, in that order.
							resetMode();
							editmode = 0;	
							camera.setChaseShape(mRDheadS);
							mEditSprite.setVisible(true);
							mEditBackSprite.setVisible(false);	
							controlplayscene.unregisterTouchArea(mEditBackSprite);
							controlplayscene.registerTouchArea(mEditSprite);
							controlplayscene.registerTouchArea(mPauseSprite);
							controlplayscene.registerTouchArea(mPlaySprite);
							bslowmotioncontrolonS.setVisible(false);
							bslowmotioncontroloffS.setVisible(true);
							bPMoveObjOnS.setVisible(false);
							bPMoveObjOffS.setVisible(true);
							controlplayscene.registerTouchArea(bPMoveObjOnS);
							controlplayscene.registerTouchArea(bPMoveObjOffS);
							mGravityOnSprite.setVisible(false);
							mGravityOffSprite.setVisible(true);
							bbackcontrolS.setVisible(true);
							controlplayscene.registerTouchArea(bslowmotioncontrolonS);
							controlplayscene.registerTouchArea(bslowmotioncontroloffS);
							controlplayscene.registerTouchArea(mGravityOnSprite);
							controlplayscene.registerTouchArea(mGravityOffSprite);
							controlplayscene.registerTouchArea(bbackcontrolS);
							mPauseSprite.setVisible(false);
							mPlaySprite.setVisible(true);

							undisplayObjects();
							undisplayEditMenu();
								
							mmoveonSprite.setVisible(false);
							mmoveoffSprite.setVisible(true);
							controlplayscene.registerTouchArea(mmoveonSprite);
							
							makeSaveGame();
							
							savetodisk();
									

					}}
				
					if(face.getTextureRegion() == mmoveoffTR || face.getTextureRegion() == mmoveonTR){
						
						if(editmode == 0){
							if(movemode == 0){	
								playmovemode = 1 ;
								movemode = 1;
								mmoveonSprite.setVisible(true);
								mmoveoffSprite.setVisible(false);
								camera.setChaseShape(null);
							}else{
								movemode = 0;
								playmovemode = 0 ;
								mmoveonSprite.setVisible(false);
								mmoveoffSprite.setVisible(true);
								camera.setChaseShape(mRDheadS);
							}
						}else{
							// Inside edit mode, the move button becomes the edit camera tool
							// (2001) and does not toggle the play camera chase.
							resetMode();
							displayEditMenu();
							editmode = 2001;
							mmoveonSprite.setVisible(true);
							mmoveoffSprite.setVisible(false);
							camera.setChaseShape(null);
							movemode = 1;
						}
					}
					
					if(face.getTextureRegion() == mObjectsOffTR || face.getTextureRegion() == mObjectsOnTR){
						resetMode();
						displayEditMenu();
						displayObjects();
						editmode = 2002;
						mObjectsOnSprite.setVisible(true);
						mObjectsOffSprite.setVisible(false);
						
					}
		
					if(face.getTextureRegion() == mLinesOffTR || face.getTextureRegion() == mLinesOnTR){
						resetMode();
						displayEditMenu();
						
						linemode = 1 ;
						editmode = 2003;
						mLinesOnSprite.setVisible(true);
						mLinesOffSprite.setVisible(false);	
						
					}
					
					if(face.getTextureRegion() == mTrashOffTR || face.getTextureRegion() == mTrashOnTR){
						resetMode();
						displayEditMenu();
						editmode = 2004;
						trashmode = 1 ;
						mTrashOffSprite.setVisible(false);
						mTrashOnSprite.setVisible(true);	
						
					}
					
					if(face.getTextureRegion() == mrotateonTR || face.getTextureRegion() == mrotateoffTR){
						resetMode();
						displayEditMenu();
						
						editmode = 2101;
						rotatemode = 1;
						bRotateOffS.setVisible(false);
						bRotateOnS.setVisible(true);
						// change is counted up when the level is edited; the rotate and move tools
						// and each committed line bump it.
						change ++;
					}
					
					if(face.getTextureRegion() == mmoveobjonTR || face.getTextureRegion() == mmoveobjoffTR){
						resetMode();
						displayEditMenu();
						
						editmode = 2102;
						moveobjmode = 1;
						bMoveObjOffS.setVisible(false);
						bMoveObjOnS.setVisible(true);
						change ++;
					}
					
					if(face.getTextureRegion() == mrightTR){
						// The object palette pages cycle, and the last page wraps around to page
						// 1. This assumes objectpage stays in 1..objectpages.
						if(objectpage == objectpages){
	
							objectpage = 1;
						}else{

							objectpage++;
						}
						undisplayObjects();
						displayObjects();
					}	
					// Each palette button sets the object kind that the next scene touch will
					// place, then hides the palette.
					if(face.getTextureRegion() == bStaticBoxTR){		
						editmode = 2;
						undisplayObjects();		
					}
					if(face.getTextureRegion() == bDynamicBoxTR){		
						editmode = 3;
						undisplayObjects();		
					}					
					if(face.getTextureRegion() == bStaticBallTR){		
						editmode = 4;
						undisplayObjects();		
					}
					if(face.getTextureRegion() == bDynamicBallTR){		
						editmode = 5;
						undisplayObjects();		
					}
					if(face.getTextureRegion() == bStaticLinevTR){		
						editmode = 6;
						undisplayObjects();		
					}
					if(face.getTextureRegion() == bDynamicLinevTR){		
						editmode = 7;
						undisplayObjects();		
					}
					if(face.getTextureRegion() == bStaticLinehTR){		
						editmode = 8;
						undisplayObjects();		
					}
					if(face.getTextureRegion() == bDynamicLinehTR){		
						editmode = 9;
						undisplayObjects();		
					}
					if(face.getTextureRegion() == bMoveUpTR){		
						editmode = 10;
						undisplayObjects();		
					}
					if(face.getTextureRegion() == bMoveDownTR){		
						editmode = 11;
						undisplayObjects();		
					}
					if(face.getTextureRegion() == bMoveLeftTR){		
						editmode = 12;
						undisplayObjects();		
					}
					if(face.getTextureRegion() == bMoveRightTR){		
						editmode = 13;
						undisplayObjects();		
					}

					if(face.getTextureRegion() == bFinishBoxTR){		
						editmode = 14;
						undisplayObjects();		
					}
					if(face.getTextureRegion() == bFinishBallTR){		
						editmode = 15;
						undisplayObjects();		
					}

					
					if(face.getTextureRegion() == brotorTR){		
						editmode = 20;
						undisplayObjects();		
					}
					if(face.getTextureRegion() == brotorccTR){		
						editmode = 21;
						undisplayObjects();		
					}

					}
			});
			
			return true;
		}
		

		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP || pSceneTouchEvent.getAction() == TouchEvent.ACTION_CANCEL){

			// Release the drag joint and commit a pending line
			if(pmoveobjmode == 1){
				runOnUpdateThread(new Runnable() {
					@Override
					public void run() {							
						if(mjActive != null){
							mPhysicsWorld.destroyJoint(mjActive);
							mPhysicsWorld.destroyBody(groundBody);
							mjActive = null;
						}	
					}
				});
			}
			
			runOnUpdateThread(new Runnable() {
				@Override
				public void run() {						

					// A line is created only when the line tool is on and a drag has set start and
					// stop points. lineactive is cleared afterwards, so the same release cannot
					// add it twice.
					if(linemode == 1 && lineactive == 1){

					final Line pLine = new Line(linestartx, linestarty, linestopx, linestopy);
 					// The color value 0.000012 is set as it stands; the shown code does not
 					// explain it.
 					pLine.setColor(0.000012f, 0, 0);

				 	pLine.setUpdatePhysics(false);
					
				 	scene.getTopLayer().addEntity(pLine);

					final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 0.1f);
					
					final Body linebody = PhysicsFactory.createLineBody(mPhysicsWorld, pLine, objectFixtureDef);
										
					// The line body never updates the sprite's position or rotation, so the drawn
					// line stays where it was placed.
					mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(pLine, linebody, false, false, false, false));
					
					scene.registerTouchArea(pLine);
					
					// The body keeps its Line as user data, which links the physics body back to
					// its drawing.
					linebody.setUserData(pLine);
						
					// The preview line is parked far off screen, at 20000, rather than being
					// removed, so it can be used again for the next line.
					previewline.setPosition(20000 , 20000, 20002, 20002);
					lineactive = 0;	
						
					change ++;
						
						}
					}
			});

			return true;
		}

		return false;
	}

	
}
