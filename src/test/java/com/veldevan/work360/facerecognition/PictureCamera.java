package com.veldevan.work360.facerecognition;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/** Robolectric's camera shadow, whose takePicture hands over the picture a test puts in front of it (the plain shadow's is empty). */
@Implements(Camera.class)
public class PictureCamera extends ShadowCamera {
    /** The seed's profile picture of user 104 is this one colour. */
    public static final int STORED_FACE = 0xFFC8A082;
    public static final int OTHER_FACE = 0xFF203040;

    static byte[] picture;
    /** The camera last opened. */
    static Camera opened;

    @RealObject
    private Camera camera;

    /** As the device's camera service: no camera for an app without the CAMERA permission. */
    @Implementation
    protected static Camera open() {
        if (RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            throw new RuntimeException("Fail to connect to camera service");
        }
        return opened = ShadowCamera.open();
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        jpeg.onPictureTaken(picture, camera);
    }

    /** Puts a face of one colour in front of the camera, as the JPEG the camera would give. */
    public static void face(int colour) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        picture = jpeg.toByteArray();
    }
}
