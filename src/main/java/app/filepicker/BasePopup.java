/*
 * PopupWindow subclass that adds no fields or methods of its own.
 */
package app.filepicker;

import android.widget.PopupWindow;

public class BasePopup extends PopupWindow {
}
