/*
 * Opens the prescription camera screen through Robolectric and checks two buttons: confirming
 * before any photo shows a toast and leaves the screen open, while cancelling finishes it.
 */
package com.ixveren.view.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvoro.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** 处方拍照: 没拍照时点完成只提示, 不返回; 点取消关闭页面 */
@RunWith(RobolectricTestRunner.class)
public class Camera4ActivityTest {

    @Test
    public void confirmWithoutPhotoPromptsAndStays_cancelCloses() {
        // setup() drives the activity through create, start and resume, so the buttons are laid
        // out and clickable.
        ActivityController<Camera4Activity> c = Robolectric.buildActivity(Camera4Activity.class).setup();
        Camera4Activity a = c.get();

        a.findViewById(R.id.btn_ok).performClick();
        // The main looper is idled so a toast posted by the click is shown before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("请先拍照哦", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        a.findViewById(R.id.btn_cancel).performClick();
        assertTrue(a.isFinishing());
    }
}
