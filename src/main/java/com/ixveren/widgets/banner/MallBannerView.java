/*
 * Runs the same auto-advancing ViewPager cycle as BannerView at full screen width, but hands taps
 * to a caller-supplied listener instead of opening screens itself. setData fills the list shared
 * with BannerAdapter with one ImageView per image URL and starts a one-shot timer. A tick advances
 * the page, the idle scroll state restarts the timer, and a drag cancels the pending tick until
 * the pager is idle again. Taps pass the selected bean's getActiveHtm value, so setOnClick must
 * have supplied beans for every page.
 */
package com.ixveren.widgets.banner;

import android.content.Context;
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
import com.ixveren.bean.HomeBean;
import com.ixveren.utils.ScreenUtils;
import com.ixveren.widgets.glide.GlideImageLoader;
import com.ixveren.widgets.indicator.CirclePagerIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MallBannerView extends FrameLayout implements ViewPager.OnPageChangeListener {

    @BindView(R.id.banner_view_pager)
    ViewPager bannerViewPager;


    @BindView(R.id.banner_view_indicator)
    CirclePagerIndicator bannerViewIndicator;

    /**
     * Receives the link of the tapped banner; taps are ignored while no listener is registered.
     */
    public interface onImageClickListener {
        void onClick(String linkedUrl);
    }

    private List<View> banners = new ArrayList<>();
    private BannerAdapter bannerAdapter;
    private CompositeSubscription compositeSubscription;
    private boolean isStopScroll = false;
    private boolean isMoving = false;
    private int delayTime = 10;
    private int mCurrentItem = 0;

    private onImageClickListener onImageClickListener;

    private int pos = 0;
    private Context mContext;

    private ArrayList<HomeBean.BannersBean> mBannerBean = new ArrayList<>();//banner图的数据

    public MallBannerView(Context context) {
        super(context);
        init(context);
    }

    public MallBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setOnImageClickListener(onImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_banner_mallt, this, true);
        ButterKnife.bind(this);
        ViewGroup.LayoutParams layoutParams = bannerViewPager.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        // Height keeps a 343:165 ratio of the full screen width with integer division: a width of
        // 1080 px gives 1080*165/343 = 519.
        layoutParams.height = layoutParams.width * 165 / 343;
        bannerViewPager.setLayoutParams(layoutParams);
        bannerAdapter = new BannerAdapter(banners);
        bannerViewPager.setAdapter(bannerAdapter);
        bannerViewPager.clearOnPageChangeListeners();
        bannerViewPager.addOnPageChangeListener(this);
        bannerViewIndicator.bindViewPager(bannerViewPager);
        // Records the selected page in pos, which taps use to pick the bean.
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
     * Replaces the stored beans with the list's contents; bean i describes page i.
     */
    public void setOnClick(ArrayList<HomeBean.BannersBean> list, Context mContext) {
        mBannerBean.clear();
        mBannerBean.addAll(list);
        this.mContext = mContext;

    }

    public void setData(List<String> banner) {
        // Cancels any earlier pending tick before startScroll runs again, so one timer drives the
        // pager.
        destory();
        banners.clear();
        for (String image : banner) {
            ImageView imageView = (ImageView) View.inflate(getContext(), R.layout.widget_banner_item, null);
            // The handler ignores which view was clicked and reads the bean at pos, the last
            // selected page; it reads the listener at tap time, so the listener may be set after
            // setData.
            imageView.setOnClickListener(view -> {
                if (onImageClickListener != null) {
                    onImageClickListener.onClick(mBannerBean.get(pos).getActiveHtm());
                }
            });
            GlideImageLoader.loadIntoUseFitWidth(getContext(), image, imageView);
            banners.add(imageView);
        }
        bannerAdapter.notifyDataSetChanged();
        bannerViewIndicator.notifyDataSetChanged();
        startScroll();
    }


    @Override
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
        // 0, 1 and 2 are idle, dragging and settling; idle after a tick or a drag schedules the
        // next tick, and a drag cancels the pending one.
        isMoving = state != 0;
        switch (state) {
            case 0:
                if (isStopScroll) {
                    startScroll();
                }
                break;
            case 1:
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
        // A fresh composite is needed because an unsubscribed one cancels anything added to it
        // later.
        compositeSubscription = new CompositeSubscription();
        isStopScroll = false;
        // One-shot delay in seconds, delivered on the main thread because the callback moves the
        // pager.
        Subscription subscription = Observable.timer(delayTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    if (isMoving && isStopScroll) {
                        return;
                    }
                    // An empty list leaves the pager still, and with no scroll no further tick is
                    // scheduled.
                    if (banners.isEmpty()) {
                        return;
                    }
                    isStopScroll = true;
                    // Wraps past the last page: with 4 banners, index 3 becomes 0.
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

    public void destory() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
    }

    /**
     * Applies from the next startScroll; returns this for chaining.
     */
    public MallBannerView setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }


}
