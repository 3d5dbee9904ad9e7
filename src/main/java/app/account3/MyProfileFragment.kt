/*
 * Shows the signed-in user's profile in a list and sends edits to username, primary email and
 * alternate email through AccountViewModel. myProfileViewModel is lateinit, so initViewModel must
 * run before observeViewModel, onViewCreated or any update method uses it. onViewCreated sets up
 * the list and the disclaimer, then fetchUserDetails starts the load, and the results come back
 * through the observers registered in observeViewModel. The update methods store their arguments
 * in the pending fields, so handleApiResponseTag can issue the same request again. Feature names
 * cached in AppConfig.featureNames decide whether the more-options icon and the disclaimer appear.
 */
package app.account3

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import app.account4.AccountViewModel
import app.config.AppConfig
import app.config.PreferenceHelper
import app.decor.DividerDecoration
import app.filepicker.BaseFragment
import app.filepicker.DocxOptionClickListener
import app.filepicker.ToolbarConfig
import app.helper.getDefaultServiceAccount
import app.loader.UserQueryTask
import app.loader.ValidationTaskCallable
import app.messages.ClickDispatcher
import app.model3.FeatureStatus
import app.sap.api.SapApiClient
import app.util.FileProviderConfig
import app.util.ScmAlertDialog
import app.util.SessionManager
import app.util.hide
import app.util.nullToEmpty
import app.util.parseBooleanOrDefault
import app.util.show
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.ugi.R
import logging.ErrorLogger
import network.ResponseListener
import org.json.JSONObject
import profile.ProfileData
import profile.ProfileDetails
import profile.UserAccount
import resources.ResourceStrings
import result.ApiResult
import text.LinkifyHelper
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class MyProfileFragment : BaseFragment() {

	/**
	 * Profile being edited. Most methods skip their work while it is null, but onUsernameAvailable
	 * dereferences it with !! and so needs it set.
	 */
	@JvmField var profileData: UserAccount? = null
	@JvmField var accountInfo: ProfileData? = null
	@JvmField var childFragment: androidx.fragment.app.DialogFragment? = null
	/**
	 * Source of both CSV texts. If it is null, exportProfileCsv throws inside its own try block,
	 * so the error is only logged.
	 */
	@JvmField var csvExporter: ProfileDetails? = null

	lateinit var myProfileViewModel: AccountViewModel
	val profileAdapter: Lazy<ProfileActionListener> = lazy { ProfileActionListener(this) }
	/**
	 * secondaryValue, primaryValue, pendingEmail and pendingType hold the arguments of the last
	 * updatePrimaryEmail or onUsernameAvailable call, for handleApiResponseTag to reuse.
	 */
	@JvmField var secondaryValue: String = ""
	@JvmField var primaryValue: String = ""
	@JvmField var pendingEmail: String = ""
	@JvmField var pendingType = 0


	/**
	 * Builds the titled toolbar and adds the right icon only when the delete-account feature is
	 * enabled. The first call may block while the feature names are loaded.
	 */
	override fun getToolbarConfig(): ToolbarConfig {
		val toolbarConfig: ToolbarConfig = buildToolbar(ResourceStrings.getText(R.string.ML_MyProfile))
		// Load the enabled feature names once if they are not cached yet
		if (AppConfig.featureNames.size <= 0) {
			var result: Any? = ArrayList<FeatureStatus>()
			val executor: ExecutorService = Executors.newSingleThreadExecutor()
			val future = executor.submit(UserQueryTask.HIDE_SHOW_INSTANCE)
			// shutdown lets the task already submitted finish, but the executor then accepts no
			// new tasks and its thread ends.
			executor.shutdown()
			try {
				// get blocks the calling thread until the query ends. On interrupt or failure,
				// result stays the empty list, so nothing is cached and the next call queries
				// again.
				result = future.get()
			} catch (e1: InterruptedException) {
				ErrorLogger.log(e1)
			} catch (e1: ExecutionException) {
				ErrorLogger.log(e1)
			}
			val list = result as ArrayList<*>
			for (i in 0 until list.size) {
				AppConfig.featureNames.add((list[i] as FeatureStatus).featureName)
			}
		}
		if (AppConfig.featureNames.contains("MyAccount.Profile.DeleteAccount")) {
			ToolbarConfig.`setRightIcon$default`(toolbarConfig,
				getString(R.string.scm_three_dots),
				ClickDispatcher(this, 1),
				1,
				getMlString(R.string.ML_More),
				0, 16)
		}
		return toolbarConfig
	}

	fun handleApiResponseTag(responseTag: String?) {
		if (responseTag != null) {
			when (responseTag) {
				"SET_USERNAME_TAG" -> updateUsernameOnServer(
					primaryValue,
					secondaryValue
				)

				"GET_USER_DETAIL_BY_ID_TAG" -> fetchUserDetails()

				"SET_PHONE_EMAIL_TAG" -> updatePrimaryEmail(
					pendingEmail,
					secondaryValue,
					pendingType
				)

				"USERNAME_AVAILABLE_TAG" -> onUsernameAvailable(
					primaryValue,
					secondaryValue
				)
			}
		}
	}

	/**
	 * Does nothing when there is no default service account. Otherwise it asks for that account's
	 * details in the saved language, or "EN" if none is saved, and the answer arrives through the
	 * userDetail observer.
	 */
	fun fetchUserDetails() {
		val account = getDefaultServiceAccount()
		if (account != null) {
			dismissProgress()
			myProfileViewModel.getUserDetailById(
				account.userId,
				PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN") as String,
				account.utilityAccountNumber,
				account.serviceAccountNumber
			)
		}
	}

	/**
	 * Type 5 puts the new address in the primary-email slot. It first sends an account update and,
	 * only after a Success, applies the change through the view model. Every other type saves the
	 * new address in the alternate-email slot and passes no username.
	 */
	fun updatePrimaryEmail(updatedEmail: String, userName: String, mType: Int) {
		pendingEmail = updatedEmail
		secondaryValue = userName
		pendingType = mType
		dismissProgress()
		if (mType == 5) {
			profileData?.let { userData ->
				val sapRequest = JSONObject().apply {
					// putOpt skips null values, so a missing phone number leaves its key out of
					// the request.
					putOpt("requestType", "2")
					putOpt("bpNumber", userData.notes)
					putOpt("phoneNo", profileData?.homePhone)
					putOpt("mobileNo", profileData?.mobilePhone)
					putOpt("email", updatedEmail)
				}

				SapApiClient(object : ResponseListener {
					override fun onResponse(t: String, response: ApiResult<*>) {
						if (response is ApiResult.Success<*>) {
							val validateTask =
								ValidationTaskCallable("UserID", "Use_Email_ID_as_User_ID", 0)
							val executor: ExecutorService = Executors.newSingleThreadExecutor()
							val future = executor.submit(validateTask)
							executor.shutdown()

							// This is the same blocking flag lookup as in handleUserIdUpdate. On
							// interrupt or failure it logs the error and falls back to an empty
							// string.
							val value = try {
								future.get()
							} catch (e1: InterruptedException) {
								ErrorLogger.log(e1)
								""
							} catch (e1: ExecutionException) {
								ErrorLogger.log(e1)
								""
							}

							// A true flag takes the dedicated primary-email call with the
							// username. Otherwise the contact info is saved with the new primary
							// email and the current alternate email.
							if ((value as String).parseBooleanOrDefault()) {
								myProfileViewModel.updatePrimaryEmail(
									userData.accountNumber,
									userData.userId,
									updatedEmail,
									userName
								)
							} else {
								myProfileViewModel.updateContactInfo(
									userData,
									userData.mobilePhone,
									userData.homePhone,
									updatedEmail,
									userData.alternateEmailId,
									userData.mobilePhoneType,
									userData.homePhoneType,
									userName
								)
							}
						} else if (response is ApiResult.Failure) {
							// The failure message is shown only while the fragment is attached to
							// an activity.
							activity?.let { ScmAlertDialog.show2(response.message, it) }
						}
					}
				}).sendRequest(
					"UPDATE_SAP_PRIMARY_EMAIL_TAG",
					"account/UpdateMyAccount",
					"PUT",
					sapRequest,
					JSONObject(),
					SessionManager.isLoggedIn
				)
			}
		} else {
			profileData?.let {
				myProfileViewModel.updateContactInfo(
					it,
					it.mobilePhone,
					it.homePhone,
					it.emailId,
					updatedEmail,
					it.mobilePhoneType,
					it.homePhoneType
				)
			}
		}
	}

	/**
	 * Caches both values for a retry, then requests the username change for profileData's user ID.
	 */
	fun onUsernameAvailable(c: String, c2: String) {
		primaryValue = c
		secondaryValue = c2
		dismissProgress()
		myProfileViewModel.updateUsername(
			profileData!!.userId,
			c,
			c2
		)
	}

	/**
	 * Changes the first row whose inputType matches, then redraws the whole list. If no row
	 * matches, only the redraw happens. The view must exist and its adapter must be a
	 * ProfileListAdapter.
	 */
	fun updateProfileItem(newValue: String, inputType: Int, secondaryTitle: String = "") {
		val adapter = requireView().findViewById<RecyclerView>(R.id.rcvMyAccount).adapter as ProfileListAdapter
		for (item in adapter.items) {
			if (item.inputType == inputType) {
				item.subTitle = newValue
				item.secondaryTitle = secondaryTitle
				break
			}
		}
		adapter.notifyDataSetChanged()
	}

	/**
	 * Uses the session user's ID, not profileData, trims the username and does nothing when there
	 * is no session user.
	 */
	fun updateUsernameOnServer(usernameValue: String, passwordValue: String) {
		dismissProgress()
		val user = SessionManager.getUser()
		if (user != null) {
			myProfileViewModel.updateUsername(
				user.userId,
				usernameValue.trim().toString(),
				passwordValue
			)
		}
	}

	/**
	 * Type 5 stores v as the primary email. If the flag is true, v also becomes the user ID in
	 * profileData and in the row with inputType 0. Any other type stores v as the alternate email.
	 * The info dialog comes last, and its positive button receives v and the type.
	 */
	fun handleUserIdUpdate(info: String?, v: String, user_id: Int) {
		if (user_id == 5) {
			if (profileData != null)
				profileData!!.emailId = v
			val validateTask =
				ValidationTaskCallable("UserID", "Use_Email_ID_as_User_ID", 0)
			val executor: ExecutorService = Executors.newSingleThreadExecutor()
			val future = executor.submit(validateTask)
			executor.shutdown()

			val value = try {
				future.get()
			} catch (e1: InterruptedException) {
				ErrorLogger.log(e1)
				""
			} catch (e1: ExecutionException) {
				ErrorLogger.log(e1)
				""
			}

			if ((value as String).parseBooleanOrDefault()) {
				if (profileData != null)
					profileData!!.userId = v
				updateProfileItem(v, 0, "")
				// The session user ID is set to the new email only when the flag says the email is
				// used as the user ID.
				SessionManager.getUser()?.userId = v
			}
		} else {
			if (profileData != null)
				profileData!!.alternateEmailId = v
		}
		// If the fragment is detached, no dialog appears, but the data changes above have already
		// been applied.
		val activity = activity ?: return
		ScmAlertDialog.show2(
			info.orEmpty(),
			activity,
			positiveListener = DocxOptionClickListener(
				this,
				v,
				user_id,
				activity,
			)
		)
	}

	/**
	 * Shares both files only when both exist and a context is available. Each file becomes a
	 * FileProvider content URI under the configured authority, and the message is addressed to the
	 * session user's email.
	 */
	fun shareProfileFiles(piiData: File, notificationData: File) {
		context?.let { ctx: Context ->
			if (piiData.exists() && notificationData.exists()) {
				val authority: String = FileProviderConfig.authority
				val piiUri = FileProvider.getUriForFile(ctx, authority, piiData)
				val notificationUri = FileProvider.getUriForFile(ctx, authority, notificationData)
				val profileUriList = arrayListOf(piiUri, notificationUri)

				val shareIntent = Intent("android.intent.action.SEND_MULTIPLE")
				shareIntent.type = "vnd.android.cursor.dir/email"
				shareIntent.putExtra(
					"android.intent.extra.EMAIL",
					arrayOf(SessionManager.getUser()?.email.nullToEmpty())
				)
				shareIntent.putParcelableArrayListExtra(
					"android.intent.extra.STREAM",
					profileUriList
				)
				shareIntent.putExtra("android.intent.extra.SUBJECT", "User Information")
				// Without this flag, the receiving app cannot read the content URIs.
				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
				startActivity(Intent.createChooser(shareIntent, ""))
			}
		}
	}

	/**
	 * Writes the personal-data text to a per-user file and the notification text to a fixed file
	 * in filesDir, replacing any earlier copies, then shares both. For example, user ID "42" gives
	 * PersonalInformation42.csv. Any exception is printed and logged only when logging is enabled,
	 * with nothing shown to the user.
	 */
	fun exportProfileCsv() {
		val ctx = context ?: return

		val userId = SessionManager.getUser()?.userId.nullToEmpty()

		try {
			val piiFile = File(ctx.filesDir, "PersonalInformation$userId.csv")
			val notificationFile = File(ctx.filesDir, "AccountNotification.csv")

			val piiOutput = FileOutputStream(piiFile)
			val notificationOutput = FileOutputStream(notificationFile)

			csvExporter!!.apply {
				piiOutput.write(toPersonalDataText().toByteArray(Charsets.UTF_8))
				notificationOutput.write(toNotificationText().toByteArray(Charsets.UTF_8))
			}

			piiOutput.flush()
			notificationOutput.flush()

			shareProfileFiles(piiFile, notificationFile)

		} catch (ex: Exception) {
			ex.printStackTrace()
			val message = ex.message.nullToEmpty()
			if (GlobalAccess.instance.loggingEnabled) {
				Log.e("SaveProfileData", message)
			}
		}
	}

	/**
	 * Each stream is observed with this fragment as lifecycle owner. Each of the four observer
	 * classes serves two streams, told apart by its second argument, 0 or 1.
	 */
	override fun observeViewModel() {
		myProfileViewModel.userDetail.observe(
			this,
			ValidateObserver(this, 0))

		myProfileViewModel.usernameAvailable.observe(
			this,
			ProfileObserver(this, 0))

		myProfileViewModel.username.observe(
			this,
			DataDeletionObserver(this, 0))

		myProfileViewModel.phoneEmail.observe(
			this,
			ResultObserver(this, 0))

		myProfileViewModel.primaryEmail.observe(
			this,
			ValidateObserver(this, 1))

		myProfileViewModel.personalInfo.observe(
			this,
			ProfileObserver(this, 1))

		myProfileViewModel.forgetMe.observe(
			this,
			DataDeletionObserver(this, 1))

		myProfileViewModel.client.observe(
			this,
			ResultObserver(this, 1))
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		return inflater.inflate(R.layout.my_profile_fragment, container, false)
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	/**
	 * Sets up the list and the disclaimer, shows or hides the disclaimer by its feature flag, and
	 * only then starts loading the user details.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val rcvMyAccount = view.findViewById<RecyclerView>(R.id.rcvMyAccount)
		val txtPrivacyPolicy = view.findViewById<TextView>(R.id.txtPrivacyPolicy)

		rcvMyAccount.setHasFixedSize(true)
		rcvMyAccount.setLayoutManager(LinearLayoutManager(context))
		rcvMyAccount.setItemAnimator(DefaultItemAnimator())
		rcvMyAccount.addItemDecoration(
			DividerDecoration(
				rcvMyAccount!!.context,
				0, 0, true, false, 0f, 0f, 118
			)
		)

		val policyText = getMlString(R.string.ML_MyAccount_Profile_Disclaimer)
		// Passes the disclaimer text, the privacy-policy phrase inside it and the listener for
		// that phrase.
		LinkifyHelper.linkify(
			txtPrivacyPolicy,
			policyText,
			getMlString(R.string.ML_Msg_PrivacyPolicy),
			PrivacyPolicyClickListener(this)
		)

		// Load the enabled feature names once if they are not cached yet
		if (AppConfig.featureNames.size <= 0) {
			var result: Any? = ArrayList<FeatureStatus>()
			val executor: ExecutorService = Executors.newSingleThreadExecutor()
			val future = executor.submit(UserQueryTask.HIDE_SHOW_INSTANCE)
			executor.shutdown()
			try {
				result = future.get()
			} catch (e1: InterruptedException) {
				ErrorLogger.log(e1)
			} catch (e1: ExecutionException) {
				ErrorLogger.log(e1)
			}
			val list = result as ArrayList<*>
			for (i in 0 until list.size) {
				AppConfig.featureNames.add((list[i] as FeatureStatus).featureName)
			}
		}
		if (AppConfig.featureNames.contains("MyAccount.Profile.Disclaimer")) {
			txtPrivacyPolicy?.show()
		} else {
			txtPrivacyPolicy?.hide()
		}

		fetchUserDetails()
	}

	companion object {
		@JvmField
		val DEFAULT_REQUEST = 0

		/** Java's default-argument form of updateProfileItem (mask bit 4: secondaryTitle omitted). */
		@JvmStatic
		fun updateProfileItemDefault(fragment: MyProfileFragment, newValue: String, inputType: Int, secondaryTitle: String?, mask: Int) =
			fragment.updateProfileItem(newValue, inputType, if (mask and 4 != 0) "" else secondaryTitle ?: "")
	}

	/**
	 * The provider is scoped to this fragment, so the same AccountViewModel is returned across
	 * configuration changes while the fragment lives.
	 */
	override fun initViewModel() {
		myProfileViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
	}
}
