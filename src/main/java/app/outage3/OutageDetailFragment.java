/*
 * Shows outages stored as JSON under OUTAGE_DETAIL_DATA, either as a cluster summary with an
 * outage count and total customers affected, or as the details of the first outage, chosen by the
 * static clusterMode flag. The static showPager flag decides whether a ViewPager with one
 * OutageDetailPageFragment per outage is shown. In cluster mode with pages, the next and previous
 * buttons share navClickListener, and PageChangeListener keeps the "x of y" counter current. Both
 * flags are shared by every instance and read only in onViewCreated, so they must be set before
 * the view is created.
 */
package app.outage3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.config.PreferenceHelper;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.login.ClickDispatcher;
import app.util.UiUtilsKt;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.outage.model.OutageData;
import com.pelnelio.ugi.R;

import footprint.MapStyleCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import maps.MapLoader;

public final class OutageDetailFragment extends BaseFragment {
  public static final Companion Companion = new Companion(null);

  public static LatLng mapLocation = null;

  /**
   * Static and shared by all instances: true shows the cluster summary, false shows the first
   * outage's details.
   */
  public static boolean clusterMode = false;

  /**
   * Static, default true; controls the pager and page controller visibility and whether an adapter
   * is attached at all.
   */
  public static boolean showPager = true;

  /**
   * Starts as an empty list from the constructor and is replaced by the deserialized list in
   * onViewCreated.
   */
  public ArrayList<OutageData> outages;
  public ViewPager viewPager;
  public View clusterDetailView;
  public TextView customerCountView;
  public TextView outageStartView;
  public View pageControllerView;
  public View previousButton;
  public View nextButton;
  public TextView pageCounterView;
  public View pinDetailView;
  /**
   * One listener for both navigation buttons, created once in the constructor.
   */
  public final View.OnClickListener navClickListener;
  /**
   * Maps view ids to views for findViewCached; cleared with the view so views from a destroyed
   * layout are not handed out.
   */
  public Map<Integer, View> viewCache;

  /**
   * Animates or jumps to latLng at the given zoom; a null map makes this do nothing.
   */
  public final void moveCamera(GoogleMap map, LatLng latLng, float zoom, boolean animate) {
    if (animate) {
      if (map != null) {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
      }
    } else if (map != null) {
      map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }
  }

  /**
   * Expects viewPager to have an adapter; it is called only after the adapter is set and from
   * page-selection events.
   */
  public final void updatePageCounter() {
    if (this.pageCounterView != null) {
      TextView counterView = this.pageCounterView;
      if (counterView != null) {
        Locale locale = Locale.getDefault();
        // Position is zero-based, so item 0 of a 3-page adapter shows "1 of 3".
        String format = String.format(locale, "%d of %d", Arrays.copyOf(new Object[]{
          this.viewPager.getCurrentItem() + (byte) 1,
          this.viewPager.getAdapter().getCount()
        }, 2));
        counterView.setText(format);
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.outage_detail_fragment, container, false);
  }

  @Override
  public ToolbarConfig getToolbarConfig() {
    return BaseFragment.buildToolbar(
      this,
      this.getMlString(R.string.ML_OUTAGES),
      null,
      null,
      false,
      14,
      null);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Runs after the base teardown, so a recreated view does not see cached views of the old
    // layout.
    this.viewCache.clear();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.getArguments();


    Gson gson = new Gson();
    // The type token makes Gson build OutageData elements instead of generic maps.
    Object obj = gson.fromJson(
      PreferenceHelper.getString3("OUTAGE_DETAIL_DATA"),
      new OutageListTypeToken().getType()
    );
    this.outages = (ArrayList) obj;
    this.viewPager = (ViewPager) view.findViewById(R.id.vpOutageDetail);
    View viewPage = view.findViewById(R.id.vpOutageDetail);
    this.viewPager = (ViewPager) viewPage;
    this.clusterDetailView = (View) view.findViewById(R.id.llClusterDetail);
    TextView number = (TextView) view.findViewById(R.id.txtNumberOutage);
    TextView startHeader = (TextView) view.findViewById(R.id.txtOutageStartHeader);
    this.customerCountView = (TextView) view.findViewById(R.id.txtCustomer);
    this.outageStartView = (TextView) view.findViewById(R.id.txtOutageStart);
    this.pageControllerView = (View) view.findViewById(R.id.llPageController);
    this.previousButton = (View) view.findViewById(R.id.actionPrevious);
    this.nextButton = (View) view.findViewById(R.id.actionNext);
    this.pageCounterView = (TextView) view.findViewById(R.id.tvPageCounter);
    this.pinDetailView = (View) view.findViewById(R.id.llPinDetail);
    // Cluster mode writes the outage count into outageStartView and the summed customers into
    // customerCountView.
    if (clusterMode) {
      TextView outageCountView = this.outageStartView;
      if (outageCountView != null) {
        outageCountView.setText(String.valueOf(this.outages.size()));
      }

      // A long total keeps large counts summed across many outages from overflowing int.
      long customers = 0L;

      OutageData outage;
      // The update clause runs after each body, so each outage's count is added once; counts of
      // 120 and 35 give "2" outages and "155" customers.
      for (Iterator iterator = this.outages.iterator(); iterator.hasNext(); customers += (long) outage.getNumberOfCustomerAffected()) {
        outage = (OutageData) iterator.next();
      }


      TextView customerView = this.customerCountView;
      if (customerView != null) {
        customerView.setText(String.valueOf(customers));
      }

      View detailView = this.clusterDetailView;
      if (detailView != null) {
        UiUtilsKt.show(detailView);
      }

      detailView = this.pinDetailView;
      if (detailView != null) {
        UiUtilsKt.hide(detailView);
      }
    } else {
      // Single mode reads outages.get(0), so the stored list must hold at least one outage or this
      // throws IndexOutOfBoundsException.
      SCMTextView singleView = (SCMTextView) this.findViewCached(R.id.txtExpected);
      if (singleView != null) {
        singleView.setText(this.outages.get(0).getRestorationdate());
      }

      singleView = (SCMTextView) this.findViewCached(R.id.txtCustomerSingle);
      if (singleView != null) {
        singleView.setText(String.valueOf(this.outages.get(0).getNumberOfCustomerAffected()));
      }

      singleView = (SCMTextView) this.findViewCached(R.id.txtOutageStartSingle);
      if (singleView != null) {
        singleView.setText(this.outages.get(0).getOutagedate());
      }

      View detailView = this.clusterDetailView;
      if (detailView != null) {
        UiUtilsKt.hide(detailView);
      }

      detailView = this.pinDetailView;
      if (detailView != null) {
        UiUtilsKt.show(detailView);
      }
    }

    // Pager visibility follows showPager alone, whatever the mode.
    if (showPager) {
      if (this.viewPager != null) {
        ViewPager pager = this.viewPager;
        if (pager != null) {
          UiUtilsKt.show(pager);
        }
      }
    } else {
      ViewPager pager = this.viewPager;
      if (pager != null) {
        UiUtilsKt.hide(pager);
      }
    }

    if (showPager) {
      View pageController = this.pageControllerView;
      if (pageController != null) {
        UiUtilsKt.show(pageController);
      }
    } else {
      View pageController = this.pageControllerView;
      if (pageController != null) {
        UiUtilsKt.hide(pageController);
      }
    }

    // Runs after the mode branch: with the pager or in single mode the cluster summary is hidden;
    // otherwise it is shown.
    if (showPager || !clusterMode) {
      View detailView = this.clusterDetailView;
      if (detailView != null) {
        UiUtilsKt.hide(detailView);
      }
    } else {
      View detailView = this.clusterDetailView;
      if (detailView != null) {
        UiUtilsKt.show(detailView);
      }
    }

    // The labeled block lets the cluster case with pages skip the hiding of the page controller
    // below.
    pagerSetup:
    {
      if (showPager) {
        ArrayList<OutageData> pagerOutages = this.outages;
        if (this.viewPager != null) {
          // The adapter shares the same list object as this fragment.
          OutagePagerAdapter pagerAdapter = new OutagePagerAdapter(pagerOutages, this.getChildFragmentManager());
          ViewPager pager = this.viewPager;
          if (pager != null) {
            pager.setAdapter(pagerAdapter);
          }

          pager = this.viewPager;
          if (pager != null) {
            // Selecting a page refreshes the counter through updatePageCounter.
            pager.addOnPageChangeListener((ViewPager.OnPageChangeListener) (new PageChangeListener(this)));
          }
        }

        // Only cluster mode with at least one page wires the buttons and shows the counter; single
        // mode or an empty list falls through and sets the controller GONE, overriding the show
        // above.
        if (clusterMode) {
          ViewPager pager = this.viewPager;
          if (pager != null && pager.getAdapter() != null) {
            ViewPager currentPager = this.viewPager;
            if (currentPager.getAdapter().getCount() > 0) {
              View pageController = this.pageControllerView;
              if (pageController != null) {
                pageController.setVisibility(View.VISIBLE);
              }

              View navButton = this.nextButton;
              if (navButton != null) {
                navButton.setOnClickListener(this.navClickListener);
              }

              navButton = this.previousButton;
              if (navButton != null) {
                navButton.setOnClickListener(this.navClickListener);
              }

              this.updatePageCounter();
              break pagerSetup;
            }
          }
        }

        View pageController = this.pageControllerView;
        if (pageController != null) {
          pageController.setVisibility(View.GONE);
        }
      }
    }

    // The map loads only while attached to an activity, into the child fragment manager's R.id.map
    // container.
    FragmentActivity activity = this.getActivity();
    if (activity != null) {
      FragmentManager childFragmentManager = this.getChildFragmentManager();
      MapLoader.loadMap(activity, childFragmentManager, R.id.map, new MapStyleCallback(this, 1));
    }

  }

  /**
   * A cache miss searches the current root view; only non-null results are stored, so an absent id
   * is looked up again on the next call, and null comes back before the view exists.
   */
  public View findViewCached(int id) {
    Map<Integer, View> cache = this.viewCache;
    View cached = cache.get(id);
    if (cached == null) {
      View root = this.getView();
      if (root != null) {
        cached = root.findViewById(id);
      } else {
        cached = null;
      }

      if (cached == null) {
        return null;
      }

      cache.put(id, cached);
    }

    return cached;
  }

  @Override
  public void clearViews() {
    this.viewCache.clear();
  }

  @Override
  public void observeViewModel() {
  }

  @Override
  public void initViewModel() {
  }

  public OutageDetailFragment() {
    this.viewCache = (Map) (new LinkedHashMap());
    this.outages = new ArrayList();
    this.navClickListener = (View.OnClickListener) (new ClickDispatcher((OutageDetailFragment) this, 10));
  }

  public static final class Companion {
    public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
    }
  }

  /**
   * One OutageDetailPageFragment per outage; a null list gives zero pages.
   */
  public static final class OutagePagerAdapter extends FragmentStatePagerAdapter {
    public final ArrayList<OutageData> outages;

    @Override
    public int getCount() {
      ArrayList<OutageData> list = this.outages;
      return list != null ? list.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
      ArrayList<OutageData> list = this.outages;
      OutageData data;
      if (list != null) {
        data = (OutageData) list.get(position);
      } else {
        data = null;
      }

      // A null list puts null into the bundle, and that page then leaves its fields unset.
      Bundle bundle = new Bundle();
      // Each page reads its own outage from its arguments.
      bundle.putParcelable("outageData", data);
      Fragment fragment = new OutageDetailPageFragment();
      fragment.setArguments(bundle);
      return fragment;
    }

    public OutagePagerAdapter(ArrayList<OutageData> outages, FragmentManager fm) {
      // Behavior 1 is FragmentStatePagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only
      // the visible page reaches resumed; a null manager throws NullPointerException.
      super(Objects.requireNonNull(fm), 1);
      this.outages = outages;
    }
  }
}
