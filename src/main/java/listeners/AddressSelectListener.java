/*
 * A single-method callback. The position is the row index as the list reports it.
 */
package listeners;

/** Told which row of an address list is selected. */
public interface AddressSelectListener {
    void onAddressSelected(int position);
}
