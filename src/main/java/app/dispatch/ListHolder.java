/*
 * Holds the argument list that ExecutorTask kind 0 sends along with the SQL.
 */
package app.dispatch;

import data.SqlProgram;

import java.util.List;

public final class ListHolder implements SqlProgram {
    public List<Object> items;
}
