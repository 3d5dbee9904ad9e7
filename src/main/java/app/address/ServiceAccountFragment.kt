/*
 * Shows the logged-in user's service accounts in a pull-to-refresh list and lets the user open
 * one, set one as default, or add a new one. onViewCreated reads the start mode from the
 * arguments, fills AppConfig.featureIds once if it is empty, sets up the list, and triggers
 * loadCustomerInfo. Requests go through AccountViewModel, and four LiveData results are routed to
 * dispatcher objects that receive this fragment and an integer. defaultAccount links the
 * set-default dialog to updateUserProfile. handleApiTag re-runs a request from its tag string.
 * Event type 4 is registered in onAttach, unregistered in onDetach, and triggers a reload.
 */
package app.address

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import accountinfo.model.AccountInfo
import accountinfo.model.AccountInfoParcel
import accountinfo.model.MailingAddress
import accountlist.AccountListener
import accountlist.LinkListener
import app.config.AppConfig
import app.decor.SpacingDecoration
import app.download.SwitchingObserver
import app.model3.FeatureStatus
import events.AnalyticsTracker
import events.Event
import events.EventListener
import app.loader.UserQueryTask
import navigation.BackPressHandler
import app.outage3.ChangeDispatcher
import app.address.ObserverDispatcher
import app.setup.DefaultScreenSetup
import resources.ResourceStrings
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig
import app.util.AppTheme
import app.util.ScmAlertDialog
import app.util.SessionManager
import app.util.hide
import app.util.show
import app.profile2.AccountViewModel
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.module.switch_account.view.ServiceAccountActivity
import com.pelnelio.ugi.R
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class ServiceAccountFragment : BaseFragment(), LinkListener, BackPressHandler {
    /**
     * Mode of the screen. It stays 3 unless arguments are present. Then it takes
     * START_FRAGMENT_KEY, which becomes 0 if that key is missing. Modes 1 and 2 change the toolbar
     * title, and mode 3 runs DefaultScreenSetup.prepare().
     */
    var startFragment: Int = 3
    lateinit var viewModel: AccountViewModel
    @JvmField var adapter: AccountInfoParcel? = null
    /**
     * Holds the account chosen in onSetDefault. updateUserProfile reads it and does nothing while
     * it is null.
     */
    @JvmField var defaultAccount: AccountInfo? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registers with type 4 and the same listener instance that onDetach unregisters. The
        // listener property is already initialized here because property initializers run at
        // construction.
        AnalyticsTracker.register(4, this, listener)
    }
    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
    }

    /**
     * viewModel is lateinit, so initViewModel must have run first or this throws
     * UninitializedPropertyAccessException. The fragment itself is the lifecycle owner, so the
     * observers stay attached across view recreation until the fragment is destroyed.
     */
    override fun observeViewModel() = viewModel.run {
        update.observe (this@ServiceAccountFragment, SwitchingObserver(this@ServiceAccountFragment, 22))
        client.observe (this@ServiceAccountFragment, ObserverDispatcher(this@ServiceAccountFragment, 0))
        updateValue.observe (this@ServiceAccountFragment, ChangeDispatcher(this@ServiceAccountFragment, 12))
        serviceAddressSetDefault.observe (this@ServiceAccountFragment, BackClickListener(this@ServiceAccountFragment, 3))
    }

    /**
     * Example: mode 2 gives ML_SELECT_ACCOUNT, while modes 3 or 0 give ML_MY_SERVICE_ADDRESSES.
     */
    override fun getToolbarConfig(): ToolbarConfig = buildToolbar(
        getMlString(when (startFragment) {
            1, 2 ->
                R.string.ML_SELECT_ACCOUNT
            else -> R.string.ML_MY_SERVICE_ADDRESSES
        })
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {
            // getInt returns 0 when the key is absent. Mode 0 gets the default title and skips
            // DefaultScreenSetup.prepare().
            startFragment = requireArguments().getInt("START_FRAGMENT_KEY")
            if (requireArguments().getSerializable("DEFAULT_SELECTED_SERVICE_ADDRESS_KEY") !is AccountInfo) {
            } else {
                requireArguments().getSerializable("DEFAULT_SELECTED_SERVICE_ADDRESS_KEY") as AccountInfo
            }

            if (startFragment == 3) {
               DefaultScreenSetup.prepare()
            }
        } else {
            DefaultScreenSetup.prepare()
        }
        // The feature list is fetched only while featureIds is empty, so a later view creation
        // reuses the ids already collected.
        if (AppConfig.featureIds.size <= 0) {
            val executor = Executors.newSingleThreadExecutor()
            val userQueryTask =
                executor.submit(UserQueryTask.HIDE_SHOW_INSTANCE)
            // shutdown() still lets the submitted task run, but stops the executor from taking new
            // work and lets its thread end afterwards.
            executor.shutdown()
            var appFeatureControl: ArrayList<FeatureStatus> = java.util.ArrayList()
            try {
                // get() waits on the calling thread until the task completes. On
                // InterruptedException or ExecutionException the error is only logged, featureIds
                // stays empty, and the fetch is tried again on the next onViewCreated.
                appFeatureControl =
                    userQueryTask.get() as java.util.ArrayList<FeatureStatus>

                for (i in 0 until appFeatureControl.size)
                {
                    AppConfig.featureIds.add(appFeatureControl[i].featureName)

                }

            } catch (e: InterruptedException) {
               e.printStackTrace()
            } catch (e: ExecutionException) {
                e.printStackTrace()
            }
        }
        // The add button appears only when the feature ids include this exact name. If the fetch
        // failed, the button is therefore hidden.
        if (AppConfig.featureIds.contains("MyAccount.Profile.AddAccount"))
        {
            requireView().findViewById<SCMButton>(R.id.btnAddNewAddress).show()

        }
        else
        {
            requireView().findViewById<SCMButton>(R.id.btnAddNewAddress).hide()
        }

        requireView().findViewById<RecyclerView>(R.id.rcvServiceAccountList).apply {
            setHasFixedSize(true)
            this.layoutManager = LinearLayoutManager(this@ServiceAccountFragment.context)
            itemAnimator = DefaultItemAnimator()
            addItemDecoration(
                SpacingDecoration(
                    resources.getDimension(R.dimen.horizontal_vertical_cell_spacing).toInt()
                )
            )
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.srlAccounts)
            ?.setColorSchemeColors(Color.parseColor(AppTheme.IconStyles.getThemeColor()))

        // Pull-to-refresh runs the same load as the initial call below.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlAccounts)?.setOnRefreshListener {
            loadCustomerInfo()
        }
        requireView().findViewById<SCMButton>(R.id.btnAddNewAddress).setOnClickListener {
            openNewAccount()
        }
        loadCustomerInfo()
    }

    /**
     * With no user profile in the session, nothing is requested and no progress is shown.
     */
    fun loadCustomerInfo() {
        val userProfile = SessionManager.getUserProfile()
        userProfile?.let {
            showProgress()
            viewModel.loadCustomerInfo(
                it.userId,
                it.customerId,
                it.accountNumber,
                it.defaultAccountNumber
            )
        }
    }

    /**
     * Requests the address list under the GET_ACCOUNT_ADDRESS_TAG tag, the same string that
     * handleApiTag maps back to this method.
     */
    fun loadServiceAddress() {
        val userProfile = SessionManager.getUserProfile()
        userProfile?.let {
            showProgress()
            viewModel.loginService.value.fetchUserSetting("GET_ACCOUNT_ADDRESS_TAG", it.userId)
        }
    }

    /** handleApiTag under the name the retry snackbar (app.messages.MessageActionClickListener) calls. */
    fun retryRequest(apiTag: String?) = handleApiTag(apiTag)

    /**
     * Re-runs the request matching a tag. A null tag or any other string does nothing. Example:
     * "UPDATE_USER_PROFILE_TAG" resends the update for the defaultAccount already stored.
     */
    fun handleApiTag(apiTag: String?) {
        apiTag?.let {
            when (it) {
                "GET_ACCOUNT_ADDRESS_TAG" -> {
                    loadServiceAddress()
                }
                "LOAD_CUSTOMER_INFO_TAG" -> {
                    loadCustomerInfo()
                }
                "UPDATE_USER_PROFILE_TAG" -> {
                    updateUserProfile()
                }
            }
        }
    }

    @JvmField var defaultAccountListener = object : AccountListener {
        override fun onAccountClick(
            item: AccountInfo,
            accountList: ArrayList<MailingAddress>?,
            position: Int
        ) {
            // If no fragmentCommListener is attached, the click is ignored. Otherwise the account,
            // its mailing list and its row position are passed to the SERVICE_ACCOUNT_DETAIL
            // module.
            val fragmentCallback = fragmentCommListener
            fragmentCallback?.let {
                val data = Bundle()
                data.putParcelable("com.pelnelio.scm.SERVICE_ADDRESS", item)
                data.putParcelableArrayList("MAILING_COMMUNICATION_INFO", accountList)
                data.putInt("POS", position)
                fragmentCallback.openModule("SERVICE_ACCOUNT_DETAIL", data)
            }
        }

        override fun onSetDefault(serviceAddress: AccountInfo) {
            // Stored before the dialog opens so the positive button's updateUserProfile call can
            // read it. Cancelling leaves it set.
            defaultAccount = serviceAddress
            ResourceStrings.getString(R.string.ML_ACCOUNTNICKNAME_your_Default_Service_Account)
                .replace(
                    "ACCOUNTNICKNAME",
                    serviceAddress.nickName, true
                )
            val message = getMlString(R.string.ML_Make_Default_text)
            ScmAlertDialog.show2(
                activity = requireActivity(),
                message = message,
                positiveText = ResourceStrings.getString(R.string.ML_Make_Default),
                title = ResourceStrings.getString(R.string.ML_Make_Default),
                negativeText = ResourceStrings.getString(R.string.ML_OTP_Btn_Cancel),
                positiveListener = {
                        updateUserProfile()
                }
            )
        }
    }

    /**
     * Sends the stored account's number and service address id. A retry through handleApiTag
     * reuses that same account.
     */
    fun updateUserProfile() {
        val accountInfo = defaultAccount
        accountInfo?.let {
            showProgress()
            viewModel.updateUserProfile(
                it.accountNumber,
                it.serviceAddressId
            )
        }
    }

    companion object {
        /** The companion under the name Java callers use. */
        @JvmField val companion = this
    }

    /** findCachedView under the name the address click listeners call. */
    fun findViewCached(id: Int): View? = findCachedView(id)

    /** startFragment, as the switch classes read it (ChangeDispatcher 12: 1 and 2 return the account). */
    val mode: Int get() = startFragment

    /**
     * Finishes the host activity and always reports the back press as handled.
     */
    override fun onBackPressed(): Boolean = requireActivity().finish().let{true}

    /**
     * Opens ServiceAccountActivity with an empty bundle. Request code 1103 is the one
     * onActivityResult checks.
     */
    override fun openNewAccount() {
        val accessToken =
            Bundle()
        startActivityForResult(ServiceAccountActivity.newIntent(accessToken, requireActivity(), "SERVICE_ACCOUNT_NEW"), 1103)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1103 -> {
                // Only a successful result for 1103 reloads the list. A cancel or any other
                // request code is ignored.
                if (resultCode == Activity.RESULT_OK) loadCustomerInfo()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.service_account_fragment, container, false)
    }

    /**
     * Event type 4, the type registered in onAttach, reloads the customer info. All other types
     * are ignored.
     */
    var listener = object : EventListener() {
        override fun onEvent(event: Event) {
            when (event.type) {
                4 -> {
                    loadCustomerInfo()
                }
                else -> {}
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with the registration in onAttach, using the same type and listener instance.
        AnalyticsTracker.unregister(4, listener)
    }
}
