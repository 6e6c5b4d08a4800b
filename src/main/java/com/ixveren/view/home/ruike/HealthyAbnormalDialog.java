/*
 * Shows a list of strings in a modal dialog with a close icon, sized by the number of items and by
 * the screen width. The constructor does all the work. It reads the display size and inflates the
 * layout. It fills the RecyclerView through setRcy, then gives the inner container fixed layout
 * params.
 */
package com.ixveren.view.home.ruike;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvoro.app.R;
import com.ixveren.utils.ScreenUtils;

import java.util.List;

public class HealthyAbnormalDialog extends Dialog {
    private Context mContext;
    private int mScreenHeight;
    private int mScreenWidth;
    private RelativeLayout mLLayoutDialog;

    public HealthyAbnormalDialog(Context context, List<String> list) {
        super(context, R.style.AlertDialogStyle);
        this.mContext = context;
        // The screen size is read once here, and only the width is used below, to make the box 85%
        // of the screen wide.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        View view = View.inflate(getContext(), R.layout.view_healthy_abnormal_dialog, null);
        ImageView ivDelete = view.findViewById(R.id.iv_delete);
        ivDelete.setOnClickListener(v ->{
            dismiss();
        });
        RecyclerView rcy = view.findViewById(R.id.rcy_abnormal);
        setRcy(rcy,list);

        mLLayoutDialog = view.findViewById(R.id.l_layout_alert_dialog);
        setContentView(view);
        // Height steps by item count: one item gives 200dp and two give 280dp. Any other count,
        // including zero or more than two, gives 330dp.
        int height = 0;
        if (list.size()==1){
            height = ScreenUtils.dpToPx(mContext, 200);
        }else if (list.size()==2){
            height = ScreenUtils.dpToPx(mContext, 280);
        }else {
            height =ScreenUtils.dpToPx(mContext, 330);
        }
        // Width is 85% of the screen, cast down to whole pixels; for example, a 1080px-wide screen
        // gives a 918px-wide box.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (mScreenWidth * 0.85), height);
        mLLayoutDialog.setLayoutParams(params);


        // Touching outside does not close the dialog, but the back key still cancels it, and the
        // close icon dismisses it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    /**
     * Vertical, non-reversed list in which each string becomes one row of
     * item_healthy_abnormal_dialog.
     */
    private void setRcy(RecyclerView rcy, List<String> list) {
        rcy.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
        HealthyAbnormalAdapter adapter = new HealthyAbnormalAdapter(R.layout.item_healthy_abnormal_dialog,list);
        rcy.setAdapter(adapter);
    }
}
