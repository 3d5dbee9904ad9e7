/*
 * Kotlin zero-argument function that returns the fragment's current total amount each time it is
 * invoked, so callers read the value lazily.
 */
package app.billing3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BillingValueSupplier extends Lambda implements Function0 {
   public final PaymentAmountFragment this$0;

   public BillingValueSupplier(PaymentAmountFragment fragment) {
      super(0);
      this.this$0 = fragment;
   }

   @Override
   public Object invoke() {
      return this.this$0.getTotalAmount();
   }
}
