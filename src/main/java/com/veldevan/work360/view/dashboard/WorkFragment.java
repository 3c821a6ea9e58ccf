/*
 * Shows the user's current duty as a card and runs the checks that start or end it. onCreateView
 * asks WorkPresenter for the duty list. response() parses the JSON into Duties, and populateData
 * fills the card from the first entry, persists its ids and sets nextApiStatus, whose observer
 * then fetches the next duty. A tap on the duty button starts the location service and, one second
 * later, startDutyClickFunctionality checks the shift window and coordinates. startDuty confirms,
 * and distanceCalLatLng computes distance and height before the radius, altitude and face checks,
 * since those read the dist and altitude_feet fields it sets. Every step casts mContext to
 * AdminHomeActivity and shares the duties, dutiesResponse, lat/lng and start_duty_tv fields.
 */
package com.veldevan.work360.view.dashboard;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.TextView;

import com.veldevan.work360.R;
import com.veldevan.work360.broadcastreceivers.AlarmReceiver;
import com.veldevan.work360.broadcastreceivers.DutyRangeReceiver;
import com.veldevan.work360.dtos.Duties;
import com.veldevan.work360.dtos.DutiesResponse;
import com.veldevan.work360.dtos.StartDutyObject;
import com.veldevan.work360.facerecognition.FaceRecognitionActivity;
import com.veldevan.work360.presenter.work.WorkPresenter;
import com.veldevan.work360.presenter.work.WorkVew;
import com.veldevan.work360.servces.LocationBngServices;
import com.veldevan.work360.util.AppConstants;
import com.veldevan.work360.util.BaseFragment;
import com.veldevan.work360.util.Utils;
import com.veldevan.work360.view.AdminHomeActivity;
import com.veldevan.work360.view.LoginActivity;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Receives WorkPresenter's callbacks as raw JSON strings. Every method casts mContext to
 * AdminHomeActivity, so hosting the fragment in any other activity throws ClassCastException.
 */
public class WorkFragment extends BaseFragment implements WorkVew {
    /**
     * Assigned in onAttach, which runs before onCreateView, so it is set before the first cast.
     */
    Context mContext;
    View view;
    WorkPresenter workPresenter;
    /**
     * Last parsed Duties. startDutyResponse also overwrites it, so until the refetched list
     * arrives in response() it holds the start-duty reply.
     */
    Duties duties;
    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    /**
     * lat and lng are the device position, and altCheck is the device altitude in metres. alt is
     * the post altitude from the duty data. altitude_feet is their absolute difference in feet.
     * All stay 0 until startDutyClickFunctionality and distanceCalLatLng fill them.
     */
    double alt = 0.0, altCheck = 0.0, altitude_feet = 0, lat = 0, lng = 0;
    /**
     * Payload frozen before the face recognition activity launches and sent from onActivityResult
     * once the face is verified.
     */
    StartDutyObject holdDutyData;
    /**
     * Bound in populateData. Its label (start or end duty) chooses the wording of later toasts and
     * dialogs, and it is null until a duty card has been populated.
     */
    TextView start_duty_tv;
    /**
     * First entry of the last duty list shown. Null until populateData runs with a non-empty list.
     */
    DutiesResponse dutiesResponse;
    /**
     * 0 means inside the post radius or no radius set. 1 means outside it or the calculation
     * failed. It is null until distanceCalLatLng runs, and it is sent as the error field of the
     * duty payload.
     */
    Integer dist;

    TextView tv;
    /**
     * Starts as a single space, so with no post instructions the dialog shows one blank character
     * and stays below the 56-character collapse threshold.
     */
    String post_in = " ";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_work, container, false);
        ((AdminHomeActivity) mContext).checkLocationPermission();
        // Must follow the inflate, because clickOnfunctionality looks up the button in view.
        workActivityInitialize();

        // Stays false until populateData has handled a reply, which sets it true.
        AppConstants.workApiStatus.setValue(false);
        workPresenter = new WorkPresenter(this);
        // The reply arrives in response(). setDateFor supplies the date sent with the user id.
        workPresenter.dutiesImformation(((AdminHomeActivity) mContext).getUserID(), ((AdminHomeActivity) mContext).setDateFor());
        alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // Reset before observing. LiveData hands an observer its current value on registration,
        // and a leftover true would fire dutiesNext before this fragment's own duties load.
        AppConstants.nextApiStatus.setValue(false);

        // Bound to the fragment's lifecycle. Fires after response() sets the flag, and skips the
        // next-duty call when no user id has been stored (PREF_USER_ID is 0).
        AppConstants.nextApiStatus.observe(this, aBoolean -> {
            if (aBoolean) {
                if (((AdminHomeActivity) mContext).mPreferences.getInt("PREF_USER_ID", 0) != 0) {
                    workPresenter.dutiesNext(((AdminHomeActivity) mContext).getUserID());
                }
            }
        });

        Intent calIntent = new Intent(mContext, DutyRangeReceiver.class);
        // Replaces the pendingIntent assigned in workMethods. The field keeps only this last one.
        pendingIntent = PendingIntent.getActivity(mContext, 0, calIntent, 0);

        return view;
    }

    public void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {

        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                ViewTreeObserver obs = tv.getViewTreeObserver();
                // Removed first so the listener runs once per call. Otherwise every later layout
                // pass would truncate the already shortened text again.
                obs.removeGlobalOnLayoutListener(this);


                int lineEndIndex;
                String text;
                // 0 keeps only the first line.
                if (maxLine == 0) {
                    lineEndIndex = tv.getLayout().getLineEnd(0);
                    // Cuts the link's length off the line so the link fits on it. Example: line
                    // end 40 and "Details" of length 7 give subSequence(0, 34), then " Details".
                    text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                    lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                } else {
                    // Negative maxLine or short text: keeps everything up to the end of the last
                    // line and only appends the link.
                    lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                    text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                }
                tv.setText(text);
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                // The plain text is re-parsed through Html.fromHtml and the link word is made
                // clickable. BufferType.SPANNABLE keeps the span active with LinkMovementMethod.
                tv.setText(
                        addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, lineEndIndex, expandText,
                                viewMore), TextView.BufferType.SPANNABLE);
            }
        });

    }

    /**
     * Makes the first occurrence of spanableText clickable. If the text does not contain it, the
     * builder is returned without a span.
     */
    private SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv, final int maxLine, final String spanableText, final boolean viewMore) {
        String plainText = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        if (plainText.contains(spanableText)) {


            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {

                    // A click restores the full text saved in the tag before re-collapsing, so
                    // each toggle starts from the complete string.
                    tv.setLayoutParams(tv.getLayoutParams());
                    tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                    tv.invalidate();
                    // Toggles mode. After a "Details" click the full text shows with "Less
                    // Details". After "Less Details" it collapses back to three lines with
                    // "Details".
                    if (viewMore) {
                        makeTextViewResizable(tv, -1, "Less Details", false);
                    } else {
                        makeTextViewResizable(tv, 3, "Details", true);
                    }

                }
            }, plainText.indexOf(spanableText), plainText.indexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;

    }


    @Override
    public void response(String data) {
        try {
            if (!data.isEmpty()) {
                duties = new Gson().fromJson(data, Duties.class);

                if (((AdminHomeActivity) mContext).workResponse(data)) {
                    populateData(duties.getResponse());
                    // Triggers the observer registered in onCreateView, which requests the next
                    // duty.
                    AppConstants.nextApiStatus.setValue(true);
                }

            } else {
                view.findViewById(R.id.no_work_tv).setVisibility(View.VISIBLE);
                view.findViewById(R.id.duties_response).setVisibility(View.GONE);

            }

        } catch (Exception e) {

        }
    }

    @Override
    public void nextDutyResponse(String data) {
        if (data != null && !(data.isEmpty())) {
            Duties nextDuty = new Gson().fromJson(data, Duties.class);
            if (nextDuty.getResponse() != null) {
                if (nextDuty.getStatus().equalsIgnoreCase("true")) {
                    if (!(nextDuty.getResponse()).isEmpty()) {

                        if (nextDuty.getStatus().equalsIgnoreCase("true")) {
                            mPrefEditor.putString("NEXT_DUTY_DATE", nextDuty.getResponse().get(0).getStartTimeStr());
                            // commit writes synchronously, so the stored time is on disk before
                            // the alarm helpers run.
                            mPrefEditor.commit();
                            Utils.setupCalendarBasedAlarmsPopup(mContext);
                            Utils.setupCalendarBasedAlarmsBeforePopup(mContext);

                        }

                    }
                }

            }
        }


    }

    @Override
    public void startDutyResponse(String data) {
        try {
            duties = new Gson().fromJson(data, Duties.class);
            if (duties != null && duties.getStatus().equalsIgnoreCase("true")) {
                workPresenter.dutiesImformation(((AdminHomeActivity) mContext).getUserID(), ((AdminHomeActivity) mContext).setDateFor());

                final Dialog dialog = new Dialog(mContext);
                Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.thanks_you_item);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(false);
                dialog.show();

                // Handler() binds to the calling thread's looper. The dialog is dismissed 5000 ms
                // later and cannot be cancelled before that.
                new Handler().postDelayed(() -> dialog.dismiss(), 5000);

                // Read by the delayed block in populateData for an ongoing duty, which shows the
                // post instructions once and clears it.
                mPrefEditor.putBoolean("POST_INTRACTION_CHECK", true);
                mPrefEditor.apply();
            } else if (duties != null && duties.getError() != null && duties.getError().equalsIgnoreCase("Unauthorized")) {

                // clear removes every key in these preferences, including the stored user and duty
                // ids.
                mPrefEditor.clear();
                mPrefEditor.commit();
                ((AdminHomeActivity) mContext).toast(duties.getMessage());
                ((AdminHomeActivity) mContext).toast("Please Login again");
                ((AdminHomeActivity) mContext).callActivity(LoginActivity.class, true, false);
            } else {
                ((AdminHomeActivity) mContext).toast(getResources().getString(R.string.sorry_could) + " " + start_duty_tv.getText().toString().toLowerCase());

            }
        } catch (Exception e) {

        }
    }


    @Override
    public void reporting(String response) {

    }

    @Override
    public void alarmsResponse(String data) {
        if (!(data.isEmpty())) {

            try {
                AppConstants.alertsCheck.setValue(false);
                mPrefEditor.putString("PREF_ALARM_TIMES", data);
                // Committed synchronously and then read back from preferences for scheduling, so
                // the scheduled times are exactly what was persisted.
                mPrefEditor.commit();

                Utils.setupCalendarBasedAlarms(mContext, mPreferences.getString("PREF_ALARM_TIMES", ""));

                // Registered after the flag is set to false. The observer only forwards data once
                // something else sets alertsCheck to true.
                AppConstants.alertsCheck.observe(this, aBoolean -> {
                    if (aBoolean) {
                        ((AdminHomeActivity) mContext).setAlarm(data);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (dutiesResponse.getStatus() == 1) {
                ((AdminHomeActivity) mContext).showDutyOnNotification();
            }
        }
    }

    private void workActivityInitialize() {

        if (((AdminHomeActivity) mContext).gpsLocationcheck(mContext)) {
            workMethods();
            clickOnfunctionality();

        }
    }

    private void workMethods() {

        alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(mContext, AlarmReceiver.class);
        pendingIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
        if (((AdminHomeActivity) mContext).checkLoginToken()) {
            if (((AdminHomeActivity) mContext).checkNetConnection()) {
                ((AdminHomeActivity) mContext).getFireBaseDdata();

            }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

    }


    private void populateData(List<DutiesResponse> dutiesResponseList) {
        ((AdminHomeActivity) mContext).refreshDutyProfileData();
        if (dutiesResponseList.size() > 0) {
            try {

                dutiesResponse = dutiesResponseList.get(0);
                // Kept in the field so the delayed dialog below reads the latest instructions.
                if (dutiesResponse.getPostInstructions() != null) {
                    post_in = dutiesResponse.getPostInstructions();
                }
                start_duty_tv = view.findViewById(R.id.text_duty_new);
                if (dutiesResponse.getStatus() == 0 && dutiesResponse.getUserId() != 0) {
                    // Start time is "day-month-year hour:minute:second". The part before the space
                    // is the shift date, the part after is the time.
                    String[] shiftTiming = dutiesResponse.getStartTimeStr().split(" ");
                    String shiftHead = shiftTiming[0];
                    ((TextView) view.findViewById(R.id.shift_name)).setText(shiftHead + " - " + dutiesResponse.getShiftName());
                    view.findViewById(R.id.start_new_duty).setBackgroundResource(R.drawable.green_btn_startduty);
                    view.findViewById(R.id.duties_response).setVisibility(View.VISIBLE);
                    start_duty_tv.setText(getResources().getString(R.string.start_duty_now));
                    commonDutiesCardInfo();
                    // Keeps hour and minute only, so "09:30:00" shows as "09:30".
                    String[] loginData = shiftTiming[1].split(":");
                    ((TextView) view.findViewById(R.id.login_time)).setText(loginData[0] + ":" + loginData[1]);
                    AppConstants.workApiStatus.setValue(true);
                    ((AdminHomeActivity) mContext).clearDutyActivities();

                }
                if (dutiesResponse.getStatus() == 1) {
                    view.findViewById(R.id.duties_response).setVisibility(View.VISIBLE);
                    commonDutiesCardInfo();

                    // An ongoing duty shows the actual start time, not the scheduled one.
                    String[] loginData = dutiesResponse.getActualStartTimeStr().split(" ")[1].split(":");
                    ((TextView) view.findViewById(R.id.login_time)).setText(loginData[0] + ":" + loginData[1]);
                    start_duty_tv.setText(getResources().getString(R.string.end_duty));
                    view.findViewById(R.id.start_new_duty).setBackgroundResource(R.drawable.red_bu);
                    ((AdminHomeActivity) mContext).showDutyOnNotification();
                    AppConstants.workApiStatus.setValue(true);
                    try {
                        // Deferred 1000 ms. duties is read when the runnable runs, not when it is
                        // posted, so a newer reply by then changes which id is used.
                        new Handler().postDelayed(() -> workPresenter.getAlarmTimes(duties.getResponse().get(0).getId()),
                                1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        new Handler().postDelayed(() -> Utils.setupEndDutyPop(mContext, duties.getResponse().get(0)),
                                1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    new Handler().postDelayed(() -> {
                        // Shown at most once per start: the flag is cleared right after the dialog
                        // opens. A card left meanwhile keeps the flag for its next showing.
                        if (isAdded() && mPreferences.getBoolean("POST_INTRACTION_CHECK", false)) {
                            // getContext is used only after isAdded has confirmed the fragment is
                            // still attached.
                            final Dialog dialog = new Dialog(getContext());
                            Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.post_instraction_layout);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            tv = dialog.findViewById(R.id.post_data);

                            tv.setText(post_in);

                            dialog.setCancelable(false);
                            dialog.show();


                            dialog.findViewById(R.id.cancel_act).setOnClickListener(v -> {
                                dialog.dismiss();
                            });


                            // Only instructions of 56 or more characters are collapsed to three
                            // lines with a "Details" link.
                            if (!tv.getText().toString().isEmpty() && tv.getText().length() >= 56){
                                makeTextViewResizable(tv, 3, "Details", true);
                            }


                            // Cleared after the dialog opens, so the next population of an ongoing
                            // duty shows nothing until startDutyResponse raises the flag again.
                            mPrefEditor.putBoolean("POST_INTRACTION_CHECK", false);
                            mPrefEditor.apply();
                        }

                    }
                            , 1000);

                    // Persisted for use elsewhere. getTraceDtls is dereferenced directly, so if it
                    // is null the catch below is reached and none of these keys are committed.
                    mPrefEditor.putInt("PREF_DUTY_STATUS", dutiesResponse.getStatus());
                    mPrefEditor.putString("PREF_DATE_STR", dutiesResponse.getDateStr());
                    mPrefEditor.putInt("PREF_TRACK_TYPE", dutiesResponse.getTrackType());
                    mPrefEditor.putInt("PREF_TRACK_ID", dutiesResponse.getTraceDtls().getTraceId());
                    mPrefEditor.putInt("PREF_DUTY_ID", duties.getResponse().get(0).getId());
                    mPrefEditor.putInt("PREF_USER_ID", duties.getResponse().get(0).getUserId());
                    mPrefEditor.putString("PREF_UNIT_ID", duties.getResponse().get(0).getUnitId());
                    mPrefEditor.commit();
                }
                // A user id of 0 with status 0 means no duty is assigned, so the no-work message
                // replaces the card.
                if (dutiesResponse.getUserId() == 0 && dutiesResponse.getStatus() == 0) {
                    view.findViewById(R.id.no_work_tv).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.duties_response).setVisibility(View.GONE);
                    AppConstants.workApiStatus.setValue(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            view.findViewById(R.id.no_work_tv).setVisibility(View.VISIBLE);
            view.findViewById(R.id.duties_response).setVisibility(View.GONE);

        }


    }

    private void commonDutiesCardInfo() {
        // Fills the fields shared by pending and ongoing duties. It needs dutiesResponse set and
        // time strings of the form "date hour:minute:...".
        view.findViewById(R.id.no_work_tv).setVisibility(View.GONE);
        // The end time's hour and minute go into logout_time, so "18:00:00" shows as "18:00".
        String[] loginTiming = dutiesResponse.getEndTimeStr().split(" ")[1].split(":");
        ((TextView) view.findViewById(R.id.logout_time)).setText(loginTiming[0] + ":" + loginTiming[1]);
        String[] shiftTiming = dutiesResponse.getStartTimeStr().split(" ");
        String shiftHead = shiftTiming[0];
        ((TextView) view.findViewById(R.id.shift_name)).setText(shiftHead + " - " + dutiesResponse.getShiftName());
        ((TextView) view.findViewById(R.id.post_name_duties)).setText(dutiesResponse.getPostName());
        ((TextView) view.findViewById(R.id.unit_name_duties)).setText(dutiesResponse.getUnitName());
    }

    public String setDate() {

        Calendar calander = Calendar.getInstance();
        return calander.get(Calendar.DATE) + "-" + (calander.get(Calendar.MONTH) + 1) + "-" + calander.get(Calendar.YEAR);
    }

    private void clickOnfunctionality() {

        (view.findViewById(R.id.start_new_duty)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ((AdminHomeActivity) mContext).checkLocationPermission();
                    Intent intent = new Intent(mContext, LocationBngServices.class);
                    // Both branches make the same startService call.
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        ((AdminHomeActivity) mContext).startService(intent);

                    } else {
                        ((AdminHomeActivity) mContext).startService(intent);

                    }
                    new Handler().postDelayed(() -> {
                        if (((AdminHomeActivity) mContext).isLocationOn()) {


                            startDutyClickFunctionality();
                        }
                    }, 1000);

                } catch (Exception e) {
                    e.printStackTrace();

                }


            }
        });
    }

    public void startDutyClickFunctionality() {
        // Uses the stored "latitude"/"longitude"/"altitude" preferences unless latitude is 0.0. In
        // that case it falls back to the activity's last best location, and if that is null too,
        // lat and lng keep their previous values.
        if (Double.parseDouble(mPreferences.getString("latitude", "0.0")) == 0.0) {
            if (((AdminHomeActivity) mContext).getLastBestLocation() != null) {
                lat = ((AdminHomeActivity) mContext).getLastBestLocation().getLatitude();
                lng = ((AdminHomeActivity) mContext).getLastBestLocation().getLongitude();
                altCheck = ((AdminHomeActivity) mContext).getLastBestLocation().getAltitude();
            }
        } else {
            lat = Double.parseDouble(mPreferences.getString("latitude", "0.0"));
            lng = Double.parseDouble(mPreferences.getString("longitude", "0.0"));
            altCheck = Double.parseDouble(mPreferences.getString("altitude", "0.0"));
        }
        ((AdminHomeActivity) mContext).mPrefEditor.putBoolean("DUTY_CHECK", false);
        ((AdminHomeActivity) mContext).mPrefEditor.apply();
        try {
            // Status 0 is a duty not yet started and is checked against the shift window. Any
            // other status is ending a duty and goes straight to the network, data and location
            // checks.
            if (dutiesResponse.getStatus() == 0) {
                String startDate = dutiesResponse.getStartTimeStr();
                String endDate = dutiesResponse.getEndTimeStr();
                String[] strTime = startDate.split(" ");
                String[] endTime = endDate.split(" ");
                String startdate = strTime[0];
                String enddate = endTime[0];
                String[] startCampare = startdate.split("-");
                String[] endCampare = enddate.split("-");
                // Today's day, month and year as strings, compared numerically with the shift
                // dates.
                String[] dateArr = setDate().split("-");
                Integer startdd = Integer.valueOf(startCampare[0]);
                Integer enddd = Integer.valueOf(endCampare[0]);
                Integer startmm = Integer.valueOf(startCampare[1]);
                Integer startyyyy = Integer.valueOf(startCampare[2]);
                Integer campareDd = Integer.valueOf(dateArr[0]);
                Integer campareMm = Integer.valueOf(dateArr[1]);
                Integer campareyyyy = Integer.valueOf(dateArr[2]);


                String startHMS = strTime[1];
                String endHMS = endTime[1];
                String[] startDef = startHMS.split(":");
                String[] endDef = endHMS.split(":");
                int startShiftHr = Integer.valueOf(startDef[0]);
                int startShiftMin = Integer.valueOf(startDef[1]);
                int endShiftHr = Integer.valueOf(endDef[0]);
                int endShiftMin = Integer.valueOf(endDef[1]);
                Date currentTime = Calendar.getInstance().getTime();
                @SuppressLint("SimpleDateFormat") SimpleDateFormat calanderTime = new SimpleDateFormat("HH:mm:ss");

                String aTime = calanderTime.format(currentTime);
                String[] timeObj = aTime.split(":");
                int campareHr = Integer.valueOf(timeObj[0]);
                int campareMin = Integer.valueOf(timeObj[1]);


                // Shift runs past midnight
                if (startShiftHr > endShiftHr) {

                    // On the end day, a time after the end hour or within the end hour past its
                    // minute is "time is over". Example: end 06:00 and now 06:10 gives time is
                    // over.
                    if ((enddd.intValue() == campareDd.intValue() && campareHr > endShiftHr) || (enddd.intValue() == campareDd.intValue() && campareHr == endShiftHr && endShiftMin < campareMin)) {
                        ((AdminHomeActivity) mContext).toast(getResources().getString(R.string.time_is_over));
                    } else if ((enddd.intValue() == campareDd.intValue() && campareHr < endShiftHr) || (enddd.intValue() == campareDd.intValue() && campareHr == endShiftHr && endShiftMin > campareMin)) {
                        if (((AdminHomeActivity) mContext).checkNetConnection()) {

                            if (duties.getResponse() != null) {
                                if (lat == 0.0 && lng == 0.0) {
                                    if (!start_duty_tv.getText().toString().equalsIgnoreCase(getResources().getString(R.string.end_duty)))
                                        ((AdminHomeActivity) mContext).toast(getResources().getString(R.string.couldnot_fetch_loc));
                                    else
                                        ((AdminHomeActivity) mContext).toast(getResources().getString(R.string.couldnot_fetch_loc_end_duty));
                                } else {
                                    startDuty();

                                }

                            }
                        }
                    } else {
                        // Otherwise today must be the day before the end day. When the end day is
                        // the 1st, the previous day belongs to the prior month, so any current day
                        // passes this test.
                        if (enddd - 1 == campareDd || enddd == 1) {

                            // The window opens one hour before the start. Example: start 22:15
                            // allows 21:16 onward, and 21:10 gets the "mins only" toast.
                            if (((startShiftHr - 1) < campareHr) || (((startShiftHr - 1) == campareHr) && (startShiftMin < campareMin))) {
                                if (((AdminHomeActivity) mContext).checkNetConnection()) {

                                    if (duties.getResponse() != null) {
                                        if (lat == 0.0 && lng == 0.0) {
                                            if (!start_duty_tv.getText().toString().equalsIgnoreCase(getResources().getString(R.string.end_duty)))

                                                ((AdminHomeActivity) mContext).toast(getResources().getString(R.string.couldnot_fetch_loc));

                                            else
                                                ((AdminHomeActivity) mContext).toast(getResources().getString(R.string.couldnot_fetch_loc_end_duty));

                                        } else {
                                            startDuty();

                                        }

                                    }
                                }
                            } else {
                                // The only case that reaches "time is over" here is the exact
                                // minute one hour before the start, e.g. 21:15 for a 22:15 start,
                                // because the earlier test needs the minute to be strictly
                                // greater.
                                if (((startShiftHr - 1) > campareHr) || (((startShiftHr - 1) == campareHr) && (startShiftMin > campareMin))) {
                                    ((AdminHomeActivity) mContext).toast(getResources().getString(R.string.mins_only));

                                } else {
                                    ((AdminHomeActivity) mContext).toast(getResources().getString(R.string.time_is_over));

                                }
                            }
                        } else {
                            ((AdminHomeActivity) mContext).toast(getResources().getString(R.string.time_is_over));
                        }
                    }
                } else if ((startyyyy - campareyyyy) == 0 && (startmm - campareMm) == 0 && (startdd - campareDd) == 0) {

                    // Past the end hour, or within the end hour past its minute, is too late.
                    // Example: end 17:00 and now 17:01.
                    if (campareHr > endShiftHr) {
                        ((AdminHomeActivity) mContext).toast(getResources().getString(R.string.time_is_over));
                    } else if (campareHr == endShiftHr && campareMin > endShiftMin) {
                        ((AdminHomeActivity) mContext).toast(getResources().getString(R.string.time_is_over));

                    } else {
                        // Opens one hour before start. Example: start 09:30 allows 08:31 onward,
                        // and 08:30 gets the "mins only" toast.
                        if (((startShiftHr - 1) < campareHr) || (((startShiftHr - 1) == campareHr) && (startShiftMin < campareMin))) {

                            if (((AdminHomeActivity) mContext).checkNetConnection()) {

                                if (duties.getResponse() != null) {
                                    if (lat == 0.0 && lng == 0.0) {
                                        if (!start_duty_tv.getText().toString().equalsIgnoreCase(getResources().getString(R.string.end_duty)))

                                            ((AdminHomeActivity) mContext).toast(getResources().getString(R.string.couldnot_fetch_loc));

                                        else
                                            ((AdminHomeActivity) mContext).toast(getResources().getString(R.string.couldnot_fetch_loc_end_duty));

                                    } else {
                                        startDuty();

                                    }

                                }
                            }
                        } else {
                            ((AdminHomeActivity) mContext).toast(getResources().getString(R.string.mins_only));
                        }
                    }
                } else {
                    ((AdminHomeActivity) mContext).toast(getResources().getString(R.string.time_is_over));
                }

            } else {
                // Ending a duty skips all time checks and needs only a connection, a duty list and
                // a non-zero position.
                if (((AdminHomeActivity) mContext).checkNetConnection()) {

                    if (duties.getResponse() != null) {
                        // Both coordinates at 0.0 are taken as no position fix. The toast wording
                        // follows whether the button currently reads end duty.
                        if (lat == 0.0 && lng == 0.0) {

                            if (!start_duty_tv.getText().toString().equalsIgnoreCase(getResources().getString(R.string.end_duty)))

                                ((AdminHomeActivity) mContext).toast(getResources().getString(R.string.couldnot_fetch_loc));

                            else
                                ((AdminHomeActivity) mContext).toast(getResources().getString(R.string.couldnot_fetch_loc_end_duty));

                        } else {
                            startDuty();

                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void startDuty() {

        try {
            hideProgress();
            final Dialog dialog = new Dialog(mContext);
            Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.logout_dialog_layout);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setCancelable(false);

            dialog.show();
            ((TextView) dialog.findViewById(R.id.email_frgt_pwd)).setText(getResources().getString(R.string.would_like_to_duty) + " " + start_duty_tv.getText().toString().toLowerCase() + " ?");
            dialog.findViewById(R.id.cancel_frgt_pwd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.submit_frgt_pwd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Must run before the checks below, because they read the dist and
                    // altitude_feet fields it sets.
                    distanceCalLatLng();
                    dialog.dismiss();
                    try {
                        if (duties.getResponse().get(0).getStrictAreaCheck()) {
                            if (dutiesResponse.getIsConfiguredStr() != null) {
                                if (dutiesResponse.getIsConfiguredStr().equalsIgnoreCase("Yes")) {
                                    strictAreaCheckFunctionality();
                                } else {
                                    ((AdminHomeActivity) mContext).toast(getResources().getString(R.string.post_not_configured));
                                }
                            } else {
                                strictAreaCheckFunctionality();
                            }
                        } else {
                            checkAltitudeStartDuty();
                        }
                    } catch (Exception e) {
                        ((AdminHomeActivity) mContext).toast("couldn't perform this action right now. Please try after some time");
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void faceRegnitionCheck() {
        // When face recognition is "true", the profile picture status decides. "-1" does nothing,
        // "0" and "1" show toasts, and "2" opens face recognition if permissions are granted. Any
        // other value does nothing. Without face recognition, the duty request is sent directly.
        if (duties.getResponse().get(0).getFaceRec().equalsIgnoreCase("true")) {
            switch (duties.getResponse().get(0).getUserProfilePicStatus()) {
                case "-1":
                    break;
                case "0":
                    ((AdminHomeActivity) mContext).toast(getResources().getString(R.string.approved_by_admin));

                    break;
                case "1":
                    ((AdminHomeActivity) mContext).toast(getResources().getString(R.string.contact_admin));

                    break;
                case "2":
                    if (Utils.checkPermission(mContext)) {
                        // Captured now, so the coordinates and dist sent after verification are
                        // the ones checked here.
                        holdDutyData = getDutyData();
                        Intent startFaceReg = new Intent(mContext, FaceRecognitionActivity.class);
                        // The result arrives in onActivityResult under the same request code.
                        startActivityForResult(startFaceReg, AppConstants.VERIFY_FACE_REQUEST_CODE);
                    }
                    break;
            }
        } else {
            workPresenter.startDuty(duties.getResponse().get(0).getId(), getDutyData());
        }
    }

    private void strictAreaCheckFunctionality() {
        // dist is assigned on every path of distanceCalLatLng, including its catch, so it is
        // non-null when startDuty calls this. Any non-zero value blocks with a toast matching
        // whether the duty is being started or ended.
        if (dist.intValue() == 0) {
            checkAltitudeStartDuty();
        } else {

            if (duties.getResponse().get(0).getStatus() == 0) {
                ((AdminHomeActivity) mContext).toast(getResources().getString(R.string.kindly_start_duty));

            } else {
                ((AdminHomeActivity) mContext).toast(getResources().getString(R.string.kindly_end_duty));

            }

        }
    }

    private void checkAltitudeStartDuty() {
        // Height is enforced only when the post and device altitudes are both above 1, the max
        // height is above 1, and the duty is strict. Example: post 30 m and device 25 m give 16.4
        // ft, which passes a max height of 20 and fails one of 15.
        if (alt > 1.0 && altCheck > 1.0 && duties.getResponse().get(0).getMaxHeight() > 1.0 && duties.getResponse().get(0).getStrictAreaCheck()) {
            if (duties.getResponse().get(0).getMaxHeight() > altitude_feet) {
                faceRegnitionCheck();
            } else {
                ((AdminHomeActivity) mContext).toast(getResources().getString(R.string.assign_floor));
            }
        } else {
            faceRegnitionCheck();
        }
    }

    private void distanceCalLatLng() {
        // Missing post coordinates or altitude count as 0.0. The results land in the alt,
        // altitude_feet and dist fields, not in a return value.
        try {
            double postLat, postLng;
            if (duties.getResponse().get(0).getLatitude() != null) {
                postLat = duties.getResponse().get(0).getLatitude();
            } else {
                postLat = 0.0;
            }
            if (duties.getResponse().get(0).getLongitude() != null) {
                postLng = duties.getResponse().get(0).getLongitude();
            } else {
                postLng = 0.0;
            }
            if (duties.getResponse().get(0).getAltitude() != null) {
                alt = duties.getResponse().get(0).getAltitude();
            } else {
                alt = 0.0;
            }
            double altitudeDiff = alt - altCheck;
            // Takes the absolute difference and converts metres to feet at 3.28 per metre.
            if (altitudeDiff > 0.0) {
                altitudeDiff *= 3.28;
                altitude_feet = altitudeDiff;
            } else {
                altitudeDiff *= (-1);
                altitudeDiff *= 3.28;
                altitude_feet = altitudeDiff;
            }

            double calLat = 0, calLng = 0;
            // The absolute value does not change the result, because the formula only uses the
            // squared sine of each half-delta.
            if (postLat - lat >= 0.0) {
                calLat = postLat - lat;
            } else {
                calLat = (postLat - lat) * (-1);

            }
            if (postLng - lng >= 0.0) {
                calLng = postLng - lng;
            } else {
                calLng = (postLng - lng) * (-1);

            }

            // Haversine distance
            double R = 6371; // km
            // Example: a latitude difference of 0.001 degrees gives about 111 m.
            double dLat = Math.toRadians(calLat);
            double dLon = Math.toRadians(calLng);
            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                    Math.cos(Math.toRadians(postLat)) * Math.cos(Math.toRadians(lat)) *
                            Math.sin(dLon / 2) * Math.sin(dLon / 2);
            double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
            double d = R * c * 1000; // Distance in mtrs
            // d is never negative, so the square root of its square is d again.
            double distanceSquared = Math.pow(d, 2);


            // A max radius of 0 disables the radius check. Otherwise a distance beyond it sets 1.
            // Example: 150 m against a 100 m radius gives 1.
            if (duties.getResponse().get(0).getMaxRadius() == 0) {
                dist = 0;
            } else if (Math.sqrt(distanceSquared) > duties.getResponse().get(0).getMaxRadius()) {
                dist = 1;

            } else {
                dist = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as an empty duty list, is treated as outside the radius.
            dist = 1;
        }

    }

    private StartDutyObject getDutyData() {
        // Builds the request from the first duty entry and the current lat, lng and dist. The
        // local dutiesResponse hides the field of the same name. The type comes from the entry's
        // status through Utils.getDutyType, and the battery level is truncated to an int.
        StartDutyObject startDutyObject = null;
        DutiesResponse dutiesResponse = duties.getResponse().get(0);
        startDutyObject = new StartDutyObject();
        startDutyObject.setDutyId(dutiesResponse.getId());
        startDutyObject.setUserId(Integer.valueOf(((AdminHomeActivity) mContext).getUserID()));
        startDutyObject.setLatitude(lat);
        startDutyObject.setLongitude(lng);
        startDutyObject.setType(Utils.getDutyType(dutiesResponse.getStatus()));
        startDutyObject.setBattery((int) ((AdminHomeActivity) mContext).getBatteryLevel());
        startDutyObject.setError(dist);

        return startDutyObject;
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (((AdminHomeActivity) mContext).checkNetConnection()) {
            if (requestCode == AppConstants.VERIFY_FACE_REQUEST_CODE && data != null) {
                try {
                    if (Objects.requireNonNull(data.getStringExtra("INTENT_FACE_RESULT")).equalsIgnoreCase("true")) {
                        // Sends the payload frozen in faceRegnitionCheck rather than rebuilding it
                        // from fields that may have changed since.
                        workPresenter.startDuty(duties.getResponse().get(0).getId(), holdDutyData);
                    } else {
                        ((AdminHomeActivity) mContext).toast("Sorry, Could not identify your face. Please try again");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Clickable span that draws in a fixed colour with optional underline. Its click does nothing.
     */
    public class MySpannable extends ClickableSpan {

        private boolean isUnderline = false;

        public MySpannable(boolean isUnderline) {
            this.isUnderline = isUnderline;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Underline follows the constructor flag, and the colour is parsed from the hex string
            // on every draw.
            ds.setUnderlineText(isUnderline);
            ds.setColor(Color.parseColor("#343434"));
        }

        @Override
        public void onClick(View widget) {

        }


    }

}
