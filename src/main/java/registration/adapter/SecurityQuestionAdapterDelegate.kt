/*
 * Binds security-question rows in a RecyclerView, pairing a question field with an answer field on
 * each row, both driven by InputFieldBuilder controllers. Each row is backed by a
 * RegistrationField whose saved response is a JSON object with questionId, answer and questionText
 * keys. onBindViewHolder points the module at the row's views, fills both controllers from that
 * JSON, looks up hint labels in AppConfig maps (loading them first when the map is empty) and
 * attaches validators. Typing an answer rewrites the answer key through AnswerTextWatcher, and
 * tapping the question goes through ClickDispatcher. select and getOptions track question ids
 * already taken, so getOptions can leave out ids chosen elsewhere.
 */
package registration.adapter

import android.text.Editable
import android.text.TextWatcher
import android.util.SparseIntArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import app.config.PreferenceHelper
import labels.LoginLabelLoader
import app.loader.ConfigQueryTask
import app.model2.RegistrationField
import app.model2.ResponseHolder
import app.pdf.ColorSchemeConfig
import app.profile.SecurityQuestion
import app.textfield.InputFieldBuilder
import app.ui.delegate.AdapterDelegate
import app.ui.delegate.AdapterDelegateModule
import app.ui.delegate.DelegateViewHolder
import app.ui.delegate.ListItem
import app.util.isBlank
import picker.FieldValidator
import app.validation.LengthRangeValidator
import app.validation.NotBlankValidator
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import com.pelnelio.ugi.R
import logging.ErrorLogger
import org.json.JSONObject
import password.validation.FieldValidation
import password.validation.FormValidator
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * The items list is mutated in place by setQuestions, so the caller's ArrayList passed here
 * changes with it.
 */
class SecurityQuestionAdapterDelegate(
    private var items: ArrayList<SecurityQuestion>,
    private var fragmentManager: FragmentManager
) : AdapterDelegate<List<ListItem>>(), SecurityQuestionRepository {

    /**
     * Keys are security question ids marked by select; the stored value is always 1, and a key's
     * presence is what getOptions tests.
     */
    private val selectedFlags: SparseIntArray = SparseIntArray()

    /**
     * Created once, so every view holder made by this delegate shares the same module instance,
     * and each bind re-points its views and controllers to the row being bound.
     */
    private val moduleLazy: Lazy<MyAdapterDelegateModule> = lazy {
        MyAdapterDelegateModule()
    }

    /** The questions the downloaded registration form offers (ObserverDispatcher kind 15). */
    fun setQuestions(questions: List<SecurityQuestion>) {
        // Clearing and refilling keeps the same list object; selectedFlags is left as it was, so
        // ids selected before still count as taken.
        items.clear()
        items.addAll(questions)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val module = moduleLazy.value
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.cell_dynamic_security_question, viewGroup, false)
        // Passes the shared module, not a new one per holder.
        return SecurityQuestionViewHolder(view, moduleLazy.value)
    }

    override fun getOptions(i: Int): ArrayList<SecurityQuestion> {
        // If i itself is marked, its mark is dropped first, so the question asked about stays
        // offered; it is marked again only when select(i) is called.
        if (selectedFlags.indexOfKey(i) >= 0) {
            val sparseIntArray = selectedFlags
            val indexOfKey = sparseIntArray.indexOfKey(i)
            if (indexOfKey >= 0 && 1 == sparseIntArray.valueAt(indexOfKey)) {
                sparseIntArray.removeAt(indexOfKey)
            }
        }
        val visibleItems: ArrayList<SecurityQuestion> = ArrayList()
        for (securityQuestion in this.items) {
            // Keeps a question when its id is unmarked or equals i. Example: ids 1, 2 and 3 with 2
            // and 3 selected gives getOptions(2) = [1, 2], since 3 is still marked and 2's mark
            // was just removed.
            if ((selectedFlags.indexOfKey(securityQuestion.securityQuestionId)
                    .let { if (it >= 0) securityQuestion.securityQuestionId == i else false }) || selectedFlags.indexOfKey(
                    securityQuestion.securityQuestionId
                ) < 0
            ) {
                visibleItems.add(securityQuestion)
            }
        }
        return visibleItems
    }

    /**
     * This delegate claims only positions whose list item is a ModuleData.
     */
    override fun isForViewType(
        list: List<ListItem>,
        i: Int
    ): Boolean = (list as List<*>)[i] is MyAdapterDelegateModule.ModuleData

    override fun select(i: Int) {
        // A duplicate select is ignored because an existing key is never overwritten.
        if (selectedFlags.indexOfKey(i) < 0) {
            selectedFlags.put(i, 1)
        }
    }

    override fun onBindViewHolder(
        list: List<ListItem>,
        i: Int,
        b0: RecyclerView.ViewHolder,
        list2: List<Any?>
    ) {
        // Casts are unchecked; a holder or item from another delegate would throw here.
        val securityQuestionViewHolder = b0 as SecurityQuestionViewHolder

        val moduleData = (list as List<*>)[i] as MyAdapterDelegateModule.ModuleData
        val module = securityQuestionViewHolder.module
        val view = securityQuestionViewHolder.itemView
        // The module keeps the adapter and fragment manager so ClickDispatcher can reach them from
        // a click.
        module.fragmentManager = this.fragmentManager
        module.adapter = this
        module.itemView = view

        // 2. Set up the question TextView
        module.questionView = view.findViewById(R.id.eltSecurityQuestion)
        // The controller is cached on the view's tag, so a recycled row reuses its
        // InputFieldBuilder instead of building a new one over the same view.
        module.questionController =
            module.questionView?.getTag(R.id.tag_item_content_view) as? InputFieldBuilder
        if (module.questionController == null) {
            val questionController = InputFieldBuilder(module.itemView?.context!!, module.questionView!!)
            module.questionController = questionController
            module.questionView?.setTag(R.id.tag_item_content_view, questionController)
        }

        // 3. Set up the answer EditText
        module.answerView = module.itemView?.findViewById(R.id.eltSecurityAnswer)
        module.answerController =
            module.answerView?.getTag(R.id.tag_item_content_view) as? InputFieldBuilder
        if (module.answerController == null) {
            val answerController = InputFieldBuilder(module.itemView?.context!!, module.answerView!!)
            module.answerController = answerController
            module.answerView?.setTag(R.id.tag_item_content_view, answerController)
        }

        // 4. Populate data for questionController
        val registrationField = moduleData.data
        module.questionController?.apply {
            // reset clears what a previous row left on a reused controller before the new values
            // are applied.
            reset()
            setKeyboardType(9, 1)
            // Hint
            setItemHint(registrationField.getValue())
            // Tag
            editText.tag = moduleData
            // Both editText and inputLayout carry the ModuleData, so click and text handlers can
            // find the row's field from whichever view they get.
            inputLayout.tag = moduleData
            // Enabled/disabled
            inputLayout.isEnabled = registrationField.enabled
            // Text (question)
            setText(moduleData.toQuestionData().title)
            // End icon
            if (registrationField.required) {
                // A required field shows an information icon whose click goes to
                // InfoClickListener, while an optional one shows a plain arrow with no icon
                // listener.
                val endIconText = securityQuestionViewHolder.itemView.context.applicationContext
                    .resources.getString(R.string.scm_icon_information)
                // Themed icon color, -1 when the attribute is not a color
                val typedValue = TypedValue()
                // With resolveRefs set to true, a theme reference is followed to its final value,
                // so a color attribute yields its ARGB int in data.
                securityQuestionViewHolder.itemView.context.theme
                    .resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true)
                // Only the color-int type range counts; a resolved drawable or string leaves the
                // type outside the range.
                val iconColor = if (typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
                    typedValue.data
                } else {
                    -1
                }
                configureEndIcon(
                    endIconText,
                    InfoClickListener(this, registrationField, 1),
                    iconColor,
                    ColorSchemeConfig.defaultIconTint
                )
            } else {
                val endIconText = securityQuestionViewHolder.itemView.context.applicationContext
                    .resources.getString(R.string.scm_arrow_right)
                // Themed icon color, -1 when the attribute is not a color
                val typedValue = TypedValue()
                securityQuestionViewHolder.itemView.context.theme
                    .resolveAttribute(R.attr.scmTextColorSecondary, typedValue, true)
                val iconColor = if (typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
                    typedValue.data
                } else {
                    -1
                }
                configureEndIcon(endIconText, null, iconColor)
            }
            // Taps on the question reach ClickDispatcher through the module's listener.
            setClickAction(module.clickListener)
        }

        // 5. Populate data for answerController
        module.answerController?.apply {
            reset()
            // Hint label looked up for the current language
            val tooltip = registrationField.tooltip
            // The language code falls back to EN when no preference is stored.
            val currentLangCode = PreferenceHelper.getPreference<String>("com.pelnelio.scm.language_code", "EN")
            // When the map is empty, the loader runs on a one-off single-thread executor and the
            // bind waits on get() until it finishes; shutdown only stops new tasks, so the
            // submitted task still completes.
            if (AppConfig.questionLabels.isEmpty()) {
                val questionLabelLoader = LoginLabelLoader(currentLangCode)
                val executorService = Executors.newSingleThreadExecutor()
                val submitObject: Future<*> = executorService.submit(questionLabelLoader)
                executorService.shutdown()
                // Interrupt and execution failures are logged and the bind carries on, so the
                // lookup below can miss and fall back to the raw tooltip.
                try {
                    submitObject.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.logError(e)
                } catch (e2: ExecutionException) {
                    ErrorLogger.logError(e2)
                }
            }
            // Map key to user-friendly label
            val labelQ = AppConfig.questionLabels[tooltip]
            val displayHint = if (isBlank(labelQ)) {
                tooltip
            } else {
                // Turns a literal backslash-n in the stored label into a real line break; for
                // example, "First\nSecond" written with a backslash shows on two lines.
                labelQ!!.replace("\\n", "\n")
            }
            setItemHint(displayHint)
            // Tag
            editText.tag = moduleData
            inputLayout.tag = moduleData
            // Listen for changes
            addWatcher(MyAdapterDelegateModule.AnswerTextWatcher(registrationField, this))
            // Enabled/disabled
            inputLayout.isEnabled = registrationField.enabled
            // Existing answer text
            setText(moduleData.toQuestionData().message)
        }

        // 6. If there is validation, attach validators
        if (registrationField.validation != null) {
            // The question only has to be non-blank; its message comes from the rule's
            // description, or the fixed English text when that is null.
            module.questionController?.let { questionController ->
                val validators: MutableList<FieldValidator> = ArrayList()
                val message = registrationField.validation?.description ?: "Please select question."
                validators.add(NotBlankValidator(message, true))
                questionController.addValidationList(validators)
            }
            module.answerController?.let { answerController ->
                val validators: MutableList<FieldValidator> = ArrayList()
                // The answer's resource string is both the lookup key into answerLabels and the
                // fallback message when no label is found.
                val defaultLabel = securityQuestionViewHolder.itemView.context.applicationContext.getString(
                    R.string.ML_CustomerRegistration_Txt_Answers1
                )
                val currentLangCode = PreferenceHelper.getPreference<String>("com.pelnelio.scm.language_code", "EN")
                if (AppConfig.answerLabels.isEmpty()) {
                    // Uses the same wait-and-log pattern as the question labels, but with
                    // ConfigQueryTask and the answerLabels map.
                    val answerLabelLoader = ConfigQueryTask(currentLangCode, 0)
                    val executorService = Executors.newSingleThreadExecutor()
                    val submitObject = executorService.submit(answerLabelLoader)
                    executorService.shutdown()
                    try {
                        submitObject.get()
                    } catch (e3: InterruptedException) {
                        ErrorLogger.logError(e3)
                    } catch (e4: ExecutionException) {
                        ErrorLogger.logError(e4)
                    }
                }
                val labelAns = AppConfig.answerLabels[defaultLabel]
                val answerLabel = if (isBlank(labelAns)) {
                    defaultLabel
                } else {
                    labelAns!!
                }
                validators.add(NotBlankValidator(answerLabel, true))

                val rule = registrationField.validation
                // A maxLength of 0 skips the length check entirely; for example, minLength 3 and
                // maxLength 20 adds a range check for answers of 3 to 20 characters.
                if (rule != null && rule.maxLength != 0) {
                    val maxLength = rule.maxLength
                    val minLength = rule.minLength
                    val msg = rule.label ?: "Please enter valid Security Answer."
                    // The fourth LengthRangeValidator argument is taken from rule.isRequired().
                    val isCaseSensitive = rule.isRequired()
                    validators.add(
                        LengthRangeValidator(
                            minLength,
                            maxLength,
                            msg,
                            isCaseSensitive
                        )
                    )
                }
                answerController.addValidationList(validators)
            }
        }

        // 7. Perform final validation if needed
        val finalRule = registrationField.validation
        if (finalRule != null && finalRule.enabled) {
            val ctx = securityQuestionViewHolder.itemView.context
            val validationWrapper = FormValidator(ctx, null)
            validationWrapper.setValidationsArray(
                *arrayOf<FieldValidation>(module.questionController!!.validationManager)
            )
            val ctx2 = securityQuestionViewHolder.itemView.context
            val answerWrapper = FormValidator(ctx2, null)
            answerWrapper.setValidationsArray(
                *arrayOf<FieldValidation>(module.answerController!!.validationManager)
            )
        }
    }

    // ------------------------------------------------------------------------
    // ViewHolder / Module
    // ------------------------------------------------------------------------
    class SecurityQuestionViewHolder(view: View, val module: MyAdapterDelegateModule)
        : DelegateViewHolder(view)

    /**
     * Holds the views, controllers, adapter and fragment manager for binding, plus the click
     * listener that reads them.
     */
    class MyAdapterDelegateModule : AdapterDelegateModule() {
        var questionController: InputFieldBuilder? = null
        var answerController: InputFieldBuilder? = null
        var questionView: ExSCMTextView? = null
        var answerView: ExSCMEditText? = null
        var itemView: View? = null
        /**
         * JvmField exposes adapter to Java as a plain field, with no getter.
         */
        @JvmField var adapter: SecurityQuestionRepository? = null
        var fragmentManager: FragmentManager? = null

        // Dispatch the question click
        val clickListener: View.OnClickListener = ClickDispatcher(this)

        /**
         * ModuleData is the list item for one row and wraps the RegistrationField that stores its
         * response.
         */
        data class ModuleData(
            @JvmField var registrationData: RegistrationField
        ) : ListItem {
            // Java (SecurityQuestionClickHandler) and app.login.ClickDispatcher read the field as registrationData.
            val data: RegistrationField get() = registrationData
            // Rebuilds a ResponseHolder from the saved JSON on each call, so it always reflects
            // the last saved response.
            fun toQuestionData(): ResponseHolder {
                val responseJson = this.data.getSavedResponse().value
                // A blank response parses as an empty object, which gives questionId 0 and empty
                // answer and questionText; malformed non-blank text makes JSONObject throw.
                val tempJson = if (isBlank(responseJson)) "{}" else responseJson
                val json = JSONObject(tempJson)
                val responseHolder = ResponseHolder()
                responseHolder.json = json
                responseHolder.code = json.optInt("questionId")
                // Each value read is handed to putJsonValue under the same key it came from. For
                // example, {"questionId":5,"answer":"cat","questionText":"Pet?"} gives code 5,
                // message "cat" and title "Pet?".
                responseHolder.putJsonValue(json, "questionId", responseHolder.code)
                responseHolder.message = json.optString("answer")
                responseHolder.putJsonValue(json, "answer", responseHolder.message)
                responseHolder.title = json.optString("questionText")
                responseHolder.putJsonValue(json, "questionText", responseHolder.title)
                return responseHolder
            }
        }

        // Called when the user clicks the question
        class ClickDispatcher(private val module: MyAdapterDelegateModule) : View.OnClickListener {
            override fun onClick(v: View) {
                // Does nothing until a bind has set the fragment manager, or when the tapped
                // view's tag isn't a ModuleData.
                val fragmentManager = module.fragmentManager ?: return
                val moduleData = v.tag as? ModuleData ?: return
                // Hands the click on, with the module and kind 21, to the login click dispatcher.
                app.login.ClickDispatcher(module, 21).onClick(v)
            }
        }

        // Called when the user types the security answer
        class AnswerTextWatcher(
            private val registrationData: RegistrationField,
            private val answerController: InputFieldBuilder
        ) : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // The row is read from the editText tag when the text changes, so a rebound view
                // saves into the row it currently shows; a tag that isn't a ModuleData makes the
                // cast throw.
                val questionData = (answerController.editText.tag as ModuleData).toQuestionData()
                // The unmasked text is what gets stored, not the text as displayed.
                val answerText = answerController.getUnmaskedText()
                questionData.message = answerText
                questionData.putJsonValue(questionData.json, "answer", answerText)
                // The whole JSON is saved back under the field code, so questionId and
                // questionText are kept while only the answer changes.
                registrationData.saveResponse(registrationData.fieldCode,
                    questionData.json.toString())
            }
        }
    }
}
