package app.messages;

import ui.items.LoadMoreDelegate;

/**
 * Supplies the shared load-more placeholder row used as the trailing item while another page is
 * loading.
 */
public final class DefaultStateFactory extends wk.g_2 implements vk.a_2 {
   public static final DefaultStateFactory instance = new DefaultStateFactory();

   public DefaultStateFactory() {
      super(0);
   }

   @Override
   public Object d() {
      return new LoadMoreDelegate.LoadMoreModule.LoadMoreModuleData(null, 1);
   }
}
