/*
 * Abstract dialog that shows a time string and two image buttons. One button closes the dialog;
 * the other opens a web page in OneBuyWebViewActivity and then closes. The constructor keeps the
 * activity as ctx and the time text. onCreate inflates home_page_dlg and puts that text into
 * tv_line_time, so the text given at construction is what appears.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.miverel.app.view.opadmInfo.dialog.BaseDialog;

import com.fenrivan.followup.view.OneBuyWebViewActivity;
import com.galvoro.app.R;

public abstract class HomePageDlg extends BaseDialog{

	public  ImageView home_page_middle;
	public  ImageView home_page_dismiss;
	public  ImageView home_page_buymed;
	public  TextView tv_line_time;
	public Context ctx;
    String time;
	public HomePageDlg(Activity activity,String time) {
		super(activity);
		this.ctx=activity;
		this.time=time;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_page_dlg);
		home_page_middle=(ImageView) findViewById(R.id.home_page_middle);
		home_page_dismiss=(ImageView) findViewById(R.id.home_page_dismiss);
		home_page_buymed=(ImageView) findViewById(R.id.home_page_buymed);
		tv_line_time=(TextView) findViewById(R.id.tv_line_time);
		tv_line_time.setText(time);
		home_page_dismiss.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				
			}
		});
		// ctx is the activity passed to the constructor, so the web screen starts from that
		// activity. The dialog is dismissed only after the start call.
		home_page_buymed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(ctx,OneBuyWebViewActivity.class);
				i.putExtra("url","https://shop.example/api/apphtm/active/medinceActivity.html");
        		ctx.startActivity(i);
        		dismiss();
				
			}
		});
		
	}


}
