/*
 * Static helpers for the health-record screens: random digit strings, photo loading from a cached
 * file or by download, a check for whether a table has a column, short report names, and the base
 * address that remote attachment paths are joined to.
 */
package com.galvoro.app.view.healthrecord;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ImageView;

import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;
import com.galvoro.app.sqlentity.HealthAttachment;
import com.galvoro.app.util.CommonlyUsedTools;

public class CommonUtils {
	/**
	 * Appends ten digits, each (int)(Math.random()*10) in 0..9, as text, so leading zeros are
	 * kept, as in "0482913075".
	 */
	public static String getRandom(){
		String retRnd="";
		for (int i = 0; i < 10; i++) {
			retRnd+=(int) (Math.random()*10);
		}
		return retRnd;
	}
	//通过asturl加载图片
	public static void loadImage(ImageView imageView,SQLiteDatabase db,Photo photo,String path,String fileName){
		// An existing file at local_URL comes first; otherwise a usable attachment_url (not null,
		// empty or the text "null") is downloaded, and only when there is none is local_URL tried
		// as it is.
		if(!CommonlyUsedTools.fileIsExists(photo.local_URL)){
			if(photo.attachment_url != null && !"".equals(photo.attachment_url) && !"null".equals(photo.attachment_url)) {
				// Adds ?w=300 to the remote address and saves the image under path as
				// fileName.jpg.
				DownloadUtil.loadImageCashToSd(imageView, getUrl() + photo.attachment_url + "?w="+300, R.drawable.icon_default_photo, R.drawable.icon_default_photo, R.drawable.icon_default_photo, path, fileName + ".jpg");
				// Points the attachment row at that same path/fileName.jpg, so later calls take
				// the cached-file branch once the file exists.
				db.execSQL("update t_health_attachment set local_URL = ? where id=?", new Object[]{path+"/"+fileName+".jpg", String.valueOf(photo.id)});
			}else{//本地图片
				DownloadUtil.loadImage(imageView, "file://"+photo.local_URL, R.drawable.icon_default_photo, R.drawable.icon_default_photo, R.drawable.icon_default_photo);
			}
		}else{
			DownloadUtil.loadImage(imageView, "file://"+photo.local_URL,R.drawable.icon_default_photo, R.drawable.icon_default_photo, R.drawable.icon_default_photo);
		}
	}
	//通过asturl加载图片
	public static void loadImageByAtachment(ImageView imageView,SQLiteDatabase db,HealthAttachment photo,String path,String fileName){
		if(!CommonlyUsedTools.fileIsExists(photo.local_URL)){
			if(photo.attachment_url != null && !"".equals(photo.attachment_url) && !"null".equals(photo.attachment_url)) {
				// Same flow as loadImage, but for a HealthAttachment and with no ?w=300 suffix.
				DownloadUtil.loadImageCashToSd(imageView, getUrl() + photo.attachment_url, R.drawable.icon_default_photo, R.drawable.icon_default_photo, R.drawable.icon_default_photo, path, fileName + ".jpg");
				db.execSQL("update t_health_attachment set local_URL = ? where id=?", new Object[]{path+"/"+fileName+".jpg", String.valueOf(photo.id)});
			}else{//本地图片
				DownloadUtil.loadImage(imageView, "file://"+photo.local_URL, R.drawable.icon_default_photo, R.drawable.icon_default_photo, R.drawable.icon_default_photo);
			}
		}else{
			DownloadUtil.loadImage(imageView, "file://"+photo.local_URL,R.drawable.icon_default_photo, R.drawable.icon_default_photo, R.drawable.icon_default_photo);
		}
	}

	public static boolean checkColumnExist(SQLiteDatabase db, String tableName  
	            , String columnName) {  
	        boolean result = false ;  
	        Cursor cursor = null ;  
	        try{  
	            //只取列信息，不取数据行
	            cursor = db.rawQuery( "SELECT * FROM " + tableName + " LIMIT 0"  
	                    , null );
	            // LIMIT 0 returns no rows but still carries the column names, which is all
	            // getColumnIndex needs; -1 means the column is absent.
	            result = cursor != null && cursor.getColumnIndex(columnName) != -1 ;  
	        }catch (Exception e){  
	        }finally{  
	            // The cursor is closed even when the query throws; any exception leaves result
	            // false.
	            if(null != cursor && !cursor.isClosed()){  
	                cursor.close() ;  
	            }  
	        }  
	       
	        return result ;  
	    }
	
	/**
	 * 其他报告包括了X线报告、CT报告、核磁报告（MRI）、
	 * 心电图报告、介入检查/治疗报告5种，删除前缀
	 */
	public static String deleteReport(String reportName){
		// Exact matches only: "CT报告" becomes "CT", and any other name, null included, comes back
		// unchanged.
		if("CT报告".equals(reportName)){
			reportName="CT";
		}else if("X线报告".equals(reportName)){
			reportName="X线";
		}else if("心电图报告".equals(reportName)){
			reportName="心电图";
		}else if("核磁报告（MRI）".equals(reportName)){
			reportName="核磁（MRI）";
		}else if("介入检查/治疗报告".equals(reportName)){
			reportName="介入检查/治疗";
		}
		return reportName;
	}
	
	public static String getUrl(){
		return "http://files.app.example/web/";
	}

}
