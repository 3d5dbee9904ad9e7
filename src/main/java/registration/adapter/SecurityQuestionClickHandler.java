/*
 * Handles the choice of a security question from an option list. The row's question data takes the
 * chosen id and title, both are written into its JSON, and that JSON string is saved as the
 * field's response. The input then shows the title, and the module's repository, if present, is
 * told which id is now selected.
 */
package registration.adapter;

import app.model2.ResponseHolder;
import app.model2.RegistrationField;
import app.textfield.InputFieldBuilder;
import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;
import app.util.UiUtilsKt;

public final class SecurityQuestionClickHandler implements OptionSelectListener {

    public final SecurityQuestionAdapterDelegate.MyAdapterDelegateModule.ModuleData moduleData;
    public final InputFieldBuilder itemContentView;
    public final SecurityQuestionAdapterDelegate.MyAdapterDelegateModule module;

    public SecurityQuestionClickHandler(
        SecurityQuestionAdapterDelegate.MyAdapterDelegateModule.ModuleData moduleData,
        InputFieldBuilder itemContentView,
        SecurityQuestionAdapterDelegate.MyAdapterDelegateModule module) {
        this.moduleData = moduleData;
        this.itemContentView = itemContentView;
        this.module = module;
    }

    @Override
    public void onOptionSelected(OptionBase item) {
        ResponseHolder question = moduleData.toQuestionData();
        // The option id string is parsed to an int; the same parse is repeated for the repository
        // call below.
        question.code = UiUtilsKt.parseIntOrDefault(item.getOptionId(), 0, 1);
        question.putJsonValue(question.json,"questionId", question.code);
        String str = item.getTitle();
        question.title = str;
        question.putJsonValue(question.json,"questionText", str);
        RegistrationField questionData = moduleData.registrationData;
        // The whole JSON object, not just the id, is stored as the response text under the field's
        // code.
        questionData.saveResponse(questionData.fieldCode, String.valueOf(question.json));
        this.itemContentView.setText(item.getTitle());

        SecurityQuestionRepository adapterDelegate = module.adapter;

            // When the module has no repository, only the field and the display are updated.
            if(adapterDelegate!=null){
             adapterDelegate.select(UiUtilsKt.parseIntOrDefault(item.getOptionId(), 0, 1));
            }


    }
}
