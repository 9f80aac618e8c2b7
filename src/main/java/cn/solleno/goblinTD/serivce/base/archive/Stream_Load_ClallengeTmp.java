/*
 * Loads the challenge temp save that Stream_Archive_ChallengeTmp writes to path/userid.save. It
 * overrides load so that this file, when present, replaces whatever the inner loader returned,
 * with no save count comparison.
 */
package cn.solleno.goblinTD.serivce.base.archive;

import android.content.Context;
import android.util.Log;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.base.Service_Archive;
import cn.elromex.amf.td.vo.t_archive;
import cn.elromex.common.SpeedTester;
import cn.elromex.common.io.FileCommon;

import java.io.File;

public class Stream_Load_ClallengeTmp extends IStream_Load {

	public Stream_Load_ClallengeTmp(Context _context,
			IStream_Load _IStream_Archive) {
		super(_context,_IStream_Archive);
	}
	
	@Override
	public t_archive load(Service_Archive archive, String aUserId) throws Exception{
		t_archive archivesqlite;
		t_archive aArchive = null;
		// The inner loader is still queried even when the temp file will win.
		archivesqlite = getSteamData(archive, aUserId);
		aArchive = getData(archive, aUserId);
		// 挑战临时存档优先
		if(aArchive!=null){
			archivesqlite = aArchive;
		}
		return archivesqlite;
	}
	
	public t_archive getData(Service_Archive archive, String aUserId) throws Exception {
		t_archive result = null;
		
		try {
			result = load(aUserId);
			// A missing file and a read error log the same message and both give null.
			if(result==null)Log.i("Stream_Load_ClallengeTmp","no archive in ClallengeTmp");
		} catch (Exception e) {
			Log.i("Stream_Load_ClallengeTmp","no archive in ClallengeTmp");
		}
		
		return result;
	}
	
	private t_archive load(String aUserId)throws Exception{
		t_archive result = null;

		String path = context.getString(R.string.cf_challengetmp_path);
		String filename = path+"/"+aUserId+".save";
		
		Log.i("Stream_Load_ClallengeTmp",filename);

		File aFile = new File(filename);
		if(aFile.exists()){
			// Only archive is set on the new t_archive; no version is read from the file.
			result = new t_archive();
			SpeedTester st = SpeedTester.startTest("Stream_Load_ClallengeTmp");
			byte[] aBytes = FileCommon.load2men(filename);
			
			result.archive = aBytes;
			st.done();
		}
		
		return result;
	}
}
