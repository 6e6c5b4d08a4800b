/*
 * Supplies ViewPager pages for a consult screen. instantiateItem chooses between a picture-consult
 * page built by getView and a phone-consult page built by getView1, adds it to the container and
 * returns the view itself as the page key. isViewFromObject compares that key by identity, and
 * destroyItem removes it. The phone page hosts a two-column grid of phoneServices with checked
 * items highlighted. Taps on either page go to the listener set through setOnClickListener, and
 * each tap is ignored while no listener is set.
 */
package com.ixveren.view.doctor.consult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.bean.DoctorServiceBean;
import com.ixveren.widgets.recyclerview.SpacesItemDecoration;
import com.ytx.DensityUtil;

import java.util.List;

public class ConsultVpAdater extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Number of pages; instantiateItem only builds a view when it is 1 or 2.
     */
    private int count;
    private OnItemClickListener mListener;
    /**
     * Replaced by each getView1 call, so it holds the grid adapter of the most recently built
     * phone page.
     */
    private BaseQuickAdapter<DoctorServiceBean.ServicesBean, BaseViewHolder> adapter;
    private List<Integer> list;
    private List<DoctorServiceBean.ServicesBean> phoneServices;
    public ConsultVpAdater(Context context, int count, List<DoctorServiceBean.ServicesBean> phoneServices) {
        this.context = context;
        this.count = count;
        this.phoneServices = phoneServices;
        inflater = LayoutInflater.from(context);
        spacesItemDecoration = new SpacesItemDecoration(DensityUtil.dip2px(10), DensityUtil.dip2px(10), 0, DensityUtil.dip2px(8));
    }
    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
    private final SpacesItemDecoration spacesItemDecoration;
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // With two pages, page 0 is the picture page and page 1 the phone page.
        if (count == 2){
            if (position == 0){
                view = getView(container);
            }else {
                view = getView1(container);
            }
        }else if (count == 1){
            // With one page, the phone page is shown only when phoneServices has items; otherwise
            // the picture page is shown.
            if (!ToolsUtils.isEmptyList(phoneServices)){
                view = getView1(container);
            }else {
                view = getView(container);
            }
        }
        container.addView(view);
        return view;
    }
    private View getView1(ViewGroup container) {
        View view1 = inflater.inflate(R.layout.item_phone_consult, container, false);//拿到view
        RecyclerView rvServiceJiage = view1.findViewById(R.id.rv_service_jiage);
        rvServiceJiage.setHasFixedSize(true);
        rvServiceJiage.setLayoutManager(new GridLayoutManager(context,2));
        rvServiceJiage.setNestedScrollingEnabled(false);
        //避免出现多次添加decoration
        if(rvServiceJiage.getItemDecorationCount() == 0) {
            rvServiceJiage.addItemDecoration(spacesItemDecoration);
        }
        adapter = new BaseQuickAdapter<DoctorServiceBean.ServicesBean, BaseViewHolder>(R.layout.item_phone_consult_child,phoneServices) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, DoctorServiceBean.ServicesBean item) {

                // Checked items get the phone_consult_select background and color_61b865 on title
                // and time, while others get phone_consult_unselect and common_black. Rebinding
                // after isChecked changes restyles the cell.
                if (item.isChecked()){
                    baseViewHolder.setBackgroundRes(R.id.rl_container, R.drawable.phone_consult_select);//动态修改背景
                    baseViewHolder.setTextColor(R.id.tv_title, ConsultVpAdater.this.context.getResources().getColor(R.color.color_61b865))
                            .setTextColor(R.id.tv_time, ConsultVpAdater.this.context.getResources().getColor(R.color.color_61b865));
                }else {
                    baseViewHolder.setBackgroundRes(R.id.rl_container, R.drawable.phone_consult_unselect);//动态修改背景
                    baseViewHolder.setTextColor(R.id.tv_title, ConsultVpAdater.this.context.getResources().getColor(R.color.common_black)).
                            setTextColor(R.id.tv_time, ConsultVpAdater.this.context.getResources().getColor(R.color.common_black));
                }
                // For example, cost 30 and duration 15 show as "¥30" and "15分钟", with the type
                // description after "说明:".
                baseViewHolder.setText(R.id.tv_title,"¥"+item.getServiceCost())
                        .setText(R.id.tv_time,(item.getCallDuration() +"分钟"))
                        .setText(R.id.tv_intro,"说明:"+item.getTypeDesc());

            }
        };
        rvServiceJiage.setAdapter(adapter);
        // The listener receives the tapped index and the adapter field, that is, the adapter from
        // the latest getView1 call rather than the lambda's own adapter parameter.
        adapter.setOnItemClickListener((adapter, view, i) -> {
            if (mListener != null) {
                mListener.onItemClick(i,this.adapter);
            }
        });
        return view1;
    }
    private View getView(ViewGroup container) {
        View view = inflater.inflate(R.layout.item_pic_consult, container, false);//拿到view
        ImageView select_image = (ImageView) view.findViewById(R.id.iv_select);
        // A tap on the select image passes that image to onOpenClick.
        select_image.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onOpenClick(select_image);
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the same view that instantiateItem added and returned, so removing it
        // undoes that add.
        container.removeView((View) object);
    }
    public void setOnClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onOpenClick(View view);
        void onItemClick(int position, BaseQuickAdapter<DoctorServiceBean.ServicesBean, BaseViewHolder> adapter);
    }
}
