package app.payment2

import app.billing.MellaVex

/** The map screen of the payment locations, as MellaVexFragment's search moves its camera (MellaVexMapFragment). */
interface MellaVexMapCallback {
    /** With zoomToLocation false the camera fits the filtered list, else the searched list. */
    fun updateCameraBounds(
        zoomToLocation: Boolean,
        filteredLocationList: ArrayList<MellaVex>?,
        searchedLocationList: ArrayList<MellaVex>?
    )
}
