/*
 * Collects what a sprite needs before it is built: position, size, a TiledTextureRegion, a
 * RectangleVertexBuffer and, for animated sprites, a map from state names to AnimatedParameter.
 * Two constructors take a region name and look the texture up in the current archive's resources;
 * the other two read a level XML asset whose "entity" element names the region and whose "state"
 * elements describe animations. Constructors without a width and height take them from the
 * region's tile size. Every constructor calls getInstance first, because the lookups go through
 * the archive it fetches from Service_Transaction.
 */
package cn.solleno.goblinTD.entity;

import android.content.Context;
import android.opengl.GLES11;

import cn.solleno.goblinTD.model.AnimatedParameter;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.vo.Vo_Archive;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.level.LevelLoader;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.SAXUtils;
import org.xml.sax.Attributes;

public class SpriteParameter {

	/**
	 * Tags written to spriteType to record which kind of constructor built this object.
	 */
	public static final String SPRITETYPE_STATIC = "static_sprite"; // 图片类型
																	// 静态图片
	public static final String SPRITETYPE_ANIMATED = "static_animated"; // 图片类型
																		// 动态图片

	public static final String TAG_LEVEL_ATTRIBUTE_FRAMEDURATIONS = "frameDurations";// 图片层级
																						// 帧的动画
	public static final String TAG_LEVEL_ATTRIBUTE_RRAMES = "frames";// 图片层级 帧
	public static final String TAG_LEVEL_ATTRIBUTE_LOOPCOUNT = "loopCount";// 图片层级
																				// 循环动画次数
	public static final String TAG_LEVEL_ATTRIBUTE_STATETYPE = "stateType";// 图片层级
																			// 状态
	public static final String TAG_LEVEL_ATTRIBUTE_REGIONNAME = "regionName";// 图片层级
																				// 区域名称

	public float pX, pY, pWidth, pHeight; // 图片的坐标 高度 宽度
	public String spriteType = SPRITETYPE_STATIC;
	/**
	 * Filled only by loadLevel, keyed by each state's stateType; SpriteFam's three-argument
	 * constructor adopts this same map object.
	 */
	public  Map<String, AnimatedParameter> mAnimatedParameters = new HashMap<String, AnimatedParameter>();// 集合
	public TiledTextureRegion pTiledTextureRegion; // 区域
	public RectangleVertexBuffer pRectangleVertexBuffer; // 缓存
	public Service_Transaction serviceTransaction = null;
	private Context context = null;
	private Vo_Archive archive = null;

	/**
	 * 固定图片
	 * 
	 * @param pX
	 *            精灵实体坐标X
	 * @param pY
	 *            精灵实体坐标Y
	 * @param pWidth
	 *            精灵实体宽度
	 * @param pHeight
	 *            精灵实体高度
	 * @param regionName
	 *            图片名称
	 */
	public SpriteParameter(float pX, float pY, float pWidth, float pHeight,
			String regionName) {
		spriteType = SPRITETYPE_STATIC;
		// This must come before the region lookup, since it sets archive; if getInstance caught
		// its exception, archive stays null and the next line throws.
		getInstance();
		this.pX = pX;
		this.pY = pY;
		this.pWidth = pWidth;
		this.pHeight = pHeight;
		this.pTiledTextureRegion = archive.mResources
				.getTiledTextureRegion(regionName);
		this.pRectangleVertexBuffer = archive.mResources
				.getRectangleVertexBuffer(regionName);
		// A region without a stored buffer gets a new one sized to its tile, so the sprite always
		// has a buffer to draw from.
		if (this.pRectangleVertexBuffer == null)
			this.pRectangleVertexBuffer = createRectangleVertexBuffer(this.pTiledTextureRegion);
	}

	/**
	 * 动态图片
	 * 
	 * @param pX
	 *            精灵实体坐标X
	 * @param pY
	 *            精灵实体坐标Y
	 * @param pWidth
	 *            精灵实体宽度
	 * @param pHeight
	 *            精灵实体高度
	 * @param levelName
	 *            图片名称
	 * @param mAnimationListener
	 *            动画监听器
	 */
	public SpriteParameter(float pX, float pY, float pWidth, float pHeight,
			String levelName,
			AnimatedSprite.IAnimationListener mAnimationListener) {
		spriteType = SPRITETYPE_ANIMATED;
		getInstance();
		// Loading the level sets the texture region and buffer through the entity callback, so
		// these constructors depend on the level file for them.
		this.loadLevel(levelName, mAnimationListener);
		this.pX = pX;
		this.pY = pY;
		this.pWidth = pWidth;
		this.pHeight = pHeight;
	}

	/**
	 * 固定图片
	 * 
	 * @param pX
	 *            精灵实体坐标X
	 * @param pY
	 *            精灵实体坐标Y
	 * @param regionName
	 *            图片名称
	 */
	public SpriteParameter(float pX, float pY, String regionName) {
		spriteType = SPRITETYPE_STATIC;
		getInstance();
		this.pX = pX;
		this.pY = pY;
		this.pTiledTextureRegion = archive.mResources
				.getTiledTextureRegion(regionName);
		this.pRectangleVertexBuffer = archive.mResources
				.getRectangleVertexBuffer(regionName);
		if (this.pRectangleVertexBuffer == null)
			this.pRectangleVertexBuffer = createRectangleVertexBuffer(this.pTiledTextureRegion);
		// With no size given, the sprite takes one tile's size; a 64 by 32 tile gives pWidth 64
		// and pHeight 32.
		this.pWidth = pTiledTextureRegion.getTileWidth();
		this.pHeight = pTiledTextureRegion.getTileHeight();
	}

	/**
	 * 动态图片
	 * 
	 * @param pX
	 *            精灵实体坐标X
	 * @param pY
	 *            精灵实体坐标Y
	 * @param levelName
	 *            图片名称
	 * @param mAnimationListener
	 *            动画监听器
	 */
	public SpriteParameter(float pX, float pY, String levelName,
			AnimatedSprite.IAnimationListener mAnimationListener) {
		spriteType = SPRITETYPE_ANIMATED;
		getInstance();
		this.loadLevel(levelName, mAnimationListener);
		this.pX = pX;
		this.pY = pY;
		// This needs the level to contain an "entity" element, since only that callback sets
		// pTiledTextureRegion.
		this.pWidth = pTiledTextureRegion.getTileWidth();
		this.pHeight = pTiledTextureRegion.getTileHeight();
	}

	/**
	 * Reads the shared Service_Transaction instance and copies its context and archive into this
	 * object for use by the lookups and by loadLevel.
	 */
	private void getInstance() {
		try {
			serviceTransaction = Service_Transaction.getInstance();
			context = serviceTransaction.getContext();
			archive = serviceTransaction.getArchive();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

	}

	private void loadLevel(
			String levelName,
			final AnimatedSprite.IAnimationListener mAnimationListener) {

		final LevelLoader levelLoader = new LevelLoader();
		// Level names are resolved inside the "level/" assets folder, so a name of "tower.xml" is
		// read from level/tower.xml.
		levelLoader.setAssetBasePath("level/");
		// Each "entity" element overwrites the region and buffer, so with several such elements
		// the last one read wins.
		levelLoader.registerEntityLoader("entity",
				new LevelLoader.IEntityLoader() {

					public void onLoadEntity(final String pEntityName,
							final Attributes pAttributes) {

						final String regionName = SAXUtils
								.getAttributeOrThrow(pAttributes,
										TAG_LEVEL_ATTRIBUTE_REGIONNAME);
						pTiledTextureRegion = archive.mResources
								.getTiledTextureRegion(regionName);
						pRectangleVertexBuffer = archive.mResources
								.getRectangleVertexBuffer(regionName);
						if (pRectangleVertexBuffer == null)
							pRectangleVertexBuffer = createRectangleVertexBuffer(pTiledTextureRegion);
					}
				});
		// Each "state" element adds one animation keyed by its stateType, so a repeated stateType
		// replaces the earlier entry; every entry shares the one listener passed in.
		levelLoader.registerEntityLoader("state",
				new LevelLoader.IEntityLoader() {
					public void onLoadEntity(final String pEntityName,
							final Attributes pAttributes) {
						String type = SAXUtils.getAttributeOrThrow(pAttributes,
								TAG_LEVEL_ATTRIBUTE_STATETYPE);
						// These "OrThrow" reads raise an exception when an attribute is missing,
						// so every state element must have all four attributes.
						long[] frameDurations = SAXUtils
								.getLongArrayAttributeOrThrow(pAttributes,
										TAG_LEVEL_ATTRIBUTE_FRAMEDURATIONS);
						int[] frames = SAXUtils.getIntArrayAttributeOrThrow(
								pAttributes, TAG_LEVEL_ATTRIBUTE_RRAMES);
						int loopCount = SAXUtils.getIntAttributeOrThrow(
								pAttributes, TAG_LEVEL_ATTRIBUTE_LOOPCOUNT);
						mAnimatedParameters.put(type, new AnimatedParameter(
								frameDurations, frames, loopCount,
								mAnimationListener));
					}
				});

		try {
			// The asset is read through the context taken from Service_Transaction, so getInstance
			// must have run before this call.
			levelLoader.loadLevelFromAsset(context, levelName);
		} catch (final IOException e) {
			// A read failure is only logged, so the constructor goes on with whatever states and
			// region were loaded before the error.
			Debug.e(e);
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private RectangleVertexBuffer createRectangleVertexBuffer(
			TiledTextureRegion mTextureRegion) {
		// GL_DYNAMIC_DRAW marks the buffer as one whose vertices may be rewritten, and update
		// sizes its quad to one tile of the region.
		RectangleVertexBuffer rectangleVertexBuffer = new RectangleVertexBuffer(
				GLES11.GL_DYNAMIC_DRAW);
		rectangleVertexBuffer.update(mTextureRegion.getTileWidth(),
				mTextureRegion.getTileHeight());
		return rectangleVertexBuffer;
	}

}
