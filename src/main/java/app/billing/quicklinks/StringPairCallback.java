/*
 * Single-method callback that receives two strings in one call.
 */
package app.billing.quicklinks;

public interface StringPairCallback {
    void onPairSelected(String first, String second);
}
