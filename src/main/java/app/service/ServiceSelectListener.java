/*
 * Opens the smart-form module for a tapped request topic, passing the topic's template id, name
 * and reason id as arguments. The module name depends on the fragment's callFor.
 */
package app.service;

import android.content.Context;
import android.os.Bundle;

import chat.ServiceTopicAdapter;
import com.pelnelio.scm.module.smart_form.view.SmartFormActivity;
import app.service.request.RequestReason;
import app.util.ModuleNavigator;

public final class ServiceSelectListener implements ServiceTopicAdapter.ItemClickListener {
   public final ServiceRequestFragment fragment;

   public ServiceSelectListener(ServiceRequestFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onItemClick(RequestReason reason) {
      ServiceRequestFragment fragment = this.fragment;
      Context context = fragment.getContext();
      // Nothing happens if the fragment is detached, since there is no context to start the module
      // from.
      if (context != null) {
         Bundle arguments = SmartFormActivity.Companion.createArguments$default(SmartFormActivity.Companion, String.valueOf(reason.templateId), reason.name, false, null, 0, null, reason.reasonId, null, false, 444);
         // Only callFor 1 opens the service form; every other value, including 2, opens the
         // connect-me form.
         String module = fragment.callFor == 1 ? "DYNAMIC_FORM_SERVICE" : "DYNAMIC_FORM_CONNECT_ME";
         ModuleNavigator.instance.startModule(context, module, arguments);
      }

   }
}
