/*
 * Shows build and upgrade progress bars for towers on scene layer 8, and uses that layer as the
 * only store of bars. addProcessView creates a bar, centers its frame over the tower and reloads
 * the buffers of all bars. updateProcessView turns the tower's build period and the service clock
 * into a percentage. removeProcessView queues removal on the engine's update thread, and bars are
 * matched to towers by the id of the tower's value object.
 */
package cn.solleno.goblinTD.ui.subassembly;

import cn.solleno.goblinTD.entity.scene.Process_Build_Upgrade;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.Resources;
import cn.solleno.goblinTD.vo.Vo_Archive;
import cn.solleno.goblinTD.vo.Vo_Period;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.opengl.buffer.BufferObject;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;

/**
 * 防御塔建造和升级进度条
 */
public class US_Tower_Process {

	/**
	 * Kept for its clock, which updateProcessView reads for the current time.
	 */
	private Service_Transaction serviceTransaction = null;

	private Vo_Archive archive = null;
	
	private Resources resources = null;
	
	private ILayer layer_Process = null;

	/**
	 * 建造进度条
	 * @param s
	 */
	public US_Tower_Process(Service_Transaction s) {
		this.serviceTransaction = s;
		archive = s.getArchive();
		resources=archive.mResources;
		layer_Process = archive.mScene.getLayer(8);
	}
	
	/**
	 * 添加进度条[含边框和进度]
	 * @param tower
	 */
	public void addProcessView(Sprite_Tower tower) {		
		// Created at (-1000, -100); the frame is then moved over the tower below.
		Process_Build_Upgrade processBuild 
			= new Process_Build_Upgrade(-1000, -100, 
					resources.getTiledTextureRegion("process_frame"),
					resources.getRectangleVertexBuffer("process_frame"),
					tower.getVo());
		//设置位置
		float pX = tower.getCenterX();
		float pY = tower.getY();
		// Centers the frame on the tower: a center of 120 and a frame width of 40 put its left
		// edge at 100.
		pX = pX - (processBuild.getFrame().getWidth()/2);
		processBuild.getFrame().setPosition(pX, pY);
		
		//将进度条添加到图层
		layer_Process.addEntity(processBuild);
		//更新顶点缓冲
		reloadProcessBuffer();
	}
	
	/**
	 * 移除进度条通过建造任务完成后
	 * @param tower
	 */
	public void removeProcessView(Sprite_Tower tower) {
		List<Process_Build_Upgrade> process = getAllProcess();
		for(final Process_Build_Upgrade processBuildUpgrade:process){
			// Every bar with this tower's id is queued for removal, not only the first.
			if(processBuildUpgrade.getVo().id==tower.getVo().id){
				archive.mEngine.runOnUpdateThread(new Runnable(){
					public void run(){
						// Frees the frame's texture buffer and the progress fill's vertex buffer
						// together with the entity.
						layer_Process.removeEntity(processBuildUpgrade
								,new BufferObject[]{processBuildUpgrade.getFrame().getTextureRegion().getTextureBuffer()
								,processBuildUpgrade.getProcess().getVertexBuffer()});
					}
				});
			}
		}
	}
	
	/**
	 * 更新进度条通过建造任务进度
	 * @param tower
	 */
	public void updateProcessView(Sprite_Tower tower) {
		List<Process_Build_Upgrade> process = getAllProcess();
		for(Process_Build_Upgrade processBuildUpgrade:process){
			if(processBuildUpgrade.getVo().id==tower.getVo().id){
				Vo_Period period = tower.getVo().build.period;
				long nowTime = serviceTransaction.service_Clock.getClockGmtTime();
				long remainderTime = period.remainderTime(nowTime);
				// Remaining time as a percent of the delay, inverted to elapsed: with a delay of
				// 10000 and 2500 remaining this gives 25, so the bar is set to 75.
				float processs = (float)remainderTime/period.delay*100;
				processs=100-processs;
				processBuildUpgrade.setProcess(processs);
			}
		}
	}
	
	/**
	 * 获得所有进度条
	 * @return
	 */
	public List<Process_Build_Upgrade> getAllProcess() {
		List<Process_Build_Upgrade> process = new ArrayList<Process_Build_Upgrade>();
		for(int i=0;i<layer_Process.getEntityCount();i++){
			IEntity entity = layer_Process.getEntity(i);
			// Filters by class, so other entities on this layer are ignored.
			if(entity instanceof Process_Build_Upgrade){
				process.add((Process_Build_Upgrade)entity);
			}
		}
		return process;
	}


	/**
	 * 更新进度条buff[全部]
	 */
	public void reloadProcessBuffer(){
		List<Process_Build_Upgrade> process = getAllProcess();
		for(Process_Build_Upgrade processBuildUpgrade:process){
			//更新边框纹理和顶点缓冲以及进度顶点缓冲
			BufferObjectManager.getActiveInstance().
					reloadBufferObject(processBuildUpgrade.getFrame().getTextureRegion().getTextureBuffer());
			// Each bar has three buffers reloaded: the frame's texture and vertex buffers and the
			// fill's vertex buffer.
			BufferObjectManager.getActiveInstance().
					reloadBufferObject(processBuildUpgrade.getFrame().getVertexBuffer());
			BufferObjectManager.getActiveInstance().
					reloadBufferObject(processBuildUpgrade.getProcess().getVertexBuffer());
		}
	}
}
