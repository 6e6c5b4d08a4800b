/*
 * Shows the text body of one sub content item. start() packs the item id and title into an Intent,
 * initView reads them back, sets the toolbar title and asks the presenter to run request
 * REQUEST_SUBCONTENT. The presenter hands the loaded SubContentDetailBean to getSubContent, or a
 * failure to onNetworkError, which shows the error message as a toast.
 */
package com.ixveren.view.health.path;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.SubContentDetailBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ytx.ToastUtil;

@RequiresPresenter(PathChildDetailPresenter.class)
public class PathChildDetailActivity extends BaseToolbarActivity<PathChildDetailPresenter> {


    /**
     * The presenter registers its restartable under this same id, so the two values must stay
     * equal or the request gets no handler.
     */
    public static final int REQUEST_SUBCONTENT = 1;

    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_content_child_detail)
    TextView tvContentChildDetail;

    private String subContentId;

    /**
     * Intent extra keys. start() writes them and initView reads them, so both sides must use the
     * same constants.
     */
    private static final String SUBCONTENTID = "subContentId";
    private static final String SUBCONTENTTITLE = "subContentTitle";


    public static void start(Context context, String subContentId, String subContentTitle) {
        Intent intent = new Intent(context, PathChildDetailActivity.class);
        intent.putExtra(SUBCONTENTID, subContentId);
        intent.putExtra(SUBCONTENTTITLE, subContentTitle);
        context.startActivity(intent);
    }


    @Override
    protected void initView() {
        // getStringExtra returns null when the extra is absent. A launch that bypasses start()
        // would therefore send a null id and show no title.
        subContentId = this.getIntent().getStringExtra(SUBCONTENTID);
        String subContentTitle = this.getIntent().getStringExtra(SUBCONTENTTITLE);

        getTvTitle().setText(subContentTitle);

        requestSubContent();
    }

    protected void requestSubContent() {
        RequestContext requestContext = new RequestContext(REQUEST_SUBCONTENT);
        // The sub content id travels in the userId slot of the request context
        requestContext.setUserId(subContentId);
        // The presenter reads the id back with requestContext.getUserId() when it builds the API
        // call.
        getPresenter().request(requestContext);
    }

    /**
     * Success callback from the presenter. It shows only the bean's content text.
     */
    public void getSubContent(SubContentDetailBean subContentDetailBean) {
        tvContentChildDetail.setText(subContentDetailBean.getContent());
    }


    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected boolean isBack() {
        return true;
    }

    /**
     * Failure callback from the presenter, reached once its network retries give up.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable throwable) {
        ToastUtil.showMessage(throwable.message);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_path_child_detail;
    }
}
