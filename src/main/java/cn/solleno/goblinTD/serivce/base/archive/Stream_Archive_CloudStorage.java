/*
 * After the inner chain saves, uploads the archive XML through IArchive, but only when the NetSave
 * setting is on. A missing transaction or config skips the upload, and any exception is only
 * printed.
 */
package cn.solleno.goblinTD.serivce.base.archive;

import android.content.Context;
import android.util.Log;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.base.Service_Archive;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.elromex.amf.IArchive;

public class Stream_Archive_CloudStorage extends IStream_Archive {
	private IArchive iArchive = null;
	public Stream_Archive_CloudStorage(Context _context,
			IStream_Archive _IStream_Archive,IArchive _iArchive) {
		super(_context,_IStream_Archive);
		iArchive = _iArchive;
	}

	@Override
	public void save(Service_Archive aArchive) throws Exception {
		super.save(aArchive);
		saveAction(aArchive);
	}

	private void saveAction(Service_Archive aArchive) {
		try {
			Service_Transaction st = Service_Transaction.getInstance();
			
			if(st!=null&&st.service_Conf!=null){
				boolean netSave = st.service_Conf.getSettings(R.string.setting_key_NetSave);
				if(netSave)netSave(aArchive,st);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void netSave(Service_Archive aArchive,Service_Transaction st) throws Exception {
		String netSaveName = st.getCurrUserName();
		// The level sent is the number of stages in the archive; for example, three stages send 3.
		int sLevel = aArchive.getmArchive().mVo_Stage.size();
		boolean result = iArchive.saveArchive(aArchive.getUserID(), netSaveName, aArchive.getArchiveXmlData(),sLevel,aArchive.getVer());
		// A false result is only logged; the caller is never told the upload failed.
		if(result){
			Log.i("Stream_Archive_CloudStorage","saving...done");
		}else{
			Log.i("Stream_Archive_CloudStorage","saving...fail");
		}
	}
}
