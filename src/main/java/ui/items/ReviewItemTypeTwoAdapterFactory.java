/*
 * Adapter delegate for list entries that are ReviewItemTypeTwoViewModel instances. isForViewType
 * checks the entry's class, and onCreateViewHolder inflates the title layout into a
 * TitleViewHolder. onBindViewHolder then writes the model's title into the lblTitle text view. All
 * holders from one delegate share a single TitleModule, created lazily when the first holder is
 * made. Both isForViewType and onBindViewHolder expect obj to be a List indexed by position.
 */
package ui.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.ObjectPair;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;

import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;

import kotlin.LazyKt;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ReviewItemTypeTwoAdapterFactory extends AdapterDelegate {
    /**
     * TitleModuleFactory creates the module on the first getValue call; later holders get that
     * same instance.
     */
    public final Lazy moduleLazy = LazyKt.lazy(TitleModuleFactory.INSTANCE);

    @Override
    public boolean isForViewType(Object obj, int position) {
        // Any other entry type, including null, returns false, so another delegate handles it.
        return ((List) obj).get(position) instanceof TitleModule.ReviewItemTypeTwoViewModel;
    }

    @Override
    public void onBindViewHolder(Object obj, int position, RecyclerView.ViewHolder holder, List list) {
        TitleModule.ReviewItemTypeTwoViewModel reviewItemTypeTwoViewModel = (TitleModule.ReviewItemTypeTwoViewModel) ((List) obj).get(position);
        TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
        View view = titleViewHolder.itemView;
        // findChildViewById searches the item view's children for lblTitle.
        SCMTextView sCMTextView = (SCMTextView) ViewBindings.findChildViewById(view, R.id.lblTitle);
        if (sCMTextView != null) {
            ((SCMTextView) new ObjectPair((LinearLayout) view, sCMTextView).second).setText(reviewItemTypeTwoViewModel.title);
        } else {
            // A layout without lblTitle fails binding with a NullPointerException that names the
            // missing resource.
            String resourceName = view.getResources().getResourceName(R.id.lblTitle);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        View inflate = from.inflate(R.layout.title_layout, viewGroup, false);
        return new TitleViewHolder(inflate, (TitleModule) this.moduleLazy.getValue());
    }

    public static final class TitleViewHolder extends DelegateViewHolder {
        public final TitleModule module;

        public TitleViewHolder(View view, TitleModule module) {
            super(view);
            this.module = module;
        }
    }

    /**
     * Supplies a new TitleModule to LazyKt.lazy; lazy calls it at most once, so each delegate gets
     * one module.
     */
    public static final class TitleModuleFactory extends Lambda implements Function0 {
        public static final TitleModuleFactory INSTANCE = new TitleModuleFactory();

        public TitleModuleFactory() {
            // 0 is the Lambda arity for the no-argument invoke.
            super(0);
        }

        @Override
        public Object invoke() {
            return new TitleModule();
        }
    }

    public static final class TitleModule extends android.support.v4.media.CommonBase {

        public static final class ReviewItemTypeTwoViewModel implements ListItem {
            public final String title;

            public ReviewItemTypeTwoViewModel(String str) {
                this.title = str;
            }

            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    // Two models are equal when both are this type and their titles match;
                    // areEqual treats two null titles as equal.
                    return (obj instanceof ReviewItemTypeTwoViewModel) && Intrinsics.areEqual(this.title, ((ReviewItemTypeTwoViewModel) obj).title);
                }
                return true;
            }

            @Override
            public int hashCode() {
                return this.title.hashCode();
            }

            @Override
            public String toString() {
                return android.support.v4.media.TextHelpers.newBuilder("ModuleData(title=").append(this.title).append(')').toString();
            }
        }
    }
}
