/*
 * Holds the views of a bill summary layout in positional fields and republishes them under the
 * screen's own names. The constructor takes the root and the views in a fixed order and stores the
 * numbered fields. It then points each named field at one of them, so a named field and its
 * numbered twin are the same object. The getters give a third set of names over the same numbered
 * fields. No lookup happens here, so whoever calls the constructor must pass the views in the
 * declared order.
 */
package binding;

import android.widget.LinearLayout;

import com.pelnelio.scm.application.widget.SCMTextView;

public final class DetailBinding {
    public final LinearLayout rootView;
    public final SCMTextView textView1;
    public final SCMTextView textView2;
    public final SCMTextView textView3;
    public final LinearLayout layout1;
    public final LinearLayout layout2;
    public final SCMTextView textView4;
    public final SCMTextView textView5;
    public final SCMTextView textView6;
    public final SCMTextView textView7;
    public final SCMTextView textView8;
    public final SCMTextView textView9;
    public final SCMTextView textView10;
    public final SCMTextView textView11;
    public final SCMTextView textView12;
    public final SCMTextView textView13;
    public final LinearLayout layout3;
    public final LinearLayout layout4;
    public final LinearLayout layout5;
    public final SCMTextView textView14;
    public final SCMTextView textView15;
    public final SCMTextView textView16;
    public final LinearLayout layout6;
    public final SCMTextView textView17;
    public final LinearLayout layout7;
    public final SCMTextView textView18;
    public final SCMTextView textView19;
    public final SCMTextView textView20;
    public final SCMTextView textView21;
    public final SCMTextView textView22;
    // BillingSummaryActivity's names for the kept views (the layout ids it binds).
    public final SCMTextView billSummaryTitle;
    public final SCMTextView previousBalanceTitle;
    public final SCMTextView tvRemainingBalance;
    public final SCMTextView fixedChargesTitle;
    public final SCMTextView meterRentTitle;
    public final SCMTextView currentReadingTitle;
    public final SCMTextView creditDebitTitle;
    public final SCMTextView arrearsTitle;
    public final SCMTextView headingTextPaymentReceived;
    public final LinearLayout llCurrentCharges;
    public final LinearLayout belowCurrent;
    public final LinearLayout llTotalAmountDue;
    public final LinearLayout llRemainingBalance;
    public final LinearLayout belowRemainingBalance;
    public final LinearLayout rechargeParameters;
    public final LinearLayout pdfll;
    public final SCMTextView billPeriodValue;
    public final SCMTextView txtPreviousBill;
    public final SCMTextView fixedChargesValue;
    public final SCMTextView meterRentValue;
    public final SCMTextView currentReadingValue;
    public final SCMTextView txtRemainingBalance;
    public final SCMTextView creditDebitValue;
    public final SCMTextView arrearsValue;
    public final SCMTextView txtPaymentReceived;
    public final SCMTextView openPdf;
    // The bill summary screen's names (ScreenObserver case 4), by the ids BillingSummaryActivity binds.
    public SCMTextView getTvAmountDue() { return textView1; } // AmountDue
    public SCMTextView getTvBillingPeriod() { return textView4; } // billPeriodValue
    public SCMTextView getTvTotalAmountDueLabel() { return textView12; } // headingAmountDue
    public SCMTextView getTvViewDetailedPdf() { return textView16; } // openPdf
    public SCMTextView getTvCurrentCharges() { return textView19; } // txtCurrentCharges
    public SCMTextView getTvLastPayment() { return textView20; } // txtPaymentReceived
    public SCMTextView getTvPreviousBalance() { return textView21; } // txtPreviousBill

    /**
     * With 35 arguments in long runs of the same type, swapping two SCMTextView or LinearLayout
     * arguments compiles but wires the wrong views. The numbered fields follow the argument order,
     * and layout3 is the nineteenth argument, coming after otherLayout1 and otherLayout2.
     */
    public DetailBinding(LinearLayout rootView, SCMTextView textView1, SCMTextView textView2, SCMTextView textView3, LinearLayout layout1, LinearLayout layout2, SCMTextView textView4, SCMTextView textView5, SCMTextView textView6, SCMTextView textView7, SCMTextView textView8, SCMTextView textView9, SCMTextView textView10, SCMTextView textView11, SCMTextView textView12, SCMTextView textView13, LinearLayout otherLayout1, LinearLayout otherLayout2, LinearLayout layout3, LinearLayout otherLayout3, LinearLayout otherLayout4, LinearLayout otherLayout5, LinearLayout layout4, LinearLayout layout5, SCMTextView textView14, SCMTextView textView15, SCMTextView textView16, LinearLayout layout6, SCMTextView textView17, LinearLayout layout7, SCMTextView textView18, SCMTextView textView19, SCMTextView textView20, SCMTextView textView21, SCMTextView textView22) {
        this.rootView = rootView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.layout3 = layout3;
        this.layout4 = layout4;
        this.layout5 = layout5;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.layout6 = layout6;
        this.textView17 = textView17;
        this.layout7 = layout7;
        this.textView18 = textView18;
        this.textView19 = textView19;
        this.textView20 = textView20;
        this.textView21 = textView21;
        this.textView22 = textView22;
        // For these aliases each title is followed by its value as the next numbered view:
        // creditDebitTitle is textView6 and creditDebitValue textView7, currentReadingTitle
        // textView8 with currentReadingValue textView9, fixedChargesTitle textView10 with
        // fixedChargesValue textView11, meterRentTitle textView14 with meterRentValue textView15,
        // and arrearsTitle textView2 with arrearsValue textView3.
        this.billSummaryTitle = textView5;
        // previousBalanceTitle (textView17) pairs with txtPreviousBill (textView21), and
        // tvRemainingBalance (textView18) pairs with txtRemainingBalance (textView22), so these
        // titles and values are not adjacent.
        this.previousBalanceTitle = textView17;
        this.tvRemainingBalance = textView18;
        this.fixedChargesTitle = textView10;
        this.meterRentTitle = textView14;
        this.currentReadingTitle = textView8;
        this.creditDebitTitle = textView6;
        this.arrearsTitle = textView2;
        this.headingTextPaymentReceived = textView13;
        // The layout aliases are not in numeric order: llCurrentCharges is layout3 but
        // belowCurrent is layout1, and llRemainingBalance is layout4 while belowRemainingBalance
        // is layout2. Changing one numbered field therefore moves its named twin too.
        this.llCurrentCharges = layout3;
        this.belowCurrent = layout1;
        this.llTotalAmountDue = layout5;
        this.llRemainingBalance = layout4;
        this.belowRemainingBalance = layout2;
        this.rechargeParameters = layout7;
        this.pdfll = layout6;
        this.billPeriodValue = textView4;
        this.txtPreviousBill = textView21;
        this.fixedChargesValue = textView11;
        this.meterRentValue = textView15;
        this.currentReadingValue = textView9;
        this.txtRemainingBalance = textView22;
        this.creditDebitValue = textView7;
        this.arrearsValue = textView3;
        this.txtPaymentReceived = textView20;
        this.openPdf = textView16;
    }

}
