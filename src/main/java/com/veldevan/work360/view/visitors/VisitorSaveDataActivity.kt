/*
 * Shows a visitor record passed in through the intent and lets the user take a profile photo and
 * up to three luggage photos with the camera. It then posts the edited visitor as a multipart
 * request through VisitorDetailsPresenter. onCreate fills the fields and spinners and asks the
 * presenter for the unit's users; userResponse fills the meet spinner and keeps the list whose
 * positions allowData later uses to pick userId. The img and luggage flags are set before the
 * camera dialog opens, and onCaptureImageResult uses them to decide whether a capture replaces the
 * profile photo or fills the first empty luggage slot. Captures are written to the media store, so
 * a successful save, cancelData and the per-slot clear buttons delete them from it again.
 */
package com.veldevan.work360.view.visitors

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
import android.provider.MediaStore
import android.view.View
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi

import com.veldevan.work360.R
import com.veldevan.work360.androidmvvm.data.VisitorForm
import com.veldevan.work360.dutycreate.UserResponse
import com.veldevan.work360.util.BaseActivity
import com.veldevan.work360.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Acts as the presenter's view: visitorDetailsResponse, errorResponse and userResponse are the
 * callbacks it receives after attachView in onCreate.
 */
class VisitorSaveDataActivity : BaseActivity(), VisitorDetailsView {

    /**
     * Read from the "Data" extra in onCreate and dereferenced with !! there, so the activity must
     * be started with that extra.
     */
    var visitorSaveResponse: VisitorSaveResponse? = null
    var phone_visitor: EditText? = null
    var name_visitor: EditText? = null
    var coming_from: EditText? = null
    var vehicle_no: EditText? = null
    var commits: EditText? = null

    var profileImg = ""
    /**
     * Request code that onActivityResult matches to route a finished capture to
     * onCaptureImageResult.
     */
    private val REQUEST_CAMERA = 222

    /**
     * Set to "Take Photo" when the user picks the camera, so that a permission grant arriving
     * later in onRequestPermissionsResult can still start the capture.
     */
    private var userChoosenTask = ""

    var profileLogo: ImageView? = null
    var image1: ImageView? = null
    var image2: ImageView? = null
    var image3: ImageView? = null
    var luggage1: LinearLayout? = null
    var luggage2: LinearLayout? = null
    var luggage3: LinearLayout? = null

    var finalFile: File? = null
    /**
     * Path of the captured profile photo. Empty means none was taken: allowData then sends an
     * empty "file" part and imageLocalStoreClear skips it.
     */
    private var loadImg: String = ""
    /**
     * Exactly one of luggage and img is true after either dialog opener runs; onCaptureImageResult
     * checks img first.
     */
    var luggage = false
    var img = false
    /**
     * An empty string marks a free luggage slot. Captures fill the lowest free slot, and the
     * matching clear button resets the slot to empty.
     */
    private var loadLuggage1: String = ""
    private var loadLuggage2: String = ""
    private var loadLuggage3: String = ""
    var gender: String? = null
    var addLuggage: LinearLayout? = null

    /**
     * Files uploaded by allowData. A clear button leaves its file set, but allowData builds each
     * part from the matching load string, so a cleared slot is sent empty.
     */
    var imageffile: File? = null
    var luggagefile1: File? = null
    var luggagefile2: File? = null
    var luggagefile3: File? = null

    var filehashmapfiles = HashMap<String, File>()

    var visitorDetailsPresenter: VisitorDetailsPresenter? = null

    /**
     * Set by userResponse in the same order as the meet spinner's entries; allowData indexes it by
     * the spinner's selected position.
     */
    var users: List<UserResponse>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visitor_save_data)
        toolbarTitle(resources.getString(R.string.visitor_details))

        visitorSaveResponse = intent.getParcelableExtra<VisitorSaveResponse>("Data")

        phone_visitor = findViewById(R.id.phone_visitor)
        name_visitor = findViewById(R.id.name_visitor)
        coming_from = findViewById(R.id.coming_from)
        vehicle_no = findViewById(R.id.vehicle_no)
        commits = findViewById(R.id.comments_visitor)

        profileLogo = findViewById(R.id.profileLogo)
        image1 = findViewById(R.id.image1)
        image2 = findViewById(R.id.image2)
        image3 = findViewById(R.id.image3)
        addLuggage = findViewById(R.id.addLuggage)
        luggage1 = findViewById(R.id.luggage1)
        luggage2 = findViewById(R.id.luggage2)
        luggage3 = findViewById(R.id.luggage3)

        profileImg = visitorSaveResponse!!.visitorImagePath.toString()

        // Caching is skipped in memory and on disk so the current image at the path is loaded
        // rather than a stored copy.
        Glide.with(this).load(visitorSaveResponse!!.getVisitorImagePath())
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .placeholder(R.drawable.profile_bg_img)
            .into(profileLogo!!)

        profileLogo!!.setOnClickListener { imageSelectionDialog() }
        addLuggage!!.setOnClickListener { luggageSelectionDialog() }

        phone_visitor!!.setText(visitorSaveResponse!!.phoneNumber.toString())
        name_visitor!!.setText(visitorSaveResponse!!.firstName.toString())


        // Maps the record's gender code: 1 gives "Male", 2 gives "Female", any other value gives
        // an empty string.
        gender = if (visitorSaveResponse!!.gender.toInt()==1) {
            "Male"
        } else if (visitorSaveResponse!!.gender.toInt()==2) {
            "Female"
        } else {
            ""
        }

        // The gender spinner gets only the record's own gender, so the user cannot change it.
        // allowData sends 1 for "Male" and 2 for anything else; for example, a record with code 0
        // shows "" and is sent as 2.
        val genderlist: ArrayList<String> = ArrayList()
        val vehiclelist: ArrayList<String> = ArrayList()
        val personslist: ArrayList<String> = ArrayList()
        genderlist.add(gender.toString())
        vehiclelist.add("Car")
        vehiclelist.add("Bike")
        vehiclelist.add("Van")
        vehiclelist.add("Auto")

        // Persons are offered as the strings "1" to "10"; allowData parses the selection back with
        // toInt.
        for (x in 1..10) {
            personslist.add(x.toString())
        }

        findViewById<Spinner>(R.id.gender_spinner)!!.adapter =
            ArrayAdapter(this, R.layout.spinner_item, genderlist)

        findViewById<Spinner>(R.id.vehicle_spinner)!!.adapter =
            ArrayAdapter(this, R.layout.spinner_item, vehiclelist)

        findViewById<Spinner>(R.id.persons_spinner)!!.adapter =
            ArrayAdapter(this, R.layout.spinner_item, personslist)

        visitorDetailsPresenter = VisitorDetailsPresenter()
        visitorDetailsPresenter!!.attachView(this)
        // Users are requested only when a unit id is stored and the user id is non-zero. Otherwise
        // the meet spinner stays empty and users stays null, so allowData's users!! throws and its
        // catch shows please_provide_all.
        if (!mPreferences!!.getString("PREF_UNIT_ID", "").equals("", ignoreCase = true)
            && mPreferences!!.getInt("PREF_USER_ID", 0) != 0
        ) {
            visitorDetailsPresenter!!.getUser(mPreferences!!.getString("PREF_UNIT_ID", "")!!)
        }


    }

    /**
     * Leaves without deleting captured photos, unlike cancelData.
     */
    fun backDataVisitor(view: View?) {
        onBackPressed()
    }

    /**
     * On 200 it deletes the captured photos from the media store, confirms and closes. Any other
     * code is shown as its number, and a null result is shown as "null".
     */
    override fun visitorDetailsResponse(result: Int?) {
        if (result==200) {
            imageLocalStoreClear()
            toast(resources.getString(R.string.visitors_update))
            onBackPressed()
        } else {
            toast(result.toString())
        }
    }

    override fun errorResponse(errorMessage: String?) {
    }

    /**
     * responses!! throws if the presenter passes null. Names are added in list order so that
     * spinner position i matches users[i].
     */
    override fun userResponse(responses: List<UserResponse>?) {
        users = responses
        val userNames: MutableList<String?> = ArrayList()

        for (i in 0 until responses!!.size) {
            userNames.add(responses[i].fullName)
        }

        findViewById<Spinner>(R.id.meet_spinner)!!.adapter =
            ArrayAdapter(this, R.layout.spinner_item, userNames)
    }

    /**
     * Marks the next capture as a luggage photo.
     */
    private fun luggageSelectionDialog() {
        img=false
        luggage=true
        cameraDialog()
    }

    /**
     * Marks the next capture as the profile photo.
     */
    private fun imageSelectionDialog() {
        img=true
        luggage=false
        cameraDialog()
    }

    private fun cameraDialog() {
        val dialog = Dialog(mContext!!)
        // The no-title feature has to be requested before setContentView, or Android throws.
        Objects.requireNonNull<Window>(dialog.window).requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.img_select__dialogbox)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(true)
        dialog.show()

        val takePhoto = dialog.findViewById<TextView>(R.id.take_photo_tv)
        val cancel = dialog.findViewById<TextView>(R.id.cancel_tv)

        takePhoto.setOnClickListener {
            dialog.dismiss()
            // If the check returns false, nothing starts here. The capture can still start from
            // onRequestPermissionsResult, because userChoosenTask is set on the next line.
            val result = Utils.checkPermission(this@VisitorSaveDataActivity)
            userChoosenTask = "Take Photo"
            if (result) {
                cameraIntent()
            }
        }

        cancel.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Launches the system camera asking for the front lens. The extras are hints that a camera app
     * may ignore.
     */
    private fun cameraIntent() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // On API 22 and above the lens-facing extra is used; on older versions the CameraInfo
        // front-camera constant is passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
        } else {
            intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT)
        }
        // No EXTRA_OUTPUT is given, so the camera returns only a small thumbnail bitmap in the
        // "data" extra.
        startActivityForResult(intent, REQUEST_CAMERA)
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {
        when (requestCode) {
            // Only request code 123 is handled, and only the first grant result is checked.
            123 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (userChoosenTask == "Take Photo") cameraIntent()
            } else {
                Toast.makeText(mContext, "You need Permissions", Toast.LENGTH_SHORT).show()
            }
        }
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed captures are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) onCaptureImageResult(data)
        }
    }

    /**
     * The thumbnail bitmap is saved as a new media store image, and that image's file path is read
     * back. The resulting File becomes either the profile file or the next luggage file.
     */
    private fun onCaptureImageResult(data: Intent?) {
        // Throws if the result has no extras or no "data" bitmap.
        val thumbnail = Objects.requireNonNull<Bundle>(data!!.extras)?.get("data") as Bitmap?
        val tempUri = getImageUri(applicationContext, thumbnail!!)
        finalFile = File(getRealPathFromURI(tempUri))
        System.out.println(finalFile)
        filehashmapfiles["file"] = finalFile!!
        // The capture is assigned to the profile or a luggage slot only when a network connection
        // is present; otherwise it stays in the media store unassigned.
        if (checkNetConnection()) {
            if (img) {
                imageffile = File(getRealPathFromURI(tempUri))
                loadImg = finalFile.toString()
                Glide.with(this)
                    .load(loadImg)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.profile_bg_img)
                    .into(profileLogo!!)
            } else if (luggage) {
                // fill the first free luggage slot
                if (loadLuggage1.equals("", ignoreCase = true)) {
                    luggagefile1 = File(getRealPathFromURI(tempUri))
                    loadLuggage1 = finalFile.toString()
                    luggage1!!.visibility = View.VISIBLE
                    Glide.with(this)
                        .load(loadLuggage1)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.profile_bg_img)
                        .into(image1!!)
                } else if (loadLuggage2.equals("", ignoreCase = true)) {
                    luggagefile2 = File(getRealPathFromURI(tempUri))
                    loadLuggage2 = finalFile.toString()
                    luggage2!!.visibility = View.VISIBLE
                    Glide.with(this)
                        .load(loadLuggage2)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.profile_bg_img)
                        .into(image2!!)
                } else if (loadLuggage3.equals("", ignoreCase = true)) {
                    luggagefile3 = File(getRealPathFromURI(tempUri))
                    loadLuggage3 = finalFile.toString()
                    luggage3!!.visibility = View.VISIBLE
                    Glide.with(this)
                        .load(loadLuggage3)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.profile_bg_img)
                        .into(image3!!)
                }
            }
        }
    }

    /**
     * Inserts the bitmap as a new media store image titled "Title" and returns its content URI.
     * Every call adds another entry.
     */
    private fun getImageUri(inContext: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes)
        return Uri.parse(
            MediaStore.Images.Media.insertImage(
                inContext.contentResolver,
                inImage,
                "Title",
                null
            )
        )
    }

    /**
     * Reads the DATA column, the file path, of the first row returned for the URI; use closes the
     * cursor after reading.
     */
    private fun getRealPathFromURI(uri: Uri): String {
        val cursor = contentResolver.query(uri, null, null, null, null)
        cursor!!.moveToFirst()
        val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
        return cursor.use { it.getString(idx) }
    }

    /**
     * Removes luggage photo 1 from the media store, frees its slot for the next capture and hides
     * its row.
     */
    fun btnImg1Clear(view: View?) {
        deleteFileFromMediaStore(contentResolver, luggagefile1)
        loadLuggage1 = ""
        luggage1!!.visibility = View.GONE
    }

    fun btnImg2Clear(view: View?) {
        deleteFileFromMediaStore(contentResolver, luggagefile2)
        loadLuggage2 = ""
        luggage2!!.visibility = View.GONE
    }

    fun btnImg3Clear(view: View?) {
        deleteFileFromMediaStore(contentResolver, luggagefile3)
        loadLuggage3 = ""
        luggage3!!.visibility = View.GONE
    }

    /**
     * Builds the visitor form and its four file parts, validates phone and name, and sends
     * everything through the presenter. The reply comes back in visitorDetailsResponse.
     */
    fun allowData(view: View?){

        val addVisitor =  VisitorForm()
        var vehicleint = 0

        var coming = ""
        // Optional text fields default to an empty string.
        if(!coming_from!!.text.toString().equals("",true)){ coming = coming_from!!.text.toString() }

        var genderint = 0
        if(findViewById<Spinner>(R.id.gender_spinner)!!.selectedItem.toString().equals("Male",true)){ genderint = 1 }else{ genderint = 2 }

        var vno = ""
        if(!vehicle_no!!.text.toString().equals("",true)){ vno = vehicle_no!!.text.toString() }
        var comment = ""
        if(!commits!!.text.toString().equals("",true)){ comment = commits!!.text.toString() }

        // vehicle type codes: Car=1, Bike=2, Auto=3, anything else=4
        val selectedVehicle = findViewById<Spinner>(R.id.vehicle_spinner)!!.selectedItem.toString()
        // Vehicle codes are Car 1, Bike 2 and Auto 3. "Van", the only other spinner entry, falls
        // through to 4.
        if(selectedVehicle.equals("Car",true)){ vehicleint=1
        }else if(findViewById<Spinner>(R.id.vehicle_spinner)!!.selectedItem.toString().equals("Bike",true)){ vehicleint=2
        }else if(findViewById<Spinner>(R.id.vehicle_spinner)!!.selectedItem.toString().equals("Auto",true)){ vehicleint=3
        }else{ vehicleint=4 }

        // Any exception in here, such as a non-numeric unit id or users still being null, is
        // printed and the user is asked for all the details: no request is sent.
        try {
            // A missing file gets an empty body so that each part can still be created.
            val imageffileReqBody: RequestBody
            if(imageffile == null){
                imageffileReqBody = RequestBody.create(MediaType.parse("multipart/form-dat"), "")
            }else{
                imageffileReqBody = RequestBody.create(MediaType.parse("multipart/form-dat"),imageffile!!)
            }

            val luggagefile1ReqBody: RequestBody
            if(luggagefile1 == null){
                luggagefile1ReqBody = RequestBody.create(MediaType.parse("multipart/form-dat"), "")
            }else{
                luggagefile1ReqBody = RequestBody.create(MediaType.parse("multipart/form-dat"),luggagefile1!!)
            }

            val luggagefile2ReqBody: RequestBody
            if(luggagefile2 == null){
                luggagefile2ReqBody = RequestBody.create(MediaType.parse("multipart/form-dat"), "")
            }else{
                luggagefile2ReqBody = RequestBody.create(MediaType.parse("multipart/form-dat"),luggagefile2!!)
            }

            val luggagefile3ReqBody: RequestBody
            if(luggagefile3 == null){
                luggagefile3ReqBody = RequestBody.create(MediaType.parse("multipart/form-dat"), "")
            }else{
                luggagefile3ReqBody = RequestBody.create(MediaType.parse("multipart/form-dat"),luggagefile3!!)
            }

            var imagePart: MultipartBody.Part
            // The choice between a named file part and an empty field depends on the load string,
            // not on whether the File is set.
            if (!loadImg.equals("", true)) {
                imagePart = MultipartBody.Part.createFormData("file", imageffile!!.name, imageffileReqBody)
            } else {
                imagePart = MultipartBody.Part.createFormData("file", "")
            }

            var luggagePart1: MultipartBody.Part
            if (!loadLuggage1.equals("", true)) {
                luggagePart1 = MultipartBody.Part.createFormData("luggageFile1", luggagefile1!!.name, luggagefile1ReqBody)
            } else {
                luggagePart1 = MultipartBody.Part.createFormData("luggageFile1", "")
            }


            var luggagePart2: MultipartBody.Part
            if (!loadLuggage2.equals("", true)) {
                luggagePart2 = MultipartBody.Part.createFormData("luggageFile2", luggagefile2!!.name, luggagefile2ReqBody)
            } else {
                luggagePart2 = MultipartBody.Part.createFormData("luggageFile2", "")
            }


            var luggagePart3: MultipartBody.Part
            if (!loadLuggage3.equals("", true)) {
                luggagePart3 = MultipartBody.Part.createFormData("luggageFile3", luggagefile3!!.name, luggagefile3ReqBody)
            } else {
                luggagePart3 = MultipartBody.Part.createFormData("luggageFile3", "")
            }


            // Checks run in order: empty phone, phone not exactly 10 characters, empty name. The
            // first failure shows its message and nothing is sent; for example, "98765" has length
            // 5 and gets please_enter_valid.
            if (phone_visitor?.text.toString().equals("", true)) {
                toast(resources.getString(R.string.enter_mobile))
            }else if(!(phone_visitor!!.text.length==10)) {
                toastShort(resources.getString(R.string.please_enter_valid))
            } else if (name_visitor?.text.toString().equals("", true)) {
                toast(resources.getString(R.string.enter_first))
            } else {
                addVisitor.commingFrom = coming
                // Ids and audit fields are sent as 0.
                addVisitor.createdBy = 0
                addVisitor.createdTime = 0
                addVisitor.firstName = name_visitor!!.text.toString()
                addVisitor.gender = genderint
                addVisitor.id = 0
                addVisitor.noOfPersons = findViewById<Spinner>(R.id.persons_spinner)!!.selectedItem.toString().toInt()
                // getOrgID's value is converted with toInt, so a non-numeric value ends in the
                // catch below.
                addVisitor.orgId = getOrgID().toInt()
                addVisitor.phoneNumber = phone_visitor!!.text.toString()
                addVisitor.updatedBy = 0
                addVisitor.updatedTime = 0
                // Throws when users is null or the meet spinner has no selection, since
                // selectedItemPosition is then -1.
                addVisitor.userId = users!![findViewById<Spinner>(R.id.meet_spinner)!!.selectedItemPosition].id
                // PREF_UNIT_ID must be a numeric string; otherwise toInt throws and the catch
                // below shows a message instead of sending.
                addVisitor.unitId = mPreferences!!.getString("PREF_UNIT_ID","")!!.toInt()
                addVisitor.vehcileNo = vno
                addVisitor.vehcileType = vehicleint
                addVisitor.reason = comment

                visitorDetailsPresenter!!.sendVisitorData(imagePart,addVisitor,luggagePart1,luggagePart2,luggagePart3)

            }

        } catch (e: Exception) {
            e.printStackTrace()
            toast(resources.getString(R.string.please_provide_all))
        }



    }

    /**
     * Deletes any captured photos from the media store before leaving.
     */
    fun cancelData(view: View?){
        imageLocalStoreClear()
        onBackPressed()
    }

    /**
     * Deletes each captured photo whose path is set. The path fields are not reset afterwards.
     */
    private fun imageLocalStoreClear(){
        if (!loadImg.equals("", true)) {
            val file = File(loadImg)
            deleteFileFromMediaStore(contentResolver,file)
        }
        if (!loadLuggage1.equals("", true)) {
            val file = File(loadLuggage1)
            deleteFileFromMediaStore(contentResolver,file)
        }
        if (!loadLuggage2.equals("", true)) {
            val file = File(loadLuggage2)
            deleteFileFromMediaStore(contentResolver,file)
        }
        if (!loadLuggage3.equals("", true)) {
            val file = File(loadLuggage3)
            deleteFileFromMediaStore(contentResolver,file)
        }
    }


    companion object{

        /**
         * Deletes media store rows whose DATA path equals the file's canonical path and returns
         * how many were removed. If none match and the absolute path differs, for example through
         * a symbolic link, it retries with the absolute path.
         */
        @RequiresApi(Build.VERSION_CODES.KITKAT)
        fun deleteFileFromMediaStore(contentResolver: ContentResolver, file: File?): Int {
            var canonicalPath: String
            try {
                // Resolving the canonical path can throw IOException; in that case the absolute
                // path is used.
                canonicalPath = file!!.canonicalPath
            } catch (e: IOException) {
                canonicalPath = file!!.absolutePath
            }

            // The "external" files table covers images as well, so the image rows inserted by
            // getImageUri are found here.
            val contentUri = MediaStore.Files.getContentUri("external")
            val number = contentResolver.delete(contentUri, MediaStore.Images.ImageColumns.DATA + "=?", arrayOf(canonicalPath))
            if (number == 0 && file!!.absolutePath != canonicalPath) {
                return contentResolver.delete(contentUri, MediaStore.Images.ImageColumns.DATA + "=?", arrayOf(file.absolutePath))
            }
            return number
        }

    }


}
