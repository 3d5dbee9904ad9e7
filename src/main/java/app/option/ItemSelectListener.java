/*
 * Called with the OptionItem of a tapped row after ClickHandler toggles that row's selection.
 */
package app.option;

public interface ItemSelectListener {
    void onItemSelected(OptionItem item);
}
