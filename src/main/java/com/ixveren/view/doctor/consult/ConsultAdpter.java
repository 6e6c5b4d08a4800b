/*
 * Fills a two-row RecyclerView for a consult screen: getItemViewType maps row 0 to the
 * picture-consult layout and row 1 to the phone-consult layout, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder wires it. The phone row hosts its own two-column grid of
 * phoneServices prices. Both rows report taps, with the row position, to the listener set through
 * setmOnItemClickListerer. That listener must be set before a row is tapped, because the click
 * handlers call it without a null check.
 */
package com.ixveren.view.doctor.consult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.ixveren.bean.DoctorServiceBean;
import com.ixveren.widgets.recyclerview.SpacesItemDecoration;
import com.ytx.DensityUtil;

import java.util.List;

public class ConsultAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One decoration instance, built from 10dp, 10dp, 0 and 8dp spacing values converted to
     * pixels, shared by the nested price grid.
     */
    private final SpacesItemDecoration spacesItemDecoration;
    private Context context;
    private List<DoctorServiceBean.ServicesBean> phoneServices;
    public ConsultAdpter(Context context, List<DoctorServiceBean.ServicesBean> phoneServices) {
        this.context = context;
        this.phoneServices = phoneServices;
        spacesItemDecoration = new SpacesItemDecoration(DensityUtil.dip2px(10), DensityUtil.dip2px(10), 0, DensityUtil.dip2px(8));
    }

    public OnItemClickListener mOnItemClickListerer;

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }

    /**
     * View-type codes returned by getItemViewType and compared in both onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int type_zero = 0;
    private final int type_one = 1;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == type_zero){
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic_consult, parent, false);
            ZeroViewHolder zeroViewHolder = new ZeroViewHolder(inflate);
            return zeroViewHolder;
        }else if (viewType == type_one){
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_consult, parent, false);
            OneViewHolder oneViewHolder = new OneViewHolder(inflate);
            return oneViewHolder;
        }
        return new ZeroViewHolder(null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branching on the holder's own type rather than on the position keeps each cast below
        // matched to the holder class created for that type.
        int itemViewType = holder.getItemViewType();
        if (itemViewType == type_zero){
            ZeroViewHolder zeroViewHolder = (ZeroViewHolder)holder;
            zeroViewHolder.ivSelect.setOnClickListener(v -> {
                mOnItemClickListerer.onItemClick(v,position);
            });
        }else if (itemViewType == type_one){
            OneViewHolder oneViewHolder = (OneViewHolder) holder;
            oneViewHolder.rvServiceJiage.setHasFixedSize(true);
            oneViewHolder.rvServiceJiage.setLayoutManager(new GridLayoutManager(context,2));
            oneViewHolder.rvServiceJiage.setNestedScrollingEnabled(false);
            //避免出现多次添加decoration
            if(oneViewHolder.rvServiceJiage.getItemDecorationCount() == 0) {
                oneViewHolder.rvServiceJiage.addItemDecoration(spacesItemDecoration);
            }
            // A new inner adapter over the shared phoneServices list is set on every bind. Each
            // cell shows cost, duration and description; for example, cost 30 and duration 15 give
            // "¥30" and "15分钟".
            oneViewHolder.rvServiceJiage.setAdapter(new BaseQuickAdapter<DoctorServiceBean.ServicesBean, BaseViewHolder>(R.layout.item_phone_consult_child,phoneServices) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, DoctorServiceBean.ServicesBean item) {

                    baseViewHolder.setText(R.id.tv_title,"¥"+item.getServiceCost())
                            .setText(R.id.tv_time,(item.getCallDuration() +"分钟"))
                            .setText(R.id.tv_intro,"说明:"+item.getTypeDesc());
                }
            });
            oneViewHolder.itemView.setOnClickListener(v -> {
                //接口回调执行方法
                mOnItemClickListerer.onItemClick(v,position);
            });
        }
    }

    public class OneViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.rv_service_jiage)
        RecyclerView rvServiceJiage;

        public OneViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    @Override
    public int getItemCount() {
        // Fixed at two rows regardless of phoneServices, matching the two types returned by
        // getItemViewType.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the picture row and position 1 the phone row; any other position falls
        // back to the picture type.
        if (position == 0){
            return type_zero;
        }else if (position == 1){
            return type_one;
        }
        return type_zero;
    }

    class ZeroViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_gongkai)
        TextView tvGongkai;
        @BindView(R.id.iv_select)
        ImageView ivSelect;

        public ZeroViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }
}
