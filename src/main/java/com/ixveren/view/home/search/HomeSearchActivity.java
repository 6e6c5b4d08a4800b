/*
 * Search landing screen with a keyword box, a header of hot-search tags and a paged list of
 * recommended doctors. initView reads the type, dossier id and detail title extras and passes them
 * on to the screens it opens. Requests go through the presenter tagged REQUEST_HOT_LABELS or
 * REQUEST_SEARCH_DOCTORS. Results come back through getHotLabelsResult, getDoctors or
 * onNetworkError. pageNo is shared by the load-more listener, the request builder and the error
 * handler, which steps it back when a later page fails.
 */
package com.ixveren.view.home.search;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.ListDoctorsBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.doctor.home.DoctorHomeActivity;
import com.ixveren.widgets.tagflowlayout.FlowLayout;
import com.ixveren.widgets.tagflowlayout.TagAdapter;
import com.ixveren.widgets.tagflowlayout.TagFlowLayout;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RequiresPresenter(HomeSearchPresenter.class)
public class HomeSearchActivity extends BaseToolbarActivity<HomeSearchPresenter> {
    /**
     * Copied from the launching intent and passed on unchanged; each is null when its extra is
     * absent.
     */
    String type, dossierId,detailTitle;
    @BindView(R.id.rcy_recommend)
    RecyclerView rcyRecommend;
    private SearchDoctorCommonAdpter commandDoctorAdpter;
    /**
     * Backing list of the doctor adapter; pages are appended to it and the code shown never clears
     * it.
     */
    private List<ListDoctorsBean.PageDataBean> commandList = new ArrayList<>();
    @BindView(R.id.et_search_real)
    EditText etSearch;
    @BindView(R.id.iv_search_real)
    ImageView ivSearch;
    @BindView(R.id.rl_search_real)
    RelativeLayout rlSearch;
    private TagFlowLayout tagFlowLayout;
    private List<String> tabList;
    private TagAdapter<String> tagAdapter;
    /**
     * pageNo is 1-based, and the load-more listener advances it before each later request.
     */
    private int pageNo = 1, pageSize = 20;
    public static final int REQUEST_SEARCH_DOCTORS = 1;
    public static final int REQUEST_HOT_LABELS = 2;

    @Override
    protected boolean isBack() {
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.search_layout_new;
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        dossierId = getIntent().getStringExtra("dossierId");
        detailTitle = getIntent().getStringExtra("detailTitle");
        // addHeadView must run before setLabels, because it creates tagFlowLayout from the header
        // view that setLabels then configures.
        setSearch();
        addHeadView();
        setLabels();
        getHotLabels();
        requestDoctors();

    }

    private void addHeadView() {
        rcyRecommend.setLayoutManager(new LinearLayoutManager(this));
        commandDoctorAdpter = new SearchDoctorCommonAdpter(R.layout.item_search_doctor_new, commandList, this);
        rcyRecommend.setAdapter(commandDoctorAdpter);
        View head = View.inflate(this, R.layout.search_layout_new_header, null);
        tagFlowLayout = head.findViewById(R.id.tf_hot_search);
        commandDoctorAdpter.addHeaderView(head);
        // Opens the tapped doctor's home page and forwards the three intent extras unchanged.
        commandDoctorAdpter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(HomeSearchActivity.this, DoctorHomeActivity.class);
            intent.putExtra("doctorId", commandList.get(position).getDoctorId());
            intent.putExtra("doctorname", commandList.get(position).getDoctorName());
            intent.putExtra("type", type);
            intent.putExtra("dossierId", dossierId);
            intent.putExtra("detailTitle", detailTitle);
            startActivity(intent);
        });
        // Increments first, then requests; if that page fails, onNetworkError decrements again so
        // the next scroll retries the same page.
        commandDoctorAdpter.setOnLoadMoreListener(() -> {
            pageNo++;
            requestDoctors();

        }, rcyRecommend);
    }

    private void setLabels() {
        tabList = new ArrayList<>();
        // The adapter is built over tabList itself, so getHotLabelsResult refills that same list
        // in place rather than replacing it.
        tagAdapter = new TagAdapter<String>(tabList) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView view = (TextView) View.inflate(HomeSearchActivity.this, R.layout.item_home_search_header, null);
                view.setText(o);
                return view;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
        // A tag tap searches the tag's text exactly as if it had been typed into the box.
        tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            String s = tabList.get(position);
            goSearch(s);
            return false;
        });
    }

    private void setSearch() {
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            String searchContent = etSearch.getText().toString().trim();
            // Fires on the keyboard search action or a hardware Enter key; event is null for plain
            // IME actions, hence the null check. Returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                goSearch(searchContent);
                return true;
            }
            return false;
        });
        ivSearch.setOnClickListener(v -> {
            String searchContent = etSearch.getText().toString().trim();
            goSearch(searchContent);

        });
    }

    /**
     * A blank keyword only shows a short toast prompt. Any other keyword opens the result screen
     * with the keyword as its title extra, along with the three forwarded extras.
     */
    private void goSearch(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(getApplicationContext(), "请输入要搜索的内容！",
                    Toast.LENGTH_SHORT).show();
        } else {

            Intent intent_search = new Intent(HomeSearchActivity.this, HomeSearchResultActivity.class);
            intent_search.putExtra("title", keyword);
            intent_search.putExtra("type", type);
            intent_search.putExtra("dossierId", dossierId);
            intent_search.putExtra("detailTitle", detailTitle);
            startActivity(intent_search);

        }
    }

    @OnClick({R.id.iv_back_real})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back_real:
                finish();
                break;
        }

    }


    public void onNetworkError(HttpExceptionHandle.ResponeThrowable responeThrowable) {
        DialogUtil.dismissProgress();
        // A failed load-more undoes the page increment and marks the footer as failed; a
        // first-page failure leaves pageNo at 1.
        if (pageNo > 1) {
            pageNo--;
            commandDoctorAdpter.loadMoreFail();
        }
        ToastUtil.showMessage(responeThrowable.message);
    }

    protected void getHotLabels() {
        RequestContext requestContext = new RequestContext(REQUEST_HOT_LABELS);
        getPresenter().request(requestContext);
    }

    /**
     * Replaces every tag with the server's list and makes the flow layout redraw.
     */
    public void getHotLabelsResult(List<String> data) {
        tabList.clear();
        tabList.addAll(data);
        tagAdapter.notifyDataChanged();

    }

    protected void requestDoctors() {
        // Only the first page shows the blocking progress dialog; later pages rely on the
        // adapter's load-more footer.
        if (pageNo == 1) {
            DialogUtil.showProgress(this);

        }
        RequestContext requestContext = new RequestContext(REQUEST_SEARCH_DOCTORS);
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("recommend", "1");
        requestContext.setValueMap(map);
        getPresenter().request(requestContext);

    }


    public void getDoctors(ListDoctorsBean listDoctorsBean) {
        DialogUtil.dismissProgress();
        // An empty result appends nothing but still falls through to the paging check below.
        if (listDoctorsBean.getTotals() > 0){
            commandList.addAll(listDoctorsBean.getPageData());
            commandDoctorAdpter.notifyDataSetChanged();
            int childCount = tagFlowLayout.getChildCount();
        }
            // Paging ends once the fetched pages cover the total. For example, pageNo 2 with
            // pageSize 20 and totals 35 gives 40 ≥ 35, so loadMoreEnd is called. A total of 0 also
            // ends paging at once.
            if (pageNo * pageSize >= listDoctorsBean.getTotals()) {
                commandDoctorAdpter.loadMoreEnd();

            } else {
                commandDoctorAdpter.loadMoreComplete();
            }

    }
}
