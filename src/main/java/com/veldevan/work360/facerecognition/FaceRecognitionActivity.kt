package com.veldevan.work360.facerecognition

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.veldevan.work360.R
import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.util.BaseActivity
import com.veldevan.work360.util.Utils

import java.io.ByteArrayOutputStream
import java.io.File

import org.json.JSONObject

/**
 * Face photo for the user's own duty start or end (WorkFragment, request code 1000). The photo is
 * checked against the user's profile picture for the stored duty, and the server's status goes
 * back in INTENT_FACE_RESULT.
 */
class FaceRecognitionActivity : BaseActivity(), UploadProfilePicView {
    private var mCamera: Camera? = null
    private var uploadProfilePicPresenter: UploadProfilePicPresenter? = null
    private val hashMapJson = hashMapOf("type" to "1")
    private var pictureFile: File? = null

    private val mPicture = Camera.PictureCallback { data, _ ->
        // Re-encoded at quality 50 to keep the upload small.
        val stream = ByteArrayOutputStream()
        BitmapFactory.decodeByteArray(data, 0, data.size).compress(Bitmap.CompressFormat.JPEG, 50, stream)
        pictureFile = File(cacheDir, "face.jpg")
        pictureFile!!.writeBytes(stream.toByteArray())
        if (checkNetConnection()) {
            // The user and duty are the ones WorkFragment stored from today's duty; the event is
            // start or end by the duty's status.
            val event = Utils.getDutyType(mPreferences!!.getInt("PREF_DUTY_STATUS", 0))
            uploadProfilePicPresenter!!.recogniseImage(getUserID().toInt(), getDutyId(), event, hashMapOf("file" to pictureFile!!), hashMapJson)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_face_recognition_from_attadance)
        toolbarTitle(resources.getString(R.string.photo_scanner))
        uploadProfilePicPresenter = UploadProfilePicPresenter()
        uploadProfilePicPresenter!!.attachView(this)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            callCam()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CAMERA_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callCam()
            } else {
                Toast.makeText(this, "Please grant camera permission to take the photo", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun callCam() {
        mCamera = FaceRecognitionFromAttadanceActivity.getCameraInstance()
        findViewById<FrameLayout>(R.id.camera_preview_attadance).addView(CameraPreview(this, mCamera))
        findViewById<LinearLayout>(R.id.scan_profille_user).setOnClickListener { mCamera?.takePicture(null, null, mPicture) }
    }

    override fun onDestroy() {
        super.onDestroy()
        mCamera?.release()
        mCamera = null
    }

    override fun updateProfileView() {}

    override fun sendResponse(result: String?) {
        pictureFile?.delete()
        // A reply that is not JSON or has no status counts as no match.
        val status = try {
            JSONObject(result).getString("status")
        } catch (e: Exception) {
            "false"
        }
        setResult(AppConstants.VERIFY_FACE_REQUEST_CODE, Intent().putExtra(AppConstants.INTENT_FACE_RESULT, status))
        finish()
    }

    companion object {
        private const val CAMERA_PERMISSION = 1111
    }
}
