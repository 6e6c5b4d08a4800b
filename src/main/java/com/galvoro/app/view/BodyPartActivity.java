/*
 * Shows a tappable body image for self-diagnosis and opens a part list for the tapped region. The
 * sex and front/back toggles pick an asset pair from mArrMan or mArrWoman: an image and a hot-area
 * XML. setData loads that pair into HotClickView. A tap comes back through mHandler as CLICK_TYPE,
 * and the handler sends the area's desc as "id", with isMan and isFront, to BodyPartListActivity.
 * applyRotation, DisplayNextView and SwapViews form a two-stage flip animation that reloads the
 * image between the stages.
 */
package com.galvoro.app.view;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.hotimg.entity.HotArea;
import com.hotimg.utils.FileUtils;
import com.hotimg.utils.Rotate3d;
import com.hotimg.view.HotClickView;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.BodyPart;

import java.io.InputStream;

public class BodyPartActivity extends BaseActivity {
    private HotClickView mHotView;

    /**
     * isMan and isFront together select the asset pair; changeDatas must run after either one
     * changes.
     */
    private boolean isMan = true;
    private TextView ib_sex_man;
    private TextView ib_sex_woman;
    private int age = 24;
    private boolean isFront = true;
    private TextView ib_up_down;
    /**
     * Points to mArrMan or mArrWoman. Row 0 is used when isFront is true and row 1 otherwise;
     * column 0 is the image file and column 1 the hot-area XML.
     */
    private String[][] mArrSelectedSex = null;
    private String[][] mArrMan = {{"man_body_up.png", "man_body_up.xml"}, {"man_body_down.png", "man_body_down.xml"}};
    private String[][] mArrWoman = {{"woman_body_up.png", "woman_body_up.xml"}, {"woman_body_down.png", "woman_body_down.xml"}};
    /**
     * The message code HotClickView is given for taps, and the code the handler switches on.
     */
    private static final int CLICK_TYPE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.body_part);
        setTitle("我要自诊");
        mHotView = (HotClickView) findViewById(R.id.view_bodypart);
        ib_sex_man = (TextView) findViewById(R.id.ib_sex_man);
        ib_sex_woman = (TextView) findViewById(R.id.ib_sex_woman);
        ib_up_down = (TextView) findViewById(R.id.ib_up_down);
        ib_sex_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights the man tab in blue and the woman tab in white, then reloads the
                // assets for the current side.
                isMan = true;

                if (isMan) {
                    ib_sex_man.setBackgroundResource(R.drawable.bg_blue_left);
                    ib_sex_woman.setBackgroundResource(R.drawable.bg_white_right);
                    ib_sex_man.setTextColor(getResources().getColor(R.color.white));
                    ib_sex_woman.setTextColor(getResources().getColor(R.color.base_text_blue));
                } else {
                    ib_sex_man.setBackgroundResource(R.drawable.bg_white_left);
                    ib_sex_woman.setBackgroundResource(R.drawable.bg_blue_right);
                    ib_sex_man.setTextColor(getResources().getColor(R.color.base_text_blue));
                    ib_sex_woman.setTextColor(getResources().getColor(R.color.white));
                }

                changeDatas();
            }
        });
        ib_sex_woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets isMan false, which selects the second branch below: the woman tab turns
                // blue, then the woman assets for the current side are loaded.
                isMan = false;
                if (isMan) {
                    ib_sex_man.setBackgroundResource(R.drawable.bg_blue_left);
                    ib_sex_woman.setBackgroundResource(R.drawable.bg_white_right);
                    ib_sex_man.setTextColor(getResources().getColor(R.color.white));
                    ib_sex_woman.setTextColor(getResources().getColor(R.color.base_text_blue));
                } else {
                    ib_sex_man.setBackgroundResource(R.drawable.bg_white_left);
                    ib_sex_woman.setBackgroundResource(R.drawable.bg_blue_right);
                    ib_sex_man.setTextColor(getResources().getColor(R.color.base_text_blue));
                    ib_sex_woman.setTextColor(getResources().getColor(R.color.white));
                }

                changeDatas();
            }
        });
        ib_up_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap alternates between front ("正面") and back ("背面") and reloads the image
                // for the new side.
                isFront = !isFront;
                if (isFront) {
                    ib_up_down.setText("正面");
                } else {
                    ib_up_down.setText("背面");
                }

                changeDatas();
            }
        });
        // The initial state has isMan true, so mArrMan is selected and the front pair is loaded
        // with setData(0).
        if (isMan) {
            ib_sex_man.setBackgroundResource(R.drawable.bg_blue_left);
            ib_sex_woman.setBackgroundResource(R.drawable.bg_white_right);
            ib_sex_man.setTextColor(getResources().getColor(R.color.white));
            ib_sex_woman.setTextColor(getResources().getColor(R.color.base_text_blue));
            mArrSelectedSex = mArrMan;
        } else {
            mArrSelectedSex = mArrWoman;
            ib_sex_man.setBackgroundResource(R.drawable.bg_white_left);
            ib_sex_woman.setBackgroundResource(R.drawable.bg_blue_right);
            ib_sex_man.setTextColor(getResources().getColor(R.color.base_text_blue));
            ib_sex_woman.setTextColor(getResources().getColor(R.color.white));
        }
        setData(0);
    }

    /**
     * Recomputes the asset pair from both flags. For example, isMan false and isFront false give
     * mArrWoman[1], which is woman_body_down.png with woman_body_down.xml.
     */
    protected void changeDatas() {
        if (isMan) {
            mArrSelectedSex = mArrMan;
        } else {
            mArrSelectedSex = mArrWoman;
        }
        if (isFront) {
            setData(0);
        } else {
            setData(1);
        }
    }

    /**
     * type is the row index, 0 or 1; any other value throws an index exception, which the catch
     * below absorbs.
     */
    private void setData(int type) {
        AssetManager amger = this.getResources().getAssets();
        InputStream streamPic = null;
        InputStream streamXml = null;
        try {
            streamPic = amger.open(mArrSelectedSex[type][0]);
            streamXml = amger.open(mArrSelectedSex[type][1]);
            // Both streams are closed in finally right after this call, so the view must read them
            // within it.
            mHotView.setImageBitmap(streamXml, streamPic, (short) 3);
            mHotView.invalidate();
            // The handler is registered again after each load, with CLICK_TYPE as the code for tap
            // messages.
            mHotView.setHandler(mHandler, CLICK_TYPE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeInputStream(streamPic);
            FileUtils.closeInputStream(streamXml);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs there.
     */
    protected Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Taps that arrive after the activity starts finishing are ignored, so no new screen
            // opens from a closing one.
            if (!isFinishing()) {
                switch (msg.what) {
                    case CLICK_TYPE:
                        // For CLICK_TYPE, msg.obj must be a HotArea; any other object fails the
                        // cast.
                        HotArea mHotArea = (HotArea) msg.obj;
                        Log.e(">>>>>>>>", mHotArea.getCode() + "----" + mHotArea.getDesc() + "-----" + mHotArea.getAlt());
                        BodyPart part = new BodyPart();
                        // The area's desc becomes the part id and its alt the part name; only the
                        // id is forwarded.
                        part.id = mHotArea.getDesc();
                        part.name = mHotArea.getAlt();
                        toBodyPartActivity(part.id);
                        break;
                }
            }
        }
    };

    /**
     * A null parentId, from the menu, opens the list with no extras. Otherwise the id is sent with
     * the current sex and side.
     */
    private void toBodyPartActivity(String parentId) {
        Intent intent = new Intent();
        intent.setClass(this, BodyPartListActivity.class);
        if (parentId != null) {
            intent.putExtra("id", parentId);
            intent.putExtra("isMan", isMan);
            intent.putExtra("isFront", isFront);
        }
        startActivity(intent);
    }

    /** 换不同3D图片 */
    private final class SwapViews implements Runnable {
        /**
         * 0 when the front is showing after the flip, 1 for the back.
         */
        private final int mdirection;

        public SwapViews(int direction) {
            mdirection = direction;
        }

        /**
         * Second stage of the flip: rotates from 90 degrees, or -90 when mdirection is not 0, back
         * to 0 around the view's centre, slowing down toward the end.
         */
        public void run() {
            final float centerX = mHotView.getWidth() / 2.0f;
            final float centerY = mHotView.getHeight() / 2.0f;
            Rotate3d rotation;
            if (mdirection == 0) {
                rotation = new Rotate3d(90, 0, centerX, centerY, 160.0f, false);
            } else {
                rotation = new Rotate3d(-90, 0, centerX, centerY, 160.0f, false);
            }
            rotation.setDuration(1000);
            // Fill-after keeps the final transform once the animation ends, so the view stays at
            // rest in the final pose.
            rotation.setFillAfter(true);
            rotation.setInterpolator(new DecelerateInterpolator());
            mHotView.startAnimation(rotation);
        }
    }

    /** 正反面翻转动画 */
    private void applyRotation(int position, float start, float end) {
        // First stage of the flip: rotates from start to end around the view's centre, speeding
        // up, and hands off to DisplayNextView when it ends.
        final float centerX = mHotView.getWidth() / 2.0f;
        final float centerY = mHotView.getHeight() / 2.0f;
        Rotate3d rotation = new Rotate3d(start, end, centerX, centerY, 160.0f, true);
        rotation.setDuration(1000);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new DisplayNextView());
        mHotView.startAnimation(rotation);
    }

    private final class DisplayNextView implements Animation.AnimationListener {

        @Override
        public void onAnimationEnd(Animation animation) {
            // The new image is loaded between the two stages, so the second stage turns it into
            // view.
            changeDatas();
            if (isFront) {
                // Posting queues the second stage on the UI thread after this callback returns,
                // instead of starting it inside the listener.
                mHotView.post(new SwapViews(0));
            } else {
                mHotView.post(new SwapViews(1));
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_body_zizhen, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu item opens the part list with no id, sex or side.
        if (item.getItemId() == R.id.menu_body_zizhen) {
            toBodyPartActivity(null);
        }
        // The call always falls through to super and returns its result, even after handling the
        // menu item.
        return super.onOptionsItemSelected(item);
    }

    protected void showAgeMenu(Button button) {
    }

}
