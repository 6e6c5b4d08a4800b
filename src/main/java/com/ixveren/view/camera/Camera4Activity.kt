/*
 * Runs a full-screen camera screen built on Camera2 that previews to a TextureView, takes JPEG
 * stills on request, shows thumbnails and returns the saved file paths to the caller. The flow
 * starts when the surface texture becomes available: setupCamera reads the chosen camera's
 * characteristics, sizes and ImageReader, then openCamera's state callback starts a repeating
 * preview session whose outputs are the texture surface and the reader surface. A capture pauses
 * the repeating preview, the reader writes the JPEG to disk and posts its path through
 * mCameraHandler, and onFinishRecord adds a thumbnail and updates the counters. The activity
 * shares the camera fields across these callbacks, so onPause releases the session, device and
 * reader, and onResume rebuilds them when the texture already exists.
 */
package com.ixveren.view.camera

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.media.ImageReader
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
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.LogUtils
import com.galvoro.app.R
import com.galvoro.app.databinding.ActivityCamera3Binding
import com.galvoro.app.view.healthfile.KeyValueList
import com.ixveren.base.BaseVMActivity
import com.ixveren.utils.onClick
import com.ixveren.utils.onDebouncedClick
import com.ixveren.utils.toastShort
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@SuppressLint("SetTextI18n")
class Camera4Activity : BaseVMActivity(), TextureView.SurfaceTextureListener {

    /**
     * Set only by the state callback's onOpened and cleared on close, disconnect or error; capture
     * and startPreview do nothing while it is null.
     */
    private var mCameraDevice: CameraDevice? = null
    private var mCameraId: String? = null
    private var mCameraIdFront: String? = null
    /**
     * Starts as a handler on the background camera thread, but setupImageReader replaces it with a
     * handler on the thread that runs setupImageReader.
     */
    private lateinit var mCameraHandler: Handler
    private lateinit var mCameraThread: HandlerThread
    private var mPreviewSession: CameraCaptureSession? = null
    private var mPreviewSize: Size? = null
    private var mCaptureSize: Size? = null
    private var mPreviewBuilder: CaptureRequest.Builder? = null
    private var mCaptureRequest: CaptureRequest? = null
    private var mImageReader: ImageReader? = null
    private var isCameraFront: Boolean = false

    /**
     * Last size reported by the surface texture, reused when switching cameras or resuming, since
     * those paths get no new size callback.
     */
    private var width: Int = 0
    private var height: Int = 0
    private var picSavePath: String? = null
    private var mSensorOrientation: Int = 0
    private var characteristics: CameraCharacteristics? = null
    /**
     * Result list: each press of the OK button that has pending photos adds one KeyValueList
     * holding those paths.
     */
    var kvList = java.util.ArrayList<KeyValueList>()

    /**
     * Paths captured since the last OK press; removing a thumbnail also removes its path here.
     */
    var fileList = ArrayList<String>()
    var total = 0
    var physical = "0"
    /**
     * Maximum number of photos, from the launching intent; the capture button is hidden once total
     * reaches it.
     */
    private var imgCount: Int = 0

    companion object {
        /**
         * Maps display rotation to JPEG orientation in degrees, e.g. a display at ROTATION_90
         * gives 0 and ROTATION_270 gives 180.
         */
        private val ORIENTATION = SparseIntArray()
        private const val CAPTURE_OK = 0

        init {
            ORIENTATION.append(Surface.ROTATION_0, 90)
            ORIENTATION.append(Surface.ROTATION_90, 0)
            ORIENTATION.append(Surface.ROTATION_180, 270)
            ORIENTATION.append(Surface.ROTATION_270, 180)
        }
    }

    /**
     * Because the property is lazy and private, the layout is only set when initView first touches
     * binding, which is after requestWindowFeature as that call requires.
     */
    private val binding: ActivityCamera3Binding by lazy {
        DataBindingUtil.setContentView<ActivityCamera3Binding>(this, R.layout.activity_camera_3)
            .apply { lifecycleOwner = this@Camera4Activity }
    }

    override fun initObserver() {}

    override fun initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        physical = intent.getStringExtra("physical") ?: "0"
        imgCount = intent.getIntExtra("imgCount", 0)
        binding.btnSwitchCamera.onClick {
            switchCamera()
        }
        // Moves any pending paths into a new group before checking, so a single group of photos is
        // enough to return RESULT_OK; with no groups at all a toast asks the user to take a photo
        // first and the activity stays open.
        binding.btnOk.onDebouncedClick {
            val intent = Intent()
            if (fileList.isNotEmpty()) {
                val keyValueList = KeyValueList()
                keyValueList.dataList.addAll(fileList)
                kvList.add(keyValueList)
                fileList.clear()
            }
            if (kvList.size < 1) {
                Toast.makeText(applicationContext, "请先拍照哦", Toast.LENGTH_LONG).show()
            } else {
                intent.putExtra("kvList", kvList)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
        binding.btnCancel.onClick {
            finish()
        }
        binding.btnCapture.onClick {
            capture()
        }
        initTextureView()
    }

    override fun initData() {

    }

    /**
     * The texture listener is attached last so the camera handler already exists when
     * onSurfaceTextureAvailable runs.
     */
    private fun initTextureView() {
        mCameraThread = HandlerThread("CameraThread")
        mCameraThread.start()
        mCameraHandler = Handler(mCameraThread.looper)
        binding.textureView.surfaceTextureListener = this
    }

    /**
     * Does nothing on a device with one camera; otherwise closes the open device and reopens the
     * other camera using the cached texture size, and the new device's onOpened rebuilds the
     * preview.
     */
    private fun switchCamera() {
        if (null == mCameraIdFront) {
            return
        }
        if (mCameraDevice != null) {
            mCameraDevice!!.close()
            mCameraDevice = null
        }
        if (isCameraFront) {
            isCameraFront = false
            setupCamera(width, height)
            openCamera(mCameraId)
        } else {
            isCameraFront = true
            setupCamera(width, height)
            openCamera(mCameraIdFront)
        }
    }


    private fun capture() {
        // Capture is ignored until a device is open, the texture exists, a preview size has
        // been chosen and a preview session is configured.
        if (null == mCameraDevice || !binding.textureView.isAvailable || null == mPreviewSize || null == mPreviewSession) {
            return
        }
        try {
            val captureBuilder =
                mCameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
            val rotation = windowManager.defaultDisplay.rotation
            captureBuilder.addTarget(mImageReader!!.surface)
            if (isCameraFront) {
                // The front camera always uses the ROTATION_180 entry, giving 270 degrees
                // regardless of display rotation.
                captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, ORIENTATION.get(Surface.ROTATION_180))
            } else {
                captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, ORIENTATION.get(rotation))
            }
            captureBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START)
            val captureCallback: CameraCaptureSession.CaptureCallback =
                object : CameraCaptureSession.CaptureCallback() {
                    override fun onCaptureCompleted(
                        session: CameraCaptureSession,
                        request: CaptureRequest,
                        result: TotalCaptureResult
                    ) {
                        unLockFocus()
                    }
                }
            // The repeating preview is stopped before the still request; unLockFocus restarts it
            // once the capture completes.
            mPreviewSession!!.stopRepeating()
            mPreviewSession!!.capture(captureBuilder.build(), captureCallback, null)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * Cancels the autofocus trigger started by capture with a one-shot request, then resumes the
     * repeating preview with the request built in startPreview's onConfigured.
     */
    private fun unLockFocus() {
        try {
            mPreviewBuilder!!.set(
                CaptureRequest.CONTROL_AF_TRIGGER,
                CameraMetadata.CONTROL_AF_TRIGGER_CANCEL
            )
            mPreviewBuilder!!.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF)
            mPreviewSession!!.capture(mPreviewBuilder!!.build(), null, mCameraHandler)
            mPreviewSession!!.setRepeatingRequest(mCaptureRequest!!, null, mCameraHandler)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called through the handler after a JPEG has been written; appends the path, adds a thumbnail
     * and refreshes the count.
     */
    fun onFinishRecord(path: String) {
        fileList.add(path)
        updateImage(path)
        total++
        updateAmount()
    }

    /**
     * Shows the count in the OK button and hides the capture button at the limit, e.g. with
     * imgCount 3, total 2 keeps it visible (2 <= 2) and total 3 hides it with a toast.
     */
    private fun updateAmount() {
        binding.btnOk.text =
            getString(R.string.camera_complete_start) + total + getString(R.string.camera_complete_end)
        if (total == 0) {
            binding.btnOk.setText(R.string.add_prescription_complete)
        }
        if (total <= imgCount - 1) {
            binding.btnCapture.visibility = View.VISIBLE
        } else {
            Toast.makeText(this, R.string.toast_pic_num_over_tips, Toast.LENGTH_LONG).show()
            toastShort("最多拍${imgCount}张照片")
            binding.btnCapture.visibility = View.INVISIBLE
        }
    }

    /**
     * Inflates one thumbnail item, keeps the file path in the image's tag and wires its delete
     * icon to undo the capture.
     */
    private fun updateImage(path: String) {
        val inflate =
            LayoutInflater.from(this).inflate(R.layout.item_camera_photo, binding.llPhoto, false)
        val ivPhoto = inflate.findViewById<ImageView>(R.id.iv_photo)
        val ivPlay = inflate.findViewById<ImageView>(R.id.iv_play)
        val ivDel = inflate.findViewById<ImageView>(R.id.iv_del)
        ivPlay.isVisible = false
        ivPhoto.setImageBitmap(Camera2Util.getSmallBitmap(path))
        ivPhoto.tag = path
        ivDel.setOnClickListener {
            val currentPath = ivPhoto.tag as String
            // Only the first matching path is removed and the loop breaks right after, so the list
            // is not iterated further after being modified.
            for (currentStr in fileList) {
                if (currentStr == currentPath) {
                    fileList.remove(currentStr)
                    binding.llPhoto.removeView(inflate)
                    Camera2Util.delFile(currentPath)
                    total--
                    updateAmount()
                    break
                }
            }
        }
        binding.llPhoto.addView(inflate)
    }

    /**
     * Picks the back camera (first id) or the front camera (second id), then chooses preview and
     * JPEG sizes for the given texture size and rebuilds the transform and ImageReader; any
     * failure is only logged.
     */
    private fun setupCamera(width: Int, height: Int) {
        val manager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            // Index 1 exists only on devices with two or more cameras; otherwise the front camera
            // id stays null.
            mCameraId = manager.cameraIdList[0]
            mCameraIdFront = manager.cameraIdList.getOrNull(1)
            characteristics = if (isCameraFront) {
                manager.getCameraCharacteristics(mCameraIdFront!!)
            } else {
                manager.getCameraCharacteristics(mCameraId!!)
            }
            val map = characteristics!!.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            mSensorOrientation = characteristics!!.get(CameraCharacteristics.SENSOR_ORIENTATION)!!
            // The preview size comes from the sizes the camera offers for SurfaceTexture output,
            // passing the view size and 1000 to Camera2Util.getMinPreSize.
            mPreviewSize = Camera2Util.getMinPreSize(map!!.getOutputSizes(SurfaceTexture::class.java), width, height, 1000)
            LogUtils.e(mPreviewSize!!.width.toString() + "----" + mPreviewSize!!.height)
            LogUtils.e("$height----$width")
            mCaptureSize = Camera2Util.getOptimalSize(map.getOutputSizes(ImageFormat.JPEG), width, height)
            LogUtils.e(mCaptureSize)
            configureTransform(width, height)
            setupImageReader()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Closes any earlier reader before creating one at the capture size with room for two images
     * at a time.
     */
    private fun setupImageReader() {
        mImageReader?.close()
        mImageReader =
            ImageReader.newInstance(mCaptureSize!!.width, mCaptureSize!!.height, ImageFormat.JPEG, 2)
                .apply {
                    setOnImageAvailableListener({ reader ->
                        val image = reader.acquireNextImage()
                        val buffer = image.planes[0].buffer
                        val bytes = ByteArray(buffer.remaining())
                        buffer.get(bytes)
                        // Timestamp names down to milliseconds keep rapid captures from
                        // overwriting each other.
                        val picName =
                            SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(Date())
                        Camera2Util.createSavePath(Camera2Util.getCameraPath())
                        picSavePath = Camera2Util.getCameraPath() + "IMG_" + picName + ".jpg"

                        var fos: FileOutputStream? = null
                        try {
                            fos = FileOutputStream(picSavePath)
                            fos.write(bytes, 0, bytes.size)
                            val msg = Message()
                            msg.what = CAPTURE_OK
                            msg.obj = picSavePath
                            // The path is sent only after a successful write, so a failed save
                            // adds no thumbnail.
                            mCameraHandler.sendMessage(msg)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } finally {
                            try {
                                fos?.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                        // Closing the image frees its slot; with a maximum of two, unclosed images
                        // would stop further images from being acquired.
                        image.close()
                    }, mCameraHandler)
                }

        // From here on, saved-photo messages are handled on the main thread
        mCameraHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                LogUtils.e(picSavePath)
                when (msg.what) {
                    CAPTURE_OK -> onFinishRecord(msg.obj as String)
                }
            }
        }
    }

    /**
     * Returns without opening when the CAMERA permission is not granted; results arrive through
     * mStateCallback.
     */
    private fun openCamera(mCameraId: String?) {
        val mgr = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            if (PackageManager.PERMISSION_GRANTED !=
                ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)) {
                return
            }
            mgr.openCamera(mCameraId!!, mStateCallback, null)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    private val mStateCallback: CameraDevice.StateCallback = object : CameraDevice.StateCallback() {
        // Preview starts only once the device is open, then the texture transform is reapplied
        // with the view's current size.
        override fun onOpened(camera: CameraDevice) {
            mCameraDevice = camera
            startPreview()
            configureTransform(binding.textureView.width, binding.textureView.height)
        }

        override fun onDisconnected(cameraDevice: CameraDevice) {
            cameraDevice.close()
            mCameraDevice = null
        }

        override fun onError(cameraDevice: CameraDevice, error: Int) {
            cameraDevice.close()
            mCameraDevice = null
        }
    }

    /**
     * Needs an open device, an available texture and a chosen preview size; the ImageReader
     * surface is included in the session because a capture can only target surfaces configured in
     * it.
     */
    fun startPreview() {
        if (null == mCameraDevice || !binding.textureView.isAvailable || null == mPreviewSize) {
            return
        }
        val surfaceTexture: SurfaceTexture = binding.textureView.surfaceTexture ?: return
        try {
            closePreviewSession()
            surfaceTexture.setDefaultBufferSize(mPreviewSize!!.width, mPreviewSize!!.height)
            mPreviewBuilder = mCameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            val surface = Surface(surfaceTexture)
            mPreviewBuilder!!.addTarget(surface)
            mPreviewBuilder!!.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF)
            mCameraDevice!!.createCaptureSession(listOf(surface, mImageReader!!.surface),
                object : CameraCaptureSession.StateCallback() {
                    override fun onConfigured(session: CameraCaptureSession) {
                        try {
                            // The built preview request is kept so unLockFocus can restart the
                            // same repeating preview after each still.
                            mCaptureRequest = mPreviewBuilder!!.build()
                            mPreviewSession = session
                            mPreviewSession!!.setRepeatingRequest(mCaptureRequest!!, null, mCameraHandler)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onConfigureFailed(session: CameraCaptureSession) {}
                }, null)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("dasdadasd", "捕获的异常$e")
        }
    }

    private fun closePreviewSession() {
        if (mPreviewSession != null) {
            mPreviewSession!!.close()
            mPreviewSession = null
        }
    }

    /**
     * Fits the preview into the view only when the display is at 90 or 270 degrees; other
     * rotations get an identity matrix.
     */
    private fun configureTransform(viewWidth: Int, viewHeight: Int) {
        if (null == mPreviewSize) {
            return
        }
        val rotation = windowManager.defaultDisplay.rotation
        val matrix = Matrix()
        val srcRect = RectF(0F, 0F, viewWidth.toFloat(), viewHeight.toFloat())
        // Width and height are swapped because the sensor's sizes are landscape while this branch
        // maps them onto a rotated view.
        val deatstatus =
            RectF(0F, 0F, mPreviewSize!!.height.toFloat(), mPreviewSize!!.width.toFloat())
        val centerX = srcRect.centerX()
        val centerY = srcRect.centerY()
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            deatstatus.offset(centerX - deatstatus.centerX(), centerY - deatstatus.centerY())
            matrix.setRectToRect(srcRect, deatstatus, Matrix.ScaleToFit.FILL)
            // Scales so the preview covers the view, e.g. a 1920x1080 view with a 1440x1080
            // preview gives max(1080/1080, 1920/1440) = 1.333.
            val scale = Math.max(
                viewHeight.toFloat() / mPreviewSize!!.height,
                viewWidth.toFloat() / mPreviewSize!!.width
            )
            matrix.postScale(scale, scale, centerX, centerY)
            // ROTATION_90 is 1 and ROTATION_270 is 3, giving rotations of -90 and 90 degrees.
            matrix.postRotate((90 * (rotation - 2)).toFloat(), centerX, centerY)
        }
        binding.textureView.setTransform(matrix)
    }

    override fun onResume() {
        super.onResume()
        // When returning from pause the texture already exists and no availability callback will
        // come, so the camera is rebuilt here; on first start the texture listener does it
        // instead.
        if (binding.textureView.isAvailable) {
            setupCamera(width, height)
            openCamera(if (isCameraFront) mCameraIdFront else mCameraId)
        }
    }

    override fun onPause() {
        // Releasing the session, device and reader before pausing frees the camera for other apps;
        // onResume recreates all three.
        onFinishCapture()
        super.onPause()
    }

    override fun onDestroy() {
        mCameraHandler.removeCallbacksAndMessages(null)
        mCameraThread.quitSafely()
        super.onDestroy()
    }

    /**
     * Closes the session before the device and clears each field so later calls see null rather
     * than a closed object.
     */
    fun onFinishCapture() {
        try {
            if (mPreviewSession != null) {
                mPreviewSession!!.close()
                mPreviewSession = null
            }
            if (mCameraDevice != null) {
                mCameraDevice!!.close()
                mCameraDevice = null
            }
            if (mImageReader != null) {
                mImageReader!!.close()
                mImageReader = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("adsdadadad", e.toString() + "onFinish2()")
        }
    }

    override fun onSurfaceTextureAvailable(p0: SurfaceTexture, width: Int, height: Int) {
        LogUtils.i("onSurfaceTextureAvailable")
        this.width = width
        this.height = height
        setupCamera(width, height)
        // setupCamera read the chosen camera's characteristics, so that same camera is opened.
        openCamera(if (isCameraFront) mCameraIdFront else mCameraId)
    }

    /**
     * Only the transform is recomputed; the preview size and session stay the same.
     */
    override fun onSurfaceTextureSizeChanged(p0: SurfaceTexture, width: Int, height: Int) {
        configureTransform(width, height)
    }

    override fun onSurfaceTextureDestroyed(p0: SurfaceTexture): Boolean {
        // Returning true lets the TextureView release the SurfaceTexture.
        return true
    }

    override fun onSurfaceTextureUpdated(p0: SurfaceTexture) {}
}
