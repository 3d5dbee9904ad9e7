package app.attachment;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Supplies moduleLazy in InputCell. Each call to invoke() builds a new InputModule.
 */
public final class InputModuleFactory extends Lambda implements Function0 {
   public static final InputModuleFactory INSTANCE = new InputModuleFactory();

   public InputModuleFactory() {
      super(0);
   }

   @Override
   public Object invoke() {
      return new InputCell.InputModule();
   }
}
