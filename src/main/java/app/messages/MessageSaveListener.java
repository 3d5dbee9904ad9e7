/*
 * Star toggle for a single message: records the pending save state on the fragment and sends a
 * save or unsave request for that one id.
 */
package app.messages;

import message.MessageDetail;
import message2.MessageListAdapter;

import org.json.JSONArray;

public final class MessageSaveListener implements MessageListAdapter.StarListener {
    public final MessagingFragment fragment;

    public MessageSaveListener(MessagingFragment messagingFragment) {
        this.fragment = messagingFragment;
    }

    @Override
    public void onStarClick(MessageDetail messageDetail, String tag) {
        JSONArray array = new JSONArray();
        array.put(messageDetail.messageId);
        boolean saved = messageDetail.isSaved;
        // The action is the opposite of the current state: a saved message yields "unsave", an
        // unsaved one "save".
        String action = saved ? "unsave" : "save";
        MessagingFragment fragment = this.fragment;
        fragment.defaultAction = action;
        fragment.wasSaved = saved;
        fragment.actionPending = true;
        // The message's `count` is copied into `pageLimit`. This and the other fields are written
        // before the request is sent.
        fragment.pageLimit = messageDetail.count;
        fragment.selectedMessage = messageDetail;
        fragment.showProgress();
        MessagingFragment messagingFragment = this.fragment;
        // The flag is !wasSaved, so an unsaved message is sent with true and a saved one with
        // false.
        messagingFragment.viewModel.saveMessages(array, !messagingFragment.wasSaved);
    }
}
