/*
 * Collects app-wide helpers on one companion object: localized label lookup, validator lists for
 * registration and contact fields, remotely configured length and rule limits, feature and
 * read-right checks, display settings, PDF and image handling, encrypted upload URLs and the
 * password-strength view. Many methods share one pattern: they submit a callable to a fresh
 * single-thread executor and block the caller on future.get(), so they must not run where blocking
 * is not allowed. Shared state lives in AppConfig. The translation and settings maps trigger a
 * blocking loader when found empty, and the read-right and module sets are filled here from a
 * loader's result list. PDF downloads pass through openPdfViewer, which stores pendingTitle and
 * registers this object as the DownloadCallback; onDownloadComplete then opens the local file
 * under that title.
 */
package app.util

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.billing3.BillingFragment
import binding.ItemRowBinding
import app.clicks2.CancelClickListener
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.module.feedback.view.FeedbackActivity
import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity
import com.pelnelio.ugi.R
import app.config.AppConfig
import app.config.AppSettings
import app.config.PreferenceHelper
import app.contact.ContactSupportFragment
import app.security.DataEncryptDecrypt
import app.savings.EfficiencyListFragment
import electricvehicle.ui.EvTabsFragment
import footprint.FootPrintFragment
import app.model2.ContactInfo
import app.model2.CountryCode
import app.model2.KeyValue
import app.model2.RegistrationField
import app.model2.ResponseHolder
import app.home.observers.HomeDashboardFragment
import labels.LoginLabelLoader
import text.LinkifyHelper
import loader.AccountFeatures
import app.loader.ConfigQueryTask
import app.loader.MetricSystemLoader
import app.loader.ReadRightsByRoleLoader
import app.loader.UserQueryTask
import app.loader.ValidationTaskCallable
import logging.ErrorLogger
import app.messages.MessagingFragment
import app.model3.AccountInfo
import app.model3.FeatureStatus
import app.model3.ReadRightRole
import app.outage3.OutageFragment
import password.validation.PasswordHintAdapter
import password.validation.PasswordValidator
import app.pdf.DownloadCallback
import app.pdf.PdfDownloadTask
import app.account3.MyProfileFragment
import appconfig.AppRatingInfo
import registration.FieldValidatorFactory
import registration.adapter.PhoneAreaCodeValidator
import registration.PasswordRuleValidator
import registration.adapter.PhoneMaskValidator
import resources.ResourceStrings
import app.validation2.EmailFormatRule
import app.validation.MinLengthValidator
import app.service.ServiceOptionFragment
import app.util.SessionManager
import app.thermostat.SmartHomeFragment
import app.span.LinkSpan
import app.textfield.InputFieldBuilder
import app.usage2.UsageCompareFragment
import app.usage2.UsageFragment
import picker.FieldValidator
import app.validation.JsonAnswerValidator
import app.validation.LengthRangeValidator
import app.validation.MaskedLengthValidator
import app.validation.NotBlankValidator
import app.validation.PhoneValidator
import app.validation.CodeValidator

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.math.BigInteger
import java.net.MalformedURLException
import java.net.NetworkInterface
import java.net.URI
import java.net.URL
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.regex.Pattern

import javax.net.ssl.HttpsURLConnection

import org.json.JSONObject

/**
 * Has no members of its own; every helper is in the companion object Helper, so callers never need
 * an instance.
 */
class CommonUtils {

    /**
     * Implements DownloadCallback so openPdfViewer can hand this object to PdfDownloadTask as the
     * listener, and onDownloadComplete receives the finished file.
     */
    companion object Helper : DownloadCallback {

        /** The companion under the name its callers use (CommonUtils.HELPER). */
        @JvmField
        val HELPER: Helper = this
        /** The same, as Java callers name a companion (CommonUtils.Companion.x). */
        @JvmField
        val Companion: Helper = this

        @JvmField
        var toast: Toast? = null

        /**
         * Upper-case two-letter codes, written in the same case as the "EN" fallback used when no
         * language code is stored.
         */
        @JvmField
        val LANGUAGES: Array<String> = arrayOf("DE", "EN", "ES", "FR", "RU")

        // Title of the PDF being downloaded, shown once the download has finished
        @JvmField
        var pendingTitle: String = ""

        /**
         * Returns the stored IP address, or looks up the first non-loopback address of the device.
         * With [useIPv4] only an IPv4 address is returned.
         */
        fun getIPAddress(useIPv4: Boolean = true): String {
            // A stored address from the application object takes priority, and the network
            // interfaces are scanned only when it is blank.
            val ipAddress = GlobalAccess.instance?.ipAddress
            if (ipAddress.isNotBlank()) {
                return ipAddress!!
            }
            try {
                // Interfaces and their addresses are walked in enumeration order, and the first
                // non-loopback address that passes the family check below is returned.
                val networkInterfaces = NetworkInterface.getNetworkInterfaces()
                while (networkInterfaces.hasMoreElements()) {
                    val inetAddresses = networkInterfaces.nextElement().inetAddresses
                    while (inetAddresses.hasMoreElements()) {
                        val address = inetAddresses.nextElement()
                        if (!address.isLoopbackAddress) {
                            val hostAddress: String = address.hostAddress
                            val message = "***** IP=$hostAddress"
                            // Logging depends on the application's flag. Any exception raised
                            // anywhere in the scan, including here, is caught below and ends in
                            // the empty result.
                            if (GlobalAccess.instance!!.isLoggingEnabled) {
                                Log.i("ipaddress", message)
                            }
                            val isIPv4 = !hostAddress.contains(":")
                            // With useIPv4 false the first non-loopback address is returned
                            // whatever its family, so an IPv4 address can come back too. For
                            // example, "fe80::1%wlan0" becomes "fe80::1", while "fe80::1" with no
                            // zone comes back upper-cased as "FE80::1".
                            if (!useIPv4) {
                                // Drops the zone suffix of an IPv6 address
                                val delimiter = hostAddress.indexOf('%')
                                return if (delimiter < 0) {
                                    hostAddress.uppercase(Locale.getDefault())
                                } else {
                                    hostAddress.substring(0, delimiter)
                                }
                            }
                            // With useIPv4 true an IPv6 address is passed over and the scan
                            // continues with the next address.
                            if (isIPv4) {
                                return hostAddress
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("ipaddress", e.toString())
            }
            // Reached when no interface has a usable address or the scan threw.
            return ""
        }

        /**
         * The file is looked for under the cache directory by the SHA-1 name from
         * buildImageCachePath. A file stored under a different extension is not found, because the
         * extension is part of the name.
         */
        fun hasCachedFile(context: Context, url: String, extension: String = "pdf"): Boolean {
            return File(context.cacheDir, buildImageCachePath(url, extension)).exists()
        }

        /** hasCachedFile under the names PDFViewerActivity calls (Java default form: mask bit 4 = extension "pdf"). */
        fun isFileCached(helper: Helper, context: Context, url: String, extension: String?, mask: Int): Boolean =
            helper.hasCachedFile(context, url, if (mask and 4 != 0 || extension == null) "pdf" else extension)

        /** The cache name of a file downloaded from url (= FileProviderConfig.getFileName). */
        fun getCacheFileName(url: String, extension: String): String = FileProviderConfig.getFileName(url, extension)

        /** The generic "please enter" label prefix of a field's helper text (option fields use ML_PleaseSelectPrefix). */
        fun getPrefixText(): String = getLocalizedString(R.string.ML_PleaseEnterPrefix)

        /** fromHtml's default-argument form as Java callers write it (mask bit 2 = encode defaulted to true). */
        fun `fromHtml$default`(helper: Helper, html: String, encode: Boolean, mask: Int): Spanned =
            helper.fromHtml(html, if (mask and 2 != 0) true else encode)

        /**
         * With encode true, LEGACY mode separates block elements with blank lines. COMPACT mode
         * uses single line breaks, which gives tighter text for the same HTML.
         */
        fun fromHtml(html: String, encode: Boolean = true): Spanned =
            Html.fromHtml(html, if (encode) Html.FROM_HTML_MODE_LEGACY else Html.FROM_HTML_MODE_COMPACT)

        /**
         * The blank check comes first and is the only rule that receives the required flag. The
         * format rule is added unconditionally with its own message.
         */
        fun getEmailValidators(required: Boolean = true): ArrayList<FieldValidator> = arrayListOf(
            NotBlankValidator(ResourceStrings.getString(R.string.ML_GuestUser_Error_Email), required),
            EmailFormatRule(ResourceStrings.getString(R.string.ML_VALID_EMAIL_ADDRESS))
        )

        /**
         * The executor is created per call and blocks the caller until ValidationTaskCallable
         * returns the "Min_Length" entry of the "Phone" category.
         */
        fun getPhoneMinLength(): Int {
            val callable = ValidationTaskCallable("Phone", "Min_Length", 0)
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(callable)
            // shutdown() only stops new submissions, so the task already queued still runs, and
            // the thread ends after it finishes instead of lingering.
            executor.shutdown()
            // An interrupt or a failure inside the callable is logged and replaced by "", which
            // then falls through to the default below.
            val lengthStr: Any? = try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.logException(e)
                ""
            } catch (e: ExecutionException) {
                ErrorLogger.logException(e)
                ""
            }
            // The cast requires the callable's result to be a String. Text that does not parse
            // falls back to the default passed in, 10.
            val length = (lengthStr as String).parseIntOrDefault(10)
            // A configured 0 counts as unset. For example, "12" gives 12, while "0" or a failed
            // lookup gives 10.
            return if (length != 0) length else 10
        }

        /**
         * Delegates to SessionManager; null when no user is signed in.
         */
        fun getCurrentUser(): AccountInfo? = SessionManager.getCurrentUser()

        /**
         * Same blocking lookup for the "UserID" category's "Max_Length"; a missing, unparsable or
         * zero value gives 50.
         */
        fun getUserIdMaxLength(): Int {
            val callable = ValidationTaskCallable("UserID", "Max_Length", 0)
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(callable)
            executor.shutdown()
            val lengthStr: Any? = try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.logException(e)
                ""
            } catch (e: ExecutionException) {
                ErrorLogger.logException(e)
                ""
            }
            val length = (lengthStr as String).parseIntOrDefault(50)
            return if (length != 0) length else 50
        }

        /**
         * The saved response holds the contact as JSON text. A blank value is parsed as "{}", so
         * an unanswered field yields an empty ContactInfo instead of a JSONException.
         */
        fun parseContactInfo(registrationData: RegistrationField): ContactInfo {
            val value = registrationData.getSavedResponse().value
            val innerJsonObject = JSONObject(if (value.isBlank()) "{}" else value)
            val contactInfo = ContactInfo()
            contactInfo.json = innerJsonObject
            // optString gives "" for a missing key, and optJSONObject gives null for a missing or
            // non-object "country" or "contactType". That null is what the CREATOR fromJson calls
            // receive.
            contactInfo.phoneNumber = innerJsonObject.optString("phoneNumber")
            contactInfo.countryCode = CountryCode.CREATOR.fromJson(innerJsonObject.optJSONObject("country"))
            contactInfo.keyValue = KeyValue.CREATOR.fromJson(innerJsonObject.optJSONObject("contactType"))
            return contactInfo
        }

        /**
         * Non-blank text that is not valid JSON still throws JSONException from the JSONObject
         * constructor; only blank text is replaced with "{}".
         */
        fun parseSecurityQuestion(field: RegistrationField): ResponseHolder {
            val value = field.getSavedResponse().value
            val innerJsonObject = JSONObject(if (value.isBlank()) "{}" else value)
            val holder = ResponseHolder()
            holder.json = innerJsonObject
            // A missing "questionId" gives 0 through optInt. The answer and question text become
            // empty strings and are mapped onto the holder's message and title.
            holder.code = innerJsonObject.optInt("questionId")
            holder.message = innerJsonObject.optString("answer")
            holder.title = innerJsonObject.optString("questionText")
            return holder
        }

        /**
         * Builds the validators of a registration field from its type and validation settings.
         */
        fun buildFieldValidators(field: RegistrationField): ArrayList<FieldValidator> {
            // Dispatches on the field's input type. Each branch builds and returns its own list,
            // and types with no branch get the empty list at the end.
            when (field.inputType) {
                "question" -> {
                    val list = ArrayList<FieldValidator>()
                    // A security question without validation settings still gets a required
                    // question check, using a fixed English message.
                    val requiredMessage = field.validation?.description ?: "Please select question."
                    list.add(CodeValidator(requiredMessage, true, 1))
                    // The answer message joins the "please enter" prefix and the security-answer
                    // label with a space.
                    val answerMessage = ResourceStrings.getString(R.string.ML_PleaseEnterPrefix) + " " +
                        ResourceStrings.getString(R.string.ML_Security_Answer)
                    list.add(JsonAnswerValidator(answerMessage, true, 0))
                    val validation = field.validation
                    // A length rule is added only when the field carries validation settings with
                    // a non-zero maximum length. The error message is the validation label, and
                    // the required flag follows the settings.
                    if (validation != null && validation.maxLength != 0) {
                        val minLength = validation?.minLength ?: 0
                        val maxLength = validation?.maxLength ?: 256
                        val errorMessage = validation?.label ?: "Please enter valid Security Answer."
                        val required = validation != null && validation.isRequired()
                        list.add(LengthRangeValidator(minLength, maxLength, errorMessage, required))
                    }
                    return list
                }
                "dob" -> {
                    // Date-of-birth fields get a single not-blank rule when the settings mark them
                    // required; otherwise the list stays empty.
                    val list = ArrayList<FieldValidator>()
                    val validation = field.validation
                    if (validation != null) {
                        val requiredMessage = validation.description
                        if (validation.isRequired()) {
                            list.add(NotBlankValidator(requiredMessage, true))
                            return list
                        }
                    }
                    return list
                }
                "input" -> {
                    // The required check is added first, so an empty value is reported with the
                    // required message before any format rule runs.
                    val list = ArrayList<FieldValidator>()
                    val validation = field.validation
                    if (validation != null) {
                        val errorMessage = validation.label
                        val requiredMessage = validation.description
                        if (validation.isRequired()) {
                            list.add(NotBlankValidator(requiredMessage, true))
                        }
                        // The validation's field type picks the format rules. A type that is null
                        // or not listed leaves the list with at most the required check.
                        val inputType = field.validation?.getFieldType()
                        if (inputType != null) {
                            when (inputType) {
                                "USERID" -> {
                                    // User IDs get the configured length and regular-expression
                                    // rules from FieldValidatorFactory.
                                    FieldValidatorFactory.addLengthValidator(validation, list)
                                    FieldValidatorFactory.addRegexValidator(validation, list)
                                    return list
                                }
                                "ACCOUNT" -> {
                                    // A positive minimum in the field's own settings wins.
                                    // Otherwise the remote "Account" minimum is fetched, and a
                                    // failed, unparsable or zero value gives 12. For example,
                                    // settings min 0 with a remote "8" gives 8.
                                    var minLength = validation.minLength
                                    if (minLength <= 0) {
                                        val callable = ValidationTaskCallable("Account", "Min_Length", 0)
                                        val executor = Executors.newSingleThreadExecutor()
                                        val future = executor.submit(callable)
                                        executor.shutdown()
                                        val lengthStr: Any? = try {
                                            future.get()
                                        } catch (e: InterruptedException) {
                                            ErrorLogger.logException(e)
                                            ""
                                        } catch (e: ExecutionException) {
                                            ErrorLogger.logException(e)
                                            ""
                                        }
                                        minLength = (lengthStr as String).parseIntOrDefault(12)
                                        if (minLength == 0) {
                                            minLength = 12
                                        }
                                    }
                                    // The maximum follows the same order: the settings value
                                    // first, then the remote "Account" maximum, then 12.
                                    var maxLength = validation.maxLength
                                    if (maxLength <= 0) {
                                        val callable = ValidationTaskCallable("Account", "Max_Length", 0)
                                        val executor = Executors.newSingleThreadExecutor()
                                        val future = executor.submit(callable)
                                        executor.shutdown()
                                        val lengthStr: Any? = try {
                                            future.get()
                                        } catch (e: InterruptedException) {
                                            ErrorLogger.logException(e)
                                            ""
                                        } catch (e: ExecutionException) {
                                            ErrorLogger.logException(e)
                                            ""
                                        }
                                        val length = (lengthStr as String).parseIntOrDefault(12)
                                        maxLength = if (length != 0) length else 12
                                    }
                                    // The mask has twelve placeholders. The label is the error
                                    // message, and the required flag comes from the settings; the
                                    // other arguments are passed through as they stand.
                                    list.add(
                                        MaskedLengthValidator(
                                            minLength, maxLength, validation.label, "############",
                                            false, validation.isRequired(), 16
                                        )
                                    )
                                    // The pattern rule goes after the length rule and reuses the
                                    // label as its message.
                                    list.add(FieldValidatorFactory.PatternValidator(validation, validation.label))
                                    return list
                                }
                                "ABN" -> {
                                    // ABN fields use the configured length and regular-expression
                                    // rules, like user IDs.
                                    FieldValidatorFactory.addLengthValidator(validation, list)
                                    FieldValidatorFactory.addRegexValidator(validation, list)
                                    return list
                                }
                                "SSN" -> {
                                    // The SSN minimum falls back to the remote "SSN" value and
                                    // then to 9 when neither is positive.
                                    var minLength = validation.minLength
                                    if (minLength <= 0) {
                                        val callable = ValidationTaskCallable("SSN", "Min_Length", 0)
                                        val executor = Executors.newSingleThreadExecutor()
                                        val future = executor.submit(callable)
                                        executor.shutdown()
                                        val lengthStr: Any? = try {
                                            future.get()
                                        } catch (e: InterruptedException) {
                                            ErrorLogger.logException(e)
                                            ""
                                        } catch (e: ExecutionException) {
                                            ErrorLogger.logException(e)
                                            ""
                                        }
                                        minLength = (lengthStr as String).parseIntOrDefault(9)
                                        if (minLength == 0) {
                                            minLength = 9
                                        }
                                    }
                                    // Starts at 10, so a remote maximum that fails or parses to 0
                                    // leaves 10. For example, settings max 11 gives 11; settings
                                    // max 0 with a remote "12" gives 12.
                                    var maxLength = 10
                                    val configuredMax = validation.maxLength
                                    if (configuredMax <= 0) {
                                        val callable = ValidationTaskCallable("SSN", "Max_Length", 0)
                                        val executor = Executors.newSingleThreadExecutor()
                                        val future = executor.submit(callable)
                                        executor.shutdown()
                                        val lengthStr: Any? = try {
                                            future.get()
                                        } catch (e: InterruptedException) {
                                            ErrorLogger.logException(e)
                                            ""
                                        } catch (e: ExecutionException) {
                                            ErrorLogger.logException(e)
                                            ""
                                        }
                                        val length = (lengthStr as String).parseIntOrDefault(10)
                                        if (length != 0) {
                                            maxLength = length
                                        }
                                    } else {
                                        maxLength = configuredMax
                                    }
                                    // The SSN mask "##-########" has ten placeholders;
                                    // errorMessage here is the same validation label used
                                    // elsewhere.
                                    list.add(
                                        MaskedLengthValidator(
                                            minLength, maxLength, errorMessage, "##-########",
                                            false, validation.isRequired(), 16
                                        )
                                    )
                                    list.add(FieldValidatorFactory.PatternValidator(validation, validation.label))
                                    return list
                                }
                                "NAME" -> {
                                    FieldValidatorFactory.addLengthValidator(validation, list)
                                    return list
                                }
                                "TEXT" -> {
                                    FieldValidatorFactory.addLengthValidator(validation, list)
                                    return list
                                }
                                "EMAIL" -> {
                                    // The length rule runs before the e-mail format rule, and both
                                    // report the validation label.
                                    FieldValidatorFactory.addLengthValidator(validation, list)
                                    list.add(EmailFormatRule(errorMessage))
                                    return list
                                }
                                "PHONE" -> {
                                    // Phone numbers typed into a generic input field get length,
                                    // regular-expression and area-code rules, but no mask rule;
                                    // the "phone" input type below handles masked numbers.
                                    FieldValidatorFactory.addLengthValidator(validation, list)
                                    FieldValidatorFactory.addRegexValidator(validation, list)
                                    list.add(PhoneAreaCodeValidator(errorMessage))
                                    return list
                                }
                                "POSTCODE" -> {
                                    FieldValidatorFactory.addLengthValidator(validation, list)
                                    FieldValidatorFactory.addRegexValidator(validation, list)
                                    return list
                                }
                                "PASSWORD" -> {
                                    // On top of the configured length, a fixed minimum of 6
                                    // characters is always added, whatever the settings say.
                                    FieldValidatorFactory.addLengthValidator(validation, list)
                                    list.add(MinLengthValidator(6, errorMessage, true))
                                    return list
                                }
                                else -> return list
                            }
                        }
                    }
                    return list
                }
                "phone" -> {
                    // Dedicated phone fields get a required check, a phone rule, a masked length
                    // rule and a mask-format rule, in that order. They get nothing when the field
                    // has no validation settings.
                    val list = ArrayList<FieldValidator>()
                    val validation = field.validation
                    if (validation != null) {
                        val errorMessage = validation.label
                        val requiredMessage = validation.description
                        if (validation.isRequired()) {
                            list.add(NotBlankValidator(requiredMessage, true))
                        }
                        list.add(PhoneValidator(errorMessage, validation.isRequired(), 0))
                        // Limits follow the usual order: settings value, then the remote "Phone"
                        // value, then 10. With both settings at 0 and the lookups failing, the
                        // range is 10..10, matching the ten placeholders of "(###) ###-####".
                        var minLength = validation.minLength
                        if (minLength <= 0) {
                            val callable = ValidationTaskCallable("Phone", "Min_Length", 0)
                            val executor = Executors.newSingleThreadExecutor()
                            val future = executor.submit(callable)
                            executor.shutdown()
                            val lengthStr: Any? = try {
                                future.get()
                            } catch (e: InterruptedException) {
                                ErrorLogger.logException(e)
                                ""
                            } catch (e: ExecutionException) {
                                ErrorLogger.logException(e)
                                ""
                            }
                            minLength = (lengthStr as String).parseIntOrDefault(10)
                            if (minLength == 0) {
                                minLength = 10
                            }
                        }
                        var maxLength = validation.maxLength
                        if (maxLength <= 0) {
                            val callable = ValidationTaskCallable("Phone", "Max_Length", 0)
                            val executor = Executors.newSingleThreadExecutor()
                            val future = executor.submit(callable)
                            executor.shutdown()
                            val lengthStr: Any? = try {
                                future.get()
                            } catch (e: InterruptedException) {
                                ErrorLogger.logException(e)
                                ""
                            } catch (e: ExecutionException) {
                                ErrorLogger.logException(e)
                                ""
                            }
                            val length = (lengthStr as String).parseIntOrDefault(10)
                            maxLength = if (length != 0) length else 10
                        }
                        list.add(
                            MaskedLengthValidator(
                                minLength, maxLength, errorMessage, "(###) ###-####",
                                false, validation.isRequired(), 16
                            )
                        )
                        list.add(PhoneMaskValidator(errorMessage))
                    }
                    return list
                }
                "password" -> {
                    // Blank labels or descriptions fall back to a fixed English "Please enter
                    // valid password" message.
                    val list = ArrayList<FieldValidator>()
                    val validation = field.validation
                    if (validation != null) {
                        val passwordMessage =
                            if (validation.label.isNotBlank()) validation.label else "Please enter valid password"
                        var requiredMessage = "Please enter valid password"
                        if (validation.description.isNotBlank()) {
                            requiredMessage = validation.description
                        }
                        if (validation.isRequired()) {
                            list.add(NotBlankValidator(requiredMessage, true))
                        }
                        // A confirm-password field ("CPassword", in any case) keeps only the
                        // required check. The comparison with the first password is not part of
                        // this list.
                        if (!field.fieldCode.equals("CPassword", ignoreCase = true)) {
                            FieldValidatorFactory.addLengthValidator(validation, list)
                            list.add(PasswordRuleValidator(passwordMessage, field))
                            return list
                        }
                    }
                    return list
                }
                else -> {
                }
            }
            // Reached for input types with no branch above, such as any unknown string.
            return ArrayList()
        }

        /**
         * The resource text itself, not the resource id, is the key into AppConfig.translations.
         * For example, a resource reading "Save" with a translation entry "Save" → "Speichern"
         * returns "Speichern".
         */
        fun getLocalizedString(resId: Int): String {
            var text = GlobalAccess.getAppContext().getString(resId)
            val languageCode = PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN") as String
            // An empty translation map triggers a blocking localization load for the stored
            // language code ("EN" when none is stored) before the lookup.
            if (AppConfig.translations.isEmpty()) {
                loadLocalizations(languageCode)
            }
            val translatedText = AppConfig.translations[text]
            // A missing or blank translation keeps the untranslated resource text.
            if (!translatedText.isBlank()) {
                text = translatedText!!
            }
            return text
        }

        /**
         * Translates a localization control ID to its display text, or returns the control ID
         * when no translation exists.
         */
        fun getControlText(controlID: String): String {
            // Uses the same translation map as getControlMessage, but when the map is empty it
            // runs the label loader (loadLocalizations) instead of the configuration loader.
            var text = controlID
            val languageCode = PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN") as String

            if (AppConfig.translations.isEmpty()) {
                loadLocalizations(languageCode)
            }

            val translatedText = AppConfig.translations[controlID]

            if (!translatedText.isBlank()) {
                text = translatedText!!
            }

            return text
        }

        /**
         * Blocking "FirstName" maximum lookup; a missing, unparsable or zero value gives 30.
         */
        fun getFirstNameMaxLength(): Int {
            val callable = ValidationTaskCallable("FirstName", "Max_Length", 0)
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(callable)
            executor.shutdown()
            val lengthStr: Any? = try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.logException(e)
                ""
            } catch (e: ExecutionException) {
                ErrorLogger.logException(e)
                ""
            }
            val length = (lengthStr as String).parseIntOrDefault(30)
            return if (length != 0) length else 30
        }

        // Cache file name made of the SHA-1 hash of the url
        fun buildImageCachePath(url: String, extension: String): String {
            // The UTF-8 bytes of the url are hashed, so the same url always maps to the same cache
            // file and different urls almost never share one.
            val digest = MessageDigest.getInstance("SHA-1")
            digest.reset()
            digest.update(url.toByteArray(Charsets.UTF_8))
            // BigInteger with signum 1 reads the digest as a positive number, and %040x pads to 40
            // hex digits so leading zero bytes are kept. The result is "/" + 40 hex digits + "." +
            // extension, for example a name ending in ".pdf".
            val hash = String.format("%040x", BigInteger(1, digest.digest()))
            return "/$hash.$extension"
        }

        /**
         * Maps a fragment class name to the index of its dashboard section, or 0 if none matches.
         */
        fun getFragmentIndex(fragmentName: String): Int {
            // Each check builds a throwaway instance of the fragment only to read its canonical
            // class name. Checks stop at the first name the argument contains, so later fragments
            // are not built. For example, a name holding OutageFragment's class name gives 2.
            var index = 0
            if (fragmentName.contains(HomeDashboardFragment::javaClass.get(HomeDashboardFragment()).canonicalName)) {
                index = 1
            } else if (fragmentName.contains(OutageFragment::javaClass.get(OutageFragment()).canonicalName)) {
                index = 2
            } else if (fragmentName.contains(UsageFragment::javaClass.get(UsageFragment()).canonicalName)) {
                index = 3
            } else if (fragmentName.contains(MessagingFragment::javaClass.get(MessagingFragment()).canonicalName)) {
                index = 4
            } else if (fragmentName.contains(BillingFragment::javaClass.get(BillingFragment()).canonicalName)) {
                index = 5
            } else if (fragmentName.contains(EvTabsFragment::javaClass.get(EvTabsFragment()).canonicalName)) {
                index = 6
            } else if (fragmentName.contains(SmartHomeFragment::javaClass.get(SmartHomeFragment()).canonicalName)) {
                index = 7
            } else if (fragmentName.contains(UsageCompareFragment::javaClass.get(UsageCompareFragment()).canonicalName)) {
                index = 8
            } else if (fragmentName.contains(FootPrintFragment::javaClass.get(FootPrintFragment()).canonicalName)) {
                index = 9
            } else if (fragmentName.contains(EfficiencyListFragment::javaClass.get(EfficiencyListFragment()).canonicalName)) {
                index = 10
            } else if (fragmentName.contains(
                    ContactSupportFragment::javaClass.get(ContactSupportFragment()).canonicalName
                )
            ) {
                index = 11
            } else if (fragmentName.contains(
                    ServiceOptionFragment::javaClass.get(ServiceOptionFragment()).canonicalName
                )
            ) {
                index = 12
            } else if (fragmentName.contains(MyProfileFragment::javaClass.get(MyProfileFragment()).canonicalName)) {
                index = 13
            }
            return index
        }

        /**
         * Blocking "LastName" maximum lookup; a missing, unparsable or zero value gives 30.
         */
        fun getLastNameMaxLength(): Int {
            val callable = ValidationTaskCallable("LastName", "Max_Length", 0)
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(callable)
            executor.shutdown()
            val lengthStr: Any? = try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.logException(e)
                ""
            } catch (e: ExecutionException) {
                ErrorLogger.logException(e)
                ""
            }
            val length = (lengthStr as String).parseIntOrDefault(30)
            return if (length != 0) length else 30
        }

        /**
         * Delegates label lookup to ResourceStrings; the one-line functions below are alternate
         * names for the same call.
         */
        fun getString(resId: Int): String = ResourceStrings.getString(resId)

        /** The names other screens call getString by (a label by its resource id). */
        fun getString2(resId: Int): String = getString(resId)
        fun getLocalizedText(resId: Int): String = getString(resId)
        fun getLabel(resId: Int): String = getString(resId)
        /** LoginHelpFragment's names: the label again; the alternate e-mail feature (as ProfileResponseHandler tests it). */
        fun getLocalizedLabel(resId: Int): String = getLabel(resId)
        /**
         * Tests AppConfig.featureNames directly, not the role read rights used by
         * isFeatureEnabled.
         */
        fun isAlternateEmailEnabled(): Boolean = app.config.AppConfig.featureNames.contains("MyAccount.Profile.AlternateEmailID")
        fun getLabelText(resId: Int): String = getString(resId)
        /** BankDetailFragment's names for the same label lookup. */
        fun getMlString(resId: Int): String = getString(resId)
        fun getFieldErrorMessage(resId: Int): String = getString(resId)
        fun getIconString(resId: Int): String = getString(resId)

        /**
         * When the translation map is empty it is loaded through ConfigQueryTask, not the label
         * loader used by getControlText, and the same map is read afterwards.
         */
        fun getControlMessage(controlID: String): String {
            var text = controlID
            val languageCode = PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN") as String

            if (AppConfig.translations.isEmpty()) {
                loadConfigurations(languageCode)
            }

            val translatedText = AppConfig.translations[controlID]

            // A translation holding a backslash followed by "n", such as "Line1\nLine2" stored
            // literally, comes back split over two lines.
            if (!translatedText.isBlank()) {
                // Turns literal "\n" sequences into real line breaks
                text = translatedText!!.replace("\\n", "\n")
            }

            return text
        }

        /**
         * Blocks until LoginLabelLoader finishes and discards its result. Failures are only
         * logged, and nothing here marks the load as done, so if the map is still empty the next
         * lookup runs the loader again.
         */
        private fun loadLocalizations(languageCode: String) {
            // The second argument is passed through as it stands.
            val task = LoginLabelLoader(languageCode, 2)
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(task)
            executor.shutdown()
            try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.logException(e)
            } catch (e: ExecutionException) {
                ErrorLogger.logException(e)
            }
        }

        /**
         * Same blocking pattern for ConfigQueryTask; the result is discarded and failures are
         * logged.
         */
        private fun loadConfigurations(languageCode: String) {
            val task = ConfigQueryTask(languageCode, 0)
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(task)
            executor.shutdown()
            try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.logException(e)
            } catch (e: ExecutionException) {
                ErrorLogger.logException(e)
            }
        }

        /**
         * Runs the shared MetricSystemLoader instance and blocks until it is done. It is called by
         * the settings getters whenever AppConfig.settings is empty.
         */
        private fun loadSettings() {
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(MetricSystemLoader.INSTANCE)
            executor.shutdown()
            try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.logException(e)
            } catch (e: ExecutionException) {
                ErrorLogger.logException(e)
            }
        }

        /**
         * Reads the stored language code, or "EN" when none is stored; the same default is used by
         * the translation lookups.
         */
        fun getLanguageCode(): String = PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN") as String

        /**
         * Unlike the fixed getters in this object, a parsed 0 is returned as it is, not replaced
         * by the default.
         */
        fun getMinLength(category: String, defaultLength: Int): Int {
            val callable = ValidationTaskCallable(category, "Min_Length", 0)
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(callable)
            executor.shutdown()
            val lengthStr: Any? = try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.logException(e)
                ""
            } catch (e: ExecutionException) {
                ErrorLogger.logException(e)
                ""
            }
            return (lengthStr as String).parseIntOrDefault(defaultLength)
        }

        // Keeps digits, '.' and '-' only
        fun getNumericString(str: String): String {
            // Keeps characters in their original order, so "$1,234.50" gives "1234.50" and "-3 kg"
            // gives "-3".
            var result = ""
            for (i in 0 until str.length) {
                val ch = str[i]
                if (ch in '0'..'9' || ch == '.' || ch == '-') {
                    result += ch
                }
            }
            // Only an empty input gives "0". Input with no kept characters, such as "abc", gives
            // "".
            return if (str.isEmpty()) "0" else result
        }

        fun getAndroidMajorVersion(): Int {
            // The release string is split on dots and its first part parsed, so "13" gives 13 and
            // "8.1.0" gives 8. A non-numeric first part makes parseInt throw
            // NumberFormatException.
            val parts = Build.VERSION.RELEASE.split(".")
            return if (parts.isNotEmpty()) Integer.parseInt(parts[0]) else 0
        }

        /**
         * Card names are compared case-insensitively, so "visa" gives 4; any other name gives 0.
         */
        fun getCardType(payment_detail_dataset: String): Int {
            return if (payment_detail_dataset.equals("Discover", ignoreCase = true)) 2
            else if (payment_detail_dataset.equals("Visa", ignoreCase = true)) 4
            else if (payment_detail_dataset.equals("MasterCard", ignoreCase = true)) 3
            else 0
        }

        fun getPleaseEnterPrefix(): String = getString(R.string.ML_PleaseEnterPrefix)

        /**
         * Resolves the colour through ContextCompat against the application context, so the result
         * does not depend on an activity theme.
         */
        fun getColor(colorRes: Int): Int = ContextCompat.getColor(GlobalAccess.getAppContext(), colorRes)

        /**
         * Reads the raw resource string without going through ResourceStrings; appVersion compares
         * the two to detect a changed label.
         */
        fun getStringFromResource(resId: Int): String =
            GlobalAccess.getAppContext().resources.getString(resId)

        @Throws(IOException::class)
        fun openFileDescriptor(context: Context, path: String): ParcelFileDescriptor? {
            val file = File(path)
            if (file.exists()) {
                try {
                    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                } catch (e: FileNotFoundException) {
                    // FileNotFoundException is rethrown as IOException with the same message, so
                    // callers catch a single type.
                    throw IOException(e.message)
                }
            }
            val descriptor: ParcelFileDescriptor?
            if (!path.startsWith("/")) {
                // Relative paths point into the cache directory
                val cacheFile = File(context.cacheDir, path)
                descriptor = try {
                    ParcelFileDescriptor.open(cacheFile, ParcelFileDescriptor.MODE_READ_ONLY)
                } catch (e: FileNotFoundException) {
                    throw IOException(e.message)
                }
            } else {
                // The path is inserted into the URI text as it is; a path with characters that
                // URI.create rejects, such as a space, throws IllegalArgumentException.
                val uri = URI.create(String.format("file://%s", path))
                descriptor = try {
                    context.contentResolver.openFileDescriptor(Uri.parse(uri.toString()), "rw")
                } catch (e: FileNotFoundException) {
                    throw IOException(e.message)
                }
            }
            return descriptor
        }

        fun getDisplayDate(apidate: String, format: String?, isUtc: Boolean): String {
            // A null format is passed on as "".
            val date = DateUtils.parseDateWithFormat(apidate, format ?: "", isUtc)
            val calendar = Calendar.getInstance()
            calendar.time = date
            val today = Calendar.getInstance()
            calendar.get(Calendar.DAY_OF_MONTH)
            calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            today.get(Calendar.DAY_OF_MONTH)
            if (today.get(Calendar.MONTH) - calendar.get(Calendar.MONTH) != 1 && today.get(Calendar.MONTH) == 0) {
                calendar.get(Calendar.MONTH)
            }
            // A date on the same calendar day as today shows only the time, for example "14:05" in
            // 24-hour mode or "02:05 PM" otherwise.
            if (today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
                today.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) &&
                today.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)
            ) {
                return SimpleDateFormat(if (is24HourFormat()) "HH:mm" else "hh:mm aa")
                    .format(date)
            }
            // Only month and day of month are compared here, so the previous day across a month
            // boundary falls through to the date format.
            if (today.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) &&
                today.get(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH) == 1
            ) {
                return "Yesterday"
            }
            if (today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                // Any other date is shown in the configured DateFormat setting.
                return DateUtils.formatDate(date, getDateFormat())
            }
            return DateUtils.formatDate(date, getDateFormat())
        }

        /**
         * Loads the settings map when it is empty. A missing TemperatureFormat gives degrees
         * Celsius.
         */
        fun getTemperatureFormat(): String {
            if (AppConfig.settings.isEmpty()) {
                loadSettings()
            }
            return AppConfig.settings["TemperatureFormat"] ?: "\u00b0C"
        }

        fun addFragment(
            fragmentManager: FragmentManager,
            containerViewId: Int,
            fragment: Fragment,
            tag: String,
            isAdd: Boolean = false,
            addToBackStack: Boolean = false
        ) {
            // With isAdd the fragment is placed on top of whatever is in the container; otherwise
            // it replaces the container's current fragments.
            val fragmentTransaction = fragmentManager.beginTransaction()

            if (isAdd) {
                fragmentTransaction.add(containerViewId, fragment, tag)
            } else {
                fragmentTransaction.replace(containerViewId, fragment, tag)
            }

            // The first fragment is never put on the back stack
            if (fragmentManager.fragments.isNotEmpty() && addToBackStack) {
                fragmentTransaction.addToBackStack(tag)
            }
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            // commit() schedules the transaction instead of running it at once. Like any commit,
            // it throws IllegalStateException if the activity's state has already been saved.
            fragmentTransaction.commit()
        }

        /**
         * Downloads an image, stores it in the MediaStore and returns its URI, or null if it fails.
         */
        fun saveImageFromUrl(url: String, name: String?): Uri? {
            // This system property is process-wide, so turning off HTTP keep-alive here also
            // affects every other connection the app opens afterwards.
            System.setProperty("http.keepAlive", "false")
            try {
                // The access token joins user ID and login token with a colon. The auth token is
                // taken in encrypted or plain form depending on whether encryption is enabled.
                val accessToken = SessionManager.getUserId() + ":" + SessionManager.getLoginToken()
                val authToken = if (SessionManager.isEncryptionEnabled()) {
                    SessionManager.getEncryptedAuthToken()
                } else {
                    SessionManager.getAuthToken()
                }
                // The url must be https, because an http connection is not an HttpsURLConnection
                // and the cast throws ClassCastException. That exception is not caught by the
                // handlers below.
                val urlConnection = URL(url).openConnection() as HttpsURLConnection
                urlConnection.requestMethod = "GET"
                urlConnection.setRequestProperty("AUTH_TOKEN", authToken)
                urlConnection.setRequestProperty("ACCESS_TOKEN", accessToken)
                urlConnection.doOutput = false
                urlConnection.connect()

                System.setProperty("http.keepAlive", "false")
                // A stream that does not decode to an image gives null and ends the method. The
                // decoded bitmap is copied as a mutable ARGB_8888 bitmap, because a Canvas can
                // only wrap a mutable bitmap.
                val bitmap: Bitmap = BitmapFactory.decodeStream(urlConnection.inputStream)?.copy(
                    Bitmap.Config.ARGB_8888,
                    true
                ) ?: return null

                // Draws a freshly made View onto the bitmap through a Canvas, which is why the
                // mutable copy above is needed.
                View(GlobalAccess.instance?.applicationContext).draw(Canvas(bitmap))

                val contentResolver = GlobalAccess.instance?.applicationContext?.contentResolver
                // insertImage returns the new image's content URI as text, which is parsed into a
                // Uri for the caller.
                return Uri.parse(MediaStore.Images.Media.insertImage(contentResolver, bitmap, name, null))
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Computed on every read. If the localized version label differs from the raw resource
         * text, that label is used; otherwise the English word "Version" is. For example, label
         * "Versión" with versionName "2.3" gives "Versión 2.3".
         */
        val appVersion: String
            get() = try {
                val info = GlobalAccess.getAppContext().packageManager
                    .getPackageInfo(GlobalAccess.getAppContext().packageName, 0)
                if (getStringFromResource(R.string.ML_Dashboard_Version) != getString(R.string.ML_Dashboard_Version)) {
                    getString(R.string.ML_Dashboard_Version) + " " + info.versionName
                } else {
                    "Version " + info.versionName
                }
            } catch (e: Exception) {
                // Any failure, including a missing package entry, gives a fixed version string
                // instead of an exception.
                e.printStackTrace()
                "Version 1.0.1"
            }

        /**
         * True when notifications are enabled for the app and none of its channels is switched off.
         */
        fun areNotificationsEnabled(): Boolean {
            // The app-level switch is checked first. Where the device has no notification channels
            // the list is empty, so that switch alone decides.
            val manager = NotificationManagerCompat.from(GlobalAccess.getAppContext())
            if (manager.areNotificationsEnabled()) {
                val disabledChannel = manager.notificationChannels
                    .firstOrNull { it.importance == NotificationManager.IMPORTANCE_NONE }
                if (disabledChannel == null) {
                    return true
                }
            }
            return false
        }

        /**
         * AppConfig.readRightCount stores the role the cached rights belong to. A call for a
         * different role clears the cache, so the rights of two roles are never mixed.
         */
        fun isFeatureEnabled(roleId: Int, featureName: String): Boolean {
            if (roleId != AppConfig.readRightCount) {
                AppConfig.readRightCache.clear()
            }
            // An empty cache is filled by a blocking ReadRightsByRoleLoader call. If the call
            // fails, the result stays an empty list, the cache stays empty, and the next call
            // tries again.
            if (AppConfig.readRightCache.size <= 0) {
                val callable = ReadRightsByRoleLoader(roleId)
                var result: Any? = ArrayList<Any>()
                val executor = Executors.newSingleThreadExecutor()
                val future = executor.submit(callable)
                executor.shutdown()
                try {
                    result = future.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.logException(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.logException(e)
                }
                // Each result item must be a ReadRightRole; only its right name is cached.
                val items = result as ArrayList<*>
                if (items.size > 0) {
                    for (i in 0 until items.size) {
                        AppConfig.readRightCache.add((items[i] as ReadRightRole).rightName)
                    }
                }
            }
            // Recorded after loading, so the next call for the same role reuses the cache. For
            // example, role 5 after role 3 clears and reloads it.
            AppConfig.readRightCount = roleId
            // A feature also counts as enabled when it is in the account feature list, even
            // without a role right.
            return AppConfig.readRightCache.contains(featureName) || AccountFeatures.items.contains(featureName)
        }

        /**
         * Shows the feedback screen for a module only when the "AppRating" module is enabled,
         * cached rating data exists, the wait period for its last status has passed and the rating
         * data lists the module.
         */
        fun showFeedbackIfNeeded(context: Context, moduleId: Int, userId: String) {
            // The enabled-module set is filled once from the hide/show query, as in hasFeature. A
            // failed query leaves it empty, so the next call queries again.
            if (AppConfig.enabledModules.size <= 0) {
                var result: Any? = ArrayList<Any>()
                val executor = Executors.newSingleThreadExecutor()
                val future = executor.submit(UserQueryTask.HIDE_SHOW_INSTANCE)
                executor.shutdown()
                try {
                    result = future.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.logException(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.logException(e)
                }
                val items = result as ArrayList<*>
                for (i in 0 until items.size) {
                    AppConfig.enabledModules.add((items[i] as FeatureStatus).featureName)
                }
            }
            if (!AppConfig.enabledModules.contains("AppRating")) {
                return
            }
            val ratingData = PreferenceHelper.getCachedString("com.pelnelio.scm_mobile.APP_RATING_DATA")
            // Missing or empty cached data means no prompt. Cached text that is not valid JSON
            // throws JSONException from the constructor.
            val appRatingInfo = if (!ratingData.isNullOrEmpty()) AppRatingInfo(JSONObject(ratingData)) else null
            if (appRatingInfo != null) {
                // Status 0 first takes the first-login date as the last rating time, then uses the
                // same "may_be_later_days" period as status 1. Status 2 waits
                // "feedback_after_days". Any other status never prompts.
                val showFeedback = when (appRatingInfo.lastAppRatingStatus) {
                    0 -> {
                        appRatingInfo.lastRatingTime = PreferenceHelper.getCachedString("com.pelnelio.scm_mobile.FIRST_LOGIN_DATE")
                        appRatingInfo.isRatingPeriodElapsed("may_be_later_days")
                    }
                    1 -> appRatingInfo.isRatingPeriodElapsed("may_be_later_days")
                    2 -> appRatingInfo.isRatingPeriodElapsed("feedback_after_days")
                    else -> false
                }
                if (showFeedback && appRatingInfo.getModuleById(moduleId) != null) {
                    // FLAG_ACTIVITY_NEW_TASK is needed because the context may be the application
                    // context, not an activity.
                    val args = Bundle()
                    args.putString("com.pelnelio.scm.USER_ID", userId)
                    val feedbackIntent = Intent(context, FeedbackActivity::class.java)
                    feedbackIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId)
                    feedbackIntent.putExtras(args)
                    feedbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(feedbackIntent)
                }
            }
        }

        /**
         * Without a signed-in user the check runs for role 0.
         */
        fun isSectionEnabled(featureName: String): Boolean {
            val user = getCurrentUser()
            return isFeatureEnabled(user?.roleId ?: 0, featureName)
        }

        /** The callers' one-argument form: the feature for the current user's role (= isSectionEnabled). */
        fun isFeatureEnabled(featureName: String): Boolean = isSectionEnabled(featureName)
        /** Read right of the current user's role ("Outage.Access"...), the name DashboardActivity calls. */
        fun hasAccess(featureName: String): Boolean = isSectionEnabled(featureName)

        /**
         * A blank guid means a new upload query is built and encrypted with the auth token, in
         * encrypted or plain form as the session requires. A non-blank guid is sent as the query
         * itself with EncType=A.
         */
        fun buildUploadUrl(fileName: String, modulePath: String, guid: String): String {
            return if (guid.isBlank()) {
                val encKey = if (SessionManager.isEncryptionEnabled()) {
                    SessionManager.getEncryptedAuthToken()
                } else {
                    SessionManager.getAuthToken()
                }
                "https://account.portal.example/Portal/Upload.ashx" + "?q=" +
                    buildEncryptedUploadUrl(fileName, modulePath, encKey)
            } else {
                "https://account.portal.example/Portal/Upload.ashx?q=$guid&EncType=A"
            }
        }

        /**
         * A missing TimeFormat setting counts as 24-hour, and any value other than exactly "24
         * Hour", such as "12 Hour", gives 12-hour display.
         */
        fun is24HourFormat(): Boolean {
            if (AppConfig.settings.isEmpty()) {
                loadSettings()
            }
            val timeFormat = AppConfig.settings["TimeFormat"]
            return (timeFormat ?: "24 Hour") == "24 Hour"
        }

        fun buildImageUrl(imageName: String, path: String?, encKey: String): String {
            // The request time is the current GMT hour as ten digits, year through hour. Because
            // there are no minutes or seconds, the same query repeats within one hour.
            val dateFormat = SimpleDateFormat("yyyyMMddHH")
            dateFormat.timeZone = TimeZone.getTimeZone("GMT")
            val requestTime = dateFormat.format(Date())
            // A null path, user ID or login token is appended as the text "null", as StringBuilder
            // does with null strings.
            val query = StringBuilder().append("imagename=").append(imageName).append("&Path=")
                .append(path).append("&RequestTime=").append(requestTime).append("&UserId=")
                .append(SessionManager.getUserAccount()?.userId).append("&LoginToken=")
                .append(SessionManager.getUserAccount()?.loginToken).toString()
            // If encrypt fails and returns null, "null" is appended in place of the query.
            return StringBuilder("https://account.portal.example/Portal/Upload.ashx?q=")
                .append(encrypt(query, encKey)).toString()
        }

        /**
         * The flag is stored per account number. With no signed-in user the key has an empty
         * suffix, so all signed-out calls share one flag.
         */
        fun isAboutHomeBusinessOpened(): Boolean {
            return PreferenceHelper.getBoolean2(
                "com.pelnelio.scm_mobile.ABOUT_HOME_BUSINESS_OPENED_" + getCurrentUser()?.getAccountNumber().nullToEmpty()
            )
        }

        /**
         * Called by PdfDownloadTask once the file is saved. It uses the application context, which
         * openLocalPdf handles by starting the viewer in a new task. pendingTitle is a single
         * shared field, so it holds the title from the latest openPdfViewer call.
         */
        override fun onDownloadComplete(result: ItemRowBinding) {
            // result.filePath holds the local file path.
            openLocalPdf(GlobalAccess.getAppContext(), File(result.filePath as String), pendingTitle)
        }

        /**
         * Builds and encrypts the query of an upload request.
         */
        fun buildEncryptedUploadUrl(fileName: String, modulePath: String, encKey: String): String {
            // Unlike buildImageUrl, the user ID here is the customer number from preferences, and
            // the login token comes from the session.
            val customerNumber = PreferenceHelper.getString3("CUSTOMER_NUMBER")
            val loginToken = SessionManager.getLoginToken()
            val dateFormat = SimpleDateFormat("yyyyMMddHH", Locale.getDefault())
            dateFormat.timeZone = TimeZone.getTimeZone("GMT")
            val requestTime = dateFormat.format(Date())
            val sb = StringBuilder()
            sb.append("imagename=")
            sb.append(fileName)
            sb.append("&Path=")
            sb.append(modulePath)
            sb.append("&RequestTime=")
            sb.append(requestTime).append("&UserId=").append(customerNumber).append("&LoginToken=")
            // An encryption failure gives an empty string, so buildUploadUrl then ends with an
            // empty query.
            return encrypt(sb.append(loginToken).toString(), encKey) ?: ""
        }

        /**
         * Shares the lazy, retry-on-empty module load with showFeedbackIfNeeded, then checks
         * membership by exact name.
         */
        fun hasFeature(featureName: String): Boolean {
            if (AppConfig.enabledModules.size <= 0) {
                var result: Any? = ArrayList<Any>()
                val executor = Executors.newSingleThreadExecutor()
                val future = executor.submit(UserQueryTask.HIDE_SHOW_INSTANCE)
                executor.shutdown()
                try {
                    result = future.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.logException(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.logException(e)
                }
                val items = result as ArrayList<*>
                for (i in 0 until items.size) {
                    AppConfig.enabledModules.add((items[i] as FeatureStatus).featureName)
                }
            }
            return AppConfig.enabledModules.contains(featureName)
        }

        /**
         * Encrypts the given text with the given key; returns null if encryption fails.
         */
        fun encrypt(text: String, encKey: String): String? = try {
            // The text is encrypted with key bytes taken from encKey and a second byte array from
            // AppSettings.configValue. Leading and trailing newline and carriage-return characters
            // are trimmed from the result, and any exception gives null.
            val dataEncrypt = DataEncryptDecrypt()
            val keyBytes: ByteArray = dataEncrypt.toBytes(encKey)
            val encrypted: String = dataEncrypt.encryptData(text, keyBytes, dataEncrypt.toBytes(AppSettings.configValue))
            encrypted.trim('\n', '\r')
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        /**
         * Delegates to LinkifyHelper, which makes linkText within text clickable and reports taps
         * to the listener.
         */
        fun setClickableText(view: TextView, text: String, linkText: String, listener: LinkSpan.OnSpanClickListener) {
            LinkifyHelper.linkify(view, text, linkText, listener)
        }

        /**
         * The pattern has one capturing group, so groupCount is 1 and the branch always runs. With
         * no letters, group() throws and the empty catch returns "". For example, "ab12cd" gives
         * "ab" and "123" gives "".
         */
        fun extractLetters(value: String): String {
            try {
                val matcher = Pattern.compile("([a-zA-Z]+)").matcher(value)
                if (matcher.groupCount() > 0) {
                    matcher.find()
                    return matcher.group()
                }
            } catch (e: Exception) {
            }
            return ""
        }

        /**
         * The whole current text is underlined. Because the span string is rebuilt from plain
         * text, any earlier spans on the view are dropped.
         */
        fun underlineText(textView: TextView) {
            val text = SpannableString(textView.text.toString())
            text.setSpan(UnderlineSpan(), 0, textView.text.length, 0)
            textView.text = text
        }

        /**
         * Returns the first run of digits, so "Unit 42B, 7" gives 42. Text without digits makes
         * group() throw, which ends in 0.
         */
        fun extractFirstNumber(value: String): Int {
            try {
                val matcher = Pattern.compile("([0-9]+)").matcher(value)
                if (matcher.groupCount() > 0) {
                    matcher.find()
                    return matcher.group().parseIntOrDefault()
                }
            } catch (e: Exception) {
            }
            return 0
        }

        fun formatText(text: String, value: String?): String = AppTheme.keepMatchingChars(text, value.orEmpty())

        /** An API date ("yyyy-MM-dd'T'HH:mm:ss", fractions dropped) shown in [pattern] (request lists'
         *  "raised on"); text that does not parse is shown as it is. */
        fun formatApiDate(date: String, pattern: String, isUtc: Boolean): String =
            DateUtils.convertDate(date.substringBefore('.'), "yyyy-MM-dd'T'HH:mm:ss", pattern, isUtc)

        /**
         * The file is re-checked by absolute path, and a missing file shows a toast instead of
         * opening the viewer.
         */
        fun openLocalPdf(context: Context, file: File, title: String) {
            val absolutePath = file.absolutePath
            if (!File(absolutePath).exists()) {
                Toast.makeText(context, "Please provide valid file.", Toast.LENGTH_LONG).show()
            } else {
                val intent = Intent(context, PDFViewerActivity::class.java)
                intent.putExtra("com.pelnelio.scm.TITLE", title)
                // Data type 2 marks the data as a local path, while openPdfViewer sends 1 for a
                // remote url.
                intent.putExtra("com.pelnelio.scm.DATA_TYPE", 2)
                intent.putExtra("com.pelnelio.scm.DATA", absolutePath)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }

        /**
         * Blocking "StreetNo" maximum lookup; a missing, unparsable or zero value gives 100.
         */
        fun getStreetNoMaxLength(): Int {
            val callable = ValidationTaskCallable("StreetNo", "Max_Length", 0)
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(callable)
            executor.shutdown()
            val lengthStr: Any? = try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.logException(e)
                ""
            } catch (e: ExecutionException) {
                ErrorLogger.logException(e)
                ""
            }
            val length = (lengthStr as String).parseIntOrDefault(100)
            return if (length != 0) length else 100
        }

        /**
         * Opens a PDF: downloads it first when [isExternalFile] is set, otherwise shows it from its url.
         */
        fun openPdfViewer(context: Context, url: String, title: String, isExternalFile: Boolean, encKey: String) {
            // External files are first downloaded to a cache name derived from the url. The title
            // is parked in pendingTitle until onDownloadComplete opens the saved copy.
            if (isExternalFile) {
                pendingTitle = title
                val fileName = FileProviderConfig.getFileName(url, "pdf")
                // Runs on AsyncTask's shared thread pool so it is not queued behind other tasks on
                // the serial executor.
                PdfDownloadTask(context, encKey, this, fileName, url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            } else {
                // Every "http:" in the url is rewritten to "https:" before it is checked and
                // handed to the viewer.
                val path = url.replace("http:", "https:")
                var isUrlValid = true

                try {
                    // A url that cannot be parsed as a URL or converted to a URI marks the input
                    // invalid and leads to a toast instead of the viewer.
                    URL(path).toURI()
                } catch (e: Exception) {
                    isUrlValid = false
                }
                if (!isUrlValid) {
                    Toast.makeText(context, "Please provide valid url.", Toast.LENGTH_LONG).show()
                } else {
                    val intent = Intent(context, PDFViewerActivity::class.java)
                    intent.putExtra("com.pelnelio.scm.TITLE", title)
                    intent.putExtra("com.pelnelio.scm.DATA_TYPE", 1)
                    intent.putExtra("com.pelnelio.scm.DATA", path)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }
        }

        fun buildDeviceInfoJson(deviceToken: String?): JSONObject {
            // With org.json, putting a null value removes the key, so a null device token leaves
            // DeviceId out of the object. The version is the major number from
            // getAndroidMajorVersion.
            val json = JSONObject()
            json.put("Client", "Android")
            json.put("Version", getAndroidMajorVersion())
            val deviceId = if (areNotificationsEnabled()) deviceToken else null
            json.put("DeviceId", deviceId ?: deviceToken)
            json.put("DeviceName", Build.DEVICE)
            json.put("Os", "Android")
            return json
        }

        /**
         * Blocking lookup of the "Password" category's "Alphabet" rule. A failed lookup gives "",
         * and the result is whatever parseBooleanOrDefault makes of that.
         */
        fun isPasswordAlphabetValid(): Boolean {
            val callable = ValidationTaskCallable("Password", "Alphabet", 0)
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(callable)
            executor.shutdown()
            val validationValue: Any? = try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.logException(e)
                ""
            } catch (e: ExecutionException) {
                ErrorLogger.logException(e)
                ""
            }
            return (validationValue as String).parseBooleanOrDefault()
        }

        /**
         * Same blocking rule lookup for the "8-32_Characters" password entry, with failures turned
         * into "".
         */
        fun isPasswordLengthValid(): Boolean {
            val callable = ValidationTaskCallable("Password", "8-32_Characters", 0)
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(callable)
            executor.shutdown()
            val validationValue: Any? = try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.logException(e)
                ""
            } catch (e: ExecutionException) {
                ErrorLogger.logException(e)
                ""
            }
            return (validationValue as String).parseBooleanOrDefault()
        }

        /**
         * All messages switch to the primary-phone text when isPrimaryPhone is set. The length
         * limits come from ValidationLimits rather than this object's own phone getters.
         */
        fun getMobileValidators(required: Boolean = true, isPrimaryPhone: Boolean = false): ArrayList<FieldValidator> {
            return arrayListOf(
                NotBlankValidator(ResourceStrings.getString(R.string.ML_ENTER_MOBILE_NUMBER), required),
                PhoneValidator(
                    if (isPrimaryPhone) ResourceStrings.getString(R.string.ml_primary_phone_length_validation)
                    else ResourceStrings.getString(R.string.ML_Msg_onetimepayment_InvalidMobileNumber),
                    required, 0
                ),
                MaskedLengthValidator(
                    ValidationLimits.INSTANCE.getPhoneMinLength(),
                    ValidationLimits.INSTANCE.getPhoneMaxLength(),
                    if (isPrimaryPhone) ResourceStrings.getString(R.string.ml_primary_phone_length_validation)
                    else ResourceStrings.getString(R.string.ML_Msg_onetimepayment_InvalidMobileNumber),
                    "(###) ###-####",
                    false, required, 16
                ),
                PhoneNumberValidator(
                    if (isPrimaryPhone) ResourceStrings.getString(R.string.ml_primary_phone_length_validation)
                    else ResourceStrings.getString(R.string.ML_Msg_onetimepayment_InvalidMobileNumber)
                )
            )
        }

        /**
         * Same blocking rule lookup for the "Number" password entry, with failures turned into "".
         */
        fun isPasswordNumberValid(): Boolean {
            val callable = ValidationTaskCallable("Password", "Number", 0)
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(callable)
            executor.shutdown()
            val validationValue: Any? = try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.logException(e)
                ""
            } catch (e: ExecutionException) {
                ErrorLogger.logException(e)
                ""
            }
            return (validationValue as String).parseBooleanOrDefault()
        }

        /**
         * Same blocking rule lookup for the "Special_Character" password entry, with failures
         * turned into "".
         */
        fun isPasswordSpecialCharValid(): Boolean {
            val callable = ValidationTaskCallable("Password", "Special_Character", 0)
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(callable)
            executor.shutdown()
            val validationValue: Any? = try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.logException(e)
                ""
            } catch (e: ExecutionException) {
                ErrorLogger.logException(e)
                ""
            }
            return (validationValue as String).parseBooleanOrDefault()
        }

        /**
         * The verification flag is sent as the text "1" or "0", while IsCSRUser is the number 0.
         * The IP comes from getIPAddress with its IPv4 default.
         */
        fun getLoginParams(isVerification: Boolean): Map<String, Any> {
            val params = HashMap<String, Any>()
            params["OSType"] = "Android"
            params["IsVerfication"] = if (isVerification) "1" else "0"
            params["IsCSRUser"] = 0
            params["IPAddress"] = getIPAddress()
            params["ExternalLoginId"] = ""
            params["LanguageCode"] = getLanguageCode()
            return params
        }

        /**
         * Same blocking rule lookup for the "Uppercase" password entry, with failures turned into
         * "".
         */
        fun isPasswordUppercaseValid(): Boolean {
            val callable = ValidationTaskCallable("Password", "Uppercase", 0)
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(callable)
            executor.shutdown()
            val validationValue: Any? = try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.logException(e)
                ""
            } catch (e: ExecutionException) {
                ErrorLogger.logException(e)
                ""
            }
            return (validationValue as String).parseBooleanOrDefault()
        }

        /**
         * Returns the category's "Type" entry as a number, or -1 when the lookup fails or the
         * value does not parse.
         */
        fun getFieldType(category: String): Int {
            val callable = ValidationTaskCallable(category, "Type", 0)
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(callable)
            executor.shutdown()
            val typeStr: Any? = try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.logException(e)
                ""
            } catch (e: ExecutionException) {
                ErrorLogger.logException(e)
                ""
            }
            return (typeStr as String).parseIntOrDefault(-1)
        }

        /**
         * Shows the password hints and strength view for the given field inside [hintViewContainer].
         * With [showOnFocus] the view stays hidden until the field gets the focus.
         */
        fun showPasswordStrength(field: InputFieldBuilder?, hintViewContainer: LinearLayout, showOnFocus: Boolean?) {
            // Does nothing for a null field. Each call clears hintViewContainer first, so repeated
            // calls replace the view instead of stacking copies.
            if (field != null) {
                // Inflated without a parent, so the layout parameters come from the addView call
                // below.
                val view = LayoutInflater.from(field.context).inflate(R.layout.password_strength_view, null, false)
                if (showOnFocus == true) {
                    view.hide()
                } else {
                    view.show()
                }
                val rcvHints = view.findViewById<RecyclerView>(R.id.rcvHints)
                val lblPasswordStrength = view.findViewById<TextView>(R.id.lblPasswordStrength)
                val lblPasswordCriteriaDesc = view.findViewById<TextView>(R.id.lblPasswordCriteriaDesc)
                lblPasswordCriteriaDesc.text = fromHtml(getString(R.string.ML_Helpicon_Password))
                val tvPasswordStrength = view.findViewById<TextView>(R.id.tvPasswordStrength)
                // The five flags are passed through as they stand; the same validator builds both
                // the hint list and the validity check.
                val passwordValidator = PasswordValidator(true, true, true, true, true)
                rcvHints?.setHasFixedSize(true)
                rcvHints?.layoutManager = LinearLayoutManager(field.context)
                // The first hint list reflects whatever text the field already holds.
                val hintAdapter = PasswordHintAdapter(passwordValidator.buildHints(field.getText()?.toString().nullToEmpty()))
                rcvHints?.adapter = hintAdapter
                hintViewContainer.removeAllViews()
                hintViewContainer.addView(
                    view,
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                )
                // With showOnFocus the view starts hidden, and the focus listener on both the
                // builder and its edit text decides when it appears.
                if (showOnFocus == true) {
                    val focusListener = PasswordHintFocusListener(view)
                    field.focusListener = focusListener
                    field.editText.onFocusChangeListener = focusListener
                }
                // Every edit hides the strength label while the text is empty, rebuilds the hints
                // and refreshes the strength text.
                field.editText.addTextChangeListener { password ->
                    val text = password.nullToEmpty()
                    lblPasswordStrength?.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
                    hintAdapter.apply { hints = passwordValidator.buildHints(text); notifyDataSetChanged() }
                    setPasswordStrength(passwordValidator.isValid(text), text, tvPasswordStrength)
                }
                // Sets the strength right away so a pre-filled password shows its rating before
                // any edit.
                setPasswordStrength(
                    passwordValidator.isValid(field.getText()?.toString().nullToEmpty()),
                    field.getText()?.toString().nullToEmpty(),
                    tvPasswordStrength
                )
            }
        }

        /** The device's address the payment requests send as "IP": the first non-loopback
         *  IPv4 address of an interface (or IPv6 when useIPv4 is false), "" when there is none. */
        fun getIpAddress(useIPv4: Boolean): String {
            // Unlike getIPAddress, no stored address is consulted. The family test is exact, so
            // false returns only IPv6 addresses, zone suffix included, and failures are logged
            // through ErrorLogger.
            try {
                for (networkInterface in java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
                    for (address in java.util.Collections.list(networkInterface.inetAddresses)) {
                        if (!address.isLoopbackAddress && (address is java.net.Inet4Address) == useIPv4) {
                            return address.hostAddress ?: ""
                        }
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
            return ""
        }

        /** Java's form of getIpAddress's default argument (bit 0: useIPv4 omitted = true). */
        @JvmName("getIpAddress\$default")
        fun getIpAddressMasked(helper: Helper, useIPv4: Boolean, mask: Int): String = helper.getIpAddress(mask and 1 != 0 || useIPv4)

        /**
         * Loads the settings map when it is empty. A missing CurrencyFormat gives "$".
         */
        fun getCurrencyFormat(): String {
            if (AppConfig.settings.isEmpty()) {
                loadSettings()
            }
            return AppConfig.settings["CurrencyFormat"] ?: "$"
        }

        /**
         * All four texts are resource labels. The positive button's action is a
         * CancelClickListener built from the activity, and no listener is set for the negative
         * button.
         */
        fun showLogoutDialog(activity: Activity) {
            val message = getString(R.string.ML_SideMenu_Logout_Message)
            val title = getString(R.string.Common_Message)
            val positiveText = getString(R.string.ML_EFFICIENCY_Yes)
            val negativeText = getString(R.string.ML_CustomerRegistration_rdb_Poolno)
            ScmAlertDialog.show2(
                message,
                activity,
                title,
                positiveText = positiveText,
                positiveListener = CancelClickListener(activity, 4),
                negativeText = negativeText
            )
        }

        // Maps the customer type of the current user to its numeric code, defaulting to 1
        /** The names usage/billing/MFA screens call getCustomerType by (1 home, 2 commercial...). */
        fun getAccountTypeCode(): Int = getCustomerType()
        fun getAccountType(): Int = getCustomerType()

        /**
         * With no user, or no type, the code defaults to "8" and gives 8. Matching ignores case,
         * so "Commercial" gives 2, and any other text, such as "residential", gives 1.
         */
        fun getCustomerType(): Int {
            val user = getCurrentUser()
            val type = user?.getCustomerType() ?: "8"
            return when (type.lowercase(Locale.getDefault())) {
                "0" -> 0
                "1" -> 1
                "2" -> 2
                "commercial" -> 2
                "8" -> 8
                else -> 1
            }
        }

        /**
         * Removes from [text] the literal characters of [mask], such as brackets or dashes.
         */
        fun stripCharacters(text: String, mask: String): String {
            // Every non-# character of the mask is a literal to remove, compared
            // case-insensitively. For example, "(555) 123-4567" with mask "(###) ###-####" gives
            // "5551234567".
            if (text.isEmpty()) return ""

            val validChars = mask.replace("#", "")
            val stripped = StringBuilder()
            val maxLen = text.length
            var i = 0
            // j moves in step with i, so the character kept is the one just tested.
            var j = 0
            while (i < text.length) {
                val c = text[i]
                if (j < maxLen && !validChars.contains(c.toString(), ignoreCase = true)) {
                    stripped.append(text[j])
                }
                i++
                j++
            }
            return stripped.toString()
        }

        /**
         * Loads the settings map when it is empty. A missing DateFormat gives "MMMM d, yyyy".
         */
        fun getDateFormat(): String {
            if (AppConfig.settings.isEmpty()) {
                loadSettings()
            }
            return AppConfig.settings["DateFormat"] ?: "MMMM d, yyyy"
        }

        /**
         * A valid password is rated by length: 1–7 invalid in red, 8–10 reasonable in orange,
         * 11–13 strong and 14–32 very strong, both in dark green. For example, 12 characters shows
         * strong. A valid password longer than 32 leaves the view as it was.
         */
        fun setPasswordStrength(isValid: Boolean, password: String, view: TextView?) {
            if (isValid) {
                val length = password.length
                if (length in 1..7) {
                    view?.text = getString(R.string.ML_Msg_Invalid_Password)
                    view?.setTextColor(ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.red))
                } else if (length in 8..10) {
                    view?.text = getString(R.string.ML_Msg_PasswordCheck_Reasonable)
                    view?.setTextColor(ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.orange))
                } else if (length in 11..13) {
                    view?.text = getString(R.string.ML_Msg_PasswordCheck_Strong)
                    view?.setTextColor(
                        ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.dark_green_color)
                    )
                } else if (length in 14..32) {
                    view?.text = getString(R.string.ML_Msg_PasswordCheck_VeryStrong)
                    view?.setTextColor(
                        ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.dark_green_color)
                    )
                }
            } else {
                // Any password the validator rejects shows the invalid message in red, whatever
                // its length.
                view?.text = getString(R.string.ML_Msg_Invalid_Password)
                view?.setTextColor(ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.red))
            }
        }

        /**
         * Blocking "Account" maximum lookup; a missing, unparsable or zero value gives 12,
         * matching the account branch of buildFieldValidators.
         */
        fun getAccountMaxLength(): Int {
            val callable = ValidationTaskCallable("Account", "Max_Length", 0)
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(callable)
            executor.shutdown()
            val lengthStr: Any? = try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.logException(e)
                ""
            } catch (e: ExecutionException) {
                ErrorLogger.logException(e)
                ""
            }
            val length = (lengthStr as String).parseIntOrDefault(12)
            return if (length != 0) length else 12
        }

        /**
         * Blocking lookup of the "UserID" category's "Use_Email_ID_as_User_ID" flag; a failed
         * lookup gives "", and the result is whatever parseBooleanOrDefault makes of that.
         */
        fun isEmailUsedAsUserId(): Boolean {
            val callable = ValidationTaskCallable("UserID", "Use_Email_ID_as_User_ID", 0)
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(callable)
            executor.shutdown()
            val validationValue: Any? = try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.logException(e)
                ""
            } catch (e: ExecutionException) {
                ErrorLogger.logException(e)
                ""
            }
            return (validationValue as String).parseBooleanOrDefault()
        }

        /**
         * Blocking "Account" minimum lookup; a missing, unparsable or zero value gives 12.
         */
        fun getAccountMinLength(): Int {
            val callable = ValidationTaskCallable("Account", "Min_Length", 0)
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(callable)
            executor.shutdown()
            val lengthStr: Any? = try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.logException(e)
                ""
            } catch (e: ExecutionException) {
                ErrorLogger.logException(e)
                ""
            }
            val length = (lengthStr as String).parseIntOrDefault(12)
            return if (length != 0) length else 12
        }

        /**
         * Blocking "Password" maximum lookup; a missing, unparsable or zero value gives 32, the
         * top of the very-strong range in setPasswordStrength.
         */
        fun getPasswordMaxLength(): Int {
            val callable = ValidationTaskCallable("Password", "Max_Length", 0)
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(callable)
            executor.shutdown()
            val lengthStr: Any? = try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.logException(e)
                ""
            } catch (e: ExecutionException) {
                ErrorLogger.logException(e)
                ""
            }
            val length = (lengthStr as String).parseIntOrDefault(32)
            return if (length != 0) length else 32
        }

        /**
         * Blocking "Phone" maximum lookup; a missing, unparsable or zero value gives 10, the same
         * fallback the phone branch of buildFieldValidators uses.
         */
        fun getPhoneMaxLength(): Int {
            val callable = ValidationTaskCallable("Phone", "Max_Length", 0)
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(callable)
            executor.shutdown()
            val lengthStr: Any? = try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.logException(e)
                ""
            } catch (e: ExecutionException) {
                ErrorLogger.logException(e)
                ""
            }
            val length = (lengthStr as String).parseIntOrDefault(10)
            return if (length != 0) length else 10
        }
    }
}
