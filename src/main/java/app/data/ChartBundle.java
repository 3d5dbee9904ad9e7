/*
 * Groups seven SelectableItem chart slots, each created empty at construction so none is null
 * until reassigned, plus an OptionBase config that starts null.
 */
package app.data;

import app.ui.options.OptionBase;

public final class ChartBundle {

    public SelectableItem primaryChart = new SelectableItem();

    public SelectableItem secondaryChart = new SelectableItem();

    public SelectableItem thirdChart = new SelectableItem();

    public SelectableItem fourthChart = new SelectableItem();

    public SelectableItem fifthChart = new SelectableItem();

    public SelectableItem sixthChart = new SelectableItem();

    public SelectableItem seventhChart = new SelectableItem();
    public OptionBase config;
}
