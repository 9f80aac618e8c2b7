package cn.solleno.goblinTD.serivce.transactionUnit.tower_upgrade;

/**
 * Parameters of the upgrade time (UTT) and price computing.
 * wLevel, uWorker: worker factors, they shorten the upgrade time.
 * uLevel: research level, the higher, the faster.
 * cLevel: number of continuous upgrades.
 * towerType: type of tower, 0: arrow, 1 to 3: the other towers.
 * baseTime: base time of the upgrade.
 */
public class TowerUpgradeTimeParameter {

	/**
	 * baseTime is not set by the constructor and starts at 0, and the streams overwrite it during
	 * computation.
	 */
	public long baseTime;
	public int towerType;
	public int level;
	public float uWorker;
	public float wLevel;
	public float uLevel;
	/**
	 * cLevel is a float but is used as a loop count, so a fractional value is rounded up to whole
	 * steps.
	 */
	public float cLevel;

	/**
	 * 构造函数
	 * 
	 * @param towerType
	 * @param level
	 * @param uWorker
	 * @param wLevel
	 * @param uLevel
	 * @param cLevel
	 */
	public TowerUpgradeTimeParameter(int towerType, int level, float uWorker,
			float wLevel, float uLevel, float cLevel) {
		this.towerType = towerType;
		this.level = level;
		this.uWorker = uWorker;
		this.wLevel = wLevel;
		this.uLevel = uLevel;
		this.cLevel = cLevel;
	}
}
