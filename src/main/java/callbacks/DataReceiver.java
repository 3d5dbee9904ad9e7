/*
 * Lets the stepper read a step's title when that step resumes.
 */
package callbacks;

/** A step of a stepper screen: its title is shown above it ("Step 1: ..."). */
public interface DataReceiver {
    String getTitle();
}
