/*
 * Lets ViewModelProvider build MediaPickerViewModel with the given application; a request for any
 * class that MediaPickerViewModel cannot be assigned to throws IllegalArgumentException naming
 * that class.
 */
package app.observers

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the media picker's [MediaPickerViewModel] for the given application. */
class PickerViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Because the test is isAssignableFrom, a request for a supertype such as ViewModel also
        // gets a MediaPickerViewModel.
        if (modelClass.isAssignableFrom(MediaPickerViewModel::class.java)) {
            return MediaPickerViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }
}
