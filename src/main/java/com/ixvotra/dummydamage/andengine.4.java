package com.ixvotra.dummydamage;

import android.view.KeyEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

/**
 * Game screen with its controls overlay; MENU key toggles a menu scene. The integer flags are used
 * as 0/1 switches, and play time runs only while playmode is 1 and gameover is 0.
 */
public class andengine extends base  implements IAccelerometerListener, Scene.IOnSceneTouchListener, Scene.IOnAreaTouchListener, MenuScene.IOnMenuItemClickListener{
private Integer playmode = 0;
private Integer gameover = 0;
private Integer editmode = 0;
private Integer slowmomode = 0;
private Sprite mPlaySprite;
private Sprite mPauseSprite;
private Sprite mEditSprite;
private Sprite mEditBackSprite;
private Sprite bslowmotioncontrolonS;
private Sprite bslowmotioncontroloffS;
private Sprite bbackcontrolS;
private Sprite mmoveonSprite;
private Sprite mmoveoffSprite;
private Sprite submitscoreS;
private Sprite submitscoreandmapS;
private ChangeableText resulttext;
private CameraScene controlplayscene;
protected MenuScene mMenuScene;
private PauseablePhysicsWorld mPhysicsWorld;
//Files
private String savename = null;
private String savegame = null;

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			// A child scene on the controls layer means the menu is open, so this key press closes
			// it.
			if(controlplayscene.hasChildScene()) {
				/* Remove the menu and reset it. */
				this.mMenuScene.back();
				//if in game unpause game when returning from menu
				if((this.playmode == 1) && (this.gameover ==0)){
				this.mPhysicsWorld.setPaused(false);
				}
			} else {
				/* Attach the menu. */
				controlplayscene.setChildScene(mMenuScene, false, true, true);
				//if pause and in game stop gametime on returning to menu
				if((this.playmode == 1) && (this.gameover ==0)){this.mPhysicsWorld.setPaused(true);}
			}
			// Consume the MENU key so the default handling does not also run.
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}
	
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
		switch(pMenuItem.getID()) {
			case 0:
				/* Reset the game. */
				this.savegame = null;
				this.editmode = 0;
				this.deleteAllObjectsFromScene();
				resetGame();
				resetMode();
				displayGameMenu();


				this.slowmomode = 0;
				resulttext.setVisible(false);
				submitscoreS.setVisible(false);
				submitscoreandmapS.setVisible(false);
				this.gameover = 0;
				// 0.03333333 is 1/30 s, a step of 30 physics updates per second.
				this.mPhysicsWorld.setStep(0.03333333F);
				
				this.editmode = 0;
				this.playmode = 0;
				// A freshly reset game starts paused until the player presses play.
				this.mPhysicsWorld.setPaused(true);
				controlplayscene.clearChildScene();
			
				/* Remove the menu and reset it. */
				this.mMenuScene.reset();

				return true;
			case 1:
				//Save
				if(savename == null){savename = "foo";}
				String filename = savename + ".map";
				// makeSaveGame fills this.savegame, which is written next. It must run before the
				// write.
				this.makeSaveGame();
				FileOutputStream fOut = null;
				OutputStreamWriter osw = null;
				try{
					fOut = openFileOutput(filename, MODE_PRIVATE);
					osw = new OutputStreamWriter(fOut);
					osw.write(this.savegame);
					osw.flush();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				finally {
					try {
						osw.close();
						fOut.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			
				
				controlplayscene.clearChildScene();
				/* Remove the menu and reset it. */
				this.mMenuScene.reset();
			
				return true;
			case 2:
				//Open file
				FileInputStream fIn = null;
				InputStreamReader isr = null;
				// The reader fills at most 65535 chars in one read. The whole buffer becomes the
				// string, so unfilled slots stay as '\0' characters after the text.
				char[] inputBuffer = new char[65535];
				String foo = null;

				try {
				
					// Always reads "foo.map", so only a save made with no savename set (which
					// defaults to "foo") is found here.
					fIn = openFileInput("foo.map");
					isr = new InputStreamReader(fIn);
					isr.read(inputBuffer);
					foo = new String(inputBuffer);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				finally {
				
					try {
						if (isr != null) {
							isr.close();
						}
						if (fIn != null) {
							fIn.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
			
				
				this.editmode = 0;
				this.deleteAllObjectsFromScene();
				resetMode();
				this.displayGameMenu();
				this.slowmomode = 0;
				resulttext.setVisible(false);
				submitscoreS.setVisible(false);
				submitscoreandmapS.setVisible(false);
				this.gameover = 0;
				this.mPhysicsWorld.setStep(0.03333333F);

				this.editmode = 0;
				this.playmode = 0;
				this.mPhysicsWorld.setPaused(true);
				// savegame is assigned before resetGame runs, so the reset rebuilds from the
				// loaded text. If the read failed, foo is still null.
				this.savegame = foo;
				
				
				
				this.resetGame();
				controlplayscene.clearChildScene();
				/* Remove the menu and reset it. */
				this.mMenuScene.reset();
			
				return true;	
			case 4:
				//Quit
				this.finish();
				return true;
			default:
				return false;
		}
	}

	
	/**
	 * Puts the controls in their non-edit, stopped state: play shown and pause hidden, slow motion
	 * off, move off.
	 */
	public void displayGameMenu(){
		//Display controls
		this.mEditSprite.setVisible(true);
		this.mEditBackSprite.setVisible(false);
		controlplayscene.unregisterTouchArea(this.mEditBackSprite);
		controlplayscene.registerTouchArea(this.mEditSprite);
		controlplayscene.registerTouchArea(this.mPauseSprite);
		controlplayscene.registerTouchArea(this.mPlaySprite);

		this.bslowmotioncontrolonS.setVisible(false);
		this.bslowmotioncontroloffS.setVisible(true);
		this.bbackcontrolS.setVisible(true);
		// Both the on and off slow-motion sprites get touch areas, whichever one is visible.
		controlplayscene.registerTouchArea(this.bslowmotioncontrolonS);
		controlplayscene.registerTouchArea(this.bslowmotioncontroloffS);
		controlplayscene.registerTouchArea(this.bbackcontrolS);

		this.mPauseSprite.setVisible(false);
		this.mPlaySprite.setVisible(true);

		this.mmoveonSprite.setVisible(false);
		this.mmoveoffSprite.setVisible(true);
		controlplayscene.registerTouchArea(this.mmoveonSprite);
	}

}
