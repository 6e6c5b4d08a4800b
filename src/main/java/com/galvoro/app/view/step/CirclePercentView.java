/*
 * Draws a circular step-progress ring with two centred lines of text, and animates how far the
 * ring is filled. The constructor reads size, colour and text attributes. onMeasure fixes the
 * centre (x, y), the radius and the box used for the arc. onDraw layers circles and a sweep wedge
 * based on mCurPercent. setPercent starts a background thread that raises mCurPercent one step at
 * a time and requests redraws, while setmTxtbs replaces the step text shown in the middle.
 */
package com.galvoro.app.view.step;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.galvoro.app.R;

public class CirclePercentView extends View{
    //进度条宽度
    private float mStripeWidth;
    //当前进度
    private int mCurPercent;
    //实际进度
    private int mPercent;
    // 小圆颜色
    private int mSmallColor;
    // 进度条颜色
    private int mStripeColor;
    // 大圆颜色
    private int mBigColor;

    /**
     * Size chosen in onMeasure; onDraw uses it as the arc's bounding box and to centre both text
     * lines.
     */
    private int mWidth, mHeight;

    // 总的圆的中心坐标
    private float x, y;
    //中间文字大小
    private float mCenterTextSize;

    /**
     * Sweep of the progress wedge in degrees, recomputed from mCurPercent on every draw.
     */
    private int mEndAngle;

    /**
     * Text drawn as the step count; nothing is drawn for it when it is null or empty.
     */
    private String mTxtbs="0步";

    private float mRadius;


    public CirclePercentView(Context context) {
        this(context, null);
    }
    public CirclePercentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePercentView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CirclePercentView, defStyle, 0);
        // Each attribute falls back to a default when absent from XML (stripe 30dp, radius 100dp,
        // text 20sp, percent 0), so an unset view still measures as a 200dp square under
        // wrap_content.
        mStripeWidth = typedArray.getDimension(R.styleable.CirclePercentView_stripeWidth, PxUtils.dpToPx(30, context));
        mCurPercent = typedArray.getInteger(R.styleable.CirclePercentView_percent, 0);
        mSmallColor = typedArray.getColor(R.styleable.CirclePercentView_smallColor, 0xFFAFB4DB);
        mStripeColor = typedArray.getColor(R.styleable.CirclePercentView_stripeColor, 0xFFAFB4DB);
        mBigColor = typedArray.getColor(R.styleable.CirclePercentView_bigColor, 0xFF6950A1);
        mCenterTextSize = typedArray.getDimensionPixelSize(R.styleable.CirclePercentView_centerTextSize,
                PxUtils.spToPx(20, context));
        mRadius = typedArray.getDimensionPixelSize(R.styleable.CirclePercentView_radius,PxUtils.dpToPx(100, context));
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {// match_parent , accurate
            // Integer division: a 600x400 exact spec gives radius 300 and centre (300, 200).
            mRadius = widthSpecSize / 2;
            x= mRadius;
            y = heightSpecSize / 2;
            mWidth = widthSpecSize;
            mHeight = heightSpecSize;
        }
        // Otherwise (wrap_content or mixed modes): the view is sized to a 2*mRadius square around the
        // attribute radius.
        else {// wrap_content
            mWidth = (int) (mRadius * 2);
            mHeight = (int) (mRadius * 2);
            x= mRadius;
            y = mRadius;
        }

        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 3.6 degrees per percent, truncated: 50 gives 180 and 33 gives 118.
        mEndAngle=(int) (mCurPercent*3.6);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(mBigColor);
        canvas.drawCircle(x, y, mRadius, paint);

        Paint smallpaint = new Paint();
        smallpaint.setColor(mSmallColor);
        smallpaint.setAntiAlias(true);
        RectF oval = new RectF(0, 0, mWidth, mHeight);
        // Starts at 270 degrees (twelve o'clock) and sweeps clockwise; useCenter with the paint's
        // default fill style paints a filled wedge across the whole oval.
        canvas.drawArc(oval, 270 , mEndAngle, true, smallpaint);


        Paint stripepaint = new Paint();
        stripepaint.setAntiAlias(true);
        stripepaint.setStyle(Paint.Style.STROKE);
        stripepaint.setColor(mStripeColor);
        canvas.drawCircle(x, y, mRadius-mStripeWidth, stripepaint);

        // Drawn after the wedge so it covers the wedge's middle, leaving only a ring of stripe
        // width visible; the green disc then goes on top at 7/8 of this radius, keeping a white
        // band between them.
        Paint paintWhite = new Paint();
        paintWhite.setAntiAlias(true);
        paintWhite.setStyle(Paint.Style.FILL);
        paintWhite.setARGB(255, 255, 255, 255);
        canvas.drawCircle(x, y, mRadius-mStripeWidth, paintWhite);


        Paint  paintGreen = new Paint();
        paintGreen.setAntiAlias(true);
        paintGreen.setColor(Color.parseColor("#34c6b5"));
        canvas.drawCircle(x, y, (mRadius-mStripeWidth)*7/8, paintGreen);

        //最上面的今日步数文字
        Paint mPaint = new Paint();
        String mTxtCount = "今日步数";
        mPaint.setTextSize(mCenterTextSize);
        float mTxtContent_length = mPaint.measureText(mTxtCount);
        mPaint.setColor(Color.WHITE);
        // Centred horizontally by the measured width; the baseline is offset by half the text
        // width, so a 400-high view with an 80px-wide label puts it at y = 160 + 40 = 200.
        float mStrtX = mWidth / 2 - mTxtContent_length / 2;
        float mStrtY = mHeight * 2/5 + mTxtContent_length / 2;
        canvas.drawText(mTxtCount, mStrtX, mStrtY, mPaint);


        //正中间计步数
        if (!TextUtils.isEmpty(mTxtbs)){
            Paint textStep = new Paint();
            String str_mTxtCount=mTxtbs;
            textStep.setTextSize(mCenterTextSize);
            float str_length = textStep.measureText(str_mTxtCount);
            textStep.setColor(Color.WHITE);
            float startX = mWidth / 2 - str_length / 2 ;
            // Placed above the label: for a 400-high view and 60px-wide text the baseline is 100 +
            // 30 = 130.
            float StartY = mHeight / 4 + str_length / 2  ;
            canvas.drawText(str_mTxtCount, startX, StartY, textStep);
        }
    }

    /**
     * take the percent
     *
     * @param percent
     */
    public void setPercent(int percent) {
        // Only values over 100 are rejected; zero or a negative value makes the animation loop run
        // no steps, so mCurPercent keeps its previous value.
        if (percent > 100) {
            throw new IllegalArgumentException("percent must less than 100!");
        }

        setCurPercent(percent);
    }
    public void setmTxtbs(String mTxtbs){
        this.mTxtbs=mTxtbs;
        // postInvalidate may be called from any thread, so this setter does not need the UI
        // thread.
        postInvalidate();
    }

    private void setCurPercent(final int percent) {
        mPercent = percent;

        // Raises mCurPercent from 1 to mPercent and redraws after each step. plus grows by 2 at i
        // = 0, 20, 40 and so on, so steps 1-20 wait 3 ms, steps 21-40 wait 5 ms, and reaching 100
        // takes about 700 ms. mPercent is read on each pass, so a later call also moves the bound
        // of a thread still running.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int plus = 1;
                for (int i = 0; i < mPercent; i ++ ) {
                    if (i % 20 == 0) {
                        plus += 2;
                    }
                    try {
                        Thread.sleep(plus);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mCurPercent = i + 1;
                    postInvalidate();
                }
            }
        }).start();
    }
}
