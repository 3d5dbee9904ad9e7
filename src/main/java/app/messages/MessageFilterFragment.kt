/*
 * Builds a message-category filter screen from a MessageCategoryList passed in the fragment
 * arguments and a set of feature-flagged categories. The categories appear twice: as
 * single-selection chips and as rows of a topic list. A separate list offers time periods. Chips
 * and topic rows stay in step through the shared selected flag on each MessageCategory and through
 * selectedTopicItems; every listener edits these and then refreshes the topic adapter. On Done,
 * the flagged categories are copied into a new MessageCategoryList, handed to the static listener,
 * and the screen goes back. onViewCreated must run before any listener fires, because the adapters
 * and categoryGroup are assigned there.
 */
package app.messages

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model3.AccountInfo
import app.util.SessionManager
import app.ui.options.OptionSelectListener
import app.ui.options.OptionBase
import app.ui.options.OptionItemAdapter
import app.ui.options.SimpleOption
import app.util.AppTheme
import app.util.ChipColorUtils
import features.FeatureFlags
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.ugi.R
import message.MessageCategory
import message.MessageCategoryList
import resources.ResourceStrings
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig
import app.decor.SpacingDecoration

class MessageFilterFragment : BaseFragment() {

    companion object {
        /**
         * Lives in the companion, so one receiver is shared by every instance of this fragment and
         * must be set before the screen is shown; while it is null, the Done result is dropped.
         */
        @JvmField var listener: OnFilterApplyListener? = null
    }

    /**
     * Both lateinit adapters are assigned only in onViewCreated; the listeners call
     * notifyDataSetChanged on them, so they must not fire earlier.
     */
    lateinit var topicAdapter: OptionItemAdapter
    lateinit var periodAdapter: OptionItemAdapter

    var categoryGroup: ChipGroup? = null
    /**
     * The same objects are stored as chip tags, so their selected flags are what Done reads to
     * build its result.
     */
    @JvmField var categories = ArrayList<MessageCategory>()

    private var topicItems : ArrayList<OptionBase> = arrayListOf()
    /**
     * The chip and topic listeners change this list in place and then notify topicAdapter, which
     * was built with it.
     */
    @JvmField var selectedTopicItems = ArrayList<OptionBase>()

    private var periodItems : ArrayList<OptionBase> = arrayListOf()
    @JvmField var selectedPeriods = ArrayList<OptionBase>()

    /**
     * Only read once, to set the starting selected flags; later changes go straight to the
     * category objects.
     */
    private var selectedCategoryIds = ArrayList<Int>(0)

    override fun getToolbarConfig(): ToolbarConfig {
        // Supplies the toolbar title, the left-arrow icon string and the close label.
        return buildToolbar(
                ResourceStrings.getLabel(R.string.ML_SELECT_CATEGORY),
                android.support.v4.media.DataHelpers.getString(
                        R.string.scm_arrow_left,
                        "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)"
                ),
                ResourceStrings.getLabel(R.string.ML_Common_PopUP_Close)
        )
    }

    override fun clearViews() {
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_message_filter, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a previous filter the "all categories" entry is preselected
        val filter = arguments?.getParcelable<MessageCategoryList>("com.pelnelio.scm.FILTER")
        // A null filter, a null list and an empty list all fall back to id 7, the id given to the
        // all-categories entry below; if that flag is off, no category matches and none starts
        // selected.
        if ((filter?.categories?.size ?: 0) > 0) {
            filter?.categories?.forEach {
                selectedCategoryIds.add(it.categoryId)
            }
        }
        else {
            selectedCategoryIds.add(7)
        }

        categories.clear()
        // The order of these adds is the order of both the chips and the topic rows.
        var list = arrayListOf<MessageCategory>()
        if(FeatureFlags.isEnabled("Notification.All"))
        {
            list.add(
                MessageCategory(
                    7,
                    ResourceStrings.getLabel(R.string.ML_ALL_CATEGORIES)
                )
            )
        }
        if(FeatureFlags.isEnabled("Notification.Outages"))
        {
            list.add(
                MessageCategory(
                    1,
                    ResourceStrings.getLabel(R.string.ML_Notification_Cell_Label_Outage)
                )
            )
        }
        if(FeatureFlags.isEnabled("Notification.Billing"))
        {
            val profile: AccountInfo? = SessionManager.getCurrentAccount()
            // A default payment type equal to "0" shows category 4 under the pay-as-you-go label;
            // any other value, or no account, uses the billing label.
            if (profile?.getDefaultPaymentType()?.equals("0") == true) {
                list.add(
                    MessageCategory(
                        4,
                        ResourceStrings.getLabel(R.string.ML_PAY_AS_YOU_GO)
                    )
                )
            } else {
                list.add(
                    MessageCategory(
                        4,
                        ResourceStrings.getLabel(R.string.ML_DASHBOARD_Lbl_Billing)
                    )
                )
            }
        }
        if(FeatureFlags.isEnabled("Notification.Services"))
        {
            list.add(
                MessageCategory(
                    3,
                    ResourceStrings.getLabel(R.string.ML_Notification_Cell_Label_Service)
                )
            )
        }
        if(FeatureFlags.isEnabled("Notification.ConnectMe"))
        {
            list.add(
                MessageCategory(
                    2,
                    ResourceStrings.getLabel(R.string.ML_DASHBOARD_Lbl_ConnectMe)
                )
            )
        }
        if(FeatureFlags.isEnabled("Notification.DR"))
        {
            list.add(
                MessageCategory(
                    5,
                    ResourceStrings.getLabel(R.string.ML_DemandResponse)
                )
            )
        }
        if(FeatureFlags.isEnabled("Notification.LeakAlert"))
        {
            list.add(
                MessageCategory(
                    13,
                    ResourceStrings.getLabel(R.string.ML_DASHBOARD_Lbl_LeakAlert)
                )
            )
        }
        categories.addAll(list)

        // For example, a filter holding ids 1 and 4 marks only the outage and billing entries, if
        // their flags are on.
        categories.forEach {
            it.selected = selectedCategoryIds.contains(it.categoryId)
        }

        periodItems.clear()
        // Option ids "1" to "4" identify the periods; selectedPeriods gets no entry here, so no
        // period starts chosen.
        periodItems.add(SimpleOption("1", "This Week"))
        periodItems.add(SimpleOption("2", "This Month"))
        periodItems.add(SimpleOption("3", "This Year"))
        periodItems.add(SimpleOption("4", "All Time"))

        topicItems.clear()
        categories.forEach {
            // The option id is the category id as a string, and both listeners match chips to rows
            // by comparing these strings.
            val task = SimpleOption(it.categoryId.toString(), it.label, "")
            topicItems.add(task)
            if (it.selected) {
                selectedTopicItems.add(task)
            }
        }

        categoryGroup = view.findViewById(R.id.cgCategory)
        categoryGroup?.isSingleSelection = true
        categoryGroup?.let {
            it.removeAllViews()

            val inflater =  LayoutInflater.from(it.context)
            categories.forEach { category ->
                val chip = inflater.inflate(R.layout.choice_chip, categoryGroup, false) as Chip

                // Color.parseColor throws IllegalArgumentException if the theme color string
                // cannot be parsed.
                val chipColors: ColorStateList =
                    ChipColorUtils.createColorStateList(
                        Color.parseColor(AppTheme.getThemeColor()),
                        ChipColorUtils.getBackgroundColor(requireContext())
                    )
                val chipStrokeColors: ColorStateList =
                    ChipColorUtils.createColorStateList(
                        Color.parseColor(AppTheme.getThemeColor()),
                        ChipColorUtils.getStrokeColor(requireContext())
                    )
                chip.chipBackgroundColor = chipColors
                chip.chipStrokeColor = chipStrokeColors
                chip.text = category.label

                chip.rippleColor = ColorStateList.valueOf(
                    with(AppTheme) { Color.parseColor(AppTheme.getThemeColor()).withAlpha(0.2f) }
                )
                // The tag ties each chip back to its category for checkedListener and for
                // findViewWithTag in topicListener.
                chip.tag = category
                // The checked state is set before the listener is attached, so the initial state
                // does not run checkedListener.
                chip.isChecked = category.selected
                chip.setOnCheckedChangeListener(checkedListener)
                categoryGroup?.addView(chip)
            }
        }

        val lm = LinearLayoutManager(this.context)
        requireView().findViewById<RecyclerView>(R.id.rcvFilterPeriod)?.layoutManager = lm
        requireView().findViewById<RecyclerView>(R.id.rcvFilterPeriod)?.addItemDecoration(
            SpacingDecoration(
                androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_16dp).toInt()
            )
        )
        periodAdapter = OptionItemAdapter(periodItems, selectedPeriods, periodListener)
        requireView().findViewById<RecyclerView>(R.id.rcvFilterPeriod)?.adapter = periodAdapter

        val rtml = LinearLayoutManager(this.context)
        requireView().findViewById<RecyclerView>(R.id.rcvFilterTopic)?.layoutManager = rtml
        requireView().findViewById<RecyclerView>(R.id.rcvFilterTopic)?.addItemDecoration(
            SpacingDecoration(
                androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_16dp).toInt()
            )
        )
        topicAdapter = OptionItemAdapter(topicItems, selectedTopicItems, topicListener)
        requireView().findViewById<RecyclerView>(R.id.rcvFilterTopic)?.adapter = topicAdapter

        requireView().findViewById<SCMButton>(R.id.btnNext)?.text = ResourceStrings.getLabel(R.string.ML_Common_Done)
        requireView().findViewById<SCMButton>(R.id.btnCancel)?.text = ResourceStrings.getLabel(R.string.ML_OTP_Btn_Cancel)

        // Done copies only the id and label of each flagged category into a fresh list.
        requireView().findViewById<SCMButton>(R.id.btnNext)?.setOnClickListener {
            val categoryList = MessageCategoryList()
            categories.forEach {
                if (it.selected) {
                    categoryList.categories.add(MessageCategory(it.categoryId, it.label))
                }
            }
            listener?.onFilterApplied(categoryList)
            // The result is delivered before goBack, so the receiver sees it while this fragment
            // is still present.
            goBack()
        }

        requireView().findViewById<SCMButton>(R.id.btnCancel)?.setOnClickListener {
            goBack()
        }
    }

    /**
     * The caller implements this to receive the chosen categories; it is reached only through the
     * companion listener.
     */
    interface OnFilterApplyListener {
        fun onFilterApplied(categoryList: MessageCategoryList)
    }

    fun onResumeContent() {
    }

    fun onPauseContent() {
    }

    val checkedListener by lazy {
        // Runs on each real check-state change. Checking the chip for category 4 sets its flag,
        // removes any "4" row from selectedTopicItems and adds the "4" row back. Unchecking it
        // clears the flag and only removes the row.
        CompoundButton.OnCheckedChangeListener { chip, isChecked ->
            (chip?.tag as MessageCategory)?.let {
                it.selected = isChecked
                // the topic list marks the chosen chip's row, and only it
                selectedTopicItems.removeAll { t -> t.optionId == it.categoryId.toString() }
                if (isChecked) selectedTopicItems.addAll(topicItems.filter { t -> t.optionId == it.categoryId.toString() })
                topicAdapter.notifyDataSetChanged()
            }
        }
    }

    private val topicListener by lazy {
        // A topic tap leaves exactly the tapped row selected, then syncs the chips. It only acts
        // on the chips if the matching category is not already flagged.
        OptionSelectListener {
            selectedTopicItems.clear()
            selectedTopicItems.add(it)
            topicAdapter.notifyDataSetChanged()

            // Selecting a topic checks the matching chip and unchecks the others
            categories?.find {
                it.categoryId.toString().equals(selectedTopicItems.get(0).optionId, true) && (it.selected == false)
            }?.let {
                // The loop below clears this flag again along with every other flagged category.
                // Checking its chip at the end runs checkedListener, which sets the flag back and
                // re-adds the tapped row. Unchecking the other chips there removes their rows.
                it.selected = true
                categoryGroup?.children?.forEach {
                    val chip: Chip = (it as Chip)
                    (chip.tag as MessageCategory).let {
                        if (it.selected) {
                            it.selected = false
                            // Setting a chip to the state it already has does not call the
                            // listener, so only chips that change state pass through
                            // checkedListener.
                            chip.isChecked = false
                        }
                    }
                }
                // Here the outer it is the found category, and findViewWithTag matches it against
                // the chip tags set in onViewCreated.
                categoryGroup?.findViewWithTag<Chip>(it)?.let {
                    it.isChecked = true
                }
            }
        }
    }

    private val periodListener by lazy {
        // Period choice is single-select and only touches selectedPeriods; it leaves the
        // categories and chips as they are.
        OptionSelectListener { item ->
            selectedPeriods.clear()
            selectedPeriods.add(item)
            periodAdapter.notifyDataSetChanged()
        }
    }
}
