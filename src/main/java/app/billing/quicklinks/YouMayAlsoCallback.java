/*
 * One-method callback that carries a tapped link row's label and option id to its host.
 */
package app.billing.quicklinks;

/**
 * Host of the bill screen's "you may also" links (YouMayAlsoDelegate and its option rows,
 * ModuleAdapter): a tapped row hands on its label and option id.
 */
public interface YouMayAlsoCallback {
    void onOptionSelected(String label, String optionId);
}
