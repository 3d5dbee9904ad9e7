/*
 * Shows one card for each service account in a RecyclerView, followed by one trailing row for
 * linking an account. getItemCount reserves the extra row, getItemViewType marks the last position
 * as that row, onCreateViewHolder inflates a layout for each type, and onBindViewHolder fills the
 * views. Binding also writes the displayed mailing address back into each AccountInfo. The details
 * list is read by the same position as serviceAccounts. linkListener is read when holders are
 * created, and accountListener is read when rows are bound.
 */
package app.address;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import accountinfo.model.AccountInfo;
import accountinfo.model.MailingAddress;
import accountlist.AccountListener;
import accountlist.LinkListener;
import app.billing2.BillingUtils;
import app.messages.ClickDispatcher;
import app.messages.MessageActionClickListener;
import app.filepicker.MultiActionClickListener;
import app.util.AppTheme;
import app.util.UiUtilsKt;
import com.pelnelio.ugi.R;
import graphics.ColorDrawableBuilder;
import resources.ResourceStrings;

import java.util.ArrayList;

public final class ServiceAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public final Context context;
	/**
	 * Held by reference, so changes made to the caller's list show up at the next bind, and
	 * adapter position equals list index for every account row.
	 */
	public final ArrayList<AccountInfo> serviceAccounts;
	/**
	 * Read at each bind and passed into the click listeners, so it must be set before rows are
	 * bound for clicks to reach it.
	 */
	public AccountListener accountListener;
	public LinkListener linkListener;
	public LayoutInflater inflater;
	/**
	 * Returned by getItemViewType and tested in onCreateViewHolder; any value other than this one
	 * creates the link row.
	 */
	public final int itemViewType=1;
	public final int footerViewType=2;
	/**
	 * Always true, so the link row is always present.
	 */
	public final boolean showFooter=true;
	/**
	 * Indexed by row position in onBindViewHolder, so a non-null list needs at least as many
	 * entries as serviceAccounts; null is allowed and leaves the mailing address empty.
	 */
	public ArrayList<MailingAddress> details;

	public ServiceAccountAdapter(Context context, ArrayList<AccountInfo> serviceAccountList, ArrayList<MailingAddress> details){
		this.context=context;
        serviceAccounts=serviceAccountList;
		this.details=details;
		inflater = LayoutInflater.from(context);

	}

	@Override
    public int getItemCount() {
        // With 3 accounts this returns 4, and position 3 is the link row; with none it returns 1,
        // so the only row is the link row and serviceAccounts is never indexed.
        if (showFooter && !serviceAccounts.isEmpty()) {
            return serviceAccounts.size() + 1;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the link row, which is position 0 when the account list is empty.
        if (showFooter && (position == getItemCount() - 1)) {
            return footerViewType;
        }
        return itemViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class decides the binding, matching the view type chosen in
        // onCreateViewHolder.
        if (holder instanceof AccountViewHolder) {
            AccountViewHolder itemHolder = (AccountViewHolder)holder;
			AccountInfo accountInfo=serviceAccounts.get(position);
			ArrayList<MailingAddress> details1 = details;
			AccountListener listener = accountListener;

            if (itemHolder.moreIcon != null) {
                itemHolder.moreIcon.setTextSize(BillingUtils.getIntegerResource(R.integer.int_12));
            }
            // An empty account name falls back to the home label for accountType 1 and to the
            // business label for any other type.
            String accountName = accountInfo.accountName.isEmpty() ? accountInfo.accountType == 1 ? ResourceStrings.getString(R.string.ML_MyAccount_MyHome) : ResourceStrings.getString(R.string.ML_MyAccount_MyBusiness) : accountInfo.accountName;
            if (itemHolder.accountDetailButton != null) {
			    itemHolder.accountDetailButton.setText(accountName);
            }
            // The role title and role name are filled and then hidden, so they never show in this
            // list.
            if (itemHolder.roleTitle != null) {
                itemHolder.roleTitle.setText(ResourceStrings.getString(R.string.ML_Role));
                UiUtilsKt.hide(itemHolder.roleTitle);
            }
            if (itemHolder.roleName != null) {
                itemHolder.roleName.setText(accountInfo.roleName);
                UiUtilsKt.hide(itemHolder.roleName);
            }
            // The default account gets a rounded marker and a Default label and no switch action;
            // the other accounts get an underlined Make Default action.
            if (accountInfo.isDefault) {
                if (itemHolder.setActiveView != null) {
                    ColorDrawableBuilder drawableBuilder = new ColorDrawableBuilder();
                    // Shape 0 with a corner radius of 100 gives the marker its fully rounded ends.
                    drawableBuilder.attrs.shape = 0;
                    drawableBuilder.setCornerRadius(100);
                    // resolve the themed icon color, -1 when the attribute is not a color
                    TypedValue typedValue = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.listIconColor, typedValue, true);
                    int type = typedValue.type;
                    drawableBuilder.attrs.solidColor = type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? typedValue.data : -1;
                    itemHolder.setActiveView.setBackground(drawableBuilder.build());
                    UiUtilsKt.show(itemHolder.setActiveView);
                }
                if (itemHolder.switchAccount != null) {
                    UiUtilsKt.hide(itemHolder.switchAccount);
                }
                if (itemHolder.defaultLabel != null) {
				    itemHolder.defaultLabel.setText(ResourceStrings.getString(R.string.ML_Default));
                }
                // DEFAULT_VALUE is color 0, a fully transparent foreground; both branches reset it
                // because holders are reused across rows.
                if (itemHolder.container != null) {
                    itemHolder.container.setForeground(new ColorDrawable(itemHolder.DEFAULT_VALUE));
                }
                if (itemHolder.defaultLabel != null) {
				    // Removes any click handler left from an earlier binding, so the Default label
				    // does nothing when tapped.
				    itemHolder.defaultLabel.setOnClickListener(null);
                }
            } else {
                if (itemHolder.setActiveView != null) {
                    UiUtilsKt.hide(itemHolder.setActiveView);
                }
                if (itemHolder.switchAccount != null) {
                    UiUtilsKt.show(itemHolder.switchAccount);
                }
                if (itemHolder.container != null) {
                    itemHolder.container.setForeground(new ColorDrawable(itemHolder.DEFAULT_VALUE));
                }
                if (itemHolder.switchAccount != null) {
				    itemHolder.switchAccount.setText(ResourceStrings.getString(R.string.ML_Make_Default));
                    itemHolder.switchAccount.setTextColor(Color.parseColor(AppTheme.INSTANCE.getThemeColor()));
                }
                // The text just set on the switch action is read back and underlined, then set
                // again as a span.
                TextView textView = itemHolder.switchAccount;
                SpannableString spannableAddress = new SpannableString(textView.getText().toString());
                BillingUtils.underlineText(textView,spannableAddress,new UnderlineSpan(),0,0);
                textView.setText(spannableAddress);
                // Action code 10 sends this account to the account listener, which is used for the
                // Make Default tap.
                itemHolder.switchAccount.setOnClickListener(new MessageActionClickListener(listener,accountInfo,10));
            }
            if (itemHolder.title != null) {
			    itemHolder.title.setText(ResourceStrings.getString(R.string.ML_SERVICE_ADDRESS));
            }
            if (itemHolder.headerAccountNumber != null) {
			    itemHolder.headerAccountNumber.setText('#'+accountInfo.accountNumber);
            }
            if (itemHolder.accountNumber != null) {
			    itemHolder.accountNumber.setText('#'+accountInfo.accountNumber);
                UiUtilsKt.hide(itemHolder.accountNumber);
            }
            if (itemHolder.accountAddress != null) {
                // A null first line clears the address; addressLine2 is joined with a comma only
                // when it is not blank.
                String addressLine1 = accountInfo.addressLine1;
                // street lines, then city, state and zip code on the next line
			    itemHolder.accountAddress.setText(addressLine1 == null ? null : BillingUtils.appendChar(BillingUtils.appendChar(addressLine1 + (UiUtilsKt.isNotBlank(accountInfo.addressLine2) ? ", " + accountInfo.addressLine2 : ""), '\n') + accountInfo.city + ", " + accountInfo.state, ' ') + accountInfo.zipCode);
            }
            if (itemHolder.role != null) {
                UiUtilsKt.hide(itemHolder.role);
            }
            if (itemHolder.roleLabel != null) {
                UiUtilsKt.hide(itemHolder.roleLabel);
            }
            // The whole row gets a ripple, and a tap hands the listener, the account, the details
            // list and this position to MultiActionClickListener with action code 2.
            UiUtilsKt.setRippleForeground(itemHolder.itemView);
            itemHolder.itemView.setOnClickListener(new MultiActionClickListener(listener,accountInfo,details1,position,2));
            TextView addressString = itemHolder.mailingAddress;
            if (addressString != null) {
                MailingAddress mailingAddress;
                String formattedAddress;
                // A null details list or a null entry gives a null address, which is turned into
                // an empty string; "</br>" breaks become newlines, so "1 Elm St</br>Springfield"
                // shows on two lines.
                if (details1 != null && (mailingAddress = details1.get(position)) != null) {
                    formattedAddress = mailingAddress.formattedAddress;
                } else {
                    formattedAddress = null;
                }
                String address = UiUtilsKt.nullToEmpty(formattedAddress);
                addressString.setText(address != null ? address.replace("</br>", "\n") : null);
            }
			// Must run after the mailing address view is filled, because it copies that view's
			// text into the model.
			accountInfo.mailingAddress = String.valueOf(itemHolder.mailingAddress != null ? itemHolder.mailingAddress.getText() : null);
			accountInfo.displayText = accountInfo.mailingAddress; // the detail's mailing-address row shows displayText (ui.Dispatcher, fieldType 13)
            if (itemHolder.mailingAddressTitle != null) {
                itemHolder.mailingAddressTitle.setText(ResourceStrings.getString(R.string.ML_SrvcRqust_div_MailAdd));
            }
            if (itemHolder.paperlessBillingTitle != null) {
                itemHolder.paperlessBillingTitle.setText(ResourceStrings.getString(R.string.ML_BillType));
            }
            // A value of 1 shows the paperless label, 0 shows the paper label, and any other value
            // shows the label for both bill types.
            if (accountInfo.paperlessBilling == Integer.parseInt("1")) {
                if (itemHolder.paperlessBillingStatus != null) {
                    itemHolder.paperlessBillingStatus.setText(ResourceStrings.getString(R.string.ML_Enroll_in_Paperless));
                }
            } else if (accountInfo.paperlessBilling == Integer.parseInt("0")) {
                if (itemHolder.paperlessBillingStatus != null) {
                    itemHolder.paperlessBillingStatus.setText(ResourceStrings.getString(R.string.ML_Enrolled_in_Paper));
                }
            } else {
                if (itemHolder.paperlessBillingStatus != null) {
                    itemHolder.paperlessBillingStatus.setText(ResourceStrings.getString(R.string.ML_Enrolled_in_BothBillType));
                }
            }
        } else if( holder instanceof LinkAccountViewHolder) {
            LinkAccountViewHolder itemHolder = (LinkAccountViewHolder)holder;
            if (itemHolder.linkLabel != null) {
                UiUtilsKt.hide(itemHolder.linkLabel);
                itemHolder.linkLabel.setText(ResourceStrings.getString(R.string.ML_PLUS_LINK_ACCOUNT));
                itemHolder.linkLabel.setOnClickListener(new ClickDispatcher(itemHolder,26));
            }
        }
    }

	/**
	 * Item rows use the account cell layout, and every other view type uses the simple one-line
	 * layout for the link row.
	 */
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
        if (viewType == itemViewType) {
            View view = inflater.inflate(R.layout.service_account_list_cell, parent, false);
			holder = new AccountViewHolder(view);

        } else {
            View view = inflater.inflate(R.layout.simple_list_item_1, parent, false);
            // The linkListener in place now is captured by the holder, so later changes to the
            // field do not reach holders that already exist.
            holder = new LinkAccountViewHolder(view,linkListener);
        }
        return holder;
	}

         /**
          * Looks up every child view once per inflated cell, and any of them can be null if the
          * layout lacks that id, which is why binding checks them.
          */
         public final class AccountViewHolder extends RecyclerView.ViewHolder {

             /**
              * Used as the transparent foreground color for the container.
              */
             public static final int DEFAULT_VALUE = 0;
             public final TextView title;
             public final TextView headerAccountNumber;
             public final TextView roleTitle;
             public final TextView roleName;
             public final TextView accountAddress;
             public final TextView accountNumber;
             public final TextView roleLabel;
             public final TextView role;
             public final TextView defaultLabel;
             public final TextView moreIcon;
             public final View container;
             public final TextView mailingAddress;
             public final TextView mailingAddressTitle;
             public final TextView paperlessBillingTitle;
             public final TextView paperlessBillingStatus;
             public final View setActiveView;
             public final TextView switchAccount;
             public final TextView accountDetailButton;
		     public AccountViewHolder(@NonNull View itemView) {
			 super(itemView);
             itemView.findViewById(R.id.llAccountDetail);
             this.accountDetailButton = (TextView)itemView.findViewById(R.id.rbAccountDetail);
             this.title = (TextView)itemView.findViewById(R.id.tvTitle);
             this.headerAccountNumber = (TextView)itemView.findViewById(R.id.tvHeaderAccountNumber);
             this.roleTitle = (TextView)itemView.findViewById(R.id.tvRoleTitle);
             this.roleName = (TextView)itemView.findViewById(R.id.tvRoleName);
             this.accountAddress = (TextView)itemView.findViewById(R.id.tvAccountAddress);
             this.accountNumber = (TextView)itemView.findViewById(R.id.tvAccountNumber);
             this.roleLabel = (TextView)itemView.findViewById(R.id.lblRole);
             this.role = (TextView)itemView.findViewById(R.id.tvRole);
             this.defaultLabel = (TextView)itemView.findViewById(R.id.tvDefault);
             this.moreIcon = (TextView)itemView.findViewById(R.id.icMore);
             this.container = itemView.findViewById(R.id.container);
             this.mailingAddressTitle =(TextView)itemView.findViewById(R.id.tvMailingAddressTitle);
             this.mailingAddress =(TextView)itemView.findViewById(R.id.tvMailingAddress);
             this.paperlessBillingTitle =(TextView)itemView.findViewById(R.id.tvPaperlessBillingTitle);
             this.paperlessBillingStatus =(TextView)itemView.findViewById(R.id.tvPaperlessBillingStatus);
             this.setActiveView = itemView.findViewById(R.id.setActive);
             this.switchAccount =(TextView)itemView.findViewById(R.id.tvSwitchAccount);
             }
         }

		/**
		 * Holds the single label of the link row and the link listener captured when the holder
		 * was created.
		 */
		public final class LinkAccountViewHolder extends RecyclerView.ViewHolder {

			public static final int DEFAULT_VALUE = 0;
			public final TextView linkLabel;
			public final LinkListener linkListener;

			public LinkAccountViewHolder(@NonNull View itemView, LinkListener linkListener) {
				super(itemView);
				linkLabel=(TextView) itemView.findViewById(R.id.tvLabel);
				this.linkListener=linkListener;
			}
		}

}
