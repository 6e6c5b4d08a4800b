/*
 * Animation that turns a view about the Y axis from one angle to another around a fixed pivot,
 * while moving it along Z by up to depthZ. The Camera is created in initialize, so
 * applyTransformation depends on the framework calling initialize before the first frame.
 */
package com.hotimg.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕 Y 轴的 3D 翻转动画
 */
public class Rotate3d extends Animation {

    private final float mFromDegrees;
    private final float mToDegrees;
    private final float mCenterX;
    private final float mCenterY;
    private final float mDepthZ;
    /** true：翻转时逐渐远离（Z 轴由近到远），false：逐渐拉近 */
    private final boolean mReverse;
    private Camera mCamera;

    public Rotate3d(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mCenterX = centerX;
        mCenterY = centerY;
        mDepthZ = depthZ;
        mReverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear interpolation of the angle, e.g. from 0 to 90 at interpolatedTime 0.5 gives 45
        // degrees.
        float degrees = mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        // save and restore keep each frame's translate and rotate from piling up on the shared
        // Camera.
        mCamera.save();
        // With reverse the Z offset grows from 0 to depthZ; otherwise it shrinks from depthZ to 0,
        // e.g. depthZ 300 at time 0.25 gives 225.
        mCamera.translate(0.0f, 0.0f, mReverse ? mDepthZ * interpolatedTime : mDepthZ * (1.0f - interpolatedTime));
        mCamera.rotateY(degrees);
        mCamera.getMatrix(matrix);
        mCamera.restore();
        // Shifting to the origin before and back after makes the rotation pivot on (centerX,
        // centerY) instead of the view's top-left corner.
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
