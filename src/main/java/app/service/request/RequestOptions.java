package app.service.request;

import java.util.ArrayList;

public final class RequestOptions
{
    // === Fields ===
    public final ArrayList<String> names;
    public final ArrayList<RequestReason> items;
    /** The names the topic parsers fill: the holiday dates (= names) and the reasons (= items). */
    public final ArrayList<String> holidayDates;
    public final ArrayList<RequestReason> reasons;
    
    // === Constructor ===
    public RequestOptions() {
        super();
        this.names = new ArrayList<>();
        this.items = new ArrayList<>();
        this.holidayDates = this.names;
        this.reasons = this.items;
    }
}
