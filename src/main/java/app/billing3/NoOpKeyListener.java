/*
 * Shared dialog key listener that returns false for every key, leaving each event, back included,
 * to the dialog's default handling.
 */
package app.billing3;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class NoOpKeyListener implements DialogInterface.OnKeyListener {
   public static final NoOpKeyListener INSTANCE = new NoOpKeyListener();

   @Override
   public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      int flags = EBillEditDialogFragment.FLAGS;
      return false;
   }

}
