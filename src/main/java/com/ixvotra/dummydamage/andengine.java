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

public class andengine extends base implements IAccelerometerListener, Scene.IOnSceneTouchListener, Scene.IOnAreaTouchListener, MenuScene.IOnMenuItemClickListener {
	/* constants */
	private static final int CAMERA_WIDTH = 720;
	private static final int CAMERA_HEIGHT = 480;
	/**
	 * Menu IDs are consecutive from 0, so adding an entry after MENU_QUIT keeps the others
	 * unchanged.
	 */
	protected static final int MENU_NEW = 0;
	protected static final int MENU_SAVE = MENU_NEW + 1;
	protected static final int MENU_LOAD = MENU_SAVE + 1;
	protected static final int MENU_RANKS = MENU_LOAD + 1;
	protected static final int MENU_QUIT = MENU_RANKS + 1;
	private static final int DIALOG_RESULT = 0;
	/* context, camera, scene declaration */
	private Context CONTEXT;
	private Camera camera;
	private Engine xEngine;
	private Scene scene;
	protected MenuScene mMenuScene;
	private CameraScene controlplayscene;
	/* texture, region, sprite declaration */
	private Texture mTexture;
	private Texture mFontTexture;
	private PauseablePhysicsWorld mPhysicsWorld;
	private Font mFont;
	private ChangeableText velocitytext;
	private ChangeableText damagetext;
	private ChangeableText resulttext;
	private AlertDialog resultal;
	private Float linestartx;
	private Float linestarty;
	private Float linestopx;
	private Float linestopy;
	private Float cameracenterx;
	private Float cameracentery;
	private Float cameracenteroldx;
	private Float cameracenteroldy;
	Body groundBody;
	private Line previewline;
	private Line testline;
	private Line delcursorv;
	private Line delcursorh;
	private TimerHandler DisplayDamageTH;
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
		private TextureRegion mBGTR;
		private TextureRegion mpauseTextureRegion;
		private TextureRegion mplayTextureRegion;
		private TextureRegion manchorTR;
		private TextureRegion manchorccTR;
		private TextureRegion mrotorTR;
		private TextureRegion mrotorccTR;
		private TextureRegion mcursorTR;
		private TextureRegion mrotateoffTR;
		private TextureRegion mrotateonTR;
		/* TODO: maybe we can reuse it */
		private TextureRegion mmoveobjoffTR;
		private TextureRegion mmoveobjonTR;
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
		private Sprite bbackcontrolS;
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
		private TextureRegion canonTR;
		private Sprite canonsprite;
		private Sprite canon2sprite;
		private TextureRegion canon2TR;
		private TextureRegion objectbgTR;
	/* Integer-area */
		/* control mode's */
		private Integer playmode = 0;
		private Integer gameover = 0;
		private Integer editmode = 0;
		private Integer slowmomode = 0;
		private Integer movemode = 0;
		private Integer playmovemode = 0;
		private Integer trashmode = 0;
		private Integer rotatemode = 0;
		private Integer moveobjmode = 0;
		/* damage, velocity and highscore */
		private Integer damage = 0;
		private Integer velocity = 0;
		private Integer topvelocity = 0;
		private Integer deleteall = 0;
		/* line and foo */
		private Integer linemode = 0;
		private Integer lineactive = 0;
		private Integer foo = 0;
		private Integer change = 0;
		/* status */
		private Integer played = 0;
		/* runtime maxhit */
		private Integer maxhit = 0;
		/* move-objects */
		private Float moveobjectx = 0.0f;
		private Float moveobjecty = 0.0f;
		private Float pmoveobjectx = 0.0f;
		private Float pmoveobjecty = 0.0f;
		private Float updatetimer= 0.0f;
		private long timetotal = 0L;
		/* tapshotmovecanon */
		int centerX = 330;
		int centerY = 200;
		/* all sprites */
		private Integer objectpages = 2;
		private Integer objectpage = 1;
		/* gravity X/Y */
		private float mGravityX;
		private float mGravityY;
		private Integer gravitymode = 0;
		/* lets rock */
		Sprite moveobject = null;
		Sprite pmoveobject = null;
		private Integer moveobjectgroup = 0;
		/* save and load */
		private String savename = null;
		private String savegame = null;
		/* experimental section */
		private Integer moveobjectactive = 0;
		private Integer pmoveobjmode = 0;
		private Integer cameramoveactive = 0;
		/* lists */
		private ArrayList<Sprite> objects = new ArrayList<Sprite>();
		private ArrayList<Sprite> objectsdel = new ArrayList<Sprite>();
		private ArrayList<Sprite> moverlist = new ArrayList<Sprite>();
		/* mouse-joint */
		private MouseJoint mjActive = null;
		/* constant k to converting (pixels) into (box2d's meters) */
		private float pixelToMeteRatio = 32.0f;
		private int mFaceCount = 0;
		/* define a reusable Vector2 instance to avoid excessive memory allcocation */
		private final Vector2 mTempVector = new Vector2();
		/*
		 * this holds the dialogs
		 * 
		 */
	@Override
	protected Dialog onCreateDialog(final int pID) {
		Dialog dialog;
		switch(pID) {
			case DIALOG_RESULT:
				// The EditText is created fresh each time the dialog is built; Android builds a
				// dialog once per ID and reuses it, so this field lives as long as that dialog.
				final EditText ipEditText = new EditText(this);
				dialog = new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle("Your name")
				.setCancelable(false)
				.setView(ipEditText)
				.setPositiveButton("Submit",
				new DialogInterface.OnClickListener() {
					// Both buttons only dismiss the dialog; the typed name is not read here.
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
				// Any ID other than DIALOG_RESULT goes to the base class.
				dialog = super.onCreateDialog( pID );
				break;
		}
		return dialog;
	}
	@Override
	public Engine onLoadEngine() {
		camera = new Camera(0,0,CAMERA_WIDTH, CAMERA_HEIGHT);
		// FixedStepEngine advances the scene in fixed steps of 30 per second regardless of frame
		// rate, so physics per update stays constant; the camera is 720x480 and
		// RatioResolutionPolicy keeps that 3:2 ratio on any screen.
		xEngine = new FixedStepEngine(new EngineOptions(true,EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.camera), 30); 
		/*
		 * save-load:	read map or start new game !!!
		 */
		savename = this.getIntent().getExtras().getString("savename");
		if(savename!=null) {
			// Strips one trailing ".map" so the name is stored without it and the suffix is added
			// back exactly once, e.g. "level1.map" and "level1" both open "level1.map".
			Pattern p = Pattern.compile("\\.map$");
			Matcher m = p.matcher(savename);
			savename = m.replaceAll("");
			final String dragload = savename + ".map";
	    	// The file is looked up in the app's private files directory, the same place
	    	// openFileInput reads from, so the exists() check and the read refer to the same file.
	    	final File levelfile = this.getBaseContext().getFileStreamPath(dragload);
	    	if ( levelfile.exists() ) {
	    		FileInputStream dragins = null;
				InputStreamReader dragisr = null;
	    		// Only one read() call is made into a 65535-char buffer, so at most that many
	    		// chars are taken, and a single read may return fewer than the file holds.
	    		char[] dragloadread = new char[65535];
	    		String dragloadreadback = null;
				try {
					dragins = openFileInput(dragload);
					dragisr = new InputStreamReader(dragins);
					dragisr.read(dragloadread);
					// The String is built from the whole buffer, not from the count read()
					// returned, so any unfilled tail stays as '\0' chars after the map text;
					// parsers of savegame must stop at or ignore them.
					dragloadreadback = new String(dragloadread);
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
				finally {
					try {
						// If openFileInput threw, both streams are still null here and close()
						// raises a NullPointerException, which this IOException catch does not
						// handle.
						dragisr.close();
						dragins.close();
					} 
					catch (IOException e) {
						e.printStackTrace();
					}
				}
				// savegame is null when no name was given, the file does not exist, or reading
				// failed; otherwise it holds the raw file text for later use.
				savegame = dragloadreadback;
	    	}
		}
		// The engine is returned even when loading failed, so the game starts either way.
		return xEngine;
	}
	
}
