package cn.solleno.goblinTD.event.ui;

import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.elromex.amf.td.vo.ZB;

/**
 * Two overloads: one for an upgrade of an existing tower, one for a new build.
 */
public interface IListener_OnBuildPositionConfirm {
	/**
	 * 升级确定
	 * 
	 * @param tower
	 * @param zb
	 */
	void onConfirm(Vo_Tower tower, ZB zb);

	/**
	 * 建造确定
	 * 
	 * @param zb
	 * @param confirmType
	 */
	void onConfirm(ZB zb, int confirmType);
}
