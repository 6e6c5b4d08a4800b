/*
 * Renders each Doctor as a row with name, title, remark and head image, plus the total of
 * remaining appointment slots across all of its schedule entries. The rows are created through
 * RecyclerArrayAdapter's OnCreateViewHolder hook.
 */
package com.galvoro.app.view.hospital.outpatient;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.miverel.app.entity.Doctor;

import com.solsanix.app.util.DownloadUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;

public class OutpatientDoctorAdapter extends RecyclerArrayAdapter<Doctor> {
    public OutpatientDoctorAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonViewHolder(parent);
    }

    class PersonViewHolder extends BaseViewHolder<Doctor> {

        CircleImageView ivDoctorHead;
        TextView tvStar;
        TextView tvDoctorName;
        TextView tvDoctorTitle;
        TextView tvRemark;
        TextView tvAppointNum;

        public PersonViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_outpatient_doctor);
            ivDoctorHead = $(R.id.iv_doctor_head);
            tvStar = $(R.id.tv_star);
            tvDoctorName = $(R.id.tv_doctor_name);
            tvDoctorTitle = $(R.id.tv_doctor_title);
            tvRemark = $(R.id.tv_remark);
            tvAppointNum = $(R.id.tv_appoint_num);
        }

        @Override
        public void setData(Doctor item) {
            tvDoctorName.setText(item.doctorName);
            tvDoctorTitle.setText(item.doctorTitle);
            tvRemark.setText(item.doctorRemark);
            DownloadUtil.loadImage(ivDoctorHead, item.doctorPicUrl, R.drawable.icon_mr_docor, R.drawable.icon_mr_docor, R.drawable.icon_mr_docor);

            // The slot counts are strings parsed as integers and summed. For example, entries "3"
            // and "2" show 余量5. A count that is not a number makes parseInt throw, and a null
            // scheduleList throws before anything is summed.
            int num = 0;
            for (int i = 0; i < item.scheduleList.size(); i++) {
                num+=Integer.parseInt(item.scheduleList.get(i).getAvailableAppNum());
            }
            tvAppointNum.setText("余量"+num);
        }

    }

}
