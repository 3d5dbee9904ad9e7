/*
 * Holds one MutableLiveData result that items and liveMedia both expose read-only, so every
 * observer of either sees the same emission. mediaItems is a separate list with its own observers.
 */
package app.observers

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.result.MediaItem
import app.result.MediaPickerSettings
import app.result.MediaResult

/**
 * State of the media picker, shared by its activity and fragments (written from its
 * callers). The loaders' callbacks (ImageListCallback, VideoListCallback, DocumentListCallback)
 * post each load result to [mediaResult]; the folder grid ([items]) and the media grid
 * ([liveMedia]) observe that result. [mediaItems] holds the picked media.
 */
class MediaPickerViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    var settings: MediaPickerSettings = MediaPickerSettings()

    @JvmField
    val mediaResult = MutableLiveData<MediaResult>()

    val items: LiveData<MediaResult>
        get() = mediaResult

    val liveMedia: LiveData<MediaResult>
        get() = mediaResult

    val mediaItems = MutableLiveData<ArrayList<MediaItem>>()

    /** The folder grid's name for [settings]. */
    fun settings(): MediaPickerSettings = settings
}
