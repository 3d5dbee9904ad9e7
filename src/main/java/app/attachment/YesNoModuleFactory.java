package app.attachment;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Supplies moduleLazy in YesNoRadioCell. Each call to invoke() builds a new YesNoModule.
 */
public final class YesNoModuleFactory extends Lambda implements Function0 {
   public static final YesNoModuleFactory INSTANCE = new YesNoModuleFactory();

   public YesNoModuleFactory() {
      super(0);
   }

   @Override
   public Object invoke() {
      return new YesNoRadioCell.YesNoModule();
   }
}
