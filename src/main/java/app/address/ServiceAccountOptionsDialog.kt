/*
 * A dialog fragment whose only state of its own is an optional back listener, which a click
 * handler reads when closing it.
 */
package app.address

import androidx.fragment.app.DialogFragment
import app.ui.options.BackListener

/**
 * The service-account options dialog as app.messages.ClickDispatcher
 * case 24 uses it: its close button dismisses it and tells [backListener]. Missing from the sources; only the members its callers use.
 */
class ServiceAccountOptionsDialog : DialogFragment() {
    /**
     * Null until a caller sets it after creating the dialog. As a plain field, it is not restored
     * when the fragment is recreated.
     */
    @JvmField var backListener: BackListener? = null
}
