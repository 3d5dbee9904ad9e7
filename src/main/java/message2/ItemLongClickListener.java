/*
 * Long-press handler for one message row that toggles the message's selection flag and reports it
 * through onMessageSelected, whatever the adapter mode.
 */
package message2;

import android.view.View;

import message.MessageDetail;

public final class ItemLongClickListener implements View.OnLongClickListener {
   public final MessageListAdapter.MessageViewModule.ModuleData data;
   public final MessageListAdapter.ItemActionListener listener;
   public final int position;

   public ItemLongClickListener(MessageListAdapter.MessageViewModule.ModuleData data, MessageListAdapter.ItemActionListener listener, int position) {
      this.data = data;
      this.listener = listener;
      this.position = position;
   }

   @Override
   public final boolean onLongClick(View view) {
      MessageListAdapter.MessageViewModule.ModuleData data = this.data;
      MessageListAdapter.ItemActionListener listener = this.listener;
      int position = this.position;
      MessageDetail message = data.message;
      message.isSelected ^= true;
      // With a null listener the flag still toggles, but nothing is notified.
      if(listener != null) {
         listener.onMessageSelected(message, position);
      }

      // Returning true consumes the long press, so the row's normal click does not also fire.
      return true;
   }
}
