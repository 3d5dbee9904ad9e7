/*
 * Shows the folder grid for the picker, backed by an activity-scoped MediaPickerViewModel.
 * onCreate obtains the view model through PickerViewModelFactory. onCreateView paints the
 * background from its settings, builds a grid with 2 columns in portrait or 4 otherwise, and
 * observes the view model's items through ObserverDispatcher. updateForConfiguration later swaps
 * the span count and spacing decoration, so it depends on onCreateView having set
 * gridLayoutManager, itemDecoration and the view.
 */
package app.observers

import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui2.FolderAdapter
import app.callback.ResultListener
import app.ui.grid.GridSpacingDecoration
import app.observers.MediaPickerViewModel
import com.pelnelio.ugi.R

class MediaPickerFragment : BaseFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var folderAdapter: FolderAdapter
    private var viewModel: MediaPickerViewModel? = null
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var itemDecoration: GridSpacingDecoration

    /**
     * Must run only while the view exists, since it uses view!! and the lateinit fields set in
     * onCreateView.
     */
    override fun updateForConfiguration() {
        val context = requireContext()
        val items = if (context.resources.configuration.orientation == ORIENTATION_PORTRAIT)
            2 else 4
        view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            // The old decoration is removed before the new one is added, so spacing from both is
            // never applied at once.
            removeItemDecoration(itemDecoration)
            itemDecoration =
                GridSpacingDecoration(items, items, false)
            gridLayoutManager.spanCount = items
            addItemDecoration(itemDecoration)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity so the same MediaPickerViewModel instance is shared with it.
        viewModel = activity?.let {
            ViewModelProvider(
                it,
                requireActivity().application.let { application ->
                    PickerViewModelFactory(application)
                })[MediaPickerViewModel::class.java]
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_mediapicker, container, false)
        // viewModel is only set in onCreate when an activity is attached. Color.parseColor throws
        // IllegalArgumentException for an unparseable colour string.
        rootView.setBackgroundColor(Color.parseColor(viewModel!!.settings().backgroundColor))

        val context = requireActivity()
        folderAdapter = FolderAdapter(
            context,
            activity as ResultListener
        )
        val items = if (requireContext().resources.configuration.orientation == ORIENTATION_PORTRAIT) 2 else 4
        gridLayoutManager = GridLayoutManager(requireContext(), items)
        val spanCount = gridLayoutManager.spanCount
        itemDecoration = GridSpacingDecoration(spanCount, spanCount, false)
        rootView.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = gridLayoutManager
            setHasFixedSize(true)
            addItemDecoration(itemDecoration)
            adapter = folderAdapter
        }

        // Bound to viewLifecycleOwner, so observation stops when the view is destroyed and
        // restarts with each new view.
        viewModel?.items?.observe(viewLifecycleOwner, ObserverDispatcher(this, 0))

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** The folder grid's views, as ObserverDispatcher case 0 looks them up. */
    fun findCachedView(id: Int): View? = view?.findViewById(id)
}
