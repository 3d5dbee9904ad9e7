package app.address

import androidx.fragment.app.DialogFragment

/**
 * (account, written: missing class) The service-account information dialog that
 * app.messages.ClickDispatcher case 28 closes (dismiss). Only what its callers use.
 */
class ServiceAccountInfoDialog : DialogFragment()
