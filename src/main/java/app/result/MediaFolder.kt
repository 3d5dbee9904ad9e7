package app.result

/**
 * One folder (MediaStore bucket) of the media picker's folder grid: its bucket id, its
 * name and its media (ObserverDispatcher case 0 groups a load result by bucket; ui2.FolderAdapter
 * shows the name, the count and the first item's thumbnail).
 */
class MediaFolder(
    @JvmField val bucketId: Long,
    @JvmField val name: String,
    @JvmField val media: ArrayList<MediaItem> = ArrayList()
) {
    /** Java callers' form of the default-argument constructor (mask 4: media defaulted). */
    constructor(bucketId: Long, name: String, media: ArrayList<MediaItem>?, mask: Int) :
        this(bucketId, name, if (mask and 4 != 0 || media == null) ArrayList() else media)
}
