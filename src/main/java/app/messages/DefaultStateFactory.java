/*
 * Supplies the fixed initial value for a lazy property: each call returns a new LoadMoreModuleData
 * built with a null first argument and 1.
 */
package app.messages;

import ui.items.LoadMoreDelegate;

public final class DefaultStateFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public static final DefaultStateFactory instance = new DefaultStateFactory();

   public DefaultStateFactory() {
      super(0);
   }

   @Override
   public Object invoke() {
      return new LoadMoreDelegate.LoadMoreModule.LoadMoreModuleData(null, 1);
   }
}
