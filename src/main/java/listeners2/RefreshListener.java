/*
 * Single-method callback; onRefresh takes no arguments and returns nothing.
 */
package listeners2;

public interface RefreshListener {
     void onRefresh();
}
