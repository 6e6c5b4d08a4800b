/*
 * Shows a bottom, full-width dialog with one wheel listing the caller's AreaJson entries.
 * setUpData preselects the first entry and backs the wheel with the same list. onChanged copies
 * the chosen entry's name and id into the current fields, and confirm passes them to the callback
 * before dismissing.
 */
package com.galvoro.app.view.healthrecord;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galvoro.app.R;
import com.ixveren.bean.AreaJson;

import java.util.ArrayList;
import java.util.List;

import wheel.OnWheelChangedListener;
import wheel.WheelView;

public class HealthSelectAddressSimpleDialog extends Dialog implements
        View.OnClickListener, OnWheelChangedListener {

    /**
     * 所有省
     */
    private WheelView mViewProvince;

    private TextView mBtnConfirm;
    private TextView mTvCancel;

    private Context mContext;
    private CallBack mCallBack;

    /**
     * 当前省
     */
    protected String mCurrentProviceName;

    /**
     * 省Id
     */
    protected String mCurrentProviceId;

    private AreaAdapter provinceAdapter;
    /**
     * Replaced by the caller's list in the constructor; AreaAdapter and onChanged both read that
     * same list, so wheel positions line up with its indices.
     */
    private List<AreaJson> datas = new ArrayList<>();

    public HealthSelectAddressSimpleDialog(Context context, List<AreaJson> areaJsons, CallBack callBack) {
        super(context);
        mContext = context;
        datas = areaJsons;
        mCallBack = callBack;
    }

    public interface CallBack {
        /**
         * Gets the chosen name and id; both are null if the list was empty, as nothing is then
         * preselected.
         */
        void onClick(String provinceName, String provinceId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow();
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // requestWindowFeature must come before this setContentView, or Android rejects it.
        setContentView(R.layout.dialog_choose_address_simple);

        final Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        // Full screen width, anchored at the bottom by the gravity above.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
        win.setAttributes(lp);

        mViewProvince = (WheelView) findViewById(R.id.id_province);
        mBtnConfirm = (TextView) findViewById(R.id.btn_confirm);

        mTvCancel = (TextView) findViewById(R.id.tv_cancel);

        mViewProvince.addChangingListener(this);
        mBtnConfirm.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);

        setUpData();
    }

    private void setUpData() {
        // Runs before the adapter is set, so the current fields already hold entry 0 if the user
        // confirms without scrolling.
        initProvinceDatas();
        provinceAdapter = new AreaAdapter(mContext, datas);
        mViewProvince.setViewAdapter(provinceAdapter);
        mViewProvince.setVisibleItems(7);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewProvince) {
            // newValue is the wheel index; for example, scrolling to position 4 stores the name
            // and id of datas.get(4).
            mCurrentProviceName = datas.get(newValue).name;
            mCurrentProviceId = datas.get(newValue).id;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (mCallBack != null) {
                    mCallBack.onClick(
                            mCurrentProviceName,
                            mCurrentProviceId
                    );
                    dismiss();
                }
                break;
            case R.id.tv_cancel:
                if (mCallBack != null) {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取Province数据
     */
    private void initProvinceDatas() {
        // Only a non-empty list yields a default selection.
        if (datas.size() > 0) {
            mCurrentProviceName = datas.get(0).name;
            mCurrentProviceId = datas.get(0).id;
        }
    }


}
