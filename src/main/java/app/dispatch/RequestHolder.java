package app.dispatch;

import androidx.room.RoomDatabase;

import java.util.List;

/**
 * Carries the callback together with the key and items it receives from UiRunnable kind 0.
 */
public final class RequestHolder {
    public RoomDatabase.QueryCallback delegate;
    public String key;
    public List<Object> items;
}
