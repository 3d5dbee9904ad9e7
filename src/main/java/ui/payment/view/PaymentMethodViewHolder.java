/*
 * Binds one saved payment method to a list row. bind resets the expiry warning and the default
 * badge, draws a stroked card background from theme attributes, and fills card or bank fields
 * depending on accountType. Last, it wires the three-dot button and the row tap to the adapter's
 * listener. When z is true, the three-dot button is hidden, the lazily built theme background
 * replaces the stroked one, the expiry warning stays hidden and the row tap is forwarded. Views
 * are looked up again on each bind, so a recycled holder can take any card.
 */
package ui.payment.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.billing3.ClickDispatcher;
import app.payment.PaymentCard;

import androidx.core.content.ContextCompat;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;

import graphics.ColorDrawableBuilder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import resources.ResourceStrings;

import java.util.Calendar;

import app.filepicker.ActionClickListener;
import ui.payment.PaymentListAdapter;

import app.util.AppTheme;
import app.util.UiUtilsKt;

public final class PaymentMethodViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_VALUE = 0;

    public Context context;

    /**
     * Kotlin Lazy holding the theme card background. ThemeBackgroundLazyInitializer builds it on
     * the first getValue, and every later z bind of this holder reuses that one Drawable.
     */
    public final Lazy backgroundDrawable$delegate;

    public PaymentMethodViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        this.backgroundDrawable$delegate = LazyKt.lazy(new ThemeBackgroundLazyInitializer(view));
    }

    public final void bind(PaymentCard paymentMethod, PaymentListAdapter.PaymentListener paymentListener, boolean z) {
        Intrinsics.checkNotNullParameter(paymentMethod, "paymentMethod");
        // The warning is hidden first because holders are recycled; only the expiry check below
        // shows it again.
        TextView textView = (TextView) this.itemView.findViewById(R.id.ivExpiryWarning);
        if (textView != null) {
            UiUtilsKt.hide(textView);
        }
        TextView textView2 = (TextView) this.itemView.findViewById(R.id.iv_threedot);
        if (textView2 != null) {
            textView2.setContentDescription(ResourceStrings.getText(R.string.ML_More_Options));
        }
        TextView textView3 = (TextView) this.itemView.findViewById(R.id.ivExpiryWarning);
        if (textView3 != null) {
            textView3.setContentDescription(ResourceStrings.getText(R.string.ML_card_Expired));
        }
        View view = this.itemView;
        Context context = this.context;
        AppTheme appTheme = AppTheme.INSTANCE;
        // Color.parseColor throws IllegalArgumentException when the theme color string cannot be
        // parsed as a color.
        int parseColor = Color.parseColor(appTheme.getThemeColor());
        // This builder makes the stroked card shape: a theme color stroke, the card background
        // fill, a 1dp stroke width and the card corner radius, plus the selected fill and stroke
        // colors.
        ColorDrawableBuilder colorDrawableBuilder = new ColorDrawableBuilder();
        colorDrawableBuilder.attrs.strokeColor = parseColor;
        Intrinsics.checkNotNullExpressionValue(context, "context");
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.scmStepperBackgroundColor, typedValue, true);
        int type = typedValue.type;
        // only color attribute types carry a usable color value
        int innerColor = type >= 28 && type <= 31 ? typedValue.data : -1;
        colorDrawableBuilder.setSelectedColor(innerColor);
        colorDrawableBuilder.setStrokeSelectedColor(parseColor);
        TypedValue typedValue2 = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.scmCardBackgroundColor, typedValue2, true);
        int type2 = typedValue2.type;
        // Same rule as the stepper color: an attribute that is not a color falls back to -1, which
        // as an ARGB int is opaque white.
        int backgroundColor = type2 >= 28 && type2 <= 31 ? typedValue2.data : -1;
        colorDrawableBuilder.attrs.solidColor = backgroundColor;
        int inset = appTheme.getDimensionPx(R.dimen.margin_1dp);
        colorDrawableBuilder.attrs.strokeWidth = inset;
        colorDrawableBuilder.setCornerRadius(appTheme.getDimensionPx(R.dimen.card_corner_radius));
        Drawable build = colorDrawableBuilder.build();
        // The built shape is passed through a second builder, and that result is what the row
        // receives.
        ColorDrawableBuilder colorDrawableBuilder2 = new ColorDrawableBuilder();
        colorDrawableBuilder2.setDrawable(build);
        view.setBackground(colorDrawableBuilder2.build());
        // matchesSearchKey decides whether the Default badge shows. The badge gets a fill in
        // activeButtonColor with corner radius 100 and no stroke.
        if (paymentMethod.matchesSearchKey()) {
            TextView textView4 = (TextView) this.itemView.findViewById(R.id.tvDefault);
            if (textView4 != null) {
                UiUtilsKt.show(textView4);
            }
            TextView textView5 = (TextView) this.itemView.findViewById(R.id.tvDefault);
            if (textView5 != null) {
                ColorDrawableBuilder colorDrawableBuilder3 = new ColorDrawableBuilder();
                colorDrawableBuilder3.attrs.strokeWidth = 0;
                colorDrawableBuilder3.setCornerRadius(100);
                Context appContext = GlobalAccess.getAppContext();
                int activeColor = ContextCompat.getColor(appContext, R.color.activeButtonColor);
                colorDrawableBuilder3.attrs.solidColor = activeColor;
                textView5.setBackground(colorDrawableBuilder3.build());
            }
            if (textView5 != null) {
                textView5.setText(ResourceStrings.getText(R.string.ML_Default));
            }
        } else {
            TextView textView6 = (TextView) this.itemView.findViewById(R.id.tvDefault);
            if (textView6 != null) {
                UiUtilsKt.hide(textView6);
            }
        }
        // For z rows, this replaces the stroked background set above.
        if (z) {
            if (textView2 != null) {
                UiUtilsKt.hide(textView2);
            }
            this.itemView.setBackground((Drawable) this.backgroundDrawable$delegate.getValue());
        }
        // Card rows use bankName for both the title and the brand icon, and cardHolderId for the
        // line under it; every other accountType takes the bank branch below.
        if (Intrinsics.areEqual(paymentMethod.accountType, "CARD")) {
            TextView textView7 = (TextView) this.itemView.findViewById(R.id.tvbankname);
            if (textView7 != null) {
                UiUtilsKt.show(textView7);
            }
            TextView textView8 = (TextView) this.itemView.findViewById(R.id.tvexpiry_date);
            if (textView8 != null) {
                UiUtilsKt.show(textView8);
            }
            TextView textView9 = (TextView) this.itemView.findViewById(R.id.tvbankname);
            if (textView9 != null) {
                textView9.setText(paymentMethod.cardHolderId);
            }
            TextView textView10 = (TextView) this.itemView.findViewById(R.id.tvTitle);
            if (textView10 != null) {
                textView10.setText(paymentMethod.bankName);
            }
            TextView textView11 = (TextView) this.itemView.findViewById(R.id.tvexpiry_date);
            if (textView11 != null) {
                textView11.setText(ResourceStrings.getText(R.string.ml_expirydate) + ": " + paymentMethod.expiryDate);
            }
            if (Intrinsics.areEqual(paymentMethod.serviceId, "C")) {
                TextView textView12 = (TextView) this.itemView.findViewById(R.id.tvPaymentName);
                if (textView12 != null) {
                    textView12.setText(ResourceStrings.getText(R.string.ML_card));
                }
            } else {
                TextView textView13 = (TextView) this.itemView.findViewById(R.id.tvPaymentName);
                if (textView13 != null) {
                    textView13.setText(ResourceStrings.getText(R.string.ML_card));
                }
            }
            AppCompatImageView appCompatImageView = (AppCompatImageView) this.itemView.findViewById(R.id.ivIcon);
            if (appCompatImageView != null) {
                String upperCase = paymentMethod.bankName.toUpperCase();
                Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase()");
                // The brand match ignores case because the name is uppercased first, so "visa"
                // picks visa_dark_new. Any name other than VISA, MASTERCARD or DISCOVER gets
                // mastercard_dark_new.
                appCompatImageView.setImageResource(Intrinsics.areEqual(upperCase, "VISA") ? R.drawable.visa_dark_new : Intrinsics.areEqual(upperCase, "MASTERCARD") ? R.drawable.mastercard_light_new : Intrinsics.areEqual(upperCase, "DISCOVER") ? R.drawable.discover_dark_new : R.drawable.mastercard_dark_new);
            }
            // Calendar field 1 is YEAR and field 2 is the zero-based MONTH. So i11 is the last two
            // digits of the year and i12 runs from 1 to 12.
            int i11 = Calendar.getInstance().get(1) % 100;
            int i12 = Calendar.getInstance().get(2) + 1;
            // The warning shows when z is false and the two-digit year is past
            // Integer.parseInt(countryCode), or equal to it with i12 at or past
            // Integer.parseInt(zipCode). For example, i11 30, countryCode "30", i12 4 and zipCode
            // "4" meet the second case. A parsed value that is not an integer throws
            // NumberFormatException out of bind.
            if ((i11 > Integer.parseInt(paymentMethod.countryCode) || i11 == Integer.parseInt(paymentMethod.countryCode) && i12 >= Integer.parseInt(paymentMethod.zipCode)) && !z) {
                TextView textView14 = (TextView) this.itemView.findViewById(R.id.ivExpiryWarning);
                if (textView14 != null) {
                    UiUtilsKt.show(textView14);
                }
                // isExpired picks the failure color; otherwise the warning uses the expired-card
                // warning color.
                if (paymentMethod.isExpired()) {
                    TextView textView15 = (TextView) this.itemView.findViewById(R.id.ivExpiryWarning);
                    if (textView15 != null) {
                        Context appContext2 = GlobalAccess.getAppContext();
                        textView15.setTextColor(ContextCompat.getColor(appContext2, R.color.scm_failure_color));
                    }
                } else {
                    TextView textView15 = (TextView) this.itemView.findViewById(R.id.ivExpiryWarning);
                    if (textView15 != null) {
                        Context appContext3 = GlobalAccess.getAppContext();
                        textView15.setTextColor(ContextCompat.getColor(appContext3, R.color.expired_card_warning_color));
                    }
                }
                TextView textView16 = (TextView) this.itemView.findViewById(R.id.ivExpiryWarning);
                if (textView16 != null) {
                    textView16.setOnClickListener(new ActionClickListener(paymentListener, paymentMethod, 23));
                }
            }
        } else {
            // Bank rows show the bank account icon and no expiry date. The brand line is hidden
            // when cardBrand is empty, and the title joins bankCode and cardHolderId with a space.
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) this.itemView.findViewById(R.id.ivIcon);
            if (appCompatImageView2 != null) {
                appCompatImageView2.setImageResource(R.drawable.bank_acc_icon);
            }
            TextView textView17 = (TextView) this.itemView.findViewById(R.id.tvexpiry_date);
            if (textView17 != null) {
                UiUtilsKt.hide(textView17);
            }
            if (Intrinsics.areEqual(paymentMethod.cardBrand, "")) {
                TextView textView18 = (TextView) this.itemView.findViewById(R.id.tvbankname);
                if (textView18 != null) {
                    UiUtilsKt.hide(textView18);
                }
            } else {
                TextView textView19 = (TextView) this.itemView.findViewById(R.id.tvbankname);
                if (textView19 != null) {
                    textView19.setText(paymentMethod.cardBrand);
                }
            }
            TextView textView20 = (TextView) this.itemView.findViewById(R.id.tvTitle);
            if (textView20 != null) {
                textView20.setText(paymentMethod.bankCode + ' ' + paymentMethod.cardHolderId);
            }
            TextView textView21 = (TextView) this.itemView.findViewById(R.id.tvPaymentName);
            if (textView21 != null) {
                // This label is a fixed literal rather than a string resource like the card label.
                textView21.setText("Bank");
            }
        }
        // The three-dot handler is attached even on z rows, where the button was hidden above.
        if (textView2 != null) {
            textView2.setOnClickListener(new ClickDispatcher(paymentMethod, paymentListener, 19));
        }
        // The row tap reaches the listener only when z is true, since z is passed as the
        // listener's enabled flag.
        this.itemView.setOnClickListener(new CardClickListener(z, paymentListener, paymentMethod));
    }
}
