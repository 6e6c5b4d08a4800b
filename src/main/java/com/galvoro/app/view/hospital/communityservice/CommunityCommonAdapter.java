/*
 * Backs a ListView of community tiles, choosing one of two row layouts from the level string given
 * at construction, and turns a tap on a row into navigation. When the level is "1", rows use the
 * first-level layout: an icon that is hidden when the tile has no icon URL. Otherwise rows use the
 * third-level layout: a photo with a placeholder, plus a time. Tapping a row calls intentMethod
 * with that tile's next-level code, which either opens another tile list or an article screen. The
 * list is held by reference, so the owning activity changes it in place and then calls
 * notifyDataSetChanged.
 */
package com.galvoro.app.view.hospital.communityservice;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.miverel.app.util.Validator;

import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;
import com.galvoro.app.view.hospital.newhos.NewCommonArticleActivity;

import java.util.List;

public class CommunityCommonAdapter extends BaseAdapter {
    private Context context;
    private List<CommonCommunity4Json.Data> mData;
    private LayoutInflater mInflater;
    /**
     * These holder fields are reassigned on every getView call and only point at the row being
     * bound at that moment.
     */
    ViewHolder_Fr holderFr = null;
    ViewHolder_Th holderTh = null;
    /**
     * This value is fixed for the adapter's life. Every row therefore uses the same layout, and a
     * recycled convertView always carries the holder type that its branch casts to.
     */
    String thisLevel;

    public CommunityCommonAdapter(Context context, List<CommonCommunity4Json.Data> mData, String thisLevel) {

        this.context = context;
        this.mData = mData;
        mInflater = LayoutInflater.from(context);
        this.thisLevel = thisLevel;

    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is final so that the click listener created below can capture it.
        final CommonCommunity4Json.Data item = mData.get(position);

        if ("1".equals(thisLevel)) {
            if (convertView == null) {
                holderFr = new ViewHolder_Fr();
                convertView = mInflater.inflate(R.layout.item_community_common_fir,
                        null);
                holderFr.ll_fir_main = (LinearLayout) convertView.findViewById(R.id.ll_fir_main);
                holderFr.tv_first_name = (TextView) convertView.findViewById(R.id.tv_first_name);
                holderFr.iv_first_icon = (ImageView) convertView.findViewById(R.id.iv_first_icon);
                convertView.setTag(holderFr);
            } else {
                holderFr = (ViewHolder_Fr) convertView.getTag();
            }

            holderFr.tv_first_name.setText(item.tagName);
            // A blank URL hides the icon. Because the view can be recycled, the visibility is also
            // set back to VISIBLE when a URL exists.
            if(!Validator.isBlank(item.serviceIconUrl)){
            	holderFr.iv_first_icon.setVisibility(View.VISIBLE);
            	// A failure while loading is only printed, so one bad image does not stop the row
            	// from binding.
            	try {
            		DownloadUtil.loadImage(holderFr.iv_first_icon,item.serviceIconUrl, R.drawable.icon_health_jkda, R.drawable.icon_health_jkda, R.drawable.icon_health_jkda);
				} catch (Exception e) {
					e.printStackTrace();
				}
            }else{
            	holderFr.iv_first_icon.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind, so a recycled row opens the tile it now
            // shows, not the one it showed before.
            holderFr.ll_fir_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intentMethod(item.nextLevelLayout,item.webTagId,item.tagName);
                }
            });
        } else {
            if (convertView == null) {
                holderTh = new ViewHolder_Th();
                convertView = mInflater.inflate(R.layout.item_community_common_thir,
                        null);
                holderTh.thid_main = (LinearLayout) convertView.findViewById(R.id.thid_main);
                holderTh.tv_thir_name = (TextView) convertView.findViewById(R.id.tv_thir_name);
                holderTh.tv_thir_time = (TextView) convertView.findViewById(R.id.tv_thir_time);
                holderTh.iv_thir_photo = (ImageView) convertView.findViewById(R.id.iv_thir_photo);
                convertView.setTag(holderTh);
            } else {
                holderTh = (ViewHolder_Th) convertView.getTag();
            }
            holderTh.tv_thir_name.setText(item.tagName);
            holderTh.tv_thir_time.setText(item.time);
            if(!Validator.isBlank(item.serviceIconUrl)){
            	try {
            		DownloadUtil.loadImage(holderTh.iv_thir_photo,item.serviceIconUrl, R.drawable.icon_room_empt, R.drawable.icon_room_empt, R.drawable.icon_room_empt);
				} catch (Exception e) {
					e.printStackTrace();
				}
            }else{
            	// Setting the placeholder explicitly keeps a recycled row from showing the
            	// previous tile's photo.
            	holderTh.iv_thir_photo.setImageResource(R.drawable.icon_room_empt);
            }
            holderTh.thid_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	intentMethod(item.nextLevelLayout,item.webTagId,item.tagName);
                }
            });
        }

        return convertView;
    }

    /**
     * Codes "1" and "2" reopen the tile list one level down, and "3" or "5" open the article
     * screen. Any other value, including null, does nothing. Example: code "2" starts
     * CommunityServiceMainActivity with nextLevel "2". That activity passes "2" here as thisLevel,
     * so its rows use the third-level layout.
     */
    public void intentMethod(String nextLevel, String webTagId, String title) {
        if ("1".equals(nextLevel)) {
            Intent intent = new Intent(context, CommunityServiceMainActivity.class);
            intent.putExtra("webTagId", webTagId);
            intent.putExtra("nextLevel", nextLevel);
            intent.putExtra("title", title);
            context.startActivity(intent);
        } else if ("2".equals(nextLevel)) {
            Intent intent = new Intent(context, CommunityServiceMainActivity.class);
            intent.putExtra("webTagId", webTagId);
            intent.putExtra("nextLevel", nextLevel);
            intent.putExtra("title", title);
            context.startActivity(intent);
        } else if ("3".equals(nextLevel) || "5".equals(nextLevel)) {
            Intent intent = new Intent(context, NewCommonArticleActivity.class);
            intent.putExtra("webTagId", webTagId);
            intent.putExtra("nextLevel", nextLevel);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }

    }

    public class ViewHolder_Fr {
        public LinearLayout ll_fir_main;//列子控件
        public TextView tv_first_name;//卡片列表中  根据不同名称 显示
        public ImageView iv_first_icon;//卡片列表中 情况图
    }

    public class ViewHolder_Th {
        public LinearLayout thid_main;//列子控件
        public TextView tv_thir_name;//卡片列表中  根据不同名称 显示
        public TextView tv_thir_time;//卡片列表中 时间
        public ImageView iv_thir_photo;//卡片列表中 情况图
    }
}
