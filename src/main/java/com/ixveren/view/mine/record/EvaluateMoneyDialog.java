/*
 * Dialog for rating a doctor. It shows the doctor's photo, name and title, a star rating, a text
 * box and a checkbox. On a submit tap it checks that both text and rating are present before
 * handing them to the registered listener. The dialog does not close itself after a submit; it
 * closes through the close icon or the back key, or when other code dismisses it. Its panel is 85%
 * of the screen width.
 */
package com.ixveren.view.mine.record;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.util.StringUtils;
import com.ixveren.bean.ConsultOrderDetailBean;
import com.ixveren.widgets.StarRatingBar;
import com.ixveren.widgets.glide.GlideImageLoader;
import com.ytx.ToastUtil;

public class EvaluateMoneyDialog extends Dialog {

    private RelativeLayout mLLayoutDialog; //弹出主窗体
    private int mScreenWidth; //屏幕宽度
    /**
     * 1 while the checkbox is checked, 0 otherwise; it starts at 0 and changes only when the box
     * is toggled.
     */
    private int type = 0;

    public EvaluateMoneyDialog(Context context, ConsultOrderDetailBean.DoctorInfoBean doctorInfo, boolean isPhone) {
        super(context, R.style.AlertDialogStyle);

        // 获取屏幕尺寸
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Read once here; on a 1080 px wide screen the panel gets (int)(1080 * 0.85) = 918 px.
        mScreenWidth = outMetrics.widthPixels;

        // 获取控件实例
        View view = View.inflate(getContext(), R.layout.view_evaluate_dialog, null);
        mLLayoutDialog = (RelativeLayout) view
                .findViewById(R.id.l_layout_alert_dialog);

        ImageView ivPhoto = view.findViewById(R.id.iv_photo);
        GlideImageLoader.loadHeader(context, doctorInfo.getUpload_attachment_url(), R.drawable.doctor_default_new, R.drawable.doctor_default_new, ivPhoto);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvTechnical = view.findViewById(R.id.tv_technical);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        // tvDesc is shown only when isPhone is true.
        if(isPhone){
            tvDesc.setVisibility(View.VISIBLE);
        }else {
            tvDesc.setVisibility(View.GONE);
        }
        tvName.setText(doctorInfo.getName());
        tvTechnical.setText(doctorInfo.getTitle_name());

        StarRatingBar rabPoint = view.findViewById(R.id.rab_point);
        TextView tvEvaluate = view.findViewById(R.id.tv_evaluate);
        ImageView ivDelete = view.findViewById(R.id.iv_delete);
        EditText etContent = view.findViewById(R.id.et_content);

        CheckBox cbType = view.findViewById(R.id.cb_type);
        cbType.setOnCheckedChangeListener((compoundButton,isChecked )->{
            if(isChecked){
                type = 1;
            }else {
                type = 0;
            }
        });

        ivDelete.setOnClickListener(v -> {
            dismiss();
        });


        tvEvaluate.setOnClickListener(v -> {
            // Empty text blocks submission with a toast before the rating is checked, so the two
            // problems are reported one at a time.
            if(StringUtils.isEmpty(etContent.getText().toString())){
                ToastUtil.showMessage("请填写评价内容");
                return;
            }
            // A rating of 0 is rejected with its own toast.
            if(rabPoint.getRating() == 0){
                ToastUtil.showMessage("请选择满意程度");
                return;
            }
            // Without a listener, a valid submit does nothing.
            if(onDialogConfirmClickListener != null){
                onDialogConfirmClickListener.onConfirmClick(etContent.getText().toString(),rabPoint.getRating(),type);
            }
        });


        // 将最终的视图添加到主窗体
        setContentView(view);

        // 定义主窗体参数
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) (mScreenWidth * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);

        mLLayoutDialog.setLayoutParams(params);
        // Taps outside the panel are ignored, while the back key still cancels the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    /**
     * May be null; it must be set before the user taps submit for the input to be delivered.
     */
    private OnDialogConfirmClickListener onDialogConfirmClickListener;

    public void setOnDialogConfirmClickListener(OnDialogConfirmClickListener onDialogConfirmClickListener) {
        this.onDialogConfirmClickListener = onDialogConfirmClickListener;
    }

    public interface OnDialogConfirmClickListener{
        /**
         *
         * @param content 内容
         * @param rating 评分
         * @param type 是否公开
         */
        void onConfirmClick(String content,int rating,int type);
    }

}
