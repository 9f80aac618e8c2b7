/*
 * String tags that mark what kind of game object an entity is; SpriteFam passes one of these to
 * setEntityType when it is built. Values are not derived from the constant names: some drop the
 * underscore ("SpriteBullet", "SpriteTowerMenu", "SpriteCastle", "SpriteBuff"), one reverses word
 * order ("ToastText"), and one is upper case ("Sprite_LOOT"). Code that matches a stored type must
 * therefore use the constant itself rather than a string rebuilt from its name.
 */
package cn.solleno.goblinTD.entity;

/**
 * All values here are distinct, including the near pair "Text_Loot" and "Sprite_LOOT", so each tag
 * identifies one kind. A new type needs a value that differs from every existing one. Renaming a
 * value changes what any entity already tagged with the old string matches, so existing constants
 * should keep their strings.
 */
public class EntityType {
	// -----------------------------------------实体类型---------------------------------------
	// 默认
	public static final String ENTITY_TYPE_DEFAULT = "Default";
	// 精灵黑幕
	public static final String ENTITY_TYPE_SPRITE_HAB = "Sprite_HAB";
	// 精灵怪塔
	public static final String ENTITY_TYPE_SPRITE_TOWER = "Sprite_Tower";
	// 建塔条灰色底
	public static final String ENTITY_TYPE_SPRITE_BUILDTOWERBG = "Sprite_BuildTowerBg";
	// 建塔条红色 绿色
	public static final String ENTITY_TYPE_SPRITE_BUILDTOWERBUTTON = "Sprite_Button_BuildTower";
	// 建塔文字
	public static final String ENTITY_TYPE_TEXT_BUILDTOWER = "Text_BuildTower";
	// 怪塔等级文字
	public static final String ENTITY_TYPE_TEXT_TOWER_LEVEL = "Text_Level";
	// 建塔地点选择框
	public static final String ENTITY_TYPE_SPRITE_CREATESELECTION = "Sprite_CreateSelection";
	// 建塔地点选择框射程的图标
	public static final String ENTITY_TYPE_SPRITE_ATTACKRANGE = "Sprite_AttackRange";
	// 精灵怪物
	public static final String ENTITY_TYPE_SPRITE_ENEMY = "Sprite_Enemy";
	// 精灵地图
	public static final String ENTITY_TYPE_SPRITE_MAP = "Sprite_Map";
	// 精灵宝石
	public static final String ENTITY_TYPE_SPRITE_GEM = "Sprite_Gem";
	// 精灵怪塔炮口
	public static final String ENTITY_TYPE_SPRITE_GUNSIGHT = "Sprite_Gunsight";
	// 精灵怪塔菜单
	public static final String ENTITY_TYPE_SPRITE_TOWER_MENU = "SpriteTowerMenu";
	// 精灵怪塔物品(防御范围和攻击范围等)
	public static final String ENTITY_TYPE_SPRITE_TOWER_ICON_BODY = "Sprite_Tower_Icon_Body";
	// 精灵怪塔物品(菜单下选择的怪塔和防御范围图标)
	public static final String ENTITY_TYPE_SPRITE_TOWER_ICON = "Sprite_Tower_Icon";
	// 精灵建塔建设区域
	public static final String ENTITY_TYPE_SPTITE_BUILDFIELD = "Sprite_BuildField";
	// 文本掉金币
	public static final String ENTITY_TYPE_TEXT_LOOT = "Text_Loot";
	// 精灵掉金币
	public static final String ENTITY_TYPE_SPRITE_LOOT = "Sprite_LOOT";
	// 精灵子弹
	public static final String ENTITY_TYPE_SPRITE_BULLET = "SpriteBullet";
	// 精灵 爆炸
	public static final String ENTITY_TYPE_SPRITE_EXPLODE = "Sprite_Explode";
	// 精灵Boss
	public static final String ENTITY_TYPE_SPRITE_BOSS = "Sprite_Boss";
	// 精灵奇迹塔
	public static final String ENTITY_TYPE_SPRITE_CASTLE = "SpriteCastle";
	// 精灵英雄
	public static final String ENTITY_TYPE_SPRITE_HERO = "Sprite_Hero";
	// 精灵New 游戏提示
	public static final String ENTITY_TYPE_SPRITE_INSTRUCTIONS = "Sprite_Instructions";
	// 精灵Buff
	public static final String ENTITY_TYPE_SPRITE_BUFF = "SpriteBuff";
	// 精灵吐司
	public static final String ENTITY_TYPE_SPRITE_TOAST = "Sprite_Toast";
	// 文本吐司
	public static final String ENTITY_TYPE_TEXT_TOAST = "ToastText";

}
