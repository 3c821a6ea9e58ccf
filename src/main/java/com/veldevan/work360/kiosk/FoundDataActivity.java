/*
 * Shows the profile and duty counts of a user found at the kiosk, then returns to the kiosk search
 * screen. onCreate reads status_id and data_username from the launching intent and asks the
 * presenter for that user's data. kioskSearchResponse fills the views from the JSON reply and, two
 * seconds later, raises the shared kioskBack flag. An observer on that flag starts
 * KioskSearchActivity and finishes this one, but only while lock and key hold equal values, which
 * the response path and backbtn set differently. A separate path captures a front-camera photo and
 * uploads it through the presenter.
 */
package com.veldevan.work360.kiosk;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldevan.work360.R;
import com.veldevan.work360.dtos.Duties;
import com.veldevan.work360.presenter.kioskPresenter.KioskSearchInterface;
import com.veldevan.work360.presenter.kioskPresenter.KioskSearchPresenter;
import com.veldevan.work360.util.AppConstants;
import com.veldevan.work360.util.BaseActivity;
import com.veldevan.work360.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Objects;

public class FoundDataActivity extends BaseActivity implements KioskSearchInterface {
    @BindView(R.id.security_name_found)
    TextView security_name_found;
    @BindView(R.id.user_id_found)
    TextView user_id_found;
    @BindView(R.id.duties_count_found)
    TextView duties_count_found;
    @BindView(R.id.late_start_found)
    TextView late_start_found;
    @BindView(R.id.leave_count_found)
    TextView leave_count_found;
    @BindView(R.id.profileLogoNewKiosk)
    ImageView profileLogoNewKiosk;
    /**
     * Remembers the option picked in the photo dialog so the camera can still open once the
     * permission prompt returns.
     */
    private String userChoosenTask = "";
    private static final int REQUEST_CAMERA = 222;
    KioskSearchPresenter kioskSearchPresenter;
    /**
     * Upload parts keyed by name; each capture replaces the single "file" entry.
     */
    HashMap<String, File> filehashmapfiles = new HashMap<>();
    // creating the object of model
    Duties duties;
    String data_username, check_met1, profile_refresh, profile_pic_status, profile_path, face_rec, strictarea, radius, max_height, unit_id;
    double lati, longi, alti;
    int status_id, duty_id;

    // gate for the back navigation observer
    Integer lock, key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_data);
        ButterKnife.bind(this);

        // Falls back to the field's initial 0 when the extra is absent, which later selects the
        // started-duty message.
        status_id = getIntent().getIntExtra("status_id", status_id);

        // The launching intent must carry data_username, since the search call below is keyed on
        // it.
        data_username = getIntent().getStringExtra("data_username").toString();
        // lock 0 pairs with the key 0 set after a successful response, so that path can navigate.
        lock = 0;
        kioskSearchPresenter = new KioskSearchPresenter(this);
        // Clearing the shared flag before observing keeps a true value left by an earlier screen
        // from sending this one away at once.
        AppConstants.kioskBack.setValue(false);
        //Api Call
        kioskSearchPresenter.kioskImformation(data_username);

        //Back to kiosk search when kioskBack is set
        AppConstants.kioskBack.observe(this, val -> {
            if (val) {
                // backbtn sets both to 3, and the response timer sets key to 0 while lock is still
                // 0 from onCreate. If backbtn ran first, lock is 3, so the timer's later key 0 no
                // longer matches and no second navigation starts.
                if (lock == key) {
                    Intent move = new Intent(this, KioskSearchActivity.class);
                    startActivity(move);
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    finish();
                }
            }
        });
    }


    /**
     * to go to kiosk search activity
     */
    private void backBtnAutomatic() {
        // Unlike the observer path, this does not finish the current activity.
        Intent intent = new Intent(this, KioskSearchActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * image dialog box
     */
    private void imageSelectionDialog() {
        final Dialog dialog = new Dialog(this);
        // The no-title feature has to be requested before setContentView, hence its place here.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.img_select__dialogbox);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.show();

        TextView take_photo_tv, cancel_tv;
        take_photo_tv = dialog.findViewById(R.id.take_photo_tv);
        cancel_tv = dialog.findViewById(R.id.cancel_tv);

        take_photo_tv.setOnClickListener(view -> {
            dialog.dismiss();
            // With permission already held the camera opens now; otherwise the stored choice lets
            // onRequestPermissionsResult open it after the grant.
            boolean result = Utils.checkPermission(this);
            userChoosenTask = "Take Photo";
            if (result) {
                cameraIntent();
            }
        });

        cancel_tv.setOnClickListener(view -> dialog.dismiss());
    }


    /**
     * camera intent for capturing the image
     */
    private void cameraIntent() {
        Intent image = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // API 22 and above gets the front-lens extra, older versions the camera-facing extra, both
        // set to 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
            image.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
        else
            image.putExtra("android.intent.extras.CAMERA_FACING", 1);
        startActivityForResult(image, REQUEST_CAMERA);
    }


    /**
     * Image on Capture Result
     */
    private void onCaptureImageResult(Intent data) {
        // Without an output file the camera returns only a small bitmap in the "data" extra.
        Bitmap thumbnail = (Bitmap) Objects.requireNonNull(data.getExtras()).get("data");

        // The bitmap is saved to the media store to get a content URI, which is then resolved to a
        // file path.
        Uri temp = getImageUri(getApplicationContext(), thumbnail);

        File finalfile = new File(getRealPathFromURI(temp));
        System.out.println(finalfile);

        //Adding File values to hashmap with key as "file"
        filehashmapfiles.put("file", finalfile);

        // The upload runs only with a network connection and uses the userId_found extra from the
        // launching intent.
        if (checkNetConnection()) {
            kioskSearchPresenter.sendImageToServer(getIntent().getStringExtra("userId_found").toString(), filehashmapfiles);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, int[] grantResults) {
        // Handles only request code 123; the camera reopens when the first permission is granted
        // and the last dialog choice was Take Photo.
        if (requestCode == 123) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (userChoosenTask.equals("Take Photo"))
                    cameraIntent();
            } else {
                Toast.makeText(mContext, "You need Permissions", Toast.LENGTH_SHORT).show();
            }
        }
    }


    // will return the real path of image
    private String getRealPathFromURI(Uri tempUri) {
        // Reads the DATA column of the first row, the file path behind the media-store URI.
        Cursor cursor = getContentResolver().query(tempUri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        cursor.close();
        return path;
    }

    // to convert bitmap to uri
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // insertImage stores the bitmap titled "Title" and returns the new content URI as a
        // string.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    public void face_reg_kiosk(View view) {
    }

    /**
     * Navigate back to kiosk search
     */
    public void backbtn(View v) {
        // Giving lock and key the same value lets the observer navigate at once.
        key = lock = 3;
        AppConstants.kioskBack.setValue(true);
    }

    // fills the profile from the kiosk search response
    @Override
    public void kioskSearchResponse(String msg) {
        try {
            // Only the first entry of the response list is shown.
            duties = new Gson().fromJson(msg, Duties.class);
            if (duties != null && duties.getStatus().equalsIgnoreCase("true")) {
                security_name_found.setText(duties.getResponse().get(0).getUserName());
                user_id_found.setText(String.valueOf(duties.getResponse().get(0).getUserId()));
                Glide.with(this)
                        .load(duties.getResponse().get(0).getProfilePicPath().toString())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.profile_bg_img)
                        .into(profileLogoNewKiosk);

                // A missing count is shown as 0.
                if (duties.getResponse().get(0).getLateDutyCount() != null) {
                    late_start_found.setText(String.valueOf(duties.getResponse().get(0).getLateDutyCount()));
                } else {
                    late_start_found.setText("0");
                }

                if (duties.getResponse().get(0).getMontlyDutiesCount() != null) {
                    duties_count_found.setText(String.valueOf(duties.getResponse().get(0).getMontlyDutiesCount()));
                } else {
                    duties_count_found.setText("0");
                }

                if (duties.getResponse().get(0).getLeaveCount() != null) {
                    leave_count_found.setText(String.valueOf(duties.getResponse().get(0).getLeaveCount()));
                } else {
                    leave_count_found.setText("0");
                }

                // status_id 0 means a duty start; any other value reports a duty end.
                if (status_id == 0) {
                    toast(getResources().getString(R.string.started_duty_success));
                } else {
                    toast(getResources().getString(R.string.ended_duty_success));
                }
                //Delay in handler on response complete
                new Handler().postDelayed(() -> {
                    key = 0;
                    AppConstants.kioskBack.setValue(true);
                }, 2000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendResponse(String msg) {

    }

    @Override
    public void startDutyResponse(String msg) {

    }


}
