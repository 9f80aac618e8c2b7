/*
 * After the inner chain saves, stores the archive as a row in a table named after Service_Archive.
 * It then trims that user's rows to the newest twenty by lastModified.
 */
package cn.solleno.goblinTD.serivce.base.archive;

import android.content.Context;
import android.util.Log;

import cn.solleno.goblinTD.serivce.base.Service_Archive;
import cn.elromex.common.sqlite.DBHelper;
import cn.elromex.common.sqlite.VoTemplate;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class Stream_Archive_DB extends IStream_Archive {
	private DBHelper dbHelper = null;
	private List<VoTemplate> voTemplate_list = null;
	public Stream_Archive_DB(Context _context,
			IStream_Archive _IStream_Archive, DBHelper _DBHelper) {
		super(_context,_IStream_Archive);
		dbHelper = _DBHelper;
	}

	@Override
	public void save(Service_Archive aArchive) throws Exception {
		super.save(aArchive);
		saveAction(aArchive);
	}

	private void saveAction(Service_Archive aArchive)
			throws IllegalAccessException, InvocationTargetException,
			InstantiationException, CloneNotSupportedException {
		// createTable runs on every save, before saveOrUpdate writes the row.
		dbHelper.createTable(aArchive);
		dbHelper.saveOrUpdate(aArchive);
		
		// 只保留该用户最新的20条存档
		String sql = "select * from %s where userid='%s' order by lastModified desc";
		// Single quotes in the user id are doubled so the id stays inside the SQL string literal;
		// for example, o'n becomes o''n.
		List<VoTemplate> ls = dbHelper.query(Service_Archive.class, String
				.format(sql, Service_Archive.class.getSimpleName(),
						String.valueOf(aArchive.getUserID()).replace("'", "''")), null, aArchive);
		this.voTemplate_list = ls;
		// Rows come newest first, so indexes 20 and up are the oldest; with 23 rows, rows 20, 21
		// and 22 are deleted.
		if (voTemplate_list != null && voTemplate_list.size() > 20)
			for (int i = 20; i < voTemplate_list.size(); i++) {
				dbHelper.del(voTemplate_list.get(i));
			}
		voTemplate_list.clear();
		voTemplate_list = null;

		Log.i("Stream_Archive_DB","saving...done");
	}
}
