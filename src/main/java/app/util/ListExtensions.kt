/*
 * Marks the list so that adapter content changes don't resize the RecyclerView itself.
 */
package app.util

import androidx.recyclerview.widget.RecyclerView

/** The list setup the message screens share: fixed-size items (MessageDetailFragment's thread). */
fun RecyclerView.configureList() {
    setHasFixedSize(true)
}
