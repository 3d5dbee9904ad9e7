/*
 * Merges a JSON address list from a network response into the service-account data held by
 * ServiceAccountFragment, then rebuilds the account list on screen. onResponse parses the Success
 * payload and checks two status fields. It then matches each account's addressId against each
 * entry's AddressID, and a match copies that entry's fields into the MailingAddress at the same
 * index in the fragment's adapter parcel. Only after that loop does it dismiss the progress dialog
 * and attach a fresh ServiceAccountAdapter to the RecyclerView. A Failure dismisses the dialog and
 * shows its error message in an alert.
 */
package app.address;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import java.util.ArrayList;

import accountinfo.model.AccountInfo;
import accountinfo.model.AccountInfoParcel;
import accountinfo.model.MailingAddress;
import app.util.ScmAlertDialog;
import kotlin.jvm.internal.Intrinsics;
import network.ResponseListener;
import result.ApiResult;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AddressListCallback implements ResponseListener {
    /**
     * Shared state: the fragment's adapter parcel is both read for accounts and changed in place,
     * so the fragment must have loaded it before the response arrives.
     */
    public final ServiceAccountFragment fragment;

    public AddressListCallback(ServiceAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String str, ApiResult<? extends Object> apiResult) {
        try {
            // A result that is neither Success nor Failure is ignored and leaves the progress
            // dialog showing.
            if (apiResult instanceof ApiResult.Success) {
                // The Success payload is expected to be the raw response body as a String. A
                // non-String payload fails the cast, and malformed JSON throws from the
                // constructor; both reach the catch below.
                JSONObject response = new JSONObject((String) ((ApiResult.Success) apiResult).data);
                // Both the transport-level status_code and the inner result Status must match.
                // Otherwise the dialog is dismissed and the list is not rebuilt.
                if (response.optInt("status_code") == 200) {
                    JSONObject result = response.optJSONObject("result");
                    if (result.optInt("Status") == 1) {
                        // optJSONArray gives null when "Data" is absent or not an array. In that
                        // case no address is matched.
                        JSONArray addresses = result.optJSONArray("Data");
                        AccountInfoParcel accountInfoParcel = this.fragment.adapter;
                        ArrayList<AccountInfo> accountList;
                        // The account count is fixed once here. With no parcel or no account list
                        // the loop runs zero times, and the code falls straight through to
                        // dismissing the dialog.
                        int size = (accountInfoParcel == null || (accountList = accountInfoParcel.accounts) == null) ? 0 : accountList.size();
                        for (int accountIndex = 0; accountIndex < size; accountIndex++) {
                            // Every account scans every address, so the work is accounts times
                            // addresses. If two entries share an AddressID, the later entry's
                            // values overwrite the earlier one's.
                            int length = addresses != null ? addresses.length() : 0;
                            for (int addressIndex = 0; addressIndex < length; addressIndex++) {
                                AccountInfoParcel accountsParcel = this.fragment.adapter;
                                ArrayList<AccountInfo> accounts;
                                AccountInfo accountInfo;
                                String addressId;
                                if (accountsParcel != null && (accounts = accountsParcel.accounts) != null && (accountInfo = accounts.get(accountIndex)) != null) {
                                    addressId = accountInfo.addressId;
                                } else {
                                    addressId = null;
                                }
                                // A null addressId never matches, because optString gives an empty
                                // string, not null, for a missing AddressID. Example: accounts
                                // with addressIds "7" and "9" against Data [{AddressID "9"},
                                // {AddressID "7"}] pair account 0 with entry 1 and account 1 with
                                // entry 0.
                                if (Intrinsics.areEqual(addressId, addresses.optJSONObject(addressIndex).optString("AddressID"))) {
                                    JSONObject address = addresses.optJSONObject(addressIndex);

                                    AccountInfoParcel parcel1 = this.fragment.adapter;
                                    ArrayList<MailingAddress> communications1;
                                    // communications is indexed in step with accounts, so entry
                                    // accountIndex is the mailing address for that account. The
                                    // list must hold at least as many entries as accounts.
                                    MailingAddress mailingAddress = (parcel1 != null && (communications1 = parcel1.communications) != null) ? communications1.get(accountIndex) : null;
                                    if (mailingAddress != null) {
                                        // optString already yields an empty string for a missing
                                        // key, so this null fallback and the ones below only take
                                        // effect when address itself is null.
                                        String line1 = address != null ? address.optString("CommunicationAddress") : null;
                                        if (line1 == null) {
                                            line1 = "";
                                        }
                                        mailingAddress.addressLine1 = line1;
                                    }

                                    AccountInfoParcel parcel2 = this.fragment.adapter;
                                    ArrayList<MailingAddress> communications2;
                                    MailingAddress mailingAddress2 = (parcel2 != null && (communications2 = parcel2.communications) != null) ? communications2.get(accountIndex) : null;
                                    if (mailingAddress2 != null) {
                                        String line2 = address != null ? address.optString("CommunicationAddress1") : null;
                                        if (line2 == null) {
                                            line2 = "";
                                        }
                                        mailingAddress2.addressLine2 = line2;
                                    }

                                    AccountInfoParcel parcel3 = this.fragment.adapter;
                                    ArrayList<MailingAddress> communications3;
                                    MailingAddress mailingAddress3 = (parcel3 != null && (communications3 = parcel3.communications) != null) ? communications3.get(accountIndex) : null;
                                    if (mailingAddress3 != null) {
                                        String line3 = address != null ? address.optString("CommunicationAddress2") : null;
                                        if (line3 == null) {
                                            line3 = "";
                                        }
                                        mailingAddress3.setAddressLine3(line3);
                                    }

                                    AccountInfoParcel parcel4 = this.fragment.adapter;
                                    ArrayList<MailingAddress> communications4;
                                    MailingAddress mailingAddress4 = (parcel4 != null && (communications4 = parcel4.communications) != null) ? communications4.get(accountIndex) : null;
                                    if (mailingAddress4 != null) {
                                        String city = address != null ? address.optString("CityName") : null;
                                        if (city == null) {
                                            city = "";
                                        }
                                        mailingAddress4.city = city;
                                    }

                                    AccountInfoParcel parcel5 = this.fragment.adapter;
                                    ArrayList<MailingAddress> communications5;
                                    MailingAddress mailingAddress5 = (parcel5 != null && (communications5 = parcel5.communications) != null) ? communications5.get(accountIndex) : null;
                                    if (mailingAddress5 != null) {
                                        String state = address != null ? address.optString("StateName") : null;
                                        if (state == null) {
                                            state = "";
                                        }
                                        mailingAddress5.state = state;
                                    }

                                    AccountInfoParcel parcel6 = this.fragment.adapter;
                                    ArrayList<MailingAddress> communications6;
                                    MailingAddress mailingAddress6 = (parcel6 != null && (communications6 = parcel6.communications) != null) ? communications6.get(accountIndex) : null;
                                    if (mailingAddress6 != null) {
                                        String zipCode = address != null ? address.optString("CommunicationZipCode") : null;
                                        if (zipCode == null) {
                                            zipCode = "";
                                        }
                                        // The zip code is stored in the pin field.
                                        mailingAddress6.pin = zipCode;
                                    }

                                    AccountInfoParcel parcel7 = this.fragment.adapter;
                                    ArrayList<MailingAddress> communications7;
                                    MailingAddress mailingAddress7 = (parcel7 != null && (communications7 = parcel7.communications) != null) ? communications7.get(accountIndex) : null;
                                    if (mailingAddress7 != null) {
                                        // optInt gives 0 when MailAddressType is missing or not a
                                        // number; the value 1 is used only when address is null.
                                        mailingAddress7.addressType = address != null ? address.optInt("MailAddressType") : 1;
                                    }

                                    AccountInfoParcel parcel8 = this.fragment.adapter;
                                    ArrayList<MailingAddress> communications8;
                                    MailingAddress mailingAddress8 = (parcel8 != null && (communications8 = parcel8.communications) != null) ? communications8.get(accountIndex) : null;
                                    if (mailingAddress8 != null) {
                                        String apartment = address != null ? address.optString("Apartment") : null;
                                        if (apartment == null) {
                                            apartment = "";
                                        }
                                        mailingAddress8.apartment = apartment;
                                    }

                                    AccountInfoParcel parcel9 = this.fragment.adapter;
                                    ArrayList<MailingAddress> communications9;
                                    MailingAddress mailingAddress9 = (parcel9 != null && (communications9 = parcel9.communications) != null) ? communications9.get(accountIndex) : null;
                                    if (mailingAddress9 != null) {
                                        // optBoolean gives false for a missing IsPOBox, the same
                                        // as the null-address fallback.
                                        mailingAddress9.poBox = address != null ? address.optBoolean("IsPOBox") : false;
                                    }
                                }
                            }
                        }
                        // The dialog is dismissed whether or not any address matched, and before
                        // the activity is checked, so it closes even if no list can be rebuilt.
                        this.fragment.dismissDialog();
                        ServiceAccountFragment serviceAccountFragment = this.fragment;
                        FragmentActivity activity = serviceAccountFragment.getActivity();
                        // getActivity is null once the fragment is detached. Then the merged data
                        // stays in the parcel but no adapter is built.
                        if (activity != null) {
                            AccountInfoParcel parcel = serviceAccountFragment.adapter;
                            ArrayList<AccountInfo> accountInfos = parcel != null ? parcel.accounts : null;
                            ArrayList<MailingAddress> mailingAddresses;
                            if (parcel == null || (mailingAddresses = parcel.communications) == null) {
                                // A missing communications list is replaced by an empty one, so
                                // the adapter always receives a non-null list.
                                mailingAddresses = new ArrayList<>(0);
                            }
                            // With no accounts the RecyclerView keeps whatever adapter it already
                            // had.
                            if (!(accountInfos == null || accountInfos.isEmpty())) {
                                // A new adapter is created on each response rather than refreshing
                                // the old one. It takes the fragment's listeners so clicks in the
                                // rebuilt list still reach the fragment.
                                ServiceAccountAdapter serviceAccountAdapter = new ServiceAccountAdapter(activity, accountInfos, mailingAddresses);
                                serviceAccountAdapter.accountListener = serviceAccountFragment.defaultAccountListener;
                                serviceAccountAdapter.linkListener = serviceAccountFragment;
                                RecyclerView recyclerView = (RecyclerView) serviceAccountFragment.findViewCached(R.id.rcvServiceAccountList);
                                if (recyclerView != null) {
                                    recyclerView.setAdapter(serviceAccountAdapter);
                                }
                            }
                        }
                    } else {
                        this.fragment.dismissDialog();
                    }
                } else {
                    this.fragment.dismissDialog();
                }
            } else if (apiResult instanceof ApiResult.Failure) {
                // Dismissing first means the dialog closes even when the fragment is detached and
                // no alert can be shown.
                this.fragment.dismissDialog();
                ScmAlertDialog.Companion companion = ScmAlertDialog.companion;
                String errorMessage = ((ApiResult.Failure) apiResult).errorMessage;
                FragmentActivity requireActivity = this.fragment.getActivity();
                // A detached fragment has no activity to host the alert, so the error message is
                // dropped.
                if (requireActivity == null) {
                    return;
                }
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                // Only the error message and the host activity carry values here; the remaining
                // arguments are left to the helper's defaults.
                ScmAlertDialog.Companion.show$default(companion, errorMessage, requireActivity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
            }
        } catch (Throwable throwable) {
            // Anything thrown in the handler, including checked JSON exceptions, reaches the
            // caller of onResponse unchanged instead of being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it never fails and the original throwable
        // propagates. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
