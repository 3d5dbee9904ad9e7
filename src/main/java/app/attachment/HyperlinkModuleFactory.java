package app.attachment;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Supplies moduleLazy in HyperlinkCell. Each call to invoke() builds a new HyperlinkModule.
 */
public final class HyperlinkModuleFactory extends Lambda implements Function0 {
   public static final HyperlinkModuleFactory INSTANCE = new HyperlinkModuleFactory();

   public HyperlinkModuleFactory() {
      super(0);
   }

   @Override
   public Object invoke() {
      return new HyperlinkCell.HyperlinkModule();
   }
}
