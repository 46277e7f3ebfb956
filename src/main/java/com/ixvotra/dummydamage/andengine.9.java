package com.ixvotra.dummydamage;
import com.badlogic.gdx.physics.box2d.Body;
import java.util.ArrayList;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

public class andengine extends base implements IAccelerometerListener, Scene.IOnSceneTouchListener, Scene.IOnAreaTouchListener, MenuScene.IOnMenuItemClickListener{
	
	private Scene scene;
	private Camera camera;
	// rag doll head
	private Body mRDheadB;
	private Sprite mRDheadS;

	// physics world
	private PauseablePhysicsWorld mPhysicsWorld;
	
	// line whose class identifies line entities in the scene
	private Line testline;
	private Line delcursorv, delcursorh;
	
	//modes for menu selection
	private Integer editmode = 0; // 1 = true, 0 = false
	
	private Integer trashmode = 0; // 1 = true, 0 = false

	private TimerHandler DisplayDamageTH;
	private Integer damage = 0;
	private Integer topvelocity = 0;
	//damage and velocity text
	private ChangeableText damagetext;
	private ChangeableText velocitytext;
	private Integer deleteall = 0;
	//changed object in edit mode
	private Integer change = 0;
	// seconds accumulated since the last deletion pass
	private Float updatetimer = 0.0f;
	
	// sprites marked for deletion
	private ArrayList<Sprite> objectsdel = new ArrayList<Sprite>();
	
    	public IUpdateHandler getCollisionUpdateHandler() {
		return new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				updatetimer = updatetimer+pSecondsElapsed;
				// updatetimer accumulates frame time, so deletion runs at most about once per
				// second; intValue truncates, so 0.99 s does not trigger it.
				if(updatetimer.intValue()>=1){

				// The timer resets to zero rather than subtracting one second, so time over the
				// threshold is dropped.
				updatetimer = 0f;
				if(trashmode == 1||deleteall==1){
				//iterate over objectsdel arraylist and remove objects from scene
				for(Integer i=objectsdel.size()-1;i>=0;i--)
				{
					Sprite ysprite = objectsdel.get(i);
					PhysicsConnector facePhysicsConnector2;
					objectsdel.remove(ysprite);
					change++;
					facePhysicsConnector2 = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(ysprite);
					if(facePhysicsConnector2 != null){
			            // Body removal is deferred with runOnUpdateThread so the physics world is
			            // not changed while this update pass runs.
			            runOnUpdateThread(new Runnable()
				                {
					                    	@Override
					                        public void run()
					                        {
					                    			mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector2);
					                            	mPhysicsWorld.destroyBody(facePhysicsConnector2.getBody());
					                            	// hide and move far off screen
						                            ysprite.setVisible(false);
						 						    // The sprite is hidden and moved far away instead of
						 						    // being detached from the scene, so entity indices
						 						    // in the top layer stay valid.
						 						    ysprite.setPosition(20000f, 20000f);
					                        }
				                });
	            }

				}
				// remove lines touched by the delete cursor, or all entities when deleting everything
				for(Integer i= scene.getTopLayer().getEntityCount() - 1; i >=0  ; i--)
				{
					// Only entities whose class exactly equals that of testline count as lines;
					// subclasses fall to the sprite branch.
					if(scene.getTopLayer().getEntity(i).getClass() == testline.getClass()){
					final Line line;
					PhysicsConnector facePhysicsConnector2;
					line=((Line)scene.getTopLayer().getEntity(i));
					if(line.collidesWith(delcursorv)||(line.collidesWith(delcursorh))||deleteall==1){
					facePhysicsConnector2 = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(line);
					if(facePhysicsConnector2 != null){
			            runOnUpdateThread(new Runnable()
				                {
					                    	@Override
					                        public void run()
					                        {
					                    	mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector2);
					                    	mPhysicsWorld.destroyBody(facePhysicsConnector2.getBody());
					                    	line.setVisible(false);
					                    	// Both endpoints are moved far off screen, giving a
					                    	// short line there that the delete cursors should not
					                    	// reach again.
					                    	line.setPosition(20000f, 20000f, 20010f,  20012f);
					                        }
				                });
	            }
				}
				}
				else{
		            if(deleteall==1){
		            // When deleting everything, any non-line entity is cast to Sprite, so the top
		            // layer must hold only lines and sprites.
		            Sprite ysprite=((Sprite)scene.getTopLayer().getEntity(i));
					PhysicsConnector facePhysicsConnector2 = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(ysprite);
		            if(facePhysicsConnector2 != null){
			            runOnUpdateThread(new Runnable()
				                {
					                    	@Override
					                        public void run()
					                        {
					                    		mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector2);
					                            mPhysicsWorld.destroyBody(facePhysicsConnector2.getBody());
						                        ysprite.setVisible(false);
				                    			ysprite.setPosition(20000f, 20000f);
					                        }
				                });
		            }
		            }

		            
				}
				}
				if(deleteall==1){
					// The chase shape is cleared before the saved game loads and then pointed back
					// at the head sprite.
					camera.setChaseShape(null);
					deleteall=0;
	            	camera.setChaseShape(mRDheadS);
	            	loadSaveGame();
				}
				}
				}
			}


			
			@Override
			public void reset() {

			}
		};
	}
	private void createDisplayDamageTH() 
	{
	      getEngine().registerUpdateHandler(DisplayDamageTH = new TimerHandler(1f, new ITimerCallback() 
	      {
	       public void onTimePassed(final TimerHandler pTimerHandler) 
	       {
	    	      // The timer is reset on each tick, so damage and velocity refresh about once per
	    	      // second.
	    	      DisplayDamageTH.reset();
	    	      displayDamage();
	       }
	      }));
	}
	protected void displayDamage() {
	    //get positive velocity associated with head rag doll
	    Float velocityX = mRDheadB.getLinearVelocity().x;
	    Float velocityY = mRDheadB.getLinearVelocity().y;
	    String damagestring=damage.toString();
	    if(velocityX<0f){
	       velocityX=velocityX*(-1f);
	      }
	    if(velocityY<0f){
	      velocityY=velocityY*(-1f);
	     }
	    Double lvelocity;
	    // The larger absolute axis velocity is used, not the vector length; for example, a
	    // velocity of (-4, 3) gives 4 * 3.3 = 13.2, shown as 13.
	    if(velocityX>=velocityY){
	      lvelocity = velocityX.doubleValue()*3.3;
	     }
	    else{
	      lvelocity = velocityY.doubleValue()*3.3; 
	     }
	    // topvelocity keeps the highest truncated value seen, including while edit mode shows
	    // zero.
	    if(topvelocity<lvelocity.intValue()){
	      topvelocity = lvelocity.intValue();
	    }
	    Integer velocityint = lvelocity.intValue();
	    String velocitystring = velocityint.toString();
	    // In edit mode the shown velocity is forced to 0 while damage is still shown.
	    if(editmode>0){
	      velocitystring = "0";
	    }
	    
	    velocitytext.setText(velocitystring);
	    damagetext.setText(damagestring);
	}
}
