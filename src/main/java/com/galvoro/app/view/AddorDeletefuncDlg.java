/*
 * A full-screen dialog bound to an activity that keeps a list of maps and inflates the same layout
 * as the edit screen.
 */
package com.galvoro.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.galvoro.app.R;

import java.util.List;
import java.util.Map;

public class AddorDeletefuncDlg extends Dialog {
    public Activity context;
    public LinearLayout ll_addordelete;
    public List<Map<String,Object>> lst;
    public AddorDeletefuncDlg(Activity context,List<Map<String,Object>> lst) {
        super(context, R.style.Dialog_Fullscreen);
        this.context=context;
        this.lst=lst;
        // Registers the activity so getOwnerActivity returns it.
        this.setOwnerActivity(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
        setContentView(R.layout.addordelete_dialg);
    }
}
