/*
 * Lets the user pick a client, then a unit, then a post or patrol point through three chained
 * spinners, and saves the device's coordinates against the chosen item. onCreate loads the clients
 * through ConfigPresenter. Picking a client asks for its units, and picking a unit asks for posts
 * or patrol points, depending on the INTENT_TYPE extra; each pick also empties the spinners below
 * it and the posts list. The map loads a second after a location service starts, and onMapReady
 * reads the stored latitude, longitude and altitude into fields. configLocation copies those
 * fields into the shared postResponse and sends it through MapsPresenter, and postLatLngResponse
 * reads the JSON reply.
 */
package com.veldevan.work360.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.location.LocationProvider
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import butterknife.ButterKnife
import com.veldevan.work360.R
import com.veldevan.work360.dutycreate.ShiftResponse
import com.veldevan.work360.dutycreate.UserResponse
import com.veldevan.work360.model.configModel.PostResponse
import com.veldevan.work360.model.configModel.Response
import com.veldevan.work360.presenter.ProgressDialogView
import com.veldevan.work360.presenter.configPresenters.ConfigInterface
import com.veldevan.work360.presenter.configPresenters.ConfigPresenter
import com.veldevan.work360.presenter.configPresenters.MapsInterface
import com.veldevan.work360.presenter.configPresenters.MapsPresenter
import com.veldevan.work360.servces.LocationBngServices
import com.veldevan.work360.util.AppConstants
import com.veldevan.work360.util.BaseActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import java.util.Objects
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the view for both presenters and as the GoogleApiClient callback target. getMapAsync is
 * given this activity, so onMapReady is called on it once the map is ready.
 */
class ConfigActivity : BaseActivity(), ConfigInterface, MapsInterface, ProgressDialogView, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Holds the INTENT_TYPE extra. Most checks compare it to "GET_PPOINTS_TYPE" ignoring case, but
     * configLocation's when matches "GET_POSTS_TYPE" and "GET_PPOINTS_TYPE" exactly.
     */
    private var type: String? = null
    var configPresenter: ConfigPresenter? = null
    private var mapsPresenter: MapsPresenter? = null
    /**
     * Id of the last picked unit, set by the units spinner listener and copied into
     * postResponse.unitId when saving.
     */
    var unit_id: Int? = null
    var mapFragment: SupportMapFragment? = null
    /**
     * latC, lngC and altC stay 0.0 until onMapReady reads the stored values, so a save made before
     * the map is ready sends zeros.
     */
    var latC: Double = 0.0
    var lngC: Double = 0.0
    var altC: Double = 0.0
    /**
     * The value actually posted as altitude; onMapReady sets it equal to altC.
     */
    var altitude: Double = 0.0
    var locationProvider: LocationProvider? = null
    /**
     * A single instance reused for every save; configLocation overwrites each field it sends
     * before posting.
     */
    var postResponse: PostResponse? = null
    /**
     * The full list from the last postsResponse. It is set to null whenever the client or unit
     * changes, so ifPostsNotEmpty blocks a save until a fresh list arrives.
     */
    private var posts: List<PostResponse>? = null
    private var mMap: GoogleMap? = null
    var mGoogleApiClient: GoogleApiClient? = null
    var mLocationRequest: LocationRequest? = null
    var locationRequest: LocationRequest? = null
    var mFusedLocationProviderClient: FusedLocationProviderClient? = null
    var id: Int? = null
    /**
     * Spinner position of the picked post, used as an index into posts.
     */
    var count_num: Int? = null
    var emptyListMessage: String? = null

    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_config)
        ButterKnife.bind(this)
        toolbarTitle(resources.getString(R.string.config))
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        // Asks for fine location with request code 1 when it is not granted; both branches make
        // the same request.
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this,
                        arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION),
                        1)
            } else {
                ActivityCompat.requestPermissions(this,
                        arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION),
                        1)
            }
        }
        // Must be set before initialseView, because the delayed map load there dereferences it.
        mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        initialseView()
        // emptyListMessage is the text shown by ifPostsNotEmpty when no post or patrol point is
        // loaded.
        emptyListMessage = intent.getStringExtra(SelectConfigTypeActivity.KEY_EMPTY_LIST_MESSAGE)
        mapsPresenter = MapsPresenter(this)
        postResponse = PostResponse()
        // A missing extra leaves type null; Kotlin's nullable equals then returns false, so the
        // screen behaves as the posts type.
        type = intent.getStringExtra("INTENT_TYPE")
        if (type.equals("GET_PPOINTS_TYPE", ignoreCase = true)) {
            val textView = findViewById<TextView>(R.id.config_post_ppoints)
            textView.text = resources.getString(R.string.patrol_points)
        }
        // Stores the saved token, or an empty string if none, before the presenter makes its first
        // request.
        AppConstants.Token_Admin = mPreferences!!.getString("TOKEN", "")!!
        configPresenter = ConfigPresenter(this)
        // Starts the client → unit → post chain; every later request comes from a spinner
        // listener.
        configPresenter!!.getClients()
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // Only request code 1 is handled. On grant it only re-checks the permission, so the
            // map's location features depend on the permission state when onMapReady runs.
            1 -> if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }
    }

    private fun initialseView() {

        try {
            // Starts LocationBngServices with startService on every SDK level.
            val bngServiceIntent = Intent(this, LocationBngServices::class.java)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                startService(bngServiceIntent)
            } else {
                startService(bngServiceIntent)
            }
            // Load the map a second after the location service has been started
            Handler().postDelayed({
                assert(mapFragment != null)
                mapFragment!!.getMapAsync(this@ConfigActivity)
            }, 1000)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun clientsResponse(clients: List<Response>?) {

        val cliets = ArrayList<String>()

        // A null list throws here. The "" prefix turns a null name into the text "null" rather
        // than failing.
        for (i in clients!!.indices) {
            cliets.add("" + clients[i].name)
        }

        val clientsSpinner = findViewById<Spinner>(R.id.spinner_clients)
        clientsSpinner.adapter = ArrayAdapter(this, R.layout.spinner_item, cliets)

        // Spinner order matches the clients order, so position indexes clients directly. The
        // listener also fires for the first item once the adapter is shown, which loads units for
        // the first client without user input.
        clientsSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val client_id = clients[position].id.toString()
                configPresenter!!.getUnits(client_id)
                val unitsSpinner = findViewById<Spinner>(R.id.spinner_units)
                // Empties the lower spinners and posts, so a post from the previous client cannot
                // be saved against the new one.
                unitsSpinner.adapter = null
                val postsSpinner = findViewById<Spinner>(R.id.spinner_posts)
                postsSpinner.adapter = null
                posts = null
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {

            }
        }
    }

    override fun unitsResponse(responses: List<Response>?) {
        val units = ArrayList<String>()

        for (i in responses!!.indices) {
            units.add("" + responses[i].name)
        }

        val unitsSpinner = findViewById<Spinner>(R.id.spinner_units)
        unitsSpinner.adapter = ArrayAdapter(this, R.layout.spinner_item, units)

        unitsSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A local copy that shadows the field, passed to the presenter as a string; the
                // field is set from the same item below.
                val unit_id = responses[position].id.toString()
                // Patrol-point screens fetch patrol points for the unit; any other type fetches
                // posts.
                if (type.equals("GET_PPOINTS_TYPE", ignoreCase = true)) {
                    configPresenter!!.getPatrolPoints(unit_id)
                    this@ConfigActivity.unit_id = responses[position].id
                } else {
                    configPresenter!!.getPosts(unit_id)
                }
                this@ConfigActivity.unit_id = responses[position].id
                // Clears the posts spinner and list, so a save waits for the new unit's items.
                val postsSpinner = findViewById<Spinner>(R.id.spinner_posts)
                postsSpinner.adapter = null
                posts = null
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {

            }
        }
    }

    override fun unitsError(response: List<Response>?) {
        // Shows the permission message only for a null or empty list; a non-empty error list is
        // ignored.
        if (response == null || response.isEmpty()) {
            toast(resources.getString(R.string.unit_base_permission))
        }
    }

    override fun postsResponse(responses: List<PostResponse>?) {
        // The field keeps the full responses for ids, and postNames holds only the display
        // names.
        posts = responses
        val postNames = ArrayList<String>()

        // A null list throws here. Names are added in list order, so spinner position n maps to
        // posts[n].
        for (i in responses!!.indices) {
            postNames.add("" + responses[i].name)
        }

        val postsSpinner = findViewById<Spinner>(R.id.spinner_posts)
        postsSpinner.adapter = ArrayAdapter(this, R.layout.spinner_item, postNames)
    }

    override fun clientsError(response: List<Response>?) {
        if (response == null || response.isEmpty()) {
            toast(resources.getString(R.string.unit_base_permission))
        }
    }

    override fun errorResponse(errorResponce: String?) {
        // Matched ignoring case; a null message gives false and nothing happens. On a match, clear
        // and commit wipe every stored preference, including TOKEN, before going back to login.
        if (errorResponce.equals("Unauthorized", ignoreCase = true)) {
            mPrefEditor!!.clear()
            mPrefEditor!!.commit()

            toast(errorResponce)
            toast("Please Login again")
            callActivity(LoginActivity::class.java, true, false)

        }
    }

    /**
     * Fills postResponse from the current spinner picks and map coordinates, then posts it.
     * Example: with the post spinner at position 2, the id sent is posts[2].id.
     */
    fun configLocation(view: View?) {

        when (type) {
            "GET_POSTS_TYPE" -> if (isUserHasPrevelagesPostPpointsWrite() && ifPostsNotEmpty()) {
                count_num = findViewById<Spinner>(R.id.spinner_posts).selectedItemPosition

                postResponse!!.latitude = latC
                postResponse!!.longitude = lngC
                postResponse!!.altitude = altitude
                postResponse!!.clientName = findViewById<Spinner>(R.id.spinner_clients).selectedItem.toString()
                postResponse!!.unitName = findViewById<Spinner>(R.id.spinner_units).selectedItem.toString()
                postResponse!!.name = findViewById<Spinner>(R.id.spinner_posts).selectedItem.toString()
                postResponse!!.unitId = unit_id
                // Relies on the spinner items and posts sharing the same order.
                postResponse!!.id = posts!![count_num!!].id
                mapsPresenter!!.postLatLngs(postResponse)
            }
            "GET_PPOINTS_TYPE" -> if (isUserHasPrevelagesPostPpoints() && ifPostsNotEmpty()) {
                count_num = findViewById<Spinner>(R.id.spinner_posts).selectedItemPosition
                postResponse!!.latitude = latC
                postResponse!!.longitude = lngC
                postResponse!!.altitude = altitude
                postResponse!!.clientName = findViewById<Spinner>(R.id.spinner_clients).selectedItem.toString()
                postResponse!!.unitName = findViewById<Spinner>(R.id.spinner_units).selectedItem.toString()
                postResponse!!.name = findViewById<Spinner>(R.id.spinner_posts).selectedItem.toString()
                postResponse!!.unitId = unit_id
                postResponse!!.id = posts!![count_num!!].id
                mapsPresenter!!.postPPointsLatLngs(postResponse)
            }
        }
    }

    /**
     * Returns false for a null or empty posts list, and shows emptyListMessage as the message.
     */
    private fun ifPostsNotEmpty(): Boolean {
        if (posts != null) {
            if (posts!!.size > 0) {
                return true
            }
        }
        toast(emptyListMessage)

        return false
    }

    /**
     * Connects a GoogleApiClient with the location API; the result arrives in onConnected or
     * onConnectionFailed.
     */
    @Synchronized
    protected fun buildGoogleApiClient() {

        mGoogleApiClient = GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build()
        mGoogleApiClient!!.connect()
    }

    override fun onConnected(bundle: Bundle?) {
        // Builds and stores a balanced-power request with 1000 ms intervals.
        mLocationRequest = LocationRequest()
        mLocationRequest!!.interval = 1000
        mLocationRequest!!.fastestInterval = 1000
        mLocationRequest!!.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        try {
            ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onConnectionSuspended(i: Int) {
    }

    override fun onMapReady(googleMap: GoogleMap) {

        latC = mPreferences!!.getString("latitude", "0.0")!!.toDouble()
        lngC = mPreferences!!.getString("longitude", "0.0")!!.toDouble()
        altC = mPreferences!!.getString("altitude", "0.0")!!.toDouble()
        altitude = altC
        mMap = googleMap
        mMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
        // Centres on the stored point before any live location is enabled.
        zoomInMap()
        // From Android M onward, the client and the my-location layer are set up only if fine
        // location is already granted. Below M they are set up unconditionally.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                buildGoogleApiClient()
                requestPermissions()
                mMap!!.isMyLocationEnabled = true
            }
        } else {
            buildGoogleApiClient()
            mMap!!.isMyLocationEnabled = true
            val lm = Objects.requireNonNull(applicationContext).getSystemService(Context.LOCATION_SERVICE) as LocationManager

            lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            lm.isProviderEnabled(LocationManager.GPS_PROVIDER)

            applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            locationRequest = LocationRequest()
            locationRequest!!.interval = 1000
            locationRequest!!.fastestInterval = 1000
            locationRequest!!.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        }

    }

    private fun zoomInMap() {
        val currentLatLng = LatLng(latC, lngC)
        val markerOptions = MarkerOptions().position(currentLatLng)

        // Jumps to the point at once, then the animation below zooms to level 17 on the same
        // target.
        mMap!!.moveCamera(CameraUpdateFactory.newLatLng(currentLatLng))

        val cameraPosition = CameraPosition.Builder()
                .target(LatLng(latC, lngC))      // Sets the center of the map
                .zoom(17f)                // Sets the zoom
                .build()                   // Creates a CameraPosition from the builder

        mMap!!.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
    }

    override fun postLatLngResponse(response: String) {
        try {
            val jsonObject = JSONObject(response)
            // getString throws JSONException if "status" is absent, which the catch below handles.
            val status = jsonObject.getString("status")

            // Matched ignoring case. Example: {"status":"TRUE"} shows the success text, clears the
            // task with finishAffinity and opens AdminHomeActivity, while {"status":"false"} shows
            // the failure text and stays on this screen.
            if (status.equals("true", ignoreCase = true)) {
                if (type.equals("GET_PPOINTS_TYPE", ignoreCase = true)) {
                    Toast.makeText(applicationContext, resources.getString(R.string.ppoint_success), Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(applicationContext, resources.getString(R.string.post_success), Toast.LENGTH_LONG).show()
                }
                finishAffinity()
                startActivity(Intent(applicationContext, AdminHomeActivity::class.java))
            } else {
                Toast.makeText(applicationContext, resources.getString(R.string.post_fail), Toast.LENGTH_LONG).show()
            }
        } catch (e: JSONException) {
            // An unparseable reply shows the failure text but still leaves for AdminHomeActivity,
            // unlike a false status.
            e.printStackTrace()
            Toast.makeText(applicationContext, resources.getString(R.string.post_fail), Toast.LENGTH_LONG).show()
            finishAffinity()
            startActivity(Intent(applicationContext, AdminHomeActivity::class.java))
        }

    }

    /**
     * Same Unauthorized handling as errorResponse, for errors reported through MapsInterface.
     */
    override fun errorResponses(errorResponce: String?) {
        if (errorResponce.equals("Unauthorized", ignoreCase = true)) {
            mPrefEditor!!.clear()
            mPrefEditor!!.commit()

            toast(errorResponce)
            toast("Please Login again")
            callActivity(LoginActivity::class.java, true, false)

        }
    }

    /**
     * No-op bodies here and below exist only to satisfy the implemented interfaces.
     */
    override fun userResponce(responses: List<UserResponse>?) {

    }

    override fun shiftsResponce(responses: List<ShiftResponse>?) {

    }

    override fun hideProgress() {

    }

    override fun showProgress() {

    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }

    companion object {

        const val TAG = "ConfigActivity"
        const val MY_PERMISSIONS_REQUEST_LOCATION = 111
    }
}
