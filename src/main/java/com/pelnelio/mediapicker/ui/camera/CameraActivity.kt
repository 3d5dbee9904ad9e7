/*
 * Launches the device's image capture activity and always closes through
 * CameraResultCallback.finishWithNoImages: at once when no camera app resolves, or when the camera
 * app returns.
 */
package com.pelnelio.mediapicker.ui.camera

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import app.clicks2.CameraResultCallback

/**
 * The media picker's camera step (written from its callers: clicks2.ClickDispatcher /
 * CancelClickListener case 0 open its settings page, CameraResultCallback ends it): it hands the
 * picture taking to the device's camera app and ends with no items when that returns (the camera
 * app's picture is not stored as a media item here).
 */
class CameraActivity : AppCompatActivity() {
    companion object {
        @JvmField
        val classInit = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Runs only on first creation: after a recreation the earlier launch is still pending and
        // its result arrives in onActivityResult, so launching again would open a second camera.
        if (savedInstanceState == null && intent.resolveActivity(packageManager) != null) {
            startActivityForResult(intent, 102)
        } else if (savedInstanceState == null) {
            CameraResultCallback(this).finishWithNoImages()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request and result codes are not checked, so a cancel and a success both end the same
        // way.
        CameraResultCallback(this).finishWithNoImages()
    }
}
