/*
 * Shows the current user's bound medical cards as a single-choice list and passes the chosen
 * card's hospital id, hospital name and card number to CaseListActivity. Each onResume sends a
 * REQUEST_LIST request through the presenter, which calls back getCardList with the cards or
 * onNetworkError on failure. The selection is kept twice, in each bean's checked flag and in the
 * hosId, hosName and medicalCardNo fields, and both the item click handler and getCardList update
 * the two together. When opened with flag "home", an empty result sends the user straight to the
 * bind-card screen.
 */
package com.ixveren.view.health.consult.card;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.CardListBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.health.consult.add.BindCardActivity;
import com.ixveren.view.health.consult.list.CaseListActivity;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(CardListPresenter.class)
public class CardListActivity extends BaseToolbarActivity<CardListPresenter> {


    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_to_cart)
    ImageView ivToCart;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search_find)
    ImageView ivSearchFind;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.ll_find_doctor_title)
    LinearLayout llFindDoctorTitle;
    @BindView(R.id.line_top)
    View lineTop;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_look)
    TextView tv_look;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    /**
     * The presenter registers its card-list request under this same id, so the two values must
     * match for requestCardList to reach getCardList.
     */
    public static final int REQUEST_LIST = 1;

    /**
     * Read from the "flag" intent extra; only the value "home" is tested, and toBindCard clears
     * it.
     */
    private String flag;

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected void initView() {
        getTvTitle().setText("选择就诊卡");
        tvRight.setText("+绑定就诊卡");
        tvRight.setTextColor(getResources().getColor(R.color.color_57B65B));
        // Read here, before onResume triggers the first load, so getCardList already sees it.
        flag = getIntent().getStringExtra("flag");
        initRecyclerView();
    }
    private CardListAdpter cardListAdpter;
    /**
     * getCardList refills this same list in place and then notifies the adapter, so the adapter
     * keeps working on the contents shown here.
     */
    private List<CardListBean> cardListBeanList = new ArrayList<>();
    /**
     * Fields of the selected card; null until a card is chosen, and reset to null when a reload no
     * longer lists it, which is what the tv_look check relies on.
     */
    private String hosId, hosName, medicalCardNo;

    private void initRecyclerView() {
        cardListAdpter = new CardListAdpter(R.layout.item_card_list_choose, cardListBeanList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(cardListAdpter);
        // Clearing every flag before checking the tapped row keeps at most one card checked.
        cardListAdpter.setOnItemClickListener((adapter, view, position) -> {
            for (CardListBean cardListBean : cardListBeanList) {
                cardListBean.setChecked(false);
            }
            cardListBeanList.get(position).setChecked(true);
            // A full refresh is needed because the row that was checked before can be anywhere in
            // the list.
            cardListAdpter.notifyDataSetChanged();
            hosId = cardListBeanList.get(position).getHosId();
            hosName = cardListBeanList.get(position).getHosName();
            medicalCardNo = cardListBeanList.get(position).getMedicalCardNo();
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_card_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume lets a card bound in BindCardActivity appear when the user
        // comes back.
        requestCardList();
    }

    @OnClick({R.id.tv_right, R.id.tv_look})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right: //绑定就诊卡
                toBindCard();
                break;
            case R.id.tv_look:
                // An empty hosId means no card is selected, so the user is asked to pick one
                // instead of opening the case list.
                if (ToolsUtils.isEmpty(hosId)) {
                    ToastUtil.showMessage("请选择就诊卡");
                    return;
                }
                Intent intent = new Intent(this, CaseListActivity.class);
                intent.putExtra("hosId", hosId);
                intent.putExtra("hosName", hosName);
                intent.putExtra("medicalCardNo", medicalCardNo);
                startActivity(intent);
                break;

        }
    }

    private void toBindCard() {
        // Clearing the flag stops a loop: on return, onResume reloads, and a list that is still
        // empty would otherwise open the bind screen again.
        flag = "";
        startActivity(new Intent(this, BindCardActivity.class));
    }

    /**
     * 查询绑定就诊卡列表
     */
    protected void requestCardList() {
        RequestContext context = new RequestContext(REQUEST_LIST);
        // The presenter reads this user id when it builds the card-list call.
        context.setUserId(getCurrUserICare().getId());
        getPresenter().request(context);
    }

    /**
     * Auto-selection of the first card happens only on the first result. Later reloads keep the
     * selection only while that card is still listed, and clear it otherwise.
     */
    private boolean isFirstLoad = true;

    /**
     * Called by the presenter with each result. Example: the first load returns three cards, so
     * card 0 is checked and its fields become the selection. A later load that lists the saved
     * card second checks only that entry.
     */
    public void getCardList(List<CardListBean> data) {
        cardListBeanList.clear();
        cardListBeanList.addAll(data);
        // A first result that is empty takes the else branch, where nothing can match and the
        // selection fields end up null.
        if (!ToolsUtils.isEmptyList(cardListBeanList) && isFirstLoad) {
            for (int i = 0; i < cardListBeanList.size(); i++) {
                cardListBeanList.get(i).setChecked(i == 0);
            }
            hosId = cardListBeanList.get(0).getHosId();
            hosName = cardListBeanList.get(0).getHosName();
            medicalCardNo = cardListBeanList.get(0).getMedicalCardNo();
            cardListAdpter.notifyDataSetChanged();
        } else {
            boolean found = false;
            for (CardListBean cardListBean : cardListBeanList) {
                // A card matches only on both hospital id and card number. hosName is not
                // compared, and once found is true any duplicate entry stays unchecked.
                boolean same = !found && hosId != null && hosId.equals(cardListBean.getHosId())
                        && medicalCardNo != null && medicalCardNo.equals(cardListBean.getMedicalCardNo());
                cardListBean.setChecked(same);
                found |= same;
            }
            if (!found) {
                hosId = null;
                hosName = null;
                medicalCardNo = null;
            }
            cardListAdpter.notifyDataSetChanged();
        }
        if("home".equals(flag)&& ToolsUtils.isEmptyList(cardListBeanList)){
            toBindCard();
        }
        // Set even after an empty first result. In that case a card bound later is listed but not
        // auto-selected, because hosId is still null.
        isFirstLoad = false;
    }

    public void onNetworkError(HttpExceptionHandle.ResponeThrowable throwable) {
        // Only the error text is shown; the list keeps whatever it last displayed.
        ToastUtil.showMessage(throwable.message);
    }

}
