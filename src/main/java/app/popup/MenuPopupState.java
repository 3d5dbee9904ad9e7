/*
 * Holds everything one menu popup needs: the anchor view, the card, title and list views,
 * placement (gravity, offset, corner radius), the items, the item-click and dismiss listeners, and
 * the PopupWindow once one exists. The fields are public and are written by the owning popup code.
 * isPopupShowing reads only the window, and updateAdapter turns the items into list rows.
 * updateAdapter reads the items, itemClickListener and recyclerView at call time, so all three
 * should be set before it runs.
 */
package app.popup;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.MessageThreadAdapter;

import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class MenuPopupState {
    public final Context context;
    public View anchorView;
    public float cornerRadius = androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.card_corner_radius);
    public CardView cardView;
    public TextView titleView;
    public RecyclerView recyclerView;
    public int gravity;
    public MenuPopup.OnMenuItemClickListener itemClickListener;
    public int offset;
    public ArrayList<PopupItem> items = new ArrayList<>();
    public PopupWindow.OnDismissListener onDismissListener;
    public PopupWindow popupWindow;
    public String title;
    /**
     * Both margins are computed on first use, not at construction.
     */
    public final Lazy largeMargin$delegate;
    public final Lazy smallMargin$delegate;

    public MenuPopupState(Context context, View view) {
        this.context = context;
        this.anchorView = view;
        // Gravity.END
        this.gravity = 8388613;
        this.title = "";
        // Each state object gets its own Lazy, so each margin is computed at most once per popup,
        // through the shared provider instances.
        this.largeMargin$delegate = LazyKt.lazy(LargeMarginProvider.INSTANCE);
        this.smallMargin$delegate = LazyKt.lazy(SmallMarginProvider.INSTANCE);
    }

    /**
     * True only while a window exists and is showing. The window reference is cleared to null on
     * dismiss.
     */
    public final boolean isPopupShowing() {
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            Intrinsics.checkNotNull(popupWindow);
            if (popupWindow.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the adapter from the current items. If recyclerView is not set yet, nothing is
     * attached, so this must be called again once it exists.
     */
    public final void updateAdapter() {
        // The row list is built even when recyclerView is null, and is then simply dropped.
        ArrayList arrayList = new ArrayList<>();
        Iterator<PopupItem> it = this.items.iterator();
        while (it.hasNext()) {
            PopupItem next = it.next();
            // A null entry in items throws here, before any adapter is set, so the list keeps
            // whatever adapter it had.
            Intrinsics.checkNotNullExpressionValue(next, "item");
            arrayList.add(new MenuAdapter.MenuModule.ModuleData(next));
        }
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            // A new registry and a new adapter are made on every call, so calling again replaces
            // the list's adapter instead of updating the old one.
            ItemTypeRegistry itemTypeRegistry = new ItemTypeRegistry<>();
            // The listener is captured now. A later change to itemClickListener takes effect only
            // after another updateAdapter call.
            MenuPopup.OnMenuItemClickListener listener = this.itemClickListener;
            // View type 1 is served by MenuAdapter, which accepts only ModuleData items.
            itemTypeRegistry.register(1, new MenuAdapter(listener));
            recyclerView.setAdapter(new MessageThreadAdapter(arrayList, itemTypeRegistry));
        }
    }
}
