/*
 * Hosts a home page WebView inside a fragment and turns messages from the page's JavaScript bridge
 * into native screens. onCreateView configures the WebView and wires pull-to-refresh to touch and
 * scroll rules. It then calls init, which loads the page and installs a fresh MyWebViewClient.
 * That client registers named handlers that parse each JSON payload with Gson and start an
 * activity, often HomePageWebviewActivity with a URL that carries the current user's id. The
 * handlers share ctx, set in onAttach, and mUser, read in onCreateView, so both must be set before
 * the page can call in.
 */
package com.fenrivan.slide.mainview.fragement;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.miverel.app.view.opadmInfo.HomePageDlg;

import com.fenrivan.followup.entity.ActiveTimeData;
import com.fenrivan.followup.entity.ChinnalLinkData;
import com.fenrivan.followup.entity.HomeBannerData;
import com.fenrivan.followup.entity.HomePageData;
import com.fenrivan.followup.entity.user.SuiFangTeamData;
import com.fenrivan.followup.newwebview.WVJBWebViewClient;
import com.fenrivan.followup.view.ChinnalLinkActivity;
import com.fenrivan.followup.view.OneBuyWebViewActivity;
import com.fenrivan.followup.view.WebViewActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.ConstICare;
import com.galvoro.app.R;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.DepartmentInfo4Json;
import com.galvoro.app.entity.GoldDep;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.view.BodyPartActivity;
import com.galvoro.app.view.HealthInformationActivity;
import com.galvoro.app.view.HomeIconEdit;
import com.galvoro.app.view.HomePageWebviewActivity;
import com.galvoro.app.view.SearchDisease;
import com.galvoro.app.view.ask.SearchDoctorActivity;
import com.galvoro.app.view.buymedicine.BuyMedicineHomePageActivity;
import com.galvoro.app.view.followup.TeamHomePageActivity;
import com.galvoro.app.view.healthassessment.HealthAssessmentListActivity;
import com.galvoro.app.view.healthfile.BPHomeActivity;
import com.galvoro.app.view.healthfile.DossierHomeActivity;
import com.galvoro.app.view.healthfile.HealthFileHomePageActivity;
import com.galvoro.app.view.healthfile.WeightHomeActivity;
import com.galvoro.app.view.healthfile.bloodsugar.BloodSugarHomeActivity;
import com.galvoro.app.view.hospital.GuaHaoListActivity;
import com.galvoro.app.view.hospital.SearchHospitalActivity;
import com.ytx.ToastUtil;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HomePageFragement extends Fragment{
	/**
	 * Shared by the touch listener, the scroll listener and init, so it must stay the same
	 * instance from onCreateView to onDestroyView.
	 */
	public WebView wb;
	/**
	 * Host activity captured in onAttach; it builds every intent, reads the preferences below and
	 * supplies the application that holds the user.
	 */
	public Activity ctx;
	SwipeRefreshLayout mSwipeRefreshLayout;
	private View mView;
	private WVJBWebViewClient webViewClient;
	/**
	 * firstX is taken on ACTION_DOWN and oldX on ACTION_UP to measure how far a gesture moved
	 * sideways.
	 */
	int oldX;
	int oldY;
	int firstX;
	int firstY;
	/**
	 * Sent as the LASTICON extra when the add-icon tile is tapped.
	 */
	private String lastIconData;
	/**
	 * Kept in a field so onDestroyView can remove the exact listener instance that onCreateView
	 * added.
	 */
	private ViewTreeObserver.OnScrollChangedListener scrollListener;
	/**
	 * Mirrors the stored showDialog preference that activeAlert reads and writes.
	 */
	private boolean showDialog = true;
	/**
	 * Cleared after the first activeAlert message, so the activity dialog can show at most once
	 * per fragment instance.
	 */
	private boolean isFirst = true;
	protected UserInfo mUser;
	
	@Override
	public void onAttach(Activity activity) {
		// Stored before any view exists, because getCurrUserICare in onCreateView already needs
		// it.
		ctx=activity;
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the returned view is not attached here; the fragment
		// manager adds it to the container.
		mView = inflater.inflate(R.layout.homepagefragment, null);
		wb=(WebView)mView.findViewById(R.id.home_webview);
		wb.getSettings().setJavaScriptEnabled(true);
	    wb.setWebChromeClient(new WebChromeClient()); 	
	    // Cache is bypassed, so both the first load and every pull-to-refresh fetch the page from
	    // the network.
	    wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); 
	    // Read once per view creation; every URL below reads its user id from this object, so it
	    // must not be null.
	    mUser = getCurrUserICare();
	    mSwipeRefreshLayout=(SwipeRefreshLayout) mView.findViewById(R.id.refresh_layout);
	    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {  
            @Override
            public void onRefresh() {  
            	// Refresh reloads through init; the spinner stops in onPageFinished, not here.
            	init();
            }  
        });
	    // 横向滑动超过50像素时禁用下拉刷新
	    wb.setOnTouchListener(new View.OnTouchListener() {    
            public boolean onTouch(View v, MotionEvent event) {
            	int action=event.getAction();
            	switch(action){
            		case MotionEvent.ACTION_DOWN:
            			// When the page is at the top, a touch-down nudges it to y=1, which makes
            			// the scroll listener see a non-zero offset and disable refresh.
            			if (wb.getScrollY()<=0) {
							wb.scrollTo(0, 1);
						}
            			firstX=(int)event.getX();
            			break;     			
					case MotionEvent.ACTION_MOVE:
						break;
					case MotionEvent.ACTION_UP:
						oldX=(int)event.getX();
						// Only X travel counts, and exactly 50 px is still short. For example,
						// down at 300 and up at 240 is 60 px and disables refresh, while up at 270
						// is 30 px and enables it.
						if ((firstX-oldX)>50||(oldX-firstX)>50) {
							mSwipeRefreshLayout.setEnabled(false);
						}else{
							mSwipeRefreshLayout.setEnabled(true);
						}
						break;
            	}
                // Returning false leaves the event unconsumed, so the WebView still scrolls and
                // handles clicks.
                return false;    
            }    
        });  
        scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
			
			@Override
			public void onScrollChanged() {
				// Pull-to-refresh is allowed only while the page sits exactly at the top. Any
				// scroll offset turns it off, which keeps the refresh gesture from competing with
				// page scrolling.
				if (wb.getScrollY() == 0) {
					mSwipeRefreshLayout.setEnabled(true);
	            }else {
	            	mSwipeRefreshLayout.setEnabled(false);
	            }
			}
		};
		wb.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
		init();
		return mView;
	}
	
	@Override
	public void onDestroyView() {
		// Removes the listener before the view goes away; it was added to this WebView's observer
		// in onCreateView.
		wb.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}
	public void init(){
		// The page is loaded over the network with a fixed version parameter, and this same method
		// reloads it on every refresh.
		wb.loadUrl("https://app.healthportal.example/mhealthApi/app/index.htm?dto.params.version=v2");
		// Each call builds and installs a new client, so all bridge handlers are registered again
		// on every refresh.
		webViewClient = new MyWebViewClient(wb);
		wb.setWebViewClient(webViewClient);
	}
	public void functionIconCallback(Object data){
        // A null payload is ignored before Gson parsing.
        if (data==null) {
			return;
		}
		// The title field picks the branch. A title that matches no branch does nothing.
		HomePageData	params=new Gson().fromJson(data.toString(), new TypeToken<HomePageData>(){}.getType());
		if ("tianjia".equals(params.title)) {
			Intent intent=new Intent(ctx,HomeIconEdit.class);
			intent.putExtra("LASTICON", lastIconData);
			ctx.startActivity(intent);
		}else if ("quankezixun".equals(params.title)) {  //全科咨询
			// The user id fills the single %s in the URL, so this branch needs mUser.
			String url = String.format("http://wx.healthportal.example/jklwechat/discovery/toGeneralConsult?userId=%s&flag=APP",mUser.getId());
			Intent i = new Intent(ctx, HomePageWebviewActivity.class);
			i.putExtra("url", url);
			i.putExtra("title", "全科咨询");
			i.putExtra("type", "0");
			ctx.startActivity(i);
		}else if ("jiankangshangcheng".equals(params.title)) {//健康商城
			Intent	intent=new Intent(ctx,BuyMedicineHomePageActivity.class);
			ctx.startActivity(intent);
		}else if ("jiankangzixun".equals(params.title)) {//健康资讯
			Intent	intent=new Intent(ctx,HealthInformationActivity.class);
			ctx.startActivity(intent);
		}else if ("yuyueguahao".equals(params.title)) {// 预约挂号
			Intent	intent=new Intent(ctx,GuaHaoListActivity.class);
			intent.putExtra("isHomein", "0");
			ctx.startActivity(intent);
		}else if ("zhaoyaodian".equals(params.title)) { //找药店
			// The city name comes from the "location" preferences. An empty or missing name shows
			// a location-failure toast.
			SharedPreferences mSharedPreferences=ctx.getSharedPreferences("location",
					Activity.MODE_PRIVATE);
			String mCurrentCityName=mSharedPreferences.getString("cityName", "");
			if ("".equals(mCurrentCityName)) {
				Toast.makeText(ctx, "定位失败，无法使用该功能", Toast.LENGTH_LONG).show();
			}
		}else if ("zhaoyisheng".equals(params.title)) {//找医生
			Intent intent=new Intent(ctx,SearchDoctorActivity.class);
			ctx.startActivity(intent);
		}else if ("zhaoyiyuan".equals(params.title)) {  //找医院
			Intent intent=new Intent(ctx,SearchHospitalActivity.class);
			ctx.startActivity(intent);
		}else if ("chajibing".equals(params.title)) {   //查疾病
			Intent intent=new Intent(ctx,SearchDisease.class);
			ctx.startActivity(intent);
		}else if ("zizhen".equals(params.title)) {  //自诊
			Intent intent = new Intent(ctx,BodyPartActivity.class);
			ctx.startActivity(intent);
		}else if ("jiankangpinggu".equals(params.title)) { // 健康评估
			Intent intent = new Intent(ctx,HealthAssessmentListActivity.class);
			ctx.startActivity(intent);
		}else if ("jiankangdangan".equals(params.title)) { // 健康档案
			Intent intent = new Intent(ctx,HealthFileHomePageActivity.class);
			ctx.startActivity(intent);
		}else if ("xuetang".equals(params.title)) {  // 血糖
			Intent intent = new Intent(ctx,BloodSugarHomeActivity.class);
			ctx.startActivity(intent);
		}else if ("xueya".equals(params.title)) {     // 血压	
			Intent intent = new Intent(ctx,BPHomeActivity.class);
			ctx.startActivity(intent);
		}else if ("tizhong".equals(params.title)) {   // 体重
			Intent intent = new Intent(ctx,WeightHomeActivity.class);
			ctx.startActivity(intent);
		}else if ("binglijia".equals(params.title)) { // 病历夹
			Intent intent = new Intent(ctx,DossierHomeActivity.class);
			ctx.startActivity(intent);
		}else if ("zaixianfenzhen".equals(params.title)) { // 在线分诊
			String url = String.format("http://wx.healthportal.example/jklwechat/discovery/toTriageConsult?userId=%s&flag=APP",mUser.getId());
			Intent i = new Intent(ctx, HomePageWebviewActivity.class);
			i.putExtra("url", url);
			i.putExtra("title", "在线分诊");
			i.putExtra("type", "0");
			// This branch and the ones below call the fragment's own startActivity instead of ctx,
			// which needs the fragment to still be attached to its activity.
			startActivity(i);
		}else if ("weiketang".equals(params.title)) {
			String url = String.format("http://wx.healthportal.example/jklwechat/microClass/index?userId=%s&flag=APP",mUser.getId());
			Intent i = new Intent(ctx, HomePageWebviewActivity.class);
			i.putExtra("title", "微课堂");
			i.putExtra("url", url);
			startActivity(i);
		}else if ("mingyizaixian".equals(params.title)) {
			String url = String.format("http://wx.healthportal.example/jklwechat/discovery/allDoctorOnline?userId=%s&flag=APP",mUser.getId());
			Intent i = new Intent(ctx, HomePageWebviewActivity.class);
			i.putExtra("title", "名医在线");
			i.putExtra("url", url);
			startActivity(i);
		}
	}
	public void functionBannerCallback(Object data){         
		// target "A" means open params.url. A URL containing medinceActivity.html goes to
		// OneBuyWebViewActivity and any other URL goes to WebViewActivity.
		HomeBannerData params=new Gson().fromJson(data.toString(), new TypeToken<HomeBannerData>(){}.getType());
		if ("A".equals(params.target)) {  // A:表示跳链接 
			if (params.url.indexOf("medinceActivity.html") != -1) {
				Intent intent  = new Intent(ctx,OneBuyWebViewActivity.class);
				intent.putExtra("url", params.url);
				ctx.startActivity(intent);
			}else {
				Intent intent  = new Intent(ctx,WebViewActivity.class);
				intent.putExtra("url", params.url);
				ctx.startActivity(intent);
			}
		}else if (!"/".equals(params.url)) {     // 医生界面
			Intent intent=new Intent(ctx,SearchDoctorActivity.class);
			intent.putExtra("url", params.url);
			ctx.startActivity(intent);
		}
	}
	
	/**
	 * Forwards the page-supplied url and channelId unchanged to the channel screen.
	 */
	public void channellink(Object data){
		ChinnalLinkData params=new Gson().fromJson(data.toString(), new TypeToken<ChinnalLinkData>(){}.getType());
		Intent intent = new Intent(ctx, ChinnalLinkActivity.class);
		intent.putExtra("url", params.url);
		intent.putExtra("channelId", params.channelId);
		startActivity(intent);
	}
	
	/**
	 * Returns "1" when today falls within startTime..endTime, inclusive on both ends, and "2"
	 * otherwise. It compares strings against today's yyyy-MM-dd, which orders correctly only for
	 * zero-padded dates in that same format.
	 */
	public String CompareTime(String startTime, String endTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		String sysTime = sdf.format(date);
		int res1 = startTime.compareTo(sysTime);
		int res2 = endTime.compareTo(sysTime);
		if (res1 <= 0 && res2 >= 0 ){
			return "1";
		}else {
			return "2";
		}
	}
	
	public void doctorInfo(Object data) {
		HomeBannerData params=new Gson().fromJson(data.toString(), new TypeToken<HomeBannerData>(){}.getType());
		String baseUrl ="http://wx.healthportal.example/jklwechat/discovery/doctorIndex?doctorId=";
		// doctorId is appended unencoded, so a missing id becomes the text "null" in the URL.
		String url = baseUrl+params.doctorId+"&flag=APP&userId="+mUser.getId();
		Intent i = new Intent(ctx, HomePageWebviewActivity.class);
		i.putExtra("title", "名医在线");
		i.putExtra("url", url);
		startActivity(i);
	}
	
	public void classInfo(Object data){
		HomeBannerData params=new Gson().fromJson(data.toString(), new TypeToken<HomeBannerData>(){}.getType());
		String baseUrl ="http://wx.healthportal.example/jklwechat/discovery/initSignUp?classId=";
		// The class id is read from the doctorId field of HomeBannerData.
		String url = baseUrl+params.doctorId+"&flag=APP&userId="+mUser.getId();
		Intent i = new Intent(ctx, HomePageWebviewActivity.class);
		i.putExtra("title", "微课堂");
		i.putExtra("url", url);
		startActivity(i);
	}
	
	/**
	 * Bridge client for the home page. The handler given to super does nothing and sends no reply.
	 * Each named handler below maps one page message to a fragment action, then answers with the
	 * same fixed string.
	 */
	class MyWebViewClient extends WVJBWebViewClient{

		public MyWebViewClient(WebView webView) {
			super(webView, new WVJBHandler() {
		
				@Override
				public void request( Object data, WVJBResponseCallback callback) {
		
				}
			});
			registerHandler("functionObjcCallback", new WVJBHandler() {
                
				@Override
				public void request(Object data, WVJBResponseCallback callback) {
					functionIconCallback(data);
					// The reply goes out only after the native screen has been started, and its
					// text is identical for every handler.
					callback.callback("Response from testObjcCallback!");
				}
			});
			
			registerHandler("goldDepartmentList", new WVJBHandler() {
				
				@Override
				public void request(Object data, WVJBResponseCallback callback) {
					goldDepartmentList();
					callback.callback("Response from testObjcCallback!");
				}
			});
			
			registerHandler("goldDepartmentDetail",new WVJBHandler() {
				
				@Override
				public void request(Object data, WVJBResponseCallback callback) {
					goldDepartmentDetail(data);
					callback.callback("Response from testObjcCallback!");
				}
			});
			
			registerHandler("pushSuifangTeam",new WVJBHandler() {
				
				@Override
				public void request(Object data, WVJBResponseCallback callback) {
					suiFangTeam(data);
					callback.callback("Response from testObjcCallback!");
				}
			});
			registerHandler("pushBanner", new WVJBHandler() {
		
				@Override
				public void request(Object data, WVJBResponseCallback callback) {
					functionBannerCallback(data);
					callback.callback("Response from testObjcCallback!");
				}
			});
			registerHandler("channelLink",new WVJBHandler() {
				
				@Override
				public void request(Object data, WVJBResponseCallback callback) {
					channellink(data);
					callback.callback("Response from testObjcCallback!");
				}
			});

			registerHandler("activeAlert",new WVJBHandler() {
				
				@Override
				public void request(Object data, WVJBResponseCallback callback) {
					// This handler never calls callback, so the page gets no reply for
					// activeAlert.
					ActiveTimeData params=new Gson().fromJson(data.toString(), new TypeToken<ActiveTimeData>(){}.getType());
					String activeTime = "每天10点开抢";
					try {
						// Drops the first five characters of each date, the "yyyy-" part, and
						// turns the remaining dash into 月, so "yyyy-MM-dd" becomes "MM月dd"
						// followed by 日. Any exception, such as a null or short date, keeps the
						// default text.
						activeTime = params.startDate.substring(5,params.startDate.length()).replace("-", "月")+
						"日--"+params.endDate.substring(5, params.endDate.length()).replace("-", "月")+"日 每天10点开抢";
					}catch (Exception e){};
					HomePageDlg dlg = new HomePageDlg(ctx,activeTime) {
						
						@Override
						protected void onOk() {
							
						}
					};
					// A missing start or end date counts as outside the activity window.
					String currentTime = (params.startDate == null || params.endDate == null) ? "2" : CompareTime(params.startDate, params.endDate);
					if ("1".equals(currentTime)) {
						final SharedPreferences preferences=ctx.getSharedPreferences("isShowDialog",Activity.MODE_PRIVATE);
						// Inside the window, the dialog shows only while the stored flag is true
						// and this is the first message for this fragment instance. The flag is
						// then written false, so the dialog appears once per window even across
						// restarts.
						showDialog=preferences.getBoolean("showDialog", true);
						if (showDialog && isFirst) {
							SharedPreferences.Editor editor = preferences.edit();
							editor.putBoolean("showDialog", false);
							editor.commit();
							dlg.show();
						}
					}else {
						// Outside the window the flag is reset to true, so the next window shows
						// the dialog again.
						final SharedPreferences preferences=ctx.getSharedPreferences("isShowDialog",Activity.MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putBoolean("showDialog", true);
						editor.commit();
					}
					// Set after both branches, so a later message, even one that falls inside the
					// window, shows nothing for this instance.
					isFirst = false;
				}
			});
			registerHandler("doctorInfo", new WVJBHandler() {
				
				@Override
				public void request(Object data, WVJBResponseCallback callback) {
					doctorInfo(data);
					callback.callback("Response from testObjcCallback!");
				}
			});
			registerHandler("classInfo", new WVJBHandler() {
				
				@Override
				public void request(Object data, WVJBResponseCallback callback) {
					classInfo(data);
					callback.callback("Response from testObjcCallback!");
				}
			});
			
		}
		// 金牌科室列表
		private void goldDepartmentList(){
			// The constant is a format string that takes the user id.
			String url = String.format(ConstICare.API_GOLDEN_DEPART, mUser.getId());
			Intent i = new Intent(ctx, HomePageWebviewActivity.class);
			i.putExtra("url", url);
			i.putExtra("title", "金牌科室");
			ctx.startActivity(i);
		}
		
		//金牌科室详情页
		private void goldDepartmentDetail( Object data){
			GoldDep  params=new Gson().fromJson(data.toString(), new TypeToken<GoldDep>(){}.getType());
			// The format takes the department id first, then the user id.
			String url = String.format(ConstICare.API_GOLDEN_DEPART_INFO, params.getDepartmentId(),mUser.getId());
			Intent i = new Intent(ctx, HomePageWebviewActivity.class);
			i.putExtra("url", url);
			i.putExtra("title", "金牌科室");
			ctx.startActivity(i);
		}
		//随访团队，数据为URL编码的JSON
		private void suiFangTeam( Object data){
			try{
				 // The payload arrives URL-encoded and is decoded as UTF-8 before Gson parses it.
				 // Any failure in decoding, parsing or copying is swallowed, and no screen opens.
				 String cellData = URLDecoder.decode(data.toString(),"UTF-8");  
				 SuiFangTeamData  params=new Gson().fromJson(cellData	,new TypeToken<SuiFangTeamData>(){}.getType());
				 DepartmentInfo4Json.DoctorInfo info = new DepartmentInfo4Json.DoctorInfo();
				 info.id=params.id;
				 info.dep_desc=params.dep_desc;
				 info.dep_name=params.dep_name;
				 // The photo URL is formed by prefixing the stored attachment path with a fixed
				 // base.
				 info.doctor_head_url=ConstICare.VALUE_URL_JKB_PHOTO+params.upload_attachment_url;
				 info.nums=params.nums;
				 Intent	intent=new Intent(ctx,TeamHomePageActivity.class);
				 intent.putExtra("teamInfo", info);
				 startActivity(intent);
			}catch(Exception e){
				
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Stops the refresh spinner whenever any load finishes, whether it came from
			// onCreateView or from a pull.
			mSwipeRefreshLayout.setRefreshing(false);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Network or page errors prompt the user to pull down and retry, which calls init
			// again.
			ToastUtil.showMessage("检查网络，下拉刷新试试", Toast.LENGTH_SHORT);
		}
	} 
	
	public UserInfo getCurrUserICare() {
		// Goes through the application object reached from ctx, so it works only after onAttach.
		return getMyApplication().getCurrUserICare();
	}

	protected MyApplication getMyApplication() {
		return (MyApplication) ctx.getApplication();
	}
}
