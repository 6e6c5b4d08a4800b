/*
 * Shows the bound hospital's home tab: a header with the hospital image and the chosen visiting
 * card, a grid of opened services, and a list of network departments. On load, a background thread
 * checks whether the user has a bound hospital. If so, bindData fetches the hospital, stores it in
 * preferences and fills the views, then getOpendServices fills the grid; if not, the hospital list
 * activity opens. A local broadcast receiver, registered in onCreateView and unregistered in
 * onDestroyView, keeps the card row in step and can trigger a reload. The footer image chains
 * getHosToken, getUrl, getSign and getBiz to fetch a web page URL and open it in a web view.
 */
package com.galvoro.app.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.miverel.app.entity.RegisterPatient;
import cn.com.miverel.app.service.PrefManager;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.DownloadUtil;
import com.fenrivan.slide.mainview.fragement.LazyLoadFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.R;
import com.galvoro.app.api.http.AES;
import com.galvoro.app.api.http.AESHisHos;
import com.galvoro.app.entity.AlreadyBindHosInfo4json;
import com.galvoro.app.entity.IfBindData;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.DrugService;
import com.galvoro.app.service.PrefManagerICare;
import com.galvoro.app.util.NetUtil;
import com.galvoro.app.view.HomePageWebviewActivity;
import com.galvoro.app.view.NetDeptsAdapter;
import com.galvoro.app.view.hospital.HisHospitalListActivity;
import com.galvoro.app.view.hospital.newhos.HisHosAES4Json;
import com.galvoro.app.view.hospital.newhos.HisHosToken4Json;
import com.galvoro.app.view.hospital.newhos.HospitalInfoService;
import com.galvoro.app.view.hospital.newhos.InfoItem;
import com.galvoro.app.view.hospital.newhos.MultipleItemQuickAdapter;
import com.galvoro.app.view.hospital.newhos.PostHishosJson;
import com.galvoro.app.view.hospital.newhos.ServicesOpend4Json;
import com.galvoro.app.view.hospital.outpatient.OutpatientActivity;
import com.galvoro.app.view.my.MyListCardActivity;
import com.ixveren.utils.Utils;
import com.ixveren.view.HomeActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.simcpux.MD5Util;

/**
 * 医院网络化的页面
 */
public class NewHisHospitalFragment extends LazyLoadFragment {

	private RecyclerView mRecyclerView;
	private View mView;
	private LinearLayout llTitle;//status bar height!!
	private LocalBroadcastManager mBroadcastManager;
	private BroadcastReceiver broadcastReceiver;
	boolean isBind;
	public  String mInfo = "网络开小差" ;
	public Activity ctx;
	ImageView iv_his_hospic;
	HomeActivity ma;
	UserInfo mUser  ;
	public String userId;
	private ListView lv_net_dep;
	private TextView tvTitle;
	TextView tv_no_data;
	private TextView tvSwitch;
	/**
	 * Backing list of NetDeptsAdapter; because the ListView has a header, list position p maps to
	 * index p-1 here.
	 */
	private List<AlreadyBindHosInfo4json.AlreadyBindHosInfo.NetDeps> mListData = new ArrayList<AlreadyBindHosInfo4json.AlreadyBindHosInfo.NetDeps>();
	private NetDeptsAdapter arrayAdapter;
	public 	String hosName;
	public String	hosAddress ;
	public String	hosTelephone ;
	public RegisterPatient mLogin ;
	/**
	 * Internet hospital code set in refreshUI; getSign and getBiz both embed it, and the footer
	 * exists only when it is non-empty.
	 */
	String hisHosCode ;
	/**
	 * Access token set by getHosToken before getUrl runs; getSign and the request both use it.
	 */
	String hisHostoken ;
	String url;
	private LinearLayout ll_choose_jiuzhen;
	private View headerView;
	TextView tv_jiu_zhen_info;
	TextView tvContentTitle;
	private  MultipleItemQuickAdapter adapter  ;
	private String hosId;
	/**
	 * Scratch list rebuilt by getOpendServices; its contents are then copied into lllist.
	 */
	private List<InfoItem> list= new ArrayList<>();
	/**
	 * The list the grid adapter and the span-size lookup both read, so it is the one the grid
	 * shows.
	 */
	private List<InfoItem> lllist=new ArrayList<>();
	View footView;
	/**
	 * Payment authorization domain from bindData, passed to the web view as "refer".
	 */
	String refer;
	private String onceHosName;
	/**
	 * Hospital id and name from the last bindData; the id is the fallback when no HOSPITAL_ID
	 * preference is found.
	 */
	private String onceHosId;

	/**
	 * Keeps the activity in ctx, which every method here uses, including code running on worker
	 * threads.
	 */
	@Override
	public void onAttach(Activity ctx)
	{
		this.ctx = ctx;
		super.onAttach(ctx);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.his_hospital_net_dep, null);
		// Casts the host to HomeActivity, so this fragment works only inside it; mUser must be
		// non-null because its id is read at once.
		ma= (HomeActivity) getActivity();
		mUser = ma.getCurrUserICare();
		userId = mUser.getId();
		lv_net_dep =  mView.findViewById(R.id.lv_his_net_dep);
		tv_no_data =  mView.findViewById(R.id.tv_no_data);
		tvTitle = (TextView) mView.findViewById(R.id.tv_title);
		tvSwitch = (TextView) mView.findViewById(R.id.switch_hos);
		tvSwitch.setOnClickListener(view -> {
			// Logs an analytics event, then opens the hospital list so the user can pick another
			// hospital.
			MobclickAgent.onEvent(ctx,"qiehuanyiyuan");
			Intent intent = new Intent(ctx, HisHospitalListActivity.class);
			startActivity(intent);
		});
		llTitle = mView.findViewById(R.id.ll_titles);
		//注册消息广播接收者
		mBroadcastManager = LocalBroadcastManager.getInstance(ctx);
		IntentFilter filters = new IntentFilter();
		filters.addAction("ff");
		filters.addAction("com.galvoro.app.chosenCard");
		filters.addAction("YYGHCard");

		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Clears the stored card and old card, so setPatientCard finds nothing and hides
				// the card row; lazyLoad then reloads the page.
				if (intent.getAction().equals("ff")) {
					/*1、解除绑定卡 contact*/
					PrefManager.saveToPref(ctx,"registerpatient","");
					PrefManager.saveToPref(ctx,"oldBoundPatientCard","");

					/*2、重新绑定页面上的就诊卡*/
					setPatientCard();
					/*3、获取当前界面的内容  */
						lazyLoad();

				} else if (intent.getAction().equals("com.galvoro.app.chosenCard")) {
					RegisterPatient patient = (RegisterPatient) intent.getSerializableExtra("chosenCard");
					Gson gson = new Gson();
					String patientStr = gson.toJson(patient);
					// Stores the chosen card as AES-encrypted JSON under "registerpatient", the
					// same key and format setPatientCard decrypts.
					PrefManager.saveToPref(ctx,"registerpatient", AES.encrypt(patientStr));
					ll_choose_jiuzhen.setVisibility(View.VISIBLE);
					if(patient!=null){
						String mytext = patient.patientName+"   "+patient.patientCard;
						SpannableStringBuilder style=new SpannableStringBuilder(mytext);
						// The span runs from the three-space separator to the end, so only the
						// card number is gray; for name "AB" and card "123", the text "AB   123"
						// gives index 2 and the span covers 2 through 7.
						int indexOf = mytext.indexOf("   ");
						/*设置字体颜色*/
						style.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.articlegray)),indexOf,mytext.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						tv_jiu_zhen_info.setText(style);
					}
				} else if(intent.getAction().equals("YYGHCard")){
					setPatientCard();
				}

			}
		};
		// Stays registered until onDestroyView, so cards chosen on other screens update this view
		// while it exists.
		mBroadcastManager.registerReceiver(broadcastReceiver, filters);


		// initView must come first: lazyLoad's callbacks use adapter and arrayAdapter, which
		// initView creates.
		initView();
		initState();
		lazyLoad();
		return mView;
	}

	@Override
	public void onDestroyView() {
		mBroadcastManager.unregisterReceiver(broadcastReceiver);
		super.onDestroyView();
	}

	/**
	 * Pushes the title bar below the status bar with a top margin; llTitle's params must be
	 * RelativeLayout params or the cast fails.
	 */
	private void initState() {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llTitle.getLayoutParams();
		layoutParams.topMargin = Utils.getStatusBarHeight(getActivity());  //状态栏高度
		llTitle.setLayoutParams(layoutParams);
	}

	@Override
	protected void lazyLoad() {
		// When offline, it shows a toast and returns, so nothing on the page is loaded or
		// refreshed.
		if(!NetUtil.isNetWork(ctx)){
			Toast.makeText(ctx.getApplicationContext(), "网络不可用！",Toast.LENGTH_SHORT).show();
			return;
		}else{

			//判断当前用户是否绑定医院
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Runs on the worker thread; if success is false, nothing happens, and with no
					// bound hospital the list activity is started from this thread.
					IfBindData ifBindData = DrugService.getInstance().ifBindHospital(userId);
					if(ifBindData.success){
						if(ifBindData.data){
							//当前登录用户有绑定的医院
							bindData();
						}else{
							//当前登录用户无绑定的医院
							Intent intent = new Intent(ctx, HisHospitalListActivity.class);
							ctx.startActivity(intent);
						}
					}
				}
			}).start();
		}
	}



	/**
	 * Fetches the bound hospital off the main thread and applies it on the UI thread.
	 */
	public void bindData(){
		new Thread(){
			AlreadyBindHosInfo4json  al= null;

			@Override
			public void run() {
				al = DrugService.getInstance().AlreadyBindHosInfo(userId);
				ctx.runOnUiThread(() -> {
					if(al.success){
						if ( al.data != null){
							/**保存当前医院信息**/
							saveHospitalInfo(al.data);
							// Old footers are removed before refreshUI may add one, so repeated
							// loads do not stack footers.
							adapter.removeAllFooterView();
							refreshUI(al.data);
							// Set before getOpendServices, which falls back to onceHosId when the
							// preference is empty.
							onceHosId = al.data.id;
							onceHosName = al.data.hosName;
							refer = al.data.paymentAuthorizationDomain;

							getOpendServices();
						}
					}
				});
			}
		}.start();
	}

	public void getOpendServices(){
		// Reads the id through PrefManagerICare; a null or empty value falls back to onceHosId.
		hosId = PrefManagerICare.getFromPref(ctx, "HOSPITAL_ID");
		PrefManagerICare.getFromPref(ctx, "HOS_NAME");
		if(hosId==null||"".equals(hosId)){
			hosId = onceHosId;
		}
		new Thread() {

			ServicesOpend4Json  al = null;

			@Override
			public void run() {
				al = HospitalInfoService.getInstance().getOpendServices(hosId);
				ctx.runOnUiThread(new Runnable() {
					public void run() {
						if(al.success){
							if(al.getData()!=null){
								// Cleared first so a reload replaces the items instead of
								// appending to them.
								list.clear();
								//添加header

								if(al.getData().getList1()!=null&&!al.getData().getList1().isEmpty()){

									// Only the first entry of list1 is used, while every entry of
									// lists 2 to 5 is added in order; each becomes a type-1 item
									// with span 2.
									ServicesOpend4Json.DataBean.List1Bean list1Bean = al.getData().getList1().get(0);
									list.add(new InfoItem(1, list1Bean.getServiceName(),list1Bean.getServiceDesc(),list1Bean.getServiceIconUrl(),list1Bean.getWebTagId(),list1Bean.getNextLevelLayout(),2));

								}

								List<ServicesOpend4Json.DataBean.List2Bean> list2 = al.getData().getList2();
								if(list2!=null){
									int size = list2.size();
									for (int i = 0; i < size ; i++) {
										ServicesOpend4Json.DataBean.List2Bean list2Bean = al.getData().getList2().get(i);
										list.add(new InfoItem(1, list2Bean.getServiceName(),list2Bean.getServiceDesc(),list2Bean.getServiceIconUrl(),list2Bean.getWebTagId(),list2Bean.getNextLevelLayout(),2));
									}

								}
								List<ServicesOpend4Json.DataBean.List3Bean> list3 = al.getData().getList3();
								if(list3!=null){
									int size = list3.size();
									for (int i = 0; i < size ; i++) {
										ServicesOpend4Json.DataBean.List3Bean list3Bean = al.getData().getList3().get(i);
										list.add(new InfoItem(1, list3Bean.getServiceName(),list3Bean.getServiceDesc(),list3Bean.getServiceIconUrl(),list3Bean.getWebTagId(),list3Bean.getNextLevelLayout(),2));
									}

								}
								List<ServicesOpend4Json.DataBean.List4Bean> list4 = al.getData().getList4();
								if(list4!=null){
									int size = list4.size();
									for (int i = 0; i < size ; i++) {
										ServicesOpend4Json.DataBean.List4Bean list4Bean = al.getData().getList4().get(i);
										list.add(new InfoItem(1, list4Bean.getServiceName(),list4Bean.getServiceDesc(),list4Bean.getServiceIconUrl(),list4Bean.getWebTagId(),list4Bean.getNextLevelLayout(),2));
									}

								}
								List<ServicesOpend4Json.DataBean.List5Bean> list5 = al.getData().getList5();
								if(list5!=null){
									int size = list5.size();
									for (int i = 0; i < size ; i++) {
										ServicesOpend4Json.DataBean.List5Bean list5Bean = al.getData().getList5().get(i);
										list.add(new InfoItem(1, list5Bean.getServiceName(),list5Bean.getServiceDesc(),list5Bean.getServiceIconUrl(),list5Bean.getWebTagId(),list5Bean.getNextLevelLayout(),2));
									}
								}



								//补齐空白项，使每行填满
								int i=list.size()%4;
								// With span 2 in an 8-column grid, four items fill a row, so blank
								// type-4 items pad the count to a multiple of 4; for example, 6
								// items give 6 % 4 = 2, two blanks are added, and the result is 8
								// items in two full rows.
								if(i==1){
									list.add(new InfoItem(4, 2));
									list.add(new InfoItem(4,2));
									list.add(new InfoItem(4,2));
								}else if(i==2){
									list.add(new InfoItem(4, 2));
									list.add(new InfoItem(4,2));
								}else if(i==3){
									list.add(new InfoItem(4,2));
								}
								// Copies into lllist, then notifies the adapter; the span lookup
								// reads the same list, so the sizes stay aligned.
								lllist.clear();
								lllist.addAll(list);
								adapter.notifyDataSetChanged();

								// The title is hidden only when no service came back, since
								// padding never adds blanks to an empty list (0 % 4 is 0).
								tvContentTitle.setVisibility(lllist.size()==0?View.GONE:View.VISIBLE);
								// The progress dialog is dismissed only on this success path.
								DialogUtil.dismissProgress();
							}
						}
					}
				});
			}
		}.start();
	}

	//保存当前医院信息
	public void saveHospitalInfo(AlreadyBindHosInfo4json.AlreadyBindHosInfo hosInfo){
		// Writes each hospital field under a fixed preference key; serviceUrl goes through
		// saveUrl4Inter instead.
		PrefManager.saveToPref(ctx, "HOSPITAL_ID",hosInfo.id);//ID
		PrefManager.saveToPref(ctx,"HOSPITAL_CODE",hosInfo.hosCode);//hosCode
		PrefManager.saveToPref(ctx,"HOS_NAME",hosInfo.hosName);//医院名字
		PrefManager.saveToPref(ctx,"HOS_GRADENAME",hosInfo.gradeName);//医院等级
		PrefManager.saveToPref(ctx,"HOS_ADDRESS",hosInfo.hosAddress);//医院地址
		PrefManager.saveToPref(ctx,"HOS_SMALL_LOGO",hosInfo.smallHosLogo);//小图标
		PrefManager.saveToPref(ctx,"HOS_IMG_URL",hosInfo.hosImg);//医院大图
		PrefManager.saveToPref(ctx,"HOS_TELPHONE",hosInfo.hosTelephone);//医院电话
		PrefManager.saveToPref(ctx,"HOS_SIGN_INTERFACE",hosInfo.signInterface);//签到接口地址
		PrefManager.saveToPref(ctx,"HOS_IF_SIGN",hosInfo.ifSign);//是否需要签到
		PrefManager.saveToPref(ctx,"HOS_LIMIT_DAYS",hosInfo.registerLimitDays);
		PrefManager.saveUrl4Inter(ctx,hosInfo.serviceUrl);
	}

	public void refreshUI(AlreadyBindHosInfo4json.AlreadyBindHosInfo al) {
		// A null hospital shows a toast and leaves the views unchanged.
		if(al==null){
			Toast.makeText(ctx.getApplicationContext(), "医院信息不完整",Toast.LENGTH_SHORT).show();
			return;
		}
		hisHosCode = al.internetHosCode;
		// A footer is added only for hospitals with an internet hospital code; the adapter is set
		// either way.
		if(!TextUtils.isEmpty(al.internetHosCode)){
			adapter.addFooterView(footView());
			mRecyclerView.setAdapter(adapter);
		}else{
			mRecyclerView.setAdapter(adapter);
		}
		mListData.clear();
		mListData.addAll(al.netDeps);
		arrayAdapter.notifyDataSetChanged();
		tvTitle.setText(al.hosName);
		// The grid adapter gets the hospital id.
		adapter.setHospitalId(al.id);

		String gradeName = al.gradeName;
		hosAddress = al.hosAddress;
		DownloadUtil.loadImage(iv_his_hospic,al.hosImg,R.drawable.default_his_hospic,R.drawable.default_his_hospic,R.drawable. default_his_hospic); // 医院大图
		hosTelephone = al.hosTelephone;

	}

	/**
	 * Builds the header, department list and service grid once per view; setPatientCard runs last
	 * because it needs the header's card views.
	 */
	public void initView(){
		//头部
		headerView = ctx.getLayoutInflater().inflate(R.layout.new_his_hospital_page,null);
		iv_his_hospic = (ImageView) headerView.findViewById(R.id.iv_his_hospic);
		tv_jiu_zhen_info = (TextView) headerView.findViewById(R.id.tv_jiu_zhen_info);
		tvContentTitle = (TextView) headerView.findViewById(R.id.tv_title);
		//就诊卡选择
		ll_choose_jiuzhen = (LinearLayout) headerView.findViewById(R.id.ll_choose_jiuzhen);
		tv_jiu_zhen_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//跳转选择就诊卡页面
				Intent intent = new Intent(ctx, MyListCardActivity.class);
				ctx.startActivity(intent);
			}
		});


		// The header is added before setAdapter, as ListView requires on older Android releases.
		lv_net_dep.addHeaderView(headerView);
		arrayAdapter = new NetDeptsAdapter(ctx,mListData);

		lv_net_dep.setAdapter(arrayAdapter);
		lv_net_dep.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the header, so it is ignored; department rows start at position 1.
				if(position==0){
					return ;
				}

				Intent intent = new Intent(ctx,OutpatientActivity.class);
				intent.putExtra("departmentCode",mListData.get(position-1).hisDepSubId);
				intent.putExtra("departmentName",mListData.get(position-1).hisDepName);
				startActivity(intent);
			}
		});

		mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_list);


		adapter = new MultipleItemQuickAdapter(ctx,lllist);

		// 8 columns with span-2 items give four services per row, which is what the padding in
		// getOpendServices assumes.
		GridLayoutManager manager = new GridLayoutManager(ctx, 8);
		mRecyclerView.setLayoutManager(manager);

		adapter.setSpanSizeLookup((gridLayoutManager, i) -> lllist.get(i).spanSize);
		setPatientCard();

	}

	/**
	 * Inflates a new footer on each call and keeps the latest one in footView.
	 */
	public View footView() {
		footView = ctx.getLayoutInflater().inflate(R.layout.new_his_hospital_footview,null);

		ImageView imageView = footView.findViewById(R.id.iv_hishos_foot);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A phone number is required and must not start with "sf"; otherwise the user is
				// told to change it in settings.
				if(TextUtils.isEmpty(mUser.getTelephone())||mUser.getTelephone().startsWith("sf")){
					Toast.makeText(ctx.getApplicationContext(),"请先到设置-账户与安全中修改手机号！",Toast.LENGTH_SHORT).show();
					return;
				}


				Map<String, String> map = new HashMap<>();
				map.put("hospitalName", onceHosName);
				MobclickAgent.onEvent(getContext(), "jiuzhenfuwu",map);

					// Starts the chain that ends with the web view opening.
					getHosToken();


			}
		});
		return footView;
	}

	/**
	 * Decrypts the stored card JSON and shows it in the header; an empty preference hides the card
	 * row.
	 */
	private void setPatientCard() {

		String registerpatient = PrefManager.getFromPref(ctx, "registerpatient");
		if(!TextUtils.isEmpty(registerpatient)){
			Gson gson = new Gson();
			RegisterPatient patient = gson.fromJson(AES.decrypt(registerpatient), RegisterPatient.class);
			ll_choose_jiuzhen.setVisibility(View.VISIBLE);
			String mytext = patient.patientName+"   "+patient.patientCard;
			SpannableStringBuilder style=new SpannableStringBuilder(mytext);
			int indexOf = mytext.indexOf("   ");
			/*设置字体颜色*/
			style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.articlegray)),indexOf,mytext.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_jiu_zhen_info.setText(style);
		}else {
			ll_choose_jiuzhen.setVisibility(View.GONE);
		}
	}

	/*
	  获取Token
	 */
	public void getHosToken() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on a worker thread; getUrl runs only when a token came back, and it runs on
				// this same thread.
				HisHosToken4Json json = HospitalInfoService.getInstance().getHisHosToken();
				if (json.getAccess_token() != null) {
					hisHostoken = json.getAccess_token();
					getUrl();
				}
			}
		}).start();
	}

	/**
	 * Builds the request on the caller's thread: biz_content is the encrypted body and sign covers
	 * the same values, so both must use the same hisHosCode, token and user fields.
	 */
	public void getUrl() {

		PostHishosJson postHishosJson = new PostHishosJson();
		postHishosJson.app_id = "YOUR_APP_ID";
		postHishosJson.biz_content = getBiz();
		postHishosJson.method = "jkl.health.getMsUrl";
		postHishosJson.nonce_str = "123456";
		postHishosJson.sign = getSign();
		postHishosJson.token = hisHostoken;
		postHishosJson.token_type = "api_credentials";
		postHishosJson.version = "v1.0";

		// The request is posted on a separate thread, and the web view is started from that
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HisHosAES4Json json = HospitalInfoService.getInstance().hishosAES(postHishosJson);


				// Only when the code equals "10000" is the data decrypted and parsed again as
				// HisHosAES4Json; the inner data field is used as the URL for the web view.
				if ("10000".equals(json.getCode())) {
					String ft = AESHisHos.decrypt(json.getData());


					Gson gson = new Gson();
					HisHosAES4Json json1 = gson.fromJson(ft, new TypeToken<HisHosAES4Json>() {
					}.getType());
					url = json1.getData();
					Intent intent = new Intent(ctx, HomePageWebviewActivity.class);
					intent.putExtra("url",url);
					intent.putExtra("title","医院");
					intent.putExtra("refer",refer);

					ctx.startActivity(intent);
				}

			}
		}).start();
	}

	/**
	 * Joins the parameters as key=value pairs in alphabetical key order with '&', puts the body in
	 * as plain JSON, appends a trailing value with no separator, then takes the UTF-8 MD5 in upper
	 * case; any change to the order or the values changes the signature.
	 */
	public String getSign() {
		StringBuilder sb = new StringBuilder();
		sb.append("app_id=");
		sb.append("YOUR_APP_ID");
		sb.append("&body={");
			sb.append("\"bizCode\"");
			sb.append(":");
			sb.append("\"homepage\"");
			sb.append(",");
			sb.append("\"hosCode\"");
			sb.append(":");
			sb.append("\""+hisHosCode+"\"");
			sb.append(",");
			sb.append("\"idNo\"");
			sb.append(":");
			sb.append("\""+mUser.getIdentityCardValue()+"\"");
			sb.append(",");
			sb.append("\"patientName\"");
			sb.append(":");
			sb.append("\""+mUser.getTelephone()+"\"");
			sb.append(",");
			sb.append("\"phone\"");
			sb.append(":");
			sb.append("\""+mUser.getTelephone()+"\"");
		sb.append("}");
		sb.append("&method=");
		sb.append("jkl.health.getMsUrl");
		sb.append("&nonce_str=");
		sb.append("123456");
		sb.append("&token=");
		sb.append(hisHostoken);
		sb.append("&token_type=");
		sb.append("api_credentials");
		sb.append("&version=");
		sb.append("v1.0");
		sb.append("YOUR_SIGN_SECRET");
		return MD5Util.MD5Encode(sb.toString(), "utf-8").toUpperCase();


	}
	/**
	 * Wraps the same fields as getSign under "body" and encrypts the JSON with AESHisHos; values
	 * are inserted as they are, with no escaping.
	 */
	public String getBiz() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\"body\":");
		sb.append("{");
			sb.append("\"bizCode\":\"homepage\",");
			sb.append("\"hosCode\":\""+hisHosCode+"\",");
			sb.append("\"idNo\":\""+mUser.getIdentityCardValue()+"\",");
			sb.append("\"patientName\":\""+mUser.getTelephone()+"\",");
			sb.append("\"phone\":\""+mUser.getTelephone()+"\"");
		sb.append("}");
		sb.append("}");
		String encrypt = AESHisHos.encrypt(sb.toString());

		return encrypt;
	}

}
