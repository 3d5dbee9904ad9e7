/*
 * Shows a full-screen dialog listing the options passed in its arguments, and keeps the chosen
 * ones in selectedItems under single-choice or multiple-choice rules. onViewCreated reads the
 * arguments, then builds the toolbar and the RecyclerView, whose adapter is given optionItems and
 * selectedItems. Each tap arrives at onOptionSelected, which updates selectedItems, enables or
 * disables the update button and refreshes the rows. The update, cancel, toolbar-back and
 * system-back handlers each only dismiss the dialog.
 */
package app.address

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.decor.SpacingDecoration
import app.login.ClickDispatcher2
import app.messages.ClickDispatcher
import app.ui.options.BackKeyListener
import app.ui.options.BackListener
import app.ui.options.OptionBase
import app.ui.options.OptionItemAdapter
import app.ui.options.OptionSelectListener
import app.ui.options.OptionsLoadListener
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.ugi.R
import toolbar.LazyFactory
import app.filepicker.BaseDialogFragment
import app.filepicker.ToolbarConfig

class OptionSelectionDialogFragment constructor(

) : BaseDialogFragment(), OptionSelectListener {

  @JvmField var itemSelectionListener: OptionSelectListener? = null
  @JvmField var headerBinder: BackListener? = null
  private lateinit var itemAdapter: OptionItemAdapter
  var optionsProvider: OptionsLoadListener? = null
  private var optionItems: ArrayList<OptionBase> = ArrayList()
  /**
   * Replaced in onViewCreated whenever arguments exist, by an empty list if none was passed, so a
   * list set earlier is discarded.
   */
  var selectedItems: ArrayList<OptionBase> = ArrayList()
  private var recyclerView: RecyclerView? = null
  private var pageTitle: String = ""
  var multiChoice: Boolean = false
  private var buttonTitle: String = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_paperless_selection_dialog, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()

    dialog?.setOnKeyListener(BackKeyListener(this, 2))
  }

  override fun onStart() {
    super.onStart()
    val dialog = dialog
    dialog?.window?.let {
      // Stretching the window in onStart makes the dialog cover the whole screen rather than
      // sizing to its content.
      it.setLayout(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
    }
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    arguments?.apply {
      pageTitle = getString("extra_page_title", "")
      buttonTitle = getString("extra_button_title", "")
      getInt("extra_nav_button_style")
      multiChoice = getBoolean("extra_is_multi_choice", false)
      getBoolean("extra_enable_search", false)
      // Missing lists fall back to empty ones, so the adapter is never given null.
      optionItems = getParcelableArrayList("extra_option_items") ?: ArrayList()
      selectedItems = getParcelableArrayList("extra_selected_items") ?: ArrayList()
    }

    val toolbarConfig = ToolbarConfig().apply {
      setLeftIcon(
        this@OptionSelectionDialogFragment.getString(R.string.scm_arrow_left),
        BackClickListener(this@OptionSelectionDialogFragment, 1),
        1,
        this@OptionSelectionDialogFragment.getString(R.string.go_back)
      )
      setCenterText(pageTitle)
      setToolbarAccessibilityText(pageTitle)
    }
    LazyFactory.setupToolbar(context as Activity, toolbarConfig, view)

    if (buttonTitle.isNotEmpty())
      requireView().findViewById<SCMButton?>(R.id.btnDone)?.apply {
        text = buttonTitle
      }

    recyclerView = view.findViewById(R.id.rvOptionItem)
    // Sets the update button's initial state from any preselected items.
    updateDoneButton()

    val updateButton = view.findViewById<Button?>(R.id.btnUpdate)
    val cancelButton = view.findViewById<Button?>(R.id.btnCancel)

    updateButton?.setOnClickListener(ClickDispatcher2(this@OptionSelectionDialogFragment, 25))
    cancelButton?.setOnClickListener(BackClickListener(this@OptionSelectionDialogFragment, 1))

    val sm = LinearLayoutManager(context)
    recyclerView?.layoutManager = sm
    itemAdapter = OptionItemAdapter(optionItems, selectedItems, this)
    recyclerView?.addItemDecoration(
      SpacingDecoration(
        resources.getDimension(R.dimen.margin_16dp).toInt()
      )
    )
    recyclerView?.adapter = itemAdapter
  }

  /*Callback*/


  override fun onOptionSelected(item: OptionBase) {
    // Multiple choice toggles the item. Single choice ignores a tap on the already selected item
    // and otherwise replaces it: with [A] selected, tapping B gives [B], and tapping B again still
    // gives [B].
    if (selectedItems.contains(item)) {
      if (multiChoice) {
        selectedItems.remove(item)
      }
    } else {
      if (!multiChoice) selectedItems.clear()
      selectedItems.add(item)
    }
    updateDoneButton()
    // All rows are rebound, since one tap can change both the newly selected row and the
    // previously selected one.
    itemAdapter.notifyDataSetChanged()
  }

  /*listener events*/
  private fun onUpdateButtonClicked(item: Any) {
    dismissSafely()
  }

  private fun onToolbarBackButtonClicked(item: Any) {
    dismissSafely()
  }

  private fun onSystemBack(item: Any){
    dismissSafely()
  }
  private fun onCancelButtonClicked(item: Any) {
    dismissSafely()
  }


  /*functions*/
  fun updateDoneButton() {
    // Does nothing before the view exists; otherwise btnUpdate is enabled only while at least one
    // item is selected.
    view?.findViewById<SCMButton>(R.id.btnUpdate)?.apply {
      isEnabled = selectedItems.size > 0
    }
  }

  /**
   * dismissAllowingStateLoss lets the dialog close even after the host's state has been saved,
   * where a plain dismiss would throw.
   */
  private fun dismissSafely() = dismissAllowingStateLoss()

  companion object {
    const val DEFAULT_INDEX = 0
    const val DEFAULT_FLAGS = 0
    const val DEFAULT_SELECTION = 0
  }
}
