/*
 * Shows a list of MessageInfo records as swipeable message rows, with a front face and a back face
 * that holds delete controls. For each row, onBindViewHolder parses the record's json into a
 * SysMessageItem. Together with code_id, that item chooses the icon and title, while content and
 * status fill the body text and the unread mark. Clicks go to one optional OnItemClickLitener as
 * adapter positions. removeItem changes the same list the caller passed in.
 */
package com.ixveren.view.msg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsanix.app.util.DownloadUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.R;
import com.galvoro.app.entity.MessageInfo;
import com.galvoro.app.entity.SysMessageItem;
import com.galvoro.app.view.hospital.newhos.HtmlUtils;
import com.galvoro.app.widget.RoundCornerImageView;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageDetailHolder>{




    /**
     * ButterKnife fills the annotated fields from the row view passed to the constructor, so they
     * are usable as soon as construction returns.
     */
    public class MessageDetailHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.btn_rows_delete)
        Button btnRowsDelete;
        @BindView(R.id.back)
        LinearLayout back;
        @BindView(R.id.iv_sys_photo_doct)
        RoundCornerImageView ivSysPhotoDoct;
        @BindView(R.id.sys_message_username)
        TextView sysMessageUsername;
        @BindView(R.id.tv_department)
        TextView tvDepartment;
        @BindView(R.id.iv_nored)
        ImageView ivNored;
        @BindView(R.id.sys_message_content)
        TextView sysMessageContent;
        @BindView(R.id.front)
        LinearLayout front;
        @BindView(R.id.item_delete)
        TextView itemDelete;

        public MessageDetailHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * The caller's list is kept by reference, so removeItem and any outside change to it act on
     * the same data.
     */
    private ArrayList<MessageInfo> mList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    //回调函数
    private OnItemClickLitener mOnItemClickLitener;

    public MessageAdapter(Context context, ArrayList<MessageInfo> list) {
        this.mContext = context;
        this.mList = list;
        mLayoutInflater= LayoutInflater.from(mContext);

    }

    @Override
    public MessageDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attach set to false sizes the row from the parent's layout params
        // and leaves adding the row to RecyclerView.
        return new MessageDetailHolder(mLayoutInflater.inflate(R.layout.item_recycle_message, parent, false));
    }
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    @Override
    public void onBindViewHolder(MessageDetailHolder holder, final int position) {
        MessageInfo info = mList.get(position);

        Gson g = new Gson();
        // Every square bracket becomes a curly brace, so a payload such as ["n":"Li"] is read as
        // the object {"n":"Li"}.
        String json = info.json.replaceAll("\\[", "\\{")
                .replaceAll("\\]", "\\}");
        // Text that has no brace after the swap, such as "hello", is made empty, and Gson returns
        // null for empty input.
        if (!json.contains("{")) {
            json = "";
        }
        SysMessageItem item;
        // Malformed JSON throws here, and the row then shows an empty item instead of failing the
        // bind.
        try {
            item = g.fromJson(json, new TypeToken<SysMessageItem>() {
            }.getType());
        } catch (Exception e) {
            item = new SysMessageItem();
        }
        // This covers the null Gson returns for empty input, so the branches below can read fields
        // of item without a null check.
        if (item == null) {
            item = new SysMessageItem();
        }
        // code_id chooses the icon and title. tvDepartment is cleared first and only "N" fills it,
        // and any code not listed falls to the last branch.
        holder.tvDepartment.setText("");
        if("N".equals(info.code_id)){
            DownloadUtil.loadImage(holder.ivSysPhotoDoct, item.doctor_head_url,
                    R.drawable.icon_mr_ly_doctor,
                    R.drawable.icon_mr_ly_doctor,
                    R.drawable.icon_mr_ly_doctor);
            holder.sysMessageUsername.setText(item.from_user_name);
            holder.tvDepartment.setText(item.doctor_department);
        }else if("D".equals(info.code_id) || "A6".equals(info.code_id)){
            DownloadUtil.loadImage(holder.ivSysPhotoDoct, item.doctor_head_url,
                    R.drawable.icon_mr_ly_doctor,
                    R.drawable.icon_mr_ly_doctor,
                    R.drawable.icon_mr_ly_doctor);
            holder.sysMessageUsername.setText(item.n);
        }else if("M".equals(info.code_id) || "MA".equals(info.code_id)){//表单
            holder.ivSysPhotoDoct.setImageResource(R.drawable.icon_followup);
            holder.sysMessageUsername.setText("随访表单");
        }
        else if("MC".equals(info.code_id)){//宣教表单
            holder.ivSysPhotoDoct.setImageResource(R.drawable.icon_xuanjiao);
            holder.sysMessageUsername.setText("宣教表单");
        }else if("MD".equals(info.code_id)){//复查提醒
            holder.ivSysPhotoDoct.setImageResource(R.drawable.icon_fucha);
            holder.sysMessageUsername.setText("复查提醒");
        }else if("FM".equals(info.code_id)){//胎动消息
            holder.ivSysPhotoDoct.setImageResource(R.drawable.msg_response);
            holder.sysMessageUsername.setText("胎动消息");
        }else if("P".equals(info.code_id)){
            holder.ivSysPhotoDoct.setImageResource(R.drawable.icon_sf_medical_message);
            holder.sysMessageUsername.setText(info.title);
        }else {
            holder.ivSysPhotoDoct.setImageResource(R.drawable.msg_response);
            holder.sysMessageUsername.setText("系统消息");
        }

        // The body is content with its HTML tags removed, not the parsed item.
        holder.sysMessageContent.setText(HtmlUtils.delHTMLTag(info.content));
        // Only status "0" shows the unread mark, and any other value, null included, hides it.
        // INVISIBLE keeps the mark's space, so the row layout does not shift.
        if ("0".equals(info.status)) {
            holder.ivNored.setVisibility(View.VISIBLE);
        } else {
            holder.ivNored.setVisibility(View.INVISIBLE);
        }



        //单击
        if(mOnItemClickLitener!=null){
            // Both listeners capture the position at bind time and are attached only when a
            // callback is set, so rows bound before setOnItemClickLitener get no click handling
            // until they are bound again.
            holder.itemView.setOnClickListener(view -> mOnItemClickLitener.onItemClick(view,position));
        }

        //删除
        if(mOnItemClickLitener!=null){
            holder.itemDelete.setOnClickListener(v -> mOnItemClickLitener.onDeleteClick(v, position));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 根据指定的位置移除条目
     *
     * @param position
     */
    public void removeItem(int position) {
        // The position must be in range for mList, or remove throws. A full data refresh rebinds
        // the rows, so each row again captures its current position.
        mList.remove(position);
        notifyDataSetChanged();
    }


    /**
     * onItemClick is fired by a tap on the whole row, and onDeleteClick by the itemDelete view.
     * Both receive the position captured when the row was bound.
     */
    interface OnItemClickLitener{
        void onItemClick(View view, int position);
        void onDeleteClick(View view, int position);
    }

}
