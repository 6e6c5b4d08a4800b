/*
 * Shows a two-pane category browser for the mall: a left list of top-level types and, on the
 * right, the second-level groups of the selected type, each with its own grid of third-level
 * types. initView builds both lists and then asks the presenter for every type. The presenter
 * hands the result to getAllType, or a failure to onNetworkError. getAllType refills mTypeList and
 * loads the children of the first type. A tap on the left list changes the selected type and
 * refills mChildTypeList. Taps on the "all" header and on second-level rows open
 * ShopSearchResultActivity with the type name and the matching ids.
 */
package com.ixveren.view.mall.classify;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.base.BaseFragment;
import com.ixveren.bean.MedicAllTypeBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.utils.Utils;
import com.ixveren.view.mall.HealthyMallMainActivity;
import com.ixveren.view.mall.search.MallSearchActivity;
import com.ixveren.view.mall.shop.shopsearch.ShopSearchResultActivity;
import com.ixveren.widgets.recyclerview.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 药城 分类
 */
@RequiresPresenter(HealthyMallClassifyPresenter.class)
public class HealthyMallClassifyFragment extends BaseFragment<HealthyMallClassifyPresenter> {

    /**
     * 所有分类
     */
    public static final int REQUEST_ALL_TYPE = 1;

    @BindView(R.id.rv_left)
    RecyclerView rvLeft;
    @BindView(R.id.rv_right)
    RecyclerView rvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    TextView etSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.view_title_line)
    View viewTitleLine;

    /**
     * Draws the top-level types from mTypeList and tracks which row is highlighted through
     * setSelectItem.
     */
    private HealthyMallClassifyLeftAdapter mallClassifyLeftAdapter;
    /**
     * Wrapped in a HeaderAndFooterRecyclerViewAdapter before it is attached, so the "all" header
     * row sits above its rows.
     */
    private HealthyMallClassifyRightAdapter mallClassityRightAdapter;
    /**
     * Handed to the left adapter when it is built; getAllType clears and refills this same list
     * instead of assigning a new one.
     */
    private List<MedicAllTypeBean> mTypeList = new ArrayList<>();
    /**
     * The right adapter stores this exact list reference, so setRightData changes it in place and
     * then notifies that adapter.
     */
    private List<MedicAllTypeBean.ChildrenTypeList1Bean> mChildTypeList = new ArrayList<>();

    /**
     * Set in onAttach and used as the Context for the search-result intents and as the target of
     * the back button.
     */
    private HealthyMallMainActivity healthyMallMainActivity;
    /**
     * Holds the inflated header_right_type row that carries the "all" entry.
     */
    private View view;
    /**
     * Type id of the currently selected top-level type; the "all" header sends it as typeId. It
     * stays null until getAllType delivers at least one type or a left row is tapped.
     */
    private String id;
    /**
     * Name of the same selected type, sent as typeName by the "all" header.
     */
    private String name;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a HealthyMallMainActivity; any other host throws
        // ClassCastException here.
        healthyMallMainActivity = (HealthyMallMainActivity) context;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_healthy_mall_classify;
    }

    @Override
    protected void initView(View view) {
        tvTitle.setText("分类");
        // The top padding equals the status bar height, so the title row is laid out below the
        // status bar.
        rlTitle.setPadding(0, Utils.getStatusBarHeight(healthyMallMainActivity),0,0);
        viewTitleLine.setVisibility(View.VISIBLE);
        // The adapters must exist before the request goes out, because getAllType notifies them
        // and reads mChildTypeList through setRightData.
        initRecyclerView();
        requestAllType();
    }

    @OnClick({R.id.iv_back, R.id.rl_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back finishes the whole host activity rather than only removing this fragment.
                healthyMallMainActivity.finish();
                break;
            case R.id.rl_search:
                toSearch();
                break;

            default:
                break;
        }
    }

    private void toSearch() {
        Intent againSubit1 = new Intent(getActivity(), MallSearchActivity.class);
        startActivity(againSubit1);
    }

    private void initRecyclerView(){
        rvLeft.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        mallClassifyLeftAdapter = new HealthyMallClassifyLeftAdapter(getActivity(),mTypeList );
        rvLeft.setAdapter(mallClassifyLeftAdapter);
        // Marks the tapped row as selected and redraws the whole left list so the old highlight
        // disappears. It then stores that type's id and name for the "all" header and shows its
        // children on the right.
        mallClassifyLeftAdapter.setOnItemClickListener(position -> {
            mallClassifyLeftAdapter.setSelectItem(position);
            mallClassifyLeftAdapter.notifyDataSetChanged();
            id=mTypeList.get(position).getTypeId();
            name=mTypeList.get(position).getTypeName();
           setRightData(position);

        });

        rvRight.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        mallClassityRightAdapter = new HealthyMallClassifyRightAdapter(getActivity(), mChildTypeList);
        HeaderAndFooterRecyclerViewAdapter adapter = new HeaderAndFooterRecyclerViewAdapter(mallClassityRightAdapter);
        rvRight.setAdapter(adapter);
        // The header is inflated with rvRight as parent but not attached, so the RecyclerView can
        // lay it out with its own layout params.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.header_right_type,rvRight,false);
        adapter.addHeaderView(view);
        View tvAll = view.findViewById(R.id.tv_all);
        // "All" searches the whole selected top-level type: typeId is the stored id, and both the
        // second-level and third-level ids are empty strings.
        tvAll.setOnClickListener(view -> {
            Intent intent2 = new Intent(healthyMallMainActivity, ShopSearchResultActivity.class);
            intent2.putExtra("typeName",name );
            intent2.putExtra("typeId",id );
            intent2.putExtra("secondTypeId","" );
            intent2.putExtra("thirdTypeId","" );
            startActivity(intent2);
        });

        // A tapped second-level row searches that group: its parent id becomes typeId and its own
        // id becomes secondTypeId, with no third-level id.
        mallClassityRightAdapter.setOnItemClickListener(position -> {
            Intent intent = new Intent(healthyMallMainActivity, ShopSearchResultActivity.class);
            intent.putExtra("typeName",mChildTypeList.get(position).getTypeName() );
            intent.putExtra("typeId",mChildTypeList.get(position).getParentTypeId() );
            intent.putExtra("secondTypeId",mChildTypeList.get(position).getTypeId() );
            intent.putExtra("thirdTypeId","" );
            startActivity(intent);
        });


    }

    /**
     * 请求所有分类
     */
    protected void requestAllType() {
        // The request id must match the id the presenter registered with restartableFirst in its
        // onCreate, or no request starts.
        RequestContext context = new RequestContext(REQUEST_ALL_TYPE);
        getPresenter().request(context);
    }

    /**
     * 显示所有分类
     */
    public void getAllType(List<MedicAllTypeBean> mList) {
        // The list is refilled in place, so the left adapter sees the new types after the notify.
        mTypeList.clear();
        mTypeList.addAll(mList);
        mallClassifyLeftAdapter.notifyDataSetChanged();
        // Selects the first type by default. An empty mList leaves the right list empty.
        if (mTypeList.isEmpty()) {
            mChildTypeList.clear();
            mallClassityRightAdapter.notifyDataSetChanged();
            return;
        }
        // The first type becomes the default selection. For example, if the list holds three
        // types, index 0's children fill the right pane, and index 0's id and name feed the "all"
        // header.
        setRightData(0);
        id=mTypeList.get(0).getTypeId();
        name=mTypeList.get(0).getTypeName();

    }

    /**
     * Requires position to lie within mTypeList. The list is cleared first so that children of the
     * previously selected type never stay on screen. When ToolsUtils.isEmptyList reports no
     * children, the right pane ends up empty.
     */
    private void setRightData(int position) {
        mChildTypeList.clear();
        if (!ToolsUtils.isEmptyList(mTypeList.get(position).getChildrenTypeList())) {
            mChildTypeList.addAll(mTypeList.get(position).getChildrenTypeList());
        }
        mallClassityRightAdapter.notifyDataSetChanged();
    }
    /**
     * 网络异常toast提示
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable e) {
        // Shows the message carried by the response exception as a toast; nothing else is retried
        // or reset here.
        ToastUtil.showMessage(e.message);
    }


}
