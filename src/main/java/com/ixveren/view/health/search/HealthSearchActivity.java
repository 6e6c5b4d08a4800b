/*
 * Runs a health-record search screen with two panes: a search pane with a category grid and
 * keyword history, and a result pane listing matches. Each network action goes to the presenter as
 * a RequestContext tagged with one of three request codes. The public methods searchResult,
 * getSearchHistroy, clearHistroyResult and onNetworkError take the responses and update the
 * backing lists. toResultPage switches to the result pane and starts a search, while toHistoryPage
 * switches back and reloads history and categories. The grid shows either a collapsed or a full
 * category list, toggled by a special last cell.
 */
package com.ixveren.view.health.search;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.galvoro.app.util.KeybordS;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.healthfile.NoScrollGridView;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.HealthSearchHistoryBean;
import com.ixveren.bean.SearchResultBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索记录
 */
@RequiresPresenter(HealthSearchPresenter.class)
public class HealthSearchActivity extends BaseToolbarActivity<HealthSearchPresenter> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.gv_top_search)
    NoScrollGridView gvTopSearch;
    @BindView(R.id.tv_clear_record)
    TextView tvClearRecord;
    @BindView(R.id.lv_search_record)
    ListView lvSearchRecord;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.lv_result_record)
    RecyclerView lvResultRecord;
    @BindView(R.id.ll_result_data)
    LinearLayout llResultData;
    @BindView(R.id.ll_search_data)
    LinearLayout llSearchData;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;

    /**
     * Request kinds carried by RequestContext, so the presenter can tell a history load, a history
     * clear and a search apart.
     */
    public static final int REQUEST_HISTROY = 0x01;
    public static final int REQUEST_CLEAR_HISTROY = 0x02;
    public static final int REQUEST_SEARCH = 0x03;

    private List<SearchResultBean> searchResultBeanList = new ArrayList<>();
    private List<HealthSearchHistoryBean.SearchHistoryBean> contentList = new ArrayList<>();
    private SearchHistoryAdapter historyAdapter;
    private SearchResultAdapter alllMedicalRecordAdapter;

    /**
     * All categories plus a collapse entry. codeTypeTwoList holds the first few plus an expand
     * entry, and codeTypeUsedList, shown by the grid adapter, is refilled in place from either one
     * and never reassigned.
     */
    private List<HealthSearchHistoryBean.ImageCategoriesBean> codeTypeAllList = new ArrayList<>();
    private List<HealthSearchHistoryBean.ImageCategoriesBean> codeTypeTwoList = new ArrayList<>();
    private List<HealthSearchHistoryBean.ImageCategoriesBean> codeTypeUsedList = new ArrayList<>();
    private SearchHealthTopAdapter smtAdapter;

    private String userId;
    /**
     * Category code picked in the grid. A category search sends it as the keyword instead of the
     * typed text.
     */
    private String dictCode;

    @Override
    protected int getLayout() {
        return R.layout.activity_health_search;
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected void initView() {
        // Both the keyboard search action and an Enter key event run the input check. Returning
        // true consumes the event so it is not handled further.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                checkInputText();
                return true;
            }
            return false;
        });
        userId = getMyApplication().getCurrUserICare().getId();
        ivSearch.setOnClickListener(v -> {
            checkInputText();
        });

        tvClearRecord.setOnClickListener(v -> {
            requestClearHistroy();
        });

        smtAdapter = new SearchHealthTopAdapter(this,codeTypeUsedList);
        gvTopSearch.setAdapter(smtAdapter);
        gvTopSearch.setOnItemClickListener((parent, view, position, id) -> {
            // Only the last grid cell acts as the toggle: code 1001 swaps in the short list and
            // 1002 swaps in the full one. A last cell with any other code does nothing.
            if (position == codeTypeUsedList.size()-1){
                if ("1001".equals(codeTypeUsedList.get(position).getDictCode())){
                    codeTypeUsedList.clear();
                    smtAdapter.notifyDataSetChanged();
                    codeTypeUsedList.addAll(codeTypeTwoList);
                    smtAdapter.notifyDataSetChanged();
                }else if ("1002".equals(codeTypeUsedList.get(position).getDictCode())){
                    codeTypeUsedList.clear();
                    smtAdapter.notifyDataSetChanged();
                    codeTypeUsedList.addAll(codeTypeAllList);
                    smtAdapter.notifyDataSetChanged();
                }
            }else {
                // Any other cell searches by category: its name is shown in the box, but dictCode
                // is what gets sent.
                dictCode = codeTypeUsedList.get(position).getDictCode();
                etSearch.setText(codeTypeUsedList.get(position).getDictName());
                toResultPage("imageCategory");
            }

        });

        // Cancel on the search pane closes the screen. On the result pane it returns to the search
        // pane and reloads history.
        tvCancle.setOnClickListener(v -> {
            etSearch.setText("");
            if (llSearchData.getVisibility() == View.VISIBLE) {
                finish();
            } else {
                toHistoryPage();
            }
        });

        historyAdapter = new SearchHistoryAdapter(this, contentList);
        lvSearchRecord.setAdapter(historyAdapter);
        // A tapped history entry goes through the same validation as typed input.
        lvSearchRecord.setOnItemClickListener((parent, view, position, id) -> {
            etSearch.setText(contentList.get(position).getKeyWord());
            checkInputText();
        });

        alllMedicalRecordAdapter = new SearchResultAdapter(this, R.layout.item_medical_dossier, searchResultBeanList);
        lvResultRecord.setLayoutManager(new LinearLayoutManager(this));
        lvResultRecord.setAdapter(alllMedicalRecordAdapter);

        // The screen starts on the search pane, which also fires the first history request.
        toHistoryPage();
    }

    protected void querySearchHistroy() {
        RequestContext context = new RequestContext(REQUEST_HISTROY);
        context.setUserId(userId);
        getPresenter().request(context);
    }

    protected void requestClearHistroy() {
        RequestContext context = new RequestContext(REQUEST_CLEAR_HISTROY);
        context.setUserId(userId);
        getPresenter().request(context);
    }

    protected void search(String searchFlag, String keyWord) {
        // Old results are cleared before the request, and searchResult only appends, so results
        // from separate searches never mix.
        searchResultBeanList.clear();
        alllMedicalRecordAdapter.notifyDataSetChanged();
        RequestContext context = new RequestContext(REQUEST_SEARCH);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("searchFlag", searchFlag);
        map.put("keyWord", keyWord);
        context.setValueMap(map);
        getPresenter().request(context);
    }


    public void searchResult(List<SearchResultBean> body) {
        // An empty response switches to the no-data view and leaves the list empty.
        if (body.size() > 0) {
            showNodata(false);
            searchResultBeanList.addAll(body);
            alllMedicalRecordAdapter.notifyDataSetChanged();
        } else {
            showNodata(true);
        }

    }

    public void clearHistroyResult(String msg) {
        // Only the keyword history is emptied locally; the category grid is kept.
        contentList.clear();
        historyAdapter.notifyDataSetChanged();
    }

    public void getSearchHistroy(HealthSearchHistoryBean body) {
        // Each response rebuilds every list from scratch, so repeated loads do not duplicate
        // entries, and the grid always returns to the collapsed list.
        codeTypeAllList.clear();
        codeTypeAllList.addAll(body.getImageCategories());
        codeTypeAllList.add(new HealthSearchHistoryBean.ImageCategoriesBean("1001", "折叠"));
        codeTypeTwoList.clear();
        // For example, 10 categories give an all list of 11 and a collapsed list of 8 (7 plus
        // expand). With fewer than seven categories, the collapsed list holds them all plus
        // expand, never the collapse entry.
        codeTypeTwoList.addAll(codeTypeAllList.subList(0, Math.min(7, codeTypeAllList.size() - 1)));
        codeTypeTwoList.add(new HealthSearchHistoryBean.ImageCategoriesBean("1002", "更多分类"));
        codeTypeUsedList.clear();
        codeTypeUsedList.addAll(codeTypeTwoList);
        smtAdapter.notifyDataSetChanged();
        contentList.clear();
        contentList.addAll(body.getSearchHistory());
        historyAdapter.notifyDataSetChanged();
    }

    public void onNetworkError(HttpExceptionHandle.ResponeThrowable throwable) {
        ToastUtil.showMessage(throwable.message);
    }

    private void checkInputText() {
        // Validation examples: blank input only shows a toast, 12345678 passes as eight digits,
        // 1234 is rejected, and ab12 is searched as a keyword.
        String text = etSearch.getText().toString().trim();
        if (ToolsUtils.isEmpty(text)) {
            ToastUtil.showMessage("请输入要搜索的内容");
        } else if(text.matches("[0-9]+")){
            // purely numeric input is treated as a date and must have 8 digits
            if (text.length()!=8){
                ToastUtil.showMessage("输入的时间不合法");
            }else {
                toResultPage("keyWord");
            }
        } else {
            toResultPage("keyWord");
        }
    }

    private void toResultPage(String flag) {
        // The keyboard is closed and the result pane shown before the request is sent, so the pane
        // is already visible when results arrive.
        KeybordS.closeKeybord(etSearch, HealthSearchActivity.this);
        llResultData.setVisibility(View.VISIBLE);
        llSearchData.setVisibility(View.GONE);
        String keyWord = etSearch.getText().toString().trim();
        if (flag.equals("imageCategory")){
            search(flag,dictCode);
        }else {
            search(flag, keyWord);
        }

    }

    private void toHistoryPage() {
        llResultData.setVisibility(View.GONE);
        llSearchData.setVisibility(View.VISIBLE);
        querySearchHistroy();
    }

    protected void showNodata(boolean showFlag) {
        // Looks the views up by id on each call; they are the same views bound to llNodata and
        // lvResultRecord.
        View nodata = findViewById(R.id.ll_nodata);
        View dataList = findViewById(R.id.lv_result_record);
        if (showFlag) {
            dataList.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        } else {
            dataList.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
