/*
 * Represents one budget-billing contract entry as nine strings and a selection flag, with
 * value-based equality. The main constructor takes a bit mask that swaps chosen arguments for
 * defaults, and the no-argument constructor passes the full mask. equals, hashCode and toString
 * each cover all ten fields.
 */
package app.billing;

import java.util.Objects;

public final class BudgetBilling
{
    public String contractAccountNumber;
    public String startDate;
    public String endDate;
    public String amount;
    public String message;
    public String bbPlanExists;
    public String notEligible;
    public String contractType;
    public String contract;
    /**
     * Taken from the mShow argument unless bit 0x200 is set. The fields are public, so changing
     * them later changes the results of equals and hashCode.
     */
    public boolean isSelected;

    public BudgetBilling() {
        // 1023 is 0x3FF, every bit from 0x1 to 0x200. All nine strings become empty and isSelected
        // false, so none of the null arguments reach a field.
        this(null, null, null, null, null, null, null, null, null, false, 1023);
    }

    /**
     * Each set bit of {@code defaults} gives the matching string field an empty value
     * (bit 0x1 the first, up to bit 0x100 the ninth); bit 0x200 clears {@code isSelected}.
     * Each clear bit keeps the matching string argument.
     */
    public BudgetBilling(final String contractAccountNumber, final String startDate, final String endDate, final String amount, final String message, final String bbPlanExists, final String notEligible, final String contractType, final String contract, final boolean mShow, final int defaults) {
        // For example, defaults 0x5 is 0x1 plus 0x4. It empties contractAccountNumber and endDate
        // and keeps the other seven strings and mShow as passed, nulls included.
        this.contractAccountNumber = (defaults & 0x1) != 0x0 ? "" : contractAccountNumber;
        this.startDate = (defaults & 0x2) != 0x0 ? "" : startDate;
        this.endDate = (defaults & 0x4) != 0x0 ? "" : endDate;
        this.amount = (defaults & 0x8) != 0x0 ? "" : amount;
        this.message = (defaults & 0x10) != 0x0 ? "" : message;
        this.bbPlanExists = (defaults & 0x20) != 0x0 ? "" : bbPlanExists;
        this.notEligible = (defaults & 0x40) != 0x0 ? "" : notEligible;
        this.contractType = (defaults & 0x80) != 0x0 ? "" : contractType;
        this.contract = (defaults & 0x100) != 0x0 ? "" : contract;
        this.isSelected = (defaults & 0x200) != 0x0 ? false : mShow;
    }

    @Override
    public boolean equals(final Object o) {
        // Identical references skip the checks. Otherwise the other object must be a BudgetBilling
        // whose ten fields all match, and Objects.equals lets two null strings compare equal.
        if (this != o) {
            if (!(o instanceof BudgetBilling)) {
                return false;
            }
            final BudgetBilling budgetBilling = (BudgetBilling)o;
            if (!Objects.equals(this.contractAccountNumber, budgetBilling.contractAccountNumber)) {
                return false;
            }
            if (!Objects.equals(this.startDate, budgetBilling.startDate)) {
                return false;
            }
            if (!Objects.equals(this.endDate, budgetBilling.endDate)) {
                return false;
            }
            if (!Objects.equals(this.amount, budgetBilling.amount)) {
                return false;
            }
            if (!Objects.equals(this.message, budgetBilling.message)) {
                return false;
            }
            if (!Objects.equals(this.bbPlanExists, budgetBilling.bbPlanExists)) {
                return false;
            }
            if (!Objects.equals(this.notEligible, budgetBilling.notEligible)) {
                return false;
            }
            if (!Objects.equals(this.contractType, budgetBilling.contractType)) {
                return false;
            }
            if (!Objects.equals(this.contract, budgetBilling.contract)) {
                return false;
            }
            if (this.isSelected != budgetBilling.isSelected) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the nine string hashes together with the multiplier 31 and adds 1 or 0 for
        // isSelected, so objects that are equal under equals get the same hash. Each string's
        // hashCode is called directly, so none of the strings may be null here.
        return ((((((((this.contractAccountNumber.hashCode() * 31 + this.startDate.hashCode()) * 31 + this.endDate.hashCode()) * 31 + this.amount.hashCode()) * 31 + this.message.hashCode()) * 31 + this.bbPlanExists.hashCode()) * 31 + this.notEligible.hashCode()) * 31 + this.contractType.hashCode()) * 31 + this.contract.hashCode()) * 31 + (this.isSelected ? 1 : 0);
    }

    @Override
    public String toString() {
        // Builds one line listing every field in constructor-argument order; the contractType
        // field is labelled ContractType with a capital C.
        final StringBuilder sb = new StringBuilder("BudgetBilling(contractAccountNumber=");
        sb.append(this.contractAccountNumber);
        sb.append(", startDate=");
        sb.append(this.startDate);
        sb.append(", endDate=");
        sb.append(this.endDate);
        sb.append(", amount=");
        sb.append(this.amount);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(", bbPlanExists=");
        sb.append(this.bbPlanExists);
        sb.append(", notEligible=");
        sb.append(this.notEligible);
        sb.append(", ContractType=");
        sb.append(this.contractType);
        sb.append(", contract=");
        sb.append(this.contract);
        sb.append(", isSelected=");
        sb.append(this.isSelected);
        sb.append(')');
        return sb.toString();
    }
}
