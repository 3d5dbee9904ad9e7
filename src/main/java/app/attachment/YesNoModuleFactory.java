package app.attachment;

import wk.g_2;
import vk.a_2;

/**
 * Supplies moduleLazy in YesNoRadioCell. Each call to d() builds a new YesNoModule.
 */
public final class YesNoModuleFactory extends g_2 implements a_2 {
   public static final YesNoModuleFactory INSTANCE = new YesNoModuleFactory();

   public YesNoModuleFactory() {
      super(0);
   }

   @Override
   public Object d() {
      return new YesNoRadioCell.YesNoModule();
   }
}
