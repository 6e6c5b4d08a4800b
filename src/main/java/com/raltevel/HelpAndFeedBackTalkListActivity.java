/*
 * Shows a user's help-and-feedback conversation as a list and keeps a socket.io connection open so
 * messages move live. onCreate binds the views, sets up the adapter and the feedback button, then
 * opens the socket. On each onResume, and on each matching incoming chat event, the reply list is
 * fetched on a worker thread and applied on the UI thread. That fetch also sets lastStatus and
 * feedBackId, which the button handler, updateStatus and onActivityResult read to decide whether
 * to open the submit screen and where to send a message. Text entered on the submit screen comes
 * back through onActivityResult and is emitted over the socket.
 */
package com.raltevel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.service.MessageService;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.util.SPUtils;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.utils.EventUtil;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpAndFeedBackTalkListActivity extends LoginIcareFilterActivity {
    @BindView(R.id.lv_feed_back)
    ListView lvFeedBack;

    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;

    @BindView(R.id.ll_feedback_done)
    LinearLayout llFeedbackDone;
    /**
     * Set true by the socket's connect event and false by its disconnect event. It is written on
     * socket callback threads and read on the UI thread by the feedback button.
     */
    private boolean isConnect;
    /**
     * The adapter is given this same list instance, so the list is cleared and refilled in place,
     * never replaced.
     */
    private List<HelpAndfeedBack4json.DataBean.ReplyListBean> mData = new ArrayList<HelpAndfeedBack4json.DataBean.ReplyListBean>();
    private HelpFeedBackTalkListAdapter mAdapter;

    UserInfo mUser;
    private Socket mSocket;
    HelpAndfeedBack4json helpAndfeedBack4json;
    /**
     * Id of the latest feedback thread. It comes from the query result or from the submit screen's
     * result, is used as toUser for outgoing chat, and filters incoming chat by fromUser.
     */
    private String feedBackId;
    /**
     * Status string of the latest feedback. It stays null until a successful query returns one,
     * and while null a button click falls to the final else branch.
     */
    private String lastStatus;
    /**
     * Stays true until the submit screen returns any result. While true, a query that finds status
     * "1" rewrites it to "3" and reports it.
     */
    boolean fromFragment=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_feedback);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        } else {
            setTitle("帮助与反馈");
        }
        mUser = getCurrUserICare();
        mAdapter = new HelpFeedBackTalkListAdapter(this, mData);
        lvFeedBack.setAdapter(mAdapter);
        // Always-scroll transcript mode keeps the list at its last row each time the adapter data
        // changes.
        lvFeedBack.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        if (mUser.fileUuidUrl != null && !mUser.fileUuidUrl.equals("")) {
            mAdapter.setUserHeadUrl(mUser.fileUuidUrl);
        }

        llFeedback.setOnClickListener(view -> {
            // Blocks the submit screen while there is no live socket, because the message it
            // returns is sent over that socket.
            if (!isConnect) {
                ToastUtils.showShort("服务器断开连接，请稍后重试");
                return;
            }

            // Status "2" or "0" opens the submit screen directly, and "1" or "3" first asks
            // whether the last issue was resolved. Any other value, including null before the
            // first query, opens the screen with status "2".
            if ("2".equals(lastStatus) || "0".equals(lastStatus)) {
                Intent intent = new Intent(this, HelpAndFeedbackSubmitActivity.class);
                intent.putExtra("lastStatus", lastStatus);
                intent.putExtra("feedBackId", feedBackId);
                startActivityForResult(intent, 0);
            } else if ("1".equals(lastStatus) || "3".equals(lastStatus)) {
                new AlertDialog.Builder(this).setTitle("提示").setMessage("您上次反馈的问题是否已解决").
                        setPositiveButton("已解决", (dialog, which) -> {
                            // No intent is started on this path: updateStatus opens the submit
                            // screen itself once the server accepts status "2".
                            lastStatus = "2";
                            updateStatus();
                            dialog.dismiss();
                        }).setNegativeButton("未解决", (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(this, HelpAndFeedbackSubmitActivity.class);
                    intent.putExtra("lastStatus", lastStatus);
                    intent.putExtra("feedBackId", feedBackId);
                    startActivityForResult(intent, 0);
                }).show();
            } else {
                Intent intent = new Intent(this, HelpAndFeedbackSubmitActivity.class);
                intent.putExtra("lastStatus", "2");
                intent.putExtra("feedBackId", feedBackId);
                startActivityForResult(intent, 0);
            }


        });

        // Runs last, after the adapter list and the button listener exist, because the socket
        // callbacks use them.
        initIM();
    }

    /**
     * Builds a websocket-only socket.io client, connects it, and registers handlers for
     * connection, authentication and chat events. The handlers run on the client's own threads, so
     * any UI work is posted through runOnUiThread.
     */
    private void initIM() {
        IO.Options options = new IO.Options();
        options.transports = new String[]{"websocket"};
        // 失败重试间隔时间
        options.reconnectionDelay = 1000;
        // With forceNew false, the client may share a manager for the same server. Reconnection
        // retries at 1000 ms intervals.
        options.forceNew = false;
        options.reconnection = true;
        options.path = "/jkl-im-server/socket.io";
        if (mSocket == null) {
            try {
                mSocket = IO.socket(com.ixveren.network.ServerUrl.rewrite("https://im-server.example"), options);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

        mSocket.connect();

        mSocket.on("connecting", args -> Log.d("msg", "EVENT_CONNECTING"));

        mSocket.on("connect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.d("msg", "EVENT_CONNECT-连接成功");
                isConnect = true;
                // Authentication is emitted from a new thread after a 500 ms pause, not directly
                // inside the connect callback.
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
                            params.put("username", getCurrUserICare().getId()
                            );
                            // If no token is stored, the value "1" is sent, so the authentication
                            // emit still goes out.
                            String token = SPUtils.getString(MyApplication.getContext(), "token", "1");
                            params.put("token", token);
                            params.put("tokenType", "api_credentials");
                            params.put("authType", "android");
                            params.put("appId", "YOUR_IM_APP_ID");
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

        mSocket.on("authenticated", (Object... args) -> Log.d("msg", "authenticated-认证通过"));

        mSocket.on("unauthorized", (Object... args) -> {
            Log.d("msg", "认证失败");
        });

        mSocket.on("disconnect", (Object... args) -> {
            isConnect = false;
            // args[0] is logged as the disconnect detail. The reconnect and error handlers below
            // log their first argument the same way.
            Log.d("msg", "EVENT_DISCONNECT-断开连接" + args[0].toString());
        });

        // 失败重连
        mSocket.on("reconnect_attempt",
                (Object... args) -> Log.d("msg", "reconnect_attempt-尝试重连" + args[0].toString()));

        mSocket.on("reconnecting", (Object... args) -> Log.d("msg", "reconnecting-正在重连尝试" + args[0].toString()));

        mSocket.on("reconnect", (Object... args) -> Log.d("msg", "reconnect-重连成功" + args[0].toString()));

        mSocket.on("connect_error", (Object... args) -> Log.d("msg", "connect_error-连接失败" + args[0].toString()));

        mSocket.on("error", (Object... args) -> Log.d("msg", "error-发⾔异常" + args[0].toString()));


        //    监听消息
        mSocket.on("chat", (Object... args) -> {
            try {

                // Only messages whose fromUser equals feedBackId are handled, and only if
                // isoffLine is absent or equals the string "false". For example, with feedBackId
                // "42", a message from "42" whose isoffLine is "true" is ignored and gets no ack.
                if (((JSONObject) args[0]).get("fromUser").equals(feedBackId) && (!((JSONObject) args[0]).has("isoffLine") || ((JSONObject) args[0]).get("isoffLine").equals("false"))) {
                    Log.d("msg", "chat服务器返回的消息" + args[0]);
                    //消息确认收到
                    Ack ack = (Ack) args[args.length - 1];
                    ack.call(args[0]);
                    runOnUiThread(()->queryReply());

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
        if (mSocket != null) {
            mSocket.disconnect();
            mSocket.off("connect");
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

    /**
     * Builds the request on the calling thread from the current feedBackId and lastStatus, then
     * sends it on a worker thread. On success with status "2" it opens the submit screen, and on
     * failure it shows the server's message. It is called by the dialog's resolved answer with "2"
     * and by queryReply with "3".
     */
    public void  updateStatus() {
            UpdateStatus updateStatus=new UpdateStatus();
            updateStatus.feedBackId=feedBackId;
            updateStatus.status=lastStatus;
        new Thread(()-> {
                BaseBeanMy baseBeanMy = MessageService.getInstance().updateStatus(updateStatus);
                runOnUiThread(() -> {
                    if (baseBeanMy.success) {
                        if("2".equals(lastStatus)) {
                            Intent intent = new Intent(this, HelpAndFeedbackSubmitActivity.class);
                            intent.putExtra("lastStatus", lastStatus);
                            intent.putExtra("feedBackId", feedBackId);
                            startActivityForResult(intent, 0);
                        }

                    } else {
                        showToast(baseBeanMy.msg);
                    }
                });
            }).start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        fromFragment=false;
        // This extra is read under the key feedbackId, which is spelled differently from the
        // feedBackId extra this activity sends.
        if (data.getStringExtra("feedbackId") != null) {
            feedBackId = data.getStringExtra("feedbackId"); // 新反馈的 id, 下面的消息发给它
        }

        if(resultCode == 2) {
                try {
                    if (mSocket != null) {
                        JSONObject content = new JSONObject();
                        content.put("body", data.getStringExtra("body"));
                        content.put("fileUrl", data.getStringExtra("feedbackUrl"));
                        content.put("uuid", data.getStringExtra("uuId"));
                        // The inner type is img when a feedbackUrl is present and txt otherwise.
                        // The outer messageType stays txt in both cases.
                        content.put("type", ToolsUtils.isEmpty(data.getStringExtra("feedbackUrl")) ? "txt" : "img");

                        JSONObject json = new JSONObject();
                        json.put("content", data.getStringExtra("body"));
                        json.put("messageType", "txt");

                        json.put("fromUser", getCurrUserICare().getId());
                        json.put("toUser", feedBackId);
                        json.put("appId", "YOUR_IM_APP_ID");
                        json.put("extend", content);

                        Log.d("msg", "发送消息参数:" + json.toString());

                        // The ack only logs the reply. Android calls onResume after
                        // onActivityResult, and the query there is what refreshes the list.
                        mSocket.emit("chat", json, (Ack) args -> {
                            Log.d("msg", "服务器回调消息" + Arrays.toString(args));
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

@Override
protected void onResume() {
        super.onResume();
        showProgress();

        queryReply() ;
        }

    /**
     * Fetches the user's replies on a worker thread, then rebuilds mData on the UI thread: the
     * server rows, plus one local row with the feed_back string and reply_from "C", and then the
     * whole list is reversed. For example, server rows A, B become A, B, local, which reverses to
     * local, B, A.
     */
    public void queryReply() {
    new Thread(() -> {
        helpAndfeedBack4json = MessageService.getInstance().feedBackReply(mUser.getUnifiedUserId());
        runOnUiThread(() -> {
            dismissProgress();
            // Progress is dismissed before success is checked, so it closes on both outcomes.
            if (helpAndfeedBack4json.success) {
                if (helpAndfeedBack4json.getData() != null && helpAndfeedBack4json.getData().getReplyList() != null) {
                    mData.clear();
                    mData.addAll(helpAndfeedBack4json.getData().getReplyList());
                    HelpAndfeedBack4json.DataBean.ReplyListBean replyListBean = new HelpAndfeedBack4json.DataBean.ReplyListBean();
                    replyListBean.setContent(getResources().getString(R.string.feed_back));
                    replyListBean.setReply_from("C");
                    mData.add(replyListBean);
                    Collections.reverse(mData);
                    // With more than five rows, the list stacks from the bottom. Nothing here
                    // turns this setting off again.
                    if (mData.size() > 5) {
                        lvFeedBack.setStackFromBottom(true);
                    }
                    mAdapter.notifyDataSetChanged();
                    // lastStatus and feedBackId are set only from the first lastFeedback element.
                    // If that list is missing or empty, the earlier values are kept.
                    if(helpAndfeedBack4json.getData().getLastFeedback()!=null&&helpAndfeedBack4json.getData().getLastFeedback().size()>0&&helpAndfeedBack4json.getData().getLastFeedback().get(0) !=null) {
                        lastStatus = helpAndfeedBack4json.getData().getLastFeedback().get(0).getStatus();
                        feedBackId = helpAndfeedBack4json.getData().getLastFeedback().get(0).getId();
                        // Only while fromFragment is true does a status of "1" become "3" and get
                        // sent to the server.
                        if("1".equals(lastStatus)&&fromFragment) {
                            lastStatus="3";
                            updateStatus();
                        }
                    }
                }
            } else {
                showToast(helpAndfeedBack4json.msg);
            }
        });
    }).start();
}
}
