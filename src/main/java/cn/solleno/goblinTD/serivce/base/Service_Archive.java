/*
 * Holds a user's game archive and moves it to and from storage. load asks an IStream_Load for a
 * t_archive, unzips it, parses its XML into a Vo_Archive and keeps that object. save wraps the
 * current Vo_Archive in a Runnable_Save that writes it back through an IStream_Archive. The hooks
 * onload, onLoadComplete, onLoadFail and onSave mark each phase. The static saveTime is shared by
 * every instance and, together with the class lock in Runnable_Save, orders saves across all of
 * them.
 */
package cn.solleno.goblinTD.serivce.base;

import android.util.Log;

import cn.solleno.goblinTD.common.ILoadable;
import cn.solleno.goblinTD.common.ISaveable;
import cn.solleno.goblinTD.serivce.base.archive.IStream_Archive;
import cn.solleno.goblinTD.serivce.base.archive.IStream_Load;
import cn.solleno.goblinTD.vo.Vo_Archive;
import cn.elromex.amf.td.vo.t_archive;
import cn.elromex.common.Zip_Uitl;
import cn.elromex.common.sqlite.VoTemplate;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Observer;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * 存档数据
 *
 */
public class Service_Archive extends VoTemplate implements Serializable,
		ILoadable, ISaveable {

	private static final long serialVersionUID = 2751217997039469687L;

	// 最近一次保存的时间,早于此时间的保存任务将被跳过
	public static Long saveTime = new Long(0);

	// xml工具类 此工具支持装换模型于xml配置文件的互转
	public Serializer serializer = null;

	//ArchiveVo
	private Vo_Archive mArchive = null;

	// 用户ID
	private String userID = null;

	// 存档数据xml文件压缩后的 数据
	private byte[] archiveXmlData = null;

	// 存档的版本号
	private String ver = null;
	
	//时间服务类
	private Service_Clock service_Clock = null;

	public Service_Archive(Service_Clock _service_Clock, String _userID) {
		mArchive = new Vo_Archive();
		serializer = new Persister();
		userID = _userID;
		service_Clock = _service_Clock;
	}

	@Override
	public VoTemplate nextInstance() throws CloneNotSupportedException {
		// The copy keeps only the clock and the userID; it gets a new empty Vo_Archive and
		// Persister, with no archive data and no ver.
		Service_Archive service_Archive = new Service_Archive(this.service_Clock,
				this.userID);
		return service_Archive;
	}

	/**
	 * 同步加载对象
	 */
	public void load(Observer observer, cn.solleno.goblinTD.serivce.base.archive.IStream_Load _stream_Load)
			throws Exception {
		// 首先调用onLoad 表示正在加载数据
		if (_stream_Load != null) {
			// Fires before the stream is read, so onload runs even when the read later fails. An
			// exception thrown by getArchiveVo propagates to the caller without reaching
			// onLoadFail.
			onload();
			
			Vo_Archive obj = getArchiveVo(_stream_Load,this,userID,serializer);
			// 由stream_Load 获取到的数据知否为null
			if (obj != null) {
				// 然后再调用onLoadComplete表示 加载数据完毕
				this.setmArchive(obj);
				onLoadComplete();
				Log.i("Service_Archive.mArchive",
						mArchive != null ? mArchive.toString() : "null");
				return;
			} else {
				// 调用onloadFail 表示 加载数据 失败
				onLoadFail(new Exception(("Can not get Archive....")));
			}
		}

		// Reached when _stream_Load is null, and also after the else branch above, so a null
		// archive reports onLoadFail twice.
		onLoadFail(new Exception(("don't load....")));
	}
	
	public static Vo_Archive getArchiveVo(IStream_Load _stream_Load,
			Service_Archive serviceArchive,String userID,
			Serializer serializer) throws Exception,
			IOException, UnsupportedEncodingException {
		Vo_Archive mArchive = null;
		t_archive t = _stream_Load.load(serviceArchive,userID);
		// A row with no archive bytes yields null rather than an empty archive, and load reports
		// that as a failure.
		if (t != null && t.archive != null) {
			byte[] tb = t.archive;
			byte[] b = Zip_Uitl.unZip(tb);
			Log.i("serializer", "running....");
			mArchive = serializer.read(Vo_Archive.class, new String(b, "utf-8"));
			// A missing ver marks the parsed archive as temporary.
			mArchive.isTmp = t.ver == null;
		}
		return mArchive;
	}

	public void loadAsynchronous(Observer observer, IStream_Load _stream_Load) {

	}

	public void onload() {
	}

	public void onLoadComplete() {
	}

	public void onLoadFail(Exception e) {
		Log.w("Service_Archive", e.getMessage());
	}

	public void save(IOnSavedCB onSavedCB, 
			boolean asyn,
			IStream_Archive iStream_Archive)
			throws Exception {
		// With a null stream nothing runs, not even the callback.
		if (iStream_Archive != null) {
			onSave();
			// Both hooks fire before the write starts. onSave therefore precedes onSaveComplete or
			// onSaveFail, or precedes nothing at all if Runnable_Save skips the save against
			// saveTime.
			onSavedCB.onSave();
			
			// The runnable holds the current mArchive reference, so a later setmArchive does not
			// change which archive this save writes.
			Runnable runnable = new Runnable_Save(onSavedCB,
						service_Clock,
						this,
					    serializer,
					    iStream_Archive,
						mArchive);
			
			if (asyn) {
				Thread t = new Thread(runnable);
				t.setName("saveing...");
				t.start();
			} else {
				// A synchronous save runs on the caller's thread and blocks on the Service_Archive
				// class lock until earlier saves have finished.
				runnable.run();
			}
		}
	}

	public void onSave() throws Exception {
		Log.i("Service_Archive", "saving........!");
	}

	public void setArchiveXmlData(byte[] archiveXmlData) {
		this.archiveXmlData = archiveXmlData;
	}

	public byte[] getArchiveXmlData() {
		return archiveXmlData;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserID() {
		return userID;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public String getVer() {
		return ver;
	}

	public Vo_Archive getmArchive() {
		return mArchive;
	}

	public void setmArchive(Vo_Archive mArchive) {
		this.mArchive = mArchive;
	}
	

}
