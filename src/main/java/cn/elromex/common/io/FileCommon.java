/*
 * Static helpers for local files and Android assets. A name starting with "/" is treated as an
 * absolute file path, and any other name is opened through the context's AssetManager; both exists
 * and getFileInputStream use this rule. deleteTree removes a tree depth-first, and clearFiles uses
 * it to empty a directory. getFiles recursively collects files. The byte and object writers
 * replace the target file.
 */
package cn.elromex.common.io;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.StringTokenizer;

public class FileCommon {

	public FileCommon() {
		super();
	}

	/**
	 * Rebuilds the path one token at a time under a leading "/", so "/sdcard/app/data" checks
	 * "/sdcard/app/" and then "/sdcard/app/data/"; empty tokens from repeated slashes are dropped,
	 * and a path with no tokens throws NoSuchElementException.
	 */
	public static void mkDir(String filepath) {
		Log.i("FileCommon.mkDir" , filepath);
		if (!(new File(filepath)).exists()) {
			StringTokenizer st1 = new StringTokenizer(filepath, "/");
			String filepath1 = st1.nextToken() + "/";
			// Creates each missing directory level below the first path segment
			while (st1.hasMoreTokens()) {
				filepath1 += st1.nextToken() + "/";
				File inbox = new File("/" + filepath1);
				if (!inbox.exists()) {
					inbox.mkdirs();
				}
			}
		}
	}

	// Recursively collects the matching files below the given directory
	public static int getFiles(File home, List<File> fileList,
			FilenameFilter filter) {
		// Returns how many files this call and its recursion added; directories are never added
		// themselves, and a null listing (not a directory or I/O error) counts as zero.
		int result = 0;
		File[] files = home.listFiles();

		if (files != null) {
			for (File filetmp : files) {
				if (filetmp.isDirectory()) {
					result += getFiles(filetmp, fileList, filter);
				} else if (filter == null || filter.accept(home, filetmp.getName())) {
					fileList.add(filetmp);
					result++;
				}
			}
		}
		return result;
	}
	/**
	 * The new name is resolved inside the old file's parent directory; null arguments return false
	 * without touching the file.
	 */
	public static boolean reName(File oldFile, String toFile) {
		boolean result = false;
		if(oldFile != null && toFile != null){
			String str  = oldFile.getParent()+ "/"+ toFile;
			File newFile = new File(str);
			result = oldFile.renameTo(newFile);
		}
		return result;
	}
	/**
	 * Uses Java serialization, so obj must be Serializable; a null obj creates no file.
	 */
	public static void saveObj(Object obj,String fileName) throws IOException, FileNotFoundException{
		if(obj != null){
			 FileOutputStream fos = new FileOutputStream(fileName);
			 java.io.ObjectOutputStream oos = new java.io.ObjectOutputStream(fos);  
	         oos.writeObject(obj);  
	         oos.close();fos.close();
		}
	}
	/**
	 * A null or empty array leaves any existing file unchanged.
	 */
	public static void save2File(byte[] file,String fileName) throws IOException, FileNotFoundException{
		if(file != null && file.length>0){
			 FileOutputStream fos = new FileOutputStream(fileName);
			 fos.write(file);
			 fos.close();
		}
	}
	/**
	 * The buffer is sized from available() and filled by a single read call.
	 */
	public static byte[] load2men(String fileName) throws IOException, FileNotFoundException{
		 FileInputStream is = new FileInputStream(new File(fileName));
		 byte[] bt = new byte[is.available()];
		 is.read(bt);
		 is.close();
		 return bt;
	}
	
	/**
	 * Children are removed first because File.delete fails on a non-empty directory.
	 */
	public static void deleteTree(File path)
	{
		if(path.exists())
		{
			if(!path.isFile())
			{
				File[] files=path.listFiles();
				if(files != null)
				{
					for(int i=0;i<files.length;i++)
					{
						deleteTree(files[i]);
					}
				}
				path.delete();
			}
			else
			{
				path.delete();
			}
		}
	}
	
	/**
	 * Keeps the directory itself; returns false for an empty directory or a non-directory.
	 */
	public static boolean clearFiles(File path)
	{
		boolean flag = false;
		if(path.exists() && path.isDirectory())
		{
			File[] files=path.listFiles();
			if(files != null && files.length != 0)
			{
				// Deletes every listed entry; yields false if any entry could not be removed.
				flag = true;
				for (File f : files) {
					deleteTree(f);
					flag &= !f.exists();
				}
			}
		}
		return flag;
	}
	
	/**
	 * Opens the asset only to test for it; an IOException is taken to mean it is absent.
	 */
	public static boolean isInAssets(Context context,String file){
		boolean result = false;
		 InputStream is;
		try {
			is = context.getAssets().open(file);
			Log.i("isInAssets" ,file);
			is.close();
			result = true;
		} catch (IOException e) {
		}
		return result;
	}
	public static boolean  exists(Context context,String fileName){
		return exists(context,fileName,"");
	}
	/**
	 * The path prefix applies only to the asset lookup, not to absolute names.
	 */
	public static boolean  exists(Context context,String fileName,String path){
		boolean   result ;
		if(fileName.startsWith("/")){
			File file = new File(fileName);
			result = file.exists();
		}else{
			result = isInAssets(context,path+fileName);
		}
		return result;
	}
	
	/**
	 * The caller owns the returned stream and must close it.
	 */
	public static InputStream getFileInputStream(Context context,String fileName) throws IOException{
		 if(fileName.startsWith("/")){
			return new FileInputStream(fileName);
		}else{
			return context.getAssets().open(fileName);
		}
	}
}
