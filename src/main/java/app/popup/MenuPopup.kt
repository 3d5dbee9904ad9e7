/*
 * Shows a list of menu items in a popup window placed below an anchor view, with an optional title
 * and a gravity-chosen horizontal alignment. All state lives in a MenuPopupState built in init
 * from the context and anchor. setItems and show read and write its items, gravity, views and
 * measured width. The window is built lazily on the first show and reused afterwards. Each show
 * refreshes the title, items and width before it positions the window.
 */
package app.popup

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.support.v4.media.DataHelpers
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnelio.ugi.R
import app.decor.DividerDecoration
import app.util.hide
import app.util.show

class MenuPopup(context: Context, view: View, attrRes: Int = 0, styleRes: Int = 0) {
    @JvmField var listener: OnMenuItemClickListener? = null
    var popup: MenuPopupState

    init {
        val popupState = MenuPopupState(context, view)
        this.popup = popupState
        popupState.itemClickListener = MenuClickForwarder(this)
        popupState.onDismissListener = PopupDismissCallback(this)
    }

    fun dismiss() {
        // Dismisses only a visible popup; a popup that was never built or is already closed is
        // left alone.
        if (popup.isPopupShowing()) {
            popup.popupWindow?.dismiss()
        }
    }

    fun setItems(items: ArrayList<PopupItem>) {
        // Replaces the items in place. The adapter is refreshed right away only while the popup is
        // visible, since show refreshes it before displaying anyway.
        popup.items.apply {
            clear()
            addAll(items)
        }
        if (popup.isPopupShowing()) {
            popup.updateAdapter()
        }
    }

    fun show(position: Int) {
        // Gravity is stored before the visibility check, so a call made while the popup is showing
        // only affects the next display.
        popup.gravity = position
        if (popup.isPopupShowing()) {
            return
        }
        if (popup.popupWindow == null) {
            val inflate =
                LayoutInflater.from(popup.context).inflate(R.layout.popup_menu, null as ViewGroup?)
            inflate.minimumWidth = (popup.`largeMargin$delegate`.value as Int)
            val window = PopupWindow(popup.context)
            window.setBackgroundDrawable(ColorDrawable(0))
            window.setContentView(inflate)
            window.setElevation((popup.`smallMargin$delegate`.value as Int).toFloat())
            // Lets touches outside the popup dismiss it.
            window.setOutsideTouchable(true)
            window.setOnDismissListener(PopupDismissListener(popup))
            popup.titleView = inflate.findViewById(R.id.tvTitle)
            popup.recyclerView = inflate.findViewById(R.id.rcvMenu)
            val view = inflate.findViewById<CardView>(R.id.cvPopupMenu)
            popup.cardView = view

            popup.recyclerView?.setHasFixedSize(true)
            val linearLayoutManager = LinearLayoutManager(popup.context)
            popup.recyclerView?.layoutManager = linearLayoutManager

            popup.recyclerView?.let {
                DataHelpers.setDefaultItemAnimator(it)
            }

            popup.recyclerView?.let {
                it.addItemDecoration(
                    DividerDecoration(
                        it.context,
                        0,
                        0,
                        false,
                        false,
                        0.0F,
                        0.0F,
                        126
                    )
                )
            }

            view?.radius = popup.cornerRadius
            // Measures the content without constraints to get its natural width, which is then
            // used as the horizontal offset.
            inflate.measure(
                View.MeasureSpec.makeMeasureSpec(0, 0),
                View.MeasureSpec.makeMeasureSpec(0, 0)
            )
            val width = inflate.measuredWidth
            popup.offset = width
            popup.popupWindow = window
        }
        val window2 = popup.popupWindow!!
        popup.titleView?.text = popup.title
        if (popup.title.isNotEmpty()) {
            popup.titleView?.let {
                it.show()
            }
        } else {
            popup.titleView?.let {
                it.hide()
            }
        }
        popup.updateAdapter()
        val contentView = window2.getContentView()
        val findViewById = contentView?.findViewById<CardView>(R.id.cvPopupMenu)
        findViewById?.radius = popup.cornerRadius
        // Measured again on every show, because the title and items may have changed the width
        // since the window was built.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(0, 0),
            View.MeasureSpec.makeMeasureSpec(0, 0)
        )
        popup.offset = contentView.measuredWidth
        val anchor = popup.anchorView
        val iArr = IntArray(2)
        anchor.getLocationOnScreen(iArr)
        val rect = Rect().apply {
            this.left = iArr[0]
            this.top = iArr[1]
            this.right = left + anchor.getWidth()
            val anchorHeight = anchor.getHeight()
            this.bottom = top + anchorHeight
        }
        // Picks the popup's left x. One gravity value aligns left edges, another centres the popup
        // over the anchor, and any other value aligns right edges. Example: anchor left 50, width
        // 100, popup width 200; centred gives 50 - (200 - 100) / 2 = 0, and right-aligned gives
        // 150 - 200 = -50.
        val i = when (popup.gravity) {
            8388611 -> rect.left
            17 -> rect.left - ((popup.offset - anchor.width) / 2)
            else -> rect.right - popup.offset
        }
        window2.setAnimationStyle(android.R.style.Animation_Activity)
        val parent = anchor.parent
        val viewGroup = parent as View
        // Uses the anchor's bottom edge as y, so the popup opens just below it.
        window2.showAtLocation(viewGroup, 0, i, rect.bottom)
    }

    interface OnMenuItemClickListener {
        fun onItemSelected(item: PopupItem)
    }
}
