/*
 * Pairs a list of message details with a total count, and gives it value-style equals, hashCode
 * and toString over both fields.
 */
package message;

import java.util.List;
import java.util.Objects;

public final class NotificationsData {
    public final List<MessageDetail> notifications;
    /**
     * Stored apart from the list, so it need not equal notifications.size().
     */
    public final long totalCount;

    public NotificationsData(List<MessageDetail> notifications, long totalCount) {
        this.notifications = notifications;
        this.totalCount = totalCount;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NotificationsData)) {
            return false;
        } else {
            NotificationsData data = (NotificationsData) other;
            // MessageDetail does not override equals, so two lists match only when they hold the
            // same instances in the same order.
            if (!Objects.equals(this.notifications, data.notifications)) {
                return false;
            } else {
                return this.totalCount == data.totalCount;
            }
        }
    }

    @Override
    public int hashCode() {
        // notifications must be non-null here, although equals accepts null.
        return this.notifications.hashCode() * 31 + Long.hashCode(this.totalCount);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("NotificationsData(notifications=");
        builder.append(this.notifications);
        builder.append(", totalCount=");
        builder.append(this.totalCount);
        builder.append(')');
        return builder.toString();
    }
}
