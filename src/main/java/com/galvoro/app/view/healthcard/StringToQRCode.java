/*
 * Turns text into QR code bitmaps with the ZXing writer and decodes Base64 text into a bitmap.
 * Each QR method follows the same path: the text is encoded into a BitMatrix, each module that is
 * set is painted black and each other pixel white in a row-major int array, and that array is
 * copied into a new Bitmap. The methods share no state and need no call order. Each one returns
 * null instead of throwing when encoding or decoding fails.
 */
package com.galvoro.app.view.healthcard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.util.ScreenUtil;

import java.util.Hashtable;

public class StringToQRCode {

    /**
     * Walks every cell of the matrix and stores it at index y * w + x, so the array is row-major.
     * For example, with w = 500 the cell (3, 2) lands at 1003. RGB_565 stores no alpha, so only
     * the color bits of the two opaque values matter.
     */
    private Bitmap bitMatrix2Bitmap(BitMatrix matrix) {
        int w = matrix.getWidth(); // 获得图片的宽高
        int h = matrix.getHeight();
        int[] rawData = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int color = 0xffffffff;// 背景颜色
                if (matrix.get(x, y)) {
                    color = 0xff000000;// 前景颜色
                }
                rawData[y * w + x] = color;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);// 通过像素数组生成bitmap
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
        return bitmap;
    }
    /**
     * 生成二维码，二维码的大小是500*500的
     * @param barcode     二维码上代表的意思的字符串
     */
    public Bitmap generateQRCode( String barcode) {
        // Stays null if encoding throws, so callers get null rather than an exception.
        Bitmap imgBitmap = null;
        QRCodeWriter writer = new QRCodeWriter();
        BitMatrix m;
        try {
            // Encodes with no hints, so ZXing's default character set is used, unlike the UTF-8
            // hint passed by the static methods.
            m = writer.encode(barcode, BarcodeFormat.QR_CODE, 500, 500);
            imgBitmap = bitMatrix2Bitmap(m);
        } catch (WriterException e1) {
            e1.printStackTrace();
        }
        return imgBitmap;
    }
    /**
     * Decodes with Base64.DEFAULT and then asks BitmapFactory for an image. Bad Base64 throws,
     * which the catch turns into null. Bytes that are not an image make decodeByteArray return
     * null.
     */
    public static Bitmap stringtoBitmap(String string){
        //将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap =BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap createQRImage(String url) {


        Bitmap bitmap = null;
        // Null or empty input is rejected before any encoding work, and the method returns null.
        if (url == null || "".equals(url) || url.length() < 1) {
            return null;
        }
        Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
        // Forces UTF-8 so that non-ASCII text is encoded with the same bytes a scanner will
        // expect.
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = null;
        try {
            /*
             * encode(String contents, BarcodeFormat format, int width, int height,
             * Map<EncodeHintType,?> hints)
             * 该方法用来生成特定对象的二维码，width：图片的宽；height:图片的高；hints:二维码的各种设置
             *
             */
            QRCodeWriter writer = new QRCodeWriter();
            matrix = writer.encode(url, BarcodeFormat.QR_CODE, 300, 300,hst);
        } catch (WriterException e) {
            e.printStackTrace();
            // Returns at once, because the pixel loop below would dereference a null matrix.
            return null;
        }
        // These must stay equal to the size passed to encode, because the loop reads the matrix
        // with them.
        int width = 300;//二维码图片的宽
        int height = 300;//二维码图片的高
        int[] pixels = new int[width * height];//存放二维码图片的像素
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                } else {
                    pixels[y * width + x] = 0xffffffff;
                }
            }
        }
        // ARGB_8888 takes four bytes per pixel, so this 300 by 300 bitmap holds 360,000 bytes.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;


    }

    public static Bitmap createQRImage1(String url) {


        // The side length follows the device: the screen width in pixels minus 50. On a
        // 1080-pixel-wide screen the code is 1030 by 1030, which is 4,243,600 bytes in ARGB_8888.
        // It needs the application context to be available.
        int  QR_WIDTH = ScreenUtil.getScreenWidth(MyApplication.getContext()) - 50;
        int  QR_HEIGHT = QR_WIDTH;
        Bitmap bitmap = null;
        if (url == null || "".equals(url) || url.length() < 1) {
            return null;
        }
        Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = null;
        try {
            /*
             * encode(String contents, BarcodeFormat format, int width, int height,
             * Map<EncodeHintType,?> hints)
             * 该方法用来生成特定对象的二维码，width：图片的宽；height:图片的高；hints:二维码的各种设置
             *
             */
            QRCodeWriter writer = new QRCodeWriter();
            matrix = writer.encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT,hst);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // These reuse the computed size, so the pixel loop always covers the same area that was
        // requested from the encoder.
        int width = QR_WIDTH;//二维码图片的宽
        int height = QR_HEIGHT;//二维码图片的高
        int[] pixels = new int[width * height];//存放二维码图片的像素
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                } else {
                    pixels[y * width + x] = 0xffffffff;
                }
            }
        }
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;


    }
}
