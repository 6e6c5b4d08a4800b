/*
 * Shows one picture-and-text consultation order between the signed-in user and a doctor as a chat
 * history, and lets the user reply with text, an image or a voice clip. initView reads the order
 * extras, wires the input bar and recorder, asks the presenter for the order detail and opens a
 * Socket.IO connection. getOrderDetail takes the resulting ConsultOrderDetailBean, rebuilds the
 * whole message list and applies the order status to the header card and bottom bar. Sending
 * uploads any file on a worker thread, saves the reply through AskExpertService, then re-fetches
 * the detail and emits a "chat" event; a "chat" event from this order's doctor also re-fetches it.
 * Pay, delete, refund, evaluate and recommended-doctor requests each send a RequestContext tagged
 * with a request constant, and a matching public method here takes each result.
 */
package com.ixveren.view.mine.record;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.miverel.app.util.DialogUtil;
import cn.com.miverel.app.util.Validator;

import com.solsanix.app.util.DateUtil;
import com.solsanix.app.util.FileDataUtil;
import com.solsanix.app.util.LogMe;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.raltevel.HelpAndFeedbackSubmitActivity;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.media.RecordButton;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.AppConfig;
import com.galvoro.app.R;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.FormFile;
import com.galvoro.app.entity.PostFile4Json;
import com.galvoro.app.entity.Reply;
import com.galvoro.app.entity.Reply4Json;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.util.ImageUtils;
import com.galvoro.app.util.SPUtils;
import com.galvoro.app.util.StringUtils;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.album.GlideEngine;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.ConsultOrderDetailBean;
import com.ixveren.bean.EventMessage;
import com.ixveren.bean.ListDoctorsBean;
import com.ixveren.bean.PicDetailBean;
import com.ixveren.bean.TaskSuccessBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.luban.Luban;
import com.ixveren.luban.OnNewCompressListener;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.permission.PermissionHelper;
import com.ixveren.permission.PermissionInterceptor;
import com.ixveren.rxjava.permission.RxPermissions;
import com.ixveren.utils.EmojiFilter;
import com.ixveren.utils.EventUtil;
import com.ixveren.utils.PermissionUtils;
import com.ixveren.view.doctor.consult.commit.ConsultCommitActivity;
import com.ixveren.view.doctor.home.DoctorHomeActivity;
import com.ixveren.view.home.search.SearchDoctorCommonAdpter;
import com.ixveren.dialog.CommonConfirmCancelDialog;
import com.ixveren.widgets.glide.GlideImageLoader;
import com.ytx.ToastUtil;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *图文交流详情
 */
@RequiresPresenter(ConsultPicDetailPresenter.class)
public class PictureTextRecordDetailActivity extends BaseToolbarActivity<ConsultPicDetailPresenter>
        implements EvaluateMoneyDialog.OnDialogConfirmClickListener {

    /**
     * Set to true by the socket "connect" handler and to false by "disconnect", both on socket
     * threads. While it is false, the image, text and voice buttons show a toast instead of
     * sending.
     */
    private boolean isConnect;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.et_msg)
    EditText etMsg;

    @BindView(R.id.rcy_session)
    RecyclerView rcySession;

    @BindView(R.id.btn_img_send)
    Button btnImgSend;
    @BindView(R.id.iv_contact_customer)
    ImageView ivContact;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.tv_pay)
    TextView tvPay;

    @BindView(R.id.tv_evaluate_normal)
    TextView tvEvaluateNormal;

    @BindView(R.id.tv_evaluate_finish)
    TextView tvEvaluateFinish;

    @BindView(R.id.tv_delete)
    TextView tvDelete;

    @BindView(R.id.rl_recommend)
    RelativeLayout rlRecommend;
    @BindView(R.id.rcy_recommend)
    RecyclerView rcyRecommend;

    @BindView(R.id.ll_talk)
    LinearLayout llTalk;

    @BindView(R.id.tv_left_times)
    TextView tvLeftTimes;
    /**
     * Comes from the "order_no" extra. It keys the detail, upload, reply, refund and evaluation
     * requests and is sent as the uuid in each emitted chat message.
     */
    private String orderNo;
    private PicDetailAdapter picDetailAdapter;
    /**
     * Starts null. setDoctorData sets it from the first hyperlink's content type, passes it to the
     * adapter and forwards it to ConsultCommitActivity when the user pays.
     */
    private String reportType;
    /**
     * The status string last passed to setStatus. postMessages copies it into the state of each
     * outgoing Reply.
     */
    private String status;
    private String evaluateStatus;

    /**
     * Number of message items after the last rebuild. It is the scroll target when the soft
     * keyboard opens, which keeps the newest message in view.
     */
    private int lasPos;

    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE_RESULT = 2;
    private static final int REQUEST_CODE_IMAGE = 0;
    private TextView tvTitleName;
    private SearchDoctorCommonAdpter commandDoctorAdpter;

    /**
     * Tags passed to RequestContext so the presenter can tell apart the five request kinds this
     * screen sends.
     */
    public static final int REQUEST_DELETE = 2;
    public static final int REQUEST_RETURN = 3;
    public static final int REQUEST_DETAIL = 1;
    public static final int REQUEST_EVALUATE = 4;
    public static final int REQUEST_SEARCH_DOCTORS = 5;
    private List<ListDoctorsBean.PageDataBean> commandList = new ArrayList<>();

    /**
     * Image URLs in message order, cleared on each rebuild. Each image item stores its index in
     * this list through setImgPostion, so the adapter can open the full set at the tapped picture.
     */
    private List<String> urlList = new ArrayList<>();
    private Bitmap photo = null;
    private boolean isFirstLoad = true;

    /**
     * Paging state for the recommended-doctor list. The load-more listener increments pageNo, and
     * getDoctors ends paging once pageNo * pageSize reaches the total count.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    /**
     * Comes from the "order_id" extra. Only deleteOrder sends it; every other request uses
     * orderNo.
     */
    private String orderId;

    private String orderType;
    private String replyStatus;
    /**
     * Parsed from the doctor info's left_times, with 0 when that is empty; a non-numeric value
     * would throw NumberFormatException. With status "4", a non-zero count shows the follow-up
     * text and the input bar.
     */
    private int leftTimes;
    private ConsultOrderDetailBean.DoctorInfoBean doctorInfoBean;
    /**
     * Directory for voice recordings; setRecordButton creates it when it is missing.
     */
    private String mPhoto_cut_path = AppConfig.DB_PATH;
    private String mPhoto_name_temp = "photo_temp.png";
    private String mPhoto_camera_path = AppConfig.DB_PATH;
    private File mCurrentPhotoFile;
    /**
     * Stays -1 unless the header sees an empty doctor name and a question_type of "0" or "1".
     * Those two values stop the doctor row from opening a profile and are passed on to
     * ConsultCommitActivity.
     */
    private int questionType = -1;
    /**
     * From the "isFromSelf" extra. When false, an EventMessage with code 1 closes this screen.
     */
    private boolean isFromSelf;
    /**
     * Header card views, re-inflated by setHeadView on every rebuild. setStatus attaches the
     * header to the session adapter, or to the recommendation adapter when the order is refunded.
     */
    View headView;
    CircleImageView ivPhoto;
    RelativeLayout rlDoctor;
    TextView tvQuestionType;
    TextView tvName;
    TextView tvPatient;
    TextView tvHospital;
    private TextView tvDepartment;
    TextView tvMoney;
    TextView tvStatus;
    TextView tvBackMoney;
    ImageView ivBackMoney;
    TextView tvDes;
    TextView tvBackMoneyTips;
    LinearLayout llCommand;
    /**
     * Marks which permission flow ran last: 0 phone call, 1 gallery, 2 camera, 3 voice.
     */
    private int requestType = -1;
    @Override
    protected void initView() {
        getTvTitle().setText("记录详情");
        rcySession.setLayoutManager(new LinearLayoutManager(this));
        // The order extras must be read here, before requestOrderDetail sends orderNo.
        orderNo = getIntent().getStringExtra("order_no");
        orderId = getIntent().getStringExtra("order_id");
        isFromSelf = getIntent().getBooleanExtra("isFromSelf", false);
        addKeyOutLister();


        rcyRecommend.setLayoutManager(new LinearLayoutManager(this));
        // The recommendation adapter exists before any detail arrives, because setStatus for
        // status "6" sets its click listener and adds the header to it.
        commandDoctorAdpter= new SearchDoctorCommonAdpter(R.layout.item_search_doctor_new, commandList,this);
        // Each load-more callback asks for the next page, and getDoctors appends it to
        // commandList.
        commandDoctorAdpter.setOnLoadMoreListener(() -> {
            pageNo++;
            getCommandListDoctors();
        }, rcyRecommend);
        rcyRecommend.setAdapter(commandDoctorAdpter);
        tvRight.setText("举报");
        // The report action opens the feedback screen with type "J".
        tvRight.setOnClickListener(view -> {
            Intent intent=new Intent(PictureTextRecordDetailActivity.this,HelpAndFeedbackSubmitActivity.class);
            intent.putExtra("type","J");
            startActivity(intent);
        });
        // setRecordButton uses the current user's telephone for the file name. requestOrderDetail
        // shows a progress dialog until the detail or an error arrives.
        setRecordButton();
        requestOrderDetail();
        initIM();
    }

    private Socket mSocket;

    /**
     * The options force the websocket transport, a 1000 ms first reconnect delay, automatic
     * reconnection and a custom server path. With forceNew false, the client may share a manager
     * with other sockets to the same host. The socket is created once per activity, then
     * connected, and the event handlers are attached.
     */
    private void initIM() {
        IO.Options options = new IO.Options();
        options.transports = new String[]{"websocket"};
        options.reconnectionDelay = 1000;  // 初始重连延迟
        options.forceNew = false;  // 是否强制新建连接
        options.reconnection = true;  // 是否自动重连
        options.path = "/jkl-im-server/socket.io";
        if (mSocket == null) {
            try {
                // The base address goes through ServerUrl.rewrite before IO.socket parses it. A
                // URISyntaxException is only printed.
                mSocket = IO.socket(com.ixveren.network.ServerUrl.rewrite("https://im.example"), options);


            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        mSocket.connect();
        mSocket.on("connecting", args -> Log.d("msg", "EVENT_CONNECTING"));
        // On connect, isConnect is set and authentication runs on a new thread. The payload
        // carries the user id as username, the stored token (or "1" when none is stored), fixed
        // token and terminal types, the app id and auth flags. The server answers with
        // "authenticated" or "unauthorized", and both handlers only log.
        mSocket.on("connect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                isConnect = true;
                Log.d("msg", "EVENT_CONNECT-连接成功");
                // 认证
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            // Waits 500 ms after connect before emitting "authentication". An
                            // interrupt is printed and the emit still happens.
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JSONObject json = new JSONObject();
                            json.put("username", getCurrUserICare().getId());//用户的唯一标识
                            json.put("token", SPUtils.getString(MyApplication.getContext(), "token", "1"));//token
                            json.put("tokenType", "api_credentials");
                            json.put("authType", "android"); // 终端类型 android,ios,ios_sdk,android_sdk
                            json.put("appId", "YOUR_IM_APP_ID");
                            json.put("gatewayAppId", "");
                            json.put("isAuthToken", true); // 是否基于token验证
                            json.put("authServer", "jkl");
                            json.put("isAuth", true);
                            Log.d("msg", "认证params: username=" + json.optString("username"));
                            mSocket.emit("authentication", json);
                        } catch (Exception e) {
                            Log.d("msg", "认证异常");
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        });
        mSocket.on("authenticated", args -> {
            Log.d("msg", "authenticated-认证通过");
        });
        mSocket.on("unauthorized", args -> {
            Log.d("msg", "认证失败");
        });
        // Clears isConnect, so sends are refused until a later connect event sets it again. The
        // handler reads args[0] for the log line.
        mSocket.on("disconnect", args -> {
            isConnect = false;
            Log.d("msg", "EVENT_DISCONNECT-断开连接" + args[0].toString());
        });
        mSocket.on("reconnect_attempt", args -> {
            Log.d("msg", "reconnect_attempt-尝试重连" + args[0].toString());
        });
        mSocket.on("reconnecting", args -> {
            Log.d("msg", "reconnecting-正在重连尝试" + args[0].toString());
        });
        mSocket.on("reconnect", args -> {
            Log.d("msg", "reconnect-重连成功" + args[0].toString());
        });
        mSocket.on("connect_error", args -> {
            Log.d("msg", "connect_error-连接失败" + args[0].toString());
        });
        mSocket.on("error", args -> {
            Log.d("msg", "error-发⽣异常" + args[0].toString());
        });
        // Handles a message only when fromUser equals this order's doctor id and isoffLine is
        // absent or equals the string "false". Such a message is acknowledged with its own
        // payload, using the last argument as the Ack, and the detail is re-fetched on the UI
        // thread. Other messages are not acknowledged. A payload without fromUser makes get throw
        // JSONException, which is printed.
        mSocket.on("chat", args -> {
            Log.d("msg", "chat服务器返回的消息" +args[0]);
            try {
                if (((JSONObject) args[0]).get("fromUser").equals(doctorInfoBean.getDoctor_id()) && (!((JSONObject) args[0]).has("isoffLine") || ((JSONObject) args[0]).get("isoffLine").equals("false"))){
                    // 收到消息时的回执
                    Ack ack = (Ack) args[args.length - 1];
                    ack.call(args[0]);
                    runOnUiThread(() -> requestOrderDetail());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        });
    }

    @Override
    protected void onDestroy() {
        // EventBus registration from onCreate is undone here. The socket is disconnected before
        // its listeners are removed.
        super.onDestroy();
        EventUtil.unregister(this);
        if (mSocket != null) {
            mSocket.disconnect();
            mSocket.off("connect");  // 取消connect事件的监听, 也可以使用mSocket.off(); 来取消所有事件
            mSocket.off("authenticated");
            mSocket.off("unauthorized");
            mSocket.off("disconnect");
            mSocket.off("reconnecting");
            mSocket.off("reconnect");
            mSocket.off("connect_error");
            mSocket.off("error");
            mSocket.off("chat");
        }
    }

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pictrue_text_result_detail;
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    /**
     * Image, text and voice actions check isConnect first. The other actions switch to keyboard
     * mode, confirm deletion, open the evaluation dialog or open payment.
     */
    @OnClick({
             R.id.keybord_button, R.id.tv_evaluate_normal, R.id.btn_img_send, R.id.btn_send,R.id.voice_button,R.id.tv_pay,R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_img_send:
                if (!isConnect) {
                    ToastUtils.showShort("服务器断开连接，请稍后重试");
                    break;
                }
                showSelectDialog();
            case R.id.btn_send:
                if (!isConnect) {
                    ToastUtils.showShort("服务器断开连接，请稍后重试");
                    break;
                }
                // With a null URL, postMessages sends the text in etMsg and returns early when
                // that text is blank.
                postMessages(null);
                break;
            case R.id.keybord_button:
                // Back to text mode: the voice toggle and edit field show, and the keyboard toggle
                // and recorder hide. showRecordButton does the reverse.
                voiceButton.setVisibility(View.VISIBLE);
                keybordButton.setVisibility(View.GONE);
                etMsg.setVisibility(View.VISIBLE);
                recordButton.setVisibility(View.GONE);

                break;
            case R.id.voice_button:
                if (!isConnect) {
                    ToastUtils.showShort("服务器断开连接，请稍后重试");
                    break;
                }
                requestType=3;
                showRecordButton();
                break;
            case R.id.tv_delete:
                // The positive button calls deleteOrder. deleteOrderToast takes the result and
                // closes the screen on success.
                new CommonConfirmCancelDialog.Builder(this)
                        .setTitle("删除订单")
                        .setMessage("确认删除订单?")
                        .setNegative("取消")
                        .setPositive("确定")
                        .setPositiveClickListener(this::deleteOrder)
                        .show();
                break;
            case R.id.tv_evaluate_normal:
                // The dialog gets doctorInfoBean, and its confirm reaches onConfirmClick because
                // this activity is its listener.
                EvaluateMoneyDialog evaluateMoneyDialog = new EvaluateMoneyDialog(this, doctorInfoBean, true);
                evaluateMoneyDialog.setOnDialogConfirmClickListener(this);
                evaluateMoneyDialog.show();
                break;
            case R.id.tv_pay:
                // Payment reopens ConsultCommitActivity for this order with type 2, the current
                // reportType and questionType, and isFromSelf set to true.
                Intent intent=new Intent(PictureTextRecordDetailActivity.this,ConsultCommitActivity.class);
                intent.putExtra("orderNo",orderNo);
                intent.putExtra("type",2);
                intent.putExtra("reportType",reportType);
                intent.putExtra("isFromSelf",true);
                intent.putExtra("questionType",questionType);
                startActivity(intent);
                break;
            default:
                break;

        }
    }


    /**
     * Asks for RECORD_AUDIO through XXPermissions, with an interceptor that explains the reason.
     * Voice mode turns on only when every requested permission is granted. A denial goes to
     * PermissionHelper, which receives the never-ask-again flag.
     */
    private void showRecordButton() {
        XXPermissions.with(this)
                .permission("android.permission.RECORD_AUDIO")
                .interceptor(new PermissionInterceptor("授权通过后，方便收集录音内容用于处理医患争议等问题。"))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            voiceButton.setVisibility(View.GONE);
                            keybordButton.setVisibility(View.VISIBLE);
                            etMsg.setVisibility(View.GONE);
                            recordButton.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        PermissionHelper.onDeny(PictureTextRecordDetailActivity.this, permissions, never);
                    }
                });

    }

    /**
     * 录音相关
     */
    private int mSpeechTime;
    @BindView(R.id.voice_button)
    Button voiceButton;

    @BindView(R.id.keybord_button)
    Button keybordButton;

    @BindView(R.id.record_button)
    RecordButton recordButton;

    /**
     * The save path is built once, from the voice directory plus createVoiceName, so each
     * recording in this activity uses that one path. A failed mkdirs is only logged.
     */
    private void setRecordButton() {
        String path = mPhoto_cut_path + "/"
                + createVoiceName();
        File file = new File(mPhoto_cut_path);
        if (!file.exists()) {
            Log.d("msg", "文件夹不存在，生成文件夹");
            if (file.mkdirs()) {
                Log.d("msg", "文件创建成功");
            } else {
                Log.d("msg", "文件创建失败");
            }
        }
        recordButton.setSavePath(path);
        // Starting a new recording stops any voice message the adapter is playing.
        recordButton.setStartRecordListener(() -> picDetailAdapter.stopPlay());
        recordButton.setOnFinishedRecordListener((audioPath, speechTime) -> {
            if (audioPath != null) {
                // mSpeechTime keeps the duration of the last finished recording. postMessages
                // copies it into every later reply, text and image ones included. The recorded
                // file then goes through the same upload as images.
                mSpeechTime = speechTime;
                uploadImageAsync(audioPath);
            }
        });
        recordButton.setSavePath(path);
        // EmojiFilter screens what is typed into the message field.
        etMsg.setFilters(new InputFilter[]{new EmojiFilter()});

    }

    /**
     * Shows a progress dialog, which getOrderDetail or onNetworkError dismisses. The body nests
     * userId, orderNo and appType under a "params" key. It runs at start-up, after each successful
     * send and after each accepted doctor chat event.
     */
    protected void requestOrderDetail() {
        DialogUtil.showProgress(this);
        RequestContext context = new RequestContext(REQUEST_DETAIL);
        Map<String, Object> valueMap = new HashMap<String, Object>();
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        valueMap.put("userId", getCurrUserICare().getId());
        valueMap.put("orderNo", orderNo);
        valueMap.put("appType", "Android");
        paramsMap.put("params", valueMap);
        context.setValueMap(paramsMap);
        getPresenter().request(context);

    }

    /**
     * Dismisses the progress dialog and toasts the error message.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable throwable) {
        DialogUtil.dismissProgress();
        ToastUtil.showMessage(throwable.message);
        if (throwable.message.equals("服务已关闭")) {

        }
    }

    public void getOrderDetail(ConsultOrderDetailBean bean) {
        DialogUtil.dismissProgress();
        setDoctorData(bean);
    }

    /**
     * Each call builds a new item list and a new adapter and clears urlList, so a refresh replaces
     * the history rather than adding to it. Reply, evaluation and order-type fields are cached for
     * setStatus and the action buttons.
     */
    private void setDoctorData(ConsultOrderDetailBean bean) {
        doctorInfoBean = bean.getDoctorInfo();
        replyStatus = doctorInfoBean.getReplyStatus() + "";
        evaluateStatus = doctorInfoBean.getEvalute_status();
        orderType = doctorInfoBean.getOrderType();
        // For example, "3" gives 3 and an empty value gives 0.
        leftTimes = ToolsUtils.isEmpty(doctorInfoBean.getLeft_times()) ? 0 : Integer.parseInt(doctorInfoBean.getLeft_times());
        urlList.clear();
        List<PicDetailBean> pictureInfoBeans = new ArrayList<>();
        picDetailAdapter = new PicDetailAdapter(this, pictureInfoBeans, urlList, reportType);

        List<ConsultOrderDetailBean.ReplyListBean> replyList = bean.getReplyList();
        // When the reply list is null or empty, no header is built, no adapter is attached and
        // setStatus does not run, so the status UI stays as before.
        if (replyList != null && replyList.size() != 0) {
            //头部显示
            setHeadView(replyList.get(0));
            //历史记录列表
            for (int i = 0; i < replyList.size(); i++) {
                ConsultOrderDetailBean.ReplyListBean replyListBean = replyList.get(i);
                // A reply with neither reply content nor a prescription flag adds only its
                // attachment items, each with its own time. Otherwise one text item comes first,
                // then its attachments without a time.
                if (StringUtils.isEmpty(replyListBean.getReply_content()) && StringUtils.isEmpty(replyListBean.getIsPrescribe())) {
                    setRealList(replyListBean, pictureInfoBeans, false);
                } else {
                    PicDetailBean pictureInfoBean = new PicDetailBean();

                    pictureInfoBean.setPhotoUrl(replyListBean.getHeadUrl());
                    pictureInfoBean.setType(replyListBean.getReply_from());
                    pictureInfoBean.setGender(replyListBean.getGenderCode());
                    pictureInfoBean.setContent(replyListBean.getContent());
                    pictureInfoBean.setIsPrescribe(replyListBean.getIsPrescribe());
                    pictureInfoBean.setUserName(replyListBean.getUserName());
                    pictureInfoBean.setPrescribeDate(replyListBean.getPrescribeDate());
                    pictureInfoBean.setMsgFlg(replyListBean.getMsgFlag());
                    pictureInfoBean.setReply_content(replyListBean.getReply_content());
                    pictureInfoBean.setId(replyListBean.getId());
                    pictureInfoBean.setName(replyListBean.getName());
                    // The reply date is read as epoch milliseconds and formatted as yyyy-MM-dd
                    // HH:mm:ss. An empty date leaves the item without a time.
                    String replayDate = replyListBean.getReplay_date();
                    if (!ToolsUtils.isEmpty(replayDate)) {
                        long startTime = Long.parseLong(replayDate);
                        Date date = new Date(startTime);
                        String timeStr = DateUtil.getDateTimeStr(date, "yyyy-MM-dd HH:mm:ss");
                        pictureInfoBean.setTime(timeStr);
                    }
                    // Only the first reply shows the first hyperlink. Content type "1" gets the
                    // medical-record label and "2" the checkup-report label, both with hospital,
                    // date and href. Any other type only updates reportType.
                    if (i == 0) {
                        ConsultOrderDetailBean.hyperLinkBean hyperLinkBean=null;
                        if(bean.getHyperLinkList().size()>0)
                        {
                            hyperLinkBean  =bean.getHyperLinkList().get(0);
                        }
                        if (hyperLinkBean != null) {
                            reportType = hyperLinkBean.getContentType();
                            picDetailAdapter.setReportType(reportType);
                            if ("1".equals(hyperLinkBean.getContentType())) {
                                pictureInfoBean.setLinkTextLabel("病历：");
                                pictureInfoBean.setLinkText(hyperLinkBean.getHospital() + "  " + hyperLinkBean.getHealthDate());
                                pictureInfoBean.setLinkUrl(hyperLinkBean.getHref());
                            }else if("2".equals(hyperLinkBean.getContentType()))
                            {
                                pictureInfoBean.setLinkTextLabel("体检报告：");
                                pictureInfoBean.setLinkText(hyperLinkBean.getHospital() + "  " + hyperLinkBean.getHealthDate());
                                pictureInfoBean.setLinkUrl(hyperLinkBean.getHref());
                            }
                        }
                    }

                    pictureInfoBeans.add(pictureInfoBean);

                    setRealList(replyListBean, pictureInfoBeans, true);
                }

            }
            // Nested scrolling is turned off, and the list scrolls to index size. The header takes
            // position 0, so with 5 items they sit at 1 to 5 and index 5 is the newest.
            rcySession.setAdapter(picDetailAdapter);
            rcySession.setNestedScrollingEnabled(false);
            lasPos = pictureInfoBeans.size();
            rcySession.scrollToPosition(pictureInfoBeans.size());
        }

    }

    /**
     * Fills the doctor card from doctorInfoBean and the first reply's patient name. It ends by
     * calling setStatus, so the status UI is reapplied on every refresh.
     */
    private void setHeadView(ConsultOrderDetailBean.ReplyListBean replyListBean) {
        headView = View.inflate(this, R.layout.view_pic_record_header, null);
        rlDoctor = (RelativeLayout) headView.findViewById(R.id.rl_doctor);
        // A tap opens the doctor's home page, unless questionType is 0 or 1, where the card has no
        // named doctor.
        rlDoctor.setOnClickListener(v -> {
            if (questionType == 0 || questionType == 1) {
                return;
            }
            Intent intent = new Intent(PictureTextRecordDetailActivity.this, DoctorHomeActivity.class);
            intent.putExtra("doctorId", doctorInfoBean.getDoctor_id());
            intent.putExtra("doctorname", doctorInfoBean.getName());
            startActivity(intent);
        });

        ivPhoto = (CircleImageView) headView.findViewById(R.id.iv_photo);
        tvName = (TextView) headView.findViewById(R.id.tv_name);
        tvTitleName = (TextView) headView.findViewById(R.id.tv_title_name);
        tvDepartment = (TextView) headView.findViewById(R.id.tv_department);
        tvHospital = (TextView) headView.findViewById(R.id.tv_hospital);
        tvPatient = (TextView) headView.findViewById(R.id.tv_patient);
        tvMoney = (TextView) headView.findViewById(R.id.tv_money);
        tvQuestionType = (TextView) headView.findViewById(R.id.tv_question_type);
        tvStatus = (TextView) headView.findViewById(R.id.tv_status);
        ImageView ivRecommend=headView.findViewById(R.id.iv_recommend);
        // "0" hides the recommend badge and keeps its space (INVISIBLE). Any other value, null
        // included, shows it.
        if("0".equals(doctorInfoBean.getIsRecommend()))
        {
            ivRecommend.setVisibility(View.INVISIBLE);
        }else
        {
            ivRecommend.setVisibility(View.VISIBLE);
        }
        // Without a doctor name, question_type "0" shows a triage-assistant label and "1" a
        // general-practitioner label, and sets questionType. Any other value leaves the name
        // empty. Title, hospital and department are hidden but keep their space.
        if (StringUtils.isEmpty(doctorInfoBean.getName())) {
            if ("0".equals(doctorInfoBean.getQuestion_type())) {
                questionType = 0;
                tvName.setText("分诊助手");
            } else if ("1".equals(doctorInfoBean.getQuestion_type())) {
                tvName.setText("全科医生");
                questionType = 1;
            }
            tvTitleName.setVisibility(View.INVISIBLE);
            tvHospital.setVisibility(View.INVISIBLE);
            tvDepartment.setVisibility(View.INVISIBLE);
        } else {
            tvName.setText(doctorInfoBean.getName());
            tvTitleName.setText(doctorInfoBean.getTitle_name());
            tvHospital.setText(doctorInfoBean.getHos_name());
            tvDepartment.setText(doctorInfoBean.getDaily_name());
        }
        tvPatient.setText("咨询患者：" + replyListBean.getName());
        // is_share "1" marks a public question; any other value marks a private one.
        tvQuestionType.setText(doctorInfoBean.getIs_share().equals("1") ? "公开问题" : "非公开问题");
        tvMoney.setText("¥" + doctorInfoBean.getTotal_amount());
        tvBackMoney = (TextView) headView.findViewById(R.id.tv_back_money);
        ivBackMoney = (ImageView) headView.findViewById(R.id.iv_back_money);
        tvDes = (TextView) headView.findViewById(R.id.tv_info);
        tvBackMoneyTips = (TextView) headView.findViewById(R.id.tv_return_tips);
        llCommand = (LinearLayout) headView.findViewById(R.id.ll_command);
        GlideImageLoader.loadHeader(this, doctorInfoBean.getUpload_attachment_url(), R.drawable.doctor_default_new, R.drawable.doctor_default_new, ivPhoto);
        setStatus(doctorInfoBean.getStatus());
    }


    /**
     * Adds one item per attachment. A URL containing ".mp3" becomes a voice item, and its duration
     * comes from the reply's speechTime, falling back to 0 on any parse failure. Other URLs become
     * image items indexed into urlList. For example, with urlList already holding 3 URLs, a reply
     * with text and 2 images gives a text item and then images at positions 3 and 4.
     */
    private void setRealList(ConsultOrderDetailBean.ReplyListBean replyListBean, List<PicDetailBean> pictureInfoBeans, boolean isFromReply) {
        List<ConsultOrderDetailBean.ReplyListBean.FileUrlBean> fileUrl = replyListBean.getFileUrl();
        if (fileUrl != null && fileUrl.size() > 0) {
            for (int j = 0; j < fileUrl.size(); j++) {
                PicDetailBean pictureInfoBean = new PicDetailBean();
                pictureInfoBean.setPhotoUrl(replyListBean.getHeadUrl());
                pictureInfoBean.setGender(replyListBean.getGenderCode());
                pictureInfoBean.setType(replyListBean.getReply_from());
                if (!isFromReply) {
                    // Only attachment-only replies get a time here, and this parse needs a numeric
                    // millisecond string. When isFromReply is true, the text item above already
                    // carries the time.
                    long startTime = Long.parseLong(replyListBean.getReplay_date());
                    Date date = new Date(startTime);
                    String timeStr = DateUtil.getDateTimeStr(date, "yyyy-MM-dd HH:mm:ss");
                    pictureInfoBean.setTime(timeStr);
                } else {
                    pictureInfoBean.setTime("");
                }

                if (fileUrl.get(j).getUpload_attachment_url().contains(".mp3")) {
                    int speechTime = 0;
                    try {
                        speechTime = Integer.parseInt(replyListBean.getSpeechTime());
                    } catch (Exception e) {

                    }
                    pictureInfoBean.setSpeechTime(speechTime);
                    pictureInfoBean.setAvUrl(fileUrl.get(j).getUpload_attachment_url());
                } else {
                    pictureInfoBean.setImgPostion(urlList.size());
                    urlList.add(fileUrl.get(j).getUpload_attachment_url());
                    pictureInfoBean.setImageUrl(fileUrl.get(j).getUpload_attachment_url());
                }
                pictureInfoBeans.add(pictureInfoBean);


            }
        }

    }

    //设置状态
    private void setStatus(String status) {
        this.status = status;
        switch (status) {
            case "0"://待缴费
                picDetailAdapter.addHeaderView(headView);
                tvStatus.setText("待缴费");
                // The bottom bar holds the pay and delete actions, so it appears only while
                // payment is pending.
                llBottom.setVisibility(View.VISIBLE);
                break;
            case "1"://待回复
            case "14":
                picDetailAdapter.addHeaderView(headView);
                tvStatus.setText("待回复");
                tvPay.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                // The refund link shows only when the total amount parses above zero: "20" shows
                // it, "0.00" hides it. Its dialog passes the entered reason to returnMoney.
                if (Double.parseDouble(doctorInfoBean.getTotal_amount()) > 0) {
                    tvBackMoney.setVisibility(View.VISIBLE);
                    tvBackMoney.setOnClickListener(view -> {
                        ReturnMoneyDialog returnMoneyDialog = new ReturnMoneyDialog(PictureTextRecordDetailActivity.this, text -> returnMoney(text));
                        returnMoneyDialog.show();
                    });
                    ivBackMoney.setVisibility(View.VISIBLE);
                }
                tvDes.setVisibility(View.VISIBLE);
                tvDes.setText("医生会在看到后第一时间进行回复，请您耐心等待！");
                llTalk.setVisibility(View.VISIBLE);
                tvLeftTimes.setVisibility(View.GONE);
                break;
            case "4":
                picDetailAdapter.addHeaderView(headView);
                // replyStatus "2" or "3" means replied and "1" means awaiting. Any other value
                // leaves the layout's default status text.
                if ("2".equals(replyStatus) || "3".equals(replyStatus)) {
                    tvStatus.setText("已回复");
                } else if ("1".equals(replyStatus)) {
                    tvStatus.setText("待回复");

                }
                // Unless evaluateStatus is "2", the refund link view is reused as an "evaluate
                // now" action that opens the evaluation dialog.
                if (!"2".equals(evaluateStatus)) {
                    tvBackMoney.setVisibility(View.VISIBLE);
                    ivBackMoney.setVisibility(View.VISIBLE);
                    tvBackMoney.setText("立即评价");
                    tvBackMoney.setOnClickListener(v -> {
                        EvaluateMoneyDialog evaluateMoneyDialog = new EvaluateMoneyDialog(PictureTextRecordDetailActivity.this, doctorInfoBean, true);
                        evaluateMoneyDialog.setOnDialogConfirmClickListener(PictureTextRecordDetailActivity.this);
                        evaluateMoneyDialog.show();
                    });

                }
                // A non-zero leftTimes keeps the input bar. Order type "F" shows the
                // unlimited-within-72-hours text; other types show the count in red through
                // Html.fromHtml, e.g. leftTimes 2 shows 2. Zero hides both the count and the input
                // bar.
                if (leftTimes != 0) {
                    String text = "";
                    if ("F".equals(orderType)) {
                        text = "义诊订单不限追问次数，72小时内有效";
                    } else {
                        text = "您还可以追问<font color='#ea6864'>" + leftTimes + "</font>次，提交一次计为一次追问，请珍惜提问机会，尽量一次性描述清楚问题";
                    }
                    tvLeftTimes.setText(Html.fromHtml(text));
                    tvLeftTimes.setVisibility(View.VISIBLE);
                    llTalk.setVisibility(View.VISIBLE);
                } else {
                    tvLeftTimes.setVisibility(View.GONE);
                    llTalk.setVisibility(View.GONE);

                }
                break;
            case "6"://已退费

                // A refunded order hides the chat and shows the refund tips, a recommended-doctor
                // list from the same department, and a contact icon.
                tvStatus.setText("已退费");

                commandDoctorAdpter.setOnItemClickListener((adapter, view, position) -> {
                    Intent intent = new Intent(PictureTextRecordDetailActivity.this, DoctorHomeActivity.class);
                    intent.putExtra("doctorId", commandList.get(position).getDoctorId());
                    intent.putExtra("doctorname", commandList.get(position).getDoctorName());
                    startActivity(intent);
                });

                getCommandListDoctors();

                rlRecommend.setVisibility(View.VISIBLE);
                tvBackMoneyTips.setVisibility(View.VISIBLE);
                rcyRecommend.setVisibility(View.VISIBLE);
                rcySession.setVisibility(View.GONE);
                ivContact.setVisibility(View.VISIBLE);
                ivContact.setOnClickListener(v -> {
                    requestType=0;
                    // The contact icon first checks the call permission through PermissionUtils,
                    // then opens the phone dialog.
                    PermissionUtils.callPhone(() -> {
                        showPhoneDialog();
                    }, new RxPermissions(this));
                });
                commandDoctorAdpter.addHeaderView(headView);
                break;
            case "7"://已完成
                picDetailAdapter.addHeaderView(headView);
                tvStatus.setText("已完成");
                // An evaluateStatus of "2" shows the already-evaluated label; any other value
                // shows the evaluate button.
                if ("2".equals(evaluateStatus)) {
                    tvEvaluateFinish.setVisibility(View.VISIBLE);
                } else {
                    tvEvaluateNormal.setVisibility(View.VISIBLE);
                }
                break;
            case "8"://已开方
                picDetailAdapter.addHeaderView(headView);
                tvStatus.setText("已开方");
                llTalk.setVisibility(View.VISIBLE);
                break;
            case "13"://退费中
                picDetailAdapter.addHeaderView(headView);
                tvStatus.setText("退费中");
                break;
        }
    }

    /**
     * Sends the unified user id and orderId rather than orderNo. deleteOrderToast takes the
     * result.
     */
    protected void deleteOrder() {
        RequestContext context = new RequestContext(REQUEST_DELETE);
        context.setUserId(getCurrUserICare().getUnifiedUserId());
        context.setOrderId(orderId);
        getPresenter().request(context);
    }

    /**
     * On success it toasts and closes the screen; otherwise it shows the server's message.
     */
    public void deleteOrderToast(TaskSuccessBean bean) {
        if (bean.isSuccess()) {
            ToastUtil.showMessage("删除成功");
            finish();
        } else {
            ToastUtil.showMessage(bean.getMsg());
        }
    }

    /**
     * The user id goes as userId, the unified id as tagId and orderNo as order id, with the reason
     * under "text". returnMoneyToast closes the screen on success.
     */
    protected void returnMoney(String text) {
        RequestContext context = new RequestContext(REQUEST_RETURN);
        context.setUserId(getCurrUserICare().getId());
        context.setTagId(getCurrUserICare().getUnifiedUserId());
        context.setOrderId(orderNo);
        Map<String, Object> valueMap = new HashMap<String, Object>();
        valueMap.put("text", text);
        context.setValueMap(valueMap);
        getPresenter().request(context);
    }

    public void returnMoneyToast(TaskSuccessBean bean) {
        if (bean.isSuccess()) {
            ToastUtil.showMessage("提交成功");
            finish();
        } else {
            ToastUtil.showMessage(bean.getMsg());
        }
    }


    /**
     * EvaluateMoneyDialog calls this when the user confirms, and it forwards the values to
     * evaluate.
     */
    @Override
    public void onConfirmClick(String content, int score, int is_stealth) {
        evaluate(content, score, is_stealth);
    }

    /**
     * The score is sent twice, as startNum and score, and the anonymity flag as a string.
     * evaluateToast closes the screen on success.
     */
    protected void evaluate(String content, int score, int is_stealth) {
        RequestContext context = new RequestContext(REQUEST_EVALUATE);
        Map<String, Object> valueMap = new HashMap<String, Object>();
        valueMap.put("content", content);
        valueMap.put("userId", getCurrUserICare().getId());
        valueMap.put("orderNo", orderNo);
        valueMap.put("startNum", score + "");
        valueMap.put("score", score + "");
        valueMap.put("isAnonymous", is_stealth + "");
        context.setValueMap(valueMap);
        getPresenter().request(context);
    }

    public void evaluateToast(TaskSuccessBean bean) {
        if (bean.isSuccess()) {
            ToastUtil.showMessage("评价成功");
            finish();
        } else {
            ToastUtil.showMessage(bean.getMsg());
        }
    }

    protected void getCommandListDoctors() {
        // The progress dialog shows only for the first page. It comes from the com.solsanix
        // DialogUtil, which getDoctors dismisses; other requests use the miverel DialogUtil.
        if(pageNo==1)
        {
            com.solsanix.app.util.DialogUtil.showProgress(this);
        }
        RequestContext context = new RequestContext(REQUEST_SEARCH_DOCTORS);
        Map<String, Object> valueMap = new HashMap<String, Object>();
        valueMap.put("pageNo", pageNo);
        valueMap.put("pageSize", pageSize);
        // Needs doctorInfoBean, so it can run only after the first detail has arrived, which
        // setStatus and the load-more listener both satisfy.
        valueMap.put("departmentId", doctorInfoBean.getDepartId());
        valueMap.put("doctorId", doctorInfoBean.getDoctor_id());
        context.setValueMap(valueMap);
        getPresenter().request(context);
    }

    /**
     * Each page is appended. For example, with pageSize 20 and a total of 45, page 2 gives 40 < 45
     * and more can load, while page 3 gives 60 >= 45 and paging ends. A total of zero hides the
     * recommendation header section and sets the list background.
     */
    public void getDoctors(ListDoctorsBean bean) {
        com.solsanix.app.util.DialogUtil.dismissProgress();
        if (bean.getTotals() > 0) {
            llCommand.setVisibility(View.VISIBLE);
                commandList.addAll(bean.getPageData());
                commandDoctorAdpter.notifyDataSetChanged();
                if (pageNo * pageSize >= bean.getTotals()) {
                    commandDoctorAdpter.loadMoreEnd();
                } else {
                    commandDoctorAdpter.loadMoreComplete();
                }
        } else {
            rcyRecommend.setBackgroundColor(getResources().getColor(R.color.message_background));
            llCommand.setVisibility(View.GONE);
        }
    }

    /**
     * Item 0 opens the gallery and item 1 the camera. Cancel closes the dialog.
     */
    private void showSelectDialog() {
        final CharSequence[] items = {"手机相册", "手机拍照"};
        new AlertDialog.Builder(this).setTitle("发送图片消息")
                .setItems(items, (dialog, item) -> {
                    switch (item) {
                        case 0:
                            choosePicture();
                            break;
                        case 1:
                            openCamera();
                            break;
                        default:
                            dialog.cancel();
                            break;
                    }
                }).setNegativeButton("取消", (dialog, arg1) -> dialog.cancel()).show();
    }
    /**
     * Needs both CAMERA and WRITE_EXTERNAL_STORAGE before ImageUtils.openCamera runs. A denial
     * goes to PermissionHelper.
     */
    private void openCamera() {

        requestType=2;
        XXPermissions.with(this)
                .permission("android.permission.CAMERA")
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .interceptor(new PermissionInterceptor("授权通过后，方便用户拍摄病历照片等，用于医患沟通。"))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            ImageUtils.openCamera(PictureTextRecordDetailActivity.this);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        PermissionHelper.onDeny(PictureTextRecordDetailActivity.this, permissions, never);
                    }
                });


    }

    /**
     * Only one image can be picked. The compressed path of that image is uploaded, or the original
     * path when compression failed.
     */
    private void choosePicture() {
        requestType=1;
        XXPermissions.with(this)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .interceptor(new PermissionInterceptor("授权通过后，方便用户上传病历照片等，用于医患沟通。"))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            PictureSelector.create(PictureTextRecordDetailActivity.this)
                                    .openGallery(SelectMimeType.ofImage())
                                    .setMaxSelectNum(1)
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .setCompressEngine(compressFileEngine)
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            // At most one item can be picked, so the first result
                                            // is the only one.
                                            LocalMedia media = result.get(0);
                                            uploadImageAsync(media.getCompressPath() != null ? media.getCompressPath() : media.getRealPath());
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        PermissionHelper.onDeny(PictureTextRecordDetailActivity.this, permissions, never);
                    }
                });

    }


    /**
     * Compresses each picked image with Luban, and ignoreBy(100) sets the size threshold below
     * which files are left as they are. Success reports the compressed absolute path. An error
     * reports a null path, so choosePicture falls back to the real path. A null callback is
     * skipped in both cases.
     */
    private CompressFileEngine compressFileEngine = (context, source, call) -> Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String source, File compressFile) {
            LogUtils.i(compressFile);
            if (call != null) {
                call.onCallback(source, compressFile.getAbsolutePath());
            }
        }

        @Override
        public void onError(String source, Throwable e) {
            if (call != null) {
                call.onCallback(source, null);
            }
            LogUtils.e(e);
        }
    }).launch();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1002 with RESULT_OK, the photo at ImageUtils.getTookPhotoPath is
        // compressed and uploaded.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            uploadImageAsync(ImageUtils.compressImage(this, ImageUtils.getTookPhotoPath(), true));
        }

    }

    /**
     * Opens the system crop action for a square 320 by 320 crop. With return-data true the bitmap
     * comes back in the result extras, under request code REQUEST_CODE_RESULT.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_RESULT);
    }

    /**
     * Shows the bitmap full screen with the button strip at alpha 100 of 255. Confirm uploads the
     * given path and closes the dialog; cancel only closes it.
     */
    public void sureIsSend(Bitmap bm, final String uploadfile) {
        LayoutInflater lf = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View layout = lf.inflate(R.layout.dialog_photo_sure,
                null);
        final Dialog dialog = new Dialog(this,
                R.style.Dialog_Fullscreen);
        dialog.setTitle("确认图片选择");
        LinearLayout ll_showbutton = (LinearLayout) layout
                .findViewById(R.id.ll_showbutton);
        ll_showbutton.getBackground().setAlpha(100);

        ImageView largeImage = (ImageView) layout
                .findViewById(R.id.large_image);
        TextView tvCancle = (TextView) layout.findViewById(R.id.tv_cancle);
        TextView tvSure = (TextView) layout.findViewById(R.id.tv_sure);

        tvCancle.setOnClickListener(view -> dialog.cancel());

        tvSure.setOnClickListener((view) -> {
            uploadImageAsync(uploadfile);
            dialog.cancel();
        });
        largeImage.setImageBitmap(bm);
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * The kind sent as the emitted message's extend.type: "txt", "img" or "audio". postMessages
     * sets it before saving and sets it back to "txt" after emitting.
     */
    private String fileType = "txt";

    /**
     * Joins the user's telephone and a second-precision timestamp with "_", with no extension.
     */
    private String createVoiceName() {
        String str = getCurrUserICare().getTelephone() + "_" + DateUtil.getNowDateTime("yyyyMMddHHmmss");
        LogMe.d(str);
        return str;
    }

    /**
     * Uploads both images and voice clips. The file is read into memory on the calling thread,
     * then posted on a worker thread with orderNo as business id and business type "A". Any
     * exception becomes a failed result carrying its message. Back on the UI thread, success sends
     * the first returned attachment URL through postMessages; failure shows a toast.
     */
    private void uploadImageAsync(String path) {
        Log.d("msg", "path:" + path);
        DialogUtil.showProgress(this);
        final Map<String, String> params = new HashMap<String, String>();
        params.put("uploadAttachmentDto.uploadAttachment.businessId", orderNo);
        params.put("uploadAttachmentDto.uploadAttachment.businessType", "A");

        final File file = new File(path);
        if (file.exists()) {
            Log.d("msg", "文件存在");
        }
        final FormFile formFile = new FormFile(file.getName(), FileDataUtil.getBytesFromFile(file), "upload", null);

        new Thread() {
            PostFile4Json f4j;

            public void run() {
                FormFile[] files = new FormFile[1];
                files[0] = formFile;
                try {
                    AskExpertService aes = AskExpertService.getInstance();
                    f4j = aes.postFileNew(params, files, "A", orderNo, false);
                } catch (Exception e) {
                    f4j = new PostFile4Json();
                    f4j.success = false;
                    f4j.msg = e.getMessage();
                    e.printStackTrace();
                }
                PictureTextRecordDetailActivity.this.runOnUiThread(() -> {
                    DialogUtil.dismissProgress();
                    if (f4j.success) {
                        if (photo != null
                                && !photo.isRecycled()) {
                            photo.recycle();
                            System.gc();
                        }
                        postMessages(f4j.data.get(0).uploadAttachmentUrl);
                    } else {
                        ToastUtil.showMessage("文件上传失败!");
                    }
                });
            }
        }.start();
    }


    /**
     * Does nothing when the text is blank and no URL is given. With a URL, the current text also
     * goes out as replyContent and the field is not cleared; a text-only send clears it. The reply
     * is saved on a worker thread, and on success the screen re-fetches the detail and emits a
     * socket "chat" message.
     */
    private void postMessages(String photoURL) {
        if (Validator.isBlank(etMsg.getText().toString())
                && photoURL == null) {
            return;
        }
        final Reply reply = new Reply();
        reply.name = getCurrUserICare().getLoginName();
        reply.orderNo = orderNo;
        reply.replyToUser = doctorInfoBean.getDoctor_id();
        reply.replyContent = etMsg.getText().toString();
        reply.replyDate = DateUtil.getNowDateTime(null);
        reply.replyFrom = "U";
        reply.state = status;
        reply.userId = getCurrUserICare().getId();
        reply.speechTime = mSpeechTime + "";
        // For example, a URL ending ".mp3" gives "audio", one ending ".jpg" gives "img", and no
        // URL gives "txt".
        if (photoURL != null) {
            fileType = "img";
            reply.attachmentUrl = photoURL;
            if (photoURL.endsWith(".mp3")) {
                reply.speechTime = mSpeechTime + "";
                fileType = "audio";
            }
        } else {
            fileType = "txt";
            etMsg.setText("");
        }

        new Thread() {
            Reply4Json m4j = null;

            public void run() {
                AskExpertService as = AskExpertService.getInstance();
                m4j = as.saveReplyNew(reply);
                PictureTextRecordDetailActivity.this.runOnUiThread(() -> {
                    // On success the keyboard closes and the detail is re-fetched before the emit.
                    // A failed save shows the server's message and emits nothing.
                    if (m4j.success) {
                        isFirstLoad = false;
                        hideSoftKeyboard(etMsg);
                        requestOrderDetail();
                        try {
                            if (mSocket != null) {
                                JSONObject attachment = new JSONObject();
                                attachment.put("body", reply.replyContent);
                                attachment.put("fileUrl", reply.attachmentUrl);
                                attachment.put("uuid", orderNo);
                                attachment.put("type", fileType);

                                JSONObject json = new JSONObject();
                                json.put("content", reply.replyContent);
                                // messageType is always "txt". The real kind and any file URL
                                // travel in extend, and the ack callback only logs.
                                json.put("messageType", "txt");
                                json.put("fromUser", getCurrUserICare().getId());
                                json.put("toUser", doctorInfoBean.getDoctor_id());
                                json.put("appId", "YOUR_IM_APP_ID");
                                json.put("extend", attachment);
                                Log.d("msg", "发送消息参数:" + json.toString());
                                mSocket.emit("chat", json, (Ack) args -> {
                                    Log.d("msg", "服务器回调消息" + Arrays.toString(args));
                                });
                                fileType = "txt";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showMessage(m4j.msg);
                    }

                });
            }
        }.start();
    }

    /**
     * 监听键盘后发送消息
     */
    private void addKeyOutLister() {
        // After each edit, trimmed-empty text shows the image-send button, and any other text
        // shows the text-send button, so only one of the two is visible.
        etMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                if (etMsg.getText().toString().trim().equals("")
                        || etMsg.getText() == null) {
                    btnSend.setVisibility(View.GONE);
                    btnImgSend.setVisibility(View.VISIBLE);

                } else {
                    btnSend.setVisibility(View.VISIBLE);
                    btnImgSend.setVisibility(View.GONE);
                }
            }
        });
        // Whenever the soft keyboard opens (height above zero), the list scrolls to the newest
        // message.
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                if (height > 0) {
                    rcySession.scrollToPosition(lasPos);
                }
            }
        });
    }

    /**
     * Runs on the main thread. Code 1 closes this screen unless it was opened with isFromSelf true
     * or is already finishing; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage eventMessage) {
        switch (eventMessage.getCode()) {
            case 1:
                if (!isFromSelf && !isFinishing()) {
                    finish();
                }
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // EventBus registration comes after super.onCreate, and onDestroy unregisters it.
        super.onCreate(savedInstanceState);


        EventUtil.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops voice playback when the screen leaves the foreground.
        stopRecord();
    }

    private void stopRecord() {
        // The adapter exists only after the first detail with replies, hence the null checks.
        if (null != picDetailAdapter) {
            MediaPlayer mediaPlayer = picDetailAdapter.getMediaPlayer();
            if (null != mediaPlayer) {
                mediaPlayer.stop();
            }
        }

    }

    /**
     * The call button places the call only when CALL_PHONE is already granted; otherwise it
     * returns and the dialog stays open. The displayed number and the dialed number are written
     * separately, so changing one means changing both.
     */
    private void showPhoneDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_phone, null);
        TextView phoneTV = view.findViewById(R.id.tv_phone);
        TextView cancelTV = view.findViewById(R.id.tv_cancel);
        TextView callTV = view.findViewById(R.id.tv_call);
        callTV.getPaint().setFakeBoldText(true);
        callTV.setOnClickListener(v -> {
            Intent phoneIntent = new Intent(Intent.ACTION_CALL,
                    Uri.parse("tel:" + "01055501234"));
            //启动
            if (ActivityCompat.checkSelfPermission(this, Manifest
                    .permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(phoneIntent);
            dialog.dismiss();
        });
        cancelTV.setOnClickListener(v -> {
            dialog.dismiss();
        });
        phoneTV.setText("010-55501234");
        dialog.setView(view);
        dialog.show();

    }


}
