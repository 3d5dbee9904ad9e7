/*
 * Serves as one of two LiveData observers for the auto-pay screen, chosen by switchingField: 0
 * takes a list of payment cards, and any other value takes an ErrorInfo. For a list, it dismisses
 * the fragment's dialog, stores a selected card in fragment.accountFormatter, rebuilds the
 * recycler view and switches the layout to the enrolled state. For an error, it shows an alert
 * with the localized update message and a cancel listener built from the fragment and code 9.
 */
package app.billing3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.ErrorInfo;
import app.clicks2.CancelClickListener;
import com.pelnelio.ugi.R;
import app.payment.PaymentCard;
import app.util.ScmAlertDialog;
import app.util.UiUtilsKt;

import java.util.ArrayList;
import java.util.List;

public final class AutoPayObserver
  implements Observer<Object>
{
  /**
   * Picks the branch in onChanged. 0 expects a List and every other value an ErrorInfo, so a value
   * of the wrong type fails at the cast with ClassCastException.
   */
  public final int switchingField;
  public final AutoPayFragment fragment;

  public AutoPayObserver(AutoPayFragment fragment, int switchingField)
  {
    this.switchingField = switchingField;
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object o)
  {
    switch (switchingField)
    {
    case 0:
    {
      AutoPayFragment fragment = this.fragment;
      List list = (List) o;
      int flag = AutoPayFragment.PAGE_FLAG;
      fragment.dismissDialog();
      // This empty card is only the fallback inside the loop. With an empty list, accountFormatter
      // is left untouched, because the assignment sits inside the size check.
      PaymentCard selectedCard = new PaymentCard();
      ArrayList cards = new ArrayList<>();
      cards.clear();
      cards.addAll(list);
      if (cards.size() > 0)
      {
        int size = cards.size();
        // Picks the first matching payment method, else keeps the empty one
        for (int index = 0; index < size; index++)
        {
          if (((PaymentCard) cards.get(index)).matchesSearchKey())
          {
            selectedCard = (PaymentCard) cards.get(index);
            break;
          }
        }
        fragment.accountFormatter = selectedCard;
      }
      // Each view lookup below is null-checked, so a layout lacking one of these ids is skipped
      // rather than crashing. The container, enrolled block and details list are shown, while the
      // no-auto-pay and not-eligible blocks are hidden.
      fragment.setupRecyclerView();
      CoordinatorLayout container = (CoordinatorLayout) fragment.findViewCached(R.id.container);
      if (container != null)
      {
        UiUtilsKt.show(container);
      }
      LinearLayout enrolledLayout = (LinearLayout) fragment.findViewCached(R.id.llAutoPayEnrolled);
      if (enrolledLayout != null)
      {
        UiUtilsKt.show(enrolledLayout);
      }
      View noAutoPayView = fragment.findViewCached(R.id.llNoAutoPay);
      if (noAutoPayView != null)
      {
        UiUtilsKt.hide(noAutoPayView);
      }
      View notEligibleView = fragment.findViewCached(R.id.llNotEligibleAutoPay);
      if (notEligibleView != null)
      {
        UiUtilsKt.hide(notEligibleView);
      }
      RecyclerView detailsView = (RecyclerView) fragment.findViewCached(R.id.rcvDirectDebitDetails);
      if (detailsView != null)
      {
        UiUtilsKt.show(detailsView);
      }
      return;
    }
    default:
    {
      AutoPayFragment fragment = this.fragment;
      ErrorInfo info = (ErrorInfo) o;
      int flag = AutoPayFragment.PAGE_FLAG;
      // Only the cancel listener is supplied. The alert's other optional arguments keep their
      // default values.
      ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
      String message = fragment.getMlString(R.string.ML_Billing_Recurring_Msg_Update);
      FragmentActivity activity = fragment.requireActivity();
      ScmAlertDialog.Companion.show2$default(companion, message, activity, null, false, null, new CancelClickListener(fragment, 9), null, null, null, null, null, null,
          false, 0, 0, 0, 0, 0, false, 524252);
      return;
    }
    }
  }
}
