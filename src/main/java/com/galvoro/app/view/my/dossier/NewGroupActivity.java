/*
 * Shows the user's groups in a swipe list, loaded by LoadDataTask from IllRecordService with the
 * group whose id is 0 filtered out. Tapping a row either returns the chosen group to the caller
 * with result code 5 when the "flag" extra is "1", or opens NewGroupPageActivity to edit it; the
 * "新增" header button opens that page with no extras. A swipe dismiss asks for confirmation and
 * deletes the group on a worker thread, dropping it from mListData on success. When the edit page
 * comes back with result code 1 and "result" set to "1", the list is cleared and loaded again.
 */
package com.galvoro.app.view.my.dossier;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cn.com.miverel.app.util.DialogUtil;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.ListGroupRecord4Json;
import com.galvoro.app.service.IllRecordService;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组新增界面
 *
 */
public class NewGroupActivity extends LoginIcareFilterActivity {

    /**
     * Bound to mListData; every change to that list is followed by notifyDataSetChanged so the
     * rows stay in step with it.
     */
    private GroupSettingAdapter mAdapter;

    /**
     * Backing list for the rows; changed only on the UI thread (onPostExecute, the delete callback
     * and onActivityResult) and cleared before each reload.
     */
    private List<ListGroupRecord4Json.GroupData> mListData = new ArrayList<ListGroupRecord4Json.GroupData>();

    private SwipeListView mSwipeListView;
    /**
     * Screen width in pixels, set in onCreate before reloadSlide reads it for the swipe offset.
     */
    public static int deviceWidth;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_rows_swipe_loadmore);
        setTitle("编辑分组");
        //新建分组
        tv_rightImage.setVisibility(View.VISIBLE);
        tv_rightImage.setText("新增");
        tv_rightImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewGroupActivity.this,
                        NewGroupPageActivity.class);
                // Request code 1 is not checked on return; onActivityResult reacts only to the
                // result code and extras.
                startActivityForResult(intent, 1);

            }
        });
        // "1" switches row taps into pick mode, see onClickFrontView; any other value or no extra
        // means edit mode.
        flag = getIntent().getStringExtra("flag");
        mUser = getUser_2();
        mSwipeListView = (SwipeListView) findViewById(R.id.example_lv_list);
        // Has to run before reloadSlide, which derives the swipe offset from this width.
        deviceWidth = getDeviceWidth();
        mAdapter = new GroupSettingAdapter(this,
                R.layout.group_setting_rows, mListData, mSwipeListView);
        mSwipeListView.setAdapter(mAdapter);
        mSwipeListView
                .setSwipeListViewListener(new TestBaseSwipeListViewListener());

        reloadSlide();

        // Without a user there is no id to query, so the list stays empty and no progress dialog
        // is shown.
        if (mUser != null) {
            DialogUtil.showProgress(this);
            new LoadDataTask().execute();
        }
    }

    private void deltetGroup(final int position) {
        // The group is fetched now and later removed by object, not by index, so the same entry
        // goes even if the list shifts while the request runs.
        final ListGroupRecord4Json.GroupData group = mListData.get(position);
        new AlertDialog.Builder(NewGroupActivity.this)
                .setTitle("删除分组").setMessage("删除该分组，请确认？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int id) {
                                DialogUtil.showProgress(NewGroupActivity.this);
                                new Thread() {
                                    BaseBeanMy deleteResult = null;

                                    public void run() {
                                        // Blocking service call on a plain thread; the result is
                                        // applied through runOnUiThread because mListData and the
                                        // adapter are touched only on the UI thread.
                                        deleteResult = IllRecordService
                                                .getInstance().deleteGroup(
                                                        group.group_id
                                                                + "");

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                DialogUtil.dismissProgress();
                                                if (deleteResult.success) {

                                                    // On failure the list is left as it was and only the
                                                    // server message is shown.
                                                    mListData.remove(group);
                                                    showToast(deleteResult.msg);
                                                    // 重新加载列表
                                                    mAdapter.notifyDataSetChanged();
                                                } else {
                                                    showToast(deleteResult.msg);
                                                }
                                            }
                                        });

                                    }
                                }.start();
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }

    private int getDeviceWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int deviceWidth = dm.widthPixels;
        return deviceWidth;
    }

    private void reloadSlide() {
        mSwipeListView.setSwipeMode(3);
        mSwipeListView.setSwipeActionLeft(0);
        // Opened rows stop at three quarters of the screen width, e.g. 1080 px gives an offset of
        // 810.
        mSwipeListView.setOffsetLeft(deviceWidth * 3 / 4);
        // Zero animation time makes rows open and close instantly.
        mSwipeListView.setAnimationTime(0);
        mSwipeListView.setSwipeOpenOnLongPress(false);
    }

    class TestBaseSwipeListViewListener extends BaseSwipeListViewListener {

        @Override
        public void onClickFrontView(int position) {
            super.onClickFrontView(position);
            // Pick mode: the tapped group goes back as the "groupData" extra with result code 5
            // and this screen closes.
            if ("1".equals(flag)) {
                ListGroupRecord4Json.GroupData group = mListData
                        .get(position);
                Intent intent = new Intent();
                intent.putExtra("groupData", group);
                setResult(5, intent);
                finish();
            } else {
                // Edit mode: the id, as a string, and the name are passed so the page opens
                // prefilled.
                Intent intent = new Intent(NewGroupActivity.this,
                        NewGroupPageActivity.class);
                intent.putExtra("groupId", mListData.get(position).group_id
                        + "");
                intent.putExtra("groupDesc", mListData.get(position).group_desc);
                startActivityForResult(intent, 1);
            }
        }

        @Override
        public void onDismiss(int[] reverseSortedPositions) {
            // Each dismissed position raises its own confirmation dialog and delete request.
            for (int position : reverseSortedPositions) {
                deltetGroup(position);
            }
        }

    }

    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        ListGroupRecord4Json listResult;

        @Override
        protected Void doInBackground(Void... params) {
            // A task cancelled before it starts leaves listResult null.
            if (isCancelled()) {
                return null;
            }
            try {
                listResult = IllRecordService.getInstance().listGroup(
                        mUser.getId());
            } catch (Exception e) {
                e.printStackTrace();
                // Exceptions become a failed result carrying the message, so onPostExecute shows a
                // toast instead of reading missing data.
                listResult = new ListGroupRecord4Json(false, "调用接口异常！"
                        + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // 将进度对话框关闭
            DialogUtil.dismissProgress();

            if (listResult.success) {

                // 删除默认分组
                for (int i = 0; i < listResult.data.size(); i++) {
                    // After a removal i-- checks the same index again, since the next element
                    // shifts into it; ids [0, 0, 7] leave only 7.
                    if (listResult.data.get(i).group_id == 0) {
                        listResult.data.remove(i);
                        i--;
                    }
                }

                // Appends rather than replaces; the reload path clears mListData first so entries
                // are not doubled.
                mListData.addAll(listResult.data);

                mAdapter.notifyDataSetChanged();

            } else {
                showToast(listResult.msg);
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 with "result" "1" is what NewGroupPageActivity sends after a successful
        // submit; anything else, such as backing out of the page, leaves the list as it is.
        if (resultCode == 1 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String str = bundle.getString("result");
                if ("1".equals(str)) {
                    DialogUtil.showProgress(this);
                    // Old rows are cleared and shown as gone at once, and the fresh task refills
                    // the list in onPostExecute.
                    mListData.clear();
                    mAdapter.notifyDataSetChanged();
                    new LoadDataTask().execute();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Mode taken from the launching intent in onCreate and read by the swipe listener.
     */
    private String flag;
}
