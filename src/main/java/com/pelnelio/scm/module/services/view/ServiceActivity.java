/*
 * Hosts the services screens in one fragment container and chooses the fragment to show from a
 * module id. onCreate reads the call-for flag and the module id from the launching intent. On
 * first creation it passes the id and the intent extras to openModule, which replaces the
 * container's fragment and commits. The same callFor value later picks the toolbar title, choosing
 * between the services and connect-me titles. createArguments builds a Bundle holding only the
 * call-for flag, under the key that onCreate reads.
 */
package com.pelnelio.scm.module.services.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.TextHelpers;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.filepicker.BaseActivity;
import app.filepicker.ToolbarConfig;

import com.pelnelio.ugi.R;

import helpers.FragmentChecks;

import navigation.ModuleNavigator;

import app.service.ServiceOptionFragment;
import app.service.ServiceRequestFragment;
import app.service.TrackRequestFragment;
import app.service.TrackRequestListFragment;

import app.util.NavigationMenuHelper;


public final class ServiceActivity extends BaseActivity implements ModuleNavigator {
    /**
     * 1 selects the services title in getToolbar, and any other value selects the connect-me
     * title; onCreate overwrites it from the intent.
     */
    public int callFor = 1;

    public static final Bundle createArguments(int i) {
        Bundle bundle = new Bundle();
        // The key is shared with onCreate, so a caller that puts this Bundle into the launching
        // intent's extras sets callFor.
        bundle.putInt("com.pelnelio.scm.CALL_FOR", i);
        return bundle;
    }

    @Override
    public void onNavigationStarted() {
    }

    @Override
    public void openModule(String str, Bundle bundle) {
        // A null id fails here with an exception before the switch is reached.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "moduleId");
        // Unknown ids fall to default and return without changing the screen. Each of the three
        // request ids commits its own transaction and returns, while "SERVICES" and "CONNECT_ME"
        // break out to the shared code below.
        switch (str) {
            case "SERVICES":
                break;
            case "TRACK_SERVICE_REQUEST": {
                FragmentManager supportFragmentManager5 = getSupportFragmentManager();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(supportFragmentManager5, "supportFragmentManager");
                Fragment newInstance5 = new TrackRequestListFragment();
                // The caller's bundle becomes the fragment's arguments unchanged; when called from
                // onCreate, that bundle is the whole set of intent extras.
                newInstance5.setArguments(bundle);
                FragmentTransaction transaction5 = supportFragmentManager5.beginTransaction();
                transaction5.replace(R.id.fragmentContainer, newInstance5, "TrackRequestFragment");
                // Only add to the back stack when a fragment is already shown
                if (!FragmentChecks.hasNoFragments(supportFragmentManager5, "fragmentManager.fragments")) {
                    if (transaction5.isAddToBackStackAllowed()) {
                        transaction5.addToBackStack("TrackRequestFragment");
                    } else {
                        // isAddToBackStackAllowed is false once disallowAddToBackStack has been
                        // called on the transaction, and in that case the method throws rather
                        // than committing.
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                }
                // 4097 is FragmentTransaction.TRANSIT_FRAGMENT_OPEN, the standard open animation.
                transaction5.setTransition(4097);
                transaction5.commit();
                return;
            }
            case "CONNECT_ME":
                break;
            case "NEW_SERVICE_REQUEST": {
                FragmentManager supportFragmentManager3 = getSupportFragmentManager();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(supportFragmentManager3, "supportFragmentManager");
                Fragment newInstance3 = new ServiceRequestFragment();
                newInstance3.setArguments(bundle);
                FragmentTransaction transaction3 = supportFragmentManager3.beginTransaction();
                transaction3.replace(R.id.fragmentContainer, newInstance3, "NewRequestFragment");
                if (!FragmentChecks.hasNoFragments(supportFragmentManager3, "fragmentManager.fragments")) {
                    if (transaction3.isAddToBackStackAllowed()) {
                        transaction3.addToBackStack("NewRequestFragment");
                    } else {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                }
                transaction3.setTransition(4097);
                transaction3.commit();
                return;
            }
            case "SAVED_SERVICE_REQUEST": {
                FragmentManager supportFragmentManager4 = getSupportFragmentManager();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(supportFragmentManager4, "supportFragmentManager");
                Fragment newInstance4 = new TrackRequestFragment();
                newInstance4.setArguments(bundle);
                FragmentTransaction transaction4 = supportFragmentManager4.beginTransaction();
                // Tagged "ServiceOptionFragment", the same tag the service options screen uses, so
                // a lookup by that tag may return either fragment.
                transaction4.replace(R.id.fragmentContainer, newInstance4, "ServiceOptionFragment");
                if (!FragmentChecks.hasNoFragments(supportFragmentManager4, "fragmentManager.fragments")) {
                    if (transaction4.isAddToBackStackAllowed()) {
                        transaction4.addToBackStack("ServiceOptionFragment");
                    } else {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                }
                transaction4.setTransition(4097);
                transaction4.commit();
                return;
            }
            default:
                return;
        }
        // "SERVICES" and "CONNECT_ME" both show the service options without a back stack entry
        FragmentManager supportFragmentManager2 = getSupportFragmentManager();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(supportFragmentManager2, "supportFragmentManager");
        Fragment newInstance2 = new ServiceOptionFragment();
        newInstance2.setArguments(bundle);
        FragmentTransaction transaction2 = supportFragmentManager2.beginTransaction();
        transaction2.replace(R.id.fragmentContainer, newInstance2, "ServiceOptionFragment");
        TextHelpers.hasNoFragments(supportFragmentManager2, "fragmentManager.fragments");
        transaction2.setTransition(4097);
        transaction2.commit();
    }

    @Override
    public void onNavigationFinished() {
    }

    @Override
    public ToolbarConfig getToolbar() {
        return createToolbar(this.callFor == 1 ? NavigationMenuHelper.instance.getTitle("SERVICES") : NavigationMenuHelper.instance.getTitle("CONNECT_ME"));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before openModule runs, because every transaction targets
        // R.id.fragmentContainer inside it.
        setContentView(R.layout.activity_base);
        Intent intent = getIntent();
        String str = "SERVICES";
        String str2 = "com.pelnelio.scm.CALL_FOR";
        // Keeps the default of 1 when there is no intent or no extra under this key.
        this.callFor = intent != null ? intent.getIntExtra(str2, this.callFor) : this.callFor;
        Intent intent2 = getIntent();
        if (intent2 != null) {
            // The module id stays "SERVICES" when this extra is absent.
            String stringExtra = intent2.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID");
            if (stringExtra != null) {
                str = stringExtra;
            }
        }
        Intent intent3 = getIntent();
        // On recreation the fragment manager restores the shown fragment from saved state, so
        // opening a module again would place a second fragment over it. callFor is still re-read
        // above, and getToolbar uses it.
        if (bundle != null) {
            return;
        }
        openModule(str, intent3 != null ? intent3.getExtras() : null);
    }
}
