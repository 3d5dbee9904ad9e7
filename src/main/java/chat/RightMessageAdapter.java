/*
 * Binds chat message rows that use the right layout. isForViewType claims RightMessageData items,
 * onCreateViewHolder inflates the row, and bindViewHolder sets up the nested attachment list, the
 * time label and the body text. Unlike the left variant, it shows no avatar initials. A single
 * RightMessageModule is created lazily per adapter and shared by all holders, so each bind first
 * writes the current row's views into it and then reads them back.
 */
package chat;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.pelnelio.scm.module.services.model.GetMessageDetail;
import com.pelnelio.ugi.R;

import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.ListItem;
import app.ui.delegate.MessageThreadAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kotlin.Lazy;

import kotlin.LazyKt;

import kotlin.text.StringsKt;

import app.util.DateUtils;
import app.util.UiUtilsKt;

public final class RightMessageAdapter extends AdapterDelegate {
    /**
     * Initialised on first access by RightModuleProvider; every holder this adapter creates holds
     * this same instance.
     */
    public final Lazy moduleLazy = LazyKt.lazy(RightModuleProvider.INSTANCE);

    @Override
    public boolean isForViewType(Object obj, int position) {
        List items = (List) obj;
        Intrinsics.checkNotNullParameter(items, "items");
        // Dispatch is by item class alone, so position must index an existing element.
        return items.get(position) instanceof RightMessageAdapter.RightMessageModule.RightMessageData;
    }

    @Override
    public void bindViewHolder(Object obj, int position, RecyclerView.ViewHolder viewHolder, List list) {
        List items = (List) obj;
        androidx.activity.result.OutlinedHelpers.checkBindParams(items, "items", viewHolder, "holder", list, "payloads");
        RightMessageAdapter.RightMessageViewHolder holder =
                (RightMessageAdapter.RightMessageViewHolder) viewHolder;
        RightMessageAdapter.RightMessageModule.RightMessageData data =
                (RightMessageAdapter.RightMessageModule.RightMessageData) items.get(position);
        Intrinsics.checkNotNullParameter(data, "data");
        RightMessageAdapter.RightMessageModule module = holder.module;
        View view = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        // These lookups must run before any module field is read, because the shared module still
        // refers to the row bound previously.
        module.messageView = (TextView) view.findViewById(R.id.tvMessageBody);
        module.timeView = (TextView) view.findViewById(R.id.tvTime);
        module.containerView = view.findViewById(R.id.llMessageContainer);
        RecyclerView attachmentList = (RecyclerView) view.findViewById(R.id.rvAttachmentList);
        module.attachmentList = attachmentList;
        if (attachmentList != null) {
            // Each bind installs a fresh LinearLayoutManager on the recycled nested list.
            attachmentList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        }

        String attachments = data.data.getAttachments();
        // Empty attachments hide the nested list; any other value shows it and gives it a new
        // adapter.
        if (attachments.length() > 0) {
            RecyclerView shownList = module.attachmentList;
            if (shownList != null) {
                UiUtilsKt.show(shownList);
            }

            // Attachments are separated by '|'
            List parts = StringsKt.split(attachments, new String[]{"|"}, false, 0);
            // One LinkData is made per '|'-separated piece, so "x.pdf|y.jpg" gives two rows and a
            // trailing '|' adds an empty row. LinkData requires a non-null activity, so
            // data.activity must be present whenever attachments are.
            ArrayList linkItems = new ArrayList<>();
            int size = parts.size();
            for (int i = 0; i < size; i++) {
                linkItems.add(new LinkAttachmentAdapter.LinkModule.LinkData((String) parts.get(i), data.activity));
            }

            // View type 23 maps to a new LinkAttachmentAdapter; the registry and the adapter are
            // rebuilt on every bind.
            ItemTypeRegistry registry = new ItemTypeRegistry<>();
            registry.register(23, new LinkAttachmentAdapter());
            MessageThreadAdapter adapter = new MessageThreadAdapter(linkItems, registry);
            RecyclerView targetList = module.attachmentList;
            if (targetList != null) {
                targetList.setAdapter(adapter);
            }
        } else {
            RecyclerView hiddenList = module.attachmentList;
            if (hiddenList != null) {
                UiUtilsKt.hide(hiddenList);
            }
        }

        GetMessageDetail model = data.data;
        String createdDate = model.getCreatedDate();
        DateUtils dateUtils = DateUtils.INSTANCE;
        // Expects createdDate as yyyy-MM-dd'T'HH:mm:ss and formats the time as HH:mm aa. The
        // MM/dd/yyyy round trip drops the time of day, so only the calendar day is compared below.
        String time = dateUtils.convertDate(createdDate, "yyyy-MM-dd'T'HH:mm:ss", "HH:mm aa", false);
        Date date = dateUtils.parseDateWithFormat(
                dateUtils.convertDateFormat(createdDate, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"), "MM/dd/yyyy", false);
        Calendar messageDay = Calendar.getInstance();
        messageDay.setTime(date);
        Calendar today = Calendar.getInstance();
        // Today gives no label, and one day-of-year earlier in the same year gives "Yesterday".
        // Anything else gets the MM/dd/yyyy date, so across a year boundary a one-day gap still
        // shows the date.
        boolean sameYear = today.get(Calendar.YEAR) == messageDay.get(Calendar.YEAR);
        String dayLabel;
        if (sameYear && today.get(Calendar.DAY_OF_YEAR) == messageDay.get(Calendar.DAY_OF_YEAR)) {
            dayLabel = "";
        } else if (sameYear && today.get(Calendar.DAY_OF_YEAR) - messageDay.get(Calendar.DAY_OF_YEAR) == 1) {
            dayLabel = "Yesterday";
        } else if (today.get(1) == messageDay.get(1)) {
            dayLabel = dateUtils.formatDateOrDefault(date, "MM/dd/yyyy");
        } else {
            dayLabel = dateUtils.formatDateOrDefault(date, "MM/dd/yyyy");
        }

        // A label is joined with a comma, as in "09:15 AM, Yesterday"; without a label only the
        // time is set.
        if (UiUtilsKt.isBlank(dayLabel)) {
            TextView timeView = module.timeView;
            if (timeView != null) {
                timeView.setText(time);
            }
        } else {
            TextView timeView = module.timeView;
            if (timeView != null) {
                timeView.setText(time + ", " + dayLabel);
            }
        }

        // An empty body hides the container. Otherwise the container is made visible again, since
        // a recycled row may have been hidden, and the body is filled in after
        // stripCarriageReturns.
        if (model.getCommentBody().length() == 0) {
            View containerView = module.containerView;
            if (containerView != null) {
                UiUtilsKt.hide(containerView);
            }
        } else {
            View containerView = module.containerView;
            if (containerView != null) {
                UiUtilsKt.show(containerView);
            }

            TextView messageView = module.messageView;
            if (messageView != null) {
                messageView.setText(UiUtilsKt.stripCarriageReturns(model.getCommentBody()));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
        // Inflated with attachToRoot false, since RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.track_request_user_chat_right, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026hat_right, parent, false)");
        RightMessageAdapter.RightMessageModule module =
                (RightMessageAdapter.RightMessageModule) moduleLazy.getValue();
        return new RightMessageAdapter.RightMessageViewHolder(view, module);
    }

    /**
     * Gives bind access to the adapter's shared module alongside the row view.
     */
    public static final class RightMessageViewHolder extends DelegateViewHolder {
        public final RightMessageAdapter.RightMessageModule module;

        public RightMessageViewHolder(View view, RightMessageModule module) {
            super(view);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    /**
     * Nullable view references of the last bound row; each read is null-checked.
     */
    public static final class RightMessageModule extends android.support.v4.media.CommonBase {
        public TextView messageView;
        public TextView timeView;
        public View containerView;
        public RecyclerView attachmentList;

        /**
         * One message plus the activity handed to its attachment rows; equals, hashCode and
         * toString cover both fields.
         */
        public static final class RightMessageData implements ListItem {
            public GetMessageDetail data;
            public final Activity activity;

            public RightMessageData(GetMessageDetail data, Activity activity) {
                Intrinsics.checkNotNullParameter(data, "data");
                this.data = data;
                this.activity = activity;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof RightMessageAdapter.RightMessageModule.RightMessageData)) {
                    return false;
                } else {
                    RightMessageAdapter.RightMessageModule.RightMessageData otherData =
                            (RightMessageAdapter.RightMessageModule.RightMessageData) other;
                    if (!Intrinsics.areEqual(this.data, otherData.data)) {
                        return false;
                    } else {
                        return Intrinsics.areEqual(this.activity, otherData.activity);
                    }
                }
            }

            @Override
            public int hashCode() {
                // Computed as data.hashCode() * 31 + activity.hashCode(), so activity must be
                // non-null when the item is hashed, although the constructor checks only data.
                int result = this.data.hashCode() * 31;
                return this.activity.hashCode() + result;
            }

            @Override
            public String toString() {
                // Printed as ModuleData(data=…, activity=…), the same prefix the other item types
                // use.
                StringBuilder builder = android.support.v4.media.TextHelpers.newBuilder("ModuleData(data=");
                builder.append(this.data);
                builder.append(", activity=");
                builder.append(this.activity);
                builder.append(')');
                return builder.toString();
            }
        }
    }
}
