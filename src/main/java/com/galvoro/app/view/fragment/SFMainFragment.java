/*
 * Builds a home screen that picks one of two layouts from the server's department-member response
 * for the current user. refrshUi resets the doctor search and starts LoadTopDataTask. If that
 * response lists doctors, the fragment shows a health-plan list. The list's header holds the
 * doctor/team pager, the banner pager and the shortcut tiles, and LoadBottomDataTask and
 * showFMIconOrNotTask are chained from there. Otherwise it shows a doctor search list that
 * LoadDoctorListTask fills. Search filters and paging live in the shared searchDocPost, while plan
 * paging lives in pageNo. ctx must be set in onAttach before onCreateView runs, because every view
 * lookup and intent depends on it.
 */
package com.galvoro.app.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solsanix.app.component.LoadMoreListView;
import com.solsanix.app.ui.MultiRadioGroup;
import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.DownloadUtil;
import com.fenrivan.followup.newwebview.MyFollowupActivity;
import com.fenrivan.followup.view.PlanInfoWebViewActivity;
import com.fenrivan.followup.view.WebViewActivity;
import com.fenrivan.slide.mainview.MainActivity;
import com.fenrivan.slide.mainview.fragement.LazyFragment;
import com.galvoro.app.ConstICare;
import com.galvoro.app.R;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.City;
import com.galvoro.app.entity.DepartmentInfo4Json;
import com.galvoro.app.entity.SFJianKang4Json;
import com.galvoro.app.entity.SearchDocItemData;
import com.galvoro.app.entity.SearchDocList4Json;
import com.galvoro.app.entity.SearchDocPost;
import com.galvoro.app.entity.ShowFMIconOrNot4json;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.service.EvalutedoctService;
import com.galvoro.app.view.TemperatureShowActivity;
import com.galvoro.app.view.ask.NewExpertInfoActivity;
import com.galvoro.app.view.ask.SFJianKangAdapter;
import com.galvoro.app.view.ask.SearchDoctorActivity;
import com.galvoro.app.view.ask.SearchDoctorAdapter;
import com.galvoro.app.view.followup.TeamHomePageActivity;
import com.galvoro.app.view.healthfile.BPHomeActivity;
import com.galvoro.app.view.healthfile.ChooseDepartmentActivity;
import com.galvoro.app.view.healthfile.WeightHomeActivity;
import com.galvoro.app.view.healthfile.bloodsugar.BloodSugarHomeActivity;
import com.galvoro.app.view.healthrecord.MedicalRecordsService;
import com.galvoro.app.view.hospital.SelectProvinceActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Switches between a plan list and a doctor search list. It keeps the list data, pager pages and
 * search filters in fields that its listeners and AsyncTask inner classes share, all on the UI
 * thread except doInBackground.
 */
public class SFMainFragment extends LazyFragment {
    /**
     * Set in onAttach by a cast, so the hosting activity must be a MainActivity. changeTop and
     * getLayoutInflater are called on it.
     */
    public MainActivity ctx;
    /**
     * Reread from the application in lazyLoad, onCreateView and the weight and blood-pressure tile
     * clicks. Every background task reads its id.
     */
    protected UserInfo mUser;
    private ViewGroup bannergroup;
    private ViewPager bannerviewPager;
    private BannerAdapter bannerAdaoter;
    private ImageView bannerimageView;
    private ImageView[] bannerimageViews;
    private LayoutInflater bannerInflater;
    private View mView;

    private SFJianKangAdapter mAdapter1;
    /**
     * Next health-plan page to request. refrshUi sets it back to 1, and it goes up only after a
     * non-empty page arrives. Loading page 1 clears mListData1 first.
     */
    public int pageNo = 1;
    /**
     * Backing list of the SFJianKangAdapter. The list view has a header, so row position p maps to
     * index p - 1 here.
     */
    private List<SFJianKang4Json.JianKangInfo> mListData1 = new ArrayList<SFJianKang4Json.JianKangInfo>();
    private LoadMoreListView lv_jk_data, lv_doctor_data;
    private LinearLayout ll_sf_bqfk, ll_sf_xt, ll_sf_tz, ll_sf_taidong, ll_sf_banner, ll_xy, ll_taidong_visiable, ll_no_data;
    private LinearLayout ll_loading;
    private LinearLayout ll_doctor_search, ll_doctor;
    private ViewGroup doctTeamgroup;
    private ViewPager doctTeamviewPager;
    private DoctorTeamAdapter doctAdaoter;
    private ImageView doctTeamimageView;
    private ImageView[] doctTeamimageViews;
    private LayoutInflater doctInflater;
    /**
     * Pages of the doctor/team pager. initDoctTeamUI rebuilds them, and DoctorTeamAdapter reads
     * the list live.
     */
    private ArrayList<View> doctTeamList = new ArrayList<View>();
    /**
     * Pages of the banner pager. initBannerUI rebuilds them, and BannerAdapter reads the list
     * live.
     */
    private ArrayList<View> bannerlist = new ArrayList<View>();

    private SearchDoctorAdapter mAdapter2;
    /**
     * The doctor-list task started most recently. It is recorded in onPreExecute so that reset can
     * cancel it before a new search starts.
     */
    private LoadDoctorListTask mTask;
    /**
     * Backing list of the doctor search adapter. reset clears it, and each successful
     * LoadDoctorListTask appends to it.
     */
    private List<SearchDocItemData> mListData2 = new ArrayList<SearchDocItemData>();

    private LinearLayout ll_position, ll_department, ll_choosetype;
    private TextView tv_position, tv_department, tv_choosetype;
    private City mCity;
    /**
     * Holds the search filters and the doctor paging state. The popup radio groups,
     * onActivityResult, reset and LoadDoctorListTask all change it, so it carries state from one
     * search to the next.
     */
    private SearchDocPost searchDocPost = new SearchDocPost();
    private View sfTopView;
    private LayoutInflater sfTopInflater;
    public PopupWindow popupWindow;
    private ImageView arrow3;

    /**
     * Copied into searchDocPost at the start of every doctor-list load, so these fields decide the
     * department filter rather than any value set on searchDocPost directly.
     */
    private String departId;
    private String departSubId;
    /**
     * Forwarded as extras when a doctor row in the search list is opened.
     */
    private String type, dossierId;

    private ImageView iv_sf_temperature;
    /**
     * Doctor id used to build the ll_sf_taidong page URL. Only showFMIconOrNotTask fills it, and
     * while it is empty, taps on that tile do nothing.
     */
    private String userDoctorId;

    @Override
    public void onAttach(Activity activity) {
        // The cast happens before super.onAttach, so a host of any other type throws
        // ClassCastException here.
        ctx = (MainActivity) activity;
        super.onAttach(activity);
    }

    @Override
    protected void lazyLoad() {
        // Only refreshes the cached user. The views and the data loads are set up in onCreateView.
        mUser = getCurrUserICare();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The user is read before refrshUi at the end of this method starts tasks that use
        // mUser.getId().
        mUser = getCurrUserICare();
        // Inflated with a null parent, so the root's layout params from XML are not applied
        // against the container.
        mView = inflater.inflate(R.layout.page_main_sf, null);
        lv_jk_data = (LoadMoreListView) mView.findViewById(R.id.lv_jk_data);
        lv_doctor_data = (LoadMoreListView) mView.findViewById(R.id.lv_doctor_data);
        iv_sf_temperature = (ImageView) mView.findViewById(R.id.iv_sf_temperature);
        ll_loading = (LinearLayout) mView.findViewById(R.id.ll_loading);
        ll_doctor_search = (LinearLayout) mView.findViewById(R.id.ll_doctor_search);
        ll_doctor = (LinearLayout) mView.findViewById(R.id.ll_doctor);
        // The loading overlay stays up until LoadTopDataTask or LoadDoctorListTask finishes and
        // hides it.
        isLoading(true);
        sfTopInflater = ctx.getLayoutInflater();
        // This separate layout becomes the header of lv_jk_data, so the header widgets below are
        // looked up in sfTopView, not mView.
        sfTopView = sfTopInflater.inflate(R.layout.inner_main_sf, null);
        iv_sf_temperature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ctx, TemperatureShowActivity.class);
                startActivity(i);
            }
        });
        ll_no_data = (LinearLayout) sfTopView.findViewById(R.id.ll_no_data);
        doctTeamgroup = (ViewGroup) sfTopView.findViewById(R.id.doct_team_viewgroup);
        doctTeamviewPager = (ViewPager) sfTopView.findViewById(R.id.doct_team_viewpager);
        ll_sf_banner = (LinearLayout) sfTopView.findViewById(R.id.ll_sf_banner);
        bannergroup = (ViewGroup) sfTopView.findViewById(R.id.banner_viewgroup);
        bannerviewPager = (ViewPager) sfTopView.findViewById(R.id.banner_viewpager);
        ll_sf_bqfk = (LinearLayout) sfTopView.findViewById(R.id.ll_sf_bqfk);
        ll_sf_xt = (LinearLayout) sfTopView.findViewById(R.id.ll_sf_xt);
        ll_sf_tz = (LinearLayout) sfTopView.findViewById(R.id.ll_sf_tz);
        ll_sf_taidong = (LinearLayout) sfTopView.findViewById(R.id.ll_sf_taidong);
        ll_taidong_visiable = (LinearLayout) sfTopView.findViewById(R.id.ll_taidong_visiable);
        ll_xy = (LinearLayout) sfTopView.findViewById(R.id.ll_xy);
        ll_sf_bqfk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, MyFollowupActivity.class);
                startActivity(intent);
            }
        });

        ll_sf_xt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, BloodSugarHomeActivity.class);
                intent.putExtra("isSuiFang", true);
                startActivity(intent);
            }
        });

        ll_sf_tz.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The user is reread at click time, so the id and name passed along belong to the
                // user current at that moment.
                mUser = getCurrUserICare();
                Intent intent = new Intent(ctx, WeightHomeActivity.class);
                intent.putExtra("userId", mUser.getId());
                intent.putExtra("name", mUser.getName());
                intent.putExtra("isFromSF", true);
                startActivity(intent);
            }
        });

        ll_xy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mUser = getCurrUserICare();
                Intent intent = new Intent(ctx, BPHomeActivity.class);
                intent.putExtra("userId", mUser.getId());
                intent.putExtra("name", mUser.getName());
                intent.putExtra("isFromSF", true);
                startActivity(intent);
            }
        });

        ll_sf_taidong.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Until showFMIconOrNotTask supplies a doctor id, taps on this tile are ignored.
                if(TextUtils.isEmpty(userDoctorId)){
                    return;
                }
                // The URL is made by putting the doctor id and then the user id into the format
                // string ConstICare.API_TAI_DONG.
                String url = String.format(ConstICare.API_TAI_DONG , userDoctorId, mUser.getId());
                Intent intent = new Intent(ctx, WebViewActivity.class);
                intent.putExtra("title", "胎动");
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });

        mAdapter1 = new SFJianKangAdapter(ctx, mListData1);
        // The header is added before setAdapter. Older platform versions of ListView require that
        // order.
        lv_jk_data.addHeaderView(sfTopView);
        lv_jk_data.setAdapter(mAdapter1);
        lv_jk_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                Intent intent = new Intent(ctx,
                        PlanInfoWebViewActivity.class);
                // Position 0 is the header, so it is skipped. For example, position 3 reads
                // mListData1 index 2.
                if (arg2 < 1) {
                    return;
                }
                intent.putExtra("planId",
                        mListData1.get(arg2 - 1).plan_id);
                intent.putExtra("link",
                        mListData1.get(arg2 - 1).link);// 链接
                intent.putExtra("writer",
                        mListData1.get(arg2 - 1).writer);// 作者
                intent.putExtra("type_flag",
                        mListData1.get(arg2 - 1).type_flag);
                intent.putExtra("title",
                        mListData1.get(arg2 - 1).title);// 标题
                // Always marks the opened plan as shareable, and uses the plan's own title as the
                // share title.
                intent.putExtra("share", "1");// 是否可以分享
                intent.putExtra("shareTitle",
                        mListData1.get(arg2 - 1).title); // 分享Title
                intent.putExtra(
                        "content_text",
                        mListData1.get(arg2 - 1).content_text);
                startActivity(intent);
            }

        });
        lv_jk_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Each load-more request starts a new task that fetches the page held in pageNo at
                // that moment.
                new LoadBottomDataTask().executeOnExecutor(Executors.newCachedThreadPool());
            }
        });

        // The filter popup is built here, before any tap on ll_choosetype can try to show it.
        initPopuptWindow();
        tv_position = (TextView) mView.findViewById(R.id.tv_position);
        tv_department = (TextView) mView.findViewById(R.id.tv_department);
        ll_position = (LinearLayout) mView.findViewById(R.id.ll_position);
        ll_position.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(ctx, SelectProvinceActivity.class);
                i.putExtra("Flag", "1");
                // Request code 3 sends the result to the city branch of onActivityResult. Request
                // code 0 below goes to the department branch.
                startActivityForResult(i, 3);
            }
        });

        ll_department = (LinearLayout) mView.findViewById(R.id.ll_department);
        ll_department.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, ChooseDepartmentActivity.class);
                startActivityForResult(intent, 0);
            }
        });

        ll_choosetype = (LinearLayout) mView.findViewById(R.id.ll_choosetype);
        ll_choosetype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_choosetype and arrow3 are looked up a few lines below. That works because
                // this click can only happen after onCreateView has finished.
                tv_choosetype.setTextColor(getResources().getColor(R.color.text_blue));
                arrow3.setImageResource(R.drawable.arrows_up_b);
                popupWindow.showAsDropDown(ll_doctor_search);
            }
        });
        tv_choosetype = (TextView) mView.findViewById(R.id.tv_choosetype);
        arrow3 = (ImageView) mView.findViewById(R.id.arrow3);

        mAdapter2 = new SearchDoctorAdapter(ctx, mListData2);
        lv_doctor_data.setAdapter(mAdapter2);
        lv_doctor_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                // This list has no header, so a position maps straight to a list index. Positions
                // at or past the list size, such as a footer row, are ignored.
                if (arg2 >= mListData2.size()) {
                    return;
                }
                SearchDocItemData item = mListData2.get(arg2);
                Intent intent = new Intent(ctx, NewExpertInfoActivity.class);
                intent.putExtra("doctorId", item.doctorId);
                intent.putExtra("doctorname", item.doctorName);
                intent.putExtra("type", type);
                intent.putExtra("dossierId", dossierId);
                startActivity(intent);
            }
        });
        lv_doctor_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Each load-more request continues from searchDocPost.pageNo with the current
                // filters.
                new LoadDoctorListTask().executeOnExecutor(Executors.newCachedThreadPool());
            }
        });
        // Starts the first load: it resets doctor paging, shows the overlay and requests the top
        // data that decides which layout appears.
        refrshUi();
        return mView;
    }

    /**
     * Rebuilds the banner pages and their indicator dots from the server list. It clears earlier
     * pages and dots first, so a second refresh replaces rather than duplicates them. Items whose
     * target is neither "A" nor "D" get no click handler. Each image URL joins
     * ConstICare.VALUE_URL_JKB_PHOTO with the item's attachment path, and one placeholder drawable
     * is passed for all three fallback arguments.
     */
    private void initBannerUI(final List<DepartmentInfo4Json.Banner> bannerInfo) {
        bannerInflater = ctx.getLayoutInflater();
        bannergroup.removeAllViews();
        bannerlist.clear();
        for (int i = 0; i < bannerInfo.size(); i++) {
            View view = bannerInflater.inflate(R.layout.item_sf_banner, null);
            ImageView bannerimageView = (ImageView) view.findViewById(R.id.iv_banner_photo);
            final String target = bannerInfo.get(i).target;
            final String url = bannerInfo.get(i).url;
            // The index is captured so the click handler looks up the item's url when it is
            // tapped.
            final int tagP = i;
            // Target "A" opens the item's url in a WebView. Target "D" opens the doctor search on tap.
            if ("A".equals(target)) {
                bannerimageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(ctx, WebViewActivity.class);
                        i.putExtra("url", bannerInfo.get(tagP).url);
                        startActivity(i);
                    }
                });
            } else if ("D".equals(target)) {
                bannerimageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(ctx, SearchDoctorActivity.class));
                    }
                });
            }
            DownloadUtil.loadImage(bannerimageView, ConstICare.VALUE_URL_JKB_PHOTO + bannerInfo.get(i).upload_attachment_url, R.drawable.icon_sf_banner_mr, R.drawable.icon_sf_banner_mr, R.drawable.icon_sf_banner_mr);
            bannerlist.add(view);
        }

        // Builds one dot per page. Only dot 0 starts highlighted, matching setCurrentItem(0) at
        // the end.
        bannerimageViews = new ImageView[bannerlist.size()];
        for (int i = 0; i < bannerlist.size(); i++) {
            bannerimageView = new ImageView(ctx);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margins are raw pixel values, so the dot spacing changes with screen density.
            params.setMargins(10, 0, 10, 6);
            bannerimageView.setLayoutParams(params);
            bannerimageViews[i] = bannerimageView;
            if (i == 0) {
                bannerimageViews[i].setBackgroundResource(R.drawable.icon_pagecontrol_show);
            } else {
                bannerimageViews[i].setBackgroundResource(R.drawable.icon_pagecontrol_bg);
            }
            bannergroup.addView(bannerimageViews[i]);
        }

        bannerAdaoter = new BannerAdapter();
        bannerviewPager.setAdapter(bannerAdaoter);
        // Only page selection matters here. Each selected page moves the highlight to the dot with
        // the same index.
        bannerviewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setBannerImageBackground(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        bannerviewPager.setCurrentItem(0);
    }

    /**
     * Builds one pager page per entry. An entry with a non-empty dep_name becomes a team card, and
     * any other entry becomes a single-doctor card. For example, entries with dep_name "A", null
     * and "" give one team card and then two doctor cards, and three dots. Earlier pages and dots
     * are cleared first, as with the banners.
     */
    private void initDoctTeamUI(final List<DepartmentInfo4Json.DoctorInfo> doctorInfo) {
        doctInflater = ctx.getLayoutInflater();
        doctTeamgroup.removeAllViews();
        doctTeamList.clear();
        for (int i = 0; i < doctorInfo.size(); i++) {
            // When dep_name is null, the first check passes but the null check fails, so both null
            // and empty names take the doctor-card branch.
            if (!"".equals(doctorInfo.get(i).dep_name) && doctorInfo.get(i).dep_name != null) {
                View view = doctInflater.inflate(R.layout.item_sf_doct_team, null);
                ImageView iv_team_photo = (ImageView) view.findViewById(R.id.iv_team_photo);
                TextView tv_hos_name = (TextView) view.findViewById(R.id.tv_hos_name);
                TextView tv_hos_info = (TextView) view.findViewById(R.id.tv_hos_info);
                TextView tv_hos_num = (TextView) view.findViewById(R.id.tv_hos_num);
                LinearLayout ll_hos = (LinearLayout) view.findViewById(R.id.ll_team);

                final int tagI = i;
                ll_hos.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent i = new Intent(ctx, TeamHomePageActivity.class);
                        // The whole entry is passed as a Serializable extra, so the cast needs
                        // DepartmentInfo4Json.DoctorInfo to implement Serializable at runtime.
                        i.putExtra("teamInfo", (Serializable) doctorInfo.get(tagI));
                        startActivity(i);
                    }
                });
                DownloadUtil.loadImage(iv_team_photo, ConstICare.VALUE_URL_JKB_PHOTO + doctorInfo.get(i).upload_attachment_url, R.drawable.icon_mr_team, R.drawable.icon_mr_team, R.drawable.icon_mr_team);
                tv_hos_name.setText(doctorInfo.get(i).dep_name);
                tv_hos_info.setText(doctorInfo.get(i).dep_desc);
                // Shows the team headcount from nums inside a fixed text label.
                tv_hos_num.setText("团队共" + doctorInfo.get(i).nums + "人");
                doctTeamList.add(view);
            } else {
                View view = doctInflater.inflate(R.layout.item_sf_doct, null);
                ImageView iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
                TextView tv_doctor_name = (TextView) view.findViewById(R.id.tv_doctor_name);
                TextView tv_doctor_title = (TextView) view.findViewById(R.id.tv_doctor_title);
                TextView tv_doctor_dept = (TextView) view.findViewById(R.id.tv_doctor_dept);
                TextView tv_doctor_hospital = (TextView) view.findViewById(R.id.tv_doctor_hospital);
                TextView tv_doctor_good_at = (TextView) view.findViewById(R.id.tv_doctor_good_at);
                LinearLayout ll_doct = (LinearLayout) view.findViewById(R.id.ll_doct);

                final int tagI = i;
                ll_doct.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent i = new Intent(ctx, NewExpertInfoActivity.class);
                        i.putExtra("doctorId", doctorInfo.get(tagI).doctor_id);
                        // Doctor cards from this pager open the expert page with the fromSF flag
                        // and only a doctor id. The search list passes name, type and dossierId
                        // instead.
                        i.putExtra("fromSF", true);
                        startActivity(i);
                    }
                });
                DownloadUtil.loadImage(iv_photo, ConstICare.VALUE_URL_JKB_PHOTO + doctorInfo.get(i).upload_attachment_url, R.drawable.icon_mr_docor, R.drawable.icon_mr_docor, R.drawable.icon_mr_docor);
                tv_doctor_name.setText(doctorInfo.get(i).name);
                tv_doctor_title.setText(doctorInfo.get(i).title_name);
                tv_doctor_dept.setText(doctorInfo.get(i).daily_name);
                tv_doctor_hospital.setText(doctorInfo.get(i).hos_name);
                tv_doctor_good_at.setText(doctorInfo.get(i).good_disease);
                doctTeamList.add(view);
            }
        }

        // Builds one indicator dot per card, with dot 0 highlighted to match setCurrentItem(0).
        doctTeamimageViews = new ImageView[doctTeamList.size()];
        for (int i = 0; i < doctTeamList.size(); i++) {
            doctTeamimageView = new ImageView(ctx);
            // Each dot gets both padding and margins of 10 pixels on the sides.
            doctTeamimageView.setPadding(10, 0, 10, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 10, 6);
            doctTeamimageView.setLayoutParams(params);
            doctTeamimageViews[i] = doctTeamimageView;
            if (i == 0) {
                doctTeamimageViews[i].setBackgroundResource(R.drawable.icon_pagecontrol_show);
            } else {
                doctTeamimageViews[i].setBackgroundResource(R.drawable.icon_pagecontrol_bg);
            }
            doctTeamgroup.addView(doctTeamimageViews[i]);
        }

        // Any exception from creating or setting the adapter is caught here and not rethrown, so
        // the page listener and current item below are still set.
        try {
            doctAdaoter = new DoctorTeamAdapter();
            doctTeamviewPager.setAdapter(doctAdaoter);
        } catch (Exception e) {
            e.getStackTrace();
        }
        doctTeamviewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setDoctImageBackground(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        doctTeamviewPager.setCurrentItem(0);
    }

    /**
     * Highlights only the dot whose index equals the selected page. An index outside the array
     * leaves every dot plain.
     */
    private void setDoctImageBackground(int selectItems) {
        for (int i = 0; i < doctTeamimageViews.length; i++) {
            if (i == selectItems) {
                doctTeamimageViews[i]
                        .setBackgroundResource(R.drawable.icon_pagecontrol_show);
            } else {
                doctTeamimageViews[i]
                        .setBackgroundResource(R.drawable.icon_pagecontrol_bg);
            }
        }
    }

    /**
     * Same rule as setDoctImageBackground, applied to the banner dots.
     */
    private void setBannerImageBackground(int selectItems) {
        for (int i = 0; i < bannerimageViews.length; i++) {
            if (i == selectItems) {
                bannerimageViews[i].setBackgroundResource(R.drawable.icon_pagecontrol_show);
            } else {
                bannerimageViews[i].setBackgroundResource(R.drawable.icon_pagecontrol_bg);
            }
        }
    }

    /**
     * Casts the host activity's Application, so the app must run with MyApplication as its
     * application class.
     */
    protected MyApplication getMyApplication() {
        return (MyApplication) this.ctx.getApplication();
    }

    /**
     * Returns the user object held by the application. Every caller in this fragment reads it
     * right before using the id.
     */
    public UserInfo getCurrUserICare() {
        return this.getMyApplication().getCurrUserICare();
    }

    /**
     * Builds the full-screen filter popup. Each radio group writes one field of searchDocPost at
     * the moment a button is checked, so the choices take effect on the next load even when the
     * popup is cancelled. OK resets paging and reloads, while cancel only dismisses. Every
     * dismissal path restores the gray label color and the down arrow on the filter bar.
     */
    protected void initPopuptWindow() {

        View popupView = ctx.getLayoutInflater().inflate(
                R.layout.pop_choose_type, null, false);

        final MultiRadioGroup mrgAsk = (MultiRadioGroup) popupView.findViewById(R.id.multi_radio_ask);
        final MultiRadioGroup mrgDoct = (MultiRadioGroup) popupView.findViewById(R.id.multi_radio_doct);
        final MultiRadioGroup mrgHos = (MultiRadioGroup) popupView.findViewById(R.id.multi_radio_hos);
        TextView tv_cancle = (TextView) popupView.findViewById(R.id.tv_cancle);
        TextView tv_ok = (TextView) popupView.findViewById(R.id.tv_ok);

        final RadioButton rb_doct_no = (RadioButton) popupView.findViewById(R.id.rb_doct_no);
        final RadioButton rb_doct_zzys = (RadioButton) popupView.findViewById(R.id.rb_doct_zzys);
        final RadioButton rb_doct_fzrys = (RadioButton) popupView.findViewById(R.id.rb_doct_fzrys);
        final RadioButton rb_doct_zrys = (RadioButton) popupView.findViewById(R.id.rb_doct_zrys);

        final RadioButton rb_ask_no = (RadioButton) popupView.findViewById(R.id.rb_ask_no);
        final RadioButton rb_ask_photo = (RadioButton) popupView.findViewById(R.id.rb_ask_photo);
        final RadioButton rb_ask_phone = (RadioButton) popupView.findViewById(R.id.rb_ask_phone);
        final RadioButton rb_ask_appoint = (RadioButton) popupView.findViewById(R.id.rb_ask_appoint);

        final RadioButton rb_hos_no = (RadioButton) popupView.findViewById(R.id.rb_hos_no);
        final RadioButton rb_hos_sjjd = (RadioButton) popupView.findViewById(R.id.rb_hos_sjjd);
        final RadioButton rb_hos_ejjd = (RadioButton) popupView.findViewById(R.id.rb_hos_ejjd);
        final RadioButton rb_hos_qt = (RadioButton) popupView.findViewById(R.id.rb_hos_qt);

        // Sets advTypeId: the no-filter button stores an empty string, and each other button
        // stores a fixed code. The checked button's text turns white and the rest use
        // base_text_qucikask.
        mrgAsk.setOnCheckedChangeListener(new MultiRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MultiRadioGroup group, int checkedId) {
                if (checkedId == rb_ask_no.getId()) {
                    searchDocPost.advTypeId = "";
                    rb_ask_no.setTextColor(getResources().getColor(R.color.white));
                    rb_ask_photo.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_ask_phone.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_ask_appoint.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                } else if (checkedId == rb_ask_photo.getId()) {
                    // Every button is painted the base color first and the checked one is then
                    // turned white. The net result matches the no-filter branch.
                    searchDocPost.advTypeId = "4";
                    rb_ask_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_ask_photo.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_ask_phone.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_ask_appoint.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_ask_photo.setTextColor(getResources().getColor(R.color.white));
                } else if (checkedId == rb_ask_phone.getId()) {
                    searchDocPost.advTypeId = "2";
                    rb_ask_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_ask_photo.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_ask_phone.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_ask_appoint.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_ask_phone.setTextColor(getResources().getColor(R.color.white));
                } else if (checkedId == rb_ask_appoint.getId()) {
                    searchDocPost.advTypeId = "5";
                    rb_ask_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_ask_photo.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_ask_phone.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_ask_appoint.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_ask_appoint.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        // Sets titleId the same way: an empty string for no filter, otherwise the checked button's
        // fixed code, with the checked button painted white.
        mrgDoct.setOnCheckedChangeListener(new MultiRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MultiRadioGroup group, int checkedId) {
                if (checkedId == rb_doct_no.getId()) {
                    searchDocPost.titleId = "";
                    rb_doct_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_doct_zzys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_doct_fzrys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_doct_zrys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_doct_no.setTextColor(getResources().getColor(R.color.white));
                } else if (checkedId == rb_doct_zzys.getId()) {
                    searchDocPost.titleId = "233";
                    rb_doct_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_doct_zzys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_doct_fzrys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_doct_zrys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_doct_zzys.setTextColor(getResources().getColor(R.color.white));
                } else if (checkedId == rb_doct_fzrys.getId()) {
                    searchDocPost.titleId = "232";
                    rb_doct_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_doct_zzys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_doct_fzrys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_doct_zrys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_doct_fzrys.setTextColor(getResources().getColor(R.color.white));
                } else if (checkedId == rb_doct_zrys.getId()) {
                    searchDocPost.titleId = "231";
                    rb_doct_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_doct_zzys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_doct_fzrys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_doct_zrys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_doct_zrys.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        // Sets gradeId from the hospital radio group, with the same color rule: only the checked
        // button is white.
        mrgHos.setOnCheckedChangeListener(new MultiRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MultiRadioGroup group, int checkedId) {
                if (checkedId == rb_hos_no.getId()) {
                    searchDocPost.gradeId = "";
                    rb_hos_qt.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_hos_ejjd.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_hos_sjjd.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_hos_no.setTextColor(getResources().getColor(R.color.white));
                } else if (checkedId == rb_hos_sjjd.getId()) {
                    searchDocPost.gradeId = "1";
                    rb_hos_qt.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_hos_ejjd.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_hos_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_hos_sjjd.setTextColor(getResources().getColor(R.color.white));
                } else if (checkedId == rb_hos_ejjd.getId()) {
                    searchDocPost.gradeId = "2";
                    rb_hos_qt.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_hos_ejjd.setTextColor(getResources().getColor(R.color.white));
                    rb_hos_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_hos_sjjd.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                } else if (checkedId == rb_hos_qt.getId()) {
                    searchDocPost.gradeId = "3";
                    rb_hos_qt.setTextColor(getResources().getColor(R.color.white));
                    rb_hos_ejjd.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_hos_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                    rb_hos_sjjd.setTextColor(getResources().getColor(R.color.base_text_qucikask));
                }
            }
        });
        // Only closes the popup. Filter values already written to searchDocPost are kept.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_choosetype.setTextColor(getResources().getColor(R.color.text_gray));
                arrow3.setImageResource(R.drawable.arrows_down);
                SFMainFragment.this.popupWindow.dismiss();
            }
        });

        // Applies the filters: it cancels any running search, restarts at page 1 with an empty
        // list and shows a progress dialog. LoadDoctorListTask.onPostExecute dismisses that
        // dialog.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_choosetype.setTextColor(getResources().getColor(R.color.text_gray));
                arrow3.setImageResource(R.drawable.arrows_down);
                SFMainFragment.this.popupWindow.dismiss();
                reset();
                DialogUtil.showProgress(ctx);
                new LoadDoctorListTask().execute();
            }
        });

        // The popup is focusable and fills the window, so it takes touches until it is dismissed.
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        // Touches that no child view consumes reach this listener and close the popup. It returns
        // false, so the event is not marked as consumed.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((SFMainFragment.this.popupWindow != null) && SFMainFragment.this.popupWindow.isShowing()) {
                    tv_choosetype.setTextColor(getResources().getColor(R.color.text_gray));
                    arrow3.setImageResource(R.drawable.arrows_down);
                    SFMainFragment.this.popupWindow.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * Cancels the running doctor-list task, if any, with interruption. The cancelled task's
     * onCancelled then ends the list's load-more state.
     */
    private void reset() {
        /**
         * 加载第一页，初始化相关数据，clear掉列表中原有的数据
         */
        if (mTask != null) mTask.cancel(true);
        // Paging restarts at 1, and the next successful load appends to a list cleared on the
        // following line.
        searchDocPost.pageNo = 1;
        mListData2.clear();
        mAdapter2.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (requestCode) {
                case 0:
                    if (data != null) {
                        departId = data.getStringExtra("departId");
                        // The department is stored both in searchDocPost and in the departId
                        // fields. Each LoadDoctorListTask copies the fields back over
                        // searchDocPost, so the fields must be updated too.
                        searchDocPost.departmentId = departId;
                        departSubId = data.getStringExtra("departSubId");
                        searchDocPost.departmentSubId = departSubId;
                        String department_sub_name = data.getStringExtra("desc");
                        tv_department.setText(department_sub_name);
                    }
                    break;
                case 3:
                    // A missing city extra leaves the earlier city filter and label as they were.
                    mCity = (City) data.getSerializableExtra("city");
                    if (mCity != null) {
                        tv_position.setText(mCity.cityDesc);
                        searchDocPost.cityId = mCity.id;
                        searchDocPost.provinceId = mCity.provinceId;
                    }
                    break;
            }
        }
        // Runs for every result, including a cancelled pick with null data. The doctor list
        // therefore always reloads from page 1 when a picker returns.
        reset();
        DialogUtil.showProgress(ctx);
        new LoadDoctorListTask().execute();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Does nothing until onCreateView has found ll_loading, so the host may call it before the
     * view exists. Otherwise it resets both paging counters and starts the top-data request.
     */
    public void refrshUi() {
        if (ll_loading == null) {
            return;
        }
        isLoading(true);
        // Setting pageNo back to 1 makes the next LoadBottomDataTask clear mListData1 rather than
        // append to it.
        pageNo = 1;
        reset();
        new LoadTopDataTask().executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Shows or hides the full-screen loading overlay. It needs ll_loading to be set, which happens
     * in onCreateView.
     */
    public void isLoading(boolean loading) {
        if (loading) {
            ll_loading.setVisibility(View.VISIBLE);
        } else {
            ll_loading.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server whether to show the ll_taidong_visiable section and for which doctor. A null
     * reply is replaced with a failure object. An exception leaves iconStatus null, so
     * onPostExecute changes nothing.
     */
    class showFMIconOrNotTask extends AsyncTask<Void, Void, Void> {
        ShowFMIconOrNot4json iconStatus;

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                iconStatus = MedicalRecordsService.getInstance()
                        .showFMIconOrNot(mUser.getId());
                if (iconStatus == null) {
                    iconStatus = new ShowFMIconOrNot4json(false, "接口调用异常！");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (iconStatus != null && iconStatus.success) {
                // A flag of 0 shows the section and stores the doctor id used by the tile's click
                // handler. Any other value hides it.
                if (iconStatus.data.showFMIconOrNot == 0) {
                    ll_taidong_visiable.setVisibility(View.VISIBLE);
                    userDoctorId = iconStatus.data.doctorId;
                } else {
                    ll_taidong_visiable.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Loads one page of 15 plans for the user, starting from pageNo. It is started by
     * LoadTopDataTask and by each load-more request on lv_jk_data.
     */
    private class LoadBottomDataTask extends
            AsyncTask<Void, Void, Void> {
        SFJianKang4Json planResult;

        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }
            try {
                planResult = EvalutedoctService.getInstance().findUserPlansForWx(
                        mUser.getId(), pageNo, 15);
            } catch (Exception e) {
                e.printStackTrace();
                // An exception becomes a failure result, so onPostExecute shows the no-data panel
                // instead of leaving the list waiting.
                planResult = new SFJianKang4Json(false, "调用接口异常！" + e.getMessage());
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            try {
                if (planResult == null) {
                    return;
                } else {
                    int totals = 0;
                    if (planResult.success) {
                        totals = planResult.data.totals;
                        // A null or empty page shows the no-data panel and leaves the list and
                        // pageNo unchanged.
                        if ((planResult.data.pageData == null) || (planResult.data.pageData.size() == 0)) {
                            ll_no_data.setVisibility(View.VISIBLE);
                        } else if ((planResult.data.pageData != null) && (planResult.data.pageData.size() > 0)) {
                            ll_no_data.setVisibility(View.GONE);
                            // Page 1 replaces the list, and later pages append to it. For example,
                            // after a refresh, 15 rows fill the list and pageNo becomes 2.
                            if (pageNo == 1) {
                                mListData1.clear();
                            }
                            mListData1.addAll(planResult.data.pageData);
                            mAdapter1.notifyDataSetChanged();
                            pageNo++;
                        } else {
                            ll_no_data.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ll_no_data.setVisibility(View.VISIBLE);
                    }
                    // Passes the server total and the loaded row count, so the list can decide
                    // whether more pages remain. Any failure passes a total of 0.
                    lv_jk_data.onLoadMoreComplete(totals, mListData1
                            .size());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }

    }

    /**
     * Requests one page of doctors that match searchDocPost, and appends the rows to mListData2.
     * It is started by reset-and-reload paths, by load-more and by LoadTopDataTask when no doctors
     * are assigned.
     */
    private class LoadDoctorListTask extends
            AsyncTask<Void, Void, Void> {
        SearchDocList4Json searchResult;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work, so reset can cancel this task as
            // soon as it has been started.
            mTask = this;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }
            // Fixes the page size at 15. It then writes the department fields over searchDocPost
            // on every run, and writes the city over it whenever mCity is set.
            searchDocPost.pageSize = 15;
            if (searchDocPost != null) {
                searchDocPost.departmentId = departId;
                searchDocPost.departmentSubId = departSubId;
            }
            if (mCity != null) {
                searchDocPost.cityId = mCity.id;
                searchDocPost.provinceId = mCity.provinceId;
            }
            try {
                Log.d("msg", "加载列表");
                searchResult = AskExpertService.getInstance()
                        .searchDocList(searchDocPost);
                if (searchResult == null) {
                    searchResult = new SearchDocList4Json(false, "接口调用异常！");
                }
            } catch (Exception e) {
                e.printStackTrace();
                searchResult = new SearchDocList4Json(false, "接口调用异常！");
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            // A cancelled task only ends the list's load-more state. It does not touch the data or
            // the paging.
            lv_doctor_data.onLoadMoreComplete();
        }

        @Override
        protected void onPostExecute(Void result) {
            // The progress dialog and the overlay are hidden before the result is checked, so they
            // close on failure as well.
            DialogUtil.dismissProgress();
            isLoading(false);
            try {
                int totals = 0;
                if (searchResult.success) {
                    totals = searchResult.data.totals;
                    // Rows are appended and the page advanced when the page has rows or the list
                    // already has some. An empty first page changes nothing. An empty later page
                    // appends nothing but still raises pageNo.
                    if (searchResult.data.pageData.size() != 0 || mListData2.size() != 0) {
                        mListData2.addAll(searchResult.data.pageData);
                        mAdapter2.notifyDataSetChanged();
                        searchDocPost.pageNo++;
                    }
                } else {
                    // A failed search shows the server's message, or the fixed error text set in
                    // doInBackground.
                    Toast.makeText(ctx, searchResult.msg, Toast.LENGTH_SHORT).show();
                }
                // Passes the total and the loaded row count, so the list can stop offering
                // load-more once every row is present. Failures pass 0.
                lv_doctor_data.onLoadMoreComplete(totals, mListData2.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }

    }

    /**
     * Serves the prebuilt views in bannerlist as pager pages. Each view is also its own key, which
     * is why isViewFromObject compares by identity.
     */
    public class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return bannerlist.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }

        @Override
        public void finishUpdate(View arg0) {

        }

        /**
         * Inserts the stored view for the position at index 0 of the pager and returns it as that
         * page's key.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(
                    bannerlist.get(position), 0);
            return bannerlist.get(position);
        }

        /**
         * Removes the same stored view. The view stays in bannerlist, so it can be added again
         * later.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(bannerlist
                    .get(arg1));
        }

    }

    /**
     * Serves the cards in doctTeamList as pager pages. Bounds checks skip positions past the
     * current list size.
     */
    public class DoctorTeamAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return doctTeamList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Position + 1 > size is the same as position >= size. For example, with 2 cards,
            // position 2 returns null and adds nothing.
            if ((position + 1) > doctTeamList.size()) {
                return null;
            }
            ((ViewPager) container).addView(doctTeamList.get(position));
            return doctTeamList.get(position);
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            // Removes the card only when its position still exists in the list, for example after
            // the list has been rebuilt shorter.
            if ((arg1 + 1) <= doctTeamList.size()) {
                ((ViewPager) arg0).removeView(doctTeamList.get(arg1));
            }
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }

        @Override
        public void finishUpdate(View arg0) {

        }

    }

    /*
     * 获取顶部数据
     */
    private class LoadTopDataTask extends AsyncTask<Void, Void, Void> {
        /**
         * Server reply that decides the layout. The thermometer flag, doctor list and banners are
         * all read from its data.
         */
        DepartmentInfo4Json memberResult;

        /**
         * Any exception is turned into a failure result, so onPostExecute falls back to the doctor
         * search layout.
         */
        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }
            try {
                memberResult = EvalutedoctService.getInstance().getDepartmentMemberInfo(mUser.getId());
            } catch (Exception e) {
                e.printStackTrace();
                memberResult = new DepartmentInfo4Json(false, "调用接口异常！" + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The overlay is hidden first, so it closes even when the result is null.
            SFMainFragment.this.isLoading(false);
            if (memberResult == null) {
                return;
            } else {
                if (memberResult.success) {
                    // The temperature icon is shown only when the server reports that a
                    // thermometer URL exists.
                    if (memberResult.data.ifThermometerUrlNull) {
                        iv_sf_temperature.setVisibility(View.GONE);
                    } else {
                        iv_sf_temperature.setVisibility(View.VISIBLE);
                    }

                    // A non-empty doctor list selects the plan layout: "1" is passed to the host's
                    // changeTop, the plan list is shown and the search panel is hidden.
                    if (memberResult.data.doctorInfo != null && memberResult.data.doctorInfo.size() > 0) {
                        ctx.changeTop("1");
                        lv_jk_data.setVisibility(View.VISIBLE);
                        ll_doctor.setVisibility(View.GONE);
                        // Starts the plan and icon-status tasks in parallel on separate pools, and
                        // builds the pager from data already on hand.
                        new LoadBottomDataTask().executeOnExecutor(Executors.newCachedThreadPool());
                        new showFMIconOrNotTask().executeOnExecutor(Executors.newCachedThreadPool());
                        initDoctTeamUI(memberResult.data.doctorInfo);
                        // The banner section is shown only when at least one banner item arrived.
                        // Otherwise it stays hidden.
                        if (memberResult.data.banner != null && memberResult.data.banner.size() > 0) {
                            ll_sf_banner.setVisibility(View.VISIBLE);
                            initBannerUI(memberResult.data.banner);
                        } else {
                            ll_sf_banner.setVisibility(View.GONE);
                        }
                    } else {
                        // With no doctors, "0" is passed to changeTop and the search panel is
                        // shown, loading the first page with the current filters.
                        ctx.changeTop("0");
                        lv_jk_data.setVisibility(View.GONE);
                        ll_doctor.setVisibility(View.VISIBLE);
                        new LoadDoctorListTask().executeOnExecutor(Executors.newCachedThreadPool());
                    }
                } else {
                    // A failed response falls back to the same search layout as an empty doctor
                    // list.
                    ctx.changeTop("0");
                    lv_jk_data.setVisibility(View.GONE);
                    ll_doctor.setVisibility(View.VISIBLE);
                    new LoadDoctorListTask().executeOnExecutor(Executors.newCachedThreadPool());
                }
            }
            super.onPostExecute(result);
        }
    }
}
