/*
 * Lets an implementer write its own data into a given Vo_Archive.
 */
package cn.solleno.goblinTD.common;

import cn.solleno.goblinTD.vo.Vo_Archive;

public interface IArchiveAble {

	/**
	 * 生成VO
	 */
	void toArchive(Vo_Archive vo_Archive);
}
