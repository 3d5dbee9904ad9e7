/*
 * The data is an untyped Object, so step and stepper must agree on its class.
 */
package callbacks;

/** A step whose entered data the stepper screen reads back (and restores after a step back). */
public interface PayBillDataProvider {
    Object getData();

    void setData(Object data);
}
