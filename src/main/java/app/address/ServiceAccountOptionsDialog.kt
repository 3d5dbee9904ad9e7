package app.address

import androidx.fragment.app.DialogFragment
import app.ui.options.BackListener

/**
 * (account, written: missing class) The service-account options dialog as app.messages.ClickDispatcher
 * case 24 uses it: its close button dismisses it and tells [backListener]. Only the members its callers use.
 */
class ServiceAccountOptionsDialog : DialogFragment() {
    @JvmField var backListener: BackListener? = null
}
