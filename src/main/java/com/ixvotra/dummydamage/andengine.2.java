package com.ixvotra.dummydamage;

import android.graphics.Color;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

/**
 * Activity that loads every texture, font and region the scenes use, and receives accelerometer,
 * scene touch, area touch and menu click events itself.
 */
public class andengine extends base implements IAccelerometerListener,
		Scene.IOnSceneTouchListener, Scene.IOnAreaTouchListener, MenuScene.IOnMenuItemClickListener
{
	// ===========================================================
	// Fields
	// ===========================================================

	// resource loading

	private TextureRegion mBGTR;
	private TextureRegion mStaticBoxTR;
	private TextureRegion mDynamicBoxTR;

	private TextureRegion mupTR;
	private TextureRegion mdownTR;
	private TextureRegion mleftTR;
	private TextureRegion mrightTR;
	private TextureRegion mEditTR;
	private TextureRegion mEditBackTR;
	private TextureRegion maddTR;
	private TextureRegion mdelTR;

	private TextureRegion mmoveonTR;
	private TextureRegion mObjectsOnTR;
	private TextureRegion mLinesOnTR;
	private TextureRegion mrotateonTR;
	private TextureRegion mGravityOnTR;
	private TextureRegion mTrashOnTR;

	private TextureRegion mmoveoffTR;
	private TextureRegion mObjectsOffTR;
	private TextureRegion mLinesOffTR;
	private TextureRegion mrotateoffTR;
	private TextureRegion mGravityOffTR;
	private TextureRegion mTrashOffTR;

	private TextureRegion mpmoveobjonTR;
	private TextureRegion mmoveobjonTR;
	private TextureRegion mmoveobjoffTR;
	private TextureRegion mpmoveobjoffTR;

	private TextureRegion menuloadTR;
	private TextureRegion menusaveTR;
	private TextureRegion menunewTR;
	private TextureRegion menuquitTR;

	private TextureRegion mStaticLinevTR;
	private TextureRegion mDynamicLinevTR;
	private TextureRegion mStaticLinehTR;
	private TextureRegion mDynamicLinehTR;

	private TextureRegion bStaticLinevTR;
	private TextureRegion bDynamicLinevTR;
	private TextureRegion bStaticLinehTR;
	private TextureRegion bDynamicLinehTR;

	private TextureRegion manchorTR;
	private TextureRegion manchorccTR;
	private TextureRegion canonTR;
	private TextureRegion canon2TR;

	private TextureRegion mrotorTR;
	private TextureRegion mrotorccTR;

	private TextureRegion mpauseTextureRegion;
	private TextureRegion mplayTextureRegion;

	private TextureRegion mFinishBallTR;
	private TextureRegion mFinishBoxTR;
	private TextureRegion mStaticBallTR;
	private TextureRegion mDynamicBallTR;
	private TextureRegion mMoveUpTR;
	private TextureRegion mMoveDownTR;
	private TextureRegion mMoveLeftTR;
	private TextureRegion mMoveRightTR;

	private TextureRegion mcursorTR;
	private Texture mTexture;
	private Texture mFontTexture;
	private Font mFont;

	private TextureRegion mRDheadTR;
	private TextureRegion mRDtorso1TR;
	private TextureRegion mRDtorso2TR;
	private TextureRegion mRDtorso3TR;
	private TextureRegion mRDlarmlTR;
	private TextureRegion mRDlarmrTR;
	private TextureRegion mRDlleglTR;
	private TextureRegion mRDllegrTR;
	private TextureRegion mRDuarmlTR;
	private TextureRegion mRDuarmrTR;
	private TextureRegion mRDuleglTR;
	private TextureRegion mRDulegrTR;

	private TextureRegion bStaticBoxTR;
	private TextureRegion bDynamicBoxTR;
	private TextureRegion bFinishBoxTR;
	private TextureRegion bFinishBallTR;
	private TextureRegion bbackcontrolTR;
	private TextureRegion bslowmotioncontrolonTR;
	private TextureRegion bslowmotioncontroloffTR;
	private TextureRegion bStaticBallTR;
	private TextureRegion bDynamicBallTR;
	private TextureRegion bMoveUpTR;
	private TextureRegion bMoveDownTR;
	private TextureRegion bMoveLeftTR;
	private TextureRegion bMoveRightTR;
	private TextureRegion brotorTR;
	private TextureRegion brotorccTR;
	private TextureRegion objectbgTR;
	private TextureRegion submitscoreTR;
	private TextureRegion submitscoreandmapTR;

	@Override
	public void onLoadResources() {
		// The font texture is 512x512 with premultiplied-alpha bilinear filtering, so 64-pixel
		// antialiased glyphs are scaled smoothly. Every glyph drawn must fit in this one texture.
		this.mFontTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		// Size 64, antialiased, black. The font is bound to mFontTexture, so both must reach their
		// managers before text is drawn.
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "CrosspatchersDelightNormal.ttf", 64, true, Color.BLACK);

		// The texture is loaded before the font is registered, so the font's glyph pages have a
		// loaded texture to draw into.
		this.mEngine.getTextureManager().loadTextures(this.mFontTexture);
		this.mEngine.getFontManager().loadFonts(this.mFont);

		// mTexture is overwritten for every asset below, so after this method it refers only to
		// the last texture created. Earlier textures are still reached through their regions and
		// the texture manager, not through this field.
		this.mTexture = new Texture(1024, 1024, TextureOptions.NEAREST);
		// setAssetBasePath is static and stays set, so it holds for every later createFromAsset
		// call until changed. Repeating it before each asset only matters if another path is set
		// in between.
		TextureRegionFactory.setAssetBasePath("gfx/");
		// The background texture is 1024x1024 because the image is the largest asset and must fit
		// from 0,0.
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

		this.mTexture = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		// objectbg.png needs a 1024x512 texture; a smaller one would clip the image.
		this.objectbgTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "objectbg.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		// The b-prefixed regions use the same image files as the m-prefixed ones but sit on
		// separate bilinear textures. Each image is therefore uploaded twice, once with smooth
		// filtering and once with NEAREST, and changing a file changes both versions.
		this.bStaticBoxTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "staticblock.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.bDynamicBoxTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "dynamicblock.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		// Rotor images are 128 wide by 32 high. The texture keeps those exact power-of-two sides,
		// not a square.
		this.mTexture = new Texture(128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.brotorTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "rotor.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		// Same rotor.png as brotorTR, but on its own texture with NEAREST filtering, so scaled
		// sprites keep hard pixel edges.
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

		// The anchor images need only an 8x8 texture, so anchor.png must stay 8x8 or smaller.
		this.mTexture = new Texture(8, 8, TextureOptions.NEAREST);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.manchorTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "anchor.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mTexture = new Texture(8, 8, TextureOptions.NEAREST);
		TextureRegionFactory.setAssetBasePath("gfx/");
		// manchorccTR loads the same anchor.png as manchorTR, each on its own texture. Its look
		// can only change by pointing it at a different file.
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

		// Vertical line images are 32 wide and 256 tall. The horizontal set further down swaps
		// those sides, and each texture must match its orientation.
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

		// Horizontal lines are 256x32, the transposed size of the vertical textures above.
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

		// Score submission buttons are 256x64, wider than the 64x64 icon textures.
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

		// mpmoveobjonTR and mpmoveobjoffTR reuse moveobjon.png and moveobjoff.png, each on a
		// separate texture from mmoveobjonTR and mmoveobjoffTR.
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

		// From here on no base path is set. These loads depend on the "gfx/" path set earlier
		// still being in effect, so moving this block above the first setAssetBasePath call, or
		// setting another path in between, would make these asset lookups fail.
		this.mTexture = new Texture(64, 64, TextureOptions.NEAREST);
		this.mRDheadTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "rdhead.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);
		
		// mcursorTR uses rdhead.png, the same file as mRDheadTR, but with bilinear filtering
		// instead of NEAREST.
		this.mTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mcursorTR = TextureRegionFactory.createFromAsset(this.mTexture, this, "rdhead.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		// Each figure part below gets its own 64x64 NEAREST texture, so every part image must fit
		// within 64x64.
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

		// This is called only after all textures are loaded, and it registers this activity as the
		// accelerometer listener.
		this.enableAccelerometerSensor(this);
	}
}
