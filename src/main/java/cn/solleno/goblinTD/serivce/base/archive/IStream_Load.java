/*
 * Loads a user's archive from a chain of sources. load asks the inner loader through getSteamData,
 * then this source through getData. It returns whichever result reports more saves. If only one is
 * non-null, that one is returned, and with neither it returns null.
 */
package cn.solleno.goblinTD.serivce.base.archive;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Archive;
import cn.elromex.amf.td.vo.t_archive;

public abstract class IStream_Load{
	protected Context context;
	private IStream_Load iStream_Archive;
	public IStream_Load(Context _context,IStream_Load _iStream_Archive){
		context = _context;
		iStream_Archive = _iStream_Archive;
	}
	
	public t_archive load(Service_Archive archive, String aUserId) throws Exception {
		t_archive result = null;
		t_archive sqlitedata = getSteamData(archive,aUserId);
		t_archive df = getData(archive,aUserId);
		
		// 取保存次数较多的存档
		if (df != null && sqlitedata != null){
			// On equal save counts the inner loader's archive is kept.
			if (sqlitedata.getSaveCount() < df.getSaveCount())
				sqlitedata = df;
		}else if (sqlitedata == null && df != null){
			sqlitedata = df;
		}
		
		result = sqlitedata;
		
		return result;
	}
	
	public t_archive getSteamData(Service_Archive archive, String aUserId) throws Exception{
		t_archive result = null;
		if(iStream_Archive!=null){
			result = iStream_Archive.load(archive,aUserId);
		}
		return result;
	}
	protected abstract t_archive getData(Service_Archive archive, String aUserId) throws Exception;
	
}
