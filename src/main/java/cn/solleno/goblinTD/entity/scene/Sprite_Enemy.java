/*
 * Enemy sprite that walks a waypoint path, turns to face each segment and carries a health bar
 * that follows it. The constructor shifts the path by half the sprite size, then builds a looping
 * PathModifier timed by Vo_Map.getRoadTime, then a TaskInstance and a DefenseInstance. The
 * DefenseInstance is handed a speed listener that calls updateVelocity, which rebuilds the rest of
 * the route from the current position. Waypoint callbacks store pWaypointIndex and set the facing
 * state, and a finished loop is reported to the move-done listener. The bar is added to scene
 * layer 8 at construction and removed from that layer by removeLifeView.
 */
package cn.solleno.goblinTD.entity.scene;

import android.util.Log;

import cn.solleno.goblinTD.entity.IVoAble;
import cn.solleno.goblinTD.entity.SpriteFam;
import cn.solleno.goblinTD.entity.SpriteParameter;
import cn.solleno.goblinTD.event.enemy.IListener_Enemy_MoveDone;
import cn.solleno.goblinTD.event.enemy.IListener_Enemy_UpdateSpeed;
import cn.solleno.goblinTD.event.enemy.OnEnemyLifeUpdatedListener;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.defense.DefenseInstance;
import cn.solleno.goblinTD.serivce.transactionUnit.defense.TaskInstance;
import cn.solleno.goblinTD.ui.Resources;
import cn.solleno.goblinTD.vo.Vo_Archive;
import cn.solleno.goblinTD.vo.Vo_Enemy;
import cn.solleno.goblinTD.vo.Vo_Map;

import java.net.MalformedURLException;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.PathModifier;
import org.anddev.andengine.opengl.buffer.BufferObject;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.LoopModifier;

public class Sprite_Enemy extends SpriteFam implements IVoAble<Vo_Enemy> {
	public static final String STATE_1 = "state_1";
	public static final String STATE_3 = "state_3";
	public static final String STATE_5 = "state_5";
	public static final String STATE_6 = "state_6";
	public static final String STATE_7 = "state_7";
	public static final String STATE_9 = "state_9";
	public static final String STATE_11 = "state_11";
	public static final String STATE_12 = "state_12";
	
	private Vo_Enemy voEnemy;
	private DefenseInstance defenseInstance;
	private TaskInstance taskInstance;
	/**
	 * Starts at hpMax and is set to the current hp by each updateLifeView call.
	 */
	public int oldHP = 0;
	private PathModifier.Path path = null;
	public LoopShapeModifier loopShapeModifier = null;	
	/**
	 * Index into this.path of the last waypoint passed. It is reset to 0 whenever updateVelocity
	 * swaps in a new path, because the new path numbers its points from the current position.
	 */
	private int pWaypointIndex = 0;
	private IListener_Enemy_MoveDone iListenerEnemyMoveDone = null;
	private Process_EnemyLife enemyLifeView = null;
	public boolean isRemove = false;
	private OnEnemyLifeUpdatedListener onEnemyLifeUpdatedListener = null;
	
	/**
	 * Forwards the int speed to updateVelocity, so a speed change from the defense logic retimes
	 * the remaining route.
	 */
	private IListener_Enemy_UpdateSpeed iListenerEnemyUpdateSpeed = new IListener_Enemy_UpdateSpeed(){
		public void updateSpeed(int speed){
			updateVelocity(speed);
		}
	};
	
	/**
	 * @param path
	 * @param iListenerEnemyMoveDone 敌人曲线移动的动作结束时的回调,调用时会将自身作为参数返回
	 */
	public Sprite_Enemy(SpriteParameter param, Vo_Enemy vo, PathModifier.Path path ,IListener_Enemy_MoveDone iListenerEnemyMoveDone, OnEnemyLifeUpdatedListener onEnemyLifeUpdatedListener){
		super(param,"Sprite_Enemy",STATE_1);
		this.voEnemy = vo;
		oldHP = vo.defense.hpMax;
		this.iListenerEnemyMoveDone = iListenerEnemyMoveDone;
		this.onEnemyLifeUpdatedListener = onEnemyLifeUpdatedListener;
		// Must run before init, because init times the modifier from this.path.
		this.path = readjustPath(path);
		// Field initializers run before this constructor body, so iLoopShapeModifierListener,
		// declared near the end of the class, is already set when init builds the modifier.
		init(vo.defense.speed);
		initLifeView();
	}

	private void initLifeView(){
		try {
			Service_Transaction sT=Service_Transaction.getInstance();
			final Vo_Archive voArchive=sT.getArchive();
			Resources res=voArchive.mResources;
			/** 
			 * 初始化血条显示动画
			 */
			enemyLifeView=
				new Process_EnemyLife(
						-1000.0f,
						-1000.0f,
						res.getTiledTextureRegion("process_frame"),
						res.getRectangleVertexBuffer("process_frame"));
			// The bar is created at (-1000,-1000) and moved above the sprite by onManagedUpdate.
			// If the resources throw, enemyLifeView stays null: updateLifeView then returns
			// Integer.MAX_VALUE and onManagedUpdate skips the bar.
			voArchive.mScene.getLayer(8).addEntity(enemyLifeView);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
	
	public void removeLifeView(){
		try {
			if(enemyLifeView!=null){
				Service_Transaction sT=Service_Transaction.getInstance();
				final Vo_Archive voArchive=sT.getArchive();
				// The removal is deferred to the engine update thread. It passes the bar's texture
				// buffer and vertex buffer along with the entity to removeEntity.
				voArchive.mEngine.runOnUpdateThread(new Runnable(){
					public void run() {
						voArchive.mScene.getLayer(8)
							.removeEntity(
									enemyLifeView, 
									new BufferObject[]{
											enemyLifeView.getFrame().getTextureRegion().getTextureBuffer(),
											enemyLifeView.getProcess().getVertexBuffer()});	
					}
				});
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * @return 当前血量,没有血条时为Integer.MAX_VALUE
	 */
	public int updateLifeView(){
		// Integer.MAX_VALUE is returned when there is no bar, so callers can tell that case apart
		// from a real hp value.
		int hp = Integer.MAX_VALUE;
		if(enemyLifeView!=null){
			int hpMax = this.voEnemy.defense.hpMax;
			hp = this.voEnemy.defense.hp;
			oldHP = voEnemy.defense.hp;
			// The float cast avoids integer division. For example, hp 30 and hpMax 120 give 25.0
			// percent; without the cast the result would be 0.
			float value =  ((float)hp/hpMax)*100;
			enemyLifeView.setProcess(value);
		}
		return hp;
	}
	
	/**
	 * 重新构造路线
	 * @param path
	 * @return
	 */
	private PathModifier.Path readjustPath(PathModifier.Path path) {
		// Each point is shifted by half the sprite size, so the top-left corner follows the road
		// and the sprite stays centered on it. For example, width 40, height 30 and point
		// (200,100) give (180,85).
		PathModifier.Path newPath = new PathModifier.Path(path.getSize());
		float coordinateX;
		float coordinateY;
		for(int index=0;index<path.getSize();index++){
			// 设置怪物移动的路线时候 减少路线自身不能整除的误差值，将路径的坐标设置为图片的起始位坐标，而不是放大图片的一半的位置。
			coordinateX = path.getCoordinatesX()[index] - (float)mWidth/2;
			coordinateY = path.getCoordinatesY()[index] - (float)mHeight/2;
			newPath.to(coordinateX, coordinateY);
		}
		return newPath;
	}

	private void init(float velocity) {
		float duration = Vo_Map.getRoadTime(path, velocity);
		loopShapeModifier = getLoopShapeModifier(duration,path);
		addShapeModifier(loopShapeModifier);
		taskInstance = new TaskInstance(this);
		// TaskInstance has to be built first, because its stateImmunity is passed into
		// DefenseInstance.
		defenseInstance = new DefenseInstance(this,iListenerEnemyUpdateSpeed,taskInstance.stateImmunity,onEnemyLifeUpdatedListener);
	}
	
	/**
	 * 根据敌人战车的类型,创建用以定义工厂方法中,具体产品实例创建的参数
	 * @param pX
	 * @param pY
	 * @param enemyType
	 * @return
	 */
	public static SpriteParameter getSpriteParameter(float pX ,float pY, int enemyType){
		// Types without a case, including unknown ones, keep "ghost_car.lvl". Type 10 gets a
		// different file.
		String texture = "ghost_car.lvl";
		switch(enemyType){
		case 10:
				texture = "enemy_ghost_car.lvl";
				break;
		case 16:
				texture = "enemy_goblin_soldiers.lvl";
				break;
		case 21:
				texture = "enemy_marauder.lvl";
				break;
		case 22:
				texture = "enemy_black_maria.lvl";
				break;
		case 39:
				texture = "enemy_goblin_fat.lvl";
				break;
		case 38:
				texture = "enemy_goblin_APC.lvl";
				break;
		case 37:
				texture = "enemy_penetrater.lvl";
				break;
		case 34:
				texture = "enemy_crusher.lvl";
				break;
		case 23:
				texture = "enemy_hercules.lvl";
				break;
		case 15:
				texture = "enemy_chocobo.lvl";
				break;
		default:
			;
		}
		
		SpriteParameter param = new SpriteParameter(pX,pY,texture,null);
		float width = param.pWidth;
		float height = param.pHeight;
		// Centers the sprite on the given point. For example, pX 300 with width 64 gives 268.
		param.pX = pX - width/2;
		param.pY = pY - height/2;
		return param;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if(enemyLifeView!=null){
			// Centers the bar horizontally over the sprite and puts its bottom on the sprite's top
			// edge. For example, center x 200, y 100 and a 50x8 frame give (175,92).
			float x = getCenterX();
			float y = getY();
			float pX = x - enemyLifeView.getFrame().getWidth()/2;
			float pY = y - enemyLifeView.getFrame().getHeight();
			enemyLifeView.getFrame().setPosition(pX, pY);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	public static Sprite_Enemy getSprite_Enemy(){
		Sprite_Enemy e = null;
		return e;
	}
	
	public void updateVelocity(float velocity){
		// A zero velocity is only logged, and the route is still rebuilt with it.
		if(velocity == 0){
			Log.v("frost", "frost_velocity");
		}
		if(loopShapeModifier!=null){
			// Counts the remaining points, including the one last passed. Below 2 there is no
			// segment left to travel, so the current modifier is kept.
			int pointCnt = path.getSize() - pWaypointIndex;
			if(pointCnt<2){
				return;
			}
			// The old modifier is removed before the new one is added, so that two path modifiers
			// never drive the sprite together.
			removeShapeModifier(loopShapeModifier);
			PathModifier.Path path_new = new PathModifier.Path(pointCnt);
			float[] pCoordinatesX = path.getCoordinatesX();
			float[] pCoordinatesY = path.getCoordinatesY();
			// The new path starts at the live position, followed by the waypoints after
			// pWaypointIndex. For example, size 6 and index 2 give 4 points: the current position,
			// then waypoints 3, 4 and 5.
			for(int index = pWaypointIndex;index < path.getSize();index++){
				if(index == pWaypointIndex){
					// 此处的坐标一定要从实时的x与y坐标开始，因为时刻是不断运动的。如果开始坐标点使用上个途经点index的坐标，则速度更新的时候，飞机则返回上个途经点了。
					// 至于len值与其无关，当计算需要的时间时候，只要求路线的长度，不需要具体的图片的坐标，所以此处的坐标相对len的计算无影响。
					path_new.to(getX(), getY());
				}else{
					path_new.to(pCoordinatesX[index], pCoordinatesY[index]);
				}
			}
			// The duration is computed from the shorter path, so the sprite covers what is left at
			// the new velocity.
			float duration = Vo_Map.getRoadTime(path_new, velocity);
			loopShapeModifier = getLoopShapeModifier(duration,path_new);
			addShapeModifier(loopShapeModifier);
			this.path = path_new;
			this.pWaypointIndex = 0;
		}
	}
	
	public LoopShapeModifier getLoopShapeModifier(float duration,PathModifier.Path path_new){
		// The waypoint callback writes into Sprite_Enemy.this.pWaypointIndex. The loop listener
		// reports the end of the route.
		LoopShapeModifier modifier = 
			new LoopShapeModifier(null,0,iLoopShapeModifierListener, 
					new PathModifier(duration,path_new,null, new PathModifier.IPathModifierListener(){
		 				@Override
		 				public void onWaypointPassed(final PathModifier pPathModifier, final IShape pShape, final int pWaypointIndex) {
		 					Sprite_Enemy.this.pWaypointIndex = pWaypointIndex;
		 					setState(pShape, pWaypointIndex);
		 				}
					}));
		return modifier;
	}
		
	private void setState(final IShape pShape, final int pWaypointIndex) {
		// At the last waypoint nothing follows, so the previous facing is kept.
		int newPointCount = path.getSize() - pWaypointIndex;
		if(newPointCount<2){
			return;
		}
		float[] pCoordinatesX = path.getCoordinatesX();
		float[] pCoordinatesY = path.getCoordinatesY();
		float x1 = pCoordinatesX[pWaypointIndex] ;
		float y1 = pCoordinatesY[pWaypointIndex] ;
		float x2 = pCoordinatesX[pWaypointIndex + 1] ;
		float y2 = pCoordinatesY[pWaypointIndex + 1] ;
		// The facing comes from the direction from the passed waypoint to the next one. Each state
		// covers the range (center-22.5, center+22.5]. For example, an angle of 100 falls in
		// (67.5,112.5] and gives STATE_3.
		double angle = MathUtils.getAngleForZero(x1, y1, x2, y2);
		if(isInterval(45.0,angle)){
			setState(STATE_1);
		}else if(isInterval(90.0,angle)){
			setState(STATE_3);
		}else if(isInterval(135.0,angle)){
			setState(STATE_5);
		}else if(isInterval(180.0,angle)){
			setState(STATE_6);
		}else if(isInterval(225.0,angle)){
			setState(STATE_7);
		}else if(isInterval(270.0,angle)){
			setState(STATE_9);
		}else if(isInterval(315.0,angle)){
			setState(STATE_11);
		}else if(isInterval(0.0,angle)
				||isInterval(360.0,angle)
				){
			setState(STATE_12);
		}
	}

	/**
	 * 判断当前角度是否处于某个角度的取值区间
	 * @param intervalAngle 区间的中间角度
	 * @param angle
	 * @return
	 */
	private boolean isInterval(double intervalAngle,double angle){
		boolean b = false;
		// The lower bound is exclusive and the upper bound inclusive, so a boundary such as 67.5
		// belongs to the lower center (45, STATE_1).
		if(angle>minAngle(intervalAngle) && angle<=maxAngle(intervalAngle)){
			b = true;
		}
		return b;	
	}
	
	private double minAngle(double intervalAngle){
		return intervalAngle-22.5;
	}
	
	private double maxAngle(double intervalAngle){
		return intervalAngle+22.5;
	}

	public DefenseInstance getDefenseInstance() {
		return defenseInstance;
	}

	public void setDefenseInstance(DefenseInstance defenseInstance) {
		this.defenseInstance = defenseInstance;
	}

	public TaskInstance getTaskInstance() {
		return taskInstance;
	}

	public void setTaskInstance(TaskInstance taskInstance) {
		this.taskInstance = taskInstance;
	}

	@Override
	public void setVo(Vo_Enemy t) {
		Log.w("Sprite_Enemy.setVo(Vo_Enemy t)","你试图为精灵更换vo,这会引起引用混乱");
		// updateLifeView reads voEnemy, so after this call the bar shows the new vo's hp.
		this.voEnemy = t;
	}

	@Override
	public Vo_Enemy getVo() {
		return voEnemy;
	}
	
	private LoopShapeModifier.ILoopShapeModifierListener iLoopShapeModifierListener = new LoopShapeModifier.ILoopShapeModifierListener(){
		@Override
		public void onLoopFinished(LoopModifier<IShape> pLoopModifier,int pLoopsRemaining) {
			if(iListenerEnemyMoveDone!=null){
				// Passes this sprite itself, so the listener can tell which enemy finished its
				// route.
				iListenerEnemyMoveDone.onMoveFinished(Sprite_Enemy.this);
			}
		}
	};
}
