/*
 * Kiosk attendance screen that shows a camera preview, takes one photo on tap, writes it as a JPEG
 * to external storage and sends it for face recognition, then closes with the server's verdict.
 * onCreate reads the duty ids from the intent and attaches itself to UploadProfilePicPresenter.
 * callCam connects the preview and the capture button to the mPicture callback. The presenter
 * answers through sendResponse, which deletes the saved photo and returns the reply's "status" to
 * the caller. The camera is released in onPause and reopened in onResume, so mCamera is null while
 * the screen is in the background.
 */
package com.veldevan.work360.facerecognition

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.veldevan.work360.R
import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.util.BaseActivity

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONObject

class KioskFaceRecognitionActivity : BaseActivity(), UploadProfilePicView {
    /**
     * These three are read from the launching intent in onCreate and become the user, duty and
     * event segments of the upload path.
     */
    var dutyid: Int? = null
    var userKioskDutyAttandance: Int? = null
    var status: Int? = null
    private var mCamera: Camera? = null
    /**
     * Extra key-value data sent with the image; onCreate puts type=1 and nothing else changes it.
     */
    private val hashMapJson: HashMap<String, String> = HashMap()
    /**
     * Set by getOutputMediaFile. sendResponse deletes the photo through these fields, so a capture
     * must have happened before any reply arrives.
     */
    var mediaFile: File? = null
    var mediaStorageDir: File? = null
    var pictureFile: File? = null
    private var uploadProfilePicPresenter: UploadProfilePicPresenter? = null
    /**
     * Runs after takePicture with the captured bytes. It writes them to a new file and hands that
     * file to the presenter.
     */
    private val mPicture: Camera.PictureCallback = object : Camera.PictureCallback {
        override fun onPictureTaken(data: ByteArray, camera: Camera) {
            // This is null when the storage directory can't be created, and the photo is then
            // dropped without any message.
            pictureFile = getOutputMediaFile(MEDIA_TYPE_IMAGE)
            if (pictureFile == null) {
                return
            }
            try {
                val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                getResizedBitmap(bitmap, 500)
                val stream = ByteArrayOutputStream()
                // Re-encodes the decoded bitmap as JPEG at quality 50 into memory before it is
                // written to disk.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream)
                val byteArray = stream.toByteArray()
                // Recycled once its bytes are in the stream, so the bitmap must not be used after
                // this line.
                bitmap.recycle()
                val fos = FileOutputStream(pictureFile)
                fos.write(byteArray)
                fos.close()
                val hashMap = HashMap<String, File>()
                // The presenter receives the image under the key "file".
                hashMap["file"] = pictureFile!!
                // With no connection nothing is sent and no reply arrives, so the activity stays
                // open and the photo stays on disk.
                if (checkNetConnection()) {
                    // For user 12, duty 7 and status 1 the presenter builds
                    // 12/duty/7/event/1/userAttendanceCurrentPic. All three extras must have been
                    // set in onCreate.
                    uploadProfilePicPresenter!!.recogniseImageAttandance(userKioskDutyAttandance!!, dutyid!!, status!!, hashMap, hashMapJson)
                }
            } catch (e: FileNotFoundException) {
                Log.d(TAG, "File not found: " + e.message)
            } catch (e: IOException) {
                Log.d(TAG, "Error accessing file: " + e.message)
            }
        }
    }

    /**
     * Scales so that the longer side equals maxSize and keeps the aspect ratio. With maxSize 500:
     * 4000x3000 gives ratio 1.33 and 500x375, 3000x4000 gives ratio 0.75 and 375x500, and a square
     * falls to the else branch and gives 500x500.
     */
    fun getResizedBitmap(image: Bitmap, maxSize: Int): Bitmap {
        var width = image.width
        var height = image.height
        val bitmapRatio = width.toFloat() / height.toFloat()
        if (bitmapRatio > 1) {
            width = maxSize
            height = (width / bitmapRatio).toInt()
        } else {
            height = maxSize
            width = (height * bitmapRatio).toInt()
        }
        return Bitmap.createScaledBitmap(image, width, height, true)
    }

    /**
     * Creates the MyCameraApp folder under the external storage root when it is missing. It
     * returns null if that fails or if type isn't MEDIA_TYPE_IMAGE. It also stores the folder and
     * file in fields that sendResponse later deletes.
     */
    private fun getOutputMediaFile(type: Int): File? {
        mediaStorageDir = File(Environment.getExternalStorageDirectory(),
                "MyCameraApp")
        if (!mediaStorageDir!!.exists()) {
            if (!mediaStorageDir!!.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory")
                return null
            }
        }
        // The name only changes once per second, so two captures in the same second get the same
        // name and the later one overwrites the earlier.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = File(mediaStorageDir!!.path + File.separator + "IMG_" + timeStamp + ".jpg")
        } else {
            return null
        }
        return mediaFile
    }

    /**
     * Called by the presenter with the server reply. It first deletes the photo and its folder,
     * then finishes with the result.
     */
    override fun sendResponse(result: String?) {
        if (pictureFile!!.exists()) {
            pictureFile!!.setWritable(true, false)
            pictureFile!!.delete()
        }
        // mediaFile is the same File object that getOutputMediaFile returned into pictureFile, so
        // after the first delete this check normally finds nothing.
        if (mediaFile!!.exists()) {
            mediaFile!!.setWritable(true, false)
            mediaFile!!.delete()
        }
        // File.delete removes a directory only when it is empty, so this succeeds only if no other
        // file remains in MyCameraApp.
        if (mediaStorageDir!!.exists()) {
            mediaStorageDir!!.setWritable(true, false)
            mediaStorageDir!!.delete()
        }
        Log.i("profile response", result)
        // A reply that isn't JSON or has no "status" field goes to the catch block and reports
        // "false".
        try {
            val i = Intent()
            val json = JSONObject(result)
            // The caller gets VERIFY_FACE_REQUEST_CODE_KIOSK_ATTANDANCE as the result code, not
            // RESULT_OK, and the status string under INTENT_FACE_RESULT.
            i.putExtra("INTENT_FACE_RESULT", json.getString("status"))
            (mContext as Activity).setResult(AppConstants.VERIFY_FACE_REQUEST_CODE_KIOSK_ATTANDANCE, i)
            (mContext as Activity).finish()
        } catch (e: Exception) {
            val i = Intent()
            i.putExtra("INTENT_FACE_RESULT", "false")
            (mContext as Activity).setResult(AppConstants.VERIFY_FACE_REQUEST_CODE_KIOSK_ATTANDANCE, i)
            (mContext as Activity).finish()
        }
    }

    companion object {
        private const val CAMERA_PERMISSION = 1111
        private const val TAG = "KioskFaceRecognition"
        private const val MEDIA_TYPE_IMAGE = 1

        /**
         * Each failure to open is caught and printed, so this returns null instead of throwing.
         */
        fun getCameraInstance(): Camera? {
            var c: Camera? = null
            val numberOfCameras = Camera.getNumberOfCameras()
            for (i in 0 until numberOfCameras) {
                val info = Camera.CameraInfo()
                Camera.getCameraInfo(i, info)
                try {
                    // c ends up holding the last back-facing camera that opened.
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        c = Camera.open(i)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Falls back to Camera.open() when no back-facing camera opened. If that also fails
            // the result stays null.
            if (c == null) {
                try {
                    c = Camera.open()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return c
        }
    }

    private fun releaseMediaRecorder() {}
    private fun releaseCamera() {
        // Releasing on pause frees the camera for other apps. Clearing the field lets onResume
        // open a fresh instance.
        if (mCamera != null) {
            mCamera!!.release()
            mCamera = null
        }
    }

    private fun callCam() {
        // Add the camera preview to its container and take a picture on tap.
        val mPreview: CameraPreview = CameraPreview(this, mCamera)
        val preview = findViewById<FrameLayout>(R.id.camera_preview_attadance)
        // onResume empties this container before calling here, so previews don't pile up.
        preview.addView(mPreview)
        val captureButton: LinearLayout = findViewById(R.id.scan_profille_user)
        captureButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mCamera!!.takePicture(null, null, mPicture)
            }
        })
    }

    /**
     * The interface requires this method. The presenter calls it only from the profile fetch,
     * which this screen never starts.
     */
    override fun updateProfileView() {}

    override fun onPause() {
        super.onPause()
        releaseMediaRecorder()
        releaseCamera()
    }

    override fun onResume() {
        super.onResume()
        // The camera released in onPause is opened again, with a new preview in place of the old.
        if (mCamera == null && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // Only camera permission is checked here; storage permission is checked only in
            // onCreate.
            mCamera = KioskFaceRecognitionActivity.getCameraInstance()
            findViewById<FrameLayout>(R.id.camera_preview_attadance).removeAllViews()
            callCam()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_face_recognition_from_attadance)
        toolbarTitle(resources.getString(R.string.photo_scanner))
        // extras must be present. getInt returns 0 for any missing key, and that 0 would go
        // straight into the upload path.
        var extraData = intent.extras!!
        userKioskDutyAttandance = extraData.getInt("userKioskDutyAttandance")
        dutyid = extraData.getInt("dutyid")
        status = extraData.getInt("status")
        hashMapJson.put("type", "1")
        uploadProfilePicPresenter = UploadProfilePicPresenter()
        // Attach before any capture, because the presenter dereferences its view on every call.
        uploadProfilePicPresenter!!.attachView(this)
        // Opened before the permission check. Without permission the opens fail inside
        // getCameraInstance and mCamera stays null until onRequestPermissionsResult.
        mCamera = KioskFaceRecognitionActivity.getCameraInstance()
        // Storage permission is needed as well because the photo is written under the external
        // storage root before upload.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            callCam()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), CAMERA_PERMISSION)
        }
    }

    public override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == CAMERA_PERMISSION)
            // grantResults follow the order of the request, so index 0 is the camera permission.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The camera could not be opened before the permission was granted.
                if (mCamera == null) {
                    mCamera = KioskFaceRecognitionActivity.getCameraInstance()
                }
                callCam()
            } else {
                Toast.makeText(this, "Please grant camera permission to use the QR Scanner", Toast.LENGTH_SHORT)
                        .show()
            }
    }

}
