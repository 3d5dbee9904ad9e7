/*
 * Pre-fills the answers of a dynamic form before it is shown, using the signed-in user's profile,
 * the session's account info, the fragment's subject and the current date or time. A single pass
 * walks every item of every smart form on the fragment. Each item is checked first by field type
 * and then by collection id. After the pass, the fragment's list adapter is refreshed and its
 * child-request flag is set inside the fragment's coroutine scope.
 */
package app.request

import android.util.Log
import app.config.AppConfig
import dynamicform.DynamicFormFragment
import app.loader.MetricSystemLoader
import app.model3.AccountInfo
import app.util.DateUtils
import app.util.SessionManager
import app.util.formatPhone
import app.util.isNotBlank
import app.util.nullToEmpty
import com.pelnelio.scm.application.GlobalAccess
import kotlinx.coroutines.launch
import logging.ErrorLogger
import org.json.JSONObject
import java.util.Date
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Holds no state of its own: it reads smartForms, subject, mainScope and recyclerViewAdapter from
 * the fragment and writes isChildRequestSent back to it.
 */
class PrefillRenderer(private val fragment: DynamicFormFragment) {

    /**
     * Runs on the caller's thread, and the loop does its work synchronously; only the adapter
     * refresh at the end is launched as a coroutine. A field can match both the type and the
     * collection-id branches, so a later branch can overwrite what an earlier one chose.
     */
    fun renderFormToUI() {
        val s = DateUtils.getCurrentGmtTime()
        // The non-null assertion throws if GlobalAccess has no instance yet, so the application
        // object must be set up before rendering.
        if (GlobalAccess.instance!!.isLoggingEnabled) {
            Log.d("Prefill Start Render", s)
        }

        for (itemList in fragment.smartForms) {
            for (h in itemList.items) {

                // Profile and account data are filled in only for a logged-in session, but the
                // Subject and date handling further down still runs when logged out.
                if (SessionManager.isLoggedIn()) {
                    when (h.fieldData?.fieldType) {
                        "SPhone" -> {
                            // Each fill is guarded by an empty first response, so a value already
                            // entered by the user or by an earlier render is kept, and calling
                            // this method again does not overwrite it.
                            if (h.firstResponse.value.isEmpty()) h.setResponse(
                                h.collectionId.toString(),
                                formatPhone(
                                    nullToEmpty(SessionManager.getUserProfile()?.alternatePhone)
                                )
                            )
                            h.firstResponse.value.isNotBlank()
                        }

                        "UserID" -> if (h.firstResponse.value.isEmpty()) h.setResponse(
                            h.collectionId.toString(),
                            SessionManager.getUserProfile()?.userId ?: ""
                        )

                        "UserName" -> {
                            if (h.firstResponse.value.isEmpty()) h.setResponse(
                                h.collectionId.toString(),
                                SessionManager.getUserProfile()?.userName ?: ""
                            )
                            // The field is disabled even when no profile is present and the value
                            // stays empty, which leaves the user unable to type a name.
                            h.fieldData?.enabled = false
                        }

                        "SSN" -> {
                            if (h.firstResponse.value.isEmpty()) h.setResponse(
                                h.collectionId.toString(),
                                nullToEmpty(SessionManager.getUserProfile()?.ssn)
                            )
                            (SessionManager.getUserProfile()?.ssn).isNotBlank()
                        }

                        "Email" -> {
                            if (h.firstResponse.value.isEmpty()) h.setResponse(
                                h.collectionId.toString(),
                                SessionManager.getUserProfile()?.email ?: ""
                            )

                            (SessionManager.getUserProfile()?.email).isNotBlank()

                        }

                        "Phone" -> {
                            if (h.firstResponse.value.isEmpty()) h.setResponse(
                                h.collectionId.toString(),
                                formatPhone(
                                    SessionManager.getUserProfile()?.phone
                                )
                            )
                            h.firstResponse.value.isNotBlank()
                        }

                        "Account" -> {
                            if (h.firstResponse.value.isEmpty()) {
                                h.setResponse(
                                    h.collectionId.toString(),
                                    SessionManager.getAccountInfo()
                                        ?.getUtilityAccountNumberValue() ?: ""
                                )
                            }
                            // Like UserName, the account field is locked whatever value it ended
                            // up with.
                            h.fieldData?.enabled = false
                        }
                    }
                    // The first `when` has already used the item's old field type. When a branch
                    // below rewrites the type, for example collection id 1184 with type "Text"
                    // becoming "Email", the type-based branch only sees the new type on the next
                    // render. By then the response is no longer empty, so it leaves the value
                    // alone.
                    when (h.collectionId) {
                        // first name
                        1182 -> {
                            if (h.firstResponse.value.isEmpty()) h.setResponse(
                                h.collectionId.toString(),
                                nullToEmpty(SessionManager.getUserProfile()?.firstName)
                            )
                            SessionManager.getUserProfile()?.firstName.isNotBlank()
                        }

                        // last name
                        1183 -> {
                            if (h.firstResponse.value.isEmpty()) h.setResponse(
                                h.collectionId.toString(),
                                nullToEmpty(SessionManager.getUserProfile()?.lastName)
                            )
                            SessionManager.getUserProfile()?.lastName.isNotBlank()
                        }

                        // e-mail address
                        1184 -> {
                            if (h.firstResponse.value.isEmpty()) h.setResponse(
                                h.collectionId.toString(),
                                nullToEmpty(SessionManager.getUserProfile()?.email)
                            )
                            h.fieldData?.fieldType = "Email"
                            SessionManager.getUserProfile()?.email.isNotBlank()
                        }

                        // social security number
                        1185 -> {
                            if (h.firstResponse.value.isEmpty()) h.setResponse(
                                h.collectionId.toString(),
                                nullToEmpty(SessionManager.getUserProfile()?.ssn)
                            )
                            h.fieldData?.fieldType = "SSN"
                            SessionManager.getUserProfile()?.ssn.isNotBlank()
                        }

                        // primary phone
                        1187 -> {
                            if (h.firstResponse.value.isEmpty()) h.setResponse(
                                h.collectionId.toString(),
                                formatPhone(
                                    nullToEmpty(SessionManager.getUserProfile()?.phone)
                                )
                            )
                            h.fieldData?.fieldType = "Phone"
                            SessionManager.getUserProfile()?.phone.isNotBlank()
                        }

                        // secondary phone
                        1804 -> {
                            if (h.firstResponse.value.isEmpty()) h.setResponse(
                                h.collectionId.toString(),
                                formatPhone(
                                    nullToEmpty(SessionManager.getUserProfile()?.alternatePhone)
                                )
                            )
                            h.fieldData?.fieldType = "SPhone"
                            SessionManager.getUserProfile()?.alternatePhone.isNotBlank()
                        }

                        // first word of the service address
                        1192 -> {
                            if (h.firstResponse.value.isEmpty()) {
                                var s1 = ""
                                val q: AccountInfo? =
                                    SessionManager.getAccountInfo()
                                if (q != null) {
                                    val address = q.getAddress()
                                    if (address != null) {
                                        // Splits on single spaces and keeps the first token, so
                                        // "12 Main St" gives "12". An address with a leading space
                                        // gives an empty first token.
                                        s1 = address.split(" ").toTypedArray()[0]
                                    }
                                }
                                h.setResponse(
                                    h.collectionId.toString(),
                                    s1
                                )
                            }
                        }

                        // remaining words of the address details
                        1193 -> {
                            // Computed on every render, even when the response is already filled,
                            // because the guard only wraps the setResponse call.
                            var aDetails = ""
                            val addrDetails = SessionManager.getAccountInfo()
                                ?.getAddressDetails()?.split(" ")
                            if (addrDetails != null && addrDetails.size >= 1) {
                                var m = 1
                                // Starts at index 1 to skip the first word, and puts a space
                                // before each later word, so "Apt 4 B" becomes " 4 B", with a
                                // leading space. A single word gives an empty string.
                                while (m < addrDetails.size) {
                                    aDetails = "$aDetails ${addrDetails[m]}"
                                    m++
                                }
                            }
                            if (h.firstResponse.value.isEmpty()) h.setResponse(
                                h.collectionId.toString(),
                                nullToEmpty(aDetails)
                            )
                        }

                        // state, stored as JSON
                        1197 ->
                        {
                            // The state answer is stored as a JSON string with the keys Name,
                            // StateCode and ID, rather than as plain text. Consumers of this
                            // response have to parse it back.
                            val o : JSONObject=JSONObject()
                            val q: AccountInfo? = SessionManager.getAccountInfo()
                            o.put("Name",nullToEmpty(q?.getStateName()))
                            o.put("StateCode",nullToEmpty(q?.getStateCode()))
                            // ID falls back to 1 when there is no account info or no state id, so
                            // the object always carries some ID.
                            o.put("ID",q?.getStateId()?:1)
                            if (h.firstResponse.value.isEmpty()) h.setResponse(
                                h.collectionId.toString(),
                                o.toString()
                            )
                            o.toString().isNotBlank()
                        }

                        // zip code
                        1198 -> {
                            if (h.firstResponse.value.isEmpty()) {
                                val q: AccountInfo? =
                                    SessionManager.getAccountInfo()
                                h.setResponse(
                                    h.collectionId.toString(),
                                    nullToEmpty(q?.getZipCode())
                                )
                            }
                            // The type is set to ZipCode whether or not a value was filled in, so
                            // later renders treat this field as a zip field.
                            h.fieldData?.fieldType = "ZipCode"
                        }

                        // user display name
                        1196 -> {
                            if (h.firstResponse.value.isEmpty()) {
                                h.setResponse(
                                    h.collectionId.toString(),
                                    nullToEmpty(SessionManager.getUserProfile()?.displayName)
                                )
                            }
                            SessionManager.getUserProfile()?.displayName.isNotBlank()
                        }
                    }
                }
                // Uses fragment.subject, so the subject must be set on the fragment before
                // rendering. This check also sees any type rewritten above, but none of those
                // branches sets "Subject".
                if (h.fieldData?.fieldType == "Subject") {
                    if (h.firstResponse.value.isEmpty()) h.setResponse(
                        h.collectionId.toString(),
                        fragment.subject
                    )
                    fragment.subject.isNotBlank()
                }
                // Only "DateField" items with currentDateTime true are written here. Unlike the
                // fills above, these setResponse calls have no empty-check, so each render
                // replaces the stored value with the current date or time.
                if ((h.fieldData?.dateFieldType).isNotBlank()) {
                    if (h.fieldData?.dateFieldType == "DateOfBirth") {
                        SessionManager.isLoggedIn()
                    } else if (h.fieldData?.dateFieldType == "DateField") {
                        if (h.fieldData?.currentDateTime == true) {
                            if (h.fieldData?.dateOnly == true) {
                                // Load the configuration synchronously when it is not available yet
                                if (AppConfig.config.isEmpty()) {
                                    var loaded: Any = ArrayList<Any>()
                                    val service = Executors.newSingleThreadExecutor()
                                    val future = service.submit(MetricSystemLoader.INSTANCE)
                                    service.shutdown()
                                    try {
                                        loaded = future.get()
                                    } catch (e: InterruptedException) {
                                        // Interrupted and failed loads are only logged, and
                                        // rendering goes on with whatever AppConfig.config holds.
                                        ErrorLogger.log(e)
                                    } catch (e: ExecutionException) {
                                        ErrorLogger.log(e)
                                    }
                                    loaded as ArrayList<*>
                                }
                                // Reads the date pattern from the config's "DateFormat" entry and
                                // falls back to "MMMM d, yyyy" when that key is absent.
                                h.setResponse(
                                    h.collectionId.toString(), DateUtils.formatDate(
                                        Date(),
                                        AppConfig.config["DateFormat"]
                                            ?: "MMMM d, yyyy"
                                    )
                                )
                            } else {
                                // A true use24HourClock gives "HH:mm", as in 14:05; false or null
                                // gives "h:mm aa", as in 2:05 PM.
                                val clockFormat =
                                    if (h.fieldData?.use24HourClock == true) "HH:mm" else "h:mm aa"
                                h.setResponse(
                                    h.collectionId.toString(),
                                    DateUtils.formatDate(Date(), clockFormat)
                                )
                            }
                        }
                    }
                }
            }
        }
        val s2 = DateUtils.getCurrentGmtTime()
        if (GlobalAccess.instance!!.isLoggingEnabled) {
            Log.d("End Prefill Render", s2)
        }
        // The adapter refresh and the flag are run in fragment.mainScope after the whole loop. The
        // list is redrawn once, with all pre-filled values, and isChildRequestSent only becomes
        // true after notifyDataSetChanged has been called.
        fragment.mainScope.launch {
            fragment.recyclerViewAdapter.notifyDataSetChanged()
            fragment.isChildRequestSent = true
        }
    }
}
