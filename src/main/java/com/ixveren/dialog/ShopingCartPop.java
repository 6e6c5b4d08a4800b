/*
 * Shows a list of cart items in a popup placed just above an anchor view and dims the host
 * activity while it is open. show inflates the layout, sizes the popup to full screen width and a
 * fraction of screen height, and fills a RecyclerView with the given list through
 * ChooseDrugsListAdapter. Taps on a row's reduce, add or delete views are passed to the caller's
 * listener along with the row position and the adapter. The popup is held in a static field, which
 * the dismiss handler resets to null after restoring full window alpha. The context passed in must
 * be an Activity, because it is cast to one for the dimming.
 */
package com.ixveren.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.listener.OnItemChildClickListener;
import com.galvoro.app.R;
import com.galvoro.app.util.ScreenUtil;
import com.ixveren.bean.DrugListBean;
import com.ixveren.view.menzhen.drugs.search.ChooseDrugsListAdapter;

import java.util.List;

public class ShopingCartPop {

    /**
     * Set by each show call and reset to null by the dismiss listener; being static, it is shared
     * by every instance.
     */
    public static PopupWindow mPopWindow;

    public ShopingCartPop() {

    }

    public void show(Context context, View drawableTail, List<DrugListBean.PageDataBean> list, onConfirmItemClickListener onConfirmItemClickListener) {
        View popView = LayoutInflater.from(context).inflate(R.layout.pop_shopping_cart, null);
        mPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setWidth(ScreenUtil.getScreenWidth(context));
        // Height is the screen height divided by 2.4 and truncated, e.g. 2400 px gives 1000 px.
        mPopWindow.setHeight((int) (ScreenUtil.getScreenHeight(context) / 2.4));
        mPopWindow.setContentView(popView);
        // The context is cast to Activity here and again on dismiss, so any other Context type
        // fails with a ClassCastException.
        backgroundAlpha((Activity) context, 0.7f);

        RecyclerView rv_drugs = popView.findViewById(R.id.rv_drugs);
        ImageView iv_close = popView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(v -> {
            mPopWindow.dismiss();
        });
        //实例化适配器
        ChooseDrugsListAdapter chooseDrugsListAdapter = new ChooseDrugsListAdapter(R.layout.item_choose_drugs_list_, list, true, false);
        rv_drugs.setLayoutManager(new LinearLayoutManager(context));
        //给RecyclerView设置适配器
        rv_drugs.setAdapter(chooseDrugsListAdapter);
        // Undoes the 0.7 dimming and drops the static reference whenever the popup closes, whether
        // through iv_close or otherwise.
        mPopWindow.setOnDismissListener(() -> {
            backgroundAlpha((Activity) context, 1f);
            mPopWindow = null;
        });
        // With a null listener no touch listener is attached, so the reduce, add and delete views
        // in the rows do nothing inside this popup.
        if (onConfirmItemClickListener != null) {
            rv_drugs.addOnItemTouchListener(new OnItemChildClickListener() {
                @Override
                public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                }

                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    super.onItemChildClick(adapter, view, position);
                    // Dispatches on the clicked child's id; clicks on other child ids fall through
                    // without any call.
                    switch (view.getId()) {
                        case R.id.tv_med_reduce:
                            onConfirmItemClickListener.onReduce(position, chooseDrugsListAdapter);
                            break;
                        case R.id.tv_med_add:
                            onConfirmItemClickListener.onAdd(position, chooseDrugsListAdapter);
                            break;
                        case R.id.iv_delete:
                            onConfirmItemClickListener.onDelete(position, chooseDrugsListAdapter);
                            break;
                    }
                }
            });
        }
        int[] location = new int[2];
        drawableTail.getLocationOnScreen(location);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        // x centres the popup on the anchor and y puts its bottom edge at the anchor's top. For
        // example, an anchor at (100, 1800) that is 200 wide, with a popup 1080 wide and 1000
        // high, gives x = 100 + 100 - 540 = -340 and y = 1800 - 1000 = 800.
        mPopWindow.showAtLocation(drawableTail, Gravity.NO_GRAVITY, location[0] + drawableTail.getWidth() / 2 - mPopWindow.getWidth() / 2, location[1] - mPopWindow.getHeight());
        mPopWindow.setAnimationStyle(R.style.AnimBottom);
    }

    /**
     * 供外部调用
     *
     */
    public interface onConfirmItemClickListener {
        /**
         * 减号
         */
        void onReduce(int positon, ChooseDrugsListAdapter chooseDrugsListAdapter);

        /**
         * 加号
         */
        void onAdd(int positon, ChooseDrugsListAdapter chooseDrugsListAdapter);

        /**
         * 删除
         */
        void onDelete(int positon, ChooseDrugsListAdapter chooseDrugsListAdapter);
    }


    /**
     * 设置窗口背景透明度
     */
    public static void backgroundAlpha(Activity activity, float f) {
        // Changes the alpha of the activity window itself, so values below 1 make the whole
        // activity translucent behind the popup. FLAG_DIM_BEHIND is added on every call and is not
        // cleared here.
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(layoutParams);
    }
}
