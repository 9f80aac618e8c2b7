package cn.solleno.goblinTD.broadcast;

import android.app.PendingIntent;
import android.content.Intent;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.widget.PropertiesTools;

import java.io.File;
import java.io.IOException;

public class C2dmManage {
	
	private String widgetFile;
	private String url_registration;
	public static String C2DMRegistrationID = "C2dmRegistrationID";
	
	private Service_Transaction serviceTransaction;
	
	public C2dmManage(Service_Transaction serviceTransaction) {
		try {
			
			String widgetPath = serviceTransaction.getContext().getResources().getString(R.string.wd_sd_path);
			String widgetFileName = serviceTransaction.getContext().getResources().getString(R.string.wd_sd_name);
			widgetFile = widgetPath + "/" + widgetFileName ;
			createDir(widgetPath);
			CreateFile(widgetFile);
			
			url_registration = serviceTransaction.getContext().getResources().getString(R.string.C2dm_Send_registrationID_Url);
			url_registration = String.format(url_registration, serviceTransaction.ipSteering.getServerURL());
			this.serviceTransaction = serviceTransaction;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public void InitC2dmRegistrationID(){
		String registrationID = ReadFileC2dmID();
		
		if(registrationID == null){
			C2dmRegistrationIDIntent();
		}else if(!registrationID.equals("")){
			final String Rid = registrationID;
			final String user_id = serviceTransaction.getCurrUserID();
			if(user_id != null){
				SendC2dmRegistrationID(user_id, Rid);
			}
		}
	}
	
	public void SendC2dmRegistrationID(final String user_id, final String registration_id){
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
			 	C2dmNetWordSendMessage.SendC2dmRegistrationID(url_registration, user_id, registration_id);	
			}
		});
		
		thread.setName("sendC2dmRegistID");
		thread.start();
	}
	
	/**
	 * 申请C2dm服务ID
	 */
	public void C2dmRegistrationIDIntent(){
		Intent registrationIntent = new Intent("com.google.android.c2dm.intent.REGISTER");
		registrationIntent.setPackage("com.google.android.gsf");
		registrationIntent.putExtra("app", PendingIntent.getBroadcast(serviceTransaction.getContext(), 0, new Intent(), 0));
		registrationIntent.putExtra("sender", "push.sender@mail.example");
		serviceTransaction.getContext().startService(registrationIntent);
	}
	
	
	/**
	 * 读取C2dm服务ID
	 */
	public String ReadFileC2dmID(){
		File file = new File(widgetFile);
		String Rid = null;
		if(file.exists())
		 {
			try {
				Rid = PropertiesTools.getValue(widgetFile, C2DMRegistrationID);
			} catch (IOException e) {
				e.printStackTrace();
			}
		 }
	    return Rid;
	}
	
	/**
	 * 保存C2dm服务ID
	 */
	public void WriteFileC2dmID(String Rid){
		File file = new File(widgetFile);
		if(file.exists())
		{
			try {
				PropertiesTools.setProperties(widgetFile, C2DMRegistrationID, Rid);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 创建文件
	 * @param destFileName:文件的路径+文件名
	 */
	public static boolean CreateFile(String destFileName) {
        File file = new File(destFileName);
        if(file.exists()) {

            return false;
        }
        if (destFileName.endsWith(File.separator)) {

            return false;
        }
         if(!file.getParentFile().exists()) {
             //先去创建文件的目录
            if(!file.getParentFile().mkdirs()) {

                return false;
            }
        }
        try {
            if (file.createNewFile()) {

                return true;
            } else {

                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();

            return false;
        }

    }
	
	/**
	 * 创建目录
	 * @param destDirName:需要创建的目录路径
	 */
	 public static boolean createDir(String destDirName) {
		 File dir = new File(destDirName);
		 if (dir.exists()) {

		 return false;
		 }
		 if (!destDirName.endsWith(File.separator)) {
		 destDirName = destDirName + File.separator;
		 }
		 //创建目录
		 if (dir.mkdirs()) {

		 return true;
		 } else {

		 return false;
		 }
	 }
}
