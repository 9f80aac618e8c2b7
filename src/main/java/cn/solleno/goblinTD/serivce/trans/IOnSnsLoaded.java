/*
 * Declares three hooks a loader calls: before a UI refresh, on success with the loaded Vo_Archive,
 * and on failure.
 */
package cn.solleno.goblinTD.serivce.trans;

import cn.solleno.goblinTD.vo.Vo_Archive;

/**
 * 新创建的存盘在社交平台上载入结束后的回调接口
 * 
 */
public interface IOnSnsLoaded {

	void beforeReflushUI();

	void onLoaded(Vo_Archive newObj);

	void onFail();
}
