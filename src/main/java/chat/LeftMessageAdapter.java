/*
 * Binds chat message rows that use the left layout in a delegate-based RecyclerView. isForViewType
 * claims LeftMessageData items, onCreateViewHolder inflates the row, and bindViewHolder fills in
 * the time label, the avatar initials, the body text and a nested list of attachment links. One
 * LeftMessageModule is created lazily per adapter and handed to every view holder, so its view
 * fields are shared state. Each bind therefore looks up the current row's views and stores them in
 * the module before reading them. Attachment rows are drawn by a LinkAttachmentAdapter inside a
 * MessageThreadAdapter that is built anew on each bind.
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
import java.util.Locale;

import kotlin.Lazy;

import kotlin.LazyKt;

import kotlin.text.StringsKt;

import app.userdata.UserProfile;

import app.util.DateUtils;
import app.util.SessionManager;
import app.util.UiUtilsKt;

public final class LeftMessageAdapter extends AdapterDelegate {
    /**
     * Created on first access through LeftModuleProvider, so every holder from this adapter
     * receives the same LeftMessageModule instance.
     */
    public final Lazy moduleLazy = LazyKt.lazy(LeftModuleProvider.INSTANCE);

    @Override
    public boolean isForViewType(Object obj, int position) {
        List items = (List) obj;

        Intrinsics.checkNotNullParameter(items, "items");
        // Chooses this delegate by item class alone, so position must be a valid index into the
        // list.
        return items.get(position) instanceof LeftMessageAdapter.LeftMessageModule.LeftMessageData;
    }

    @Override
    public void bindViewHolder(Object obj, int position, RecyclerView.ViewHolder viewHolder, List list) {
        List items = (List) obj;
        androidx.activity.result.OutlinedHelpers.checkBindParams(items, "items", viewHolder, "holder", list, "payloads");
        LeftMessageAdapter.LeftMessageViewHolder holder = (LeftMessageAdapter.LeftMessageViewHolder) viewHolder;
        LeftMessageAdapter.LeftMessageModule.LeftMessageData data =
                (LeftMessageAdapter.LeftMessageModule.LeftMessageData) items.get(position);
        Intrinsics.checkNotNullParameter(data, "data");
        LeftMessageAdapter.LeftMessageModule module = holder.module;
        View view = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        // Views are found again on every bind because the module is shared across holders. Reading
        // its fields before these assignments would touch whichever row was bound last.
        module.timeView = (TextView) view.findViewById(R.id.tvTime);
        module.messageView = (TextView) view.findViewById(R.id.tvMessageBody);
        module.containerView = view.findViewById(R.id.llMessageContainer);
        module.initialsView = (TextView) view.findViewById(R.id.tvSCM);
        module.attachmentList = (RecyclerView) view.findViewById(R.id.rvAttachmentList);
        view.findViewById(R.id.llBackgroundChatTopDesign);
        view.findViewById(R.id.llChat);
        RecyclerView attachmentList = module.attachmentList;
        if (attachmentList != null) {
            // A new LinearLayoutManager is set on each bind, replacing the one from the recycled
            // row's previous use.
            attachmentList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        }

        String attachments = data.data.getAttachments();
        // An empty attachments string hides the nested list; any other value shows it and fills
        // it.
        if (attachments.length() > 0) {
            RecyclerView shownList = module.attachmentList;
            if (shownList != null) {
                UiUtilsKt.show(shownList);
            }

            // Attachments are separated by '|'
            List parts = StringsKt.split(attachments, new String[]{"|"}, false, 0);
            // Each piece becomes one LinkData carrying the message's activity, so "a.pdf|b.png"
            // gives two rows; a trailing '|' leaves an empty piece that still gets a row. LinkData
            // rejects a null activity, so data.activity must be set whenever attachments exist.
            ArrayList linkItems = new ArrayList<>();
            int size = parts.size();
            for (int i = 0; i < size; i++) {
                linkItems.add(new LinkAttachmentAdapter.LinkModule.LinkData((String) parts.get(i), data.activity));
            }

            // A new registry and MessageThreadAdapter are built on every bind, mapping view type
            // 23 to a new LinkAttachmentAdapter for these items.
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

        GetMessageDetail message = data.data;
        String createdDate = message.getCreatedDate();
        DateUtils dateUtils = DateUtils.INSTANCE;
        // createdDate is expected as yyyy-MM-dd'T'HH:mm:ss, and the time becomes a string such as
        // "09:30 AM". A second conversion to MM/dd/yyyy and back drops the time of day, so only
        // calendar days are compared below.
        String time = dateUtils.convertDate(createdDate, "yyyy-MM-dd'T'HH:mm:ss", "HH:mm aa", false);
        Date date = dateUtils.parseDateWithFormat(
                dateUtils.convertDateFormat(createdDate, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"), "MM/dd/yyyy", false);
        Calendar messageDay = Calendar.getInstance();
        messageDay.setTime(date);
        Calendar today = Calendar.getInstance();
        // The same year and day gives no label. The same year and exactly one day-of-year earlier
        // gives "Yesterday". Everything else gets the MM/dd/yyyy date, so a message from 31
        // December read on 1 January shows its date rather than "Yesterday".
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

        // A label is appended after a comma, as in "09:30 AM, Yesterday"; a message from today
        // shows the time alone.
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

        // Initials shown in the avatar: the signed-in user's, otherwise taken from the customer name
        String userName = data.data.getCustomerName();
        // firstInitial starts as "U", so a customer name of "CSR" or an empty name while signed
        // out shows "UU".
        boolean loggedIn = SessionManager.isLoggedIn();
        String firstInitial = "U";
        Character displayInitial = null;
        String lastInitial;
        // When signed in, the initials are the first characters of the profile's first and last
        // names, each passed through DataHelpers.toUpperCase. Each is empty when the profile or
        // that name is missing or empty.
        if (loggedIn) {
            UserProfile user = SessionManager.userProfile;
            String firstName;
            Character firstChar;
            if (user != null && (firstName = user.firstName) != null && firstName.length() > 0) {
                firstChar = firstName.charAt(0);
            } else {
                firstChar = null;
            }
            firstInitial = android.support.v4.media.DataHelpers.toUpperCase("getDefault()", firstChar == null ? "" : String.valueOf(firstChar),
                    "this as java.lang.String).toUpperCase(locale)");
            user = SessionManager.userProfile;
            String lastName;
            Character lastChar;
            if (user != null && (lastName = user.lastName) != null && lastName.length() > 0) {
                lastChar = lastName.charAt(0);
            } else {
                lastChar = null;
            }
            lastInitial = android.support.v4.media.DataHelpers.toUpperCase("getDefault()", lastChar == null ? "" : String.valueOf(lastChar),
                    "this as java.lang.String).toUpperCase(locale)");
        } else if (Intrinsics.areEqual(userName, "CSR") || Intrinsics.areEqual(userName, "")) {
            lastInitial = "U";
        } else {
            // The customer name is split on single spaces, so "jane doe" uses the first characters
            // "j" and "d". A one-word name passes the whole word as firstInitial with an empty
            // lastInitial, so the full word is shown.
            List nameParts = StringsKt.split(userName, new String[]{" "}, false, 0);
            if (nameParts.size() > 1) {
                firstInitial = android.support.v4.media.DataHelpers.toUpperCase("getDefault()", String.valueOf(((String) nameParts.get(0)).charAt(0)),
                        "this as java.lang.String).toUpperCase(locale)");
                lastInitial = android.support.v4.media.DataHelpers.toUpperCase("getDefault()", String.valueOf(((String) nameParts.get(1)).charAt(0)),
                        "this as java.lang.String).toUpperCase(locale)");
            } else {
                firstInitial = android.support.v4.media.DataHelpers.toUpperCase("getDefault()", (String) nameParts.get(0),
                        "this as java.lang.String).toUpperCase(locale)");
                lastInitial = "";
            }
        }

        // When signed in but both initials came out empty, the first character of the profile's
        // displayName is shown instead, uppercased in the default locale.
        if (SessionManager.isLoggedIn() && Intrinsics.areEqual(firstInitial, "") && Intrinsics.areEqual(lastInitial, "")) {
            TextView initialsView = module.initialsView;
            if (initialsView != null) {
                UserProfile user = SessionManager.userProfile;
                if (user != null) {
                    String userDisplayName = user.displayName;
                    if (userDisplayName != null) {
                        displayInitial = userDisplayName.charAt(0);
                    }
                }
                String initial = String.valueOf(displayInitial);
                Locale locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                String upperInitial = initial.toUpperCase(locale);
                Intrinsics.checkNotNullExpressionValue(upperInitial, "this as java.lang.String).toUpperCase(locale)");
                initialsView.setText(upperInitial);
            }
        } else {
            TextView initialsView = module.initialsView;
            if (initialsView != null) {
                initialsView.setText(firstInitial + lastInitial);
            }
        }

        // An empty comment body hides the bubble container. Otherwise the container is shown
        // again, since a recycled row may have been hidden, and the body is set after passing
        // through stripCarriageReturns.
        if (message.getCommentBody().length() == 0) {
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
                messageView.setText(UiUtilsKt.stripCarriageReturns(message.getCommentBody()));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // The row is inflated without attaching it to the parent, since RecyclerView adds it
        // itself; the holder gets the adapter's shared module.
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
        View view = inflater.inflate(R.layout.track_request_user_chat_left, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026chat_left, parent, false)");
        LeftMessageAdapter.LeftMessageModule module = (LeftMessageAdapter.LeftMessageModule) moduleLazy.getValue();
        return new LeftMessageAdapter.LeftMessageViewHolder(view, module);
    }

    /**
     * Pairs the row view with the module that bind writes its view references into.
     */
    public static final class LeftMessageViewHolder extends DelegateViewHolder {
        public final LeftMessageModule module;

        public LeftMessageViewHolder(View view, LeftMessageModule module) {
            super(view);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    /**
     * Holds the view references of whichever row was bound last; the fields may be null, and every
     * read checks for that.
     */
    public static final class LeftMessageModule extends android.support.v4.media.CommonBase {
        public TextView timeView;
        public TextView messageView;
        public View containerView;
        public TextView initialsView;
        public RecyclerView attachmentList;

        public LeftMessageModule() { }

        /**
         * One list item: the server message model plus the activity that is forwarded to its
         * attachment rows.
         */
        public static final class LeftMessageData implements ListItem {
            public GetMessageDetail data;
            public Activity activity;

            public LeftMessageData(GetMessageDetail data, Activity activity) {
                Intrinsics.checkNotNullParameter(data, "data");
                this.data = data;
                this.activity = activity;
            }

            /**
             * Equality is by value over both data and activity, consistent with hashCode.
             */
            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof LeftMessageAdapter.LeftMessageModule.LeftMessageData)) {
                    return false;
                } else {
                    LeftMessageAdapter.LeftMessageModule.LeftMessageData otherData =
                            (LeftMessageAdapter.LeftMessageModule.LeftMessageData) other;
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
                // Prints as ModuleData(data=…, activity=…).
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
