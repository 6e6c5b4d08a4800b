/*
 * Shows a screen of health indicator cards for the current user. When the view is set up, it sends
 * a request tagged with REQUEST_HEALTH_TARGET and the user's id through the presenter.
 * getHealthTarget then writes a HealthTargetBean into the bound views. For each card it sets a
 * value text or "无", picks a color from tag-list emptiness, a code string or temperature
 * thresholds, and lets addTagList append red chips to the card's row. Tapping a card opens
 * HealthTargetDetailActivity with an integer that selects the indicator, and a non-empty alert
 * list ends rendering with a HealthyAbnormalDialog.
 */
package com.ixveren.view.home.ruike;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.miverel.app.util.DialogUtil;

import com.galvoro.app.R;
import com.galvoro.app.util.StringUtils;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.step.PxUtils;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.HealthTargetBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ytx.ToastUtil;

import java.util.List;

@RequiresPresenter(HealthTargetPresenter.class)
public class HealthTargetActivity extends BaseToolbarActivity<HealthTargetPresenter> {
    /**
     * Request code put into the RequestContext, so the request can be told apart from others made
     * through the same presenter.
     */
    public static final int REQUEST_HEALTH_TARGET = 1;
    /**
     * Each indicator has a card, a row that receives tag chips, and a value TextView. The
     * temperature card has no field; it is reached only through the click handler's id list.
     */
    @BindView(R.id.cv_jiankangzhibiao)
    CardView cvJiankangzhibiao;
    @BindView(R.id.ll_jiankangzhishu)
    LinearLayout llJiankangzhishu;
    @BindView(R.id.tv_number_jiankangzhibiao)
    TextView tvNumberJiankangzhibiao;
    @BindView(R.id.ll_temperature)
    LinearLayout llTemperature;
    @BindView(R.id.tv_number_temperature)
    TextView tvNumberTemperature;
    @BindView(R.id.cv_xueya)
    CardView cvXueya;
    @BindView(R.id.ll_xueya)
    LinearLayout llXueya;
    @BindView(R.id.tv_number_xueya)
    TextView tvNumberXueya;
    @BindView(R.id.cv_xuetang)
    CardView cvXuetang;
    @BindView(R.id.ll_xuetang)
    LinearLayout llXuetang;
    @BindView(R.id.tv_number_xuetang)
    TextView tvNumberXuetang;
    @BindView(R.id.cv_xuezhi)
    CardView cvXuezhi;
    @BindView(R.id.ll_xuezhi)
    LinearLayout llXuezhi;
    @BindView(R.id.tv_number_xuezhi)
    TextView tvNumberXuezhi;
    @BindView(R.id.cv_bmi)
    CardView cvBmi;
    @BindView(R.id.ll_bmi)
    LinearLayout llBmi;
    @BindView(R.id.tv_number_BMI)
    TextView tvNumberBMI;
    @BindView(R.id.cv_yansheru)
    CardView cvYansheru;
    @BindView(R.id.ll_yansheru)
    LinearLayout llYansheru;
    @BindView(R.id.tv_number_yansheru)
    TextView tvNumberYansheru;
    @BindView(R.id.cv_chouyan)
    CardView cvChouyan;
    @BindView(R.id.ll_chouyan)
    LinearLayout llChouyan;
    @BindView(R.id.tv_number_jiankangzhibiao_chouyan)
    TextView tvNumberJiankangzhibiaoChouyan;
    @BindView(R.id.cv_yundong)
    CardView cvYundong;
    @BindView(R.id.ll_yundong)
    LinearLayout llYundong;
    @BindView(R.id.tv_number_yundong)
    TextView tvNumberYundong;
    /**
     * Bound only so that initView can hide it.
     */
    @BindView(R.id.line_top)
    View lineTop;

    /**
     * Starts the screen with no extras; everything it shows comes from the request made in
     * initView.
     */
    public static void toHealthTargetActivity(Activity activity) {
        activity.startActivity(new Intent(activity, HealthTargetActivity.class));
    }

    /**
     * Nothing needs preparing before the layout is set.
     */
    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_health_target;
    }

    @Override
    protected void initView() {
        // Sets the title and hides the top divider, then fires the indicator request once for each
        // initView call.
        getTvTitle().setText("健康指标");
        lineTop.setVisibility(View.GONE);
        // 请求健康指标
        requestHealthTarget();
    }

    private void requestHealthTarget() {
        // The user id is read from the current user when the request is built, so a current user
        // must be available at this point.
        RequestContext requestContext = new RequestContext(REQUEST_HEALTH_TARGET);
        requestContext.setUserId(getCurrUserICare().getId());
        // The presenter performs the request; results come back through getHealthTarget or
        // onNetworkError.
        getPresenter().request(requestContext);
    }

    @Override
    protected boolean isBack() {
        return true;
    }

    /**
     * Maps each card id to the integer passed to the detail screen. The overall card passes 0,
     * blood pressure through sport pass 1 to 7 in card order, and temperature passes 8 even though
     * it is bound second.
     */
    @OnClick({R.id.cv_jiankangzhibiao, R.id.cv_temperature, R.id.cv_xueya, R.id.cv_xuetang, R.id.cv_xuezhi, R.id.cv_bmi, R.id.cv_yansheru, R.id.cv_chouyan, R.id.cv_yundong})
    public void onClick(View view) {
        // Ids not listed in the annotation fall to default and do nothing.
        switch (view.getId()) {
            case R.id.cv_jiankangzhibiao:
                // 健康指标
                HealthTargetDetailActivity.toHealthTargetDetailActivity(this, 0);
                break;
            case R.id.cv_temperature:
                // 体温
                HealthTargetDetailActivity.toHealthTargetDetailActivity(this, 8);
                break;
            case R.id.cv_xueya:
                // 血压
                HealthTargetDetailActivity.toHealthTargetDetailActivity(this, 1);
                break;
            case R.id.cv_xuetang:
                // 血糖
                HealthTargetDetailActivity.toHealthTargetDetailActivity(this, 2);
                break;
            case R.id.cv_xuezhi:
                // 血脂
                HealthTargetDetailActivity.toHealthTargetDetailActivity(this, 3);
                break;
            case R.id.cv_bmi:
                // BMI
                HealthTargetDetailActivity.toHealthTargetDetailActivity(this, 4);
                break;
            case R.id.cv_yansheru:
                // 盐摄入
                HealthTargetDetailActivity.toHealthTargetDetailActivity(this, 5);
                break;
            case R.id.cv_chouyan:
                // 抽烟
                HealthTargetDetailActivity.toHealthTargetDetailActivity(this, 6);
                break;
            case R.id.cv_yundong:
                // 运动
                HealthTargetDetailActivity.toHealthTargetDetailActivity(this, 7);
                break;
            default:
                break;
        }
    }

    /**
     * Closes any progress dialog and shows the error's message as a toast; the cards keep their
     * layout defaults.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable e) {
        DialogUtil.dismissProgress();
        ToastUtil.showMessage(e.message);
    }

    /**
     * Renders one bean onto the cards. For the overall, blood pressure, glucose, lipid and BMI
     * cards, the value color is first chosen by whether the tag list is empty, then overwritten
     * with the neutral color when the value is missing. Only the temperature block sits in a
     * try/catch, so a null bean or a throw elsewhere propagates to the caller.
     */
    public void getHealthTarget(HealthTargetBean bean) {
        // 健康指标
        if (ToolsUtils.isEmptyList(bean.getHealthNumInfo())) {
            // An empty tag list gives the first color resource; it stays only if the value below
            // is present.
            tvNumberJiankangzhibiao.setTextColor(getResources().getColor(R.color.color_44D7B6));
        } else {
            // 显示
            addTagList(bean.getHealthNumInfo(), llJiankangzhishu);
            // A non-empty list appends its chips first and switches the value text to the alert
            // color resource.
            tvNumberJiankangzhibiao.setTextColor(getResources().getColor(R.color.color_FF3939));
        }
        // Runs after the list check, so a missing value ends neutral grey with "无" even when chips
        // were just added.
        if (StringUtils.isEmpty(bean.getIndex_activeHealth())) {
            tvNumberJiankangzhibiao.setText("无");
            tvNumberJiankangzhibiao.setTextColor(getResources().getColor(R.color.color_333333));
        } else {
            tvNumberJiankangzhibiao.setText(bean.getIndex_activeHealth());
        }

        // 血压
        if (ToolsUtils.isEmptyList(bean.getXueyaInfo())) {
            tvNumberXueya.setTextColor(getResources().getColor(R.color.color_44D7B6));
        } else {
            // 显示
            addTagList(bean.getXueyaInfo(), llXueya);
            tvNumberXueya.setTextColor(getResources().getColor(R.color.color_FF3939));
        }
        // Both halves are required. With a high value of "120" and a low value of "80" the text
        // reads "120/80"; if either is empty the card shows "无".
        if (StringUtils.isEmpty(bean.getHigh_pressure()) || StringUtils.isEmpty(bean.getLow_pressure())) {
            tvNumberXueya.setText("无");
            tvNumberXueya.setTextColor(getResources().getColor(R.color.color_333333));
        } else {
            tvNumberXueya.setText(bean.getHigh_pressure() + "/" + bean.getLow_pressure());
        }

        // 血糖
        if (ToolsUtils.isEmptyList(bean.getXuetangInfo())) {
            tvNumberXuetang.setTextColor(getResources().getColor(R.color.color_44D7B6));
        } else {
            // 显示
            addTagList(bean.getXuetangInfo(), llXuetang);
            tvNumberXuetang.setTextColor(getResources().getColor(R.color.color_FF3939));
        }
        if (StringUtils.isEmpty(bean.getGlycemia())) {
            tvNumberXuetang.setText("无");
            tvNumberXuetang.setTextColor(getResources().getColor(R.color.color_333333));
        } else {
            tvNumberXuetang.setText(bean.getGlycemia());
        }

        // 血脂
        if (ToolsUtils.isEmptyList(bean.getXuezhiInfo())) {
            tvNumberXuezhi.setTextColor(getResources().getColor(R.color.color_44D7B6));
        } else {
            // 显示
            addTagList(bean.getXuezhiInfo(), llXuezhi);
            tvNumberXuezhi.setTextColor(getResources().getColor(R.color.color_FF3939));
        }
        if (StringUtils.isEmpty(bean.getChol())) {
            tvNumberXuezhi.setText("无");
            tvNumberXuezhi.setTextColor(getResources().getColor(R.color.color_333333));
        } else {
            tvNumberXuezhi.setText(bean.getChol());
        }

        // BMI
        if (ToolsUtils.isEmptyList(bean.getBmiInfo())) {
            tvNumberBMI.setTextColor(getResources().getColor(R.color.color_44D7B6));
        } else {
            // 显示
            addTagList(bean.getBmiInfo(), llBmi);
            tvNumberBMI.setTextColor(getResources().getColor(R.color.color_FF3939));
        }
        if (StringUtils.isEmpty(bean.getBmi())) {
            tvNumberBMI.setText("无");
            tvNumberBMI.setTextColor(getResources().getColor(R.color.color_333333));
        } else {
            tvNumberBMI.setText(bean.getBmi());
        }

        // 盐摄入
        if ("3".equals(bean.getSalt_normal())) {
            // Codes are compared as "3".equals(code), so a null code falls through every branch to
            // the final else. "3" and unknown codes are neutral "无", "2" is neutral, "1" takes the
            // same color as an empty tag list, and "0" takes the alert color.
            tvNumberYansheru.setText("无");
            tvNumberYansheru.setTextColor(getResources().getColor(R.color.color_333333));
        } else if ("2".equals(bean.getSalt_normal())) {
            tvNumberYansheru.setText("一般");
            tvNumberYansheru.setTextColor(getResources().getColor(R.color.color_333333));
        } else if ("1".equals(bean.getSalt_normal())) {
            tvNumberYansheru.setText("理想");
            tvNumberYansheru.setTextColor(getResources().getColor(R.color.color_44D7B6));
        } else if ("0".equals(bean.getSalt_normal())) {
            tvNumberYansheru.setText("差");
            tvNumberYansheru.setTextColor(getResources().getColor(R.color.color_FF3939));
        } else {
            // Fallback for a null or unrecognized salt code.
            tvNumberYansheru.setText("无");
            tvNumberYansheru.setTextColor(getResources().getColor(R.color.color_333333));
        }

        // 抽烟
        if ("3".equals(bean.getSmoking_normal())) {
            // Same code-to-text and color mapping as the salt card.
            tvNumberJiankangzhibiaoChouyan.setText("无");
            tvNumberJiankangzhibiaoChouyan.setTextColor(getResources().getColor(R.color.color_333333));
        } else if ("2".equals(bean.getSmoking_normal())) {
            tvNumberJiankangzhibiaoChouyan.setText("一般");
            tvNumberJiankangzhibiaoChouyan.setTextColor(getResources().getColor(R.color.color_333333));
        } else if ("1".equals(bean.getSmoking_normal())) {
            tvNumberJiankangzhibiaoChouyan.setText("理想");
            tvNumberJiankangzhibiaoChouyan.setTextColor(getResources().getColor(R.color.color_44D7B6));
        } else if ("0".equals(bean.getSmoking_normal())) {
            tvNumberJiankangzhibiaoChouyan.setText("差");
            tvNumberJiankangzhibiaoChouyan.setTextColor(getResources().getColor(R.color.color_FF3939));
        } else {
            tvNumberJiankangzhibiaoChouyan.setText("无");
            tvNumberJiankangzhibiaoChouyan.setTextColor(getResources().getColor(R.color.color_333333));
        }

        // 运动
        if ("3".equals(bean.getSporting_normal())) {
            // The branches are in a different order than for salt and smoking, but each code gives
            // the same text and color as there.
            tvNumberYundong.setText("无");
            tvNumberYundong.setTextColor(getResources().getColor(R.color.color_333333));
        } else if ("1".equals(bean.getSporting_normal())) {
            tvNumberYundong.setText("理想");
            tvNumberYundong.setTextColor(getResources().getColor(R.color.color_44D7B6));
        } else if ("0".equals(bean.getSporting_normal())) {
            tvNumberYundong.setText("差");
            tvNumberYundong.setTextColor(getResources().getColor(R.color.color_FF3939));
        } else if ("2".equals(bean.getSporting_normal())) {
            tvNumberYundong.setText("一般");
            tvNumberYundong.setTextColor(getResources().getColor(R.color.color_333333));
        } else {
            tvNumberYundong.setText("无");
            tvNumberYundong.setTextColor(getResources().getColor(R.color.color_333333));
        }

        // 体温
        try {
            // An empty temperature shows "无" without parsing.
            if (StringUtils.isEmpty(bean.getTemperature())) {
                tvNumberTemperature.setText("无");
                tvNumberTemperature.setTextColor(getResources().getColor(R.color.color_333333));
            } else {
                // A non-numeric string such as "abc" throws here and is handled by the catch
                // below.
                Float aFloat = Float.parseFloat(bean.getTemperature());
                // Shows the parsed float rather than the raw string, so an input of "37" appears
                // as "37.0".
                tvNumberTemperature.setText("" + aFloat);
                // The float is widened to double before the comparison with 37.4. Since 37.4f
                // widens to slightly above 37.4, an input of "37.4" lands in the second branch.
                // Every value at or above the bound gets the same alert color in all three
                // remaining branches, and a parsed NaN matches none of them, so its text color is
                // left unchanged.
                if (aFloat < 37.4) {
                    tvNumberTemperature.setTextColor(getResources().getColor(R.color.color_44D7B6));
                } else if (aFloat >= 37.4 && aFloat < 38.0f) {
                    tvNumberTemperature.setTextColor(getResources().getColor(R.color.color_FF3939));
                } else if (aFloat >= 38.0f && aFloat <= 39.0f) {
                    tvNumberTemperature.setTextColor(getResources().getColor(R.color.color_FF3939));
                } else if (aFloat > 39.0f) {
                    tvNumberTemperature.setTextColor(getResources().getColor(R.color.color_FF3939));
                }
            }
        } catch (Exception e) {
            // Any exception from the empty check, the parse or the color lookup replaces the
            // temperature text with neutral "无".
            tvNumberTemperature.setText("无");
            tvNumberTemperature.setTextColor(getResources().getColor(R.color.color_333333));
        }

        // These four lists only add chips. Unlike the cards above, they do not affect the value
        // color, which already came from the code strings or the temperature thresholds.
        if (!ToolsUtils.isEmptyList(bean.getSaltInfo())) {
            addTagList(bean.getSaltInfo(), llYansheru);
        }
        if (!ToolsUtils.isEmptyList(bean.getSmokingInfo())) {
            addTagList(bean.getSmokingInfo(), llChouyan);
        }
        if (!ToolsUtils.isEmptyList(bean.getSportInfo())) {
            addTagList(bean.getSportInfo(), llYundong);
        }
        if (!ToolsUtils.isEmptyList(bean.getTemperatureInfo())) {
            addTagList(bean.getTemperatureInfo(), llTemperature);
        }

        // 弹出异常信息
        showTips(bean.getAlertList());
    }


    /**
     * Appends one chip per string, in list order, to the given row. Existing children are kept, so
     * calling it twice with the same list shows every chip twice. The list must be non-null; every
     * caller checks it first.
     */
    private void addTagList(List<String> list, LinearLayout ll) {
        for (String str : list) {
            TextView tv = new TextView(this);
            // Each chip is white 10sp text on the red_gradient background, with 4dp horizontal and
            // 2dp vertical padding converted to pixels for this context.
            tv.setTextColor(getResources().getColor(R.color.white));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
            tv.setText(str);
            tv.setBackgroundResource(R.drawable.red_gradient);
            tv.setPadding(PxUtils.dpToPx(4, this), PxUtils.dpToPx(2, this), PxUtils.dpToPx(4, this), PxUtils.dpToPx(2, this));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 14dp start margin separates each chip from the view before it in the row.
            layoutParams.setMarginStart(PxUtils.dpToPx(14, this));
            tv.setLayoutParams(layoutParams);
            ll.addView(tv);
        }
    }

    /**
     * 弹出异常信息
     */
    private void showTips(List<String> list) {
        // A null or empty list shows nothing; otherwise a single dialog receives all alert entries
        // at once.
        if (list != null && list.size() > 0) {
            HealthyAbnormalDialog dialog = new HealthyAbnormalDialog(this, list);
            dialog.show();
        }
    }

}
