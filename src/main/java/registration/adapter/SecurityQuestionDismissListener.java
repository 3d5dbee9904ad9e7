/*
 * On back from the question list, tells the module's repository, when present, to select again the
 * question code from the row's current question data. The saved response is left unchanged.
 */
package registration.adapter;

import app.ui.options.BackListener;

public final class SecurityQuestionDismissListener implements BackListener {

    public final SecurityQuestionAdapterDelegate.MyAdapterDelegateModule module;
    public final SecurityQuestionAdapterDelegate.MyAdapterDelegateModule.ModuleData moduleData;

    public SecurityQuestionDismissListener(
        SecurityQuestionAdapterDelegate.MyAdapterDelegateModule module, SecurityQuestionAdapterDelegate.MyAdapterDelegateModule.ModuleData moduleData) {
        this.module = module;

        this.moduleData = moduleData;
    }

    @Override
    public void onBack() {
        SecurityQuestionRepository adapterDelegate = module.adapter;
        if(adapterDelegate!=null){
            adapterDelegate.select(moduleData.toQuestionData().code);
        }



    }


}
