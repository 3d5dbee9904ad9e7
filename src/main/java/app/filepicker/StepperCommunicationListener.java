/*
 * Single method returning a value of any type as Object.
 */
package app.filepicker;

public interface StepperCommunicationListener {
    Object getValue();
}
