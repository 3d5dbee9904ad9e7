package app.messages;

public final class ViewModelFactoryLambda
extends wk.g_2
implements vk.a_2 {
    public final ComposeSheetController parent;

    public ViewModelFactoryLambda(ComposeSheetController composeSheetController) {
        super(0);
        this.parent = composeSheetController;
    }

    @Override
    public Object d() {
        return new AttachmentListAdapterCallback(this.parent);
    }
}
