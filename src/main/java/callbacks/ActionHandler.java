package callbacks;

/**
 * A stepper screen (pay bill, enrol...) as its steps see it: a step hands control back to it to
 * leave with its data, or to go on to the next step (the review).
 */
public interface ActionHandler {
    /** The step's data is taken over and the stepper goes one step back. */
    void onStepOneResult();

    /** The step's data is taken over and the next step is shown. */
    void onNextStep();
}
