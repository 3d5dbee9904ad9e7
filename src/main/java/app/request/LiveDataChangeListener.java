/*
 * Observes LiveData for a DynamicFormFragment: kind 0 receives a list of child form template
 * items, and any other kind receives the id of a saved request. The child template list is filed
 * under the fragment's current childTemplateTypeId, and that id is removed from the pending set
 * before the form renders. A request id hides the loader and shows a form-saved success dialog
 * that includes the id.
 */
package app.request;

import dynamicform.DynamicFormFragment;
import androidx.lifecycle.Observer;

import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.Map;

public final class LiveDataChangeListener implements Observer {
    public final int kind;
    public final DynamicFormFragment target;

    public LiveDataChangeListener(DynamicFormFragment dynamicFormFragment, int kind) {
        this.kind = kind;
        this.target = dynamicFormFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    DynamicFormFragment fragment = this.target;
                    ArrayList list = (ArrayList) obj;
                    fragment.hideLoader();
                    Map map = fragment.childFormTemplates;
                    String key = fragment.childTemplateTypeId;
                    map.put(key, list);
                    // The id is cleared after use, so a later response is stored under the empty
                    // key unless childTemplateTypeId is set again first.
                    fragment.pendingChildTemplateIds.remove(fragment.childTemplateTypeId);
                    fragment.childTemplateTypeId = "";
                    // Prefill answers are applied only while no child request has been sent. Child
                    // templates are then queued and the form re-rendered either way.
                    if (!fragment.isChildRequestSent) {
                        fragment.applyAnswers(fragment.prefillAnswers);
                    }
                    fragment.queueAllChildTemplates();
                    fragment.renderForm();
                    return;
                }
            default:
                {
                    DynamicFormFragment fragment = this.target;
                    String requestId = (String) obj;
                    fragment.hideLoader();
                    String title = fragment.getLabel(R.string.ML_Form_saved);
                    String message = fragment.getLabel(R.string.ML_RequestSuccessfullySaved);
                    fragment.showSuccessDialog(message, title, requestId, true);
                    return;
                }
        }
    }
}
