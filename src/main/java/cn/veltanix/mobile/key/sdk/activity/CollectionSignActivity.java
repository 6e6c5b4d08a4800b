/*
 * Shows a drawing board for a handwritten signature with cancel, rewrite and confirm buttons, set
 * up from the "signBoard" bundle extra. The result goes out two ways: setResult for the starting
 * activity, and onImageResult on the KeyApiListener held by ActivityBridge, tagged with the
 * bundle's type. Confirm needs at least one drawn stroke, while cancel and back deliver null.
 */
package cn.veltanix.mobile.key.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.veltanix.mobile.key.sdk.api.ActivityBridge;
import cn.veltanix.mobile.key.sdk.api.KeyApiListener;
import cn.veltanix.mobile.key.sdk.util.ImageUtils;

/**
 * 手写签名采集：按 "signBoard" 里的笔色、宽高、方向显示签名板；确定后把签名（透明底 PNG）
 * 交回发起的 KeyApi，取消或返回则交回 null
 */
public class CollectionSignActivity extends Activity {

    private SignBoard board;
    private int type;
    /**
     * Set on the first delivery, so later cancel, confirm or back presses do not report a second
     * result.
     */
    private boolean delivered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle sb = getIntent().getBundleExtra("signBoard");
        if (sb == null) {
            // With no extra, every getInt below returns its default: 0 for type, sizes and
            // orientation, and black for the pen.
            sb = new Bundle();
        }
        type = sb.getInt("type");
        // 0 means landscape to setRequestedOrientation, so a bundle without an orientation forces
        // landscape.
        setRequestedOrientation(sb.getInt("orientation"));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.LTGRAY);
        board = new SignBoard(this, sb.getInt("signColor", Color.BLACK));
        int w = sb.getInt("signBoardWidth");
        int h = sb.getInt("signBoardHeight");
        // Positive sizes are used as pixels; width 0 or less becomes MATCH_PARENT, and height 0
        // with weight 1 makes the board fill what the button row leaves.
        root.addView(board, new LinearLayout.LayoutParams(w > 0 ? w : ViewGroup.LayoutParams.MATCH_PARENT,
                h > 0 ? h : 0, h > 0 ? 0 : 1));

        LinearLayout buttons = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> deliver(null));
        Button clear = new Button(this);
        clear.setText("重写");
        clear.setOnClickListener(v -> board.clear());
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            // Only a finger move marks the board as signed, so a bare tap does not count.
            if (board.isEmpty()) {
                Toast.makeText(this, "请先签名", Toast.LENGTH_SHORT).show();
                return;
            }
            deliver(ImageUtils.toBytes(board.toBitmap()));
        });
        buttons.addView(cancel);
        buttons.addView(clear);
        buttons.addView(ok);
        root.addView(buttons);
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        deliver(null);
    }

    private void deliver(byte[] image) {
        if (delivered) {
            return;
        }
        delivered = true;
        setResult(image == null ? RESULT_CANCELED : RESULT_OK);
        finish();
        KeyApiListener api = ActivityBridge.getInstance().getApi();
        // The bridge is cleared before the listener is called, so each result reaches one listener
        // once and the bridge keeps no reference.
        ActivityBridge.getInstance().setApi(null);
        if (api != null) {
            api.onImageResult(type, image);
        }
    }

    /**
     * 签名板：记录手指轨迹
     */
    static class SignBoard extends View {

        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean empty = true;

        SignBoard(Context context, int color) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(8);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Down starts a new subpath at the touch point; earlier strokes stay in the same Path.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                path.lineTo(event.getX(), event.getY());
                empty = false;
            }
            invalidate();
            // Returning true claims the gesture so the following move events keep arriving.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }

        boolean isEmpty() {
            return empty;
        }

        void clear() {
            path.reset();
            empty = true;
            invalidate();
        }

        Bitmap toBitmap() {
            // createBitmap rejects zero sizes, hence at least 1x1 before layout. Only the path is
            // drawn, so unstroked pixels stay transparent instead of the board's white.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawPath(path, paint);
            return bitmap;
        }
    }
}
