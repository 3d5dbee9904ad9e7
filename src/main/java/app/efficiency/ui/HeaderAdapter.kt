/*
 * Binds a nullable list of GoalHeader entries into goal_header_layout rows, filling a heading text
 * view and a value text view. Each bind also resets the row's horizontal margins by position: 16dp
 * on the outer edge of the first and last items, and 8dp on both sides of every other item.
 */
package app.efficiency.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.savings.GoalHeader
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.ugi.R

class HeaderAdapter(var items: ArrayList<GoalHeader>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        // A null list is treated as empty, so no rows are created.
        return items?.size ?: 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.goal_header_layout,
            parent,
            false
        )
        return HeaderViewHolder(
            view
        )
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val headerViewHolder = viewHolder as HeaderViewHolder
        // Reads by the holder's adapter position. Data is null only when items is null, and both
        // texts are then set to null.
        val data = items?.get(headerViewHolder.adapterPosition)

        // Margins are rewritten on every bind because holders are reused. With a single item only
        // this branch runs, so that item gets the 16dp margin on its left side alone.
        if (headerViewHolder.adapterPosition == 0) {
            val params = headerViewHolder.itemView.layoutParams as RecyclerView.LayoutParams
            params.leftMargin =
                headerViewHolder.itemView.context.resources.getDimension(R.dimen.margin_16dp).toInt()
            // Keeps the right margin already on these params. The cast succeeds because
            // RecyclerView.LayoutParams is a MarginLayoutParams.
            params.rightMargin =
                (headerViewHolder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin
                    ?: 0
            headerViewHolder.itemView.layoutParams = params
        } else if (items != null && headerViewHolder.adapterPosition == items!!.size - 1) {
            val params = headerViewHolder.itemView.layoutParams as RecyclerView.LayoutParams
            params.leftMargin =
                (headerViewHolder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin
                    ?: 0

            params.rightMargin =
                headerViewHolder.itemView.context.resources.getDimension(R.dimen.margin_16dp).toInt()

            headerViewHolder.itemView.layoutParams = params
        } else {
            (headerViewHolder.itemView.layoutParams as RecyclerView.LayoutParams).apply {
                leftMargin =
                    headerViewHolder.itemView.context.resources.getDimension(R.dimen.margin_8dp)
                        .toInt()
                rightMargin =
                    headerViewHolder.itemView.context.resources.getDimension(R.dimen.margin_8dp)
                        .toInt()
                headerViewHolder.itemView.layoutParams = this
            }
        }

        headerViewHolder.itemView.findViewById<SCMTextView>(R.id.heading).text = data?.heading
        headerViewHolder.itemView.findViewById<SCMTextView>(R.id.value).text = data?.value
    }
}
