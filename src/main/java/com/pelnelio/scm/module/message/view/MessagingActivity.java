/*
 * Hosts the messaging screens. On first creation, onCreate resolves a module id from the launch
 * extras, defaulting to INBOX, and passes it with those extras to openModule. openModule maps the
 * inbox, message detail, message filter and new message ids to their fragments in the shared
 * container, and hands every other id to the module router. The inbox replaces the container as a
 * root screen. The other three are pushed onto the back stack unless the fragment manager's
 * fragment list is reported empty. Each fragment receives a new Bundle filled with the passed
 * extras.
 */
package com.pelnelio.scm.module.message.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.TextHelpers;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.ugi.R;

import resources.ResourceStrings;

import java.util.LinkedHashMap;
import java.util.Map;

import navigation.ModuleNavigator;
import router.ModuleRouter;

import app.messages.NewMessageFragment;
import app.messages.MessageDetailFragment;
import app.messages.MessageFilterFragment;
import app.messages.MessagingFragment;

import app.filepicker.BaseActivity;
import app.filepicker.ToolbarConfig;

public final class MessagingActivity extends BaseActivity implements ModuleNavigator {

	private Map<Integer, View> _$_findViewCache = new LinkedHashMap();

	/**
	 * Starts as INBOX and is overwritten in onCreate by the module id extra; a launch whose extras
	 * lack that key keeps INBOX.
	 */
	public String currentModuleId = "INBOX";

	@Override // navigation.ModuleNavigator
	public void onModuleResume() {
	}

	@Override // navigation.ModuleNavigator
	public void onModuleStop() {
	}

	@Override // navigation.ModuleNavigator
	public void openModule(String moduleId, Bundle bundle) {
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		// A switch on a String throws NullPointerException for a null id, so callers must pass a
		// non-null one. onCreate does, because getString falls back to currentModuleId.
		switch (moduleId) {
		case "INBOX": {
			Fragment messagingFragment = new MessagingFragment();
			// Filling a new Bundle gives the fragment non-null arguments even when no extras were
			// passed.
			Bundle arguments = new Bundle();
			if (bundle != null) {
				arguments.putAll(bundle);
			}
			messagingFragment.setArguments(arguments);
			FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
			// op 2 replaces whatever is in the container
			fragmentTransaction.replace(R.id.fragmentContainer, messagingFragment, "MessagingFragment");
			TextHelpers.hasNoFragments(supportFragmentManager, "fragmentManager.fragments");
			// 4097: fragment open transition
			fragmentTransaction.setTransition(4097);
			fragmentTransaction.commit();
			return;
		}
		case "MESSAGE_DETAIL": {
			Fragment messageDetailFragment = new MessageDetailFragment();
			Bundle arguments = new Bundle();
			if (bundle != null) {
				arguments.putAll(bundle);
			}
			messageDetailFragment.setArguments(arguments);
			FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.fragmentContainer, messageDetailFragment, "MessageDetailFragment");
			// only stack it when something is already shown
			if (!TextHelpers.hasNoFragments(supportFragmentManager, "fragmentManager.fragments")) {
				// If adding to the back stack was disallowed on this transaction, this throws
				// IllegalStateException instead of committing without a back entry.
				if (!fragmentTransaction.isAddToBackStackAllowed()) {
					throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
				}
				fragmentTransaction.addToBackStack("MessageDetailFragment");
			}
			fragmentTransaction.setTransition(4097);
			fragmentTransaction.commit();
			return;
		}
		case "MESSAGE_FILTER": {
			Fragment messageFilterFragment = new MessageFilterFragment();
			Bundle arguments = new Bundle();
			if (bundle != null) {
				arguments.putAll(bundle);
			}
			messageFilterFragment.setArguments(arguments);
			FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.fragmentContainer, messageFilterFragment, "MessageFilterFragment");
			if (!TextHelpers.hasNoFragments(supportFragmentManager, "fragmentManager.fragments")) {
				if (!fragmentTransaction.isAddToBackStackAllowed()) {
					throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
				}
				fragmentTransaction.addToBackStack("MessageFilterFragment");
			}
			fragmentTransaction.setTransition(4097);
			fragmentTransaction.commit();
			return;
		}
		case "MESSAGE_NEW": {
			Fragment newMessageFragment = new NewMessageFragment();
			Bundle arguments = new Bundle();
			if (bundle != null) {
				arguments.putAll(bundle);
			}
			newMessageFragment.setArguments(arguments);
			FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.fragmentContainer, newMessageFragment, "NewMessageFragment");
			if (!TextHelpers.hasNoFragments(supportFragmentManager, "fragmentManager.fragments")) {
				if (!fragmentTransaction.isAddToBackStackAllowed()) {
					throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
				}
				fragmentTransaction.addToBackStack("NewMessageFragment");
			}
			fragmentTransaction.setTransition(4097);
			fragmentTransaction.commit();
			return;
		}
		default:
			// Any id other than the four above is passed, with the same extras, to the module
			// router.
			ModuleRouter.INSTANCE.openModule(this, moduleId, bundle);
			return;
		}
	}

	@Override // app.filepicker.BaseActivity
	public ToolbarConfig getToolbar() {
		// The toolbar is built from the localized Inbox label, whichever messaging screen is
		// shown.
		return createToolbar(ResourceStrings.getLabel(R.string.ML_Notification_lbl_Inbox));
	}

	@Override // app.filepicker.BaseActivity, android.app.Activity
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_base);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// For example, extras carrying KEY_MODULE_ID = MESSAGE_NEW set currentModuleId to
			// MESSAGE_NEW. openModule then shows NewMessageFragment with those same extras as its
			// arguments.
			String string = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", this.currentModuleId);
			this.currentModuleId = string;
		}
		String moduleId = this.currentModuleId;
		Intent intent = getIntent();
		// All launch extras, including the module id key, are forwarded to the chosen screen.
		// On recreation the restored fragments are already in place.
		if (bundle == null) {
			openModule(moduleId, intent != null ? intent.getExtras() : null);
		}
	}

}
