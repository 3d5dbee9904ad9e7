/*
 * Sends any link-span click in a LevelPayBottomSheet to its sheet listener's unenroll action,
 * ignoring the widget and the clicked text.
 */
package app.billing3;

import android.view.View;

import app.span.LinkSpan;

public final class SpanClickListener implements LinkSpan.OnSpanClickListener {
	public final LevelPayBottomSheet host;

	public SpanClickListener(LevelPayBottomSheet host) {
		this.host = host;
	}

	@Override
	public void onSpanClick(View widget, String span) {
		LevelPayBottomSheet.OnSheetActionListener listener = host.sheetListener;
		// With no listener set, the click does nothing.
		if (listener != null) {
			listener.onUnenroll();
		}
	}
}
