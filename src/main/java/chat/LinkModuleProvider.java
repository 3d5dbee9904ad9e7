/*
 * Supplies a new, empty LinkModule on each call; LinkAttachmentAdapter's lazy field calls it once
 * per adapter.
 */
package chat;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class LinkModuleProvider extends Lambda implements Function0 {

    public static final LinkModuleProvider INSTANCE = new LinkModuleProvider();

    public LinkModuleProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new LinkAttachmentAdapter.LinkModule();
    }
}
