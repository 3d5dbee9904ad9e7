// Stand-in: the vendored file-picker library's base adapter (context + dataList); not served on Maven Central.
package filepick;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<T> dataList;

    public BaseRecyclerAdapter(Context context, ArrayList<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }
}
