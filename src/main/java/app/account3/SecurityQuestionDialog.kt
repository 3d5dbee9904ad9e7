package app.account3

import android.app.Activity
import android.os.Bundle
import android.text.InputType
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.account2.DispatchingObserver
import app.account4.AccountViewModel
import app.loader.ValidationTaskCallable
import app.profile.SecurityQuestion
import app.textfield.InputFieldBuilder
import app.ui.options.OptionBase
import app.ui.options.SimpleOption
import app.util.CommonUtils
import app.util.ScmAlertDialog
import app.util.parseIntOr
import app.validation.LengthRangeValidator
import app.validation.NotBlankValidator
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.ugi.R
import logging.ErrorLogger
import password.validation.FormValidator
import profile.UserAccount
import toolbar.LazyFactory
import app.filepicker.BaseDialogFragment
import app.filepicker.ToolbarConfig
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class SecurityQuestionDialog() : BaseDialogFragment() {
    /** The form Java callers use (`new SecurityQuestionDialog(null)`); the argument is unused. */
    constructor(@Suppress("UNUSED_PARAMETER") unused: Any?) : this()

    /**
     * The account whose stored question ids and answers are read in onViewCreated and passed, with
     * this slot's new choice, to updateSecurityQuestion; when it is null, no update is sent.
     */
    private var userDetail: UserAccount? = null

    var questionField: InputFieldBuilder? = null

    @JvmField var answerField: InputFieldBuilder? = null

    /**
     * Starts as the option whose id matches selectedQuestionId, then follows the checked radio
     * button; a null value makes the Update button do nothing.
     */
    @JvmField var selectedQuestion: OptionBase? = null
    private lateinit var profileViewModel: AccountViewModel
    @JvmField var submitListener: SubmitListener? = null
    private var securityQuestions = arrayListOf<SecurityQuestion>()
    private var title = ""
    @JvmField var primaryKey = true // true for the first security question, false for the second
    /**
     * Holds the stored question id for this slot, or -1 when there is no account or no arguments;
     * submitUpdate overwrites it with the id of the chosen option.
     */
    @JvmField var selectedQuestionId = -1
    @JvmField val questionOptions = arrayListOf<OptionBase>()
    /**
     * Read by submitUpdate; when it is empty there, the stored answer for this slot is sent
     * instead.
     */
    @JvmField var answerText = ""

    /**
     * Carries the result of an update: whether the question changed, the chosen id, the answer and
     * the question text.
     */
    interface SubmitListener {
        fun onSubmit(
            questionAchanged: Boolean,
            selectedId: Int,
            selectedAnswer: String,
            selectedQuestion: String
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the app theme with the normal style, and onStart stretches the window so the
        // dialog covers the whole screen.
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.security_question_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The dialog is null until the fragment has created it, so the safe calls skip the resize
        // in that case.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments, the defaults stay in place: the first slot, no account, an empty
        // question list and id -1.
        arguments?.apply {
            primaryKey = getBoolean("IS_PRIMARY_KEY", true)
            userDetail = getParcelable("UserDetail")
            // The arguments must carry a SecurityQuestions list, because a missing one throws
            // here.
            securityQuestions = getParcelableArrayList("SecurityQuestions")!!
            userDetail?.let {
                selectedQuestionId = if (primaryKey) it.securityQuestionId else it.securityQuestionId2
            }
        }

        title = if (primaryKey) stringFromResource(R.string.ML_SecurityQues1) else stringFromResource(R.string.ML_SecurityQues2)
        securityQuestions.forEach {
            // Leaves out the question chosen for the other slot. For example, on the first slot
            // with securityQuestionId2 = 5, question 5 is not offered; with no account, every
            // question is offered.
            if (!(userDetail != null &&  it.securityQuestionId == if (primaryKey) userDetail!!.securityQuestionId2 else userDetail!!.securityQuestionId)){
                questionOptions.add(SimpleOption(
                    it.securityQuestionId.toString(), it.securityQuestionText, ""
                ))
            }
        }
        for (i in questionOptions.indices){
            // Compares the stored id as text with each option id; when none matches,
            // selectedQuestion stays null and no radio button starts checked.
            if(selectedQuestionId.toString().equals(questionOptions[i].optionId, true)){
                selectedQuestion = questionOptions[i]
            }
        }
        // Clears the group first so it holds only the buttons added below, one per option.
        requireView().findViewById<RadioGroup>(R.id.security_ques_rg)?.removeAllViews()
        if (questionOptions.size > 0) {
            for (i in questionOptions.indices) {
                val v: View =
                    LayoutInflater.from(requireContext()).inflate(R.layout.cell_ques_radio_group_item, null)
                val rb = v.findViewById<RadioButton>(R.id.rbOptionItem)
                rb.text = questionOptions[i].title
                // Radio ids are the option indices 0..n-1, and the tag set below carries the
                // option itself, so the listener needs no lookup.
                rb.id = i
                requireView().findViewById<RadioGroup>(R.id.security_ques_rg)?.addView(v)
                // A null selectedQuestion gives a null id, which equals no option id, so nothing
                // is checked.
                if (selectedQuestion?.optionId.equals(questionOptions[i].optionId, false)) {
                    rb.isChecked = true
                }
                rb.tag = questionOptions[i]
                rb.setOnCheckedChangeListener { buttonView, isChecked ->
                    if(isChecked){
                        selectedQuestion = buttonView.tag as OptionBase
                    }
                }
            }

        }
        // The view model is scoped to this dialog, so its LiveData observers live only as long as
        // this dialog's view.
        profileViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        // Replacing securityQuestions here does not rebuild questionOptions or the radio buttons;
        // they keep the list read from the arguments.
        // The update's answer (a success message) goes to the switch class's case 27 (alert, then
        // onSubmit and dismiss); a failed request shows its message under the failure title.
        profileViewModel.securityQuestion.observe(viewLifecycleOwner, DispatchingObserver(this, 27))
        profileViewModel.messages.observe(viewLifecycleOwner, Observer {
            // Any message from the view model ends the progress dialog before the alert shows,
            // whatever stage the request was in.
            hideLoader()
            ScmAlertDialog.show2(it.message, requireActivity(), stringFromResource(R.string.ML_UpdateSecurityQuestionFail))
        })
        val toolbarConfig = ToolbarConfig().apply {
            setLeftIcon(
                CommonUtils.HELPER.getStringFromResource(R.string
                    .scm_arrow_left),
                View.OnClickListener {
                    dismissAllowingStateLoss()
            },1,CommonUtils.HELPER.getStringFromResource(R.string.go_back))
            setCenterText(title)
            setToolbarAccessibilityText(title)
        }
        // The toolbar is set up only when the host context is an Activity; otherwise the view
        // keeps no configured toolbar.
        if (context is Activity) {
            LazyFactory.setupToolbar(context as Activity, toolbarConfig, view)
        }
        context?.let { context ->
            questionField =
                InputFieldBuilder(context, requireView().findViewById(R.id.eltSecurityQuestion))
            questionField?.apply {
                setKeyboardType(9, InputType.TYPE_CLASS_TEXT)
                val arrowDown = CommonUtils.HELPER.getStringFromResource(R
                    .string.scm_arrow_down)
                // Tint the end icon with the theme's secondary text color when it resolves to a color
                val typedValue = TypedValue()
                context.theme.resolveAttribute(R.attr.scmTextColorSecondary, typedValue, true)
                // The end icon takes the attribute's color only when the theme resolves it to a
                // color value; otherwise -1 is passed.
                val iconColor =
                    if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) typedValue.data
                    else -1
                InputFieldBuilder.`configureEndIcon$default`(this,
                    arrowDown,
                    null, iconColor, 0, 8
                )
                setItemHint(CommonUtils.HELPER.getString2(
                    if (primaryKey) R.string.ML_SecurityQues1
                    else R.string.ML_SecurityQues2
                ))

                // Shows the preselected question's title, or an empty field when no stored id
                // matched an option.
                setText(selectedQuestion?.title ?: "")
                addValidations(
                    SelectionValidator(
                        this@SecurityQuestionDialog,
                        CommonUtils.HELPER.getString(
                            if (primaryKey) R.string.ML_SecurityQues1
                            else R.string.ML_SecurityQues2
                        )
                    )
                )
                setClickAction(View.OnClickListener {
                })
            }
            // A minimum of 0 is replaced by 2 before getMinLength sees it. For example, a property
            // of "0" gives 2, and "4" gives 4.
            val minLengthValue = readValidationProperty("Question", "Min_Length").parseIntOr(2)
            val minLength = CommonUtils.HELPER.getMinLength("Question", if (minLengthValue != 0) minLengthValue else 2)
            // The maximum property is read twice; the first reading, with 0 replaced by 25, serves
            // as the fallback for parsing the second. For example, "30" yields 30.
            val fallbackMaxLength = readValidationProperty("Question", "Max_Length").parseIntOr(25)
            val maxLength = readValidationProperty("Question", "Max_Length")
                .parseIntOr(if (fallbackMaxLength != 0) fallbackMaxLength else 25)
            answerField =
                InputFieldBuilder(context, requireView().findViewById(R.id.eltSecurityAnswer))
            answerField?.apply {
                setKeyboardType(5, InputType.TYPE_CLASS_TEXT)
                // The same maxLength caps typing here and bounds the LengthRangeValidator below,
                // so the two limits agree.
                setMaxLength(maxLength)
                addWatcher(AccountFragment(this@SecurityQuestionDialog))
                addValidations(
                    NotBlankValidator(
                        CommonUtils.HELPER.getString(
                            if (primaryKey) R.string.ML_SecurityAns1
                            else R.string.ML_SecurityAns2
                        ), true
                    )
                )
                // The error text comes from a language-specific key. For example, language code
                // "en" reads the property "InvalidErrorMessageEN".
                addValidations(
                    LengthRangeValidator(
                        minLength, maxLength,
                        readValidationProperty(
                            "Question",
                            "InvalidErrorMessage" +
                                    CommonUtils.HELPER.getLanguageCode().uppercase(java.util.Locale.getDefault())
                        )
                    )
                )
                setItemHint(
                    stringFromResource(
                        if (primaryKey) R.string.ML_SecurityAns1
                        else R.string.ML_SecurityAns2
                    )
                )
            }
        }
        answerField?.setText("1234567890")
        // The button is found twice by id; if it is missing from the layout, both the label and
        // the listener are skipped.
        requireView().findViewById<SCMButton>(R.id.btnNext)?.text = stringFromResource(R.string.ML_ACCOUNT_Button_Update)
        selectedQuestion = selectedQuestion
        requireView().findViewById<SCMButton>(R.id.btnNext)?.setOnClickListener {
            // Nothing is sent without a selected question; the form validator runs the blank and
            // length checks on the answer first and, when they pass, ValidationListener submits.
            if (selectedQuestion != null) {
                answerField?.let { field ->
                    val validator = FormValidator(requireContext(), null).setListener(ValidationListener(this))
                    validator.setValidationsArray(field.validationManager)
                    validator.validate()
                }
            }
        }
        requireView().findViewById<SCMButton>(R.id.btnCancel)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun clearViewCache() {

    }

    // Reads a validation property on a single-thread executor; falls back to "" when the task fails
    private fun readValidationProperty(controlName: String, propertyName: String): String {
        // Each call makes its own executor. shutdown lets the submitted task finish, and get
        // blocks the calling thread, here the one running onViewCreated, until the value arrives.
        val executor = Executors.newSingleThreadExecutor()
        val future = executor.submit(ValidationTaskCallable(controlName, propertyName, 0))
        executor.shutdown()
        // An interrupted or failed task is logged and yields "", so the callers fall back to the
        // defaults passed to parseIntOr.
        val result: Any? = try {
            future.get()
        } catch (e: InterruptedException) {
            ErrorLogger.log(e)
            ""
        } catch (e: ExecutionException) {
            ErrorLogger.log(e)
            ""
        }
        return result as String
    }

    fun submitUpdate() {
        relaunchActivity()
        // With no account, the fallback reads a null answer, whose toString gives the text "null".
        // The update below is then skipped anyway, because userDetail is null.
        if (answerText.isNullOrEmpty()) {
            answerText = if (primaryKey) userDetail?.hintsAns.toString()
            else userDetail?.hintsAns2.toString()
        }


        // An option id of "7" gives 7; with no selected question the id becomes -1.
        selectedQuestionId = selectedQuestion?.optionId.parseIntOr(-1)
        // The request always carries both pairs. The slot being edited gets the new id and answer,
        // and the other slot's stored id and answer are sent back unchanged.
        if (primaryKey) {
            userDetail?.let {
                profileViewModel.updateSecurityQuestion(
                    it,
                    selectedQuestionId.toString(),
                    answerText,
                    it.securityQuestionId2.toString(),
                    it.hintsAns2
                )
            }

        } else {
            // This is the mirror case for the second slot: the first pair is resent as stored, and
            // the new choice fills the second.
            userDetail?.let {
                profileViewModel.updateSecurityQuestion(
                    it,
                    it.securityQuestionId.toString(),
                    it.hintsAns,
                    selectedQuestionId.toString(),
                    answerText
                )
            }
        }

    }

    /** The progress dialog's end, as the switch class calls it. */
    fun hideLoader() = dismissDialog()

    private fun stringFromResource(resId: Int): String = CommonUtils.HELPER.getStringFromResource(resId)

    companion object {
        private const val INITIAL_FLAG = 0
    }
}
