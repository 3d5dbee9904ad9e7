/*
 * Shows the guest screen as a two-column RecyclerView grid whose binding is created in
 * onCreateView, configured in onViewCreated and released in onDestroyView. onViewCreated gives the
 * list a grid layout manager and a spacing decoration that share spanCount. It then posts a
 * SwitchRunnable holding the binding and this fragment to the list, so that work runs later on the
 * main thread rather than inside onViewCreated. The toolbar title comes from the localized-string
 * lookup.
 */
package app.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.decor.GridSpacingDecoration;
import app.dispatch.SwitchRunnable;

import bindings.LoginGuestBinding;

import com.pelnelio.ugi.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

public final class LoginGuestFragment extends BaseFragment {

    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated asserts it with
     * checkNotNull, which throws if it runs outside that window.
     */
    public LoginGuestBinding binding;
    public static final int DEFAULT_FLAG = 0;
    /**
     * Read by both the layout manager and GridSpacingDecoration, so the spacing always matches the
     * column count; changing it changes both.
     */
    public final int spanCount = 2;
    public Map<Integer, View> viewCache131 = new LinkedHashMap();

    @Override
    public void clearViews() {
        viewCache131.clear();
    }

    public LoginGuestFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_login_guest, viewGroup, false);
        int i = R.id.rcvBottomList;
        // The list is looked up under the inflated root, and that root is cast to LinearLayout for
        // the binding, so the layout's root must be a LinearLayout.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
        if (recyclerView != null) {
            LoginGuestBinding loginGuestBinding = new LoginGuestBinding((LinearLayout) view, recyclerView);
            this.binding = loginGuestBinding;
            return loginGuestBinding.root;
        }
        // A missing list id fails at once with the resource's full name instead of a later null
        // dereference.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding after super releases the view tree while the fragment object itself
        // can outlive its views.
        this.binding = null;
        this.viewCache131.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        LoginGuestBinding loginGuestBinding = this.binding;
        Intrinsics.checkNotNull(loginGuestBinding);
        loginGuestBinding.rcvBottomList.setHasFixedSize(true);
        loginGuestBinding.rcvBottomList.setLayoutManager(new GridLayoutManager(getContext(), this.spanCount, 1, false));
        android.support.v4.media.DataHelpers.setDefaultItemAnimator(loginGuestBinding.rcvBottomList);
        loginGuestBinding.rcvBottomList.addItemDecoration(new GridSpacingDecoration(this.spanCount, (int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_24dp), false));
        LoginGuestBinding loginGuestBinding2 = this.binding;
        Intrinsics.checkNotNull(loginGuestBinding2);
        // Posting defers the runnable until after this method returns, when the list already has
        // its layout manager and decoration.
        loginGuestBinding2.rcvBottomList.post(new SwitchRunnable(loginGuestBinding2, this, 4));
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        return buildToolbar(this, getMlString(R.string.ML_Continue_As_Guest), null, null, true, 6, null);
    }

    public void onAccountChanged() {
    }

    public void onSessionReset() {
    }
}
