/*
 * Shows a doctor's profile as a ListView: the header holds the doctor's details, a weekly clinic
 * timetable and four service buttons, and the rows are the doctor's past consultation records,
 * loaded in pages of 15. onCreate reads the doctor id, initView binds the header and footer views,
 * and initData fills the date row, fetches the doctor details on a worker thread and starts the
 * first page load. parseData enables each service button only when the response offers that
 * service. The button clicks and the row clicks all read mExpertNewDetail4j and the isYizhen flag
 * that parseData sets, so they depend on the detail load having finished.
 */
package com.galvoro.app.view.followup;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.miverel.app.util.DialogUtil;

import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.DocQue;
import com.galvoro.app.entity.DoctQuestions4json;
import com.galvoro.app.entity.DoctQuestions4json.DoctQueInfos;
import com.galvoro.app.entity.ExpertNewDetail4Json;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.EvalutedoctService;
import com.galvoro.app.service.ExpertInfoService;
import com.galvoro.app.util.NoDoubleClickListener;
import com.galvoro.app.view.ask.AskDoctTextActivity;
import com.galvoro.app.view.ask.NewListAppointmentActivity;
import com.galvoro.app.view.ask.NewPhoneConsActivity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DoctorHomePageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Doctor whose page is shown; set by getFromIntent before any request uses it.
     */
    private String mDoctorId;
    private UserInfo mUserinfo;

    private ListView lv_advice_records;
    private View headView;
    private View footView;

    private TextView tv_doctor_name;
    private TextView tv_doctor_title;
    private TextView tv_doctor_dept;
    private TextView tv_doctor_hospital;
    private TextView tv_doctor_good_at;
    private ImageView iv_photo,iv_thermometer;

    private TextView tv_day1,tv_day2,tv_day3,tv_day4,tv_day5,tv_day6,tv_day7;
/**
 * Holds the same seven date views as tv_day1 to tv_day7, in column order, so initCalendar can fill
 * them by index.
 */
private TextView[] tv_days;
    /**
     * Timetable cells: the first digit is the row (1, 2, 3 match the morning, afternoon and
     * evening keys in setTable) and the second digit is the weekday column, 1 to 7.
     */
    private TextView tv11,tv12,tv13,tv14,tv15,tv16,tv17,tv21,tv22,tv23,tv24,tv25,tv26,tv27,
            tv31,tv32,tv33,tv34,tv35,tv36,tv37;
private ImageView iv_msg,iv_tuwen,iv_call,iv_add_hao;
private TextView tv_tuwen_price,tv_tuwen,tv_call_price;
private LinearLayout ll_msg,ll_tuwen,ll_call,ll_add_hao;

    /**
     * Doctor detail response. It is written on the worker thread in loadNewExpert, read on the UI
     * thread, and stays null until that load returns.
     */
    ExpertNewDetail4Json mExpertNewDetail4j;

    /**
     * List shown by the adapter; each successful page rebuilds it from mTempListData.
     */
    private List<DoctQueInfos> mJLListData;
    private AdviceRecordsAdapter mAdapter;
    /**
     * Next page to request; it only advances after a successful page, so a failed load retries the
     * same page.
     */
    private int mJLPageNo = 1;
    private boolean canLoadMore = true;
    /**
     * Stays empty when no current user is found, and is sent that way with the detail request.
     */
    private String userId="";
    /**
     * True when today falls inside the free-clinic service window found in parseData; it picks
     * which consultation data the next screen receives.
     */
    private boolean isYizhen;

    private TextView tv_load_more;
    private ProgressBar pb_loading;

    private List<DoctQueInfos> mTempListData;
    /**
     * Weekday from initCalendar, with 0 for Sunday through 6 for Saturday.
     */
    private int todayIndex;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_home_page);
        setTitle("医生主页");
        tv_leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The order matters: mDoctorId must be set before initData sends requests, and initView
        // must bind the views that initData and initCalendar write to.
        getFromIntent();
        initView();
        initData();
    }

    private void initData() {
        // Read before loadNewExpert starts, because its worker thread uses mUserinfo to get the
        // user id.
        mUserinfo = getCurrUserICare();
        initCalendar();
        loadNewExpert();
        // Both lists exist before the first LoadJLDataTask runs, since its onPostExecute appends
        // to mTempListData and copies into mJLListData.
        mTempListData = new ArrayList<DoctQueInfos>();
        mJLListData = new ArrayList<>();
        mAdapter = new AdviceRecordsAdapter(DoctorHomePageActivity.this, mJLListData);
        // The header is added before setAdapter so that it occupies list position 0 and shifts
        // every record down by one position.
        lv_advice_records.addHeaderView(headView);
        lv_advice_records.setAdapter(mAdapter);
        lv_advice_records.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header and the footer comes after the last record. With 15
                // records, the footer sits at position 16 and is rejected because 16 >= 15 + 1,
                // while position 1 maps to record index 0.
                if(position < 1 || position >= mJLListData.size()+1) return;
                // Taps are ignored until the doctor details have arrived, because the extras below
                // come from them.
                if(mExpertNewDetail4j == null) return;
                Intent intent = new Intent(DoctorHomePageActivity.this, AdviceRecordActivity.class);
                if(isYizhen){
                    intent.putExtra("YiZhenData", mExpertNewDetail4j.data.yizhen);
                }
                else{
                    intent.putExtra("TuWenData", mExpertNewDetail4j.data.tuwen);
                }
                intent.putExtra("Expert", mExpertNewDetail4j.data.doctor);
                intent.putExtra("OrderNo", mJLListData.get(position-1).order_no);
                intent.putExtra("doctorHeadUrl", mExpertNewDetail4j.data.doctor.upload_attachment_url);
                startActivity(intent);
            }
        });

        new LoadJLDataTask().execute();
    }

    /**
     * Fills the seven date cells with the day of the month for Monday to Sunday of the current
     * week, then highlights today's column.
     */
    private void initCalendar() {
        Date currDate=new Date();
        Calendar cal = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE);
        cal.setTime(currDate);// 当期日期
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives
        // 0 to 6.
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1; // 0 = 星期日 6 = 星期六
        todayIndex = dayOfWeek;
        // After this step Monday is 1 and Sunday is 7, which matches the column numbers.
        if (dayOfWeek == 0) dayOfWeek = 7; // 星期日 is the last column
        Calendar calendar = Calendar.getInstance();
        // The "dd" pattern gives only a two-digit day of the month, so each cell shows a number
        // such as 05.
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        String day;
        for (int i = 1; i < 8; i++) {
            // The Sunday column moves 7 - k days from today. Since k equals dayOfWeek, this is the
            // same offset that i - dayOfWeek gives for i = 7.
            if(i == 7){
                Calendar calendar2 = Calendar.getInstance();
                int k = calendar2.get(Calendar.DAY_OF_WEEK) - 1;
                if (k == 0) k = 7;
                calendar2.add(Calendar.DATE, -k+7);
                day = sdf.format(calendar2.getTime());
            }
            else{
                // Columns 1 to 6 hold Monday through Saturday of the week that ends on the Sunday
                // column, counted in days from today using dayOfWeek (Monday=1 through Sunday=7).
                calendar = Calendar.getInstance();
                // Example: on a Wednesday dayOfWeek is 3, so column 1 is today minus 2 days
                // (Monday) and column 6 is today plus 3 days (Saturday).
                calendar.add(Calendar.DATE, i - dayOfWeek);
                day = sdf.format(calendar.getTime());
            }
            tv_days[i-1].setText(day);

        }

        // Gives today's column the highlighted background; dayOfWeek is always between 1 and 7 at
        // this point.
        switch (dayOfWeek){
            case 1:
                tv_day1.setBackgroundResource(R.drawable.bg_table_day);
                break;
            case 2:
                tv_day2.setBackgroundResource(R.drawable.bg_table_day);
                break;
            case 3:
                tv_day3.setBackgroundResource(R.drawable.bg_table_day);
                break;
            case 4:
                tv_day4.setBackgroundResource(R.drawable.bg_table_day);
                break;
            case 5:
                tv_day5.setBackgroundResource(R.drawable.bg_table_day);
                break;
            case 6:
                tv_day6.setBackgroundResource(R.drawable.bg_table_day);
                break;
            case 7:
                tv_day7.setBackgroundResource(R.drawable.bg_table_day);
                break;
        }
    }

    /**
     * The progress dialog opened here is closed either at the end of parseData or in the failure
     * branch below.
     */
    private void loadNewExpert() {
        DialogUtil.showProgress(this);
        new Thread() {
            public void run() {
                if (mUserinfo != null) {
                    userId = mUserinfo.getId();
                }
                // The blocking detail request runs off the main thread; the response object is
                // stored in the shared field.
                mExpertNewDetail4j = ExpertInfoService.getInstance().loadExpertDetailNew(mDoctorId, userId);
                // The result is handled on the UI thread because parseData and showToast change
                // views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mExpertNewDetail4j.success) {
                            parseData(mExpertNewDetail4j.data);
                        }
                        else {
                            DialogUtil.dismissProgress();
                            showToast(mExpertNewDetail4j.msg);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Fills the header from the detail data and decides which service buttons become usable. It
     * finishes by closing the progress dialog that loadNewExpert opened.
     */
    private void parseData(ExpertNewDetail4Json.ExpertData data) {
tv_doctor_name.setText(data.doctor.name);
        tv_doctor_title.setText(data.doctor.title_name);
        tv_doctor_hospital.setText(data.doctor.hos_name);
        tv_doctor_dept.setText(data.doctor.desc_sub);
        tv_doctor_good_at.setText(data.doctor.good_disease);
        // The photo is loaded only when a URL exists; otherwise the layout's default image stays.
        // The same drawable is passed for all three placeholder states.
        if( data.doctor.upload_attachment_url != null ){
            DownloadUtil.loadImage(iv_photo, data.doctor.upload_attachment_url , R.drawable.icon_mr_docor, R.drawable.icon_mr_docor,  R.drawable.icon_mr_docor );
        }



        // The thermometer icon is shown only when a URL exists; its click listener in initView
        // opens that URL.
        if(TextUtils.isEmpty(data.doctor.thermometer_url)){
            iv_thermometer.setVisibility(View.GONE);
        }
        else{
            iv_thermometer.setVisibility(View.VISIBLE);
        }
        // Each schedule entry is routed to its timetable cell by key; cells with no entry keep
        // their layout text.
        for(Map.Entry<String,ExpertNewDetail4Json.OutTime> entry : data.schedule.entrySet()){
            setTable(entry.getKey(),entry.getValue());
        }

        // The message button is enabled only when on_flag is exactly "1"; any other value,
        // including null, shows the off icon instead.
        if(!"1".equals(data.doctor.on_flag)){
            iv_msg.setImageResource(R.drawable.ic_msg_off);
        }
        else{
            ll_msg.setEnabled(true);
        }
        // The free-clinic branch applies only when yizhen carries a non-empty id; otherwise the
        // paid text consultation is checked directly.
        if(data.yizhen!=null && ! TextUtils.isEmpty(data.yizhen.id)){
            isYizhen = false;
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            Date currDate = new Date();
            Date date1 = null;
            Date date2 = null;
            // An empty or unparsable date leaves date1 or date2 null, which skips the window check
            // and keeps isYizhen false.
            if(!TextUtils.isEmpty(data.yizhen.service_start_time)){
                String dateStr1 = data.yizhen.service_start_time;

                try {
                    date1 = sf.parse(dateStr1);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if(!TextUtils.isEmpty(data.yizhen.service_end_time)){
                String dateStr2 = data.yizhen.service_end_time;
                try {
                    date2 = sf.parse(dateStr2);


                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Both bounds move one day outward and the comparisons are strict. So the check passes
            // from just after the midnight that begins the day before the start date until the
            // midnight that ends the end date. A lenient Calendar turns day 0 into the last day of
            // the previous month.
            if(date1!= null && date2 != null){
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date1);
                calendar.set(Calendar.DATE, calendar.get(Calendar.DATE)-1);
                Date sd = calendar.getTime();


                calendar = Calendar.getInstance();
                calendar.setTime(date2);
                calendar.set(Calendar.DATE, calendar.get(Calendar.DATE)+1);
                Date ed = calendar.getTime();

                if (currDate.after(sd) && currDate.before(ed)) {
                    isYizhen = true;
                }
            }
            // A free clinic takes priority: it is shown at a price of zero. Without one, the paid
            // text consultation is used if it exists, and otherwise the off icon is shown.
            if(isYizhen){
                tv_tuwen_price.setText("¥0/次");
                tv_tuwen.setText("义诊");
                ll_tuwen.setEnabled(true);
            }
            else if(data.tuwen!=null && ! TextUtils.isEmpty(data.tuwen.id)){
                tv_tuwen_price.setText("¥"+data.tuwen.service_cost+"/次");
                tv_tuwen.setText("图文咨询");
                ll_tuwen.setEnabled(true);
            }
            else{
                iv_tuwen.setImageResource(R.drawable.ic_tuwen_off);
            }
        }
        else if(data.tuwen!=null && ! TextUtils.isEmpty(data.tuwen.id)){
            tv_tuwen_price.setText("¥"+data.tuwen.service_cost+"/次");
            tv_tuwen.setText("图文咨询");
            ll_tuwen.setEnabled(true);
        }
        else{
            iv_tuwen.setImageResource(R.drawable.ic_tuwen_off);
        }

        // The phone price shown comes from the first phone consultation entry only.
        if(data.phonezx!=null && data.phonezx.size()!=0){
            tv_call_price.setText("¥"+data.phonezx.get(0).service_cost+"/次");
            ll_call.setEnabled(true);
        }
        else{
            iv_call.setImageResource(R.drawable.ic_call_off);
        }

        // Appointments are enabled whenever at least one yuyue entry exists.
        if(data.yuyue!=null && data.yuyue.size()!=0){
            ll_add_hao.setEnabled(true);
        }
        else{
            iv_add_hao.setImageResource(R.drawable.ic_add_hao_off);
        }
        DialogUtil.dismissProgress();
    }

    /**
     * Keys have the form period_column, with the period as the morning, afternoon or evening word
     * and the column from 1 to 7. A matching cell shows the first two characters of
     * schedule_type_str followed by a line break and the word for outpatient clinic. A key that
     * matches no cell changes nothing.
     */
    private void setTable(String key, ExpertNewDetail4Json.OutTime outTime) {
        if("上午_1".equals(key)){
            tv11.setText(outTime.schedule_type_str.substring(0,2)+"\n门诊");
        }
        if("上午_2".equals(key)){
            tv12.setText(outTime.schedule_type_str.substring(0,2)+"\n门诊");
        }
        if("上午_3".equals(key)){
            tv13.setText(outTime.schedule_type_str.substring(0,2)+"\n门诊");
        }
        if("上午_4".equals(key)){
            tv14.setText(outTime.schedule_type_str.substring(0,2)+"\n门诊");
        }
        if("上午_5".equals(key)){
            tv15.setText(outTime.schedule_type_str.substring(0,2)+"\n门诊");
        }
        if("上午_6".equals(key)){
            tv16.setText(outTime.schedule_type_str.substring(0,2)+"\n门诊");
        }
        if("上午_7".equals(key)){
            tv17.setText(outTime.schedule_type_str.substring(0,2)+"\n门诊");
        }
        if("下午_1".equals(key)){
            tv21.setText(outTime.schedule_type_str.substring(0,2)+"\n门诊");
        }
        if("下午_2".equals(key)){
            tv22.setText(outTime.schedule_type_str.substring(0,2)+"\n门诊");
        }
        if("下午_3".equals(key)){
            tv23.setText(outTime.schedule_type_str.substring(0,2)+"\n门诊");
        }
        if("下午_4".equals(key)){
            tv24.setText(outTime.schedule_type_str.substring(0,2)+"\n门诊");
        }
        if("下午_5".equals(key)){
            tv25.setText(outTime.schedule_type_str.substring(0,2)+"\n门诊");
        }
        if("下午_6".equals(key)){
            tv26.setText(outTime.schedule_type_str.substring(0,2)+"\n门诊");
        }
        if("下午_7".equals(key)){
            tv27.setText(outTime.schedule_type_str.substring(0,2)+"\n门诊");
        }
        if("晚上_1".equals(key)){
            tv31.setText(outTime.schedule_type_str.substring(0,2)+"\n门诊");
        }
        if("晚上_2".equals(key)){
            tv32.setText(outTime.schedule_type_str.substring(0,2)+"\n门诊");
        }
        if("晚上_3".equals(key)){
            tv33.setText(outTime.schedule_type_str.substring(0,2)+"\n门诊");
        }
        if("晚上_4".equals(key)){
            tv34.setText(outTime.schedule_type_str.substring(0,2)+"\n门诊");
        }
        if("晚上_5".equals(key)){
            tv35.setText(outTime.schedule_type_str.substring(0,2)+"\n门诊");
        }
        if("晚上_6".equals(key)){
            tv36.setText(outTime.schedule_type_str.substring(0,2)+"\n门诊");
        }
        if("晚上_7".equals(key)){
            tv37.setText(outTime.schedule_type_str.substring(0,2)+"\n门诊");
        }

    }

    @Override
    public void onClick(View v) {
        // Each button starts disabled in initView and is enabled only by parseData, so these
        // branches act on detail data that has already loaded.
        switch (v.getId()) {
            case R.id.ll_msg:
                Intent i = new Intent(DoctorHomePageActivity.this, LeaveMessageActivity.class);
                i.putExtra("Expert", mExpertNewDetail4j.data.doctor);
                startActivity(i);
                break;
            case R.id.ll_tuwen:
                Intent intent = new Intent(DoctorHomePageActivity.this, AskDoctTextActivity.class);
                // The same choice as the row click: free-clinic data when isYizhen is true,
                // otherwise the text consultation data.
                if(isYizhen){
                    intent.putExtra("YiZhenData", mExpertNewDetail4j.data.yizhen);
                }
                else{
                    intent.putExtra("TuWenData", mExpertNewDetail4j.data.tuwen);
                }
                intent.putExtra("Expert", mExpertNewDetail4j.data.doctor);
                startActivity(intent);
                break;
            case R.id.ll_call:
                Intent intent1 = new Intent(DoctorHomePageActivity.this, NewPhoneConsActivity.class);
                intent1.putExtra("Expert", mExpertNewDetail4j.data.doctor);
                // The cast is needed because putExtra takes a Serializable for objects; it only
                // works if the list's runtime type is serializable.
                intent1.putExtra("PhonezxData", (Serializable)mExpertNewDetail4j.data.phonezx);
                startActivity(intent1);
                break;
            case R.id.ll_add_hao:
                Intent intent2 = new Intent(DoctorHomePageActivity.this, NewListAppointmentActivity.class);
                intent2.putExtra("Expert", mExpertNewDetail4j.data.doctor);
                intent2.putExtra("YuYueData", (Serializable)mExpertNewDetail4j.data.yuyue);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Loads one page of consultation records each time it is executed: once from initData and
     * again on each load-more tap.
     */
    private class LoadJLDataTask extends AsyncTask<Void, Void, Void> {
        DoctQuestions4json response;
        @Override
        protected Void doInBackground(Void... params) {
            try {
                DocQue doc = new DocQue();
                doc.doctorId = mDoctorId;
                doc.pageNo = mJLPageNo;
                doc.pageSize = 15;
                response = EvalutedoctService.getInstance().DoctorQuestions(doc);
            } catch (Exception e) {
                e.printStackTrace();
                response = new DoctQuestions4json(false, "调用接口异常！"+e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void obj) {
            if (response.success) {

                // The page number advances only on success, so after a failure the next tap asks
                // for the same page again.
                mJLPageNo++;
                mTempListData.addAll(response.data.orderList);
                // Paging stops when the accumulated count equals the server's total. The label
                // then reads "no more records" and canLoadMore blocks later taps.
                if (mTempListData.size() == response.data.total) {
                    canLoadMore = false;
                    tv_load_more.setText("没有更多记录");
                }
                // Removing and re-adding the footer keeps exactly one footer after the records;
                // the first successful page is what adds it.
                if (lv_advice_records.getFooterViewsCount() == 1) {
                    lv_advice_records.removeFooterView(footView);
                    lv_advice_records.addFooterView(footView);
                } else {
                    lv_advice_records.addFooterView(footView);
                }
                // The displayed list is rebuilt from the accumulated list and the adapter is then
                // told the data changed.
                mJLListData.clear();

                for( DoctQueInfos info : mTempListData   ){
                    mJLListData.add(info);
                }
                mAdapter.notifyDataSetChanged();

                tv_load_more.setVisibility(View.VISIBLE);
                pb_loading.setVisibility(View.INVISIBLE);
            }
            else{
                // The label is restored and the spinner hidden on failure as well, so the user can
                // tap to retry.
                tv_load_more.setVisibility(View.VISIBLE);
                pb_loading.setVisibility(View.INVISIBLE);
                showToast(response.msg);
            }
            super.onPostExecute(obj);
        }

        @Override
        protected void onCancelled() {
        }
    }

    private void initView() {
        lv_advice_records = (ListView) findViewById(R.id.lv_advice_records);
        // Header and footer are inflated without a parent because the ListView attaches them
        // itself.
        headView= LayoutInflater.from(DoctorHomePageActivity.this).inflate(R.layout.activity_doctor_home_header, null, false);
        footView= LayoutInflater.from(DoctorHomePageActivity.this).inflate(R.layout.activity_doctor_home_footer, null, false);

        tv_doctor_name = (TextView) headView.findViewById(R.id.tv_doctor_name);
        tv_doctor_title = (TextView) headView.findViewById(R.id.tv_doctor_title);
        tv_doctor_dept = (TextView) headView.findViewById(R.id.tv_doctor_dept);
        tv_doctor_hospital = (TextView) headView.findViewById(R.id.tv_doctor_hospital);
        tv_doctor_good_at = (TextView) headView.findViewById(R.id.tv_doctor_good_at);
        iv_photo = (ImageView) headView.findViewById(R.id.iv_photo);
        iv_thermometer= (ImageView) headView.findViewById(R.id.iv_thermometer);
        iv_thermometer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener can only fire when the icon is visible, which parseData allows
                // only when thermometer_url is non-empty.
                Intent intent = new Intent(DoctorHomePageActivity.this, TiwenjiWebViewActivity.class);
                intent.putExtra("url",mExpertNewDetail4j.data.doctor.thermometer_url);
                startActivity(intent);
            }
        });

        tv_day1= (TextView) headView.findViewById(R.id.day1);
        tv_day2= (TextView) headView.findViewById(R.id.day2);
        tv_day3= (TextView) headView.findViewById(R.id.day3);
        tv_day4= (TextView) headView.findViewById(R.id.day4);
        tv_day5= (TextView) headView.findViewById(R.id.day5);
        tv_day6= (TextView) headView.findViewById(R.id.day6);
        tv_day7= (TextView) headView.findViewById(R.id.day7);

        // Filled after the seven lookups so that initCalendar can loop over the days by index.
        tv_days = new TextView[7];
        tv_days[0]=tv_day1;
        tv_days[1]=tv_day2;
        tv_days[2]=tv_day3;
        tv_days[3]=tv_day4;
        tv_days[4]=tv_day5;
        tv_days[5]=tv_day6;
        tv_days[6]=tv_day7;

        tv11= (TextView) headView.findViewById(R.id.tv11);
        tv12= (TextView) headView.findViewById(R.id.tv12);
        tv13= (TextView) headView.findViewById(R.id.tv13);
        tv14= (TextView) headView.findViewById(R.id.tv14);
        tv15= (TextView) headView.findViewById(R.id.tv15);
        tv16= (TextView) headView.findViewById(R.id.tv16);
        tv17= (TextView) headView.findViewById(R.id.tv17);
        tv21= (TextView) headView.findViewById(R.id.tv21);
        tv22= (TextView) headView.findViewById(R.id.tv22);
        tv23= (TextView) headView.findViewById(R.id.tv23);
        tv24= (TextView) headView.findViewById(R.id.tv24);
        tv25= (TextView) headView.findViewById(R.id.tv25);
        tv26= (TextView) headView.findViewById(R.id.tv26);
        tv27= (TextView) headView.findViewById(R.id.tv27);
        tv31= (TextView) headView.findViewById(R.id.tv31);
        tv32= (TextView) headView.findViewById(R.id.tv32);
        tv33= (TextView) headView.findViewById(R.id.tv33);
        tv34= (TextView) headView.findViewById(R.id.tv34);
        tv35= (TextView) headView.findViewById(R.id.tv35);
        tv36= (TextView) headView.findViewById(R.id.tv36);
        tv37= (TextView) headView.findViewById(R.id.tv37);


        iv_msg= (ImageView) headView.findViewById(R.id.iv_msg);
        iv_tuwen= (ImageView) headView.findViewById(R.id.iv_tuwen);
        iv_call= (ImageView) headView.findViewById(R.id.iv_call);
        iv_add_hao= (ImageView) headView.findViewById(R.id.iv_add_hao);
        tv_tuwen_price= (TextView) headView.findViewById(R.id.tv_tuwen_price);
        tv_tuwen= (TextView) headView.findViewById(R.id.tv_tuwen);
        tv_call_price= (TextView) headView.findViewById(R.id.tv_call_price);

        ll_msg = (LinearLayout) headView.findViewById(R.id.ll_msg);
        // The service buttons stay disabled until parseData confirms that each service exists.
        ll_msg.setEnabled(false);
        ll_msg.setOnClickListener(this);
        ll_tuwen = (LinearLayout) headView.findViewById(R.id.ll_tuwen);
        ll_tuwen.setEnabled(false);
        ll_tuwen.setOnClickListener(this);
        ll_call = (LinearLayout) headView.findViewById(R.id.ll_call);
        ll_call.setEnabled(false);
        ll_call.setOnClickListener(this);
        ll_add_hao = (LinearLayout) headView.findViewById(R.id.ll_add_hao);
        ll_add_hao.setEnabled(false);
        ll_add_hao.setOnClickListener(this);

        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        pb_loading = (ProgressBar) footView.findViewById(R.id.pb_loading);
        // The load-more tap uses the project's double-tap-guarding listener. The label is hidden
        // and the spinner shown until onPostExecute reverses them.
        tv_load_more.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Once the last page has been reached, canLoadMore is false and taps do nothing.
                if (canLoadMore) {
                    tv_load_more.setVisibility(View.INVISIBLE);
                    pb_loading.setVisibility(View.VISIBLE);
                    new LoadJLDataTask().execute();
                }
            }
        });

    }

    private void getFromIntent() {
        Intent intent = getIntent();
        mDoctorId = intent.getStringExtra("doctorId");
        // When the doctorId extra is missing or empty, a fixed doctor id is used instead.
        if( TextUtils.isEmpty(mDoctorId) ) {
            mDoctorId = "8a22563348bf7ade0148d8afce76016d";
        }



    }
}
