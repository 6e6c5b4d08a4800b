/*
 * Picks camera picture and preview sizes from a device's supported list. Each chooser first sorts
 * the caller's list in place, ascending by width and then height, and then scans it, so the scan
 * order decides which match wins; equalRate gives the approximate aspect-ratio test.
 */
package com.galvoro.app.view.healthfile.capture;

import android.hardware.Camera.Size;
import android.util.Log;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraUtils {
	private static CameraUtils cameraUtils;
    private CameraUtils() {    
    }
    
    /**
     * Synchronized so that two threads making the first call at once still create only one
     * instance.
     */
    public static synchronized CameraUtils getInstance() {
        if (cameraUtils == null) {
            cameraUtils = new CameraUtils();
        }
        return cameraUtils;
    }
    
    /**
     * 根据指定比例获取合适的Size，找不到时取3:4的Size
     */
    public static Size getProperSize(List<Size> list, float th) {
        // Later matches overwrite size, so the result is the largest size whose width/height
        // equals th exactly; failing that, the largest with a ratio of exactly 0.75, such as
        // 480x640; otherwise null.
        Collections.sort(list, new SizeComparator());
        float r = 0;
        Size size = null;
        for(Size s : list){
            r = (float)s.width/s.height;
            if(r-th==0f){
                size = s;
            }
        }
        if(size==null){
            for(Size s : list){
                r = (float)s.width/s.height;
                if(r==0.75f){
                    size = s;
                }
            }
        }
        return size;
    }
    
    /**
     * 获取预览尺寸  合适是指：尺寸比例约为4:3  且宽度大于th
     */
    public  Size getPreviewSize(List<Size> list, int th){
        // Returns the first, hence smallest, size wider than th whose ratio is within 0.2 of 1.33;
        // e.g. with th 600 over 640x480, 800x480, 1280x960, 800x480 (1.67) never qualifies and
        // 640x480 wins.
        Collections.sort(list, new SizeComparator()); 
        int i = 0;
        for(Size s:list){
            if((s.width>th)&&equalRate(s, 1.33f)){
                Log.i("lqz","最终设置预览尺寸:w = "+s.width+"h = "+s.height);
                break;
            }
            i++;
        }
        return list.get(i);
    }
    
    /**
     * 获取PictureSize 合适是指：尺寸比例约为4:3  且宽度大于th
     */
    public  Size getPictureSize(List<Size> list, int th){
        Collections.sort(list, new SizeComparator());
        int i = 0;
        for(Size s:list){
            if((s.width>th)&&equalRate(s, 1.33f)){
                Log.i("lqz","最终设置图片尺寸:w = "+s.width+"h = "+s.height);
                break;
            }
            i++;
        }
        return list.get(i);
    }
    
    public boolean equalRate(Size s, float rate){
        float r = (float)s.width/s.height;
        // The tolerance is inclusive: 720x480 (1.5) passes against 1.33, while 1280x720 (1.78)
        // does not.
        if(Math.abs(r - rate)<=0.2)  return true;
        else    return false;
    }
   
    
    static class SizeComparator implements Comparator<Size> {
        public int compare(Size lhs, Size rhs) {
            // Sorts ascending: returns 1 when lhs is wider, or equally wide and taller, 0 when
            // both dimensions match, and -1 otherwise.
            if (lhs.width >= rhs.width && (lhs.width != rhs.width || lhs.height >= rhs.height)) {
                if (lhs.width != rhs.width || lhs.height != rhs.height) {
                    return 1;
                }
                return 0;
            }
            return -1;
        }
    }
    
    public class CameraSizeComparator implements Comparator<Size> {
        public int compare(Size lhs, Size rhs) {
            // Compares width only, so sizes of equal width but different height count as equal.
            if(lhs.width == rhs.width){
                return 0;
            }
            else if(lhs.width > rhs.width){
                return 1;
            }
            else{
                return -1;
            }
        }

    }

}
