/*
 * Shows a user's messages as a paged list, fetching 30 at a time through SysMessageService in a
 * LoadDataTask and appending each page to mListData, the same list that SysMessageAdapter renders.
 * onResume and pull-to-refresh reset mPage to 1 and clear the list before loading, while load-more
 * increments mPage and starts another task. A tap marks an unread message read in the background,
 * parses its json payload and opens a screen chosen by code_id. A long press deletes the message
 * after confirmation. The header button marks every message read, then runs the onResume reload
 * again.
 */
package com.galvoro.app.view.sysmessgae;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solsanix.app.MyCallback;
import com.solsanix.app.util.DialogUtil;
import com.fenrivan.followup.view.PlanInfoWebViewActivity;
import com.fenrivan.followup.view.WebViewActivity;
import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltevel.HelpAndFeedBackTalkListActivity;
import com.galvoro.app.ConstICare;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.MessageInfo;
import com.galvoro.app.entity.MessageInfo4json;
import com.galvoro.app.entity.MessageUpdate;
import com.galvoro.app.entity.SysMessageItem;
import com.galvoro.app.service.SysMessageService;
import com.galvoro.app.util.NetUtil;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.DetailAppointInfoActivity;
import com.galvoro.app.view.HomePageWebviewActivity;
import com.galvoro.app.view.ask.QuickQuestionTalkListActivity;
import com.galvoro.app.view.doctarticle.ArticleDetailActivity;
import com.galvoro.app.view.followup.LeaveMessageActivity;
import com.galvoro.app.view.healthfile.bloodsugar.AddBloodSugarActivity;
import com.ixveren.view.doctor.home.DoctorHomeActivity;
import com.ixveren.widgets.SwipeRefreshView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * 系统消息
 *
 */
public class SysMessageActivity extends LoginIcareFilterActivity {

    /**
     * This is the same list instance passed to the adapter's constructor, so adding or removing
     * entries here and then calling notifyDataSetChanged redraws the rows.
     */
    private List<MessageInfo> mListData;
    public SysMessageAdapter mAdapter;

    /**
     * Holds the 1-based page number sent to queryMessageList. It is reset to 1 by onResume and
     * pull-to-refresh, and incremented by load-more before its task reads it.
     */
    private int mPage = 1;
    private ListView lv_data;
    private SwipeRefreshView swipeRefreshLayout;
    /**
     * The load-more listener sets this so that onPostExecute stops the loading footer;
     * onPostExecute then clears it.
     */
    private boolean isLoadMore;
    private LoadDataTask mLoadTask;
    private String userId;//jpush的userID

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sysmessage);
        setTitle("消息");
        tv_rightImage.setVisibility(View.VISIBLE);
        tv_rightImage.setText("全部已读");

        tv_rightImage.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The callback's data is a Boolean, and only true (the user confirmed) triggers
                // the mark-all request.
                DialogUtil.showAlertYesOrNo(SysMessageActivity.this, "将消息全部置为已读", new MyCallback<Object>(){
                    @Override
                    public void onCallback(Object data) {
                        if((boolean) data){
                            updateAllMessage();
                        }
                    }
                });
            }
        });

        // The id passed to queryMessageList comes from the "jPushUserId" extra when one is
        // present, otherwise from the logged-in user. With neither available, onCreate stops here,
        // before the list, adapter and listeners are set up.
        userId = getIntent().getStringExtra("jPushUserId");
        if(TextUtils.isEmpty(userId)){
            if(getCurrUserICare() == null)
                return;
            userId = getCurrUserICare().getId();
        }

        mListData = new ArrayList<>();
        lv_data = (SwipeListView) findViewById(R.id.lv_data);
        // Stores the screen width in a public static field so other classes can read it without an
        // instance.
        deviceWidth = getDeviceWidth();
        mAdapter = new SysMessageAdapter(SysMessageActivity.this, R.layout.item_my_message, mListData);
        lv_data.setAdapter(mAdapter);

        // Returning true consumes the long press, so the item click listener does not also fire
        // for the same touch.
        lv_data.setOnItemLongClickListener((parent, view, position, id) -> {
            deltetFamily(position);
            return true;
        });

        lv_data.setOnItemClickListener((parent, view, position, id) -> clickItem(position));

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_widget);
        // 下拉刷新，从第一页重新加载
        swipeRefreshLayout.setOnRefreshListener( ()->{
            mPage = 1;
            // The list is emptied before the network check, so a refresh that finds no network
            // leaves no stale rows behind the retry panel.
            mListData.clear();
            mAdapter.notifyDataSetChanged();
            if (!NetUtil.isNetWork(SysMessageActivity.this)) {
                lv_data.setVisibility(View.GONE);
                showNetException();
                return;
            }
            DialogUtil.showProgress(SysMessageActivity.this);
            startLoad();
        });

        // This task is not stored in mLoadTask, so a later startLoad does not cancel it. It reads
        // mPage in doInBackground, after the increment here; for example, page 1 followed by
        // load-more requests page 2.
        swipeRefreshLayout.setOnLoadMoreListener( ()-> {
            mPage++;
            isLoadMore = true;
            DialogUtil.showProgress(SysMessageActivity.this);
            new LoadDataTask().executeOnExecutor(Executors.newCachedThreadPool());
        });
    }

    /**
     * Sends a single mark-as-read request on a plain thread and ignores the result. The row's
     * unread dot only changes after the next reload, which onResume performs when the user returns
     * from the opened screen.
     */
    private void updateMessage(final String id) {
        new Thread() {
            @Override
            public void run() {
                SysMessageService.getIntance().updateMessage(id);
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen, for example back from a message's detail page, reloads from
        // page 1, so read states and deletions made elsewhere appear in the list.
        mPage = 1;
        mListData.clear();
        mAdapter.notifyDataSetChanged();
        if (!NetUtil.isNetWork(SysMessageActivity.this)) {
            lv_data.setVisibility(View.GONE);
            showNetException();
            return;
        }
        DialogUtil.showProgress(SysMessageActivity.this);
        startLoad();
    }

    /**
     * Cancels a load that is still running and starts a new one, each on a new cached thread pool.
     */
    private void startLoad() {
        if (mLoadTask != null) mLoadTask.cancel(true);
        mLoadTask = new LoadDataTask();
        mLoadTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    private void clickItem(int position) {
        // Ignores positions past the end of the list, for example a tap that arrives while a
        // reload has just cleared it.
        if (mListData.size() <= position)
            return;
        MessageInfo mMessage = mListData.get(position);

        // Status "0" is the unread state; the adapter shows the red dot for the same value.
        if(mMessage.status.equals("0")) {
            updateMessage(mMessage.id);
        }

        SysMessageItem json = null;
        if(mMessage.json!=null){
            // Turns every '[' into '{' and every ']' into '}', so a payload stored with square
            // brackets can be parsed as a JSON object. For example, ["id":"5"] becomes {"id":"5"}.
            String jsonStr = mMessage.json.replaceAll("\\[","\\{").replaceAll("\\]","\\}");
            try{
                json = gson.fromJson(jsonStr,new TypeToken<SysMessageItem>(){}.getType());
            } catch(Exception e){
                // A payload that fails to parse leaves json null, which the code-list check below
                // then treats as nothing to open.
                json = null;
            }
        }

        // A message with no code_id opens nothing, although it has already been marked read above.
        if(ToolsUtils.isEmpty(mMessage.code_id)) {
            return;
        }
        // Each of these codes reads fields from json in its branch below, so without a parsed
        // payload the tap does nothing. ME, P, KF and the default branch do not use json and still
        // open their screens.
        if (json == null && Arrays.asList("D", "C", "O", "J", "N", "MA", "M", "MD", "MC", "A6", "FM").contains(mMessage.code_id)) {
            return;
        }

        if(mMessage.code_id.equals("D")){ //订单消息
            Intent intent =new Intent(SysMessageActivity.this,HomePageWebviewActivity.class);
            // The order-detail URL is built from the API_PIC_PHONE_DETAIL_URL format, with the
            // logged-in user's id and the payload's order number filling its two placeholders.
            intent.putExtra("url", String.format(ConstICare.API_PIC_PHONE_DETAIL_URL, mUser.getId(), json.orderno));
            intent.putExtra("title", "订单详情");
            startActivity(intent);
        }
        else if(mMessage.code_id.equals("C")){ // 预约详情
            Intent intent =new Intent(SysMessageActivity.this,DetailAppointInfoActivity.class);
            intent.putExtra("questionId",json.id);
            startActivity(intent);
        }else if(mMessage.code_id.equals("O")){ // 医生主页
            Intent intent = new Intent(SysMessageActivity.this, DoctorHomeActivity.class);
            intent.putExtra("doctorId", json.doctorId);
            intent.putExtra("doctorname", "");
            startActivity(intent);
        }else if(mMessage.code_id.equals("J")){ // 文章动态
            Intent intent = new Intent(SysMessageActivity.this, ArticleDetailActivity.class);
            intent.putExtra("doctorId", json.doctorId);
            intent.putExtra("articalId",json.articleId);
            startActivity(intent);
        }
        else if (mMessage.code_id.equals("N")) { // 留言
            Intent intent = new Intent(SysMessageActivity.this, LeaveMessageActivity.class);
            intent.putExtra("doctor_id", json.from_user_id);
            intent.putExtra("doctorUnified", mMessage.unifiedUserId);
            startActivity(intent);
        }else if(mMessage.code_id.equals("MA")||mMessage.code_id.equals("M")||mMessage.code_id.equals("MD")){ // 随访
            Intent intent = new Intent(SysMessageActivity.this, PlanInfoWebViewActivity.class);
            intent.putExtra("planId", json.id);
            intent.putExtra("link", json.link);
            intent.putExtra("writer", json.writer);
            intent.putExtra("type_flag", json.flag);
            intent.putExtra("title", json.title);
            intent.putExtra("shareTitle", json.title);
            startActivity(intent);
        }else if(mMessage.code_id.equals("MC")){ // 宣教
            Intent intent = new Intent(SysMessageActivity.this, PlanInfoWebViewActivity.class);
            intent.putExtra("planId", json.id);
            intent.putExtra("link", json.link);
            intent.putExtra("writer", json.writer);
            intent.putExtra("type_flag", json.flag);
            intent.putExtra("share", "1");
            intent.putExtra("title", json.title);
            intent.putExtra("shareTitle", json.title);
            startActivity(intent);
        }
        else if(mMessage.code_id.equals("ME")) { // 血糖监测
            startActivity(new Intent(SysMessageActivity.this, AddBloodSugarActivity.class));
        }else if(mMessage.code_id.equals("A6")){//快速问答
            Intent toyijian = new Intent(SysMessageActivity.this, QuickQuestionTalkListActivity.class);
            toyijian.putExtra("OrderNo", json.orderno);
            toyijian.putExtra("doctName","医生问答");
            startActivity(toyijian);
        }
        else if(mMessage.code_id.equals("P")){
            // Only this branch passes msgTitle. SysMessageDetailActivity uses its presence to
            // choose the title and the medical-message icon, while the default branch below gets
            // the generic title.
            Intent intent = new Intent(SysMessageActivity.this, SysMessageDetailActivity.class);
            intent.putExtra("msgDetail", mMessage.content);
            intent.putExtra("msgTitle", mMessage.title);
            intent.putExtra("msgId", mMessage.id);
            startActivity(intent);
        }
        else if(mMessage.code_id.equals("FM")){
            //胎动
            String url = String.format(ConstICare.API_TAI_DONG, json.doctorId, mUser.getId());
            Intent toArticle = new Intent(SysMessageActivity.this, WebViewActivity.class);
            toArticle.putExtra("title", "胎动");
            toArticle.putExtra("url",url);
            startActivity(toArticle);
        }
        else if("KF".equals(mMessage.code_id)) {
            startActivity(new Intent(this, HelpAndFeedBackTalkListActivity.class));
        }
        else{
            // Any other code, including an unrecognised one, shows the raw content on the detail
            // screen, which also marks the message read by msgId.
            Intent intent = new Intent(SysMessageActivity.this, SysMessageDetailActivity.class);
            intent.putExtra("msgDetail", mMessage.content);
            intent.putExtra("msgId", mMessage.id);
            startActivity(intent);
        }

    }

    /**
     * Forwards a swipe list's front-view click and swipe-dismiss events to the same tap and delete
     * handlers that the plain list listeners use.
     */
    class TestBaseSwipeListViewListener extends BaseSwipeListViewListener {
        @Override
        public void onClickFrontView(int position) {
            super.onClickFrontView(position);
            clickItem(position);
        }

        @Override
        public void onDismiss(int[] reverseSortedPositions) {
            for (int position : reverseSortedPositions) {
                deltetFamily(position);
            }
        }

    }

    /**
     * Deletion takes effect only after confirmation. The item id is sent to updateEnable on a
     * worker thread, and that message's row is removed only on success.
     */
    private void deltetFamily(final int position) {
        // The item object is captured before the dialog opens, and on success remove(item) deletes
        // that object rather than whatever sits at the position once the request finishes.
        final MessageInfo item = mListData.get(position);
        new AlertDialog.Builder(SysMessageActivity.this).setTitle("删除消息")
                .setMessage("删除该消息，请确认？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogUtil.showProgress(SysMessageActivity.this);
                        new Thread() {
                            // The worker thread assigns this field, and the runnable posted
                            // afterwards reads it on the UI thread to decide between removing the
                            // row and showing the server's message.
                            BaseBeanMy result = null;
                            @Override
                            public void run() {
                                result = SysMessageService.getIntance().updateEnable(item.id);
                                runOnUiThread (new Runnable(){
                                    public void run() {
                                        DialogUtil.dismissProgress();
                                        if (result.success) {
                                            mListData.remove(item);
                                            showToast("删除成功!");
                                            mAdapter.notifyDataSetChanged();
                                        } else {

                                            showToast(result.msg);
                                        }
                                    }
                                });

                            }
                        }.start();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }



    public static int deviceWidth;
    /**
     * Shared parser for clickItem's payload decoding.
     */
    Gson gson = new Gson();

    private int getDeviceWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 类描述：异步任务加载数据 操作描述：执行加载数据任务
     *
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {

        /**
         * Assigned in doInBackground and read in onPostExecute. A null reply or any thrown
         * exception is replaced with a failed MessageInfo4json carrying an error text, so
         * onPostExecute reads a non-null object after a fetch.
         */
        MessageInfo4json response;

        @Override
        protected Void doInBackground(Void... params) {

            // A task cancelled by startLoad skips the request. Because AsyncTask then calls
            // onCancelled (left empty) instead of onPostExecute, a superseded task never appends
            // its page.
            if (isCancelled()) {
                return null;
            }
            try {
                // 调用接口获取消息列表
                response = SysMessageService.getIntance().queryMessageList("30", "" + mPage, userId);
                if (null == response) {
                    response = new MessageInfo4json(false, "接口调用异常！");
                }

            } catch (final Exception e) {
                e.printStackTrace();
                response = new MessageInfo4json(false, "接口调用异常！");
            }
            return null;
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(Void result) {
            DialogUtil.dismissProgress();

            // Stops both the pull-to-refresh spinner and, for a load-more, the footer indicator
            // before the result is applied.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            if (isLoadMore) {
                swipeRefreshLayout.setLoading(false);
                isLoadMore = false;
            }

            try {
                if (response.success) {
                    // A successful reply hides the no-network panel that an earlier failure may
                    // have shown.
                    showNoNetException();
                    int totals = response.data.totals;
                    int fetchLen = response.data.pageData.size();
                    // The empty-state view appears only when the server reports page 1 with no
                    // rows. For example, with 45 messages, page 1 gives 30 rows and page 2 gives
                    // 15; a page 3 with 0 rows appends nothing and the 45 rows stay visible.
                    if (response.data.pageNo == 1 && response.data.pageData.size() == 0) {
                        showNodataInListView(true);
                    } else {
                        showNodataInListView(false);
                        mListData.addAll(response.data.pageData);
                        mAdapter.notifyDataSetChanged();
                    }

                } else {

                    // A failed reply or an exception while reading it, such as missing data, shows
                    // the retry panel instead of touching the list.
                    showNetException();
                }
            } catch (Exception e) {
                e.printStackTrace();
                showNetException();
            }
            super.onPostExecute(result);
        }

    }

    /**
     * Marks all messages read for the logged-in user's id rather than the userId field, and
     * ignores the result. Once the request returns, onResume() is called directly to clear the
     * list and reload page 1.
     */
    public void updateAllMessage() {
        showProgress();
        new Thread() {
            MessageUpdate result = null;
            @Override
            public void run() {
                result = SysMessageService.getIntance().updateAllMessage(getCurrUserICare().getId());
                runOnUiThread (new Runnable(){
                    public void run() {
                        dismissProgress();
                        onResume();
                    }
                });
            }
        }.start();
    }


    /**
     * Shows the retry panel and starts its animation. Each call installs a new click listener on
     * the reload button, which runs a LoadDataTask for the current mPage through execute() and
     * does not record it in mLoadTask.
     */
    public void showNetException() {
        findViewById(R.id.ll_nonet).setVisibility(View.VISIBLE);
        AnimationDrawable anim = (AnimationDrawable) ((ImageView) findViewById(R.id.iv_reloadanimal)).getDrawable();
        anim.start();
        TextView reloadbutton = (TextView) findViewById(R.id.tv_reloadbutton);
        reloadbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showProgress(SysMessageActivity.this);
                new LoadDataTask().execute();
            }
        });
    }

    public void showNoNetException() {
        findViewById(R.id.ll_nonet).setVisibility(View.GONE);
    }


}
