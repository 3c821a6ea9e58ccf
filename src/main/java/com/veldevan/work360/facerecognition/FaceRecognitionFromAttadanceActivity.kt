/*
 * Shows a camera preview, takes a photo when the capture area is tapped, and saves it as a
 * compressed JPEG on external storage. It then passes that file, the user id, the duty id and an
 * event code to UploadProfilePicPresenter for face recognition. The presenter's reply comes back
 * through sendResponse, which deletes the saved file, returns the reply's status to the calling
 * activity and finishes. mCamera is opened in onCreate, but the preview is built only once both
 * permissions are held. The camera is released in onPause and reopened in onResume. pictureFile,
 * mediaFile and mediaStorageDir are set during capture and read later in sendResponse.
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
import android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
import android.util.Log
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

class FaceRecognitionFromAttadanceActivity : BaseActivity(), UploadProfilePicView {
    var camid: Int? = null
    private var mCamera: Camera? = null
    private var uploadProfilePicPresenter: UploadProfilePicPresenter? = null
    var status: Int? = null
    var userIdDutyAttandance: Int? = null
    var duty_Id: Int? = null
    private val hashMapJson = HashMap<String, String>()
    var mediaStorageDir: File? = null
    var pictureFile: File? = null
    companion object {
        /**
         * Request code shared by the permission request in onCreate and its check in
         * onRequestPermissionsResult.
         */
        private const val CAMERA_PERMISSION = 1111
        private var cameraInstance: Camera? = null
        fun setCameraInstance(camera: Camera?) {
            cameraInstance = camera
        }
        /**
         * Opens a camera, or returns null if none can be opened.
         */
        fun getCameraInstance(): Camera? {
            var cam: Camera? = null
            val cameraCount = Camera.getNumberOfCameras()
            // Every back-facing camera is tried in turn, so cam ends up holding the last one that
            // opened without throwing.
            for (camIdx in 0 until cameraCount) {
                val cameraInfo = Camera.CameraInfo()
                Camera.getCameraInfo(camIdx, cameraInfo)
                try {
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
                        cam = Camera.open(camIdx)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // If no back-facing camera opened, the no-argument open is tried as a last attempt.
            // Its failure is printed and null is returned.
            if (cam == null) {
                try {
                    cam = Camera.open()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return cam
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            CAMERA_PERMISSION -> {
                // Only the first result is checked, which is CAMERA because onCreate requests it
                // first. The storage result is not looked at here.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The camera could not be opened before the permission was granted.
                    if (mCamera == null) {
                        mCamera = FaceRecognitionFromAttadanceActivity.getCameraInstance()
                    }
                    callCam()
                } else {
                    Toast.makeText(this, "Please grant camera permission to use the QR Scanner", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_face_recognition_from_attadance)
        toolbarTitle(resources.getString(R.string.photo_scanner))
        // Bundle.getInt gives 0 for a missing key, so an absent "status" counts as status 0.
        userIdDutyAttandance = intent.extras!!.getInt("userIdDutyAttandance")
        status = intent.extras!!.getInt("status")
        duty_Id = intent.extras!!.getInt("dutyId")
        hashMapJson["type"] = "1"
        // Status 0 maps to event 1 and any other status maps to event 2. The event is sent with
        // every recognition request.
        event = if (status == 0)
            1
        else
            2
        uploadProfilePicPresenter = UploadProfilePicPresenter()
        uploadProfilePicPresenter!!.attachView(this)
        mCamera = FaceRecognitionFromAttadanceActivity.getCameraInstance()
        // The preview is built now only if camera and storage permissions are both held. Otherwise
        // it waits for the grant in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            callCam()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf<String>(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), CAMERA_PERMISSION)
        }
    }

    /**
     * Adds a new preview for mCamera to the frame and wires the capture area to take a picture.
     * Calling it again without clearing the frame would stack a second preview on the first.
     */
    private fun callCam() {
        val mPreview = CameraPreview(this, mCamera)
        val preview = findViewById<FrameLayout>(R.id.camera_preview_attadance)
        preview.addView(mPreview)
        val captureButton = findViewById<LinearLayout>(R.id.scan_profille_user)
        // mCamera is read at tap time, so a tap after releaseCamera and before onResume would hit
        // a null camera.
        captureButton.setOnClickListener { mCamera!!.takePicture(null, null, mPicture) }
    }

    override fun onPause() {
        super.onPause()
        releaseMediaRecorder()
        releaseCamera()
    }

    override fun onResume() {
        super.onResume()
        // The camera released in onPause is opened again, with a new preview in place of the old.
        if (mCamera == null && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            mCamera = FaceRecognitionFromAttadanceActivity.getCameraInstance()
            findViewById<FrameLayout>(R.id.camera_preview_attadance).removeAllViews()
            callCam()
        }
    }

    private fun releaseMediaRecorder() {

    }

    private fun releaseCamera() {
        if (mCamera != null) {
            // Releasing in onPause lets other apps use the camera. Setting the field to null is
            // what makes onResume reopen it.
            mCamera!!.release() // release the camera
            mCamera = null
        }
    }

    /**
     * Runs after each shot with the JPEG bytes from the camera.
     */
    private val mPicture = Camera.PictureCallback { data, camera ->
        pictureFile = getOutputMediaFile(MEDIA_TYPE_IMAGE)
        // The output file is null when the directory cannot be created. In that case the shot is
        // dropped and nothing is uploaded.
        if (pictureFile == null) {
            return@PictureCallback
        }

        try {
            var bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
            getResizedBitmap(bitmap, 500)
            val byteArrayOutputStream = ByteArrayOutputStream()
            // The decoded bitmap is re-encoded at quality 50 before it is written. It is then
            // recycled and must not be used again.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream)
            val byteArray = byteArrayOutputStream.toByteArray()
            bitmap.recycle()
            val fos = FileOutputStream(pictureFile)
            fos.write(byteArray)
            fos.close()
            val hashMap = HashMap<String, File>()
            hashMap["file"] = pictureFile!!
            // With no network connection the file is written but never uploaded, so sendResponse
            // never runs and the activity stays open.
            if (checkNetConnection()) {
                uploadProfilePicPresenter!!.recogniseImageAttandance(userIdDutyAttandance!!, duty_Id!!, event, hashMap, hashMapJson)
            }
        } catch (e: FileNotFoundException) {
            Log.d("FromAttadanceActivity", "File not found: " + e.message)
        } catch (e: IOException) {
            Log.d("FromAttadanceActivity", "Error accessing file: " + e.message)
        }
    }

    /**
     * Scales the image so its longer side equals maxSize and keeps the aspect ratio. For example,
     * 1000×800 gives a ratio of 1.25, so the result is 500×400. 600×1200 gives 0.5, so the result
     * is 250×500. A square image takes the else branch and becomes maxSize×maxSize.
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

    var mediaFile: File? = null
    var event: Int = 0

    /**
     * Builds a file path under a folder on external storage, named IMG_ plus the current second.
     * Two shots within the same second get the same name, and the second overwrites the first.
     */
    private fun getOutputMediaFile(type: Int): File? {
        mediaStorageDir = File(Environment.getExternalStorageDirectory(), "MyCameraApp")
        if (!mediaStorageDir!!.exists()) {
            if (!mediaStorageDir!!.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory")
                return null
            }
        }
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        if (type == MEDIA_TYPE_IMAGE) {
            // mediaFile is stored as well as returned, so pictureFile and mediaFile point to the
            // same file.
            mediaFile = File(mediaStorageDir!!.path + File.separator + "IMG_" + timeStamp + ".jpg")
            return mediaFile
        }
        return null
    }

    override fun updateProfileView() {

    }

    /**
     * Called with the presenter's reply. It cleans up the captured file, then finishes with a
     * result.
     */
    override fun sendResponse(result: String?) {

        if (pictureFile!!.exists()) {
            pictureFile!!.setWritable(true, false)
            pictureFile!!.delete()
        }
        // This is the same file as pictureFile, so after the delete above this check is normally
        // false.
        if (mediaFile!!.exists()) {
            mediaFile!!.setWritable(true, false)
            mediaFile!!.delete()
        }
        // File.delete removes a directory only when it is empty, so the folder remains if it still
        // holds other files.
        if (mediaStorageDir!!.exists()) {
            mediaStorageDir!!.setWritable(true, false)
            mediaStorageDir!!.delete()
        }

        Log.i("profile response", result)
        try {
            // The reply's "status" string is passed back unchanged.
            val jsonObjectResponse = JSONObject(result)
            val intent: Intent = Intent()
            intent.putExtra("INTENT_FACE_RESULT",jsonObjectResponse.getString("status"))
            (mContext as Activity).setResult(AppConstants.VERIFY_FACE_REQUEST_CODE_ATTANDANCE, intent)
            (mContext as Activity).finish()
        }
        catch (e: Exception){
            // If the reply cannot be parsed or has no "status" key, "false" is returned instead,
            // and the activity still finishes with the same result code.
            val intent: Intent = Intent()
            intent.putExtra("INTENT_FACE_RESULT","false")
            (mContext as Activity).setResult(AppConstants.VERIFY_FACE_REQUEST_CODE_ATTANDANCE, intent)
            (mContext as Activity).finish()
        }
    }
}
