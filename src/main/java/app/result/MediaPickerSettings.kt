package app.result

/**
 * Options of the media picker (written from its callers: MediaPickerFragment, FolderMediaFragment,
 * MediaAdapter's click handling in ui2.PositionClickHandler, ScreenObserver's done action):
 * background colour of the grids ("#RRGGBB" for Color.parseColor), whether the done action shows
 * with nothing picked, multiple choice or a single pick, the most items that may be picked and the
 * message shown at that limit (null = the imagepicker_msg_limit_images text).
 */
class MediaPickerSettings(
    @JvmField var backgroundColor: String = "#FFFFFF",
    @JvmField var alwaysShowDone: Boolean = false,
    @JvmField var isMultipleMode: Boolean = true,
    @JvmField var maxSize: Int = Int.MAX_VALUE,
    @JvmField var limitMessage: String? = null
)
