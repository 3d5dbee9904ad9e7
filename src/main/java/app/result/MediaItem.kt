/*
 * Carries one media entry across process or Bundle boundaries through Parcelable. writeToParcel
 * writes the nine fields in declaration order, and CREATOR reads them back in that same order, so
 * the two must always change together. A field added in one place but not the other shifts every
 * later read.
 */
package app.result

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * One picked or listed media file (image, video, document) of the media picker: its MediaStore id,
 * display name, content uri, file path, folder (bucket), kind (mimeType 1 image, 2 video, 3 document),
 * size and timestamp. Handed back to the caller in "MediaPickerImages" (hence Parcelable).
 */
class MediaItem(
    @JvmField val id: Long,
    @JvmField val name: String,
    @JvmField val uri: Uri,
    @JvmField val path: String,
    @JvmField val bucketId: Long,
    @JvmField val bucketName: String,
    @JvmField val mimeType: Int,
    @JvmField val size: Long,
    @JvmField val timestamp: Long = 0L
) : Parcelable {

    /** Java callers' form of the default-argument constructor (mask 256: timestamp defaulted). */
    constructor(
        id: Long, name: String, uri: Uri, path: String, bucketId: Long, bucketName: String,
        mimeType: Int, size: Long, timestamp: Long, mask: Int
    ) : this(id, name, uri, path, bucketId, bucketName, mimeType, size, if (mask and 256 != 0) 0L else timestamp)

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order here is the read order createFromParcel relies on. A new field goes at the
     * same position in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeParcelable(uri, flags)
        dest.writeString(path)
        dest.writeLong(bucketId)
        dest.writeString(bucketName)
        dest.writeInt(mimeType)
        dest.writeLong(size)
        dest.writeLong(timestamp)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaItem> = object : Parcelable.Creator<MediaItem> {
            // Null strings come back as empty strings and a null uri comes back as Uri.EMPTY, so a
            // round trip never yields null for these fields.
            override fun createFromParcel(source: Parcel): MediaItem = MediaItem(
                source.readLong(), source.readString().orEmpty(),
                source.readParcelable<Uri>(Uri::class.java.classLoader) ?: Uri.EMPTY,
                source.readString().orEmpty(), source.readLong(), source.readString().orEmpty(),
                source.readInt(), source.readLong(), source.readLong()
            )

            // The slots start as null, to be filled by the caller.
            override fun newArray(size: Int): Array<MediaItem?> = arrayOfNulls(size)
        }
    }
}
