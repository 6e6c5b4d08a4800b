/*
 * Counts steps from the platform step sensors. register prefers the step counter, whose value is
 * the total since boot and replaces the stored count, and falls back to the step detector, where
 * each event adds one. getStepCount returns whatever the last event left: 0 until one arrives.
 * register does nothing when there is no sensor service or neither sensor exists.
 */
package com.pedometer;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 计步器：读取系统计步传感器（开机以来的累计步数）；没有计步传感器时用步伐检测传感器逐步累加
 */
public class PedometerXTCount implements SensorEventListener {

    private final SensorManager mSensorManager;
    /**
     * A float so the step counter's event value can be stored directly.
     */
    private float mStepCount = 0;

    public PedometerXTCount(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void register() {
        if (mSensorManager == null) {
            return;
        }
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor == null) {
            sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        }
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unRegister() {
        if (mSensorManager != null) {
            // Unregisters this listener from every sensor it was registered on.
            mSensorManager.unregisterListener(this);
        }
    }

    /** 当前步数 */
    public float getStepCount() {
        return mStepCount;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            // The counter reports the total since boot, not steps since register was called.
            mStepCount = event.values[0];
        } else if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
            mStepCount++;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
