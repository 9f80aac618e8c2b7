/*
 * Writes one archive snapshot. It serialises the Vo_Archive to XML, compresses it into the
 * Service_Archive, stamps it with server time and a new version, and hands it to the stream for
 * storage. Service_Archive.save builds it and runs it either on the caller's thread or on a new
 * one, and the callback learns of success or failure.
 */
package cn.solleno.goblinTD.serivce.base;

import cn.solleno.goblinTD.common.ISaveable;
import cn.solleno.goblinTD.serivce.base.archive.IStream_Archive;
import cn.solleno.goblinTD.vo.Vo_Archive;
import cn.elromex.common.Zip_Uitl;

import java.io.IOException;
import java.io.StringWriter;

import org.simpleframework.xml.Serializer;

public class Runnable_Save implements Runnable {

	private Service_Archive serviceArchive = null;
	
	private Vo_Archive mArchive = null;
	
	private ISaveable.IOnSavedCB onSavedCB;
	
	private IStream_Archive stream_Archive = null;
	
	private Serializer serializer;
	
	private Service_Clock serviceClock = null;
	
	public Runnable_Save(ISaveable.IOnSavedCB _onSavedCB
			,Service_Clock _service_Clock
			,Service_Archive _serviceArchive
			,Serializer _serializer
			,IStream_Archive _iStream_Archive
			,Vo_Archive _mArchive){
		onSavedCB = _onSavedCB;
		serializer = _serializer;
		mArchive = _mArchive;
		serviceArchive = _serviceArchive;
		stream_Archive = _iStream_Archive;
		serviceClock = _service_Clock;
	}
	
	public void run() {
		long currTime = System.currentTimeMillis();
		
		// All saves share one global lock, so saves run one at a time and a save whose
		// start time is not later than the last recorded save is silently dropped without any
		// callback.
		synchronized (Service_Archive.class) {
			// For example, with saveTime 1000 a save starting at 1000 is skipped, while one
			// starting at 1001 proceeds and records 1001.
			if (Service_Archive.saveTime < currTime) {
				Service_Archive.saveTime = currTime;
				try {
					serializer();
					serviceArchive.setLastModified(serviceClock.getServerGmtTime());
					// saveCount rises before stream_Archive.save, so if the write fails the count
					// and ver stay advanced; for example, a count of 4 becomes 5 and ver becomes
					// "5".
					mArchive.saveCount++;
					serviceArchive.setVer(mArchive.saveCount + "");
					stream_Archive.save(serviceArchive);
					
					onSavedCB.onSaveComplete(mArchive);
					
				} catch (Exception e) {
					onSavedCB.onSaveFail(e);
					e.printStackTrace();
				}
			}
		}
	
	}
	
	/**
	 * 序列化数据
	 * 
	 * @throws Exception
	 * @throws IOException
	 */
	private void serializer() throws Exception, IOException {
		StringWriter writer = new StringWriter();
		// The stored bytes are the Simple XML of mArchive, encoded as UTF-8 and passed through
		// Zip_Uitl.zip; getArchiveVo in Service_Archive reverses these steps when loading.
		serializer.write(mArchive, writer);
		serviceArchive.setArchiveXmlData(Zip_Uitl.zip(writer.getBuffer()
				.toString().getBytes("UTF-8")));
		writer.close();
	}

}
