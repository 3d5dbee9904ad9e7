/*
 * Adapter delegate that renders DefaultAddressData rows with the default_address_item_view layout
 * and decides whether a row's unlink link is shown. onCreateViewHolder inflates the layout and
 * pairs it with a new DefaultAddressModule. onBindViewHolder looks up the row's two text views,
 * stores them in that module, and always hides the default label. For non-default rows, the link
 * is shown only when the global AppConfig.featureNames list contains the delete-account feature.
 * If that list is empty, it is loaded on a worker thread and the result is applied back on the
 * row's UI thread.
 */
package app.address.ui;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.util.UiUtilsKt;
import app.util.AppTheme;
import app.config.AppConfig;
import app.loader.UserQueryTask;
import app.model3.FeatureStatus;
import logging.ErrorLogger;
import app.billing2.BillingUtils;
import app.login.ClickDispatcher2;
import androidx.activity.result.OutlinedHelpers;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import kotlin.LazyKt;
import kotlin.Lazy;
import android.support.v4.media.CommonBase;

public final class AddressSuggestion extends AdapterDelegate {
  public final Lazy moduleLazy;
  /**
   * Passed to every ClickDispatcher2 that is attached to the unlink text.
   */
  public final AddressSuggestionListener listener;

  public AddressSuggestion(AddressSuggestionListener listener) {
    this.listener = listener;
    moduleLazy = LazyKt.lazy(DefaultAddressModuleFactory.INSTANCE);
  }

  @Override
  public boolean isForViewType(Object items, int position) {
    // The delegate claims a position only when that element of the list is a DefaultAddressData;
    // items must be a List.
    List list = (List) items;
    return list.get(position) instanceof DefaultAddressModule.DefaultAddressData;
  }

  @Override
  public void onBindViewHolder(
      Object items,
      int position,
      RecyclerView.ViewHolder holder,
      List payloads) {
    List list = (List) items;
    DefaultAddressHolder viewHolder = (DefaultAddressHolder) holder;
    DefaultAddressModule.DefaultAddressData data =
        (DefaultAddressModule.DefaultAddressData) list.get(position);
    DefaultAddressModule module = viewHolder.module;
    View itemView = viewHolder.itemView;
    // The views are looked up again on every bind, so a recycled holder's module always points at
    // the children of the current item view.
    module.defaultText = (TextView) itemView.findViewById(R.id.tvDefault);
    module.unlinkText = (TextView) itemView.findViewById(R.id.tvUnlinkAccount);
    // The default label is hidden for every row, default or not.
    if (module.defaultText != null) {
      UiUtilsKt.hide(module.defaultText);
    }
    // A default address only hides the link; none of the color, underline or click setup below
    // runs for it.
    if (data.isDefaultAddress) {
      if (module.unlinkText != null) {
        UiUtilsKt.hide(module.unlinkText);
      }
    } else {
      // An empty feature list means it has not been loaded yet, so it is fetched here without
      // blocking the bind.
      if (AppConfig.featureNames.size() <= 0) {
        // Loads the feature list on a worker thread and applies it on the UI thread when ready
        UserQueryTask task = UserQueryTask.HIDE_SHOW_INSTANCE;
        // A single-thread executor runs the submitted query first and the waiting task second, so
        // future.get() blocks that worker thread, not the UI thread.
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future future = service.submit(task);
        service.execute(() -> {
          // If the wait is interrupted or the query fails, the error is logged and an empty list
          // is used, so no features are added.
          Object result = new ArrayList<>();
          try {
            result = future.get();
          } catch (InterruptedException e) {
            ErrorLogger.log(e);
          } catch (ExecutionException e) {
            ErrorLogger.log(e);
          }
          ArrayList statuses = (ArrayList) result;
          itemView.post(() -> {
            // The list is checked again on the UI thread because another row's callback may
            // already have filled it; this avoids adding the entries twice.
            if (AppConfig.featureNames.size() <= 0) {
              int size = statuses.size();
              // The index only moves forward by the value addEnabledFeature returns, and the loop
              // ends when that value reaches size.
              for (int index = 0; index < size; ) {
                ArrayList<String> names = AppConfig.featureNames;
                index = OutlinedHelpers.addEnabledFeature((FeatureStatus) statuses.get(index), names, index, 1);
              }
            }
            // The holder may have been rebound to another row while loading, so the link is shown
            // only if the holder still sits at this position.
            if (viewHolder.getAdapterPosition() == position && module.unlinkText != null
                && AppConfig.featureNames.contains("MyAccount.Profile.DeleteAccount")) {
              UiUtilsKt.show(module.unlinkText);
            }
          });
        });
        // shutdown still lets both queued tasks run but accepts no new ones, so the worker thread
        // can end once they finish.
        service.shutdown();
      }
      // This decision uses the list as it is now; on a first load the list is still empty, so the
      // link is hidden until the posted callback shows it.
      if (AppConfig.featureNames.contains("MyAccount.Profile.DeleteAccount")) {
        if (module.unlinkText != null) {
          UiUtilsKt.show(module.unlinkText);
        }
      } else {
        if (module.unlinkText != null) {
          UiUtilsKt.hide(module.unlinkText);
        }
      }
      if (module.unlinkText != null) {
        // Color.parseColor throws IllegalArgumentException if the theme color string cannot be
        // parsed.
        module.unlinkText.setTextColor(Color.parseColor(AppTheme.Companion.getThemeColor()));
      }
      TextView unlinkText = module.unlinkText;
      // The current label text is wrapped in a SpannableString so an UnderlineSpan can be applied
      // to it and the result set back on the view.
      SpannableString spannableString = new SpannableString(unlinkText.getText().toString());
      BillingUtils.underlineText(
          unlinkText, spannableString, new UnderlineSpan(), 0, 0);
      unlinkText.setText(spannableString);
      if (module.unlinkText != null) {
        // A new ClickDispatcher2 with code 23 is attached on every bind and replaces the listener
        // from the previous binding.
        module.unlinkText.setOnClickListener(new ClickDispatcher2(listener, 23));
      }
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    moduleLazy.getValue();
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    View accountView =
        layoutInflater.inflate(R.layout.default_address_item_view, parent, false);
    // Each holder gets its own module, so view references are not shared between rows.
    DefaultAddressModule module1 = new DefaultAddressModule();
    return new DefaultAddressHolder(accountView, module1);
  }

  public static final class DefaultAddressHolder extends DelegateViewHolder {
    public final DefaultAddressModule module;

    public DefaultAddressHolder(View view, DefaultAddressModule module) {
      super(view);
      this.module = module;
    }
  }

  /**
   * Holds the view references found during the latest bind of one holder.
   */
  public static final class DefaultAddressModule extends CommonBase {
    public TextView defaultText;
    public TextView unlinkText;

    /**
     * List item carrying only the default flag, so any two items with the same flag compare equal.
     */
    public static final class DefaultAddressData implements ListItem {
      public boolean isDefaultAddress;

      @Override
      public boolean equals(Object obj) {
        if (this == obj) {
          return true;
        }
        if (!(obj instanceof AddressSuggestion.DefaultAddressModule.DefaultAddressData)) {
          return false;
        }
        AddressSuggestion.DefaultAddressModule.DefaultAddressData data =
            (AddressSuggestion.DefaultAddressModule.DefaultAddressData) obj;
        return this.isDefaultAddress == data.isDefaultAddress;
      }

      @Override
      public int hashCode() {
        // The hash is 1 for a default address and 0 otherwise, matching equals, which compares
        // only the flag.
        boolean z = this.isDefaultAddress;
        int value = z ? 1 : 0;
        if (z) {
          value = 1;
        }
        return value;
      }

      @Override
      public String toString() {
        return "ModuleData(isDefaultAddress=" + this.isDefaultAddress + ')';
      }

      public DefaultAddressData(boolean isDefaultAddress) {
        this.isDefaultAddress = isDefaultAddress;
      }
    }
  }

  public interface AddressSuggestionListener {
    void onUnlinkClick();
  }
}
