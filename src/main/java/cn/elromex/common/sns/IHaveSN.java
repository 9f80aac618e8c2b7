package cn.elromex.common.sns;

/**
 * SN(serial numbers 序列号)
 * 
 * 
 */
public interface IHaveSN {
	/**
	 * Implementations return their serial number; no format or null rule is applied here.
	 */
	public String getSN();
}
