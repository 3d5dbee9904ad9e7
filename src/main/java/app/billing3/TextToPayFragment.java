/*
 * Builds a text-to-pay screen whose view hierarchy is inflated in onCreateView and populated in
 * onViewCreated. Child views are resolved through findCachedView, which remembers each view it
 * finds by id in viewCache. The fields for the enrolled and unenrolled sections are filled with
 * fixed text, and the payment-mode row and unenroll link get a ripple foreground. The enroll
 * button and the unenroll link get click listeners. The progress bar is shown, and a runnable is
 * posted to run 2000 ms later. The cache is emptied whenever the view is destroyed, so a later
 * view never receives views from an old hierarchy.
 */
package app.billing3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.observers.ActionClickListener;
import app.dispatch.UiRunnable;
import app.filepicker.BaseFragment;
import app.filepicker.ClickDispatcher;
import app.filepicker.ToolbarConfig;
import app.billing.viewmodel.NoOpDirectDebitViewModel;
import app.util.UiUtilsKt;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMProgressBar;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TextToPayFragment extends BaseFragment {
	/**
	 * Maps a view id to the view found for it in the current root view; only successful lookups
	 * are stored.
	 */
	public Map<Integer, View> viewCache = new LinkedHashMap<>();

	public IconTextView unEnrolledIcon;
	public TextView unEnrolledTitleDesc;
	public Button enrollButton;

	public View mobileDetail;
	public TextView mobileTitle;
	public TextView mobileSubTitle;

	public View nextPaymentDetail;
	public TextView nextPaymentTitle;
	public TextView nextPaymentSubTitle;

	public View paymentModeDetail;
	public TextView paymentModeTitle;
	public TextView paymentModeSubTitle;

	public static final int DEFAULT_INDEX = 0;

	@Override
	public ToolbarConfig getToolbarConfig() {
		return null;
	}


	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState
	) {
		// Passing false leaves attaching the inflated view to the container to the fragment
		// manager.
		return inflater.inflate(R.layout.fragment_text_to_pay, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping cached views here keeps the next onViewCreated from reusing views that belonged
		// to the destroyed hierarchy.
		viewCache.clear();
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The clUnEnrolled container is found once and then served from viewCache; its children
		// are found with findViewById and are not cached.
		ConstraintLayout iconContainer = (ConstraintLayout) findCachedView(R.id.clUnEnrolled);
		unEnrolledIcon = iconContainer != null ? iconContainer.findViewById(R.id.icIcon) : null;
		ConstraintLayout titleContainer = (ConstraintLayout) findCachedView(R.id.clUnEnrolled);
		if (titleContainer != null) {
			titleContainer.findViewById(R.id.tvTitle);
		}
		ConstraintLayout descContainer = (ConstraintLayout) findCachedView(R.id.clUnEnrolled);
		unEnrolledTitleDesc = descContainer != null ? descContainer.findViewById(R.id.tvTitleDesc) : null;
		ConstraintLayout buttonContainer = (ConstraintLayout) findCachedView(R.id.clUnEnrolled);
		enrollButton = buttonContainer != null ? buttonContainer.findViewById(R.id.btnEnroll) : null;


		if (unEnrolledIcon != null) {
			// The string is read through the application context from GlobalAccess, not through
			// the fragment's own context.
			String result = GlobalAccess.getAppContext().getResources().getString(R.string.scm_legal);
			unEnrolledIcon.setText(result);
		}
		if (unEnrolledTitleDesc != null) {
			unEnrolledTitleDesc.setText("Lorem ipsum dolor sit amet, consectetur adipiscing elit. Maecenas quis justo neque. Integer quis lacinia quam, a ullamcorper quis justo neq urna.");
		}


		// The three detail rows reuse the child ids lblTitle and tvSubTitle, so each child is
		// searched inside its own row to get that row's copy.
		mobileDetail = findCachedView(R.id.clEnrolledMobileDetail);
		mobileTitle = mobileDetail != null ? mobileDetail.findViewById(R.id.lblTitle) : null;
		mobileSubTitle = mobileDetail != null ? mobileDetail.findViewById(R.id.tvSubTitle) : null;
		nextPaymentDetail = findCachedView(R.id.clNextPaymentDetail);
		nextPaymentTitle = nextPaymentDetail != null ? nextPaymentDetail.findViewById(R.id.lblTitle) : null;
		nextPaymentSubTitle = nextPaymentDetail != null ? nextPaymentDetail.findViewById(R.id.tvSubTitle) : null;
		paymentModeDetail = findCachedView(R.id.clPaymentModeDetail);
		paymentModeTitle = paymentModeDetail != null ? paymentModeDetail.findViewById(R.id.lblTitle) : null;
		paymentModeSubTitle = paymentModeDetail != null ? paymentModeDetail.findViewById(R.id.tvSubTitle) : null;


		// Every assignment is null-guarded because any of these lookups can return null when a row
		// or child is absent from the layout.
		if (mobileTitle != null) mobileTitle.setText("Mobile Phone Number");
		if (mobileSubTitle != null) mobileSubTitle.setText("Primary - (888) 888-8888");
		if (paymentModeTitle != null) paymentModeTitle.setText("Bank Account");
		if (paymentModeSubTitle != null) paymentModeSubTitle.setText("B of A ************8888");
		if (nextPaymentTitle != null) nextPaymentTitle.setText("Next Payment Date");
		if (nextPaymentSubTitle != null) nextPaymentSubTitle.setText("Feb 1, 2019");

		// This local shadows the field of the same name; both resolve to the same view through the
		// cache.
		View paymentModeDetail = findCachedView(R.id.clPaymentModeDetail);
		if (paymentModeDetail != null) {
			UiUtilsKt.setRippleForeground(paymentModeDetail);
		}

		SCMTextView unEnroll = (SCMTextView) findCachedView(R.id.tvUnEnroll);
		if (unEnroll != null) {
			UiUtilsKt.setRippleForeground(unEnroll);
		}

		if (enrollButton != null) {
			enrollButton.setOnClickListener(new ActionClickListener(this, 27));
		}

		SCMTextView unEnrollClick = (SCMTextView) findCachedView(R.id.tvUnEnroll);
		if (unEnrollClick != null) {
			unEnrollClick.setOnClickListener(new ClickDispatcher(this, 24));
		}

		SCMProgressBar progressBar = (SCMProgressBar) findCachedView(R.id.progressBar);
		if (progressBar != null) {
			UiUtilsKt.show(progressBar);
		}

		SCMProgressBar progressBarView = (SCMProgressBar) findCachedView(R.id.progressBar);
		if (progressBarView != null) {
			// Posting through the progress bar runs the runnable on the main thread after 2000 ms.
			progressBarView.postDelayed(new UiRunnable(this, 3), 2000L);

		}
	}


	@Override
	public void initViewModel() {
		// ViewModelProvider(this) scopes the view model to this fragment, so the same instance is
		// returned while the fragment lives.
		NoOpDirectDebitViewModel viewModel = new androidx.lifecycle.ViewModelProvider(this).get(NoOpDirectDebitViewModel.class);

	}

	// Looks the view up in the fragment's root view and caches every hit by id.
	public View findCachedView(int id) {
		Map<Integer, View> cache = viewCache;
		View cached = cache.get(id);
		// A miss is not cached, so the id is searched again on the next call; before the view
		// exists or after it is destroyed, getView is null and the result is null.
		if (cached == null) {
			View root = getView();
			if (root != null) {
				cached = root.findViewById(id);
				if (cached != null) {
					cache.put(id, cached);
					return cached;
				}
			}
			cached = null;
		}
		return cached;
	}

	@Override
	public void _$_clearFindViewByIdCache() {
		// Matches the clearing in onDestroyView, so both paths leave the cache empty.
		viewCache.clear();
	}

	/**
	 * This fragment registers no observers.
	 */
	@Override
	public void setObservers() { }
}
