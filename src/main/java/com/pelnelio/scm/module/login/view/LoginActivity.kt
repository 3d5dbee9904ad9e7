/*
 * Runs the login screen. onCreate builds the view bindings by hand, and initMain then sets up the
 * notification permission, stored preferences, the language list, Google sign-in, biometric login,
 * the input helpers and the click handlers. A login attempt goes from validateAndLogin to
 * handleTagResponse, which builds the request map and posts it through the MaintenanceViewModel
 * repository. observeViewModel subscribes handlers to that view model's LiveData streams, and
 * navigateAfterLogin picks onboarding, a password change, the about-my-home form or the dashboard.
 * State is shared through SessionManager, PreferenceHelper keys and FeatureStore.enabledModules,
 * and several steps block the calling thread on single-thread executors.
 */
package com.pelnelio.scm.module.login.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.update.InAppUpdate
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMCheckBox
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.module.dashboard.view.DashboardActivity
import com.pelnelio.scm.module.settings_legal.model.LanguageData
import com.pelnelio.scm.module.smart_form.view.SmartFormActivity
import com.pelnelio.scmimageloadinglib.view.SCMImageView
import com.pelnelio.ugi.R

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

import org.json.JSONArray
import org.json.JSONObject

import app.filepicker.BaseActivity
import app.filepicker.ActionClickListener
import biometric.BiometricHelper
import callback.LazyFactory
import app.billing3.ClickDispatcher
import binding.ItemBinding
import binding.FormBinding
import app.loader.FetchTask
import app.loader.UserQueryTask
import app.decor.GridSpacingDecoration
import app.account.session.ChangePasswordDialog
import app.model3.AppConfig
import app.model3.FeatureStatus
import events.AnalyticsTracker
import events.Event
import events.EventListener
import app.textfield.InputFieldBuilder
import app.help.BiometricAuthCallback
import app.help.LoginHelpLinkListener
import app.help.PhoneLinkListener
import app.help.LoginActionListener
import app.help.LoginClickHandler
import app.help.LoginClickListener
import app.help.LoginResultObserver
import app.help.LoginStateObserver
import app.help.RegistrationLinkListener
import app.maintenance.MaintenanceViewModel
import logging.ErrorLogger
import modules.ModuleEntry
import app.payment2.ViewClickHandler
import app.savings.ResultObserver
import permission.PermissionHelper
import app.config.AppConfig as FeatureStore
import app.config.PreferenceHelper
import app.userdata.UserProfile
import helpers.ProgressDialogHelper
import app.component.DispatchRunnable
import app.dispatch.UtilityProvider
import shared.SignOutListener
import app.dispatch.PushTokenListener
import app.billing2.BillingUtils
import resources.ResourceStrings
import touch.TouchClickListener
import app.util.CommonUtils
import app.util.ClickDispatcher as LinkClickListener
import app.util.ModuleNavigator
import app.util.ScmAlertDialog
import app.util.SessionManager
import app.util.hide
import app.util.isBlank as isEmptyText
import app.util.isNotBlank as isNotEmptyText
import app.util.nullToEmpty as orEmptyText
import app.util.show
import app.util.parseBooleanOrDefault as toBooleanValue
import app.validation.NotBlankValidator
import picker.FieldValidator
import app.download.SwitchingObserver

class LoginActivity : BaseActivity() {
    /** The companion's type as Java callers name it (LoginActivity.Starter, LoginActivity.starter). */
    open class Starter {
        companion object {
            /** The default-argument form Java callers use: mask bit 2 leaves the bundle out. */
            @JvmStatic
            fun createIntent(starter: Starter, starterActivity: Context, bundle: Bundle?, mask: Int): Intent =
                LoginActivity.createIntent(starterActivity, if (mask and 2 != 0) null else bundle)
        }
    }

    companion object : Starter() {
        @JvmField
        val starter: Starter = this

        /**
         * Passed to requestIdToken in initMain, so the Google sign-in client asks for an ID token
         * issued for this server client ID.
         */
        private const val GOOGLE_SERVER_CLIENT_ID = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com"

        /**
         * Extras are copied only when a bundle is given, so a null bundle yields a plain launch
         * intent.
         */
        fun createIntent(starterActivity: Context, bundle: Bundle? = null): Intent {
            return Intent(starterActivity, LoginActivity::class.java).apply { if (bundle != null) putExtras(bundle) }
        }

        // mode 1 validates the entered credentials before the login request is sent
        @JvmStatic
        fun validateAndLogin(activity: LoginActivity, userName: String, password: String, mode: Int) {
            // Both fields are set before any check because the LOGIN_AUTH_TAG branch of
            // handleTagResponse reads them from the activity, not from these parameters.
            activity.userName = userName
            activity.password = password
            if (mode == 1) {
                // Counts blank fields. If only the user name is blank, the count is 1 and the
                // user-id message is shown. If only the password is blank, the count is 1 and the
                // blank-password message replaces the empty one. If both are blank, the count is 2
                // and the combined message is shown instead.
                var errorCount = 0
                var message: String
                if (userName.isEmptyText()) {
                    message = ResourceStrings.getString(R.string.ML_CustomerRegistration_Msg_UserId)
                    errorCount = 1
                } else {
                    message = ""
                }
                if (activity.password.isEmptyText()) {
                    errorCount++
                    message = ResourceStrings.getString(R.string.ML_Login_BlankPassword)
                }
                // Any blank field stops the request here. With a mode other than 1 these checks
                // are skipped and the request is always sent.
                if (errorCount > 0) {
                    if (errorCount == 1) {
                        ScmAlertDialog.show2(message, activity)
                        return
                    }
                    ScmAlertDialog.show2(ResourceStrings.getString(R.string.Login_BlankIDPassword), activity)
                    return
                }
            }
            activity.handleTagResponse("LOGIN_AUTH_TAG")
        }
    }

    /**
     * Assigned in onCreate before initMain runs, and every later method casts its content to
     * ItemBinding to reach the views.
     */
    lateinit var binding: UtilityProvider

    /**
     * Must be assigned by initViewModel before initMain runs, because initMain and
     * fetchAccountData call into it. Reading a lateinit property before assignment throws.
     */
    lateinit var loginViewModel: MaintenanceViewModel

    var touchIdHelper: BiometricHelper? = null

    var googleClient: GoogleSignInClient? = null

    @JvmField
    var usernameHelper: InputFieldBuilder? = null
    @JvmField
    var passwordHelper: InputFieldBuilder? = null
    @JvmField
    var userName = ""
    @JvmField
    var password = ""

    /**
     * Starts empty and is filled asynchronously by the Firebase token callback set up in initMain,
     * so a login sent before that callback fires carries an empty device id.
     */
    @JvmField
    var pushToken: String = ""

    /** The push token's setter as app.dispatch.PushTokenListener calls it (the field stays @JvmField for CallbackAdapter). */
    fun setPushToken(token: String) {
        pushToken = token
    }

    @JvmField
    var loginPending = false
    /**
     * Starts as an empty Bundle. navigateAfterLogin replaces it with the launching intent's extras
     * when there are any, and forwards it to the dashboard.
     */
    var pendingExtras: Bundle? = Bundle()

    /**
     * Used for both the GridLayoutManager span count and the GridSpacingDecoration, so the spacing
     * matches the column count.
     */
    val gridSpanCount = 2

    /**
     * Caches views found by id in initMain, so a second lookup of the same id reuses the stored
     * view.
     */
    val viewCache: MutableMap<Int, View> =
        LinkedHashMap()

    /**
     * Registered with AnalyticsTracker in onResume for events of type 7.
     */
    var menuListener =
        MenuUpdateListener()

    /**
     * Each required view is looked up by id under its parent. A missing one throws a
     * NullPointerException naming the resource, so layout changes fail at startup rather than
     * later.
     */
    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Inflated without a parent. setContentView is called later in initMain, after the
        // permission request.
        val rootView = layoutInflater.inflate(R.layout.activity_login, null, false)
        val contentView = ViewBindings.findChildViewById<View>(rootView, R.id.content)
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.content)))
        val emergencyDis = ViewBindings.findChildViewById<SCMTextView>(contentView, R.id.emergencyDis)
            ?: throw NullPointerException("Missing required view with ID: ".plus(contentView.resources.getResourceName(R.id.emergencyDis)))
        val imgAppLogo = ViewBindings.findChildViewById<SCMImageView>(contentView, R.id.imgAppLogo)
            ?: throw NullPointerException("Missing required view with ID: ".plus(contentView.resources.getResourceName(R.id.imgAppLogo)))
        val loginView = ViewBindings.findChildViewById<View>(contentView, R.id.login)
            ?: throw NullPointerException("Missing required view with ID: ".plus(contentView.resources.getResourceName(R.id.login)))
        val btnLogin = ViewBindings.findChildViewById<SCMButton>(loginView, R.id.btnLogin)
            ?: throw NullPointerException("Missing required view with ID: ".plus(loginView.resources.getResourceName(R.id.btnLogin)))
        val cbRememberMe = ViewBindings.findChildViewById<SCMCheckBox>(loginView, R.id.cb_remember_me)
            ?: throw NullPointerException("Missing required view with ID: ".plus(loginView.resources.getResourceName(R.id.cb_remember_me)))
        val eltPassword = ViewBindings.findChildViewById<ExSCMEditText>(loginView, R.id.eltPassword)
            ?: throw NullPointerException("Missing required view with ID: ".plus(loginView.resources.getResourceName(R.id.eltPassword)))
        val eltUsername = ViewBindings.findChildViewById<ExSCMEditText>(loginView, R.id.eltUsername)
            ?: throw NullPointerException("Missing required view with ID: ".plus(loginView.resources.getResourceName(R.id.eltUsername)))
        val llLoginContainer = ViewBindings.findChildViewById<LinearLayout>(loginView, R.id.llLoginContainer)
            ?: throw NullPointerException("Missing required view with ID: ".plus(loginView.resources.getResourceName(R.id.llLoginContainer)))
        val llNoAccount = ViewBindings.findChildViewById<LinearLayout>(loginView, R.id.llNoAccount)
            ?: throw NullPointerException("Missing required view with ID: ".plus(loginView.resources.getResourceName(R.id.llNoAccount)))
        val llTouchId = ViewBindings.findChildViewById<LinearLayout>(loginView, R.id.llTouchId)
            ?: throw NullPointerException("Missing required view with ID: ".plus(loginView.resources.getResourceName(R.id.llTouchId)))
        val llUserDetails = ViewBindings.findChildViewById<LinearLayout>(loginView, R.id.llUserDetails)
            ?: throw NullPointerException("Missing required view with ID: ".plus(loginView.resources.getResourceName(R.id.llUserDetails)))
        val rcvBottomList = ViewBindings.findChildViewById<RecyclerView>(loginView, R.id.rcvBottomList)
            ?: throw NullPointerException("Missing required view with ID: ".plus(loginView.resources.getResourceName(R.id.rcvBottomList)))
        val rlRememberMe = ViewBindings.findChildViewById<RelativeLayout>(loginView, R.id.rlRememberMe)
            ?: throw NullPointerException("Missing required view with ID: ".plus(loginView.resources.getResourceName(R.id.rlRememberMe)))
        val touchID = ViewBindings.findChildViewById<IconTextView>(loginView, R.id.touchID)
            ?: throw NullPointerException("Missing required view with ID: ".plus(loginView.resources.getResourceName(R.id.touchID)))
        val tvClickHere = ViewBindings.findChildViewById<SCMTextView>(loginView, R.id.tvClickHere)
            ?: throw NullPointerException("Missing required view with ID: ".plus(loginView.resources.getResourceName(R.id.tvClickHere)))
        val tvContinueAsGuest = ViewBindings.findChildViewById<SCMTextView>(loginView, R.id.tvContinueAsGuest)
            ?: throw NullPointerException("Missing required view with ID: ".plus(loginView.resources.getResourceName(R.id.tvContinueAsGuest)))
        val tvDontHaveAccount = ViewBindings.findChildViewById<SCMTextView>(loginView, R.id.tvDontHaveAccount)
            ?: throw NullPointerException("Missing required view with ID: ".plus(loginView.resources.getResourceName(R.id.tvDontHaveAccount)))
        val tvForgot = ViewBindings.findChildViewById<SCMTextView>(loginView, R.id.tvForgot)
            ?: throw NullPointerException("Missing required view with ID: ".plus(loginView.resources.getResourceName(R.id.tvForgot)))
        val tvForgotUsername = ViewBindings.findChildViewById<SCMTextView>(loginView, R.id.tvForgotUsername)
            ?: throw NullPointerException("Missing required view with ID: ".plus(loginView.resources.getResourceName(R.id.tvForgotUsername)))
        val tvNotYou = ViewBindings.findChildViewById<SCMTextView>(loginView, R.id.tvNotYou)
            ?: throw NullPointerException("Missing required view with ID: ".plus(loginView.resources.getResourceName(R.id.tvNotYou)))
        val tvOr = ViewBindings.findChildViewById<SCMTextView>(loginView, R.id.tvOr)
            ?: throw NullPointerException("Missing required view with ID: ".plus(loginView.resources.getResourceName(R.id.tvOr)))
        val tvPassword = ViewBindings.findChildViewById<SCMTextView>(loginView, R.id.tvPassword)
            ?: throw NullPointerException("Missing required view with ID: ".plus(loginView.resources.getResourceName(R.id.tvPassword)))
        val tvProblemSigningIn = ViewBindings.findChildViewById<SCMTextView>(loginView, R.id.tvProblemSigningIn)
            ?: throw NullPointerException("Missing required view with ID: ".plus(loginView.resources.getResourceName(R.id.tvProblemSigningIn)))
        val tvRegisterNow = ViewBindings.findChildViewById<SCMTextView>(loginView, R.id.tvRegisterNow)
            ?: throw NullPointerException("Missing required view with ID: ".plus(loginView.resources.getResourceName(R.id.tvRegisterNow)))
        val tvTouchId = ViewBindings.findChildViewById<SCMTextView>(loginView, R.id.tvTouchId)
            ?: throw NullPointerException("Missing required view with ID: ".plus(loginView.resources.getResourceName(R.id.tvTouchId)))
        val tvWelcomeUser = ViewBindings.findChildViewById<SCMTextView>(loginView, R.id.tvWelcomeUser)
            ?: throw NullPointerException("Missing required view with ID: ".plus(loginView.resources.getResourceName(R.id.tvWelcomeUser)))
        val tvor = ViewBindings.findChildViewById<SCMTextView>(loginView, R.id.tvor)
            ?: throw NullPointerException("Missing required view with ID: ".plus(loginView.resources.getResourceName(R.id.tvor)))
        // Groups the login subtree's views. Constructor argument order must match FormBinding's
        // parameters, because many share the SCMTextView type and would not be caught if swapped.
        val loginBinding = FormBinding(
            loginView as LinearLayout, btnLogin, cbRememberMe, eltPassword, eltUsername,
            llLoginContainer, llNoAccount, llTouchId, llUserDetails, rcvBottomList, rlRememberMe,
            touchID, tvClickHere, tvContinueAsGuest, tvDontHaveAccount, tvForgot, tvForgotUsername,
            tvNotYou, tvOr, tvPassword, tvProblemSigningIn, tvRegisterNow, tvTouchId, tvWelcomeUser, tvor
        )
        val rlContainerLayout = ViewBindings.findChildViewById<LinearLayout>(contentView, R.id.rlContainerLayout)
            ?: throw NullPointerException("Missing required view with ID: ".plus(contentView.resources.getResourceName(R.id.rlContainerLayout)))
        val tvFAQ = ViewBindings.findChildViewById<SCMTextView>(contentView, R.id.tvFAQ)
            ?: throw NullPointerException("Missing required view with ID: ".plus(contentView.resources.getResourceName(R.id.tvFAQ)))
        val tvHelpSupport = ViewBindings.findChildViewById<SCMTextView>(contentView, R.id.tvHelpSupport)
            ?: throw NullPointerException("Missing required view with ID: ".plus(contentView.resources.getResourceName(R.id.tvHelpSupport)))
        val tvLegal = ViewBindings.findChildViewById<SCMTextView>(contentView, R.id.tvLegal)
            ?: throw NullPointerException("Missing required view with ID: ".plus(contentView.resources.getResourceName(R.id.tvLegal)))
        val tvPrivacyPolicy = ViewBindings.findChildViewById<SCMTextView>(contentView, R.id.tvPrivacyPolicy)
            ?: throw NullPointerException("Missing required view with ID: ".plus(contentView.resources.getResourceName(R.id.tvPrivacyPolicy)))
        val tvRightsLabelOne = ViewBindings.findChildViewById<SCMTextView>(contentView, R.id.tvRightsLabelOne)
            ?: throw NullPointerException("Missing required view with ID: ".plus(contentView.resources.getResourceName(R.id.tvRightsLabelOne)))
        val tvRightsLabelTwo = ViewBindings.findChildViewById<SCMTextView>(contentView, R.id.tvRightsLabelTwo)
            ?: throw NullPointerException("Missing required view with ID: ".plus(contentView.resources.getResourceName(R.id.tvRightsLabelTwo)))
        val tvSelectedLanguage = ViewBindings.findChildViewById<SCMTextView>(contentView, R.id.tvSelectedLanguage)
            ?: throw NullPointerException("Missing required view with ID: ".plus(contentView.resources.getResourceName(R.id.tvSelectedLanguage)))
        val tvTOS = ViewBindings.findChildViewById<SCMTextView>(contentView, R.id.tvTOS)
            ?: throw NullPointerException("Missing required view with ID: ".plus(contentView.resources.getResourceName(R.id.tvTOS)))
        val tvVersion = ViewBindings.findChildViewById<SCMTextView>(contentView, R.id.tvVersion)
            ?: throw NullPointerException("Missing required view with ID: ".plus(contentView.resources.getResourceName(R.id.tvVersion)))
        // Wraps the content subtree, with the login binding nested inside it. Later code reaches
        // login views through binding.content.login.
        val contentBinding = ItemBinding(
            contentView as ConstraintLayout, emergencyDis, imgAppLogo, loginBinding, rlContainerLayout,
            tvFAQ, tvHelpSupport, tvLegal, tvPrivacyPolicy, tvRightsLabelOne, tvRightsLabelTwo,
            tvSelectedLanguage, tvTOS, tvVersion
        )
        binding = UtilityProvider(rootView as CoordinatorLayout, contentBinding, 10)

        initMain()
    }

    private fun initMain() {
        // On Android 13+ the notification permission is requested when notifications are off
        val sdkInt = Build.VERSION.SDK_INT
        // On API 33+ with a target of 33+, notifications count as off when POST_NOTIFICATIONS is
        // not granted. Otherwise the channel-level setting from NotificationManagerCompat is used.
        val notificationsDisabled = if (sdkInt >= 33 && applicationInfo.targetSdkVersion >= 33) {
            checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED
        } else {
            !NotificationManagerCompat.from(this).areNotificationsEnabled()
        }
        // The runtime request is only made on API 33+. Older devices with notifications disabled
        // get no prompt.
        if (notificationsDisabled && sdkInt >= 33) {
            PermissionHelper.requestPermission(
                this,
                PermissionHelper.notificationPermission,
                LazyFactory()
            )
        }
        setContentView(binding.root as CoordinatorLayout)
        val storedVersionCode = (PreferenceHelper.getPreference("version_code", -1) as Number).toInt()
        // Writes 14 when no code is stored (-1) or the stored code is above 14. For example,
        // stored -1 or 20 becomes 14, while stored 10 or 14 is left alone.
        if (14 != storedVersionCode && (storedVersionCode == -1 || 14 <= storedVersionCode)) {
            PreferenceHelper.setPreference("version_code", 14)
        }
        SessionManager.initialize()
        val languageList: HashSet<LanguageData?>
        // Parses the cached language list JSON. Only elements that are JSON objects are converted
        // through Gson, and other elements are skipped. Going through a HashSet loses the stored
        // order, and duplicates collapse only as far as LanguageData's equality allows.
        if (PreferenceHelper.getString3("LANGUAGE_LIST").isNotEmptyText()) {
            val hashSet = HashSet<LanguageData?>()
            val str = PreferenceHelper.getString3("LANGUAGE_LIST")
            // Falls back to an empty JSON array, so a null or blank string parses to zero
            // languages instead of throwing.
            val json = if (str == null || !str.isNotEmptyText()) "[]" else str
            val jSONArray = JSONArray(json)
            val length = jSONArray.length()
            if (length > 0) {
                val gson = Gson()
                for (i in 0 until length) {
                    if (jSONArray.opt(i) is JSONObject) {
                        hashSet.add(
                            gson.fromJson(
                                jSONArray.optJSONObject(i).toString(),
                                LanguageData::class.java
                            )
                        )
                    }
                }
            }
            languageList = hashSet
        } else {
            languageList = HashSet()
        }
        // The shared list is cleared and refilled, so entries from an earlier launch never linger.
        // updateSelectedLanguage reads it afterwards.
        SessionManager.languageList.clear()
        SessionManager.languageList.addAll(languageList)
        // Issues a GET through the view model's repository. The IPIFY_TAG tag travels with the
        // request.
        loginViewModel.getSiteRepository().get("https://ip.example/publicip/ip", "IPIFY_TAG")
        (binding.content as ItemBinding).login.touchID.contentDescription =
            getLocalizedString(R.string.ML_Touch_Login)
        // The sign-in options ask for email, id, profile and an ID token. The client built from
        // them is signed out further down so each visit starts without a remembered Google
        // account.
        val builder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        builder.requestEmail()
        builder.requestId()
        builder.requestProfile()
        builder.requestIdToken(GOOGLE_SERVER_CLIENT_ID)
        val options = builder.build()
        googleClient = GoogleSignIn.getClient(this, options)
        Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        val content = binding.content as ItemBinding
        content.tvLegal.text = ResourceStrings.getString(R.string.ML_Legal)
        content.tvHelpSupport.text = ResourceStrings.getString(R.string.ML_Contact)
        // Opening the login screen always clears the stored login flag and marks the session as
        // logged out.
        PreferenceHelper.removePreference("com.pelnelio.scm.isLogin")
        SessionManager.isLoggedIn = false
        val biometricAuthCallback = BiometricAuthCallback(this)
        // The biometric helper is bound to the touchID view. It is initialized and its support
        // checked before setupTouchButton reads the touch preference to enable that view.
        val helper = BiometricHelper(this, (binding.content as ItemBinding).login.touchID, biometricAuthCallback)
        touchIdHelper = helper
        helper.initialize()
        touchIdHelper?.checkSupport()
        setupTouchButton()
        val signInClient = googleClient
            ?: throw Exception("Initialize google client by calling : initGoogleClient()")
        signInClient.signOut().addOnCompleteListener(this, SignOutListener.INSTANCE)
        // The input helpers must exist before prefillUsername runs, because that method writes
        // through usernameHelper and does nothing while it is null.
        userTextField()
        passwordTextField()
        updateTouchVisibility()
        val cb = binding.content as ItemBinding
        cb.tvSelectedLanguage.setOnClickListener(LoginClickHandler(this, 0))
        cb.tvLegal.setOnClickListener(ViewClickHandler(this, 25))
        cb.tvHelpSupport.setOnClickListener(LoginClickListener(this, 0))
        cb.tvPrivacyPolicy.setOnClickListener(ActionClickListener(cb, this, 17))
        cb.tvFAQ.setOnClickListener(ClickDispatcher(cb, this, 15))
        cb.tvTOS.setOnClickListener(LinkClickListener(cb, this, 16))
        // The same LoginClickListener class serves both help-support and the login button, with
        // the integer argument distinguishing the two instances.
        cb.login.btnLogin.setOnClickListener(LoginClickListener(this, 1))
        val login = (binding.content as ItemBinding).login
        login.rcvBottomList.setHasFixedSize(true)
        // A vertical grid with gridSpanCount columns. setHasFixedSize lets RecyclerView skip
        // re-measuring the list when only its items change.
        login.rcvBottomList.layoutManager =
            GridLayoutManager(
                this,
                gridSpanCount,
                GridLayoutManager.VERTICAL,
                false
            )
        android.support.v4.media.DataHelpers.setDefaultItemAnimator(login.rcvBottomList)
        login.rcvBottomList.addItemDecoration(
            GridSpacingDecoration(
                gridSpanCount,
                androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_10dp).toInt(),
                false
            )
        )
        // Posted to the list's message queue, so it runs on the main thread after initMain returns
        // rather than during this setup pass.
        login.rcvBottomList.post(DispatchRunnable(login, this, 5))
        // The push token arrives asynchronously, and PushTokenListener stores it via setPushToken.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(PushTokenListener(this, 9))
        fetchAccountData()
        // Written only once, when no date is stored yet. It uses a US-locale pattern with unpadded
        // month, hour, minute and second plus an AM/PM marker.
        val firstLoginDate = PreferenceHelper.getString3("com.pelnelio.scm_mobile.FIRST_LOGIN_DATE")
        if (firstLoginDate == null || firstLoginDate.isBlank()) {
            PreferenceHelper.setPreference(
                "com.pelnelio.scm_mobile.FIRST_LOGIN_DATE",
                SimpleDateFormat(
                    "M/dd/yyyy h:m:s a",
                    Locale.US
                ).format(Date())
            )
        }
        lifecycle.addObserver(InAppUpdate(this, 2))
        // The adapter may still be null here, in which case nothing is notified.
        val adapter = (binding.content as ItemBinding).login.rcvBottomList.adapter
        adapter?.notifyDataSetChanged()

        this.updateSelectedLanguage()

        // A pre-login key is generated only when none is stored, so it stays the same across
        // launches. Each UUID string is 36 characters, and dropping its 4 dashes leaves 32, so two
        // joined UUIDs give 64 hexadecimal characters.
        if (SessionManager.getPreLoginEncKey().isEmptyText()) {
            PreferenceHelper.setEncryptedPreference(
                "PRELOGIN_ENC_KEY",
                UUID.randomUUID().toString().replace("-", "")
                        + UUID.randomUUID().toString().replace("-", "")
            )
        }
        (binding.content as ItemBinding).login.tvOr.text =
            getLocalizedString(R.string.ML_OR).lowercase(Locale.getDefault())
        (binding.content as ItemBinding).tvVersion.text = CommonUtils.appVersion
        (binding.content as ItemBinding).tvVersion.hide()
        val signUpLabel = CommonUtils.getLocalizedString(R.string.ML_Register_Btn_SignUp)
        CommonUtils.getLocalizedString(R.string.ML_Not_You)
        CommonUtils.underlineText((binding.content as ItemBinding).login.tvNotYou)
        // Builds the greeting as the localized welcome word in upper case, a space, then the
        // current user's display name, or "Guest" when that name is null or blank.
        val userDisplayName = SessionManager.currentUser()?.displayName
        val welcomeView = (binding.content as ItemBinding).login.tvWelcomeUser
        val builder2 = StringBuilder()
        val welcome = getLocalizedString(R.string.ML_Welcome).uppercase(Locale.getDefault())
        android.support.v4.media.TextHelpers.appendAndShow(
            builder2.append(welcome).append(' '),
            if (!userDisplayName.isNotEmptyText()) "Guest" else userDisplayName,
            welcomeView
        )
        // The emergency text view is looked up once and cached in viewCache under its id.
        var emergencyView = viewCache[R.id.emergencyDis]
        if (emergencyView == null) {
            emergencyView = findViewById(R.id.emergencyDis)
            if (emergencyView != null) {
                viewCache[R.id.emergencyDis] = emergencyView
            }
        }
        // Only the phone-number substring of the fixed notice becomes clickable, and
        // PhoneLinkListener handles the tap.
        CommonUtils.setClickableText(
            emergencyView as SCMTextView,
            "If you smell natural gas or are experiencing an electric emergency, contact Acme Energy immediately at 800-555-0199 from a safe location, whether you are a customer or not.",
            "800-555-0199",
            PhoneLinkListener(this)
        )
        // For the register, guest and click-here links, the whole label is passed as both the text
        // and its clickable part, so the entire label reacts to taps.
        CommonUtils.setClickableText(
            (binding.content as ItemBinding).login.tvRegisterNow,
            signUpLabel, signUpLabel, RegistrationLinkListener(this)
        )
        val guestLabel = CommonUtils.getLocalizedString(R.string.ML_Continue_As_Guest)
        CommonUtils.setClickableText(
            (binding.content as ItemBinding).login.tvContinueAsGuest,
            guestLabel, guestLabel, LoginActionListener(this)
        )
        val clickHereLabel = getLocalizedString(R.string.ML_ClickHere)
        CommonUtils.setClickableText(
            (binding.content as ItemBinding).login.tvClickHere,
            clickHereLabel, clickHereLabel, LoginHelpLinkListener(this)
        )
        (binding.content as ItemBinding).login.tvor.text = getLocalizedString(R.string.ML_OR)
            .lowercase(Locale.getDefault())
        CommonUtils.underlineText((binding.content as ItemBinding).tvLegal)
        CommonUtils.underlineText((binding.content as ItemBinding).tvHelpSupport)
    }

    /**
     * Shows the name of the stored language code (default "EN") in the language selector. The code
     * is compared without regard to case. A non-empty list with no match leaves the label empty,
     * and an empty list shows the localized English label.
     */
    private fun updateSelectedLanguage() {
        val content = binding.content as ItemBinding
        val languageList = SessionManager.languageList
        val languageName: String?
        if (!languageList.isNullOrEmpty()) {
            val selectedLangCode =
                PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN") as String
            var langName: String? = ""
            for (i in languageList.indices) {
                if (selectedLangCode.equals((languageList[i] as LanguageData).languageCode, true)) {
                    langName = (languageList[i] as LanguageData).languageName
                    break
                }
            }
            languageName = langName
        } else {
            languageName = ResourceStrings.getString(R.string.ML_Settings_Lbl_LanguageEnglish)
        }
        content.tvSelectedLanguage.text = languageName

        val language = content.tvSelectedLanguage
        val text = language.text.toString()
        val spannableString = SpannableString(text)
        // The label's text is wrapped in a SpannableString, handed to BillingUtils with an
        // UnderlineSpan, and then set back on the view.
        BillingUtils.underlineScmTextView(language, spannableString, UnderlineSpan(), 0, 0)
        language.text = spannableString
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // SessionManager is initialized again on every resume, not just at creation.
        SessionManager.initialize()
        val value = TypedValue()
        val activityTheme: Resources.Theme = theme
        // Reads the theme's background color. If the attribute does not resolve to a color
        // integer, -1 is used, which is opaque white as an ARGB int.
        activityTheme.resolveAttribute(R.attr.uiBackgroundColor, value, true)
        val color = if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            value.data
        } else {
            -1
        }
        val activityWindow: Window = window
        // Drawing system bar backgrounds and clearing translucency are both needed for
        // statusBarColor to take effect.
        activityWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activityWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activityWindow.statusBarColor = color
        // Dark status bar icons unless the background is dark
        val darkness = 1 - (Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114) / 255
        if (!(darkness >= 0.8)) {
            activityWindow.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            activityWindow.decorView.systemUiVisibility = 0
        }
        // Registers menuListener for type 7 events on each resume.
        AnalyticsTracker.register(7, this, menuListener)
    }

    /**
     * Dismisses the shared progress dialog only if it is showing. The shared reference is cleared
     * either way.
     */
    fun hideLoader() {
        val dialog: Dialog? = ProgressDialogHelper.progressDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
        ProgressDialogHelper.progressDialog = null
    }

    /**
     * Shows progress, runs FetchTask on a one-off single-thread executor and blocks until it
     * finishes. shutdown right after submit still lets the queued task run. An interrupt or task
     * failure is logged and treated as no config. Site status is fetched only when a config with a
     * non-null time offset comes back.
     */
    fun fetchAccountData() {
        ProgressDialogHelper.showProgress(this)
        val executor = Executors.newSingleThreadExecutor()
        val future = executor.submit(FetchTask(0))
        executor.shutdown()
        val result: Any? = try {
            future.get()
        } catch (e: InterruptedException) {
            ErrorLogger.log(e)
            null
        } catch (e: ExecutionException) {
            ErrorLogger.log(e)
            null
        }
        val appConfig = result as AppConfig?
        if (appConfig != null) {
            val timeOffset = appConfig.getTimeOffset()
            if (timeOffset != null) {
                loginViewModel.fetchSiteStatus(timeOffset)
            }
        }
    }

    /**
     * Every call shows the progress dialog first, even for tags with no branch or an empty branch,
     * and leaves it to other code to hide.
     */
    fun handleTagResponse(str: String) {
        ProgressDialogHelper.showProgress(this)
        when (str) {
            "GET_MAINTAINANCE_TAG" -> {
                fetchAccountData()
            }

            "LOGIN_AUTH_TAG" -> {
                val viewModel = loginViewModel
                val trimmedUserName = userName.trim()
                val trimmedPassword = password.trim()
                // deviceId ends up equal to pushToken whether or not notifications are enabled,
                // because the enabled case reassigns the same value.
                var deviceId = pushToken
                val map = HashMap<String, Any?>()
                val token = if (CommonUtils.areNotificationsEnabled()) deviceId else null
                if (token != null) {
                    deviceId = token
                }
                // The user name and password are sent trimmed, while the userName and password
                // fields keep what was entered.
                map["UserId"] = trimmedUserName
                map["Deviceid"] = deviceId
                map["IPAddress"] = CommonUtils.getIPAddress()
                map["UpdatedDate"] = PreferenceHelper.getString3("multilingualupdate")
                // Blocks the calling thread on FetchTask to get the time offset. On failure,
                // TimeOffSet is sent as null.
                val executor = Executors.newSingleThreadExecutor()
                val future = executor.submit(FetchTask(0))
                executor.shutdown()
                var result: Any? = null
                try {
                    result = future.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
                val appConfig = result as AppConfig?
                map["TimeOffSet"] = appConfig?.getTimeOffset()
                map["LUpdHideShow"] = PreferenceHelper.getString3("multilingualupdate")
                map["LanguageCode"] = CommonUtils.getLanguageCode()
                map["SessionCode"] = ""
                map["password"] = trimmedPassword
                map["deviceType"] = "MobileApp"
                map["OperatingSystem"] = "Android"
                map["Browser"] = "NA"
                map["TFADeviceid"] = deviceId
                map["OSVersion"] = CommonUtils.getAndroidMajorVersion()
                // The map is sent as a POST tagged LOGIN_AUTH_TAG through the view model's
                // repository.
                viewModel.getSiteRepository().post(
                    "https://api.example/Service/UserLogin/ValidateUserLogin",
                    "LOGIN_AUTH_TAG",
                    map as Map<String, Any>
                )
            }

            "SUPPORTED_LANGUAGES" -> {
            }

            "GET_ACCOUNT_ADDRESS_TAG" -> {
                // Blocks on UserQueryTask(1). The address request is sent only when a UserProfile
                // comes back, keyed by its userId.
                val executor = Executors.newSingleThreadExecutor()
                val future = executor.submit(UserQueryTask(1))
                executor.shutdown()
                val result: Any? = try {
                    future.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                    null
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                    null
                }
                val userProfile = result as UserProfile?
                if (userProfile != null) {
                    loginViewModel.getSiteRepository().fetchUserSetting("GET_ACCOUNT_ADDRESS_TAG", userProfile.userId)
                }
            }

            else -> {
            }
        }
    }

    /**
     * Configures the password field with a 250-character limit, a not-blank check using the
     * blank-password message, and show/hide toggle icons.
     */
    private fun passwordTextField() {
        val cb = (binding.content as ItemBinding).login
        val helper = InputFieldBuilder(this, cb.eltPassword)
        helper.setKeyboardType(5, 1)
        helper.setMaxLength(250)
        helper.addValidations(
            *arrayOf<FieldValidator>(
                NotBlankValidator(
                    getLocalizedString(R.string.ML_Login_BlankPassword),
                    true
                )
            )
        )
        val showIcon = android.support.v4.media.DataHelpers.getString(
            R.string.scm_show_password_icon,
            "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"
        )
        val showValue = TypedValue()
        theme.resolveAttribute(R.attr.scmTextColorPrimary, showValue, true)
        // The show and hide icons both take the theme's primary text color, each falling back to
        // -1 when the attribute is not a color.
        val showColor = if (showValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && showValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            showValue.data
        } else {
            -1
        }
        val hideIcon = android.support.v4.media.DataHelpers.getString(
            R.string.scm_hide_password_icon,
            "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"
        )
        val hideValue = TypedValue()
        theme.resolveAttribute(R.attr.scmTextColorPrimary, hideValue, true)
        val hideColor = if (hideValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && hideValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            hideValue.data
        } else {
            -1
        }
        helper.setPasswordToggleIcons(
            showIcon,
            showColor,
            hideIcon,
            hideColor,
            androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.textSize_22sp).toInt()
        )
        passwordHelper = helper
    }

    /**
     * Configures the user-name field with a 250-character limit and a not-blank check using the
     * user-id message, then keeps the helper for prefillUsername.
     */
    private fun userTextField() {
        val cb = (binding.content as ItemBinding).login
        val helper = InputFieldBuilder(this, cb.eltUsername)
        helper.setKeyboardType(1, 1)
        helper.setMaxLength(250)
        helper.addValidations(
            *arrayOf<FieldValidator>(
                NotBlankValidator(
                    getLocalizedString(R.string.ML_CustomerRegistration_Msg_UserId),
                    true
                )
            )
        )
        usernameHelper = helper
    }

    /**
     * Fills the user-name field from the cached login id. When touch login is on and the activity
     * was launched with extras that are not marked FROM_LOGOUT, it clicks the touch control to
     * start biometric login. With no extras, nothing is clicked.
     */
    fun prefillUsername() {
        val helper = usernameHelper
        if (helper != null) {
            helper.editText.setText(PreferenceHelper.getCachedString("loginid"))
        }
        if (PreferenceHelper.getBoolean2("TOUCHENABBLED")) {
            val extras = intent.extras
            if (extras != null && !extras.getBoolean("FROM_LOGOUT")) {
                (binding.content as ItemBinding).login.touchID.performClick()
            }
        }
    }

    override fun initViewModel() {
        // ViewModelProvider returns the same MaintenanceViewModel instance for this activity
        // across configuration changes.
        loginViewModel = ViewModelProvider(this)[MaintenanceViewModel::class.java]
    }

    override fun observeViewModel() {
        // Each observer is bound to this activity's lifecycle, so LiveData stops delivering to it
        // once the activity is destroyed.
        loginViewModel.loginAuth.observe(this, LoginResultObserver(this, 0))
        loginViewModel.outageCount.observe(this, LoginStateObserver(this, 0))
        loginViewModel.maintenanceStatus.observe(this, ResultObserver(this, 11))
        loginViewModel.accountAddresses.observe(this, SwitchingObserver(this, 4))
        loginViewModel.supportedLanguages.observe(this, LoginResultObserver(this, 1))
        loginViewModel.client.observe(this, LoginStateObserver(this, 1))
    }

    /**
     * Picks the next screen after login. The first ever call marks isFirstLogin, checks onboarding
     * off the main thread, and then calls this method again on the main thread, which now skips
     * the first branch. Later calls show the password-change dialog, the about-my-home form or the
     * dashboard.
     */
    fun navigateAfterLogin() {
        val isTempPassword = SessionManager.userProfile?.changePasswordRequired.toBooleanValue()
        val hasHomeProfile = SessionManager.userProfile?.homeOrBusinessSettingsDone.toBooleanValue()
        if (!(PreferenceHelper.getPreference("isFirstLogin", java.lang.Boolean.FALSE) as Boolean)) {
            PreferenceHelper.setPreference("isFirstLogin", java.lang.Boolean.TRUE)
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(FetchTask(0))
            // The two configuration reads are waited for on this executor, not on the main thread.
            executor.execute {
            val result: Any? = try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
                null
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
                null
            }
            val appConfig = result as AppConfig?
            val onboardingPending = appConfig != null && !appConfig.isOnboardingNone()
            val executor2 = Executors.newSingleThreadExecutor()
            val future2 = executor2.submit(FetchTask(0))
            executor2.shutdown()
            val result2: Any? = try {
                future2.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
                null
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
                null
            }
            val appConfig2 = result2 as AppConfig?
            window.decorView.post {
            // Onboarding starts only when the first config is not set to none and the second asks
            // for post-login onboarding. `and` evaluates both sides, and the null check guards the
            // second.
            if (onboardingPending and (appConfig2 != null && appConfig2.isOnboardingPostLogin())) {
                ModuleNavigator.instance.startModule(this, "POSTLOGIN_ON_BOARDING", null)
                finish()
            } else {
                // Falls through to the remaining branches, now that isFirstLogin is true.
                navigateAfterLogin()
            }
            }
            }
            executor.shutdown()
        } else if (isTempPassword) {
            // After the password changes, touch login is switched off and a fresh LoginActivity
            // replaces the whole task, so the user signs in with the new password.
            ChangePasswordDialog.show(
                supportFragmentManager, Bundle(),
                object : ChangePasswordDialog.PasswordChangeListener {
                    override fun onPasswordChanged(newPassword: String, dialogFragment: androidx.fragment.app.DialogFragment) {
                        dialogFragment.dismiss()
                        PreferenceHelper.setPreference("TOUCHENABBLED", java.lang.Boolean.FALSE)
                        val intent = createIntent(this@LoginActivity)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        this@LoginActivity.startActivity(intent)
                    }
                })
        } else {
            if (!hasHomeProfile) {
                if (!CommonUtils.isAboutHomeBusinessOpened()) {
                    // Loads enabled modules only when none are cached. The loop advances only by
                    // the index that addEnabledFeature returns, and a failed query leaves the
                    // empty list so the loop is skipped.
                    if (FeatureStore.enabledModules.size <= 0) {
                        var result: Any? = ArrayList<Any>()
                        val executor = Executors.newSingleThreadExecutor()
                        val future = executor.submit(UserQueryTask(0))
                        executor.shutdown()
                        try {
                            result = future.get()
                        } catch (e: InterruptedException) {
                            ErrorLogger.log(e)
                        } catch (e: ExecutionException) {
                            ErrorLogger.log(e)
                        }
                        val list = result as ArrayList<*>
                        var index = 0
                        while (index < list.size) {
                            index = androidx.activity.result.OutlinedHelpers.addEnabledFeature(list[index] as FeatureStatus, FeatureStore.enabledModules, index, 1)
                        }
                    }
                    // The about-my-home form opens only when that module is enabled and the
                    // customer type is 1 or 8. It opens inside the dashboard, and the method
                    // returns early.
                    if (FeatureStore.enabledModules.contains("MyAccount.AboutMyHome") &&
                        (CommonUtils.getCustomerType() == 1 || CommonUtils.getCustomerType() == 8)
                    ) {
                        val customerType = CommonUtils.getCustomerType()
                        val module = if (customerType != 1 && customerType != 8) {
                            ModuleEntry("ABOUT_MY_HOME")
                        } else {
                            ModuleEntry("ABOUT_MY_HOME")
                        }
                        val accountNumber = SessionManager.userProfile?.accountNumber.orEmptyText()
                        val smartFormBundle = SmartFormActivity.getBundle(accountNumber, module.moduleId, true)
                        smartFormBundle.putBoolean("IsShowAboutMyHome", true)
                        val intent = Intent(this, DashboardActivity::class.java)
                        intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "HOME")
                        intent.putExtras(smartFormBundle)
                        startActivity(intent)
                        finish()
                        return
                    }
                }
            }
            if (intent.hasExtra("PUSH_NOTIFICATION")) {
                val extras = intent?.extras
                pendingExtras = extras!!
            }
            // Any extras on the launching intent, push-notification ones included, become
            // pendingExtras. Otherwise the empty Bundle from the field initializer is forwarded.
            if (intent?.extras != null) {
                pendingExtras = intent?.extras!!
            }
            val extras = pendingExtras
            val dashboardIntent = Intent(this, DashboardActivity::class.java)
            dashboardIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "HOME")
            if (extras != null) {
                dashboardIntent.putExtras(extras)
            }
            startActivity(dashboardIntent)
            finish()
        }
    }

    /**
     * With touch login on, the user-name field and login container are hidden and the user-details
     * block is shown. With it off, the reverse applies. The remember-me row is hidden in both
     * cases. Help-support is shown only when the ConnectMe module is enabled, and enabledModules
     * is loaded first if it is empty.
     */
    fun updateTouchVisibility() {
        val touchEnabled = PreferenceHelper.getBoolean2("TOUCHENABBLED")
        val login = (binding.content as ItemBinding).login
        if (touchEnabled) {
            login.eltUsername.hide()
            login.llLoginContainer.hide()
            login.rlRememberMe.hide()
            login.llUserDetails.show()
        } else {
            login.eltUsername.show()
            login.llLoginContainer.show()
            login.rlRememberMe.hide()
            login.llUserDetails.hide()
        }
        val content = binding.content as ItemBinding
        if (FeatureStore.enabledModules.size <= 0) {
            var result: Any? = ArrayList<Any>()
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(UserQueryTask(0))
            executor.shutdown()
            try {
                result = future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            val list = result as ArrayList<*>
            var index = 0
            // Same fill loop as in navigateAfterLogin, so both paths leave
            // FeatureStore.enabledModules populated the same way.
            while (index < list.size) {
                index = androidx.activity.result.OutlinedHelpers.addEnabledFeature(list[index] as FeatureStatus, FeatureStore.enabledModules, index, 1)
            }
        }
        if (FeatureStore.enabledModules.contains("ConnectMe")) {
            content.tvHelpSupport.show()
        } else {
            content.tvHelpSupport.hide()
        }
    }

    fun setupTouchButton() {
        val login = (binding.content as ItemBinding).login
        // The touch row and its icon are enabled from the same preference. A disabled row is
        // dimmed to 0.7 alpha, and an enabled one is fully opaque.
        login.llTouchId.isEnabled = PreferenceHelper.getBoolean2("TOUCHENABBLED")
        login.touchID.isEnabled = PreferenceHelper.getBoolean2("TOUCHENABBLED")
        if (!login.llTouchId.isEnabled) {
            login.llTouchId.alpha = 0.7f
        } else {
            login.llTouchId.alpha = 1.0f
        }
        login.touchID.setOnClickListener(TouchClickListener(this, 27))
        login.tvNotYou.setOnClickListener(LoginClickHandler(this, 1))
    }

    /**
     * Keeps the per-user set of menu keys up to date from type 7 events, whose data list holds the
     * menu key at index 0 and the user name at index 1.
     */
    class MenuUpdateListener : EventListener() {
        override fun onEvent(event: Event) {
            if (event.type == 7) {
                val data = event.data as ArrayList<*>
                val loggedInUserName = data[1] as String
                val menuItemList = SessionManager.getMenuItems(loggedInUserName)
                val itemMenu = HashSet<String>()
                itemMenu.addAll(menuItemList)
                // The SERVICES and CONTACT_SUPPORT keys also add MENU. For example, a stored
                // {"HOME"} plus the event ["SERVICES", "u1"] is saved as {"HOME", "MENU",
                // "SERVICES"}.
                if (!itemMenu.contains("MENU")) {
                    if (data[0] as String == "SERVICES") {
                        itemMenu.add("MENU")
                    } else if (data[0] as String == "CONTACT_SUPPORT") {
                        itemMenu.add("MENU")
                    }
                }

                if (!itemMenu.contains(data[0] as String)) {
                    itemMenu.add(data[0] as String)
                }
                // The set is saved under the same user name it was read for, replacing the earlier
                // items.
                SessionManager.saveMenuItems(itemMenu, data[1] as String)
            }
        }
    }
}
