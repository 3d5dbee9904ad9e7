/*
 * Adapter delegate that renders AddressDetailData rows, each wrapping a ValidatedField, with the
 * address_detail_item_cell layout. onBindViewHolder finds the row's views and stores them in the
 * holder's module. It then sets the title and subtitle and uses the field's flags and fieldType to
 * choose which badge and icons show, whether the row is clickable, and the subtitle color. Every
 * holder receives the same module instance from moduleLazy, so each bind overwrites the view
 * references stored in it. Clicks on enabled rows reach the ActionListener through a
 * ClickDispatcher, and fieldType 13 rows show the service address instead of the field subtitle.
 */
package app.address.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import resources.ResourceStrings;

import java.util.List;
import java.util.Objects;

import app.util.UiUtilsKt;
import app.util.ClickDispatcher;
import app.util.AppTheme;

import accountinfo.model.AccountInfo;
import account.form.ValidatedField;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import kotlin.LazyKt;
import kotlin.Lazy;
import graphics.ColorDrawableBuilder;
import android.support.v4.media.CommonBase;

public final class Dispatcher extends AdapterDelegate {
  public final Context context;
  /**
   * Only its displayText is read, as the subtitle of fieldType 13 rows.
   */
  public final AccountInfo serviceAddress;
  public final Lazy moduleLazy;
  /**
   * Receives clicks on enabled rows through the ClickDispatcher created in onBindViewHolder.
   */
  public final ActionListener itemClickListener;

  public Dispatcher(Context context, AccountInfo serviceAddress, ActionListener itemClickListener) {
    this.context = context;
    this.serviceAddress = serviceAddress;
    this.itemClickListener = itemClickListener;
    moduleLazy = LazyKt.lazy(AddressDetailModuleFactory.INSTANCE);
  }

  @Override
  public boolean isForViewType(Object items, int position) {
    List list = (List) items;
    // The delegate claims a position only when that element of the list is an AddressDetailData.
    return list.get(position) instanceof AddressDetailModule.AddressDetailData;
  }

  @Override
  public void onBindViewHolder(
      Object items,
      int position,
      RecyclerView.ViewHolder holder,
      List payloads) {
    List list = (List) items;
    AddressDetailHolder viewHolder = (AddressDetailHolder) holder;
    AddressDetailModule.AddressDetailData data =
        (AddressDetailModule.AddressDetailData) list.get(position);
    AddressDetailModule module = viewHolder.module;
    View itemView = viewHolder.itemView;
    // The root view is stored so the click listener, ripple and foreground settings apply to the
    // whole row.
    module.rootView = itemView;
    itemView.findViewById(R.id.icon);
    module.titleLabel = (TextView) itemView.findViewById(R.id.lblTitle);
    module.subTitle = (TextView) itemView.findViewById(R.id.tvSubTitle);
    module.moreIcon = (TextView) itemView.findViewById(R.id.icMore);
    module.defaultText = (TextView) itemView.findViewById(R.id.tvDefault);
    module.utilityIcon = (TextView) itemView.findViewById(R.id.icUtilityType);
    module.paperlessLayout = itemView.findViewById(R.id.llPaperlessEnrollUnEnroll);
    itemView.findViewById(R.id.tvPaperlessStatus);
    itemView.findViewById(R.id.clAccountView);

    // The utility icon is hidden first, and no later branch shows it again.
    if (module.utilityIcon != null) {
      UiUtilsKt.hide(module.utilityIcon);
    }
    ValidatedField validatedField = data.data;
    if (module.titleLabel != null) {
      module.titleLabel.setText(validatedField.title);
    }
    if (module.subTitle != null) {
      module.subTitle.setText(validatedField.subTitle);
    }
    // The Default badge appears only when the field is both editable and visible; it gets a pill
    // background with no stroke, corner radius 100 and a huc_color fill.
    if (validatedField.isEditable && validatedField.isVisible) {
      if (module.defaultText != null) {
        UiUtilsKt.show(module.defaultText);
      }
      if (module.defaultText != null) {
        ColorDrawableBuilder builder = new ColorDrawableBuilder();
        builder.attrs.strokeWidth = 0;
        builder.setCornerRadius(100);
        builder.attrs.solidColor = itemView.getContext().getColor(R.color.huc_color);
        module.defaultText.setBackground(builder.build());
      }
      if (module.defaultText != null) {
        module.defaultText.setText(ResourceStrings.getString(R.string.ML_Default));
      }
    } else {
      if (module.defaultText != null) {
        UiUtilsKt.hide(module.defaultText);
      }
    }
    // Enabled rows get a ripple and a click dispatcher with code 27. The more icon is hidden here
    // and may be shown again by the fieldType checks below.
    if (validatedField.isEnabled) {
      if (module.rootView != null) {
        UiUtilsKt.setRippleForeground(module.rootView);
      }
      if (module.rootView != null) {
        module.rootView.setOnClickListener(new ClickDispatcher(itemClickListener, validatedField, 27));
      }
      if (module.moreIcon != null) {
        UiUtilsKt.hide(module.moreIcon);
      }
      if (module.subTitle != null) {
        module.subTitle.setTextColor(Color.parseColor(AppTheme.Companion.getThemeColor()));
      }
    } else {
      if (module.rootView != null) {
        // setClickable(false) must come after this call, because Android's setOnClickListener
        // makes a view clickable even when it is given null.
        module.rootView.setOnClickListener(null);
        module.rootView.setClickable(false);
        // The foreground is cleared so a recycled row does not keep the ripple from an earlier
        // enabled binding.
        module.rootView.setForeground(null);
      }
      if (module.moreIcon != null) {
        UiUtilsKt.hide(module.moreIcon);
      }
      if (module.subTitle != null) {
        Context context2 = itemView.getContext();
        TypedValue typedValue = new TypedValue();
        // Types 28 to 31 are TypedValue's color-int range. Any other resolved type, such as a
        // reference, falls back to -1, which is opaque white.
        context2.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true);
        module.subTitle.setTextColor(
            (typedValue.type < 28 || typedValue.type > 31) ? -1 : typedValue.data);
      }
    }
    // The paperless layout is hidden on every path. fieldType 17 always shows the more icon,
    // whatever the enabled state.
    if (validatedField.fieldType == 17) {
      if (module.paperlessLayout != null) {
        UiUtilsKt.hide(module.paperlessLayout);
      }
      if (module.moreIcon != null) {
        UiUtilsKt.show(module.moreIcon);
      }
    } else {
      if (module.paperlessLayout != null) {
        UiUtilsKt.hide(module.paperlessLayout);
      }
      int fieldType = validatedField.fieldType;
      // fieldType 13 shows the more icon, and fieldType 11 shows it only when the field is
      // enabled; for example, type 11 with isEnabled false hides it. Any other type hides both
      // icons.
      if (fieldType != 11) {
        if (fieldType != 13) {
          if (module.moreIcon != null) {
            UiUtilsKt.hide(module.moreIcon);
          }
          if (module.utilityIcon != null) {
            UiUtilsKt.hide(module.utilityIcon);
          }
        } else {
          if (module.moreIcon != null) {
            UiUtilsKt.show(module.moreIcon);
          }
        }
      } else {
        if (validatedField.isEnabled) {
          if (module.moreIcon != null) {
            UiUtilsKt.show(module.moreIcon);
          }
        } else {
          if (module.moreIcon != null) {
            UiUtilsKt.hide(module.moreIcon);
          }
        }
      }
    }
    // For fieldType 13, the service address replaces the subtitle set above and is tinted with the
    // theme color even when the row is disabled.
    if (validatedField.fieldType == 13) {
      if (module.subTitle != null) {
        module.subTitle.setText(serviceAddress.displayText);
      }
      if (module.subTitle != null) {
        module.subTitle.setTextColor(Color.parseColor(AppTheme.Companion.getThemeColor()));
      }
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    moduleLazy.getValue();
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    View accountView =
        layoutInflater.inflate(R.layout.address_detail_item_cell, parent, false);
    // moduleLazy returns the same instance on every call, so all holders share one module.
    AddressDetailModule module1 = (AddressDetailModule) moduleLazy.getValue();
    return new AddressDetailHolder(accountView, module1);
  }

  public static final class AddressDetailHolder extends DelegateViewHolder {
    public final AddressDetailModule module;

    public AddressDetailHolder(View view, AddressDetailModule module) {
      super(view);
      this.module = module;
    }
  }

  /**
   * Holds the view references of the most recent bind; a field stays null when the layout lacks
   * that id.
   */
  public static final class AddressDetailModule extends CommonBase {
    public View rootView;
    public TextView titleLabel;
    public TextView subTitle;
    public TextView defaultText;
    public TextView moreIcon;
    public TextView utilityIcon;
    public View paperlessLayout;

    /**
     * Equality and hash are taken from the wrapped ValidatedField.
     */
    public static final class AddressDetailData implements ListItem {
      public ValidatedField data;

      @Override
      public boolean equals(Object obj) {
        if (this == obj) {
          return true;
        }
        if (!(obj instanceof Dispatcher.AddressDetailModule.AddressDetailData)) {
          return false;
        }
        Dispatcher.AddressDetailModule.AddressDetailData otherData =
            (Dispatcher.AddressDetailModule.AddressDetailData) obj;
        return Objects.equals(this.data, otherData.data);
      }

      @Override
      public int hashCode() {
        return this.data.hashCode();
      }

      @Override
      public String toString() {
        return "ModuleData(data=" + this.data + ')';
      }

      public AddressDetailData(ValidatedField data) {
        this.data = data;
      }
    }
  }

  public interface ActionListener {
    void onAddressClick(ValidatedField data);
  }
}
