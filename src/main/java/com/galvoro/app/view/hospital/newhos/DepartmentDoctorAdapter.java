/*
 * Adapter that lists a department's doctors in a RecyclerView. Each row shows a head image loaded
 * through DownloadUtil, plus the doctor's name and title. Tapping a row's ll_hospital_department
 * view opens DepartmentDoctorHomeActivity, with the doctor's fields passed as string extras. The
 * list is held by reference, so the caller's changes appear once the caller issues a notify call.
 */
package com.galvoro.app.view.hospital.newhos;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;

import java.util.List;

public class DepartmentDoctorAdapter extends RecyclerView.Adapter<DepartmentDoctorAdapter.ViewHolder> {
    private List<DepartmentDoctorInfo4Json.Doctor> list;
    Context context;
    /**
     * Takes only a DepartmentHomeActivity, which is stored as the Context used to start the detail
     * activity.
     */
    public DepartmentDoctorAdapter(DepartmentHomeActivity departmentHomeActivity, List<DepartmentDoctorInfo4Json.Doctor> list) {
        this.list = list;
        context=departmentHomeActivity;
    }

    @Override
    public DepartmentDoctorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_departmrnt_doctor, parent, false);
        ViewHolder viewHolder =new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DepartmentDoctorAdapter.ViewHolder holder, final int position) {

        // header_doct is passed for all three drawable arguments, so the same image is used in
        // each case they cover.
        DownloadUtil.loadImage(holder.iv_doctor_logo,
                list.get(position).docHeadUrl, R.drawable.header_doct, R.drawable.header_doct,
                R.drawable.header_doct);
        holder.tv_doctor_name.setText(list.get(position).docName);
        holder.tv_doctor_title.setText(list.get(position).titleName);
        holder.ll_hospital_department.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The extras are read from the list at click time, at the position this holder was
                // bound with.
                Intent intent=new Intent(context, DepartmentDoctorHomeActivity.class);
                intent.putExtra("docHeadUrl", list.get(position).docHeadUrl);
                intent.putExtra("docName", list.get(position).docName);
                intent.putExtra("titleName", list.get(position).titleName);
                // Several keys differ from the field names: hosName becomes hospitalName,
                // dailyName becomes department, goodDisease becomes doctorGoodat and
                // outpatientClinic becomes doctorTime. The receiving activity must read these key
                // names.
                intent.putExtra("hospitalName", list.get(position).hosName);
                intent.putExtra("department", list.get(position).dailyName);
                intent.putExtra("doctorGoodat", list.get(position).goodDisease);
                intent.putExtra("doctorTime", list.get(position).outpatientClinic);
                intent.putExtra("simpleDesc", list.get(position).simpleDesc);

                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count follows the shared list's current size.
        return list.size();
    }

    /**
     * Finds the four views once per inflated row, so binding a reused row skips the lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_doctor_logo;
        public TextView tv_doctor_name;
        public TextView tv_doctor_title;
        public LinearLayout ll_hospital_department;
        public ViewHolder(View v) {
            super(v);
           iv_doctor_logo= (ImageView) v.findViewById(R.id.iv_doctor_logo);
            tv_doctor_name= (TextView) v.findViewById(R.id.tv_doctor_name);
            tv_doctor_title= (TextView) v.findViewById(R.id.tv_doctor_title);
            ll_hospital_department= (LinearLayout) v.findViewById(R.id.ll_hospital_department);


        }
    }


}
