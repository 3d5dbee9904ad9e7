package app.payment2

import app.billing.MellaVex

/** The list screen of the payment locations, as MellaVexFragment's search updates it (MellaVexListFragment). */
interface MellaVexListCallback {
    /** Shows these locations; null shows the full list again. */
    fun updateLocations(mellaVexList: ArrayList<MellaVex>?)
}
