/*
 * Shows a drop-down list of options under a given layout, dims the host activity while it is open,
 * and reports the tapped row position to a listener. chooseTeam inflates the content, stores the
 * new PopupWindow in the static mPopWindow and fills a ListView through SelectPupAdapter, whose
 * rows mark the checked OrderByBean. On dismiss it restores the anchor TextView's down icon and
 * color, restores full window opacity and sets mPopWindow back to null. The context passed in must
 * be an Activity, and the view passed in must be a TextView.
 */
package com.ixveren.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvoro.app.R;
import com.ixveren.bean.OrderByBean;
import com.ixveren.widgets.ViewHolder;

import java.util.List;

public class ChooseTypePop {

    /**
     * Static, so every instance shares it; it holds the popup last built by chooseTeam and is null
     * once that popup closes.
     */
    public static PopupWindow mPopWindow;

    private SelectPupAdapter adapter;

    /**
     * Which row looks selected comes from each bean's isChecked flag, not from this method; the
     * ListView is returned so the caller can keep working with it.
     */
    public ListView chooseTeam(final Context context, RelativeLayout layout, final View v, List<OrderByBean> list, final onConfirmItemClickListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_change_type, null);
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        // Makes the whole activity window 70% opaque while the popup is up; the dismiss listener
        // puts it back to 1.
        backgroundAlpha((Activity) context, 0.7f);
        ListView listView = (ListView) contentView.findViewById(R.id.listView);
        adapter = new SelectPupAdapter(context, list);
        listView.setAdapter(adapter);
        mPopWindow.setOnDismissListener(() -> {
            Drawable nav_up=context.getResources().getDrawable(R.drawable.icon_type_down);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its minimum size first.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView)v).setCompoundDrawables(null, null, nav_up, null);
            ((TextView)v).setTextColor(context.getResources().getColor(R.color.color_ff7c25));
            backgroundAlpha((Activity) context, 1f);
            mPopWindow = null;
        });
        // With a null listener no item click handler is installed, so tapping a row neither
        // reports nor closes; only an outside tap closes it.
        if (listener != null) {
            listView.setOnItemClickListener((parent, view, position, id) -> {
                // The listener runs before dismiss, so mPopWindow is still non-null inside the
                // callback.
                listener.onConfirmItemClick(position);
                mPopWindow.dismiss();
            });
        }
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());//这样设置才能点击屏幕其他地方关闭弹窗
        // The popup is placed 5 pixels below layout, not below the view v whose icon it changes.
        mPopWindow.showAsDropDown(layout, 0, 5, 1);
        // PopupWindow applies a new animation style on the next show or update, so this call does
        // not animate the show just made.
        mPopWindow.setAnimationStyle(R.style.AnimBottom);
        return listView;
    }

    public interface onConfirmItemClickListener {
        void onConfirmItemClick(int i);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    private static class SelectPupAdapter extends BaseAdapter {
        private Context mContext;
        private List<OrderByBean> mList;
        private LayoutInflater mInflater;

        public SelectPupAdapter(Context mContext, List<OrderByBean> mList) {
            this.mContext = mContext;
            this.mList = mList;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids follow list order and change if the list is
            // reordered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so rows are never
            // recycled.
            convertView = mInflater.inflate(R.layout.select_pup_item_type1, null);
            TextView text = ViewHolder.get(convertView, R.id.tv_name);
            ImageView iv_check = ViewHolder.get(convertView, R.id.iv_check);
            text.setText(mList.get(position).getName());
            // Checked rows show the check icon and the highlight color; other rows hide the icon
            // with GONE, so it takes no space, and use the other text color.
            if(mList.get(position).isChecked()) {
                iv_check.setVisibility(View.VISIBLE);
                text.setTextColor(mContext.getResources().getColor(R.color.color_ff7c25));
            }else {
                iv_check.setVisibility(View.GONE);
                text.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            }
            return convertView;
        }
    }
}
