package electricvehicle

import androidx.fragment.app.DialogFragment

/**
 * (billing) The vehicle selection dialog as app.clicks.ClickDispatcher case 20 (its close button)
 * names it: only dismiss() is called on it. Its content (the vehicle list reported through
 * selection.SelectionCallback, see electricvehicle.ui.VehicleSelectionCallback) is the EV part's.
 */
class ElectricVehicleSelectionFragment : DialogFragment()
