package app.attachment;

import wk.g_2;
import vk.a_2;

/**
 * Supplies moduleLazy in HyperlinkCell. Each call to d() builds a new HyperlinkModule.
 */
public final class HyperlinkModuleFactory extends g_2 implements a_2 {
   public static final HyperlinkModuleFactory INSTANCE = new HyperlinkModuleFactory();

   public HyperlinkModuleFactory() {
      super(0);
   }

   @Override
   public Object d() {
      return new HyperlinkCell.HyperlinkModule();
   }
}
