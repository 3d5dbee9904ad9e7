/*
 * Observes LiveData streams for a DynamicFormFragment, chosen by kind: 0 delivers the form
 * template, 1 delivers prefill answers, and any other kind delivers request topics and service
 * type names. Kind 1 stores the answers and calls loadTemplate. Kind 0 then applies those answers
 * unless a child request was sent, queues child templates and renders. The options branch fills
 * the topic list, sets the topic hint for connect-me modules, replaces the shared recent service
 * types and selects a topic.
 */
package app.request;

import dynamicform.DynamicFormFragment;
import androidx.lifecycle.Observer;

import app.form.model.ItemList;
import app.service.request.RequestOptions;
import app.service.request.RequestReason;
import app.service.request.ServiceTypes;
import app.textfield.InputFieldBuilder;
import app.util.UiUtilsKt;

import kotlin.collections.CollectionsKt;

import com.pelnelio.ugi.R;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Objects;

public final class LiveDataObserver implements Observer {
    public final int kind;
    public final DynamicFormFragment target;

    public LiveDataObserver(DynamicFormFragment dynamicFormFragment, int kind) {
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
                    // Any earlier sections are replaced by a single ItemList holding every
                    // received item, so smartForms has exactly one section afterwards.
                    fragment.smartForms.clear();
                    ItemList section = new ItemList();
                    section.items.addAll(list);
                    fragment.smartForms.add(section);
                    if (!fragment.isChildRequestSent) {
                        fragment.applyAnswers(fragment.prefillAnswers);
                    }
                    fragment.queueAllChildTemplates();
                    fragment.renderForm();
                    return;
                }
            case 1:
                {
                    DynamicFormFragment fragment = this.target;
                    ArrayList list = (ArrayList) obj;
                    fragment.hideLoader();
                    // Clearing before adding means a repeated delivery replaces the answers rather
                    // than appending to them.
                    fragment.prefillAnswers.clear();
                    fragment.prefillAnswers.addAll(list);
                    fragment.loadTemplate();
                    return;
                }
            default:
                {
                    DynamicFormFragment fragment = this.target;
                    RequestOptions options = (RequestOptions) obj;
                    fragment.hideLoader();
                    fragment.topics.clear();
                    fragment.topics.addAll(options.reasons);
                    String moduleId = fragment.moduleId;
                    boolean enabled = true;
                    // Module id "2" is compared ignoring case, while the connect-me id below must
                    // match exactly; both set the same topic hint.
                    if (StringsKt.equals(moduleId, "2", true)) {
                        InputFieldBuilder topicField = fragment.toolbarBuilder;
                        if (topicField != null) {
                            topicField.setHint(fragment.getLabel(R.string.ML_CONNECTME_Lbl_Topic));
                        }
                    }
                    if (Objects.equals(fragment.moduleId, "DYNAMIC_FORM_CONNECT_ME")) {
                        InputFieldBuilder topicField = fragment.toolbarBuilder;
                        if (topicField != null) {
                            topicField.setHint(fragment.getLabel(R.string.ML_CONNECTME_Lbl_Topic));
                        }
                    }
                    ServiceTypes serviceTypes = ServiceTypes.instance;
                    // recentServiceTypes is static, so this replaces the names for every reader,
                    // not just this fragment.
                    ServiceTypes.recentServiceTypes.clear();
                    ServiceTypes.recentServiceTypes.addAll(options.names);
                    if (!fragment.topics.isEmpty()) {
                        RequestReason firstTopic = CollectionsKt.first(fragment.topics);
                        // With a preset topicId, only the topic whose reasonId matches is
                        // selected, and none is selected if nothing matches. With 0, the first
                        // topic is chosen.
                        if (fragment.topicId != 0) {
                            // Select the topic whose id matches the preselected one, if any
                            for (RequestReason topic : fragment.topics) {
                                if (topic.reasonId == fragment.topicId) {
                                    fragment.onTopicSelected(topic);
                                    break;
                                }
                            }
                        } else {
                            fragment.onTopicSelected(firstTopic);
                        }
                    }
                    InputFieldBuilder topicField = fragment.toolbarBuilder;
                    if (topicField != null) {
                        // The field is editable only with two or more topics on an unsaved form.
                        // For example, one topic or a saved form disables it, and an empty list
                        // does too because 0 is at most 1.
                        boolean isEnabled = fragment.topics.size() <= 1 || fragment.isSavedForm ? false : enabled;
                        topicField.inputLayout.setEnabled(isEnabled);
                    }
                    return;
                }
        }
    }
}
