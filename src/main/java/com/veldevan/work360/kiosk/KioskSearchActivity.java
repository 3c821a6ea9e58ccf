/*
 * Provides the kiosk screen where a worker types credentials, the presenter looks up that worker's
 * duty, and the reply decides whether a start or end attendance action may be sent. The duty check
 * in kioskSearchResponse works on the first entry of the parsed Duties, in this order: a
 * time-window test, a location fix, the strict-area radius, the floor height, and face
 * recognition. Each step hands off to the next, and the chain ends in
 * kioskSearchPresenter.startDuty. The payload is built from the shared lat, lng and altCheck
 * fields. Those fields are written by a LocationManager listener, a fused-provider callback and a
 * GoogleApiClient listener, which onCreate and onMapReady set up. A successful start reply opens
 * FoundDataActivity.
 */
package com.veldevan.work360.kiosk;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldevan.work360.R;
import com.veldevan.work360.dtos.Duties;
import com.veldevan.work360.dtos.DutiesResponse;
import com.veldevan.work360.dtos.StartDutyObject;
import com.veldevan.work360.facerecognition.KioskFaceRecognitionActivity;
import com.veldevan.work360.model.profilemodel.Response;
import com.veldevan.work360.presenter.kioskPresenter.KioskSearchInterface;
import com.veldevan.work360.presenter.kioskPresenter.KioskSearchPresenter;
import com.veldevan.work360.servces.AlarmService;
import com.veldevan.work360.servces.GpsCheckService;
import com.veldevan.work360.servces.GpsOffService;
import com.veldevan.work360.servces.LogoutServerCall;
import com.veldevan.work360.servces.NetworkOffService;
import com.veldevan.work360.servces.SwitchOffService;
import com.veldevan.work360.util.AppConstants;
import com.veldevan.work360.util.BaseActivity;
import com.veldevan.work360.util.BaseNavigationKioskActivity;
import com.veldevan.work360.util.Utils;
import com.veldevan.work360.view.LoginActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

/**
 * The same onLocationChanged(Location) method serves both the Android and the Play services
 * LocationListener interfaces, so every location source writes the same coordinate fields.
 */
public class KioskSearchActivity extends BaseNavigationKioskActivity implements KioskSearchInterface, OnMapReadyCallback, LocationSource.OnLocationChangedListener, com.google.android.gms.location.LocationListener, android.location.LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    @BindView(R.id.kiosk_credentials)
    EditText kiosk_credentials;

    /**
     * Holds the most recent parsed lookup reply; every later step reads index 0 of its response
     * list, so it must be set by kioskSearchResponse before startDuty runs.
     */
    Duties duties;
    /**
     * Holds the first entry's status, copied just before FoundDataActivity is opened.
     */
    int status_id;
    int profile_id=0;
    KioskSearchPresenter kioskSearchPresenter;

    /**
     * lat and lng hold the latest device fix, and a value of 0.0 for both is read as "no fix yet".
     * altCheck is the device altitude, alt is the duty's altitude, and altitude_feet is their
     * absolute difference in feet, written by distanceCalLatLng.
     */
    double lat, lng, altCheck = 0.0, alt, altitude_feet;

    //Location request fields
    GoogleMap mMap;

    /**
     * Built in onMapReady; once connected, it streams fixes into onLocationChanged through
     * FusedLocationApi.
     */
    GoogleApiClient mGoogleApiClient;
    /**
     * Request code passed with the fine-location permission request in requestPermissions.
     */
    static final int REQUEST_FINE_LOCATION = 125;
    /**
     * Holds the last known fix read in getLocation; onMapReady uses it to seed the map position.
     */
    Location location;
    private LocationManager locationManager;

    /**
     * Request settings used by onConnected for the GoogleApiClient stream: 1000 ms interval,
     * balanced power.
     */
    LocationRequest mLocationRequest;

    String data_username;
    /**
     * Result of the radius test: 0 means inside the radius or no radius configured, 1 means
     * outside or the computation threw. It is also sent as the error field of the payload.
     */
    Integer dist;
    /**
     * A payload snapshot taken just before the face recognition screen opens, so the coordinates
     * sent after verification are the ones from launch time.
     */
    StartDutyObject holdDutyData;
    /**
     * Set to 1 when the entry has not started (entry status 0) and to 2 otherwise; passed to the
     * face recognition screen.
     */
    Integer status;
    Integer dutyid = 0;
    /**
     * 1000 * 60 * 20 = 1,200,000 ms, so LocationManager updates come at most once every 20
     * minutes, and only after a move of at least 2 metres.
     */
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 20;
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 2;
    LocationCallback locationCallback;
    /**
     * Request used by startLocationUpdates for the fused callback; it is assigned only in the
     * branch of onMapReady for releases below M.
     */
    LocationRequest locationRequest;
    FusedLocationProviderClient mFusedLocationProviderClient;
    /**
     * Becomes true in onMapReady; until then, onResume does not restart the fused updates.
     */
    boolean requestingLocationUpdates;
    LocationProvider locationProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Binding must follow setContentView so that the annotated kiosk_credentials field finds
        // its view.
        setContentView(R.layout.activity_kiosk_search);
        ButterKnife.bind(this);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady arrives later, asynchronously; that is where the fused updates and the API
        // client start.
        mapFragment.getMapAsync(this);
        // Runs before the presenter exists, so locationManager is assigned early; onDestroy relies
        // on it when removing updates.
        mapLoading();
        kioskSearchPresenter = new KioskSearchPresenter(this);
        initialiseData();
        // The navigation menu and remote data load only when both the stored login token and
        // network checks pass; the search screen itself is still shown either way.
        if (checkLoginToken() && checkNetConnection()) {
            setupNavigationMenuItems();
            getFireBaseDdata();
        }
    }

    private void initialiseData() {
        // Precondition: a profile JSON must already be stored under PREF_PROFILE_RESPONSE. Gson
        // returns null for an empty string, and the lines below dereference the result directly.
        Response response = new Gson().fromJson(mPreferences.getString("PREF_PROFILE_RESPONSE", ""), Response.class);
        ((TextView) findViewById(R.id.user_id_tv_new_nav)).setText(getResources().getString(R.string.user_id_defalt_text) + " " + response.getId());
        ((TextView) findViewById(R.id.security_name_nav)).setText(response.getFullName());
        // Disk and memory caching are both turned off, so a picture replaced at the same path is
        // fetched fresh; the placeholder shows while it loads.
        Glide.with(this).load(response.getProfilePicPath()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.profile_bg_img).into((ImageView) findViewById(R.id.profileLogoNewNav));
    }

    public void kioskDataSendBtn(View view) {
        // The lookup is only sent when the location check passes; the raw field text goes to the
        // presenter, and the reply comes back through kioskSearchResponse.
        if (isLocationOn()) {
            kioskSearchPresenter.kioskImformation(kiosk_credentials.getText().toString());
        }
    }

    public void backImg(View view) {

        //back img
        Intent backToHome = new Intent(KioskSearchActivity.this, KioskSearchActivity.class);
        // Restarting this same activity, then finishing the current one, gives a fresh screen with
        // all fields reset, using the slide-back animation.
        startActivity(backToHome);
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
        finish();
    }

    @Override
    public void kioskSearchResponse(String response) {

        // Parses the lookup reply and routes the first entry to an info toast, a time-window
        // check, or straight to the end-duty path.
        duties = new Gson().fromJson(response, Duties.class);
        // A missing or non-"true" top-level status is treated as bad credentials.
        if (duties != null && duties.getStatus() != null && duties.getStatus().equalsIgnoreCase("true")) {
            // A non-null comments value on the first entry means there is nothing to act on; only
            // the exact unit-mapping text gets its own message.
            if (duties != null && duties.getStatus().equalsIgnoreCase("true") && duties.getResponse().get(0).getComments() != null) {
                if (((String) duties.getResponse().get(0).getComments()).equalsIgnoreCase("user doesn't mapped to this unit")) {
                    toast("User is not mapped to this branch");
                } else {
                    toast(getResources().getString(R.string.no_duties));
                }
            } else {
                // Any failure in the block below, such as an empty list, a malformed time string
                // or a non-numeric field, is printed and swallowed, so the user sees no message.
                try {
                    // A unit id of "0" means no duty is assigned, and the code falls through to
                    // the no-duties toast.
                    if (!(duties.getResponse().get(0).getUnitId()).equalsIgnoreCase("0") && duties.getResponse().get(0).getUnitId() != null) {
                        // Entry status 0 means the duty has not started, so the time window
                        // applies; any other status skips the window and goes to the end path
                        // below.
                        if (duties.getResponse().get(0).getStatus() == 0) {
                            status = 1;
                            dutyid = duties.getResponse().get(0).getId();
                            String startTimeStr, endTimeStr, startDate, endDate, startTime, endTime;
                            startTimeStr = duties.getResponse().get(0).getStartTimeStr();
                            endTimeStr = duties.getResponse().get(0).getEndTimeStr();

                            // Both time strings are expected as a year-month-day date, a space,
                            // then hours:minutes; the date is split on "-" and the time on ":".
                            String[] Dates = startTimeStr.split(" ");
                            String[] EndDates = endTimeStr.split(" ");

                            startDate = Dates[0];
                            endDate = EndDates[0];

                            String[] startdate = startDate.split("-");
                            String[] enddate = endDate.split("-");
                            // setDate() must return today's date in the same year-month-day form
                            // for these three parts to line up.
                            String[] currentdate = setDate().split("-");
                            Integer year_endtime = Integer.valueOf(enddate[0]);
                            Integer year_starttime = Integer.valueOf(startdate[0]);
                            Integer month_starttime = Integer.valueOf(startdate[1]);
                            Integer day_starttime = Integer.valueOf(startdate[2]);
                            Integer year_currentime = Integer.valueOf(currentdate[0]);
                            Integer month_currentime = Integer.valueOf(currentdate[1]);
                            Integer day_currentime = Integer.valueOf(currentdate[2]);

                            startTime = Dates[1];
                            endTime = EndDates[1];

                            String[] startTime24 = startTime.split(":");
                            String[] endTime24 = endTime.split(":");

                            int startHour = Integer.valueOf(startTime24[0]);
                            int startMinutes = Integer.valueOf(startTime24[1]);
                            int endHour = Integer.valueOf(endTime24[0]);
                            int endMinutes = Integer.valueOf(endTime24[1]);

                            // The current hour and minute come from the device clock in 24-hour
                            // form, so they compare directly with the duty's hours.
                            Date currentTime24 = Calendar.getInstance().getTime();

                            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
                            String CurrentTime = dateFormat.format(currentTime24);
                            String[] currentTime = CurrentTime.split(":");
                            int currentHour = Integer.valueOf(currentTime[0]);
                            int currentMinutes = Integer.valueOf(currentTime[1]);
                            //checking that time is in between start time and end time
                            if (startHour > endHour) {
                                //duty runs past midnight
                                if ((year_endtime.equals(year_currentime) && (currentHour > endHour)) || (year_endtime.equals(year_currentime) && currentHour == endHour && endMinutes < currentMinutes)) {
                                    //time is over
                                    toast(getResources().getString(R.string.time_is_over));
                                } else if ((year_endtime.equals(year_currentime) && (currentHour < endHour)) || (year_endtime.equals(year_currentime) && (currentHour == endHour) && (endMinutes > currentMinutes))) {
                                    //start Duty
                                    if (checkNetConnection()) {
                                        if (isLocationOn()) {
                                            // 0.0/0.0 means no fix has arrived yet, so nothing is
                                            // sent and the user is told why. The same guard
                                            // repeats in every start branch below.
                                            if (lat == 0.0 && lng == 0.0) {
                                                if (duties.getResponse().get(0).getStatus() == 1) {
                                                    toast(getResources().getString(R.string.couldnot_fetch_loc_end_duty));
                                                } else {
                                                    toast(getResources().getString(R.string.couldnot_fetch_loc));
                                                }
                                            } else {
                                                startDuty();
                                            }
                                        }
                                    }
                                } else if ((((year_endtime - 1) == year_currentime || year_endtime == 1)) && ((startHour - 1) < currentHour) || (((year_endtime - 1) == year_currentime || year_endtime == 1)) && (((startHour - 1) == currentHour) && (startMinutes < currentMinutes))) {
                                    //start Duty
                                    if (checkNetConnection()) {
                                        if (isLocationOn()) {
                                            if (lat == 0.0 && lng == 0.0) {
                                                if (duties.getResponse().get(0).getStatus() == 1) {
                                                    toast(getResources().getString(R.string.couldnot_fetch_loc_end_duty));
                                                } else {
                                                    toast(getResources().getString(R.string.couldnot_fetch_loc));
                                                }
                                            } else {
                                                startDuty();
                                            }
                                        }
                                    }
                                } else if ((((year_endtime - 1) == year_currentime || year_endtime == 1)) && ((startHour - 1) == currentHour) && (startMinutes > currentMinutes) || (((year_endtime - 1) == year_currentime || year_endtime == 1)) && ((startHour - 1) > currentHour)) {
                                    toast(getResources().getString(R.string.mins_only));
                                } else {
                                    toast(getResources().getString(R.string.time_is_over));
                                }
                            } else {
                                //same day
                                if ((year_starttime - year_currentime) == 0 && (month_starttime - month_currentime) == 0 && (day_starttime - day_currentime) == 0) {
                                    //same date
                                    if (currentHour > endHour) {
                                        toast(getResources().getString(R.string.time_is_over));
                                    } else if (currentHour == endHour && currentMinutes > endMinutes) {
                                        toast(getResources().getString(R.string.time_is_over));
                                    } else {
                                        //start duty
                                        if ((startHour - 1) < currentHour) {
                                            if (checkNetConnection()) {
                                                if (isLocationOn()) {
                                                    if (lat == 0.0 && lng == 0.0) {
                                                        if (duties.getResponse().get(0).getStatus() == 1) {
                                                            toast(getResources().getString(R.string.couldnot_fetch_loc_end_duty));
                                                        } else {
                                                            toast(getResources().getString(R.string.couldnot_fetch_loc));
                                                        }
                                                    } else {
                                                        startDuty();
                                                    }
                                                }
                                            }
                                        } else if (startHour - 1 == currentHour && startMinutes < currentMinutes) {
                                            //start duty
                                            if (checkNetConnection()) {
                                                if (isLocationOn()) {
                                                    if (lat == 0.0 && lng == 0.0) {
                                                        if (duties.getResponse().get(0).getStatus() == 1) {
                                                            toast(getResources().getString(R.string.couldnot_fetch_loc_end_duty));
                                                        } else {
                                                            toast(getResources().getString(R.string.couldnot_fetch_loc));
                                                        }
                                                    } else {
                                                        startDuty();
                                                    }
                                                }
                                            }
                                        } else {
                                            //show toast message
                                            ((BaseActivity) mContext).toast(getResources().getString(R.string.mins_only));

                                        }
                                    }
                                } else {
                                    //show toast message
                                    ((BaseActivity) mContext).toast(getResources().getString(R.string.time_is_over));
                                }
                            }
                        } else {
                            // The end path has no time window; it marks the action as 2 and
                            // applies the same network, location and fix checks before startDuty.
                            status = 2;
                            dutyid = duties.getResponse().get(0).getId();
                            if (checkNetConnection()) {
                                if (isLocationOn()) {
                                    if (lat == 0.0 && lng == 0.0) {
                                        if (duties.getResponse().get(0).getStatus() == 1) {
                                            toast(getResources().getString(R.string.couldnot_fetch_loc_end_duty));
                                        } else {
                                            toast(getResources().getString(R.string.couldnot_fetch_loc));
                                        }
                                    } else {
                                        startDuty();
                                    }
                                }
                            }
                        }
                    } else {
                        toast(getResources().getString(R.string.no_duties));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            //toast message
            toast(getResources().getString(R.string.please_enter_credentials));
        }

    }

    private void startDuty() {
        try {
            // Distance and height difference are recomputed first, so dist and altitude_feet
            // reflect the current fix for the checks below.
            distanceCalLatLng();
            // With the strict check on, a null configuration string is treated like "Yes"; any
            // other value stops with the post-not-configured toast.
            if (duties.getResponse().get(0).getStrictAreaCheck()) {
                if (duties.getResponse().get(0).getIsConfiguredStr() != null) {
                    if (duties.getResponse().get(0).getIsConfiguredStr().equalsIgnoreCase("Yes")) {
                        strictAreaCheckFunctionality();
                    } else {
                        toast(getResources().getString(R.string.post_not_configured));
                    }
                } else {
                    strictAreaCheckFunctionality();
                }
            } else {
                // With the strict check off, checkAltitudeStartDuty's condition cannot hold, so it
                // passes straight through to faceRegnitionCheck.
                checkAltitudeStartDuty();
            }
        } catch (Exception e) {
            // Any exception in the chain, including from the steps it calls, ends in this one
            // generic message.
            toast("couldn't perform this action right now. Please try after some time");
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

        // Runs after mGoogleApiClient.connect() succeeds; it subscribes this activity to 1000 ms
        // fused updates, which arrive in onLocationChanged.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);

        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        // Request location updates
        try {
            // Without fine-location permission, the connection stays open but no fused updates are
            // requested.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void mapLoading() {
        initialseView();
        getLocation();
        // The settings prompt is shown whenever the GPS provider is off, even if the network
        // provider already gave a fix.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            displayLocationSettingsRequest(KioskSearchActivity.this);
        }
    }

    private void initialseView() {
        // The runtime permission check only exists from Android M onward; older releases grant
        // location at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();
        }
        // For each batch the callback receives, every location is applied in turn, so the last one
        // in the list wins for lat, lng and altCheck.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                    lat = location.getLatitude();
                    lng = location.getLongitude();
                    altCheck = location.getAltitude();
                    zoomInMap(location);
                }
            }
        };
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
    }

    /**
     * Reads an immediate last-known fix and registers this activity for slow LocationManager
     * updates (20 minutes / 2 m).
     */
    private void getLocation() {
        try {
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // The network provider is tried first. If neither fine nor coarse permission is held,
            // the method returns before the GPS branch too, and the fields stay at 0.0 until
            // another source fills them.
            if (isNetworkEnabled) {
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED && ActivityCompat
                        .checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        MIN_TIME_BW_UPDATES,
                        MIN_DISTANCE_CHANGE_FOR_UPDATES,
                        this
                );
                Log.d("Network", "Network");
                if (locationManager != null) {
                    location = locationManager
                            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (location != null) {
                        lat = location.getLatitude();
                        lng = location.getLongitude();
                        altCheck = location.getAltitude();
                    }
                }
            }
            //if GPS Enabled get lat/long using GPS Services
            if (isGPSEnabled) {
                // GPS is only consulted when the network provider left no last-known location.
                if (location == null) {
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES,
                            this
                    );
                    Log.d("GPS Enabled", "GPS Enabled");
                    if (locationManager != null) {
                        location = locationManager
                                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (location != null) {
                            lat = location.getLatitude();
                            lng = location.getLongitude();
                            altCheck = location.getAltitude();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void faceRegnitionCheck() {
        // With face recognition on, the profile picture status decides the outcome: "0" means not
        // uploaded, "1" means awaiting approval, and "2" means approved. Any other value shows
        // nothing and does nothing.
        if (duties.getResponse().get(0).getFaceRec().equalsIgnoreCase("true")) {
            switch (duties.getResponse().get(0).getUserProfilePicStatus()) {
                case "0":
                    toast("Please upload your profile pic and get it approved by administrator");
                    break;
                case "1":
                    toast("Your profile pic is not approved yet, Contact administrator");
                    break;
                case "2":
                    // The payload is captured before launch, and the reply returns through
                    // onActivityResult with the same request code.
                    if (Utils.checkPermission(this)) {
                        holdDutyData = getDutyData();
                        Intent intent = new Intent(mContext, KioskFaceRecognitionActivity.class);
                        intent.putExtra("userKioskDutyAttandance", duties.getResponse().get(0).getUserId());
                        intent.putExtra("status", status);
                        intent.putExtra("dutyid", dutyid);
                        startActivityForResult(intent, AppConstants.VERIFY_FACE_REQUEST_CODE_KIOSK_ATTANDANCE);
                    }
                    break;
            }
        } else {
            // With face recognition off, a fresh payload is built and sent at once.
            kioskSearchPresenter.startDuty(duties.getResponse().get(0).getId(), getDutyData());
        }
    }

    private void strictAreaCheckFunctionality() {
        // Only an in-radius result, or no configured radius, continues to the height check;
        // otherwise the toast asks the user to start or end duty from the assigned area, depending
        // on the entry status.
        if (dist == 0) {
            checkAltitudeStartDuty();
        } else {
            //toast message
            if (duties.getResponse().get(0).getStatus() == 0) {
                toast(getResources().getString(R.string.kindly_start_duty));
            } else {
                toast(getResources().getString(R.string.kindly_end_duty));
            }
        }
    }

    private void checkAltitudeStartDuty() {
        // The floor check runs only when the duty altitude, device altitude and max height are all
        // above 1.0 and the strict check is on. Values of 1.0 or below count as unavailable, and
        // the check is skipped. Example: duty at 120 m and device at 126 m gives 6 × 3.28 = 19.68
        // ft, which passes a max height of 30 but fails 15.
        if ((alt > 1.0) &&
                (altCheck > 1.0) &&
                duties.getResponse().get(0).getMaxHeight() > 1.0 &&
                duties.getResponse().get(0).getStrictAreaCheck()) {
            if (duties.getResponse().get(0).getMaxHeight() > altitude_feet) {
                faceRegnitionCheck();
            } else {
                toast(getResources().getString(R.string.assign_floor));
            }
        } else {
            faceRegnitionCheck();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Without network, the face result is dropped and nothing is sent.
            if (checkNetConnection()) {
                // A cancelled screen that returns no data, or a different request code, is
                // ignored.
                if (requestCode == AppConstants.VERIFY_FACE_REQUEST_CODE_KIOSK_ATTANDANCE && data != null) {
                    // A missing result extra makes requireNonNull throw; the catch below prints
                    // it, and no duty is sent.
                    if (Objects.requireNonNull(data.getStringExtra("INTENT_FACE_RESULT")).equalsIgnoreCase("true")) {
                        kioskSearchPresenter.startDuty(duties.getResponse().get(0).getId(), holdDutyData);
                    } else {
                        toast("Sorry, Could not identify your face. Please try again");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Computes the haversine distance between the device fix and the duty point on a 6371 km
     * sphere, in metres, and sets dist from the duty's max radius.
     */
    private void distanceCalLatLng() {
        try {
            double degreesLat = 0.0, degreesLng = 0.0;
            if (duties.getResponse().get(0).getLatitude() != 0.0) {
                degreesLat = duties.getResponse().get(0).getLatitude();
            }
            if (duties.getResponse().get(0).getLongitude() != 0.0) {
                degreesLng = duties.getResponse().get(0).getLongitude();
            }
            if (duties.getResponse().get(0).getAltitude() != 0.0) {
                alt = duties.getResponse().get(0).getAltitude();
            } else {
                alt = 0.0;
            }
            // The height difference is taken as an absolute value and converted at 3.28 feet per
            // metre, so being above or below the duty altitude counts the same.
            double diff = alt - altCheck;
            if (diff > 0.0) {
                altitude_feet = diff * 3.28;
            } else {
                altitude_feet = (diff * -1.0) * 3.28;
            }
            int Radius = 6371;
            double dLat = Math.toRadians(lat - degreesLat);
            double dLng = Math.toRadians(lng - degreesLng);
            double a = sin(dLat / 2) * sin(dLat / 2) +
                    cos(Math.toRadians(degreesLat)) * cos(Math.toRadians(lat)) *
                            sin(dLng / 2) * sin(dLng / 2);
            // Example: a latitude difference of 0.001° gives about 6,371,000 × 0.00001745 ≈ 111 m.
            // With a max radius of 100, dist becomes 1; with 150, it becomes 0.
            double c = 2 * atan2(sqrt(a), sqrt(1 - a));
            double d = Radius * c;
            d = d * 1000;
            // d is squared here, and sqrt(d) below takes it back to metres before comparing with
            // the radius.
            d = Math.pow(d, 2);
            int maxRadius = duties.getResponse().get(0).getMaxRadius();
            // A radius of 0 means no limit, so any distance passes.
            if (maxRadius == 0) {
                dist = 0;
            } else if (sqrt(d) > maxRadius) {
                dist = 1;
            } else {
                dist = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed computation counts as outside the area.
            dist = 1;
        }
    }

    /**
     * Builds the attendance payload from the first entry plus the current fix, the battery level
     * truncated to an int, and dist as the error flag; dist must already be set by
     * distanceCalLatLng.
     */
    private StartDutyObject getDutyData() {

        StartDutyObject dutyObje = new StartDutyObject();
        dutyObje.setDutyId(duties.getResponse().get(0).getId());
        dutyObje.setUserId(duties.getResponse().get(0).getUserId());
        dutyObje.setLatitude(lat);
        dutyObje.setLongitude(lng);
        // The action type is derived from the entry status, so the same payload serves both start
        // and end.
        dutyObje.setType(Utils.getDutyType(duties.getResponse().get(0).getStatus()));
        dutyObje.setBattery((int) getBatteryLevel());
        dutyObje.setError(dist);
        return dutyObje;
    }

    synchronized private void buildGoogleApiClient() {

        // Connection is asynchronous; onConnected fires on success and onConnectionFailed on
        // failure.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    @Override
    protected void requestPermissions() {
        // Asks only for fine location, under request code 125.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_FINE_LOCATION);
    }

    private void zoomInMap(Location location) {
        if (location != null) {
            lat = location.getLatitude();
            lng = location.getLongitude();
            // Two animations are issued in a row; the second one, to zoom 17, is the one the
            // camera ends on. mMap must already be set by onMapReady.
            mMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 13));

            CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(17).build();
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void sendResponse(String response) {

    }


    @Override
    public void onPause() {
        super.onPause();
        // Only the fused callback is paused; the LocationManager and GoogleApiClient listeners
        // keep running until onDestroy.
        stopLocationUpdates();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The restart happens only after onMapReady has run once, because the request and map
        // exist only from then.
        if (requestingLocationUpdates) {
            startLocationUpdates();
        }
    }

    /**
     * The API client and the location manager stop sending updates to this screen once it is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
        }
        // This removes both the network and GPS registrations made in getLocation, since both used
        // this listener.
        locationManager.removeUpdates(this);
    }


    private void startLocationUpdates() {

        // With neither fine nor coarse permission, no request is made; otherwise updates use the
        // locationRequest field and go to locationCallback on the main looper, since null is
        // passed.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat
                .checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        try {
            // Any exception from the request, including one caused by an unset locationRequest, is
            // printed and ignored.
            mFusedLocationProviderClient.requestLocationUpdates(locationRequest,
                    locationCallback,
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void stopLocationUpdates() {
        if (mFusedLocationProviderClient != null && locationCallback != null) {
            mFusedLocationProviderClient.removeLocationUpdates(locationCallback);
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The built-in my-location button is hidden; the camera follows fixes through zoomInMap
        // instead.
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M and later, the client, the permission request and the my-location layer all
            // wait for fine permission to be already granted; without it, only the steps after
            // this block run.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                buildGoogleApiClient();
                requestPermissions();
                mMap.setMyLocationEnabled(true);
            }
        } else {
            buildGoogleApiClient();
            mMap.setMyLocationEnabled(true);
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (locationProvider != null) {
                locationProvider.supportsAltitude();
            }
            // This request is what startLocationUpdates uses for the fused callback.
            locationRequest = new LocationRequest();
            locationRequest.setInterval(1000);
            locationRequest.setFastestInterval(1000);
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        }
        // The map is seeded from the last-known fix read in getLocation before live updates start.
        if (location != null) {
            lat = location.getLatitude();
            lng = location.getLongitude();
        }
        startLocationUpdates();
        requestingLocationUpdates = true;
        zoomInMap(location);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Shared by the LocationManager and GoogleApiClient streams; each fix overwrites the
        // coordinates and altitude used by the duty checks.
        lat = location.getLatitude();
        lng = location.getLongitude();
        altCheck = location.getAltitude();
        zoomInMap(location);
    }

    @Override
    public void startDutyResponse(String response) {
        // Only a "true" status moves on; any other reply leaves the user on this screen without a
        // message.
        Duties startdutyResponse = new Gson().fromJson(response, Duties.class);
        if (startdutyResponse != null) {
            if (startdutyResponse.getStatus() != null && startdutyResponse.getStatus().equalsIgnoreCase("true")) {
                data_username = kiosk_credentials.getText().toString();
                // The status passed on is the entry's status from before this action, so the next
                // screen can tell whether a start or an end was recorded.
                status_id = duties.getResponse().get(0).getStatus();
                Intent intent = new Intent(KioskSearchActivity.this, FoundDataActivity.class);
                intent.putExtra("data_username", data_username);
                intent.putExtra("status_id", status_id);
                startActivity(intent);
                finish();
            }
        }
    }

    // LogOut PopUp
    public void logOut(View view) {
        // A non-cancelable dialog with no title; its two buttons are wired below.
        final Dialog dialog = new Dialog(mContext);
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.logout_dialog_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();

        dialog.findViewById(R.id.cancel_frgt_pwd).setOnClickListener(v -> dialog.dismiss());
        // On confirm, topics are unsubscribed only when online. Preferences are cleared and
        // committed synchronously before leaving, then every background service is stopped. The
        // login screen opens, and finishAffinity removes this task's activities so Back cannot
        // return here.
        dialog.findViewById(R.id.submit_frgt_pwd).setOnClickListener(v -> {

            if (checkNetConnection()) {
                unsubscirbeFromTopics();
            }
            mPrefEditor.clear();
            mPrefEditor.commit();
            dialog.dismiss();

            Intent alarmService = new Intent(getBaseContext(), AlarmService.class);
            stopService(alarmService);

            //stop gps check service
            Intent gpsCheckService = new Intent(getBaseContext(), GpsCheckService.class);
            stopService(gpsCheckService);

            //stop gps checkOn/off service
            Intent gpsonOffService = new Intent(getBaseContext(), GpsOffService.class);
            stopService(gpsonOffService);

            //stop network on/off service
            Intent networkOnOffService = new Intent(getBaseContext(), NetworkOffService.class);
            stopService(networkOnOffService);

            Intent switchOffService = new Intent(getBaseContext(), SwitchOffService.class);
            stopService(switchOffService);


            //stop logout service
            Intent logOutService = new Intent(getBaseContext(), LogoutServerCall.class);
            stopService(logOutService);

            Intent openLoginActivity = new Intent(mContext, LoginActivity.class);
            startActivity(openLoginActivity);
            finishAffinity();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        });
    }

    public void closeDrawer(View view) {
        // Bound from the layout; delegates to the base class drawer handling.
        closeDrawerMethod();
    }
}
