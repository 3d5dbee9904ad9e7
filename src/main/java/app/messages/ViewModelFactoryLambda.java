/*
 * Zero-argument function that builds a new AttachmentListAdapterCallback for the given
 * ComposeSheetController each time it is invoked.
 */
package app.messages;

public final class ViewModelFactoryLambda
extends kotlin.jvm.internal.Lambda
implements kotlin.jvm.functions.Function0 {
    public final ComposeSheetController parent;

    public ViewModelFactoryLambda(ComposeSheetController composeSheetController) {
        super(0);
        this.parent = composeSheetController;
    }

    @Override
    public Object invoke() {
        return new AttachmentListAdapterCallback(this.parent);
    }
}
