/*
 * Bundles a few loosely typed fields whose meaning depends on which constructor built the object
 * and on the kind stored with it.
 */
package app.dispatch;

/**
 * A small holder its callers use two ways, told apart by kind: the login screen's view binding
 * (kind 10: root view and content binding, read as content or binding) and a utility provider
 * entry of the guest sign-up lists (kind 11: name and id).
 */
public final class UtilityProvider {
    public final int kind;
    public Object root;
    public Object content;
    public Object binding;
    public String name;
    public String id;

    /** ScreenObserver kind 23 reads the provider option's value (its ID). */
    public String getValue() { return id; }

    /**
     * The kind-only constructor leaves every other field null, so callers fill in name and id
     * afterwards.
     */
    public UtilityProvider(int kind) {
        this.kind = kind;
    }

    public UtilityProvider(Object root, Object content, int kind) {
        this.kind = kind;
        this.root = root;
        this.content = content;
        // binding and content refer to the same object, so reading either name gives the content
        // binding.
        this.binding = content;
    }
}
