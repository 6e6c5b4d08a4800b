/*
 * Shows the charge periods of the currently selected family member and lets the user switch to
 * another member. On create, LoadTask fetches the saved member in the background; on success it
 * fills the header and calls loadData, whose LoadData task fetches periods for userId, hosId and
 * type and refills mlist. Tapping the change-member view loads the family list and shows a popup.
 * Picking a different member updates the header, empties the list and saves the choice on a plain
 * thread, which reloads only after a 200 status. Tapping a row opens ChargeDailyActivity for that
 * row's dossier id.
 */
package com.galvoro.app.view.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.galvoro.app.api.service.JklApi;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.FamilyMember;
import com.galvoro.app.entity.ModifyTelBaseBeanMy;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.EvalutedoctService;
import com.galvoro.app.service.PrefManagerICare;
import com.galvoro.app.service.UserService;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.ChargePeriodAdapter;
import com.galvoro.app.view.healthrecord.ChargePeriod4Json;
import com.ixveren.bean.SelectedMemberBean;
import com.ixveren.dialog.SeclectedMemberPop;
import com.ixveren.view.home.HomeFragment;
import com.ixveren.widgets.glide.GlideImageLoader;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * 就诊周期服务费用
 */
public class ChargePeriodActivity extends LoginIcareFilterActivity {
    @BindView(R.id.cv_header)
    CircleImageView cvHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_change_member)
    TextView tvChangeMember;
    /**
     * Not bound through ButterKnife; it is looked up by id in onCreate instead.
     */
    RecyclerView recyclerView;
    ChargePeriodAdapter chargePeriodAdapter;
    /**
     * Backing list shared with the adapter: it is cleared and refilled in place and then notified,
     * so the adapter always sees this same instance.
     */
    List<ChargePeriod4Json.ChargePeriodDataBean> mlist = new ArrayList<>();
    LoadData loadData;
    /**
     * Id of the selected family member, not of the logged-in account. It is set by LoadTask or by
     * a popup pick, and read by LoadData and by row clicks.
     */
    String userId;
    private String hosId;
    UserInfo mUser;
    private String type;
    String name;
    private String userAvatarUrl;
    public AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_period);
        ButterKnife.bind(this);
        setTitle("费用清单");
        // Passed unchanged to getChargePeriod; a missing extra gives null.
        type = getIntent().getStringExtra("type");
        mUser = getCurrUserICare();
        hosId = PrefManagerICare.getFromPref(this, "HOSPITAL_ID");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        chargePeriodAdapter = new ChargePeriodAdapter(R.layout.item_charge_period, mlist);
        recyclerView.setAdapter(chargePeriodAdapter);
        chargePeriodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ChargePeriodActivity.this, ChargeDailyActivity.class);
                // The position indexes mlist directly, which is valid because it is the adapter's
                // own list.
                intent.putExtra("itemId", mlist.get(position).getHealthDossierId());
                intent.putExtra("userId", userId);
                startActivity(intent);
            }
        });
        tvChangeMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFamilyMembers();
            }
        });
        // Runs on a new cached pool rather than AsyncTask's default serial executor.
        new LoadTask().executeOnExecutor(Executors.newCachedThreadPool());
    }

    private void showFamilyListDialog(List<FamilyMember> list) {
        SeclectedMemberPop.seclectedMember(this, list).setOnItemClickListener((parent, view, position, id) -> {
            if (SeclectedMemberPop.mPopWindow != null) {
                SeclectedMemberPop.mPopWindow.dismiss();
            }
            FamilyMember member = list.get(position);


            // Picking the member already shown does nothing, so no save or reload is made.
            if (!member.id.equals(userId)) {
                name = member.name;
                userId = member.id;
                userAvatarUrl = member.userAvatarUrl;
                tvName.setText(name);
                GlideImageLoader.loadHeader(ChargePeriodActivity.this, userAvatarUrl, cvHeader);
                // Switching member resets the static doctor and team selection held by
                // HomeFragment.
                HomeFragment.doctorId = "";
                HomeFragment.teamId = "";
                // The choice is stored under the logged-in account's id; the period list is
                // reloaded only from that save's callback.
                saveSelectedUser(mUser.getId(), member);

                // Empties the list at once so the previous member's periods are not shown while
                // the save and reload are pending.
                mlist.clear();
                chargePeriodAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Each call makes a new task and overwrites the field, so onDestroy can cancel only the latest
     * one.
     */
    public void loadData() {
        loadData = new LoadData();
        loadData.execute();
    }

    private class LoadData extends AsyncTask<Void, Void, Void> {
        ChargePeriod4Json chargePeriod4Json;

        @Override
        protected Void doInBackground(Void... params) {
            chargePeriod4Json = EvalutedoctService.getInstance().getChargePeriod(userId, hosId, type);
            return null;
        }

        @Override
        protected void onPostExecute(final Void v) {
            super.onPostExecute(v);
            // A null or empty result leaves mlist untouched; after a member switch the list
            // therefore stays empty rather than showing old rows.
            if (chargePeriod4Json.getData() != null && chargePeriod4Json.getData().size() > 0) {
                mlist.clear();
                mlist.addAll(chargePeriod4Json.getData());
                chargePeriodAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Drops the reference so onDestroy does not cancel a task that has already ended.
            loadData = null;

        }
    }

    /**
     * This userId parameter shadows the field and is the logged-in account's id, not the member's.
     */
    private void saveSelectedUser(final String userId, final FamilyMember csmUsers) {
        new Thread(new Runnable() {
            ModifyTelBaseBeanMy saveResult = null;

            @Override
            public void run() {
                saveResult = UserService.getInstance().saveSelectedUser(userId, csmUsers.id, csmUsers.userAvatarUrl, csmUsers.name, csmUsers.isCsmUser);
                // Handled on the UI thread because loadData must start its AsyncTask there and the
                // toast touches the UI.
                ChargePeriodActivity.this.runOnUiThread(() -> {
                    if (saveResult.status == 200) {

                        loadData();

                    } else ToastUtil.showMessage(saveResult.msg);
                });
            }
        }).start();
    }

    private class LoadTask extends AsyncTask<Void, Void, Void> {
        SelectedMemberBean selectedMemberBean;

        @Override
        protected Void doInBackground(Void... params) {
            // A task cancelled before it starts skips the network call entirely.
            if (isCancelled()) {
                return null;
            }
            try {
                // 获取已选就诊人
                selectedMemberBean = EvalutedoctService.getInstance().getSelectedFamilyMember(mUser.getId());
            } catch (Exception e) {
                e.printStackTrace();
                // A thrown exception is turned into a bean carrying its message, so onPostExecute
                // still gets a non-null result.
                selectedMemberBean = new SelectedMemberBean();
                selectedMemberBean.setMsg(e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void v) {
            try {
                // A null result from the service leaves the header and list unchanged.
                if (selectedMemberBean == null) {
                    return;
                }
                if (selectedMemberBean.isSuccess()) {
                    tvName.setText(selectedMemberBean.getData().getUserName());
                    userId = selectedMemberBean.getData().getUserId();
                    userAvatarUrl = selectedMemberBean.getData().getUserAvatarUrl();
                    // An empty avatar URL falls back to the default user drawable.
                    if (!ToolsUtils.isEmpty(userAvatarUrl)) {
                        GlideImageLoader.loadHeader(ChargePeriodActivity.this, userAvatarUrl, cvHeader);
                    } else {
                        GlideImageLoader.load(ChargePeriodActivity.this, R.drawable.user_default, cvHeader);
                    }
                    // The first period load happens only here, after the selected member's id is
                    // known.
                    loadData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(v);
        }
    }
    private void loadFamilyMembers() {
        // Failures from the family-list request are shown as a toast with the error's message.
        JklApi.getInstance().getFamilyList(mUser.getId())
                .subscribe(this::showFamilyListDialog, e -> ToastUtil.showMessage(e.getMessage()));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadData != null) {
            // Passing true lets a request that is already running be interrupted.
            loadData.cancel(true);
        }
    }
}
