package app.clicks

/**
 * Companion object of a SortBottomSheet, built with the sheet at each construction (SortBottomSheet.callback).
 * Nothing in the code reads more of it than the sheet it belongs to.
 */
class AccountFragment(val sheet: SortBottomSheet)
