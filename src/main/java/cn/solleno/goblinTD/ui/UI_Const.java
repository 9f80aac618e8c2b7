/*
 * Holds fixed indices for the scene's drawing layers, plus map and canvas sizes. The layer values
 * run 0 to 17, each used once, though they are declared out of numeric order.
 */
package cn.solleno.goblinTD.ui;

/**
 * @comment: UI常量定义
 */
public class UI_Const {
	public static final int LAYER_MAP = 0; //地图层
	public static final int LAYER_LOOT = 2; //掉落层
	public static final int LAYER_BUILDFIELD = 1; //建塔地基层
	public static final int LAYER_CASTLE = 4; //保护城堡层
	public static final int LAYER_ATTACKRANGE = 6; //攻击范围层
	public static final int LAYER_ENEMY = 3; //怪物层
	public static final int LAYER_TOWER = 5; //攻击塔
	public static final int LAYER_PROCESS = 8; //各种效果层
	public static final int LAYER_BULLET = 9; //子弹层
	public static final int LAYER_BUFF = 10; //BUFF效果层
	public static final int LAYER_TOWER_LEVLE = 7; //塔等级层
	public static final int LAYER_ENEMY_DEATH = 11; //死亡动画层
	public static final int LAYER_INSTRUCTIONS = 12; //指示层
	public static final int LAYER_TOWER_ICON = 13; //塔升级图标层
	
	public static final int LAYER_DIALOG = 14; //对话框层
	public static final int LAYER_TOAST = 15; //TOAST层
	public static final int LAYER_LOOT_TXET = 16; //掉落文字层
	
	public static final int LAYER_GUNSIGHT = 17; //游戏瞄准层
	
	//地图大小固定
	public static final int MAP_WIDTH = 1024;
	public static final int MAP_HEIGHT = 768;
	
	//画布宽高
	public static int standardWidth = 800;
	/**
	 * Unlike the map size, the canvas width and height are not final, so they can be changed at
	 * run time.
	 */
	public static int standardHeight = 480;
	
}
