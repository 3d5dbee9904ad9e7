/*
 * Zero-argument function that builds a new AccountResponseParser on each call. AccountApi uses the
 * single INSTANCE as its lazy initializer, so one parser is made per AccountApi.
 */
package app.account.api;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
public final class ProcessorFactory extends Lambda implements Function0 {
   public static final ProcessorFactory INSTANCE = new ProcessorFactory();

   @Override
   public Object invoke() {
      return new AccountResponseParser();
   }

   public ProcessorFactory() {
      super(0);
   }
}
