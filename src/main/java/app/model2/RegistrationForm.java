/*
 * Holds a registration form's fields and its JSON object, creating the field list on the first
 * addControl.
 */
package app.model2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class RegistrationForm {
    public List<RegistrationField> controls;
    public JSONObject json = new JSONObject();

    public final void addControl(RegistrationField field) {
        // controls stays null until a field is added, so readers must allow for null.
        if (this.controls == null) {
            this.controls = new ArrayList<>();
        }

        List<RegistrationField> list = this.controls;
        list.add(field);
    }
}
