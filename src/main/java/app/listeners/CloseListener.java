/*
 * Satisfies LevelPayBottomSheet.OnCloseListener with an empty onClose, so closing the sheet starts
 * no further work here.
 */
package app.listeners;

import app.billing3.LevelPayBottomSheet;

/**
 * The level-pay sheet's close listener (LevelPayClickListener mode 1 sets it on the sheet; the
 * sheet's close action calls it, then hides itself). The budget billing screen needs nothing
 * more when the sheet closes, so onClose does nothing.
 */
public final class CloseListener implements LevelPayBottomSheet.OnCloseListener {
    @Override
    public void onClose() {
    }
}
