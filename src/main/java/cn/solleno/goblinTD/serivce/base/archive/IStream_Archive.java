/*
 * Wraps an optional inner writer: save forwards the archive to it first, and subclasses override
 * save to add their own store after it, forming a chain.
 */
package cn.solleno.goblinTD.serivce.base.archive;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Archive;

public class IStream_Archive{
	private Context context;
	private IStream_Archive iStream_Archive;
	public IStream_Archive(Context _context,IStream_Archive _iStream_Archive){
		context = _context;
		iStream_Archive = _iStream_Archive;
	}
	
	public void save(Service_Archive aArchive) throws Exception{
		if(iStream_Archive!=null){
			iStream_Archive.save(aArchive);
		}
	}
	
}
