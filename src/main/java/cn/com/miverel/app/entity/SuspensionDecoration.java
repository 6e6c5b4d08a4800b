/*
 * Draws letter-group headings for a RecyclerView. getItemOffsets opens a gap above each row that
 * starts a new suspension tag, onDraw paints the heading into that gap, and onDrawOver paints the
 * heading of the topmost visible row pinned at the list's top. Adapter positions are shifted by
 * the header count to reach the data list, so rows outside it get no heading. Tags are read from
 * the data list on every pass, so the list must match the adapter's order and size apart from the
 * headers.
 */
package cn.com.miverel.app.entity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 分组标题：每组第一行上方画出分组名，最上面的分组名悬停在列表顶部
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private List<? extends ISuspensionInterface> mDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private int mTitleHeight;
    private int mColorTitleBg = 0xffefefef;
    private int mColorTitleFont = 0xff000000;
    private int mHeaderViewCount;
    private final int mPaddingLeft;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        // Default heading height is 30 dp and text inset is 10 dp; at density 3 these are 90 px
        // and 30 px.
        mTitleHeight = (int) (30 * density);
        mPaddingLeft = (int) (10 * density);
        // The default text size of 16 sp uses scaledDensity, so it follows the user's font scale.
        mPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public SuspensionDecoration setmTitleHeight(int mTitleHeight) {
        this.mTitleHeight = mTitleHeight;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int colorTitleBg) {
        this.mColorTitleBg = colorTitleBg;
        return this;
    }

    public SuspensionDecoration setTitleFontSize(int titleFontSize) {
        // Takes a pixel size directly, unlike the sp-based default set in the constructor.
        mPaint.setTextSize(titleFontSize);
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int colorTitleFont) {
        this.mColorTitleFont = colorTitleFont;
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        this.mHeaderViewCount = headerViewCount;
        return this;
    }

    public SuspensionDecoration setmDatas(List<? extends ISuspensionInterface> datas) {
        this.mDatas = datas;
        return this;
    }

    /** 数据源中的位置，不在数据源里时为 -1 */
    private int dataIndex(int adapterPosition) {
        int index = adapterPosition - mHeaderViewCount;
        // With one header, adapter position 0 gives -1 and position 3 gives data index 2;
        // NO_POSITION (-1) also maps to -1.
        return mDatas == null || index < 0 || index >= mDatas.size() ? -1 : index;
    }

    /** 该位置是否为一组的第一行 */
    private boolean isGroupFirst(int index) {
        // dataIndex returns -1 for a null list, so the index test also guards the mDatas reads
        // that follow.
        if (index < 0 || !mDatas.get(index).isShowSuspension() || mDatas.get(index).getSuspensionTag() == null) {
            return false;
        }
        // A row starts a group when it is the first data row or its tag differs from the row
        // above. The list must therefore be grouped by tag to get one heading per group.
        return index == 0 || !mDatas.get(index).getSuspensionTag().equals(mDatas.get(index - 1).getSuspensionTag());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int index = dataIndex(parent.getChildAdapterPosition(view));
        // Only the top inset changes, and it equals mTitleHeight so the heading drawn in onDraw
        // fits exactly in the gap.
        outRect.set(0, isGroupFirst(index) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int index = dataIndex(parent.getChildAdapterPosition(child));
            if (isGroupFirst(index)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The heading fills the inset gap, from the row's top minus its top margin up by
                // mTitleHeight.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, parent.getPaddingLeft(), bottom - mTitleHeight, parent.getWidth() - parent.getPaddingRight(),
                        bottom, mDatas.get(index).getSuspensionTag());
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        // Uses the first laid-out child, so the pinned heading belongs to the row at the top even
        // when that row is partly scrolled out.
        View first = parent.getChildAt(0);
        int index = dataIndex(parent.getChildAdapterPosition(first));
        if (index < 0 || !mDatas.get(index).isShowSuspension() || mDatas.get(index).getSuspensionTag() == null) {
            return;
        }
        // Drawn at a fixed spot over the rows; it is not pushed up when the next group's heading
        // reaches it.
        drawTitle(c, parent.getPaddingLeft(), parent.getPaddingTop(), parent.getWidth() - parent.getPaddingRight(),
                parent.getPaddingTop() + mTitleHeight, mDatas.get(index).getSuspensionTag());
    }

    private void drawTitle(Canvas c, int left, int top, int right, int bottom, String tag) {
        mPaint.setColor(mColorTitleBg);
        c.drawRect(left, top, right, bottom, mPaint);
        mPaint.setColor(mColorTitleFont);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        // The baseline centres the text bounds vertically: height 90 and text height 40 give
        // bottom - 25. The text starts mPaddingLeft to the right of left.
        c.drawText(tag, left + mPaddingLeft, bottom - (mTitleHeight - mBounds.height()) / 2f, mPaint);
    }
}
