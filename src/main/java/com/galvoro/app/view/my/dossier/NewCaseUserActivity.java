/*
 * Lists the entries fetched for the logged-in user's id in a swipeable list and lets one of them
 * be picked for the calling screen. LoadDataTask fetches all entries in one request and appends
 * them to mListData, which UserSettingAdapter displays. Tapping a row returns that entry under
 * "patUser" with result code 3 and closes the screen. The menu opens NewCaseUserPageActivity, and
 * when it reports success through onActivityResult the list is cleared and fetched again.
 */
package com.galvoro.app.view.my.dossier;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;

import cn.com.miverel.app.util.DialogUtil;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.ListUserRecord4Json;
import com.galvoro.app.service.IllRecordService;

import java.util.ArrayList;
import java.util.List;

public class NewCaseUserActivity extends LoginIcareFilterActivity {
    private UserSettingAdapter mAdapter;
    public static int deviceWidth;
    private SwipeListView mSwipeListView;
    private List<ListUserRecord4Json.UserData> mListData = new ArrayList<ListUserRecord4Json.UserData>();


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_rows_swipe_loadmore);
        setTitle("编辑用户");
        mUser = getUser_2();
        mSwipeListView = (SwipeListView) findViewById(R.id.example_lv_list);

        deviceWidth = getDeviceWidth();
        mAdapter = new UserSettingAdapter(this, R.layout.user_setting_rows, mListData,
                mSwipeListView);
        mSwipeListView.setAdapter(mAdapter);

        mSwipeListView.setSwipeListViewListener(new TestBaseSwipeListViewListener());
        reloadSlide();

        // With no stored user nothing is loaded and the list stays empty, since the request needs
        // mUser's id.
        if (mUser != null) {
            // 加载数据
            DialogUtil.showProgress(this);
            new LoadDataTask().execute();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.group_add_user, menu);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Request code 1; on success the page answers with result code 1 and "result" set to "1",
        // which onActivityResult checks.
        if (item.getItemId() == R.id.menu_add_user) {
            Intent intent = new Intent(this, NewCaseUserPageActivity.class);//信息录入界面
            startActivityForResult(intent, 1);
        }
        return super.onMenuItemSelected(featureId, item);
    }

    /**
     * 类描述： 加载数据
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        /**
         * Filled in the background; an exception becomes an unsuccessful result, and onPostExecute
         * shows its message as a toast.
         */
        ListUserRecord4Json result;

        @Override
        protected Void doInBackground(Void... arg0) {
            if (isCancelled()) {
                return null;
            }
            try {
                // 调在接口
                result = IllRecordService.getInstance().listUserInfo(mUser.getId());
            } catch (Exception e) {
                e.printStackTrace();
                result = new ListUserRecord4Json(false, "调用接口异常！"
                        + e.getMessage());
            }
            return null;
        }

        protected void onPostExecute(Void param) {
            // 加载结束
            DialogUtil.dismissProgress();
            // 加载完毕
            if (result.success) {
                // Appends, so every reload must clear mListData first, as onActivityResult does.
                mListData.addAll(result.data);
                mAdapter.notifyDataSetChanged();
            } else {
                showToast(result.msg);
            }
            super.onPostExecute(param);
        }

        @Override
        protected void onCancelled() {
        }

    }

    private void deltetUser(final int position) {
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
        // Half the screen width, for example 360 px on a 720 px wide display.
        mSwipeListView.setOffsetLeft(deviceWidth * 2 / 4); // 设置你滚动的距离
        mSwipeListView.setAnimationTime(0); // 设置动画效果，滚动效果
        mSwipeListView.setSwipeOpenOnLongPress(false); // 长按不打开
    }

    class TestBaseSwipeListViewListener extends BaseSwipeListViewListener {

        @Override
        public void onClickFrontView(int position) { // 监听点击事件
            super.onClickFrontView(position);

            // The whole entry goes into the result intent, which putExtra accepts only for a
            // Serializable or Parcelable type.
            ListUserRecord4Json.UserData evaluate = mListData.get(position);

            Intent intent = new Intent();
            intent.putExtra("patUser", evaluate);
            // The caller receives result code 3 together with the chosen entry.
            NewCaseUserActivity.this.setResult(3, intent);
            NewCaseUserActivity.this.finish();
        }

        @Override
        public void onDismiss(int[] reverseSortedPositions) { // 监听滚动事件

            for (final int position : reverseSortedPositions) {
                deltetUser(position);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when the add page reports success; backing out of that page yields a
        // different result code and leaves the list as it is.
        if (resultCode == 1 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null && "1".equals(bundle.getString("result"))) {
                DialogUtil.showProgress(this);
                mListData.clear();
                mAdapter.notifyDataSetChanged();
                new LoadDataTask().execute();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
