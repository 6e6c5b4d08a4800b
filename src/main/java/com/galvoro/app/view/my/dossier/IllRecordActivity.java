/*
 * Shows the logged-in user's case records in a swipeable, paged list that a group spinner filters.
 * onResume resets the filter and the page, then starts two independent loads. loadSpinner fetches
 * the groups on a plain thread and rebuilds the spinner. LoadDataTask fetches one page of records
 * for groupId and mPageNo and appends it to mListData, the same list the adapter reads. Spinner
 * selections, the load-more callback and the reload button all go through LoadDataTask, and
 * swiping a row away asks for confirmation before the record is deleted on the server and then
 * removed locally.
 */
package com.galvoro.app.view.my.dossier;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.com.miverel.app.util.DialogUtil;

import com.solsanix.app.component.LoadMoreListView;
import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.IllRecordListRecord4Json;
import com.galvoro.app.entity.ListGroupRecord4Json;
import com.galvoro.app.service.IllRecordService;
import com.galvoro.app.util.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述： 病例活动类
 */
public class IllRecordActivity extends LoginIcareFilterActivity {

    private IllRecordAdapter mAdapter;
    public static int deviceWidth;
    private SwipeListView mSwipeListView;
    /**
     * Next page to request, starting at 1; LoadDataTask advances it only after a successful load,
     * so a failed page is requested again on the next load.
     */
    private int mPageNo = 1;
    public static Spinner sp_group;
    private List<IllRecordListRecord4Json.RecordList> mListData = new ArrayList<IllRecordListRecord4Json.RecordList>();

    /**
     * Group filter sent with each record request; "-1" is the value used for the "全部" entry, and
     * onResume and a "全部" reload both restore it.
     */
    private String groupId = "-1";
    /**
     * Maps a group's display name to its id as text and is filled by refreshSpinnerUI; a selection
     * is turned back into an id through the name, so two groups with the same name both resolve to
     * the id of the one added last.
     */
    private Map<String, String> valueMap = new HashMap<String, String>();

    /**
     * While true, the next "全部" selection is skipped instead of reloading. It starts true and is
     * set true again by onResume and after each "全部" reload, because attaching a fresh adapter
     * selects its first row, "全部", which would otherwise start a load on top of the one already
     * running.
     */
    private boolean firstFlag = true;
    /**
     * Backing rows of the spinner adapter, each a map with "groupName" and "groupCount";
     * refreshSpinnerUI only appends, so callers clear it before every loadSpinner.
     */
    List<Map<String, String>> spinnerList = new ArrayList();

    /**
     * 类描述： onCreate
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_rows_record_loadmore);
        setTitle("");
        tv_rightImage.setVisibility(View.VISIBLE);
        tv_rightImage.setText("新增");
        // Closing the add screen brings this activity back through onResume, which reloads the
        // groups and the first page.
        tv_rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IllRecordActivity.this, AddNewCaseActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        sp_group = (Spinner) findViewById(R.id.sp_group);
        // Every later request reads this user's id, and onCreate runs before onResume, so it is
        // set before the first load.
        mUser = getUser_2();

        mSwipeListView = (SwipeListView) findViewById(R.id.lv_data);
        // Read before reloadSlide, which sizes the swipe offset from it.
        deviceWidth = getDeviceWidth();
        mAdapter = new IllRecordAdapter(this, R.layout.ill_record_rows, mListData, mSwipeListView);
        mSwipeListView.setAdapter(mAdapter);
        mSwipeListView.setSwipeListViewListener(new TestBaseSwipeListViewListener());
        reloadSlide();

        // Load-more appends the page at mPageNo to the rows already shown, without clearing them.
        mSwipeListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                new LoadDataTask().execute();
            }
        });
    }

    /**
     * Fetches the groups off the UI thread and passes them to refreshSpinnerUI on the UI thread;
     * an exception in the request is only printed and leaves the spinner as it is.
     */
    private void loadSpinner() {
        new Thread() {
            ListGroupRecord4Json listResult;

            @Override
            public void run() {
                try {
                    // 调在接口

                    listResult = IllRecordService.getInstance().listGroup(mUser.getId());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listResult.success) {
                                refreshSpinnerUI(listResult);
                            } else {
                                showToast("请求服务器异常");
                            }
                        }

                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Builds the spinner rows in a fixed order: "全部" first, then one row per group with its count
     * in brackets, then "编辑分组" last. With two groups the spinner has four rows, at positions 0 to
     * 3. A new adapter and listener are set on each call, so selection events always index the
     * current spinnerList.
     */
    private void refreshSpinnerUI(ListGroupRecord4Json listResult) {
        Map indexMap = new HashMap();
        indexMap.put("groupName", "全部");
        indexMap.put("groupCount", "");
        spinnerList.add(indexMap);
        for (int i = 0; i < listResult.data.size(); i++) {
            Map map = new HashMap();
            map.put("groupName", listResult.data.get(i).group_desc);
            map.put("groupCount", "(" + listResult.data.get(i).group_count + ")");
            valueMap.put(listResult.data.get(i).group_desc, listResult.data.get(i).group_id + "");

            spinnerList.add(map);
        }
        Map bmap = new HashMap();
        bmap.put("groupName", "编辑分组");
        bmap.put("groupCount", "");
        spinnerList.add(bmap);
        //适配器
        SimpleAdapter spinnerAdapter = new SimpleAdapter(this, spinnerList, R.layout.sipnner_two_textview,
                new String[]{"groupName", "groupCount"}, new int[]{R.id.textview1, R.id.textview2});
        //加载适配器
        sp_group.setAdapter(spinnerAdapter);
        sp_group.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Special entries are recognised by their label text, not by position, so a group
                // whose name equals one of these labels takes that entry's branch.
                if ("编辑分组".equals(spinnerList.get(position).get("groupName"))) {
                    // Opens group editing; when that screen closes, onResume refreshes the spinner
                    // and the list.
                    IllRecordActivity.this.startActivityForResult(new Intent(IllRecordActivity.this, NewGroupActivity.class), 1);
                } else if ("全部".equals(spinnerList.get(position).get("groupName"))) {
                    if (firstFlag) {
                        firstFlag = false;
                    } else {
                        firstFlag = true;
                        groupId = "-1";
                        mPageNo = 1;
                        DialogUtil.showProgress(IllRecordActivity.this);
                        // The spinner rows are refetched while the record list is emptied and
                        // reloaded from page 1 for all groups.
                        spinnerList.clear();

                        loadSpinner();

                        mListData.clear();
                        mAdapter.notifyDataSetChanged();
                        new LoadDataTask().execute();
                    }
                } else {
                    // Looks the id up by label; a group change restarts paging at 1 and drops the
                    // previous group's rows before loading.
                    groupId = valueMap.get(spinnerList.get(position).get("groupName"));
                    mPageNo = 1;

                    DialogUtil.showProgress(IllRecordActivity.this);
                    mListData.clear();
                    mAdapter.notifyDataSetChanged();
                    new LoadDataTask().execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 类描述： 加载数据
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        /**
         * Written in doInBackground and read in onPostExecute; a thrown exception is turned into
         * an unsuccessful result that carries the message, so onPostExecute tests success instead
         * of meeting a missing result.
         */
        IllRecordListRecord4Json result;

        @Override
        protected Void doInBackground(Void... arg0) {
            if (isCancelled()) {
                return null;
            }
            try {
                // 调在接口
                result = IllRecordService.getInstance().listRiskRecord(mUser.getId(), groupId,
                        "create_time", 15, mPageNo);
            } catch (Exception e) {
                e.printStackTrace();
                result = new IllRecordListRecord4Json(false, "调用接口异常！"
                        + e.getMessage());
            }
            return null;
        }

        protected void onPostExecute(Void param) {
            // The no-network panel is hidden first and shown again below if the request failed.
            showNoNetException();//隐藏加载没网
            // 加载结束
            DialogUtil.dismissProgress();
            // 加载完毕
            mSwipeListView.onLoadMoreComplete();
            if (result.success) {
                mSwipeListView.setVisibility(View.VISIBLE);
                // Advanced only on success; after a failure, the reload button or load-more asks
                // for the same page again.
                mPageNo++;
                mListData.addAll(result.data.pageData);
                mAdapter.notifyDataSetChanged();
                // The empty hint depends on the whole accumulated list, so an empty later page
                // keeps the rows already shown.
                if (mListData.size() == 0) {
                    showNodataInListView(true);
                } else {
                    showNodataInListView(false);
                }
            } else {
                showNetException();
            }
            super.onPostExecute(param);
        }

        @Override
        protected void onCancelled() {
            // Ends the list's load-more state even though no result is delivered.
            mSwipeListView.onLoadMoreComplete();
        }
    }

    /**
     * 类描述：删除病例
     */
    private void deltetCase(final int position) {
        // Asks before deleting; the server call runs only after confirmation, and the row is
        // removed locally only when the server reports success, with the server's message shown in
        // both cases.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("删除病例");
        builder.setMessage("删除该病例，请确认？");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                //点击后发送事件至服务器执行
                DialogUtil.showProgress(IllRecordActivity.this);
                new Thread() {
                    BaseBeanMy response = null;

                    @Override
                    public void run() {
                        // The record id comes from the row at the position captured when the swipe
                        // happened.
                        response = IllRecordService.getInstance().deleteCase(mListData.get(position).id);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtil.dismissProgress();
                                if (response.success) {
                                    mListData.remove(position);
                                    showToast(response.msg);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    showToast(response.msg);
                                }
                            }

                        });
                    }
                }.start();


            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private int getDeviceWidth()//得到屏幕宽度
    {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        return w_screen;
    }

    private void reloadSlide() {
        mSwipeListView.setSwipeMode(3);
        mSwipeListView.setSwipeActionLeft(0);
        // The front view stops half a screen from the left edge, for example 540 px on a 1080 px
        // wide display.
        mSwipeListView.setOffsetLeft(deviceWidth * 2 / 4); // 设置你滚动的距离，相应的会出现滚动过渡
        mSwipeListView.setAnimationTime(0); // 设置动画效果，滚动效果
        mSwipeListView.setSwipeOpenOnLongPress(false); // 长按不打开
    }

    class TestBaseSwipeListViewListener extends BaseSwipeListViewListener {

        @Override
        public void onClickFrontView(int position) { // 监听点击事件
            super.onClickFrontView(position);
            // Opens the record viewer with the row's id; the list is refreshed through onResume
            // when that screen closes.
            IllRecordListRecord4Json.RecordList evaluate = mListData.get(position);
            Intent intent = new Intent(IllRecordActivity.this, BrowseCasesActivity.class);
            intent.putExtra("phrID", evaluate.id);
            startActivityForResult(intent, 1);
        }

        @Override
        public void onDismiss(int[] reverseSortedPositions) { // 监听滚动事件

            // Each dismissed position opens its own confirmation dialog, and nothing is removed
            // until that dialog is confirmed.
            for (final int position : reverseSortedPositions) {
                deltetCase(position);
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen starts over: the filter goes back to all groups, the page to
        // 1, the spinner rows are cleared, and firstFlag is set so that the spinner's initial
        // selection does not start a second load.
        firstFlag = true;
        groupId = "-1";
        mPageNo = 1;
        spinnerList.clear();
        // Without a connection the list is hidden, the retry panel is shown and nothing is
        // fetched.
        if (!NetUtil.isNetWork(IllRecordActivity.this)) {
            mSwipeListView.setVisibility(View.GONE);
            showNetException();
        } else {
            loadSpinner();
            mListData.clear();
            mAdapter.notifyDataSetChanged();
            DialogUtil.showProgress(this);
            new LoadDataTask().execute();
        }
    }

    /**
     * 说明：显示无网动画布局
     */
    public void showNetException() {
        findViewById(R.id.ll_nonet).setVisibility(View.VISIBLE);
        //动画
        ImageView ivReload = ((ImageView) findViewById(R.id.iv_reloadanimal));
        // The image's drawable must be an AnimationDrawable, or this cast throws.
        AnimationDrawable mAnimation = (AnimationDrawable) ivReload.getDrawable();
        mAnimation.start();
        TextView tvReBtn = (TextView) findViewById(R.id.tv_reloadbutton);
        // The listener is replaced each time the panel is shown, so one tap starts one load. The
        // retry uses the current groupId and mPageNo and also rebuilds the spinner.
        tvReBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showProgress(IllRecordActivity.this);
                new LoadDataTask().execute();
                spinnerList.clear();
                loadSpinner();
            }
        });
    }

    /**
     * 说明：取消无网动画布局
     */
    public void showNoNetException() {
        findViewById(R.id.ll_nonet).setVisibility(View.GONE);
    }

}
