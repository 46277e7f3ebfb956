package com.ixvotra.dummydamage;

import android.view.MotionEvent;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

public class andengine extends base implements IAccelerometerListener, Scene.IOnSceneTouchListener, Scene.IOnAreaTouchListener, MenuScene.IOnMenuItemClickListener {

	private Sprite bMoveObjOffS;
	private Sprite bRotateOffS;
	private Camera camera;
	private Float cameracenteroldx;
	private Float cameracenterx;
	private Float cameracentery;
	private CameraScene controlplayscene;
	private Line delcursorh;
	private Line delcursorv;
	Body groundBody;
	private Float linestartx;
	private Float linestarty;
	private Float linestopx;
	private Float linestopy;
	private float mGravityX;
	private float mGravityY;
	private Sprite mLinesOffSprite;
	private Sprite mObjectsOffSprite;
	private PauseablePhysicsWorld mPhysicsWorld;
	private Sprite mTrashOffSprite;
	private Sprite mcursorsprite;
	private Sprite mmoveoffSprite;
	private Line previewline;
	private Scene scene;

	/**
	 * Making the edit buttons visible is not enough. Each one is also registered as a touch area
	 * on controlplayscene so that it receives touches.
	 */
	protected void displayEditMenu()
	{
		bMoveObjOffS.setVisible(true);
		bRotateOffS.setVisible(true);
		mmoveoffSprite.setVisible(true);

		mObjectsOffSprite.setVisible(true);

		mLinesOffSprite.setVisible(true);
		mTrashOffSprite.setVisible(true);


		this.controlplayscene.registerTouchArea(bMoveObjOffS);
		this.controlplayscene.registerTouchArea(bRotateOffS);
		this.controlplayscene.registerTouchArea(mmoveoffSprite);

		this.controlplayscene.registerTouchArea(mObjectsOffSprite);

		this.controlplayscene.registerTouchArea(mLinesOffSprite);

		this.controlplayscene.registerTouchArea(mTrashOffSprite);

	}
	@Override
	public void onLoadComplete() {
	} 
	// Status/Controllvars


	private Integer editmode = 0;
	private Integer movemode = 0;
	private Integer trashmode = 0;
	private Integer moveobjmode = 0;
	private Integer linemode = 0;
	private Integer lineactive = 0;

	private Integer change = 0;
	private Float moveobjectx = 0.0f;
	private Float moveobjecty = 0.0f;
	private Float pmoveobjectx = 0.0f;
	private Float pmoveobjecty = 0.0f;
	private Integer gravitymode = 0;


	Sprite moveobject = null;
	Sprite pmoveobject = null;
	private Integer moveobjectgroup = 0;
	private Integer moveobjectactive = 0;

	private Integer pmoveobjmode = 0;
	private Integer cameramoveactive = 0; 

	private MouseJoint mjActive = null;

	/**
	 * Must match the 32f literal used when bodies are placed by setTransform, or mouse-joint
	 * targets and moved bodies would disagree in scale.
	 */
	private float pixelToMeteRatio = 32f;
	private final Vector2 mTempVector = new Vector2();


	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) { 

		if(this.moveobjmode == 1 || pmoveobjmode == 1){

			// Object move mode: the touched body follows the finger, the camera scrolls near the edges
			if(moveobjmode == 1 && mPhysicsWorld != null)
			{
				if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE)
				{ 
					// Body and camera changes are queued on the update thread, so they are applied
					// between physics steps rather than from the touch thread.
					this.runOnUpdateThread(new Runnable() {

						@Override 
						public void run() {
							if(moveobjmode == 1 && moveobjectactive == 1&&  moveobject != null)
							{ 
								camera.setChaseShape(null);


								Float xDiff = pSceneTouchEvent.getX() - camera.getCenterX();
								Float yDiff = pSceneTouchEvent.getY() - camera.getCenterY();
								// The event is converted to camera-scene coordinates only when it
								// lies within 500 units of the camera center on both axes. It is
								// then converted back to scene coordinates.
								if(yDiff < 500 && xDiff < 500 && xDiff > -500 && yDiff > -500)
								{
									camera.convertSceneToCameraSceneTouchEvent(pSceneTouchEvent);
								}
								camera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);  

								final PhysicsConnector facePhysicsConnector2 = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(moveobject);   
								if (facePhysicsConnector2 != null) {

									Float zdiffx = moveobjectx - pSceneTouchEvent.getX();
									Float zdiffy = moveobjecty - pSceneTouchEvent.getY();
									// Ignores touches more than 500 units from the stored object
									// position, so a single far-off event cannot teleport the
									// body.
									if(zdiffy < 500 && zdiffx < 500 && zdiffx > -500 && zdiffy > -500 )
									{
										Body body = facePhysicsConnector2.getBody();
										Float rotation = body.getAngle();
										// find joints and move
										if(moveobjectgroup == 1)
										{
											// Walks the joint list from the last index down to 0.
											// An empty list skips the loop, and then the grouped
											// body is not moved at all.
											for(Integer i = (body.getJointList().size()-1);i>=0;i--)
											{
												Body bodya = body.getJointList().get(i).joint.getBodyA();
												Body bodyb = body.getJointList().get(i).joint.getBodyB();

												// Scene pixels are divided by 32 to get
												// physics-world units. Body A is placed 28 pixels
												// left of the finger and body B on it, so both ends
												// of each joint follow the touch while keeping the
												// current rotation.
												bodya.setTransform(
														new Vector2(
																(pSceneTouchEvent.getX() - 28)/ 32f,
																(pSceneTouchEvent.getY())/ 32f)
														,rotation);
												bodyb.setTransform(
														new Vector2(
																(pSceneTouchEvent.getX())/ 32f,
																(pSceneTouchEvent.getY())/ 32f)
														,rotation);

											}
										}
										else
										{
											body.setTransform(
													new Vector2(
															(pSceneTouchEvent.getX())/ 32f,
															(pSceneTouchEvent.getY())/ 32f)
													,rotation);
										}

										// The event is converted to camera-scene coordinates again
										// so that the edge checks below compare screen positions,
										// not world positions.
										camera.convertSceneToCameraSceneTouchEvent(pSceneTouchEvent);
										Float camx = pSceneTouchEvent.getX();
										Float camy = pSceneTouchEvent.getY();
										// Edge scrolling moves the camera 10 units per move event
										// toward a screen border. This happens when the finger is
										// within 100 of the left or top edge, or beyond 620
										// horizontally or 380 vertically.
										if(camx.intValue() < 100)
										{
											camera.setCenter(camera.getCenterX()-10,camera.getCenterY());
										}
										if(camy.intValue() < 100)
										{
											camera.setCenter(camera.getCenterX(),camera.getCenterY()-10);
										}
										if(camx.intValue() > 620)
										{
											camera.setCenter(camera.getCenterX()+10,camera.getCenterY());
										}
										if(camy.intValue() > 380)
										{
											camera.setCenter(camera.getCenterX(),camera.getCenterY()+10);
										}
									}
								}
							}
						}
					});
					return false;
				}
				if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP)
				{
					this.runOnUpdateThread(new Runnable() {

						@Override 
						public void run() {
							if(moveobjmode == 1 && moveobjectactive == 1&&  moveobjmode == 1&& moveobjectactive == 1 )
							{
								moveobject = null;
								moveobjectactive = 0;
							}
						}
					});
					return false;
				}
			}
			// Joint move mode: the mouse joint pulls the body towards the finger
			if(pmoveobjmode == 1 && mjActive != null && mPhysicsWorld != null)
			{
				if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE)
				{ 
					this.runOnUpdateThread(new Runnable() {

						@Override 
						public void run() {
							if(pmoveobjmode == 1&&  pmoveobject != null)
							{ 
								Float xDiff = pSceneTouchEvent.getX() - camera.getCenterX();
								Float yDiff = pSceneTouchEvent.getY() - camera.getCenterY();
								if(yDiff < 500 && xDiff < 500 && xDiff > -500 && yDiff > -500)
								{
									camera.convertSceneToCameraSceneTouchEvent(pSceneTouchEvent);
								}

								camera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);    

								final PhysicsConnector facePhysicsConnector2 = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(pmoveobject);   

								if (facePhysicsConnector2 != null) {

									Float zdiffx = pmoveobjectx - pSceneTouchEvent.getX();
									Float zdiffy = pmoveobjecty - pSceneTouchEvent.getY();      

									if(zdiffy < 500 && zdiffx < 500 && zdiffx > -500 && zdiffy > -500 && mjActive != null)
									{
										// Converts the touch position with the same 32-unit ratio
										// used for body placement and makes it the mouse joint
										// target.
										Vector2 vec = new Vector2(pSceneTouchEvent.getX()/pixelToMeteRatio, pSceneTouchEvent.getY()/pixelToMeteRatio);
										mjActive.setTarget(vec);
									}
								}
							}
						}
					});
					return false;
				}
				if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP || pSceneTouchEvent.getAction() == MotionEvent.ACTION_CANCEL)
				{
					this.runOnUpdateThread(new Runnable() {

						@Override 
						public void run() {
							if(mjActive != null ) 
							{ 
								// The joint is destroyed before the ground body it was attached
								// to. Clearing mjActive afterwards keeps a second UP or CANCEL
								// event from destroying them twice.
								mPhysicsWorld.destroyJoint(mjActive); 
								mPhysicsWorld.destroyBody(groundBody);
								mjActive = null;
							} 
						}
					});
					return false;
				}
			}

		}
		else
		{

			if (mPhysicsWorld != null) {

				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) { 

					this.runOnUpdateThread(new Runnable() {


						@Override 
						public void run() {

							if(movemode == 1)
							{      
								if (pScene.equals(controlplayscene)) { 
									Float xDiff = pSceneTouchEvent.getX() - camera.getCenterX();
									Float yDiff = pSceneTouchEvent.getY() - camera.getCenterY();

									cameramoveactive = 1;
									if(yDiff > 500 && xDiff > 500 && xDiff < -500 && yDiff < -500)
									{
										camera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);
									}
									cameramoveactive = 1;
									cameracenterx = pSceneTouchEvent.getX();
									cameracentery = pSceneTouchEvent.getY();
									cameracenteroldx = (float) camera.getCenterX();

								}
							}   

							// Editing on touch-down requires an editmode above 1 and trash mode
							// off. Line mode records a grid-snapped start point; otherwise an
							// object is added at the touch.
							if(editmode > 1 && trashmode == 0 )
							{
								if(linemode == 1)
								{
									if (pScene.equals(controlplayscene)) {  

										Float xDiff = pSceneTouchEvent.getX() - camera.getCenterX();
										Float yDiff = pSceneTouchEvent.getY() - camera.getCenterY();


										camera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);


										Float newposx = pSceneTouchEvent.getX();
										Float newposy = pSceneTouchEvent.getY();
										linestartx = calcRastaPos(newposx);
										linestarty = calcRastaPos(newposy);


										lineactive = 1;

									}

								} 
								else 
								{ 
									if (pScene.equals(controlplayscene)) {  

										Float xDiff = pSceneTouchEvent.getX() - camera.getCenterX();
										Float yDiff = pSceneTouchEvent.getY() - camera.getCenterY();


										camera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);
										// Objects are only added while editmode is below 2000.
										if(editmode < 2000)
										{
											change = change +1;

											addObject(pSceneTouchEvent.getX(), pSceneTouchEvent.getY(),0);
										}

									} 

								}

							} 
							if(trashmode == 1)
							{ 
								if (pScene.equals(controlplayscene)) { 

									Float xDiff = pSceneTouchEvent.getX() - camera.getCenterX();
									Float yDiff = pSceneTouchEvent.getY() - camera.getCenterY();


									camera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);

									// Draws the delete cursor as two 20-unit lines from the touch
									// point, one downward and one to the right.
									delcursorv.setPosition(pSceneTouchEvent.getX(), pSceneTouchEvent.getY(),pSceneTouchEvent.getX(), pSceneTouchEvent.getY()+20);
									delcursorh.setPosition(pSceneTouchEvent.getX(), pSceneTouchEvent.getY(),pSceneTouchEvent.getX()+20, pSceneTouchEvent.getY());

									change = change + 1;
								}
							}


						}

					});

					// Returns true for ACTION_DOWN and ACTION_MOVE when a physics world exists.
					// Other events fall through and return false.
					return true;

				} 
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE) {

					this.runOnUpdateThread(new Runnable() {



						@Override
						public void run() {


							if(movemode == 1)
							{			

								if(cameramoveactive == 1)
								{
									if (pScene.equals(controlplayscene)) { 

										Float xDiff = pSceneTouchEvent.getX() - camera.getCenterX();
										Float yDiff = pSceneTouchEvent.getY() - camera.getCenterY();


										Float newposx = pSceneTouchEvent.getX();
										Float newposy = pSceneTouchEvent.getY();
										// The camera moves by the finger's movement since the last
										// event, taken with the sign reversed. A drag of 15 units
										// to the right moves the center 15 units left, so the view
										// follows the finger. The stored position is then updated
										// so deltas do not accumulate.
										Float diffx = cameracenterx - newposx;
										Float diffy = cameracentery - newposy;

										cameracenterx = newposx;
										cameracentery = newposy;

										camera.setCenter(camera.getCenterX()+diffx,camera.getCenterY()+diffy);

									}
								}
							}

							if(editmode > 1 && trashmode == 0)
							{
								if(linemode == 1)
								{
									if(lineactive == 1)
									{
										if (pScene.equals(controlplayscene)) { 


											Float xDiff = pSceneTouchEvent.getX() - camera.getCenterX();
											Float yDiff = pSceneTouchEvent.getY() - camera.getCenterY();

											if(yDiff < 500 && xDiff < 500 && xDiff > -500 && yDiff > -500 )
											{
												camera.convertSceneToCameraSceneTouchEvent(pSceneTouchEvent);
											}

											camera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);


											Float newposx = pSceneTouchEvent.getX();
											Float newposy = pSceneTouchEvent.getY();
											linestopx = calcRastaPos(newposx);
											linestopy = calcRastaPos(newposy);


											// The preview line runs from the snapped start to the
											// snapped current point, so it always lies on the
											// 32-unit grid.
											previewline.setPosition(linestartx, linestarty, linestopx, linestopy);


										}
									}
								} 
							}
						}
					});

					return true;
				}
			}
			if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {

				this.runOnUpdateThread(new Runnable() {



					@Override
					public void run() { 
						if(movemode == 1)
						{
							cameramoveactive = 0;
						}

						if(moveobjmode == 1 && moveobjectactive == 1 )
						{
							moveobject = null;
							moveobjectactive = 0;       
						}

						if(linemode == 1 && lineactive ==1)
						{ 


							if (pScene.equals(controlplayscene)) {  


								Float xDiff = pSceneTouchEvent.getX() - camera.getCenterX();
								Float yDiff = pSceneTouchEvent.getY() - camera.getCenterY();


								camera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);    	    		 

								// A line body is only created when both end points were recorded.
								// Otherwise the UP event just hides the preview and resets the
								// line state.
								if(linestartx != null && linestarty != null && linestopx != null && linestopy != null)
								{


									final Line linex = new Line(linestartx, linestarty, linestopx, linestopy);
									linex.setColor(0.000012f, 0, 0);
									linex.setUpdatePhysics(false);
									scene.getTopLayer().addEntity(linex);


									final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 0.1f);

									Body linebody = PhysicsFactory.createLineBody(mPhysicsWorld, linex, objectFixtureDef);    
									// The connector is created with all update flags off, so the
									// physics body never repositions or rotates the drawn line.
									mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(linex, linebody, false, false,false,false));


									scene.registerTouchArea(linex);
									// The Line is stored as the body's user data so the body can
									// be mapped back to its shape.
									linebody.setUserData(linex);

								}
								// Parks the preview line far outside the visible area instead of
								// removing it, so it can be reused for the next line.
								previewline.setPosition(20000, 20000, 20002, 20002);
								lineactive = 0;
								change = change + 1;
							}

						}


						// The cursor sprite is stopped on every ACTION_UP, whatever mode is
						// active.
						mcursorsprite.setVelocity(0,0);
					}
				});
			}   
		}

		return false;}


	/**
	 * Snaps a coordinate to the 32-unit grid, truncating toward zero on both sides of the origin.
	 * For example, 70 gives 64 and -70 gives -64. Values between -31 and 31 all become 0.
	 */
	protected Float calcRastaPos(float pos) {

		Float newpos = pos;
		Float lineint = 0f;

		Integer signed = 0;
		// The sign is stripped before the division and restored afterwards, so negative positions
		// are truncated the same way as positive ones.
		if(newpos < 0)
		{
			signed = 1;
			newpos = newpos * -1;
		}

		lineint = newpos / 32;



		Integer newposint = lineint.intValue() * 32;


		if(signed == 1)
		{
			newposint = newposint * -1;
		}
		return newposint.floatValue();          
	}


	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
		if(gravitymode == 1)
		{
			// The accelerometer's Y reading drives gravity X and its X reading drives gravity Y.
			// Gravity only follows the sensor while gravitymode is 1.
			mGravityX = pAccelerometerData.getY()*1; 
			mGravityY = pAccelerometerData.getX()*1; 

			this.mTempVector.set(mGravityX, mGravityY);

			mPhysicsWorld.setGravity(mTempVector);


		}
	}

};
