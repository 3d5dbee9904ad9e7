/*
 * Lists request topics in a RecyclerView and loads them through a fragment-scoped
 * ServiceRequestViewModel. The callFor argument chooses which topic list is loaded, and other
 * classes read it to decide where a picked topic leads. initViewModel must run before
 * onViewCreated and observeViewModel, since both throw while serviceViewModel is still unset.
 * Views come from an id cache that is filled on first lookup and cleared when the view is
 * destroyed.
 */
package app.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;
import app.download.SwitchingObserver;
import kotlin.jvm.internal.Intrinsics;
import app.service.request.RequestOptions;
import app.savings.ResultObserver;
import servicerequest2.ServiceRequestViewModel;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.util.NavigationMenuHelper;
import app.viewmodel.BaseViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ServiceRequestFragment extends BaseFragment {
   public static final int NONE;
   /**
    * Defaults to 1 and may be replaced in onCreate from the "com.pelnelio.scm.CALL_FOR" argument.
    * A value of 1 loads through loadServiceTopics, 2 through loadTopics, and any other value loads
    * nothing.
    */
   public int callFor = 1;
   public RequestOptions adapter;
   public ServiceRequestViewModel serviceViewModel;
   public Map<Integer, View> viewCache = new LinkedHashMap<>();

   static {
      NONE = 0;
   }

   /**
    * A cache hit returns at once. On a miss the view is looked up under getView() and stored only
    * if found, so before the view exists null is returned and nothing is cached.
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
      ToolbarConfig toolbar;
      // The toolbar is built only when this fragment stands alone; when it is hosted inside a
      // parent fragment, null is returned.
      if (this.getParentFragment() == null) {
         toolbar = BaseFragment.buildToolbar$default(this, NavigationMenuHelper.instance.getTitle("NEW_SERVICE_REQUEST"), null, null, false, 14, null);
         ToolbarConfig.setMargin$default(toolbar, 0.0F, 1);
      } else {
         toolbar = null;
      }

      return toolbar;
   }

   @Override
   public void initViewModel() {
      this.serviceViewModel = new ViewModelProvider(this).get(ServiceRequestViewModel.class);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle arguments = this.getArguments();
      if (arguments != null) {
         // The current callFor is the fallback, so a bundle without the key keeps the value 1.
         this.callFor = arguments.getInt("com.pelnelio.scm.CALL_FOR", this.callFor);
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      return inflater.inflate(R.layout.fragment_with_rcv, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Emptying the cache prevents returning views from the destroyed hierarchy.
      this.viewCache.clear();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      RecyclerView options = (RecyclerView)this.getCachedView(R.id.rcvOptions);
      if (options != null) {
         options.setHasFixedSize(true);
      }

      options = (RecyclerView)this.getCachedView(R.id.rcvOptions);
      if (options != null) {
         options.setLayoutManager(new LinearLayoutManager(this.getContext()));
      }

      RecyclerView list = (RecyclerView)this.getCachedView(R.id.rcvOptions);
      if (list != null) {
         android.support.v4.media.DataHelpers.setDefaultItemAnimator(list);
      }

      ServiceRequestViewModel viewModel;
      // Shifting by one maps callFor 1 to case 0 and callFor 2 to case 1. For example, callFor 3
      // gives 2 and falls to default, so no progress is shown and nothing loads.
      switch(this.callFor - 1) {
      default:
         break;
      case 0:
         this.showProgress();
         viewModel = this.serviceViewModel;
         if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
            throw null;
         }

         viewModel.loadServiceTopics();
         break;
      case 1:
         this.showProgress();
         viewModel = this.serviceViewModel;
         if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
            throw null;
         }

         ServiceRequestViewModel.loadTopics$default(viewModel, null, 1);
      }

   }

   @Override
   public void observeViewModel() {
      ServiceRequestViewModel viewModel = this.serviceViewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
         throw null;
      }

      // Both observers are bound to this fragment's lifecycle, so they stop receiving values once
      // it is destroyed.
      viewModel.transactionStatus.observe(this, new ResultObserver(this, 22));
      BaseViewModel baseViewModel = this.serviceViewModel;
      if (baseViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
         throw null;
      }

      baseViewModel.retryResult.observe(this, new SwitchingObserver(this, 14));
   }
}
