/*
 * Lets the user pick and connect a blood-sugar or blood-pressure instrument, with the mode chosen
 * by the "type" extra. On start it loads the server's instrument list through AddBSPresenter.
 * getInstruments then puts a built-in Bluetooth device in front of that list before the adapter
 * redraws. Tapping row 0 starts a Bluetooth flow: a scan dialog for blood sugar, or SDK setup, an
 * enable check and a pairing dialog for blood pressure. Tapping any other row opens a dialog that
 * asks for a device number and then sends a bind request. Request codes 1 and 102 and the
 * permission code 101 tie the outgoing intents to their result handlers.
 */
package com.ixveren.view.health.bloodsugar;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.iknetbluetoothlibrary.BluetoothManager;
import com.dorvinix.open.BloodPressureBToothDialog;
import com.dorvinix.open.BlueToothDialog;
import com.galvoro.app.ConstICare;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.HomePageWebviewActivity;
import com.galvoro.app.view.fragment.WrapContentLinearLayoutManager;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.InstrumentsBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.permission.PermissionHelper;
import com.ixveren.permission.PermissionInterceptor;
import com.umeng.analytics.MobclickAgent;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RequiresPresenter(AddBSPresenter.class)
public class ConnectBloodSugarInstrumentActivity extends BaseToolbarActivity<AddBSPresenter> {
    /**
     * These ids must match the ones registered in AddBSPresenter.onCreate, because the presenter
     * uses them to choose which call to run and which callback receives the result.
     */
    public final static int QEQUEST_INSTRUMENTS = 1;
    public final static int QEQUEST_BIND = 2;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_blood_sugar_tip)
    ImageView ivBloodSugarTip;
    @BindView(R.id.rl_container)
    LinearLayout rlContainer;
    @BindView(R.id.tv_title_tip)
    TextView tvTitleTip;
    /**
     * getDefaultAdapter returns null on hardware without Bluetooth, and setBluetooth checks for
     * that before using it.
     */
    private BluetoothAdapter _bluetooth = BluetoothAdapter.getDefaultAdapter();
    private AddInstrumentAdpter addInstrumentAdpter;
    private String type;//xuetangyi血糖，其他血压
    /**
     * The adapter holds this same list object. getInstruments therefore mutates it in place and
     * then notifies; assigning a new list here would leave the adapter showing the old one.
     */
    private List<InstrumentsBean> instrumentsBeanList = new ArrayList<>();
    /**
     * bsdialog is kept as a field so onResume can restart its scan after the user comes back to
     * this screen.
     */
    private BlueToothDialog bsdialog;
    private BloodPressureBToothDialog bpdialog;
    /**
     * This is set only by initData, which runs only when row 0 is tapped in blood-pressure mode.
     */
    private BluetoothManager bluetoothManager;
    private String userId;


    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected void initView() {
        // A missing "type" extra gives null, and "xuetangyi".equals(null) is false, so the screen
        // falls back to blood-pressure mode.
        type = getIntent().getStringExtra("type");
        userId = getIntent().getStringExtra("userId");
        if ("xuetangyi".equals(type)) {
            getTvTitle().setText("连接血糖仪");
            tvTitleTip.setText("请选择您的血糖仪设备");
        } else {
            getTvTitle().setText("连接血压计");
            tvTitleTip.setText("请选择您的血压计设备");
        }
        ivBloodSugarTip.setOnClickListener(view -> {
            Intent intent = new Intent(this, HomePageWebviewActivity.class);
            if ("xuetangyi".equals(type)) {
                intent.putExtra("url", ConstICare.API_SUGAR_INTRODUCE);
                intent.putExtra("title", "智能血糖仪");
            } else {
                intent.putExtra("url", ConstICare.API_PRESURE_INTRODUCE);
                intent.putExtra("title", "智能血压计");
            }
            startActivity(intent);
        });
        // The adapter must exist before the request is sent, because the getInstruments callback
        // calls notifyDataSetChanged on it.
        initRecycleView();
        requestInstrumentsData();
    }

    private void initData() {
        // This prepares the Bluetooth SDK before bpdialog is handed the manager, and it runs again
        // on each blood-pressure row-0 tap.
        bluetoothManager = BluetoothManager.getInstance(this);
        bluetoothManager.initSDK();
    }

    private void initRecycleView() {
        addInstrumentAdpter = new AddInstrumentAdpter(R.layout.item_shebei, instrumentsBeanList);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(addInstrumentAdpter);
        addInstrumentAdpter.setOnItemClickListener((adapter, view, position) -> {
            // Row 0 is always the built-in entry from getInstruments, so it never reaches the bind
            // dialog. For example, if the server returns 2 devices the list holds 3, and tapping
            // row 2 binds the server's second device.
            if (position==0){
                if ("xuetangyi".equals(type)) {
                    MobclickAgent.onEvent(this, "xuetangyi");
                    bsdialog = new BlueToothDialog(this);
                    bsdialog.show();
                }else {
                    initData();
                    setBluetooth();
                }

            }else {
                showBSConfirmDialog(instrumentsBeanList.get(position));
            }
        });
    }

    /**
     * There are three outcomes: no adapter shows a toast, a disabled adapter asks the system to
     * enable it (the result arrives in onActivityResult with code 1), and an enabled adapter opens
     * the pairing dialog at once.
     */
    private void setBluetooth() {
        if (_bluetooth ==null){
            Toast.makeText(getApplicationContext(), "本机没有找到蓝牙硬件或驱动！", Toast.LENGTH_LONG).show();
        }else {
            //请求打开蓝牙
            if(!_bluetooth.isEnabled()){
                Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enabler,1);
            }else {
                //蓝牙已经打开的状态
                bpdialog = new BloodPressureBToothDialog(this,bluetoothManager);
                bpdialog.show();
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the Bluetooth-enable request: on RESULT_OK the same pairing dialog is shown as
        // when Bluetooth was already on, otherwise a toast reports failure.
        if(requestCode == 1){
            if (resultCode == RESULT_OK) {
                bpdialog = new BloodPressureBToothDialog(this,bluetoothManager);
                bpdialog.show();
            }else {
                Toast.makeText(getApplicationContext(),"蓝牙无法打开" , Toast.LENGTH_SHORT).show();
            }
        }else if (requestCode == REQUEST_CODE_PERMISSION_SETTING) {//从设置页面返回
            // After returning from the app settings page, the location permission is requested
            // again.
            checkBlueTooth();
        }
    }
    public void checkBlueTooth() {
        // Coarse location is requested through XXPermissions, with an interceptor that explains
        // why it is needed. The scan starts only when every requested permission is granted, and
        // denial handling is left to PermissionHelper together with the never-ask-again flag.
        XXPermissions.with(this)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .interceptor(new PermissionInterceptor("授权通过后，方便用户连接血糖仪进行血糖监测;连接血压仪进行血压监测"))
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // When all is false, meaning only some permissions were granted, no scan
                        // starts and nothing else happens here.
                        if (all) {
                            bluetoothManager.searchBluetooth();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                        PermissionHelper.onDeny(ConnectBloodSugarInstrumentActivity.this, permissions, never);
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 101) {
            // An empty grantResults array, as happens when the request is interrupted, is treated
            // as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                bluetoothManager.searchBluetooth();
            } else {
                Toast.makeText(getApplicationContext(), "权限获取失败", Toast.LENGTH_SHORT)
                        .show();
                setPermissionApplyDialog();
            }
        }
    }
    private void setPermissionApplyDialog() {
        // Any exception while building or showing the dialog is printed and swallowed, so the user
        // then sees no prompt at all.
        try {
            // 没有权限。
            // 弹框提示用户手动打开
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示")//设置对话框的标题
                    .setMessage("蓝牙扫描需要定位权限。\n请点击“设置”-“权限管理”-“定位”打开所需权限。")//设置对话框的内容
                    //设置对话框的按钮
                    .setCancelable(false)
                    .setNegativeButton("拒绝", (dialog, which) -> {
                        dialog.dismiss();
                    }).setPositiveButton("设置", (dialog, which) -> {
                dialog.dismiss();
                // 需要重新申请权限
                startAppSettings();
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private AlertDialog confirmDialog;

    public void showBSConfirmDialog(InstrumentsBean instrumentsBean) {
        // A new dialog is created on each tap and stored in confirmDialog, replacing the previous
        // one. The click handlers below close it through that field.
        confirmDialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_confirm, null);
        confirmDialog.setView(view);
        TextView tv_concontent = view.findViewById(R.id.tv_concontent);
        TextView tv_no = view.findViewById(R.id.tv_no);
        EditText ed_device_no = view.findViewById(R.id.ed_device_no);
        TextView tv_yes = view.findViewById(R.id.tv_yes);
        TextView tv_tip = view.findViewById(R.id.tv_tip);
        TextView tv_enter = view.findViewById(R.id.tv_enter);
        // 初始化提示
        tv_concontent.setText(instrumentsBean.getPopupTitle());
        tv_tip.setText(instrumentsBean.getPopupDeviceNoLocationTip());
        tv_enter.setText(instrumentsBean.getPopupDeviceNoName());
        ed_device_no.setHint(instrumentsBean.getPopupDeviceNoUserEnterTip());
        tv_yes.setOnClickListener(view1 -> {
            // An empty device number keeps the dialog open and shows a toast; only a non-empty
            // value sends the bind request and closes the dialog.
            if (ToolsUtils.isEmpty(ed_device_no.getText().toString())) {
                ToastUtil.showMessage("设备号不能为空");
                return;
            }
            bindDevice(instrumentsBean, ed_device_no.getText().toString());
            confirmDialog.cancel();
        });
        tv_no.setOnClickListener(view1 -> {
            confirmDialog.cancel();
        });
        // The window is set to full width and centred before show() so the dialog opens at that
        // size.
        Window window = confirmDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        confirmDialog.show();
    }

    /**
     * This code is kept distinct from 1 (the Bluetooth-enable request) so onActivityResult can
     * tell the two returns apart.
     */
    private static final int REQUEST_CODE_PERMISSION_SETTING = 102;

    /**
     * 跳转设置界面
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI points the settings screen at this app's own details page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, REQUEST_CODE_PERMISSION_SETTING);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // bsdialog is assigned only on the blood-sugar row-0 tap and is never cleared here, so
        // after the first tap every resume calls startLeScan.
        if (bsdialog != null) {
            bsdialog.startLeScan();
        }
    }

    /**
     * The presenter reads this type when it builds the list call: "1" for blood sugar and "2" for
     * any other type.
     */
    protected void requestInstrumentsData() {
        RequestContext requestContext = new RequestContext(QEQUEST_INSTRUMENTS);
        if ("xuetangyi".equals(type)) {
            requestContext.setType("1");
        } else {
            requestContext.setType("2");
        }
        getPresenter().request(requestContext);
    }

    protected void bindDevice(InstrumentsBean instrumentsBean, String deviceNo) {
        RequestContext requestContext = new RequestContext(QEQUEST_BIND);
        // userId comes straight from the intent extra and may be null. deviceId is the id of the
        // server bean, never of the built-in entry.
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("userId", userId);
        valueMap.put("deviceId", instrumentsBean.getId());
        valueMap.put("deviceNo", deviceNo);
        requestContext.setValueMap(valueMap);
        getPresenter().request(requestContext);
    }

    /**
     * The response string is ignored, so any successful reply shows the same message.
     */
    public void bingResult(String quoted) {
        ToastUtil.showMessage("绑定成功\n请测量完成后返回日记首页");
    }

    /**
     * The list is rebuilt on each response: clear it, add one built-in entry whose fields depend
     * on type and which has no id, append the server list, and notify. An empty server list still
     * leaves a single row.
     */
    public void getInstruments(List<InstrumentsBean> instrumentsBeans) {
        instrumentsBeanList.clear();
        InstrumentsBean instrumentsBean = new InstrumentsBean();
        if ("xuetangyi".equals(type)) {
            instrumentsBean.setManufacturerShortName("怡成");
            instrumentsBean.setManufacturer("北京怡成生物电子技术");
            instrumentsBean.setModel("5D-8B");
        } else {
            instrumentsBean.setManufacturerShortName("脉搏波");
            instrumentsBean.setManufacturer("深圳脉搏波");
            instrumentsBean.setModel("RBP-9804");
        }
        instrumentsBeanList.add(instrumentsBean);
        instrumentsBeanList.addAll(instrumentsBeans);
        addInstrumentAdpter.notifyDataSetChanged();
    }

    /**
     * Only the message carried by the exception is shown, and the list keeps its previous
     * contents.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable throwable) {
        ToastUtil.showMessage(throwable.message);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_connect_blood_sugar_instrument;
    }

    @Override
    protected void initBeforeSetContentData() {

    }
}
