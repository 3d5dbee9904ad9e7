/*
 * Shows the media of one folder, chosen by the "BucketId" argument, as a grid backed by an
 * activity-scoped MediaPickerViewModel. onCreate reads the bucket id and view model. onCreateView
 * builds the adapter and a 3- or 5-column grid, then binds two observers: liveMedia refills
 * adapter.media with this folder's items on every emission, and mediaItems fills adapter.items
 * once. updateForConfiguration resets the span and spacing on the live view, which it reaches
 * through viewCache; that cache is emptied when the view goes away.
 */
package app.observers

import adapter.MediaAdapter
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.OnImageSelectListener
import app.observers.MediaPickerViewModel
import app.result.MediaItem
import app.ui.grid.GridSpacingDecoration
import com.pelnelio.ugi.R

class FolderMediaFragment : BaseFragment() {
    lateinit var mediaAdapter: MediaAdapter
    lateinit var viewModel: MediaPickerViewModel
    /**
     * Null when the fragment has no arguments; it is read once in onCreate and compared with each
     * item's bucketId.
     */
    var bucketId: Long? = null
    lateinit var gridLayoutManager: GridLayoutManager
    lateinit var itemDecoration: GridSpacingDecoration
    /**
     * Views found by id in the current layout, filled lazily by getCachedView and emptied with the
     * view so no stale view outlives it.
     */
    val viewCache = mutableMapOf<Int, View>()

    /**
     * Replaces adapter.items with the delivered list. It removes itself, but onCreateView
     * registers it again, so each newly created view gets the latest list once.
     */
    val mediaObserver: Observer<ArrayList<MediaItem>> = object : Observer<ArrayList<MediaItem>> {
        override fun onChanged(items: ArrayList<MediaItem>) {
            mediaAdapter.items.clear()
            mediaAdapter.items.addAll(items)
            mediaAdapter.notifyDataSetChanged()
            // Only the first list is needed, so stop observing afterwards
            viewModel.mediaItems.removeObserver(this)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bucketId = arguments?.getLong("BucketId")
        // Scoped to the activity, so sibling fragments share the same MediaPickerViewModel and its
        // settings.
        viewModel =
            ViewModelProvider(requireActivity(), PickerViewModelFactory(requireActivity().application))
                .get(MediaPickerViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_mediapicker, container, false)
        // Color.parseColor throws on a string it cannot parse, so settings.backgroundColor must
        // hold a valid color such as "#RRGGBB".
        view.setBackgroundColor(Color.parseColor(viewModel.settings.backgroundColor))
        // The host activity must implement OnImageSelectListener, or this cast throws.
        mediaAdapter = MediaAdapter(requireActivity(), viewModel.settings, activity as OnImageSelectListener)
        // Portrait gets 3 columns; any other orientation gets 5.
        val span =
            if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 3 else 5
        gridLayoutManager = GridLayoutManager(requireContext(), span)
        itemDecoration = GridSpacingDecoration(
            gridLayoutManager.spanCount,
            gridLayoutManager.spanCount,
            false
        )
        with((view.findViewById(R.id.recyclerView) as RecyclerView)) {
            layoutManager = gridLayoutManager
            setHasFixedSize(true)
            addItemDecoration(itemDecoration)
            adapter = mediaAdapter
        }
        // Both observers are bound to the view lifecycle, so they detach when the view is
        // destroyed. The loaded media of this fragment's folder (bucket) fill its grid.
        viewModel.liveMedia.observe(viewLifecycleOwner, Observer { result ->
            mediaAdapter.media.clear()
            mediaAdapter.media.addAll(result.media.filter { it.bucketId == bucketId })
            mediaAdapter.notifyDataSetChanged()
        })
        viewModel.mediaItems.observe(viewLifecycleOwner, mediaObserver)
        return view
    }

    override fun updateForConfiguration() {
        val span =
            if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 3 else 5
        (getCachedView(R.id.recyclerView) as RecyclerView).removeItemDecoration(
            itemDecoration
        )
        // The old decoration must be removed before this field is overwritten; otherwise its
        // reference is lost and two spacing decorations stack on the list.
        itemDecoration = GridSpacingDecoration(
            span,
            span,
            false
        )
        // The existing manager is updated in place, so the adapter and its data stay attached.
        gridLayoutManager.spanCount = span
        (getCachedView(R.id.recyclerView) as RecyclerView).addItemDecoration(itemDecoration)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun clearViews() {
        viewCache.clear()
    }

    fun getCachedView(id: Int): View? {
        // Checks the cache first, then searches the fragment's view. Only found views are stored,
        // so a miss returns null and is tried again on the next call.
        return viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
    }
}
