/*
 * Shows a full-screen, bottom-anchored invoice chooser in a PopupWindow and reports the user's
 * choice through onConfirmItemClickListener. show inflates the layout and dims the calling
 * Activity through backgroundAlpha. It then lets setRg wire the radio group, which toggles the
 * title and tax-number rows and records the chosen type in the title field. Finally it attaches
 * three exits: the close icon, confirm and the no-invoice row. The window stays in the static
 * mPopWindow until its dismiss listener restores full opacity and clears the field.
 */
package com.ixveren.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ytx.ToastUtil;

public class PopInvoices {
    /**
     * Static, so every PopInvoices instance shares it; it is non-null only between show and the
     * window's dismissal.
     */
    public static PopupWindow mPopWindow;

    /**
     * Type string set by the radio group; it is sent to the listener as the type argument and
     * decides whether confirm validates the two text fields.
     */
    private String title;

    public PopInvoices() {

    }

    /**
     * context must be an Activity, since it is cast for backgroundAlpha both here and inside the
     * dismiss listener.
     */
    public void show(Context context, onConfirmItemClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_invoices, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setContentView(view);
        backgroundAlpha((Activity) context, 0.7f);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        RadioGroup rg = view.findViewById(R.id.rg);
        RadioButton rb_personal = view.findViewById(R.id.rb_personal);
        RadioButton rb_company = view.findViewById(R.id.rb_company);
        RelativeLayout rl_title = view.findViewById(R.id.rl_title);
        RelativeLayout rl_tax_num = view.findViewById(R.id.rl_tax_num);
        RelativeLayout rl_no = view.findViewById(R.id.rl_no);
        TextView tv_complete = view.findViewById(R.id.tv_complete);
        EditText et_title = view.findViewById(R.id.et_title);
        EditText et_tax_num = view.findViewById(R.id.et_tax_num);
        setRg(context, rg, rb_personal, rb_company, rl_title, rl_tax_num);
        iv_close.setOnClickListener(v -> {
            mPopWindow.dismiss();
        });
        // Confirm acts only when a listener was given; with a null listener, tapping it neither
        // validates nor dismisses.
        tv_complete.setOnClickListener(v -> {
            if (listener != null) {

                // Only the company string requires input. An empty title shows a toast and returns
                // first, then an empty tax number does the same, and the window stays open in both
                // cases.
                if ("单位".equals(title)) {
                    if (ToolsUtils.isEmpty(et_title.getText().toString())) {
                        ToastUtil.showMessage("请输入发票抬头");
                        return;
                    } else if (ToolsUtils.isEmpty(et_tax_num.getText().toString())) {
                        ToastUtil.showMessage("请输入纳税人识别号");
                        return;
                    }
                }


                // For the personal option the two EditText values are still sent as typed,
                // possibly empty, because their rows are only hidden, not cleared.
                listener.onConfirmItemClick(true, title, et_title.getText().toString(), et_tax_num.getText().toString());
                mPopWindow.dismiss();
            }
        });
        // The no-invoice row reports needInvoice false with three empty strings, and like confirm
        // it does nothing when the listener is null.
        rl_no.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirmItemClick(false, "", "", "");
                mPopWindow.dismiss();
            }
        });

        // Runs whichever exit closed the window, including the close icon: it sets the Activity
        // back to full opacity and drops the static reference.
        mPopWindow.setOnDismissListener(() -> {
            backgroundAlpha((Activity) context, 1f);
            mPopWindow = null;
        });
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mPopWindow.setAnimationStyle(R.style.AnimBottom);


    }

    /**
     * Gives each radio button its own selector drawable, bounded to 40 by 40 pixels, as the left
     * compound drawable. It resets title to the personal string before any check change. The
     * listener then switches both rows and title together: hidden for rb_personal, shown for
     * rb_company.
     */
    private void setRg(Context context, RadioGroup rg, RadioButton rb_personal, RadioButton rb_company, RelativeLayout rl_title
            , RelativeLayout rl_tax_num) {

        Drawable drawableLeft1 = context.getResources().getDrawable(R.drawable.rb_selector);
        drawableLeft1.setBounds(0, 0, 40, 40);
        Drawable drawableLeft2 = context.getResources().getDrawable(R.drawable.rb_selector);
        drawableLeft2.setBounds(0, 0, 40, 40);
        rb_personal.setCompoundDrawables(drawableLeft1, null, null, null);
        rb_company.setCompoundDrawables(drawableLeft2, null, null, null);

        title = "个人";
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_personal) {
                rl_title.setVisibility(View.GONE);
                rl_tax_num.setVisibility(View.GONE);
                title = "个人";
            } else if (checkedId == R.id.rb_company) {
                rl_title.setVisibility(View.VISIBLE);
                rl_tax_num.setVisibility(View.VISIBLE);
                title = "单位";
            }
        });

    }


    /**
     * Writes bgAlpha into the Activity window's attributes and adds FLAG_DIM_BEHIND. show passes
     * 0.7 to fade the page, and the dismiss listener passes 1 to make it opaque again.
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * needInvoice is true from confirm and false from the no-invoice row; type is the title field,
     * while title and num are the two EditText contents.
     */
    public interface onConfirmItemClickListener {
        void onConfirmItemClick(boolean needInvoice, String type, String title, String num);
    }

}
