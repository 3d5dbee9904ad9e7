/*
 * Shows payment locations either as a map or as a list, each in its own child fragment inside
 * fragmentContainer, and connects the search box to SearchActionListener and SearchTextWatcher.
 * onViewCreated sets up the search field and the view toggle, then asks the view model for
 * locations. observeViewModel stores each posted list and switches to the list. The search helpers
 * read viewMode, paymentLocations, searchResults and both child references directly, and call back
 * through updateMap.
 */
package app.payment2

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH
import android.widget.LinearLayout
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import app.billing.MellaVex
import app.billing.viewmodel.MellaVexViewModel
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig
import app.util.hide
import app.util.show
import com.google.android.material.tabs.TabLayout
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMEditText
import com.pelnelio.ugi.R
import navigation.BackPressHandler
import resources.ResourceStrings

class MellaVexFragment : BaseFragment(), BackPressHandler {

    /**
     * showView assigns each child only while it is still null, and reuses it after that.
     */
    var mapFragment: MellaVexMapFragment? = null
    var listFragment: MellaVexListFragment? = null
    /**
     * initViewModel must set this before onViewCreated or observeViewModel reads it, because
     * reading a lateinit property earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: MellaVexViewModel

    /**
     * Mode 0 selects the payment-location branch of SearchActionListener, which casts its owner
     * back to this class.
     */
    val editorActionListener = SearchActionListener(this, 0)

    var viewMode: Int = ViewMode.MODE_MAP
    var paymentLocations: ArrayList<MellaVex>? = null

    val textWatcher = lazy { SearchTextWatcher(this) }

    /**
     * Starts as an empty list so SearchActionListener can append matches to it. It reaches the
     * list fragment only as an argument when that fragment is first created.
     */
    var searchResults: ArrayList<MellaVex>? = arrayListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.outage_fragment, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SCMEditText>(R.id.edtSearch)?.hint =
            ResourceStrings.getString(R.string.ML_GISGreenFootprint_txtbox_GoogleSearch)

        requireView().findViewById<TabLayout>(R.id.tlOutage)?.hide()
        requireView().findViewById<LinearLayout>(R.id.llSearchAndIcon).show()
        requireView().findViewById<SCMEditText>(R.id.edtSearch)?.imeOptions =
            IME_ACTION_SEARCH
        requireView().findViewById<SCMEditText>(R.id.edtSearch)
            ?.setOnEditorActionListener(editorActionListener)

        requireView().findViewById<SCMEditText>(R.id.edtSearch)
            ?.addTextChangedListener(textWatcher.value)
        dismissProgress()
        viewModel.fetchMellaVex()

        requireView().findViewById<IconTextView>(R.id.iconViewType).contentDescription =
            getMlString(R.string.ML_Show_as_List)
        // Flips between the two modes. For example, once the first load has shown the list,
        // viewMode is 2, so a tap sets 1 and showView creates the map, or only reveals it if it
        // already exists.
        requireView().findViewById<IconTextView>(R.id.iconViewType)?.setOnClickListener {
            if (viewMode == ViewMode.MODE_LIST)
                viewMode = ViewMode.MODE_MAP
            else
                viewMode = ViewMode.MODE_LIST

            showView(viewMode)
        }
    }

    override fun getToolbarConfig(): ToolbarConfig {
        return buildToolbar(
            title = ResourceStrings.getString(R.string.ML_BILLING_Navigation_PaymentLocationsMap)
        )
    }

    fun openTransaction(event: String) {
        if (event == "PAYMENT_LOCATION") {
            dismissProgress()
            viewModel.fetchMellaVex()
        }
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(
            MellaVexViewModel::class.java
        )
    }

    override fun observeViewModel() {
        viewModel.paymentLocations.observe(this) {
            // A null list (nothing loaded) is ignored.
            it?.let {
                dismissProgress()
                // The view model posts the parsed payment locations.
                paymentLocations = it
                // Every non-null post switches to the list. The first post creates the list
                // fragment with this list as its arguments. A later post only shows the existing
                // list and does not pass it the new data.
                showView(ViewMode.MODE_LIST)
            }
        }

        viewModel.messages.observe(this) {
            Log.e("TAG", "setObservers: Error--> ${it?.message}")
        }
    }

    override fun clearViews() {
        // nothing to do
    }

    /**
     * Records the mode, then either shows an existing child and hides the other in one
     * transaction, or creates the child and adds it without hiding the other one.
     */
    fun showView(viewMode: Int) {
        this.viewMode = viewMode
        when (viewMode) {
            ViewMode.MODE_LIST -> {
                listFragment?.let {
                    val transaction = childFragmentManager.beginTransaction()
                    mapFragment?.let {
                        transaction.hide(it)
                    }
                    transaction.show(it)
                    transaction.commit()
                } ?: run {

                    // These arguments are set only when the list is first created. Later changes
                    // reach it through MellaVexListCallback, not through the arguments.
                    val args = Bundle().apply {
                        putParcelableArrayList("EXTRA_PAYMENT_LOCATION", paymentLocations)
                        putParcelableArrayList("EXTRA_SEARCH_PAYMENT_LOCATION", searchResults)
                    }

                    listFragment = MellaVexListFragment().apply {
                        arguments = args
                    }
                    listFragment?.let {
                        val transaction = childFragmentManager.beginTransaction()
                        transaction.add(
                            R.id.fragmentContainer, it,
                            "MellaVexListFragment"
                        )
                        if (!childFragmentManager.fragments.isNullOrEmpty()) {
                        }
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        transaction.commit()
                    }
                }


            }
            ViewMode.MODE_MAP -> {


                mapFragment?.let {
                    val transaction = childFragmentManager.beginTransaction()
                    listFragment?.let {
                        transaction.hide(it)
                    }
                    transaction.show(it)
                    transaction.commit()

                } ?: run {

                    // Creating the map requires paymentLocations to be loaded, because the !!
                    // throws while it is still null.
                    paymentLocations!!.let {
                        val args = Bundle().apply {
                            putParcelableArrayList(
                                "EXTRA_PAYMENT_LOCATION",
                                it
                            )
                        }

                        mapFragment = MellaVexMapFragment().apply {
                            arguments = args
                        }

                        mapFragment?.let {
                            val transaction = childFragmentManager.beginTransaction()
                            transaction.add(
                                R.id.fragmentContainer, it,
                                "MellaVexMapFragment"
                            )

                            // Suppose the first load has already added the list. The later map add
                            // is then recorded on the back stack, while the add of the list itself
                            // never is.
                            if (!childFragmentManager.fragments.isNullOrEmpty()) {
                                transaction.addToBackStack("MellaVexMapFragment")
                            }
                            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            transaction.commit()
                         }
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless the map child exists and implements MellaVexMapCallback.
     * SearchActionListener calls this to move the camera.
     */
    fun updateMap(
        zoomToLocation: Boolean,
        searchResultsLocations: ArrayList<MellaVex>?,
        paymentLocations: ArrayList<MellaVex>?
    ) {
        if (mapFragment is MellaVexMapCallback) {
            (mapFragment as MellaVexMapCallback).updateCameraBounds(
                zoomToLocation,
                searchResultsLocations,
                paymentLocations
            )
        }
    }

    /**
     * Returns false when fragmentContainer holds no child or the child is not a BackPressHandler.
     */
    override fun onBackPressed(): Boolean {
        val fragment = childFragmentManager.findFragmentById(R.id.fragmentContainer)
        var backPressed = false
        fragment?.let {
            if (it is BackPressHandler) {
                backPressed = it.onBackPressed()
            }
        }
        return backPressed
    }
}

/**
 * showView handles only these two values; for any other Int it just stores the mode.
 */
object ViewMode {
    const val MODE_MAP = 1
    const val MODE_LIST = 2
}
