package app.ui.delegate;

/**
 * Base of the per-delegate "module" objects of the registration form rows
 * (SecurityQuestionAdapterDelegate, PhoneAdapterDelegate, ...): each delegate keeps one module
 * holding the views and builders of the row it bound last. The rows' modules declare all their
 * own members; the base has none.
 */
public abstract class AdapterDelegateModule {
}
