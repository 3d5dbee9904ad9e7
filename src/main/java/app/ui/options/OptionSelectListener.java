/*
 * Called back with the option whose row was clicked, whether selected or deselected.
 */
package app.ui.options;

public interface OptionSelectListener {
    void onOptionSelected(OptionBase option);
}
