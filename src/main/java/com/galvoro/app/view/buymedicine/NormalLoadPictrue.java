/*
 * Downloads an image with an HTTP GET on a new thread and shows it as the background of a
 * FrameLayout. getPicture stores the address and the target view in fields, then starts the shared
 * runnable. The runnable reads the whole body of a 200 response into picByte and sends message 1
 * to the handler, which decodes the bytes into a BitmapDrawable. Any other status code, or an
 * IOException, sends no message, so the view is left as it was.
 */
package com.galvoro.app.view.buymedicine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class NormalLoadPictrue {
	private byte [] picByte;
	private String uri;  
	private FrameLayout imageView;  
	/**
	 * Built with no Looper argument, this Handler binds to the looper of the thread that
	 * constructs the object, and handleMessage runs on that thread; that thread must have a
	 * Looper, as the main thread does.
	 */
	Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				if (picByte != null) {  
                    Bitmap bitmap = BitmapFactory.decodeByteArray(picByte, 0,  
                            picByte.length);  
                    BitmapDrawable bd = new BitmapDrawable(bitmap);  
                    imageView.setBackgroundDrawable(bd);
                }  
			}
		}
	};

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			try {
				URL url = new URL(com.ixveren.network.ServerUrl.rewrite(uri));
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				try {
	            conn.setRequestMethod("GET");  
	            conn.setReadTimeout(10000);  
	            int code = conn.getResponseCode();  
	            if (code == 200) {  
	                InputStream is = conn.getInputStream();  
	                try {
	                ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	                byte[] buffer = new byte[1024];  
	                int len = 0;  
	                while ((len = is.read(buffer)) != -1) {  
	                    baos.write(buffer, 0, len);  
	                }  
	                picByte = baos.toByteArray();  
	                baos.close();  
	                } finally {
	                is.close(); 
	                }
	                Message msg = new Message();  
	                msg.what = 1;  
	                handle.sendMessage(msg);  }
				} finally {
					conn.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	};
	
	public void getPicture(String uri,FrameLayout iv){
		this.uri = uri;  
		this.imageView = iv;  
        new Thread(runnable).start();  
	}
}
