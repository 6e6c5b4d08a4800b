/*
 * Shows the signed-in user's saved delivery addresses and hands the tapped one back to the calling
 * screen. Each onResume clears the shared list and, when a network is present, starts
 * LoadDataTask; that task fetches on a background thread and fills mListData, the same list object
 * MyAddressAdapter renders. deltetAddress asks for confirmation, deletes on a plain worker thread,
 * then removes the row on the UI thread. Load failures show the ll_nonet panel, whose reload
 * button starts another LoadDataTask.
 */
package com.galvoro.app.view.buymedicine;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.util.NetUtil;
import com.galvoro.app.view.MyAddressAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyAddressActivity extends LoginIcareFilterActivity {

    private ListView lv_data;

    public MyAddressAdapter mAdapter;
    /**
     * Shared by reference with mAdapter, so every change here must be followed by
     * notifyDataSetChanged on the UI thread.
     */
    private List<AddressList> mListData = new ArrayList<AddressList>();
    private UserInfo mUser;
    private TextView add_new_address;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.list_my_address_rows);

        setTitle("地址列表");

        add_new_address = (TextView) findViewById(R.id.add_new_address);

        // Only opens AddAdrActivity; the list picks up any new address because onResume reloads it
        // when this screen returns.
        add_new_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //添加一个地址
                Intent intent = new Intent(MyAddressActivity.this, AddAdrActivity.class);
                startActivity(intent);


            }
        });

        lv_data = (ListView) findViewById(R.id.lv_data);

        mAdapter = new MyAddressAdapter(this, R.layout.item_my_address, mListData);
        lv_data.setAdapter(mAdapter);
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen AddressList goes back under the "address" extra with result code 0,
                // so a caller should read the extra rather than test for RESULT_OK.
                AddressList addressList = mListData.get(position);

                Intent intent = new Intent();
                intent.putExtra("address", addressList);
                setResult(0, intent);
                finish();

            }
        });

        // Must be set here because onResume, which runs after onCreate, starts the task that reads
        // mUser.getId().
        mUser = this.getCurrUserICare();
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("MyAddressActivity"); //统计页面
        MobclickAgent.onResume(this);


        // Clearing before each reload keeps repeated resumes from appending the same addresses
        // twice; the notify keeps the ListView from holding a stale count.
        mListData.clear();
        mAdapter.notifyDataSetChanged();
        if (!NetUtil.isNetWork(this)) {
            lv_data.setVisibility(View.GONE);
            showNetException();
        } else {
            DialogUtil.showProgress(this);
            new LoadDataTask().execute();
        }
    }

    @Override
    public void onPause() { //友盟
        super.onPause();
        MobclickAgent.onPageEnd("MyAddressActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Writes its outcome into the result field in doInBackground and reads it in onPostExecute on
     * the UI thread. If cancelled before running, result stays null, but AsyncTask then calls
     * onCancelled instead of onPostExecute.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {

        GetAddressList4Json result;

        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }
            try {
                result = MedicineService.getInstance().AddressList(mUser.getId());
                // A null response becomes a failure bean, so onPostExecute can read success
                // without a null check.
                if (result == null) {
                    result = new GetAddressList4Json(false, "请求服务器异常！");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The bean is created if the call threw before returning; success and msg are then
                // overwritten so even a partly filled result reports failure.
                if (result == null) {
                    result = new GetAddressList4Json(false, "调用接口异常！" + e.getMessage());
                }
                result.success = false;
                result.msg = "调用接口异常！" + e.getMessage();
            }

            return null;
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(Void result) {
            // The panel is hidden first, and each failure branch below shows it again.
            showNoNetException();
            DialogUtil.dismissProgress();
            if (this.result.success) {
                try {
                    // Appends to the list cleared in onResume; an exception here, such as from a
                    // null data list, is reported through the no-network panel.
                    mListData.addAll(this.result.data);
                    mAdapter.notifyDataSetChanged();
                    if (mListData.size() == 0) {
                        showNodataInListView(true);
                    } else {
                        showNodataInListView(false);
                    }
                } catch (Exception e) {
                    showNetException();
                    e.printStackTrace();
                }
            } else {
                showNetException();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * position is an index into mListData; it is read on the worker thread and removed on the UI
     * thread only after the server reports success, and either way result.msg is shown as a toast.
     */
    public void deltetAddress(final int position) {
        new AlertDialog.Builder(this).setTitle("删除该地址").setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogUtil.showProgress(MyAddressActivity.this);
                new Thread() {
                    BaseBeanMy result = null;

                    public void run() {
                        // Runs off the main thread because deleteAddress is a network call.
                        result = MedicineService.getInstance().deleteAddress(mListData.get(position).id);
                        // List and adapter changes must happen on the UI thread, so the outcome is
                        // handled there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtil.dismissProgress();
                                if (result.success) {
                                    mListData.remove(position);
                                    showToast(result.msg);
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

    /**
     * The ImageView's drawable must be an AnimationDrawable or the cast fails. Each call sets a
     * new reload listener, replacing the previous one, and that listener shows the progress dialog
     * and starts a fresh LoadDataTask.
     */
    public void showNetException() {
        View nonetLayout = findViewById(R.id.ll_nonet);
        nonetLayout.setVisibility(View.VISIBLE);

        // 加载动画背景
        ImageView iv = (ImageView) findViewById(R.id.iv_reloadanimal);
        AnimationDrawable ad = (AnimationDrawable) iv.getDrawable();
        ad.start();

        TextView textView = (TextView) findViewById(R.id.tv_reloadbutton);
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 添加加载动画
                DialogUtil.showProgress(MyAddressActivity.this);
                // 重新执行加载数据操作
                new LoadDataTask().execute();
            }
        });
    }

    public void showNoNetException() {
        View nonetLayout = findViewById(R.id.ll_nonet);
        nonetLayout.setVisibility(View.GONE);
    }

}
