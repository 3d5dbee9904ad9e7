/*
 * Connects Play Core in-app updates to an activity's lifecycle through annotated observer methods
 * that run on create, resume and destroy. On create it builds the update manager and prepares an
 * install listener. Based on updateType, it then asks for a flexible (1) or immediate (2) update
 * once the update-info task succeeds on the main thread. On resume it queries the info again to
 * finish a downloaded flexible update or to reopen an immediate update already in progress. On
 * destroy it unregisters the listener. The manager field is shared by all three steps and is set
 * only on create.
 */
package com.pelnelio.scm.application.update

import android.app.Activity
import android.content.IntentSender
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors

/**
 * updateType picks the flow requested at creation: 1 means flexible, 2 means immediate, and any
 * other value matches no branch, so no update is requested.
 */
class InAppUpdate(private val activity: Activity, private var updateType: Int) : LifecycleObserver {


    /**
     * Stays null until checkForAppUpdate runs; every later use goes through a safe call, so a
     * missing manager skips the work instead of throwing.
     */
    private var appUpdateManager: AppUpdateManager? = null

    /**
     * Assigned in checkForAppUpdate for every updateType, but only the flexible branch registers
     * it with the manager.
     */
    private lateinit var installStateListener: InstallStateUpdatedListener

    /**
     * Runs on ON_CREATE, before the resume and destroy handlers, which depend on the manager
     * created here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun checkForAppUpdate() {
        Log.e("InAppUpdate", "on-Create")
        appUpdateManager = AppUpdateManagerFactory.create(activity)
        // The info request is asynchronous; the success listeners attached below fire only when it
        // completes.
        val appUpdateInfoTask = appUpdateManager?.appUpdateInfo as Task<AppUpdateInfo>

        installStateListener =
                InstallStateUpdatedListener { installState ->
                    if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                        // Installs the already downloaded update
                        appUpdateManager?.completeUpdate()
                    }
                }

        // Checks that the platform will allow the specified type of update.
        when (updateType) {
            1 -> {
                // Delivered on the main thread so the update flow can be started from the
                // activity.
                appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { appUpdateInfo ->
                    val updateIsAvailable =
                            appUpdateInfo.updateAvailability() ==
                                    UpdateAvailability.UPDATE_AVAILABLE
                    // Both checks must pass; for example, an available update whose flexible type
                    // is not allowed leaves the app untouched.
                    val flexibleAllowed =
                            appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                    // If update is available and Flexible Update is Allowed, start
                    // FlexibleUpdate
                    if (updateIsAvailable && flexibleAllowed) {
                        try {
                            // If this launch throws, the registerListener call after it is
                            // skipped, so no install listener is attached for that attempt.
                            appUpdateManager?.startUpdateFlowForResult(
                                    /* updateInfo = */ appUpdateInfo,
                                    /* updateFlow = */ AppUpdateType.FLEXIBLE,
                                    /* activity = */ activity as Activity,
                                    /* requestCode = */ MAIN_ACTIVITY_REQUEST_CODE
                            )
                            // Register listener for a successful flexible update
                            appUpdateManager?.registerListener(installStateListener)
                        } catch (e: IntentSender.SendIntentException) {
                            // A failed launch is only printed; the app carries on without an
                            // update.
                            e.printStackTrace()
                        }
                    }
                }
            }
            // Mirrors the flexible branch but registers no install listener; an interrupted
            // immediate flow is picked up again in checkNewAppVersionState.
            2 -> {
                appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { appUpdateInfo ->
                    val updateIsAvailable =
                            appUpdateInfo.updateAvailability() ==
                                    UpdateAvailability.UPDATE_AVAILABLE
                    val immediateAllowed =
                            appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                    // If update is available and Immediate Update is Allowed, start
                    // ImmediateUpdate
                    if (updateIsAvailable && immediateAllowed) {
                        try {
                            appUpdateManager?.startUpdateFlowForResult(
                                    /* updateInfo = */ appUpdateInfo,
                                    /* updateFlow = */ AppUpdateType.IMMEDIATE,
                                    /* activity = */ activity as Activity,
                                    /* requestCode = */ MAIN_ACTIVITY_REQUEST_CODE
                            )
                        } catch (e: IntentSender.SendIntentException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on every ON_RESUME, so the update state is checked each time the activity returns to
     * the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun checkNewAppVersionState() {

        Log.e("InAppUpdate", "on-Resume ")
        // Before ON_CREATE has set the manager, the safe-call chain makes this a no-op.
        appUpdateManager
                ?.appUpdateInfo
                ?.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { appUpdateInfo ->

                    //FlexibleUpdate
                    if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                        // Covers a flexible download that is found already finished when the
                        // activity resumes.
                        appUpdateManager?.completeUpdate()
                    }
                    //ImmediateUpdate
                    if (appUpdateInfo.updateAvailability() ==
                            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                    ) {
                        try {
                            // DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS marks an immediate flow that
                            // was started earlier and not finished; launching it again returns the
                            // user to it.
                            appUpdateManager?.startUpdateFlowForResult(
                                    /* updateInfo = */ appUpdateInfo,
                                    /* updateFlow = */ AppUpdateType.IMMEDIATE,
                                    /* activity = */ activity as Activity,
                                    /* requestCode = */ MAIN_ACTIVITY_REQUEST_CODE
                            )
                        } catch (e: IntentSender.SendIntentException) {
                            e.printStackTrace()
                        }
                    }
                }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unregisterInstallStateUpdListener() {
        // The null check skips unregistering when checkForAppUpdate never ran.
        if (appUpdateManager != null) appUpdateManager?.unregisterListener(installStateListener)
    }
}
