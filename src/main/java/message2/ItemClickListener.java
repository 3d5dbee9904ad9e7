/*
 * Click handler for one message row that either opens the message or toggles its selection,
 * depending on the mode captured when the row was bound.
 */
package message2;

import android.view.View;

import message.MessageDetail;

public final class ItemClickListener implements View.OnClickListener {
   /**
    * Holds the mode value passed from the adapter: 1 means open, anything else means select.
    */
   public final int position;
   public final MessageListAdapter.ItemActionListener listener;
   public final MessageListAdapter.MessageViewModule.ModuleData data;
   public final int adapterPosition;

   public ItemClickListener(int position, MessageListAdapter.ItemActionListener listener, MessageListAdapter.MessageViewModule.ModuleData data, int adapterPosition) {
      this.position = position;
      this.listener = listener;
      this.data = data;
      this.adapterPosition = adapterPosition;
   }

   @Override
   public final void onClick(View view) {
      int mode = this.position;
      MessageListAdapter.ItemActionListener listener = this.listener;
      MessageListAdapter.MessageViewModule.ModuleData data = this.data;
      int adapterPosition = this.adapterPosition;
      if(mode == 1) {
         if(listener != null) {
            listener.onMessageOpened(data.message, adapterPosition);
         }
      } else {
         MessageDetail message = data.message;
         // XOR with true flips the flag in place before the listener is told, so the listener sees
         // the new state.
         message.isSelected ^= true;
         if(listener != null) {
            listener.onMessageSelected(message, adapterPosition);
         }
      }

   }
}
