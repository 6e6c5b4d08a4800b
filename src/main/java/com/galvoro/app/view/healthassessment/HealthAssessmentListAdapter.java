/*
 * Turns the activity's assessment list into rows showing the model name, participant count and an
 * optional image, plus a start control that opens DiseaseQuestionActivity for that row. The list
 * is held by reference, so rows follow whatever the activity adds before it calls
 * notifyDataSetChanged.
 */
package com.galvoro.app.view.healthassessment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.miverel.app.util.Validator;

import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;
import com.galvoro.app.view.DiseaseQuestionActivity;

import java.util.List;

public class HealthAssessmentListAdapter extends BaseAdapter {
    /**
     * Shared scratch holder, reassigned on every getView call; each row's own holder lives in its
     * view tag.
     */
    ViewHolder holder = null;
    private List<HealAssessmentList> mData;
    private LayoutInflater mInflater;
    private HealthAssessmentListActivity context;

    public HealthAssessmentListAdapter(List<HealAssessmentList> mData, HealthAssessmentListActivity context) {
        this.mData = mData;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent) {
        // A new row view is inflated only when none is recycled; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.heal_assessment_item, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tv_start= (TextView) convertView.findViewById(R.id.tv_start);
            holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Concatenating with an empty string turns a null model_name into the text null instead of
        // throwing.
        holder.tv_title.setText(""+mData.get(position).model_name);
        holder.tv_num.setText(mData.get(position).nums+"人参加");
        // The listener is set on every bind so a recycled row starts the assessment for its
        // current position, not the one it first showed.
        holder.tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//点击开始
                String id = mData.get(position).id;
                Intent intent = new Intent(context,DiseaseQuestionActivity.class);
                intent.putExtra("diseaseId",id);
                intent.putExtra("judgescore",mData.get(position).score);
                context.startActivity(intent);
            }
        });
        // The image is shown only for a non-blank URL and hidden otherwise, so a recycled row does
        // not leave an earlier row's image visible.
        if (!Validator.isBlank(mData.get(position).upload_attachment_url)) {
            holder.iv_image.setVisibility(View.VISIBLE);
            DownloadUtil.loadImage(holder.iv_image, mData.get(position).upload_attachment_url);
        } else {
            holder.iv_image.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ViewHolder {
        TextView tv_title;
        TextView tv_num;
        TextView tv_start;//开始评估
        ImageView iv_image;
    }
}
