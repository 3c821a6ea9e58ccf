/*
 * Lists the duties for the current unit and lets a user start or end one, after checks on the time
 * window, location, altitude and, optionally, face verification. A switch chooses which list is
 * shown: duties to be started or started duties. Both lists load through AttandancePresenter, and
 * its replies arrive through the DutyAttendanceView callbacks, where each non-empty reply rebuilds
 * the matching adapter over a searchable copy of a master list. startDuty and
 * attendEndDutyClickable wait one second for a location fix, then open a confirmation dialog. That
 * dialog computes a distance flag, applies the strict-area and altitude rules, and then either
 * sends the start or end request at once or launches face verification, whose result in
 * onActivityResult sends it. Shared fields such as lat, lng, alt, altitude_feet, dist, check and
 * the two selected duty responses carry state from one step to the next, so these steps must run
 * in that order.
 */
package com.veldevan.work360.dutyattandance;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldevan.work360.R;
import com.veldevan.work360.dtos.Duties;
import com.veldevan.work360.dtos.DutiesResponse;
import com.veldevan.work360.facerecognition.FaceRecognitionFromAttadanceActivity;
import com.veldevan.work360.presenter.attandance.DutyAttendanceView;
import com.veldevan.work360.presenter.attandance.ResponseAttend;
import com.veldevan.work360.servces.LocationBngServices;
import com.veldevan.work360.util.AppConstants;
import com.veldevan.work360.util.BaseActivity;
import com.veldevan.work360.util.Utils;
import com.veldevan.work360.view.AdminHomeActivity;
import com.veldevan.work360.view.adapters.DutiesToBeStartedAdapter;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * The activity is also the TextWatcher for the search box, and it handles clicks on the clear
 * button through onClick.
 */
public class DutyAttendanceActivity extends BaseActivity implements DutyAttendanceView, TextWatcher {
    /**
     * Holds the most recently parsed list reply; both the to-be-started and the started callbacks
     * overwrite it.
     */
    private Duties duties;
    /**
     * A new adapter is created on every non-empty reply, so these fields always point at the
     * adapter currently attached to the RecyclerView.
     */
    private DutiesToBeStartedAdapter dutiesToBeStartedAdapter;
    private StartedDutiesAdapter startedDutiesAdapter;
    /**
     * One layout manager is shared by both adapters, which take turns on the same RecyclerView.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Never changed in this class, so every list request asks for page 1.
     */
    private int pageNum = 1;
    private int pageStartedNum = 1;
    private AttandancePresenter attandancePresenter;
    /**
     * The two master lists hold the last reply, while the temp lists are the ones handed to the
     * adapters and are rewritten by search and refresh.
     */
    List<DutiesResponse> dutiesList = new ArrayList<>();
    List<DutiesResponse> dutiesListStarted = new ArrayList<>();
    List<DutiesResponse> tempDutiesList = new ArrayList<>();
    List<DutiesResponse> tempDutiesListStarted = new ArrayList<>();
    /**
     * Holds the most recent confirmation dialog opened by startedDuty or endedDuty.
     */
    public Dialog dialog;
    /**
     * The duty chosen for starting or ending, read later by the distance, altitude, face and
     * request-building steps.
     */
    DutiesResponse faceDutyResponseStart, faceDutyResponseEnd;
    /**
     * check is the chosen duty's status: 0 sends onActivityResult and startOrEndDutyResponse down
     * the start path, and any other value sends them down the end path. status is the extra sent
     * to the face screen (0 for start, 1 for end). dist is 0 inside the radius or when no radius
     * is set, and 1 outside it or when the calculation failed.
     */
    Integer check, status,dist;
    StartEndDutyResponse startEndDutyResponse;
    /**
     * Requests built just before face verification is launched, so they carry the coordinates and
     * battery level from that moment and are sent only after a positive result.
     */
    private ResponseAttend holdStartDutyData;
    private ResponseAttend holdEndDutyData;
    Switch aSwitch;
    EditText edit_switch;
    private ImageView ivCancel;
    /**
     * The device position; 0,0 is treated as no fix and blocks both start and end.
     */
    private double lng = 0.00, lat = 0.00;
    /**
     * alt is the duty's altitude (0 when absent), altCheck is the device altitude, and
     * altitude_feet is their absolute difference times 3.28.
     */
    double alt, altitude_feet,altCheck;
    /**
     * Post instructions of the duty being started, shown in a dialog after the start succeeds.
     */
    String post_in = " ";
    TextView tv;


    /**
     * Wires up the search box and its clear button, then makes the first to-be-started request.
     * Only getFireBaseDdata depends on the network check; the list request is sent either way.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attandance_duty_list);
        toolbarTitle(getResources().getString(R.string.duty_attend_header));


        aSwitch = findViewById(R.id.switch_on);
        edit_switch = findViewById(R.id.edit_switch);
        // Every edit goes through afterTextChanged, which filters whichever list the switch
        // currently shows.
        edit_switch.addTextChangedListener(this);
        ivCancel = findViewById(R.id.ivCancel);
        ivCancel.setOnClickListener(this);


        // Created before the first request so that it already exists whenever a reply builds an
        // adapter.
        linearLayoutManager = new LinearLayoutManager(this);
        initialisePresenter();

        if (checkNetConnection()) {
            getFireBaseDdata();}

    }


    /**
     * The adapter is bound to tempDutiesList, so later changes to that list followed by
     * notifyDataSetChanged update the rows.
     */
    private void initialiseDutiesToBeStartedAdapter()
    {
        RecyclerView attendanceRecycler = findViewById(R.id.attandance_recycler);
        attendanceRecycler.setLayoutManager(linearLayoutManager);
        dutiesToBeStartedAdapter = new DutiesToBeStartedAdapter(tempDutiesList,this);
        attendanceRecycler.setAdapter(dutiesToBeStartedAdapter);
    }

    /**
     * Uses the same RecyclerView as the to-be-started adapter, so showing started duties replaces
     * that adapter instead of adding a second list.
     */
    private void initialiseStartedDutiesAdapter()
    {
        RecyclerView attendanceRecycler = findViewById(R.id.attandance_recycler);
        attendanceRecycler.setLayoutManager(linearLayoutManager);
        startedDutiesAdapter = new StartedDutiesAdapter(tempDutiesListStarted,this);
        attendanceRecycler.setAdapter(startedDutiesAdapter);
    }


    /**
     * Reloads whichever list the switch selects, for example when this screen returns after the
     * face verification activity.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (aSwitch.isChecked()) {

            attandancePresenter.getStartedDutiesList(getUnitId(), setDateFor(), pageStartedNum);
        }
        else {

            attandancePresenter.getDutiesListToBeStarted(getUnitId(), setDateFor(), pageNum);
        }

    }

    /**
     * Setting empty text fires afterTextChanged, which hides this button and restores the
     * unfiltered list.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivCancel) {
            edit_switch.setText("");
        }
    }

    /**
     * Sets dist, alt and altitude_feet for faceDutyResponseStart against the current lat, lng and
     * altCheck. These fields must be set before the strict-area and altitude checks read them.
     */
    private void distanceCalLatLng(){
        try {
            double userLat = 0,
                    userLong = 0,
                    distance = 0,
                    altitude_check = 0;

            // A missing duty latitude or longitude counts as 0, which measures the distance from
            // the 0,0 point.
            if(faceDutyResponseStart.getLatitude()!=null)
            {
                userLat = faceDutyResponseStart.getLatitude();
            }

            if(faceDutyResponseStart.getLongitude()!=null)
            {
                userLong = faceDutyResponseStart.getLongitude();

            }

            if (faceDutyResponseStart.getAltitude() != null) {
                alt = faceDutyResponseStart.getAltitude();
            } else {
                alt = 0;
            }
            // Example: duty altitude 50 and device altitude 45 give a difference of 5, and 5 ×
            // 3.28 = 16.4 in altitude_feet. A difference of −5 gives the same value.
            altitude_check = alt-altCheck;
            if (altitude_check > 0) {
                altitude_feet = altitude_check  * 3.28;
            } else {
                altitude_feet = (altitude_check * -1) * 3.28;

            }

            // Absolute differences are used, so the direction of the offset makes no difference to
            // the result.
            double selectLat = 0.00;
            if (lat - userLat >= 0) {
                selectLat = lat - userLat;
            } else {
                selectLat = (lat - userLat) * -1;
            }

            double selectLong = 0.00;
            if (lng - userLong >= 0) {
                selectLong = lng - userLong;
            } else {
                selectLong = (lng - userLong) * -1;
            }

            double radLat1 = Math.toRadians(selectLat);
            double radLng1 = Math.toRadians(selectLong);
            int earthRadius = 6371;

            // Haversine formula: a = sin²(Δlat/2) + cos(lat1)·cos(lat2)·sin²(Δlng/2), and c is the
            // central angle derived from a.
            double a = Math.sin(radLat1 / 2) * Math.sin(radLat1 / 2) + Math.cos(Math.toRadians(userLat)) * Math.cos(Math.toRadians(lat)) * Math.sin(radLng1 / 2) * Math.sin(radLng1 / 2);

            double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
            // Example: a latitude offset of 0.001° near the equator gives c ≈ 1.745e-5 and a
            // distance ≈ 6371 × 1.745e-5 × 1000 ≈ 111.2. Squaring this value and taking the root
            // again returns the same number, so the test below is simply distance > maxRadius.
            distance = earthRadius * c * 1000;
            double meter = Math.pow(distance, 2.0);

            // A max radius of 0 means there is no limit, so dist stays 0 whatever the distance.
            // With maxRadius 100, the 111.2 above sets dist to 1.
            if (faceDutyResponseStart.getMaxRadius().intValue() == 0) {
                dist = 0;
            } else {
                if (Math.sqrt(meter) > faceDutyResponseStart.getMaxRadius().intValue()) {
                    dist = 1;
                }
                else
                {
                    dist = 0;

                }
            }


        }
        catch (Exception e) {
            // Any failure, such as a null max radius, leaves dist at 1, so a strict-area duty is
            // then refused.
            e.printStackTrace();
            dist = 1;

        }
    }
    /**
     * Same calculation as distanceCalLatLng, applied to faceDutyResponseEnd. It runs once when the
     * duty is chosen and again when the user confirms.
     */
    private void distanceCalLatLngEnded(){
        try {
            double userLat = 0,
                    userLong = 0,
                    distance = 0,
                    altitude_check = 0;
            if(faceDutyResponseEnd.getLatitude()!=null)
            {
                userLat = faceDutyResponseEnd.getLatitude();
            }

            if(faceDutyResponseEnd.getLongitude()!=null)
            {
                userLong = faceDutyResponseEnd.getLongitude();

            }
            if (faceDutyResponseEnd.getAltitude() != null) {
                alt = faceDutyResponseEnd.getAltitude();
            } else {
                alt = 0;
            }
            altitude_check = alt-altCheck;
            if (altitude_check > 0) {
                altitude_feet = altitude_check  * 3.28;
            } else {
                altitude_feet = (altitude_check * -1) * 3.28;

            }

            double selectLat = 0.00;
            if (lat - userLat >= 0) {
                selectLat = lat - userLat;
            } else {
                selectLat = (lat - userLat) * -1;
            }

            double selectLong = 0.00;
            if (lng - userLong >= 0) {
                selectLong = lng - userLong;
            } else {
                selectLong = (lng - userLong) * -1;
            }

            double radLat1 = Math.toRadians(selectLat);
            double radLng1 = Math.toRadians(selectLong);
            int earthRadius = 6371;

            double a = Math.sin(radLat1 / 2) * Math.sin(radLat1 / 2) + Math.cos(Math.toRadians(userLat)) * Math.cos(Math.toRadians(lat)) * Math.sin(radLng1 / 2) * Math.sin(radLng1 / 2);

            double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
            distance = earthRadius * c * 1000;
            double meter = Math.pow(distance, 2.0);

            if (faceDutyResponseEnd.getMaxRadius().intValue() == 0) {
                dist = 0;
            } else {
                if (Math.sqrt(meter) > faceDutyResponseEnd.getMaxRadius().intValue()) {
                    dist = 1;
                }
                else
                {
                    dist = 0;

                }
            }


        }
        catch (Exception e) {
            e.printStackTrace();
            dist = 1;

        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard the search box may have opened before the screen goes to the
        // background.
        hideKeyboard();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Handles the face verification result. On "true" it sends the start or end request that was
     * prepared before launch, using check to decide which one. Any other value shows a retry
     * toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (checkNetConnection()) {
            if (requestCode == AppConstants.VERIFY_FACE_REQUEST_CODE_ATTANDANCE) {
                try {
                    if (data!=null) {
                        // A missing result extra throws here; the catch below swallows it, so
                        // nothing is sent and no message is shown.
                        if (data.getStringExtra("INTENT_FACE_RESULT").equalsIgnoreCase("true")) {

                            if (check == 0) {
                                // holdStartDutyData was built in faceRegnitionCheck, so the
                                // request carries the position from before verification, not from
                                // now.
                                attandancePresenter.startOrEndDuty(getDutyId(), holdStartDutyData);

                                toast(getResources().getString(R.string.start_or_end_start));

                                final Dialog dialog = new Dialog(mContext);
                                Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.thanks_you_item);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.setCancelable(false);
                                dialog.show();
                                // After three seconds the thank-you dialog closes and the post
                                // instructions dialog opens.
                                new Handler().postDelayed(() -> {

                                    dialog.dismiss();
                                    postIntractionsView();
                                }, 3000);

                            } else {
                                attandancePresenter.startOrEndDuty(getDutyId(), holdEndDutyData);
                                toast(getResources().getString(R.string.start_or_end_end));

                                final Dialog dialog = new Dialog(mContext);
                                Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.thanks_you_item);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.setCancelable(false);
                                dialog.show();
                                new Handler().postDelayed(() -> {

                                    dialog.dismiss();

                                }, 3000);
                                // The started list is requested right away, while the thank-you
                                // dialog is still on screen.
                                attandancePresenter.getStartedDutiesList(getUnitId(), setDateFor(), pageStartedNum);
                            }
                        } else {
                            toast("Sorry, Could not identify your face. Please try again");
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }

    }

    /**
     * creating presenter object and calling presenter method for fetching dutiesToBeStarted
     */
    private void initialisePresenter() {
        attandancePresenter = new AttandancePresenter();
        // The view is attached before the first request so that the presenter has a target for its
        // reply.
        attandancePresenter.attachView(this);
        attandancePresenter.getDutiesListToBeStarted(getUnitId(), setDateFor(), pageNum);
    }

    @Override
    public void dutiesListToBeStartedResponse(String response) {
        AppConstants.attandanceStatus.setValue(true);
        Log.i("ConfigActivity", response);
        // An empty body only shows the no-duties label; the current adapter and its rows are left
        // as they were.
        if (response.isEmpty()) {
            findViewById(R.id.no_attend_tv).setVisibility(View.VISIBLE);
        } else {
            duties = new Gson().fromJson(response, Duties.class);
            // The server's status field is a string, so it is compared to "true" ignoring case.
            if (duties != null && duties.getStatus() != null && duties.getStatus().equalsIgnoreCase("true")) {
                if (duties.getResponse() != null && duties.getResponse().size() > 0) {

                    // A new adapter is built before the list is filled, and
                    // notifyDutiesToBeStarted then copies the full master list into the adapter's
                    // list, ignoring any search text still in the box.
                    initialiseDutiesToBeStartedAdapter();
                    dutiesList.clear();
                    dutiesList.addAll(duties.getResponse());
                    notifyDutiesToBeStarted();
                    findViewById(R.id.no_attend_tv).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.no_attend_tv).setVisibility(View.VISIBLE);
                }
            } else {
                // An Unauthorized error shows the server message and goes to login; other failures
                // change nothing on screen.
                if (duties != null && duties.getError() != null && duties.getError().equalsIgnoreCase("Unauthorized")) {
                    toast(duties.getMessage());
                    goToLogin();
                }

            }
        }
    }

    /**
     * Handles the server reply to a start or end request. Only a "true" status acts: check == 0
     * refreshes the to-be-started list and shows the thank-you dialog followed by post
     * instructions; otherwise it shows the thank-you dialog and refreshes the started list.
     */
    @Override
    public void startOrEndDutyResponse(String response) {
        startEndDutyResponse = new Gson().fromJson(response, StartEndDutyResponse.class);
        try {
            if (startEndDutyResponse != null && startEndDutyResponse.getStatus() != null && startEndDutyResponse.getStatus().equalsIgnoreCase("true")) {
                if (check == 0) {
                    toast(getResources().getString(R.string.start_or_end_start));
                    // Refreshing removes the just-started duty from the to-be-started list.
                    attandancePresenter.getDutiesListToBeStarted(getUnitId(), setDateFor(), pageNum);
                    final Dialog dialog = new Dialog(mContext);
                    Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.thanks_you_item);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCancelable(false);
                    dialog.show();
                    new Handler().postDelayed(() -> {

                        dialog.dismiss();
                        postIntractionsView();

                    }, 3000);


                } else {
                    toast(getResources().getString(R.string.start_or_end_end));

                    final Dialog dialog = new Dialog(mContext);
                    Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.thanks_you_item);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCancelable(false);
                    dialog.show();
                    new Handler().postDelayed(() -> {

                        dialog.dismiss();

                    }, 3000);
                    attandancePresenter.getStartedDutiesList(getUnitId(), setDateFor(), pageStartedNum);

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows post_in, the instructions saved in startDuty, in a dialog that closes only through its
     * cancel control.
     */
    private void postIntractionsView() {

        final Dialog dialog = new Dialog(mContext);
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.post_instraction_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tv = dialog.findViewById(R.id.post_data);

        tv.setText(post_in);

        dialog.setCancelable(false);
        dialog.show();
        // Text of 56 characters or more gets the collapsible three-line view with a "Details"
        // link.
        if (!(tv.getText().toString().isEmpty()) && tv.getText().length() >= 56) {
            makeTextViewResizable(tv, 3, "Details", true);
        }
        dialog.findViewById(R.id.cancel_act).setOnClickListener(v -> {

            dialog.dismiss();

        });

    }


    /**
     * Truncates tv to maxLine lines and appends a clickable expandText. It waits for the next
     * layout pass because line positions are known only once the text is laid out. maxLine 0 keeps
     * one line, a positive value that fits within the text keeps that many lines, and anything
     * else, such as −1, shows the whole text plus the link.
     */
    public void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore)
    {
        // The tag keeps the full original text and is set only once, so later calls on truncated
        // text cannot overwrite it; the link handler restores from it.
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                ViewTreeObserver obs = tv.getViewTreeObserver();
                // The listener removes itself so the truncation runs once per call and its own
                // setText does not trigger it again.
                obs.removeGlobalOnLayoutListener(this);
                if (maxLine == 0) {
                    int lineEndIndex = tv.getLayout().getLineEnd(0);
                    String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;

                    tv.setText(text);

                    tv.setMovementMethod(LinkMovementMethod.getInstance());

                    // The text is reparsed with Html.fromHtml, and the link span is added to the
                    // result before it is set as spannable text.
                    tv.setText(addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, lineEndIndex, expandText,
                            viewMore), TextView.BufferType.SPANNABLE);

                } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                    // Example: maxLine 3, the third line ends at index 120 and "Details" has 7
                    // characters, so characters 0 to 113 are kept and " Details" is added, leaving
                    // room for the link on that line.
                    int lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;


                    tv.setText(text);


                    tv.setMovementMethod(LinkMovementMethod.getInstance());

                    tv.setText(addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, lineEndIndex, expandText,
                            viewMore), TextView.BufferType.SPANNABLE);

                } else {


                    // Keeps the whole text and adds expandText after it, which is how the expanded
                    // "Less Details" view is built.
                    int lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                    String text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());

                    tv.setText(addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, lineEndIndex, expandText,
                            viewMore), TextView.BufferType.SPANNABLE);


                }
            }
        });

    }

    /**
     * Makes the first occurrence of spanableText clickable. The maxLine argument is not read here.
     * If the text itself contains the same word earlier, the span lands on that earlier
     * occurrence.
     */
    private SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv, final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        if (str.contains(spanableText)) {


            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {

                    // Restores the full text from the tag before switching modes, because the next
                    // truncation works from that text.
                    tv.setLayoutParams(tv.getLayoutParams());
                    tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                    tv.invalidate();
                    // Toggles between modes: a collapsed view expands to the full text with "Less
                    // Details", and an expanded view collapses back to three lines with "Details".
                    if (viewMore) {
                        makeTextViewResizable(tv, -1, "Less Details", false);
                    } else {
                        makeTextViewResizable(tv, 3, "Details", true);
                    }

                }
            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;

    }


    public void backbtn(View v) {


        if (v.getId() == R.id.back_img) {

            // Opens the admin home screen, and finishAffinity closes this activity and those below
            // it in the task, so Back does not return here.
            startActivity(new Intent(this, AdminHomeActivity.class));
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            finishAffinity();

        }
    }

    /**
     * Reloads the list that matches the new switch position. The reply fills the list without
     * applying any search text that remains in the box.
     */
    public void Switch(View v) {
        if (aSwitch.isChecked()) {

            attandancePresenter.getStartedDutiesList(getUnitId(), setDateFor(), pageStartedNum);
        } else {

            attandancePresenter.getDutiesListToBeStarted(getUnitId(), setDateFor(), pageNum);
        }
    }

    @Override
    public void startedDutiesListResponse(String response) {
        AppConstants.attandanceStatus.setValue(true);
        Log.i("ConfigActivity", response);
        if (response.isEmpty()) {
            findViewById(R.id.no_attend_tv).setVisibility(View.VISIBLE);
        } else {
            duties = new Gson().fromJson(response, Duties.class);
            if (duties != null && duties.getStatus() != null && duties.getStatus().equalsIgnoreCase("true")) {
                if (duties.getResponse() != null && duties.getResponse().size() > 0) {
                    initialiseStartedDutiesAdapter();
                    dutiesListStarted.clear();
                    dutiesListStarted.addAll(duties.getResponse());
                    notifyStartedDuties();
                    findViewById(R.id.no_attend_tv).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.no_attend_tv).setVisibility(View.VISIBLE);
                }
            } else {
                if (duties != null && duties.getError() != null && duties.getError().equalsIgnoreCase("Unauthorized")) {
                    toast(duties.getMessage());
                    goToLogin();
                }
            }
        }
    }

    /**
     * Asks the user to confirm ending faceDutyResponseEnd. On confirmation it recomputes the
     * distance flag, then applies the strict-area rule before the altitude and face steps.
     */
    private void endedDuty() {

        dialog = new Dialog(mContext);
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.logout_dialog_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();
        TextView tv = dialog.findViewById(R.id.email_frgt_pwd);
        tv.setText(getResources().getString(R.string.would_like_to_duty)+" "+getResources().getString(R.string.end_duty_attandance)+" ?");

        dialog.findViewById(R.id.cancel_frgt_pwd).setOnClickListener(view -> dialog.dismiss());

        dialog.findViewById(R.id.submit_frgt_pwd).setOnClickListener(view -> {
            // Recomputed here because lat and lng are the values captured one second after
            // selection, and this step must run before dist and altitude_feet are read.
            distanceCalLatLngEnded();

            dialog.dismiss();
            try {
                // On strict duties, an isConfiguredStr of "Yes" or null goes through the radius
                // check, while any other value stops with the not-configured toast. Non-strict
                // duties skip the radius check entirely.
                if (faceDutyResponseEnd.getStrictAreaCheck()) {
                    if (faceDutyResponseEnd.getIsConfiguredStr() != null) {
                        if (faceDutyResponseEnd.getIsConfiguredStr().equalsIgnoreCase("Yes")) {
                            strictAreaCheckFunctionalityEnded();

                        } else {
                            toast(getResources().getString(R.string.post_not_configured));
                        }
                    }
                    else
                    {
                        strictAreaCheckFunctionalityEnded();

                    }
                }
                else
                {
                    checkAltitudeEndDuty();
                }
            }
            catch (Exception e)
            {
                // Catches failures anywhere in this chain, for example a null strict flag, and
                // shows a generic retry message.
                toast("couldn't perform this action right now. Please try after some time");
            }



        });

    }
    /**
     * Start-side counterpart of endedDuty, driven by faceDutyResponseStart and distanceCalLatLng.
     */
    private void startedDuty() {

        dialog = new Dialog(mContext);
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.logout_dialog_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();
        TextView tv = dialog.findViewById(R.id.email_frgt_pwd);
        tv.setText(getResources().getString(R.string.would_like_to_duty)+" "+getResources().getString(R.string.start_duty_now_attandance)+" ?");

        dialog.findViewById(R.id.cancel_frgt_pwd).setOnClickListener(view -> dialog.dismiss());

        dialog.findViewById(R.id.submit_frgt_pwd).setOnClickListener(view -> {
            distanceCalLatLng();

            dialog.dismiss();
            try {
                if (faceDutyResponseStart.getStrictAreaCheck()) {
                    if (faceDutyResponseStart.getIsConfiguredStr() != null) {
                        if (faceDutyResponseStart.getIsConfiguredStr().equalsIgnoreCase("Yes")) {
                            strictAreaCheckFunctionalityStarted();

                        } else {
                            toast(getResources().getString(R.string.post_not_configured));
                        }
                    }
                    else
                    {
                        strictAreaCheckFunctionalityStarted();

                    }
                }
                else
                {
                    checkAltitudeStartDuty();
                }
            }
            catch (Exception e)
            {
                toast("couldn't perform this action right now. Please try after some time");
            }


        });

    }


    /**
     * Allows the start to continue to the altitude check only when distanceCalLatLng found the
     * device inside the radius (dist 0).
     */
    private void strictAreaCheckFunctionalityStarted() {
        if (dist== 0) {
            checkAltitudeStartDuty();

        } else {

            toast(getResources().getString(R.string.kindly_start_duty));
        }
    }
    private void strictAreaCheckFunctionalityEnded() {
        if (dist== 0) {
            checkAltitudeEndDuty();
        } else {

            toast(getResources().getString(R.string.kindly_end_duty));
        }
    }


    /**
     * The altitude rule applies only when the duty altitude, the device altitude and the duty max
     * height are all above 1 and the duty is strict. Example: altitude_feet 16.4 with max height
     * 20 passes, and with max height 15 the assign-floor toast is shown. In every other case the
     * flow goes straight to the face step.
     */
    private void checkAltitudeStartDuty()
    {
        if(alt>1 && altCheck>1 && faceDutyResponseStart.getMaxHeight()>1) {
            if (faceDutyResponseStart.getStrictAreaCheck()) {
                if (faceDutyResponseStart.getMaxHeight() > altitude_feet) {
                    faceRegnitionCheck();


                } else {
                    toast(getResources().getString(R.string.assign_floor));
                }

            } else {
                faceRegnitionCheck();


            }
        }
        else
        {
            faceRegnitionCheck();

        }
    }

    private void checkAltitudeEndDuty()
    {

        if(alt>1 && altCheck>1 && faceDutyResponseEnd.getMaxHeight()>1) {
            if (faceDutyResponseEnd.getStrictAreaCheck()) {
                if (faceDutyResponseEnd.getMaxHeight() > altitude_feet) {
                    faceRegnitionCheckEded();


                } else {
                    toast(getResources().getString(R.string.assign_floor));
                }

            } else {
                faceRegnitionCheckEded();


            }
        }
        else
        {
            faceRegnitionCheckEded();

        }
    }
    /**
     * If face recognition is enabled, the profile picture status decides: "0" and "1" show an
     * admin toast, "2" launches verification when Utils.checkPermission allows it, and any other
     * value does nothing. Without face recognition, the end request is sent at once.
     */
    private void faceRegnitionCheckEded(){
        if (faceDutyResponseEnd.getFaceRec().equalsIgnoreCase("true")) {
            switch ((faceDutyResponseEnd.getUserProfilePicStatus())) {
                case "0": {
                    toast(getResources().getString(R.string.approved_by_admin));
                }
                break;
                case "1": {
                    toast(getResources().getString(R.string.contact_admin));

                }
                break;
                case "2": {
                    if (Utils.checkPermission(this)) {
                        check = faceDutyResponseEnd.getStatus();
                        // The request is built now and kept, so onActivityResult sends the data
                        // captured before verification.
                        holdEndDutyData = getEndResponseData();
                        Intent intentImage = new Intent(mContext, FaceRecognitionFromAttadanceActivity.class);
                        status = 1;
                        Integer userid = faceDutyResponseEnd.getUserId();
                        Integer dutyId = faceDutyResponseEnd.getId();
                        intentImage.putExtra("userIdDutyAttandance", userid);
                        intentImage.putExtra("status", status);
                        intentImage.putExtra("dutyId", dutyId);
                        startActivityForResult(intentImage, AppConstants.VERIFY_FACE_REQUEST_CODE_ATTANDANCE);
                    }
                }
                break;
            }
        }
        else {
            // check is set before sending so that startOrEndDutyResponse takes the end path.
            check = faceDutyResponseEnd.getStatus();
            attandancePresenter.startOrEndDuty(getDutyId(), getEndResponseData());

        }
    }
    /**
     * Start-side counterpart of faceRegnitionCheckEded, which builds its request with
     * getResponseData and sends status 0 to the face screen.
     */
    private void faceRegnitionCheck() {
        if (faceDutyResponseStart.getFaceRec().equalsIgnoreCase("true")) {
            switch ((faceDutyResponseStart.getUserProfilePicStatus())) {
                case "0": {
                    toast(getResources().getString(R.string.approved_by_admin));
                }
                break;
                case "1": {
                    toast(getResources().getString(R.string.contact_admin));

                }
                break;
                case "2": {
                        if (Utils.checkPermission(this)) {
                            check = faceDutyResponseStart.getStatus();
                            holdStartDutyData = getResponseData();
                            Intent intentImage = new Intent(mContext, FaceRecognitionFromAttadanceActivity.class);
                            Integer userid = faceDutyResponseStart.getUserId();
                            Integer dutyId = faceDutyResponseStart.getId();
                            status = 0;
                            intentImage.putExtra("userIdDutyAttandance", userid);
                            intentImage.putExtra("status", status);
                            intentImage.putExtra("dutyId", dutyId);
                            startActivityForResult(intentImage, AppConstants.VERIFY_FACE_REQUEST_CODE_ATTANDANCE);
                        }
                    }
                break;
            }
        }
        else {
            check = faceDutyResponseStart.getStatus();
            attandancePresenter.startOrEndDuty(getDutyId(), getResponseData());

        }
    }


    /**
     * Entry point for starting a duty. It starts LocationBngServices, waits one second for a
     * position, then allows the start only inside the duty's time window and with a non-zero
     * position.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void startDuty(DutiesResponse faceDutyResponse) {
        try {
            Intent intent = new Intent(DutyAttendanceActivity.this, LocationBngServices.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startService(intent);
            } else {
                // After the location service starts, the 1-second delay gives it time to store a
                // fix in preferences. A stored latitude of 0.0 counts as no fix, so the last best
                // location is used instead. If neither source has a fix,
                // lat and lng keep their previous values, and 0,0 is later rejected as no
                // location.
                startService(intent);
            }
            new Handler().postDelayed(() -> {
                if (Double.parseDouble(mPreferences.getString("latitude", "0.0")) == 0.0) {
                    if (getLastBestLocation() != null) {
                        lat = getLastBestLocation().getLatitude();
                        lng = getLastBestLocation().getLongitude();
                        altCheck = getLastBestLocation().getAltitude();

                    }
                } else {
                    lat = Double.parseDouble(mPreferences.getString("latitude", "0.0"));
                    lng = Double.parseDouble(mPreferences.getString("longitude", "0.0"));
                    altCheck=Double.parseDouble(mPreferences.getString("altitude", "0.0"));



                }
                // Nothing happens if location is off; the chosen duty is recorded only after this
                // check.
                if (isLocationOn()) {
                    faceDutyResponseStart = faceDutyResponse;

                    post_in = faceDutyResponseStart.getPostInstructions();
                    check = faceDutyResponse.getStatus();
                    // Only duties with status 0 go through the time window; any other status stops
                    // here.
                    if (faceDutyResponse.getStatus() == 0) {


                        // Start and end times are split on a space, a dash and a colon, so they
                        // must be in the form year-month-day hour:minute.
                        String startDate = faceDutyResponse.getStartTimeStr();
                        String endDate = faceDutyResponse.getEndTimeStr();
                        String startDay = startDate.split(" ")[0];
                        String endDay = endDate.split(" ")[0];
                        String startYearText = startDay.split("-")[0];
                        String endYearText = endDay.split("-")[0];
                        String startMonthText = startDay.split("-")[1];
                        String startDayOfMonthText = startDay.split("-")[2];
                        String current_Date = setDate();
                        String currentYearText = current_Date.split("-")[0];
                        String currentMonthText = current_Date.split("-")[1];
                        String currentDayOfMonthText = current_Date.split("-")[2];

                        Integer startYear = Integer.valueOf(startYearText);
                        Integer endYear = Integer.valueOf(endYearText);
                        Integer startMonth = Integer.valueOf(startMonthText);
                        Integer startDayofMonth = Integer.valueOf(startDayOfMonthText);
                        Integer currentYear = Integer.valueOf(currentYearText);
                        Integer currentMonth = Integer.valueOf(currentMonthText);
                        Integer currentDayOfMonth = Integer.valueOf(currentDayOfMonthText);



                        String startTime = startDate.split(" ")[1];
                        String endTime = endDate.split(" ")[1];

                        String stHour = startTime.split(":")[0];
                        String stMin = startTime.split(":")[1];

                        String endHour = endTime.split(":")[0];
                        String endMin = endTime.split(":")[1];

                        // The current time of day comes from the device clock in 24-hour form, so
                        // hours compare directly with the duty hours.
                        String currentTime = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
                        String current_hour = currentTime.split(":")[0];
                        String current_min = currentTime.split(":")[1];


                        Integer startHour = Integer.valueOf(stHour);
                        Integer startMin = Integer.valueOf(stMin);
                        Integer endingHour = Integer.valueOf(endHour);
                        Integer endingMin = Integer.valueOf(endMin);
                        Integer current_Hour = Integer.valueOf(current_hour);
                        Integer current_Min = Integer.valueOf(current_min);

                        // duty runs past midnight
                        if (startHour > endingHour) {

                            // For duties that run past midnight, only the year is compared,
                            // together with hour and minute. Once the end time has passed in the
                            // current year, the user is told the time is over.
                            if (((endYear == currentYear) && (current_Hour > endingHour)) || (endYear == currentYear && current_Hour == endingHour && endingMin < current_Min)) {

                                toast(getResources().getString(R.string.time_is_over));

                            } else if ((endYear == currentYear && current_Hour < endingHour) || (endYear == currentYear && current_Hour == endingHour && endingMin > current_Min)) {
                                // Inside the window the start still needs the network, a selected
                                // duty and a non-zero position before the confirmation dialog
                                // opens.
                                if (checkNetConnection()) {
                                    if (faceDutyResponseStart != null) {
                                        if ((lat == 0.0) && (lng == 0.0)) {
                                            toast(getResources().getString(R.string.couldnot_fetch_loc));

                                        } else {
                                            startedDuty();
                                        }
                                    }

                                }


                            } else if (((endYear - 1 == currentYear) || (endYear == 1)) && ((startHour - 1 < current_Hour)) || (((endYear - 1 == currentYear) || (endYear == 1)) && (startHour - 1 == current_Hour) && (startMin < current_Min))) {
                                // Reached when the end year is one more than the current year or
                                // equals 1. The start opens once the clock passes startHour − 1 at
                                // startMin.
                                if (checkNetConnection()) {
                                    if (faceDutyResponseStart != null) {
                                        if ((lat == 0.0) && (lng == 0.0)) {
                                            toast(getResources().getString(R.string.couldnot_fetch_loc));

                                        } else {
                                            startedDuty();
                                        }
                                    }

                                }

                            } else if (((endYear - 1 == currentYear) || (endYear == 1)) && (startHour - 1 > current_Hour) || (((endYear - 1 == currentYear) || (endYear == 1)) && (startHour - 1 == current_Hour) && (startMin > current_Min))) {
                                // Earlier than that opening time, the user is told the duty can be
                                // started only shortly before it begins.
                                toast(getResources().getString(R.string.mins_only));

                            } else {
                                toast(getResources().getString(R.string.time_is_over));

                            }

                        } else {
                            // For same-day duties the start date must be today. Example: start
                            // 09:30, end 17:00. At 08:45, startHour − 1 is 8, equal to the current
                            // hour, and 30 < 45, so the start proceeds. At 08:15 or 07:50 the
                            // early toast is shown, and at 17:05 the time is over.
                            if ((startYear - currentYear == 0 && startMonth - currentMonth == 0 && startDayofMonth - currentDayOfMonth == 0)) {

                                if ((current_Hour > endingHour)) {
                                    toast(getResources().getString(R.string.time_is_over));

                                } else if (current_Hour == endingHour && current_Min > endingMin) {
                                    toast(getResources().getString(R.string.time_is_over));

                                } else if ((startHour - 1) < current_Hour) {

                                    if (checkNetConnection()) {
                                        if (faceDutyResponseStart != null) {
                                            if ((lat == 0.0) && (lng == 0.0)) {
                                                toast(getResources().getString(R.string.couldnot_fetch_loc));

                                            } else {
                                                startedDuty();
                                            }
                                        }

                                    }

                                } else if ((startHour - 1) == current_Hour && startMin < current_Min) {

                                    if (checkNetConnection()) {
                                        if (faceDutyResponseStart != null) {
                                            if ((lat == 0.0) && (lng == 0.0)) {
                                                toast(getResources().getString(R.string.couldnot_fetch_loc));

                                            } else {
                                                startedDuty();
                                            }
                                        }

                                    }
                                } else {
                                    toast(getResources().getString(R.string.mins_only));

                                }

                            } else {

                                // A start date other than today is always reported as over,
                                // whether it is past or future.
                                toast(getResources().getString(R.string.time_is_over));

                            }
                        }


                    }
                }


            }, 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the start request. The error field carries dist, so a non-strict duty started outside
     * its radius is still sent, with the flag set to 1.
     */
    private ResponseAttend getResponseData() {
        ResponseAttend responseAttend = new ResponseAttend();
        responseAttend.setDutyId(faceDutyResponseStart.getId());
        responseAttend.setLatitude(lat);
        responseAttend.setLongitude(lng);
        // The type is derived from the duty status by Utils.getDutyType.
        responseAttend.setType(Utils.getDutyType(faceDutyResponseStart.getStatus()));
        responseAttend.setBattery((int) getBatteryLevel());
        responseAttend.setError(dist);
        return responseAttend;
    }


    /**
     * Entry point for ending a duty. It collects the position the same way as startDuty but
     * applies no time window, and then goes to the confirmation dialog.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void attendEndDutyClickable(DutiesResponse faceDutyResponse) {
        try {
            Intent intent = new Intent(DutyAttendanceActivity.this, LocationBngServices.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startService(intent);
            } else {
                startService(intent);
            }
            new Handler().postDelayed(() -> {
                if (Double.parseDouble(mPreferences.getString("latitude", "0.0")) == 0.0) {
                    if (getLastBestLocation() != null) {
                        lat = getLastBestLocation().getLatitude();
                        lng = getLastBestLocation().getLongitude();
                        altCheck=getLastBestLocation().getAltitude();

                    }
                } else {
                    lat = Double.parseDouble(mPreferences.getString("latitude", "0.0"));
                    lng = Double.parseDouble(mPreferences.getString("longitude", "0.0"));
                    altCheck=Double.parseDouble(mPreferences.getString("altitude", "0.0"));



                }
                if (isLocationOn()) {
                    faceDutyResponseEnd = faceDutyResponse;
                    // Computes dist and altitude_feet as soon as the duty is chosen; endedDuty
                    // computes them again when the user confirms.
                    distanceCalLatLngEnded();



                    if (checkNetConnection()) {
                        if (faceDutyResponseEnd != null ) {

                            // A 0,0 position is treated as no fix and blocks the end with its own
                            // message.
                            if ((lat == 0.0) && (lng == 0.0)) {
                                toast(getResources().getString(R.string.couldnot_fetch_loc_end_duty));


                            } else {
                                endedDuty();

                            }
                        }

                    }


                }


            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the end request the same way as getResponseData, using faceDutyResponseEnd.
     */
    private ResponseAttend getEndResponseData() {
        ResponseAttend responseAttend = new ResponseAttend();
        responseAttend.setDutyId(faceDutyResponseEnd.getId());
        responseAttend.setLatitude(lat);
        responseAttend.setLongitude(lng);
        responseAttend.setType(Utils.getDutyType(faceDutyResponseEnd.getStatus()));
        responseAttend.setBattery((int) getBatteryLevel());
        responseAttend.setError(dist);
        return responseAttend;
    }

    /**
     * Copies the whole master list into the list the adapter holds. The caller must have created
     * startedDutiesAdapter first.
     */
    private void notifyStartedDuties() {
        tempDutiesListStarted.clear();
        tempDutiesListStarted.addAll(dutiesListStarted);
        startedDutiesAdapter.notifyDataSetChanged();
    }

    private void notifyDutiesToBeStarted() {
        tempDutiesList.clear();
        tempDutiesList.addAll(dutiesList);
        dutiesToBeStartedAdapter.notifyDataSetChanged();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (aSwitch.isChecked()) {
            if (edit_switch.getText().length() > 0) {
                ivCancel.setVisibility(View.VISIBLE);
                searchItemsend(s.toString());
            } else {
                ivCancel.setVisibility(View.GONE);
                if (startedDutiesAdapter != null) {
                    notifyStartedDuties();
                }
            }
        } else {

            if (edit_switch.getText().length() > 0) {
                ivCancel.setVisibility(View.VISIBLE);
                searchItems(s.toString());
            } else {
                ivCancel.setVisibility(View.GONE);
                if (dutiesToBeStartedAdapter != null) {
                    notifyDutiesToBeStarted();
                }

            }
        }
    }

    /**
     * Keeps duties whose user name contains the text, ignoring case, and skips entries with no
     * name. Example: "an" matches "Anita" and "Ravi Shankar".
     */
    private void searchItems(String s) {

        tempDutiesList.clear();
        for (DutiesResponse tasks : dutiesList) {
            if (tasks.getUserName() != null && tasks.getUserName().toLowerCase().contains(s.toLowerCase())) {
                tempDutiesList.add(tasks);
            }
        }
        // The catch covers searches typed before any to-be-started reply has created the adapter.
        try {
            dutiesToBeStartedAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same filter for started duties; a null check stands in for the try block used in
     * searchItems.
     */
    private void searchItemsend(String s) {

        tempDutiesListStarted.clear();
        for (DutiesResponse tasks : dutiesListStarted) {
            if (tasks.getUserName() != null && tasks.getUserName().toLowerCase().contains(s.toLowerCase())) {
                tempDutiesListStarted.add(tasks);
            }
        }
        if (startedDutiesAdapter != null) {
            startedDutiesAdapter.notifyDataSetChanged();
        }

    }
}
