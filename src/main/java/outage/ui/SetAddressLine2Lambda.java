/*
 * One-argument Kotlin function that stores the string it receives as the building of the captured
 * ReportOutageOtherAddress, returning Unit.
 */
package outage.ui;

import address.ReportOutageOtherAddress;

public final class SetAddressLine2Lambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ReportOutageOtherAddress holder;

    public SetAddressLine2Lambda(ReportOutageOtherAddress holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public Object invoke(Object o) {
        // A non-string argument throws ClassCastException.
        String it = (String) o;
        this.holder.building = it;
        return kotlin.Unit.INSTANCE;
    }
}
