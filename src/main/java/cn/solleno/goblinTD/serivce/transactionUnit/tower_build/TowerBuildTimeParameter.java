/*
 * Mutable input shared by the build-time streams: type and factors are fixed at construction,
 * while baseTime starts at 0 and streams overwrite it.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.tower_build;

/**
 * 塔建造时间参数
 * 
 * */
public class TowerBuildTimeParameter {

	public TowerBuildTimeParameter(int towerType, float uWorker, float wLevel,
			float uLevel) {
		this.towerType = towerType;
		this.uWorker = uWorker;
		this.wLevel = wLevel;
		this.uLevel = uLevel;
	}

	public int towerType;

	public float uWorker;

	public float wLevel;

	public float uLevel;

	public long baseTime;
	
}
