package app.observers

import android.app.Application
import android.content.ContentUris
import android.provider.MediaStore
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
 * ([liveMedia]) observe that result. [mediaItems] holds the picked media. [load] lists the device's
 * images (MediaStoreLoader's query) or videos once, on the loader's thread; it stops when the picker is gone.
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

    private val loader = MediaStoreLoader(application)

    fun load(isImage: Boolean) {
        if (loader.pending.isEmpty()) {
            loader.pending.add(loader.executor.submit(if (isImage) loader.QueryTask(ImageListCallback(this)) else Runnable { loadVideos(VideoListCallback(this)) }))
        }
    }

    /** The videos as the image query lists the images: newest first, rows without a file or folder name left out. */
    private fun loadVideos(callback: VideoListCallback) {
        val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val cursor = getApplication<Application>().contentResolver.query(uri, loader.projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")
            ?: return callback.onError(NullPointerException())
        val list = ArrayList<MediaItem>()
        cursor.use {
            while (it.moveToNext()) {
                val path = it.getString(2)
                if (path == null || !java.io.File(path).exists() || it.getString(1) == null || it.getString(4) == null) continue
                list.add(MediaItem(it.getLong(0), it.getString(1), ContentUris.withAppendedId(uri, it.getLong(0)), path, it.getLong(3), it.getString(4), 2, it.getLong(5)))
            }
        }
        callback.onSuccess(list)
    }

    override fun onCleared() {
        loader.executor.shutdownNow()
    }
}
