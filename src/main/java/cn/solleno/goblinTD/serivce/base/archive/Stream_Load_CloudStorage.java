/*
 * Supplies the cloud copy of a user's archive to the load chain through IArchive.loadArchive, only
 * when the NetSave setting is on. Otherwise it returns null, and the comparison in IStream_Load
 * keeps the other source.
 */
package cn.solleno.goblinTD.serivce.base.archive;

import android.content.Context;
import android.util.Log;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.base.Service_Archive;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.elromex.amf.IArchive;
import cn.elromex.amf.td.vo.t_archive;
import cn.elromex.common.SpeedTester;

public class Stream_Load_CloudStorage extends IStream_Load {
	private IArchive iArchive = null;
	public Stream_Load_CloudStorage(Context _context,
			IStream_Load _IStream_Archive,IArchive _iArchive) {
		super(_context,_IStream_Archive);
		iArchive = _iArchive;
	}

	@Override
	public t_archive getData(Service_Archive archive, String aUserId) throws Exception {
		t_archive result = null;

		try {
			Service_Transaction st = Service_Transaction.getInstance();
			// Any exception, including one from loadArchive, is logged as no archive and yields
			// null, so load goes on with the inner result.
			if(st.service_Conf.getSettings(R.string.setting_key_NetSave))result = NetLoad(aUserId);
		} catch (Exception e) {
			Log.i("Stream_Load_CloudStorage","no archive in CloudStorage");
		}
		
		return result;
	}
	

	private t_archive NetLoad(String aUserId)throws Exception{
		t_archive result = null;
		
		// The timing covers only the remote loadArchive call.
		SpeedTester st = SpeedTester.startTest("Stream_Load_CloudStorage");
		
		t_archive aArchive = iArchive.loadArchive(aUserId);
		result = aArchive;
		
		st.done();
		
		return result;
	}
}
