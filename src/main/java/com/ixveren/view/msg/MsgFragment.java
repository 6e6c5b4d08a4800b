/*
 * Shows the user's paged message list with pull-to-refresh, load-more and a keyword search mode
 * whose header lists past search keywords. User actions set mPage and keyWord, clear mListData and
 * call requestMsgData, which sends a RequestContext through MsgPresenter. The presenter answers
 * through getMsgData, getMsgHis, clearResult or onNetworkError, which append rows and refresh the
 * adapters. Tapping a row opens a screen chosen by its code_id, and a long press deletes the row.
 * Marking read and deleting call SysMessageService on a plain thread and post back to the UI
 * thread. isCancleStatus switches between browse and search mode, which changes how empty keywords
 * and empty results are handled.
 */
package com.ixveren.view.msg;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.view.pullview.AbAppUtil;
import com.fenrivan.followup.view.PlanInfoWebViewActivity;
import com.fenrivan.followup.view.WebViewActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.raltevel.HelpAndFeedBackTalkListActivity;
import com.galvoro.app.ConstICare;
import com.galvoro.app.R;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.MessageUpdate;
import com.galvoro.app.entity.SysMessageItem;
import com.galvoro.app.service.SysMessageService;
import com.galvoro.app.util.NetUtil;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.DetailAppointInfoActivity;
import com.galvoro.app.view.doctarticle.ArticleDetailActivity;
import com.galvoro.app.view.followup.LeaveMessageActivity;
import com.galvoro.app.view.healthfile.bloodsugar.AddBloodSugarActivity;
import com.galvoro.app.view.sysmessgae.SysMessageDetailActivity;
import com.ixveren.base.BaseFragment;
import com.ixveren.bean.MessageBean;
import com.ixveren.bean.MsgHisBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.HomeActivity;
import com.ixveren.view.doctor.home.DoctorHomeActivity;
import com.ixveren.view.menzhen.detail.PrescribingClinicDetailActivity;
import com.ixveren.view.mine.record.PhoneRecordDetailActivity;
import com.ixveren.view.mine.record.PictureTextRecordDetailActivity;
import com.ixveren.widgets.recyclerview.refresh.SuperRefreshLayout;
import com.ixveren.widgets.tagflowlayout.FlowLayout;
import com.ixveren.widgets.tagflowlayout.TagAdapter;
import com.ixveren.widgets.tagflowlayout.TagFlowLayout;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RequiresPresenter(MsgPresenter.class)
public class MsgFragment extends BaseFragment<MsgPresenter> implements SuperRefreshLayout.OnSuperRefreshLayoutListener {


    @BindView(R.id.recycle_view1)
    RecyclerView recyclerView;
    @BindView(R.id.iv_reloadanimal)
    ImageView ivReloadanimal;
    @BindView(R.id.tv_reloadbutton)
    TextView tvReloadbutton;
    @BindView(R.id.ll_nonet)
    LinearLayout llNonet;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    /**
     * Next page to request, counting from 1. It is reset to 1 on every refresh, search, cancel and
     * resume, and onNetworkError steps it back when a later page fails.
     */
    private int mPage = 1;
    @BindView(R.id.ll_container)
    RelativeLayout llContainer;
    @BindView(R.id.swipe_refresh_widget)
    SuperRefreshLayout swipeRefreshLayout;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.rl_title)
    RelativeLayout llTitle;
    @BindView(R.id.tv_msg_cancle)
    TextView tvCancle;

    /**
     * The adapter is built over mListData itself, so rows change by editing that list and then
     * notifying the adapter.
     */
    public MessageFragmentAdpter mAdapter;
    private HomeActivity mHomeActivity;

    /**
     * Request ids that MsgPresenter registers its restartable requests under; each RequestContext
     * is built with one of them to pick which API call runs.
     */
    public static final int QEQUEST_MSG_DATA = 1;
    public static final int QEQUEST_MSG_HIS = 2;
    public static final int QEQUEST_CLEAR_HIS = 3;
    /**
     * Rows per page sent with each list request; getMsgData's page count divides by the same 15.
     */
    private static final int PAGESIZE = 15;
    private List<MessageBean.PageDataBean> mListData = new ArrayList<>();
    private String userId;
    private Gson gson = new Gson();
    private List<MsgHisBean> msgHisBeanlist = new ArrayList<>();
    private TagAdapter<MsgHisBean> tagAdapter;
    private RelativeLayout rlHeader;
    private TextView tvHis, tvClear;
    private TagFlowLayout tfHis;
    /**
     * Sent as desc with every list request. It is empty outside search mode, and while it is empty
     * in search mode, requestMsgData sends nothing.
     */
    private String keyWord = "";
    private boolean isCancleStatus; // 消息界面是否处于搜索消息页面
    /**
     * Page count derived from the server's total in getMsgData; onLoadMore stops once mPage passes
     * it.
     */
    private int totalSize;
    /**
     * True while a list request is in flight. onNetworkError is shared by all three presenter
     * requests, and this flag means only a failed list request rolls back paging and ends the
     * loading indicator.
     */
    private boolean isMsgDataLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a HomeActivity, or this cast throws ClassCastException. Later code uses
        // mHomeActivity for the user, as a Context and for UI-thread posts.
        mHomeActivity = (HomeActivity) context;
    }

    @Override
    protected void initView(View rootView) {
        // Runs after onAttach, so mHomeActivity is set. The user id is read once and reused by
        // every request.
        userId = mHomeActivity.mUser.getId();
        initState();
        initRecycleView();
        requestMsgData();
    }

    private void initRecycleView() {
        swipeRefreshLayout.setOnSuperRefreshLayoutListener(this);
        swipeRefreshLayout.setRecyclerView(mHomeActivity, recyclerView);

        mAdapter = new MessageFragmentAdpter(R.layout.item_my_message, mListData);
        recyclerView.setLayoutManager(new LinearLayoutManager(mHomeActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            deltetFamily(position);
            return true;
        });
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            clickItem(position);
        });
        // 添加header
        mAdapter.addHeaderView(headerView(recyclerView));
        // headerView, called just above, assigns tfHis, rlHeader and tvClear, and the code below
        // uses them, so the header must be added before these lines. The tag adapter reads
        // msgHisBeanlist, which getMsgHis refills in place.
        tagAdapter = new TagAdapter<MsgHisBean>(msgHisBeanlist) {
            @Override
            public View getView(FlowLayout parent, int position, MsgHisBean o) {
                TextView tv = (TextView) View.inflate(getActivity(), R.layout.item_msg_header, null);
                tv.setText(msgHisBeanlist.get(position).getKeyword());
                return tv;
            }
        };
        // Tapping a history tag puts its keyword in the box and runs it as a new search from page
        // 1.
        tfHis.setOnTagClickListener((view12, position, parent) -> {
            // 刷新点击文字的数据
            etSearch.setText(msgHisBeanlist.get(position).getKeyword());
            keyWord = msgHisBeanlist.get(position).getKeyword();
            mPage = 1;
            mListData.clear();
            mAdapter.notifyDataSetChanged();
            requestMsgData();
            return false;
        });

        tfHis.setAdapter(tagAdapter);
        //设置回车搜索监听
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts both the keyboard's search action and a hardware Enter key. event may be
            // null, so it is checked before its key code is read.
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                keyWord = etSearch.getText().toString();
                mPage = 1;
                mListData.clear();
                mAdapter.notifyDataSetChanged();
                requestMsgData();
                return true;
            }

            return false;
        });
        // The first touch while the cancel button is hidden enters search mode: it loads history,
        // shows the history header, empties the list and sets isCancleStatus. Returning false
        // leaves the touch to the EditText's own handling.
        etSearch.setOnTouchListener((v, event) -> {
            if (View.GONE == tvCancle.getVisibility()) {
                // 请求搜索记录
                requestMsgHis();
                llNodata.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                tvCancle.setVisibility(View.VISIBLE);
                isCancleStatus = true;
                rlHeader.setVisibility(View.VISIBLE);
                mListData.clear();
                mAdapter.notifyDataSetChanged();
            }
            return false;
        });
        tvClear.setOnClickListener(v -> {
            clearMsgHis();
        });
    }

    /**
     * Leaving search mode undoes what the touch listener set up, clears the keyword and reloads
     * the full list from page 1.
     */
    @OnClick({R.id.tv_msg_cancle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_msg_cancle:
                AbAppUtil.closeSoftInput(mHomeActivity);
                tvCancle.setVisibility(View.GONE);
                rlHeader.setVisibility(View.GONE);
                isCancleStatus = false;
                etSearch.setText("");
                keyWord = "";
                mPage = 1;
                mListData.clear();
                mAdapter.notifyDataSetChanged();
                requestMsgData();

                break;
            default:
                break;
        }
    }

    /**
     * 请求消息列表
     */
    protected void requestMsgData() {
        // In search mode with no keyword there is nothing to fetch, so only the refresh indicator
        // is stopped. That is why the list stays empty after entering search mode until a keyword
        // is submitted.
        if (isCancleStatus && ToolsUtils.isEmpty(keyWord)) {
            swipeRefreshLayout.onLoadComplete();
            return;
        }
        RequestContext context = new RequestContext(QEQUEST_MSG_DATA);
        context.setUserId(userId);
        context.setPageSize(PAGESIZE);
        context.setPageNo(mPage);
        context.setEnable("0");
        context.setDesc(keyWord);
        // Set just before dispatch so onNetworkError can tell that this request was the one that
        // failed.
        isMsgDataLoading = true;
        getPresenter().request(context);
    }

    /**
     * 请求搜索记录
     */
    protected void requestMsgHis() {
        RequestContext context = new RequestContext(QEQUEST_MSG_HIS);
        context.setUserId(userId);
        getPresenter().request(context);
    }

    /**
     * 清除搜索记录
     */
    protected void clearMsgHis() {
        RequestContext context = new RequestContext(QEQUEST_CLEAR_HIS);
        context.setUserId(userId);
        getPresenter().request(context);
    }

    /**
     * The clear result is not inspected; history is fetched again so the tags show the server's
     * current list.
     */
    public void clearResult(String model) {
        // 刷新搜索记录
        requestMsgHis();
    }

    /**
     * The list is refilled in place because tagAdapter was built over this same list object.
     */
    public void getMsgHis(List<MsgHisBean> msgHisBeans) {
        this.msgHisBeanlist.clear();
        this.msgHisBeanlist.addAll(msgHisBeans);
        // 刷新搜索记录界面
        tagAdapter.notifyDataChanged();
    }

    /**
     * 消息列表的header
     */
    private View headerView(RecyclerView parent) {
        View headerView = LayoutInflater.from(mHomeActivity).inflate(R.layout.header_msg, parent, false);
        tvHis = headerView.findViewById(R.id.tv_his);
        rlHeader = headerView.findViewById(R.id.rl_header);
        tfHis = headerView.findViewById(R.id.tf_his);
        tvClear = headerView.findViewById(R.id.tv_clear);
        return headerView;
    }

    /**
     * Error callback for all three requests. After a failed list request mPage is stepped back so
     * the next load-more asks for the same page again: a failed page 3 leaves mPage at 2, and page
     * 1 stays 1.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable error) {
        ToastUtil.showMessage(error.message);
        if (isMsgDataLoading) {
            isMsgDataLoading = false;
            swipeRefreshLayout.onLoadComplete();
            if (mPage > 1) mPage--;
        }
    }

    public void getMsgData(MessageBean messageBean) {
        isMsgDataLoading = false;
        // Every successful list load also reloads the search history, which keeps the tags current
        // after each search.
        requestMsgHis();
        showNoNetException();
        swipeRefreshLayout.onLoadComplete();
        // Page count is the ceiling of totals over 15: totals 31 gives ceil(2.07) = 3, totals 30
        // gives 2, and totals 0 gives 0.
        totalSize = (int) Math.ceil(messageBean.getTotals() * 1.0 / 15);
        // Only an empty first page counts as no data; an empty later page appends nothing. Rows
        // are appended, so callers clear mListData before asking for page 1.
        if (messageBean.getPageNo() == 1 && messageBean.getPageData().size() == 0) {
            showNodataInListView(true);
        } else {
            showNodataInListView(false);
            mListData.addAll(messageBean.getPageData());
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initState() {
        // Pads the title bar by the status bar height so its content sits below the status bar.
        llTitle.setPadding(0, ImmersionBar.getStatusBarHeight(mHomeActivity), 0, 0);
    }

    /**
     * 点击变成已读
     */
    private void updateMessage(final String id) {
        // The result of the service call is not read, and the row is not changed here. The row
        // changes only when the list is next reloaded, for example in onResume after the opened
        // screen closes.
        new Thread() {
            public void run() {
                SysMessageService.getIntance().updateMessage(id);
            }
        }.start();
    }

    /**
     * 全部已读
     */
    public void updateAllMessage() {
        // The progress dialog is shown on the UI thread and dismissed from the posted runnable.
        // That runnable then broadcasts the status change and reloads the list by calling
        // onResume.
        DialogUtil.showProgress(mHomeActivity);
        new Thread() {
            MessageUpdate updateResult = null;

            public void run() {
                updateResult = SysMessageService.getIntance().updateAllMessage(userId);
                mHomeActivity.runOnUiThread(() -> {
                    DialogUtil.dismissProgress();
                    broadCast();
                    onResume();

                });
            }
        }.start();
    }

    @Override
    public void onRefreshing() {
        // With no network the list is hidden and the no-network layer is shown instead of sending
        // a request. getMsgData hides that layer again on the next success.
        mPage = 1;
        mListData.clear();
        mAdapter.notifyDataSetChanged();
        if (!NetUtil.isNetWork(mHomeActivity)) {
            recyclerView.setVisibility(View.GONE);
            showNetException();
            return;
        }
        requestMsgData();
    }

    @Override
    public void onLoadMore() {
        // mPage is incremented before the comparison. With totalSize 3 and mPage 3, mPage becomes
        // 4 and 4 > 3, so no request is sent and only the indicator is stopped.
        if (++mPage > totalSize) {
            swipeRefreshLayout.onLoadComplete();
            return;
        }
        requestMsgData();
    }

    /**
     * 点击item
     */
    private void clickItem(int position) {
        // Ignores a position that no longer exists after the list was cleared or shrank.
        if (mListData.size() <= position) return;

        MessageBean.PageDataBean oo = mListData.get(position);
        // A status of "0" marks an unread message, which is reported as read in the background
        // before navigating.
        if (oo.getStatus().equals("0")) {
            updateMessage(oo.getId() + "");
        }
        SysMessageItem jsonObj = null;
        if (oo.getJson() != null) {
            // Square brackets in the stored payload are turned into braces before it is parsed as
            // a SysMessageItem. A parse failure is swallowed and leaves jsonObj null.
            String json = oo.getJson().replaceAll("\\[", "\\{").replaceAll("\\]", "\\}");
            try {
                jsonObj = gson.fromJson(json,
                        new TypeToken<SysMessageItem>() {
                        }.getType());
            } catch (Exception ignored) {
            }
        }

        // A message without a code_id opens nothing.
        if (ToolsUtils.isEmpty(oo.getCode_id())) {
            return;
        }
        // The branches for these codes read fields of jsonObj, so such messages are dropped when
        // the payload is missing or did not parse. KF, P, ME and the default branch do not use it.
        if (jsonObj == null && Arrays.asList("M", "MA", "MD", "MC", "KYMZ", "J", "N", "O", "C", "FM", "D")
                .contains(oo.getCode_id())) {
            return;
        }
        Intent intent;
        // KF 客服消息 ; MC 随访计划左图右文 ;MD 随访计划大类型为上下结构带图片(具体参考flag)
        switch (oo.getCode_id()) {
            case "M":  // 图文带图片 随访
            case "MA": //随访 flag=A 图文上下结构带图片类型
            case "MD": //随访 flag=D 随访图文上下结构图片类型
                intent = new Intent(mHomeActivity,
                        PlanInfoWebViewActivity.class);
                String planId = jsonObj.id;
                intent.putExtra("planId", planId);
                intent.putExtra("link", jsonObj.link);
                intent.putExtra("writer", jsonObj.writer);
                intent.putExtra("type_flag", jsonObj.flag);
                intent.putExtra("title", jsonObj.title);
                intent.putExtra("shareTitle", jsonObj.title);
                startActivity(intent);
                break;
            // MC differs from M, MA and MD only by also passing share "1" and the message content.
            case "MC"://随访 flag=C(左图右文 ，随访类型)
                intent = new Intent(mHomeActivity,
                        PlanInfoWebViewActivity.class);
                intent.putExtra("planId", jsonObj.id);
                intent.putExtra("link", jsonObj.link);
                intent.putExtra("writer", jsonObj.writer);
                intent.putExtra("type_flag", jsonObj.flag);
                intent.putExtra("share", "1");
                intent.putExtra("title", jsonObj.title);
                intent.putExtra("shareTitle", jsonObj.title);
                intent.putExtra("content_text", oo.getContent());
                startActivity(intent);
                break;
            case "KF":  // 客服消息，点击按钮进入会话页
                Intent i = new Intent(mHomeActivity, HelpAndFeedBackTalkListActivity.class);
                startActivity(i);
                break;
            case "KYMZ": // 开药的处方单消息
                intent = new Intent(mHomeActivity, PrescribingClinicDetailActivity.class);
                intent.putExtra("order_no", jsonObj.orderno);
                startActivity(intent);
                break;
            case "J": // 咨询回复 J:文章咨询回复
                intent = new Intent(mHomeActivity, ArticleDetailActivity.class);
                intent.putExtra("doctorId", jsonObj.doctorId);
                intent.putExtra("articalId", jsonObj.articleId);
                startActivity(intent);
                break;
            case "N":  //普通留言待读
                Intent in = new Intent(mHomeActivity, LeaveMessageActivity.class);
                in.putExtra("doctor_id", jsonObj.from_user_id);
                in.putExtra("doctorUnified", oo.getUnifiedUserId());
                in.putExtra("userId", jsonObj.to_user_id);
                in.putExtra("csmMsgId", oo.getId() + "");
                startActivity(in);
                break;
            case "O":
                intent = new Intent(mHomeActivity, DoctorHomeActivity.class);
                intent.putExtra("doctorId", jsonObj.doctorId);
                intent.putExtra("doctorname", "");
                startActivity(intent);
                break;
            case "C":
                Intent in1 = new Intent(mHomeActivity, DetailAppointInfoActivity.class);
                String answerId = jsonObj.id;
                in1.putExtra("questionId", answerId);
                startActivity(in1);
                break;
            case "P":
                Intent intent1 = new Intent(mHomeActivity, SysMessageDetailActivity.class);
                intent1.putExtra("msgDetail", oo.getContent());
                intent1.putExtra("msgTitle", oo.getTitle());
                intent1.putExtra("msgId", oo.getId());
                startActivity(intent1);
                break;
            case "FM": //胎动 FM
                String url = String.format(ConstICare.API_TAI_DONG, jsonObj.doctorId, userId);
                Intent intent2 = new Intent(mHomeActivity, WebViewActivity.class);
                intent2.putExtra("title", "胎动");
                intent2.putExtra("url", url);
                startActivity(intent2);
                break;
            case "ME": //录入血糖提醒
                Intent intent3 = new Intent(mHomeActivity, AddBloodSugarActivity.class);
                startActivity(intent3);
                break;
            case "D":  // 图文,电话，语音
                // adv_type_id "2" opens the phone record and "4" the picture-text record; any
                // other value opens nothing.
                if ("2".equals(oo.getAdv_type_id())) {
                    Intent intent4 = new Intent(getActivity(), PhoneRecordDetailActivity.class);
                    intent4.putExtra("order_no", jsonObj.orderno);
                    startActivity(intent4);
                } else if ("4".equals(oo.getAdv_type_id())) {
                    Intent intent5 = new Intent(getActivity(), PictureTextRecordDetailActivity.class);
                    intent5.putExtra("order_no", jsonObj.orderno);
                    startActivity(intent5);
                }
                break;

            // Any code not listed above opens the generic detail screen with the message content
            // and id; P additionally passes the title.
            default:
                Intent intent6 = new Intent(mHomeActivity, SysMessageDetailActivity.class);
                intent6.putExtra("msgDetail", oo.getContent());
                intent6.putExtra("msgId", oo.getId());
                startActivity(intent6);
                break;
        }

    }

    /**
     * 删除相应的消息
     */
    private void deltetFamily(final int position) {
        // The item is captured by reference before the dialog, so remove(item) later deletes this
        // row even if positions have shifted in the meantime.
        final MessageBean.PageDataBean item = mListData.get(position);
        new AlertDialog.Builder(mHomeActivity)
                .setTitle("删除消息")
                .setMessage("删除该消息，" + "请确认？")
                .setPositiveButton("确定", (dialog, which) -> {
                    DialogUtil.showProgress(mHomeActivity);
                    new Thread() {
                        BaseBeanMy updateResult = null;

                        public void run() {
                            // The service call runs off the UI thread. Its result is handled in a
                            // posted runnable because the list and the adapter may only be touched
                            // on the UI thread.
                            updateResult = SysMessageService.getIntance().updateEnable(
                                    item.getId() + "");
                            mHomeActivity.runOnUiThread(() -> {
                                DialogUtil.dismissProgress();

                                if (updateResult.success) {

                                    mListData.remove(item);

                                    ToastUtil.showMessage("删除成功!");
                                    // 刷新列表数据
                                    mAdapter.notifyDataSetChanged();
                                    // 刷新小圆点
                                    broadCast();

                                } else {
                                    ToastUtil.showMessage(updateResult.msg);

                                }
                            });
                        }
                    }.start();
                }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).show();
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this app process for the
     * refresh_msg_status action get it.
     */
    private void broadCast() {
        Intent intent = new Intent();
        intent.setAction("refresh_msg_status");
        LocalBroadcastManager.getInstance(mHomeActivity).sendBroadcast(intent);
    }

    /**
     * 显示无网络错误
     */
    public void showNetException() {
        llNonet.setVisibility(View.VISIBLE);
        //获取背景，并启动动画
        AnimationDrawable animationDrawable = (AnimationDrawable) ivReloadanimal.getDrawable();
        animationDrawable.start();
        //点击重试
        tvReloadbutton.setOnClickListener(v -> {
            requestMsgData();
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts from page 1, so returning from a detail screen reloads the list.
        mPage = 1;
        mListData.clear();
        mAdapter.notifyDataSetChanged();
        if (!NetUtil.isNetWork(mHomeActivity)) {
            recyclerView.setVisibility(View.GONE);
            showNetException();
            return;
        }
        requestMsgData();
    }

    /**
     * 隐藏无网络错误
     */
    public void showNoNetException() {
        llNonet.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示无数据默认界面
     */
    protected void showNodataInListView(boolean visiable) {
        // In search mode the empty-state view is never switched, so the search area and its
        // history header stay visible even when a search finds nothing.
        if (isCancleStatus) return;
        if (visiable) {
            swipeRefreshLayout.setVisibility(View.GONE);
            llNodata.setVisibility(View.VISIBLE);
        } else {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            llNodata.setVisibility(View.GONE);
        }
    }
}
