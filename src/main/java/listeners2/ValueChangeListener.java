/*
 * Single-method callback receiving an int position and a long item value.
 */
package listeners2;

public interface ValueChangeListener {
     void onValueChanged(int position, long item);
}
