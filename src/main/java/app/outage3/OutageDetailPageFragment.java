/*
 * One pager page that shows one outage's expected restoration date, affected customer count and
 * start date. It takes the outage from the "outageData" parcelable argument set by
 * OutageDetailFragment's pager adapter. The text views are found in onViewCreated before the
 * argument is read, and updateUi fills them only when an outage was supplied.
 */
package app.outage3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

import com.pelnelio.scm.module.outage.model.OutageData;
import com.pelnelio.ugi.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One pager page; it reads its data from its arguments.
 */
public final class OutageDetailPageFragment extends BaseFragment {
  /**
   * Null until onViewCreated, and stays null when the argument is missing.
   */
  public OutageData outageData;
  public TextView outageStartSingleView;
  public TextView expectedView;
  public TextView customerView;
  public Map<Integer, View> viewCache;

  /**
   * Each view is set only if it was found in the layout. Because updateUi runs only with
   * outageData set, the null arms are not reached from onViewCreated.
   */
  private void updateUi() {
    TextView textView = this.expectedView;
    if (textView != null) {
      OutageData data = outageData;
      textView.setText(data != null ? data.getRestorationdate() : null);
    }

    textView = this.customerView;
    if (textView != null) {
      OutageData data = outageData;
      // The count is an int, so 42 customers shows as the text "42".
      String customerText = String.valueOf(data != null ? data.getNumberOfCustomerAffected() : null);
      textView.setText(customerText);
    }

    textView = this.outageStartSingleView;
    if (textView != null) {
      OutageData data = outageData;
      String outageStartText = data != null ? data.getOutagedate() : null;
      textView.setText(outageStartText);
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.outage_detail_page_item, container, false);
  }

  @Override
  public ToolbarConfig getToolbarConfig() {
    return null;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cleared with the view so a recreated page starts with an empty cache.
    this.viewCache.clear();
  }

  @Override
  public void onViewCreated(View itemView, Bundle savedInstanceState) {
    super.onViewCreated(itemView, savedInstanceState);
    TextView number = (TextView) itemView.findViewById(R.id.txtNumberOutage);
    TextView startHeader = (TextView) itemView.findViewById(R.id.txtOutageStartHeader);
    this.expectedView = (TextView) itemView.findViewById(R.id.txtExpected);
    this.customerView = (TextView) itemView.findViewById(R.id.txtCustomerSingle);
    this.outageStartSingleView = (TextView) itemView.findViewById(R.id.txtOutageStartSingle);
    LinearLayout expectedLayout = (LinearLayout) itemView.findViewById(R.id.layExpectedRes);
    LinearLayout outageStartLayout = (LinearLayout) itemView.findViewById(R.id.llOutageStart);
    LinearLayout customerCountLayout = (LinearLayout) itemView.findViewById(R.id.llCustomerCount);
    // Read after the views are bound so updateUi has targets to write to.
    outageData = getArguments() != null ? getArguments().getParcelable("outageData") : null;
    if (outageData != null) {
      this.updateUi();
    }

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

  public OutageDetailPageFragment() {
    this.viewCache = (Map) (new LinkedHashMap());
  }
}
