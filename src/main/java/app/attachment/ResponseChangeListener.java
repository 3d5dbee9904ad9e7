/*
 * Single-method callback for a changed field answer. The default onResponseChanged forwards to
 * onSelectionChanged, so implementers override only that method and both names reach the same
 * code.
 */
package app.attachment;

import app.form.model.SmartFormField;

/**
 * Told when a form field's answer changed (a checkbox toggled, a text entered); the smart form
 * (DynamicFormFragment) keeps dependent fields, e.g. billing = service address, in step.
 */
public interface ResponseChangeListener {
    void onSelectionChanged(SmartFormField field, int position);

    /** The same event under the name the field cells use. */
    default void onResponseChanged(SmartFormField field, int position) {
        onSelectionChanged(field, position);
    }
}
