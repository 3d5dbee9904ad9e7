/*
 * Builds a full-width popup that lists accounts, with one inflated row per AccountInfo. Each row
 * is tagged with its account and wired to an ActionClickListener in mode 0, together with the
 * current account. The row whose raw utility account number matches the current account gets the
 * theme's selection color. Other rows get the search bar background color. The scroll view grows
 * by one margin_80dp step per row for the first four rows only, so longer lists scroll inside that
 * height.
 */
package app.filepicker;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;
import androidx.core.content.ContextCompat;
import app.model3.AccountInfo;
import app.util.AppTheme;

import java.util.List;

public class AccountSelectionPopup extends BasePopup {

    public LinearLayout placeholderLayout;
    public CardView replyCard;
    public BaseActivity activity;

    public AccountSelectionPopup(BaseActivity activity, List<AccountInfo> list, AccountInfo accountInfo, PopupWindow.OnDismissListener listener) {

        this.activity = activity;
        View customView = LayoutInflater.from(activity).inflate(R.layout.account_selection_popup, null);
        placeholderLayout = customView.findViewById(R.id.layAccountPlaceholder);
        replyCard=customView.findViewById(R.id.cvMessageReply);
        ScrollView scrollView = customView.findViewById(R.id.scrollView);
        setContentView(customView);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Full display width in pixels; the height follows the content.
        setWidth(displayMetrics.widthPixels);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Focusable plus outside-touchable lets a tap outside the popup dismiss it, and that
        // dismissal reaches the caller's listener.
        setOutsideTouchable(true);
        setOnDismissListener(listener);
        replyCard.setBackgroundResource(R.drawable.account_popup_list);
        setElevation(40);
        // Removes any children the inflated layout declares, so only the rows added below appear.
        placeholderLayout.removeAllViews();
        // j counts the rows that added height; itemHeight is the running scroll view height in
        // pixels.
        int j=0;
        int itemHeight=0;
        for (int i = 0; i < list.size(); i++) {
            customView = LayoutInflater.from(activity).inflate(R.layout.account_selection_popup_item, null);
            TextView addressHeadingText = customView.findViewById(R.id.txtAccountName);
            LinearLayout accountItemLayout = customView.findViewById(R.id.layAccountItem);
            customView.findViewById(R.id.txtDefaultIcon);
            TextView utilityTypeIcon = customView.findViewById(R.id.icUtilityType);
            boolean isCurrentAccount = false;
            // Meter type "E", in any letter case, gives the plan label the accent color. An empty,
            // null or other meter type gives orange.
            if (!TextUtils.isEmpty(list.get(i).getMeterType()) && list.get(i).getMeterType().equalsIgnoreCase("E")) {
                isCurrentAccount = true;
            }
            // A null accountInfo highlights no row; the account numbers are compared ignoring
            // case.
            if (accountInfo != null && accountInfo.getUtilityAccountNumberRaw().equalsIgnoreCase(list.get(i).getUtilityAccountNumberRaw())) {
                TypedValue typedValue = new TypedValue();
                activity.getTheme().resolveAttribute(R.attr.scmAccountSelectionColor, typedValue, true);
                int type = typedValue.type;
                // Falls back to white when the attribute resolves to a reference or any other
                // non-color type.
                customView.setBackgroundColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? typedValue.data : Color.WHITE);
                addressHeadingText.setTextColor(ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.textColorBlack1));
            } else {
                Resources.Theme colors=activity.getTheme();
                TypedValue value=new TypedValue();
                colors.resolveAttribute(R.attr.scmSearchBarBackgroundColor,value,true);
                customView.setBackgroundColor(value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : Color.WHITE);
            }
            utilityTypeIcon.setText(list.get(i).getPlanTypeLabel());
            if(isCurrentAccount){
                utilityTypeIcon.setTextColor(Color.parseColor(AppTheme.IconStyles.getAccentColor()));
            }else{
                utilityTypeIcon.setTextColor(ContextCompat.getColor(activity, R.color.orange));
            }
            addressHeadingText.setText(list.get(i).getAddressDetails());
            // The tag carries the row's own AccountInfo; every row shares mode 0 and the same
            // current account.
            customView.setTag(list.get(i));
            customView.setOnClickListener(new ActionClickListener(this ,accountInfo,0));


            // The list grows with its first four items, then scrolls
            if (j<4) {
                // For six accounts, rows one to four each add margin_80dp. The scroll view stops
                // at four times that height, and rows five and six scroll.
                itemHeight = (int) (itemHeight + this.activity.getResources().getDimension(R.dimen.margin_80dp));
                j++;
                // The cast requires the scroll view's parent to be a FrameLayout.
                FrameLayout.LayoutParams params =  (FrameLayout.LayoutParams) scrollView.getLayoutParams();
                params.height=itemHeight;
                scrollView.setLayoutParams(params);
            }
            placeholderLayout.addView(customView);
        }
    }

}
