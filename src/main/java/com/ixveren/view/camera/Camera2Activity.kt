/*
 * Runs a full-screen Camera2 capture screen that previews on a TextureView, saves each still shot
 * as a JPEG file and returns the shots to its caller as a list of groups. When the surface becomes
 * available, its size is recorded and setupCamera picks the camera, the sizes and the ImageReader
 * before openCamera runs. The open device's state callback then starts the preview session. A
 * shutter press stops the repeating preview, sends one still request to the ImageReader, and
 * unLockFocus resumes the preview once the shot completes. The reader's listener writes the file
 * and posts CAPTURE_OK, whose handler adds the path to fileList, to the thumbnail row and to
 * total.
 */
package com.ixveren.view.camera

import android.Manifest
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
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.LogUtils
import com.galvoro.app.R
import com.galvoro.app.databinding.ActivityCamera2Binding
import com.galvoro.app.view.healthfile.KeyValueList
import com.galvoro.app.view.hospital.ActivityCollector
import com.ixveren.base.BaseVMActivity
import com.ixveren.utils.onClick
import com.ixveren.utils.onDebouncedClick
import com.ixveren.view.health.addbl.AddBingLiActivity
import com.ixveren.view.health.addtj.AddTiJianActivity
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale

/**
 * Acts as its own TextureView listener, so camera setup waits until the preview surface exists and
 * its pixel size is known.
 */
class Camera2Activity : BaseVMActivity(), TextureView.SurfaceTextureListener {

    /**
     * Lazy, so setContentView runs on the first use of binding; initView calls
     * requestWindowFeature before it first touches binding, and that framework call must come
     * before content is set.
     */
    private val binding: ActivityCamera2Binding by lazy {
        DataBindingUtil.setContentView<ActivityCamera2Binding>(this, R.layout.activity_camera_2)
            .apply {
                lifecycleOwner = this@Camera2Activity
            }
    }


    // 相机服务
    private var mCameraDevice: CameraDevice? = null

    // 相机的Id
    private var mCameraId: String? = null

    //前相机
    private var mCameraIdFront: String? = null

    // 预览配置
    private var mPreviewBuilder: CaptureRequest.Builder? = null

    // 预览尺寸
    private var mPreviewSize: Size? = null

    // 拍照尺寸
    private var mCaptureSize: Size? = null

    // ImageReader
    private var mImageReader: ImageReader? = null

    // 预览请求
    private var mCaptureRequest: CaptureRequest? = null

    // 预览会话
    private var mPreviewSession: CameraCaptureSession? = null

    // 相机预览Handler
    private var mCameraHandler: Handler? = null

    // 相机预览Thread
    private var mCameraThread: HandlerThread? = null

    // 传感器方向
    private var mSensorOrientation = 0

    private var picSavePath: String? = null

    /**
     * Counts the photos currently kept: it goes up for each saved file and down for each thumbnail
     * delete, and it drives the button label and the shot limit in updateAmount.
     */
    var total = 0  //拍摄照片总数量


    private var isCameraFront = false
    /**
     * Last surface size from onSurfaceTextureAvailable, reused by switchCamera and onResume, which
     * get no size of their own; both stay 0 until that callback runs.
     */
    private var width = 0
    private var height = 0
    private var characteristics: CameraCharacteristics? = null

    /**
     * kvList holds the finished groups that are returned to the caller; fileList holds the paths
     * shot since the OK handler last bundled them.
     */
    var kvList: ArrayList<KeyValueList> = ArrayList<KeyValueList>()
    var fileList: ArrayList<String> = ArrayList<String>()

    var physical = "0"   //1为体检，其他为病历


    override fun initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // Defaults to "0" when the extra is absent; the value only chooses which activity the
        // cancel button opens.
        physical = intent.getStringExtra("physical") ?: "0"


        binding.btnSwitchCamera.onClick {
            switchCamera()
        }

        binding.btnOk.onDebouncedClick {
            val intent = Intent()


            // Pending paths are moved into a new group before the emptiness check, so photos just
            // taken count; for example, three shots give kvList one group of three paths and leave
            // fileList empty.
            if (fileList.size > 0) {
                val keyValueList = KeyValueList()
                keyValueList.dataList.addAll(fileList)
                kvList.add(keyValueList)
                fileList.clear()

            }
            // With no new shots and no earlier group, the screen stays open and only shows a
            // toast.
            if (kvList.size < 1) {
                Toast.makeText(applicationContext, "请先拍照哦", Toast.LENGTH_LONG).show()
                return@onDebouncedClick
            }

            intent.putExtra(
                "kvList", kvList as Serializable
            )
            setResult(RESULT_OK, intent)
            finish()

        }

        binding.btnCancel.onClick {
            // This screen finishes, ActivityCollector.finishAll runs, then a new editor starts
            // with flag2 set to "1": AddTiJianActivity when physical is "1", otherwise
            // AddBingLiActivity.
            finish()
            ActivityCollector.finishAll()
            val intent =
                if ("1" == physical) {
                    Intent(this  , AddTiJianActivity::class.java)
                } else Intent(this  , AddBingLiActivity::class.java)
            intent.putExtra("flag2", "1")
            startActivity(intent)
        }

        binding.btnCapture.onClick {
            capture()
        }

        initTextureView()

    }


    /**
     * 初始化textureView
     */
    private fun initTextureView() {
        // The thread's looper backs mCameraHandler, which handles the repeating-request callbacks
        // and, on the first setup, the ImageReader listener; onDestroy quits it.
        mCameraThread = HandlerThread("CameraThread")
        mCameraThread!!.start()
        mCameraHandler = Handler(mCameraThread!!.looper)
        binding.textureView.surfaceTextureListener = this
    }

    private fun switchCamera() {
        // Nothing happens when setupCamera found no second camera id.
        if (null == mCameraIdFront) {
            return
        }
        // The current device is closed before the other one opens; its onOpened then starts a
        // fresh preview, and startPreview closes the old session.
        if (mCameraDevice != null) {
            mCameraDevice!!.close()
            mCameraDevice = null
        }
        // The flag is flipped before setupCamera because setupCamera reads it to load the matching
        // characteristics and sizes.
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

    /**
     * 拍照
     */
    private fun capture() {
        // Returns quietly until a device is open, the surface is ready and a session is
        // configured, so early taps do nothing.
        if (null == mCameraDevice || !binding.textureView.isAvailable || null == mPreviewSize || null == mPreviewSession) {
            return
        }
        try {
            val captureBuilder = mCameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
            val rotation = windowManager.defaultDisplay.rotation //屏幕旋转方向
            // Only the ImageReader surface is a target, so the still frame goes to the
            // file-writing listener and not to the screen.
            captureBuilder.addTarget(mImageReader!!.surface)

            // The front camera always uses ORIENTATION[2], the entry for Surface.ROTATION_180,
            // which is 270; the back camera maps the display rotation, so ROTATION_0 gives 90 and
            // ROTATION_90 gives 0.
            if (isCameraFront) {//目前是前置镜头
                captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, ORIENTATION[2])
            } else { //目前是后置镜头
                captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, ORIENTATION[rotation])
            }

            // 触发自动对焦
            captureBuilder.set(
                CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START
            )

            // The repeating preview halts here and restarts only in unLockFocus after
            // onCaptureCompleted, so the view keeps showing its last frame while the shot is
            // taken.
            mPreviewSession!!.stopRepeating()
            mPreviewSession!!.capture(captureBuilder.build(), object : CameraCaptureSession.CaptureCallback() {

                override fun onCaptureCompleted(
                    session: CameraCaptureSession,
                    request: CaptureRequest,
                    result: TotalCaptureResult
                ) {
                    unLockFocus()
                }
            }, null)

        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }

    }

    /**
     * 解锁聚焦
     */
    private fun unLockFocus() {
        try {
            // 取消对焦触发
            mPreviewBuilder!!.set(
                CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL
            )
            // 关闭闪光灯
            mPreviewBuilder!!.set(
                CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF
            )
            // A single request carries AF_TRIGGER_CANCEL and flash off to end the focus trigger;
            // the cancel value stays set in mPreviewBuilder for any later build.
            mPreviewSession!!.capture(mPreviewBuilder!!.build(), null, mCameraHandler)
            // Resumes with mCaptureRequest, which onConfigured built before the cancel trigger was
            // set, so the repeating preview does not keep sending the cancel.
            mPreviewSession!!.setRepeatingRequest(mCaptureRequest!!, null, mCameraHandler)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Called by the handler set up in setupImageReader for each saved file, keeping fileList, the
     * thumbnail row and total in step.
     */
    fun onFinishRecord(path: String) {
        fileList.add(path)
        updateImage(path)
        total++

        updateAmount()
    }


    private fun updateAmount() {
        // The label joins two string resources around the count; a count of 0 replaces it with the
        // plain completion text.
        binding.btnOk.setText(getString(R.string.camera_complete_start) + total + getString(R.string.camera_complete_end))
        if (total == 0) {
            binding.btnOk.setText(R.string.add_prescription_complete)
        }

        // The shutter stays visible for up to six photos, and the seventh hides it with a toast;
        // deleting back to six shows it again, because the delete click also calls this method.
        if (total <= 6) {
            binding.btnCapture.setVisibility(View.VISIBLE)
        } else {
            Toast.makeText(this, R.string.toast_pic_num_over_tips, Toast.LENGTH_LONG).show()
            binding.btnCapture.setVisibility(View.INVISIBLE)

        }
    }


    private fun updateImage(path: String) {
        val video = LayoutInflater.from(this)
            .inflate(R.layout.item_camera_photo, binding.llPhoto, false)
        val ivPhoto = video.findViewById(R.id.iv_photo) as ImageView
        val ivPlay = video.findViewById(R.id.iv_play) as ImageView
        val ivDel = video.findViewById(R.id.iv_del) as ImageView
        ivPlay.setVisibility(View.GONE)
        //加载照片缩略图
        val bitmap = Camera2Util.getSmallBitmap(path)
        ivPhoto.setImageBitmap(bitmap)
        // The path stored as the tag is what the delete click matches against fileList.
        ivPhoto.setTag(path)
        ivDel.setOnClickListener { v ->
            val path = ivPhoto.getTag() as String
            // Only a path still found in fileList is removed together with its view and file; the
            // break right after remove ends the for-each loop, which cannot keep iterating a list
            // it has just changed.
            for (fileName in fileList) {
                if (fileName == path) {
                    fileList.remove(fileName)
                    binding.llPhoto.removeView(video)
                    //删除文件
                    Camera2Util.delFile(path)
                    total--
                    updateAmount()
                    break
                }
            }
        }
        binding.llPhoto.addView(video)
    }

    /**
     * 设置相机参数
     *
     * @param width
     * @param height
     */
    private fun setupCamera(width: Int, height: Int) {
        // 相机管理
        val cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            // The first id is used as the non-front camera; an empty id list throws here and the
            // catch below leaves every field as it was.
            mCameraId = cameraManager.cameraIdList[0]
            // With fewer than two cameras the front id stays null and switching does nothing.
            mCameraIdFront = cameraManager.cameraIdList.getOrNull(1) //前置镜头取第二个id

            // isCameraFront decides whose characteristics supply the stream map that both size
            // choices below read from.
            characteristics = if (isCameraFront) {
                cameraManager.getCameraCharacteristics(mCameraIdFront!!)
            } else {
                cameraManager.getCameraCharacteristics(mCameraId!!)
            }

            val map =
                characteristics!!.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            mSensorOrientation = characteristics!!.get(CameraCharacteristics.SENSOR_ORIENTATION)!!

            // The preview size is chosen from the SurfaceTexture sizes and the still size
            // separately from the JPEG sizes, so the two can differ.
            mPreviewSize = Camera2Util.getMinPreSize(
                map!!.getOutputSizes(
                    SurfaceTexture::class.java
                ), width, height, 1000
            )
            LogUtils.e("${mPreviewSize!!.width}----${mPreviewSize!!.height}")

            LogUtils.e("${height}----${width}")

            mCaptureSize = Camera2Util.getOptimalSize(
                map.getOutputSizes(ImageFormat.JPEG), width, height
            )

            LogUtils.e(mCaptureSize)


            // configureTransform needs the mPreviewSize set above and setupImageReader needs
            // mCaptureSize, so these calls must come after both sizes are chosen.
            configureTransform(width, height);

            setupImageReader()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 设置ImageReader
     */
    private fun setupImageReader() {

        // Every setupCamera call, whether from a switch, a resume or a new surface, closes the
        // previous reader and builds a new one at the new capture size.
        mImageReader?.close()
        // maxImages 2 lets at most two frames be held at once; the listener closes each image at
        // its end, which frees that slot.
        mImageReader = ImageReader.newInstance(
            mCaptureSize!!.width,
            mCaptureSize!!.height,
            ImageFormat.JPEG,
            2
        )
        // The listener runs on the handler that mCameraHandler holds at this call, which is the
        // camera thread on the first setup; the assignment below only changes where CAPTURE_OK is
        // delivered.
        mImageReader!!.setOnImageAvailableListener({ reader ->
            val image = reader.acquireNextImage()
            // A JPEG image holds its whole encoded file in plane 0, so these bytes are written to
            // disk unchanged.
            val byteBuffer = image.planes[0].buffer
            val data = ByteArray(byteBuffer.remaining())
            byteBuffer.get(data)
            // Millisecond-resolution names keep two shots taken within the same second from
            // sharing a file name.
            val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault())
            val timeStamp = dateFormat.format(Date())
            Camera2Util.createSavePath(Camera2Util.getCameraPath())
            picSavePath = Camera2Util.getCameraPath() + "IMG_" + timeStamp + ".jpg"
            var fos: FileOutputStream? = null
            try {
                fos = FileOutputStream(picSavePath)
                fos!!.write(data, 0, data.size)
                val message = Message()
                message.what = CAPTURE_OK
                message.obj = picSavePath
                // CAPTURE_OK is sent only after a successful write; on an IOException no path
                // reaches fileList.
                mCameraHandler!!.sendMessage(message)
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    fos?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
            image.close()
        }, mCameraHandler)
        // Handler() binds to the looper of the thread calling setupImageReader, so onFinishRecord
        // and its view changes run on that thread.
        mCameraHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                LogUtils.e(picSavePath)
                if (msg.what == CAPTURE_OK) {
                    onFinishRecord(msg.obj as String)
                }
            }
        }
    }

    /**
     * 打开相机
     *
     * @param cameraId
     */
    private fun openCamera(cameraId: String?) {
        val cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            if (ActivityCompat.checkSelfPermission(
                    this, Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                //这里检查权限
                return
            }
            // Without CAMERA permission it returns quietly and no preview appears; with a null
            // handler, mStateCallback is called on this thread's looper.
            cameraManager.openCamera(cameraId!!, mStateCallback, null)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }

    }

    /**
     * 开始预览
     */
    fun startPreview() {
        if (null == mCameraDevice || !binding.textureView.isAvailable || null == mPreviewSize) {
            return
        }
        // With no SurfaceTexture there is nothing to draw into, so it returns before any session
        // work.
        var texture = binding.textureView.surfaceTexture ?: return
        try {
            closePreviewSession()

            //设置SurfaceTexture缓存区大小
            texture.setDefaultBufferSize(mPreviewSize!!.width, mPreviewSize!!.height)
            mPreviewBuilder = mCameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            val previewSurface = Surface(texture)
            mPreviewBuilder!!.addTarget(previewSurface)

            // 关闭闪光灯
            mPreviewBuilder!!.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF)

            /**
             * createCaptureSession 创建会话
             * 第一个参数： 希望相机输出的Surface列表
             * 第二个参数： 会话状态回调
             */
            mCameraDevice!!.createCaptureSession(
                Arrays.asList(
                    previewSurface,
                    mImageReader!!.surface
                ), object : CameraCaptureSession.StateCallback() {
                    // The session holds both the preview and reader surfaces, so capture can
                    // target the reader without building a new session.
                    override fun onConfigured(session: CameraCaptureSession) {
                        try {
                            // Kept so unLockFocus can restart this same repeating preview after
                            // each shot.
                            mCaptureRequest = mPreviewBuilder!!.build()
                            mPreviewSession = session


                            mPreviewSession!!.setRepeatingRequest(
                                mCaptureRequest!!,
                                null, mCameraHandler
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                    override fun onConfigureFailed(session: CameraCaptureSession) {
                    }
                },
                null
            )


        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("dasdadasd", "" + "捕获的异常$e")
        }

    }


    private fun closePreviewSession() {
        if (mPreviewSession != null) {
            mPreviewSession!!.close()
            mPreviewSession = null
        }
    }


    private fun configureTransform(viewWidth: Int, viewHeight: Int) {
        // Without a preview size there is nothing to fit, so the view keeps its current transform.
        if (null == mPreviewSize) {
            return
        }
        val rotation = windowManager.defaultDisplay.rotation
        val matrix = Matrix()
        val viewRect = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
        // Uses height by width, swapped relative to mPreviewSize; this rect is only used in the
        // 90/270 branch.
        val bufferRect = RectF(0f, 0f, mPreviewSize!!.height.toFloat(), mPreviewSize!!.width.toFloat())
        val centerX = viewRect.centerX()
        val centerY = viewRect.centerY()
        // At ROTATION_0 or ROTATION_180 the matrix stays identity and the buffer is shown
        // untransformed.
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
            // The larger ratio is taken so the buffer covers the view: for a 1920x1080 view and a
            // 1280x720 preview, max(1080/720, 1920/1280) = 1.5.
            val scale = Math.max(
                viewHeight.toFloat() / mPreviewSize!!.height,
                viewWidth.toFloat() / mPreviewSize!!.width
            )
            matrix.postScale(scale, scale, centerX, centerY)
            // The angle is 90 * (rotation - 2): ROTATION_90 (1) gives -90 and ROTATION_270 (3)
            // gives 90 degrees, around the view centre.
            matrix.postRotate((90 * (rotation - 2)).toFloat(), centerX, centerY)

        }
        binding.textureView.setTransform(matrix)

    }

    override fun onResume() {
        super.onResume()
        // On first start the surface is not ready yet and onSurfaceTextureAvailable does this
        // work; later resumes reopen the camera that onPause closed, using the stored size.
        if (binding.textureView.isAvailable) { //激活相机设置相机参数并开启相机
            setupCamera(width, height)
            openCamera(if (isCameraFront) mCameraIdFront else mCameraId)
        }
    }

    override fun onPause() {
        // The camera is released before super.onPause while the screen is left; onResume reopens
        // it.
        onFinishCapture()
        super.onPause()
    }

    override fun onDestroy() {
        // Drops pending messages and callbacks, then quitSafely lets messages already due run
        // before the camera thread stops.
        mCameraHandler?.removeCallbacksAndMessages(null)
        mCameraThread?.quitSafely()
        super.onDestroy()
    }

    /**
     * 释放资源
     */
    fun onFinishCapture() {
        // Releases in the order session, device, reader, and nulls each one, so a second call does
        // nothing, and startPreview and capture see no device and return early.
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
            Log.e("adsdadadad", "" + e.toString() + "onFinish2()")
        }

    }

    private val mStateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(camera: CameraDevice) {
            // The preview starts only now that a device exists, then the transform is recomputed
            // from the TextureView's current size.
            mCameraDevice = camera
            startPreview()
            configureTransform(
                binding.textureView.width,
                binding.textureView.height
            )
        }

        override fun onDisconnected(cameraDevice: CameraDevice) {
            // The device is closed and cleared, so capture and startPreview return early until a
            // new open succeeds.
            cameraDevice.close()
            mCameraDevice = null
        }

        override fun onError(cameraDevice: CameraDevice, i: Int) {
            cameraDevice.close()
            mCameraDevice = null
        }
    }

    override fun initObserver() {
    }

    override fun initData() {
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        LogUtils.i("onSurfaceTextureAvailable")
        this.width = width
        this.height = height
        setupCamera(width, height) //初始化相机相关变量
        // This opens the id that matches isCameraFront.
        openCamera(if (isCameraFront) mCameraIdFront else mCameraId)   //打开相机

    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        // Only the transform is redone on resize; the preview and capture sizes keep their earlier
        // choice.
        configureTransform(width, height)
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Returning true lets the TextureView release the SurfaceTexture.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    companion object {
        /**
         * Maps the display rotation to the JPEG_ORIENTATION degrees sent with a back-camera still;
         * the front camera always reads the ROTATION_180 entry.
         */
        private val ORIENTATION = SparseIntArray()
        /**
         * The only message code passed from the image listener to its handler.
         */
        private const val CAPTURE_OK = 0

        init {
            ORIENTATION.append(Surface.ROTATION_0, 90)
            ORIENTATION.append(Surface.ROTATION_90, 0)
            ORIENTATION.append(Surface.ROTATION_180, 270)
            ORIENTATION.append(Surface.ROTATION_270, 180)

        }
    }

}
