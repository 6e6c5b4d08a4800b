/*
 * Runs a full-screen Camera2 screen that previews on a TextureView, takes JPEG stills and returns
 * the saved file paths to the caller. Once the TextureView surface exists, setupCamera picks sizes
 * and builds an ImageReader, openCamera opens the device, and the state callback starts a session
 * whose repeating request feeds the preview. A still capture pauses that request, and the
 * ImageReader listener writes the JPEG to a file. A Handler message then hands the path back,
 * which adds a thumbnail and raises the count. Paths gather in fileList, and the OK button packs
 * them into a KeyValueList inside kvList and returns that as the result; onPause releases the
 * camera and onResume reopens it.
 */
package com.ixveren.view.camera

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCaptureSession.CaptureCallback
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.media.ImageReader
import android.media.ImageReader.OnImageAvailableListener
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.Log
import android.util.Size
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.LogUtils
import com.galvoro.app.R
import com.galvoro.app.databinding.ActivityCamera3Binding
import com.galvoro.app.view.healthfile.KeyValueList
import com.ixveren.base.BaseVMActivity
import com.ixveren.utils.onClick
import com.ixveren.utils.onDebouncedClick
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Locale

class Camera3Activity : BaseVMActivity(),
    TextureView.SurfaceTextureListener {

    /**
     * The lazy delegate is what calls setContentView, so the layout is installed on the first
     * access to binding and not when the activity is created.
     */
    private val binding: ActivityCamera3Binding by lazy {
        DataBindingUtil.setContentView<ActivityCamera3Binding>(
            this@Camera3Activity,
            R.layout.activity_camera_3
        ).apply {
            lifecycleOwner = this@Camera3Activity
        }
    }

    /**
     * Built by setupImageReader at the chosen JPEG size; it is a session output and the only
     * target of still captures, and onFinishCapture closes and clears it.
     */
    private var mImageReader: ImageReader? = null
    private var picSavePath: String? = null //保存图片路径
    private var mCaptureSize: Size? = null
    private var mPreviewSize: Size? = null
    /**
     * Starts as a handler on CameraThread, but setupImageReader replaces it with a handler on the
     * calling thread's looper; later repeating requests and save messages use whatever this holds
     * at the time.
     */
    private var mCameraHandler: Handler? = null
    private var mCameraDevice: CameraDevice? = null


    private var mCameraThread: HandlerThread? = null
    /**
     * The built preview request, which unLockFocus reuses to resume the preview after a still.
     */
    private var mCaptureRequest: CaptureRequest? = null
    private var mPreviewBuilder: CaptureRequest.Builder? = null
    /**
     * Null until onConfigured runs and again after closing; capture and unLockFocus rely on it.
     */
    private var mPreviewSession: CameraCaptureSession? = null

    private var mCameraId: String? = null //相机ID
    private var mCameraIdFront: String? = null
    private var mSensorOrientation = 0
    /**
     * Selects which camera setupCamera reads characteristics for and which id onResume and
     * switchCamera open.
     */
    private var isCameraFront = false
    private var characteristics: CameraCharacteristics? = null
    /**
     * Count of photos currently shown, raised on each save and lowered on each delete; it drives
     * the OK label and the capture limit.
     */
    var total = 0
    /**
     * Finished groups returned as the result; each OK press with pending photos appends one
     * KeyValueList.
     */
    var kvList = ArrayList<KeyValueList>()
    /**
     * Paths saved since the last OK press, in capture order.
     */
    var fileList = ArrayList<String>()
    var physical = "0"
    override fun initView() {
        // These window calls come before the first use of binding, because a window feature must
        // be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        physical = intent.getStringExtra("physical")?:"0"

        binding.btnSwitchCamera.onClick {
            switchCamera()
        }
        binding.btnOk.onDebouncedClick {
            // Pending paths become a new group before the empty check, so one press both moves
            // them and returns; with nothing pending and no earlier group, a toast asks for a
            // photo and the activity stays open.
            val intent = Intent()
            if (fileList.size > 0) {
                val info = KeyValueList()
                info.dataList.addAll(fileList)
                kvList.add(info)
                fileList.clear()
            }
            if (kvList.size < 1) {
                Toast.makeText(applicationContext, "请先拍照哦", Toast.LENGTH_LONG).show()
                return@onDebouncedClick
            }

            intent.putExtra("kvList", kvList)
            setResult(RESULT_OK, intent)
            finish()
        }
        binding.btnCancel.onClick {
            finish()
        }
        binding.btnCapture.onClick {
            capture()
        }
        // The camera itself is opened later, from onSurfaceTextureAvailable, once the surface
        // exists.
        initTextureView()
    }

    override fun initData() {

    }

    override fun initObserver() {
    }

    private fun initTextureView() {
        mCameraThread = HandlerThread("CameraThread")
        mCameraThread!!.start()
        mCameraHandler = Handler(mCameraThread!!.looper)
        binding.textureView.surfaceTextureListener = this
    }

    private fun switchCamera() {
        // Without a second camera id there is nothing to switch to, so the current camera keeps
        // running.
        if (null == mCameraIdFront) {
            return
        }
        if (null != mCameraDevice) {
            mCameraDevice!!.close()
            mCameraDevice = null
        }
        if (isCameraFront) {
            isCameraFront = false
            // Reuses the size saved in onSurfaceTextureAvailable, so sizes and the ImageReader are
            // rebuilt for the newly selected camera before it opens.
            setupCamera(width, height)
            openCamera(mCameraId)
        } else {
            isCameraFront = true
            setupCamera(width, height)
            openCamera(mCameraIdFront)
        }
    }

    private fun capture() {
        // A capture before the session has configured, or after onFinishCapture, does nothing.
        if (null == mCameraDevice
            || !binding.textureView.isAvailable
            || null == mPreviewSize
            || null == mPreviewSession
        ) {
            return
        }
        try {
            val builder =
                mCameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
            val rotation = windowManager.defaultDisplay.rotation
            // Only the ImageReader surface is a target, so the still goes to the JPEG listener and
            // not to the preview.
            builder.addTarget(mImageReader!!.surface)
            // For the front camera the orientation is fixed at ORIENTATION[ROTATION_180], which is
            // 270, whatever the display rotation; for the back camera it follows the display, so
            // ROTATION_0 gives 90.
            if (isCameraFront) {
                builder[CaptureRequest.JPEG_ORIENTATION] = ORIENTATION[Surface.ROTATION_180]
            } else {
                builder[CaptureRequest.JPEG_ORIENTATION] = ORIENTATION[rotation]
            }
            // Starts an autofocus scan with the still; unLockFocus later sends the matching
            // cancel.
            builder[CaptureRequest.CONTROL_AF_TRIGGER] = CameraMetadata.CONTROL_AF_TRIGGER_START
            val callback: CaptureCallback = object : CaptureCallback() {
                override fun onCaptureCompleted(
                    session: CameraCaptureSession,
                    request: CaptureRequest,
                    result: TotalCaptureResult
                ) {
                    // Runs when the still completes and restarts the preview that stopRepeating
                    // paused.
                    unLockFocus()
                }
            }
            //先停止预览，再捕获，再开启预览
            mPreviewSession!!.stopRepeating()
            // A null handler makes the callback run on the calling thread's looper.
            mPreviewSession!!.capture(builder.build(), callback, null)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }


    }

    /**
     * 捕获完成后，释放镜头
     */
    private fun unLockFocus() {
        try {
            // The cancel goes out as a single request; mCaptureRequest was built in onConfigured,
            // so these builder edits do not alter the repeating request resumed below.
            mPreviewBuilder!![CaptureRequest.CONTROL_AF_TRIGGER] =
                CameraMetadata.CONTROL_AF_TRIGGER_CANCEL
            mPreviewBuilder!![CaptureRequest.FLASH_MODE] = CameraMetadata.FLASH_MODE_OFF
            mPreviewSession!!.capture(mPreviewBuilder!!.build(), null, mCameraHandler)
            mPreviewSession!!.setRepeatingRequest(mCaptureRequest!!, null, mCameraHandler)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /******* 成功截图  */
    fun onFinishRecord(path: String) {
        // Called from the save message with the written path; this is the only place total grows.
        fileList.add(path)
        updateImage(path)
        total++
        updateAmount()
    }

    private fun updateAmount() {
        // The label is prefix, count and suffix; with a count of zero it is replaced by the plain
        // completion text.
        binding.btnOk.text =
            getString(R.string.camera_complete_start) + total + getString(R.string.camera_complete_end)
        if (total == 0) {
            binding.btnOk.setText(R.string.add_prescription_complete)
        }
        // Capture stays visible up to six photos; the seventh save shows a toast and hides it, and
        // deleting back to six shows it again.
        if (total <= 6) {
            binding.btnCapture.visibility = View.VISIBLE
        } else {
            Toast.makeText(this, R.string.toast_pic_num_over_tips, Toast.LENGTH_LONG).show()
            binding.btnCapture.visibility = View.INVISIBLE
        }
    }

    private fun updateImage(path: String) {
        val view = LayoutInflater.from(this)
            .inflate(R.layout.item_camera_photo, binding.llPhoto, false)
        val ivPhoto = view.findViewById<ImageView>(R.id.iv_photo)//照片
        val ivPlay = view.findViewById<ImageView>(R.id.iv_play) //播放
        val ivDel = view.findViewById<ImageView>(R.id.iv_del) //删除
        ivPlay.visibility = View.GONE
        ivPhoto.setImageBitmap(Camera2Util.getSmallBitmap(path))
        // The tag holds the path that the delete handler matches against fileList.
        ivPhoto.tag = path
        ivDel.setOnClickListener {
            val delPath = ivPhoto.tag as String
            // The loop stops right after removing, so the for loop never iterates the changed
            // list; a path not in fileList leaves the thumbnail and file untouched.
            for (file in fileList) {
                if (file == delPath) {
                    fileList.remove(file)
                    binding.llPhoto.removeView(view)
                    Camera2Util.delFile(delPath)
                    total--
                    updateAmount()
                    break
                }
            }
        }
        binding.llPhoto.addView(view)
    }

    //初始化相机
    private fun setupCamera(width: Int, height: Int) {
        val manager = getSystemService(CAMERA_SERVICE) as CameraManager
        // Exceptions are only printed, so a failure part way leaves later fields such as
        // mPreviewSize or the ImageReader unset or from the previous run.
        try {
            // Index 0 is taken as the back camera and index 1 as the front. With fewer than two
            // ids the front id stays null.
            mCameraId = manager.cameraIdList[0] //后置摄像头
            mCameraIdFront = manager.cameraIdList.getOrNull(1) //前置摄像头
            // Characteristics follow isCameraFront, so the sizes and sensor orientation below
            // belong to the camera about to open.
            characteristics = if (isCameraFront) {
                manager.getCameraCharacteristics(mCameraIdFront!!)
            } else {
                manager.getCameraCharacteristics(mCameraId!!)
            }
            val map =
                characteristics!![CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP]
            mSensorOrientation = characteristics!![CameraCharacteristics.SENSOR_ORIENTATION]!!
            //根据TextureView的尺寸设置预览尺寸
            mPreviewSize =
                Camera2Util.getMinPreSize(map!!.getOutputSizes(SurfaceTexture::class.java), width, height, 1000)
            LogUtils.e(mPreviewSize!!.width.toString() + "----" + mPreviewSize!!.height)
            LogUtils.e("$height----$width")
            // JPEG size for stills, which also sets the ImageReader dimensions.
            mCaptureSize = Camera2Util.getOptimalSize(map.getOutputSizes(ImageFormat.JPEG), width, height) //最优
            LogUtils.e(mCaptureSize)
            configureTransform(width, height) //画面拉伸
            setupImageReader()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun setupImageReader() {
        //2代表ImageReader中最多可以获取两帧图像流
        mImageReader?.close()
        mImageReader = ImageReader.newInstance(
            mCaptureSize!!.width,
            mCaptureSize!!.height,
            ImageFormat.JPEG,
            2
        )
        // The listener is bound to whatever mCameraHandler holds now, before the reassignment
        // further down.
        mImageReader!!.setOnImageAvailableListener(OnImageAvailableListener { reader ->
            val image = reader.acquireNextImage()
            // A JPEG image has a single plane whose buffer holds the whole compressed file.
            val buffer = image.planes[0].buffer
            val bytes = ByteArray(buffer.remaining())
            buffer[bytes]
            // Names are precise to the second. A name already taken within the same second gets
            // a numeric suffix.
            val sDateFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
            val date = java.util.Date()
            val dateStr = sDateFormat.format(date)
            Camera2Util.createSavePath(Camera2Util.getCameraPath())
            picSavePath = Camera2Util.getCameraPath() + "IMG_" + dateStr + ".jpg"
            // n++ yields the value before incrementing, so if IMG_<stamp>.jpg and
            // IMG_<stamp>_1.jpg both exist the loop settles on IMG_<stamp>_2.jpg.
            var n = 1
            while (java.io.File(picSavePath!!).exists()) {
                picSavePath = Camera2Util.getCameraPath() + "IMG_" + dateStr + "_" + n++ + ".jpg"
            }
            var fos: FileOutputStream? = null
            try {
                fos = FileOutputStream(picSavePath)
                fos.write(bytes, 0, bytes.size)
                // The path is sent only after a successful write, with what 0 equal to CAPTURE_OK;
                // an IOException skips the message, so no thumbnail appears.
                val message1 = Message()
                message1.what = 0
                message1.obj = picSavePath
                mCameraHandler!!.sendMessage(message1)
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    fos?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // Closing the image returns its slot to the reader, which holds at most two.
            image.close()
        }, mCameraHandler)

        // Handler() binds to the calling thread's looper, which is the UI thread for the callbacks
        // that reach here, so onFinishRecord updates views on that thread.
        mCameraHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                LogUtils.e(msg.obj)
                if (msg.what == 0) {
                    // This reads the path carried by the message, so each saved image is listed
                    // once.
                    onFinishRecord(msg.obj as String)

                }
            }
        }
    }

    //打开相机
    @SuppressLint("MissingPermission")
    private fun openCamera(mCameraId: String?) {
        val manager = getSystemService(CAMERA_SERVICE) as CameraManager
        try {
            // Without the camera permission it returns silently; nothing here requests it.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            // A null handler delivers mStateCallback on the calling thread's looper.
            manager.openCamera(mCameraId!!, mStateCallback, null)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    private val mStateCallback: CameraDevice.StateCallback = object : CameraDevice.StateCallback() {
        // The session can only be built once a device exists, so preview starts here and the
        // transform uses the view's current size.
        override fun onOpened(camera: CameraDevice) {
            mCameraDevice = camera
            startPreview()
            configureTransform(binding.textureView.width, binding.textureView.height)
        }

        // Clearing the field makes capture and startPreview return early until a camera is opened
        // again.
        override fun onDisconnected(cameraDevice: CameraDevice) {
            cameraDevice.close()
            mCameraDevice = null
        }

        override fun onError(cameraDevice: CameraDevice, error: Int) {
            cameraDevice.close()
            mCameraDevice = null
        }
    }

    //开启预览
    fun startPreview() {
        if (null == mCameraDevice
            || !binding.textureView.isAvailable
            || null == mPreviewSize
        ) {
            return
        }
        val texture = binding.textureView.surfaceTexture ?: return
        try {
            // Any earlier session is closed and cleared before the new one is created.
            closePreviewSession()
            // The buffer must match mPreviewSize, which configureTransform assumes when it scales.
            texture.setDefaultBufferSize(
                mPreviewSize!!.width,
                mPreviewSize!!.height
            )
            mPreviewBuilder = mCameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            val previewSurface = Surface(texture)
            mPreviewBuilder!!.addTarget(previewSurface)
            //关闭闪光灯
            mPreviewBuilder!![CaptureRequest.FLASH_MODE] = CameraMetadata.FLASH_MODE_OFF
            // The ImageReader surface is listed as an output so capture can target it later; a
            // request may only target surfaces configured in its session.
            mCameraDevice!!.createCaptureSession(
                Arrays.asList(previewSurface, mImageReader!!.surface),
                object : CameraCaptureSession.StateCallback() {
                    override fun onConfigured(cameraCaptureSession: CameraCaptureSession) {
                        try {
                            mCaptureRequest = mPreviewBuilder!!.build()
                            mPreviewSession = cameraCaptureSession
                            //开启预览
                            mPreviewSession!!.setRepeatingRequest(
                                mCaptureRequest!!,
                                null,
                                mCameraHandler
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // On failure mPreviewSession stays null, no preview runs and capture does
                    // nothing.
                    override fun onConfigureFailed(
                        cameraCaptureSession: CameraCaptureSession
                    ) {
                    }
                },
                null
            )
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("dasdadasd", "捕获的异常" + e)
        }
    }

    /**
     * 关闭上次会话
     */
    private fun closePreviewSession() {
        if (mPreviewSession != null) {
            mPreviewSession!!.close()
            mPreviewSession = null
        }
    }

    /**
     * 设置TextureView的变换
     *
     * @param viewWidth  TextureView的宽度
     * @param viewHeight TextureView的高度
     */
    private fun configureTransform(viewWidth: Int, viewHeight: Int) {
        if (null == mPreviewSize) {
            return
        }
        val rotation = windowManager.defaultDisplay.rotation
        val matrix = Matrix()
        val viewRect = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
        val bufferRect = RectF(0f, 0f, mPreviewSize!!.height.toFloat(), mPreviewSize!!.width.toFloat())
        val centerX = viewRect.centerX()
        val centerY = viewRect.centerY()
        // Only the ROTATION_90 and ROTATION_270 cases get a mapping; for ROTATION_0 and
        // ROTATION_180 the identity matrix is set.
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
            // The larger ratio fills the view and crops the rest: a 1920 by 1080 view over a 1280
            // by 720 preview gives max(1080/720, 1920/1280) = 1.5.
            val scale = Math.max(
                viewHeight.toFloat() / mPreviewSize!!.height,
                viewWidth.toFloat() / mPreviewSize!!.width
            )
            matrix.postScale(scale, scale, centerX, centerY)
            // ROTATION_90 has value 1, giving 90 * (1 - 2) = -90 degrees; ROTATION_270 has value
            // 3, giving 90 degrees.
            matrix.postRotate((90 * (rotation - 2)).toFloat(), centerX, centerY)
        }
        binding.textureView.setTransform(matrix)
    }


    override fun onResume() {
        super.onResume()
        // On first start the surface is not ready yet and onSurfaceTextureAvailable opens the
        // camera; after a pause the surface stays available, so the camera closed in onPause is
        // reopened here with the saved size.
        if (binding.textureView.isAvailable) {
            setupCamera(width, height)
            if (isCameraFront) {
                openCamera(mCameraIdFront)
            } else {
                openCamera(mCameraId)
            }
        }
    }

    override fun onPause() {
        // Releasing before super frees the camera whenever the activity leaves the foreground.
        onFinishCapture() //关闭相机
        super.onPause()
    }

    override fun onDestroy() {
        // Queued save messages are dropped once the activity is gone.
        mCameraHandler?.let {
            it.removeCallbacksAndMessages(null)
        }
        // quitSafely lets messages already due on CameraThread run before its looper stops.
        mCameraThread?.quitSafely()
        super.onDestroy()
    }

    /**
     * Closes the session, device and reader in that order and nulls each, so later calls treat
     * them as absent until onResume rebuilds them.
     */
    fun onFinishCapture() {
        //关闭预览会话
        try {
            if (mPreviewSession != null) {
                mPreviewSession!!.close()
                mPreviewSession = null
            }
            if (mCameraDevice != null) {
                mCameraDevice!!.close()
                mCameraDevice = null
            }
            mImageReader?.let {
                it.close()
                mImageReader = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("adsdadadad", e.toString() + "onFinish2()")
        }
    }

    /**
     * Last surface size from onSurfaceTextureAvailable, reused by switchCamera and onResume; both
     * stay 0 until that callback.
     */
    private var width = 0
    private var height = 0
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        LogUtils.i("onSurfaceTextureAvailable")
        this.width = width
        this.height = height
        setupCamera(width, height)
        openCamera(mCameraId)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        // Only the transform is recomputed; the preview size and session are kept.
        configureTransform(width, height)
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Returning true lets the TextureView release the SurfaceTexture.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }


    companion object {
        private const val CAPTURE_OK = 0
        /**
         * Maps display rotation to JPEG orientation in degrees: ROTATION_0 gives 90, ROTATION_90
         * gives 0, ROTATION_180 gives 270 and ROTATION_270 gives 180.
         */
        private val ORIENTATION = SparseIntArray()
        init {
            ORIENTATION.append(Surface.ROTATION_0, 90)
            ORIENTATION.append(Surface.ROTATION_90, 0)
            ORIENTATION.append(Surface.ROTATION_180, 270)
            ORIENTATION.append(Surface.ROTATION_270, 180)
        }
    }

}
