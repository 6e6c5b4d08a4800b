/*
 * Shows a centered popup where a person's name, ID card number and a province/city/county address
 * can be reviewed and edited, and hands the confirmed values to a listener. show inflates the
 * layout, dims the host activity, fills the fields through setData and wires the click handlers.
 * The picker callbacks and the confirm handler share the selected codes through instance fields.
 * Choosing a different province rebuilds cityList and clears the city and county. Choosing a
 * different city rebuilds countyList and clears the county, so each lower picker lists the
 * children of the current upper choice. Dismissing restores the activity's alpha and clears the
 * static window reference.
 */
package com.ixveren.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.healthrecord.HealthSelectAddressSimpleDialog;
import com.ixveren.bean.AreaJson;
import com.ixveren.utils.IdCardUtils;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PopAlterPersonInfo {

    public PopAlterPersonInfo() {
    }

    /**
     * Callbacks the popup hands back. onConfirmItemClick receives the name, the ID number and the
     * three area codes, and runs only after every check in the confirm handler passes. call
     * receives a phone number string when the underlined phone text is tapped.
     */
    public interface onConfirmItemClickListener {
        void onConfirmItemClick(String personName, String idCardNo, String provinceCode, String cityCode, String countyCode);

        void call(String s);
    }

    /**
     * Static, so it holds the window most recently shown by any instance. The dismiss listener
     * sets it back to null.
     */
    public static PopupWindow mPopWindow;

    /**
     * mContext must be an Activity, because it is cast for backgroundAlpha. The name arguments
     * only fill the text views. The code arguments seed the fields that the pickers and the
     * validation read.
     */
    public void show(Context mContext, List<AreaJson> areaList, String personName, String idCardNo, String provinceCode, String provinceName, String cityCode, String cityName, String countyCode, String countyName, onConfirmItemClickListener onConfirmItem) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_prisoners, null);
        // The third argument makes the window focusable, so the EditTexts inside it can take focus
        // and keyboard input.
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        // Dims the activity window to 0.7 alpha. The dismiss listener sets it back to 1.
        backgroundAlpha((Activity) mContext, 0.7f);
        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        TextView tv_ok = contentView.findViewById(R.id.tv_to_complete);
        EditText et_name = contentView.findViewById(R.id.tv_name);
        TextView tv_province = contentView.findViewById(R.id.tv_province);
        TextView tv_city = contentView.findViewById(R.id.tv_city);
        TextView tv_district = contentView.findViewById(R.id.tv_district);
        EditText et_card = contentView.findViewById(R.id.et_card);
        ImageView iv_edit = contentView.findViewById(R.id.iv_edit);
        TextView tv_phone = contentView.findViewById(R.id.tv_phone);
        // setFlags replaces all paint flags with the underline flag, which clears anti-aliasing.
        // That is why the next line turns anti-aliasing back on.
        tv_phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_phone.getPaint().setAntiAlias(true);//抗锯齿

        // Runs before any handler can fire, because it seeds provinceCode, cityCode and countyCode
        // and loads cityList and countyList for the address passed in.
        setData(personName, idCardNo, provinceCode, provinceName, cityCode, cityName, countyCode, countyName, et_name, et_card, tv_province, tv_city, tv_district, areaList);
        //修改姓名
        iv_edit.setOnClickListener(view -> {
            // setData leaves the name field disabled, and this icon is the only place in this
            // class that enables it.
            et_name.setEnabled(true);
            et_name.requestFocus();
            et_name.setCursorVisible(true);
            //将光标移到最后
            et_name.setSelection(et_name.getText().length());
            showSoftKeyboard(mContext,et_name);
        });
        //选择省
        tv_province.setOnClickListener(view -> {
            //点击省时，先清空市、区
            healthSelectAddressSimpleDialog = new HealthSelectAddressSimpleDialog(mContext, areaList, (tag, cityCode1) -> {
                // Re-picking the selected province does nothing, so the existing city and county
                // stay. For example, with province A and a city under it selected, choosing A
                // again keeps both. Choosing a different province clears the city and county texts
                // and codes, then reloads cityList from that province.
                if (!PopAlterPersonInfo.this.provinceCode.equals(cityCode1)){
                    tv_province.setText(tag);
                    tv_city.setText("");
                    tv_district.setText("");
                    PopAlterPersonInfo.this.provinceCode = cityCode1;
                    PopAlterPersonInfo.this.cityCode = "";
                    PopAlterPersonInfo.this.countyCode = "";
                    // The city picker reads cityList directly, so the list must be refilled before
                    // that picker opens.
                    initCityData(cityCode1, areaList);
                }
            });
            healthSelectAddressSimpleDialog.show();
        });
        //选择市
        tv_city.setOnClickListener(view -> {
            if ( ToolsUtils.isEmpty(PopAlterPersonInfo.this.provinceCode)){
                ToastUtil.showMessage("请先选择所在省");
                return;
            }
            // The dialog is given the cityList field itself, which holds the children of the
            // current province.
            healthSelectAddressSimpleDialog = new HealthSelectAddressSimpleDialog(mContext, cityList, (tag, cityCode1) -> {
                // Re-picking the same city is a no-op. A different city clears only the county,
                // then refills countyList for the current province and the new city.
                if (!PopAlterPersonInfo.this.cityCode.equals(cityCode1)){
                    tv_city.setText(tag);
                    tv_district.setText("");
                    PopAlterPersonInfo.this.cityCode = cityCode1;
                    PopAlterPersonInfo.this.countyCode = "";
                    initCountyData(PopAlterPersonInfo.this.provinceCode, cityCode1, areaList);
                }
            });
            healthSelectAddressSimpleDialog.show();
        });
        //选择区
        tv_district.setOnClickListener(view -> {
            // Both the province and the city must be set, because countyList only has content once
            // a city under a province has been chosen.
            if ( ToolsUtils.isEmpty(PopAlterPersonInfo.this.provinceCode)||ToolsUtils.isEmpty(PopAlterPersonInfo.this.cityCode) ){
                ToastUtil.showMessage("请先选择所在省、市");
                return;
            }
            healthSelectAddressSimpleDialog = new HealthSelectAddressSimpleDialog(mContext, countyList, (tag, cityCode1) -> {
                if (!PopAlterPersonInfo.this.countyCode.equals(cityCode1)){
                    tv_district.setText(tag);
                    PopAlterPersonInfo.this.countyCode = cityCode1;
                }
            });
            healthSelectAddressSimpleDialog.show();
        });
        //拨打电话
        tv_phone.setOnClickListener(view -> {
            // With no listener, tapping the phone text does nothing.
            if (null != onConfirmItem)
                onConfirmItem.call("010-12345678");
        });

        iv_close.setOnClickListener(view -> {
            mPopWindow.dismiss();
        });
        tv_ok.setOnClickListener(view -> {
            // With no listener, confirm does nothing. The checks run in this order: name, ID
            // number present, ID format, province, city, county. The first one that fails shows a
            // toast and returns, and the popup stays open.
            if (null != onConfirmItem) {
                // The field text is read on each tap, so the name includes any edits made after
                // the edit icon unlocked the field.
                PopAlterPersonInfo.this.personName = et_name.getText().toString();
                PopAlterPersonInfo.this.idCardNo = et_card.getText().toString();
                if (ToolsUtils.isEmpty(PopAlterPersonInfo.this.personName)){
                    ToastUtil.showMessage("请填写姓名");
                    return;
                }
                if (ToolsUtils.isEmpty(PopAlterPersonInfo.this.idCardNo)){
                    ToastUtil.showMessage("请填写身份证号");
                    return;
                }
                if (!IdCardUtils.IDCardValidate(PopAlterPersonInfo.this.idCardNo)) {
                    ToastUtil.showMessage("身份证格式不正确");
                    return;
                }
                if (ToolsUtils.isEmpty(PopAlterPersonInfo.this.provinceCode)){
                    ToastUtil.showMessage("请选择所在省");
                    return;
                }
                if (ToolsUtils.isEmpty(PopAlterPersonInfo.this.cityCode)){
                    ToastUtil.showMessage("请选择所在市");
                    return;
                }
                if (ToolsUtils.isEmpty(PopAlterPersonInfo.this.countyCode)){
                    ToastUtil.showMessage("请选择所在区");
                    return;
                }
                onConfirmItem.onConfirmItemClick(PopAlterPersonInfo.this.personName, PopAlterPersonInfo.this.idCardNo, PopAlterPersonInfo.this.provinceCode, PopAlterPersonInfo.this.cityCode, PopAlterPersonInfo.this.countyCode);
                // The popup is dismissed only after the listener has received the values.
                mPopWindow.dismiss();
            }
        });
        //当弹出框消失时恢复背景透明度
        mPopWindow.setOnDismissListener(() -> {
            backgroundAlpha( (Activity) mContext, 1f);
            // Clears the shared static reference once this window has closed.
            mPopWindow = null;
        });
        // Setting a background drawable makes outside touches and the back key dismiss the popup
        // on platform versions that require one.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        //在中间显示
        mPopWindow.showAtLocation(contentView,
                Gravity.CENTER, 0, 0);
        mPopWindow.setAnimationStyle(R.style.AnimBottom);

    }
    /**
     * The name and ID number as last read from the fields when confirm was tapped.
     */
    private  String personName;
    private  String idCardNo;
    private HealthSelectAddressSimpleDialog healthSelectAddressSimpleDialog;
    /**
     * The selected area codes. They start as empty strings, setData overwrites them, and the
     * picker callbacks update them.
     */
    private String provinceCode = "";
    private String cityCode = "";
    private String countyCode = "";
    /**
     * Children of the selected province and of the selected city. The picker dialogs receive these
     * same list objects, and both lists are refilled in place with clear and addAll.
     */
    private List<AreaJson> cityList = new ArrayList<>();
    private List<AreaJson> countyList = new ArrayList<>();
    /**
     * Disables the name field and fills every view. Cities load only when a province code is
     * present, and counties only when both a province code and a city code are present, so a saved
     * address opens with its lower pickers already filled.
     */
    private void setData(String personName, String idCardNo, String provinceCode, String provinceName, String cityCode, String cityName, String countyCode, String countyName, EditText et_name, EditText et_card, TextView tv_province, TextView tv_city, TextView tv_district, List<AreaJson> areaList) {
        et_name.setEnabled(false);
        et_name.setText(personName);
        et_card.setText(idCardNo);
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.countyCode = countyCode;
        tv_province.setText(provinceName);
        tv_city.setText(cityName);
        tv_district.setText(countyName);
        if (!ToolsUtils.isEmpty(this.provinceCode)) {
            initCityData(this.provinceCode, areaList);
        }
        if (!ToolsUtils.isEmpty(this.provinceCode) && !ToolsUtils.isEmpty(this.cityCode)) {
            initCountyData(this.provinceCode, this.cityCode, areaList);
        }

    }

    /**
     * 根据省的code码获取cityCode
     *
     * @param provinceCode
     * @param areaList
     */
    private void initCityData(String provinceCode, List<AreaJson> areaList) {
        // Clears the list, then appends the sub-areas of each top-level entry whose id equals
        // provinceCode. If none matches, cityList stays empty and the city picker shows nothing.
        cityList.clear();
        for (AreaJson areaJson : areaList) {
            if (areaJson.id.equals(provinceCode)) {
                cityList.addAll(areaJson.getSub());
            }
        }
    }

    /**
     * 根据市的code码获取countyCode
     *
     * @param provinceCode
     * @param cityCode
     * @param areaList
     */
    private void initCountyData(String provinceCode, String cityCode, List<AreaJson> areaList) {
        // Collects the province's cities into a local list that hides the cityList field, so the
        // field is left untouched. It then appends the sub-areas of each matching city that has a
        // non-empty sub-list. For example, if province P has cities C1 and C2 and cityCode is C2,
        // countyList ends up holding C2's sub-areas.
        countyList.clear();
        List<AreaJson> cityList = new ArrayList<>();
        for (AreaJson areaJson : areaList) {
            if (areaJson.id.equals(provinceCode)) {
                cityList.addAll(areaJson.getSub());
            }
        }
        if (cityList.size() > 0) {
            for (AreaJson areaJson : cityList) {
                if (areaJson.id.equals(cityCode) && !ToolsUtils.isEmptyList(areaJson.getSub())) {
                    countyList.addAll(areaJson.getSub());
                }
            }
        }

    }
    /**
     * 弹出软键盘
     *
     * @param editText
     */
    public void showSoftKeyboard(Context mContext,EditText editText) {
        editText.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, not only while
            // the field has focus.
            inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }
    /**
     * 是弹出窗口背景透明,设置窗口的透明度
     *
     * @param bgAlpha
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        // Changes the alpha of the activity's own window, not the popup's. setAttributes has to be
        // called before the changed params take effect.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }
}
