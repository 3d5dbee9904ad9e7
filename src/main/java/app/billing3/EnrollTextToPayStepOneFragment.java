/*
 * Shows a "Payment Details" step with three tappable rows (mobile phone number, payment method and
 * auto-pay date) plus Next and Cancel buttons. onViewCreated finds each row's title and subtitle,
 * sets the titles, calls refreshViews, wires the click listeners and seeds the due-date options.
 * refreshViews turns the held phone number, payment card and selected option into subtitle text or
 * a hint. It runs again when an option is picked through selectionListener or a payment method
 * arrives in onActivityResult. setData and getData hold and return the PaymentRef as given.
 */
package app.billing3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.module.payment_method.view.PaymentMethodActivity;
import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.filepicker.BaseFragment;
import app.filepicker.ClickDispatcher;
import app.filepicker.ToolbarConfig;
import app.clicks.ClickHandler;
import app.observers.ActionClickListener;
import callbacks.ActionHandler;
import callbacks.DataReceiver;
import callbacks.PayBillDataProvider;
import app.billing.PaymentRef;
import app.payment.PaymentCard;
import app.ui.options.OptionBase;
import app.ui.options.SimpleOption;
import app.ui.options.OptionSelectListener;
import app.billing.viewmodel.NotImplementedViewModel;
import resources.ResourceStrings;
import app.util.AppTheme;
import app.util.UiUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class EnrollTextToPayStepOneFragment extends BaseFragment implements DataReceiver, PayBillDataProvider {
   public static final int DEFAULT_STATE = 0;
   public TextView contactSubtitle;
   public View paymentMethodView;
   public TextView paymentMethodTitle;
   public TextView paymentMethodSubtitle;
   public View autoPayDateView;
   public TextView autoPayDateTitle;
   public TextView autoPayDateSubtitle;
   /**
    * Taken from getActionHandler in onAttach, so it is null before the fragment is attached.
    */
   public ActionHandler changePageCallback;
   public PaymentRef paymentData;
   /**
    * Filled from the payment method screen's result in onActivityResult; until then refreshViews
    * shows the Select hint for this row.
    */
   public PaymentCard paymentMethod;
   /**
    * Set by selectionListener; refreshViews shows its title in the auto-pay date row.
    */
   public OptionBase selectedOption;
   public View contactView;
   public TextView contactTitle;
   public Map<Integer, View> viewCache = new LinkedHashMap<>();
   /**
    * Choices for the auto-pay date, rebuilt on each onViewCreated.
    */
   public ArrayList<OptionBase> dueDateOptions = new ArrayList<>();
   /**
    * Starts empty, which refreshViews renders as the phone mask hint.
    */
   public String phoneNumber = "";
   /**
    * Stores the chosen option and redraws the rows, so the auto-pay date row shows the new title
    * right away.
    */
   public final OptionSelectListener selectionListener = new OptionSelectListener() {
      @Override
      public void onOptionSelected(OptionBase item) {
         Intrinsics.checkNotNullParameter(item, "item");
         EnrollTextToPayStepOneFragment fragment = EnrollTextToPayStepOneFragment.this;
         fragment.selectedOption = item;
         fragment.refreshViews();
      }
   };

   /**
    * Updates each row's subtitle the same way: set the value as text when isNotBlank accepts it,
    * otherwise set a hint. Every subtitle is null-checked because its row or child view may be
    * missing from the layout. It reads only fields, so it can be called any number of times.
    */
   public final void refreshViews() {
      PaymentCard card = this.paymentMethod;
      String title = null;
      // The payment row shows the card's cardHolderId; otherwise it shows the localised Select
      // string as a hint.
      if (UiUtilsKt.isNotBlank(card != null ? card.cardHolderId : null)) {
         TextView textView = this.paymentMethodSubtitle;
         if (textView != null) {
            PaymentCard selectedCard = this.paymentMethod;
            textView.setText(selectedCard != null ? selectedCard.cardHolderId : null);
         }
      } else {
         TextView textView = this.paymentMethodSubtitle;
         if (textView != null) {
            textView.setHint(this.getMlString(R.string.ML_Select));
         }
      }

      OptionBase option = this.selectedOption;
      // The auto-pay date row shows the selected option's title, falling back to the same Select
      // hint.
      if (UiUtilsKt.isNotBlank(option != null ? option.getTitle() : null)) {
         TextView textView = this.autoPayDateSubtitle;
         if (textView != null) {
            OptionBase currentOption = this.selectedOption;
            textView.setText(currentOption != null ? currentOption.getTitle() : title);
         }
      } else {
         TextView textView = this.autoPayDateSubtitle;
         if (textView != null) {
            textView.setHint(this.getMlString(R.string.ML_Select));
         }
      }

      // The number is shown through formatMask with the same pattern that serves as the hint when
      // it is blank, so both states have the same shape.
      if (UiUtilsKt.isNotBlank(this.phoneNumber)) {
         TextView textView = this.contactSubtitle;
         if (textView != null) {
            textView.setText(AppTheme.ICON_STYLES.formatMask(this.phoneNumber, "(###) ###-####"));
         }
      } else {
         TextView textView = this.contactSubtitle;
         if (textView != null) {
            textView.setHint("(###) ###-####");
         }
      }
   }

   @Override
   public void setData(Object data) {
      // Unchecked cast: passing anything other than a PaymentRef or null throws
      // ClassCastException.
      this.paymentData = (PaymentRef)data;
   }

   @Override
   public Object getData() {
      return this.paymentData;
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only request code 1001 with result -1 (Activity.RESULT_OK) is handled. Any other result
      // leaves the current payment method and the rows unchanged.
      if (requestCode == 1001 && resultCode == -1) {
         this.paymentMethod = PaymentMethodActivity.Companion.extractPaymentMethodData(data);
         String msg = android.support.v4.media.TextHelpers.newBuilder("Payment Method: \n").append(this.paymentMethod).toString();
         Intrinsics.checkNotNullParameter(msg, "msg");
         // checkNotNull throws if GlobalAccess.instance is not yet set. The log line is written
         // only while loggingEnabled is on.
         GlobalAccess globalAccess = GlobalAccess.instance;
         Intrinsics.checkNotNull(globalAccess);
         if (globalAccess.loggingEnabled) {
            Log.e("EnrollAutoPayStepOneFragment", msg);
         }

         this.refreshViews();
      }

   }

   @Override
   public void onAttach(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      super.onAttach(context);
      // Cached at attach time so that it is available before any view work happens.
      this.changePageCallback = this.getActionHandler();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      return inflater.inflate(R.layout.fragment_enroll_text_to_pay_step_one, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.viewCache.clear();
   }

   @Override
   public void onViewCreated(View view, Bundle bundle) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, bundle);
      // All three rows reuse the lblTitle and tvSubTitle ids, so each pair is looked up inside its
      // own row. A search from the root would only return the first match.
      View contact = this.findCachedView(R.id.clContactDetail);
      this.contactView = contact;
      this.contactTitle = contact != null ? (TextView)contact.findViewById(R.id.lblTitle) : null;
      View contactLayout = this.contactView;
      this.contactSubtitle = contactLayout != null ? (TextView)contactLayout.findViewById(R.id.tvSubTitle) : null;
      View payment = this.findCachedView(R.id.clPaymentMethod);
      this.paymentMethodView = payment;
      this.paymentMethodTitle = payment != null ? (TextView)payment.findViewById(R.id.lblTitle) : null;
      View paymentLayout = this.paymentMethodView;
      this.paymentMethodSubtitle = paymentLayout != null ? (TextView)paymentLayout.findViewById(R.id.tvSubTitle) : null;
      View autoPay = this.findCachedView(R.id.clAutoPayDate);
      this.autoPayDateView = autoPay;
      this.autoPayDateTitle = autoPay != null ? (TextView)autoPay.findViewById(R.id.lblTitle) : null;
      View autoPayLayout = this.autoPayDateView;
      this.autoPayDateSubtitle = autoPayLayout != null ? (TextView)autoPayLayout.findViewById(R.id.tvSubTitle) : null;

      View rippleView = this.contactView;
      if (rippleView != null) {
         UiUtilsKt.setRippleForeground(rippleView);
      }

      rippleView = this.paymentMethodView;
      if (rippleView != null) {
         UiUtilsKt.setRippleForeground(rippleView);
      }

      rippleView = this.autoPayDateView;
      if (rippleView != null) {
         UiUtilsKt.setRippleForeground(rippleView);
      }

      SCMButton nextButton = (SCMButton)this.findCachedView(R.id.btnNext);
      if (nextButton != null) {
         // The Next label comes from the localised key rather than fixed text.
         nextButton.setMLKey(R.string.ML_UserRegistration_Btn_Next);
      }

      TextView titleView = this.contactTitle;
      if (titleView != null) {
         titleView.setText("Mobile Phone Number");
      }

      titleView = this.paymentMethodTitle;
      if (titleView != null) {
         titleView.setText(ResourceStrings.getString(R.string.ML_ACCOUNT_Txt_PaymentMethods));
      }

      titleView = this.autoPayDateTitle;
      if (titleView != null) {
         titleView.setText("Auto Pay Date");
      }

      // Runs after the titles are set and before the listeners are attached, so the rows show
      // their values or hints from the start.
      this.refreshViews();
      SCMButton button = (SCMButton)this.findCachedView(R.id.btnNext);
      if (button != null) {
         // Next and the payment method row both use PaymentMethodClickListener, told apart by its
         // second argument.
         button.setOnClickListener(new PaymentMethodClickListener(this, 0));
      }

      button = (SCMButton)this.findCachedView(R.id.btnCancel);
      if (button != null) {
         button.setOnClickListener(new ClickHandler(this, 22));
      }

      View clickView = this.contactView;
      if (clickView != null) {
         clickView.setOnClickListener(new ActionClickListener(this, 19));
      }

      clickView = this.autoPayDateView;
      if (clickView != null) {
         clickView.setOnClickListener(new ClickDispatcher(this, 14));
      }

      clickView = this.paymentMethodView;
      if (clickView != null) {
         clickView.setOnClickListener(new PaymentMethodClickListener(this, 1));
      }

      // Clearing first keeps the list at one entry when the view is created again for the same
      // fragment instance.
      this.dueDateOptions.clear();
      ArrayList<OptionBase> options = this.dueDateOptions;
      ArrayList<OptionBase> newOptions = new ArrayList<>();
      newOptions.add(new SimpleOption("0", "On Due Date", null, false, 12));
      options.addAll(newOptions);
   }

   @Override
   public void initViewModel() {
      NotImplementedViewModel viewModel = new ViewModelProvider(this).get(NotImplementedViewModel.class);
   }

   /**
    * Same lookup as elsewhere: it uses the cache first, then searches the root view and caches any
    * hit. It returns null without caching when there is no root view or no match.
    */
   public View findCachedView(int id) {
      Map<Integer, View> map = this.viewCache;
      View view = map.get(id);
      if (view == null) {
         View root = this.getView();
         if (root != null) {
            view = root.findViewById(id);
            if (view != null) {
               map.put(id, view);
               return view;
            }
         }
         view = null;
      }

      return view;
   }

   @Override
   public String getTitle() {
      // Fixed title for this step.
      return "Payment Details";
   }

   @Override
   public void clearViews() {
      // Empties the view cache so later lookups search the current view tree.
      this.viewCache.clear();
   }

   @Override
   public void observeViewModel() {
   }

   @Override
   public ToolbarConfig getToolbarConfig() {
      // Returns null, so this fragment provides no toolbar configuration.
      return null;
   }
}
