/*
 * Feeds a RecyclerView with health dossier entries, one row for each element of the list given to
 * the constructor. onBindViewHolder reads the "dossierPassword" preference on every bind to decide
 * whether an encrypted entry shows its content or a lock notice. It then fills date, hospital,
 * department and healing type, shows up to three attachment thumbnails and forwards row taps to
 * the registered listener. setRecycleView builds a nested list from the entry's health file
 * documents. Each document's flag is mapped to the activity that opens it, with its id passed as
 * an extra. The list reference is kept as given, so later changes to that list show up after a
 * notify call.
 */
package com.ixveren.view.health;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.healthrecord.EmrInfoActivity;
import com.galvoro.app.view.healthrecord.ExaInfo2Activity;
import com.galvoro.app.view.healthrecord.ExaInfoActivity;
import com.galvoro.app.view.healthrecord.LisInfoActivity;
import com.galvoro.app.view.healthrecord.ListHisMedicineActivity;
import com.galvoro.app.view.healthrecord.MedicalRecordsDetailActivity;
import com.galvoro.app.view.healthrecord.RisInfoActivity;
import com.galvoro.app.view.healthrecord.SFMedicalRecordsDetailActivity;
import com.galvoro.app.view.healthrecord.wraprecyclerview.FtpListActivity;
import com.ixveren.bean.HealthBindLiBean;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.List;

public class HealthBingLiAdapter extends RecyclerView.Adapter<HealthBingLiAdapter.ViewHolder> {
    /**
     * Refreshed from preferences at the start of each bind and read only within that bind.
     */
    private String dossierPassword;
    private final SharedPreferences shar;

    public interface OnItemClickLitener {

        void onItemClick(int position);
    }

    /**
     * Null until a listener is set; taps on rows are ignored while it stays null.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Same list object passed in by the caller; getItemCount and every bind read it directly.
     */
    private List<HealthBindLiBean.DossiersBean> mList;
    /**
     * Used to start the detail activities, to load thumbnails and to build the nested list's
     * layout manager and adapter.
     */
    private Context mContext;

    public HealthBingLiAdapter(Context context, List<HealthBindLiBean.DossiersBean> list) {
        mList = list;
        mContext = context;
        // The "dossierPassword" entry in this file decides whether encrypted records are shown.
        shar = context.getSharedPreferences("location", Context.MODE_PRIVATE);
    }

    @NonNull
    @Override
    public HealthBingLiAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_health_bingli, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HealthBingLiAdapter.ViewHolder holder, int position) {
        // Both suggestion views are hidden on every bind, and nothing in this adapter makes them
        // visible.
        holder.tvJianYi.setVisibility(View.GONE);
        holder.tvJianYiTitle.setVisibility(View.GONE);
        // Read per bind, so a changed preference applies to rows as soon as they are rebound, for
        // example after notifyDataSetChanged.
        dossierPassword = shar.getString("dossierPassword", null);
        holder.tvBingliDate.setText(mList.get(position).getHealingDate());
        holder.tvHealthBingiHosName.setText(mList.get(position).getHospital());
        holder.tvHealthBingliDep.setText(mList.get(position).getDepartment());
        //如果是加密的病历  设置显示和隐藏
        if (mList.get(position).getIsEncryption().equals("1")) {
            //查询当前设置密码的状态
            if ("0".equals(dossierPassword)) {
                // Reached only for an entry flagged exactly "1" when the stored value is exactly
                // "0". A missing preference (null) or any other value goes to the locked branch
                // below, and the comparison puts the literal first so null is handled.
                holder.rlJiamiContainer.setVisibility(View.GONE);
                holder.rlContentContainer.setVisibility(View.VISIBLE);
            } else {
                // Every branch sets both containers, so a recycled row never keeps the previous
                // entry's locked or unlocked state.
                holder.rlJiamiContainer.setVisibility(View.VISIBLE);
                holder.tvJiaMiTip.setText("此病历已加密");
                holder.rlContentContainer.setVisibility(View.GONE);
            }
        } else {
            holder.rlJiamiContainer.setVisibility(View.GONE);
            holder.rlContentContainer.setVisibility(View.VISIBLE);
        }


        //1门诊   2住院   3急诊
        switch (mList.get(position).getCsmHealingType()) {
            case "1": {
                holder.tvHealthType.setText("门诊");
                holder.tvHealthType.setVisibility(View.VISIBLE);
                break;
            }
            case "2": {
                holder.tvHealthType.setText("住院");
                holder.tvHealthType.setVisibility(View.VISIBLE);
                break;
            }
            case "3": {
                holder.tvHealthType.setText("急诊");
                holder.tvHealthType.setVisibility(View.VISIBLE);
                break;
            }
            default:
                // Any code other than "1", "2" or "3" hides the type label rather than leaving a
                // recycled row's old text showing.
                holder.tvHealthType.setVisibility(View.GONE);
                break;
        }
        // All three slots are reset before filling so a recycled row shows only this entry's
        // photos. INVISIBLE keeps the layout space of empty slots, which leaves filled slots in
        // fixed positions.
        holder.llPhotosFirst.setVisibility(View.VISIBLE);
        holder.rlPhoto3.setVisibility(View.INVISIBLE);
        holder.rlPhoto2.setVisibility(View.INVISIBLE);
        holder.rlPhoto1.setVisibility(View.INVISIBLE);

        int size = mList.get(position).getAttachments().size();
        // Uses the real count, not the capped one: 5 attachments show the counter, exactly 3 hide
        // it.
        holder.tvNum.setVisibility(mList.get(position).getAttachments().size() > 3 ? View.VISIBLE : View.GONE);
        // With no attachments the whole photo row is hidden and the switch below matches no case.
        if (size == 0) {
            holder.llPhotosFirst.setVisibility(View.GONE);
        } else if (size > 3) {
            // Capped so the switch starts at the third slot at most; the uncapped total still
            // feeds tvNum.
            size = 3;
        }
        //依次向下穿透，显示前 size 张照片
        switch (size) {
            // Cases fall through with no break: size 3 fills slots 3, 2 and 1; size 2 fills slots
            // 2 and 1; size 1 fills only slot 1.
            case 3:
                holder.rlPhoto3.setVisibility(View.VISIBLE);
                holder.tvDateItem3.setText(mList.get(position).getAttachments().get(2).getUploadTime());
                // The label shows only for a non-empty name, and otherwise its text is cleared so
                // a recycled row's old label cannot remain.
                if (!TextUtils.isEmpty(mList.get(position).getAttachments().get(2).getDictName())) {
                    holder.tvLabel3.setText(mList.get(position).getAttachments().get(2).getDictName());
                    holder.tvLabel3.setVisibility(View.VISIBLE);
                } else {
                    holder.tvLabel3.setText("");
                    holder.tvLabel3.setVisibility(View.GONE);
                }
                // The total count is placed on the third slot, e.g. 5 attachments give "5" above
                // "张照片". The text is set even when the counter is hidden.
                holder.tvNum.setText(mList.get(position).getAttachments().size() + "\n" + "张照片");
                GlideImageLoader.load1(mContext, mList.get(position).getAttachments().get(2).getAttachmentUrl(), holder.ivPhoto3);
            case 2:
                holder.rlPhoto2.setVisibility(View.VISIBLE);
                holder.tvDateItem2.setText(mList.get(position).getAttachments().get(1).getUploadTime());
                if (!TextUtils.isEmpty(mList.get(position).getAttachments().get(1).getDictName())) {
                    holder.tvLabel2.setText(mList.get(position).getAttachments().get(1).getDictName());
                    holder.tvLabel2.setVisibility(View.VISIBLE);
                } else {
                    holder.tvLabel2.setText("");
                    holder.tvLabel2.setVisibility(View.GONE);
                }
                GlideImageLoader.load1(mContext, mList.get(position).getAttachments().get(1).getAttachmentUrl(), holder.ivPhoto2);
            case 1:
                holder.rlPhoto1.setVisibility(View.VISIBLE);
                holder.tvDateItem1.setText(mList.get(position).getAttachments().get(0).getUploadTime());
                if (!TextUtils.isEmpty(mList.get(position).getAttachments().get(0).getDictName())) {
                    holder.tvLabel1.setText(mList.get(position).getAttachments().get(0).getDictName());
                    holder.tvLabel1.setVisibility(View.VISIBLE);
                } else {
                    holder.tvLabel1.setText("");
                    holder.tvLabel1.setVisibility(View.GONE);
                }
                GlideImageLoader.load1(mContext, mList.get(position).getAttachments().get(0).getAttachmentUrl(), holder.ivPhoto1);
        }
        //设置点击事件
        holder.rlContainer.setOnClickListener(v -> {
            // The listener field is read at tap time, so one set after binding still receives
            // taps. The position passed is the one captured when this row was bound.
            if (mOnItemClickLitener != null) {
                mOnItemClickLitener.onItemClick(position);
            }
        });
        // Runs after the main fields because it may return early, hiding only the nested list.
        setRecycleView(holder, position);

    }

    /**
     * Either hides the nested list when the entry has no documents, or gives it a new layout
     * manager and adapter on every bind. Because of that, a recycled row never shows another
     * entry's documents.
     */
    private void setRecycleView(ViewHolder holder, int position) {
        if (ToolsUtils.isEmptyList(mList.get(position).getHealthFileDcs())) {
            holder.rvHealthBingliChild.setVisibility(View.GONE);
            return;
        }
        holder.rvHealthBingliChild.setVisibility(View.VISIBLE);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // Lays items out starting from the bottom edge of the nested list.
        manager.setStackFromEnd(true);
        holder.rvHealthBingliChild.setLayoutManager(manager);
        holder.rvHealthBingliChild.setHasFixedSize(true);
        HealthFileDcsAdapter childAdapter = new HealthFileDcsAdapter(mContext, mList.get(position).getHealthFileDcs());
        holder.rvHealthBingliChild.setAdapter(childAdapter);
        // Only the seven flags tested below open a screen. Any other flag, including null, does
        // nothing because each test puts the literal first.
        childAdapter.setOnItemClickLitener((view, data, child) -> {
            if ("ris".equals(data.get(child).getDcFlag())) {
                Intent intent = new Intent(mContext, RisInfoActivity.class);
                intent.putExtra("dcId", data.get(child).getDcId());
                mContext.startActivity(intent);
            } else if ("lis".equals(data.get(child).getDcFlag())) {
                Intent intent = new Intent(mContext, LisInfoActivity.class);
                intent.putExtra("dcId", data.get(child).getDcId());
                mContext.startActivity(intent);
            } else if ("emr".equals(data.get(child).getDcFlag())) {
                Intent intent = new Intent(mContext, EmrInfoActivity.class);
                intent.putExtra("dcId", data.get(child).getDcId());
                mContext.startActivity(intent);
            } else if ("med".equals(data.get(child).getDcFlag())) {
                Intent intent = new Intent(mContext, ListHisMedicineActivity.class);
                intent.putExtra("dcId", data.get(child).getDcId());
                mContext.startActivity(intent);
            } else if ("ftp".equals(data.get(child).getDcFlag())) {
                // The "ftp" screen is the only one here that also gets the document's hospitalId.
                Intent intent = new Intent(mContext, FtpListActivity.class);
                intent.putExtra("dcId", data.get(child).getDcId());
                intent.putExtra("hospitalId", data.get(child).getHospitalId());
                mContext.startActivity(intent);
            } else if ("exa4".equals(data.get(child).getDcFlag())) {
                // "exa4" and "exa2" open different activities but pass the same title text.
                Intent intent = new Intent(mContext, ExaInfoActivity.class);
                intent.putExtra("dcId", data.get(child).getDcId());
                intent.putExtra("titleName", "体检报告");
                mContext.startActivity(intent);
            } else if ("exa2".equals(data.get(child).getDcFlag())) {
                Intent intent = new Intent(mContext, ExaInfo2Activity.class);
                intent.putExtra("dcId", data.get(child).getDcId());
                intent.putExtra("titleName", "体检报告");
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Picks the screen by whether the attachment carries a non-empty dossier id. When it does,
     * that id is sent both as "dossierId" and "csmHealingId". When it doesn't, the other screen
     * receives that same null or empty value as "dossierId".
     */
    public void goToDetail(HealthBindLiBean.DossiersBean.AttachmentsBean bean) {
        if (!TextUtils.isEmpty(bean.getHealthDossierId())) {
            Intent intent = new Intent(mContext, SFMedicalRecordsDetailActivity.class);
            intent.putExtra("dossierId", bean.getHealthDossierId());
            intent.putExtra("csmHealingId", bean.getHealthDossierId());
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, MedicalRecordsDetailActivity.class);
            intent.putExtra("dossierId", bean.getHealthDossierId());
            mContext.startActivity(intent);
        }

    }

    @Override
    public int getItemCount() {
        // Taken straight from the shared list, so the list must not be null when RecyclerView asks
        // for the count.
        return mList.size();
    }

    /**
     * Inner holder whose annotated fields are filled by the generated binding; field names and
     * types must match what that binding assigns.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_bingli_date)
        TextView tvBingliDate;
        @BindView(R.id.tv_bingli_detail)
        TextView tvBingliDetail;
        @BindView(R.id.rl_health_bingli_title)
        RelativeLayout rlHealthBingliTitle;
        @BindView(R.id.tv_health_bingi_hos_name)
        TextView tvHealthBingiHosName;
        @BindView(R.id.tv_health_type)
        TextView tvHealthType;
        @BindView(R.id.tv_health_bingli_dep)
        TextView tvHealthBingliDep;
        @BindView(R.id.rv_health_bingli_child)
        RecyclerView rvHealthBingliChild;
        @BindView(R.id.iv_photo1)
        ImageView ivPhoto1;
        @BindView(R.id.tv_date_item1)
        TextView tvDateItem1;
        @BindView(R.id.tv_label1)
        TextView tvLabel1;
        @BindView(R.id.rl_photo1)
        RelativeLayout rlPhoto1;
        @BindView(R.id.iv_photo2)
        ImageView ivPhoto2;
        @BindView(R.id.tv_date_item2)
        TextView tvDateItem2;
        @BindView(R.id.tv_label2)
        TextView tvLabel2;
        @BindView(R.id.rl_photo2)
        RelativeLayout rlPhoto2;
        @BindView(R.id.iv_photo3)
        ImageView ivPhoto3;
        @BindView(R.id.tv_date_item3)
        TextView tvDateItem3;
        @BindView(R.id.tv_label3)
        TextView tvLabel3;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.rl_photo3)
        RelativeLayout rlPhoto3;
        @BindView(R.id.ll_photos_first)
        LinearLayout llPhotosFirst;
        @BindView(R.id.rl_health_bingli_content)
        RelativeLayout rlHealthBingliContent;
        @BindView(R.id.rl_container)
        RelativeLayout rlContainer;
        @BindView(R.id.rl_content_container)
        LinearLayout rlContentContainer;
        @BindView(R.id.rl_Jiami_container)
        RelativeLayout rlJiamiContainer;
        @BindView(R.id.tv_jianyi)
        TextView tvJianYi;
        @BindView(R.id.tv_jianyi_title)
        TextView tvJianYiTitle;
        @BindView(R.id.tv_jiami_tip)
        TextView tvJiaMiTip;

        public ViewHolder(View itemView) {
            super(itemView);
            // Builds the generated binding for this holder, so a missing or wrongly typed id in
            // item_health_bingli fails here when the row is created.
            ButterKnife.bind(this, itemView);
        }
    }
}
