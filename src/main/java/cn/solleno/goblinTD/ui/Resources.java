/*
 * Loads every sprite sheet and font the game draws and hands them out by string key. The
 * constructor loads the stage map first, then one texture per sprite asset, then six fonts. Each
 * sprite loader allocates a power-of-two Texture and registers it with the engine's
 * TextureManager. It then cuts a grid-tiled TiledTextureRegion from a bundled asset placed at the
 * texture's top-left corner and stores it with a tile-sized RectangleVertexBuffer in two HashMaps
 * under one of the NAME_ keys. Callers fetch a per-call clone of a region, a shared vertex buffer
 * or a font, and loadMapResources may be called again to swap the map image into the texture it
 * already owns.
 */
package cn.solleno.goblinTD.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.opengl.GLES11;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.vo.Vo_Map;
import cn.solleno.goblinTD.vo.Vo_Stage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.texture.source.FileTextureSource;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

/**
 * Holds all loaded graphics for the lifetime of one engine. Nothing is loaded lazily: after the
 * constructor returns, every NAME_ key used by a loader has a texture region, and all but
 * NAME_BULLET_POWER also have a vertex buffer.
 */
public class Resources {

	/**
	 * The NAME_ constants are only the lookup keys for tiledTextureRegions and
	 * rectangleVertexBuffers. The asset file each loader reads is written separately in that
	 * loader, so renaming a value changes only the key. Most values happen to match the asset's
	 * base name, but several do not, for example NAME_BUILDSELECTIONBUTTON loads
	 * selection_button.png and NAME_BUILDTOWERICON loads tower_icon.png.
	 */
	public static final String NAME_MAP	= "map";
	public static final String NAME_ENEMY_BALCKMARIA	= "enemy_black_maria";
	public static final String NAME_ENEMY_CHOCOBO		= "enemy_chocobo";
	public static final String NAME_ENEMY_CRUSHER		= "enemy_crusher";
	public static final String NAME_ENEMY_GHOSTCAR		= "enemy_ghost_car";
	public static final String NAME_ENEMY_GOBLINAPC		= "enemy_goblin_APC";
	public static final String NAME_ENEMY_GOBLINFAT		= "enemy_goblin_fat";
	public static final String NAME_ENEMY_GOBLINSOLDIERS	= "enemy_goblin_soldiers";
	public static final String NAME_ENEMY_HERCULES		= "enemy_hercules";
	public static final String NAME_ENEMY_MARAUDER		= "enemy_marauder";
	public static final String NAME_ENEMY_PENETRATER	= "enemy_penetrater";
	public static final String NAME_TOWER_ARROW				= "tower_arrow";
	public static final String NAME_TOWER_BLADE				= "tower_blade";
	public static final String NAME_TOWER_BUILDING			= "tower_building";
	public static final String NAME_TOWER_MACHINE			= "tower_machine";
	public static final String NAME_TOWER_MAGIC				= "tower_magic";
	public static final String NAME_TOWER_TURRET				= "tower_turret";
	public static final String NAME_TOWER_FIRECLOUD			= "tower_firecloud";
	public static final String NAME_TOWER_SOULLIGHT			= "tower_soullight";
	public static final String NAME_BULLET_MAGIC			= "bullet_magic";
	public static final String NAME_BULLET_ARROW			= "bullet_arrow";
	public static final String NAME_BULLET_BLADE			= "bullet_blade";
	public static final String NAME_BULLET_TURRET			= "bullet_turret";
	public static final String NAME_BULLET_POWER				= "bullet_power";
	public static final String NAME_BULLET_MAGIC_FIRE		= "bullet_magic_fire";
	public static final String NAME_BULLET_MAGIC_POISON		= "bullet_magic_poison";
	public static final String NAME_BULLET_FIRECLOUD		= "bullet_firecloud";
	public static final String NAME_BULLET_FIRECLOUD_EXPLODE	= "bullet_firecloud_explode";
	public static final String NAME_BULLET_SOULLIGHT		= "bullet_soullight";
	public static final String NAME_BULLET_EFFECT_ARROW	= "bullet_effect_arrow";
	public static final String NAME_BULLET_EFFECT_TURRET	= "bullet_effect_turret";
	public static final String NAME_BULLET_EFFECT_MACHIN	= "bullet_effect_machine";
	public static final String NAME_BULLET_EFFECT_BLADE		= "bullet_effect_blade";
	public static final String NAME_BUFF_FIRE		= "buff_fire";
	public static final String NAME_BUFF_POISON	= "buff_poison";
	public static final String NAME_BUFF_POWER	= "buff_power";
	public static final String NAME_BUFF_WIND	= "buff_wind";
	public static final String NAME_BUFF_FROST	= "buff_frost";
	public static final String NAME_BUFF_DEFENSE	= "buff_defense";
	public static final String NAME_BUFF_IMMUNE	= "buff_immune";
	public static final String NAME_BUFF_MISS	= "buff_miss";
	public static final String NAME_BUFF_HP	= "buff_HP";
	public static final String NAME_BUFF_HERO_CAMERON	= "buff_hero_cameron";
	public static final String NAME_BUFF_HERO_DEATH		= "buff_hero_death";
	public static final String NAME_BUFF_HERO_ZEROTH	= "buff_hero_zeroth";
	public static final String NAME_BUILDFIELD	= "build_field";
	public static final String NAME_ATTACKRANGE	= "attack_range";
	public static final String NAME_BULLETATTACKRANGE	= "bullet_attack_range";
	public static final String NAME_GUNSIGHT	= "gunsight";
	public static final String NAME_TOASTBACKGROUND	= "toast_background";
	public static final String NAME_CASTLE	= "castle";
	public static final String NAME_INSTRUCTIONS_DOWN	= "instructions_down";
	public static final String NAME_PROCESS_FRAME	= "process_frame";
	public static final String NAME_PROCESS_BAR	= "process_bar";
	public static final String NAME_HERO		= "hero";
	public static final String NAME_HAB		= "hab";
	public static final String NAME_BUILDTOWERICON		= "build_tower_icon";
	public static final String NAME_BUILDSELECTIONBUTTON		= "build_selection_button";
	public static final String NAME_TOWERMENU		= "towermenu";
	public static final String NAME_LOOT		= "loot";
	/**
	 * Loaded from death.png, not from a file named after this key.
	 */
	public static final String NAME_ENEMYDEATH		= "enemyDeath";
	/**
	 * Loaded from death_car.png, matching the key.
	 */
	public static final String NAME_ENEMYDEATH_CAR		= "death_car";

	/**
	 * The sprite loaders read this field rather than their own engine argument, so it has to be
	 * set before any of them runs.
	 */
	private Engine mEngine;
	/**
	 * One region per key, each cut from its own texture. getTiledTextureRegion never returns these
	 * originals, only clones, so the stored region's tile index is never changed through that
	 * getter.
	 */
	private Map<String,TiledTextureRegion> tiledTextureRegions = new HashMap<String,TiledTextureRegion>();
	/**
	 * One buffer per key, sized to a single tile of the matching region and handed out as the same
	 * instance to every caller.
	 */
	private Map<String, RectangleVertexBuffer> rectangleVertexBuffers = new HashMap<String, RectangleVertexBuffer>();

	/**
	 * Each font stays null until the constructor's font loaders run at the end of construction,
	 * and the getters return these fields as they are.
	 */
	private Font defaultFont = null;
	private Font goldFont = null;
	private Font redFont = null;
	private Font yellowFont = null;
	private Font blueFont = null;
	private Font greenFont = null;
	
	/**
	 * Kept across calls to loadMapResources so a new map reuses one 1024×1024 texture instead of
	 * allocating another.
	 */
	private Texture mMapTexture = null;

	/**
	 * Loads everything at once and in a fixed order: map, interface pieces, enemies, towers,
	 * bullets, bullet effects, buffs, loot, then fonts. No loader depends on another's output, but
	 * all sprite loaders depend on mEngine already being assigned.
	 */
	public Resources(Context context,Engine engine, Service_Transaction trans) {
		// Must come first: every sprite loader calls mEngine.getTextureManager(), and without this
		// assignment they would dereference a null engine.
		mEngine = engine;
		// Reads the current stage from trans, so the stage service must already hold a stage whose
		// map describes the image to load.
		loadMapResources(mEngine,trans);
		loadBuildField(context,engine);
		loadAttackRange(context, engine);
		loadBulletAttackRange(context, engine);
		loadToastBackground(context,engine);
		loadBuildButton(context,engine);
		loadTowerIcon(context, engine);
		loadCastle(context, engine);
		loadTowerMenu(context, engine);
		loadInstructionsDown(context, engine);
		loadHero(context, engine);
		loadGunsight(context, engine); 
		loadHAB(context, engine);
		loadProcessFrame(context, engine);
		loadProcessBar(context, engine);

		loadEnemyBlackMaria(context, engine);
		loadEnemyChocobo(context, engine);
		loadEnemyCrusher(context, engine);
		loadEnemyGhostCar(context, engine);
		loadEnemyGoblinAPC(context, engine);
		loadEnemyGoblinSoldiers(context, engine);
		loadEnemyGoblinFat(context, engine);
		loadEnemyHercules(context, engine);
		loadEnemyMarauder(context, engine);
		loadEnemyPenetratea(context, engine);
		loadEnemyDeath(context, engine);
		loadEnemyDeathCar(context, engine);

		loadTowerBuilding(context, engine);
		loadTowerTurret(context, engine);
		loadTowerArrow(context, engine);
		loadTowerBlade(context, engine);
		loadTowerMachine(context, engine);
		loadTowerMagic(context, engine);
		loadTowerFirecloud(context, engine);
		loadTowerSoullight(context, engine);

		loadBulletMagic(context, engine);
		loadBulletArrow(context, engine);
		loadBulletBlade(context, engine);
		loadBulletPower(context, engine);
		loadBulletTurret(context, engine);
		loadBulletMagicFire(context, engine);
		loadBulletMagicPoison(context, engine);
		loadBulletFirecloud(context, engine);
		loadBulletFirecloudExplode(context, engine);
		loadBulletSoullight(context, engine);

		loadBulletArrowEffect(context, engine);
		loadBulletMachineEffect(context, engine);
		loadBulletBladeEffect(context, engine);
		loadBulletTurretEffect(context, engine);

		loadBuffFire(context, engine);
		loadBuffPoison(context, engine);
		loadBuffPower(context, engine);
		loadBuffWind(context, engine);
		loadBuffFrost(context, engine);
		loadBuffDefense(context, engine);
		loadBuffImmune(context, engine);
		loadBuffMiss(context, engine);
		loadBuffHP(context, engine);
		loadBuffHeroCameron(context, engine);
		loadBuffHeroDeath(context, engine);
		loadBuffHeroZeroth(context, engine);

		loadLoot(context, engine);

		// Fonts are loaded after all sprites. Each font gets its own 256×256 texture, and the
		// fonts are independent of each other and of the sprites.
		loadDefaultFont(engine);
		loadGoldFont(engine);
		loadRedFont(engine);
		loadGreenFont(engine);
		loadBlueFont(engine);
		loadYellowFont(engine);
		
	}

	/**
	 * Static factory equivalent to calling the constructor directly; it adds no caching, so each
	 * call loads every texture again.
	 */
	public static Resources initResources(Context context,Engine engine, Service_Transaction trans){
		return new Resources(context, engine, trans);
	}

	/**
	 * Loads the image of the stage's current map into mMapTexture as one 1×1 tiled region under
	 * NAME_MAP. The first call allocates and registers the texture. Later calls clear its sources
	 * and place the new image at the same top-left position, replacing the NAME_MAP region entry.
	 */
	public void loadMapResources(Engine engine, Service_Transaction trans_Service){
		// The map to show comes from the stage held by the transaction's stage service, not from a
		// parameter.
		Vo_Stage vo = trans_Service.service_Stage.getVo();
		Vo_Map map_Vo = vo.map;
		
		TiledTextureRegion mMapTextureRegion = null;
		// The first call creates and registers the texture. With a 1024×1024 texture, the map
		// image may be at most 1024 pixels on each side, since it is placed at (0,0).
		if(mMapTexture == null){
			mMapTexture = new Texture(1024,1024,TextureOptions.DEFAULT);
			engine.getTextureManager().loadTexture(mMapTexture);
		}else{
			// On a reload, the old image source is removed so the new one can occupy the same area
			// of the already registered texture.
			mMapTexture.clearTextureSources();
		}
		
		// MapMode 1 treats bufferPath as a filesystem path read through FileTextureSource. Any
		// other value treats it as an asset path resolved with the transaction service's Context.
		if(map_Vo.MapMode == 1){
			String path = map_Vo.bufferPath;
			File pFile = new File(path);
			// One column and one row, so the single tile is the whole image: a 960×640 file gives
			// one 960×640 tile.
			mMapTextureRegion = TextureRegionFactory.createTiledFromSource(mMapTexture, new FileTextureSource(pFile), 0, 0, 1, 1);
			tiledTextureRegions.put(NAME_MAP, mMapTextureRegion);
		}else{
			String path = map_Vo.bufferPath;
			// The asset branch uses the Context from trans_Service, not the Context passed to the
			// constructor.
			mMapTextureRegion = TextureRegionFactory.createTiledFromAsset(mMapTexture,trans_Service.getContext(),path, 0, 0, 1, 1);
			tiledTextureRegions.put(NAME_MAP, mMapTextureRegion);
		}
	
		// Guards the vertex buffer step so it runs only when a region was produced.
		if(mMapTextureRegion != null){
			// The buffer is created only when none exists yet. A later call with a map of
			// different size keeps the buffer sized from the first call's tile, because update
			// runs only inside this branch.
			if(rectangleVertexBuffers.get(NAME_MAP) == null){
				RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
				mRectangleVertexBuffer.update(mMapTextureRegion.getTileWidth(), mMapTextureRegion.getTileHeight());
				rectangleVertexBuffers.put(NAME_MAP, mRectangleVertexBuffer);
			}
		}
		
	}

	/**
	 * Loads build_field.png as a 2-column by 6-row grid, 12 frames. As with every grid here, tile
	 * index i maps to column i % 2 and row i / 2, so index 5 is column 1, row 2. In a 256×512
	 * texture, each tile is at most 128 by 85 pixels (512 / 6 truncated).
	 */
	private void loadBuildField(Context context,Engine engine){
		Texture mBuildFieldTexture = new Texture(256,512,TextureOptions.DEFAULT);
		// Registering the texture hands it to the engine's TextureManager. The region created next
		// only records coordinates inside this texture.
		mEngine.getTextureManager().loadTexture(mBuildFieldTexture);

		// createTiledFromAsset places the asset at (0,0) and divides the image, not the texture,
		// by the grid. getTileWidth is therefore image width over columns: a 200-pixel-wide image
		// gives 100-pixel tiles.
		TiledTextureRegion mBuildFieldTextureRegion = TextureRegionFactory.createTiledFromAsset(mBuildFieldTexture, context, "build_field.png", 0, 0, 2, 6);
		tiledTextureRegions.put(NAME_BUILDFIELD, mBuildFieldTextureRegion);

		// GL_DYNAMIC_DRAW marks the buffer's vertex data as something that may be rewritten.
		// update then sizes a rectangle to exactly one tile, so sprites sharing this buffer draw
		// one frame at its native size.
		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mBuildFieldTextureRegion.getTileWidth(), mBuildFieldTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_BUILDFIELD, mRectangleVertexBuffer);
	}

	/**
	 * Loads attack_range.png as a single 1×1 tile, so the tile is the whole image, up to 512×512
	 * within its texture. The texture local keeps the name used in the build-field loader, but
	 * this texture holds only this image.
	 */
	private void loadAttackRange(Context context,Engine engine){
		Texture mBuildFieldTexture = new Texture(512,512,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mBuildFieldTexture);

		TiledTextureRegion mAttackRangeTextureRegion = TextureRegionFactory.createTiledFromAsset(mBuildFieldTexture, context, "attack_range.png", 0, 0, 1, 1);
		tiledTextureRegions.put(NAME_ATTACKRANGE, mAttackRangeTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mAttackRangeTextureRegion.getTileWidth(), mAttackRangeTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_ATTACKRANGE, mRectangleVertexBuffer);
	} 

	/**
	 * Same layout as loadAttackRange but reads bullet_attack_range.png and stores it under
	 * NAME_BULLETATTACKRANGE. It allocates its own separate 512×512 texture.
	 */
	private void loadBulletAttackRange(Context context,Engine engine){
		Texture mBuildFieldTexture = new Texture(512,512,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mBuildFieldTexture);

		TiledTextureRegion mAttackRangeTextureRegion = TextureRegionFactory.createTiledFromAsset(mBuildFieldTexture, context, "bullet_attack_range.png", 0, 0, 1, 1);
		tiledTextureRegions.put(NAME_BULLETATTACKRANGE, mAttackRangeTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mAttackRangeTextureRegion.getTileWidth(), mAttackRangeTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_BULLETATTACKRANGE, mRectangleVertexBuffer);
	} 
	
	/**
	 * Loads toast_background.png as 2 columns by 1 row: frame 0 is the left half and frame 1 the
	 * right half. In a 256×256 texture, each frame is at most 128×256.
	 */
	private void loadToastBackground(Context context ,Engine engine){
		Texture mToastBackgroundTexture = new Texture(256,256,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mToastBackgroundTexture);

		TiledTextureRegion mToastBackgroundTextureRegion =
				TextureRegionFactory.createTiledFromAsset(mToastBackgroundTexture, context, 
						"toast_background.png", 0, 0, 2, 1);
		tiledTextureRegions.put(NAME_TOASTBACKGROUND, mToastBackgroundTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mToastBackgroundTextureRegion.getTileWidth(), mToastBackgroundTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_TOASTBACKGROUND, mRectangleVertexBuffer);

	}

	/**
	 * Loads selection_button.png as 4 frames in one row and stores it under
	 * NAME_BUILDSELECTIONBUTTON. In a 256×64 texture, each frame is at most 64×64.
	 */
	private void loadBuildButton(Context context,Engine engine){
		Texture mCreateButtonTexture = new Texture(256,64,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mCreateButtonTexture);

		TiledTextureRegion mCreateButtonTextureRegion = TextureRegionFactory.createTiledFromAsset(mCreateButtonTexture, context,"selection_button.png", 0, 0, 4, 1);
		tiledTextureRegions.put(NAME_BUILDSELECTIONBUTTON, mCreateButtonTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mCreateButtonTextureRegion.getTileWidth(), mCreateButtonTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_BUILDSELECTIONBUTTON, mRectangleVertexBuffer);
	}

	/**
	 * Loads tower_icon.png as 5 frames in one row under NAME_BUILDTOWERICON. In a 512×128 texture,
	 * each frame is at most 102 pixels wide (512 / 5 truncated) and 128 high.
	 */
	private void loadTowerIcon(Context context,Engine engine){
		Texture mTowerIconTexture = new Texture(512,128,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTowerIconTexture);

		TiledTextureRegion mTowerIconTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTowerIconTexture, context,"tower_icon.png", 0, 0, 5, 1);
		tiledTextureRegions.put(NAME_BUILDTOWERICON, mTowerIconTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTowerIconTextureRegion.getTileWidth(), mTowerIconTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_BUILDTOWERICON, mRectangleVertexBuffer);
	}

	/**
	 * Loads enemy_black_maria.png as a 7×8 grid of 56 frames, the only enemy sheet with 7 columns.
	 * Index 9 is column 2, row 1. In a 1024×1024 texture, each frame is at most 146×128.
	 */
	private void loadEnemyBlackMaria(Context context,Engine engine){
		Texture mEnemyTexture = new Texture(1024,1024,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mEnemyTexture);

		TiledTextureRegion mEnemyTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mEnemyTexture, context,"enemy_black_maria.png", 0, 0, 7, 8);
		tiledTextureRegions.put(NAME_ENEMY_BALCKMARIA, mEnemyTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mEnemyTextureRegion.getTileWidth(), mEnemyTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_ENEMY_BALCKMARIA, mRectangleVertexBuffer);
	}

	/**
	 * Loads enemy_chocobo.png as a 4×8 grid of 32 frames. Index 9 is column 1, row 2. In a
	 * 1024×1024 texture, each frame is at most 256×128.
	 */
	private void loadEnemyChocobo(Context context,Engine engine){
		Texture mEnemyTexture = new Texture(1024,1024,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mEnemyTexture);

		TiledTextureRegion mEnemyTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mEnemyTexture, context,"enemy_chocobo.png", 0, 0, 4, 8);
		tiledTextureRegions.put(NAME_ENEMY_CHOCOBO, mEnemyTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mEnemyTextureRegion.getTileWidth(), mEnemyTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_ENEMY_CHOCOBO, mRectangleVertexBuffer);
	}

	/**
	 * Loads enemy_crusher.png with the same 4×8 grid and 1024×1024 texture as the chocobo sheet,
	 * giving 32 frames of at most 256×128.
	 */
	private void loadEnemyCrusher(Context context,Engine engine){
		Texture mEnemyTexture = new Texture(1024,1024,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mEnemyTexture);

		TiledTextureRegion mEnemyTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mEnemyTexture, context,"enemy_crusher.png", 0, 0, 4, 8);
		tiledTextureRegions.put(NAME_ENEMY_CRUSHER, mEnemyTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mEnemyTextureRegion.getTileWidth(), mEnemyTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_ENEMY_CRUSHER, mRectangleVertexBuffer);
	}

	/**
	 * Loads enemy_ghost_car.png as a 4×8 grid of 32 frames in its own 1024×1024 texture.
	 */
	private void loadEnemyGhostCar(Context context,Engine engine){
		Texture mEnemyTexture = new Texture(1024,1024,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mEnemyTexture);

		TiledTextureRegion mEnemyTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mEnemyTexture, context,"enemy_ghost_car.png", 0, 0, 4, 8);
		tiledTextureRegions.put(NAME_ENEMY_GHOSTCAR, mEnemyTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mEnemyTextureRegion.getTileWidth(), mEnemyTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_ENEMY_GHOSTCAR, mRectangleVertexBuffer);
	}   

	/**
	 * Loads enemy_goblin_APC.png as a 4×8 grid of 32 frames in its own 1024×1024 texture, stored
	 * under NAME_ENEMY_GOBLINAPC.
	 */
	private void loadEnemyGoblinAPC(Context context,Engine engine){
		Texture mEnemyTexture = new Texture(1024,1024,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mEnemyTexture);

		TiledTextureRegion mEnemyTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mEnemyTexture, context,"enemy_goblin_APC.png", 0, 0, 4, 8);
		tiledTextureRegions.put(NAME_ENEMY_GOBLINAPC, mEnemyTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mEnemyTextureRegion.getTileWidth(), mEnemyTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_ENEMY_GOBLINAPC, mRectangleVertexBuffer);
	}

	/**
	 * Loads enemy_goblin_soldiers.png as a 6×8 grid of 48 frames. Index 13 is column 1, row 2. In
	 * a 1024×1024 texture, each frame is at most 170×128.
	 */
	private void loadEnemyGoblinSoldiers(Context context,Engine engine){
		Texture mEnemyTexture = new Texture(1024,1024,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mEnemyTexture);

		TiledTextureRegion mEnemyTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mEnemyTexture, context,"enemy_goblin_soldiers.png", 0, 0, 6, 8);
		tiledTextureRegions.put(NAME_ENEMY_GOBLINSOLDIERS, mEnemyTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mEnemyTextureRegion.getTileWidth(), mEnemyTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_ENEMY_GOBLINSOLDIERS, mRectangleVertexBuffer);
	}    

	/**
	 * Loads enemy_goblin_fat.png as an 8×8 grid of 64 frames in a smaller 512×512 texture, so each
	 * frame is at most 64×64. Index 20 is column 4, row 2.
	 */
	private void loadEnemyGoblinFat(Context context,Engine engine){
		Texture mEnemyTexture = new Texture(512,512,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mEnemyTexture);

		TiledTextureRegion mEnemyTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mEnemyTexture, context,"enemy_goblin_fat.png", 0, 0, 8, 8);
		tiledTextureRegions.put(NAME_ENEMY_GOBLINFAT, mEnemyTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mEnemyTextureRegion.getTileWidth(), mEnemyTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_ENEMY_GOBLINFAT, mRectangleVertexBuffer);
	} 

	/**
	 * Loads enemy_hercules.png as a 4×8 grid of 32 frames in its own 1024×1024 texture.
	 */
	private void loadEnemyHercules(Context context,Engine engine){
		Texture mEnemyTexture = new Texture(1024,1024,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mEnemyTexture);

		TiledTextureRegion mEnemyTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mEnemyTexture, context,"enemy_hercules.png", 0, 0, 4, 8);
		tiledTextureRegions.put(NAME_ENEMY_HERCULES, mEnemyTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mEnemyTextureRegion.getTileWidth(), mEnemyTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_ENEMY_HERCULES, mRectangleVertexBuffer);
	}   

	/**
	 * Loads enemy_marauder.png as a 4×8 grid of 32 frames in its own 1024×1024 texture.
	 */
	private void loadEnemyMarauder(Context context,Engine engine){
		Texture mEnemyTexture = new Texture(1024,1024,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mEnemyTexture);

		TiledTextureRegion mEnemyTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mEnemyTexture, context,"enemy_marauder.png", 0, 0, 4, 8);
		tiledTextureRegions.put(NAME_ENEMY_MARAUDER, mEnemyTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mEnemyTextureRegion.getTileWidth(), mEnemyTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_ENEMY_MARAUDER, mRectangleVertexBuffer);
	}  

	/**
	 * Loads enemy_penetrater.png and stores it under NAME_ENEMY_PENETRATER as a 4×8 grid of 32
	 * frames in a 1024×1024 texture. The constructor calls it by this method's name.
	 */
	private void loadEnemyPenetratea(Context context,Engine engine){
		Texture mEnemyTexture = new Texture(1024,1024,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mEnemyTexture);

		TiledTextureRegion mEnemyTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mEnemyTexture, context,"enemy_penetrater.png", 0, 0, 4, 8);
		tiledTextureRegions.put(NAME_ENEMY_PENETRATER, mEnemyTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mEnemyTextureRegion.getTileWidth(), mEnemyTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_ENEMY_PENETRATER, mRectangleVertexBuffer);
	}  
	
	/**
	 * Loads death.png as 6 frames in one row under NAME_ENEMYDEATH. In a 512×128 texture, each
	 * frame is at most 85×128.
	 */
	private void loadEnemyDeath(Context context,Engine engine){
		Texture mEnemyTexture = new Texture(512,128,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mEnemyTexture);

		TiledTextureRegion mEnemyDeathTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mEnemyTexture, context,"death.png", 0, 0, 6, 1);
		tiledTextureRegions.put(NAME_ENEMYDEATH, mEnemyDeathTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mEnemyDeathTextureRegion.getTileWidth(), mEnemyDeathTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_ENEMYDEATH, mRectangleVertexBuffer);
	}  
	
	/**
	 * Loads death_car.png as 6 frames in one row under NAME_ENEMYDEATH_CAR. Its texture is twice
	 * as wide as loadEnemyDeath's, so each frame can be up to 170×128.
	 */
	private void loadEnemyDeathCar(Context context,Engine engine){
		Texture mEnemyTexture = new Texture(1024,128,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mEnemyTexture);

		TiledTextureRegion mEnemyDeathTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mEnemyTexture, context,"death_car.png", 0, 0, 6, 1);
		tiledTextureRegions.put(NAME_ENEMYDEATH_CAR, mEnemyDeathTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mEnemyDeathTextureRegion.getTileWidth(), mEnemyDeathTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_ENEMYDEATH_CAR, mRectangleVertexBuffer);
	}  

	/**
	 * Loads tower_building.png as 5 frames in one row. In a 512×64 texture, each frame is at most
	 * 102×64.
	 */
	private void loadTowerBuilding(Context context,Engine engine){
		Texture mBuildProcessTexture = new Texture(512,64,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mBuildProcessTexture);

		TiledTextureRegion mBuildProcessTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mBuildProcessTexture, context,"tower_building.png", 0, 0, 5, 1);
		tiledTextureRegions.put(NAME_TOWER_BUILDING, mBuildProcessTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mBuildProcessTextureRegion.getTileWidth(), mBuildProcessTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_TOWER_BUILDING, mRectangleVertexBuffer);
	}  

	/**
	 * Loads tower_turret.png as a 4×8 grid of 32 frames in a 512×1024 texture, so each frame is at
	 * most 128×128. Index 6 is column 2, row 1.
	 */
	private void loadTowerTurret(Context context,Engine engine){
		Texture mTurretTowerTexture = new Texture(512,1024,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTurretTowerTexture);

		TiledTextureRegion mTurretTowerTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTurretTowerTexture, context,"tower_turret.png", 0, 0, 4, 8);
		tiledTextureRegions.put(NAME_TOWER_TURRET, mTurretTowerTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTurretTowerTextureRegion.getTileWidth(), mTurretTowerTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_TOWER_TURRET, mRectangleVertexBuffer);
	} 

	/**
	 * Loads tower_arrow.png as a 4×2 grid of 8 frames. Index 5 is column 1, row 1. In a 512×256
	 * texture, each frame is at most 128×128.
	 */
	private void loadTowerArrow(Context context,Engine engine){
		Texture mTowerTexture = new Texture(512,256,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTowerTexture);

		TiledTextureRegion mTowerTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTowerTexture, context,"tower_arrow.png", 0, 0, 4, 2);
		tiledTextureRegions.put(NAME_TOWER_ARROW, mTowerTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTowerTextureRegion.getTileWidth(), mTowerTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_TOWER_ARROW, mRectangleVertexBuffer);
	}  

	/**
	 * Loads tower_blade.png as 10 frames in one row. In a 1024×256 texture, each frame is at most
	 * 102×256.
	 */
	private void loadTowerBlade(Context context,Engine engine){
		Texture mTowerTexture = new Texture(1024,256,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTowerTexture);

		TiledTextureRegion mTowerTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTowerTexture, context,"tower_blade.png", 0, 0, 10, 1);
		tiledTextureRegions.put(NAME_TOWER_BLADE, mTowerTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTowerTextureRegion.getTileWidth(), mTowerTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_TOWER_BLADE, mRectangleVertexBuffer);
	} 

	/**
	 * Loads tower_machine.png as an 8×10 grid of 80 frames. Index 17 is column 1, row 2. In a
	 * 1024×1024 texture, each frame is at most 128×102.
	 */
	private void loadTowerMachine(Context context,Engine engine){
		Texture mTowerTexture = new Texture(1024,1024,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTowerTexture);

		TiledTextureRegion mTowerTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTowerTexture, context,"tower_machine.png", 0, 0, 8, 10);
		tiledTextureRegions.put(NAME_TOWER_MACHINE, mTowerTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTowerTextureRegion.getTileWidth(), mTowerTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_TOWER_MACHINE, mRectangleVertexBuffer);
	} 

	/**
	 * Loads tower_magic.png as a 15×5 grid of 75 frames, the widest grid here. Index 31 is column
	 * 1, row 2. In a 1024×512 texture, each frame is at most 68×102.
	 */
	private void loadTowerMagic(Context context,Engine engine){
		Texture mTowerTexture = new Texture(1024,512,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTowerTexture);

		TiledTextureRegion mTowerTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTowerTexture, context,"tower_magic.png", 0, 0, 15, 5);
		tiledTextureRegions.put(NAME_TOWER_MAGIC, mTowerTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTowerTextureRegion.getTileWidth(), mTowerTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_TOWER_MAGIC, mRectangleVertexBuffer);
	}

	/**
	 * Loads tower_firecloud.png as 9 frames in one row. In a 512×128 texture, each frame is at
	 * most 56×128.
	 */
	private void loadTowerFirecloud(Context context,Engine engine){
		Texture mTowerTexture = new Texture(512,128,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTowerTexture);

		TiledTextureRegion mTowerTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTowerTexture, context,"tower_firecloud.png", 0, 0, 9, 1);
		tiledTextureRegions.put(NAME_TOWER_FIRECLOUD, mTowerTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTowerTextureRegion.getTileWidth(), mTowerTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_TOWER_FIRECLOUD, mRectangleVertexBuffer);
	}

	/**
	 * Loads tower_soullight.png as 3 frames in one row. In a 256×128 texture, each frame is at
	 * most 85×128.
	 */
	private void loadTowerSoullight(Context context,Engine engine){
		Texture mTowerTexture = new Texture(256,128,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTowerTexture);

		TiledTextureRegion mTowerTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTowerTexture, context,"tower_soullight.png", 0, 0, 3, 1);
		tiledTextureRegions.put(NAME_TOWER_SOULLIGHT, mTowerTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTowerTextureRegion.getTileWidth(), mTowerTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_TOWER_SOULLIGHT, mRectangleVertexBuffer);
	}

	/**
	 * Loads bullet_magic.png as one whole-image tile in a 32×32 texture, the smallest size used
	 * here. The image must be no larger than 32×32.
	 */
	private void loadBulletMagic(Context context,Engine engine){
		Texture mTexture = new Texture(32,32,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"bullet_magic.png", 0, 0, 1, 1);
		tiledTextureRegions.put(NAME_BULLET_MAGIC, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_BULLET_MAGIC, mRectangleVertexBuffer);
	}

	/**
	 * Loads buff_miss.png as 10 frames in one row. In a 1024×128 texture, each frame is at most
	 * 102×128.
	 */
	private void loadBuffMiss(Context context,Engine engine){
		Texture mTexture = new Texture(1024,128,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"buff_miss.png", 0, 0, 10, 1);
		tiledTextureRegions.put(NAME_BUFF_MISS, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_BUFF_MISS, mRectangleVertexBuffer);
	}

	/**
	 * Loads buff_HP.png as 6 frames in one row. In a 1024×256 texture, each frame is at most
	 * 170×256.
	 */
	private void loadBuffHP(Context context,Engine engine){
		Texture mTexture = new Texture(1024,256,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"buff_HP.png", 0, 0, 6, 1);
		tiledTextureRegions.put(NAME_BUFF_HP, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_BUFF_HP, mRectangleVertexBuffer);
	}

	/**
	 * Loads buff_hero_cameron.png as a 5×2 grid of 10 frames. Index 7 is column 2, row 1. In a
	 * 1024×256 texture, each frame is at most 204×128.
	 */
	private void loadBuffHeroCameron(Context context,Engine engine){
		Texture mTexture = new Texture(1024,256,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"buff_hero_cameron.png", 0, 0, 5, 2);
		tiledTextureRegions.put(NAME_BUFF_HERO_CAMERON, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_BUFF_HERO_CAMERON, mRectangleVertexBuffer);
	}

	/**
	 * Loads buff_hero_death.png as 5 frames in one row. In a 1024×128 texture, each frame is at
	 * most 204×128.
	 */
	private void loadBuffHeroDeath(Context context,Engine engine){
		Texture mTexture = new Texture(1024,128,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"buff_hero_death.png", 0, 0, 5, 1);
		tiledTextureRegions.put(NAME_BUFF_HERO_DEATH, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_BUFF_HERO_DEATH, mRectangleVertexBuffer);
	}

	/**
	 * Loads buff_hero_zeroth.png as 9 frames in one row. In a 512×128 texture, each frame is at
	 * most 56×128.
	 */
	private void loadBuffHeroZeroth(Context context,Engine engine){
		Texture mTexture = new Texture(512,128,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"buff_hero_zeroth.png", 0, 0, 9, 1);
		tiledTextureRegions.put(NAME_BUFF_HERO_ZEROTH, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_BUFF_HERO_ZEROTH, mRectangleVertexBuffer);
	}

	/**
	 * Loads bullet_magic_fire.png as one whole-image tile in its own 32×32 texture. It does not
	 * share the texture used by loadBulletMagic.
	 */
	private void loadBulletMagicFire(Context context,Engine engine){
		Texture mTexture = new Texture(32,32,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"bullet_magic_fire.png", 0, 0, 1, 1);
		tiledTextureRegions.put(NAME_BULLET_MAGIC_FIRE, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_BULLET_MAGIC_FIRE, mRectangleVertexBuffer);
	}

	/**
	 * Loads bullet_magic_poison.png as one whole-image tile in its own 32×32 texture.
	 */
	private void loadBulletMagicPoison(Context context,Engine engine){
		Texture mTexture = new Texture(32,32,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"bullet_magic_poison.png", 0, 0, 1, 1);
		tiledTextureRegions.put(NAME_BULLET_MAGIC_POISON, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_BULLET_MAGIC_POISON, mRectangleVertexBuffer);
	}

	/**
	 * Loads bullet_arrow.png as one whole-image tile in a tall 64×256 texture, so the image can be
	 * at most 64 wide and 256 high.
	 */
	private void loadBulletArrow(Context context,Engine engine){
		Texture mTexture = new Texture(64,256,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"bullet_arrow.png", 0, 0, 1, 1);
		tiledTextureRegions.put(NAME_BULLET_ARROW, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_BULLET_ARROW, mRectangleVertexBuffer);
	}

	/**
	 * Loads bullet_turret.png as 5 frames in one row. In a 512×256 texture, each frame is at most
	 * 102×256.
	 */
	private void loadBulletTurret(Context context,Engine engine){
		Texture mTexture = new Texture(512,256,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"bullet_turret.png", 0, 0, 5, 1);
		tiledTextureRegions.put(NAME_BULLET_TURRET, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_BULLET_TURRET, mRectangleVertexBuffer);
	}

	/**
	 * Loads bullet_firecloud.png as 3 frames in one row. In a 64×64 texture, each frame is at most
	 * 21 pixels wide (64 / 3 truncated).
	 */
	private void loadBulletFirecloud(Context context,Engine engine){
		Texture mTexture = new Texture(64,64,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"bullet_firecloud.png", 0, 0, 3, 1);
		tiledTextureRegions.put(NAME_BULLET_FIRECLOUD, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_BULLET_FIRECLOUD, mRectangleVertexBuffer);
	}

	/**
	 * Loads bullet_firecloud_explode.png as 5 frames in one row. In a 1024×256 texture, each frame
	 * is at most 204×256.
	 */
	private void loadBulletFirecloudExplode(Context context,Engine engine){
		Texture mTexture = new Texture(1024,256,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"bullet_firecloud_explode.png", 0, 0, 5, 1);
		tiledTextureRegions.put(NAME_BULLET_FIRECLOUD_EXPLODE, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_BULLET_FIRECLOUD_EXPLODE, mRectangleVertexBuffer);
	}

	/**
	 * Loads bullet_soullight.png as one whole-image tile in a 64×256 texture, the same shape as
	 * the arrow bullet's texture.
	 */
	private void loadBulletSoullight(Context context,Engine engine){
		Texture mTexture = new Texture(64,256,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"bullet_soullight.png", 0, 0, 1, 1);
		tiledTextureRegions.put(NAME_BULLET_SOULLIGHT, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_BULLET_SOULLIGHT, mRectangleVertexBuffer);
	}

	/**
	 * Loads bullet_effect_arrow.png as 4 frames in one row. In a 512×128 texture, each frame is at
	 * most 128×128.
	 */
	private void loadBulletArrowEffect(Context context,Engine engine){
		Texture mTexture = new Texture(512,128,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"bullet_effect_arrow.png", 0, 0, 4, 1);
		tiledTextureRegions.put(NAME_BULLET_EFFECT_ARROW, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_BULLET_EFFECT_ARROW, mRectangleVertexBuffer);
	}

	/**
	 * Loads bullet_effect_blade.png as 3 frames in one row. In a 256×64 texture, each frame is at
	 * most 85×64.
	 */
	private void loadBulletBladeEffect(Context context,Engine engine){
		Texture mTexture = new Texture(256,64,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"bullet_effect_blade.png", 0, 0, 3, 1);
		tiledTextureRegions.put(NAME_BULLET_EFFECT_BLADE, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_BULLET_EFFECT_BLADE, mRectangleVertexBuffer);
	}

	/**
	 * Loads bullet_effect_turret.png as 5 frames in one row. In a 512×128 texture, each frame is
	 * at most 102×128.
	 */
	private void loadBulletTurretEffect(Context context,Engine engine){
		Texture mTexture = new Texture(512,128,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"bullet_effect_turret.png", 0, 0, 5, 1);
		tiledTextureRegions.put(NAME_BULLET_EFFECT_TURRET, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_BULLET_EFFECT_TURRET, mRectangleVertexBuffer);
	}

	/**
	 * Loads bullet_effect_machine.png as 4 frames in one row under NAME_BULLET_EFFECT_MACHIN,
	 * whose string value is "bullet_effect_machine".
	 */
	private void loadBulletMachineEffect(Context context,Engine engine){
		Texture mTexture = new Texture(512,128,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"bullet_effect_machine.png", 0, 0, 4, 1);
		tiledTextureRegions.put(NAME_BULLET_EFFECT_MACHIN, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_BULLET_EFFECT_MACHIN, mRectangleVertexBuffer);
	}

	/**
	 * Loads bullet_blade.png as one whole-image tile in a 64×64 texture.
	 */
	private void loadBulletBlade(Context context,Engine engine){
		Texture mTexture = new Texture(64,64,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"bullet_blade.png", 0, 0, 1, 1);
		tiledTextureRegions.put(NAME_BULLET_BLADE, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_BULLET_BLADE, mRectangleVertexBuffer);
	}

	/**
	 * Loads bullet_power.png as 4 frames in one row, each at most 64×128 in a 256×128 texture.
	 * Unlike every other loader, it stores only the region.
	 * getRectangleVertexBuffer(NAME_BULLET_POWER) therefore returns null, while
	 * getTiledTextureRegion works for this key.
	 */
	private void loadBulletPower(Context context,Engine engine){
		Texture mTexture = new Texture(256,128,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"bullet_power.png", 0, 0, 4, 1);
		tiledTextureRegions.put(NAME_BULLET_POWER, mTextureRegion);
	}

	/**
	 * Loads buff_fire.png as 5 frames in one row. In a 512×128 texture, each frame is at most
	 * 102×128.
	 */
	private void loadBuffFire(Context context,Engine engine){
		Texture mTexture = new Texture(512,128,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"buff_fire.png", 0, 0, 5, 1);
		tiledTextureRegions.put(NAME_BUFF_FIRE, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_BUFF_FIRE, mRectangleVertexBuffer);
	}

	/**
	 * Loads buff_poison.png as 8 frames in one row. In a 512×128 texture, each frame is at most
	 * 64×128.
	 */
	private void loadBuffPoison(Context context,Engine engine){
		Texture mTexture = new Texture(512,128,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"buff_poison.png", 0, 0, 8, 1);
		tiledTextureRegions.put(NAME_BUFF_POISON, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_BUFF_POISON, mRectangleVertexBuffer);
	}

	/**
	 * Loads buff_power.png as 6 frames in one row. In a 512×128 texture, each frame is at most
	 * 85×128.
	 */
	private void loadBuffPower(Context context,Engine engine){
		Texture mTexture = new Texture(512,128,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"buff_power.png", 0, 0, 6, 1);
		tiledTextureRegions.put(NAME_BUFF_POWER, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_BUFF_POWER, mRectangleVertexBuffer);
	}

	/**
	 * Loads buff_wind.png as a 5×2 grid of 10 frames. Index 6 is column 1, row 1. In a 512×256
	 * texture, each frame is at most 102×128.
	 */
	private void loadBuffWind(Context context,Engine engine){
		Texture mTexture = new Texture(512,256,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"buff_wind.png", 0, 0, 5, 2);
		tiledTextureRegions.put(NAME_BUFF_WIND, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_BUFF_WIND, mRectangleVertexBuffer);
	}

	/**
	 * Loads buff_frost.png as 8 frames in one row. In a 1024×128 texture, each frame is at most
	 * 128×128.
	 */
	private void loadBuffFrost(Context context,Engine engine){
		Texture mTexture = new Texture(1024,128,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"buff_frost.png", 0, 0, 8, 1);
		tiledTextureRegions.put(NAME_BUFF_FROST, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_BUFF_FROST, mRectangleVertexBuffer);
	}

	/**
	 * Loads buff_defense.png as 6 frames in one row. In a 512×64 texture, each frame is at most
	 * 85×64.
	 */
	private void loadBuffDefense(Context context,Engine engine){
		Texture mTexture = new Texture(512,64,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"buff_defense.png", 0, 0, 6, 1);
		tiledTextureRegions.put(NAME_BUFF_DEFENSE, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_BUFF_DEFENSE, mRectangleVertexBuffer);
	}

	/**
	 * Loads buff_immune.png as 5 frames in one row. In a 512×128 texture, each frame is at most
	 * 102×128.
	 */
	private void loadBuffImmune(Context context,Engine engine){
		Texture mTexture = new Texture(512,128,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"buff_immune.png", 0, 0, 5, 1);
		tiledTextureRegions.put(NAME_BUFF_IMMUNE, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_BUFF_IMMUNE, mRectangleVertexBuffer);
	}

	/**
	 * Loads castle.png as 5 frames in one row. In a 1024×256 texture, each frame is at most
	 * 204×256.
	 */
	private void loadCastle(Context context,Engine engine){
		Texture mTexture = new Texture(1024,256,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"castle.png", 0, 0, 5, 1);
		tiledTextureRegions.put(NAME_CASTLE, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_CASTLE, mRectangleVertexBuffer);
	}

	/**
	 * Loads towermenu.png as 4 frames in one row. In a 512×128 texture, each frame is at most
	 * 128×128.
	 */
	private void loadTowerMenu(Context context,Engine engine){
		Texture mTexture = new Texture(512,128,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"towermenu.png", 0, 0, 4, 1);
		tiledTextureRegions.put(NAME_TOWERMENU, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_TOWERMENU, mRectangleVertexBuffer);
	}

	/**
	 * Loads process_frame.png as 3 frames in one row. In a 256×32 texture, each frame is at most
	 * 85×32.
	 */
	private void loadProcessFrame(Context context,Engine engine){
		Texture mTexture = new Texture(256,32,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"process_frame.png", 0, 0, 3, 1);
		tiledTextureRegions.put(NAME_PROCESS_FRAME, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_PROCESS_FRAME, mRectangleVertexBuffer);
	}

	/**
	 * Loads process_bar.png as one whole-image tile in a 64×32 texture. The vertex buffer
	 * therefore matches the full image size.
	 */
	private void loadProcessBar(Context context,Engine engine){
		Texture mTexture = new Texture(64,32,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"process_bar.png", 0, 0, 1, 1);
		tiledTextureRegions.put(NAME_PROCESS_BAR, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_PROCESS_BAR, mRectangleVertexBuffer);
	}

	/**
	 * Loads instructions_down.png as 2 frames side by side. In a 128×64 texture, each frame is at
	 * most 64×64.
	 */
	private void loadInstructionsDown(Context context, Engine engine) {
		Texture mTexture = new Texture(128,64,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"instructions_down.png", 0, 0, 2, 1);
		tiledTextureRegions.put(NAME_INSTRUCTIONS_DOWN, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_INSTRUCTIONS_DOWN, mRectangleVertexBuffer);
	}

	/**
	 * Loads hero.png as a 4×6 grid of 24 frames. Index 10 is column 2, row 2. In a 256×512
	 * texture, each frame is at most 64×85.
	 */
	private void loadHero(Context context, Engine engine) {
		Texture mTexture = new Texture(256,512,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"hero.png", 0, 0, 4, 6);
		tiledTextureRegions.put(NAME_HERO, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_HERO, mRectangleVertexBuffer);
	}

	/**
	 * Loads gunsight.png as a 3×4 grid of 12 frames. Index 7 is column 1, row 2. In a 1024×1024
	 * texture, each frame is at most 341×256.
	 */
	private void loadGunsight(Context context, Engine engine) {
		Texture mTexture = new Texture(1024,1024,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"gunsight.png", 0, 0, 3, 4);
		tiledTextureRegions.put(NAME_GUNSIGHT, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_GUNSIGHT, mRectangleVertexBuffer);
	}

	/**
	 * Loads hab.png as a 6×2 grid of 12 frames under NAME_HAB. Index 8 is column 2, row 1. In a
	 * 1024×1024 texture, each frame is at most 170×512.
	 */
	private void loadHAB(Context context, Engine engine) {
		Texture mTexture = new Texture(1024,1024,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"hab.png", 0, 0, 6, 2);
		tiledTextureRegions.put(NAME_HAB, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_HAB, mRectangleVertexBuffer);
	}

	/**
	 * Loads loot.png as 11 frames in one row. In a 1024×128 texture, each frame is at most 93×128.
	 */
	private void loadLoot(Context context, Engine engine) {
		Texture mTexture = new Texture(1024,128,TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(mTexture);

		TiledTextureRegion mTextureRegion = 
				TextureRegionFactory.createTiledFromAsset(mTexture, context,"loot.png", 0, 0, 11, 1);
		tiledTextureRegions.put(NAME_LOOT, mTextureRegion);

		RectangleVertexBuffer mRectangleVertexBuffer = new RectangleVertexBuffer(GLES11.GL_DYNAMIC_DRAW);
		mRectangleVertexBuffer.update(mTextureRegion.getTileWidth(), mTextureRegion.getTileHeight());
		rectangleVertexBuffers.put(NAME_LOOT, mRectangleVertexBuffer);
	}

	/**
	 * Returns a clone rather than the stored region so that each sprite can change its own current
	 * tile without moving the frame of other sprites. Clones still point into the same texture. A
	 * key that was never loaded makes get return null, and the clone call on it throws a
	 * NullPointerException.
	 */
	public TiledTextureRegion getTiledTextureRegion(String resName){
		return tiledTextureRegions.get(resName).clone();
	}

	/**
	 * Returns the one stored buffer itself, so every caller using a key shares it, and anything
	 * written into it affects all sprites drawn with it. An unknown key, or NAME_BULLET_POWER,
	 * yields null.
	 */
	public RectangleVertexBuffer getRectangleVertexBuffer(String resName){
		return rectangleVertexBuffers.get(resName);
	}

	/**
	 * The parameter shadows the mEngine field, so here the engine argument is the one used. The
	 * constructor passes the same engine it stored in the field.
	 */
	private void loadDefaultFont(Engine mEngine) {
		final Texture mFontTexture = new Texture(256, 256, TextureOptions.DEFAULT);
		// Builds a 20-point antialiased font from the platform's default typeface in normal style,
		// drawn in white, with its glyphs held in the 256×256 texture above.
		defaultFont = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 20, true, android.graphics.Color.WHITE);
		// The font's texture is registered with the TextureManager and the font itself with the
		// FontManager. Both steps are needed for the font's glyphs to be drawn.
		mEngine.getTextureManager().loadTexture(mFontTexture);
		mEngine.getFontManager().loadFont(defaultFont);
	}

	/**
	 * Same size, typeface and steps as loadDefaultFont, with its own texture. Color.rgb(255, 255,
	 * 255) packs to the same opaque white that the default font uses.
	 */
	private void loadGoldFont(Engine mEngine) {
		final Texture mFontTexture = new Texture(256, 256, TextureOptions.DEFAULT);
		goldFont = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 20, true, android.graphics.Color.rgb(255, 255, 255) );
		mEngine.getTextureManager().loadTexture(mFontTexture);
		mEngine.getFontManager().loadFont(goldFont);
	}

	/**
	 * Same setup as loadDefaultFont with its own 256×256 texture. Color.rgb packs the channels
	 * 210, 35 and 39 into one opaque ARGB int.
	 */
	private void loadRedFont(Engine mEngine) {
		final Texture mFontTexture = new Texture(256, 256, TextureOptions.DEFAULT);
		redFont = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 20,
				true, android.graphics.Color.rgb(210, 35, 39));
		mEngine.getTextureManager().loadTexture(mFontTexture);
		mEngine.getFontManager().loadFont(redFont);
	}

	/**
	 * Same setup as loadDefaultFont with its own texture, colored with Color.rgb(198, 130, 1).
	 */
	private void loadYellowFont(Engine mEngine) {
		final Texture mFontTexture = new Texture(256, 256, TextureOptions.DEFAULT);
		yellowFont = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 20,
				true, android.graphics.Color.rgb(198, 130, 1));
		mEngine.getTextureManager().loadTexture(mFontTexture);
		mEngine.getFontManager().loadFont(yellowFont);
	}

	/**
	 * Same setup as loadDefaultFont with its own texture, colored with Color.rgb(22, 82, 207).
	 */
	private void loadBlueFont(Engine mEngine) {
		final Texture mFontTexture = new Texture(256, 256, TextureOptions.DEFAULT);
		blueFont = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 20,
				true, android.graphics.Color.rgb(22, 82, 207));
		mEngine.getTextureManager().loadTexture(mFontTexture);
		mEngine.getFontManager().loadFont(blueFont);
	}

	/**
	 * Same setup as loadDefaultFont with its own texture, colored with Color.rgb(12, 191, 6).
	 */
	private void loadGreenFont(Engine mEngine) {
		final Texture mFontTexture = new Texture(256, 256, TextureOptions.DEFAULT);
		greenFont = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 20,
				true, android.graphics.Color.rgb(12, 191, 6));
		mEngine.getTextureManager().loadTexture(mFontTexture);
		mEngine.getFontManager().loadFont(greenFont);
	}
	
	/**
	 * The font getters return the single shared instances created during construction. They are
	 * never null once the constructor has finished, and callers all draw with the same Font object
	 * and its texture.
	 */
	public Font getDefaultFont(){
		return defaultFont;
	}
	
	public Font getGoldFont(){
		return goldFont;
	}
	
	public Font getRedFont(){
		return redFont;
	}
	
	public Font getYellowFont(){
		return yellowFont;
	}
	
	public Font getBlueFont(){
		return blueFont;
	}
	
	public Font getGreenFont(){
		return greenFont;
	}

}
