/*
 * Shows a record's photos full-screen in a swipeable pager and lets the user label, redraw or
 * delete the photo on screen, then hands the list back as the activity result. initView reads the
 * photo lists from the intent extras and picks which one to show. It then wires the pager and
 * buttons and asks the presenter for the category dictionary, which getDict stores in
 * imageTypeList. curPosition is the shared index of the shown photo: the page listener updates it,
 * and the label, redraw, delete and result paths all act on photos.get(curPosition). Categories
 * are picked in a bottom popup built by showPopupWindow and setOvalLayout, and back and the done
 * button both return through setBackData.
 */
package com.galvoro.app.view.healthrecord;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.solsanix.app.widget.ScaleImageViewViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.galvoro.app.sqlentity.HealthAttachment;
import com.galvoro.app.util.CommonlyUsedTools;
import com.galvoro.app.view.photoedit.DrawPhotoActivity;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.health.bldetail.HealthInfoImagePresenter;
import com.ytx.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Ties the activity to HealthInfoImagePresenter, which getPresenter returns and requestDict sends
 * through.
 */
@RequiresPresenter(HealthInfoImagePresenter.class)
public class HealthInfoImageActivity extends BaseToolbarActivity<HealthInfoImagePresenter> {


    /**
     * Request code placed on the RequestContext that requestDict builds, tagging the category
     * dictionary request.
     */
    public static final int REQUEST_BINGLI_DICT = 0x01;//请求病历分类

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tv_image_type)
    TextView tvImageType;
    @BindView(R.id.ll_image_type)
    LinearLayout llImageType;
    @BindView(R.id.ll_image_modify)
    LinearLayout llImageModify;
    @BindView(R.id.tv_healthimage_del)
    TextView tvHealthimageDel;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    /**
     * Looked up by id in initView, separately from the bound tvHealthimageDel; its click opens the
     * delete confirmation, and it is hidden in view-only mode.
     */
    TextView tvHealthImageDel;
    /**
     * Category dictionary entries, replaced by getDict, matched by dictName when labeling a page,
     * and split into grid pages by showPopupWindow.
     */
    List<HealthInfoSelectDict> imageTypeList = new ArrayList<>();

    LinearLayout ll_image_modify;
    TextView tv_image_type;
    LinearLayout ll_image_type;
    private ImagePagerAdapter imageAdapter;
    /**
     * Size the image adapter last reported from getCount; the page titles read this instead of
     * photos.size().
     */
    int total;
    /**
     * Starting page from Extra.IMAGE_POSITION, defaulting to 0; it also seeds curPosition.
     */
    int pagerPosition;
    public static int item_grid_num = 12;//一个页面gridView中的item数
    public static int number_columns = 4; //gridView的列数
    private List<GridView> gridList = new ArrayList<GridView>(); //每个页面用一个gridview来显示
    private LayoutInflater inflater;
    PopupWindow mPopupWindow;

    /**
     * Shared Glide options: big_image_default shows while loading and when loading fails.
     */
    RequestOptions requestOptions = new RequestOptions();

    ViewPager viewPager;
    LinearLayout mLlDot;
    private int pageCount;
    private int curIndex = 0;//当前显示的是第几页
    String path;

    /**
     * Photos passed in for viewing only; when non-empty the screen is view-only and photos refers
     * to this list.
     */
    List<HealthAttachment> currentUsedPhoto = new ArrayList<>();
    /**
     * Photos passed in for editing, shown when currentUsedPhoto is null or empty.
     */
    List<HealthAttachment> currentEditPhoto = new ArrayList<>();
    String dossierId;
    String dossierType;
    String imageType;
    /**
     * Code of the last category picked in the popup, also written to the photo's fileType.
     */
    String dictCode;
    /**
     * The list actually shown, the same object as currentUsedPhoto or currentEditPhoto, so edits
     * and removals change that list in place.
     */
    private List<HealthAttachment> photos;

    @Override
    public void onBackPressed() {
        // Does not call super: setBackData sets the result and finishes, so back always returns
        // RESULT_OK with the list.
        setBackData();
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected void initView() {

        tvRight.setText("完成");
        tvRight.setTextColor(Color.parseColor("#47B04B"));
        // The done button returns exactly as back does.
        tvRight.setOnClickListener(view -> {
            setBackData();

        });

        tv_image_type = findViewById(R.id.tv_image_type);
        ll_image_type = findViewById(R.id.ll_image_type);
        // Closes any popup already open and resets the grid page index before a fresh popup is
        // built.
        ll_image_type.setOnClickListener(v -> {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
                curIndex = 0;
            }
            showPopupWindow();
        });
        //修改图片
        ll_image_modify = findViewById(R.id.ll_image_modify);
        ll_image_modify.setOnClickListener(v -> {

            // Opens DrawPhotoActivity on the shown photo with request code 100; onActivityResult
            // stores the returned file URL on the photo at curPosition.
            Intent intent = new Intent(this, DrawPhotoActivity.class);
            String attachmentUrl = photos.get(curPosition).attachmentUrl;

            String id = photos.get(curPosition).id;
            intent.putExtra("filepath", attachmentUrl);
            intent.putExtra("photoId", id);
            intent.putExtra("dossier_id", photos.get(curPosition).dossier_id);
            intent.putExtra("dossierType", dossierType);
            startActivityForResult(intent, 100);

        });
        inflater = LayoutInflater.from(this);
        tvHealthImageDel = findViewById(R.id.tv_healthimage_del);

        // Extras must be present, because every read below goes through this bundle without a null
        // check.
        final Bundle bundle = getIntent().getExtras();
        pagerPosition = bundle.getInt(Extra.IMAGE_POSITION, 0);

        currentUsedPhoto = (List<HealthAttachment>) bundle.getSerializable("currentUsedPhoto");
        currentEditPhoto = (List<HealthAttachment>) bundle.getSerializable("currentEditPhoto");
        dossierId = bundle.getString("dossierId");
        dossierType = bundle.getString("dossierType");
        imageType = bundle.getString("imageType");
        path = CommonlyUsedTools.getCatchFilePath(this, "dosandphy");
        // curPosition has to start on the first page shown, since the buttons read it before any
        // swipe.
        curPosition = pagerPosition;
        // A non-empty view-only list takes priority: delete and modify are hidden and photos
        // points at it. For example, a view list of 2 and an edit list of 5 shows the 2.
        if (currentUsedPhoto != null && currentUsedPhoto.size() > 0) {
            tvHealthImageDel.setVisibility(View.INVISIBLE);//此时无法删除图片
            ll_image_modify.setVisibility(View.INVISIBLE);
            photos = currentUsedPhoto;
        } else {
            photos = currentEditPhoto;
        }
        // Title is 1-based: pagerPosition 2 of 5 photos shows "3/5".
        getTvTitle().setText(pagerPosition + 1 + "/" + photos.size());

        requestOptions.placeholder(R.drawable.big_image_default);
        requestOptions.error(R.drawable.big_image_default);

        pager = (ViewPager) findViewById(R.id.pager);
        // Keeps one page on each side of the shown one alive.
        pager.setOffscreenPageLimit(1);
        imageAdapter = new ImagePagerAdapter(photos);
        pager.setAdapter(imageAdapter);
        pager.setCurrentItem(pagerPosition);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                getTvTitle().setText(position + 1 + "/" + total);
                curPosition = position;
                // A missing label may arrive as null, empty or the literal string "null"; all
                // three show the gray placeholder text with no background.
                if (TextUtils.isEmpty(photos.get(curPosition).dictName)
                        || "null".equals(photos.get(curPosition).dictName)) {
                    tv_image_type.setText("选择图片分类");
                    tv_image_type.setTextColor(getResources().getColor(R.color.txt_gray));
                    tv_image_type.setBackgroundResource(0);
                } else {
                    // The label changes only when the name matches a loaded entry; with no match
                    // the label text is left as it was.
                    for (HealthInfoSelectDict healthInfoSelectDict : imageTypeList) {
                        if (healthInfoSelectDict.dictName.equals(photos.get(curPosition).dictName)) {
                            tv_image_type.setText(CommonUtils.deleteReport(healthInfoSelectDict.dictName));
                            tv_image_type.setTextColor(getResources().getColor(R.color.white));
                            tv_image_type.setBackgroundResource(R.drawable.bg_label);
                            break;
                        }

                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // imageType "r" asks for dictionary type 10; anything else, null included, asks for 12.
        if ("r".equals(imageType)) {
            requestDict("10");
        } else {
            requestDict("12");
        }
        //删除图片
        tvHealthImageDel.setOnClickListener(view -> new AlertDialog.Builder(this).setTitle("删除图片").setMessage("删除后不可恢复，是否确定删除?").setPositiveButton("确定", (dialogInterface, i) -> {
            // Removes from photos itself, so the removal reaches the list returned to the caller.
            // total still holds the old size here, which is why the title uses total - 1: deleting
            // the second of 3 shows "2/2".
            photos.remove(curPosition);
            getTvTitle().setText(curPosition + 1 + "/" + (total - 1));
            // getItemPosition returns POSITION_NONE, so every page is rebuilt from the shortened
            // list.
            imageAdapter.notifyDataSetChanged();
            // Deleting the last photo returns the empty list right away instead of leaving an
            // empty pager.
            if (photos.size() == 0) {
                Intent intent = new Intent();
                intent.putExtra("currentUsedPhoto", (Serializable) photos);
                setResult(RESULT_OK, intent);
                finish();
            }
        }).setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss()).show());
    }

    /**
     * Always sets RESULT_OK and finishes, putting the list under the currentUsedPhoto key
     * whichever list was shown. The view-only list goes back when non-empty; otherwise photos goes
     * back, carrying deletions, redraws and labels.
     */
    private void setBackData() {
        if (currentUsedPhoto != null && currentUsedPhoto.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("currentUsedPhoto", (Serializable) currentUsedPhoto);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("currentUsedPhoto", (Serializable) photos);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.healthinfo_image_pager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or missing data leaves the photo unchanged.
        if (resultCode == RESULT_CANCELED || data == null) {
            return;
        }
        switch (requestCode) {
            case 100:
                String fileUrl = data.getStringExtra("fileUrl");
                // The new URL goes onto the photo at curPosition; POSITION_NONE then makes the
                // page reload it through Glide.
                photos.get(curPosition).attachmentUrl = fileUrl;
                imageAdapter.notifyDataSetChanged();
                break;
        }

    }

    /**
     * Builds a RequestContext tagged REQUEST_BINGLI_DICT with the given dictionary type and hands
     * it to the presenter.
     */
    protected void requestDict(String type) {//病历分类
        RequestContext context = new RequestContext(REQUEST_BINGLI_DICT);
        context.setType(type);
        getPresenter().request(context);
    }

    /**
     * The label is matched against curPosition, the photo currently shown. Every entry's
     * dictName must be non-null.
     */
    public void getDict(List<HealthInfoSelectDict> list) {
        // Clearing then adding replaces the list, so a repeated response leaves no duplicates; the
        // popup reads the list each time it opens.
        imageTypeList.clear();
        imageTypeList.addAll(list);
        // The size check keeps the lookup in range when curPosition is past the end of photos, for
        // example when photos is empty.
        if (imageTypeList != null && curPosition < photos.size()) {
            for (HealthInfoSelectDict healthInfoSelectDict : imageTypeList) {
                if (healthInfoSelectDict.dictName.equals(photos.get(curPosition).dictName)) {
                    tv_image_type.setText(CommonUtils.deleteReport(healthInfoSelectDict.dictName));
                    tv_image_type.setTextColor(getResources().getColor(R.color.white));
                    tv_image_type.setBackgroundResource(R.drawable.bg_label);
                    break;
                }
            }
        }
    }

    /**
     * Shows the failure message as a toast; the screen stays usable without categories.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable ex) {
        ToastUtil.showMessage(ex.message);
    }

    /**
     * 弹出选择图片类型popView
     */
    public void showPopupWindow() {
        // Each popup starts on grid page 0, so the index used to map clicks must start there too.
        curIndex = 0;//当前显示的是第几页
        View contentView = inflater.inflate(R.layout.healthimage_type_puw, null, false);
        viewPager = (ViewPager) contentView.findViewById(R.id.healthinfoimage_view_pager);
        mLlDot = (LinearLayout) contentView.findViewById(R.id.ll_dot);
        //一共需要多少页
        pageCount = (int) Math.ceil(imageTypeList.size() * 1.0 / item_grid_num);

        // Rounding up gives a page to a partial remainder: 13 entries at 12 per page make 2 pages,
        // the second holding one entry; no entries make no pages.
        gridList = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            GridView gv = new GridView(this);
            // Each grid adapter receives the whole list, its page index i, the page size and the
            // current label text.
            GridViewAdapter adapter = new GridViewAdapter(imageTypeList, i, this, imageType, item_grid_num, tv_image_type.getText().toString());
            gv.setNumColumns(number_columns);
            gv.setAdapter(adapter);
            gv.setOnItemClickListener((adapterView, view, i1, l) -> {
                // The grid reports a position within its own page, and adding curIndex whole pages
                // maps it back, so item 3 on page 1 is entry 15.
                int pos = i1 + curIndex * item_grid_num;
                HealthInfoSelectDict healthInfoSelectDict = imageTypeList.get(pos);
                tv_image_type.setText(CommonUtils.deleteReport(healthInfoSelectDict.dictName));
                tv_image_type.setTextColor(getResources().getColor(R.color.white));
                tv_image_type.setBackgroundResource(R.drawable.bg_label);
                dictCode = healthInfoSelectDict.dictCode;
                mPopupWindow.dismiss();
                curIndex = 0;//当前显示的是第几页

                // Both branches write the pick onto the shown photo in photos, which is the list
                // setBackData returns.
                if (currentUsedPhoto != null && currentUsedPhoto.size() > 0) {
                    photos.get(curPosition).fileType = dictCode;
                    photos.get(curPosition).dictName = healthInfoSelectDict.dictName;
                } else {
                    photos.get(curPosition).fileType = dictCode;
                    photos.get(curPosition).dictName = healthInfoSelectDict.dictName;
                }

            });
            gridList.add(gv);
        }
        viewPager.setAdapter(new ViewPagerAdapter(gridList));
        // Dots need pageCount and mLlDot set above, so this call must follow the grid loop.
        setOvalLayout();
        //设置PopupWindow的宽和高
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // A background drawable is needed for the outside-touch dismissal to take effect; a
        // ColorDrawable of 0 is fully transparent.
        ColorDrawable colorDrawable = new ColorDrawable(0000000000);
        mPopupWindow.setBackgroundDrawable(colorDrawable);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Shown at the bottom of the window that holds the label.
        mPopupWindow.showAtLocation(tv_image_type, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置圆点
     */
    public void setOvalLayout() {
        // One dot per grid page; mLlDot comes from a freshly inflated layout, so dots from earlier
        // popups are not carried over.
        for (int i = 0; i < pageCount; i++) {
            mLlDot.addView(inflater.inflate(R.layout.dot, null));
        }
        // 默认显示第一页
        if (pageCount > 0) {
            // Guarded because an empty dictionary yields no dots to highlight.
            mLlDot.getChildAt(0).findViewById(R.id.v_dot)
                    .setBackgroundResource(R.drawable.dot_selected);
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // 取消圆点选中
                mLlDot.getChildAt(curIndex)
                        .findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_normal);
                // 圆点选中
                mLlDot.getChildAt(position)
                        .findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_selected);
                // curIndex tracks the grid page, and the item click reads it to compute the entry
                // index.
                curIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Index in photos of the page shown; it is set from pagerPosition, then by the page listener,
     * and read by modify, delete, labeling and onActivityResult.
     */
    int curPosition;

    /**
     * Pages over the list it is given, which is photos itself, so changes to photos appear after
     * notifyDataSetChanged.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private List<HealthAttachment> images;
        private LayoutInflater inflater;

        ImagePagerAdapter(List<HealthAttachment> images) {
            this.images = images;
            inflater = getLayoutInflater();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Copies the size into the activity's total as a side effect, and the page titles read
            // it from there.
            total = images.size();
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Inflated with the container for layout params but attached manually at index 0
            // below.
            View imageLayout = inflater.inflate(R.layout.healthinfo_image_item, view, false);
            ScaleImageViewViewPager imageView = imageLayout.findViewById(R.id.scaleImageView_image);
            TextView tv_change_rout = imageLayout.findViewById(R.id.tv_change_rout);
            imageView.setCanRotate(true);
            imageView.setCanDoubleClick(true);
            // The rotate button turns only this page's image view.
            tv_change_rout.setOnClickListener(view1 -> imageView.setRotation());

            StringBuffer attachmentUrl = new StringBuffer().append(images.get(position).attachmentUrl);

            // Loads from attachmentUrl with the shared placeholder and error image; a changed URL
            // is picked up when the page is rebuilt.
            Glide.with(HealthInfoImageActivity.this).load(images.get(position).attachmentUrl).apply(requestOptions).into(imageView);
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged destroy and recreate all
            // pages, which is how deletions and edited URLs appear.
            return POSITION_NONE;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved or restored.
            return null;
        }
    }

    /**
     * Intent extra keys; initView reads IMAGE_POSITION for the first page.
     */
    public static class Extra {
        public static final String IMAGES = "IMAGES";
        public static final String IMAGE_POSITION = "IMAGE_POSITION";
    }
}
