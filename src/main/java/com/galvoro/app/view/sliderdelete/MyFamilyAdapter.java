/*
 * Binds each family member row for the SwipeListView from the activity's list, which it reads by
 * reference. It turns the gender code into a label and the birth date into an age. A tag appears
 * when selfFlag is "1". Each row's delete button reports its position to the registered
 * OnItemClickLitener. Row views are reused through a ViewHolder kept in the view's tag.
 */
package com.galvoro.app.view.sliderdelete;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.galvoro.app.R;
import com.galvoro.app.entity.MyFamily;
import com.galvoro.app.util.CommonlyUsedTools;

import java.util.List;

public class MyFamilyAdapter extends ArrayAdapter<MyFamily> {

    LayoutInflater mLayoutInflater;

    /**
     * One shared field, reassigned at the start of each getView, so it only ever refers to the row
     * being bound at that moment.
     */
    ViewHolder holder = null;

    private OnItemClickLitener mOnItemClickLitener;

    private SwipeListView mSwipeListView;

    private List<MyFamily> mListData;
    private MyFamilyActivity context;

    /**
     * The layout id goes to ArrayAdapter, but getView inflates item_my_family itself and ignores
     * it.
     */
    public MyFamilyAdapter(MyFamilyActivity context, int textViewResourceId, List<MyFamily> data, SwipeListView swipeListview) {
        super(context, textViewResourceId, data);
        this.mSwipeListView = swipeListview;
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.mListData = data;
    }

    @Override
    public int getCount() {
        return mListData.size();

    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when a row is removed.
        return position;
    }

    @Override
    public MyFamily getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public View getView(final int arg0, View arg1, ViewGroup parent) {
        // Inflates only when no recycled view is passed in; otherwise the views found earlier are
        // taken from the tag.
        if (arg1 == null) {
            holder = new ViewHolder();

            // 获得ListView中的布局，控制holder
            arg1 = mLayoutInflater.inflate(R.layout.item_my_family, null);
            holder.family_name = (TextView) arg1.findViewById(R.id.tv_family_name);
            holder.family_gender = (TextView) arg1.findViewById(R.id.tv_family_gender);
            holder.family_birth = (TextView) arg1.findViewById(R.id.tv_family_birth);
            holder.family_phone = (TextView) arg1.findViewById(R.id.tv_family_phone);
            holder.btn_family_delete = (Button) arg1.findViewById(R.id.btn_family_delete);
            holder.tv_family_type = (TextView) arg1.findViewById(R.id.tv_family_type);
            arg1.setTag(holder);
        } else {
            holder = (ViewHolder) arg1.getTag();
        }
        final MyFamily fami = mListData.get(arg0);

        holder.family_name.setText(fami.name);

        // Every branch sets the text, including blank for unknown or null codes, so a recycled row
        // never keeps the previous member's gender.
        if ("1".equals(fami.gender_code)) {// gender_code 1:男 2:女
            holder.family_gender.setText("男");
        } else if ("2".equals(fami.gender_code)) {
            holder.family_gender.setText("女");
        } else {
            holder.family_gender.setText("");
        }

        // A null or empty birth date shows blank; otherwise CommonlyUsedTools turns it into an age
        // shown with the "岁" suffix.
        if (fami.birth_date != null && !fami.birth_date.equals("")) {

            int age = CommonlyUsedTools.getAgeByBirthday(fami.birth_date);

            holder.family_birth.setText(age + "岁");
        } else {
            holder.family_birth.setText("");
        }


        holder.family_phone.setText(fami.telephone);

        // The type tag is shown only for the member with selfFlag "1" and hidden on all others,
        // since recycled rows may have it visible.
        if ("1".equals(fami.selfFlag)) {
            holder.tv_family_type.setVisibility(View.VISIBLE);
        } else {
            holder.tv_family_type.setVisibility(View.GONE);
        }


        // A new listener is set on each bind so it captures this call's position; a recycled
        // button would otherwise report an old row. Clicks are ignored while no listener is
        // registered.
        holder.btn_family_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemDeleteClick(arg0);
                }
            }
        });

        return arg1;
    }

    public interface OnItemClickLitener {
        void onItemDeleteClick(int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public class ViewHolder {

        public TextView family_name;
        public TextView family_gender;
        public TextView family_birth;

        public TextView family_phone;

        public Button btn_family_delete;
        public TextView tv_family_type;
    }
}
