/*
 * An Android game activity built on AndEngine and Box2D. It launches a jointed ragdoll through a
 * level, adds up damage from its collisions, and offers an editor for placing boxes, balls, bars,
 * force pads, finish objects, motorized rotors and drawn lines. onLoadEngine reads a level text
 * named by the launching intent, onLoadResources loads every region, and onLoadScene builds the
 * world, the HUD child scene and the ragdoll before calling resetGame. resetGame only flags
 * deleteall; the collision update handler's next once-a-second pass clears the level and calls
 * loadSaveGame, which replays savegame through addObject. Both touch listeners queue their work on
 * the update thread and steer it through shared integer mode flags. Box2D contacts go to
 * bodyContact, which scores hits and ends the run when the dummy touches a finish object.
 */
package com.ixvotra.dummydamage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.FixedStepEngine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import android.graphics.Color;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import android.hardware.SensorManager;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import android.view.KeyEvent;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.input.touch.TouchEvent;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import org.anddev.andengine.entity.IEntity;
import android.view.MotionEvent;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import javax.microedition.khronos.opengles.GL10;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

/**
 * This is the main game activity. It builds the physics world, the world scene and a HUD child
 * scene, and it receives accelerometer, scene, area and menu touches. It loads every texture, font
 * and region the scenes use.
 * <p>
 * The game screen has a controls overlay; the MENU key toggles a menu scene. The integer flags are
 * used as 0/1 switches, and play time runs only while playmode is 1 and gameover is 0. The
 * area-touch handler switches the play, edit and tool modes; in the level editor one touch handler
 * per placed object reacts to the current editing modes.
 */
public class andengine extends base implements IAccelerometerListener, Scene.IOnSceneTouchListener, Scene.IOnAreaTouchListener, MenuScene.IOnMenuItemClickListener {
	/* constants */
	private static final int CAMERA_WIDTH = 720;
	/**
	 * The 720 by 480 size feeds the camera and the RatioResolutionPolicy. The edge-scroll
	 * thresholds used while moving objects (100 and 620 in x, 100 and 380 in y) are each 100 px
	 * inside these bounds.
	 */
	private static final int CAMERA_HEIGHT = 480;
	/**
	 * Consecutive menu ids starting at 0, which onMenuItemClicked switches on. createMenuScene
	 * only builds items with MENU_SAVE and MENU_QUIT.
	 */
	protected static final int MENU_NEW = 0;
	protected static final int MENU_SAVE = MENU_NEW + 1;
	protected static final int MENU_LOAD = MENU_SAVE + 1;
	protected static final int MENU_RANKS = MENU_LOAD + 1;
	protected static final int MENU_QUIT = MENU_RANKS + 1;
	/**
	 * The only id onCreateDialog builds itself; any other id is passed to the superclass.
	 */
	private static final int DIALOG_RESULT = 0;
	/* context, camera, scene declaration */
	private Context CONTEXT;
	/**
	 * Shared by the engine options, the HUD CameraScene and the menu scene. It chases the ragdoll
	 * head sprite except while camera panning or object moving has set the chase shape to null.
	 */
	private Camera camera;
	/**
	 * A FixedStepEngine configured for 30 updates per second, created and returned by
	 * onLoadEngine.
	 */
	private Engine xEngine;
	/**
	 * The world scene has two layers. The ragdoll, the cannons, the cursor and the line helpers
	 * sit on the bottom layer. Placed objects and drawn lines go on the top layer, which is the
	 * only layer makeSaveGame and the deletion pass walk.
	 */
	private Scene scene;
	/**
	 * Attached as a child of controlplayscene by the MENU key and removed again by the key or by a
	 * handled menu item.
	 */
	protected MenuScene mMenuScene;
	/**
	 * The HUD overlay, fixed to the camera and set as the world scene's child scene. It uses this
	 * activity as both touch listeners, and the handlers compare pScene with it to tell HUD
	 * touches from world touches.
	 */
	private CameraScene controlplayscene;
	/* texture, region, sprite declaration */
	private Texture mTexture;
	/**
	 * 512 by 512 texture that receives the rendered font glyphs; it must be loaded before mFont is
	 * used.
	 */
	private Texture mFontTexture;
	// physics world
	private PauseablePhysicsWorld mPhysicsWorld;
	private Font mFont;
	/**
	 * Head speed text, refreshed by displayDamage once a second, with room for four characters.
	 */
	private ChangeableText velocitytext;
	//damage and velocity text
	private ChangeableText damagetext;
	/**
	 * Result summary written by GameOver. MENU_NEW, MENU_LOAD and the back control hide it again.
	 */
	private ChangeableText resulttext;
	private AlertDialog resultal;
	/**
	 * Line endpoints in scene pixels, snapped by calcRastaPos to the 32 px grid. The start is set
	 * on touch-down and the stop on each move. They stay null until the first line is drawn, which
	 * is why the scene release handler checks all four before building a line.
	 */
	private Float linestartx;
	private Float linestarty;
	private Float linestopx;
	private Float linestopy;
	/**
	 * Last finger position during a camera pan. Each move event shifts the camera by the
	 * difference from this point and then stores the new position here.
	 */
	private Float cameracenterx;
	private Float cameracentery;
	private Float cameracenteroldx;
	private Float cameracenteroldy;
	/**
	 * Box2D body created at each drag start as bodyA of the mouse joint. Its BodyDef sets only a
	 * position. It is destroyed together with mjActive on release, and a new drag only starts
	 * while mjActive is null, so at most one exists at a time.
	 */
	Body groundBody;
	/**
	 * Shows the line being dragged out. It is parked at 20000,20000 when idle. Its class also
	 * tells Line entities apart from sprites in makeSaveGame and bodyContact.
	 */
	private Line previewline;
	// line whose class identifies line entities in the scene
	private Line testline;
	/**
	 * Two short segments marking the trash position, one vertical and one horizontal. The deletion
	 * pass removes any drawn line that collides with either of them.
	 */
	private Line delcursorv;
	private Line delcursorh;
	/**
	 * Timer that calls displayDamage; its callback resets it so it fires again every second.
	 */
	private TimerHandler DisplayDamageTH;
	/**
	 * Wall-clock milliseconds when play, or the current slow-motion state, last started. Every
	 * place that banks elapsed time into timetotal measures from here.
	 */
	private long starttime;
	/* we need more an array !!! */
		private Sprite mRDlarmlS;
		private TextureRegion mRDlarmlTR;
		private Body mRDlarmlB;
		private Sprite mRDlarmrS;
		private TextureRegion mRDlarmrTR;
		private Body mRDlarmrB;
		private Sprite mRDheadS;
		private TextureRegion mRDheadTR;
		// rag doll head
		private Body mRDheadB;
		private Sprite mRDlleglS;
		private TextureRegion mRDlleglTR;
		private Body mRDlleglB;
		private Sprite mRDllegrS;
		private TextureRegion mRDllegrTR;
		private Body mRDllegrB;
		private Sprite mRDtorso1S;
		private TextureRegion mRDtorso1TR;
		private Body mRDtorso1B;
		private Sprite mRDtorso2S;
		private TextureRegion mRDtorso2TR;
		private Body mRDtorso2B;
		private Sprite mRDtorso3S;
		private TextureRegion mRDtorso3TR;
		private Body mRDtorso3B;
		private Sprite mRDuleglS;
		private TextureRegion mRDuleglTR;
		private Body mRDuleglB;
		private Sprite mRDulegrS;
		private TextureRegion mRDulegrTR;
		private Body mRDulegrB;
		private Sprite mRDuarmlS;
		private TextureRegion mRDuarmlTR;
		private Body mRDuarmlB;
		private Sprite mRDuarmrS;
		private TextureRegion mRDuarmrTR;
		private Body mRDuarmrB;
	/* all textureregions of the menu */
		// resource loading
		private TextureRegion mBGTR;
		private TextureRegion mpauseTextureRegion;
		private TextureRegion mplayTextureRegion;
		/**
		 * manchorTR and manchorccTR load the same image into separate textures. makeSaveGame can
		 * therefore tell a clockwise anchor (id 20) from a counter-clockwise one (id 21) by region
		 * identity alone.
		 */
		private TextureRegion manchorTR;
		private TextureRegion manchorccTR;
		/**
		 * The rotor regions are used on level sprites, which get no save id of their own; only
		 * their anchors are written.
		 */
		private TextureRegion mrotorTR;
		private TextureRegion mrotorccTR;
		private TextureRegion mcursorTR;
		private TextureRegion mrotateoffTR;
		private TextureRegion mrotateonTR;
		/* TODO: maybe we can reuse it */
		private TextureRegion mmoveobjoffTR;
		private TextureRegion mmoveobjonTR;
		/**
		 * Same images as the edit-mode move-object buttons but separate regions, so the area
		 * handler can tell the play-mode drag toggle from the edit-mode move tool.
		 */
		private TextureRegion mpmoveobjoffTR;
		private TextureRegion mpmoveobjonTR;
		private TextureRegion mGravityOffTR;
		private TextureRegion mGravityOnTR;
		private TextureRegion mleftTR;
		private TextureRegion mrightTR;
		private TextureRegion mdownTR;
		private TextureRegion mupTR;
		private TextureRegion mTrashOnTR;
		private TextureRegion mTrashOffTR;
		private TextureRegion mmoveonTR;
		private TextureRegion mmoveoffTR;
		private TextureRegion mdelTR;
		private TextureRegion maddTR;
		private TextureRegion menunewTR;
		private TextureRegion menusaveTR;
		private TextureRegion menuloadTR;
		private TextureRegion menuquitTR;
		/**
		 * Regions prefixed m are drawn on level objects and those prefixed b on palette buttons.
		 * Because the handlers compare regions by identity, a placed object never triggers its own
		 * palette action even when both load the same file.
		 */
		private TextureRegion mDynamicBoxTR;
		private TextureRegion mDynamicBallTR;
		private TextureRegion mDynamicLinehTR;
		private TextureRegion mDynamicLinevTR;
		private TextureRegion mStaticBoxTR;
		private TextureRegion mStaticBallTR;
		private TextureRegion mStaticLinehTR;
		private TextureRegion mStaticLinevTR;
		private TextureRegion mFinishBoxTR;
		private TextureRegion mFinishBallTR;
		private TextureRegion mEditTR;
		private TextureRegion mEditBackTR;
		private TextureRegion mMoveDownTR;
		private TextureRegion mMoveLeftTR;
		private TextureRegion mMoveRightTR;
		private TextureRegion mMoveUpTR;
		private TextureRegion mLinesOnTR;
		private TextureRegion mLinesOffTR;
		private TextureRegion mObjectsOnTR;
		private TextureRegion mObjectsOffTR;
		/* all sprites of the menu */
		private Sprite mPauseSprite;
		private Sprite mPlaySprite;
		private Sprite mcursorsprite;
		/**
		 * On/off sprite pairs share one position and show the state of one flag; each handler
		 * flips the two visibilities together with the flag.
		 */
		private Sprite mGravityOnSprite;
		private Sprite mGravityOffSprite;
		private Sprite mleftSprite;
		private Sprite mrightSprite;
		private Sprite mdownSprite;
		private Sprite mupSprite;
		private Sprite mTrashOnSprite;
		private Sprite mTrashOffSprite;
		private Sprite mEditSprite;
		private Sprite mEditBackSprite;
		private Sprite mdelSprite;
		private Sprite maddSprite;
		private Sprite mmoveonSprite;
		private Sprite mmoveoffSprite;
		private Sprite mObjectsOnSprite;
		private Sprite mObjectsOffSprite;
		private Sprite mLinesOnSprite;
		private Sprite mLinesOffSprite;
		private Sprite submitscoreS;
		private Sprite bRotateOnS;
		private Sprite bRotateOffS;
		private Sprite bPMoveObjOnS;
		private Sprite bPMoveObjOffS;
		private Sprite bMoveObjOnS;
		private Sprite bMoveObjOffS;
		private Sprite bFinishBoxS;
		private Sprite bFinishBallS;
		private Sprite bslowmotioncontrolonS;
		private Sprite bslowmotioncontroloffS;
		private Sprite bmovedownsprite;
		private Sprite bmoveleftsprite;
		private Sprite bmoverightsprite;
		private Sprite bmoveupsprite;
		private Sprite submitscoreandmapS;
		private Sprite bdynamicballsprite;
		private Sprite bdynamicboxsprite;
		private Sprite bdynamiclinehsprite;
		private Sprite bdynamiclinevsprite;
		private Sprite bstaticballsprite;
		private Sprite bstaticboxsprite;
		private Sprite bstaticlinehsprite;
		private Sprite bstaticlinevsprite;
		private Sprite brotorccsprite;
		private Sprite brotorsprite;
		/**
		 * The stop control. It resets a played run and returns every play toggle to its default
		 * state.
		 */
		private Sprite bbackcontrolS;
		/**
		 * Panel drawn behind the object palette at 70,70; the palette buttons are placed inside
		 * it.
		 */
		private Sprite objectbgS;
		/* all textureregions of the backcontrol */
		private TextureRegion bbackcontrolTR;
		private TextureRegion bStaticBallTR;
		private TextureRegion bStaticBoxTR;
		private TextureRegion bStaticLinehTR;
		private TextureRegion bStaticLinevTR;
		private TextureRegion bDynamicBallTR;
		private TextureRegion bDynamicBoxTR;
		private TextureRegion bDynamicLinehTR;
		private TextureRegion bDynamicLinevTR;
		private TextureRegion bslowmotioncontrolonTR;
		private TextureRegion bslowmotioncontroloffTR;
		private TextureRegion bFinishBoxTR;
		private TextureRegion bFinishBallTR;
		private TextureRegion bMoveRightTR;
		private TextureRegion bMoveDownTR;
		private TextureRegion bMoveLeftTR;
		private TextureRegion bMoveUpTR;
		private TextureRegion brotorccTR;
		private TextureRegion brotorTR;
		/* lets play... */
		private TextureRegion submitscoreTR;
		private TextureRegion submitscoreandmapTR;
		/**
		 * canonsprite and canon2sprite sit on the same spot: resetGame shows canon2 and hides
		 * canon, and starting play swaps them.
		 */
		private TextureRegion canonTR;
		private Sprite canonsprite;
		private Sprite canon2sprite;
		private TextureRegion canon2TR;
		private TextureRegion objectbgTR;
	/* Integer-area */
	// Status/Controllvars
		/* control mode's */
		private Integer playmode = 0;
		/**
		 * Set to 1 by GameOver. While it is 1, the play button does nothing, and it is cleared
		 * only by the back control, MENU_NEW or MENU_LOAD.
		 */
		private Integer gameover = 0;
		//modes for menu selection
		/**
		 * Chooses which kind of object addObject builds. Each block in addObject checks one value,
		 * so only one kind is created per call. Any value that no block checks creates nothing.
		 */
		// 1 = true, 0 = false
		private Integer editmode = 0;
		/**
		 * 1 while the physics step is 0.00333 s instead of 0.03333 s, a tenth of normal. Play time
		 * measured in this state is divided by 10 before it is banked.
		 */
		private Integer slowmomode = 0;
		/**
		 * Camera pan mode. While 1, touches on the HUD scene drag the camera instead of placing
		 * anything.
		 */
		private Integer movemode = 0;
		/**
		 * Play-time copy of the pan flag. While 1, starting play does not reattach the camera to
		 * the head.
		 */
		private Integer playmovemode = 0;
		// 1 = true, 0 = false
		private Integer trashmode = 0;
		/**
		 * Set by the rotate tool. Each touch event on a rotatable object then turns its body by 15
		 * degrees.
		 */
		private Integer rotatemode = 0;
		/**
		 * Set by the move-object tool. A touch-down on a placed object picks it, and move events
		 * then teleport its body to the finger.
		 */
		private Integer moveobjmode = 0;
		/* damage, velocity and highscore */
		private Integer damage = 0;
		private Integer velocity = 0;
		/**
		 * Highest head speed seen by displayDamage since the last reset; shown in the result text.
		 */
		private Integer topvelocity = 0;
		/**
		 * Set by deleteAllObjectsFromScene. The next pass of the collision update handler removes
		 * every top-layer object and line, clears the flag and rebuilds the level from savegame.
		 * makeSaveGame returns early while it is 1.
		 */
		private Integer deleteall = 0;
		/* line and foo */
		private Integer linemode = 0;
		/**
		 * 1 between a line's touch-down and its release. Whichever release handler commits the
		 * line clears it, so the line is added once.
		 */
		private Integer lineactive = 0;
		private Integer foo = 0;
		//changed object in edit mode
		private Integer change = 0;
		/* status */
		private Integer played = 0;
		/* runtime maxhit */
		private Integer maxhit = 0;
		/* move-objects */
		private Float moveobjectx = 0.0f;
		/**
		 * Touch point at which the object was picked. Move events 500 px or more away from it on
		 * either axis are ignored.
		 */
		private Float moveobjecty = 0.0f;
		/**
		 * Touch point at which the mouse-joint drag started; it filters move events the same way
		 * as moveobjectx and moveobjecty.
		 */
		private Float pmoveobjectx = 0.0f;
		private Float pmoveobjecty = 0.0f;
		// seconds accumulated since the last deletion pass
		private Float updatetimer= 0.0f;
		/**
		 * Play time in milliseconds, banked at each pause and slow-motion switch. GameOver
		 * replaces it with whole seconds.
		 */
		private long timetotal = 0L;
		/* tapshotmovecanon */
		int centerX = 330;
		/**
		 * Reference point for laying out the ragdoll and cannons. onLoadScene places both 100000
		 * px away from it, so they start off-screen.
		 */
		int centerY = 200;
		/* all sprites */
		private Integer objectpages = 2;
		/**
		 * Palette page that displayObjects shows. The right arrow cycles it through
		 * 1..objectpages. Page 1 holds boxes, balls, bars, force pads and finish objects; page 2
		 * holds the rotors.
		 */
		private Integer objectpage = 1;
		/* gravity X/Y */
		private float mGravityX;
		/**
		 * Last gravity set from the accelerometer; only written while gravitymode is 1.
		 */
		private float mGravityY;
		/**
		 * While 1, onAccelerometerChanged sets gravity from the tilt. Switching it off, the back
		 * control and entering edit mode all restore gravity (0, 10).
		 */
		private Integer gravitymode = 0;
		/* lets rock */
		Sprite moveobject = null;
		/**
		 * Sprite whose body the mouse joint is pulling; the drag move handler requires it to be
		 * non-null.
		 */
		Sprite pmoveobject = null;
		/**
		 * 1 when the picked object is a rotor. Moving it then repositions both bodies of each of
		 * its joints instead of just the touched body.
		 */
		private Integer moveobjectgroup = 0;
		/* save and load */
		//Files
		private String savename = null;
		/**
		 * Level text made of entries separated by ';'. Each entry is either "line,x1,y1,x2,y2" or
		 * "id,x,y,rotation", where id is the addObject mode and the rotation is in radians.
		 * makeSaveGame rebuilds it and loadSaveGame replays it.
		 */
		private String savegame = null;
		/* experimental section */
		/**
		 * Set to 1 whenever an object is picked for moving, and back to 0 when the touch is released.
		 */
		private Integer moveobjectactive = 0;
		/**
		 * Play-mode drag toggle. While 1, a touch-down on a ragdoll part or on a dynamic object
		 * attaches a mouse joint to it.
		 */
		private Integer pmoveobjmode = 0;
		/**
		 * 1 while a camera pan is in progress; set on touch-down in pan mode and cleared on
		 * release.
		 */
		private Integer cameramoveactive = 0;
		/* lists */
		private ArrayList<Sprite> objects = new ArrayList<Sprite>();
		// sprites marked for deletion
		private ArrayList<Sprite> objectsdel = new ArrayList<Sprite>();
		private ArrayList<Sprite> moverlist = new ArrayList<Sprite>();
		/* mouse-joint */
		/**
		 * The mouse joint that drags a dynamic body. A drag starts only while it is null, and the
		 * release destroys it with its ground body.
		 */
		private MouseJoint mjActive = null;
		/* constant k to converting (pixels) into (box2d's meters) */
		/**
		 * Pixels per physics unit. It converts pixel positions and offsets into Box2D coordinates;
		 * for example, a 64 px offset becomes 64 / 32 = 2 units.
		 */
		private float pixelToMeteRatio = 32.0f;
		private int mFaceCount = 0;
		/* define a reusable Vector2 instance to avoid excessive memory allcocation */
		/**
		 * This is a scratch vector kept for reuse, so gravity changes and every velocity set in the
		 * contact handler do not allocate. Its value is only meaningful right after set().
		 */
		private final Vector2 mTempVector = new Vector2();
		/*
		 * this holds the dialogs
		 * 
		 */
	@Override
	protected Dialog onCreateDialog(final int pID) {
		// Only DIALOG_RESULT builds a dialog here: a name prompt that cannot be cancelled with the
		// back key, so it closes only through one of its two buttons.
		Dialog dialog;
		switch(pID) {
			case DIALOG_RESULT:
				final EditText nameEditText = new EditText(this);
				dialog = new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle("Your name")
				.setCancelable(false)
				.setView(nameEditText)
				.setPositiveButton("Submit",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface pDialog, int pWhich) {
					}
				})
				.setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface pDialog, final int pWhich) {
				
					}
				})
				.create();
				break;
			default:
				dialog = super.onCreateDialog( pID );
				break;
		}
		return dialog;
	}
	@Override
	public Engine onLoadEngine() {
		camera = new Camera(0,0,CAMERA_WIDTH, CAMERA_HEIGHT);
		// The fixed-step engine runs updates at 30 per second. The resolution policy keeps the
		// 720:480 ratio when scaling to the device.
		xEngine = new FixedStepEngine(new EngineOptions(true,EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.camera), 30); 
		/*
		 * save-load:	read map or start new game !!!
		 */
		savename = this.getIntent().getExtras().getString("savename");
		if(savename!=null) {
			// A trailing ".map" is stripped and then appended again, so both "level" and
			// "level.map" open level.map.
			Pattern p = Pattern.compile("\\.map$");
			Matcher m = p.matcher(savename);
			savename = m.replaceAll("");
			final String filename = savename + ".map";
	    	// Looked up in the app's private files directory, the same place openFileOutput writes
	    	// saves.
	    	final File levelfile = this.getBaseContext().getFileStreamPath(filename);
	    	if ( levelfile.exists() ) {
	    		FileInputStream fIn = null;
				InputStreamReader isr = null;
	    		// read() is called until the file ends or the 65535-char buffer is full, so at most
	    		// that many chars are taken.
	    		char[] inputBuffer = new char[65535];
	    		String data = null;
				try {
					fIn = openFileInput(filename);
					isr = new InputStreamReader(fIn);
					int count = 0, n;
					while ((n = isr.read(inputBuffer, count, inputBuffer.length - count)) > 0) {
						count += n;
					}
					// The String is built from the chars read only, so no unfilled tail of the
					// buffer follows the map text.
					data = new String(inputBuffer, 0, count);
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
				finally {
					try {
						isr.close();
						fIn.close();
					} 
					catch (IOException e) {
						e.printStackTrace();
					}
				}
				// The text is only stored here; it is built into the level later, when the
				// deletion pass that resetGame triggers calls loadSaveGame. If reading failed,
				// data is still null and no level objects are built.
				savegame = data;
	    	}
		}
		return xEngine;
	}

	@Override
	public void onLoadResources() {
		// Glyphs are rendered at size 64, antialiased and black. The texture and the font must
		// both be handed to their managers before any text is drawn.
		this.mFontTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "CrosspatchersDelightNormal.ttf", 64, true, Color.BLACK);

		this.mEngine.getTextureManager().loadTextures(this.mFontTexture);
		this.mEngine.getFontManager().loadFonts(this.mFont);

		// Each image gets its own power-of-two texture, with the image at 0,0. mTexture is
		// reassigned for every image, so only the region fields keep the results.
		this.mTexture = new Texture(1024, 1024, TextureOptions.NEAREST);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mBGTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "paperfullbg.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.NEAREST);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mStaticBoxTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "staticblock.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.NEAREST);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mDynamicBoxTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "dynamicblock.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(128, 128, TextureOptions.NEAREST);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.canonTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "canon.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(128, 128, TextureOptions.NEAREST);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.canon2TR = TextureRegionFactory.createFromAsset(this.mTexture, this, "canon2.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.menuloadTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "menuload.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.menusaveTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "menusave.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.menunewTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "menunew.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.menuquitTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "menuquit.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		// Palette background, large enough for the 1024 by 512 texture that holds it.
		this.mTexture = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.objectbgTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "objectbg.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		// Button copies of world images use BILINEAR_PREMULTIPLYALPHA, while the world copies use
		// NEAREST. Within each pair, only the filtering and the object identity differ.
		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.bStaticBoxTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "staticblock.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.bDynamicBoxTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "dynamicblock.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.brotorTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "rotor.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(128, 32, TextureOptions.NEAREST);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mrotorTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "rotor.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.brotorccTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "rotorcc.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(128, 32, TextureOptions.NEAREST);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mrotorccTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "rotorcc.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.bFinishBoxTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "finishblock.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.bFinishBallTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "finishball.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.bbackcontrolTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "stop.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.bslowmotioncontroloffTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "slowmo.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.bslowmotioncontrolonTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "slowmoon.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		// An 8 by 8 image. addObject hides the anchor sprite and uses its box only as the static
		// pivot body of a rotor.
		this.mTexture = new Texture(8, 8, TextureOptions.NEAREST);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.manchorTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "anchor.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(8, 8, TextureOptions.NEAREST);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.manchorccTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "anchor.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.NEAREST);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mFinishBoxTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "finishblock.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.NEAREST);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mFinishBallTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "finishball.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.bMoveUpTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "moveup.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.bMoveDownTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "movedown.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.bMoveLeftTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "moveleft.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.bMoveRightTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "moveright.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.NEAREST);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mMoveUpTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "moveup.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.NEAREST);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mMoveDownTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "movedown.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.NEAREST);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mMoveLeftTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "moveleft.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.NEAREST);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mMoveRightTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "moveright.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.NEAREST);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mStaticBallTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "staticball.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.NEAREST);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mDynamicBallTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "dynamicball.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.bStaticBallTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "staticball.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.bDynamicBallTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "dynamicball.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(32, 256, TextureOptions.NEAREST);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mStaticLinevTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "linestaticv.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(32, 256, TextureOptions.NEAREST);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mDynamicLinevTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "linedynamicv.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(32, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.bStaticLinevTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "linestaticv.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(32, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.bDynamicLinevTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "linedynamicv.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(256, 32, TextureOptions.NEAREST);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mStaticLinehTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "linestatich.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(256, 32, TextureOptions.NEAREST);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mDynamicLinehTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "linedynamich.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(256, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.bStaticLinehTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "linestatich.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(256, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.bDynamicLinehTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "linedynamich.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.submitscoreTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "submitscore.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.submitscoreandmapTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "submitscoreandmap.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mplayTextureRegion = TextureRegionFactory.createFromAsset(this.mTexture, this, "play.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mmoveobjonTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "moveobjon.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mmoveobjoffTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "moveobjoff.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mpmoveobjonTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "moveobjon.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mpmoveobjoffTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "moveobjoff.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mrotateonTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "rotateon.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mrotateoffTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "rotateoff.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mGravityOnTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "gravityon.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mGravityOffTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "gravityoff.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mTrashOnTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "trashon.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mTrashOffTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "trashoff.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mpauseTextureRegion = TextureRegionFactory.createFromAsset(this.mTexture, this, "pause.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mupTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "up.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mdownTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "down.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mleftTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "left.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mrightTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "right.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mEditTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "edit.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mEditBackTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "mback.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.maddTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "add.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mdelTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "del.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mmoveonTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "moveon.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mObjectsOnTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "objectson.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mLinesOnTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "lineson.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mmoveoffTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "moveoff.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mObjectsOffTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "objectsoff.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mLinesOffTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "linesoff.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		// From here the asset base path is not set again; it stays at "gfx/" from the earlier
		// calls.
		this.mTexture = new Texture(64, 64, TextureOptions.NEAREST);
		this.mRDheadTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "rdhead.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);
		
		// Loaded from the head image into a texture of its own, so it is a distinct region from
		// mRDheadTR.
		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mcursorTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "rdhead.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.NEAREST);
		this.mRDtorso1TR = TextureRegionFactory.createFromAsset(this.mTexture, this, "rdtorso1.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.NEAREST);
		this.mRDtorso2TR = TextureRegionFactory.createFromAsset(this.mTexture, this, "rdtorso2.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.NEAREST);
		this.mRDtorso3TR = TextureRegionFactory.createFromAsset(this.mTexture, this, "rdtorso3.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.NEAREST);
		this.mRDuarmlTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "rduarml.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.NEAREST);
		this.mRDuarmrTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "rduarmr.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.NEAREST);
		this.mRDlarmlTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "rdlarml.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.NEAREST);
		this.mRDlarmrTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "rdlarmr.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.NEAREST);
		this.mRDuleglTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "rdulegl.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.NEAREST);
		this.mRDulegrTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "rdulegr.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.NEAREST);
		this.mRDlleglTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "rdllegl.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.NEAREST);
		this.mRDllegrTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "rdllegr.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		// Tilt readings go to onAccelerometerChanged, which only acts while gravitymode is 1.
		this.enableAccelerometerSensor(this);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	
	@Override
	public Scene onLoadScene()
	{		
		// Gravity starts at (0, SensorManager.GRAVITY_EARTH). The end of this method replaces it
		// with (0, 10).
		mPhysicsWorld = new PauseablePhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		// Two layers: index 0 is the bottom layer and index 1 the top layer used by the getters
		// below.
		scene = new Scene(2);
		
		scene.setBackground(new SpriteBackground(new Sprite(0, 0, this.mBGTR)));
		scene.setOnSceneTouchListener(this);
		// Registering the physics world as an update handler makes it step together with the
		// scene.
		scene.registerUpdateHandler(this.mPhysicsWorld);
		scene.setOnAreaTouchListener(this);
		// Only beginContact does any work; the other three callbacks are required by the interface
		// and left empty.
		this.mPhysicsWorld.setContactListener(new ContactListener() {

			@Override
			public void beginContact(Contact pContact) {
				// Both bodies are passed on in fixture A/B order. Box2D gives no fixed order, so
				// bodyContact must handle either order.
				bodyContact(pContact.getFixtureA().getBody(),pContact.getFixtureB().getBody() );

			}

			@Override
			public void endContact(Contact contact) {
			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
			}});

		// Registers the once-a-second deletion pass, which also rebuilds the level whenever
		// deleteall is set.
		scene.registerUpdateHandler(this.getCollisionUpdateHandler());
		
		// Because the HUD is a CameraScene, its sprites stay fixed on screen while the world
		// camera moves.
		this.controlplayscene=new CameraScene(2, this.camera);
		this.controlplayscene.setOnSceneTouchListener(this);
		this.controlplayscene.setOnAreaTouchListener(this);

		// The last argument is the maximum character count each text can hold: 9 for damage, 4 for
		// velocity and 300 for the result.
		damagetext = new ChangeableText(230, 30, this.mFont, "0", "XXXXXXXXX".length());
		velocitytext=new ChangeableText(150, 30, this.mFont, "0", "XXXX".length());
		resulttext=new ChangeableText(100, 75, this.mFont, "", 300);
		velocitytext.setVisible(false);
		damagetext.setVisible(false);
		this.controlplayscene.getTopLayer().addEntity(damagetext);
		this.controlplayscene.getTopLayer().addEntity(velocitytext);
		this.controlplayscene.getTopLayer().addEntity(resulttext);
		resulttext.setVisible(false);
		// Never added to a scene; only its class is used, to recognise Line entities in the
		// deletion pass.
		this.testline = new Line(12, 13, 14, 53);
		
		mcursorsprite= new Sprite(0, 0, mcursorTR);
		mcursorsprite.setVisible(false);
		scene.getBottomLayer().addEntity(mcursorsprite);
		
		// The delete cursor starts parked at 20000,20000. Deleted objects and lines are moved to
		// the same spot, and makeSaveGame skips anything there.
		this.delcursorh = new Line(20000, 20000, 20020, 20000);
		this.delcursorv = new Line(20000, 20000, 20000, 20020);
		this.previewline = new Line(20, 20, 30, 30);
		scene.getBottomLayer().addEntity(previewline);
		this.delcursorv.setVisible(false);
		this.delcursorh.setVisible(false);
		scene.getBottomLayer().addEntity(delcursorv);
		scene.getBottomLayer().addEntity(delcursorh);
		
		
		// HUD buttons sit 94 px apart at x 0, 94, 188, 282, 376 and 470, with the edit toggle at
		// 656. Paired on/off sprites share a slot.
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
		this.bslowmotioncontrolonS= new Sprite(188, 0, this.bslowmotioncontrolonTR);
		this.bslowmotioncontroloffS= new Sprite(188, 0, this.bslowmotioncontroloffTR);
		this.bslowmotioncontrolonS.setVisible(false);
		this.bbackcontrolS= new Sprite(282, 0, this.bbackcontrolTR);
		// Created here because it needs the camera and the menu regions, both of which exist by
		// now.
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
		this.mGravityOnSprite.setVisible(false);
		this.bMoveObjOnS= new Sprite(376, 0,mmoveobjonTR);
		this.bMoveObjOffS= new Sprite(376, 0, this.mmoveobjoffTR);
		this.bMoveObjOnS.setVisible(false);
		this.bMoveObjOffS.setVisible(false);
		this.bPMoveObjOnS= new Sprite(470, 0,mpmoveobjonTR);
		this.bPMoveObjOffS= new Sprite(470, 0, this.mpmoveobjoffTR);
		this.bPMoveObjOnS.setVisible(false);
		// The drag toggle starts in its off state, so only the off sprite is visible.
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
		
		// Palette buttons are laid out inside objectbgS, which sits at 70,70. They stay hidden
		// until displayObjects shows a page.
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
		
		// Only the play-mode controls take touches at start. Edit tools and palette buttons are
		// registered when they are shown and unregistered when they are hidden.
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
		// Entities added later draw over earlier ones; play and pause are added last.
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
		this.controlplayscene.getTopLayer().addEntity(this.mPlaySprite);
		this.controlplayscene.getTopLayer().addEntity(this.mPauseSprite);
		// With the background disabled, the world scene stays visible behind the HUD.
		this.controlplayscene.setBackgroundEnabled(false);
		scene.setChildScene(controlplayscene);
		
		// The world stays paused until the play button starts a run.
		this.mPhysicsWorld.setPaused(true);
		
		centerX=330;
		centerY=200;
		// ragdoll and cannons start far off-screen until the game is reset
		addRagdoll(centerX-100000,centerY-100000);
		// The cannons sit 100 px left of the ragdoll start plus 24 px, at the same off-screen
		// offset.
		this.canonsprite=new Sprite(centerX-100000-100+24,centerY-100000, canonTR);
		this.canonsprite.setVisible(false);
		scene.getBottomLayer().addEntity(this.canonsprite);
		this.canon2sprite=new Sprite(centerX-100000-100+24,centerY-100000, canon2TR);
		scene.getBottomLayer().addEntity(this.canon2sprite);
		
		// Must run after addRagdoll and the cannon sprites exist, because it moves and hides them.
		// It also sets deleteall, so the first deletion pass builds the level read in
		// onLoadEngine.
		this.resetGame();
		// The camera follows the head sprite, so it tracks the ragdoll once play starts.
		this.camera.setChaseShape(this.mRDheadS);
		// Starts the one-second HUD refresh.
		this.createDisplayDamageTH();
		
		// Default gravity of 10 downward in screen space; the gravity toggle and the back control
		// restore this same value.
		mTempVector.set(0, 10);
		mPhysicsWorld.setGravity(mTempVector);
	
		return this.scene;
	}
	

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// MENU toggles the menu as a child of the HUD scene. The key is consumed either way, and
		// every other key goes to the superclass.
		if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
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
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}
	
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
		switch(pMenuItem.getID()) {
			case MENU_NEW:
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
				// 1/30 s, the normal step, which also ends any slow motion.
				this.mPhysicsWorld.setStep(0.03333333F);
				
				this.editmode = 0;
				this.playmode = 0;
				this.mPhysicsWorld.setPaused(true);
				// Removes the menu from the HUD; the reset below returns its animations to their
				// start state.
				controlplayscene.clearChildScene();
			
				/* Remove the menu and reset it. */
				this.mMenuScene.reset();

				return true;
			case MENU_SAVE:
				//Save
				if(savename == null){savename = "foo";}
				String filename = savename + ".map";
				// makeSaveGame leaves savegame unchanged when nothing was edited since the last
				// call, so the previous text is written again.
				this.makeSaveGame();
				FileOutputStream fOut = null;
				OutputStreamWriter osw = null;
				try{
					// MODE_PRIVATE replaces any earlier file with this name.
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
			case MENU_LOAD:
				//Open file
				FileInputStream fIn = null;
				InputStreamReader isr = null;
				// The reader fills at most 65535 chars. Only the chars read become the string.
				char[] inputBuffer = new char[65535];
				String data = null;

				try {
				
					// Load always reads foo.map, the default save name, whatever savename holds.
					fIn = openFileInput("foo.map");
					isr = new InputStreamReader(fIn);
					int count = 0, n;
					while ((n = isr.read(inputBuffer, count, inputBuffer.length - count)) > 0) {
						count += n;
					}
					data = new String(inputBuffer, 0, count);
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
				
			
				
				// Returns to the same stopped play state as MENU_NEW, but keeps the text that was
				// just read.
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
				// loaded text. If the read failed, data is still null.
				this.savegame = data;
				
				
				
				// The level is rebuilt by the next deletion pass, not here.
				this.resetGame();
				controlplayscene.clearChildScene();
				/* Remove the menu and reset it. */
				this.mMenuScene.reset();
			
				return true;	
			case MENU_QUIT:
				//Quit
				this.finish();
				return true;
			default:
				return false;
		}
	}

	
	/**
	 * Switches the HUD to its play layout: edit, play, slow motion, back and camera move become
	 * visible and touchable, and every toggle shows its off state.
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
		controlplayscene.registerTouchArea(this.bslowmotioncontrolonS);
		controlplayscene.registerTouchArea(this.bslowmotioncontroloffS);
		controlplayscene.registerTouchArea(this.bbackcontrolS);

		this.mPauseSprite.setVisible(false);
		this.mPlaySprite.setVisible(true);

		this.mmoveonSprite.setVisible(false);
		this.mmoveoffSprite.setVisible(true);
		controlplayscene.registerTouchArea(this.mmoveonSprite);
	}

	/**
	 * Handles touches on registered areas of both scenes. A down event is queued to the update
	 * thread, where the touched sprite's region selects the action. Every region check runs in
	 * turn, so a region that matches more than one block triggers each of them. Up and cancel
	 * events release the drag joint and commit a pending line.
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
			// Queued on the update thread so that bodies, joints and mode flags change between
			// physics steps rather than during one.
			this.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {		
					final Sprite face = (Sprite)pTouchArea;	


					// Dragging a ragdoll part needs the drag toggle on and no joint already
					// active; the part is found by comparing its region with the twelve ragdoll
					// regions.
					if (pmoveobjmode == 1 && mjActive == null){

						if(face.getTextureRegion() == mRDheadTR || face.getTextureRegion() == mRDtorso1TR || face.getTextureRegion() == mRDtorso2TR || face.getTextureRegion() == mRDtorso3TR || face.getTextureRegion() == mRDuarmlTR || face.getTextureRegion() == mRDuarmrTR || face.getTextureRegion() == mRDlarmlTR || face.getTextureRegion() == mRDlarmrTR || face.getTextureRegion() == mRDuleglTR || face.getTextureRegion() == mRDulegrTR || face.getTextureRegion() == mRDlleglTR || face.getTextureRegion() == mRDllegrTR){
							camera.convertSceneToCameraSceneTouchEvent(pSceneTouchEvent);
							camera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);

							pmoveobjectx = pSceneTouchEvent.getX();
							pmoveobjecty = pSceneTouchEvent.getY();

							pmoveobject = face;
							
							// Touch-local pixels become Box2D units by dividing by 32; a local
							// point of (16, 32) gives (0.5, 1.0).
							final Vector2 groundPosition = new Vector2(pTouchAreaLocalX / pixelToMeteRatio, pTouchAreaLocalY / pixelToMeteRatio);

							final BodyDef groundBodyDef = new BodyDef();
							groundBodyDef.position.set(groundPosition);
							
							groundBody = mPhysicsWorld.createBody(groundBodyDef);
	
							// createMouseJoint turns the same local point into a world point, so
							// the joint target starts exactly where the part was touched.
							mjActive = createMouseJoint(face, pTouchAreaLocalX, pTouchAreaLocalY);
							
						}
					}


					if(trashmode == 1){
						final float difftrashx = pSceneTouchEvent.getX() - camera.getCenterX();
						final float difftrashy = pSceneTouchEvent.getY() - camera.getCenterY();

						if(difftrashy > 500 && difftrashx > 500 && (difftrashx < -500)  && (difftrashy < -500)){
							camera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);
						}

						// Each arm of the cursor is 20 px long and starts at the touch point; the
						// next deletion pass removes the drawn lines it crosses.
						delcursorv.setPosition(pSceneTouchEvent.getX(), pSceneTouchEvent.getY(), pSceneTouchEvent.getX(), pSceneTouchEvent.getY() + 20);
						delcursorh.setPosition(pSceneTouchEvent.getX(), pSceneTouchEvent.getY(), pSceneTouchEvent.getX() + 20, pSceneTouchEvent.getY());
					}


					// Ignored in edit mode. Switching gravity off restores (0, 10); switching it
					// on leaves the value to the next accelerometer reading.
					if(face.getTextureRegion() == mGravityOffTR || face.getTextureRegion() == mGravityOnTR){
						
						if(editmode > 0){
							return;
						}else{
						
							if(gravitymode == 1){
								mGravityOnSprite.setVisible(false);
								mGravityOffSprite.setVisible(true);
								gravitymode = 0;
									 
								 mTempVector.set(0, 10);
						 		 mPhysicsWorld.setGravity(mTempVector);
								}else{
									gravitymode = 1;
									mGravityOnSprite.setVisible(true);
									mGravityOffSprite.setVisible(false);
								}
						}	
					}

			
					// The drag toggle is also ignored in edit mode; it only flips the flag and its
					// sprites.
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

					
					// Before the step changes, the time since starttime is banked at the old
					// mode's rate: in full when entering slow motion, and a tenth when leaving it.
					// For example, 5000 ms spent in slow motion adds 500 ms to timetotal.
					if(face.getTextureRegion() == bslowmotioncontrolonTR || face.getTextureRegion() == bslowmotioncontroloffTR){
						if(slowmomode == 0){
						 slowmomode = 1;
						 if(playmode == 1){
							 long endtime = System.currentTimeMillis();
							 final long timetemp = endtime - starttime;
							 timetotal = timetotal+timetemp;
							 starttime = System.currentTimeMillis();
						 }
						 
						 // A tenth of the normal 1/30 s step, so the world runs ten times slower.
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

					// The back control works in any play state: it resets a played run, pauses,
					// and returns slow motion, gravity, drag and pan to off.
					if(face.getTextureRegion() == bbackcontrolTR){
						
						// Only a played run is reset, so pressing back before playing does not
						// reload the level.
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

						 // Restores default gravity in case tilt gravity had changed it.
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

					// After game over the button does nothing until the back control or a menu
					// item clears gameover.
					if(face.getTextureRegion() == mplayTextureRegion || face.getTextureRegion() == mpauseTextureRegion){
						if(gameover == 1){
							return;
						}else{
							
							// Starting play hides and unregisters the edit controls, so the level
							// cannot be edited while it runs.
							if(playmode == 0){  
								mPauseSprite.setVisible(true);
								mPlaySprite.setVisible(false);
								mEditSprite.setVisible(false);
								controlplayscene.unregisterTouchArea(mEditSprite);
								controlplayscene.unregisterTouchArea(mEditBackSprite);
								mPlaySprite.setVisible(false);
								mEditSprite.setVisible(false);
								controlplayscene.unregisterTouchArea(mEditSprite);
								controlplayscene.unregisterTouchArea(mEditBackSprite);
							
								playmode = 1;
								
								// played marks that the level has been disturbed; the back control
								// and entering edit mode then know to reset it.
								if (played == 0){
									topvelocity = 0;
									played = 1;
									}

								starttime = System.currentTimeMillis();
								
								// In pan mode the camera stays where the player put it instead of
								// following the head.
								if(playmovemode == 0){
									camera.setChaseShape(mRDheadS);
								}
								mPhysicsWorld.setPaused(false);
								
								
								// resetGame hid every part, so they are shown again when the run
								// starts.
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
								
								// Pausing banks the interval since starttime, divided by 10 in
								// slow motion; 3000 ms in slow motion adds 300 ms.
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
										
					// Entering edit mode hides and unregisters every play control, restores normal
					// step and gravity, and resets a played run. Leaving it restores the play
					// controls and saves the level to disk.
					if(face.getTextureRegion() == mEditTR || face.getTextureRegion() == mEditBackTR ){
						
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
						
							// editmode 1 means the edit menu is open but no tool is chosen.
							// Placement needs a value above 1 and below 2000.
							editmode = 1;
							
							displayEditMenu();
							
							// A played run is reset so editing starts from the level's saved
							// layout.
							if (played == 1){
								resetGame();
								played = 0; 
								}
							
							playmovemode = 0 ;
							camera.setChaseShape(mRDheadS );
						}else if(editmode>0){		
							
							// resetMode sets editmode to 1, so it is set to 0 afterwards to leave
							// edit mode.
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
							
							// savetodisk calls makeSaveGame again. That call returns at once
							// because change was just cleared, and the text built here is what
							// gets written.
							makeSaveGame();
							
							savetodisk();
									

					}}
				
					// Outside edit mode this toggles camera panning. Inside edit mode it selects
					// pan as the current tool.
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
							resetMode();
							displayEditMenu();
							// Tool states use codes above 2000 (2001 to 2004, 2101, 2102), so
							// scene touches never place objects while a tool is active.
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
						// Stays 2002 until a palette button sets an object code from 2 to 21.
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
						// change is bumped when the tool is picked, because rotating an object
						// does not count as an edit on its own.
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
					
					// With two pages, page 1 goes to 2 and page 2 wraps back to 1.
					if(face.getTextureRegion() == mrightTR){
						if(objectpage == objectpages){
	
							objectpage = 1;
						}else{

							objectpage++;
						}
						undisplayObjects();
						displayObjects();
					}	
					// Each palette button stores its object code in editmode, the same id used in
					// the save format, and hides the palette so the next world touch places that
					// object.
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

					
					// Codes 20 and 21 are the clockwise and counter-clockwise rotors built by
					// addObject.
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
		

		// The drag joint is released only while the drag toggle is on, and its null check stops it
		// being destroyed twice.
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

					// The same commit exists in the scene release handler. Whichever runs first
					// clears lineactive, so the other one skips and the line is added once.
					if(linemode == 1 && lineactive == 1){

					final Line pLine = new Line(linestartx, linestarty, linestopx, linestopy);
 					// The red value is almost zero, so the line draws nearly black.
 					pLine.setColor(0.000012f, 0, 0);

				 	pLine.setUpdatePhysics(false);
					
				 	scene.getTopLayer().addEntity(pLine);

					// Density 1, elasticity 0.5 and friction 0.1. Lines rebuilt by loadSaveGame
					// use elasticity 0.1.
					final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 0.1f);
					
					final Body linebody = PhysicsFactory.createLineBody(mPhysicsWorld, pLine, objectFixtureDef);
										
					// The line is given Box2D geometry, but the connector updates nothing, so the
					// Line entity is never moved by physics.
					mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(pLine, linebody, false, false, false, false));
					
					scene.registerTouchArea(pLine);
					
					// A Line as user data is what bodyContact checks to skip scoring on drawn
					// lines.
					linebody.setUserData(pLine);
						
					// The preview is parked at the same off-screen spot resetMode uses.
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

	/**
	 * Writes the level to savename.map, or foo.map when no name is set, in private storage.
	 * savegame is rebuilt first, and failures are only printed.
	 */
	protected void savetodisk() {
		if (savename == null) {
			savename = "foo";
		}
		String FILENAME = savename + ".map";
		makeSaveGame();
		FileOutputStream fOut = null;
		OutputStreamWriter osw = null;
		try {
			fOut = openFileOutput(FILENAME, MODE_PRIVATE);
			osw = new OutputStreamWriter(fOut);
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
	
	/**
	 * Parks the ragdoll off-screen, stops its motion, clears the run statistics and swaps the
	 * cannons. It also flags deleteall, so the level is cleared and rebuilt from savegame by the
	 * next deletion pass rather than here.
	 */
	protected void resetGame() {
		deleteAllObjectsFromScene();
		// Park the dummy far outside the visible area
		Float startX = -99670f;
		Float startY = -99800f;
		// Positions divide pixel coordinates by pixelToMeteRatio, 32. For example,
		// the head goes to (-99670-12.5)/32 = about -3115.1 metres in x. Each offset places a limb
		// relative to the others so the joints start near their rest pose.
		mRDheadB.setTransform(new Vector2(((startX - 12.5f) / pixelToMeteRatio), ((startY - 12.5f) / pixelToMeteRatio)), 0);
		mRDtorso1B.setTransform(new Vector2(((startX - 15.0f) / pixelToMeteRatio), ((startY + 28.0f - 10) / pixelToMeteRatio)), 0);
		mRDtorso2B.setTransform(new Vector2(((startX - 15.0f) / pixelToMeteRatio), ((startY + 43.0f - 10) / pixelToMeteRatio)), 0);
		mRDtorso3B.setTransform(new Vector2(((startX - 15.0f) / pixelToMeteRatio), ((startY + 58.0f - 10) / pixelToMeteRatio)), 0);
		mRDuarmlB.setTransform(new Vector2(((startX - 30.0f - 18.0f) / pixelToMeteRatio), ((startY + 20.0f - 6.5f) / pixelToMeteRatio)), 0);
		mRDuarmrB.setTransform(new Vector2(((startX + 30.0f - 18.0f) / pixelToMeteRatio), ((startY + 20.0f - 6.5f) / pixelToMeteRatio)), 0);
		mRDlarmlB.setTransform(new Vector2(((startX - 57.0f - 17.0f) / pixelToMeteRatio), ((startY + 20.0f - 6.0f) / pixelToMeteRatio)), 0);
		mRDlarmrB.setTransform(new Vector2(((startX + 57.0f - 17.0f) / pixelToMeteRatio), ((startY + 20.0f - 6.0f) / pixelToMeteRatio)), 0);
		mRDuleglB.setTransform(new Vector2(((startX - 8.0f - 7.5f) / pixelToMeteRatio), ((startY + 85.0f - 22.0f) / pixelToMeteRatio)), 0);
		mRDulegrB.setTransform(new Vector2(((startX + 8.0f - 7.5f) / pixelToMeteRatio), ((startY + 85.0f - 22.0f) / pixelToMeteRatio)), 0);
		mRDlleglB.setTransform(new Vector2(((startX - 8.0f - 6.0f) / pixelToMeteRatio), ((startY + 120.0f - 20.0f) / pixelToMeteRatio)), 0);
		mRDllegrB.setTransform(new Vector2(((startX + 8.0f - 6.0f) / pixelToMeteRatio), ((startY + 120.0f - 20.0f) / pixelToMeteRatio)), 0);
		// Parts stay hidden until play starts.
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
		// Velocities left from the previous run are cleared so the dummy does not keep moving
		// after the transform.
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
		// Launch velocity of 30 to the right and 200 upward, since y grows downward in this world.
		mRDheadB.setLinearVelocity(mTempVector.set(30,-200));

		damage = 0;
		maxhit = 0;
		velocity = 0;
		topvelocity = 0;
		timetotal = 0;
		canonsprite.setVisible(false);
		canon2sprite.setVisible(true);
	}
	
	/**
	 * Joins groundBody to the body behind the sprite. x and y are sprite-local pixels; dividing by
	 * 32 gives body-local units, and getWorldPoint turns them into the world target. groundBody
	 * must be created before this call.
	 */
	public MouseJoint createMouseJoint(Sprite box, float x, float y) {
		final Body boxBody = this.mPhysicsWorld.getPhysicsConnectorManager().findBodyByShape(box);
		final Vector2 v = boxBody.getWorldPoint(new Vector2(x / this.pixelToMeteRatio, y / this.pixelToMeteRatio));
		
		final MouseJointDef mjd = new MouseJointDef();
		mjd.bodyA = groundBody;   
		mjd.bodyB = boxBody;
		mjd.dampingRatio = 0.5f;
		mjd.frequencyHz = 10.0f;
		// Scaling the force by mass makes heavy and light bodies follow the finger equally fast.
		mjd.maxForce = 2000.0f * boxBody.getMass();
		// Lets the dragged body still collide with the ground body.
		mjd.collideConnected = true;
		mjd.target.set(v);
		
		return (MouseJoint) this.mPhysicsWorld.createJoint(mjd);         
	}

    
    /**
     * Replays savegame. Each ';' entry with at least two commas becomes either a line or an
     * object. An object is built by setting editmode to its stored id, calling addObject, and then
     * restoring the caller's editmode.
     */
    protected void loadSaveGame() {
    	Integer oldeditmode = editmode;
    	if (savegame != null && savegame.length() != 0) {
    		String[] lobjects = savegame.split(";");
    		for (String lobject : lobjects) {
    			// Entries without two commas, such as an empty string, are skipped.
    			if (lobject.matches(".*,.*,.*")) {
    				String[] columns = lobject.split(",");
    				// matches needs the whole column to equal "line".
    				if (columns[0].matches("line")) {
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
    					Float rotation = 0f;
    					// Entries written by makeSaveGame have four columns, the last being the
    					// body angle in radians.
    					if (columns.length == 4) {
    						rotation = Float.valueOf(columns[3]);
    					}
    					// addObject places an object of the kind selected by editmode
    					editmode = Integer.valueOf(columns[0]);
    					// A code-21 entry stores the anchor position, which addObject places 60 px
    					// right of its argument. Subtracting 60 puts it back: an anchor saved at x
    					// 260 is rebuilt with pX 200. Rotor sprites are saved with id 0, which
    					// addObject does not build.
    					addObject(Float.parseFloat(columns[1]) - (editmode == 21 ? 60 : 0),Float.parseFloat(columns[2]),rotation);
    					editmode = oldeditmode;
    				}
    			}
    		}
    	}
    }
    
    /**
     * Only raises the flag; the objects go on the next deletion pass, up to about a second later.
     */
    private void deleteAllObjectsFromScene() {
    	deleteall = 1;
    }
    
    /**
     * Serializes the top layer into savegame. It returns early, leaving savegame as it was, while
     * a full delete is pending or no edit has been counted since the last call.
     */
    protected void makeSaveGame() {
    	if (deleteall == 1 || change == 0) {
    		return;
    	}
		savegame = null;
		Integer entitycount = scene.getTopLayer().getEntityCount();
		// The layer is walked from the end, so entries come out in reverse order of addition.
		for (Integer i = entitycount - 1; i >= 0; i--) {
			IEntity object = scene.getTopLayer().getEntity(i);
			// A top-layer entity of the preview line's class is a drawn line; every other entity
			// is treated as a sprite.
			if (object.getClass() == previewline.getClass()) {
				Line line = (Line) object;
				Float startx = line.getX1();
				Float starty = line.getY1();
				Float stopx = line.getX2();
				Float stopy = line.getY2();
				// A line shorter than 1 px on both axes, such as a tap from 64,64 to 64,64, is not
				// saved.
				if ((Math.abs(startx - stopx) < 1.0f) && (Math.abs(starty - stopy) < 1.0f)) {
					// Do nothing.
				} else {
					if (savegame == null) {
						// A deleted line stays in the layer, moved so it starts at 20000,20000;
						// that start is what keeps it out of the save.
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
				// Without a physics connector, no angle is read and the rotation is written as
				// "null".
				Float rotation = null;
				PhysicsConnector facePhysicsConnector2 = this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(sprite);
				if (facePhysicsConnector2 != null) {
					Body body = facePhysicsConnector2.getBody();
					rotation = body.getAngle();
				}
				// The id comes from region identity; sprites with any other region, such as the
				// rotors, keep id 0.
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
					// A deleted sprite is moved to 20000,20000 and skipped here.
					if (x != 20000 || y != 20000) {
						savegame = editmodeid.toString() + "," + x + "," + y + "," + rotation + ";";
					}
				} else {
					if (x != 20000 || y != 20000) {
						savegame = savegame + editmodeid.toString() + "," + x + "," + y + "," + rotation + ";";
					}
				}
			}
		}
		// Clearing the counter makes later calls return early until a new edit is counted.
		change = 0;
    }
	
    /**
     * Turns off every edit tool: hides the palette and edit menu, sets editmode to 1 (edit open,
     * no tool), zeroes the tool flags, and parks the preview line and delete cursor off-screen.
     * Callers that leave edit mode set editmode to 0 afterwards.
     */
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
		previewline.setPosition(20000,20000,20002,20002);
		delcursorv.setPosition(20000,20000,20001,20021);
		delcursorh.setPosition(20000,20000,20001,20030);
    }

    /**
     * Hides and unregisters every edit-tool sprite, both on and off states, so none reacts while
     * hidden.
     */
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

	


	/**
	 * Shows and registers the off state of each edit tool; picking a tool then swaps that one to
	 * its on sprite.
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

	/**
	 * Scene touches for both scenes. With a move tool on, it moves the picked object or the
	 * drag-joint target. Otherwise a down event starts panning, placing or a line, a move pans or
	 * stretches the preview, and an up event finishes them. State changes are queued to the update
	 * thread.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) { 

		if(this.moveobjmode == 1 || pmoveobjmode == 1){

			// Object move mode: the touched body follows the finger, the camera scrolls near the edges
			if(moveobjmode == 1 && mPhysicsWorld != null)
			{
				if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE)
				{ 
					this.runOnUpdateThread(new Runnable() {

						@Override 
						public void run() {
							if(moveobjmode == 1 && moveobjectactive == 1&&  moveobject != null)
							{ 
								// Chasing is stopped so the edge scrolling below is not undone by
								// the camera following the head.
								camera.setChaseShape(null);


								Float xDiff = pSceneTouchEvent.getX() - camera.getCenterX();
								Float yDiff = pSceneTouchEvent.getY() - camera.getCenterY();
								if(yDiff < 500 && xDiff < 500 && xDiff > -500 && yDiff > -500)
								{
									camera.convertSceneToCameraSceneTouchEvent(pSceneTouchEvent);
								}
								camera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);  

								final PhysicsConnector facePhysicsConnector2 = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(moveobject);   
								if (facePhysicsConnector2 != null) {

									// A pick point more than 500 px away on either axis means the
									// event does not belong to this drag, so it is ignored.
									Float zdiffx = moveobjectx - pSceneTouchEvent.getX();
									Float zdiffy = moveobjecty - pSceneTouchEvent.getY();
									if(zdiffy < 500 && zdiffx < 500 && zdiffx > -500 && zdiffy > -500 )
									{
										Body body = facePhysicsConnector2.getBody();
										Float rotation = body.getAngle();
										// find joints and move
										if(moveobjectgroup == 1)
										{
											// For a rotor, each joint's bodyA, the static anchor,
											// goes 28 px left of the finger and bodyB, the rotor,
											// goes to the finger. Both keep the touched body's
											// angle.
											for(Integer i = (body.getJointList().size-1);i>=0;i--)
											{
												Body bodya = body.getJointList().get(i).joint.getBodyA();
												Body bodyb = body.getJointList().get(i).joint.getBodyB();

												bodya.setTransform(
														new Vector2(
																(pSceneTouchEvent.getX() - 28)/ pixelToMeteRatio,
																(pSceneTouchEvent.getY())/ pixelToMeteRatio)
														,rotation);
												bodyb.setTransform(
														new Vector2(
																(pSceneTouchEvent.getX())/ pixelToMeteRatio,
																(pSceneTouchEvent.getY())/ pixelToMeteRatio)
														,rotation);

											}
										}
										else
										{
											// An ordinary object is centred on the finger and
											// keeps its angle.
											body.setTransform(
													new Vector2(
															(pSceneTouchEvent.getX())/ pixelToMeteRatio,
															(pSceneTouchEvent.getY())/ pixelToMeteRatio)
													,rotation);
										}

										// The position is turned back into camera coordinates to
										// test how close the finger is to the screen edges.
										camera.convertSceneToCameraSceneTouchEvent(pSceneTouchEvent);
										Float camx = pSceneTouchEvent.getX();
										Float camy = pSceneTouchEvent.getY();
										// Within 100 px of an edge, each move scrolls the camera
										// 10 px that way; a touch at screen x 650 moves the centre
										// 10 px to the right.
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
							// Releasing ends the pick; the object stays wherever the last move put
							// it.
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
										// The target is in Box2D units: a finger at 320,160 gives
										// (10, 5).
										Vector2 vec = new Vector2(pSceneTouchEvent.getX()/pixelToMeteRatio, pSceneTouchEvent.getY()/pixelToMeteRatio);
										mjActive.setTarget(vec);
									}
								}
							}
						}
					});
					return false;
				}
				// Release destroys the joint and its ground body, and clears mjActive so the next
				// touch can start a drag.
				if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP || pSceneTouchEvent.getAction() == MotionEvent.ACTION_CANCEL)
				{
					this.runOnUpdateThread(new Runnable() {

						@Override 
						public void run() {
							if(mjActive != null ) 
							{ 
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
								// Panning starts only from touches on the HUD scene, which the
								// camera-fixed HUD always receives.
								if (pScene.equals(controlplayscene)) { 
									Float xDiff = pSceneTouchEvent.getX() - camera.getCenterX();
									Float yDiff = pSceneTouchEvent.getY() - camera.getCenterY();

									cameramoveactive = 1;
									if(yDiff > 500 && xDiff > 500 && xDiff < -500 && yDiff < -500)
									{
										camera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);
									}
									cameramoveactive = 1;
									// The finger position is stored so each move can shift the
									// camera by the difference from it.
									cameracenterx = pSceneTouchEvent.getX();
									cameracentery = pSceneTouchEvent.getY();
									cameracenteroldx = camera.getCenterX();

								}
							}   

							// Placement needs an active object code or the line tool, and is
							// blocked while trash is on.
							if(editmode > 1 && trashmode == 0 )
							{
								if(linemode == 1)
								{
									if (pScene.equals(controlplayscene)) {  


										camera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);


										Float newposx = pSceneTouchEvent.getX();
										Float newposy = pSceneTouchEvent.getY();
										// The start is snapped to the grid: a touch at 70,-70
										// starts the line at 64,-64.
										linestartx = calcRastaPos(newposx);
										linestarty = calcRastaPos(newposy);


										lineactive = 1;

									}

								} 
								else 
								{ 
									if (pScene.equals(controlplayscene)) {  


										camera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);
										// Codes of 2000 and above are tools, so only real object
										// codes place something. Each placement counts as one edit
										// for makeSaveGame.
										if(editmode < 2000)
										{
											change = change +1;

											// New objects start unrotated; only loaded ones pass a
											// stored angle.
											addObject(pSceneTouchEvent.getX(), pSceneTouchEvent.getY(),0);
										}

									} 

								}

							} 
							if(trashmode == 1)
							{ 
								if (pScene.equals(controlplayscene)) { 


									camera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);

									delcursorv.setPosition(pSceneTouchEvent.getX(), pSceneTouchEvent.getY(),pSceneTouchEvent.getX(), pSceneTouchEvent.getY()+20);
									delcursorh.setPosition(pSceneTouchEvent.getX(), pSceneTouchEvent.getY(),pSceneTouchEvent.getX()+20, pSceneTouchEvent.getY());

									// Counted as an edit so that the next save reflects the
									// deletions this cursor causes.
									change = change + 1;
								}
							}


						}

					});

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


										Float newposx = pSceneTouchEvent.getX();
										Float newposy = pSceneTouchEvent.getY();
										// The camera moves opposite to the finger: a 30 px drag to
										// the left moves the centre 30 px right, so the level
										// follows the finger.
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
											// The end point is snapped like the start, so every
											// committed line runs between grid points.
											linestopx = calcRastaPos(newposx);
											linestopy = calcRastaPos(newposy);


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



								camera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);    	    		 

								// The endpoints are null until the first line has started, so a
								// release before then builds nothing.
								if(linestartx != null && linestarty != null && linestopx != null && linestopy != null)
								{


									final Line linex = new Line(linestartx, linestarty, linestopx, linestopy);
									linex.setColor(0.000012f, 0, 0);
									linex.setUpdatePhysics(false);
									scene.getTopLayer().addEntity(linex);


									final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 0.1f);

									Body linebody = PhysicsFactory.createLineBody(mPhysicsWorld, linex, objectFixtureDef);    
									mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(linex, linebody, false, false,false,false));


									scene.registerTouchArea(linex);
									linebody.setUserData(linex);

								}
								previewline.setPosition(20000, 20000, 20002, 20002);
								lineactive = 0;
								change = change + 1;
							}

						}


						// The cursor is stopped on every release.
						mcursorsprite.setVelocity(0,0);
					}
				});
			}   
		}

		return false;}


	/**
	 * Snaps a pixel coordinate toward zero to a multiple of 32 by truncating its magnitude. For
	 * example, 70 gives 64, -70 gives -64 and 31 gives 0.
	 */
	protected Float calcRastaPos(float pos) {

		Float newpos = pos;
		Float lineint = 0f;

		Integer signed = 0;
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
			// The axes are swapped: the sensor's y reading becomes gravity x and its x reading
			// becomes gravity y.
			mGravityX = pAccelerometerData.getY();
			mGravityY = pAccelerometerData.getX();

			this.mTempVector.set(mGravityX, mGravityY);

			mPhysicsWorld.setGravity(mTempVector);


		}
	}

	/**
	 * Moves a sprite from objects to objectsdel only if it is still listed, so repeated trash
	 * touches queue it once. The deletion pass then destroys its body and parks it.
	 */
	private void removeObject(Sprite object) {
		if(objects.contains(object)) {
			objects.remove(object);
			objectsdel.add(object);
		}
	}

	
	
	/**
	 * Contacts with a drawn line are ignored entirely, since line bodies carry a Line as user
	 * data. When a ragdoll part is involved, a finish object ends the game, a force pad sets the
	 * other body's velocity to 500 in its direction, and a box, ball or bar adds damage. Dynamic
	 * and finish objects touching force pads are launched as well.
	 */
	public void bodyContact(final Body pBodyA, final Body pBodyB) {
		if((pBodyA.getUserData().getClass() != previewline.getClass()) && (pBodyB.getUserData().getClass() != previewline.getClass())) {
			final Sprite bodyasprite = (Sprite) pBodyA.getUserData();
			final Sprite bodybsprite = (Sprite) pBodyB.getUserData();	
			final TextureRegion bodyaTR = bodyasprite.getTextureRegion();
			final TextureRegion bodybTR = bodybsprite.getTextureRegion();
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

        		if(bodyaTR == mFinishBoxTR || bodybTR ==  mFinishBoxTR || bodyaTR == mFinishBallTR || bodybTR ==  mFinishBallTR) {
        			GameOver();
        		}
        		
				// Force pads are sensor fixtures, so they report the contact without stopping the
				// body. Negative y is upward, so the up pad sets (0, -500).
				if(bodyaTR == mMoveUpTR) {pBodyB.setLinearVelocity(this.mTempVector.set(0f, -500f));}
				if(bodybTR ==  mMoveUpTR) {pBodyA.setLinearVelocity(this.mTempVector.set(0f, -500f));}
				if(bodyaTR == mMoveDownTR) {pBodyB.setLinearVelocity(this.mTempVector.set(0f, 500f));}
				if(bodybTR ==  mMoveDownTR) {pBodyA.setLinearVelocity(this.mTempVector.set(0f, 500f));}
				if(bodyaTR == mMoveLeftTR) {pBodyB.setLinearVelocity(this.mTempVector.set(-500f, 0f));}
				if(bodybTR ==  mMoveLeftTR) {pBodyA.setLinearVelocity(this.mTempVector.set(-500f, 0f));}
				if(bodyaTR == mMoveRightTR) {pBodyB.setLinearVelocity(this.mTempVector.set(500f, 0f));}
				if(bodybTR ==  mMoveRightTR) {pBodyA.setLinearVelocity(this.mTempVector.set(500f, 0f));}

				// When bodyB is the object, bodyA is the part, so A's factor is used. A head hit
				// at speed 20 adds 11 × 20 = 220.
				if(bodybTR ==  mStaticLinehTR || bodybTR ==  mStaticLinevTR || bodybTR ==  mDynamicLinehTR || bodybTR ==  mDynamicLinevTR || bodybTR ==  mDynamicBallTR || bodybTR ==  mStaticBallTR || bodybTR ==  mStaticBoxTR || bodybTR ==  mDynamicBoxTR) {
					Integer v = this.getSpeed(pBodyA, pBodyB);
					Integer bodypartdamagmodifier = getBodypartdamagmodifier(pBodyA);
					Integer ldamage = bodypartdamagmodifier * v;
					if(ldamage > this.maxhit) { this.maxhit = ldamage; }
					this.damage = this.damage + ldamage;
	        	}
				
				// The mirrored case: bodyA is the object, so the part is bodyB and its factor
				// applies.
				if(bodyaTR ==  mStaticLinehTR || bodyaTR ==  mStaticLinevTR || bodyaTR ==  mDynamicLinehTR || bodyaTR ==  mDynamicLinevTR || bodyaTR ==  mDynamicBallTR || bodyaTR ==  mStaticBallTR  || bodyaTR ==  mStaticBoxTR || bodyaTR ==  mDynamicBoxTR ) {
					Integer bodypartdamagmodifier = getBodypartdamagmodifier(pBodyB);
					Integer v = this.getSpeed(pBodyA, pBodyB);
					Integer ldamage = bodypartdamagmodifier * v;
					if(ldamage > this.maxhit) { this.maxhit = ldamage; }
					this.damage = this.damage + ldamage;
	        	}
			}
	        
	        // Force pads also push dynamic and finish objects, so pads work on the level's loose
	        // objects and not only on the dummy.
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
	
	/**
	 * Pauses the world, banks the last interval (a tenth of it in slow motion), converts timetotal
	 * from milliseconds to whole seconds, and shows the summary. With 500 damage over 12400 ms the
	 * text reads 12 seconds and 41 damage per second. Under one second, dps equals the total
	 * damage, which avoids dividing by zero.
	 */
	private void GameOver() {
		this.mPhysicsWorld.setPaused(true);
		long endtime = System.currentTimeMillis();
        long timetemp;
        if(this.slowmomode == 1) {
        	timetemp = (endtime - this.starttime) / 10;
        } else {
        	timetemp = endtime - this.starttime;
        }
        // Integer division truncates, so 12999 ms counts as 12 seconds.
        this.timetotal = (this.timetotal + timetemp) / 1000;
        Integer dps;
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
		// From now on, play/pause touches are ignored until the run is reset.
		this.gameover = 1;
	}
	
    /**
     * Returns 11 for the head, 6 for any of the three torso parts and 1 for everything else.
     */
    private Integer getBodypartdamagmodifier(Body bodyA) {
		Integer bodypartdamagmodifier = 1;
		final Sprite bodypartsprite = (Sprite) bodyA.getUserData();
		if(bodypartsprite.equals(this.mRDheadS)) { bodypartdamagmodifier = 11; }
		if(bodypartsprite.equals(this.mRDtorso1S) || bodypartsprite.equals(this.mRDtorso2S) || bodypartsprite.equals(this.mRDtorso3S)) { bodypartdamagmodifier = 6; }
		return bodypartdamagmodifier;
		
	}

	/**
	 * Builds the in-game menu with save and quit items. The ids MENU_SAVE and MENU_QUIT are what the
	 * item click listener receives to tell the two items apart.
	 */
	protected MenuScene createMenuScene(){
        final MenuScene chooseMenuScene = new MenuScene(this.camera);
        
        final IMenuItem saveMenuItem = new SpriteMenuItem(MENU_SAVE, this.menusaveTR);
        saveMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        chooseMenuScene.addMenuItem(saveMenuItem);
        
        final IMenuItem quitMenuItem = new SpriteMenuItem(MENU_QUIT, this.menuquitTR);
        quitMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        chooseMenuScene.addMenuItem(quitMenuItem);
        
        chooseMenuScene.buildAnimations();
        chooseMenuScene.setBackgroundEnabled(false);
        chooseMenuScene.setOnMenuItemClickListener(this);
        return chooseMenuScene;
	}
	
	/**
	 * Page values other than 1 and 2 show nothing.
	 */
	private void displayObjects() {
		if(this.objectpage == 1) { 
			displayObjects1(); 
		}
		if(this.objectpage == 2) { 
			displayObjects2(); 
		}
	}
	
	/**
	 * Page 2 shows both rotors and the arrow that leads back to page 1.
	 */
	private void displayObjects2() {
		this.objectbgS.setVisible(true);

		this.brotorsprite.setVisible(true);
		this.controlplayscene.registerTouchArea(brotorsprite);
		this.brotorccsprite.setVisible(true);
		this.controlplayscene.registerTouchArea(brotorccsprite);

		this.mrightSprite.setVisible(true);
		this.controlplayscene.registerTouchArea(mrightSprite);
	}
	
	/**
	 * Page 1 shows the static and dynamic boxes, balls and bars, the four force pads, both finish
	 * objects and the page arrow.
	 */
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
	 * Hides and unregisters every palette button on both pages, whichever page is showing.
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
	    
	    if(velocitybodyaX < 0f) {
	        velocitybodyaX = velocitybodyaX * -1f;
	    }
	    if(velocitybodyaY < 0f) {
	        velocitybodyaY = velocitybodyaY * -1f;
	    }
	    // A body at (-6, 2) has a larger component of 6, giving 6 × 3.3 = 19.8.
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
	    // With speeds 19.8 and 9.9 the result is 19, because intValue truncates.
	    if(velocitybodya >= velocitybodyb) {
	        velocity = velocitybodya.intValue();
	    } else {
	        velocity = velocitybodyb.intValue();
	    }
	    
	    return velocity;
	}

    	/**
    	 * Returns the update handler that runs the deletion pass about once per second of frame
    	 * time. The pass removes sprites queued in objectsdel, drawn lines crossed by the delete
    	 * cursor and, when deleteall is set, every top-layer entity. Body destruction is queued on
    	 * the update thread, and a full delete is followed by a reload from savegame.
    	 */
    	public IUpdateHandler getCollisionUpdateHandler() {
		return new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				updatetimer = updatetimer+pSecondsElapsed;
				// Once a second has built up the timer restarts at 0 and drops the remainder: 0.98
				// + 0.05 = 1.03 runs a pass and the 0.03 is lost.
				if(updatetimer.intValue()>=1){

				updatetimer = 0f;
				// The pass only runs while trash mode is on or a full delete is pending.
				if(trashmode == 1||deleteall==1){
				//iterate over objectsdel arraylist and remove objects from scene
				for(Integer i=objectsdel.size()-1;i>=0;i--)
				{
					Sprite ysprite = objectsdel.get(i);
					PhysicsConnector facePhysicsConnector2;
					objectsdel.remove(ysprite);
					// Each removal counts as an edit, so the next save no longer lists the object.
					change++;
					// Sprites without a physics connector are only dropped from the list. Sprites
					// with one lose their body, are hidden and are moved to 20000,20000, where
					// makeSaveGame skips them.
					facePhysicsConnector2 = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(ysprite);
					if(facePhysicsConnector2 != null){
			            runOnUpdateThread(new Runnable()
				                {
					                    	@Override
					                        public void run()
					                        {
					                    			mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector2);
					                            	mPhysicsWorld.destroyBody(facePhysicsConnector2.getBody());
					                            	// hide and move far off screen
						                            ysprite.setVisible(false);
						 						    ysprite.setPosition(20000f, 20000f);
					                        }
				                });
	            }

				}
				// remove lines touched by the delete cursor, or all entities when deleting everything
				for(Integer i= scene.getTopLayer().getEntityCount() - 1; i >=0  ; i--)
				{
					// Drawn lines are recognised by sharing testline's class.
					if(scene.getTopLayer().getEntity(i).getClass() == testline.getClass()){
					final Line line;
					PhysicsConnector facePhysicsConnector2;
					line=((Line)scene.getTopLayer().getEntity(i));
					// A line is removed when either arm of the delete cursor crosses it, or
					// unconditionally during a full delete.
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
					                    	// Moving the start to 20000,20000 is what makeSaveGame
					                    	// later checks to leave the line out.
					                    	line.setPosition(20000f, 20000f, 20010f,  20012f);
					                        }
				                });
	            }
				}
				}
				else{
		            // Non-line entities are only removed by a full delete; trashed sprites went
		            // through objectsdel above.
		            if(deleteall==1){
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
					camera.setChaseShape(null);
					// deleteall is cleared before the reload so makeSaveGame works again, and the
					// camera is pointed back at the head.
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
	/**
	 * One-second timer that refreshes the HUD texts; resetting it inside its callback makes it
	 * repeat.
	 */
	private void createDisplayDamageTH() 
	{
	      getEngine().registerUpdateHandler(DisplayDamageTH = new TimerHandler(1f, new ITimerCallback() 
	      {
	       public void onTimePassed(final TimerHandler pTimerHandler) 
	       {
	    	      DisplayDamageTH.reset();
	    	      displayDamage();
	       }
	      }));
	}
	/**
	 * Speed is the larger absolute head-velocity component times 3.3. A velocity of (5, -12) shows
	 * 39, because 12 × 3.3 = 39.6 is truncated. In edit mode the shown speed is 0, but topvelocity
	 * is still updated.
	 */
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
	    if(velocityX>=velocityY){
	      lvelocity = velocityX.doubleValue()*3.3;
	     }
	    else{
	      lvelocity = velocityY.doubleValue()*3.3; 
	     }
	    if(topvelocity<lvelocity.intValue()){
	      topvelocity = lvelocity.intValue();
	    }
	    Integer velocityint = lvelocity.intValue();
	    String velocitystring = velocityint.toString();
	    if(editmode>0){
	      velocitystring = "0";
	    }
	    
	    velocitytext.setText(velocitystring);
	    damagetext.setText(damagestring);
	}
	
	    

	    
	    /**
	     * Builds one level object of the kind named by editmode at scene pixel pX,pY with body
	     * angle rotation in radians. Each kind gets a sprite with its own touch handler, a Box2D
	     * body, a physics connector and a touch area on the world scene. The sprite is also stored
	     * as the body's user data for bodyContact.
	     */
	    private void addObject(final float pX, final float pY, final float rotation) {

	    	// Add object
	    	if (editmode == 2) {
	    		// Density 1, elasticity 0.1, friction 0.4; every non-sensor object uses these
	    		// values.
	    		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.4f);
	    		
	    		final Sprite o = new Sprite(pX, pY, mStaticBoxTR) {
	    			@Override
	    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    				
	    				
	    				// Picking an object for moving happens only on touch-down, the first
	    				// contact, so move events on the same sprite do not pick it again.
	    				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
	    					if (moveobjmode == 1) {
	    						// The pick is stored in shared fields, and onSceneTouchEvent then
	    						// moves this sprite's body on each move event.
	    						moveobject = this;
	    						moveobjectgroup = 0;
	    						moveobjectactive = 1;
	    						moveobjectx = pSceneTouchEvent.getX();
	    						moveobjecty = pSceneTouchEvent.getY();
	    						
	    					}

	    					
	    					
	    				}



	    				
	    				// Deletion is queued, and trashmode is checked again when it runs in case
	    				// the tool changed in between.
	    				if (trashmode == 1) {
	    					final Sprite o2 = this;
		    				
		    				andengine.this.runOnUpdateThread(new Runnable() {
	
		    					@Override
		    					public void run() {
		    						if (trashmode == 1) {
		    							removeObject(o2);

		    							
		    							
		    						}
		    					}
		    				});

	    				}	    			
	    				
	    				
	    				// Rotate
	    				
	    				if (rotatemode == 1) {
	    					// This block sits outside the down check, so every touch event on the
	    					// object, including moves and the release, turns it again. Each turn
	    					// adds 15 degrees: 0 becomes 15 degrees, about 0.2618 rad.
	    					final Sprite o2 = this;
		    				
		    				andengine.this.runOnUpdateThread(new Runnable() {
	
		    					@Override
		    					public void run() {
		    						final PhysicsConnector facePhysicsConnector2 = andengine.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(o2);
		    	    				if (facePhysicsConnector2 != null) {
		    	    					Body body = facePhysicsConnector2.getBody();
		    	    					
		    	    					Float degrees = (float) (body.getAngle() * (180.0 / Math.PI));
		    	    					degrees = degrees + 15.0f;
		    	    					
		    	    					// Rotating about the world centre keeps the object in
		    	    					// place while it turns.
		    	    					body.setTransform(body.getWorldCenter(), (float) (degrees * (Math.PI / 180.0)));
	
		    	    				}
	
		    					}
		    				});

	    				}	    				
	    				
	    				return true;
	    			}
	    		};

	    		// A static box, which only gravity-free contact can affect.
	    		Body body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, o, BodyDef.BodyType.StaticBody, objectFixtureDef);
	    		o.setUpdatePhysics(false);
	    		this.scene.getTopLayer().addEntity(o);
	    		objects.add(o);
	    		// The connector copies the body's position and angle onto the sprite each step.
	    		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(o, body, true, true, false, false));
	    		// Applies the given angle: 0 for fresh placements, the stored angle when loading.
	    		body.setTransform(body.getWorldCenter(), rotation);	    		
				this.scene.registerTouchArea(o);
				// bodyContact reads the sprite back from here to identify the object by its
				// region.
				body.setUserData(o);

	    		
	    	}
	    	
	    	
	    	
	    	// Add object
	    	if (editmode == 3) {
	    		// Dynamic box: besides move, rotate and trash, it can be dragged with the mouse
	    		// joint in play mode.
	    		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.4f);
	    		
	    		final Sprite o = new Sprite(pX, pY, mDynamicBoxTR) {
	    			@Override
	    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    				
	    				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

	    					if (moveobjmode == 1) {
	    						moveobject = this;
	    						moveobjectgroup = 0;
	    						moveobjectactive = 1;
	    						moveobjectx = pSceneTouchEvent.getX();
	    						moveobjecty = pSceneTouchEvent.getY();
	    					}
	    					
	    					// Start Dragging
	    					
	    					if (pmoveobjmode == 1) {
	    						// The drag start is queued, and mjActive is checked again when it
	    						// runs, so only one joint exists even if several objects are
	    						// touched.
	    						final Sprite o2 = this;
	    						
	    						andengine.this.runOnUpdateThread(new Runnable() {

	    							@Override
	    							public void run() {
	    								final PhysicsConnector facePhysicsConnector2 = andengine.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(o2);
	    			    				if (facePhysicsConnector2 != null && mjActive == null) {
	    			    					                        					pmoveobjectx = pSceneTouchEvent.getX();
	    			    					                        					pmoveobjecty = pSceneTouchEvent.getY();
	    			    				
	    			    					                        					pmoveobject = o2;
	    								
	    									// The ground body is placed at the touch-local point
	    									// in Box2D units, before createMouseJoint uses it as
	    									// bodyA.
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
	    				
	    				// Queued for every touch event on the object, but it only removes the
	    				// object while trash mode is on.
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

	    		// Dynamic, so gravity and collisions move it once play starts.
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
	    		// Dynamic ball: the same handler as the dynamic box, with a circle body instead.
	    		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.4f);
	    		
	    		final Sprite o = new Sprite(pX, pY, mDynamicBallTR) {
	    			@Override
	    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    				
	    				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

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
	    			    				if (facePhysicsConnector2 != null && mjActive == null) {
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
	    	
	    	
	    		    	
	    	// Add object
	    	if (editmode == 4) {
	    		// Static ball: it can be moved, rotated and trashed, but not dragged.
	    		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.4f);
	    		
	    		final Sprite o = new Sprite(pX, pY, mStaticBallTR) {
	    			@Override
	    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    				
	    				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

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
	    		// Dynamic vertical bar, built from the 32 by 256 region as a box body.
	    		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.4f);
	    		
	    		final Sprite o = new Sprite(pX, pY, mDynamicLinevTR) {
	    			@Override
	    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    				
	    				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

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
	    			    				if (facePhysicsConnector2 != null && mjActive == null) {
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
	    		// Static vertical bar; it can be moved, rotated and trashed.
	    		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.4f);
	    		
	    		final Sprite o = new Sprite(pX, pY, mStaticLinevTR) {
	    			@Override
	    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    				
	    				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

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
	    		// Dynamic horizontal bar, built from the 256 by 32 region.
	    		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.4f);
	    		
	    		final Sprite o = new Sprite(pX, pY, mDynamicLinehTR) {
	    			@Override
	    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    				
	    				
	    				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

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
	    			    				if (facePhysicsConnector2 != null && mjActive == null) {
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
	    		// Static horizontal bar with the same touch handling as the static vertical one.
	    		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.4f);
	    		
	    		final Sprite o = new Sprite(pX, pY, mStaticLinehTR) {
	    			@Override
	    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    				
	    				
	    				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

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
	    		// The fourth argument makes this a sensor fixture. The pad reports contacts for
	    		// bodyContact to set velocities, but nothing bounces off it.
	    		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.4f, true);
	    		
	    		final Sprite o = new Sprite(pX, pY, mMoveUpTR) {
	    			@Override
	    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    				
	    				
	    				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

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
	    	
	    	
	    	// Down Force

	    	if (editmode == 11) {
	    		// Down pad; bodyContact sets the touching body's velocity to (0, 500).
	    		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.4f, true);
	    		
	    		final Sprite o = new Sprite(pX, pY, mMoveDownTR) {
	    			@Override
	    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    				
	    				
	    				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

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
	    		// Left pad; bodyContact sets the touching body's velocity to (-500, 0).
	    		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.4f, true);
	    		
	    		final Sprite o = new Sprite(pX, pY, mMoveLeftTR) {
	    			@Override
	    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    				
	    				
	    				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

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
	    		// Right pad; bodyContact sets the touching body's velocity to (500, 0).
	    		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.4f, true);
	    		
	    		final Sprite o = new Sprite(pX, pY, mMoveRightTR) {
	    			@Override
	    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    				
	    				
	    				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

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
	    		// The finish box is dynamic. When the dummy touches it, bodyContact calls
	    		// GameOver.
	    		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.4f);
	    		
	    		final Sprite o = new Sprite(pX, pY, mFinishBoxTR) {
	    			@Override
	    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    				
	    				
	    				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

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
	    			    				if (facePhysicsConnector2 != null && mjActive == null) {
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
	    		// Finish ball: a dynamic circle with the same game-over role as the finish box.
	    		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.4f);
	    		
	    		final Sprite o = new Sprite(pX, pY, mFinishBallTR) {
	    			@Override
	    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    				
	    				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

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
	    			    				if (facePhysicsConnector2 != null && mjActive == null) {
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
	    		// Clockwise rotor. A hidden static 8 by 8 anchor sits at pX,pY, and a dynamic bar
	    		// starts 6 px up and left of it. A motorized revolute joint at the anchor's centre
	    		// spins the bar at speed 10 with torque up to 20000.
	    		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.4f);
	    		
	    		final Sprite o = new Sprite(pX, pY, manchorTR);
	    		final Sprite p = new Sprite(pX - 6, pY - 6, mrotorTR) {
	    			
	    			
	    			@Override
	    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    				
	    				
	    				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

	    					if (moveobjmode == 1) {
	    						moveobject = this;
	    						moveobjectactive = 1;
	    						// Marking the pick as a group makes the move handler reposition
	    						// both bodies of each joint.
	    						moveobjectgroup = 1;
	    						moveobjectx = pSceneTouchEvent.getX();
	    						moveobjecty = pSceneTouchEvent.getY();
	    					}
	    					
	    				}



	    				
	    				final Sprite o2 = this;
	    				
	    				andengine.this.runOnUpdateThread(new Runnable() {

	    					@Override
	    					public void run() {
								// Trashing the rotor queues both sprites of each of its joints;
								// removeObject ignores one that is already queued.
								if (trashmode == 1) {
		    						final PhysicsConnector facePhysicsConnector2 = andengine.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(o2);
		    	    				if (facePhysicsConnector2 != null) {
		    	    					Body body = facePhysicsConnector2.getBody();
		    	    					
		    	    					// Remove both sprites attached to each joint of the rotor
		    	    					for (Integer i = body.getJointList().size - 1; i >= 0; i--) {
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
	    		// The anchor body is static, so the joint keeps the rotor fixed in place while it
	    		// spins.
	    		Body bodyA = PhysicsFactory.createBoxBody(this.mPhysicsWorld, o, BodyDef.BodyType.StaticBody, objectFixtureDef);
	    		p.setUpdatePhysics(false);
	    		o.setUpdatePhysics(false);
	    		this.scene.getTopLayer().addEntity(p);
	    		this.scene.getTopLayer().addEntity(o);
	    		objects.add(p);
	    		objects.add(o);
	    		
	    		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(p, body, true, true, false, false));
	    		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(o, bodyA, true, true, false, false));
				
				// Only the rotor takes touches; the hidden anchor is reached through the joint.
				this.scene.registerTouchArea(p);
				
				body.setUserData(p);
				bodyA.setUserData(o);
				o.setVisible(false);
				
				
    	    	
				final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
				
				revoluteJointDef.initialize(bodyA, body, bodyA.getWorldCenter());
				revoluteJointDef.enableMotor = true;
				// Box2D motor speed in radians per second; code 21 uses -10 to spin the other way.
				revoluteJointDef.motorSpeed = 10;
				revoluteJointDef.maxMotorTorque = 20000;
				

				this.mPhysicsWorld.createJoint(revoluteJointDef);	    	

	    	}
	    	
	    	
	    	
	    	// Anchor CC Object
	    	if (editmode == 21) {
	    		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0.4f);
	    		
	    		// Counter-clockwise rotor: the anchor is 60 px right of pX, which loadSaveGame
	    		// undoes by subtracting 60 when rebuilding.
	    		final Sprite o = new Sprite(pX + 60, pY, manchorccTR);
	    		final Sprite p = new Sprite(pX - 6, pY - 6, mrotorccTR) {
	    			
	    			
	    			@Override
	    			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    				
	    				
	    				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
	    					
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
		    	    					for (Integer i = body.getJointList().size - 1; i >= 0; i--) {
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
				
				revoluteJointDef.initialize(bodyA, body, bodyA.getWorldCenter());
				revoluteJointDef.enableMotor = true;
				revoluteJointDef.motorSpeed = -10;
				revoluteJointDef.maxMotorTorque = 20000;
				

				this.mPhysicsWorld.createJoint(revoluteJointDef);	    	

	    	}	    	

	    }



	/**
	 * pX and pY are in scene pixels. Each part below is placed by offsets from this point, and the
	 * joint anchors further down use the same point divided by pixelToMeteRatio.
	 */
	private void addRagdoll(float pX, float pY) {

		// Elasticity 0.9 makes the head the bounciest part; the other parts use 0.5.
		final FixtureDef torsoD1 = PhysicsFactory.createFixtureDef(1, 0.9f,
				0.1f);
		mRDheadS = new Sprite(pX - 12.5f, pY - 12.5f, mRDheadTR) {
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
		mRDheadB.setUserData(mRDheadS);

		final FixtureDef bodyPart = PhysicsFactory.createFixtureDef(1f, 0.5f,
				0.1f);
		mRDtorso1S = new Sprite(pX - 15, pY + 28 - 10, mRDtorso1TR);
		mRDtorso1B = PhysicsFactory.createBoxBody(mPhysicsWorld, mRDtorso1S,
				BodyDef.BodyType.DynamicBody, bodyPart);
		mRDtorso1S.setUpdatePhysics(false);
		scene.registerTouchArea(mRDtorso1S);
		mRDtorso1B.setUserData(mRDtorso1S);

		final FixtureDef bodyPart2 = PhysicsFactory.createFixtureDef(1f, 0.5f,
				0.1f);
		mRDtorso2S = new Sprite(pX - 15, pY + 43 - 10, mRDtorso2TR);
		mRDtorso2B = PhysicsFactory.createBoxBody(mPhysicsWorld, mRDtorso2S,
				BodyDef.BodyType.DynamicBody, bodyPart2);
		mRDtorso2S.setUpdatePhysics(false);
		scene.registerTouchArea(mRDtorso2S);
		mRDtorso2B.setUserData(mRDtorso2S);

		mRDtorso3S = new Sprite(pX - 15, pY + 58 - 10, mRDtorso3TR);
		mRDtorso3B = PhysicsFactory.createBoxBody(mPhysicsWorld, mRDtorso3S,
				BodyDef.BodyType.DynamicBody, bodyPart2);
		mRDtorso3S.setUpdatePhysics(false);
		scene.registerTouchArea(mRDtorso3S);
		mRDtorso3B.setUserData(mRDtorso3S);

		final FixtureDef bodyPart3 = PhysicsFactory.createFixtureDef(1f, 0.5f,
				0.1f);
		mRDuarmlS = new Sprite(pX - 30 - 18, pY + 20 - 6.5f, mRDuarmlTR);
		mRDuarmlB = PhysicsFactory.createBoxBody(mPhysicsWorld, mRDuarmlS,
				BodyDef.BodyType.DynamicBody, bodyPart3);
		mRDuarmlS.setUpdatePhysics(false);
		scene.registerTouchArea(mRDuarmlS);
		mRDuarmlB.setUserData(mRDuarmlS);

		mRDuarmrS = new Sprite(pX + 30 - 18, pY + 20 - 6.5f, mRDuarmrTR);
		mRDuarmrB = PhysicsFactory.createBoxBody(mPhysicsWorld, mRDuarmrS,
				BodyDef.BodyType.DynamicBody, bodyPart3);
		mRDuarmrS.setUpdatePhysics(false);
		scene.registerTouchArea(mRDuarmrS);
		mRDuarmrB.setUserData(mRDuarmrS);

		mRDlarmlS = new Sprite(pX - 57 - 17, pY + 20 - 6, mRDlarmlTR);
		mRDlarmlB = PhysicsFactory.createBoxBody(mPhysicsWorld, mRDlarmlS,
				BodyDef.BodyType.DynamicBody, bodyPart3);
		mRDlarmlS.setUpdatePhysics(false);
		scene.registerTouchArea(mRDlarmlS);
		mRDlarmlB.setUserData(mRDlarmlS);

		mRDlarmrS = new Sprite(pX + 57 - 17, pY + 20 - 6, mRDlarmrTR);
		mRDlarmrB = PhysicsFactory.createBoxBody(mPhysicsWorld, mRDlarmrS,
				BodyDef.BodyType.DynamicBody, bodyPart3);
		mRDlarmrS.setUpdatePhysics(false);
		scene.registerTouchArea(mRDlarmrS);
		mRDlarmrB.setUserData(mRDlarmrS);

		mRDuleglS = new Sprite(pX - 8 - 7.5f, pY + 85 - 22, mRDuleglTR);
		mRDuleglB = PhysicsFactory.createBoxBody(mPhysicsWorld, mRDuleglS,
				BodyDef.BodyType.DynamicBody, bodyPart3);
		mRDuleglS.setUpdatePhysics(false);
		scene.registerTouchArea(mRDuleglS);
		mRDuleglB.setUserData(mRDuleglS);

		mRDulegrS = new Sprite(pX + 8 - 7.5f, pY + 85 - 22, mRDulegrTR);
		mRDulegrB = PhysicsFactory.createBoxBody(mPhysicsWorld, mRDulegrS,
				BodyDef.BodyType.DynamicBody, bodyPart3);
		mRDulegrS.setUpdatePhysics(false);
		mRDulegrB.setUserData(mRDulegrS);
		scene.registerTouchArea(mRDulegrS);

		mRDlleglS = new Sprite(pX - 8 - 6, pY + 120 - 20, mRDlleglTR);
		mRDlleglB = PhysicsFactory.createBoxBody(mPhysicsWorld, mRDlleglS,
				BodyDef.BodyType.DynamicBody, bodyPart3);
		mRDlleglS.setUpdatePhysics(false);
		scene.registerTouchArea(mRDlleglS);
		mRDlleglB.setUserData(mRDlleglS);

		mRDllegrS = new Sprite(pX + 8 - 6, pY + 120 - 20, mRDllegrTR);
		mRDllegrB = PhysicsFactory.createBoxBody(mPhysicsWorld, mRDllegrS,
				BodyDef.BodyType.DynamicBody, bodyPart3);
		mRDllegrS.setUpdatePhysics(false);
		scene.registerTouchArea(mRDllegrS);
		mRDllegrB.setUserData(mRDllegrS);

		// Parts are added in this order and the head last, so the head draws over the torso.
		scene.getBottomLayer().addEntity(mRDtorso1S);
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

		scene.getBottomLayer().addEntity(mRDheadS);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mRDheadS,
				mRDheadB, true, true, false, false));

		// One definition is reused for every joint. Each joint takes the bodies, anchor and limits
		// set just before its createJoint call.
		RevoluteJointDef jDef = new RevoluteJointDef();
		jDef.enableLimit = true;

		jDef.lowerAngle = (float) Math.toRadians(-15);
		jDef.upperAngle = (float) Math.toRadians(15);
		// Anchored between the first and second torso parts. With pX 330 and pY 200 this is
		// (10.3125, 7.34375) in Box2D units.
		Vector2 pos = new Vector2(pX / pixelToMeteRatio, (pY + 35) / pixelToMeteRatio);
		jDef.initialize(mRDtorso1B, mRDtorso2B, pos);
		mPhysicsWorld.createJoint(jDef);

		jDef.lowerAngle = (float) Math.toRadians(-15);
		jDef.upperAngle = (float) Math.toRadians(15);
		pos = new Vector2(pX / pixelToMeteRatio, (pY + 50) / pixelToMeteRatio);
		jDef.initialize(mRDtorso2B, mRDtorso3B, pos);
		mPhysicsWorld.createJoint(jDef);

		// Head
		jDef.lowerAngle = (float) Math.toRadians(-40);
		jDef.upperAngle = (float) Math.toRadians(40);
		pos = new Vector2(pX / pixelToMeteRatio, (pY + 15) / pixelToMeteRatio);
		jDef.initialize(mRDtorso1B, mRDheadB, pos);
		mPhysicsWorld.createJoint(jDef);

		// Upper arms
		jDef.lowerAngle = (float) Math.toRadians(-85);
		jDef.upperAngle = (float) Math.toRadians(130);
		// Arm limits are mirrored: the left shoulder allows -85 to 130 degrees and the right one
		// -130 to 85.
		pos = new Vector2((pX - 18) / pixelToMeteRatio, (pY + 20) / pixelToMeteRatio);
		jDef.initialize(mRDtorso1B, mRDuarmlB, pos);
		mPhysicsWorld.createJoint(jDef);

		jDef.lowerAngle = (float) Math.toRadians(-130);
		jDef.upperAngle = (float) Math.toRadians(85);
		pos = new Vector2((pX + 18) / pixelToMeteRatio, (pY + 20) / pixelToMeteRatio);
		jDef.initialize(mRDtorso1B, mRDuarmrB, pos);
		mPhysicsWorld.createJoint(jDef);

		// Lower arms
		jDef.lowerAngle = (float) Math.toRadians(-130);
		jDef.upperAngle = (float) Math.toRadians(10);
		pos = new Vector2((pX - 45) / pixelToMeteRatio, (pY + 20) / pixelToMeteRatio);
		jDef.initialize(mRDuarmlB, mRDlarmlB, pos);
		mPhysicsWorld.createJoint(jDef);

		jDef.lowerAngle = (float) Math.toRadians(-10);
		jDef.upperAngle = (float) Math.toRadians(130);
		pos = new Vector2((pX + 45) / pixelToMeteRatio, (pY + 20) / pixelToMeteRatio);
		jDef.initialize(mRDuarmrB, mRDlarmrB, pos);
		mPhysicsWorld.createJoint(jDef);

		// Upper legs
		jDef.lowerAngle = (float) Math.toRadians(-25);
		jDef.upperAngle = (float) Math.toRadians(45);
		// Leg limits are mirrored in the same way, -25 to 45 degrees on the left and -45 to 25 on
		// the right.
		pos = new Vector2((pX - 8) / pixelToMeteRatio, (pY + 72) / pixelToMeteRatio);
		jDef.initialize(mRDtorso3B, mRDuleglB, pos);
		mPhysicsWorld.createJoint(jDef);

		jDef.lowerAngle = (float) Math.toRadians(-45);
		jDef.upperAngle = (float) Math.toRadians(25);
		pos = new Vector2((pX + 8) / pixelToMeteRatio, (pY + 72) / pixelToMeteRatio);
		jDef.initialize(mRDtorso3B, mRDulegrB, pos);
		mPhysicsWorld.createJoint(jDef);

		// Lower legs
		jDef.lowerAngle = (float) Math.toRadians(-25);
		jDef.upperAngle = (float) Math.toRadians(115);
		// Knees allow 115 degrees one way and 25 the other, mirrored between the legs.
		pos = new Vector2((pX - 8) / pixelToMeteRatio, (pY + 105) / pixelToMeteRatio);
		jDef.initialize(mRDuleglB, mRDlleglB, pos);
		mPhysicsWorld.createJoint(jDef);

		jDef.lowerAngle = (float) Math.toRadians(-115);
		jDef.upperAngle = (float) Math.toRadians(25);
		pos = new Vector2((pX + 8) / pixelToMeteRatio, (pY + 105) / pixelToMeteRatio);
		jDef.initialize(mRDulegrB, mRDllegrB, pos);
		mPhysicsWorld.createJoint(jDef);

		return;
	}
}
