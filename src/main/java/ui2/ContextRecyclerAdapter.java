/*
 * Base RecyclerView adapter that keeps its Context and a LayoutInflater built from it, so
 * subclasses can inflate rows without looking one up.
 */
package ui2;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public abstract class ContextRecyclerAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    public final Context context;
    public final LayoutInflater inflater;

    public ContextRecyclerAdapter(Context context) {
        this.context = context;
        LayoutInflater from = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(from, "from(context)");
        this.inflater = from;
    }
}
