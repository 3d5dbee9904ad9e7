package app.service.request;

import java.util.ArrayList;

public final class RequestOptions
{
    // === Fields ===
    public final ArrayList<String> names;
    public final ArrayList<RequestReason> items;
    
    // === Constructor ===
    public RequestOptions() {
        super();
        this.names = new ArrayList<>();
        this.items = new ArrayList<>();
    }
}
