package com.veldevan.work360.facerecognition

import android.content.Context
import android.hardware.Camera
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView

import java.io.IOException

/**
 * Shows the camera's live preview. The activity that passes the camera opens and releases it; a
 * null camera (not opened) leaves the surface empty.
 */
class CameraPreview(context: Context, private val mCamera: Camera?) : SurfaceView(context), SurfaceHolder.Callback {

    init {
        holder.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        startPreview(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        if (holder.surface == null) {
            return
        }
        // The preview has to be stopped before the surface it draws on changes.
        try {
            mCamera?.stopPreview()
        } catch (e: Exception) {
            // not previewing yet
        }
        startPreview(holder)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {}

    private fun startPreview(holder: SurfaceHolder) {
        try {
            mCamera?.setPreviewDisplay(holder)
            mCamera?.startPreview()
        } catch (e: IOException) {
            Log.d("CameraPreview", "Error setting camera preview: " + e.message)
        }
    }
}
