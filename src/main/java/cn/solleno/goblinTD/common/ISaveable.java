package cn.solleno.goblinTD.common;

import cn.solleno.goblinTD.serivce.base.archive.IStream_Archive;
import cn.solleno.goblinTD.vo.Vo_Archive;

/**
 * Saving goes through IOnSavedCB, which reports before-save, success with the saved archive,
 * failure, or cancel.
 */
public interface ISaveable {
	/**
	 * 保存回调
	 */
	public static interface IOnSavedCB {
		/**
		 * 保存之前(请在子类里面覆盖，进行具体的实现)
		 */
		void onSave() throws Exception;

		/**
		 * 保存成功
		 * 
		 * @param object
		 *            保存的存档
		 */
		void onSaveComplete(Vo_Archive object);

		/**
		 * 保存失败
		 * 
		 * @param e
		 *            异常
		 */
		void onSaveFail(Exception e);

		/**
		 * 保存的时候 取消
		 */
		void onSaveCannel() throws Exception;
	}

	/**
	 * 数据保存
	 * 
	 * @param onSavedCB
	 *            保存回调
	 * @param parameter
	 *            保存文件流参数
	 * 
	 */
	void save(IOnSavedCB onSavedCB, boolean isVo, IStream_Archive parameter)
			throws Exception;

	/**
	 * 保存之前(请在子类里面覆盖，进行具体的实现)
	 */
	void onSave() throws Exception;
}
