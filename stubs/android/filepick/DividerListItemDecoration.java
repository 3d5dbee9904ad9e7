// Stand-in: the vendored file-picker library's list divider (a divider drawn with the given drawable).
package filepick;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

public class DividerListItemDecoration extends DividerItemDecoration {
    public DividerListItemDecoration(Context context, int orientation, int drawableId) {
        super(context, orientation);
        setDrawable(ContextCompat.getDrawable(context, drawableId));
    }
}
