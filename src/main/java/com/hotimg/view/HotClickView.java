/*
 * Shows a bitmap scaled into the view and turns taps into hits on polygon areas read from XML in
 * image-pixel coordinates. setImageBitmap decodes the image and refills the area list; onMeasure
 * can derive the height from the bitmap's aspect ratio; updateMatrix builds the image-to-view
 * matrix and its inverse. The same matrix draws the image and, inverted, maps a tap back to image
 * pixels. On ACTION_UP the first area whose contains check passes is sent to the Handler given to
 * setHandler, if one is set.
 */
package com.hotimg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.View;

import com.hotimg.entity.HotArea;
import com.hotimg.utils.LogUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 可点击热点区域的图片。热点由 XML 描述，坐标为原图像素：
 * <pre>
 * &lt;areas&gt;
 *     &lt;area code="1" desc="部位id" alt="头部" pts="x1,y1,x2,y2,x3,y3,..."/&gt;
 * &lt;/areas&gt;
 * </pre>
 * 点中某个区域时向 Handler 发送消息：what 为 setHandler 传入的类型，obj 为该 HotArea。
 */
public class HotClickView extends View {

    /** 缩放方式：按宽度铺满 */
    public static final short FIT_WIDTH = 1;
    /** 缩放方式：按高度铺满 */
    public static final short FIT_HEIGHT = 2;
    /** 缩放方式：完整显示并居中 */
    public static final short FIT_CENTER = 3;

    private Bitmap mBitmap;
    private final List<HotArea> mAreas = new ArrayList<>();
    /**
     * Any value other than FIT_WIDTH or FIT_HEIGHT is treated as FIT_CENTER by updateMatrix.
     */
    private short mFitType = FIT_CENTER;
    private Handler mHandler;
    /**
     * Used as the what field of every click message.
     */
    private int mClickType;
    /**
     * Image-to-view transform rebuilt by updateMatrix; mInverse is its inverse and maps touch
     * coordinates back into image pixels.
     */
    private final Matrix mMatrix = new Matrix();
    private final Matrix mInverse = new Matrix();

    public HotClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandler(Handler handler, int clickType) {
        mHandler = handler;
        mClickType = clickType;
    }

    /**
     * 读入热点 XML 和图片（两个流在本方法内读完，调用方随后可关闭）
     */
    public void setImageBitmap(InputStream xml, InputStream img, short fitType) {
        mFitType = fitType;
        // BitmapFactory.decodeStream returns null when the data can't be decoded, and the view
        // then draws nothing.
        mBitmap = BitmapFactory.decodeStream(img);
        // Areas from a previous call are dropped before parsing, so each call replaces the whole
        // set.
        mAreas.clear();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(xml, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "area".equals(parser.getName())) {
                    // Numbers may be split by commas, whitespace or both, so "10, 20 30,40" yields
                    // four values. A missing pts attribute or a non-numeric value throws, which
                    // ends parsing at the catch below; areas added before that point stay.
                    String[] parts = parser.getAttributeValue(null, "pts").split("[,\\s]+");
                    float[] pts = new float[parts.length];
                    for (int i = 0; i < parts.length; i++) {
                        pts[i] = Float.parseFloat(parts[i]);
                    }
                    mAreas.add(new HotArea(parser.getAttributeValue(null, "code"),
                            parser.getAttributeValue(null, "desc"), parser.getAttributeValue(null, "alt"), pts));
                }
            }
        } catch (Exception e) {
            LogUtils.d("HotClickView", "热点文件解析失败：" + e);
        }
        // A new layout is requested because the measured height can depend on the new bitmap's
        // size.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // 高度不定时按图片比例
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mBitmap != null && mBitmap.getWidth() > 0) {
            // E.g. width 1080 with an 800x600 bitmap wants 1080*600/800 = 810; under AT_MOST the
            // parent's limit caps it, otherwise 810 is used as is.
            int wanted = width * mBitmap.getHeight() / mBitmap.getWidth();
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    /** 原图到视图的变换 */
    private void updateMatrix() {
        // Reset first so that with no usable bitmap the matrix stays identity.
        mMatrix.reset();
        if (mBitmap == null || mBitmap.getWidth() == 0 || mBitmap.getHeight() == 0) {
            return;
        }
        float sx = (float) getWidth() / mBitmap.getWidth();
        float sy = (float) getHeight() / mBitmap.getHeight();
        // E.g. view 1080x1920 and bitmap 800x600 give sx 1.35 and sy 3.2; FIT_CENTER takes 1.35 so
        // the whole image fits, while FIT_HEIGHT takes 3.2 and the image spills past both sides.
        float scale = mFitType == FIT_WIDTH ? sx : mFitType == FIT_HEIGHT ? sy : Math.min(sx, sy);
        mMatrix.setScale(scale, scale);
        // Centres the scaled image: at scale 1.35 it is 1080x810, so the x offset is 0 and the y
        // offset is (1920-810)/2 = 555.
        mMatrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2, (getHeight() - mBitmap.getHeight() * scale) / 2);
        mMatrix.invert(mInverse);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            // Rebuilt on each draw so that a size change since the last frame is reflected.
            updateMatrix();
            canvas.drawBitmap(mBitmap, mMatrix, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming ACTION_DOWN is what lets this view receive the ACTION_UP of the same gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Recomputed here so a tap maps correctly against the current size, even before any
            // draw.
            updateMatrix();
            float[] pt = {event.getX(), event.getY()};
            mInverse.mapPoints(pt);
            // Areas are tested in XML order and only the first hit is reported, so where areas
            // overlap the earlier one wins.
            for (HotArea area : mAreas) {
                if (area.contains(pt[0], pt[1])) {
                    if (mHandler != null) {
                        mHandler.obtainMessage(mClickType, area).sendToTarget();
                    }
                    break;
                }
            }
            // Runs on every release, hit or not, so ordinary click listeners still fire.
            performClick();
            return true;
        }
        // Other actions, such as MOVE and CANCEL, get the default View handling.
        return super.onTouchEvent(event);
    }
}
