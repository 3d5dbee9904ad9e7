/*
 * Finishes the second pre-login payment step once its form validates. It first applies amount
 * limits that depend on whether the account's bankName is "0" (bank) or anything else (card),
 * showing an alert and stopping at the first breach. It then copies the amount and the contact and
 * address fields into payBillData and calls the fragment's onDetailsUpdated. Finally it sets
 * paymentMode and paymentTypeCode and calls stepListener.onNextStep. Each write into payBillData
 * is skipped when payBillData or its status is null.
 */
package app.billing3;

import androidx.fragment.app.FragmentActivity;

import app.textfield.InputFieldBuilder;
import app.payment.PaymentCard;
import app.util.ScmAlertDialog;
import app.util.UiUtilsKt;
import app.billing.BillAccountDetails;
import app.billing.PaymentInfo;
import password.validation.FormValidator;
import callbacks.ActionHandler;

import java.util.List;

public final class PaymentSubmitCallback implements FormValidator.ValidationListener {
    /**
     * Source of every form field and of payBillData, which this callback both reads and updates.
     */
    public final PreLoginPaymentsStepTwoFragment fragment;

    public PaymentSubmitCallback(PreLoginPaymentsStepTwoFragment preLoginPaymentsStepTwoFragment) {
        this.fragment = preLoginPaymentsStepTwoFragment;
    }

    @Override
    public void onValidationFailed(List<String> list) {
        // Failure needs no action here; only the list is null-checked.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "errors");
    }

    @Override
    public void onValidationSucceeded(List<String> list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "values");
        PaymentInfo paymentInfo = this.fragment.payBillData;
        String str = null;
        PaymentCard paymentCard;
        String bankName;
        if (paymentInfo != null && (paymentCard = paymentInfo.account) != null) {
            bankName = paymentCard.bankName;
        } else {
            bankName = null;
        }
        // bankName "0" marks a bank account. A null bankName, a missing account or any other value
        // takes the card route.
        boolean isBank = kotlin.jvm.internal.Intrinsics.areEqual(bankName, "0");
        double amountDue = 0.0;
        if (!isBank) {
            InputFieldBuilder inputFieldBuilder = this.fragment.amountField;
            // Card limit: an amount above 50000 is refused, so 50000.00 passes and 50000.01 shows
            // the alert. A missing field counts as 0.0 and passes.
            if ((inputFieldBuilder != null ? UiUtilsKt.parseDoubleOrDefault(inputFieldBuilder.getUnmaskedText(), 0.0, 1) : 0.0) > 50000.0) {
                ScmAlertDialog.Companion companion = ScmAlertDialog.companion;
                FragmentActivity requireActivity;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity = this.fragment.requireActivity(), "requireActivity()");
                ScmAlertDialog.Companion.show(companion, "Payment amount exceeds the $50,000.00 single transaction maximum.", requireActivity, null, false,
                        null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                // Returning here skips every write below, so payBillData keeps its earlier values
                // and the step does not advance.
                return;
            }
        }
        PaymentInfo paymentInfo2 = this.fragment.payBillData;
        PaymentCard paymentCard2;
        String bankName2;
        if (paymentInfo2 != null && (paymentCard2 = paymentInfo2.account) != null) {
            bankName2 = paymentCard2.bankName;
        } else {
            bankName2 = null;
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(bankName2, "0")) {
            PaymentInfo paymentInfo3 = this.fragment.payBillData;
            BillAccountDetails billAccountDetails;
            String amountDueText;
            if (paymentInfo3 != null && (billAccountDetails = paymentInfo3.status) != null) {
                amountDueText = billAccountDetails.amountDue;
            } else {
                amountDueText = null;
            }
            // Bank accounts whose amount due is below 50000 get the same 50000 cap. A missing or
            // unparseable amount due counts as 0.0 and so falls here.
            if (UiUtilsKt.parseDoubleOrDefault(amountDueText, 0.0, 1) < 50000.0) {
                InputFieldBuilder inputFieldBuilder2 = this.fragment.amountField;
                if ((inputFieldBuilder2 != null ? UiUtilsKt.parseDoubleOrDefault(inputFieldBuilder2.getUnmaskedText(), 0.0, 1) : 0.0) > 50000.0) {
                    ScmAlertDialog.Companion companion2 = ScmAlertDialog.companion;
                    FragmentActivity requireActivity2;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity2 = this.fragment.requireActivity(), "requireActivity()");
                    ScmAlertDialog.Companion.show(companion2, "Payment amount exceeds the $50,000.00 single transaction maximum.", requireActivity2, null,
                            false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                    return;
                }
            }
        }
        PaymentInfo paymentInfo4 = this.fragment.payBillData;
        PaymentCard paymentCard3;
        String bankName3;
        if (paymentInfo4 != null && (paymentCard3 = paymentInfo4.account) != null) {
            bankName3 = paymentCard3.bankName;
        } else {
            bankName3 = null;
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(bankName3, "0")) {
            PaymentInfo paymentInfo5 = this.fragment.payBillData;
            BillAccountDetails billAccountDetails2;
            String amountDueText2;
            if (paymentInfo5 != null && (billAccountDetails2 = paymentInfo5.status) != null) {
                amountDueText2 = billAccountDetails2.amountDue;
            } else {
                amountDueText2 = null;
            }
            // Bank accounts owing more than 50000 may pay up to the amount due instead: with
            // amountDue "62000", 55000 passes and 63000 is refused. An amount due of exactly 50000
            // matches neither bank check, so no cap applies.
            if (UiUtilsKt.parseDoubleOrDefault(amountDueText2, 0.0, 1) > 50000.0) {
                InputFieldBuilder inputFieldBuilder3 = this.fragment.amountField;
                double amountToPay = inputFieldBuilder3 != null ? UiUtilsKt.parseDoubleOrDefault(inputFieldBuilder3.getUnmaskedText(), 0.0, 1) : 0.0;
                PaymentInfo paymentInfo6 = this.fragment.payBillData;
                if (paymentInfo6 != null) {
                    BillAccountDetails billAccountDetails3 = paymentInfo6.status;
                    if (billAccountDetails3 != null) {
                        String dueText = billAccountDetails3.amountDue;
                        if (dueText != null) {
                            // amountDue keeps its starting 0.0 if status or its text is missing.
                            amountDue = UiUtilsKt.parseDoubleOrDefault(dueText, 0.0, 1);
                        }
                    }
                }
                if (amountToPay > amountDue) {
                    ScmAlertDialog.Companion companion3 = ScmAlertDialog.companion;
                    FragmentActivity requireActivity3;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity3 = this.fragment.requireActivity(), "requireActivity()");
                    ScmAlertDialog.Companion.show(companion3, "Payment amount exceeds the $50,000.00 single transaction maximum.", requireActivity3, null,
                            false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                    return;
                }
            }
        }
        PreLoginPaymentsStepTwoFragment preLoginPaymentsStepTwoFragment = this.fragment;
        PaymentInfo paymentInfo7 = preLoginPaymentsStepTwoFragment.payBillData;
        if (paymentInfo7 != null) {
            InputFieldBuilder amountField = preLoginPaymentsStepTwoFragment.amountField;
            // Uses the unmasked text, as the limit checks above do; a missing field or an
            // unparseable amount gives 0.0.
            paymentInfo7.amount = amountField != null ? UiUtilsKt.parseDoubleOrDefault(amountField.getUnmaskedText(), 0.0, 1) : 0.0;
        }
        PaymentInfo paymentInfo8 = preLoginPaymentsStepTwoFragment.payBillData;
        BillAccountDetails billAccountDetails4 = paymentInfo8 != null ? paymentInfo8.status : null;
        if (billAccountDetails4 != null) {
            InputFieldBuilder emailField = preLoginPaymentsStepTwoFragment.emailField;
            // String.valueOf on a null result yields the text "null", so a missing field stores
            // "null" rather than an empty string. The same holds for the name and address fields
            // below.
            billAccountDetails4.email = String.valueOf(emailField != null ? emailField.getText() : null);
        }
        PaymentInfo paymentInfo9 = preLoginPaymentsStepTwoFragment.payBillData;
        BillAccountDetails billAccountDetails5 = paymentInfo9 != null ? paymentInfo9.status : null;
        if (billAccountDetails5 != null) {
            InputFieldBuilder phoneField = preLoginPaymentsStepTwoFragment.phoneField;
            String phone;
            // A blank phone entry falls back to the number already in status, or "" when there is
            // none, so an existing phone is kept rather than wiped.
            if (UiUtilsKt.isBlank(String.valueOf(phoneField != null ? phoneField.getText() : null))) {
                PaymentInfo paymentInfo10 = preLoginPaymentsStepTwoFragment.payBillData;
                if (paymentInfo10 != null) {
                    BillAccountDetails storedDetails = paymentInfo10.status;
                    if (storedDetails != null) {
                        phone = storedDetails.phoneNumber;
                        if (phone == null) {
                            phone = "";
                        }
                    } else {
                        phone = "";
                    }
                } else {
                    phone = "";
                }
            } else {
                InputFieldBuilder phoneField2 = preLoginPaymentsStepTwoFragment.phoneField;
                phone = String.valueOf(phoneField2 != null ? phoneField2.getText() : null);
            }
            billAccountDetails5.setPhone(phone);
        }
        PaymentInfo paymentInfo11 = preLoginPaymentsStepTwoFragment.payBillData;
        BillAccountDetails billAccountDetails6 = paymentInfo11 != null ? paymentInfo11.status : null;
        if (billAccountDetails6 != null) {
            InputFieldBuilder firstNameField = preLoginPaymentsStepTwoFragment.firstNameField;
            billAccountDetails6.firstName = String.valueOf(firstNameField != null ? firstNameField.getText() : null);
        }
        PaymentInfo paymentInfo12 = preLoginPaymentsStepTwoFragment.payBillData;
        BillAccountDetails billAccountDetails7 = paymentInfo12 != null ? paymentInfo12.status : null;
        if (billAccountDetails7 != null) {
            InputFieldBuilder lastNameField = preLoginPaymentsStepTwoFragment.lastNameField;
            billAccountDetails7.lastName = String.valueOf(lastNameField != null ? lastNameField.getText() : null);
        }
        PaymentInfo paymentInfo13 = preLoginPaymentsStepTwoFragment.payBillData;
        BillAccountDetails billAccountDetails8 = paymentInfo13 != null ? paymentInfo13.status : null;
        if (billAccountDetails8 != null) {
            InputFieldBuilder addressField = preLoginPaymentsStepTwoFragment.addressField;
            billAccountDetails8.address1 = String.valueOf(addressField != null ? addressField.getText() : null);
        }
        PaymentInfo paymentInfo14 = preLoginPaymentsStepTwoFragment.payBillData;
        BillAccountDetails billAccountDetails9 = paymentInfo14 != null ? paymentInfo14.status : null;
        if (billAccountDetails9 != null) {
            InputFieldBuilder cityField = preLoginPaymentsStepTwoFragment.cityField;
            billAccountDetails9.cityName = String.valueOf(cityField != null ? cityField.getText() : null);
        }
        PaymentInfo paymentInfo15 = preLoginPaymentsStepTwoFragment.payBillData;
        BillAccountDetails billAccountDetails10 = paymentInfo15 != null ? paymentInfo15.status : null;
        if (billAccountDetails10 != null) {
            InputFieldBuilder stateField = preLoginPaymentsStepTwoFragment.stateField;
            billAccountDetails10.stateName = String.valueOf(stateField != null ? stateField.getText() : null);
        }
        PaymentInfo paymentInfo16 = preLoginPaymentsStepTwoFragment.payBillData;
        BillAccountDetails billAccountDetails11 = paymentInfo16 != null ? paymentInfo16.status : null;
        if (billAccountDetails11 != null) {
            InputFieldBuilder zipField = preLoginPaymentsStepTwoFragment.zipField;
            billAccountDetails11.zipCode = String.valueOf(zipField != null ? zipField.getText() : null);
        }
        // Runs after every status field is written, so the fragment sees the new values.
        this.fragment.onDetailsUpdated();
        PaymentInfo paymentInfo17 = this.fragment.payBillData;
        PaymentCard paymentCard4;
        String bankName4;
        if (paymentInfo17 != null && (paymentCard4 = paymentInfo17.account) != null) {
            bankName4 = paymentCard4.bankName;
        } else {
            bankName4 = null;
        }
        // Bank gets mode "Bank" and code "0". Otherwise the mode is "Card" and the code is
        // bankName itself, which stays null when there is no account.
        if (kotlin.jvm.internal.Intrinsics.areEqual(bankName4, "0")) {
            PreLoginPaymentsStepTwoFragment preLoginPaymentsStepTwoFragment2 = this.fragment;
            preLoginPaymentsStepTwoFragment2.paymentMode = "Bank";
            preLoginPaymentsStepTwoFragment2.paymentTypeCode = "0";
        } else {
            PreLoginPaymentsStepTwoFragment preLoginPaymentsStepTwoFragment3 = this.fragment;
            preLoginPaymentsStepTwoFragment3.paymentMode = "Card";
            PaymentInfo paymentInfo18 = preLoginPaymentsStepTwoFragment3.payBillData;
            if (paymentInfo18 != null) {
                PaymentCard paymentCard5 = paymentInfo18.account;
                if (paymentCard5 != null) {
                    str = paymentCard5.bankName;
                }
            }
            preLoginPaymentsStepTwoFragment3.paymentTypeCode = str;
        }
        // Advances only after mode and code are set. With a null stepListener the data is written
        // but the step stays.
        ActionHandler actionHandler = this.fragment.stepListener;
        if (actionHandler != null) {
            actionHandler.onNextStep();
        }
    }
}
