/*
 * Watches the footprint list's scrolling and starts loading the next batch when the last loaded
 * item comes fully into view. The fragment's shouldRefresh flag gates this, so it fires once until
 * something resets the flag. At scroll position 0 the progress indicator is dismissed; otherwise a
 * single empty placeholder item is appended to the list. The parent is then sent the scroll
 * position and last-updated value to load more.
 */
package footprint

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import listeners2.ValueChangeListener
import com.pelnelio.ugi.R

class FootPrintScrollListener(private val fragment: FootPrintListFragment) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.getLayoutManager()

        if (layoutManager is LinearLayoutManager) {
            // Once set, shouldRefresh makes every later scroll event skip this block until it is
            // cleared again.
            if (!fragment.shouldRefresh) {
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount

                // Reached the last loaded item
                if (fragment.footPrintData != null && layoutManager.findLastCompletelyVisibleItemPosition() == fragment.footPrintData!!.size - 1
                ) {
                    fragment.shouldRefresh = true
                    if (fragment.scrollPosition == 0) fragment.dismissProgress()
                    else {
                        // The contains check keeps a single placeholder; notifyItemInserted gets
                        // items.size - 1, the index just appended.
                        if (!fragment.items.contains(fragment.getEmptyItem())) {
                            fragment.items.add(fragment.getEmptyItem())
                            val view =
                                fragment.view?.findViewById<RecyclerView?>(R.id.rcvFootPrintList)
                            if (view != null && view.adapter != null) {
                                view.adapter!!.notifyItemInserted(fragment.items.size - 1)
                            }
                        }
                    }

                    val fragParent = fragment.parentFragment
                    // The parent only hears about it when it implements ValueChangeListener.
                    if (fragParent is ValueChangeListener) {
                        fragParent.onValueChanged(
                            fragment.scrollPosition,
                            fragment.lastUpdated
                        )
                    }
                }
            }
        }
    }
}
