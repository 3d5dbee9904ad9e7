package app.dispatch;

import data.SqlStatement;

import java.util.List;

/**
 * Carries the callback together with the key and items it receives from UiRunnable kind 0.
 */
public final class RequestHolder implements SqlStatement {
    public QueryDatabase.QueryCallback delegate;
    public String key;
    public List<Object> items;
}
