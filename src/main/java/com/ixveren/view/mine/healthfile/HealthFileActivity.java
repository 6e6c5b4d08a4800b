/*
 * Shows the health file screen for one selected person. On start it asks the presenter for the
 * account's selected user, writes that user's name into the header, and then requests that user's
 * records for the list under the header. The presenter answers through getSelectedUserData,
 * getFamlilyList, searchResult or onNetworkError; the three request codes keep the calls apart.
 * The header rows and the search icon open other screens and pass the current userId, so they act
 * on whoever was selected last. Picking a family member from the popup switches userId, blanks
 * HomeFragment's team and doctor ids, saves the choice on a worker thread and reloads the records.
 */
package com.ixveren.view.mine.healthfile;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.com.miverel.app.util.DialogUtil;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.galvoro.app.entity.FamilyMember;
import com.galvoro.app.entity.ModifyTelBaseBeanMy;
import com.galvoro.app.service.UserService;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.healthrecord.DiaryPageActivity;
import com.galvoro.app.view.healthrecord.wraprecyclerview.WrapRecyclerView;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.SearchResultBean;
import com.ixveren.bean.SelectedUserBean;
import com.ixveren.dialog.SeclectedMemberPop;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.health.personinfo.EditHealthPersonInfoActivity;
import com.ixveren.view.health.search.HealthSearchActivity;
import com.ixveren.view.home.HomeFragment;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Names HealthFilePresenter as the presenter type that getPresenter() hands each RequestContext
 * to.
 */
@RequiresPresenter(HealthFilePresenter.class)
public class HealthFileActivity extends BaseToolbarActivity<HealthFilePresenter>{

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recyclerView)
    WrapRecyclerView recyclerView;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    /**
     * Header rows are looked up in initHeaderViews, not bound, because they live in a separately
     * inflated layout that becomes the list's header view.
     */
    private LinearLayout llVisitorName;
    private LinearLayout llDiary;
    private LinearLayout llBasicInfo;
    private LinearLayout llSocialSecurityInfo;
    private LinearLayout llBasicHealthInfo;

    private TextView tvName;
    /**
     * Header root, inflated once in initHeaderViews and added to the recycler in searchResult.
     */
    private View view;
    /**
     * Intent extras read in initView. A non-empty thisYear makes requestAllData send searchFlag
     * "thisYear"; a null or empty one sends an empty flag.
     */
    private String thisYear;
    private String dossierOrPhysical;
    private HealthFileAdapter alllMedicalRecordAdapter;
    private List<SearchResultBean> searchResultBeanList = new ArrayList<>();
    /**
     * Person whose records are shown. It stays null until getSelectedUserData runs, so a click
     * before then passes a null extra.
     */
    private String userId;
    private String name;
    /**
     * Request codes carried by RequestContext so the presenter can tell the three calls apart.
     */
    public static final int QEQUEST_FAMILYLIST_DATA = 1;
    public static final int QEQUEST_SELECTED_USER = 2;
    public static final int QEQUEST_HEALTH_FILE = 3;
    @BindView(R.id.activity_add_medical_records)
    LinearLayout activityAddMedicalRecords;

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_health_file;
    }

    /**
     * The header must be inflated before requestSelectedUserData, because its reply writes into
     * tvName.
     */
    @Override
    protected void initView() {
        getTvTitle().setText("健康档案");
        initHeaderViews();
        ivSearch.setVisibility(View.VISIBLE);
        ivSearch.setOnClickListener(v -> {
            Intent intent = new Intent(this, HealthSearchActivity.class);
            intent.putExtra("userId",userId);
            startActivity(intent);
        });
        // Both extras are read before the first request, so requestAllData sees them when it runs
        // after the selected user arrives.
        thisYear = getIntent().getStringExtra("thisYear");
        dossierOrPhysical = getIntent().getStringExtra("dossierOrPhysical");
        requestSelectedUserData();
    }

    /**
     * Asks for the logged-in account's family members; the reply reaches getFamlilyList, which
     * opens the picker.
     */
    protected void requestFamilyList() {
        RequestContext context = new RequestContext(QEQUEST_FAMILYLIST_DATA);
        context.setUserId(getMyApplication().getCurrUserICare().getId());
        getPresenter().request(context);
    }

    /**
     * The progress dialog opened here is dismissed in searchResult, after the record list
     * arrives, or in onNetworkError.
     */
    private void requestSelectedUserData() {
        DialogUtil.showProgress(this);
        RequestContext context = new RequestContext(QEQUEST_SELECTED_USER);
        context.setUserId(getMyApplication().getCurrUserICare().getId());
        getPresenter().request(context);
    }

    /**
     * Reply to QEQUEST_SELECTED_USER. It sets the name and userId and then chains the records
     * request, so records are only asked for once a user is known.
     */
    public void getSelectedUserData(SelectedUserBean bean) {
        tvName.setText(bean.getUserName());
        userId = bean.getUserId();
        requestAllData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends the records query for userId. For example, thisYear "x" with dossierOrPhysical
     * "physical" sends searchFlag "thisYear" and "physical"; a null thisYear sends searchFlag "".
     */
    protected void requestAllData() {
        RequestContext context = new RequestContext(QEQUEST_HEALTH_FILE);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("searchFlag", !ToolsUtils.isEmpty(thisYear) ? "thisYear" : "");
        map.put("dossierOrPhysical", dossierOrPhysical);
        context.setValueMap(map);
        getPresenter().request(context);

    }

    public void getFamlilyList(List<FamilyMember> list) {
        showFamilyListDialog(list);
    }

    /**
     * Reply to the records request. It copies the list into the field the adapter is built on,
     * then sets a new layout manager, header and adapter.
     */
    public void searchResult(List<SearchResultBean> list) {
        DialogUtil.dismissProgress();
        searchResultBeanList.clear();
        searchResultBeanList.addAll(list);
        alllMedicalRecordAdapter = new HealthFileAdapter(this, searchResultBeanList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addHeaderView(view);
        recyclerView.setAdapter(alllMedicalRecordAdapter);
    }

    /**
     * Failure reply for any of the requests; it shows the error's message as a toast.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable error) {
        DialogUtil.dismissProgress();
        ToastUtil.showMessage(error.message);
    }

    /**
     * Opens the member popup. A tap on a different member switches the screen to that member; a
     * tap on the member already shown changes nothing.
     */
    private void showFamilyListDialog(final List<FamilyMember> list) {
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup window is held statically on SeclectedMemberPop, so it is closed
                // through that field before the records reload.
                if (SeclectedMemberPop.mPopWindow != null) {
                    SeclectedMemberPop.mPopWindow.dismiss();
                }
                FamilyMember member = list.get(position);
                if (!member.id.equals(userId) && !member.id.equals(userId)) {
                    name = member.name;
                    userId = member.id;
                    tvName.setText(name);
                    // The team and doctor ids on HomeFragment are static and belong to the
                    // previous person, so they are blanked when the person changes.
                    HomeFragment.teamId = "";
                    HomeFragment.doctorId = "";
                    // Saved under the logged-in account id, the same id requestSelectedUserData
                    // sends.
                    saveSelectedUser(getMyApplication().getCurrUserICare().getId(), member);
                    requestAllData();
                }
            }
        };
        SeclectedMemberPop.seclectedMember(this, list).setOnItemClickListener(listener);
    }

    /**
     * Runs the blocking save off the main thread and posts back only to show a toast when status
     * is not 200. A successful save shows nothing.
     */
    private void saveSelectedUser(final String id, final FamilyMember csmUsers) {
        new Thread(new Runnable() {
            ModifyTelBaseBeanMy saveResult = null;

            @Override
            public void run() {
                this.saveResult = UserService.getInstance().saveSelectedUser(id, csmUsers.id, csmUsers.userAvatarUrl, csmUsers.name, csmUsers.isCsmUser);
                runOnUiThread(() -> {
                    if (200 != this.saveResult.status) {
                        ToastUtil.showMessage(this.saveResult.msg);
                    }
                });
            }
        }).start();
    }

    /**
     * The header is inflated with a null parent, so explicit MATCH_PARENT width and WRAP_CONTENT
     * height are set to keep it full width.
     */
    public void initHeaderViews() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view = getLayoutInflater().inflate(R.layout.activity_all_medical_records2_head, null, false);
        view.setLayoutParams(params);
        tvName = view.findViewById(R.id.tv_name);
        llVisitorName = view.findViewById(R.id.ll_visitor_name);
        llDiary = view.findViewById(R.id.ll_diary);
        llBasicInfo = view.findViewById(R.id.ll_basic_info);
        llSocialSecurityInfo = view.findViewById(R.id.ll_social_security_info);
        llBasicHealthInfo = view.findViewById(R.id.ll_basic_health_info);
        // The name row opens the member picker through requestFamilyList.
        llVisitorName.setOnClickListener(v -> requestFamilyList());
        llDiary.setOnClickListener(v -> {
            Intent intent = new Intent(HealthFileActivity.this,DiaryPageActivity.class);
            intent.putExtra("userId",userId);
            startActivity(intent);
        });
        llBasicInfo.setOnClickListener(v -> {
            Intent intent = new Intent(HealthFileActivity.this, EditHealthPersonInfoActivity.class);
            intent.putExtra("personInfoUserId", userId);
            startActivity(intent);
        });
        // Opens the same editor as the basic info row, with "current" set to 2. The health info
        // row sends 1, and the basic info row sends no "current".
        llSocialSecurityInfo.setOnClickListener(v -> {
            Intent intent = new Intent(HealthFileActivity.this, EditHealthPersonInfoActivity.class);
            intent.putExtra("personInfoUserId", userId);
            intent.putExtra("current",2);
            startActivity(intent);
        });
        llBasicHealthInfo.setOnClickListener(v -> {
            Intent intent = new Intent(HealthFileActivity.this, EditHealthPersonInfoActivity.class);
            intent.putExtra("personInfoUserId", userId);
            intent.putExtra("current",1);
            startActivity(intent);
        });
    }
}
