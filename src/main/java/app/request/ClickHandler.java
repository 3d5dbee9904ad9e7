/*
 * Handles button clicks for a DynamicFormFragment: kind 0 drives validation and navigation, and
 * any other kind closes the host activity. For kind 0, the about-my-home and about-my-business
 * modules validate once and submit. Other modules treat wizardStep 0 as a step that advances and
 * rebuilds its items, and any positive step as one that submits. Whenever validation finds an
 * invalid field, every rendered item is flagged with errors and the adapter redraws. A runnable is
 * then posted to the nested scroll view with the invalid row's Y position.
 */
package app.request;

import dynamicform.DynamicFormFragment;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.form.model.SmartFormField;
import app.form.model.FormField;
import app.util.UiUtilsKt;

import com.pelnelio.ugi.R;

import java.util.Objects;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the action in onClick: 0 runs form validation and navigation, and any other value
     * finishes the activity.
     */
    public final int kind;
    public final DynamicFormFragment target;

    public ClickHandler(DynamicFormFragment dynamicFormFragment, int kind) {
        this.kind = kind;
        this.target = dynamicFormFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    DynamicFormFragment fragment = this.target;
                    UiUtilsKt.hideKeyboard(view);
                    // These two module ids skip the wizard steps; for them the click only
                    // validates and then submits.
                    boolean isHomeForm = Objects.equals(fragment.moduleId, "ABOUT_MY_HOME");
                    Float offsetY = null;
                    if (!isHomeForm && !Objects.equals(fragment.moduleId, "ABOUT_MY_BUSINESS")) {
                        // A negative wizardStep matches neither branch below, so the click then
                        // only refreshes the buttons.
                        int step = fragment.wizardStep;
                        if (step == 0) {
                            // A result of -1 means no invalid field was reported, which is the
                            // only case that lets the form move on.
                            int invalidIndex = fragment.findInvalidFieldIndex(fragment.renderingItems);
                            if (invalidIndex != -1) {
                                // Null entries are skipped; every other item gets hasErrors set,
                                // not only the one at invalidIndex.
                                for (SmartFormField field : fragment.renderingItems) {
                                    SmartFormField state = field;
                                    if (state == null) {
                                        continue;
                                    }
                                    state.hasErrors = true;
                                }
                                RecyclerView.Adapter adapter = fragment.recyclerViewAdapter;
                                adapter.notifyDataSetChanged();
                                // getChildAt counts the RecyclerView's currently attached child
                                // views. When no child exists at invalidIndex, offsetY stays null
                                // and the runnable receives null.
                                ViewGroup group = (RecyclerView) fragment.findViewCached(R.id.rcvDynamicForms);
                                if (group != null) {
                                    View childAt = group.getChildAt(invalidIndex);
                                    if (childAt != null) {
                                        offsetY = childAt.getY();
                                    }
                                }
                                FrameLayout layout = (NestedScrollView) fragment.findViewCached(R.id.nestedScroll);
                                if (layout != null) {
                                    // The runnable is queued on the UI thread and runs after this
                                    // click handler returns.
                                    layout.post(new ScrollPositionRunnable(fragment, offsetY));
                                }
                            } else {
                                // With no invalid field on step 0, the form advances one step and
                                // rebuilds renderingItems for it; updateButtons below then
                                // reflects the new step.
                                fragment.wizardStep++;
                                fragment.buildRenderingItems();
                            }
                        } else if (step > 0) {
                            int invalidIndex = fragment.findInvalidFieldIndex(fragment.renderingItems);
                            if (invalidIndex != -1) {
                                for (SmartFormField field : fragment.renderingItems) {
                                    SmartFormField state = field;
                                    if (state == null) {
                                        continue;
                                    }
                                    state.hasErrors = true;
                                }
                                RecyclerView.Adapter adapter = fragment.recyclerViewAdapter;
                                adapter.notifyDataSetChanged();
                                ViewGroup group = (RecyclerView) fragment.findViewCached(R.id.rcvDynamicForms);
                                if (group != null) {
                                    View childAt = group.getChildAt(invalidIndex);
                                    if (childAt != null) {
                                        offsetY = childAt.getY();
                                    }
                                }
                                FrameLayout layout = (NestedScrollView) fragment.findViewCached(R.id.nestedScroll);
                                if (layout != null) {
                                    // Same error handling as step 0, but a different scroll
                                    // runnable type is posted.
                                    layout.post(new ScrollResetRunnable(fragment, offsetY));
                                }
                            } else {
                                // Resets the static SmartFormField.maxDate, which is shared by all
                                // instances, before submitting.
                                SmartFormField.maxDate = null;
                                fragment.submitForm();
                            }
                        }
                    } else {
                        int invalidIndex = fragment.findInvalidFieldIndex(fragment.renderingItems);
                        if (invalidIndex != -1) {
                            for (SmartFormField field : fragment.renderingItems) {
                                SmartFormField state = field;
                                if (state == null) {
                                    continue;
                                }
                                state.hasErrors = true;
                            }
                            RecyclerView.Adapter adapter = fragment.recyclerViewAdapter;
                            adapter.notifyDataSetChanged();
                            ViewGroup group = (RecyclerView) fragment.findViewCached(R.id.rcvDynamicForms);
                            if (group != null) {
                                View childAt = group.getChildAt(invalidIndex);
                                if (childAt != null) {
                                    offsetY = childAt.getY();
                                }
                            }
                            FrameLayout layout = (NestedScrollView) fragment.findViewCached(R.id.nestedScroll);
                            if (layout != null) {
                                layout.post(new ScrollRestoreRunnable(fragment, offsetY));
                            }
                        } else {
                            // The single-step modules submit without touching wizardStep or
                            // maxDate.
                            fragment.submitForm();
                        }
                    }
                    // Runs after every kind-0 outcome, including failed validation and the no-op
                    // negative step.
                    fragment.updateButtons();
                    return;
                }
            default:
                {
                    // For any non-zero kind, the hosting activity is finished only if getActivity
                    // returns one, that is, while the fragment is attached.
                    Fragment fragment = this.target;
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                    return;
                }
        }
    }
}
