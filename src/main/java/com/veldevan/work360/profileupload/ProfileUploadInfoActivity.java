/*
 * Shows a looked-up user's name and current profile picture and lets the user take a front-camera
 * photo. The photo is uploaded through ProfileUploadPresenter, and on success the user is looked
 * up again to reload the picture. Intent extras from ProfileUploadActivity supply the name,
 * picture URL, picture status, typed lookup text and id. The capture path runs
 * imageSelectionDialog, a permission check, cameraIntent, onActivityResult, onCaptureImageResult
 * and finally sendResponse, which removes the saved photo from the media store before reading the
 * reply. finalFile and filehashmapfiles carry the captured file between these steps.
 */
package com.veldevan.work360.profileupload;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.veldevan.work360.R;
import com.veldevan.work360.dtos.Duties;
import com.veldevan.work360.util.BaseActivity;
import com.veldevan.work360.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

public class ProfileUploadInfoActivity extends BaseActivity implements ProfileUploadInterface {

    /**
     * Request code that links the result in onActivityResult back to the launch in cameraIntent.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 333;
    /**
     * Remembers the chosen action so that a permission grant in onRequestPermissionsResult can
     * resume it.
     */
    private String userChoosenTask = "";
    HashMap<String, File> filehashmapfiles = new HashMap<>();
    Integer user;
    String prof_status_id, enter_user, name_data, profile;
    Duties responseForProfile, duties;
    TextView name_upload;
    File finalFile;

    ProfileUploadPresenter profileUploadPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_upload_info);
        toolbarTitle(getResources().getString(R.string.upload_prof));

        prof_status_id = getIntent().getStringExtra("prof_status_id");
        enter_user = getIntent().getStringExtra("enter_user");
        name_data = getIntent().getStringExtra("name_data");
        profile = getIntent().getStringExtra("profile");
        // The id defaults to 0 when the extra is absent.
        user = getIntent().getIntExtra("user", 0);

        name_upload = findViewById(R.id.name_upload);
        name_upload.setText(name_data);
        profileInfoInitialise();
        profileUploadPresenter = new ProfileUploadPresenter(this);

    }

    private void profileInfoInitialise() {
        // prof_status_id must be non-null. Status "2" shows the approve section and hides the
        // common one; any other value does the reverse.
        if (prof_status_id.equalsIgnoreCase("2")) {
            findViewById(R.id.approve_visibility).setVisibility(View.VISIBLE);
            findViewById(R.id.common_visibility).setVisibility(View.GONE);

        } else {
            findViewById(R.id.approve_visibility).setVisibility(View.GONE);
            findViewById(R.id.common_visibility).setVisibility(View.VISIBLE);

        }
        // Memory and disk caching are both off, so a changed picture at the same URL is not served
        // from cache.
        Glide.with(ProfileUploadInfoActivity.this)
                .load(profile)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.profile_bg_img)
                .into((ImageView) findViewById(R.id.profileLogoUpload));
        findViewById(R.id.profileLogoUpload).setOnClickListener(view -> imageSelectionDialog());
    }

    @Override
    public void onClick(View view) {
        startActivity(new Intent(ProfileUploadInfoActivity.this, ProfileUploadActivity.class));
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
        finish();
    }

    private void imageSelectionDialog() {
        Dialog dialog = new Dialog(this);
        // requestFeature must run before setContentView, or Android throws.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.img_select__dialogbox);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.show();

        TextView take_photo_tv = dialog.findViewById(R.id.take_photo_tv);
        TextView cancel_tv = dialog.findViewById(R.id.cancel_tv);

        take_photo_tv.setOnClickListener(view -> {
            dialog.dismiss();
            // When result is false, the camera opens only later, from onRequestPermissionsResult,
            // after the permission is granted.
            boolean result = Utils.checkPermission(ProfileUploadInfoActivity.this);
            userChoosenTask = "Take Photo";
            if (result) cameraIntent();
        });
        cancel_tv.setOnClickListener(view -> dialog.dismiss());
    }

    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);

        } else {
            intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
        // Skips the launch when no app resolves the capture intent, which avoids
        // ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled captures and other request codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAPTURE_IMAGE) {
                if (intent != null && intent.getExtras() != null) {
                    onCaptureImageResult(intent);
                }
            }
        }
    }

    private void onCaptureImageResult(Intent data) {
        // Without EXTRA_OUTPUT, the capture app returns only a small thumbnail Bitmap under
        // "data", and that thumbnail is what gets uploaded.
        Bitmap thumbnail = (Bitmap) Objects.requireNonNull(data.getExtras()).get("data");
        // The bitmap is inserted into the media store first, to get a file path the multipart
        // upload can send.
        Uri tempUri = getImageUri(getApplicationContext(), thumbnail);
        // CALL THIS METHOD TO GET THE ACTUAL PATH
        finalFile = new File(getRealPathFromURI(tempUri));
        System.out.println(finalFile);
        // The key "file" is reused, so each capture replaces the previous entry.
        filehashmapfiles.put("file", finalFile);
        // With no connection, the photo stays in the media store, because only sendResponse
        // deletes it.
        if (checkNetConnection()) {
            try {
                profileUploadPresenter.sendImageToServer(user, filehashmapfiles);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // 123 is the only request code this handler acts on.
            case 123:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (userChoosenTask.equals("Take Photo")) {
                        cameraIntent();
                    }
                } else {
                    Toast.makeText(mContext, "You need Permissions", Toast.LENGTH_SHORT).show();
                }
        }
    }

    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        // Reads the DATA column of the first row as the file's path on storage.
        cursor.moveToFirst();
        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(index);
        cursor.close();
        return path;
    }

    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // insertImage returns null when the insert fails, and Uri.parse then throws.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    @Override
    public void kioskSearchResponse(String response) {
        responseForProfile = new Gson().fromJson(response, Duties.class);
        // On a true status, reloads the first entry's picture with caches off, so the newly
        // uploaded image is shown.
        if (responseForProfile != null && responseForProfile.getStatus().equalsIgnoreCase("true")) {
            Glide.with(ProfileUploadInfoActivity.this)
                    .load(responseForProfile.getResponse().get(0).getProfilePicPath())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.profile_bg_img)
                    .into((ImageView) findViewById(R.id.profileLogoUpload));


        }
    }


    //Deleting image from gallery
    public static int deleteFileFromMediaStore(ContentResolver contentResolver, File file) {
        String canonicalPath;
        try {
            // The canonical path resolves links and relative parts; if that fails with
            // IOException, the absolute path is used instead.
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        Uri uri = MediaStore.Files.getContentUri("external");
        // Deletes media-store rows whose DATA column equals the path and returns how many were
        // removed.
        int result = contentResolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        // If nothing matched, retries with the absolute path, but only when it differs, so the
        // same query is never sent twice.
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                result = contentResolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
        return result;
    }

    @Override
    public void sendResponse(String response) {
        // finalFile must already be set. This runs before the reply is checked, so the photo
        // leaves the gallery whether or not the upload succeeded.
        deleteFileFromMediaStore(getContentResolver(), finalFile);
        duties = new Gson().fromJson(response, Duties.class);
        if (duties != null && duties.getStatus().equalsIgnoreCase("true")) {
            // Success starts a fresh lookup by the originally typed text, and its reply reloads
            // the picture in kioskSearchResponse.
            profileUploadPresenter.kioskImformation(enter_user);

        } else {
            // Any other reply, including one that parses to null, gets the failed face-match
            // message.
            toast("Sorry, Could not identify your face. Please try again");
        }
    }
}
