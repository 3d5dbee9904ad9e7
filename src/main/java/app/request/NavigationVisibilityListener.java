/*
 * Reacts to a topic chosen in the form's option list. It finds the matching request reason, shows
 * or hides the step navigation buttons, and hands the reason to the fragment. Matching turns each
 * entry's numeric reasonId into text and compares it with the option's ID; the first match wins,
 * and no match gives null. Choosing any topic also clears the fragment's isChildRequestSent flag
 * before onTopicSelected runs.
 */
package app.request;

import dynamicform.DynamicFormFragment;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.ugi.R;

import java.util.Iterator;
import java.util.Objects;

import app.service.request.RequestReason;
import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;
import app.util.UiUtilsKt;

public final class NavigationVisibilityListener implements OptionSelectListener {
    public final DynamicFormFragment fragment;

    public NavigationVisibilityListener(DynamicFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionSelected(OptionBase item) {
        RequestReason requestReason;
        // answerListeners is walked in order. For example, reasonId 12 matches an option whose ID
        // is "12", but not one whose ID is "012".
        Iterator<RequestReason> iterator = this.fragment.answerListeners.iterator();
        while (true) {
            if (iterator.hasNext()) {
                RequestReason it = iterator.next();
                if (Objects.equals(String.valueOf(it.reasonId), item.getOptionId())) {
                    requestReason = it;
                    break;
                }
            } else {
                requestReason = null;
                break;
            }
        }
        DynamicFormFragment dynamicFormFragment = this.fragment;
        dynamicFormFragment.isChildRequestSent = false;
        // Reason 455 hides the step navigation buttons
        if (requestReason != null && requestReason.reasonId == 455) {
            SCMButton btnNext = (SCMButton) dynamicFormFragment.findViewCached(R.id.btnNext);
            UiUtilsKt.hide(btnNext);
            SCMButton btnPrevious = (SCMButton) this.fragment.findViewCached(R.id.btnPrevious);
            UiUtilsKt.hide(btnPrevious);
        } else {
            SCMButton btnNext = (SCMButton) dynamicFormFragment.findViewCached(R.id.btnNext);
            UiUtilsKt.show(btnNext);
            SCMButton btnPrevious = (SCMButton) this.fragment.findViewCached(R.id.btnPrevious);
            UiUtilsKt.show(btnPrevious);
        }
        // When no reason matched, onTopicSelected receives null and both buttons have already been
        // shown.
        this.fragment.onTopicSelected(requestReason);
    }
}
