// SCAFFOLD PLACEHOLDER: replace with the real class
package com.veldevan.work360.facerecognition
class CameraPreview(c: android.content.Context, cam: android.hardware.Camera?) : android.view.SurfaceView(c)
