package app.address

import androidx.fragment.app.DialogFragment

/**
 * The service-account information dialog that
 * app.messages.ClickDispatcher case 28 closes (dismiss). Missing from the sources; only what its callers use.
 */
class ServiceAccountInfoDialog : DialogFragment()
