/*
 * Renders each attachment link inside a message's nested list. bindViewHolder derives a display
 * name from the attachment string, underlines it and attaches a click listener that carries the
 * item. One LinkModule is created lazily per adapter and shared by all holders, so bind stores the
 * current row's TextView into it before use. The message adapters supply the LinkData items, one
 * per '|'-separated attachment.
 */
package chat;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing2.BillingUtils;

import kotlin.jvm.internal.Intrinsics;

import com.pelnelio.ugi.R;

import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;

import java.util.List;

import kotlin.Lazy;

import kotlin.LazyKt;

import kotlin.text.StringsKt;
import kotlin.text.StringsKt;

import app.util.ClickActionListener;
import app.util.UiUtilsKt;

public final class LinkAttachmentAdapter extends AdapterDelegate {
    /**
     * Built once through LinkModuleProvider; every holder shares this instance.
     */
    public final Lazy moduleLazy = LazyKt.lazy(LinkModuleProvider.INSTANCE);

    @Override
    public boolean isForViewType(Object obj, int position) {
        List items = (List) obj;
        Intrinsics.checkNotNullParameter(items, "items");
        return items.get(position) instanceof LinkAttachmentAdapter.LinkModule.LinkData;
    }

    @Override
    public void bindViewHolder(Object obj, int position, RecyclerView.ViewHolder viewHolder, List list) {
        List items = (List) obj;
        androidx.activity.result.OutlinedHelpers.checkBindParams(items, "items", viewHolder, "holder", list, "payloads");
        LinkAttachmentAdapter.LinkViewHolder holder = (LinkAttachmentAdapter.LinkViewHolder) viewHolder;
        LinkAttachmentAdapter.LinkModule.LinkData data = (LinkAttachmentAdapter.LinkModule.LinkData) items.get(position);
        Intrinsics.checkNotNullParameter(data, "data");
        LinkAttachmentAdapter.LinkModule module = holder.module;
        View view = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        // Found again on each bind, because otherwise the shared module still points at the last
        // bound row.
        module.linkView = (TextView) view.findViewById(R.id.tvLinkAttachment);
        String doc = data.url;
        int underscoreIndex;
        // Only the first '_' and the first '.' are considered; either one missing gives -1.
        if (StringsKt.contains(doc, "_", false)) {
            underscoreIndex = StringsKt.indexOf(doc, "_", 0, false);
        } else {
            underscoreIndex = -1;
        }

        int dotIndex;
        if (StringsKt.contains(doc, ".", false)) {
            dotIndex = StringsKt.indexOf(doc, ".", 0, false);
        } else {
            dotIndex = -1;
        }

        // Part of the name from the first '_' up to the first '.', removed from the shown text
        String str;
        if (underscoreIndex != -1 && dotIndex != -1 && underscoreIndex <= dotIndex) {
            str = doc.substring(underscoreIndex, dotIndex);
            Intrinsics.checkNotNullExpressionValue(str, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        } else {
            str = "";
        }

        TextView tv;
        // With nothing to strip, the full attachment string is shown.
        if (UiUtilsKt.isBlank(str)) {
            tv = module.linkView;
            if (tv != null) {
                tv.setText(doc);
            }
        } else {
            tv = module.linkView;
            if (tv != null) {
                tv.setText(StringsKt.replace(doc, str, "", false));
            }
        }

        tv = module.linkView;
        if (tv != null) {
            // The chosen text is read back from the view, wrapped in a SpannableString, passed to
            // BillingUtils.underlineText with an UnderlineSpan, and set on the view again.
            SpannableString spannableString = new SpannableString(tv.getText().toString());
            BillingUtils.underlineText(tv, spannableString, new UnderlineSpan(), 0, 0);
            tv.setText(spannableString);
        }

        tv = module.linkView;
        if (tv != null) {
            // Click handling is delegated to ClickActionListener, which receives the module, the
            // item and the row view.
            tv.setOnClickListener(new ClickActionListener(module, data, view, 3));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
        // Uses the attachment-link layout and leaves attaching the row to RecyclerView.
        View view = inflater.inflate(R.layout.track_request_attachment_link, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026ment_link, parent, false)");
        LinkAttachmentAdapter.LinkModule module = (LinkAttachmentAdapter.LinkModule) this.moduleLazy.getValue();
        return new LinkAttachmentAdapter.LinkViewHolder(view, module);
    }

    public static final class LinkViewHolder extends DelegateViewHolder {
        public final LinkModule module;

        /**
         * Carries the shared module so that bind can fill in its view.
         */
        public LinkViewHolder(View view, LinkModule module) {
            super(view);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    public static final class LinkModule extends android.support.v4.media.CommonBase {
        public TextView linkView;

        public LinkModule() { }

        public static final class LinkData implements ListItem {
            public String url;
            public Activity activity;

            /**
             * Both the attachment string and the activity must be non-null; the null check reports
             * the string under the name "data".
             */
            public LinkData(String url, Activity activity) {
                Intrinsics.checkNotNullParameter(url, "data");
                Intrinsics.checkNotNullParameter(activity, "activity");
                this.url = url;
                this.activity = activity;
            }

            /**
             * Two items are equal when both the attachment string and the activity are equal.
             * hashCode combines them as url.hashCode() * 31 + activity.hashCode().
             */
            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof LinkAttachmentAdapter.LinkModule.LinkData)) {
                    return false;
                } else {
                    LinkAttachmentAdapter.LinkModule.LinkData otherData = (LinkAttachmentAdapter.LinkModule.LinkData) other;
                    if (!Intrinsics.areEqual(this.url, otherData.url)) {
                        return false;
                    } else {
                        return Intrinsics.areEqual(this.activity, otherData.activity);
                    }
                }
            }

            @Override
            public int hashCode() {
                int result = this.url.hashCode() * 31;
                return this.activity.hashCode() + result;
            }

            @Override
            public String toString() {
                // Prints with the same ModuleData prefix as the message items, showing the
                // attachment string as data.
                StringBuilder builder = android.support.v4.media.TextHelpers.newBuilder("ModuleData(data=");
                builder.append(this.url);
                builder.append(", activity=");
                builder.append(this.activity);
                builder.append(')');
                return builder.toString();
            }
        }
    }
}
