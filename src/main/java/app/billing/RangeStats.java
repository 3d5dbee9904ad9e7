package app.billing;

/**
 * Plain holder of range statistics; every field may be null.
 * One month of the budget chart, under the names BudgetMyBillFragment reads (BudgetResponse
 * fills them): usage = CurrentConsumed, budget = MonthlyBudget, zipAverage = ZipConsumed, month = MOD,
 * year = YOD.
 */
public final class RangeStats {
     public Double usage;
     public Double budget;
     public Double zipAverage ;
     public Integer month;
     public Integer year;


}
