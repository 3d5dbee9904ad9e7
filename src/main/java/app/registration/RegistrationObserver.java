/*
 * Applies LiveData results to the registration form held by RegistrationFragment, with the mode
 * given at construction choosing the branch. Mode 0 takes a looked-up CustomerInfo, stores it on
 * the fragment and rebuilds lookupData from verifyData. It then removes name fields from the
 * second form depending on whether a first name exists, pre-fills and locks the name, address,
 * phone and email fields, and refreshes the form. Any other mode takes a TransactionResponse,
 * shows its message in an alert, clears two fields and redraws the list. Both branches first call
 * the fragment's dismissDialog.
 */
package app.registration;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import kotlin.text.StringsKt;

import app.model2.ContactInfo;
import app.model2.CustomerInfo;
import app.model2.RegistrationField;
import app.model2.RegistrationForm;
import app.model2.RegistrationFormData;

import app.network.TransactionResponse;

import app.profile.PhoneType;
import app.profile.SecurityQuestion;

import resources.ResourceStrings;

import app.util.CommonUtils;
import app.util.ScmAlertDialog;
import app.util.UiUtilsKt;

import kotlin.jvm.internal.TypeIntrinsics;

import java.util.ArrayList;
import java.util.List;

public final class RegistrationObserver implements Observer {
    /**
     * The fragment whose form fields, lookup data and adapter are changed; every step below works
     * through its members.
     */
    public final RegistrationFragment owner;
    public final int mode;

    public RegistrationObserver(RegistrationFragment registrationFragment, int i) {
        this.mode = i;
        this.owner = registrationFragment;
    }

    // mode 0 fills the form from the looked-up customer, any other mode shows an error
    @Override
    public final void onChanged(Object obj) {
        // Shared by the four removal checks below, each of which assigns them again before using
        // them.
        ArrayList<RegistrationForm> registrationForms2;
        RegistrationForm registrationForm;
        List<RegistrationField> controls;
        switch (mode) {
            case 0: {
                RegistrationFragment registrationFragment = this.owner;
                CustomerInfo customerInfo = (CustomerInfo) obj;
                int i = RegistrationFragment.INITIAL_STEP;
                registrationFragment.dismissDialog();
                // Stored first because every later step reads the customer back from pendingForm
                // instead of the local variable.
                registrationFragment.pendingForm = customerInfo;
                RegistrationFormData registrationFormData13 = registrationFragment.verifyData;
                ArrayList<RegistrationForm> registrationForms;
                // A missing verifyData or a null list is replaced by an empty list, so lookupData
                // is always built from three non-null lists.
                if (registrationFormData13 == null || (registrationForms = registrationFormData13.registrationForms) == null) {
                    registrationForms = new ArrayList<>();
                }
                RegistrationFormData registrationFormData14 = registrationFragment.verifyData;
                ArrayList<SecurityQuestion> securityQuestions;
                if (registrationFormData14 == null || (securityQuestions = registrationFormData14.securityQuestions) == null) {
                    securityQuestions = new ArrayList<>();
                }
                RegistrationFormData registrationFormData15 = registrationFragment.verifyData;
                ArrayList<PhoneType> phoneTypes;
                registrationFragment.lookupData = new RegistrationFormData(registrationForms, securityQuestions, (registrationFormData15 == null || (phoneTypes = registrationFormData15.phoneTypes) == null) ? new ArrayList<>() : phoneTypes);
                CustomerInfo customerInfo2 = registrationFragment.pendingForm;
                String firstName;
                // A non-blank first name selects startMode 1 and removes field "30" from the
                // second form; otherwise startMode 2 removes "137", "138" and "150" from it.
                if (customerInfo2 != null && (firstName = customerInfo2.firstName) != null && UiUtilsKt.isNotBlank(firstName)) {
                    registrationFragment.startMode = 1;
                    RegistrationFormData registrationFormData16 = registrationFragment.lookupData;
                    if (registrationFormData16 != null && (registrationForms2 = registrationFormData16.registrationForms) != null
                            && registrationForms2.size() > 1 && (registrationForm = registrationForms2.get(1)) != null && (controls = registrationForm.controls) != null) {
                        // Removal needs at least two forms because index 1 is used; with fewer
                        // forms, or null controls, the form is left as it is.
                        TypeIntrinsics.asMutableCollection(controls).remove(RegistrationFragment.findFieldByNameDefault(registrationFragment, "30", false, 2));
                    }
                } else {
                    registrationFragment.startMode = 2;
                    RegistrationFormData registrationFormData17 = registrationFragment.lookupData;
                    if (registrationFormData17 != null && (registrationForms2 = registrationFormData17.registrationForms) != null
                            && registrationForms2.size() > 1 && (registrationForm = registrationForms2.get(1)) != null && (controls = registrationForm.controls) != null) {
                        TypeIntrinsics.asMutableCollection(controls).remove(RegistrationFragment.findFieldByNameDefault(registrationFragment, "137", false, 2));
                    }
                    RegistrationFormData registrationFormData18 = registrationFragment.lookupData;
                    if (registrationFormData18 != null && (registrationForms2 = registrationFormData18.registrationForms) != null
                            && registrationForms2.size() > 1 && (registrationForm = registrationForms2.get(1)) != null && (controls = registrationForm.controls) != null) {
                        TypeIntrinsics.asMutableCollection(controls).remove(RegistrationFragment.findFieldByNameDefault(registrationFragment, "138", false, 2));
                    }
                    RegistrationFormData registrationFormData19 = registrationFragment.lookupData;
                    if (registrationFormData19 != null && (registrationForms2 = registrationFormData19.registrationForms) != null
                            && registrationForms2.size() > 1 && (registrationForm = registrationForms2.get(1)) != null && (controls = registrationForm.controls) != null) {
                        TypeIntrinsics.asMutableCollection(controls).remove(RegistrationFragment.findFieldByNameDefault(registrationFragment, "150", false, 2));
                    }
                }
                // With no customer stored, no field is touched and the method goes straight to
                // refreshForm.
                CustomerInfo customerInfo3 = registrationFragment.pendingForm;
                if (customerInfo3 != null) {
                    String displayName = customerInfo3.getDisplayName();
                    // A non-empty display name takes the person path, where "137", "150" and "138"
                    // get the customer's values and "30" is cleared; otherwise "30" gets the
                    // organization name and the three name fields are cleared. All four fields end
                    // up disabled on both paths.
                    if (displayName != null && displayName.length() > 0) {
                        RegistrationField findFieldByName = registrationFragment.findFieldByName("137", false);
                        if (findFieldByName != null) {
                            String str = findFieldByName.fieldCode;
                            CustomerInfo customerInfo4 = registrationFragment.pendingForm;
                            String displayName2;
                            if (customerInfo4 == null || (displayName2 = customerInfo4.getDisplayName()) == null) {
                                displayName2 = "";
                            }
                            // The name is read again from pendingForm, with an empty string in its
                            // place if it is null.
                            findFieldByName.saveResponse(str, displayName2);
                        }
                        if (findFieldByName != null) {
                            findFieldByName.enabled = false;
                        }
                        RegistrationField findFieldByName2 = registrationFragment.findFieldByName("150", false);
                        if (findFieldByName2 != null) {
                            String str2 = findFieldByName2.fieldCode;
                            CustomerInfo customerInfo5 = registrationFragment.pendingForm;
                            String middleName;
                            if (customerInfo5 == null || (middleName = customerInfo5.middleName) == null) {
                                middleName = "";
                            }
                            findFieldByName2.saveResponse(str2, middleName);
                        }
                        if (findFieldByName2 != null) {
                            findFieldByName2.enabled = false;
                        }
                        if (findFieldByName2 != null) {
                            // After the middle name is saved, the localized optional marker is
                            // appended in parentheses to the field's current value, so a value X
                            // becomes "X (marker)".
                            findFieldByName2.setValue(findFieldByName2.value + " (" + ResourceStrings.getMlString(R.string.ML_SERVICE_Place_Optional) + ')');
                        }
                        RegistrationField findFieldByName3 = registrationFragment.findFieldByName("138", false);
                        if (findFieldByName3 != null) {
                            // The fixed text "Last Name" is set as this field's value on both
                            // paths before its response is saved.
                            findFieldByName3.setValue("Last Name");
                        }
                        if (findFieldByName3 != null) {
                            String str3 = findFieldByName3.fieldCode;
                            CustomerInfo customerInfo6 = registrationFragment.pendingForm;
                            String lastName;
                            if (customerInfo6 != null) {
                                // commercial customers have no last name
                                if (StringsKt.equals(customerInfo6.customerType, "COM", true)) {
                                    lastName = "";
                                } else {
                                    // For customer types other than "COM" (compared ignoring case)
                                    // the last name passes through cleanValue, and a null result
                                    // becomes an empty string.
                                    lastName = customerInfo6.cleanValue(customerInfo6.lastName);
                                }
                                if (lastName == null) {
                                    lastName = "";
                                }
                            } else {
                                lastName = "";
                            }
                            findFieldByName3.saveResponse(str3, lastName);
                        }
                        if (findFieldByName3 != null) {
                            findFieldByName3.enabled = false;
                        }
                        RegistrationField findFieldByName4 = registrationFragment.findFieldByName("30", false);
                        if (findFieldByName4 != null) {
                            findFieldByName4.setValue("Organization Name");
                        }
                        if (findFieldByName4 != null) {
                            // On the person path the organization response is emptied, as the
                            // three name responses are on the organization path.
                            findFieldByName4.saveResponse(findFieldByName4.fieldCode, "");
                        }
                        if (findFieldByName4 != null) {
                            findFieldByName4.enabled = false;
                        }
                    } else {
                        RegistrationField findFieldByName5 = registrationFragment.findFieldByName("30", false);
                        if (findFieldByName5 != null) {
                            findFieldByName5.setValue("Organization Name");
                        }
                        if (findFieldByName5 != null) {
                            String str4 = findFieldByName5.fieldCode;
                            CustomerInfo customerInfo7 = registrationFragment.pendingForm;
                            String orgName;
                            if (customerInfo7 == null || (orgName = customerInfo7.orgName) == null) {
                                orgName = "";
                            }
                            // A missing organization name is saved as an empty string.
                            findFieldByName5.saveResponse(str4, orgName);
                        }
                        if (findFieldByName5 != null) {
                            findFieldByName5.enabled = false;
                        }
                        RegistrationField findFieldByName6 = registrationFragment.findFieldByName("137", false);
                        if (findFieldByName6 != null) {
                            findFieldByName6.saveResponse(findFieldByName6.fieldCode, "");
                        }
                        if (findFieldByName6 != null) {
                            findFieldByName6.enabled = false;
                        }
                        RegistrationField findFieldByName7 = registrationFragment.findFieldByName("150", false);
                        if (findFieldByName7 != null) {
                            findFieldByName7.saveResponse(findFieldByName7.fieldCode, "");
                        }
                        if (findFieldByName7 != null) {
                            findFieldByName7.enabled = false;
                        }
                        RegistrationField findFieldByName8 = registrationFragment.findFieldByName("138", false);
                        if (findFieldByName8 != null) {
                            findFieldByName8.setValue("Last Name");
                        }
                        if (findFieldByName8 != null) {
                            findFieldByName8.saveResponse(findFieldByName8.fieldCode, "");
                        }
                        if (findFieldByName8 != null) {
                            findFieldByName8.enabled = false;
                        }
                    }
                    // Address fields "156", "161" and "172" are always saved, with an empty string
                    // for a missing value, but disabled only when the customer's value is
                    // non-blank; for example a null city saves "" into "172" and leaves it
                    // editable.
                    RegistrationField findFieldByName9 = registrationFragment.findFieldByName("156", false);
                    if (findFieldByName9 != null) {
                        String str5 = findFieldByName9.fieldCode;
                        CustomerInfo customerInfo8 = registrationFragment.pendingForm;
                        String houseNum;
                        if (customerInfo8 == null || (houseNum = customerInfo8.houseNum) == null) {
                            houseNum = "";
                        }
                        findFieldByName9.saveResponse(str5, houseNum);
                    }
                    CustomerInfo customerInfo9 = registrationFragment.pendingForm;
                    String houseNum2;
                    // The check reads pendingForm again and also needs the field itself; a blank
                    // house number leaves the field editable.
                    if (customerInfo9 != null && (houseNum2 = customerInfo9.houseNum) != null && UiUtilsKt.isNotBlank(houseNum2) && findFieldByName9 != null) {
                        findFieldByName9.enabled = false;
                    }
                    RegistrationField findFieldByName10 = registrationFragment.findFieldByName("161", false);
                    if (findFieldByName10 != null) {
                        String str6 = findFieldByName10.fieldCode;
                        CustomerInfo customerInfo10 = registrationFragment.pendingForm;
                        String street;
                        if (customerInfo10 == null || (street = customerInfo10.street) == null) {
                            street = "";
                        }
                        findFieldByName10.saveResponse(str6, street);
                    }
                    CustomerInfo customerInfo11 = registrationFragment.pendingForm;
                    String street2;
                    // Same rule as the house number: the street field is locked only when a
                    // non-blank street was filled in.
                    if (customerInfo11 != null && (street2 = customerInfo11.street) != null && UiUtilsKt.isNotBlank(street2) && findFieldByName10 != null) {
                        findFieldByName10.enabled = false;
                    }
                    RegistrationField findFieldByName11 = registrationFragment.findFieldByName("172", false);
                    if (findFieldByName11 != null) {
                        String str7 = findFieldByName11.fieldCode;
                        CustomerInfo customerInfo12 = registrationFragment.pendingForm;
                        String city;
                        if (customerInfo12 == null || (city = customerInfo12.city) == null) {
                            city = "";
                        }
                        findFieldByName11.saveResponse(str7, city);
                    }
                    CustomerInfo customerInfo13 = registrationFragment.pendingForm;
                    String city2;
                    if (customerInfo13 != null && (city2 = customerInfo13.city) != null && UiUtilsKt.isNotBlank(city2) && findFieldByName11 != null) {
                        findFieldByName11.enabled = false;
                    }
                    // Phone fields "38" and "166" are stored as JSON: a ContactInfo is built from
                    // the field, phoneNumber is set on both the object and its JSON, and the JSON
                    // text is saved as the response.
                    RegistrationField findFieldByName12 = registrationFragment.findFieldByName("38", false);
                    if (findFieldByName12 != null) {
                        CommonUtils.Helper commonUtils = CommonUtils.HELPER;
                        ContactInfo createContactInfo = commonUtils.parseContactInfo(findFieldByName12);
                        CustomerInfo customerInfo14 = registrationFragment.pendingForm;
                        String mobile;
                        if (customerInfo14 == null || (mobile = customerInfo14.mobile) == null) {
                            mobile = "";
                        }
                        createContactInfo.phoneNumber = mobile;
                        // The number has to go into the JSON as well, because only the JSON text
                        // is saved as the response.
                        createContactInfo.setJson(createContactInfo.json, "phoneNumber", mobile);
                        // String.valueOf turns a null json into the text "null" instead of
                        // throwing.
                        findFieldByName12.saveResponse(findFieldByName12.fieldCode, String.valueOf(createContactInfo.json));
                    }
                    RegistrationField findFieldByName13 = registrationFragment.findFieldByName("166", false);
                    if (findFieldByName13 != null) {
                        CommonUtils.Helper commonUtils2 = CommonUtils.HELPER;
                        ContactInfo createContactInfo2 = commonUtils2.parseContactInfo(findFieldByName13);
                        CustomerInfo customerInfo15 = registrationFragment.pendingForm;
                        String telephone;
                        if (customerInfo15 == null || (telephone = customerInfo15.telephone) == null) {
                            telephone = "";
                        }
                        createContactInfo2.phoneNumber = telephone;
                        createContactInfo2.setJson(createContactInfo2.json, "phoneNumber", telephone);
                        findFieldByName13.saveResponse(findFieldByName13.fieldCode, String.valueOf(createContactInfo2.json));
                    }
                    CustomerInfo customerInfo16 = registrationFragment.pendingForm;
                    // The alternate email is saved to field "16" only when its cleaned value is
                    // non-blank; otherwise the field keeps whatever response it already had.
                    if (UiUtilsKt.isNotBlank(customerInfo16 != null ? customerInfo16.cleanValue(customerInfo16.alternateEmail) : null)) {
                        RegistrationField findFieldByName14 = registrationFragment.findFieldByName("16", false);
                        if (findFieldByName14 != null) {
                            String str8 = findFieldByName14.fieldCode;
                            CustomerInfo customerInfo17 = registrationFragment.pendingForm;
                            String alternateEmail = "";
                            if (customerInfo17 != null) {
                                // cleanValue is applied again to get the value to save, with an
                                // empty string if it returns null.
                                String cleaned = customerInfo17.cleanValue(customerInfo17.alternateEmail);
                                if (cleaned != null) {
                                    alternateEmail = cleaned;
                                }
                            }
                            findFieldByName14.saveResponse(str8, alternateEmail);
                        }
                    }
                }
                // Runs for every lookup result, even when no customer was stored, so the form
                // redraws after the removals and the new responses.
                registrationFragment.refreshForm();
                return;
            }
            // obj is cast to TransactionResponse, so an observer in this mode must only receive
            // TransactionResponse values.
            default: {
                RegistrationFragment registrationFragment2 = this.owner;
                TransactionResponse transactionResponse = (TransactionResponse) obj;
                int i2 = RegistrationFragment.INITIAL_STEP;
                registrationFragment2.dismissDialog();
                ScmAlertDialog.Companion companion = ScmAlertDialog.companion;
                String str9 = transactionResponse.message;
                FragmentActivity requireActivity = registrationFragment2.requireActivity();
                // The alert shows the server message on the hosting activity; requireActivity
                // throws if the fragment is not attached.
                ScmAlertDialog.Companion.show2(companion, str9, requireActivity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                // Fields "18" and "115" are cleared using the literal codes as response keys,
                // unlike the fill branch, which uses each field's fieldCode.
                RegistrationField findFieldByName15 = registrationFragment2.findFieldByName("18", false);
                if (findFieldByName15 != null) {
                    findFieldByName15.saveResponse("18", "");
                }
                RegistrationField findFieldByName16 = registrationFragment2.findFieldByName("115", false);
                if (findFieldByName16 != null) {
                    findFieldByName16.saveResponse("115", "");
                }
                RecyclerView.Adapter eVar = registrationFragment2.recyclerViewAdapter;
                // notifyDataSetChanged redraws every row so the cleared values show, since this
                // branch does not call refreshForm.
                eVar.notifyDataSetChanged();
                return;
            }
        }
    }
}
