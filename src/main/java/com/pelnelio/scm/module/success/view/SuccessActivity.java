/*
 * Shows a ReviewSuccessFragment in fragmentContainer and hands it the extras of the launching
 * intent as its arguments. Back presses are ignored, the loading and error hooks do nothing, and
 * window styling is reapplied on each resume.
 */
package com.pelnelio.scm.module.success.view;

import android.os.Bundle;

import android.support.v4.media.TextHelpers;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.filepicker.BaseActivity;
import app.success.ReviewSuccessFragment;
import app.util.AppTheme;

import com.pelnelio.ugi.R;

import kotlin.jvm.internal.Intrinsics;

public final class SuccessActivity extends BaseActivity {
    public void hideLoading() {
    }

    // Back navigation is disabled on this screen.
    public void onBackPressed() {
    }

    /**
     * The fragment is replaced on every onCreate, with or without saved state.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_success);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        Bundle extras = getIntent().getExtras();
        Fragment reviewSuccessFragment = new ReviewSuccessFragment();
        // If the intent carries no extras, the fragment gets null arguments.
        reviewSuccessFragment.setArguments(extras);
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // 2 is the replace operation
        transaction.replace(R.id.fragmentContainer, reviewSuccessFragment, "SuccessFragment");
        TextHelpers.hasNoFragments(supportFragmentManager, "fragmentManager.fragments");
        // 4097 is FragmentTransaction.TRANSIT_FRAGMENT_OPEN
        transaction.setTransition(4097);
        transaction.commit();
    }

    public void onResume() {
        super.onResume();
        // Applied in onResume rather than onCreate, so the window style is set again each time the
        // screen comes back to the foreground.
        AppTheme.instance.applyWindowStyle(this, R.color.toolbar_background_color);
    }

    public void showError() {
    }
}
