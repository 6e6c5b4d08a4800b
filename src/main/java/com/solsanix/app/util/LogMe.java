package com.solsanix.app.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Date;

public class LogMe{
	
	public static void e(Object msg ){
		Log.e("LogMe:", ""+msg );
	}
	
	public static void e(String TAG,Object msg ){
		Log.e("LogMe:"+TAG, ""+msg );
		// Only this overload also writes to the file; a null msg is written as "null", as in the log
		// line above.
		writeFileToSD("--------》"+msg);
	}
	
	/**
	 * Both d overloads discard their input.
	 */
	public static void d(Object msg ){
	}
	
	public static void d(String TAG,Object msg ){
	}
	
	/**
	 * Appends the message and the current date to a log file on external storage.
	 */
	public static boolean writeFileToSD(String str){  
		// The date is joined with no separator.
		str += new Date();
        String sdStatus = Environment.getExternalStorageState();  
        if(!sdStatus.equals(Environment.MEDIA_MOUNTED)) {  
            Log.d("TestFile","SD card is not avaiable/writeable right now.");  
            return false;  
        }  
        String pathName="/";  
        String fileName = "1_icare_doct.txt";  
        try{  
            String path=Environment.getExternalStorageDirectory() + pathName;  
            File dir = new File(path);  
            if(!dir.exists())  
                dir.mkdir();  
            File file = new File(path+pathName+fileName);  
            if (!file.exists()) {  
                Log.d("TestFile", "Create the file:" + fileName);  
                file.createNewFile();  
            }
            RandomAccessFile raFile = new RandomAccessFile(file, "rw");  
            try {
            // Seeking to the current length makes each call append instead of overwriting from the
            // start.
            raFile.seek(file.length());  
            raFile.write((str+"\n").getBytes());  
            } finally {
                raFile.close();  
            }
            return true;  
        }catch(Exception e) {  
            Log.e("TestFile", "Error on writeFilToSD.");  
            return false;  
        }  
    } 

}
