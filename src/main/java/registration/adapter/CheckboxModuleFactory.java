package registration.adapter;

public final class CheckboxModuleFactory extends wk.g_2 implements vk.a_2 {
    public static final CheckboxModuleFactory INSTANCE = new CheckboxModuleFactory();

    @Override
    public Object d() {
        return new CheckboxCellDelegate.CheckboxModule();
    }

    public CheckboxModuleFactory() {
        super(0);
    }
}
