/*
 * Shows image pages in a ViewPager that advances by itself every delayTime seconds, and opens a
 * screen chosen from the tapped banner's target URL. setData builds one ImageView per image URL
 * into the list shared with BannerAdapter, then starts a one-shot timer. Each timer tick moves to
 * the next page, and when the pager settles back to idle, the scroll-state callback schedules the
 * next tick. A user drag cancels the pending tick, and the same idle callback resumes the cycle.
 * setOnClick must supply the banner beans and the context before any tap, since onClick reads them
 * by the selected page index.
 */
package com.ixveren.widgets.banner;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvoro.app.R;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.util.SPUtils;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.HomePageWebviewActivity;
import com.galvoro.app.view.WebviewBannerActivity;
import com.ixveren.bean.HomeBean;
import com.ixveren.utils.ScreenUtils;
import com.ixveren.view.HomeActivity;
import com.ixveren.view.mall.HealthyMallMainActivity;
import com.ixveren.widgets.glide.GlideImageLoader;
import com.ixveren.widgets.indicator.CirclePagerIndicator;
import com.umeng.analytics.MobclickAgent;
import com.ytx.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BannerView extends FrameLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private Subscription mSubscription;
    private Context mContext;

    @BindView(R.id.banner_view_pager)
    ViewPager bannerViewPager;
    @BindView(R.id.banner_view_indicator)
    CirclePagerIndicator bannerViewIndicator;

    private List<View> banners = new ArrayList<>();
    private BannerAdapter bannerAdapter;
    private CompositeSubscription compositeSubscription;
    /**
     * Becomes true once a tick has advanced the page or the user has started dragging; the idle
     * callback restarts the timer only while it is true.
     */
    private boolean isStopScroll = false;
    private boolean isMoving = false;
    /**
     * Seconds between automatic page changes.
     */
    private int delayTime = 10;
    private int mCurrentItem = 0;
    /**
     * Last selected page index, kept by a separate listener, which onClick uses to pick the banner
     * bean.
     */
    private int pos = 0;
    private ArrayList<HomeBean.BannersBean> mBannerBean = new ArrayList<>();//banner图的数据

    public BannerView(Context context) {
        super(context);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_banner_layout, this, true);
        ButterKnife.bind(this);
        ViewGroup.LayoutParams layoutParams = bannerViewPager.getLayoutParams();
        // Width is the screen width minus 32dp, and height keeps the 1125:282 image ratio with
        // integer division; on a 1080 px screen where 32dp is 96 px, width is 984 and height is
        // 984*282/1125 = 246.
        layoutParams.width = ScreenUtils.getScreenWidth(context) - DensityUtil.dip2px(32.0F);
        layoutParams.height = layoutParams.width * 282 / 1125;//  根据图片比例算出的高
        bannerViewPager.setLayoutParams(layoutParams);
        bannerAdapter = new BannerAdapter(banners);
        bannerViewPager.setAdapter(bannerAdapter);
        // Clearing first removes any listeners already on the pager before this view registers its
        // own.
        bannerViewPager.clearOnPageChangeListeners();
        bannerViewPager.addOnPageChangeListener(this);
        bannerViewIndicator.bindViewPager(bannerViewPager);
        // This second listener records the selected page in pos for onClick, apart from
        // mCurrentItem.
        bannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Replaces the stored beans with the list's contents, matched to pages by index, and keeps the
     * context used to start activities and log analytics events.
     */
    public void setOnClick(ArrayList<HomeBean.BannersBean> list, Context mContext) {
        mBannerBean.clear();
        mBannerBean.addAll(list);
        this.mContext = mContext;

    }

    public void setData(List<String> banner) {
        // Cancels any pending tick from an earlier setData before the new startScroll, so only one
        // timer drives the pager.
        destory();
        // This is the same list the adapter holds, so clearing and refilling it here changes the
        // pages once the adapter is notified.
        banners.clear();
        for (String image : banner) {
            ImageView imageView = (ImageView) View.inflate(getContext(), R.layout.widget_banner_item, null);
            imageView.setOnClickListener(this);
            GlideImageLoader.loadIntoUseFitWidth(getContext(), image, imageView);
            banners.add(imageView);
        }
        bannerAdapter.notifyDataSetChanged();
        bannerViewIndicator.notifyDataSetChanged();
        startScroll();
    }

    /**
     * Moving is true while the scroll is reported from a page other than mCurrentItem.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        isMoving = mCurrentItem != position;
    }

    @Override
    public void onPageSelected(int position) {
        isMoving = false;
        mCurrentItem = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // States 0, 1 and 2 are ViewPager's idle, dragging and settling; any non-idle state counts
        // as moving.
        isMoving = state != 0;
        switch (state) {
            case 0:
                // Reaching idle after a tick-driven change or a drag restarts the timer, which
                // keeps the cycle going; idle while isStopScroll is false schedules nothing new.
                if (isStopScroll) {
                    startScroll();
                }
                break;
            case 1:
                // A drag marks scrolling as stopped and cancels the pending tick, so the timer
                // cannot change the page while the user is dragging.
                stopScroll();
                compositeSubscription.unsubscribe();
                break;
            case 2:
                break;
            default:
                break;
        }
    }


    /**
     * 开始滚动
     */
    private void startScroll() {
        // Each start needs a fresh CompositeSubscription, because one that has already been
        // unsubscribed cancels anything added to it later.
        compositeSubscription = new CompositeSubscription();
        isStopScroll = false;
        // timer emits once after delayTime seconds, so each start schedules exactly one page
        // change; the callback runs on the main thread because it touches the pager.
        Subscription subscription = Observable.timer(delayTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    if (isMoving && isStopScroll) {
                        return;
                    }
                    // With no banners, the tick does nothing, and since no scroll follows, no
                    // further timer is scheduled.
                    if (banners.isEmpty()) {
                        return;
                    }
                    // Setting the flag before the move lets the idle state after this scroll call
                    // startScroll again.
                    isStopScroll = true;
                    // Wraps to the first page after the last: with 3 banners, index 2 becomes
                    // (2+1)%3 = 0.
                    mCurrentItem = (mCurrentItem + 1) % banners.size();
                    bannerViewPager.setCurrentItem(mCurrentItem);
                });
        compositeSubscription.add(subscription);
    }

    /**
     * 停止滚动
     */
    private void stopScroll() {
        isStopScroll = true;
    }


    /**
     * Before the first startScroll there is no subscription to cancel, so the null check skips it.
     */
    public void destory() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
    }

    /**
     * Takes effect at the next startScroll, while a tick already scheduled keeps the old delay;
     * returns this for chaining.
     */
    public BannerView setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    @Override
    public void onClick(View view) {
        // An empty target URL makes the tap do nothing; the bean at pos must exist, so setOnClick
        // needs at least as many beans as there are pages.
        if (!ToolsUtils.isEmpty(mBannerBean.get(pos).getAdverTargetUrl())) {
            // An exact match opens the mall screen; the substring checks after it run in order, so
            // a URL containing both medicalrecord and diary takes the medicalrecord branch.
            if ("jiankangshangcheng".equals(mBannerBean.get(pos).getAdverTargetUrl())) {
                toBuyMedicineHomePageActivity();
            } else if (mBannerBean.get(pos).getAdverTargetUrl().contains("medicalrecord")) {
                //病历管理
                MobclickAgent.onEvent(mContext, "banner_bingliguanli");
                // These in-app pages receive the raw target URL and a fixed title.
                Intent intent = new Intent(mContext, WebviewBannerActivity.class);
                intent.putExtra("url", mBannerBean.get(pos).getAdverTargetUrl());
                intent.putExtra("title", "病历管理");
                mContext.startActivity(intent);
            } else if (mBannerBean.get(pos).getAdverTargetUrl().contains("diary")) {
                //健康日记
                MobclickAgent.onEvent(mContext, "banner_jiankangriji");
                Intent intent = new Intent(mContext, WebviewBannerActivity.class);
                intent.putExtra("url", mBannerBean.get(pos).getAdverTargetUrl());
                intent.putExtra("title", "健康日记");
                mContext.startActivity(intent);
            } else {
                String url ;
                // The extra parameters join an existing query with & or start a new one with ?,
                // and in that case they also add the fixed BLHMI and appid parameters.
                if (mBannerBean.get(pos).getAdverTargetUrl().contains("?")) {
                    url = "&userId=%s&phone=%s&token=%s&hosId=jklapp";

                } else {
                    url = "?BLHMI=applyInfo&appid=h5&userId=%s&phone=%s&token=%s&hosId=jklapp";
                }
                // The three %s slots take the user id and phone from HomeActivity and the stored
                // token, which defaults to "1"; mContext must be a HomeActivity for this cast.
                String webUrl = mBannerBean.get(pos).getAdverTargetUrl() + String.format(url, ((HomeActivity) mContext).mUser.getId(),
                        ((HomeActivity) mContext).mUser.getTelephone(),
                        SPUtils.getString(MyApplication.getContext(), "token", "1"));

                Intent intent = new Intent(mContext, HomePageWebviewActivity.class);
                intent.putExtra("url", webUrl);
                mContext.startActivity(intent);
            }
        }
    }

    //去购药页
    private void toBuyMedicineHomePageActivity() {
        // Logs the analytics event before opening the mall screen.
        MobclickAgent.onEvent(mContext, "banner_jiankangshangcheng");
        Intent intent = new Intent(mContext, HealthyMallMainActivity.class);
        mContext.startActivity(intent);
    }

}
