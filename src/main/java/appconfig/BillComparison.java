package appconfig;

/**
 * The dashboard's bill comparison answer (app.billing2.DashboardBillComparisonParser):
 * the parser reads the comparison's fields and stores none, so the record is empty.
 */
public final class BillComparison {
}
