/*
 * Shows today's step count with distance and estimated calories, charts recent movement records in
 * a WebView, uploads the count periodically and shares a snapshot to the WeChat timeline. A
 * one-second Timer posts message 1 to a main-thread Handler, which recomputes steps from the
 * pedometer and updates the ring and text views. ThreadShow saves the shared movement entity in
 * the background. LoadDataTask fills listData and then loads the chart page, whose onPageFinished
 * pushes listData into the page's setChartData function. The pedometer is registered in onStart
 * and unregistered in onStop; onDestroy stops the timer, pending messages and the save thread.
 */
package com.galvoro.app.view.step;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsanix.app.util.DateUtil;
import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.MovementInfo;
import com.galvoro.app.entity.MovementRecent4Json;
import com.galvoro.app.service.PrefManagerICare;
import com.galvoro.app.util.CommonlyUsedTools;
import com.galvoro.app.view.healthfile.AddWeightActivity;
import com.galvoro.app.view.healthfile.HealthFileService;
import com.pedometer.PedometerXTCount;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.sourceforge.simcpux.Util;

/*
 *运动
 * 
 */
public class StepActivity extends LoginIcareFilterActivity{
	private CirclePercentView mCirclePercentView;
    //计步器传数据
    private PedometerXTCount pedometer;
    
    /**
     * True until the first handler tick; it makes the ring animation start once rather than every
     * second.
     */
    boolean first=true;
    WebView mWebView;
		private TextView tv_chech_yn_jl,tv_jl_gl,tv_xh_k;
		LinearLayout ll_head_right,ll_tjtz,ll_kll,ll_step;
		 Bitmap bmp;
		 MovementInfo moveInfo=new MovementInfo();
		 MovementInfo.MovementEntity moveentity=new MovementInfo.MovementEntity();
		 private final static String APP_ID = "YOUR_WX_APP_ID";
			private IWXAPI api;
			/**
			 * Weight from the launching intent; 0, which is also the default when the extra is
			 * absent, means no weight is known, so the calorie panel is hidden and calories show
			 * 0.
			 */
			double tizhong;
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.page_step_activity);
		setTitle("运动");
		tizhong=getIntent().getDoubleExtra("tizhong", 0);
		// registerApp has to run before any sendReq in WxSharePYQ.
		api = WXAPIFactory.createWXAPI(this, APP_ID, true);
		api.registerApp(APP_ID);
        pedometer=new PedometerXTCount(this);
        tv_rightImage=(TextView) findViewById(R.id.tv_rightImage);
		tv_rightImage.setText("晒成绩");
		tv_rightImage.setVisibility(View.VISIBLE);
		ll_head_right=(LinearLayout) findViewById(R.id.ll_head_right);
		ll_head_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				WxSharePYQ();
				
			}
		});
        mCirclePercentView = (CirclePercentView) findViewById(R.id.circleView);
        
        mWebView=(WebView) findViewById(R.id.webView);
        ll_tjtz=(LinearLayout)findViewById(R.id.ll_tjtz);
        ll_kll=(LinearLayout)findViewById(R.id.ll_kll);
        ll_step=(LinearLayout)findViewById(R.id.ll_step);
        // With no weight, the add-weight entry replaces the calorie panel.
        if (tizhong==0) {
			ll_tjtz.setVisibility(View.VISIBLE);
			ll_kll.setVisibility(View.GONE);
		}else {
			ll_tjtz.setVisibility(View.GONE);
			ll_kll.setVisibility(View.VISIBLE);
		}
        ll_tjtz.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(StepActivity.this,AddWeightActivity.class);
				i.putExtra("userId", mUser.getId());
				i.putExtra("name", mUser.getName());
				startActivity(i);
				// Finishing here means that returning from the weight screen does not come back to
				// this instance.
				finish();
			}
		});
        initWebView();
        tv_chech_yn_jl=(TextView) findViewById(R.id.tv_chech_yn_jl);
        tv_chech_yn_jl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(StepActivity.this,StepQunShiActivity.class);
				startActivity(i);
				
			}
		});
    
        
        // Seeds the entity that ThreadShow uploads; only step is refreshed there, while the date
        // and user stay as set now.
        moveentity.measurDate=DateUtil.getDateToday(null);
        moveentity.step=""+(int)todayStep();
        moveentity.createUser=mUser.getId();
        moveentity.userId=mUser.getId();
        
        tv_jl_gl=(TextView) findViewById(R.id.tv_jl_gl);
        tv_xh_k=(TextView) findViewById(R.id.tv_xh_k);
		// Shows 0 until the first timer tick, one second later, replaces it.
		mCirclePercentView.setmTxtbs(0+"");
		// First run after 1 s, then every second. The TimerTask runs on the timer's own thread, so
		// it only posts a message and the views are touched in handleMessage.
		timer.schedule(task, 1000, 1 * 1000);
		
		// Each cycle waits 30 s, saves the count if it is positive, then waits 10 min. An
		// interrupt ends the loop; any other exception only skips to the next cycle.
		showThread = new Thread(new ThreadShow());
		showThread.start();
		
		
		 new LoadDataTask().execute();
    
}
    
    @Override
protected void onStart() {
    	super.onStart();
        pedometer.register();
    }

    @Override
    protected void onStop() {
    	super.onStop();
        pedometer.unRegister();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer alone would leave ticks already queued; removing message 1 and
        // interrupting the save thread stop the rest of the work tied to this activity.
        timer.cancel();
        handler.removeMessages(1);
        if (showThread != null) {
            showThread.interrupt();
        }
        super.onDestroy();
    }
    
	  private float todayStep(){
			// Steps since the stored baseline: a count of 1200 against a baseline of 1500 gives
			// -300, which is returned as 5 instead.
			float side= pedometer.getStepCount()- PrefManagerICare.getFirsPhoneStep(StepActivity.this);
			if (side<0) {
				return 5f;
			}
			return side;
	    }    
	/**
	 * Created during field initialisation on the main thread, so messages are handled on the main
	 * looper, where the views may be updated.
	 */
	Handler handler = new Handler() {
		  @Override  
   		  public void handleMessage(Message msg) {  
		   if (msg.what==1) {
			   float zbs=todayStep();
		        // Distance in km at 1600 steps each: 3200 steps give 2.00.
		        float gl=zbs/1600;
		        if (first) {
		        	if (zbs<10000) {
		        		// The cast binds before the division, so integer division drops the
		        		// remainder: 4567 steps give 45 percent, and 10000 or more is capped at
		        		// 100.
		        		mCirclePercentView.setPercent((int)zbs/100);	
					}else {
						mCirclePercentView.setPercent(100);
					}
		        	
				first=false;
				}
		        
		        DecimalFormat gldf= new DecimalFormat("0.00");
		        String strgl=gldf.format(gl);
		        mCirclePercentView.setmTxtbs((int)zbs+"");
		        tv_jl_gl.setText(strgl);
		        
		        if (tizhong==0) {
					tv_xh_k.setText("0");
				}else {
					// Calories as weight × km × 1.036: a weight of 60 and 2.0 km give 124.32.
					double xh_k=tizhong*gl*1.036;
		        	DecimalFormat xh_kdf= new DecimalFormat("0.00");
		        	String strxh_k=xh_kdf.format(xh_k);
		        	tv_xh_k.setText(strxh_k);
				}
		   }
		   
		   super.handleMessage(msg); 
		   }
	  };
	  
	  Timer timer = new Timer();
	  Thread showThread;
	  TimerTask task = new TimerTask() {
	      @Override
	      public void run() {
	          Message message = new Message();
	         message.what = 1;
	          handler.sendMessage(message);
	      }
	  };
	  
	  
	  /**微信分享**/
		public void WxSharePYQ(){
			// The view is captured on the main thread; scaling, encoding and sending happen on a
			// worker thread.
			showProgress();
			
			bmp = CommonlyUsedTools.convertViewToBitmap(ll_step); 
			new Thread(){
				public void run(){
					try{
						Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 200, true);
						// The full-size capture is recycled once it is scaled, so each share takes
						// a new capture.
						bmp.recycle();
						WXWebpageObject webpage = new WXWebpageObject();
				        webpage.webpageUrl = "http://app.example/downloadfiles/patientdownload.html";
				        WXMediaMessage msg = new WXMediaMessage(webpage);
				        msg.title = "";
				        msg.description = "";
				        byte[] b= Util.bmpToByteArray(thumbBmp, true);
					    msg.thumbData =b;
					    
					    SendMessageToWX.Req req = new SendMessageToWX.Req();
				        req.transaction=buildTransaction("webObj");
				        req.message = msg;
				        req.scene =SendMessageToWX.Req.WXSceneTimeline ;
				        // The progress dialog is dismissed before sendReq, and also on any
				        // exception in this block, where a failure toast is shown.
				        DialogUtil.dismissProgress();
				        api.sendReq(req);
					}catch (Exception e) {
						DialogUtil.dismissProgress();
						showToast("分享失败");
						e.printStackTrace();
					}
					
				};
			}.start();
		}
		private String buildTransaction(final String type) {
	        // The type followed by the current milliseconds, or the milliseconds alone when type
	        // is null, giving each request a distinct transaction id.
	        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	        
	    }
		private static String jsonStringContent(String value) {
			String s = String.valueOf(value);
			StringBuilder sb = new StringBuilder(s.length());
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c < 0x20 || c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>'
						|| c == '&' || c == '%' || c == 0x2028 || c == 0x2029) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
			return sb.toString();
		}
		private static String jsSingleQuoted(String value) {
			return value.replace("\\", "\\\\").replace("'", "\\'");
		}
		  private void initWebView(){
		    	mWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		    	mWebView.getSettings().setJavaScriptEnabled(true);
		    	mWebView.getSettings().setSupportZoom(false);
				mWebView.getSettings().setDomStorageEnabled(true);
				mWebView.getSettings().setUseWideViewPort(true);
				mWebView.getSettings().setLoadWithOverviewMode(true);
				mWebView.getSettings().setAllowFileAccess(true);
				mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			    mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			    mWebView.getSettings().setBuiltInZoomControls(false);
				mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				mWebView.setWebViewClient(new WebViewClient(){
					
					// Returning true keeps the WebView from following any navigation the page
					// starts, so only the asset page and the javascript: call are loaded.
					@Override
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {
							return true;
						}
					@Override
						public void onPageFinished(WebView view, String url) {
							super.onPageFinished(view, url);
							//time
							String s1="[";
							for(int i=0;i<listData.size();i++){
								// Each label is the record's measurDate plus the second
								// space-separated token of createTime, so createTime "D 08:30"
								// contributes "08:30".
								s1+="\""+jsonStringContent(listData.get(i).measurDate+" "+listData.get(i).createTime.split(" ")[1])+"\"";
								s1+=",";
							}
							// Drops the trailing comma; the page is only loaded when listData is
							// non-empty, so at least one element is present here.
							s1=s1.substring(0, s1.length()-1);
							s1+="]";
							
							String s2="[";
							for(int i=0;i<listData.size();i++){
								s2+="\""+jsonStringContent(String.valueOf(listData.get(i).step))+"\"";
								s2+=",";
							}
							s2=s2.substring(0, s2.length()-1);
							s2+="]";
							// Wrapped again to form an array holding one series.
							s2="["+s2+"]";
							

							// Fixed value range of 0 to 100000 passed to the chart.
							String p2 = "[[" + 
									  "0,"   +
									  "100000" +
									  "]]";
							// Calls the page's setChartData with the label and series arrays as
							// single-quoted JSON text; the escaping above keeps record values from
							// ending those literals.
							String url2="javascript:setChartData('运动','步','[\"时间\"]','"+jsSingleQuoted(s1)+"','"+jsSingleQuoted(s2)+"','"+p2+"',0)";
							mWebView.loadUrl(url2);
							
						
						}
						
				});
		    }
		 class ThreadShow implements Runnable {
				
				@Override
				public void run() {
					while (!Thread.currentThread().isInterrupted()) {
						try {
							// The first upload comes 30 s after onCreate starts the thread.
							Thread.sleep(30000);
							if ((int)todayStep()>0) {
								moveentity.step=""+(int)todayStep();
								moveInfo.movement=moveentity;
								// Runs off the main thread, so the service call does not block the
								// UI; the shared entity is written only here, while the handler
								// only reads the pedometer.
								HealthFileService.getInstance().saveMovement(moveInfo);
							}
							Thread.sleep(10 * 60000);
						} catch (InterruptedException e) {
							return;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		 /**
		  * Filled by LoadDataTask and read by onPageFinished, both on the main thread; addAll
		  * appends, and the list is never cleared.
		  */
		 List<MovementRecent4Json.MoveDataEntity> listData=new ArrayList<MovementRecent4Json.MoveDataEntity>();
			class LoadDataTask extends AsyncTask<Void,Void,Void>{
				MovementRecent4Json movementRecent;
				@Override
				protected Void doInBackground(Void... params) {
					try {
						movementRecent=HealthFileService.getInstance().getRecentMovement(mUser.getId());
						// Null or a thrown exception is replaced by a failure result, so
						// onPostExecute can always read success and msg.
						if(movementRecent==null){
							movementRecent=new MovementRecent4Json(false, "接口调用异常！");
						}
					} catch (Exception e) { 
						movementRecent=new MovementRecent4Json(false, "接口调用异常！");
						e.printStackTrace();
					}
					return null;
				}
				
				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);
					// Success with null data ends silently; non-empty data loads the chart page,
					// whose finished load then pushes the data into the page.
					if (movementRecent.success) {
						if (movementRecent.data==null) {
							return;
						}
						listData.addAll(movementRecent.data);
						if (listData.size()>0) {
							mWebView.loadUrl("file:///android_asset/index.html");
						} else {
							showToast("暂无数据");
						}
					}else{
						showToast(movementRecent.msg);
					}
				
					
				}
			}
			
    
}
