/*
 * Collects a visitor's details, takes a profile photo and up to three luggage photos, and sends
 * them as a multipart upload through VisitorDetailsPresenter. onCreate wires the views and
 * spinners and, when a unit is stored, asks the presenter for users, whose reply fills the meet
 * spinner. Each photo goes through cameraDialog after the img or luggage flag is set;
 * onActivityResult stores the thumbnail in MediaStore and keeps its path in loadImg or the first
 * free loadLuggage slot. visitorDetails validates and sends; leaving, cancelling or a 200 reply
 * deletes the kept photos from MediaStore.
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
import com.veldevan.work360.view.LoginActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Objects

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * As the VisitorDetailsView given to its presenter, visitorDetailsResponse, userResponse and
 * errorResponse are where the replies to requests started here arrive.
 */
class VisitorDetailsActivity : BaseActivity(),VisitorDetailsView {
    var visitorDetailsPresenter : VisitorDetailsPresenter?= null
    var number : String?= null
    var phone_visitor : TextView?= null
    var name_visitor : EditText?=null
    var lastname_visitor : EditText?= null
    var coming_from : EditText?=null
    var vehicle_no : EditText?=null
    var commits : EditText?=null
    var profileLogo: ImageView? = null
    var image1: ImageView? = null
    var image2: ImageView? = null
    var image3: ImageView? = null
    var addLuggage: LinearLayout? = null
    var luggage1: LinearLayout? = null
    var luggage2: LinearLayout? = null
    var luggage3: LinearLayout? = null
    /**
     * Set to "Take Photo" before the permission check, so that onRequestPermissionsResult knows a
     * late grant should go on to open the camera.
     */
    private var userChoosenTask = ""
    /**
     * Path of the captured profile photo. A non-empty value means a photo was taken:
     * visitorDetails requires it, attaches the "file" part only then, and imageLocalStoreClear
     * deletes that MediaStore entry.
     */
    private var loadImg = ""
    /**
     * Paths of the three luggage slots; an empty value marks a free slot, which
     * onCaptureImageResult fills in the order 1, 2, 3 and the btnImgNClear methods empty again.
     */
    private var loadLuggage1= ""
    private var loadLuggage2= ""
    private var loadLuggage3= ""
    /**
     * Decides where the next capture goes; luggageSelectionDialog and imageSelectionDialog each
     * set one of the two flags to true and the other to false.
     */
    var img = false
    var luggage = false
    var finalFile : File?= null
    /**
     * Files used for the upload bodies. The clear methods reset only the matching path string and
     * leave these set, so visitorDetails checks the path, not the file, before attaching a file
     * part.
     */
    var  imageffile: File?= null
    var  luggagefile1: File?= null
    var  luggagefile2: File?= null
    var  luggagefile3: File?= null
    var users: List<UserResponse>?= null
    /**
     * Every capture writes the same "file" key, so the map holds only the latest photo.
     */
    var filehashmapfiles : HashMap<String,File> = HashMap<String,File>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visitor_details)
        toolbarTitle(resources.getString(R.string.visitor_details))
        number = intent.getStringExtra("number")
        phone_visitor = findViewById(R.id.phone_visitor)
        name_visitor = findViewById(R.id.name_visitor)
        coming_from = findViewById(R.id.coming_from)
        vehicle_no = findViewById(R.id.vehicle_no)
        commits = findViewById(R.id.comments_visitor)
        profileLogo = findViewById(R.id.profileLogo)
        image1 = findViewById(R.id.image1)
        image2 = findViewById(R.id.image2)
        image3 = findViewById(R.id.image3)
        // The phone number comes only from the "number" extra and is not typed here; if it is
        // missing or not 10 characters long, visitorDetails refuses to send.
        phone_visitor!!.text = number
        addLuggage = findViewById(R.id.addLuggage)
        luggage1 = findViewById(R.id.luggage1)
        luggage2 = findViewById(R.id.luggage2)
        luggage3 = findViewById(R.id.luggage3)
        visitorDetailsPresenter = VisitorDetailsPresenter()
        // Attached before getUser is called below, so the presenter's reply can reach
        // userResponse.
        visitorDetailsPresenter!!.attachView(this)

        // Both Glide caches are turned off, so each load reads the file at the current path
        // instead of an earlier cached image; the placeholder shows until a photo exists.
        Glide.with(this)
                .load(this.loadImg)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.profile_bg_img)
                .into(this.profileLogo!!)

        // Both tap targets open the same dialog; only the flag each one sets differs, and that
        // flag decides where the photo lands.
        this.profileLogo!!.setOnClickListener({ imageSelectionDialog() })
        this.addLuggage!!.setOnClickListener({ luggageSelectionDialog() })

        val genderList: ArrayList<String> = ArrayList<String>()
        val personList: ArrayList<String> = ArrayList<String>()
        val vehicalList: ArrayList<String> = ArrayList<String>()

        genderList.add("Male")
        genderList.add("Female")
        vehicalList.add("Car")
        vehicalList.add("Bike")
        vehicalList.add("Van")
        vehicalList.add("Auto")
        // Counts 1 to 10 stored as text; visitorDetails turns the chosen entry back into a number
        // with toInt.
        for (i in 1..10){
            personList.add(i.toString())
        }
        // visitorDetails compares the selected text with "Male" and with the vehicle names, so
        // renaming a list entry changes the ids that get sent.
        val adapter = ArrayAdapter(this, R.layout.spinner_item, genderList)
        val pesonAdapter = ArrayAdapter(this, R.layout.spinner_item, personList)
        val vehicleAdapter = ArrayAdapter(this, R.layout.spinner_item, vehicalList)
        findViewById<Spinner>(R.id.gender_spinner).adapter = adapter
        findViewById<Spinner>(R.id.vehicle_spinner).adapter = vehicleAdapter
        findViewById<Spinner>(R.id.persons_spinner).adapter = pesonAdapter


        val sharedPreferences = getSharedPreferences("VIVID_PREF", Context.MODE_PRIVATE)

        // Users are requested only when the stored unit id is non-empty and the user id is
        // non-zero; otherwise meet_spinner never gets an adapter, users stays null and a submit
        // ends in the catch block of visitorDetails.
        if (!sharedPreferences.getString("PREF_UNIT_ID", "").equals("",true) && sharedPreferences.getInt("PREF_USER_ID", 0) != 0) {
            val unitID: String = sharedPreferences.getString("PREF_UNIT_ID", "")!!
            visitorDetailsPresenter!!.getUser(unitID)

        }

    }
    companion object {

        /**
         * Request code passed to startActivityForResult and checked in onActivityResult to pick
         * out the camera result.
         */
        private val REQUEST_CAMERA = 222

        /**
         * Returns how many MediaStore rows whose DATA column equals the file's path were deleted.
         * The canonical path is tried first, with the absolute path used if resolving it throws
         * IOException. When the first delete matches nothing and the two paths differ, for example
         * through "..", a second delete runs with the absolute path. A null file throws
         * NullPointerException at the first !!.
         */
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        fun deleteFileFromMediaStore(contentResolver: ContentResolver, file: File?): Int {
            var canonicalPath: String
            try {
                canonicalPath = file!!.canonicalPath
            } catch (e: IOException) {
                canonicalPath = file!!.absolutePath
            }

            val uri = MediaStore.Files.getContentUri("external")
            val result = contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", arrayOf<String>(canonicalPath))
            if (result == 0) {
                val absolutePath = file!!.absolutePath
                if (absolutePath != canonicalPath) {
                    return contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", arrayOf<String>(absolutePath))
                }
            }
            return result
        }
    }

    /**
     * Marks the next capture as a luggage photo before the shared dialog opens.
     */
    private fun luggageSelectionDialog(){
        this.img = false
        this.luggage = true
        cameraDialog()
    }

    /**
     * Marks the next capture as the profile photo.
     */
    private fun imageSelectionDialog() {
        this.img = true
        this.luggage = false
        cameraDialog()

    }

    private fun cameraDialog() {
        val imageDialog = Dialog(mContext!!)
        Objects.requireNonNull<Window>(imageDialog.window).requestFeature(Window.FEATURE_NO_TITLE)
        imageDialog.setContentView(R.layout.img_select__dialogbox)
        imageDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        imageDialog.setCancelable(true)
        imageDialog.show()
        val takeIdPhoto = imageDialog.findViewById<TextView>(R.id.take_photo_tv)
        val cancelTv = imageDialog.findViewById<TextView>(R.id.cancel_tv)
        // The dialog is dismissed before the permission check, so a refused permission leaves no
        // dialog open; the user must tap again or grant the permission.
        takeIdPhoto.setOnClickListener {
            imageDialog.dismiss()
            // When checkPermission returns false nothing opens here; the camera is then opened
            // only from onRequestPermissionsResult, once request code 123 comes back granted.
            val result = Utils.checkPermission(this@VisitorDetailsActivity)
            userChoosenTask = "Take Photo"
            if (result) {
                cameraIntent()
            }
        }
        cancelTv.setOnClickListener { imageDialog.dismiss() }
    }
    private fun cameraIntent() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The extra asking for the front lens uses a different key from API 22 on. No EXTRA_OUTPUT
        // is given, so the camera returns only a small thumbnail in the "data" extra, which
        // onCaptureImageResult reads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
        } else {
            intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT)
        }
        startActivityForResult(intent, REQUEST_CAMERA)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only request code 123 is handled. An empty grantResults, as when the request is
        // interrupted, counts as a denial and shows the toast.
        if (requestCode == 123) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (userChoosenTask== "Take Photo")
                    cameraIntent()
            } else {
                Toast.makeText(mContext, "You need Permissions",Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled capture returns another result code and is ignored, so flags and slots stay
        // as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                onCaptureImageResult(data)
            }
        }
    }

    /**
     * The thumbnail is saved to MediaStore by getImageUri, and its file path is read back through
     * getRealPathFromURI. This is done before the network check and the slot choice, so a photo is
     * stored even when checkNetConnection returns false or no luggage slot is free; then no path
     * field records it and imageLocalStoreClear does not delete it.
     */
    private fun onCaptureImageResult(data: Intent?) {
        val thumbnail = Objects.requireNonNull(data!!.extras)!!.get("data") as Bitmap?
        val tempUri = getImageUri(applicationContext, thumbnail!!)
        finalFile = File(getRealPathFromURI(tempUri))
        println(finalFile)
        this.filehashmapfiles["file"] = finalFile!!
        if (this.checkNetConnection()) {
            if (this.img){
                imageffile = File(getRealPathFromURI(tempUri))
                this.loadImg = finalFile.toString()
                Glide.with(this)
                        .load(this.loadImg)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.profile_bg_img)
                        .into(this.profileLogo!!)
            }
            else if(this.luggage){
                // The first empty slot wins. For example, with slots 1 and 3 filled and slot 2
                // cleared by btnImg2Clear, the next capture goes to slot 2; with all three filled,
                // the capture is not shown.
                if (this@VisitorDetailsActivity.loadLuggage1.equals("",true)){
                    luggagefile1 = File(getRealPathFromURI(tempUri))
                    this@VisitorDetailsActivity.loadLuggage1 = finalFile.toString()
                    this@VisitorDetailsActivity.luggage1!!.visibility = View.VISIBLE
                    Glide.with(this)
                            .load(this@VisitorDetailsActivity.loadLuggage1)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.profile_bg_img)
                            .into(this.image1!!)
                }
                else if (this@VisitorDetailsActivity.loadLuggage2.equals("",true)){
                    luggagefile2 = File(getRealPathFromURI(tempUri))
                    this@VisitorDetailsActivity.loadLuggage2 = finalFile.toString()
                    this@VisitorDetailsActivity.luggage2!!.visibility = View.VISIBLE
                    Glide.with(this)
                            .load(this@VisitorDetailsActivity.loadLuggage2)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.profile_bg_img)
                            .into(this.image2!!)
                }
                else if (this@VisitorDetailsActivity.loadLuggage3.equals("",true)){
                    luggagefile3 = File(getRealPathFromURI(tempUri))
                    this@VisitorDetailsActivity.loadLuggage3 = finalFile.toString()
                    this@VisitorDetailsActivity.luggage3!!.visibility = View.VISIBLE
                    Glide.with(this)
                            .load(this@VisitorDetailsActivity.loadLuggage3)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.profile_bg_img)
                            .into(this.image3!!)
                }

            }
        }
    }

    /**
     * insertImage adds the bitmap to MediaStore as a new image titled "Title" and returns its
     * content URI as a string, which is parsed back into a Uri.
     */
    private fun getImageUri(inContext: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes)
        var path = MediaStore.Images.Media.insertImage(inContext.contentResolver, inImage, "Title", null)
        return Uri.parse(path)
    }

    /**
     * Takes the DATA column of the first row as the file path; use closes the cursor once the
     * value is read.
     */
    private fun getRealPathFromURI(uri: Uri): String {
        var cursor = contentResolver.query(uri, null, null, null, null)
        cursor!!.moveToFirst()
        var idx = cursor!!.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
        return cursor!!.use { it.getString(idx) }
    }

    /**
     * Back and cancel both delete the kept photos from MediaStore before leaving, so abandoned
     * captures do not stay in the media store.
     */
    fun backVisitor(view: View?) {
        imageLocalStoreClear()
        onBackPressed()
    }
    /**
     * Turns the form into a VisitorForm plus four file parts and hands them to the presenter. Any
     * exception while doing so is caught below and only shows a toast.
     */
    fun visitorDetails(view: View?) {
        var visitorDetails = VisitorForm()
        var comingFrom=""
        if(!coming_from!!.text.toString().equals("", true)){
            comingFrom = coming_from!!.text.toString()
        }
        var gender = findViewById<Spinner>(R.id.gender_spinner).selectedItem.toString()
        // Every selection other than "Male" gives 2; in the given list that is only "Female".
        var genderId = 2
        if(gender.equals("Male",true)){
            genderId = 1
        }
        var vehicleNo=""
        if(!vehicle_no!!.text.toString().equals("", true)){
            vehicleNo = vehicle_no!!.text.toString()
        }

        var vehicleType = ""
        var Comment=""
        if(!commits!!.text.toString().equals("", true)){
            Comment = commits!!.text.toString()
        }

        val vehicleSpinner = findViewById<Spinner>(R.id.vehicle_spinner)
        // Car gives 1, Bike 2, Auto 3, and every other entry, which in the given list is Van,
        // gives 4; the string is turned into an Int when the form is filled.
        if(vehicleSpinner.selectedItem.toString().equals("Car",true)){
            vehicleType = "1"
        }
        else if(vehicleSpinner.selectedItem.toString().equals("Bike",true)){
            vehicleType = "2"
        }
        else if(vehicleSpinner.selectedItem.toString().equals("Auto",true)){
            vehicleType = "3"
        }
        else{
            vehicleType = "4"
        }

        try{

            // Each body is built from its file when one exists and from an empty string otherwise;
            // the parts below decide whether a body is actually used.
            val imageBody: RequestBody
            if(this.imageffile == null){
                imageBody =  RequestBody.create(MediaType.parse("multipart/form-dat"),"")
            }
            else{
                imageBody =  RequestBody.create(MediaType.parse("multipart/form-dat"),this.imageffile!!)
            }
            val imageBody1: RequestBody
            if (this.luggagefile1 == null){
                imageBody1 =  RequestBody.create(MediaType.parse("multipart/form-dat"),"")
            }
            else{
                imageBody1 =  RequestBody.create(MediaType.parse("multipart/form-dat"),this.luggagefile1!!)
            }
            val imageBody2: RequestBody
            if (this.luggagefile2 == null){
                imageBody2 =  RequestBody.create(MediaType.parse("multipart/form-dat"),"")
            }
            else{
                imageBody2 =  RequestBody.create(MediaType.parse("multipart/form-dat"),this.luggagefile2!!)
            }
            val imageBody3: RequestBody
            if (this.luggagefile3 == null){
                imageBody3 =  RequestBody.create(MediaType.parse("multipart/form-dat"),"")

            }
            else{
                imageBody3 =  RequestBody.create(MediaType.parse("multipart/form-dat"),this.luggagefile3!!)
            }

            // All four form fields are always sent, with an empty value by default, and are
            // replaced by a file part only when the matching path is non-empty. For example, after
            // btnImg2Clear, luggagefile2 is still set but loadLuggage2 is empty, so luggageFile2
            // goes out empty.
            var imageBodyContent = MultipartBody.Part.createFormData("file", "")
            var imageBody1Content = MultipartBody.Part.createFormData("luggageFile1", "")
            var imageBody2Content = MultipartBody.Part.createFormData("luggageFile2", "")
            var imageBody3Content = MultipartBody.Part.createFormData("luggageFile3", "")
            if (!this.loadImg.equals("",true)){
                imageBodyContent = MultipartBody.Part.createFormData("file",this.imageffile!!.name,imageBody )
            }
            if (!this.loadLuggage1.equals("",true)){
                imageBody1Content = MultipartBody.Part.createFormData("luggageFile1",this.luggagefile1!!.name,imageBody1 )
            }
            if (!this.loadLuggage2.equals("",true)){
             imageBody2Content = MultipartBody.Part.createFormData("luggageFile2",this.luggagefile2!!.name,imageBody2 )
             }
            if (!this.loadLuggage3.equals("",true)){
                imageBody3Content = MultipartBody.Part.createFormData("luggageFile3",this.luggagefile3!!.name,imageBody3)
            }
            // Checks run in this order, and the first failure shows a toast and sends nothing:
            // phone empty, phone not 10 characters, first name empty, no profile photo. For
            // example, a 9-digit number shows please_enter_valid and the name is not checked.
            if (phone_visitor!!.text.toString().equals("", true)) {
                this.toast(resources.getString(R.string.enter_mobile))
            }else if(phone_visitor!!.getText().length != 10) {
                this.toastShort(resources.getString(R.string.please_enter_valid))
            }
            else if(name_visitor!!.text.toString().equals("", true)){
                this.toast(resources.getString(R.string.enter_first))
            }
            else if (this.loadImg.equals("", true)){
                this.toast(resources.getString(R.string.upload_photo))
            }
            else{
                visitorDetails.commingFrom = comingFrom
                // The id and the created and updated fields are always sent as 0.
                visitorDetails.createdBy = 0
                visitorDetails.createdTime = 0
                visitorDetails.firstName = name_visitor!!.text.toString()
                visitorDetails.gender = genderId
                visitorDetails.id = 0
                visitorDetails.noOfPersons = findViewById<Spinner>(R.id.persons_spinner).selectedItem.toString().toInt()
                // getOrgID() and the stored unit id below are parsed with toInt, so empty or
                // non-numeric text throws NumberFormatException, which the catch block turns into
                // the please_provide_all toast.
                visitorDetails.orgId = getOrgID().toInt()
                visitorDetails.phoneNumber = phone_visitor!!.text.toString()
                visitorDetails.updatedBy = 0
                visitorDetails.updatedTime = 0
                // The meet_spinner adapter is built from users in the same order, so the selected
                // position indexes the matching user. If no user list has arrived, this line
                // throws, the catch below takes the exception and asks for all the details, and
                // nothing is sent.
                visitorDetails.userId = users!![findViewById<Spinner>(R.id.meet_spinner).selectedItemPosition].id
                visitorDetails.unitId = mPreferences!!.getString("PREF_UNIT_ID", "")!!.toInt()
                visitorDetails.vehcileNo = vehicleNo
                visitorDetails.vehcileType = vehicleType.toInt()
                visitorDetails.reason = Comment
                visitorDetailsPresenter!!.sendVisitorData(imageBodyContent,visitorDetails,imageBody1Content,imageBody2Content,imageBody3Content)
            }

        }
        catch (e: Exception){
            // Everything after the start of the try block ends here on any exception, so nothing
            // is sent and the user sees only the generic please_provide_all message.
            e.printStackTrace()
            this.toast(resources.getString(R.string.please_provide_all))
        }

    }
    fun visitorCancel(view: View?) {
        imageLocalStoreClear()
        onBackPressed()
    }
    /**
     * Deletes the MediaStore row for each non-empty path; the path strings are left unchanged.
     */
    private fun imageLocalStoreClear() {
        if (!this@VisitorDetailsActivity.loadImg.equals("",true)){
            val external = File(this@VisitorDetailsActivity.loadImg)
            deleteFileFromMediaStore(contentResolver,external)
        }
        if (!this@VisitorDetailsActivity.loadLuggage1.equals("",true)){
            val external = File(this@VisitorDetailsActivity.loadLuggage1)
            deleteFileFromMediaStore(contentResolver,external)}
        if (!this@VisitorDetailsActivity.loadLuggage2.equals("",true)){
            val external = File(this@VisitorDetailsActivity.loadLuggage2)
            deleteFileFromMediaStore(contentResolver,external)}
        if (!this@VisitorDetailsActivity.loadLuggage3.equals("",true)){
            val external = File(this@VisitorDetailsActivity.loadLuggage3)
            deleteFileFromMediaStore(contentResolver,external)}
    }

    override fun visitorDetailsResponse(result: Int?) {
            // Only 200 counts as success. Any other code is shown as its number, and a null result
            // is shown as "null".
            if (result == null || result != 200){
                this@VisitorDetailsActivity.toast(result.toString())
            }
            else{
                // After a successful send, the local copies are deleted before the screen closes.
                imageLocalStoreClear()
                this@VisitorDetailsActivity.toast(resources.getString(R.string.visitors_update))
                onBackPressed()
            }
    }

    override fun userResponse(responses: List<UserResponse>?) {
        // The list is kept in the same order as the spinner entries, so visitorDetails can index
        // users by spinner position; a null list throws at the !! below.
        this.users = responses
        var  userList = mutableListOf<String>()
        for (i in 0 until responses!!.size){
            userList.add(""+responses[i].fullName)
        }
        findViewById<Spinner>(R.id.meet_spinner).adapter = ArrayAdapter(this, R.layout.spinner_item, userList)

    }

    override fun errorResponse(errorMessage: String?) {
        // Only "Unauthorized", in any letter case, is handled. It clears the stored preferences
        // and opens LoginActivity; any other error message is not shown.
        if (errorMessage.equals("Unauthorized",true)){
            mPrefEditor!!.clear()
            mPrefEditor!!.commit()
            this@VisitorDetailsActivity.toast(errorMessage)
            this@VisitorDetailsActivity.toast("Please Login again")
            this@VisitorDetailsActivity.callActivity(LoginActivity::class.java, true, false)
        }
    }

    /**
     * Removes the slot 1 photo from MediaStore and frees the slot for the next capture.
     * luggagefile1 keeps its File, and the next capture into this slot replaces it.
     */
    fun btnImg1Clear(view: View?) {

        deleteFileFromMediaStore(contentResolver,this@VisitorDetailsActivity.luggagefile1)
        this@VisitorDetailsActivity.loadLuggage1 =""
        this@VisitorDetailsActivity.luggage1!!.visibility = View.GONE
    }

    /**
     * Same as btnImg1Clear, for luggage slot 2.
     */
    fun btnImg2Clear(view: View?) {
        deleteFileFromMediaStore(contentResolver,this@VisitorDetailsActivity.luggagefile2)
        this@VisitorDetailsActivity.loadLuggage2 =""
        this@VisitorDetailsActivity.luggage2!!.visibility = View.GONE

    }

    /**
     * Same as btnImg1Clear, for luggage slot 3.
     */
    fun btnImg3Clear(view: View?) {

        deleteFileFromMediaStore(contentResolver,this@VisitorDetailsActivity.luggagefile3)
        this@VisitorDetailsActivity.loadLuggage3 =""
        this@VisitorDetailsActivity.luggage3!!.visibility = View.GONE
    }
}
