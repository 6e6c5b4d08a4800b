/*
 * Image view that paints a pixelated copy of its bitmap wherever the user has drawn strokes. A
 * touch down starts a new Path in view coordinates, moves extend it, and any other action ends it.
 * onDraw paints every stored stroke into an offscreen layer, then draws the blocky bitmap through
 * the image matrix with SRC_IN so it only shows under the strokes. Setting a new bitmap drawable
 * resets strokes and the cached mosaic, undo drops the latest stroke, and getBitmapNew crops a
 * view capture back to source size.
 */
package com.galvoro.app.view.photoedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 马赛克图片：canMosaic 为 true 时手指划过的地方打上马赛克，undo 撤销最后一笔
 */
public class MosaicView extends AppCompatImageView {

    /** 马赛克格子大小（原图像素） */
    private static final int BLOCK = 16;

    /** 原图 */
    public Bitmap msourceBmp;
    /** 是否可以打码 */
    public boolean canMosaic = false;

    /**
     * Built on first draw from msourceBmp at the same size, and reset to null when the bitmap
     * changes.
     */
    private Bitmap mMosaicBmp;
    /**
     * Strokes in view coordinates, oldest first; undo removes from the end.
     */
    private final List<Path> mPaths = new ArrayList<Path>();
    /**
     * Stroke in progress, or null between gestures so stray MOVE events add nothing.
     */
    private Path mCurrentPath;
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMosaicPaint = new Paint();

    public MosaicView(Context context) {
        this(context, null);
    }

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke is 40 dp wide, e.g. 120 px on a density-3 screen.
        mPathPaint.setStrokeWidth(40 * context.getResources().getDisplayMetrics().density);
        // SRC_IN keeps mosaic pixels only where the layer already holds stroke pixels, which is
        // what confines the effect to the strokes.
        mMosaicPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Only a BitmapDrawable with a different bitmap resets state; other drawable types leave
        // msourceBmp and the strokes as they were, and setting the same bitmap again keeps the
        // strokes.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != msourceBmp) {
            msourceBmp = ((BitmapDrawable) drawable).getBitmap();
            mMosaicBmp = null;
            mPaths.clear();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When off, or with no bitmap, the base view handles the touch and no stroke is recorded.
        if (!canMosaic || msourceBmp == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mCurrentPath = new Path();
                mCurrentPath.moveTo(event.getX(), event.getY());
                // Added at touch down so the stroke shows while it is still being drawn.
                mPaths.add(mCurrentPath);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurrentPath != null) {
                    mCurrentPath.lineTo(event.getX(), event.getY());
                }
                break;
            default:
                mCurrentPath = null;
                break;
        }
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * 撤销最后一笔
     */
    public void undo() {
        if (!mPaths.isEmpty()) {
            mPaths.remove(mPaths.size() - 1);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn over the image until there is at least one stroke, and the mosaic is
        // never built from a recycled bitmap.
        if (mPaths.isEmpty() || msourceBmp == null || msourceBmp.isRecycled()) {
            return;
        }
        // Each side is divided by BLOCK with a floor of 1: a 1000x30 source shrinks to 62x1 and is
        // scaled back to 1000x30, giving blocks about 16 pixels wide; with filtering off each
        // small pixel becomes a hard-edged block.
        if (mMosaicBmp == null) {
            // 缩小后再放大（不滤波）得到马赛克图
            int w = Math.max(1, msourceBmp.getWidth() / BLOCK);
            int h = Math.max(1, msourceBmp.getHeight() / BLOCK);
            Bitmap small = Bitmap.createScaledBitmap(msourceBmp, w, h, false);
            mMosaicBmp = Bitmap.createScaledBitmap(small, msourceBmp.getWidth(), msourceBmp.getHeight(), false);
        }
        // The layer gives the strokes their own transparent buffer, so SRC_IN tests against
        // strokes only and not against the image super.onDraw already drew.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        for (Path path : mPaths) {
            canvas.drawPath(path, mPathPaint);
        }
        canvas.save();
        // The image matrix maps source pixels to view coordinates, so the mosaic lines up with the
        // displayed image while the strokes stay in view coordinates.
        canvas.concat(getImageMatrix());
        canvas.drawBitmap(mMosaicBmp, 0, 0, mMosaicPaint);
        canvas.restore();
        // Restoring the layer composites the masked mosaic over the image.
        canvas.restoreToCount(layer);
    }

    /**
     * 从控件截图 drawn 中取出图片所在区域，还原为原图 src 的大小
     */
    public Bitmap getBitmapNew(Bitmap src, Bitmap drawn) {
        // With either bitmap missing, drawn is returned unchanged.
        if (src == null || drawn == null) {
            return drawn;
        }
        RectF rect = new RectF(0, 0, src.getWidth(), src.getHeight());
        // Finds where the image sits in the view, e.g. a 200x100 source scaled by 2 and offset by
        // (10, 20) maps to (10,20)-(410,220).
        getImageMatrix().mapRect(rect);
        Rect crop = new Rect();
        rect.round(crop);
        // intersect also clips crop to drawn's bounds in place; if the image lies wholly outside,
        // drawn is returned as is.
        if (!crop.intersect(0, 0, drawn.getWidth(), drawn.getHeight())) {
            return drawn;
        }
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        // Scales the cropped area back to source size with filtering, so a 400x200 crop becomes a
        // 200x100 bitmap.
        new Canvas(out).drawBitmap(drawn, crop, new Rect(0, 0, src.getWidth(), src.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
