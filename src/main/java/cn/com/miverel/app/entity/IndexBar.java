/*
 * Vertical letter strip drawn beside a list. The padded height is split into equal slots, one per
 * entry, each entry is drawn centred in its slot, and a touch's Y position is mapped to a slot. A
 * press shows the letter in an optional TextView and scrolls the LinearLayoutManager to the first
 * source item whose tag matches, shifted by the header count. setmSourceDatas fills pinyin and
 * tags on the data and, in real-index mode, replaces the A–Z plus # strip with only the tags
 * present. Set the real-index flag before the data, because the flag is read only there.
 */
package cn.com.miverel.app.entity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 右侧首字母索引栏：按下某个字母时显示提示并把列表滚到该分组
 */
public class IndexBar extends View {

    private static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Starts as the full A–Z plus # strip of 27 entries and is replaced by a new list only when
     * real-index mode applies.
     */
    private List<String> mIndexDatas = new ArrayList<String>(Arrays.asList(INDEX_STRING));
    /** 是否按数据里实际出现的分组显示索引 */
    private boolean isNeedRealIndex;
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private LinearLayoutManager mLayoutManager;
    /**
     * Number of list rows that come before the data items; it is added to the data index when
     * scrolling.
     */
    private int mHeaderViewCount;
    private TextView mPressedShowTextView;
    private final IIndexBarDataHelper mDataHelper = new IndexBarDataHelperImpl();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#ff666666"));
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public IIndexBarDataHelper getDataHelper() {
        return mDataHelper;
    }

    public IndexBar setmPressedShowTextView(TextView mPressedShowTextView) {
        this.mPressedShowTextView = mPressedShowTextView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
        return this;
    }

    public IndexBar setHeaderViewCount(int headerViewCount) {
        this.mHeaderViewCount = headerViewCount;
        return this;
    }

    /**
     * 设置数据源：补全拼音与分组，需要真实索引时按数据里的分组显示索引
     */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> mSourceDatas) {
        this.mSourceDatas = mSourceDatas;
        // Fills pinyin first, then tags, in place on the caller's list; tags depend on the pinyin.
        // No sorting happens here, so getPosByTag finds the first item with a tag in the list's
        // current order.
        mDataHelper.convert(mSourceDatas).fillInexTag(mSourceDatas);
        if (isNeedRealIndex) {
            mIndexDatas = new ArrayList<String>();
            // Tags are added in order of first appearance, so a list sorted by the helper gives
            // letters first and # last.
            mDataHelper.getSortedIndexDatas(mSourceDatas, mIndexDatas);
        }
        requestLayout();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIndexDatas.isEmpty()) {
            return;
        }
        // Equal slot per entry: height 290 with 10 padding at top and bottom and 27 entries gives
        // 270 / 27 = 10 px per slot.
        float gap = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mIndexDatas.size();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            // Centres the text in its slot: ascent is negative, so subtracting half of ascent plus
            // descent moves the baseline below the slot's middle.
            float baseline = getPaddingTop() + gap * i + gap / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mIndexDatas.get(i), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no entries there are no slots to hit, so the event goes to default handling.
        if (mIndexDatas.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float gap = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mIndexDatas.size();
                // Touch Y to slot: with 10 px slots and 10 px top padding, Y = 55 gives (55 - 10)
                // / 10 = 4.5, truncated to slot 4, which is E in the default strip.
                int index = (int) ((event.getY() - getPaddingTop()) / gap);
                // Clamps the slot so drags above or below the strip still select the first or last
                // entry.
                index = Math.max(0, Math.min(mIndexDatas.size() - 1, index));
                onIndexPressed(mIndexDatas.get(index));
                return true;
            // Up, cancel and every other action hide the pressed-letter view, and the event is
            // still consumed.
            default:
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                return true;
        }
    }

    private void onIndexPressed(String text) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.VISIBLE);
            mPressedShowTextView.setText(text);
        }
        int position = getPosByTag(text);
        // A tag that no item carries gives -1 and leaves the list where it is; with no layout
        // manager set, a press only shows the letter.
        if (mLayoutManager != null && position != -1) {
            mLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * 某分组第一条数据在列表中的位置（加上不在数据源里的头部数量）
     */
    public int getPosByTag(String tag) {
        if (mSourceDatas == null || tag == null) {
            return -1;
        }
        // Linear scan that returns the first match. For example, with two headers and the first B
        // at data index 5, B maps to adapter position 7.
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                return i + mHeaderViewCount;
            }
        }
        return -1;
    }
}
