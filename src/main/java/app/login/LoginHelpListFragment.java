/*
 * Shows a fixed menu of three login-help rows inflated from fragment_login_help_list and wires a
 * click handler to each once the view exists. Views are looked up through a per-fragment id cache
 * that is filled lazily and emptied whenever the view hierarchy is torn down. No view model is
 * used, so the view-model hooks are empty.
 */
package app.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelnelio.ugi.R;
import app.clicks.ClickHandler;
import kotlin.jvm.internal.Intrinsics;
import app.payment2.ViewClickHandler;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LoginHelpListFragment extends BaseFragment {
   public static final int NONE;
   /**
    * Maps view ids to views found under the current root; only getCachedView fills it.
    */
   public Map<Integer, View> viewCache = new LinkedHashMap<>();

   static {
      NONE = 0;
   }

   /**
    * Returns the cached view for id, or looks it up under getView() and caches it on a hit. Misses
    * are not cached, so a lookup before the view exists, or for an id absent from the layout,
    * returns null and is tried again on the next call.
    */
   public View getCachedView(int id) {
      Map<Integer, View> cache = this.viewCache;
      View view = cache.get(id);
      if (view == null) {
         View root = this.getView();
         if (root != null) {
            view = root.findViewById(id);
            if (view != null) {
               cache.put(id, view);
               return view;
            }
         }

         view = null;
      }

      return view;
   }

   @Override
   public void clearViews() {
      this.viewCache.clear();
   }

   @Override
   public ToolbarConfig getToolbarConfig() {
      return buildToolbar$default(this, this.getMlString(R.string.ML_Trouble_Signing), null, null, true, 6, null);
   }

   @Override
   public void initViewModel() {
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      return inflater.inflate(R.layout.fragment_login_help_list, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clearing after the view is destroyed keeps later lookups from returning views of the old
      // hierarchy.
      this.viewCache.clear();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // Each row is null-checked because getCachedView returns null when the id is not in the
      // inflated layout.
      LinearLayout layout = (LinearLayout)this.getCachedView(R.id.rlForgotUserName);
      if (layout != null) {
         layout.setOnClickListener(new ViewClickHandler(this, 27));
      }

      layout = (LinearLayout)this.getCachedView(R.id.rlForgotPassword);
      if (layout != null) {
         layout.setOnClickListener(new ClickDispatcher2(this, 0));
      }

      layout = (LinearLayout)this.getCachedView(R.id.rlOtherLoginIssue);
      if (layout != null) {
         layout.setOnClickListener(new ClickHandler(this, 29));
      }

   }

   @Override
   public void observeViewModel() {
   }
}
