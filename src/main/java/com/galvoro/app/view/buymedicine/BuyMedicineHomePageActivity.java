/*
 * Shows the health-store home page: a medicine list under a header that holds a search entry, a
 * marketing banner and nine category icons, plus a cart button with a count badge. Each onResume
 * resets paging and starts four independent background loads: category icons, the first medicine
 * page, the banner and the cart count. Each result is applied on the UI thread. Medicine pages
 * append to mListData, which backs MyAdapter, and the list view asks for further pages through its
 * load-more callback. Worker threads never touch mPageNo, mLoading or mLoadGen; they get copies
 * captured before they start, so there is one page request at a time and replies from before a
 * reset are discarded.
 */
package com.galvoro.app.view.buymedicine;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.miverel.app.util.Validator;

import com.solsanix.app.component.LoadMoreListView;
import com.solsanix.app.util.DownloadUtil;
import com.fenrivan.followup.view.OneBuyWebViewActivity;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.MedicActiveInfo4Json;
import com.galvoro.app.view.drug.DrugListActivity;
import com.ixveren.view.home.search.CarShotSizeBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BuyMedicineHomePageActivity extends LoginIcareFilterActivity {

	private LoadMoreListView mListView;
	private LayoutInflater inflater;
	/**
	 * Next page to request; starts at 1, is reset by onResume and advances only after a successful
	 * page.
	 */
	private int mPageNo = 1;
	/**
	 * Generation counter bumped by each onResume; a page reply whose captured value differs is
	 * ignored, so a request from before a reset cannot append stale rows.
	 */
	private int mLoadGen;
	/**
	 * True while a page request is in flight, blocking a second request from load-more.
	 */
	private boolean mLoading;
	/**
	 * Rows in display order; list position p maps to index p-1 because the header takes position
	 * 0.
	 */
	List<MedClassifylist4Json.MedListpageData> mListData;
	private MyAdapter mAdapter;
	ImageView iv_1, iv_2, iv_3, iv_4, iv_5, iv_6, iv_7, iv_8, iv_9;
	TextView iv_point;
	private ImageView iv_top_banner;// 顶部图片banner
	public String medicineId = "";
	/**
	 * Target of the banner click, set only when complete banner data arrives; it stays null until
	 * then.
	 */
	private String toUrl;// 营销图片跳转h5的url

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_medicine_page_main);
		inflater = getLayoutInflater();
		init();
		setTitle("健康商城");
		// Records an analytics event each time the page is created.
		MobclickAgent.onEvent(this, "dakaijiankangshangcheng");
	}

	public void init() {
		RelativeLayout rl_shopping_cart = (RelativeLayout) findViewById(R.id.rl_shopping_cart);
		iv_point = (TextView) findViewById(R.id.iv_point);
		rl_shopping_cart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(BuyMedicineHomePageActivity.this, ShoppingCartActivity.class));
			}
		});

		// Header with the search entry, banner and nine category icons; its child views are looked
		// up from this view, not from the activity.
		View top = inflater.inflate(R.layout.druglist_top, null);

		mListView = (LoadMoreListView) findViewById(R.id.lv_data);
		mListData = new ArrayList<MedClassifylist4Json.MedListpageData>();
		mAdapter = new MyAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setFocusable(false);
		mListView.addHeaderView(top);
		mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Called by the list when it wants more rows; the mLoading guard makes repeated
				// calls harmless.
				loadMedicineList();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				Intent intent = new Intent(BuyMedicineHomePageActivity.this, MedicineDetailActivity.class);
				// 位置0是列表头部
				if (null != mListData && mListData.size() > 0 && !(position == 0)) {
					intent.putExtra("medicineId", mListData.get(position - 1).medicineId);
					BuyMedicineHomePageActivity.this.startActivity(intent);
				}
			}
		});

		iv_top_banner = (ImageView) top.findViewById(R.id.iv_top_banner);
		iv_top_banner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the marketing web page with the URL recorded by getActiveBanner.
				Intent intent = new Intent(BuyMedicineHomePageActivity.this, OneBuyWebViewActivity.class);
				intent.putExtra("url", toUrl);
				startActivity(intent);

			}
		});
		iv_1 = (ImageView) top.findViewById(R.id.iv_1);
		iv_2 = (ImageView) top.findViewById(R.id.iv_2);
		iv_3 = (ImageView) top.findViewById(R.id.iv_3);
		iv_4 = (ImageView) top.findViewById(R.id.iv_4);
		iv_5 = (ImageView) top.findViewById(R.id.iv_5);
		iv_6 = (ImageView) top.findViewById(R.id.iv_6);
		iv_7 = (ImageView) top.findViewById(R.id.iv_7);
		iv_8 = (ImageView) top.findViewById(R.id.iv_8);
		iv_9 = (ImageView) top.findViewById(R.id.iv_9);

		RelativeLayout rl_search = (RelativeLayout) top.findViewById(R.id.rl_search);
		rl_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BuyMedicineHomePageActivity.this, NewSearchActivity.class);
				BuyMedicineHomePageActivity.this.startActivity(intent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Bumping mLoadGen and clearing mLoading first lets loadMedicineList start page 1 even
		// while an older request is still running; that older reply is then dropped.
		mPageNo = 1;
		mLoadGen++;
		mLoading = false;
		// Clearing before reloading keeps rows from being duplicated each time the page returns to
		// the foreground.
		mListData.clear();
		mAdapter.notifyDataSetChanged();
		loadFirstMedClassifyList();
		loadMedicineList();
		getActiveBanner();
		new LoadCartListTask().execute();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void loadFirstMedClassifyList() {
		// The dialog closes when the category reply is handled, whether or not it succeeded.
		showProgress();
		new Thread() {
			@Override
			public void run() {
				final FirstMedClassifylist4Json fmcl;
				// Runs on a worker thread; UI work is posted back with runOnUiThread.
				fmcl = MedicineService.getInstance().getfirstMedClassify();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgress();
						if (fmcl.success) {
							initMedPicList(fmcl.data);
						}
					}
				});
			}
		}.start();
	}

	// 获取banner广告
	public void getActiveBanner() {
		new Thread() {
			MedicActiveInfo4Json ma;

			@Override
			public void run() {
				ma = MedicineService.getInstance().getActiveInfo();
				// On failure nothing is posted, so the banner keeps its current visibility and
				// toUrl.
				if (ma.success) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The banner shows only when data, activeLogo and active are all
							// present; the same drawable is passed for all three fallback
							// arguments.
							if (ma.data != null && ma.data.activeLogo != null && ma.data.active != null) {
								iv_top_banner.setVisibility(View.VISIBLE);
								DownloadUtil.loadImage(iv_top_banner, ma.data.activeLogo.upload_attachment_url, R.drawable.icon_yyg_banner, R.drawable.icon_yyg_banner, R.drawable.icon_yyg_banner);
								toUrl = ma.data.activeLogo.url;
							} else {
								iv_top_banner.setVisibility(View.GONE);
							}
						}
					});
				}
			}
		}.start();

	}

	/**
	 * Binds categories by index: entry i drives icon iv_(i+1) and sends position i. Entries past
	 * the ninth are ignored. With fewer than nine, the remaining icons keep their earlier listener
	 * and image. Null data leaves every icon unchanged.
	 */
	public void initMedPicList(List<FirstMedClassifylist4Json.FirstMedicineClassfy> data) {
		if (null != data) {
			for (int i = 0; i < data.size(); i++) {
				// Final copy captured by the click listener, so each icon keeps its own category.
				final FirstMedClassifylist4Json.FirstMedicineClassfy d = data.get(i);
				switch (i) {
				case 0:
					iv_1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(BuyMedicineHomePageActivity.this, DrugListActivity.class);
							if (null != d) {
								intent.putExtra("typeName", d.typeName);
								intent.putExtra("typeId", d.typeId);
								intent.putExtra("position", 0);
								startActivity(intent);
							}
						}
					});
					downLoadImage(iv_1, d);
					break;
				case 1:
					iv_2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(BuyMedicineHomePageActivity.this, DrugListActivity.class);
							if (null != d) {
								intent.putExtra("typeName", d.typeName);
								intent.putExtra("typeId", d.typeId);
								intent.putExtra("position", 1);
								startActivity(intent);
							}
						}
					});
					downLoadImage(iv_2, d);
					break;
				case 2:
					iv_3.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(BuyMedicineHomePageActivity.this, DrugListActivity.class);
							if (null != d) {
								intent.putExtra("typeName", d.typeName);
								intent.putExtra("typeId", d.typeId);
								intent.putExtra("position", 2);
								startActivity(intent);
							}
						}
					});
					downLoadImage(iv_3, d);
					break;
				case 3:
					iv_4.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(BuyMedicineHomePageActivity.this, DrugListActivity.class);
							if (null != d) {
								intent.putExtra("typeName", d.typeName);
								intent.putExtra("typeId", d.typeId);
								intent.putExtra("position", 3);
								startActivity(intent);
							}
						}
					});
					downLoadImage(iv_4, d);
					break;
				case 4:
					iv_5.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(BuyMedicineHomePageActivity.this, DrugListActivity.class);
							if (null != d) {
								intent.putExtra("typeName", d.typeName);
								intent.putExtra("typeId", d.typeId);
								intent.putExtra("position", 4);
								startActivity(intent);
							}
						}
					});
					downLoadImage(iv_5, d);
					break;
				case 5:
					iv_6.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(BuyMedicineHomePageActivity.this, DrugListActivity.class);
							if (null != d) {
								intent.putExtra("typeName", d.typeName);
								intent.putExtra("typeId", d.typeId);
								intent.putExtra("position", 5);
								startActivity(intent);
							}
						}
					});
					downLoadImage(iv_6, d);
					break;
				case 6:
					iv_7.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(BuyMedicineHomePageActivity.this, DrugListActivity.class);
							if (null != d) {
								intent.putExtra("typeName", d.typeName);
								intent.putExtra("typeId", d.typeId);
								intent.putExtra("position", 6);
								startActivity(intent);
							}
						}
					});
					downLoadImage(iv_7, d);
					break;
				case 7:
					iv_8.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(BuyMedicineHomePageActivity.this, DrugListActivity.class);
							if (null != d) {
								intent.putExtra("typeName", d.typeName);
								intent.putExtra("typeId", d.typeId);
								intent.putExtra("position", 7);
								startActivity(intent);
							}
						}
					});
					downLoadImage(iv_8, d);
					break;
				case 8:
					iv_9.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(BuyMedicineHomePageActivity.this, DrugListActivity.class);
							if (null != d) {
								intent.putExtra("typeName", d.typeName);
								intent.putExtra("typeId", d.typeId);
								intent.putExtra("position", 8);
								startActivity(intent);
							}
						}
					});
					downLoadImage(iv_9, d);
					break;
				default:
					break;
				}
			}
		}
	}

	// 加载到前端图标
	public void downLoadImage(ImageView iv, FirstMedClassifylist4Json.FirstMedicineClassfy d) {
		// Clears the old background before loading; a blank imgUrl leaves the icon empty.
		iv.setBackgroundDrawable(null);
		if (!Validator.isBlank(d.imgUrl)) {
			String picUrl = d.imgUrl;
			String oldHost = "http://203.0.113.10:18080/mhealthApi/";
			// 旧地址换成新地址，路径前的斜杠保留
			if (d.imgUrl.contains(oldHost)) {
				picUrl = "https://api.example/mhealthApi" + d.imgUrl.substring(oldHost.length() - 1);
			}
			// Loader exceptions are printed and swallowed, so one bad icon does not stop binding
			// the rest.
			try {
				DownloadUtil.loadImage(iv, picUrl, R.drawable.img_normal, R.drawable.img_normal, R.drawable.img_normal);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void loadMedicineList() {
		// Only one page request runs at a time; further load-more calls return here until it
		// finishes.
		if (mLoading) {
			return;
		}
		mLoading = true;
		// Copies are taken on the calling thread, so the worker uses the page and generation
		// current when the request starts.
		final int pageNo = mPageNo;
		final int gen = mLoadGen;
		new Thread() {
			@Override
			public void run() {
				final MedClassifylist4Json mcl;
				mcl = MedicineService.getInstance().getMedicineList(pageNo);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Example: onResume sets the generation to 2 while a generation-1 request
						// is out; that reply is dropped here, leaving mLoading and mPageNo to the
						// generation-2 request.
						if (gen != mLoadGen) {
							return;
						}
						mLoading = false;
						// On failure mPageNo is not advanced, so the next load-more asks for the
						// same page again.
						if (mcl.success) {
							mListData.addAll(mcl.data.pageData);
							// Hands the server total and the loaded row count to the list view.
							mListView.onLoadMoreComplete(mcl.data.totals, mListData.size());
							mAdapter.notifyDataSetChanged();
							mPageNo++;
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Rows come straight from mListData; getItem and getItemId return placeholders, so the item
	 * listener resolves clicks by position.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mListData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates a row and caches its child views once; recycled rows get their holder back
			// from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.list_item_medicine, parent, false);
				holder.tv_med_name = (TextView) convertView.findViewById(R.id.tv_med_name);
				holder.tv_med_price = (TextView) convertView.findViewById(R.id.tv_med_price);
				holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_med_photo);
				holder.tv_med_specifications = (TextView) convertView.findViewById(R.id.tv_med_specifications);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			MedClassifylist4Json.MedListpageData data = mListData.get(position);
			holder.tv_med_name.setText(data.goodsName);
			// The price is shown with a yuan sign and the double as Java formats it, e.g. 12.5
			// shows as "¥12.5".
			holder.tv_med_price.setText("¥" + data.price);
			holder.tv_med_specifications.setText(data.specifications);
			if (!Validator.isBlank(data.imgUrl)) {
				try {
					DownloadUtil.loadImage(holder.iv_pic, data.imgUrl, R.drawable.img_normal, R.drawable.img_normal, R.drawable.img_normal);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return convertView;
		}
	}

	static class ViewHolder {
		private TextView tv_med_name;
		private TextView tv_med_price;
		private ImageView iv_pic;
		private TextView tv_med_specifications;
	}

	/**
	 * Fetches the cart size for the current user and updates the badge on the cart button.
	 */
	class LoadCartListTask extends AsyncTask<Void, Void, Void> {
		CarShotSizeBean cl;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// A null reply becomes a failure bean; an exception leaves cl null, and
				// onPostExecute then leaves the badge unchanged.
				cl = ShoppingCartService.getInstance().getCartList(getCurrUserICare().getId());
				if (cl == null) {
					cl = new CarShotSizeBean(false, "接口调用异常！");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (cl != null && cl.data != null) {
				int billNum = 0;
				try {
					// Non-numeric data falls back to 0, which hides the badge.
					billNum = Integer.parseInt(cl.data);
				} catch (Exception e) {
				}

				// Example: "150" shows "99+", "7" shows "7", and "0" hides the badge while keeping
				// its space (INVISIBLE, not GONE).
				if (billNum > 99) {
					iv_point.setVisibility(View.VISIBLE);
					iv_point.setText("99+");
				} else if (billNum == 0) {
					iv_point.setVisibility(View.INVISIBLE);
				} else {
					iv_point.setVisibility(View.VISIBLE);
					iv_point.setText(billNum + "");
				}
			}
		}
	}
}
