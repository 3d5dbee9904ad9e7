/*
 * Made by MyHomeReportFragment for each failed response it observes; on confirm it compares that
 * response's tag with the report request's tag.
 */
package myhome.report;

import app.click.DialogCallbacks;

import app.network.TransactionResponse;

import kotlin.jvm.internal.Intrinsics;

/**
 * Requests the energy efficiency report again when a failed report request is confirmed.
 */
public final class ReportRetryCallback implements DialogCallbacks.ConfirmCallback {

    public final MyHomeReportFragment fragment;
    /**
     * The failed response; only its tag is read.
     */
    public final TransactionResponse event;

    public ReportRetryCallback(MyHomeReportFragment fragment, TransactionResponse event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onConfirm() {
        MyHomeReportFragment fragment = this.fragment;
        String tag = event.tag;

        if (Intrinsics.areEqual(tag, "GET_ENERGY_EFFICIENCY_REPORT")) {
            fragment.fetchEnergyEfficiencyReport();
        }
    }
}
