/*
 * Serves as the zero-argument initializer that AccountListAdapter's lazy holder calls, and each
 * invoke returns a new, empty AccountModule.
 */
package app.settings.cells;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class AccountModuleFactory extends Lambda implements Function0 {
    public static final AccountModuleFactory INSTANCE = new AccountModuleFactory();

    public AccountModuleFactory() {
        super(0);
    }

    @Override
    public final AccountListAdapter.AccountModule invoke() {
        return new AccountListAdapter.AccountModule();
    }
}
