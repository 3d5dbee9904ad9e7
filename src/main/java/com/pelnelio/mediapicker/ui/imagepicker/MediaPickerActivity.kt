package com.pelnelio.mediapicker.ui.imagepicker

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.callback.OnImageSelectListener
import app.callback.ResultListener
import app.observers.MediaPickerFragment
import app.observers.FolderMediaFragment
import app.observers.MediaPickerViewModel
import app.observers.PickerViewModelFactory
import app.observers.ScreenObserver
import app.result.MediaFolder
import app.result.MediaItem
import app.result.MediaPickerSettings
import com.pelnelio.mediapicker.ui.camera.CameraActivity
import com.pelnelio.mediapicker.widget.MediaPickerToolbar
import com.pelnelio.ugi.R

/**
 * The media picker screen (written from its callers): the images or videos (extra "IsImage", at most
 * "MaxCount" picks) in the folder grid
 * (MediaPickerFragment, which reports a tapped folder through [onResult]) and the folder's media
 * grid (FolderMediaFragment, reporting picks through [OnImageSelectListener]). The picked list is
 * the view model's mediaItems; ScreenObserver kind 0 shows the done action for it. The picked
 * items go back to the caller under "MediaPickerImages" with RESULT_OK, as CameraResultCallback
 * does. clicks2.CancelClickListener case 1 asks for the camera permission (request 103) and calls
 * [openCamera]; clicks2.ClickDispatcher case 1 drops picks whose files are gone ([updateList]).
 */
class MediaPickerActivity : AppCompatActivity(), ResultListener, OnImageSelectListener {
    lateinit var viewModel: MediaPickerViewModel
    var settings: MediaPickerSettings? = null
    private val viewCache = HashMap<Int, View?>()

    companion object {
        @JvmField
        val classInit = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mediapicker)
        viewModel = ViewModelProvider(this, PickerViewModelFactory(application)).get(MediaPickerViewModel::class.java)
        settings = viewModel.settings
        // what BaseFragment.openMediaPicker asks for: images or videos, at most MaxCount of them (0: no limit given)
        if (intent.getIntExtra("MaxCount", 0) > 0) viewModel.settings.maxSize = intent.getIntExtra("MaxCount", 0)
        viewModel.load(intent.getBooleanExtra("IsImage", true))
        viewModel.mediaItems.observe(this, ScreenObserver(this, 0))
        val toolbar = findCachedViewById(R.id.toolbar) as MediaPickerToolbar
        toolbar.doneText.setOnClickListener { finishWithImages(viewModel.mediaItems.value ?: ArrayList()) }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, MediaPickerFragment()).commit()
        }
    }

    fun findCachedViewById(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }

    fun findCachedView(id: Int): View? = findCachedViewById(id)

    /** Replaces the picked list (ClickDispatcher case 1 hands back the picks whose files exist). */
    fun updateList(items: ArrayList<MediaItem>) {
        viewModel.mediaItems.value = items
    }

    fun openCamera() {
        startActivityForResult(Intent(this, CameraActivity::class.java), 101)
    }

    override fun onResult(mediaFolder: MediaFolder) {
        val fragment = FolderMediaFragment()
        fragment.arguments = Bundle().apply { putLong("BucketId", mediaFolder.bucketId) }
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment)
            .addToBackStack(null).commit()
    }

    override fun onSelectionChanged(selectedMedia: ArrayList<MediaItem>) {
        viewModel.mediaItems.value = selectedMedia
    }

    override fun onMediaClick(mediaItem: MediaItem) {
        finishWithImages(arrayListOf(mediaItem))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 103 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The camera screen answers in the same shape; its items are handed straight back.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data)
            finish()
        }
    }

    private fun finishWithImages(items: ArrayList<MediaItem>) {
        val intent = Intent()
        intent.putParcelableArrayListExtra("MediaPickerImages", items)
        setResult(RESULT_OK, intent)
        finish()
    }
}
