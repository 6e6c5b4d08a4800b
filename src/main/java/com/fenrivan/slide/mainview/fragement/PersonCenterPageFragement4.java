/*
 * Builds the signed-in user's personal-center screen. It inflates the layout, wires taps that
 * mostly log an analytics event and open another activity, and on resume, unhide or becoming
 * visible refreshes the balances, unread-message count, feedback-reply badge, name and avatar.
 * When the host activity's province string contains 吉林, a chain of worker threads runs: fetch the
 * card id, fetch a token, build an AES-encrypted and MD5-signed request, decrypt the XML reply,
 * pull-parse it into card fields, then swap the QR image on the UI thread. Each step reads fields
 * set by the step before it (mUser, ehc_id, hisHostoken, the parsed fields), so the steps must run
 * in that order. A local broadcast with action get_location starts the chain again.
 */
package com.fenrivan.slide.mainview.fragement;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.miverel.app.util.DialogUtil;

import com.solsanix.app.util.DownloadUtil;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gyf.immersionbar.ImmersionBar;
import com.raltevel.CheckIsnewReply4Json;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.ConstICare;
import com.galvoro.app.R;
import com.galvoro.app.api.http.AESHisHos;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.AccountInfo4Json;
import com.galvoro.app.entity.MessageInfo4json;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.MyWalletService;
import com.galvoro.app.service.SysMessageService;
import com.galvoro.app.util.FormatUtil;
import com.galvoro.app.util.NetUtil;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.CardActivateActivity;
import com.galvoro.app.view.HomePageWebviewActivity;
import com.galvoro.app.view.WishListActivity;
import com.galvoro.app.view.buymedicine.MyAddressActivity;
import com.galvoro.app.view.healthcard.FillInPersonalInfoActivity;
import com.galvoro.app.view.healthcard.HealthCardInfo4Json;
import com.galvoro.app.view.healthcard.HealthCardService;
import com.galvoro.app.view.healthcard.HealthCardUrlInfo;
import com.galvoro.app.view.healthcard.HealthCardUrlInfo4Json;
import com.galvoro.app.view.healthcard.MyHealthCardActivity;
import com.galvoro.app.view.healthcard.QRCodeWebViewActivity;
import com.galvoro.app.view.healthcard.StringToQRCode;
import com.galvoro.app.view.hospital.newhos.HisHosAES4Json;
import com.galvoro.app.view.hospital.newhos.HisHosToken4Json;
import com.galvoro.app.view.hospital.newhos.HospitalInfoService;
import com.galvoro.app.view.hospital.newhos.PostHishosJson;
import com.galvoro.app.view.my.MyCollectionActivity;
import com.galvoro.app.view.my.MyIncomeActivity;
import com.galvoro.app.view.my.NewFormUserInfoActivity;
import com.galvoro.app.view.my.NewSettingActivity;
import com.galvoro.app.view.sliderdelete.MyFamilyActivity;
import com.galvoro.app.view.sysmessgae.SysMessageActivity;
import com.ixveren.bean.AuthStatusBean;
import com.ixveren.bean.HealthCardIdBean;
import com.ixveren.bean.HealthChainVerify4Json;
import com.ixveren.bean.UserIdBean;
import com.ixveren.dialog.PopBigImage;
import com.ixveren.view.HomeActivity;
import com.ixveren.view.mall.FragmengContainerActivity;
import com.ixveren.view.mine.account.AccountActivity;
import com.ixveren.view.mine.healthcard.RegisterHealthCardActivity;
import com.ixveren.view.mine.healthcard.ShowHealthCardInfoActivity;
import com.ixveren.view.mine.healthchain.CAAuthActivity;
import com.ixveren.view.mine.healthchain.HealthChainService;
import com.ixveren.view.mine.healthfile.HealthFileActivity;
import com.ixveren.view.mine.healthfile.ScanResultHealthFileActivity;
import com.ixveren.view.mine.record.RecordActivity;
import com.ixveren.widgets.glide.GlideImageLoader;
import com.ixveren.widgets.scan.CustomCaptureActivity;
import com.umeng.analytics.MobclickAgent;
import com.ytx.ToastUtil;

import java.io.StringReader;
import java.util.Map;
import java.util.concurrent.Executors;

import net.sourceforge.simcpux.MD5Util;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 个人中心主页
 */
public class PersonCenterPageFragement4 extends Fragment implements OnClickListener {
    AccountInfo4Json accountInfo;
    /**
     * Current user, reloaded from the application in upDateUI; null means nobody is signed in, and
     * the worker threads read whatever value it holds when they run.
     */
    protected UserInfo mUser;
    /**
     * Host activity, cast in onAttach, so attaching to any other activity type throws
     * ClassCastException; it supplies province, clickAble and runOnUiThread to the rest of the
     * class.
     */
    private HomeActivity ctx;
    private MyApplication mApp;
    private View mView;

    /**
     * Static one-shot flag: onResume resets it to false before requesting the card id, so one set
     * triggers at most one extra request on the next resume.
     */
    public static boolean isQueryCode = false;

    private LinearLayout ll_consult;
    private LinearLayout ll_health_file;
    private LinearLayout ll_feedback;
    private ImageView iv_qr_code;
    private CircleImageView iv_head;
    private TextView tv_newreply;
    private LinearLayout ll_is_has_card;
    private TextView tv_message_num;
    private LinearLayout ll_chongzhi;
    private LinearLayout ll_jifen;
    private LinearLayout ll_yhq;
    private LinearLayout ll_yue;
    private TextView tv_jifen;
    private TextView tv_youhuiquan;
    private TextView tv_yue;
    private TextView tv_personName, tv_personId;
    /**
     * Three states: 1 has a card, 0 has none, -1 unknown or the lookup failed; setCardVisible,
     * oldHealthCard and isHasHealthCard all branch on it.
     */
    private int isHasCard = -1;
    private RelativeLayout rl_has_card, rl_has_not_card;
    /**
     * Raw balance strings from the last successful account load, passed as extras to
     * AccountActivity; they stay null until LoadDataTask succeeds once.
     */
    String ye_balance;
    String jf_balance;
    private LinearLayout ll_all_order;
    private LinearLayout ll_good_cart;
    private LinearLayout llContainer;
    private LinearLayout llHealthChain;
    private LinearLayout llAuth;
    private LinearLayout ll_message;
    private LinearLayout ll_personMessage;
    private LinearLayout ll_myCollection;
    private LinearLayout ll_wish_list;
    private LinearLayout ll_my_income;
    public TextView tv_swhos;
    public TextView tv_title;
    private TextView tv_setting;
    private RelativeLayout rl_message;
    public TextView iv_search;
    private LinearLayout ll_search;
    public LinearLayout ll_titles;
    private LinearLayout ll_myBalance;

    /**
     * The cast runs before super.onAttach, so a wrong host type fails before the fragment
     * registers as attached.
     */
    @Override
    public void onAttach(Activity activity) {
        ctx = (HomeActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The view is built, handlers are wired, the top padding is set, and then the location
     * receiver is (re)registered.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout params are not resolved
        // against the container.
        mView = inflater.inflate(R.layout.new_person_center_activity, null);
        init();
        initState();
        broadcastManager = LocalBroadcastManager.getInstance(ctx);
        // A recreated view builds a new receiver object, so the previous one is unregistered
        // first; otherwise it would stay registered, and onDestroy only unregisters the one held
        // in the field.
        if (broadcastReceiver != null)
            broadcastManager.unregisterReceiver(broadcastReceiver);
        // The receiver must exist before registeBoardCast runs, because registration passes this
        // field.
        broadcastReceiver();
        registeBoardCast();
        return mView;
    }

    private LocalBroadcastManager broadcastManager;
    private IntentFilter dynamic_filter = null;
    private BroadcastReceiver broadcastReceiver;

    /** 动态注册广播接收 */
    private void registeBoardCast() {
        // Registers only for the get_location action on the app-local broadcast manager, so
        // broadcasts from other apps never reach it.
        dynamic_filter = new IntentFilter();
        dynamic_filter.addAction("get_location");
        broadcastManager.registerReceiver(broadcastReceiver, dynamic_filter);
    }

    /** 定位广播接收者 */
    private void broadcastReceiver() {
        // On get_location, requests the card id again, but only when the activity's province
        // string is non-empty and contains 吉林; every other broadcast is ignored.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && intent.getAction().equals("get_location")) {
                    if (!ToolsUtils.isEmpty(ctx.province) && ctx.province.contains("吉林")) {
                        getHealthCardId();
                    }
                }
            }
        };
    }

    /**
     * Adds the status bar height as top padding on the container, so the header sits below the
     * status bar instead of under it.
     */
    private void initState() {
        // 状态栏高度作为顶部内边距
        llContainer.setPadding(0,
                ImmersionBar.getStatusBarHeight(getActivity()),0,0);
    }

    private void init() {
        llHealthChain = mView.findViewById(R.id.ll_healthchain);
        llAuth = mView.findViewById(R.id.ll_auth);
        llContainer = mView.findViewById(R.id.ll_container);
        ll_titles = mView.findViewById(R.id.ll_titles);
        tv_title = mView.findViewById(R.id.tv_title);
        tv_swhos = mView.findViewById(R.id.switch_hos);
        tv_setting = mView.findViewById(R.id.tv_setting);
        rl_message = mView.findViewById(R.id.rl_message);
        iv_search = mView.findViewById(R.id.iv_search);
        ll_search = mView.findViewById(R.id.ll_search);
        // Reuses the shared title bar: the hospital switch, search and message entries are hidden,
        // and only the title and the settings entry are shown.
        ll_titles.setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.VISIBLE);

        tv_swhos.setVisibility(View.GONE);              //切换医院按钮隐藏
        iv_search.setVisibility(View.GONE);
        ll_search.setVisibility(View.GONE);
        rl_message.setVisibility(View.GONE);
        tv_setting.setVisibility(View.VISIBLE);

        tv_title.setText("我的");

        tv_setting.setOnClickListener(this);

        ll_message = mView.findViewById(R.id.ll_message);
        ll_message.setOnClickListener(this);

        // The unread badge; LoadMessageDataTask fills it, and upDateUI resets it to 0 when nobody
        // is signed in.
        tv_message_num = (TextView) mView.findViewById(R.id.tv_message_num);

        ll_consult = (LinearLayout) mView.findViewById(R.id.ll_consult);
        ll_consult.setOnClickListener(this);

        ll_chongzhi = (LinearLayout) mView.findViewById(R.id.ll_chongzhi);
        // The recharge entry opens CardActivateActivity directly, with no analytics event and no
        // login check.
        ll_chongzhi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(ctx, CardActivateActivity.class);
                startActivity(it);
            }
        });

        tv_newreply = (TextView) mView.findViewById(R.id.tv_is_newreply);

        ll_all_order = (LinearLayout) mView.findViewById(R.id.ll_all_order);
        ll_all_order.setOnClickListener(this);

        ll_good_cart = (LinearLayout) mView.findViewById(R.id.ll_good_cart);
        ll_good_cart.setOnClickListener(this);

        ll_personMessage = (LinearLayout) mView.findViewById(R.id.ll_personMessage);
        ll_myBalance = (LinearLayout) mView.findViewById(R.id.ll_myBalance);
        ll_myCollection = (LinearLayout) mView.findViewById(R.id.ll_myCollection);
        ll_wish_list = mView.findViewById(R.id.ll_wish_list);
        ll_my_income = mView.findViewById(R.id.ll_my_income);
        ll_my_income.setOnClickListener(this);
        ll_wish_list.setOnClickListener(this);
        ll_health_file = (LinearLayout) mView.findViewById(R.id.ll_health_file);
        ll_health_file.setOnClickListener(this);
        tv_personName = (TextView) mView.findViewById(R.id.tv_personName);
        tv_personId = (TextView) mView.findViewById(R.id.tv_personId);
        ll_personMessage.setOnClickListener(this);
        ll_myCollection.setOnClickListener(this);
        iv_head = (CircleImageView) mView.findViewById(R.id.iv_head_person);
        mApp = (MyApplication) ctx.getApplication();

        ll_is_has_card = (LinearLayout) mView.findViewById(R.id.ll_is_has_card);
        rl_has_card = (RelativeLayout) mView.findViewById(R.id.rl_has_card);
        rl_has_not_card = (RelativeLayout) mView.findViewById(R.id.rl_has_not_card);

        iv_qr_code = (ImageView) mView.findViewById(R.id.iv_qr_code);
        // Draws the fixed qrDefault payload as the QR image until a successful card reply replaces
        // it in parseXMLWithPull.
        iv_qr_code.setImageBitmap(StringToQRCode.createQRImage(qrDefault));
        iv_qr_code.setOnClickListener(v -> {
            // Enlarging uses static_qrcode_photo, which stays null until an XML reply has been
            // parsed, so an early tap passes null to PopBigImage.
            if (!ToolsUtils.isEmpty(ctx.province) && ctx.province.contains("吉林")) {
                PopBigImage.showTeam(ctx, static_qrcode_photo);
            }
        });
        // isHasCard is still -1 here, so the no-card layout is what shows first.
        setCardVisible();

        // The scan entry starts a QR scan; the result comes back through onActivityResult and goes
        // to healthChainVerify.
        llHealthChain.setOnClickListener(v -> {
            //扫码
            doScan();
        });

        llAuth.setOnClickListener(v -> {
            //个人认证
            startActivity(new Intent(ctx, CAAuthActivity.class));
        });

        // The card entry checks the network first, then the province. It opens the card details
        // when ehc_id is known and the registration screen otherwise.
        ll_is_has_card.setOnClickListener(v -> {
            MobclickAgent.onEvent(ctx, "dianzijiankangka");
            if (!NetUtil.isNetWork(ctx)) {
                DialogUtil.showMyToast(ctx, "网络不可用！");
                return;
            }
            if (ToolsUtils.isEmpty(ctx.province) || !ctx.province.contains("吉林")) {
                return;
            }
            // ehc_id is set by getHealthCardId before the XML is fetched, so the parsed fields
            // passed below can still be null if the reply has not arrived yet.
            if (!ToolsUtils.isEmpty(ehc_id)) {
                Intent intent = new Intent(ctx, ShowHealthCardInfoActivity.class);
                intent.putExtra("name", cardName);
                intent.putExtra("genderCode", genderCode);
                intent.putExtra("nation_code", nation_code);
                intent.putExtra("mobilephone", mobilephone);
                intent.putExtra("id_card_type_code", id_card_type_code);
                intent.putExtra("id_card_value", id_card_value);
                intent.putExtra("birthday", birthday);
                intent.putExtra("home_address", home_address);
                intent.putExtra("registed_address", registed_address);
                intent.putExtra("now_address", now_address);
                intent.putExtra("contact_name", contact_name);
                intent.putExtra("contact_phone", contact_phone);
                startActivity(intent);
            } else {
                startActivity(new Intent(ctx, RegisterHealthCardActivity.class));
            }
        });

        ll_feedback = (LinearLayout) mView.findViewById(R.id.ll_feedback);
        ll_feedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(ctx, "bangzhufankui");
                Intent it_feedback = new Intent(ctx, HomePageWebviewActivity.class);
                it_feedback.putExtra("url", ConstICare.API_HELP_FEEDBACK);
                it_feedback.putExtra("title", "帮助与反馈");
                ctx.startActivity(it_feedback);
            }
        });

        tv_yue = (TextView) mView.findViewById(R.id.tv_yue);
        tv_jifen = (TextView) mView.findViewById(R.id.tv_jifen);
        tv_youhuiquan = (TextView) mView.findViewById(R.id.tv_youhuiquan);
        ll_yue = (LinearLayout) mView.findViewById(R.id.ll_yue);
        ll_yue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo mUser = PersonCenterPageFragement4.this.mUser;
                Intent intent = new Intent(ctx, AccountActivity.class);
                intent.putExtra("ye_balance", ye_balance);
                intent.putExtra("jf_balance", jf_balance);
                // The balance, points and coupon entries start the same activity with the same two
                // balances and differ only in this type code: L, J or Y.
                intent.putExtra("type", "L");
                startActivity(intent);
            }
        });

        ll_jifen = (LinearLayout) mView.findViewById(R.id.ll_jifen);
        ll_jifen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, AccountActivity.class);
                intent.putExtra("ye_balance", ye_balance);
                intent.putExtra("jf_balance", jf_balance);
                intent.putExtra("type", "J");
                startActivity(intent);
            }
        });
        ll_yhq = (LinearLayout) mView.findViewById(R.id.ll_yhq);
        ll_yhq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, AccountActivity.class);
                intent.putExtra("ye_balance", ye_balance);
                intent.putExtra("jf_balance", jf_balance);
                intent.putExtra("type", "Y");
                startActivity(intent);
            }
        });
        // toActivity starts the given class with no extras; the address and family entries log an
        // event first.
        mView.findViewById(R.id.ll_my_address).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(ctx, "shouhuodizhi");
                toActivity(MyAddressActivity.class);
            }
        });
        mView.findViewById(R.id.ll_person_family).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(ctx, "jiatingchengyuan");
                toActivity(MyFamilyActivity.class);
            }
        });
        // At first creation mUser is usually null here, because upDateUI assigns it in onResume,
        // after onCreateView; it is non-null only when the view is rebuilt after a resume.
        if (mUser != null) {
            tv_personName.setText(mUser.getName());
            tv_personId.setText("账号：" + mUser.getLoginName());
            // The avatar is loaded twice, first by DownloadUtil and then by Glide. The placeholder
            // follows the gender code: "1" uses the male icon, "2" the female icon, and anything
            // else, including null, the neutral icon.
            if (mUser.fileUuidUrl != null && !mUser.fileUuidUrl.equals("")) {
                DownloadUtil.loadImage(iv_head, mUser.fileUuidUrl);
                if ("1".equals(mUser.getGenderCode())) {
                    GlideImageLoader.loadHeader(ctx, mUser.fileUuidUrl, R.drawable.icon_header_man, R.drawable.icon_header_man, iv_head);
                } else if ("2".equals(mUser.getGenderCode())) {
                    GlideImageLoader.loadHeader(ctx, mUser.fileUuidUrl, R.drawable.icon_header_woman, R.drawable.icon_header_woman, iv_head);
                } else {
                    GlideImageLoader.loadHeader(ctx, mUser.fileUuidUrl, R.drawable.icon_header_no, R.drawable.icon_header_no, iv_head);
                }
            }
        }
    }

    private void oldHealthCard() {
        // With a card but healthCardInfo not loaded yet, only a loading toast shows. With no card,
        // the personal-info form opens. When the state is -1 nothing happens.
        if (isHasCard == 1) {
            if (healthCardInfo == null) {
                ToastUtil.showMessage("正在加载，请稍后...", 0);
                return;
            }
            Intent intent = new Intent(ctx, MyHealthCardActivity.class);
            intent.putExtra("healthCard", healthCardInfo.data);
            startActivity(intent);
        } else if (isHasCard == 0) {
            startActivity(new Intent(ctx, FillInPersonalInfoActivity.class));
        }
    }

    /**
     * Fixed payload rendered into the QR image before any card data arrives.
     */
    private String qrDefault = "8E18D84A9E20452FAFD720120D99A7E7EC60DD53E488600D:0:55E388D8C53E6165DA285FA0117D3356::35020001001";
    /**
     * Set by isHasHealthCard from a worker thread; oldHealthCard reads its data field as the card
     * extra.
     */
    private HealthCardInfo4Json healthCardInfo;

    /**
     * Shows exactly one of the two card layouts; the unknown state (-1) is treated like "no card".
     */
    private void setCardVisible() {
        if (isHasCard == 1) {
            rl_has_card.setVisibility(View.VISIBLE);
            rl_has_not_card.setVisibility(View.GONE);
        } else if (isHasCard == 0) {
            rl_has_not_card.setVisibility(View.VISIBLE);
            rl_has_card.setVisibility(View.GONE);
        } else {
            rl_has_not_card.setVisibility(View.VISIBLE);
            rl_has_card.setVisibility(View.GONE);
        }
    }

    /**
     * The UI refreshes before super.onResume. The pending card query runs only if isQueryCode was
     * set, and the province check applies as it does everywhere else.
     */
    @Override
    public void onResume() {
        upDateUI();
        if (isQueryCode) {
            isQueryCode = false;
            if (!ToolsUtils.isEmpty(ctx.province) && ctx.province.contains("吉林")) {
                getHealthCardId();
            }
        }
        super.onResume();
    }
    private void doScan() {
        // forSupportFragment routes the scan result to this fragment's onActivityResult instead of
        // the activity's.
        IntentIntegrator integrator = IntentIntegrator.forSupportFragment(this);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        integrator.setPrompt("扫描二维码");
        integrator.setCameraId(0);// 前置或者后置摄像头
        integrator.setOrientationLocked(false);
        integrator.setBeepEnabled(false);
        // The scan runs in CustomCaptureActivity, restricted to QR codes, with no beep and
        // rotation allowed.
        integrator.setCaptureActivity(CustomCaptureActivity.class);
        integrator.initiateScan();
    }

    /**
     * Runs on resume, on unhide and when the fragment becomes the visible page, so one appearance
     * can trigger it more than once, and each call starts new tasks and threads.
     */
    private void upDateUI() {

        // 从MyAppliction获取当前登录的用户
        ll_is_has_card.setClickable(ctx.clickAble);
        // Rereads the signed-in user each time, so a login or logout elsewhere shows up on the
        // next appearance.
        mUser = getCurrUserICare();
        if (mUser != null) {
            // Each call creates a fresh cached thread pool per task instead of sharing one, so the
            // account and message loads run in parallel.
            new LoadDataTask().executeOnExecutor(Executors.newCachedThreadPool());
            new LoadMessageDataTask().executeOnExecutor(Executors.newCachedThreadPool());
            // isNewReply and getHealthCardId are started only inside this non-null branch, because
            // both read mUser.
            isNewReply();
            if (!ToolsUtils.isEmpty(ctx.province) && ctx.province.contains("吉林")) {
                getHealthCardId();
            }
        } else {
            // Signed out: every counter shows "0". The avatar, name and "登录账号" prompt are reset
            // further down.
            tv_youhuiquan.setText("0");
            tv_yue.setText("0");
            tv_jifen.setText("0");
            tv_message_num.setText("0");
        }

        if (mUser != null) {
            if (mUser.fileUuidUrl != null && !mUser.fileUuidUrl.equals("")) {
                DownloadUtil.loadImage(iv_head, mUser.fileUuidUrl);
            }
            // The name and phone come from a second read of the application's user; the masked
            // phone is set only for a non-empty number, and setName returns "" unless it has 11
            // characters.
            UserInfo user = mApp.getCurrUserICare();
            if (user != null) {
                tv_personName.setText(user.getName());
                if(!TextUtils.isEmpty(user.getTelephone()))
                    tv_personId.setText(setName(user.getTelephone()));
            }
        } else {
            iv_head.setImageResource(R.drawable.head_person);
            tv_personName.setText("");
            tv_personId.setText("登录账号");
        }

    }


    /**
     * parseActivityResult returns null for results that did not come from the scanner, such as
     * request code 9 from the profile screen, and those go to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents means the user backed out of the scanner without reading a code.
            if (result.getContents() == null) {
                ToastUtil.showMessage("取消扫描");
            } else {
                //二维码逻辑
                Map<String, String> map = ToolsUtils.getParam(result.getContents());
                // The scanned text is split into parameters; a missing patientleid, hosid or
                // docdesc key passes null along.
                healthChainVerify(map.get("patientleid"), map.get("hosid"), map.get("docdesc"));
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Dispatches the taps for the views registered with this as their listener; the other entries
     * use their own inline listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_all_order:
                MobclickAgent.onEvent(ctx, "dingdan");
                Intent intent = new Intent(ctx, FragmengContainerActivity.class);
                // Orders and cart open the same container activity; only the isOrder extra set to
                // true tells them apart.
                intent.putExtra("isOrder",true);
                startActivity(intent);
                break;
            case R.id.ll_good_cart:
                MobclickAgent.onEvent(ctx, "gouwuche");
                startActivity(new Intent(ctx, FragmengContainerActivity.class));
                break;
            case R.id.ll_consult:
                MobclickAgent.onEvent(ctx, "zixunjilu");
                startActivity(new Intent(ctx, RecordActivity.class));
                break;
            case R.id.ll_message:
                MobclickAgent.onEvent(ctx, "xiaoxi");
                startActivity(new Intent(ctx, SysMessageActivity.class));
                break;
            case R.id.ll_health_file:
                MobclickAgent.onEvent(ctx, "jiankangdangan");
                Intent intent2 = new Intent(ctx, HealthFileActivity.class);
                ctx.startActivity(intent2);
                break;
            case R.id.ll_wish_list:
                startActivity(new Intent(ctx, WishListActivity.class));
                break;
            case R.id.ll_my_income:
                MobclickAgent.onEvent(ctx,"wodeshouru");
                startActivity(new Intent(ctx,MyIncomeActivity.class));
                break;
            case R.id.tv_setting:
                startActivity(new Intent(getActivity(), NewSettingActivity.class));
                break;
            case R.id.ll_personMessage:
                Intent intent1 = new Intent(ctx, NewFormUserInfoActivity.class);
                // Profile editing starts for result with code 9; onActivityResult does not handle
                // that code itself and passes it to super.
                startActivityForResult(intent1, 9);
                break;
            case R.id.ll_myCollection:
                MobclickAgent.onEvent(ctx, "shoucang");
                startActivity(new Intent(ctx, MyCollectionActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 健康链--验证扫码内容
     *
     */
    private void healthChainVerify(String healthChainUserId, String hosId, String docName) {
        // Verifies the scanned health-chain user against the signed-in user on a worker thread.
        // With no user, or a null reply, nothing is shown. On success the result screen opens with
        // the scanned ids, and otherwise the server's msg is toasted.
        new Thread(new Runnable() {
            private HealthChainVerify4Json cr = null;

            @Override
            public void run() {
                UserInfo user = mUser;
                // Reads mUser once into a local so a concurrent refresh cannot change it between
                // the null check and the call.
                cr = user == null ? null : HealthChainService.getInstance().verify(user.getId(), healthChainUserId);
                PersonCenterPageFragement4.this.ctx.runOnUiThread(() -> {
                    if (cr == null) {
                        return;
                    }
                    if (cr.success) {
                        Intent intent = new Intent(getActivity(), ScanResultHealthFileActivity.class);
                        intent.putExtra("userId", healthChainUserId);
                        intent.putExtra("hosId", hosId);
                        intent.putExtra("docName", docName);
                        getActivity().startActivity(intent);
                    } else {
                        ToastUtil.showMessage(cr.msg);
                    }
                });
            }
        }).start();
    }

    /**
     * 是否有未读的反馈回复
     */
    private void isNewReply() {
        // Shows the reply badge only when the call succeeded, data and lastFeedback are present,
        // the list is non-empty, and the first entry's status is "1"; any other case hides it.
        new Thread(new Runnable() {
            private CheckIsnewReply4Json cr = null;

            @Override
            public void run() {
                // Called only from upDateUI after mUser was found non-null, but it reads the field
                // again on this worker thread.
                cr = HealthCardService.getInstance().checkNewReply(mUser.getUnifiedUserId());
                ctx.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (cr.getSuccess() && cr.getData() != null && cr.getData().getLastFeedback() != null && cr.getData().getLastFeedback().size() > 0 && "1".equals(cr.getData().getLastFeedback().get(0).getStatus())) {
                            tv_newreply.setVisibility(View.VISIBLE);
                        } else {
                            tv_newreply.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Looks up the card by user id and records the outcome on the UI thread. success with data
     * sets ehcId and state 1. success without data gives state 0. Failure gives -1 and hides both
     * card layouts.
     */
    private void isHasHealthCard() {
        new Thread(new Runnable() {
            public void run() {
                healthCardInfo = HealthCardService.getInstance().getHealthCard(mUser.getId());
                ctx.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (healthCardInfo.success) {
                            if (healthCardInfo.data != null) {
                                ehcId = healthCardInfo.data.ehc_id;
                                rl_has_card.setVisibility(View.VISIBLE);
                                rl_has_not_card.setVisibility(View.GONE);
                                isHasCard = 1;
                            } else {
                                rl_has_card.setVisibility(View.GONE);
                                rl_has_not_card.setVisibility(View.VISIBLE);
                                isHasCard = 0;
                            }
                        } else {
                            rl_has_card.setVisibility(View.GONE);
                            rl_has_not_card.setVisibility(View.GONE);
                            isHasCard = -1;
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The coupon count and points are shown as received. The balance goes through Double.valueOf
     * before formatting, so a non-numeric balance string throws NumberFormatException.
     */
    private void refrushUI(AccountInfo4Json.DataInfo dataInfo) {
        if (dataInfo == null) {
            Log.d("msg", "数值为空请注意");
        } else {
            tv_youhuiquan.setText(dataInfo.yhj);
            tv_yue.setText(FormatUtil.formatDouble(Double.valueOf(dataInfo.lb.balance)));
            tv_jifen.setText(dataInfo.jf.balance);
        }
    }

    protected void showToast(String msg) {
        ToastUtil.showMessage(msg, 1);
    }

    /**
     * Reaches the application object through the host activity, so it works only while the
     * fragment is attached.
     */
    protected MyApplication getMyApplication() {
        return (MyApplication) ctx.getApplication();
    }

    /**
     * 获取当前登录的userInfo
     *
     * @return 当前登录的用户
     */
    public UserInfo getCurrUserICare() {
        return getMyApplication().getCurrUserICare();
    }

    /**
     * Starts the given activity class from the host context with no extras.
     */
    public void toActivity(Class classz) {
        Intent intent = new Intent(ctx, classz);
        startActivity(intent);
    }

    /**
     * With show/hide transactions onResume does not run again, so the data is refreshed here when
     * the fragment is shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            upDateUI();
        }
    }

    /**
     * For pager hosting: when the page becomes visible and the network is down, the toast shows
     * and the refresh is skipped.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!NetUtil.isNetWork(ctx)) {
                com.solsanix.app.util.DialogUtil.showMyToast(ctx, "网络不可用!");
                return;
            }
            upDateUI();
        }
    }

    /**
     * Loads the wallet summary for the signed-in user. An exception becomes a failure object, so
     * onPostExecute skips the update instead of crashing.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        AccountInfo4Json accountInfo;

        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }
            try {
                accountInfo = MyWalletService.getInstance().getAccountInfo(mUser.unifiedUserId);
            } catch (Exception e) {
                e.printStackTrace();
                accountInfo = new AccountInfo4Json(false, "系统异常！");
            }
            return null;
        }

        @Override
        protected void onCancelled() {
        }

        /**
         * Balances are stored before refrushUI so the AccountActivity extras match what is
         * displayed; a failed load keeps the previous values.
         */
        @Override
        protected void onPostExecute(Void result) {
            if (accountInfo.success) {
                jf_balance = accountInfo.data.jf.balance;
                ye_balance = accountInfo.data.lb.balance;
                refrushUI(accountInfo.data);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Counts unread messages among the entries returned for the current user and shows the count
     * on the badge.
     */
    private class LoadMessageDataTask extends AsyncTask<Void, Void, Void> {
        MessageInfo4json messageInfo;

        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }
            try {
                // The call passes "100" and "1" along with the user id; a null return is replaced
                // with a failure object, just like an exception.
                messageInfo = SysMessageService.getIntance().queryMessageList("100", "1", getCurrUserICare().getId());
                if (messageInfo == null) {
                    messageInfo = new MessageInfo4json(false, "接口调用异常！");
                }
            } catch (Exception e) {
                e.printStackTrace();
                messageInfo = new MessageInfo4json(false, "接口调用异常！");
            }
            return null;
        }

        @Override
        protected void onCancelled() {
        }

        /**
         * The whole update is wrapped in a try, so a null pageData or a missing entry is only
         * logged and the badge keeps its old state.
         */
        @Override
        protected void onPostExecute(Void result) {
            try {
                if (messageInfo.success && messageInfo.data != null) {
                    int num = 0;
                    for (int i = 0; i < messageInfo.data.pageData.size(); i++) {
                        // An entry counts as unread when its status is "0"; for example, three
                        // such entries out of ten show "3".
                        if ("0".equals(messageInfo.data.pageData.get(i).status)) {
                            num++;
                        }
                    }
                    // 更新未读消息条数
                    if (num > 99) {
                        // More than 99 shows "99+". Zero sets INVISIBLE, not GONE, so the badge
                        // keeps its place in the layout.
                        tv_message_num.setVisibility(View.VISIBLE);
                        tv_message_num.setText("99+");
                    } else {
                        tv_message_num.setVisibility(View.VISIBLE);
                        tv_message_num.setText(num + "");
                    }
                    if (num == 0) {
                        tv_message_num.setVisibility(View.INVISIBLE);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Masks an 11-character number, keeping the first three and last two characters: "13812345678"
     * gives "138" + "******" + "78" = "138******78". Any other length returns "".
     */
    public String setName(String sName) {
        String strName = "";
        if (sName.length() == 11) {
            strName = sName.substring(0, 3) + "******" + sName.substring(9, 11);
        }
        return strName;
    }

    /**
     * 展示h5页面
     */
    public void showH5(HealthCardUrlInfo info) {
        // Fetches the card payment page URL on a worker thread. The progress dialog is dismissed
        // on the UI thread whatever the outcome; success with data opens the QR web view, and
        // failure toasts a retry prompt.
        new Thread(new Runnable() {
            private HealthCardUrlInfo4Json ui4j;

            @Override
            public void run() {
                ui4j = HealthCardService.getInstance().getUrl(info);
                ctx.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        com.solsanix.app.util.DialogUtil.dismissProgress();
                        if (ui4j.success) {
                            if (ui4j.data != null) {
                                Intent i = new Intent(ctx, QRCodeWebViewActivity.class);
                                i.putExtra("url", ui4j.data.url);
                                i.putExtra("title", "健康卡付款码");
                                startActivity(i);
                            }
                        } else {
                            ToastUtil.showMessage("请稍后重试！", 0);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The receiver is unregistered in onDestroy, not onDestroyView, so it stays registered while
     * the fragment is alive even if its view is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null)
            broadcastManager.unregisterReceiver(broadcastReceiver);
    }

    // 去his系统获取token
    public void getHosToken() {
        // Fetches the token on a worker thread. Only a non-null access token is stored, and
        // getParams then runs on that same thread, which needs hisHostoken to be set.
        new Thread(() -> {
            HisHosToken4Json json = HospitalInfoService.getInstance().getToken();
            if(json.getAccess_token()!=null){
                hisHostoken = json.getAccess_token();
                getParams();
            }
        }).start();
    }

    private String hisHostoken;

    private void getParams() {
        // Every literal here (app_id, method, nonce_str, token_type, version) is repeated inside
        // getSign's string, so changing one field without changing getSign makes the signature
        // mismatch.
        PostHishosJson params = new PostHishosJson();
        params.token_type = "api_credentials";
        params.token = hisHostoken;
        params.method = "card.manager.system.info";
        params.version = "v1.0";
        params.app_id = "YOUR_APP_ID";
        // Both biz_content and sign embed ehc_id and hisHostoken, so this method must run only
        // after getHealthCardId and getHosToken have set them.
        params.biz_content = getBizContent();
        params.nonce_str = "123456";
        params.sign = getSign();
        new Thread(() -> {
            HisHosAES4Json json = HealthCardService.getInstance().hishosAES(params);
            // Only code "10000" has its data decrypted and parsed; any other code toasts the
            // server's msg.
            if ("10000".equals(json.getCode())) {
                String str = AESHisHos.decrypt1(json.getData());
                try {
                    // Parse failures are only printed, so the QR image and card layout stay as
                    // they were.
                    parseXMLWithPull(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showMessage(json.getMsg());
            }
        }).start();
    }

    /**
     * Filled by parseXMLWithPull and read by the card tap and the QR enlarge. Values persist
     * between replies, so a tag missing from a later reply keeps the older value.
     */
    private String return_code;
    private String return_desc;
    private String cardName;
    private String genderCode;
    private String nation_code;
    private String mobilephone;
    private String id_card_type_code;
    private String id_card_value;
    private String birthday;
    private String home_address;
    private String registed_address;
    private String now_address;
    private String contact_name;
    private String contact_phone;
    private String static_qrcode_text;
    private String static_qrcode_photo;

    /**
     * Walks the pull events. A START_TAG with a known name, at any depth, reads its text into the
     * matching field. The END_TAG of response acts on the collected return_code.
     */
    public void parseXMLWithPull(String xmlData) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();
        while (eventType != xmlPullParser.END_DOCUMENT) {
            // getName is null for text and document events, which is why each comparison puts the
            // literal first.
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                // 开始解析某个节点
                case XmlPullParser.START_TAG: {
                    if ("return_code".equals(nodeName)) {
                        // nextText leaves the parser on this element's END_TAG, so the following
                        // next() moves past it without the END_TAG case seeing it.
                        return_code = xmlPullParser.nextText();
                    } else if ("return_desc".equals(nodeName)) {
                        return_desc = xmlPullParser.nextText();
                    } else if ("name".equals(nodeName)) {
                        cardName = xmlPullParser.nextText();
                    } else if ("gender_code".equals(nodeName)) {
                        genderCode = xmlPullParser.nextText();
                    } else if ("nation_code".equals(nodeName)) {
                        nation_code = xmlPullParser.nextText();
                    } else if ("mobilephone".equals(nodeName)) {
                        mobilephone = xmlPullParser.nextText();
                    } else if ("id_card_type_code".equals(nodeName)) {
                        id_card_type_code = xmlPullParser.nextText();
                    } else if ("id_card_value".equals(nodeName)) {
                        id_card_value = xmlPullParser.nextText();
                    } else if ("birthday".equals(nodeName)) {
                        birthday = xmlPullParser.nextText();
                    } else if ("home_address".equals(nodeName)) {
                        home_address = xmlPullParser.nextText();
                    } else if ("registed_address".equals(nodeName)) {
                        registed_address = xmlPullParser.nextText();
                    } else if ("now_address".equals(nodeName)) {
                        now_address = xmlPullParser.nextText();
                    } else if ("contact_name".equals(nodeName)) {
                        contact_name = xmlPullParser.nextText();
                    } else if ("contact_phone".equals(nodeName)) {
                        contact_phone = xmlPullParser.nextText();
                    } else if ("static_qrcode_text".equals(nodeName)) {
                        static_qrcode_text = xmlPullParser.nextText();
                    } else if ("static_qrcode_photo".equals(nodeName)) {
                        static_qrcode_photo = xmlPullParser.nextText();
                    }
                    break;
                }
                // 完成解析某个节点
                case XmlPullParser.END_TAG: {
                    if ("response".equals(nodeName)) {
                        Log.d("RegisterHealthCard", "return_code is " + return_code);
                        Log.d("RegisterHealthCard", "return_desc is " + return_desc);
                        // return_code "1" posts the QR swap to the UI thread, because parsing runs
                        // on a worker thread. The image is decoded from static_qrcode_photo, and
                        // the has-card layout is shown.
                        if ("1".equals(return_code)) {
                            ctx.runOnUiThread(() -> {
                                iv_qr_code.setImageBitmap(StringToQRCode.stringtoBitmap(static_qrcode_photo));
                                rl_has_card.setVisibility(View.VISIBLE);
                                rl_has_not_card.setVisibility(View.GONE);
                            });
                        } else {
                            ToastUtil.showMessage(return_desc);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            eventType = xmlPullParser.next();
        }
    }

    /**
     * Joins key=value pairs in alphabetical key order (app_id, body, method, nonce_str, token,
     * token_type, version), appends the signing key straight after the version value with no
     * separator, and returns the uppercase MD5 hex of the UTF-8 bytes.
     */
    public String getSign() {
        StringBuilder result = new StringBuilder();
        final String appid = "YOUR_APP_ID";
        result.append("app_id=").append(appid);
        // This body is the raw XML from getStringBuilder without its JSON wrapper; the two must
        // stay identical, or the server-side check fails.
        result.append("&body=").append("<request>")
                .append("<access>")
                .append("<access_type_code>").append("2").append("</access_type_code>")
                .append("<access_no>").append("YOUR_ACCESS_NO").append("</access_no>")
                .append("<trade_no>").append("0232").append("</trade_no>")
                .append("</access>")
                .append("<datas>")
                .append("<rhcv_id>").append(ehc_id).append("</rhcv_id>")
                .append("<id_card_type_code/>")
                .append("<id_card_value/>")
                .append("<name/>")
                .append("<qrcode_photo_flag>").append("1").append("</qrcode_photo_flag>")
                .append("</datas>")
                .append("</request>");
        result.append(
                "&method=card.manager.system.info&nonce_str=123456");
        result.append("&token=").append(hisHostoken);
        result.append("&token_type=api_credentials&version=v1.0");
        result.append("YOUR_SIGN_KEY");
        return MD5Util.MD5Encode(result.toString(), "utf-8").toUpperCase();
    }

    /**
     * The payload is the JSON-wrapped XML from getStringBuilder, encrypted with
     * AESHisHos.encryptJiLin; the reply is decrypted with decrypt1 in getParams.
     */
    private String getBizContent() {
        StringBuilder sb = getStringBuilder();
        String content = sb.toString();
        String crypt = AESHisHos.encryptJiLin(content);
        return crypt;
    }

    private StringBuilder getStringBuilder() {
        StringBuilder sb = new StringBuilder();
        // The XML sits inside a JSON string value without escaping, which works because it
        // contains no quotes or backslashes. A null ehc_id is appended as the text "null".
        sb.append("{\"body\":\"<request>").append("<access>")
                .append("<access_type_code>").append("2").append("</access_type_code>")
                .append("<access_no>").append("YOUR_ACCESS_NO").append("</access_no>")
                .append("<trade_no>").append("0232").append("</trade_no>")
                .append("</access>")
                .append("<datas>")
                .append("<rhcv_id>").append(ehc_id).append("</rhcv_id>")
                .append("<id_card_type_code/>")
                .append("<id_card_value/>")
                .append("<name/>")
                .append("<qrcode_photo_flag>").append("1").append("</qrcode_photo_flag>")
                .append("</datas>").append("</request>\"}");

        return sb;
    }

    private HealthCardUrlInfo healthCardUrlInfo;
    /**
     * Set by getHealthCardId and used by the card tap and both request builders. ehcId below is a
     * separate field set only by isHasHealthCard.
     */
    private String ehc_id;
    private String ehcId = "";

    /**
     * Can start from upDateUI, onResume and the location broadcast, so several chains may overlap
     * and each overwrites the shared card fields and token.
     */
    private void getHealthCardId() {
        new Thread(new Runnable() {
            HealthCardIdBean healthCardIdBean = null;

            @Override
            public void run() {
                // Snapshot of mUser; with no signed-in user the thread ends without touching the
                // UI.
                UserInfo user = mUser;
                if (user == null) {
                    return;
                }
                healthCardIdBean = HealthCardService.getInstance().getJLHealthCardId(new UserIdBean(user.getId()));
                ctx.runOnUiThread(() -> {
                    if (healthCardIdBean != null && healthCardIdBean.isSuccess()) {
                        if (healthCardIdBean != null) {
                            //为了判断是否注册健康卡
                            if (healthCardIdBean.getData() != null && healthCardIdBean.getData().getResult() != null) {
                                // Only a non-empty ehc_id is stored and starts the token request;
                                // getHosToken is called from the UI thread but does its work on
                                // its own thread.
                                if (!ToolsUtils.isEmpty(healthCardIdBean.getData().getResult().getEhc_id())) {
                                    ehc_id = healthCardIdBean.getData().getResult().getEhc_id();
                                    Log.i("ehc_id", ehc_id);
                                    getHosToken();
                                }
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 获取用户的认证状态
     */
    private void getUserAuthenticate() {
        // Queries the authentication status for the current user's id on a worker thread, then
        // posts to the UI thread; getCurrUserICare must return non-null here.
        new Thread(new Runnable() {
            AuthStatusBean authStatusBean = null;

            @Override
            public void run() {
                authStatusBean = HealthChainService.getInstance().getUserAuthenticate(getCurrUserICare().getId());
                ctx.runOnUiThread(() -> {
                });
            }
        }).start();
    }
}
