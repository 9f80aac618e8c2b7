/*
 * Reads the newest stored archive row for a user from the Service_Archive table that
 * Stream_Archive_DB writes. It copies the row's XML bytes and version into a t_archive for the
 * load chain.
 */
package cn.solleno.goblinTD.serivce.base.archive;

import android.content.Context;
import android.database.SQLException;
import android.util.Log;

import cn.solleno.goblinTD.serivce.base.Service_Archive;
import cn.elromex.amf.td.vo.t_archive;
import cn.elromex.common.SpeedTester;
import cn.elromex.common.sqlite.DBHelper;
import cn.elromex.common.sqlite.VoTemplate;

import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class Stream_Load_DB extends IStream_Load {
	private DBHelper dbHelper = null;
	private Serializer serializer = null;
	public Stream_Load_DB(Context _context,
			IStream_Load _IStream_Archive, DBHelper _DBHelper) {
		super(_context,_IStream_Archive);
		dbHelper = _DBHelper;
		serializer = new Persister();
	}
	
	@Override
	public t_archive getData(Service_Archive archive, String aUserId) throws Exception {
		SpeedTester st = SpeedTester.startTest("Stream_Load_DB");
		t_archive result = null;
		String sql = "";
		try {
			// Ordering by lastModified descending with limit 0,1 picks the single most recent row;
			// quotes in the user id are doubled, as on the save side.
			sql = "select * from %s where userid='%s' order by lastModified desc limit 0,1";
			List<VoTemplate> ls = dbHelper.query(Service_Archive.class,String.format(sql,Service_Archive.class.getSimpleName(),String.valueOf(aUserId).replace("'", "''")),null, archive);

			// An empty result leaves result null, so the inner loader's archive is used.
			if (ls!=null && ls.size()>0){
				Service_Archive aim = (Service_Archive) ls.get(0);
				result = new t_archive();
				result.archive = aim.getArchiveXmlData();
				result.ver = aim.getVer();
			}
		} catch (SQLException e) {
			// Only SQLException is caught here; other exceptions propagate to the caller and
			// st.done is skipped.
			Log.w("Stream_Load_DB", e.getMessage());
		}
		
		st.done();
		
		return result;
	}

}
