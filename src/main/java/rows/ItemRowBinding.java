/*
 * Wraps a row's root view. bind looks nothing up and cannot fail, so callers must find tvTitle and
 * tvSubtitle through root themselves.
 */
package rows;

import android.view.View;

/**
 * View binding of one included title/subtitle row (tvTitle, tvSubtitle inside root), written by hand: the build
 * generates no view bindings. binding.CardBinding holds three of them.
 */
public final class ItemRowBinding {
    public final View root;

    public ItemRowBinding(View root) {
        this.root = root;
    }

    public static ItemRowBinding bind(View view) {
        return new ItemRowBinding(view);
    }
}
