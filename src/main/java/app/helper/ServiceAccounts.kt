/*
 * Builds a new AccountInfo from the session's current account on each call, so setting fields on
 * the result leaves the session untouched.
 */
@file:JvmName("ServiceAccounts")

package app.helper

import accountinfo.model.AccountInfo
import app.util.SessionManager

/**
 * The signed-in user's current (default) service account, with the numbers the profile requests
 * send (user id, utility account number, service account number); null before an account is known.
 */
fun getDefaultServiceAccount(): AccountInfo? {
    val current = SessionManager.getCurrentAccount() ?: return null
    return AccountInfo().apply {
        // orEmpty turns each missing value into an empty string; accountNumber and
        // serviceAccountNumber both take the session's accountNumber.
        userId = current.userId.orEmpty()
        accountNumber = current.accountNumber.orEmpty()
        serviceAccountNumber = current.accountNumber.orEmpty()
        utilityAccountNumber = current.utilityAccountNumberValue.orEmpty()
    }
}
