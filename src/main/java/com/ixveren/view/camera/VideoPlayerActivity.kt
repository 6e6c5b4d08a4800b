/*
 * Plays one video file full-screen with the standard playback controls. The file path comes from
 * the intent extra "videoPath". initView stretches the VideoView to all four parent edges,
 * attaches a MediaController and starts playback at once.
 */
package com.ixveren.view.camera

import android.view.ViewGroup
import android.widget.MediaController
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import cn.com.dorlatec.base.base.DataBindingActivity
import com.galvoro.app.R
import com.galvoro.app.databinding.ActivityVideoPlayerBinding

class VideoPlayerActivity:DataBindingActivity() {

    /**
     * Calling setContentView on first access also makes this layout the screen's content, and
     * setting lifecycleOwner lets bound LiveData follow the activity lifecycle.
     */
    private val binding: ActivityVideoPlayerBinding by lazy {
        DataBindingUtil.setContentView<ActivityVideoPlayerBinding>(
            this,
            R.layout.activity_video_player
        ).also { it.lifecycleOwner = this }
    }

    override fun initView() {
        val bundle = intent.getStringExtra("videoPath")
        val layoutParams1 : RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // These alignment rules only act when the VideoView's parent is a RelativeLayout.
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        binding.videoView.layoutParams = layoutParams1

        val vc = MediaController(this)
        binding.videoView.setMediaController(vc)
        binding.videoView.setVideoPath(bundle)

        // Called before preparation ends, VideoView records the request and starts playing once
        // the file is ready.
        binding.videoView.start()


    }

    override fun initData() {

    }

    override fun initObserver() {

    }
}
