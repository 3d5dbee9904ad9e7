package app.settings.cells;

import vk.a_2;

import wk.g_2;

/**
 * Holds no state, so the single INSTANCE serves every AccountListAdapter.
 */
public final class AccountModuleFactory extends g_2 implements a_2 {
    public static final AccountModuleFactory INSTANCE = new AccountModuleFactory();

    public AccountModuleFactory() {
        super(0);
    }

    @Override
    public final AccountListAdapter.AccountModule d() {
        return new AccountListAdapter.AccountModule();
    }
}
