/*
 * A full-screen, slightly translucent dialog with four text options and a close option. Each
 * option opens SelectTypeActivity with a typeCode string and a title. Picture gets "1", phone gets
 * "2", video gets "3" and the app option gets "4". Only the close option dismisses the dialog, so
 * it stays showing behind any activity it starts.
 */
package com.galvoro.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.view.ask.SelectTypeActivity;

public class selectConsultTypeDlg extends Dialog {
    public Activity context;
    public TextView consulttype_app;
    public TextView consulttype_pic;
    public TextView consulttype_tel;
    public TextView consulttype_video;
    public TextView consulttype_no;
    public TextView tv_no;

    public selectConsultTypeDlg(Activity context) {
        // The owning activity is kept so that the option handlers can start activities from it.
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        this.setOwnerActivity(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_consult_type_dialg);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha applies to the whole dialog window, with 1.0 fully opaque.
        lp.alpha = 0.9f; //0.0-1.0
        getWindow().setAttributes(lp);


        consulttype_app = (TextView) findViewById(R.id.consulttype_app);
        consulttype_pic = (TextView) findViewById(R.id.consulttype_pic);
        consulttype_tel = (TextView) findViewById(R.id.consulttype_tel);
        consulttype_video = (TextView) findViewById(R.id.consulttype_video);
        consulttype_no = (TextView) findViewById(R.id.consulttype_no);
        consulttype_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SelectTypeActivity.class);
                intent.putExtra("typeCode", "1");
                intent.putExtra("typeTitle", "图文咨询");
                context.startActivity(intent);
            }
        });
        consulttype_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SelectTypeActivity.class);
                intent.putExtra("typeCode", "2");
                intent.putExtra("typeTitle", "电话咨询");
                context.startActivity(intent);
            }
        });
        consulttype_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SelectTypeActivity.class);
                intent.putExtra("typeCode", "3");
                intent.putExtra("typeTitle", "视频咨询");
                context.startActivity(intent);
            }
        });
        consulttype_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The app option sends "4" even though its view is looked up first.
                Intent intent = new Intent(context, SelectTypeActivity.class);
                intent.putExtra("typeCode", "4");
                intent.putExtra("typeTitle", "诊疗预约");
                context.startActivity(intent);
            }
        });
        consulttype_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this option closes the dialog.
                dismiss();
            }
        });
    }
}
