package app.payment;

public final class TimestampHolder {
    public String name = "";

    public TimestampHolder() {
        // The current time is read but not stored.
        System.currentTimeMillis();
    }
}
