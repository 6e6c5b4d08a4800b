/*
 * Shows a paged health diary for one selected person, either the signed-in account or one of its
 * family members, under a header with avatar, name, manual-entry buttons and Bluetooth blood
 * pressure and blood sugar measurement. The selected person's id is kept under "userId" in the
 * "users" preferences, and a chosen family member is kept as JSON under "family"; reGetData reads
 * both back to restore the avatar, name list and diary. Diary pages come from HealthDiaryService
 * through the inner AsyncTask, ten items per request. The adapter's load-more callback advances
 * the page until the loaded count reaches the server total. Bluetooth flows go through request
 * codes 1 (enable adapter), 101 (location permission) and 102 (app settings).
 */
package com.galvoro.app.view.healthrecord;

import android.app.Activity;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.DownloadUtil;
import com.google.gson.Gson;
import com.iknetbluetoothlibrary.BluetoothManager;
import com.iknetbluetoothlibrary.util.PermissionUtil;
import com.dorvinix.open.BloodPressureBToothDialog;
import com.dorvinix.open.BlueToothDialog;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.galvoro.app.api.service.JklApi;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.FamilyMember;
import com.galvoro.app.entity.HealthDiary4Json;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.HealthDiaryService;
import com.galvoro.app.sql.DBManager;
import com.galvoro.app.sqlentity.User;
import com.galvoro.app.sqlentity.UserMember;
import com.galvoro.app.util.SPUtils;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.healthfile.AddBPAndHRActivity;
import com.galvoro.app.view.healthfile.AddWeightActivity;
import com.galvoro.app.view.healthfile.bloodsugar.AddBloodSugarActivity;
import com.ixveren.dialog.SeclectedMemberPop1;
import com.ixveren.widgets.glide.GlideImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;

import rx.functions.Action1;

@SuppressLint("ValidFragment")
public class DiaryPageFragment extends Fragment {

    /**
     * Assigned in onAttach and used for inflation, toasts, intents and preferences, so it must be
     * set before onCreateView runs.
     */
    Context ctx;
    private String img;
    CircleImageView iv_head;
    TextView tv_name;
    RecyclerView recyclerView;
    /**
     * Editor over sf_user; showHeadDialog writes the chosen person's id through it with commit, so
     * the write is synchronous.
     */
    public SharedPreferences.Editor et_user;
    public SharedPreferences sf_user;
    private SQLiteDatabase db;

    UserInfo mUser;
    public AlertDialog dialog;
    /**
     * Id whose diary is loaded and passed to the entry screens. It starts as the stored "userId",
     * or the account id when none is stored, so it can differ from mUser's id once a family member
     * is picked.
     */
    String userId;
    String name;
    ImageView iv_diary_nodata;
    List<HealthDiary4Json.HealthDiary> mListHealthDiary = new ArrayList<HealthDiary4Json.HealthDiary>();
    /**
     * Paging state: totals is the server-reported count, currentToatl the number of items now in
     * the adapter, and mPageNo the 1-based page. With totals 23 and pages of 10, after pages 1, 2
     * and 3 currentToatl is 23, so the next load-more calls loadMoreEnd.
     */
    int totals = 0;
    int currentToatl = 0;
    int mPageNo = 1;
    HealthDiaryAdapter healthDiaryAdapter;
    /**
     * Lets setUserVisibleHint skip its first visible call.
     */
    private boolean isFirst = true;
    private loadHealthDiarydata mLoadTask;

    /**
     * Choices for the member picker; initVisitorsName rebuilds it with the account first, followed
     * by locally stored members.
     */
    private List<User> names = new ArrayList<>();
    private List<User> userList;
    private List<UserMember> userMemberList;
    private SelectDiaryVisitorAdapter visitorAdapter;

    //当前页面的蓝牙
    //蓝牙
    private BluetoothAdapter _bluetooth = BluetoothAdapter.getDefaultAdapter();
    /**
     * Null until the blood pressure button runs initData; the Bluetooth enable, permission and
     * settings results all use it afterwards.
     */
    private BluetoothManager bluetoothManager;

    //高血压的dialog
    BloodPressureBToothDialog bpdialog;

    //血糖蓝牙的dialog
    BlueToothDialog bsdialog;

    //家庭成员列表
    private ArrayList<FamilyMember> members = new ArrayList<>();
    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        this.ctx = ctx;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1 matches the enable request started in setBluetooth.
        if(requestCode == 1){
            // RESULT_OK means the user agreed to turn Bluetooth on.
            if (resultCode == Activity.RESULT_OK) {
                bpdialog = new BloodPressureBToothDialog(ctx, bluetoothManager);
                bpdialog.show();
            }else{
                Toast.makeText(ctx.getApplicationContext(), "蓝牙无法打开", Toast.LENGTH_SHORT).show();
            }
        }else if(requestCode == REQUEST_CODE_PERMISSION_SETTING){
            //从app详情界面再回来的时候
            if(PermissionUtil.checkLocationPermission(this.ctx)){
                // Code 102 is started only from the permission dialog, which follows a blood
                // pressure attempt, so bluetoothManager has been created by then.
                bluetoothManager.searchBluetooth();
            }else{
                Toast.makeText(ctx.getApplicationContext(), "权限获取失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.health_diary_fragment, container, false);
        mUser = getCurrUserICare();
        sf_user = ctx.getSharedPreferences("users", Context.MODE_PRIVATE);
        if(mUser != null){
            name = mUser.getName();
            // A previously saved selection takes precedence over the account's own id.
            userId = sf_user.getString("userId", mUser.getId());
        }
        et_user = sf_user.edit();
        iv_diary_nodata = view.findViewById(R.id.iv_diary_nodata);
        recyclerView = view.findViewById(R.id.rv_health_diary);
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        healthDiaryAdapter = new HealthDiaryAdapter(R.layout.health_diary_item, mListHealthDiary, ctx);
        recyclerView.setAdapter(healthDiaryAdapter);
        // getHeaderView assigns iv_head and tv_name, which onResume, initVisitorsName and
        // setUserVisibleHint write to later.
        healthDiaryAdapter.addHeaderView(getHeaderView(recyclerView));
        // The callback runs 500 ms after load-more triggers. If every item is loaded it ends
        // paging; otherwise it advances the page and starts a task. On failure, onPostExecute
        // steps the page back. This path uses execute(), while loadDiaryData runs its task on its
        // own executor.
        healthDiaryAdapter.setOnLoadMoreListener(() -> recyclerView.postDelayed(()->{
            if (currentToatl >= totals) {
                healthDiaryAdapter.loadMoreEnd();
            } else {
                mPageNo++;
                //加载更多的时候，显示Dialog
                DialogUtil.showProgress(ctx);
                mLoadTask = new loadHealthDiarydata();
                mLoadTask.execute();
            }
        },500), recyclerView);
        visitorAdapter = new SelectDiaryVisitorAdapter(R.layout.item_select_visitors, names);
        loadFamilyMembers();
        return view;
    }

    /**
     * Appends the account's family list to members; showHeadDialog matches picked ids against it
     * to store the member JSON and avatar. On error, only the message is shown as a toast.
     */
    private void loadFamilyMembers() {
        if (mUser == null) return;
        JklApi.getInstance().getFamilyList(mUser.getId()).subscribe(new Action1<List<FamilyMember>>() {
            @Override
            public void call(List<FamilyMember> families) {
                members.addAll(families);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Toast.makeText(DiaryPageFragment.this.ctx.getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The avatar is set here from the account URL and then set again by reGetData from the stored
     * family member, so the later load is the one that stays.
     */
    @Override
    public void onResume() {
        super.onResume();
        //加载Head
        if(mUser.fileUuidUrl != null && !mUser.fileUuidUrl.equals("")){
            DownloadUtil.loadImage(iv_head, mUser.fileUuidUrl);
        }else {
            GlideImageLoader.load(getActivity(), R.drawable.user_default, iv_head);
        }
        reGetData();

        //血糖
        if(bsdialog != null)bsdialog.startLeScan();
    }
    /**
     * Refreshes only the picker names and header name, without reloading the diary.
     */
    public void updateUI() {
        initVisitorsName();
    }

    /**
     * Resets list and paging to page 1 before fetching. cancel(false) does not interrupt a running
     * request, but a cancelled AsyncTask skips onPostExecute, so its result is not appended to the
     * cleared list.
     */
    public void loadDiaryData() {
        mListHealthDiary.clear();
        healthDiaryAdapter.setNewData(mListHealthDiary);
        totals = 0;
        mPageNo = 1;
        currentToatl = 0;
        healthDiaryAdapter.notifyDataSetChanged();
        if (mLoadTask != null) mLoadTask.cancel(false);
        mLoadTask = new loadHealthDiarydata();
        mLoadTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Builds the picker list from SQLite: the account itself, then each t_user row linked through
     * t_user_member to this account, skipping rows with an empty name. name becomes the name of
     * the entry whose id equals userId; if none matches, the previous name stays.
     */
    private void initVisitorsName() {
        db = DBManager.getDB();
        names.clear();
        User u = new User();
        u.id=mUser.getId();
        u.name=mUser.getName();
        names.add(u);
        String sql = "select * from t_user_member where unified_user_id=? and BeLong_userID=?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(mUser.getId()), String.valueOf(mUser.getId())});
        userMemberList = DBManager.userMemberToList(cursor);
        Iterator<UserMember> it = userMemberList.iterator();
        while (it.hasNext()) {
            sql = "select * from t_user where id=? and BeLong_userID=?";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(it.next().user_id), String.valueOf(mUser.getId())});
            userList = DBManager.userToList(cursor);
            for(int i=0;i<userList.size();i++){
                if(!TextUtils.isEmpty(userList.get(i).name)){
                    names.add(userList.get(i));
                }
            }
        }
        // With duplicate ids the last matching entry wins.
        for(User u1 : names){
            if(userId.equals(u1.id)){
                name = u1.name;
            }
        }

        tv_name.setText(name);
        visitorAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches page mPageNo of userId's diary with a page size of 10 in the background, then merges
     * the result on the UI thread.
     */
    private class loadHealthDiarydata extends AsyncTask<Void, Void, Void> {
        HealthDiary4Json hd4j;

        @Override
        protected Void doInBackground(Void... params) {
            // isCancelled is checked only here, before the request starts.
            if(isCancelled())
                return null;
            hd4j = HealthDiaryService.getInstance().getHealthDiary(userId, mPageNo, 10);
            return null;
        }

        @Override
        @SuppressLint("RestrictedApi")
        protected void onPostExecute(Void arg0) {
            super.onPostExecute(arg0);
            // The progress dialog is dismissed on success and failure alike, including for the
            // first page, which did not show it.
            DialogUtil.dismissProgress();
            // On an unsuccessful reply the progress dialog is dismissed. The list and totals keep
            // their previous values; a failed load-more page is rolled back so it can be retried.
            if (hd4j.success) {
                mListHealthDiary.addAll(hd4j.data.pageData);
                totals = hd4j.data.totals;
                // The empty image depends on the server total, not on the page just received.
                if(totals == 0)
                    iv_diary_nodata.setVisibility(View.VISIBLE);
                else
                    iv_diary_nodata.setVisibility(View.GONE);
                healthDiaryAdapter.notifyDataSetChanged();
                // Counted from the adapter after the merge; the load-more callback compares it
                // with totals.
                currentToatl = healthDiaryAdapter.getData().size();
                healthDiaryAdapter.loadMoreComplete();
            } else if (mPageNo > 1) {
                mPageNo--;
                healthDiaryAdapter.loadMoreFail();
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }


    /**
     * Inflates the list header, stores iv_head and tv_name in fields, and wires each button. Click
     * handlers read userId and name when clicked, so they follow later member changes.
     */
    public View getHeaderView(RecyclerView rv) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.health_diary_header, rv, false);

        TextView manualEntry = view.findViewById(R.id.tv_bp); //手动录入
        TextView blood_pressure = view.findViewById(R.id.tv_bp_measure);//血压测量
        TextView blood_sugar = view.findViewById(R.id.tv_bs_measure);//血糖测量
        LinearLayout ll_name_null = view.findViewById(R.id.ll_name_null);
        LinearLayout ll_personal_info = view.findViewById(R.id.ll_personal_info);
        iv_head = view.findViewById(R.id.iv_head);
        //跳转到个人信息界面
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ctx, HealthPersonInfoActivity.class);
                	// Passes the selected person's id, not necessarily the account's.
                	intent.putExtra("personInfoUserId", userId);
                startActivity(intent);
            }
        });
        LinearLayout ll_change_user = view.findViewById(R.id.ll_change_user);
        blood_pressure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(ctx, "xueyajiceliang");
                // initData must come first: setBluetooth passes bluetoothManager to the blood
                // pressure dialog.
                initData();
                setBluetooth();
            }
        });
        blood_sugar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(ctx, "xuetangyi");
                // A new dialog per click; keeping it in bsdialog lets onResume restart its scan.
                bsdialog = new BlueToothDialog(ctx);
                bsdialog.show();
            }
        });

        ll_change_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHeadDialog();
            }
        });

        tv_name = view.findViewById(R.id.tv_name);
        // Without a signed-in account only the empty-name block is shown.
        if (mUser != null) {
            ll_name_null.setVisibility(View.GONE);
            ll_personal_info.setVisibility(View.VISIBLE);
        } else {
            ll_name_null.setVisibility(View.VISIBLE);
            ll_personal_info.setVisibility(View.GONE);
        }
        tv_name.setText(name);

        manualEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(ctx, "shoudongshuru");
                Intent intent = new Intent(ctx, AddBPAndHRActivity.class);
                intent.putExtra("userId", userId);
                // Marks the entry screen as creating a new record.
                intent.putExtra("new", true);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        });
        TextView tv_weight = view.findViewById(R.id.tv_weight);
        tv_weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, AddWeightActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        });
        TextView tv_sugar = view.findViewById(R.id.tv_sugar);
        tv_sugar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(ctx, "sxuetangshoudong");
                Intent intent = new Intent(ctx, AddBloodSugarActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        });
        return view;
    }

    //设置蓝牙
    private void setBluetooth() {
        if (_bluetooth == null) {
            Toast.makeText(ctx.getApplicationContext(), "本机没有找到蓝牙硬件或驱动！", Toast.LENGTH_LONG).show();
        } else {
            if (!_bluetooth.isEnabled()) { //如果蓝牙服务不可用则提示
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableIntent, 1);
            }else{
                bpdialog = new BloodPressureBToothDialog(ctx, bluetoothManager);
                bpdialog.show();
            }
        }
    }

    /**
     * Depends on the application class being MyApplication.
     */
    protected MyApplication getMyApplication() {
        return (MyApplication)ctx.getApplicationContext();
    }

    public UserInfo getCurrUserICare() {
        return getMyApplication().getCurrUserICare();
    }

    private void initData() {
        /**初始化SDK*/
        bluetoothManager = BluetoothManager.getInstance(ctx);
        bluetoothManager.initSDK();
    }

    /**
     * Rebuilds names first so that popup positions match the list indexed in the click handler. A
     * pick stores the id, replaces the stored family JSON, updates avatar and name, then reloads
     * the diary from page 1.
     */
    private void showHeadDialog() {
        initVisitorsName();
        SeclectedMemberPop1.seclectedMember(getActivity(), names).
                setOnItemClickListener((parent, view1, position, id) -> {
         if (SeclectedMemberPop1.mPopWindow != null) {
                        SeclectedMemberPop1.mPopWindow.dismiss();
                }
                User user = names.get(position);
                name = user.name;
                userId = user.id;
                et_user.putString("userId",userId);
                et_user.commit();

                /**
                 * 判断并保存当前家庭成员到本地
                 */
                img = mUser.getId().equals(user.id) ? mUser.fileUuidUrl : null;
                // Cleared before matching, so that a pick with no family match leaves reGetData
                // falling back to the account avatar.
                SPUtils.put(getActivity(), "family", "");
                for (int i = 0; i < members.size(); i++) {
                    if (members.get(i).id.equals(names.get(position).id)) {
                        //保存到本地
                        SPUtils.put(getActivity(), "family", new Gson().toJson(members.get(i)));
                        img = members.get(i).userAvatarUrl;
                    }
                }
                if (!ToolsUtils.isEmpty(img)) {
                    GlideImageLoader.load(getActivity(), img, iv_head);
                } else {
                    GlideImageLoader.load(getActivity(), R.drawable.user_default, iv_head);
                }

                tv_name.setText(name);
                loadDiaryData();
         });

    }

    /**
     * Restores the selection from preferences: avatar from the stored family JSON when present,
     * otherwise the account URL, and the default drawable when the chosen URL is empty. It then
     * rebuilds names and reloads the diary.
     */
    public void reGetData(){
       userId = sf_user.getString("userId", mUser.getId());

        String familyJson=SPUtils.getString(getActivity(),"family","");
        FamilyMember user_family_self = null;
        if(ToolsUtils.isEmpty(familyJson)){
            img = mUser.fileUuidUrl;
        }else {
            user_family_self = new Gson().fromJson(familyJson, FamilyMember.class);
            img=user_family_self.userAvatarUrl;
        }
		
        if (!ToolsUtils.isEmpty(img)) {
            GlideImageLoader.load(getActivity(), img, iv_head);
        } else {
            GlideImageLoader.load(getActivity(), R.drawable.user_default, iv_head);
        }
	 
        //发送请求，重新加载
        initVisitorsName();
        loadDiaryData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //当前用户可见，再去进行是否变更用户ID，变更头像，排除第一次显示的多余请求
        if (isVisibleToUser) {
            if(isFirst) {
                isFirst = false;
            } else {
                    db = DBManager.getDB();
                    userId = sf_user.getString("userId", mUser.getId());
                    String sql = "select * from t_user where id=? and BeLong_userID=?";
                    Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(userId), String.valueOf(mUser.getId())});
                    List<User> list = DBManager.userToList(cursor);
                    if (list == null || list.size() == 0) {
                        tv_name.setText(mUser.getName());
                    } else {
                        tv_name.setText(list.get(0).name.toString());
                    }
                    reGetData();

            }
        }
    }

    /**
     * Explains that Bluetooth scanning needs location permission and offers the app settings page.
     * The dialog cannot be cancelled, and any exception while building it is only printed.
     */
    private void setPermissionApplyDialog(){
        try {
            new AlertDialog.Builder(ctx)
                    .setTitle("提示")
                    .setMessage("蓝牙扫描需要定位权限。\n请点击“设置”-“权限管理”-“定位”打开所需权限。")
                    .setCancelable(false)
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startAppSettings();
                        }
                    }).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //打开应用详情设置页
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + this.ctx.getPackageName()));
        startActivityForResult(intent, REQUEST_CODE_PERMISSION_SETTING);
    }

    private static final int REQUEST_CODE_PERMISSION_SETTING = 102;

    /**
     * Code 101 is the location permission request. Only the first result is checked, and an empty
     * result array counts as a denial, which shows the settings dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        if (requestCode == 101) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                bluetoothManager.searchBluetooth();
            }else{
                Toast.makeText(ctx.getApplicationContext(), "权限获取失败", Toast.LENGTH_SHORT).show();
                setPermissionApplyDialog();
            }
        }
    }
}
