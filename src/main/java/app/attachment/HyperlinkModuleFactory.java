package app.attachment;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Supplies moduleLazy in HyperlinkCell. Each call to invoke() builds a new HyperlinkModule.
 * Merged with HyperlinkModuleFactory.2 (the same-named factory of HyperlinkDelegate's
 * module): DELEGATE_INSTANCE builds HyperlinkDelegate.HyperlinkModule.
 */
public final class HyperlinkModuleFactory extends Lambda implements Function0 {
   public static final HyperlinkModuleFactory INSTANCE = new HyperlinkModuleFactory();
   public static final HyperlinkModuleFactory DELEGATE_INSTANCE = new HyperlinkModuleFactory(true);
   private final boolean forDelegate;

   public HyperlinkModuleFactory() {
      this(false);
   }

   private HyperlinkModuleFactory(boolean forDelegate) {
      super(0);
      this.forDelegate = forDelegate;
   }

   @Override
   public Object invoke() {
      if (forDelegate) {
         return new HyperlinkDelegate.HyperlinkModule();
      }
      return new HyperlinkCell.HyperlinkModule();
   }
}
