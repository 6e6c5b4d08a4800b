/*
 * Shows a bottom dialog with three WheelViews for province, city and county, filled from the
 * nested sub lists of the given region data. The dialog listens to the province and city wheels: a
 * province change rebuilds the city wheel and resets it to its first entry, which in turn rebuilds
 * the county wheel, so the three always describe one path in the data. Confirm reads the three
 * current indexes back into names and passes them to the listener, with empty strings for levels
 * that have no entries.
 */
package wheel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.galvoro.app.R;
import com.ixveren.bean.RegionJson;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区三级联动选择对话框（底部弹出，全屏宽）。上一级变化时下一级回到第一项。
 */
public class ChooseAddressDialog extends Dialog implements OnWheelChangedListener {

    public interface OnAddressChosenListener {
        void onChosen(String province, String city, String area);
    }

    /**
     * Kept as given; every index lookup assumes the wheels were built from this same list.
     */
    private final List<RegionJson> mProvinces;
    private final OnAddressChosenListener mListener;
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewCounty;

    public ChooseAddressDialog(Context context, List<RegionJson> provinces, OnAddressChosenListener listener) {
        super(context);
        mProvinces = provinces;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.health_select_address_dialog);
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        win.setAttributes(lp);

        mViewProvince = findViewById(R.id.id_province);
        mViewCity = findViewById(R.id.id_city);
        mViewCounty = findViewById(R.id.id_county);
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewCounty.setVisibleItems(7);
        mViewProvince.addChangingListener(this);
        // The county wheel gets no listener, since nothing depends on its selection.
        mViewCity.addChangingListener(this);

        List<String> names = new ArrayList<>();
        for (RegionJson province : mProvinces) {
            names.add(province.name);
        }
        mViewProvince.setViewAdapter(new NameAdapter(getContext(), names));
        // Fills the city and county wheels for the initial province before the dialog shows.
        updateCities();

        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // 数据为空时不回调
            if (mProvinces.isEmpty()) {
                dismiss();
                return;
            }
            // The indexes are in range because each wheel was rebuilt from this same data whenever
            // its parent changed.
            RegionJson province = mProvinces.get(mViewProvince.getCurrentItem());
            String city = "";
            String area = "";
            if (province.sub != null && !province.sub.isEmpty()) {
                RegionJson.ChildEntity cityEntity = province.sub.get(mViewCity.getCurrentItem());
                city = cityEntity.name;
                if (cityEntity.sub != null && !cityEntity.sub.isEmpty()) {
                    area = cityEntity.sub.get(mViewCounty.getCurrentItem()).name;
                }
            }
            mListener.onChosen(province.name, city, area);
            dismiss();
        });
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateCounties();
        }
    }

    /**
     * Returns the cities of the selected province, or a new empty list when there are no provinces
     * or the province has no sub list, so callers can loop without null checks.
     */
    private List<RegionJson.ChildEntity> currentCities() {
        if (mProvinces.isEmpty()) {
            return new ArrayList<>();
        }
        List<RegionJson.ChildEntity> cities = mProvinces.get(mViewProvince.getCurrentItem()).sub;
        return cities == null ? new ArrayList<>() : cities;
    }

    private void updateCities() {
        List<String> names = new ArrayList<>();
        for (RegionJson.ChildEntity city : currentCities()) {
            names.add(city.name);
        }
        mViewCity.setViewAdapter(new NameAdapter(getContext(), names));
        // If the index is already 0 no change event fires, so the explicit updateCounties below
        // still refreshes the counties; if the index moves, onChanged also rebuilds them first.
        mViewCity.setCurrentItem(0);
        updateCounties();
    }

    private void updateCounties() {
        List<String> names = new ArrayList<>();
        List<RegionJson.ChildEntity> cities = currentCities();
        // The city wheel's index was clamped to the list size by setViewAdapter, so this get stays
        // in range whenever the list is non-empty.
        if (!cities.isEmpty() && cities.get(mViewCity.getCurrentItem()).sub != null) {
            for (RegionJson.ChildEntity.ChildEntity2 county : cities.get(mViewCity.getCurrentItem()).sub) {
                names.add(county.name);
            }
        }
        mViewCounty.setViewAdapter(new NameAdapter(getContext(), names));
        mViewCounty.setCurrentItem(0);
    }

    /**
     * Wraps a plain name list for a wheel; each level builds a new one on every rebuild.
     */
    private static class NameAdapter extends AbstractWheelTextAdapter {
        private final List<String> mNames;

        NameAdapter(Context context, List<String> names) {
            super(context);
            mNames = names;
        }

        @Override
        public int getItemsCount() {
            return mNames.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return mNames.get(index);
        }
    }
}
