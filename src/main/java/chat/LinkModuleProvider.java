package chat;

import function.Producer;

import lambda.BaseLambda;

public final class LinkModuleProvider extends BaseLambda implements Producer {

    public static final LinkModuleProvider INSTANCE = new LinkModuleProvider();

    public LinkModuleProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new LinkAttachmentAdapter.LinkModule();
    }
}
