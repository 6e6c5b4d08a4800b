/*
 * Shows a list of PhysicalsBean records in a RecyclerView, one inflated item per record, with
 * date, hospital, an optional suggestion, up to three attachment photos and a nested list of
 * linked documents. onBindViewHolder fills the holder's bound views. It hides the content behind a
 * tip when a record is flagged encrypted and the stored dossierPassword setting is not "0".
 * setRecycleView then builds a child adapter whose clicks open a detail activity chosen by each
 * document's flag, while taps on the whole item go to the registered OnItemClickLitener.
 */
package com.ixveren.view.health;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.galvoro.app.view.healthrecord.RisInfoActivity;
import com.galvoro.app.view.healthrecord.wraprecyclerview.FtpListActivity;
import com.ixveren.bean.HealthBindLiBean;
import com.ixveren.bean.HealthTiJianBean;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.List;

public class HealthTiJianAdapter extends RecyclerView.Adapter<HealthTiJianAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Records as passed to the constructor, held by reference and not copied. getItemCount and
     * every bind read this list directly.
     */
    private List<HealthTiJianBean.PhysicalsBean> mList;
    private OnItemClickLitener mOnItemClickLitener;
    private final SharedPreferences shar;
    /**
     * Last value read from the dossierPassword preference. It is refreshed at the start of every
     * bind, so it reflects the preference at the time each row is drawn.
     */
    private String dossierPassword;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public HealthTiJianAdapter(Context context, List<HealthTiJianBean.PhysicalsBean> list) {
        this.mList = list;
        this.mContext = context;
        shar = mContext.getSharedPreferences("location", Context.MODE_PRIVATE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates item_health_bingli with attachToRoot false, since RecyclerView attaches the
        // view itself. The view type argument is ignored, so all rows share one layout.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_health_bingli, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A missing key yields null, which the encryption check below treats like any value other
        // than "0".
        dossierPassword = shar.getString("dossierPassword", null);
        holder.tvBingliDate.setText(mList.get(position).getPhysicalDate());
        holder.tvHealthBingiHosName.setText(mList.get(position).getHospital());
        // Department text is hidden for every row. The child list is hidden here and is shown
        // again by setRecycleView only when there are documents.
        holder.tvHealthBingliDep.setVisibility(View.GONE);
        holder.rvHealthBingliChild.setVisibility(View.GONE);
        if (!ToolsUtils.isEmpty(mList.get(position).getGeneralExaminationSuggestion())) {
            holder.tvJianYi.setVisibility(View.VISIBLE);
            holder.tvJianYiTitle.setVisibility(View.VISIBLE);
            // Escapes "<28" as "&lt;28" before HTML parsing, so the text shows as the literal
            // characters "<28" rather than being read as markup. For example, "value <28" is shown
            // as "value <28".
            holder.tvJianYi.setText(Html.fromHtml(mList.get(position).getGeneralExaminationSuggestion().replace("<28", "&lt;28")));
        } else {
            holder.tvJianYi.setVisibility(View.GONE);
            holder.tvJianYiTitle.setVisibility(View.GONE);
        }

        // getIsEncryption must be non-null, since equals is called on it. Flag "1" with preference
        // "0" shows the content. Flag "1" with any other preference, including a missing one,
        // shows the tip container instead. Any other flag shows the content.
        if (mList.get(position).getIsEncryption().equals("1")) {
            if ("0".equals(dossierPassword)) {
                holder.rlJiamiContainer.setVisibility(View.GONE);
                holder.rlContentContainer.setVisibility(View.VISIBLE);
            } else {
                holder.rlJiamiContainer.setVisibility(View.VISIBLE);
                holder.tvJiaMiTip.setText("此报告已加密");
                holder.rlContentContainer.setVisibility(View.GONE);
            }
        } else {
            holder.rlJiamiContainer.setVisibility(View.GONE);
            holder.rlContentContainer.setVisibility(View.VISIBLE);
        }

        holder.tvHealthType.setVisibility(View.GONE);
        // Photo slots are reset to INVISIBLE before the switch, so a recycled holder does not keep
        // photos from an earlier record. INVISIBLE keeps each slot's space in the row, while GONE
        // on the whole strip removes it.
        holder.llPhotosFirst.setVisibility(View.VISIBLE);
        holder.rlPhoto3.setVisibility(View.INVISIBLE);
        holder.rlPhoto2.setVisibility(View.INVISIBLE);
        holder.rlPhoto1.setVisibility(View.INVISIBLE);
        // getAttachments must be non-null. The count is clamped to the three slots. With 5
        // attachments, counts becomes 3 and tvNum is shown. With 2, counts stays 2 and tvNum is
        // hidden. With 0, the photo strip is hidden and no case of the switch matches.
        int counts = mList.get(position).getAttachments().size();
        holder.tvNum.setVisibility(mList.get(position).getAttachments().size() > 3 ? View.VISIBLE : View.GONE);
        if (counts == 0) {
            holder.llPhotosFirst.setVisibility(View.GONE);
        } else if (counts > 3) {
            counts = 3;
        }
        // Cases fall through so that every photo slot up to the count is filled
        switch (counts) {
            case 3:
                holder.rlPhoto3.setVisibility(View.VISIBLE);
                holder.tvDateItem3.setText(mList.get(position).getAttachments().get(2).getUploadTime());
                // An empty label is cleared and hidden, so a recycled holder never shows a label
                // from another record. Slots 2 and 1 follow the same rule.
                if (!TextUtils.isEmpty(mList.get(position).getAttachments().get(2).getDictName())) {
                    holder.tvLabel3.setText(mList.get(position).getAttachments().get(2).getDictName());
                    holder.tvLabel3.setVisibility(View.VISIBLE);
                } else {
                    holder.tvLabel3.setText("");
                    holder.tvLabel3.setVisibility(View.GONE);
                }

                // This line is reached only when at least three attachments exist. The text
                // carries the full size, not the clamped count; for 5 attachments it is 5, then a
                // line break, then the suffix.
                holder.tvNum.setText(mList.get(position).getAttachments().size() + "\n张照片");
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

        // The listener is replaced on every bind and captures the position passed to this bind.
        // The callback therefore receives the index the row had when it was last bound.
        holder.rlContainer.setOnClickListener(v ->
        {
            if (mOnItemClickLitener != null) {
                mOnItemClickLitener.onTiJianItemClick(position);
            }
        });

        setRecycleView(holder, position);
    }

    /**
     * Builds a new LinearLayoutManager and HealthFileDcsAdapter for the nested list on every bind.
     * When ToolsUtils.isEmptyList reports the documents as empty, the child list stays hidden and
     * the method returns early.
     */
    private void setRecycleView(ViewHolder holder, int position) {
        if (ToolsUtils.isEmptyList(mList.get(position).getHealthFileDcs())) {
            holder.rvHealthBingliChild.setVisibility(View.GONE);
            return;
        }

        holder.rvHealthBingliChild.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // setStackFromEnd(true) lays the child rows out starting from the bottom of the nested
        // list.
        layoutManager.setStackFromEnd(true);
        holder.rvHealthBingliChild.setLayoutManager(layoutManager);
        holder.rvHealthBingliChild.setHasFixedSize(true);
        HealthFileDcsAdapter adapter = new HealthFileDcsAdapter(mContext, mList.get(position).getHealthFileDcs());
        holder.rvHealthBingliChild.setAdapter(adapter);
        // Child taps dispatch on getDcFlag: ris, lis, emr, med, ftp, exa4 and exa2 each start
        // their own activity with the document's dcId. ftp also passes hospitalId, and exa4 and
        // exa2 pass a fixed titleName. Any other flag, including null, does nothing, because each
        // comparison puts the literal first.
        adapter.setOnItemClickLitener((view, list, childPos) ->
        {
            if ("ris".equals(list.get(childPos).getDcFlag())) {
                Intent intent = new Intent(mContext, RisInfoActivity.class);
                intent.putExtra("dcId", list.get(childPos).getDcId());
                mContext.startActivity(intent);
            } else if ("lis".equals(list.get(childPos).getDcFlag())) {
                Intent intent = new Intent(mContext, LisInfoActivity.class);
                intent.putExtra("dcId", list.get(childPos).getDcId());
                mContext.startActivity(intent);
            } else if ("emr".equals(list.get(childPos).getDcFlag())) {
                Intent intent = new Intent(mContext, EmrInfoActivity.class);
                intent.putExtra("dcId", list.get(childPos).getDcId());
                mContext.startActivity(intent);
            } else if ("med".equals(list.get(childPos).getDcFlag())) {
                Intent intent = new Intent(mContext, ListHisMedicineActivity.class);
                intent.putExtra("dcId", list.get(childPos).getDcId());
                mContext.startActivity(intent);
            } else if ("ftp".equals(list.get(childPos).getDcFlag())) {
                Intent intent = new Intent(mContext, FtpListActivity.class);
                intent.putExtra("dcId", list.get(childPos).getDcId());
                intent.putExtra("hospitalId", list.get(childPos).getHospitalId());
                mContext.startActivity(intent);
            } else if ("exa4".equals(list.get(childPos).getDcFlag())) {
                Intent intent = new Intent(mContext, ExaInfoActivity.class);
                intent.putExtra("dcId", list.get(childPos).getDcId());
                intent.putExtra("titleName", "体检报告");
                mContext.startActivity(intent);
            } else if ("exa2".equals(list.get(childPos).getDcFlag())) {
                Intent intent = new Intent(mContext, ExaInfo2Activity.class);
                intent.putExtra("dcId", list.get(childPos).getDcId());
                intent.putExtra("titleName", "体检报告");
                mContext.startActivity(intent);
            }
        });
    }

    public void goToDetail(HealthBindLiBean.DossiersBean.AttachmentsBean bean) {
    }

    @Override
    public int getItemCount() {
        // Returns the current size of the held list, so the constructor's list must be non-null.
        return mList.size();
    }

    /**
     * Callback for taps on a whole row. It receives the position captured at bind time.
     */
    public interface OnItemClickLitener {
        void onTiJianItemClick(int position);
    }

    /**
     * Inner holder whose annotated fields are filled by ButterKnife through
     * HealthTiJianAdapter$ViewHolder_ViewBinding. Every listed id must exist in
     * item_health_bingli, or construction throws.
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
            // Binding in the constructor makes every field usable from the first onBindViewHolder
            // call. The returned Unbinder is not kept, so this class never calls unbind.
            ButterKnife.bind(this, itemView);
        }
    }
}
