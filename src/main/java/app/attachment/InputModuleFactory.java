package app.attachment;

import wk.g_2;
import vk.a_2;

/**
 * Supplies moduleLazy in InputCell. Each call to d() builds a new InputModule.
 */
public final class InputModuleFactory extends g_2 implements a_2 {
   public static final InputModuleFactory INSTANCE = new InputModuleFactory();

   public InputModuleFactory() {
      super(0);
   }

   @Override
   public Object d() {
      return new InputCell.InputModule();
   }
}
