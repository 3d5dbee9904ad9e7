/*
 * Shows a full-screen form for changing a password: onViewCreated builds three input fields with
 * their checks, a toolbar back action, and Update and Cancel buttons. The Update button's listener
 * gets this dialog and can read the three fields through the getters, and changePassword sends the
 * trimmed old and new passwords through the view model's repository. The view model's password and
 * messages LiveData are passed to dispatcher observers that also hold this dialog. show() must set
 * the listener before the dialog is shown. onViewCreated must run before changePassword, because
 * it sets the lateinit view model.
 */
package app.account.session

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.account.session.ChangePasswordDialog.PasswordChangeListener
import app.account2.DispatchingObserver
import app.account4.AccountViewModel
import app.clicks.ClickDispatcher
import app.clicks2.CancelClickListener
import app.observers.ObserverDispatcher
import app.textfield.InputFieldBuilder
import app.validation.NotBlankValidator
import app.filepicker.BaseDialogFragment
import app.filepicker.ToolbarConfig
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.ugi.R
import toolbar.LazyFactory
import resources.ResourceStrings
import app.util.CommonUtils

/**
 * The no-argument constructor is public, so the framework can re-create the dialog; show() and the
 * Java callers set the listener and arguments before showing it (a re-created one has no listener).
 */
class ChangePasswordDialog() : BaseDialogFragment() {
    /** The form Java callers use (`new ChangePasswordDialog(null)`); the argument is unused. */
    constructor(@Suppress("UNUSED_PARAMETER") unused: Any?) : this()

    @JvmField var currentPasswordValidator : InputFieldBuilder? = null
    @JvmField var newPasswordValidator : InputFieldBuilder? = null
    private var confirmPasswordValidator : InputFieldBuilder? = null
    /**
     * The confirm field is private, so this getter is the only way for code outside this class to
     * reach it.
     */
    fun getCurrentPasswordValidator() = currentPasswordValidator; fun getNewPasswordValidator() = newPasswordValidator; fun getConfirmPasswordValidator() = confirmPasswordValidator // for app.clicks2.CancelClickListener 28
    private lateinit var myProfileViewModel : AccountViewModel
    /**
     * Only show() sets this, so reading it on a dialog built another way throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener : PasswordChangeListener
    /**
     * These hold the trimmed values from the last changePassword call and are empty before that
     * call.
     */
    @JvmField var currentPassword : String = ""
    @JvmField var newPassword : String = ""

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager, argument: Bundle?, listener : PasswordChangeListener) {
            val dialog = ChangePasswordDialog();
            dialog.listener = listener
            dialog.arguments = argument
            // The tag is the name under which the FragmentManager records this dialog.
            dialog.show(fragmentManager, "ChangePasswordDialog")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment.STYLE_NORMAL, so the dialog keeps its frame and uses the app
        // theme.
        setStyle(0, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the DialogFragment attaches the view itself.
        return inflater.inflate(R.layout.change_password_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // This is set in onStart because the dialog's window exists by then; it makes the window
        // fill the screen.
        dialog?.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With this fragment as the owner, the view model lasts until the fragment is destroyed
        // for good, not beyond.
        myProfileViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        // With viewLifecycleOwner as the owner, no updates are delivered after onDestroyView.
        myProfileViewModel.password.observe(viewLifecycleOwner, ObserverDispatcher(this, 17))
        myProfileViewModel.messages.observe(viewLifecycleOwner, DispatchingObserver(this, 10))

        val toolTipConfig = ToolbarConfig()
        toolTipConfig.setLeftIcon(
            GlobalAccess.getAppContext().getString(R.string.scm_arrow_left),
            RetryClickListener(this, 0),
            1,
            GlobalAccess.getAppContext().resources.getString(R.string.go_back))
        toolTipConfig.setCenterText(ResourceStrings.getLabel(R.string.ML_CHANGEPASSWORD_Header_ChangePassword))
        toolTipConfig.setTitle(ResourceStrings.getLabel(R.string.ML_CHANGEPASSWORD_Header_ChangePassword))

        // The toolbar is set up only when the host context is an Activity, because setupToolbar
        // needs one.
        if (context is Activity) LazyFactory.setupToolbar(context as Activity, toolTipConfig, view)

        // If the context is null, the whole block is skipped and all three fields stay null.
        context?.run {
            // requireView() does not throw here, because onCreateView has already returned the
            // inflated layout.
            currentPasswordValidator = InputFieldBuilder(this, requireView().findViewById<ExSCMEditText>(R.id.eltCurrentPassword)).apply {
                setKeyboardType(5, 1)
                setItemHint(CommonUtils.getLocalizedString(R.string.ML_CHANGEPWDPOPUP_EXPWD))
                addValidations(NotBlankValidator(CommonUtils.getPleaseEnterPrefix() + " " + CommonUtils.getLocalizedString(R.string.ML_CHANGEPWDPOPUP_EXPWD), true))
                disableCopyPaste()
            }

            newPasswordValidator =
                InputFieldBuilder(this, requireView().findViewById<ExSCMEditText>(R.id.eltNewPassword)).apply {
                    setKeyboardType(5, 1)
                    setItemHint(CommonUtils.getLocalizedString(R.string.ML_CHANGEPWDPOPUP_NEWPWD))
                    setConfigType(3)
                    addValidations(
                        PasswordValidator(
                            this@ChangePasswordDialog, CommonUtils.getLocalizedString(R.string.ML_LoginSupport_lbl_CurrentNewNotMatch)))
                    disableCopyPaste()
                }

            confirmPasswordValidator =
                InputFieldBuilder(this, requireView().findViewById<ExSCMEditText>(R.id.eltConfirmPassword)).apply {
                    setKeyboardType(5, 1)
                    setItemHint(CommonUtils.getLocalizedString(R.string.ML_CHANGEPWDPOPUP_CONFIRMPWD))
                    setConfigType(4)
                    addValidations(
                        ConfirmPasswordValidator(
                            this@ChangePasswordDialog, CommonUtils.getLocalizedString(R.string.ML_LoginSupport_lbl_PwdDoNotMatch)))
                    disableCopyPaste()
                }
        }

        requireView().findViewById<Button>(R.id.btnNext)?.text = ResourceStrings.getLabel(R.string.ML_ACCOUNT_Button_Update)

        requireView().findViewById<LinearLayout>(R.id.hintContainer)?.let {
            // The strength hint is tied to the new-password field, which may be null if the
            // context block was skipped.
            CommonUtils.showPasswordStrength(newPasswordValidator, it, false)
        }

        requireView().findViewById<SCMButton>(R.id.btnNext)?.setOnClickListener(CancelClickListener(this, 28))

        requireView().findViewById<SCMButton>(R.id.btnCancel)?.setOnClickListener(DialogDismissClickListener(this, 0))
    }

    fun changePassword(newPassword: String, currentPassword: String) {
        showLoader()
        // For example, "  abc1 " is stored as "abc1", and the repository receives the trimmed
        // value.
        this.newPassword = newPassword.trim().toString()
        this.currentPassword = currentPassword.trim().toString()

        // When there is no current user, no request is sent.
        CommonUtils.getCurrentUser()?.run {
            val userId = this.getUserId()

            val repository = myProfileViewModel.getRepository()
            val params = HashMap<String, Any?>()
            params["LanguageCode"] = CommonUtils.getLanguageCode()
            params["newpassword"] = this@ChangePasswordDialog.newPassword
            params["oldpassword"] = this@ChangePasswordDialog.currentPassword
            params["UserID"] = userId
            params["IPAddress"] = CommonUtils.getIPAddress()
            // Each value is sent under the key string set above, and the request is tagged
            // "SET_PASSWORD_TAG".
            repository.request("https://portal-api.example/API/UserLogin/ChangeUsersPassword", "SET_PASSWORD_TAG", params)
        }
    }

    /** The progress dialog around the change request (the switch classes call these names). */
    fun showLoader() = relaunchActivity()

    /**
     * This is the counterpart to showLoader, for use once the change request has finished.
     */
    fun hideLoader() = dismissDialog()

    interface PasswordChangeListener {
        // The callback gets a status string and the dialog fragment it came from.
        fun onPasswordChanged(status : String, result: DialogFragment)
    }
}
