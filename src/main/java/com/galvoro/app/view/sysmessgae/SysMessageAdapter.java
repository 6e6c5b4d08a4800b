/*
 * Binds each MessageInfo from the activity's list into an item_my_message row, reusing inflated
 * rows through a ViewHolder stored as the view's tag. For every row it parses the json payload
 * with the same bracket swap the activity uses, picks the avatar and name by code_id, strips HTML
 * tags from the content and shows the red dot when status is "0". Payloads that are missing or
 * fail to parse become an empty SysMessageItem, so the field reads that follow return null rather
 * than failing.
 */
package com.galvoro.app.view.sysmessgae;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsanix.app.util.DownloadUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.R;
import com.galvoro.app.entity.MessageInfo;
import com.galvoro.app.entity.SysMessageItem;
import com.galvoro.app.view.hospital.newhos.HtmlUtils;

import java.util.List;

/**
 * 类描述：系统消息列表的适配器
 *
 */
public class SysMessageAdapter extends ArrayAdapter<MessageInfo> {

    /**
     * Reference to the activity's own list. getCount and getView read it directly, so changes the
     * activity makes show up after notifyDataSetChanged.
     */
    private List<MessageInfo> mListData;
    private Context context;
    private LayoutInflater mInflater;

    public SysMessageAdapter(Context context, int resource, List<MessageInfo> mListData) {
        super(context, resource, mListData);
        this.context = context;
        this.mListData = mListData;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public MessageInfo getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    public class ViewHolder {
        public Button mBackDelete;
        public TextView sys_message_name;
        public TextView tv_department;
        public ImageView iv_sys_photo_doct;
        public TextView sys_message_content;
        public ImageView iv_nored;

    }

    /**
     * Reassigned on each getView call and used only within that call.
     */
    ViewHolder holder = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates and looks up the child views only for a new row; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_my_message, parent, false);
            holder.sys_message_name = (TextView) convertView.findViewById(R.id.sys_message_username);
            holder.tv_department = (TextView) convertView.findViewById(R.id.tv_department);
            holder.iv_sys_photo_doct = (ImageView) convertView.findViewById(R.id.iv_sys_photo_doct);
            holder.sys_message_content = (TextView) convertView.findViewById(R.id.sys_message_content);
            holder.iv_nored = (ImageView) convertView.findViewById(R.id.iv_nored);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageInfo mMessage = mListData.get(position);
        SysMessageItem json = null;

        Gson gson = new Gson();
        String jsonStr = mMessage.json.replaceAll("\\[", "\\{").replaceAll("\\]", "\\}");
        // After the swap, text without '{' is blanked. Gson returns null for an empty string, and
        // the null check below replaces that with an empty item.
        if (jsonStr.contains("{") == false)
            jsonStr = "";

        try {
            json = gson.fromJson(jsonStr, new TypeToken<SysMessageItem>() {
            }.getType());
        } catch (Exception e) {
            // An unparsable payload still renders, using the code_id branch with empty fields.
            json = new SysMessageItem();
        }
        if (json == null)
            json = new SysMessageItem();

        // The department is cleared on each bind because a recycled row may still show the
        // department from an earlier "N" row.
        holder.tv_department.setText("");
        if ("N".equals(mMessage.code_id)) {
            // N, D and A6 load the doctor's head image with the same default drawable as
            // placeholder and fallback, while the other codes use fixed icons and labels.
            DownloadUtil.loadImage(holder.iv_sys_photo_doct, json.doctor_head_url, R.drawable.icon_mr_ly_doctor, R.drawable.icon_mr_ly_doctor, R.drawable.icon_mr_ly_doctor);
            holder.sys_message_name.setText(json.from_user_name);
            holder.tv_department.setText(json.doctor_department);
        } else if ("D".equals(mMessage.code_id) || ("A6".equals(mMessage.code_id))) {
            DownloadUtil.loadImage(holder.iv_sys_photo_doct, json.doctor_head_url, R.drawable.icon_mr_ly_doctor, R.drawable.icon_mr_ly_doctor, R.drawable.icon_mr_ly_doctor);
            holder.sys_message_name.setText(json.n);
        } else if ("M".equals(mMessage.code_id) || "MA".equals(mMessage.code_id)) {
            holder.iv_sys_photo_doct.setImageResource(R.drawable.icon_followup);
            holder.sys_message_name.setText("随访表单");
        } else if ("MC".equals(mMessage.code_id)) {
            holder.iv_sys_photo_doct.setImageResource(R.drawable.icon_xuanjiao);
            holder.sys_message_name.setText("宣教表单");
        } else if ("MD".equals(mMessage.code_id)) {
            holder.iv_sys_photo_doct.setImageResource(R.drawable.icon_fucha);
            holder.sys_message_name.setText("复查提醒");
        } else if ("FM".equals(mMessage.code_id)) {
            holder.iv_sys_photo_doct.setImageResource(R.drawable.msg_response);
            holder.sys_message_name.setText("胎动消息");
        } else if ("P".equals(mMessage.code_id)) {
            holder.iv_sys_photo_doct.setImageResource(R.drawable.icon_sf_medical_message);
            holder.sys_message_name.setText(mMessage.title);
        } else {
            holder.iv_sys_photo_doct.setImageResource(R.drawable.msg_response);
            holder.sys_message_name.setText("系统消息");
        }

        String content = HtmlUtils.delHTMLTag(mMessage.content);
        holder.sys_message_content.setText(content);
        if ("0".equals(mMessage.status)) {
            holder.iv_nored.setVisibility(View.VISIBLE);
        } else
            holder.iv_nored.setVisibility(View.INVISIBLE);
        return convertView;
    }


}
