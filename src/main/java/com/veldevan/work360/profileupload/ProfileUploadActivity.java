/*
 * Takes a user name typed into kiosk_credentials and looks it up through KioskSearchPresenter
 * before a profile picture is uploaded. kioskSearchResponse parses the reply as Duties and then
 * does one of two things. It either shows a toast, or it opens ProfileUploadInfoActivity with the
 * first entry's name, picture path, picture status and id plus the typed text, and finishes. The
 * upload and duty-start callbacks do nothing here.
 */
package com.veldevan.work360.profileupload;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldevan.work360.R;
import com.veldevan.work360.dtos.Duties;
import com.veldevan.work360.kiosk.KioskSearchActivity;
import com.veldevan.work360.model.profilemodel.Response;
import com.veldevan.work360.presenter.kioskPresenter.KioskSearchInterface;
import com.veldevan.work360.presenter.kioskPresenter.KioskSearchPresenter;
import com.veldevan.work360.util.BaseActivity;
import com.google.gson.Gson;

public class ProfileUploadActivity extends BaseActivity implements KioskSearchInterface {
    @BindView(R.id.kiosk_credentials)
    EditText kiosk_credentials;
    KioskSearchPresenter kioskSearchPresenter;
    Duties duties;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_upload);
        ButterKnife.bind(this);
        // The presenter is created after binding, so its callbacks can read kiosk_credentials.
        kioskSearchPresenter = new KioskSearchPresenter(this);
    }


    public void backImg(View view) {
        // Goes back to the kiosk search screen with a slide animation; finish keeps this screen
        // off the back stack.
        startActivity(new Intent(ProfileUploadActivity.this, KioskSearchActivity.class));  //Opens activity on button click
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
        finish();
    }

    public void profileDataSend(View view) {

        String getprofileresponse = mPreferences.getString("PREF_PROFILE_RESPONSE", "");
        Gson gson = new Gson();
        String role = (gson.fromJson(getprofileresponse, Response.class).getUserRoleNames()).get(0).toUpperCase();
        // The text is sent as typed, and KioskSearchPresenter URL-encodes it.
        kioskSearchPresenter.kioskImformation(kiosk_credentials.getText().toString());
    }

    @Override
    public void kioskSearchResponse(String response) {
        duties = new Gson().fromJson(response, Duties.class);
        // A true status with a comment on the first entry means the lookup returned a reason
        // instead of a user; get(0) requires at least one entry.
        if (duties != null && duties.getStatus().equalsIgnoreCase("true") && duties.getResponse().get(0).getComments() != null) {
            // Only this reason text, compared ignoring case, gets the unit-mapping toast; any
            // other comment gets the generic credentials prompt.
            if (((String) duties.getResponse().get(0).getComments()).equalsIgnoreCase("user doesn't mapped to this unit")) {
                toast("User is not mapped to this branch");
            } else {
                toast(getResources().getString(R.string.please_enter_credentials));
            }
        } else if (duties != null && duties.getStatus().equalsIgnoreCase("true") && duties.getResponse().get(0).getComments() == null) {
            String enter_user = kiosk_credentials.getText().toString();
            String name = duties.getResponse().get(0).getUserName();
            String profile = duties.getResponse().get(0).getProfilePicPath();
            Integer user = duties.getResponse().get(0).getUserId();
            String prof_status_id = duties.getResponse().get(0).getUserProfilePicStatus();
            Intent i = new Intent(ProfileUploadActivity.this, ProfileUploadInfoActivity.class);
            i.putExtra("name_data", name);
            i.putExtra("prof_status_id", prof_status_id);
            i.putExtra("enter_user", enter_user);
            i.putExtra("profile", profile);
            i.putExtra("user", user);
            startActivity(i);
            // Finishing means the next screen's back action starts a fresh instance of this one.
            finish();

        } else {
            // Also reached when the parse gives null or the status is not "true".
            toast(getResources().getString(R.string.please_enter_credentials));
        }
    }

    @Override
    public void sendResponse(String response) {

    }

    @Override
    public void startDutyResponse(String response) {

    }
}
