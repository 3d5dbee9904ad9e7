/*
 * A horizontal LinearLayout that rebuilds one TextView per NavItemData whenever the items or the
 * selection change. setMenuItems takes the items with their checked flags, and setSelected moves
 * the selection while keeping a back history. A tap only reports to the selection listener, so the
 * bar changes only when a caller then calls setSelected.
 */
package com.pelnelio.scm.application.widget.bottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import navigation.NavItemData;

/**
 * The dashboard's bottom bar: one equal-width entry (icon above label) per NavItemData, the checked
 * one selected and drawn in the theme colour, the others in the theme's tabUnSelectedColor. Tapping an entry calls the listener; the entries selected before the current one
 * are kept in selectionHistory, so Back can return to them (selecting the last one again takes it
 * off the history).
 */
public class SCMBottomNavigationView extends LinearLayout {

    public interface ItemSelectionListener {
        boolean onItemSelected(NavItemData item);

        boolean onItemReselected(NavItemData item);
    }

    private final List<NavItemData> items = new ArrayList<>();
    private final List<NavItemData> selectionHistory = new ArrayList<>();
    public NavItemData selectedItem; // public: app.clicks2.CancelClickListener 6 reads and sets it
    /** The first commit's entry click (app.clicks2.CancelClickListener kind 6, tag = item id) reads these. */
    public interface OnNavigationListener extends ItemSelectionListener {
    }
    public final java.util.Map<Object, NavItemData> navItems = new java.util.HashMap<>();
    public final java.util.Map<Object, navigation.NavigationItemView> itemViews = new java.util.HashMap<>();
    public OnNavigationListener navigationListener;
    private ItemSelectionListener selectionListener;

    public SCMBottomNavigationView(Context context) {
        this(context, null);
    }

    public SCMBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setMenuItems(List<NavItemData> menuItems) {
        items.clear();
        // The list is copied, but the NavItemData objects are shared, so setSelected's checked
        // changes reach the caller's objects.
        items.addAll(menuItems);
        selectedItem = null;
        // If several items are checked, the last one becomes selected; if none is checked, nothing
        // is selected. The history is kept.
        for (NavItemData item : items) {
            if (item.checked) {
                selectedItem = item;
            }
        }
        refreshLayout();
    }

    public void setItemSelectionListener(ItemSelectionListener listener) {
        this.selectionListener = listener;
    }

    public ItemSelectionListener getSelectionListener() {
        return selectionListener;
    }

    public List<NavItemData> getSelectionHistory() {
        // Returns the live list, not a copy, so callers' changes affect the back history here.
        return selectionHistory;
    }

    public NavItemData getSelectedItem() {
        return selectedItem;
    }

    /** Marks the entry with this module id as selected (no listener call). */
    public void setSelected(String moduleId) {
        NavItemData target = null;
        for (NavItemData item : items) {
            if (item.id.equals(moduleId)) {
                target = item;
            }
        }
        if (target == null || target == selectedItem) {
            return;
        }
        int last = selectionHistory.size() - 1;
        // Selecting the entry on top of the history counts as going back and pops it; any other
        // move pushes the old selection. For example, with A selected, choosing B gives [A], then
        // C gives [A, B], then B again gives [A].
        if (last >= 0 && selectionHistory.get(last).id.equals(moduleId)) {
            selectionHistory.remove(last);
        } else if (selectedItem != null) {
            selectionHistory.add(selectedItem);
        }
        for (NavItemData item : items) {
            // Items are compared by identity, so exactly the target ends up checked.
            item.checked = item == target;
        }
        selectedItem = target;
        refreshLayout();
    }

    /** Rebuilds the entries from the items. */
    public void refreshLayout() {
        removeAllViews();
        // The theme's primary colour string must be one that Color.parseColor accepts, such as
        // #RRGGBB, or the call throws.
        int selectedColor = Color.parseColor(app.util.AppTheme.INSTANCE.getPrimaryColor());
        TypedValue unselected = new TypedValue();
        // Resolved with references followed; its data serves as the colour of unchecked entries.
        getContext().getTheme().resolveAttribute(com.pelnelio.ugi.R.attr.tabUnSelectedColor, unselected, true);
        for (NavItemData item : items) {
            TextView entry = new TextView(getContext());
            // A bullet after the label marks showIndicator items, while the content description
            // keeps the plain label.
            entry.setText(item.showIndicator ? item.label + " \u2022" : item.label);
            entry.setGravity(Gravity.CENTER);
            int color = item.checked ? selectedColor : unselected.data;
            entry.setTextColor(color);
            if (item.icon != null) {
                // The tint is set on the item's own drawable on every rebuild, so its colour
                // follows the checked state.
                item.icon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
            entry.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
            entry.setSelected(item.checked);
            // A disabled entry receives no clicks, so its listener never fires.
            entry.setEnabled(item.enabled);
            entry.setContentDescription(item.label);
            entry.setOnClickListener(v -> {
                if (selectionListener == null) {
                    return;
                }
                // Identity with selectedItem decides between reselect and select, and the
                // listeners' return values are ignored.
                if (item == selectedItem) {
                    selectionListener.onItemReselected(item);
                } else {
                    selectionListener.onItemSelected(item);
                }
            });
            // A width of 0 with weight 1 gives every entry an equal share of the bar's width.
            addView(entry, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
