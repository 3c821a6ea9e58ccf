/*
 * Shows the user's profile from a JSON response cached in preferences, and lets the user replace
 * the profile picture by taking a photo or picking one from the gallery. Tapping the picture opens
 * a chooser dialog. The choice is stored in userChoosenTask so that a later permission grant can
 * resume it, and the camera or picker result comes back through onActivityResult. Both result
 * paths turn the image into a file on disk, put it under the "file" key of filehashmapfiles and
 * pass that map to the presenter for upload. When the presenter calls sendResponse, the camera
 * copy is removed from MediaStore and fresh profile data is requested.
 */
package com.veldevan.work360.view

import android.app.Activity
import android.app.Dialog
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.Camera
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.databinding.DataBindingUtil

import com.veldevan.work360.R
import com.veldevan.work360.databinding.ActivityProfileBinding
import com.veldevan.work360.facerecognition.UploadProfilePicPresenter
import com.veldevan.work360.facerecognition.UploadProfilePicView
import com.veldevan.work360.model.profilemodel.Response
import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.util.BaseActivity
import com.veldevan.work360.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.Objects

class ProfileActivity : BaseActivity(), UploadProfilePicView {

    var activityProfileBinding: ActivityProfileBinding? = null
    private var uploadProfilePicPresenter: UploadProfilePicPresenter? = null
    /**
     * Upload payload for the presenter; both image paths write the same "file" key, so a newer
     * image replaces the older entry instead of adding a second one.
     */
    var filehashmapfiles: HashMap<String, File> = HashMap()
    /**
     * Set before the permission check so onRequestPermissionsResult knows which intent to launch
     * after a grant; while it is still empty, a grant launches nothing.
     */
    private var userChoosenTask = ""
    /**
     * Only the camera path sets this; a gallery pick leaves it unchanged, so after a gallery
     * upload sendResponse deletes nothing unless an earlier capture set it.
     */
    var finalFile: File? = null
    var response: Response? = null

    companion object {
        /**
         * Request codes that onActivityResult uses to route each result to the matching handler.
         */
        private const val SELECT_FILE = 111
        private const val REQUEST_CAMERA = 222

        //This is the actual method which does the deletion
        fun deleteFileFromMediaStore(contentResolver: ContentResolver, file: File?): Int {
            // Deletes the MediaStore rows whose DATA column equals this file's path and returns
            // the number of rows removed. The canonical form resolves links and ".." segments, so
            // it is tried first, with the absolute path used if resolving fails. A null file
            // throws at the !! here.
            var canonicalPath: String
            try {
                canonicalPath = file!!.canonicalPath
            } catch (e: IOException) {
                canonicalPath = file!!.absolutePath
            }

            val uri = MediaStore.Files.getContentUri("external")
            val result = contentResolver.delete(
                uri,
                MediaStore.Files.FileColumns.DATA + "=?", arrayOf(canonicalPath)
            )
            // If nothing matched, the absolute path is tried as a second key, but only when it
            // differs from the canonical one, so the same query is not repeated; the count it
            // returns can still be 0.
            if (result == 0) {
                val absolutePath = file!!.absolutePath
                if (absolutePath != canonicalPath) {
                    return contentResolver.delete(
                        uri,
                        MediaStore.Files.FileColumns.DATA + "=?", arrayOf(absolutePath)
                    )
                }
            }
            return result
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityProfileBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_profile)
        // Must run before the presenter call below, because this is where
        // uploadProfilePicPresenter is created and attached; otherwise the !! would throw.
        updateProfileView()

        activityProfileBinding!!.profileLogo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                imageSelectionDialog()
            }
        })

        // Without a connection no refresh is requested and the screen keeps the cached data.
        if (checkNetConnection()) {
            uploadProfilePicPresenter!!.getUserProfileData(getUserID())
        }

    }

    private fun imageSelectionDialog() {
        val dialog = Dialog(mContext!!)
        // The no-title feature is requested before setContentView, since Window.requestFeature is
        // rejected once content has been added.
        Objects.requireNonNull(dialog.getWindow())?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.img_select__dialogbox)
        dialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(true)
        dialog.show()

        var takePhotoText = dialog.findViewById<TextView>(R.id.take_photo_tv)
        var chooseText = dialog.findViewById<TextView>(R.id.choose_photo_tv)
        var cancelText = dialog.findViewById<TextView>(R.id.cancel_tv)

        takePhotoText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
                // If this returns false nothing is launched here; the task name recorded next is
                // what onRequestPermissionsResult reads when a result arrives for request code
                // 123.
                val result = Utils.checkPermission(this@ProfileActivity)
                userChoosenTask = "Take Photo"
                if (result) {
                    cameraIntent()
                }
            }
        })

        chooseText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
                val result = Utils.checkPermission(this@ProfileActivity)
                userChoosenTask = "Choose from Library"
                if (result) {
                    galleryIntent()
                }
            }
        })

        cancelText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // Only request code 123 is handled; results for any other code are ignored.
            123 -> {
                // grantResults is empty when the permission request is interrupted, which is
                // treated as a denial; only the first permission's result is checked.
                if (grantResults.size > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    if (userChoosenTask == "Take Photo")
                        cameraIntent()
                    else if (userChoosenTask == "Choose from Library")
                        galleryIntent()
                } else {
                    //The Permission is denied
                    Toast.makeText(mContext, "You need Permissions", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }

    private fun galleryIntent() {
        val intent = Intent()
        intent.setType("image/*")
        intent.setAction(Intent.ACTION_GET_CONTENT)
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE)
    }

    private fun cameraIntent() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Front-camera hints use different extra names depending on API level; whether the camera
        // app honours either one is up to that app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
            intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
        else
            intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT)

        startActivityForResult(intent, REQUEST_CAMERA)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results and unknown request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                onSelectFromGalleryResult(data)
            } else if (requestCode == REQUEST_CAMERA) {
                onCaptureImageResult(data)
            }
        }
    }

    private fun onCaptureImageResult(data: Intent?) {
        // Without EXTRA_OUTPUT, ACTION_IMAGE_CAPTURE returns only a small thumbnail Bitmap in the
        // "data" extra. Here that thumbnail is written to MediaStore so a file path can be looked
        // up and uploaded.
        var thumbnail = Objects.requireNonNull(data!!.extras)?.get("data") as Bitmap?
        var tempUri = getImageUri(getApplicationContext(), thumbnail!!)
        // CALL THIS METHOD TO GET THE ACTUAL PATH
        finalFile = File(getRealPathFromURI(tempUri))
        println(finalFile)
        // Overwrites any earlier "file" entry before the upload.
        filehashmapfiles.put("file", finalFile!!)
        if (checkNetConnection()) {
            uploadProfilePicPresenter!!.sendImageToServer(getUserID(), filehashmapfiles)
        }
    }

    private fun getImageUri(inContext: Context, inImage: Bitmap?): Uri {
        // insertImage adds the bitmap as a new gallery image and returns its content URI as a
        // string; sendResponse later deletes this same row.
        var bytes = ByteArrayOutputStream();
        inImage!!.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        var path = MediaStore.Images.Media.insertImage(
            inContext.getContentResolver(),
            inImage,
            "Title",
            null
        );
        return Uri.parse(path);
    }

    private fun getRealPathFromURI(uri: Uri): String {
        // Reads the DATA column from the first row of the query; cursor.use closes the cursor
        // after the value is read.
        var cursor = getContentResolver().query(uri, null, null, null, null)!!
        cursor.moveToFirst();
        var idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
        return cursor.use { it.getString(idx) }
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun onSelectFromGalleryResult(data: Intent?) {

        if (data != null) {
            try {
                MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData())
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }

        try {
            assert(data != null)
            // getDocumentId only accepts document URIs and throws IllegalArgumentException for
            // others, which the catch below turns into a toast. For example, a document id of
            // "image:42" splits into ["image", "42"], which gives id 42; an id with no colon
            // throws at index 1 and is caught the same way.
            val wholeID = DocumentsContract.getDocumentId(data!!.getData())

            // Split at colon, use second item in the array
            val id = wholeID.split(":").toTypedArray()[1]

            val column = arrayOf(MediaStore.Images.Media.DATA)

            // where id is equal to
            val sel = MediaStore.Images.Media._ID + "=?"

            val cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                column, sel, arrayOf(id), null
            )

            var filePath = ""

            assert(cursor != null)
            val columnIndex = cursor!!.getColumnIndex(column[0])

            // moveToFirst is false when no image row has that id, and filePath then stays at its
            // initial value.
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(columnIndex)
            }
            cursor.close()

            var imageFile = File(filePath)
            filehashmapfiles.put("file", imageFile)

            if (checkNetConnection()) {
                uploadProfilePicPresenter!!.sendImageToServer(getUserID(), filehashmapfiles)
            }
        } catch (e: Exception) {
            // Every failure in the lookup above ends here, so the user sees a single upload-failed
            // message and nothing is sent.
            e.printStackTrace()
            Toast.makeText(mContext, "Sorry, could not upload this image", Toast.LENGTH_LONG).show()
        }
    }

    override fun sendResponse(result: String?) {
        // Removes the gallery copy that getImageUri inserted for a capture, then asks the
        // presenter for fresh profile data.
        if (finalFile != null) deleteFileFromMediaStore(contentResolver, finalFile)
        uploadProfilePicPresenter!!.getUserProfileData(getUserID())
    }

    override fun updateProfileView() {
        var gson = Gson()
        // Profile JSON cached under PREF_PROFILE_RESPONSE; with the empty default, Gson returns
        // null, and the response!! below then throws.
        response =
            gson.fromJson(mPreferences!!.getString("PREF_PROFILE_RESPONSE", ""), Response::class.java)
        activityProfileBinding!!.responseData = response

        toolbarTitle(resources.getString(R.string.profile))

        // A new presenter is created and attached every time this method runs, replacing the
        // previous one.
        uploadProfilePicPresenter = UploadProfilePicPresenter()
        uploadProfilePicPresenter!!.attachView(this)

        // Status "2" shows the approval section and hides the common section; any other value does
        // the reverse.
        if (response!!.profilePicStatus.equals("2", ignoreCase = true)) {
            activityProfileBinding!!.approveVisibility.visibility = View.VISIBLE
            activityProfileBinding!!.commonVisibility.visibility = View.GONE
        } else {
            activityProfileBinding!!.approveVisibility.visibility = View.GONE
            activityProfileBinding!!.commonVisibility.visibility = View.VISIBLE
        }

        // Disk and memory caching are both turned off, so the picture is loaded again each time,
        // even when the path has not changed.
        Glide.with(this).load(response!!.profilePicPath).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
            .placeholder(R.drawable.profile_bg_img).into(activityProfileBinding!!.profileLogo);
        AppConstants.profileImgStatus.setValue(true)
    }
}
