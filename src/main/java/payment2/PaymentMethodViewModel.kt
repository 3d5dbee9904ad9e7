/*
 * Screens call the request methods here, and PaymentService sends them. onResponse gets the tag
 * back and routes successful data to that tag's LiveData, while every failure, whatever its tag,
 * goes to the shared messages stream. Values are sent with postValue, so replies may arrive on any
 * thread. The add, remove and default-card calls build their form through send, which picks card
 * or bank fields from holderName.
 */
package payment2

import androidx.lifecycle.MutableLiveData
import app.network.TransactionResponse
import app.payment.BankAccount
import app.payment.KeyValuePair
import app.payment.PaymentCard
import app.payment.TimestampHolder
import app.util.SessionManager
import app.viewmodel.BaseViewModel
import payment.PaymentService
import result.ApiResult

/**
 * View model of the payment-method screens (choose, manage, card and bank detail): sends the
 * payment-method requests through [PaymentService] and posts each reply on its stream by tag.
 * Written from its callers (ChoosePaymentMethodFragment, ManagePaymentMethodFragment,
 * CardDetailFragment, BankDetailFragment and their observers); failures go to [messages].
 */
class PaymentMethodViewModel : BaseViewModel() {

    /** The request client; the screens also build their own insert/update requests on it. */
    @JvmField
    val repository: PaymentService = PaymentService(this)

    @JvmField val paymentMethods = MutableLiveData<List<PaymentCard>>()
    @JvmField val authToken = MutableLiveData<TimestampHolder>()
    /** UPDATE_PAYMENT_METHOD_TAG (SetInsertBillPayMode): message (key) and data (value). */
    @JvmField val updatePaymentResult = MutableLiveData<KeyValuePair>()
    /** UPDATE_DEFAULT_CARD_TAG, DELETE_CREDIT_CARD_TAG, ADD_PAYMENT_METHOD_BANK, UPDATE_CREDIT_CARD_TAG: the message. */
    @JvmField val defaultCardResult = MutableLiveData<String>()
    @JvmField val routingNumber = MutableLiveData<BankAccount>()
    /** The ACH account types (bank screen); no request of the code fills it. */
    @JvmField val achTypes = MutableLiveData<ArrayList<Any>>()
    /** The methods enrolled in autopay (the manage screen's remove check); no request of the code fills it. */
    @JvmField val autopayList = MutableLiveData<ArrayList<PaymentCard>>()
    /** The failure channel under the names the bank and card screens observe it by. */
    @JvmField val statusResult: MutableLiveData<TransactionResponse> = messages
    @JvmField val retryResult: MutableLiveData<TransactionResponse> = messages

    /** Java/Kotlin callers that read the client through its getter. */
    fun getRepository(): PaymentService = repository

    override fun onResponse(tag: String, result: ApiResult<*>) {
        // Results that are neither Success nor Failure, and success tags not listed below, are
        // ignored.
        if (result is ApiResult.Success<*>) {
            val data = result.data
            // A null payment list is posted as null, and filterIsInstance drops any element that
            // is not a PaymentCard. An auth token of another type is dropped.
            when (tag) {
                "GET_PAYMENT_METHOD_TAG" -> paymentMethods.postValue((data as List<*>?)?.filterIsInstance<PaymentCard>())
                "GET_AUTHTOKEN_TAG" -> if (data is TimestampHolder) {
                    // The token is stored on the session before it is posted, so an observer
                    // reading SessionManager already sees the new value.
                    SessionManager.authToken = data
                    authToken.postValue(data)
                }
                "UPDATE_PAYMENT_METHOD_TAG" -> updatePaymentResult.postValue(data as KeyValuePair?)
                "UPDATE_DEFAULT_CARD_TAG", "DELETE_CREDIT_CARD_TAG", "ADD_PAYMENT_METHOD_BANK", "UPDATE_CREDIT_CARD_TAG" ->
                    defaultCardResult.postValue(data as String?)
                "GET_ROUTING_NUMBER" -> routingNumber.postValue(data as BankAccount?)
            }
        } else if (result is ApiResult.Failure) {
            // The failure's code and message stay with the tag, so an observer can tell which
            // request failed.
            messages.postValue(TransactionResponse(tag, result.code, result.message, 0, 0, 24))
        }
    }

    /** Saved cards and bank accounts of the account (GetBillPayMode); hideExpired drops expired cards. */
    fun getPaymentMethods(
        userId: String?,
        utilityAccountNumberValue: String?,
        accountNumber: String?,
        paymentMethod: String?,
        allPaymentMethods: Boolean
    ) {
        // Passes the arguments through unchanged. With GET_PAYMENT_METHOD_TAG, the reply lands on
        // paymentMethods.
        repository.requestBillPayMode("GET_PAYMENT_METHOD_TAG", userId, utilityAccountNumberValue, accountNumber, paymentMethod, allPaymentMethods)
    }

    /** Makes the method the account's default (MakePrimary "1"). */
    fun setDefaultCard(userId: String?, accountNumber: String?, paymentCard: PaymentCard) {
        // The card passed in is changed in place, so the caller's object shows as primary even if
        // the request fails.
        paymentCard.isPrimary = true
        send("UPDATE_DEFAULT_CARD_TAG", 3, userId, accountNumber, paymentCard)
    }

    /**
     * Removes the method (SetInsertBillPayMode mode 2; the screens send mode 1 to add and 3 to
     * edit); the reply comes back on [updatePaymentResult].
     */
    fun updatePaymentMethod(paymentCard: PaymentCard) {
        // The current account is read here for the two ids and again in send for the utility
        // number. With no account both ids are null and are sent as empty strings.
        val account = SessionManager.getCurrentAccount()
        send("UPDATE_PAYMENT_METHOD_TAG", 2, account?.userId, account?.accountNumber, paymentCard)
    }

    private fun send(tag: String, mode: Int, userId: String?, accountNumber: String?, paymentCard: PaymentCard) {
        val params = HashMap<String, Any>()
        // Mode goes in first, and fillCardParams or fillBankAccountParams add the rest to the same
        // map.
        params["Mode"] = mode
        // With no current account the utility account number is an empty string rather than a
        // failure.
        val utilityAccountNumber = SessionManager.getCurrentAccount()?.utilityAccountNumberValue ?: ""
        // holderName carries the pay type: "1" is a card, anything else a bank account.
        if (paymentCard.holderName == "1") {
            // Null user and account ids are sent as empty strings.
            repository.fillCardParams(userId ?: "", utilityAccountNumber, accountNumber ?: "", paymentCard, params)
        } else {
            repository.fillBankAccountParams(userId ?: "", utilityAccountNumber, accountNumber ?: "", paymentCard, params)
        }
        // The tag sent here decides which stream onResponse posts the reply on.
        repository.sendRequest("https://billing-api.example/Service/Billing/SetInsertBillPayMode", tag, params)
    }
}
