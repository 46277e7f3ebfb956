package com.ixvotra.dummydamage;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import java.util.ArrayList;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

/**
 * Level editor scene. One touch handler per placed object reacts to the current editing modes,
 * which are held in the Integer flags below. Each mode counts as on only when its flag equals 1.
 */
public class andengine extends base implements IAccelerometerListener, Scene.IOnSceneTouchListener, Scene.IOnAreaTouchListener, MenuScene.IOnMenuItemClickListener {
	
	    Body groundBody;
	    /**
	     * Chooses which kind of object addObject builds. Each block in addObject checks one value,
	     * so only one kind is created per call. Any value that no block checks creates nothing.
	     */
	    private Integer editmode = 0;
	    private Integer trashmode = 0;
	    private Integer rotatemode = 0;
	    private Integer moveobjmode = 0;
	    /**
	     * Scene coordinates of the touch that picked moveobject. They are recorded only on
	     * touch-down while moveobjmode is 1.
	     */
	    private Float moveobjectx = 0.0f;
	    private Float moveobjecty = 0.0f;
        /**
         * Scene coordinates of the touch that started a physics drag on pmoveobject. They are set
         * on the update thread, not inside the touch callback.
         */
        private Float pmoveobjectx = 0.0f;
	    private Float pmoveobjecty = 0.0f;
	    Sprite moveobject = null;
	    Sprite pmoveobject = null;
	    /**
	     * Set to 0 when a single sprite is picked and to 1 when a rotor is picked. A rotor is
	     * moved together with its hidden anchor sprite.
	     */
	    private Integer moveobjectgroup = 0;
	    /**
	     * Set to 1 whenever an object is picked for moving. Nothing in this file clears it.
	     */
	    private Integer moveobjectactive = 0;
	    private Integer pmoveobjmode = 0;	    
	    private TextureRegion mStaticBoxTR;
	    
	    private TextureRegion mMoveUpTR;
	    private TextureRegion mMoveDownTR;
	    private TextureRegion mMoveLeftTR;
	    private TextureRegion mMoveRightTR;
	    private TextureRegion mDynamicBallTR;
	    private TextureRegion mStaticBallTR;
	    private TextureRegion mDynamicLinevTR;
	    private TextureRegion mStaticLinevTR;
	    private TextureRegion manchorTR;
	    private TextureRegion mrotorTR;
	    private TextureRegion manchorccTR;
	    private TextureRegion mrotorccTR;
	    private TextureRegion mDynamicLinehTR;
	    private TextureRegion mStaticLinehTR;
	    private TextureRegion mDynamicBoxTR;
	    private TextureRegion mFinishBoxTR;
	    private TextureRegion mFinishBallTR;

	    private Scene scene;
	    private PauseablePhysicsWorld mPhysicsWorld;
	    private ArrayList<Sprite> objects = new ArrayList<Sprite>();
	    /**
	     * The mouse joint that drags a dynamic body. It is replaced each time a new drag starts,
	     * and this file never destroys the old one.
	     */
	    private MouseJoint mjActive = null;
	    /**
	     * Pixels per physics unit. It converts touch-local pixel offsets into Box2D coordinates;
	     * for example, a 64 px offset becomes 64 / 32 = 2 units.
	     */
	    private float pixelToMeteRatio = 32.0f;
	    
	    /**
	     * Creates one editor object at pixel position (pX, pY) with its body turned to rotation,
	     * which is in radians because it goes straight to Box2D setTransform. Every kind follows
	     * the same order: create the body, add the sprite to the top layer and the objects list,
	     * link sprite and body, apply the rotation, make it touchable, and store the sprite as the
	     * body's user data.
	     */
	    private void addObject(final float pX, final float pY, final float rotation) {

	    	// Add object
	    	if (editmode == 2) {
	    		// Density 1, elasticity 0.1 and friction 0.4. All solid objects use these values;
	    		// only the force tiles add the sensor flag.
	    		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.4f);
	    		
	    		final Sprite o = new Sprite(pX, pY, mStaticBoxTR) {
	    			@Override
	    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    				
	    				
	    				// Action 0 is touch-down. Picking an object for moving happens only on the
	    				// first contact, so move events on the same sprite do not pick it again.
	    				if (pSceneTouchEvent.getAction() == 0) {
	    					if (moveobjmode == 1) {
	    						moveobject = this;
	    						moveobjectgroup = 0;
	    						moveobjectactive = 1;
	    						moveobjectx = pSceneTouchEvent.getX();
	    						moveobjecty = pSceneTouchEvent.getY();
	    						
	    					}

	    					
	    					
	    				}



	    				
	    				// Deletion is not limited to touch-down, so any touch event on this sprite
	    				// in trash mode queues a removal.
	    				if (trashmode == 1) {
	    					final Sprite o2 = this;
		    				
		    				// Box2D bodies must not be removed while the world is stepping, so the
		    				// removal is posted to the update thread rather than run inside the
		    				// touch callback.
		    				andengine.this.runOnUpdateThread(new Runnable() {
	
		    					@Override
		    					public void run() {
		    						// trashmode is checked again when the task runs, because the
		    						// mode can change between the touch and the update tick.
		    						// Without this check, a queued task could delete an object
		    						// after trash mode has been left.
		    						if (trashmode == 1) {
		    							removeObject(o2);

		    							
		    							
		    						}
		    					}
		    				});

	    				}	    			
	    				
	    				
	    				// Rotate
	    				
	    				if (rotatemode == 1) {
	    					final Sprite o2 = this;
		    				
		    				andengine.this.runOnUpdateThread(new Runnable() {
	
		    					@Override
		    					public void run() {
		    						// The sprite may already have been removed by an earlier
		    						// queued task. In that case no connector is found and the
		    						// rotation is skipped.
		    						final PhysicsConnector facePhysicsConnector2 = andengine.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(o2);
		    	    				if (facePhysicsConnector2 != null) {
		    	    					Body body = facePhysicsConnector2.getBody();
		    	    					
		    	    					// Converts the angle to degrees, adds a 15 degree step and
		    	    					// converts back. For example, 0 rad becomes 15 degrees,
		    	    					// which is about 0.2618 rad. Each touch event adds another
		    	    					// step, and the angle is not wrapped.
		    	    					Float degrees = (float) (body.getAngle() * (180.0 / Math.PI));
		    	    					degrees = degrees + 15.0f;
		    	    					
		    	    					// Rotates around the world center, so the body turns in
		    	    					// place without moving.
		    	    					body.setTransform(body.getWorldCenter(), (float) (degrees * (Math.PI / 180.0)));
	
		    	    				}
	
		    					}
		    				});

	    				}	    				
	    				
	    				// Returning true consumes the touch, so lower touch areas and the scene
	    				// touch listener do not also handle it.
	    				return true;
	    			}
	    		};

	    		// The body's box is taken from the sprite's size and position, so the sprite must
	    		// be built with its texture region before this call.
	    		Body body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, o, BodyDef.BodyType.StaticBody, objectFixtureDef);
	    		// The sprite's own velocity update is turned off. The connector registered below
	    		// places the sprite from its body instead.
	    		o.setUpdatePhysics(false);
	    		this.scene.getTopLayer().addEntity(o);
	    		objects.add(o);
	    		// The sprite follows its body's position and rotation every physics step.
	    		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(o, body, true, true, false, false));
	    		// The rotation is applied after the connector is registered, so the sprite picks
	    		// up the new angle on the next step.
	    		body.setTransform(body.getWorldCenter(), rotation);	    		
				this.scene.registerTouchArea(o);
				// The user data is the way back from a body to its sprite. The rotor delete code
				// reads it for both bodies of each joint, so every body that can sit on a joint
				// needs it set.
				body.setUserData(o);

	    		
	    	}
	    	
	    	
	    	
	    	// Add object
	    	if (editmode == 3) {
	    		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.4f);
	    		
	    		// Dynamic box. Unlike the static kinds, it also supports the physics drag started
	    		// while pmoveobjmode is 1.
	    		final Sprite o = new Sprite(pX, pY, mDynamicBoxTR) {
	    			@Override
	    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    				
	    				if (pSceneTouchEvent.getAction() == 0) {

	    					if (moveobjmode == 1) {
	    						moveobject = this;
	    						moveobjectgroup = 0;
	    						moveobjectactive = 1;
	    						moveobjectx = pSceneTouchEvent.getX();
	    						moveobjecty = pSceneTouchEvent.getY();
	    					}
	    					
	    					// Start Dragging
	    					
	    					if (pmoveobjmode == 1) {
	    						final Sprite o2 = this;
	    						
	    						// The drag setup creates bodies and a joint, so it has to run on
	    						// the update thread and not inside the touch callback.
	    						andengine.this.runOnUpdateThread(new Runnable() {

	    							@Override
	    							public void run() {
	    								final PhysicsConnector facePhysicsConnector2 = andengine.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(o2);
	    			    				if (facePhysicsConnector2 != null) {
	    			    					                        					// The event object is read later, inside the
	    			    					                        					// update-thread task. The values taken are the ones
	    			    					                        					// it holds when the task runs.
	    			    					                        					pmoveobjectx = pSceneTouchEvent.getX();
	    			    					                        					pmoveobjecty = pSceneTouchEvent.getY();
	    			    				
	    			    					                        					pmoveobject = o2;
	    								
	    									// Local touch pixels are converted to physics units.
	    									// For example, a touch 16 px into the sprite becomes
	    									// 0.5.
	    									Vector2 collision = new Vector2(pTouchAreaLocalX / pixelToMeteRatio, pTouchAreaLocalY / pixelToMeteRatio);
	    				    									
	    			    					BodyDef md = new BodyDef();
	    			    					md.position.set(collision);
	    			    					// A default BodyDef makes a static body. It serves as
	    			    					// the fixed second body of the mouse joint, and a new
	    			    					// one is created for every drag start.
	    			    					groundBody = mPhysicsWorld.createBody(md);



	    			    					// The joint pulls the touched point of the body toward
	    			    					// the drag target. It is kept in mjActive so later
	    			    					// touch events can move it.
	    			    					mjActive = createMouseJoint(o2, pTouchAreaLocalX, pTouchAreaLocalY);
	    			    					
	    			    				}

	    							}
	    						});



	    					}
	    					
	    					
	    					
	    				}

	    				
	    				
	    				// Rotate
	    				
	    				if (rotatemode == 1) {
	    					final Sprite o2 = this;
		    				
		    				andengine.this.runOnUpdateThread(new Runnable() {
	
		    					@Override
		    					public void run() {
		    						final PhysicsConnector facePhysicsConnector2 = andengine.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(o2);
		    	    				if (facePhysicsConnector2 != null) {
		    	    					Body body = facePhysicsConnector2.getBody();
		    	    					
		    	    					Float degrees = (float) (body.getAngle() * (180.0 / Math.PI));
		    	    					degrees = degrees + 15.0f;
		    	    					
		    	    					body.setTransform(body.getWorldCenter(), (float) (degrees * (Math.PI / 180.0)));
	
		    	    				}
	
		    					}
		    				});

	    				}	    				
	
	    				
	    				// Delete
	    				
	    				final Sprite o2 = this;
	    				
	    				// Unlike the rotate and drag steps, this removal task is queued on every
	    				// touch. The trash check happens only inside run(), so tasks are queued
	    				// even when trash mode is off.
	    				andengine.this.runOnUpdateThread(new Runnable() {

	    					@Override
	    					public void run() {
	    						if (trashmode == 1) {
	    							removeObject(o2);

	    							
	    							
	    						}
	    					}
	    				});
	    				
	    				return true;
	    			}
	    		};

	    		// Same shape as the static box, but dynamic, so gravity and forces move it.
	    		Body body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, o, BodyDef.BodyType.DynamicBody, objectFixtureDef);
	    		o.setUpdatePhysics(false);
	    		this.scene.getTopLayer().addEntity(o);
	    		objects.add(o);
	    		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(o, body, true, true, false, false));
	    		body.setTransform(body.getWorldCenter(), rotation);	    		
				this.scene.registerTouchArea(o);
				body.setUserData(o);

	    		
	    	}
	    	
	    	
	    	// Add object
	    	if (editmode == 5) {
	    		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.4f);
	    		
	    		// Dynamic ball; its behaviour matches the dynamic box.
	    		final Sprite o = new Sprite(pX, pY, mDynamicBallTR) {
	    			@Override
	    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    				
	    				if (pSceneTouchEvent.getAction() == 0) {

	    					if (moveobjmode == 1) {
	    						moveobject = this;
	    						moveobjectgroup = 0;
	    						moveobjectactive = 1;
	    						moveobjectx = pSceneTouchEvent.getX();
	    						moveobjecty = pSceneTouchEvent.getY();
	    					}
	    					
	    					// Start Dragging
	    					
	    					if (pmoveobjmode == 1) {
	    						final Sprite o2 = this;
	    						
	    						andengine.this.runOnUpdateThread(new Runnable() {

	    							@Override
	    							public void run() {
	    								final PhysicsConnector facePhysicsConnector2 = andengine.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(o2);
	    			    				if (facePhysicsConnector2 != null) {
	    			    					                        					pmoveobjectx = pSceneTouchEvent.getX();
	    			    					                        					pmoveobjecty = pSceneTouchEvent.getY();
	    			    				
	    			    					                        					pmoveobject = o2;
	    								
	    									Vector2 collision = new Vector2(pTouchAreaLocalX / pixelToMeteRatio, pTouchAreaLocalY / pixelToMeteRatio);
	    				    									
	    			    					BodyDef md = new BodyDef();
	    			    					md.position.set(collision);
	    			    					groundBody = mPhysicsWorld.createBody(md);



	    			    					mjActive = createMouseJoint(o2, pTouchAreaLocalX, pTouchAreaLocalY);
	    			    					
	    			    				}

	    							}
	    						});
	    					
	    						
	    					}
	    					
	    					
	    					
	    				}

	    				
	    				
	    				// Rotate
	    				
	    				if (rotatemode == 1) {
	    					final Sprite o2 = this;
		    				
		    				andengine.this.runOnUpdateThread(new Runnable() {
	
		    					@Override
		    					public void run() {
		    						final PhysicsConnector facePhysicsConnector2 = andengine.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(o2);
		    	    				if (facePhysicsConnector2 != null) {
		    	    					Body body = facePhysicsConnector2.getBody();
		    	    					
		    	    					Float degrees = (float) (body.getAngle() * (180.0 / Math.PI));
		    	    					degrees = degrees + 15.0f;
		    	    					
		    	    					body.setTransform(body.getWorldCenter(), (float) (degrees * (Math.PI / 180.0)));
	
		    	    				}
	
		    					}
		    				});

	    				}	 
	    				
	    				
	    				// Delete
	    				
	    				final Sprite o2 = this;
	    				
	    				andengine.this.runOnUpdateThread(new Runnable() {

	    					@Override
	    					public void run() {
	    						if (trashmode == 1) {
	    							removeObject(o2);

	    							
	    							
	    						}
	    					}
	    				});
	    				
	    				return true;
	    			}
	    		};

	    		// A circle body is used so the round texture rolls; its radius comes from the
	    		// sprite's size.
	    		Body body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, o, BodyDef.BodyType.DynamicBody, objectFixtureDef);
	    		o.setUpdatePhysics(false);
	    		this.scene.getTopLayer().addEntity(o);
	    		objects.add(o);
	    		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(o, body, true, true, false, false));
	    		body.setTransform(body.getWorldCenter(), rotation);	    		
				this.scene.registerTouchArea(o);
				body.setUserData(o);

	    		
	    	}	    	
	    	
	    	
	    		    	
	    	// Add object
	    	if (editmode == 4) {
	    		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.4f);
	    		
	    		// Static ball. It can be moved, rotated and deleted, but not dragged by physics.
	    		final Sprite o = new Sprite(pX, pY, mStaticBallTR) {
	    			@Override
	    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    				
	    				if (pSceneTouchEvent.getAction() == 0) {

	    					if (moveobjmode == 1) {
	    						moveobject = this;
	    						moveobjectgroup = 0;
	    						moveobjectactive = 1;
	    						moveobjectx = pSceneTouchEvent.getX();
	    						moveobjecty = pSceneTouchEvent.getY();
	    					}
	    					
	    				}


	    				// Rotate
	    				
	    				if (rotatemode == 1) {
	    					final Sprite o2 = this;
		    				
		    				andengine.this.runOnUpdateThread(new Runnable() {
	
		    					@Override
		    					public void run() {
		    						final PhysicsConnector facePhysicsConnector2 = andengine.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(o2);
		    	    				if (facePhysicsConnector2 != null) {
		    	    					Body body = facePhysicsConnector2.getBody();
		    	    					
		    	    					Float degrees = (float) (body.getAngle() * (180.0 / Math.PI));
		    	    					degrees = degrees + 15.0f;
		    	    					
		    	    					body.setTransform(body.getWorldCenter(), (float) (degrees * (Math.PI / 180.0)));
	
		    	    				}
	
		    					}
		    				});

	    				}	 
	    				
	    				
	    				// Delete
	    				
	    				final Sprite o2 = this;
	    				
	    				andengine.this.runOnUpdateThread(new Runnable() {

	    					@Override
	    					public void run() {
	    						if (trashmode == 1) {
	    							removeObject(o2);

	    							
	    							
	    						}
	    					}
	    				});
	    				
	    				return true;
	    			}
	    		};

	    		// A static circle does not move under forces; it only moves through setTransform.
	    		Body body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, o, BodyDef.BodyType.StaticBody, objectFixtureDef);
	    		o.setUpdatePhysics(false);
	    		this.scene.getTopLayer().addEntity(o);
	    		objects.add(o);
	    		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(o, body, true, true, false, false));
	    		body.setTransform(body.getWorldCenter(), rotation);	    		
				this.scene.registerTouchArea(o);
				body.setUserData(o);

	    		
	    	}		    	
	    	
	    	
	    	// Add object
	    	if (editmode == 7) {
	    		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.4f);
	    		
	    		// Dynamic vertical bar; its behaviour matches the dynamic box.
	    		final Sprite o = new Sprite(pX, pY, mDynamicLinevTR) {
	    			@Override
	    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    				
	    				if (pSceneTouchEvent.getAction() == 0) {

	    					if (moveobjmode == 1) {
	    						moveobject = this;
	    						moveobjectgroup = 0;
	    						moveobjectactive = 1;
	    						moveobjectx = pSceneTouchEvent.getX();
	    						moveobjecty = pSceneTouchEvent.getY();
	    					}
	    					
	    					// Start Dragging
	    					
	    					if (pmoveobjmode == 1) {
	    						final Sprite o2 = this;
	    						
	    						andengine.this.runOnUpdateThread(new Runnable() {

	    							@Override
	    							public void run() {
	    								final PhysicsConnector facePhysicsConnector2 = andengine.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(o2);
	    			    				if (facePhysicsConnector2 != null) {
	    			    					                        					pmoveobjectx = pSceneTouchEvent.getX();
	    			    					                        					pmoveobjecty = pSceneTouchEvent.getY();
	    			    				
	    			    					                        					pmoveobject = o2;
	    								
	    									Vector2 collision = new Vector2(pTouchAreaLocalX / pixelToMeteRatio, pTouchAreaLocalY / pixelToMeteRatio);
	    				    									
	    			    					BodyDef md = new BodyDef();
	    			    					md.position.set(collision);
	    			    					groundBody = mPhysicsWorld.createBody(md);



	    			    					mjActive = createMouseJoint(o2, pTouchAreaLocalX, pTouchAreaLocalY);
	    			    					
	    			    				}

	    							}
	    						});
	    					
	    						
	    					}
	    					
	    					
	    					
	    				}


	    				// Rotate
	    				
	    				if (rotatemode == 1) {
	    					final Sprite o2 = this;
		    				
		    				andengine.this.runOnUpdateThread(new Runnable() {
	
		    					@Override
		    					public void run() {
		    						final PhysicsConnector facePhysicsConnector2 = andengine.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(o2);
		    	    				if (facePhysicsConnector2 != null) {
		    	    					Body body = facePhysicsConnector2.getBody();
		    	    					
		    	    					Float degrees = (float) (body.getAngle() * (180.0 / Math.PI));
		    	    					degrees = degrees + 15.0f;
		    	    					
		    	    					body.setTransform(body.getWorldCenter(), (float) (degrees * (Math.PI / 180.0)));
	
		    	    				}
	
		    					}
		    				});

	    				}	    				
	    				
	    				
	    				// Delete
	    				
	    				final Sprite o2 = this;
	    				
	    				andengine.this.runOnUpdateThread(new Runnable() {

	    					@Override
	    					public void run() {
	    						if (trashmode == 1) {
	    							removeObject(o2);

	    							
	    							
	    						}
	    					}
	    				});
	    				
	    				return true;
	    			}
	    		};

	    		Body body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, o, BodyDef.BodyType.DynamicBody, objectFixtureDef);
	    		o.setUpdatePhysics(false);
	    		this.scene.getTopLayer().addEntity(o);
	    		objects.add(o);
	    		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(o, body, true, true, false, false));
	    		body.setTransform(body.getWorldCenter(), rotation);	    		
				this.scene.registerTouchArea(o);
				body.setUserData(o);

	    		
	    	}
	    	
	    	

	    	// Add object
	    	if (editmode == 6) {
	    		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.4f);
	    		
	    		// Static vertical bar. It can be moved, rotated and deleted, but not dragged.
	    		final Sprite o = new Sprite(pX, pY, mStaticLinevTR) {
	    			@Override
	    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    				
	    				if (pSceneTouchEvent.getAction() == 0) {

	    					if (moveobjmode == 1) {
	    						moveobject = this;
	    						moveobjectgroup = 0;
	    						moveobjectactive = 1;
	    						moveobjectx = pSceneTouchEvent.getX();
	    						moveobjecty = pSceneTouchEvent.getY();
	    					}
	    					
	    				}



	    				
	    				// Rotate
	    				
	    				if (rotatemode == 1) {
	    					final Sprite o2 = this;
		    				
		    				andengine.this.runOnUpdateThread(new Runnable() {
	
		    					@Override
		    					public void run() {
		    						final PhysicsConnector facePhysicsConnector2 = andengine.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(o2);
		    	    				if (facePhysicsConnector2 != null) {
		    	    					Body body = facePhysicsConnector2.getBody();
		    	    					
		    	    					Float degrees = (float) (body.getAngle() * (180.0 / Math.PI));
		    	    					degrees = degrees + 15.0f;
		    	    					
		    	    					body.setTransform(body.getWorldCenter(), (float) (degrees * (Math.PI / 180.0)));
	
		    	    				}
	
		    					}
		    				});

	    				}

	    				
	    				// Deletion is queued on every touch and checked inside run(), as for the
	    				// other kinds.
	    				final Sprite o2 = this;
	    				
	    				andengine.this.runOnUpdateThread(new Runnable() {

	    					@Override
	    					public void run() {
	    						if (trashmode == 1) {
	    							removeObject(o2);

	    							
	    							
	    						}
	    					}
	    				});
	    				
	    				return true;
	    			}
	    		};

	    		Body body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, o, BodyDef.BodyType.StaticBody, objectFixtureDef);
	    		o.setUpdatePhysics(false);
	    		this.scene.getTopLayer().addEntity(o);
	    		objects.add(o);
	    		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(o, body, true, true, false, false));
	    		body.setTransform(body.getWorldCenter(), rotation);	    		
				this.scene.registerTouchArea(o);
				body.setUserData(o);

	    		
	    	}	    	
	    	
	    	// Add object
	    	if (editmode == 9) {
	    		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.4f);
	    		
	    		// Dynamic horizontal bar; its behaviour matches the dynamic box.
	    		final Sprite o = new Sprite(pX, pY, mDynamicLinehTR) {
	    			@Override
	    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    				
	    				
	    				if (pSceneTouchEvent.getAction() == 0) {

	    					if (moveobjmode == 1) {
	    						moveobject = this;
	    						moveobjectgroup = 0;
	    						moveobjectactive = 1;
	    						moveobjectx = pSceneTouchEvent.getX();
	    						moveobjecty = pSceneTouchEvent.getY();
	    					}
	    					
	    					
	    					// Start Dragging
	    					
	    					if (pmoveobjmode == 1) {
	    						final Sprite o2 = this;
	    						
	    						andengine.this.runOnUpdateThread(new Runnable() {

	    							@Override
	    							public void run() {
	    								final PhysicsConnector facePhysicsConnector2 = andengine.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(o2);
	    			    				if (facePhysicsConnector2 != null) {
	    			    					                        					pmoveobjectx = pSceneTouchEvent.getX();
	    			    					                        					pmoveobjecty = pSceneTouchEvent.getY();
	    			    				
	    			    					                        					pmoveobject = o2;
	    								
	    									Vector2 collision = new Vector2(pTouchAreaLocalX / pixelToMeteRatio, pTouchAreaLocalY / pixelToMeteRatio);
	    				    									
	    			    					BodyDef md = new BodyDef();
	    			    					md.position.set(collision);
	    			    					groundBody = mPhysicsWorld.createBody(md);



	    			    					mjActive = createMouseJoint(o2, pTouchAreaLocalX, pTouchAreaLocalY);
	    			    					
	    			    				}

	    							}
	    						});
	    					
	    						
	    					}
	    					
	    					
	    					
	    				}


	    				
	    				// Rotate
	    				
	    				if (rotatemode == 1) {
	    					final Sprite o2 = this;
		    				
		    				andengine.this.runOnUpdateThread(new Runnable() {
	
		    					@Override
		    					public void run() {
		    						final PhysicsConnector facePhysicsConnector2 = andengine.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(o2);
		    	    				if (facePhysicsConnector2 != null) {
		    	    					Body body = facePhysicsConnector2.getBody();
		    	    					
		    	    					Float degrees = (float) (body.getAngle() * (180.0 / Math.PI));
		    	    					degrees = degrees + 15.0f;
		    	    					
		    	    					body.setTransform(body.getWorldCenter(), (float) (degrees * (Math.PI / 180.0)));
	
		    	    				}
	
		    					}
		    				});

	    				}	    				
	    				
	    				
	    				// Delete
	    				
	    				final Sprite o2 = this;
	    				
	    				andengine.this.runOnUpdateThread(new Runnable() {

	    					@Override
	    					public void run() {
	    						if (trashmode == 1) {
	    							removeObject(o2);

	    							
	    							
	    						}
	    					}
	    				});
	    				
	    				return true;
	    			}
	    		};

	    		Body body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, o, BodyDef.BodyType.DynamicBody, objectFixtureDef);
	    		o.setUpdatePhysics(false);
	    		this.scene.getTopLayer().addEntity(o);
	    		objects.add(o);
	    		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(o, body, true, true, false, false));
	    		body.setTransform(body.getWorldCenter(), rotation);	    		
				this.scene.registerTouchArea(o);
				body.setUserData(o);

	    		
	    	}
	    	
	    	

	    	// Add object
	    	if (editmode == 8) {
	    		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.4f);
	    		
	    		// Static horizontal bar. It can be moved, rotated and deleted, but not dragged.
	    		final Sprite o = new Sprite(pX, pY, mStaticLinehTR) {
	    			@Override
	    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    				
	    				
	    				if (pSceneTouchEvent.getAction() == 0) {

	    					if (moveobjmode == 1) {
	    						moveobject = this;
	    						moveobjectgroup = 0;
	    						moveobjectactive = 1;
	    						moveobjectx = pSceneTouchEvent.getX();
	    						moveobjecty = pSceneTouchEvent.getY();
	    					}
	    					
	    				}


	    				
	    				// Rotate
	    				
	    				if (rotatemode == 1) {
	    					final Sprite o2 = this;
		    				
		    				andengine.this.runOnUpdateThread(new Runnable() {
	
		    					@Override
		    					public void run() {
		    						final PhysicsConnector facePhysicsConnector2 = andengine.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(o2);
		    	    				if (facePhysicsConnector2 != null) {
		    	    					Body body = facePhysicsConnector2.getBody();
		    	    					
		    	    					Float degrees = (float) (body.getAngle() * (180.0 / Math.PI));
		    	    					degrees = degrees + 15.0f;
		    	    					
		    	    					body.setTransform(body.getWorldCenter(), (float) (degrees * (Math.PI / 180.0)));
	
		    	    				}
	
		    					}
		    				});

	    				}	 
	    				
	    				// Delete
	    				
	    				final Sprite o2 = this;
	    				
	    				andengine.this.runOnUpdateThread(new Runnable() {

	    					@Override
	    					public void run() {
	    						if (trashmode == 1) {
	    							removeObject(o2);

	    							
	    							
	    						}
	    					}
	    				});
	    				
	    				return true;
	    			}
	    		};

	    		Body body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, o, BodyDef.BodyType.StaticBody, objectFixtureDef);
	    		o.setUpdatePhysics(false);
	    		this.scene.getTopLayer().addEntity(o);
	    		objects.add(o);
	    		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(o, body, true, true, false, false));
	    		body.setTransform(body.getWorldCenter(), rotation);	    		
				this.scene.registerTouchArea(o);
				body.setUserData(o);

	    		
	    	}		    			    	

	    	
	    	// Up Force

	    	if (editmode == 10) {
	    		// The fourth argument makes this fixture a sensor. Sensors report overlaps but
	    		// produce no collision response, so other bodies pass through the force tile.
	    		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.4f, true);
	    		
	    		// Force tiles have no rotate or drag handling; only moving and deleting apply.
	    		final Sprite o = new Sprite(pX, pY, mMoveUpTR) {
	    			@Override
	    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    				
	    				
	    				if (pSceneTouchEvent.getAction() == 0) {

	    					if (moveobjmode == 1) {
	    						moveobject = this;
	    						moveobjectgroup = 0;
	    						moveobjectactive = 1;
	    						moveobjectx = pSceneTouchEvent.getX();
	    						moveobjecty = pSceneTouchEvent.getY();
	    					}
	    					
	    				}


	    				// Delete
	    				
	    				final Sprite o2 = this;
	    				
	    				andengine.this.runOnUpdateThread(new Runnable() {

	    					@Override
	    					public void run() {
	    						if (trashmode == 1) {
	    							removeObject(o2);

	    							
	    							
	    						}
	    					}
	    				});
	    				
	    				return true;
	    			}
	    		};

	    		// Static, so the tile stays where it is placed while other bodies pass over it.
	    		Body body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, o, BodyDef.BodyType.StaticBody, objectFixtureDef);
	    		o.setUpdatePhysics(false);
	    		this.scene.getTopLayer().addEntity(o);
	    		objects.add(o);
	    		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(o, body, true, true, false, false));
	    		body.setTransform(body.getWorldCenter(), rotation);	    		
				this.scene.registerTouchArea(o);
				body.setUserData(o);

	    		
	    	}	    	
	    	
	    	
	    	// Down Force

	    	if (editmode == 11) {
	    		// Sensor fixture, like the up force tile.
	    		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.4f, true);
	    		
	    		final Sprite o = new Sprite(pX, pY, mMoveDownTR) {
	    			@Override
	    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    				
	    				
	    				if (pSceneTouchEvent.getAction() == 0) {

	    					if (moveobjmode == 1) {
	    						moveobject = this;
	    						moveobjectgroup = 0;
	    						moveobjectactive = 1;
	    						moveobjectx = pSceneTouchEvent.getX();
	    						moveobjecty = pSceneTouchEvent.getY();
	    					}
	    					
	    				}


	    				// Delete
	    				
	    				final Sprite o2 = this;
	    				
	    				andengine.this.runOnUpdateThread(new Runnable() {

	    					@Override
	    					public void run() {
	    						if (trashmode == 1) {
	    							removeObject(o2);

	    							
	    							
	    						}
	    					}
	    				});
	    				
	    				return true;
	    			}
	    		};

	    		Body body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, o, BodyDef.BodyType.StaticBody, objectFixtureDef);
	    		o.setUpdatePhysics(false);
	    		this.scene.getTopLayer().addEntity(o);
	    		objects.add(o);
	    		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(o, body, true, true, false, false));
	    		body.setTransform(body.getWorldCenter(), rotation);	    		
				this.scene.registerTouchArea(o);
				body.setUserData(o);

	    		
	    	}		    	
	    	
	    	
	    	// Left Force

	    	if (editmode == 12) {
	    		// Sensor fixture, like the up force tile.
	    		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.4f, true);
	    		
	    		final Sprite o = new Sprite(pX, pY, mMoveLeftTR) {
	    			@Override
	    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    				
	    				
	    				if (pSceneTouchEvent.getAction() == 0) {

	    					if (moveobjmode == 1) {
	    						moveobject = this;
	    						moveobjectgroup = 0;
	    						moveobjectactive = 1;
	    						moveobjectx = pSceneTouchEvent.getX();
	    						moveobjecty = pSceneTouchEvent.getY();
	    					}
	    					
	    				}


	    				// Delete
	    				
	    				final Sprite o2 = this;
	    				
	    				andengine.this.runOnUpdateThread(new Runnable() {

	    					@Override
	    					public void run() {
	    						if (trashmode == 1) {
	    							removeObject(o2);

	    							
	    							
	    						}
	    					}
	    				});
	    				
	    				return true;
	    			}
	    		};

	    		Body body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, o, BodyDef.BodyType.StaticBody, objectFixtureDef);
	    		o.setUpdatePhysics(false);
	    		this.scene.getTopLayer().addEntity(o);
	    		objects.add(o);
	    		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(o, body, true, true, false, false));
	    		body.setTransform(body.getWorldCenter(), rotation);	    		
				this.scene.registerTouchArea(o);
				body.setUserData(o);

	    		
	    	}	
	    	
	    	// Right Force

	    	if (editmode == 13) {
	    		// Sensor fixture, like the up force tile.
	    		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.4f, true);
	    		
	    		final Sprite o = new Sprite(pX, pY, mMoveRightTR) {
	    			@Override
	    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    				
	    				
	    				if (pSceneTouchEvent.getAction() == 0) {

	    					if (moveobjmode == 1) {
	    						moveobject = this;
	    						moveobjectgroup = 0;
	    						moveobjectactive = 1;
	    						moveobjectx = pSceneTouchEvent.getX();
	    						moveobjecty = pSceneTouchEvent.getY();
	    					}
	    					
	    				}



	    				// Delete
	    				
	    				final Sprite o2 = this;
	    				
	    				andengine.this.runOnUpdateThread(new Runnable() {

	    					@Override
	    					public void run() {
	    						if (trashmode == 1) {
	    							removeObject(o2);

	    							
	    							
	    						}
	    					}
	    				});
	    				
	    				return true;
	    			}
	    		};

	    		Body body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, o, BodyDef.BodyType.StaticBody, objectFixtureDef);
	    		o.setUpdatePhysics(false);
	    		this.scene.getTopLayer().addEntity(o);
	    		objects.add(o);
	    		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(o, body, true, true, false, false));
	    		body.setTransform(body.getWorldCenter(), rotation);	    		
				this.scene.registerTouchArea(o);
				body.setUserData(o);

	    		
	    	}	    		    	
	    	
	    	
	    	
	    	// Finish Box Object
	    	if (editmode == 14) {
	    		// The finish box is dynamic and supports dragging and rotating like the dynamic
	    		// box; only the texture differs.
	    		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.4f);
	    		
	    		final Sprite o = new Sprite(pX, pY, mFinishBoxTR) {
	    			@Override
	    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    				
	    				
	    				if (pSceneTouchEvent.getAction() == 0) {

	    					if (moveobjmode == 1) {
	    						moveobject = this;
	    						moveobjectgroup = 0;
	    						moveobjectactive = 1;
	    						moveobjectx = pSceneTouchEvent.getX();
	    						moveobjecty = pSceneTouchEvent.getY();
	    					}
	    					
	    					
	    					// Start Dragging
	    					
	    					if (pmoveobjmode == 1) {
	    						final Sprite o2 = this;
	    						
	    						andengine.this.runOnUpdateThread(new Runnable() {

	    							@Override
	    							public void run() {
	    								final PhysicsConnector facePhysicsConnector2 = andengine.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(o2);
	    			    				if (facePhysicsConnector2 != null) {
	    			    					                        					pmoveobjectx = pSceneTouchEvent.getX();
	    			    					                        					pmoveobjecty = pSceneTouchEvent.getY();
	    			    				
	    			    					                        					pmoveobject = o2;
	    								
	    									Vector2 collision = new Vector2(pTouchAreaLocalX / pixelToMeteRatio, pTouchAreaLocalY / pixelToMeteRatio);
	    				    									
	    			    					BodyDef md = new BodyDef();
	    			    					md.position.set(collision);
	    			    					groundBody = mPhysicsWorld.createBody(md);



	    			    					mjActive = createMouseJoint(o2, pTouchAreaLocalX, pTouchAreaLocalY);
	    			    					
	    			    				}

	    							}
	    						});
	    					
	    						
	    					}
	    					
	    					
	    					
	    				}


	    				// Rotate
	    				
	    				if (rotatemode == 1) {
	    					final Sprite o2 = this;
		    				
		    				andengine.this.runOnUpdateThread(new Runnable() {
	
		    					@Override
		    					public void run() {
		    						final PhysicsConnector facePhysicsConnector2 = andengine.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(o2);
		    	    				if (facePhysicsConnector2 != null) {
		    	    					Body body = facePhysicsConnector2.getBody();
		    	    					
		    	    					Float degrees = (float) (body.getAngle() * (180.0 / Math.PI));
		    	    					degrees = degrees + 15.0f;
		    	    					
		    	    					body.setTransform(body.getWorldCenter(), (float) (degrees * (Math.PI / 180.0)));
	
		    	    				}
	
		    					}
		    				});

	    				}	 
	    				
	    				
	    				// Delete
	    				
	    				final Sprite o2 = this;
	    				
	    				andengine.this.runOnUpdateThread(new Runnable() {

	    					@Override
	    					public void run() {
	    						if (trashmode == 1) {
	    							removeObject(o2);

	    							
	    							
	    						}
	    					}
	    				});
	    				
	    				return true;
	    			}
	    		};

	    		Body body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, o, BodyDef.BodyType.DynamicBody, objectFixtureDef);
	    		o.setUpdatePhysics(false);
	    		this.scene.getTopLayer().addEntity(o);
	    		objects.add(o);
	    		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(o, body, true, true, false, false));
	    		body.setTransform(body.getWorldCenter(), rotation);	    		
				this.scene.registerTouchArea(o);
				body.setUserData(o);

	    		
	    	}	    	
	    	
	    	
	    	// Finish Ball Object
	    	if (editmode == 15) {
	    		// The finish ball is dynamic and rolls like the dynamic ball; only the texture
	    		// differs.
	    		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.4f);
	    		
	    		final Sprite o = new Sprite(pX, pY, mFinishBallTR) {
	    			@Override
	    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    				
	    				if (pSceneTouchEvent.getAction() == 0) {

	    					if (moveobjmode == 1) {
	    						moveobject = this;
	    						moveobjectgroup = 0;
	    						moveobjectactive = 1;
	    						moveobjectx = pSceneTouchEvent.getX();
	    						moveobjecty = pSceneTouchEvent.getY();
	    					}
	    					
	    					// Start Dragging
	    					
	    					if (pmoveobjmode == 1) {
	    						final Sprite o2 = this;
	    						
	    						andengine.this.runOnUpdateThread(new Runnable() {

	    							@Override
	    							public void run() {
	    								final PhysicsConnector facePhysicsConnector2 = andengine.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(o2);
	    			    				if (facePhysicsConnector2 != null) {
	    			    					                        					pmoveobjectx = pSceneTouchEvent.getX();
	    			    					                        					pmoveobjecty = pSceneTouchEvent.getY();
	    			    				
	    			    					                        					pmoveobject = o2;
	    								
	    									Vector2 collision = new Vector2(pTouchAreaLocalX / pixelToMeteRatio, pTouchAreaLocalY / pixelToMeteRatio);
	    				    									
	    			    					BodyDef md = new BodyDef();
	    			    					md.position.set(collision);
	    			    					groundBody = mPhysicsWorld.createBody(md);



	    			    					mjActive = createMouseJoint(o2, pTouchAreaLocalX, pTouchAreaLocalY);
	    			    					
	    			    				}

	    							}
	    						});
	    						
	    					
	    						
	    					}
	    					
	    					
	    					
	    				}

	    				
	    				// Rotate
	    				
	    				if (rotatemode == 1) {
	    					final Sprite o2 = this;
		    				
		    				andengine.this.runOnUpdateThread(new Runnable() {
	
		    					@Override
		    					public void run() {
		    						final PhysicsConnector facePhysicsConnector2 = andengine.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(o2);
		    	    				if (facePhysicsConnector2 != null) {
		    	    					Body body = facePhysicsConnector2.getBody();
		    	    					
		    	    					Float degrees = (float) (body.getAngle() * (180.0 / Math.PI));
		    	    					degrees = degrees + 15.0f;
		    	    					
		    	    					body.setTransform(body.getWorldCenter(), (float) (degrees * (Math.PI / 180.0)));
	
		    	    				}
	
		    					}
		    				});

	    				}	 
	    				
	    				
	    				// Delete
	    				
	    				final Sprite o2 = this;
	    				
	    				andengine.this.runOnUpdateThread(new Runnable() {

	    					@Override
	    					public void run() {
	    						if (trashmode == 1) {
	    							removeObject(o2);

	    							
	    							
	    						}
	    					}
	    				});
	    				
	    				return true;
	    			}
	    		};

	    		Body body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, o, BodyDef.BodyType.DynamicBody, objectFixtureDef);
	    		o.setUpdatePhysics(false);
	    		this.scene.getTopLayer().addEntity(o);
	    		objects.add(o);
	    		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(o, body, true, true, false, false));
	    		body.setTransform(body.getWorldCenter(), rotation);	    		
				this.scene.registerTouchArea(o);
				body.setUserData(o);

	    		
	    	}	    	
	    	
	    	
	    	// Anchor C Object
	    	if (editmode == 20) {
	    		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.4f);
	    		
	    		// The static anchor sprite has no touch handler and is hidden later. The rotor
	    		// sprite p is the only part the user can touch.
	    		final Sprite o = new Sprite(pX, pY, manchorTR);
	    		// The rotor is offset 6 px up and to the left of the anchor.
	    		final Sprite p = new Sprite(pX - 6, pY - 6, mrotorTR) {
	    			
	    			
	    			@Override
	    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    				
	    				
	    				if (pSceneTouchEvent.getAction() == 0) {

	    					if (moveobjmode == 1) {
	    						moveobject = this;
	    						moveobjectactive = 1;
	    						// Group 1 marks a rotor, whose joint partner has to move with it.
	    						moveobjectgroup = 1;
	    						moveobjectx = pSceneTouchEvent.getX();
	    						moveobjecty = pSceneTouchEvent.getY();
	    					}
	    					
	    				}



	    				
	    				final Sprite o2 = this;
	    				
	    				andengine.this.runOnUpdateThread(new Runnable() {

	    					@Override
	    					public void run() {
								// In trash mode, deleting a rotor removes every body joined to it.
								// That includes the hidden anchor, which cannot be touched
								// directly.
								if (trashmode == 1) {
		    						final PhysicsConnector facePhysicsConnector2 = andengine.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(o2);
		    	    				if (facePhysicsConnector2 != null) {
		    	    					Body body = facePhysicsConnector2.getBody();
		    	    					
		    	    					// Remove both sprites attached to each joint of the rotor
		    	    					for (Integer i = body.getJointList().size() - 1; i >= 0; i--) {
		    	    						Body a = body.getJointList().get(i).joint.getBodyA();
		    	    						Body b = body.getJointList().get(i).joint.getBodyB();
		    	    						Sprite o3 = (Sprite) a.getUserData();
		    	    						removeObject(o3);
		    	    						o3 = (Sprite) b.getUserData();
		    	    						removeObject(o3);
		    	    				    }

		    	    				}
	    							
	    							
	    							
		    					}
	    					}
	    				});
	    				
	    				return true;
	    			}
	    		};

	    		// The rotor is dynamic so the joint motor can spin it; the anchor is static and
	    		// holds the pivot fixed.
	    		Body body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, p, BodyDef.BodyType.DynamicBody, objectFixtureDef);
	    		Body bodyA = PhysicsFactory.createBoxBody(this.mPhysicsWorld, o, BodyDef.BodyType.StaticBody, objectFixtureDef);
	    		p.setUpdatePhysics(false);
	    		o.setUpdatePhysics(false);
	    		this.scene.getTopLayer().addEntity(p);
	    		this.scene.getTopLayer().addEntity(o);
	    		objects.add(p);
	    		objects.add(o);
	    		
	    		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(p, body, true, true, false, false));
	    		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(o, bodyA, true, true, false, false));
				
				// Only the rotor is registered as a touch area, so touches on the hidden anchor
				// are never routed to a handler.
				this.scene.registerTouchArea(p);
				
				// Both bodies store their sprite, because the delete loop reads the user data of
				// bodyA and bodyB for each joint.
				body.setUserData(p);
				bodyA.setUserData(o);
				// The anchor keeps its body and stays in objects; it is only hidden from view.
				o.setVisible(false);
				
				
    	    	
				final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
				
				// The pivot is the anchor's center, so the rotor turns around that point rather
				// than around its own center.
				revoluteJointDef.initialize(bodyA, body, bodyA.getWorldCenter());
				revoluteJointDef.enableMotor = true;
				// A positive motor speed of 10 rad/s spins the rotor in one direction. The CC
				// variant uses -10 for the opposite direction.
				revoluteJointDef.motorSpeed = 10;
				// High torque limit, so that bodies resting on the rotor barely slow the motor.
				revoluteJointDef.maxMotorTorque = 20000;
				

				this.mPhysicsWorld.createJoint(revoluteJointDef);	    	
        					
				

	    		
		
	    	}
	    	
	    	
	    	
	    	// Anchor CC Object
	    	if (editmode == 21) {
	    		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.4f);
	    		
	    		// The anchor sits 60 px to the right of pX, while the rotor is still placed at pX
	    		// - 6. The pivot, and so the axis of rotation, is therefore to the right of the
	    		// rotor sprite's origin.
	    		final Sprite o = new Sprite(pX + 60, pY, manchorccTR);
	    		final Sprite p = new Sprite(pX - 6, pY - 6, mrotorccTR) {
	    			
	    			
	    			@Override
	    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    				
	    				
	    				if (pSceneTouchEvent.getAction() == 0) {
	    					
	    					if (moveobjmode == 1) {
	    						moveobject = this;
	    						moveobjectactive = 1;
	    						moveobjectgroup = 1;
	    						moveobjectx = pSceneTouchEvent.getX();
	    						moveobjecty = pSceneTouchEvent.getY();
	    					}
	    					
	    				}



	    				
	    				final Sprite o2 = this;
	    				
	    				andengine.this.runOnUpdateThread(new Runnable() {

	    					@Override
	    					public void run() {
								if (trashmode == 1) {
		    						final PhysicsConnector facePhysicsConnector2 = andengine.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(o2);
		    	    				if (facePhysicsConnector2 != null) {
		    	    					Body body = facePhysicsConnector2.getBody();
		    	    					
		    	    					// Remove both sprites attached to each joint of the rotor
		    	    					for (Integer i = body.getJointList().size() - 1; i >= 0; i--) {
		    	    						Body a = body.getJointList().get(i).joint.getBodyA();
		    	    						Body b = body.getJointList().get(i).joint.getBodyB();
		    	    						Sprite o3 = (Sprite) a.getUserData();
		    	    						removeObject(o3);
		    	    						o3 = (Sprite) b.getUserData();
		    	    						removeObject(o3);
		    	    				    }

		    	    				}
	    							
	    							
	    							
		    					}
	    					}
	    				});
	    				
	    				return true;
	    			}
	    		};

	    		Body body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, p, BodyDef.BodyType.DynamicBody, objectFixtureDef);
	    		Body bodyA = PhysicsFactory.createBoxBody(this.mPhysicsWorld, o, BodyDef.BodyType.StaticBody, objectFixtureDef);
	    		p.setUpdatePhysics(false);
	    		o.setUpdatePhysics(false);
	    		this.scene.getTopLayer().addEntity(p);
	    		this.scene.getTopLayer().addEntity(o);
	    		objects.add(p);
	    		objects.add(o);
	    		
	    		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(p, body, true, true, false, false));
	    		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(o, bodyA, true, true, false, false));
				
				this.scene.registerTouchArea(p);
				
				body.setUserData(p);
				bodyA.setUserData(o);
				o.setVisible(false);
				
				
    	    	
				final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
				
				// The joint is set up as in the clockwise rotor, with the pivot at the anchor's
				// center.
				revoluteJointDef.initialize(bodyA, body, bodyA.getWorldCenter());
				revoluteJointDef.enableMotor = true;
				// The negative speed turns the rotor opposite to the clockwise rotor; the
				// magnitude of 10 is the same.
				revoluteJointDef.motorSpeed = -10;
				revoluteJointDef.maxMotorTorque = 20000;
				

				this.mPhysicsWorld.createJoint(revoluteJointDef);	    	
        					
				

	    		
		
	    	}	    	

	    }
}
