/*
 * Shows one consultation order as a chat-style record and lets the user reply with text, images or
 * voice. The detail is requested through the presenter; the result arrives in getOrderDetail,
 * which rebuilds the header card and the message list from the order's reply list. A reply is sent
 * in two steps. Any attachment is first uploaded and the reply is saved over HTTP on a background
 * thread, then a Socket.IO "chat" event notifies the doctor. An incoming "chat" event from this
 * order's doctor reloads the whole detail. The isConnect flag, set by the socket's connect and
 * disconnect listeners, gates sending, and postMessages reads doctorInfoBean, orderNo, status and
 * fileType, so the detail must have loaded before a reply can go out.
 */
package com.ixveren.view.menzhen.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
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
import com.galvoro.app.util.FileProvider7;
import com.galvoro.app.util.SPUtils;
import com.galvoro.app.util.StringUtils;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.album.GlideEngine;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.ConsultOrderDetailBean;
import com.ixveren.bean.ListDoctorsBean;
import com.ixveren.bean.PicDetailBean;
import com.ixveren.bean.TaskSuccessBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.luban.Luban;
import com.ixveren.luban.OnNewCompressListener;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.rxjava.permission.RxPermissions;
import com.ixveren.utils.EmojiFilter;
import com.ixveren.utils.FileUtils;
import com.ixveren.utils.PermissionUtils;
import com.ixveren.view.menzhen.pay.ConfirmPayActivity;
import com.ixveren.view.mine.record.ReturnMoneyDialog;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The presenter named here serves requests for the order's detail, delete and refund. Their
 * results come back through getOrderDetail, deleteOrderToast, returnMoneyToast and onNetworkError.
 */
@RequiresPresenter(PrescribingClinicDetailPresenter.class)
public class PrescribingClinicDetailActivity extends BaseToolbarActivity<PrescribingClinicDetailPresenter> {

    /**
     * Request codes put into each RequestContext, one each for the detail, delete and refund
     * requests.
     */
    public static final int REQUEST_DETAIL = 1;
    public static final int REQUEST_DELETE = 2;
    public static final int REQUEST_RETURN = 3;

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search_find)
    ImageView ivSearchFind;
    @BindView(R.id.ll_find_doctor_title)
    LinearLayout llFindDoctorTitle;
    @BindView(R.id.btn_img_send)
    Button btnImgSend;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.ll_talk)
    LinearLayout llTalk;
    @BindView(R.id.rcy_session)
    RecyclerView rcySession;
    @BindView(R.id.rlAll)
    LinearLayout rlAll;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_to_cart)
    ImageView ivToCart;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.keybord_button)
    Button keybordButton;
    @BindView(R.id.voice_button)
    Button voiceButton;
    @BindView(R.id.record_button)
    RecordButton recordButton;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.line_top)
    View lineTop;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Order number taken from the "order_no" extra. It keys the detail and refund requests, the
     * upload's business id, each saved reply, and the "uuid" in the socket message.
     */
    private String orderNo;

    private List<ListDoctorsBean.PageDataBean> commandList = new ArrayList<>();
    /**
     * Duration reported by RecordButton for the last finished recording. postMessages copies it
     * into every reply's speechTime, text replies included.
     */
    private int mSpeechTime;
    /**
     * Image URLs in list order, cleared on each reload. setRealList gives each image item its
     * index in this list, and the list is handed to the adapter together with those items.
     */
    private List<String> urlList = new ArrayList<>();
    /**
     * uploadImageAsyn recycles this bitmap after a successful upload if one is set.
     */
    private Bitmap photo = null;
    View headView;
    CircleImageView ivPhoto;
    TextView tvName;
    TextView tvHospital;
    TextView tvPatient;
    TextView tvMoney;
    TextView tvQuestionType;
    TextView tvStatus;
    RelativeLayout rlDoctor;
    TextView tvBackMoney;
    ImageView ivBackMoney;
    TextView tvDes;
    TextView tvBackMoneyTips;
    /**
     * Set to 1 for gallery, 2 for camera and 3 for voice when the user starts one of those inputs.
     */
    private int requestType = -1;
    private PrescribingClinicDetailAdapter picDetailAdapter;
    /**
     * Message kind sent in the socket "extend" object. postMessages sets it to "img" or "audio"
     * for attachments and puts it back to "txt" after emitting.
     */
    private String fileType = "txt";
    private ReturnMoneyDialog returnMoneyDialog;
    private String orderId;
    private ConsultOrderDetailBean.DoctorInfoBean doctorInfoBean;
    private String status;
    private String replyStatus;
    private String evaluateStatus;
    /**
     * Stays -1 unless the doctor has no name and the question type is "0" or "1".
     */
    private int questionType = -1;
    /**
     * Number of list items at the last rebuild. It is the scroll target when the list is filled
     * and whenever the soft keyboard opens.
     */
    private int lasPos;
    /**
     * Taken from the doctor info's left_times on each load, or 0 when that value is empty.
     */
    private int leftTimes;
    /**
     * Request codes for startActivityForResult. onActivityResult handles the gallery and camera
     * codes.
     */
    private final static int REQUEST_CODE_IMAGE = 0;//相册
    private final static int REQUEST_CODE_CAMERA = 1;//相机
    private final static int REQUEST_CODE_RESULT = 2;//裁切结果
    /**
     * Created once in initIM, then connected. onDestroy disconnects it and removes its listeners.
     */
    private Socket mSocket;

    /**
     * Written from socket callback threads and read on the UI thread by onClick before any send.
     */
    private boolean isConnect;

    private File mCurrentPhotoFile;
    private String reportType;
    /**
     * Folder where voice recordings are saved. setRecordButton creates it when it does not exist.
     */
    private String mPhoto_cut_path = AppConfig.DB_PATH;
    /**
     * Fixed file name for camera captures, so each new photo overwrites the previous one.
     */
    private String mPhoto_name_temp = "photo_temp.png";
    private TextView tvTitleName;
    private TextView tvDepartment;

    /**
     * Compression engine handed to the gallery picker, built on Luban. ignoreBy(100) leaves files
     * under 100 KB as they are. On success the callback gets the compressed file's absolute path;
     * on error it gets null for that source.
     */
    private CompressFileEngine compressFileEngine = (context, source, callback) -> {
        Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String source, File compressFile) {
                LogUtils.i(compressFile);
                // The callback may be null, so it is checked on both the success and the error
                // path.
                if (callback != null) callback.onCallback(source, compressFile.getAbsolutePath());
            }

            @Override
            public void onError(String source, Throwable e) {
                if (callback != null) callback.onCallback(source, null);
                LogUtils.e(e);
            }
        }).launch();
    };

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected void initBeforeSetContentData() {
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_prescribing_clinic_detail;
    }

    @Override
    protected void initView() {
        // Order matters here: orderNo must be read before requestOrderDetail runs, and the socket
        // is set up last.
        getTvTitle().setText("记录详情");
        rcySession.setLayoutManager(new LinearLayoutManager(this));
        orderNo = getIntent().getStringExtra("order_no");
        tvRight.setText("举报");
        // The right-hand toolbar text opens the feedback screen with type "J".
        tvRight.setOnClickListener(view -> {
            Intent intent = new Intent(PrescribingClinicDetailActivity.this, HelpAndFeedbackSubmitActivity.class);
            intent.putExtra("type", "J");
            startActivity(intent);
        });
        addKeyOutLister();
        setRecordButton();
        // The detail request is sent before the socket starts. Chat events are ignored until
        // doctorInfoBean has been set by a loaded detail.
        requestOrderDetail();
        initIM();
    }

    /**
     * Configures the socket for the websocket transport only, with automatic reconnection after
     * 1000 ms and a fixed server path. It then connects and registers listeners for connection,
     * authentication and chat events.
     */
    private void initIM() {
        IO.Options opts = new IO.Options();
        opts.transports = new String[]{"websocket"};
        opts.reconnectionDelay = 1000;
        // With forceNew false the client may reuse an existing manager for the same URL instead of
        // opening a new connection.
        opts.forceNew = false;
        opts.reconnection = true;
        opts.path = "/jkl-im-server/socket.io";
        // The socket is only created when none exists yet.
        if (mSocket == null) {
            try {
                mSocket = IO.socket(com.ixveren.network.ServerUrl.rewrite("https://im.example"), opts);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        mSocket.connect();
        mSocket.on("connecting", args -> Log.d("msg", "EVENT_CONNECTING"));
        // On connect the flag is set, and a separate thread sends the authentication event after a
        // 500 ms pause.
        mSocket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                PrescribingClinicDetailActivity.this.isConnect = true;
                Log.d("msg", "EVENT_CONNECT-连接成功");
                /**
                 * 在子线程里发送认证请求
                 */
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JSONObject params = new JSONObject();
                            // The user id is sent as the username, with the token stored in
                            // SharedPreferences, or "1" if no token is stored.
                            params.put("username", getCurrUserICare().getId());
                            params.put("token", SPUtils.getString(MyApplication.getContext(), "token", "1"));
                            params.put("tokenType", "api_credentials");
                            params.put("authType", "android");
                            params.put("appId", "YOUR_APP_ID");
                            params.put("gatewayAppId", "");
                            params.put("isAuthToken", true);
                            params.put("authServer", "jkl");
                            params.put("isAuth", true);
                            Log.d("msg", "认证params: username=" + params.optString("username"));
                            mSocket.emit("authentication", params);
                        } catch (Exception e) {
                            Log.d("msg", "认证异常");
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        });
        // Authentication results are only logged. isConnect follows the connection alone, so
        // sending is allowed once connected even if authentication fails.
        mSocket.on("authenticated", args -> Log.d("msg", "authenticated-认证通过"));
        mSocket.on("unauthorized", args -> Log.d("msg", "认证失败"));
        // A disconnect clears the send gate. args[0] carries the disconnect reason.
        mSocket.on(Socket.EVENT_DISCONNECT, args -> {
            isConnect=false;
            Log.d("msg", "EVENT_DISCONNECT-断开连接" + args[0].toString());
        });
        mSocket.on("reconnect_attempt", args -> Log.d("msg", "reconnect_attempt-尝试重连" + args[0].toString()));
        mSocket.on("reconnecting", args -> Log.d("msg", "reconnecting-正在重连尝试" + args[0].toString()));
        mSocket.on("reconnect", args -> Log.d("msg", "reconnect-重连成功" + args[0].toString()));
        mSocket.on("connect_error", args -> Log.d("msg", "connect_error-连接失败" + args[0].toString()));
        mSocket.on("error", args -> Log.d("msg", "error-发\u2f63异常" + args[0].toString()));
        // Acts only on messages whose fromUser equals the loaded doctor's id and whose isoffLine
        // field is missing or equal to the string "false". Such a message is acknowledged with its
        // own payload through the Ack passed last, and the detail is reloaded on the UI thread.
        // Other messages are only logged.
        mSocket.on("chat", args -> {
            Log.d("msg", "chat服务器返回的消息" + String.valueOf(args[0]));
            try {
                if (doctorInfoBean != null && ((JSONObject) args[0]).get("fromUser").equals(doctorInfoBean.getDoctor_id())
                        && (!((JSONObject) args[0]).has("isoffLine")
                        || ((JSONObject) args[0]).get("isoffLine").equals("false"))) {
                    ((Ack) (args[args.length - 1])).call(args[0]);
                    PrescribingClinicDetailActivity.this.runOnUiThread(() -> {
                        requestOrderDetail();
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSocket != null) {
            // Disconnects first, then removes the listeners registered in initIM so a later event
            // cannot reach this finished activity.
            mSocket.disconnect();
            mSocket.off(Socket.EVENT_CONNECT);
            mSocket.off("authenticated");
            mSocket.off("unauthorized");
            mSocket.off(Socket.EVENT_DISCONNECT);
            mSocket.off("reconnecting");
            mSocket.off("reconnect");
            mSocket.off("connect_error");
            mSocket.off("error");
            mSocket.off("chat");
        }

    }

    /**
     * Handles the bottom bar and the order actions. Sending an image, text or voice is refused
     * with a toast while the socket is disconnected.
     */
    @OnClick({R.id.btn_img_send, R.id.btn_send,R.id.keybord_button, R.id.voice_button, R.id.tv_delete, R.id.tv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_img_send:
                if (isConnect) {
                    //底部发送图片
                    showSelectDialog();
                } else {
                    ToastUtils.showShort("服务器断开连接，请稍后重试");
                    return;
                }

            case R.id.btn_send:
                if (isConnect) {
                    // A null attachment means a text reply built from etMsg; postMessages returns
                    // without sending when that text is blank.
                    postMessages(null);
                } else {
                    ToastUtils.showShort("服务器断开连接，请稍后重试");
                }
                break;
            case R.id.keybord_button:
                // Switches back from the record button to the text field.
                voiceButton.setVisibility(View.VISIBLE);
                keybordButton.setVisibility(View.GONE);
                etMsg.setVisibility(View.VISIBLE);
                recordButton.setVisibility(View.GONE);
                break;
            case R.id.voice_button:
                if (isConnect) {
                    requestType = 3;
                    // The record button is only shown once the record permission has been granted.
                    PermissionUtils.readRecord(() -> {
                        voiceButton.setVisibility(View.GONE);
                        keybordButton.setVisibility(View.VISIBLE);
                        etMsg.setVisibility(View.GONE);
                        recordButton.setVisibility(View.VISIBLE);
                    }, new RxPermissions(this));

                } else {
                    ToastUtils.showShort("服务器断开连接，请稍后重试");
                }
                break;
            case R.id.tv_delete:
                // Deletion runs only after the user confirms the dialog.
                new CommonConfirmCancelDialog.Builder(this)
                        .setTitle("删除订单")
                        .setMessage("确认删除订单?")
                        .setNegative("取消")
                        .setPositive("确定")
                        .setPositiveClickListener(() -> {
                            deleteOrder();
                        }).show();
                break;
            case R.id.tv_pay:
                Intent intent = new Intent(PrescribingClinicDetailActivity.this, ConfirmPayActivity.class);
                // Payment is handled by the payment screen, which gets only the order number.
                intent.putExtra("orderNo", orderNo);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the recording path once, when the screen opens, from the folder, the user's telephone
     * and a timestamp to the second. It then wires the record button to upload each finished
     * recording.
     */
    private void setRecordButton() {
        String saveFilePath = mPhoto_cut_path + "/" + createVoiceName();
        File saveFile = new File(mPhoto_cut_path);
        if (!saveFile.exists()) {
            Log.d("msg", "文件夹不存在，生成文件夹");
            boolean mkdir = saveFile.mkdirs();
            if (mkdir) {
                Log.d("msg", "文件创建成功");
            } else {
                Log.d("msg", "文件创建失败");
            }
        }
        recordButton.setSavePath(saveFilePath);
        // Starting a recording stops any voice message the adapter is playing.
        recordButton.setStartRecordListener(() -> {
            if (picDetailAdapter != null) picDetailAdapter.stopPlay();
        });
        // A finished recording with a path keeps its duration for the reply, then goes through the
        // same upload as images. The returned URL decides in postMessages whether it counts as
        // audio.
        recordButton.setOnFinishedRecordListener((audioPath, speechTime) -> {
            if (audioPath != null) {
                mSpeechTime = speechTime;
                uploadImageAsyn(audioPath);
            }
        });
        recordButton.setSavePath(saveFilePath);
        // EmojiFilter is applied to the message input.
        etMsg.setFilters(new InputFilter[]{new EmojiFilter()});
    }

    /**
     * 没有参数
     */
    protected void requestOrderDetail() {
        // Shows a progress dialog, which getOrderDetail or onNetworkError later dismisses. It is
        // called when the screen opens, after each successful reply and on each accepted chat
        // event.
        DialogUtil.showProgress(this);
        int requestCode = REQUEST_DETAIL;
        RequestContext rc = new RequestContext(requestCode);
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, Object> originalValueMap = new HashMap<String, Object>();
        params.put("userId", getCurrUserICare().getId());
        params.put("orderNo", orderNo);
        params.put("appType", "Android");
        params.put("flag", "ky");
        // The request fields travel nested under a "params" key of the value map.
        originalValueMap.put("params", params);
        rc.setValueMap(originalValueMap);
        rc.setValueMap(originalValueMap);
        getPresenter().request(rc);
    }

    /**
     * Closes the progress dialog and shows the error message from the failed request.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable throwable) {
        DialogUtil.dismissProgress();
        ToastUtil.showMessage(throwable.message);
        throwable.message.equals("服务已关闭");
    }

    public void getOrderDetail(ConsultOrderDetailBean consultOrderDetail) {
        DialogUtil.dismissProgress();
        setDoctorData(consultOrderDetail);
    }

    /**
     * Rebuilds the list from scratch on every load, with a new adapter, a new item list and a
     * cleared urlList. When the reply list is empty it returns before setting the adapter, so the
     * RecyclerView keeps the adapter and header from the previous load.
     */
    private void setDoctorData(ConsultOrderDetailBean info) {
        doctorInfoBean = info.getDoctorInfo();
        replyStatus = doctorInfoBean.getReplyStatus() + "";
        evaluateStatus = doctorInfoBean.getEvalute_status();
        // A non-empty left_times must be a plain integer, or parseInt throws
        // NumberFormatException.
        leftTimes = ToolsUtils.isEmpty(doctorInfoBean.getLeft_times()) ? 0 : Integer.parseInt(doctorInfoBean.getLeft_times());
        orderId = doctorInfoBean.getId();
        urlList.clear();
        List<PicDetailBean> picDetailBeans = new ArrayList<>();
        picDetailAdapter = new PrescribingClinicDetailAdapter(this, picDetailBeans, urlList, reportType);
        List<ConsultOrderDetailBean.ReplyListBean> reply_list = info.getReplyList();
        if (reply_list == null || reply_list.size() == 0) {
            return;
        }
        // The header's patient name comes from the first reply.
        setHeadView(reply_list.get(0));
        for (int i = 0; i < reply_list.size(); i++) {
            ConsultOrderDetailBean.ReplyListBean replyListBean = reply_list.get(i);
            // A reply with neither reply_content nor isPrescribe becomes file items only, each
            // stamped with the reply time. Any other reply becomes one content item carrying the
            // time, followed by its files with a blank time. For example, a text reply with two
            // images yields three items, and only the text item shows the time.
            if (StringUtils.isEmpty(replyListBean.getReply_content()) && StringUtils.isEmpty(replyListBean.getIsPrescribe())) {
                setRealList(replyListBean, picDetailBeans, false);
            } else {
                PicDetailBean item = new PicDetailBean();
                item.setPhotoUrl(replyListBean.getHeadUrl());
                item.setType(replyListBean.getReply_from());
                item.setGender(replyListBean.getGenderCode());
                item.setContent(replyListBean.getContent());
                item.setIsPrescribe(replyListBean.getIsPrescribe());
                item.setUserName(replyListBean.getUserName());
                item.setPrescribeDate(replyListBean.getPrescribeDate());
                item.setOrderType(replyListBean.getOrderType());
                item.setUsingStatus(replyListBean.getUsingStatus());
                item.setMsgFlg(replyListBean.getMsgFlag());
                item.setReply_content(replyListBean.getReply_content());
                item.setId(replyListBean.getId());
                item.setName(replyListBean.getName());
                if (!ToolsUtils.isEmpty(replyListBean.getReplay_date())) {
                    // replay_date is a string of epoch milliseconds, formatted for display as
                    // yyyy-MM-dd HH:mm:ss.
                    long dateLong = Long.parseLong(replyListBean.getReplay_date());
                    String date = DateUtil.getDateTimeStr(new Date(dateLong), "yyyy-MM-dd HH:mm:ss");
                    item.setTime(date);
                }
                picDetailBeans.add(item);
                setRealList(replyListBean, picDetailBeans, true);
            }

        }
        // The adapter is attached only after all items have been added.
        rcySession.setAdapter(picDetailAdapter);
        rcySession.setNestedScrollingEnabled(false);
        lasPos = picDetailBeans.size();
        // Scrolls to the newest message.
        rcySession.scrollToPosition(lasPos);

    }

    /**
     * Inflates a new header view on every load and rebinds the header fields to it, then fills it
     * from the doctor info. When the doctor has no name, question type "0" or "1" selects a
     * generic label, and title, hospital and department are hidden.
     */
    private void setHeadView(ConsultOrderDetailBean.ReplyListBean replyListBean) {
        headView = View.inflate(this, R.layout.view_pre_clinic_record_header, null);
        rlDoctor = headView.findViewById(R.id.rl_doctor);
        ivPhoto = (CircleImageView) headView.findViewById(R.id.iv_photo);
        tvName = (TextView) headView.findViewById(R.id.tv_name);
        tvTitleName = (TextView) headView.findViewById(R.id.tv_title_name);
        tvDepartment = (TextView) headView.findViewById(R.id.tv_department);
        tvHospital = (TextView) headView.findViewById(R.id.tv_hospital);
        tvPatient = (TextView) headView.findViewById(R.id.tv_patient);
        tvMoney = (TextView) headView.findViewById(R.id.tv_money);
        tvQuestionType = (TextView) headView.findViewById(R.id.tv_question_type);
        tvStatus = (TextView) headView.findViewById(R.id.tv_status);
        ImageView ivRecommend = (ImageView) headView.findViewById(R.id.iv_recommend);
        // INVISIBLE hides the recommend badge but keeps its space in the layout.
        if ("0".equals(doctorInfoBean.getIsRecommend())) {//当此属性为0的时候隐藏推荐标志
            ivRecommend.setVisibility(View.INVISIBLE);
        } else {
            ivRecommend.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isEmpty(doctorInfoBean.getName())) {
            // A question type other than "0" or "1" leaves the name empty and questionType
            // unchanged.
            if ("0".equals(doctorInfoBean.getQuestion_type())) {
                questionType = 0;
                tvName.setText("分诊助手");
            } else if ("1".equals(doctorInfoBean.getQuestion_type())) {//全科
                tvName.setText("全科医生");
                questionType = 1;
            }
            tvTitleName.setVisibility(View.INVISIBLE);
            tvHospital.setVisibility(View.INVISIBLE);
            tvDepartment.setVisibility(View.INVISIBLE);
        } else {
            tvName.setText(doctorInfoBean.getName());
            tvTitleName.setText(doctorInfoBean.getTitle_name());//医生职称
            tvHospital.setText(doctorInfoBean.getHos_name());//医院
            tvDepartment.setText(doctorInfoBean.getDaily_name());
        }
        tvPatient.setText("咨询患者：" + replyListBean.getName());
        tvMoney.setText("¥" + doctorInfoBean.getTotal_amount());
        tvBackMoney = headView.findViewById(R.id.tv_back_money);
        ivBackMoney = headView.findViewById(R.id.iv_back_money);
        tvDes = headView.findViewById(R.id.tv_info);
        tvBackMoneyTips = (TextView) headView.findViewById(R.id.tv_return_tips);
        // The same default image is used while loading and when loading fails.
        GlideImageLoader.loadHeader(this, doctorInfoBean.getUpload_attachment_url(), R.drawable.doctor_default_new,
                R.drawable.doctor_default_new, ivPhoto);
        // Must run after the header views are found, because setStatus adds the header to the
        // adapter and touches the refund views.
        setStatus(doctorInfoBean.getStatus(), doctorInfoBean.getMsgType());
    }

    /**
     * Adds one item per file URL of a reply. A URL containing ".mp3" becomes a voice item, and any
     * other URL becomes an image item. For example, with an empty urlList and files a.jpg, b.mp3,
     * c.jpg, a gets index 0, b becomes audio and c gets index 1, leaving urlList as [a.jpg,
     * c.jpg].
     */
    private void setRealList(ConsultOrderDetailBean.ReplyListBean replyListBean, List<PicDetailBean> picDetailBeans, boolean isContent) {
        List<ConsultOrderDetailBean.ReplyListBean.FileUrlBean> fileUrl = replyListBean.getFileUrl();
        if (fileUrl != null && fileUrl.size() > 0) {
            for (int j = 0; j < fileUrl.size(); j++) {
                PicDetailBean beanP = new PicDetailBean();
                beanP.setPhotoUrl(replyListBean.getHeadUrl());
                beanP.setGender(replyListBean.getGenderCode());
                beanP.setType(replyListBean.getReply_from());
                if (!isContent) {
                    if (!ToolsUtils.isEmpty(replyListBean.getReplay_date())) {
                        long dateLong = Long.parseLong(replyListBean.getReplay_date());
                        String date = DateUtil.getDateTimeStr(new Date(dateLong), "yyyy-MM-dd HH:mm:ss");
                        beanP.setTime(date);
                    }
                } else {
                    // The content item before these files already shows the time.
                    beanP.setTime("");
                }
                if (fileUrl.get(j).getUpload_attachment_url().contains(".mp3")) {
                    int speechTime = 0;
                    try {
                        // A missing or non-numeric speechTime is shown as 0.
                        speechTime = Integer.parseInt(replyListBean.getSpeechTime());
                    } catch (Exception e) {
                    }
                    beanP.setSpeechTime(speechTime);
                    beanP.setAvUrl(fileUrl.get(j).getUpload_attachment_url());
                } else {
                    // The item's index into urlList is its size before the URL is appended.
                    beanP.setImgPostion(urlList.size());
                    urlList.add(fileUrl.get(j).getUpload_attachment_url());
                    beanP.setImageUrl(fileUrl.get(j).getUpload_attachment_url());
                }
                picDetailBeans.add(beanP);
            }
        }
    }

    /**
     * Stores the status for outgoing replies, adds the header to the adapter, and sets the status
     * label and panels from the status code. This method only ever makes views visible, so a panel
     * shown by an earlier load stays visible if the status later changes.
     */
    private void setStatus(String status, String msgType) {
        this.status = status;
        picDetailAdapter.addHeaderView(headView);
        switch (status) {
            case "1"://待开方
                tvStatus.setText("待开方");
                // msgType "1" hides the refund entry and "0" shows it. Any other value leaves the
                // freshly inflated header's default.
                if ("1".equals(msgType)) {
                    tvBackMoney.setVisibility(View.GONE);
                    ivBackMoney.setVisibility(View.GONE);
                } else if ("0".equals(msgType)) {
                    tvBackMoney.setVisibility(View.VISIBLE);
                    ivBackMoney.setVisibility(View.VISIBLE);
                }
                // The click listener is set whether or not the refund entry is visible. The dialog
                // passes the entered text to returnMoney.
                tvBackMoney.setOnClickListener(v -> {
                    returnMoneyDialog = new ReturnMoneyDialog(PrescribingClinicDetailActivity.this, text -> {
                        returnMoney(text);
                    });
                    returnMoneyDialog.show();
                });
                llTalk.setVisibility(View.VISIBLE);
                break;
            case "4"://审方中
                tvStatus.setText("审方中");
                llTalk.setVisibility(View.VISIBLE);
                break;
            case "7"://已完成
                tvStatus.setText("已完成");
                break;
            case "8"://已开方
                tvStatus.setText("已开方");
                llTalk.setVisibility(View.VISIBLE);
                break;
            case "0"://待缴费
                tvStatus.setText("待缴费");
                // Shows the bottom bar that holds the delete and pay buttons.
                llBottom.setVisibility(View.VISIBLE);
                break;
            case "6":
                tvStatus.setText("已退费");
                tvBackMoneyTips.setVisibility(View.VISIBLE);
                rcySession.setVisibility(View.VISIBLE);
                break;
            case "13":
                tvStatus.setText("退费中");
                break;
            default:
                break;
        }
    }

    /**
     * 删除订单
     */
    protected void deleteOrder() {
        // Sends the unified user id with orderId, the detail's id rather than the order number.
        // deleteOrderToast closes the screen when deletion succeeds.
        int requestCode = REQUEST_DELETE;
        RequestContext rc = new RequestContext(requestCode);
        rc.setUserId(getCurrUserICare().getUnifiedUserId());
        rc.setOrderId(orderId);
        getPresenter().request(rc);
    }

    public void deleteOrderToast(TaskSuccessBean response) {
        if (response.isSuccess()) {
            ToastUtil.showMessage("删除成功");
            finish();
        } else {
            ToastUtil.showMessage(response.getMsg());
        }
    }

    /**
     * 退款
     */
    protected void returnMoney(String content) {
        // Sends the user id, the unified user id as tag id, and the order number as order id. The
        // reason text goes directly under "text", not nested under "params" as in the detail
        // request. returnMoneyToast closes the screen when the request succeeds.
        int requestCode = REQUEST_RETURN;
        RequestContext rc = new RequestContext(requestCode);
        rc.setUserId(getCurrUserICare().getId());
        rc.setTagId(getCurrUserICare().getUnifiedUserId());
        rc.setOrderId(orderNo);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("text", content);
        rc.setValueMap(params);
        getPresenter().request(rc);
    }

    public void returnMoneyToast(TaskSuccessBean response) {
        if (response.isSuccess()) {
            ToastUtil.showMessage("提交成功");
            finish();
        } else {
            ToastUtil.showMessage(response.getMsg());
        }
    }


    /**
     * Offers the gallery or the camera. Each path first asks for its permission, then ends in
     * uploadImageAsyn: the gallery path through the picker callback, the camera path through
     * onActivityResult.
     */
    private void showSelectDialog() {
        String[] select_contents = new String[]{"手机相册", "手机拍照"};
        new AlertDialog.Builder(this)
                .setTitle("发送图片消息")
                .setItems(select_contents, (dialog, which) -> {
                    switch (which) {
                        case 0://相册
                            requestType = 1;
                            // The picker allows one image and runs it through compressFileEngine
                            // before returning.
                            PermissionUtils.externalStorage(() -> PictureSelector.create(this)
                                    .openGallery(SelectMimeType.ofImage())
                                    .setMaxSelectNum(1) // 设置最大选择数量
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .setCompressEngine(compressFileEngine)
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            // With a maximum of one selection, the first result is
                                            // the only one.
                                            LocalMedia media = result.get(0);
                                            // A failed compression leaves no compressed path; the original is sent then.
                                            uploadImageAsyn(media.getCompressPath() != null ? media.getCompressPath() : media.getRealPath());
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    }), new RxPermissions(this));

                            break;
                        case 1://拍照
                            requestType = 2;
                            PermissionUtils.launchCamera(() -> {
                                // Kept in a field so onActivityResult can find the captured file.
                                // The file Uri goes to the camera through FileProvider7.
                                mCurrentPhotoFile = new File(FileUtils.getPublicPictureFolder(), mPhoto_name_temp);
                                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // 指定调用相机拍照后照片的储存路径
                                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(PrescribingClinicDetailActivity.this, mCurrentPhotoFile));
                                startActivityForResult(intentFromCapture, REQUEST_CODE_CAMERA);
                            }, new RxPermissions(this));
                            break;
                        default:
                            dialog.cancel();
                            break;
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.cancel()).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case REQUEST_CODE_IMAGE://相册的请求码
                ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("select_result");
                uploadImageAsyn(stringArrayListExtra.get(0));
                break;
            case REQUEST_CODE_CAMERA://相机的请求码
                try {
                    // The camera has written to the temp file given as EXTRA_OUTPUT, so that
                    // file's path is uploaded.
                    uploadImageAsyn(mCurrentPhotoFile.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Starts a 1:1 crop of the image at 320 by 320 pixels, asking for the bitmap back in the
     * result data under REQUEST_CODE_RESULT.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);// 输出图片大小
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_RESULT);
    }

    /**
     * Shows a fullscreen preview of the bitmap. Confirming uploads the file at phonepath and
     * closes the dialog; cancelling only closes it.
     */
    public void sureIsSend(Bitmap bitmap, String phonepath) {
        LayoutInflater factory = (LayoutInflater) (getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        View dialogView = factory.inflate(R.layout.dialog_photo_sure, null);
        final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
        dialog.setTitle("确认图片选择");
        ((LinearLayout) dialogView.findViewById(R.id.ll_showbutton)).getBackground()
                .setAlpha(100);

        ImageView iv_large_image = (ImageView) dialogView
                .findViewById(R.id.large_image);
        TextView tv_cancle = (TextView) dialogView.findViewById(R.id.tv_cancle);
        TextView tv_sure = (TextView) dialogView.findViewById(R.id.tv_sure);
        tv_cancle.setOnClickListener(v -> dialog.cancel());
        tv_sure.setOnClickListener(v -> {
            uploadImageAsyn(phonepath);
            dialog.cancel();
        });
        iv_large_image.setImageBitmap(bitmap);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Builds the name from the user's telephone, an underscore and a timestamp to the second, plus
     * ".jpg". Two names made within the same second are equal.
     */
    private String createJpgFileName() {//临时文件名
        String jpgFileName = getCurrUserICare().getTelephone() + "_"
                + DateUtil.getNowDateTime("yyyyMMddHHmmss") + ".jpg";
        LogMe.d(jpgFileName);
        return jpgFileName;
    }

    /**
     * Same pattern without an extension; setRecordButton uses it as the recording file name.
     */
    private String createVoiceName() {//临时文件名
        String jpgFileName = getCurrUserICare().getTelephone() + "_"
                + DateUtil.getNowDateTime("yyyyMMddHHmmss");
        LogMe.d(jpgFileName);
        return jpgFileName;
    }

    /**
     * Reads the whole file into memory on the calling thread, then posts it as a multipart upload
     * tied to the order, with business type "A", on a new thread. The result is handled on the UI
     * thread. Images and voice recordings both use this method.
     */
    private void uploadImageAsyn(final String path) {
        Log.d("msg", "path:" + path);
        DialogUtil.showProgress(this);
        final Map<String, String> params = new HashMap<String, String>();
        params.put("uploadAttachmentDto.uploadAttachment.businessId", orderNo);
        params.put("uploadAttachmentDto.uploadAttachment.businessType", "A");
        final File file = new File(path);
        // A missing file is only logged; the upload still goes ahead.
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
                    f4j = AskExpertService.getInstance().postFileNew(params, files, "A", orderNo, false);
                } catch (Exception e) {
                    // An exception is turned into a failed result carrying its message, so the UI
                    // thread always gets a result to check.
                    f4j = new PostFile4Json();
                    f4j.success = false;
                    f4j.msg = e.getMessage();
                    e.printStackTrace();
                }
                PrescribingClinicDetailActivity.this.runOnUiThread(() -> {
                    DialogUtil.dismissProgress();
                    if (f4j.success) {
                        if (photo != null && !photo.isRecycled()) {
                            // 回收
                            photo.recycle();
                            System.gc();
                        }
                        // The first returned attachment URL is sent as the reply's attachment.
                        postMessages(f4j.data.get(0).uploadAttachmentUrl);
                    } else {
                        ToastUtil.showMessage("文件上传失败!");
                    }
                });
            }
        }.start();
    }

    /**
     * Saves a reply for the order and, once saved, reloads the detail and emits a "chat" event to
     * the doctor. A null attachment with blank text sends nothing. With an attachment,
     * replyContent still takes the current etMsg text and the field is not cleared; a text-only
     * reply clears it before saving.
     */
    private void postMessages(String attachmentUrl) {
        if ((Validator.isBlank(etMsg.getText().toString()) && attachmentUrl == null)) {
            return;
        }
        final Reply reply = new Reply();
        reply.name = getCurrUserICare().getLoginName();
        reply.orderNo = orderNo;
        reply.replyToUser = doctorInfoBean.getDoctor_id();
        reply.replyContent = etMsg.getText().toString();
        reply.replyDate = DateUtil.getNowDateTime(null);
        // "U" marks the reply as coming from the user, and the order's current status goes with
        // it.
        reply.replyFrom = "U";
        reply.state = status;
        reply.userId = getCurrUserICare().getId();
        reply.speechTime = mSpeechTime + "";
        if (attachmentUrl != null) {//图片或语音
            fileType = "img";
            reply.attachmentUrl = attachmentUrl;
            // An attachment URL ending in ".mp3" is typed as audio; any other attachment is typed
            // as an image.
            if (attachmentUrl.endsWith(".mp3")) {
                reply.speechTime = mSpeechTime + "";
                fileType = "audio";
            }
        } else {
            etMsg.setText("");
        }

        new Thread() {
            Reply4Json m4j = null;

            public void run() {
                // Saves the reply on this background thread, then returns to the UI thread for the
                // result.
                m4j = AskExpertService.getInstance().saveReplyNew(reply);
                PrescribingClinicDetailActivity.this.runOnUiThread(() -> {
                    if (m4j.success) {
                        hideSoftKeyboard(etMsg);
                        // The list is rebuilt from the server rather than appending the sent item
                        // locally.
                        requestOrderDetail();
                        try {
                            if (mSocket != null) {
                                JSONObject extend = new JSONObject();//发送的json
                                extend.put("body", reply.replyContent);//具体消息内容
                                extend.put("fileUrl", reply.attachmentUrl);//附件URL
                                extend.put("uuid", orderNo);//询问订单号
                                extend.put("type", fileType);//消息类型
                                //拼接整体参数
                                JSONObject json = new JSONObject();
                                json.put("content", reply.replyContent);//消息正文
                                // messageType is always "txt"; the actual kind and the file URL
                                // travel in the "extend" object.
                                json.put("messageType", "txt");//消息类型
                                json.put("fromUser", getCurrUserICare().getId());//发送用户id
                                json.put("toUser", doctorInfoBean.getDoctor_id());//接收用户id
                                json.put("appId", "YOUR_APP_ID");//应用id
                                json.put("extend", extend);
                                Log.d("msg","发送消息参数:"+json.toString());
                                // The server acknowledgement is only logged.
                                mSocket.emit("chat", json, new Ack() {
                                    @Override
                                    public void call(Object... args) {
                                        Log.d("msg", "服务器回调消息" + Arrays.toString(args));
                                    }
                                });
                                // Puts the type back for the next reply. This is skipped when
                                // there is no socket.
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
     * Swaps the two send buttons as text is typed: empty or whitespace-only text shows the image
     * button, anything else shows the text send button. Opening the soft keyboard scrolls the list
     * to lasPos.
     */
    private void addKeyOutLister() {
        etMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etMsg.getText().toString().trim().equals("") || etMsg.getText() == null) {
                    btnSend.setVisibility(View.GONE);
                    btnImgSend.setVisibility(View.VISIBLE);
                } else {
                    btnSend.setVisibility(View.VISIBLE);
                    btnImgSend.setVisibility(View.GONE);
                }
            }
        });

        KeyboardUtils.registerSoftInputChangedListener(PrescribingClinicDetailActivity.this, height -> {
            if (height > 0) {
                rcySession.scrollToPosition(lasPos);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops voice playback.
        stopRecord();
    }

    /**
     * Stops the adapter's media player if the adapter and its player exist.
     */
    private void stopRecord() {
        if (picDetailAdapter != null) {
            MediaPlayer mediaPlayer = picDetailAdapter.getMediaPlayer();
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
        }
    }

    /**
     * 弹出拨打电话提示框
     *
     */
    private void showPhoneDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_phone, null);
        TextView phoneView = view.findViewById(R.id.tv_phone);
        TextView callView = view.findViewById(R.id.tv_call);
        TextPaint textPaint = callView.getPaint();
        textPaint.setFakeBoldText(true);//加粗
        callView.setOnClickListener(view1 -> {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:01012345678"));
            if (ActivityCompat.checkSelfPermission(PrescribingClinicDetailActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(intent);
            dialog.dismiss();
        });
        TextView callCancel = view.findViewById(R.id.tv_cancel);
        callCancel.setOnClickListener(view1 -> dialog.dismiss());
        phoneView.setText("010-12345678");
        dialog.setView(view);
        dialog.show();
    }
}
