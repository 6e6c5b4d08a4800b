/*
 * Shows a paged doctor search list whose filters are a city, a department and three choice groups
 * in a popup, all held in the one shared searchDocPost. The city and department come back from
 * SelectProvinceActivity (request 3) and ChooseDepartmentActivity (request 0) through
 * onActivityResult, while the popup's radio groups write their fields directly. Each new search
 * calls reset(), which cancels the tracked task, sets pageNo to 1 and empties the list, and then
 * starts a LoadDoctorListTask. That task queries AskExpertService off the UI thread, appends the
 * page to mListData2 and advances pageNo, so scrolling for more fetches the next page. ctx is set
 * in onAttach and used by onCreateView, the popup and the adapter, so attachment must come first.
 */
package com.galvoro.app.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solsanix.app.component.LoadMoreListView;
import com.solsanix.app.ui.MultiRadioGroup;
import com.solsanix.app.util.DialogUtil;
import com.fenrivan.slide.mainview.MainActivity;
import com.fenrivan.slide.mainview.fragement.LazyFragment;
import com.galvoro.app.R;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.City;
import com.galvoro.app.entity.SearchDocItemData;
import com.galvoro.app.entity.SearchDocList4Json;
import com.galvoro.app.entity.SearchDocPost;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.view.ask.NewExpertInfoActivity;
import com.galvoro.app.view.ask.SearchDoctorAdapter;
import com.galvoro.app.view.healthfile.ChooseDepartmentActivity;
import com.galvoro.app.view.hospital.SelectProvinceActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class SFFragmentNO extends LazyFragment{
    private View mView;
    private LinearLayout ll_doctor_search;
    private LoadMoreListView lv_doctor_data;
    private SearchDoctorAdapter mAdapter2;
    /**
     * Most recent task, set in its onPreExecute; reset() cancels only this one.
     */
    private LoadDoctorListTask mTask;
    /**
     * Backing list shared by reference with mAdapter2; tasks append to it and reset() clears it,
     * each followed by notifyDataSetChanged.
     */
    private List<SearchDocItemData> mListData2 = new ArrayList<SearchDocItemData>();
    private City mCity;
    /**
     * Department codes from ChooseDepartmentActivity, copied into searchDocPost again by every
     * task run.
     */
    private String departId,departSubId;
    private TextView  tv_position,tv_department,tv_choosetype;
    private LinearLayout ll_department, ll_position,ll_doctor,ll_choosetype;
    /**
     * Forwarded unchanged to NewExpertInfoActivity when a doctor row is tapped.
     */
    private String type,dossierId;
    protected UserInfo mUser;//账户信息
    /**
     * Holds every filter plus pageNo and pageSize, and is reused across requests, so a filter set
     * once stays in effect until it is overwritten.
     */
    private SearchDocPost searchDocPost = new SearchDocPost();
    private ImageView arrow3;
    /**
     * Created in initPopuptWindow, which runs inside onCreateView, so it exists before any click
     * can show it.
     */
    public PopupWindow popupWindow;
    /**
     * Host activity cast in onAttach; a host that is not a MainActivity throws ClassCastException
     * there.
     */
    public MainActivity ctx;

    @Override
    public void onAttach(Activity activity) {
        // Stored before the view is built because onCreateView, getMyApplication and the popup all
        // reach resources and the application through ctx.
        ctx = (MainActivity) activity;
        super.onAttach(activity);
    }

    @Override
    protected void lazyLoad() {
        // Refreshes the account info whenever the lazy-load hook fires, in addition to the read in
        // onCreateView.
        mUser = getCurrUserICare();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mUser = getCurrUserICare();

        mView = inflater.inflate(R.layout.sf_no_fragment,null);
        lv_doctor_data = (LoadMoreListView) mView.findViewById(R.id.lv_doctor_data);
        ll_doctor_search = (LinearLayout) mView.findViewById(R.id.ll_doctor_search);
        ll_doctor = (LinearLayout) mView.findViewById(R.id.ll_doctor);
        initPopuptWindow();
        tv_position = (TextView) mView.findViewById(R.id.tv_position);
        tv_department = (TextView) mView.findViewById(R.id.tv_department);
        ll_position = (LinearLayout) mView.findViewById(R.id.ll_position);
        ll_position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(ctx, SelectProvinceActivity.class);
                it.putExtra("Flag","1");
                // Request code 3 is matched by case 3 in onActivityResult, which reads a City from
                // the "city" extra.
                startActivityForResult(it, 3);

            }
        });
        ll_department = (LinearLayout) mView.findViewById(R.id.ll_department);
        ll_department.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent it = new Intent(ctx, ChooseDepartmentActivity.class);
                // Request code 0 is matched by case 0 in onActivityResult, which reads departId,
                // departSubId and desc.
                startActivityForResult(it, 0);

            }
        });
        ll_choosetype =(LinearLayout) mView.findViewById(R.id.ll_choosetype);
        ll_choosetype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights the label and flips the arrow up; cancel, OK and a touch on the
                // popup's root view each restore gray and the down arrow.
                tv_choosetype.setTextColor(getResources().getColor(R.color.text_blue));
                arrow3.setImageResource(R.drawable.arrows_up_b);
                popupWindow.showAsDropDown(ll_doctor_search);
            }
        });
        tv_choosetype = (TextView) mView.findViewById(R.id.tv_choosetype);
        arrow3 = (ImageView) mView.findViewById(R.id.arrow3);
        //加载列表
        mAdapter2 = new SearchDoctorAdapter(ctx, mListData2);
        lv_doctor_data.setAdapter(mAdapter2);
        lv_doctor_data.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position at or past the end of mListData2 has no data item, so the tap is
                // ignored rather than letting get() throw.
                if (position >= mListData2.size()) {
                    return;
                }
                SearchDocItemData item = mListData2.get(position);
                Intent intent = new Intent(ctx, NewExpertInfoActivity.class);
                intent.putExtra("doctorId", item.doctorId);
                intent.putExtra("doctorname", item.doctorName);
                intent.putExtra("type", type);
                intent.putExtra("dossierId", dossierId);
                startActivity(intent);
            }
        });
        //设置下拉加载更多数据
        lv_doctor_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more does not call reset(), so the task uses the pageNo already advanced by
                // the previous success and appends the next page; executeOnExecutor runs it on the
                // given pool rather than AsyncTask's default serial executor.
                new LoadDoctorListTask().executeOnExecutor(Executors.newCachedThreadPool());
            }
        });
        //获取数据
        reset();
        new LoadDoctorListTask().executeOnExecutor(Executors.newCachedThreadPool());

        return mView;

    }
    /**
     * Valid only after onAttach has set ctx.
     */
    protected MyApplication getMyApplication() {
        return (MyApplication) ctx.getApplication();
    }

    public UserInfo getCurrUserICare(){
        return getMyApplication().getCurrUserICare();
    }
    /**
     * 专家类型弹出框视图设置
     */
    protected void initPopuptWindow() {
        LayoutInflater inflater = ctx.getLayoutInflater();
        View view = inflater.inflate(R.layout.pop_choose_type, null,false);
        MultiRadioGroup multi_askexpert = (MultiRadioGroup) view.findViewById(R.id.multi_radio_ask);
        MultiRadioGroup multi_docttype = (MultiRadioGroup) view.findViewById(R.id.multi_radio_doct);
        MultiRadioGroup multi_Hostype = (MultiRadioGroup) view.findViewById(R.id.multi_radio_hos);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        final RadioButton rb_doct_no = (RadioButton) view.findViewById(R.id.rb_doct_no);
        final RadioButton rb_doct_zzys = (RadioButton) view.findViewById(R.id.rb_doct_zzys);
        final RadioButton rb_doct_fzrys = (RadioButton) view.findViewById(R.id.rb_doct_fzrys);
        final RadioButton rb_doct_zrys = (RadioButton) view.findViewById(R.id.rb_doct_zrys);
        final RadioButton rb_ask_no = (RadioButton) view.findViewById(R.id.rb_ask_no);
        final RadioButton rb_ask_photo = (RadioButton) view.findViewById(R.id.rb_ask_photo);
        final RadioButton rb_ask_phone = (RadioButton) view.findViewById(R.id.rb_ask_phone);
        final RadioButton rb_ask_appoint = (RadioButton) view.findViewById(R.id.rb_ask_appoint);
        final RadioButton rb_hos_no = (RadioButton)view.findViewById(R.id.rb_hos_no);
        final RadioButton rb_hos_sjjd = (RadioButton)view.findViewById(R.id.rb_hos_sjjd);
        final RadioButton rb_hos_ejjd = (RadioButton)view.findViewById(R.id.rb_hos_ejjd);
        final RadioButton rb_hos_qt = (RadioButton)view.findViewById(R.id.rb_hos_qt);
        multi_askexpert.setOnCheckedChangeListener(new MultiRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MultiRadioGroup group, int checkedId) {
                // The no-choice button stores an empty string in advTypeId; the other buttons
                // store the literal codes assigned below.
                if(checkedId==rb_ask_no.getId()){
                    searchDocPost.advTypeId="";
                    rb_ask_no.setTextColor(getResources().getColor(R.color.white));
                    rb_ask_photo.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_ask_phone.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_ask_appoint.setTextColor(getResources().getColor(R.color.base_text_qucikask));

                }else if(checkedId==rb_ask_photo.getId()){
                    // All four buttons are reset to the base color first and the chosen one is set
                    // white last, so the last setTextColor call wins.
                    searchDocPost.advTypeId="4";
                    rb_ask_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_ask_photo.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_ask_phone.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_ask_appoint.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_ask_photo.setTextColor(getResources().getColor(R.color.white));
                }
                else if(checkedId==rb_ask_phone.getId()){
                    searchDocPost.advTypeId="2";
                    rb_ask_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_ask_photo.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_ask_phone.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_ask_appoint.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_ask_phone.setTextColor(getResources().getColor(R.color.white));
                }
                else if(checkedId==rb_ask_appoint.getId()){
                    searchDocPost.advTypeId="5";
                    rb_ask_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_ask_photo.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_ask_phone.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_ask_appoint.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_ask_appoint.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
        multi_docttype.setOnCheckedChangeListener(new MultiRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MultiRadioGroup group, int checkedId) {
                // Same pattern as the first group, writing titleId; the no-choice button stores an
                // empty string.
                if(checkedId==rb_doct_no.getId()){
                    searchDocPost.titleId="";
                    rb_doct_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_doct_zzys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_doct_fzrys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_doct_zrys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_doct_no.setTextColor(getResources().getColor(R.color.white));
                }else if(checkedId==rb_doct_zzys.getId()){
                    searchDocPost.titleId="233";
                    rb_doct_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_doct_zzys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_doct_fzrys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_doct_zrys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_doct_zzys.setTextColor(getResources().getColor(R.color.white));
                }
                else if(checkedId==rb_doct_fzrys.getId()){
                    searchDocPost.titleId="232";
                    rb_doct_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_doct_zzys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_doct_fzrys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_doct_zrys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_doct_fzrys.setTextColor(getResources().getColor(R.color.white));
                }
                else if(checkedId==rb_doct_zrys.getId()){
                    searchDocPost.titleId="231";
                    rb_doct_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_doct_zzys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_doct_fzrys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_doct_zrys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_doct_zrys.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        multi_Hostype.setOnCheckedChangeListener(new MultiRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MultiRadioGroup group, int checkedId) {
                // Writes gradeId; each branch sets the three unchosen buttons to the base color
                // and the chosen one to white.
                if(checkedId==rb_hos_no.getId()){
                    searchDocPost.gradeId="";
                    rb_hos_qt.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_hos_ejjd.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_hos_sjjd.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_hos_no.setTextColor(getResources().getColor(R.color.white));
                }else if(checkedId==rb_hos_sjjd.getId()){
                    searchDocPost.gradeId="1";
                    rb_hos_qt.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_hos_ejjd.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_hos_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_hos_sjjd.setTextColor(getResources().getColor(R.color.white));
                }
                else if(checkedId==rb_hos_ejjd.getId()){
                    searchDocPost.gradeId="2";
                    rb_hos_qt.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_hos_ejjd.setTextColor(getResources().getColor(R.color.white));
                    rb_hos_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_hos_sjjd.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                }
                else if(checkedId==rb_hos_qt.getId()){
                    searchDocPost.gradeId="3";
                    rb_hos_qt.setTextColor(getResources().getColor(R.color.white));
                    rb_hos_ejjd.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_hos_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_hos_sjjd.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                }
            }
        });

        // Only closes the popup; the choices already written into searchDocPost are not undone and
        // no reload starts.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_choosetype.setTextColor(getResources().getColor(R.color.text_gray));
                arrow3.setImageResource(R.drawable.arrows_down);
                popupWindow.dismiss();
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_choosetype.setTextColor(getResources().getColor(R.color.text_gray));
                arrow3.setImageResource(R.drawable.arrows_down);
                popupWindow.dismiss();
                //加载列表
                reset();
                // The progress dialog shown here is closed in onPostExecute.
                DialogUtil.showProgress(ctx);
                // Uses AsyncTask's default executor, unlike the onCreateView and load-more paths,
                // which pass a new cached pool.
                new LoadDoctorListTask().execute();
            }
        });
        // Full-screen and focusable, so the popup takes the touches while it is showing.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch that reaches the popup's root view closes it; returning false leaves the
                // event unconsumed.
                if(popupWindow!=null&&popupWindow.isShowing()){
                    tv_choosetype.setTextColor(getResources().getColor(R.color.text_gray));
                    arrow3.setImageResource(R.drawable.arrows_down);
                    popupWindow.dismiss();
                }
                return false;
            }
        });
    }
    /**
     * 获取数据
     */
    private class LoadDoctorListTask extends AsyncTask<Void, Void,Void> {
        /**
         * Response handed from doInBackground to onPostExecute; onPostExecute's own parameter
         * shadows it, hence this.result there.
         */
        SearchDocList4Json result;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work, so reset() can cancel the newest
            // task even before its request starts.
            mTask = this;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A task cancelled before it starts returns with result still null; AsyncTask then
            // calls onCancelled instead of onPostExecute, so that null is never read.
            if (isCancelled()) {
                return null;
            }
            // Every request asks for 15 rows; with pageNo this fixes the window, for example page
            // 2 covers rows 16 to 30.
            searchDocPost.pageSize = 15;
            if(searchDocPost!=null) {
                searchDocPost.departmentId = departId;
                searchDocPost.departmentSubId = departSubId;
            }
            // With no city chosen, cityId and provinceId keep whatever searchDocPost already
            // holds.
            if(mCity!=null) {
                searchDocPost.cityId = mCity.id;
                searchDocPost.provinceId = mCity.provinceId;
            }
            try {
                Log.d("msg","加载列表");
                result = AskExpertService.getInstance().searchDocList(searchDocPost);
                // A null response or any exception becomes a failed result carrying a message, so
                // onPostExecute always has a non-null result with success and msg set.
                if (result == null) {
                    result = new SearchDocList4Json(false, "接口调用异常！");
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = new SearchDocList4Json(false, "接口调用异常！");
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            DialogUtil.dismissProgress();
            try {
                int totals=0;
                // totals stays 0 on failure, so the list is told of 0 totals with its current size
                // after the error toast.
                if (this.result.success) {
                    totals = this.result.data.totals;
                    // An empty page while the list is still empty adds nothing and leaves pageNo
                    // unchanged. Otherwise the rows are appended and pageNo advances. For example,
                    // page 1 returns 15 rows, the list holds 15 and pageNo becomes 2, so the next
                    // load-more asks for page 2.
                    if(this.result.data.pageData.size() == 0 && mListData2.size() == 0) {
                    } else {
                        mListData2.addAll(this.result.data.pageData);
                        mAdapter2.notifyDataSetChanged();
                        searchDocPost.pageNo++;
                    }
                } else {
                    Toast.makeText(SFFragmentNO.this.ctx, this.result.msg, Toast.LENGTH_SHORT).show();
                }
                // Passes the server total and the rows now held, for example 20 and 20 after two
                // pages of 15 and 5.
                lv_doctor_data.onLoadMoreComplete(totals,mListData2.size());
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            // Lets the list finish its load-more state without counts when reset() or another
            // cancel stops the task.
            lv_doctor_data.onLoadMoreComplete();
        }
    }

    private void reset(){
        // cancel(true) may interrupt the running request, and the cancelled task gets onCancelled
        // instead of appending its stale page after the clear below.
        if (mTask != null) mTask.cancel(true);
        searchDocPost.pageNo =1;
        mListData2.clear();
        // Notifies right away so the view empties before the new page arrives.
        mAdapter2.notifyDataSetChanged();
    }

    /**
     * 获取科室编码或城市
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // With no returned data, no filter is updated, but the code after the switch still resets
        // and reloads with the current filters.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    if (data != null) {
                        departId = data.getStringExtra("departId");
                        searchDocPost.departmentId=departId;
                        departSubId = data.getStringExtra("departSubId");
                        searchDocPost.departmentSubId=departSubId;
                        String departDesc = data.getStringExtra("desc");
                        tv_department.setText(departDesc);
                    }
                    break;
                case 3:
                    // A missing "city" extra leaves mCity null; the label and searchDocPost keep
                    // their previous city, and later tasks skip the city copy.
                    mCity = (City) data.getSerializableExtra("city");
                    if (mCity != null) {
                        tv_position.setText(mCity.cityDesc);
                        searchDocPost.cityId=mCity.id;
                        searchDocPost.provinceId=mCity.provinceId;
                    }
                    break;
            }
        }
        // Runs for every result delivered to this fragment, whatever the request code, so each
        // return from a picker starts a fresh page-1 search.
        reset();
        DialogUtil.showProgress(ctx);
        // Uses the default executor like the OK button; the progress dialog shown above is
        // dismissed in onPostExecute.
        new LoadDoctorListTask().execute();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
