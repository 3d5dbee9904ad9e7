/*
 * Kotlin lazy initializer for TransactionHistoryAdapter: each invoke builds a new
 * TransactionHistoryModule, and the adapter's lazy calls it at most once.
 */
package app.billing.quicklinks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TransactionHistoryModuleFactory extends Lambda implements Function0 {

    public static final TransactionHistoryModuleFactory INSTANCE = new TransactionHistoryModuleFactory();

    public TransactionHistoryModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new TransactionHistoryAdapter.TransactionHistoryModule();
    }
}
