/*
 * Adds an AddressViewModel extension that posts a service account's mailing address, as thirteen
 * named fields, through the account API. The request tag tells the parser which answer this is.
 */
package app.address2

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Saves the mailing address of a service account (MailingAddressFragment's Next): the answer
 * comes back under PUT_MAILING_ADDRESS (AccountResponseParser: success with an empty body) on
 * mailingAddress, a failure on messages. The expiry of a temporary address is sent in the format
 * the screen reads it back in ("yyyy-MM-dd'T'HH:mm:ss"), or "" for a permanent one.
 */
fun AddressViewModel.putMailingAddress(
    accountNumber: String,
    userId: String,
    isTemporaryAddress: Boolean,
    address1: String,
    address2: String,
    cityName: String,
    stateId: Int,
    stateCode: String,
    zipCode: String,
    mailAddressType: Int,
    expiryDate: Date?,
    isPOBox: Boolean,
    addressId: String
) {
    // A new SimpleDateFormat per call means no formatter is shared between threads. Locale.US
    // keeps ASCII digits whatever the device language, and the device time zone applies. A null
    // date sends "".
    val expiry = expiryDate?.let { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(it) } ?: ""
    // Map values keep their Kotlin types here, so booleans and ints go as Boolean and Int, and the
    // request layer turns them into strings.
    getAccountApi().post(
        "https://utility-api.example/API/Account/SetMailingAddress",
        "PUT_MAILING_ADDRESS",
        hashMapOf(
            "AccountNumber" to accountNumber,
            "UserID" to userId,
            "IsTemporaryAddress" to isTemporaryAddress,
            "Address1" to address1,
            "Address2" to address2,
            "CityName" to cityName,
            "StateID" to stateId,
            "StateCode" to stateCode,
            "ZipCode" to zipCode,
            "MailAddressType" to mailAddressType,
            "ExpiryDate" to expiry,
            "IsPOBox" to isPOBox,
            "AddressID" to addressId
        )
    )
}
