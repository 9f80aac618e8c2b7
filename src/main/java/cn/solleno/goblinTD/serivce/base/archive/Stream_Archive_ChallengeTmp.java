/*
 * After the inner chain saves, writes the archive's XML bytes to a per-user file named
 * path/userid.save under the challenge temp path. It writes only when the last stage holds at
 * least one tower. The static helpers find that same file, which Stream_Load_ClallengeTmp reads,
 * and delete it.
 */
package cn.solleno.goblinTD.serivce.base.archive;

import android.content.Context;
import android.util.Log;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.base.Service_Archive;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.vo.Vo_Stage;
import cn.elromex.common.io.FileCommon;

import java.io.File;

public class Stream_Archive_ChallengeTmp extends IStream_Archive {
	public Stream_Archive_ChallengeTmp(Context _context,
			IStream_Archive _IStream_Archive) {
		super(_context,_IStream_Archive);
	}

	@Override
	public void save(Service_Archive aArchive) throws Exception {
		// The inner writers run first, so a failure there throws before this file is written.
		super.save(aArchive);
		saveAction(aArchive);
	}

	private void saveAction(Service_Archive aArchive) {
		try {
			// An empty stage list makes the index -1 and throws; the catch below prints it and the
			// save chain goes on without the file.
			Vo_Stage stage = aArchive.getmArchive().mVo_Stage.get(aArchive.getmArchive().mVo_Stage.size() -1);
			
			if(stage.mTowers.size()>0){
				Service_Transaction st = Service_Transaction.getInstance();
				String userid = st.getCurrUserID();
				Context context = st.getContext();
				// The user id and context come from the transaction singleton, not from this
				// object's context field.
				save(aArchive,context,userid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	private void save(Service_Archive aArchive,Context context,String userid)throws Exception{
		String path = context.getString(R.string.cf_challengetmp_path);
		FileCommon.mkDir(path);
		String filename = path+"/"+userid+".save";
		
		byte[] aXmlData = aArchive.getArchiveXmlData();

		FileCommon.save2File(aXmlData, filename);
		Log.i("Stream_Archive_ChallengeTmp","save...");
	}
	
	public static void clearUserChallSave(Context context,String userIdString){
		// Deletes nothing when the user has no temp save, since hasChallSave then returns null.
		String challfileName = Stream_Archive_ChallengeTmp.hasChallSave(context,userIdString);
		if(challfileName!=null){
			File challfile = new File(challfileName);
			if(challfile.exists()){
				challfile.delete();
			}
		}	
	}
	/**
	 * Returns the full file name when the file exists, otherwise null.
	 */
	public static String hasChallSave(Context context,String userIdString){
		String path = context.getString(R.string.cf_challengetmp_path);
		String filename = path+"/"+userIdString+".save";
		File file = new File(filename);
		if(file.exists()){
			return filename;
		}else{
			return null;
		}
	}
}
