/*
 * Bundles registration forms, security questions and phone types, with equality, hash and text
 * form all computed from those three lists in that order.
 */
package app.model2;

import java.util.ArrayList;
import java.util.Objects;

import app.profile.PhoneType;
import app.profile.SecurityQuestion;

public final class RegistrationFormData {
    /**
     * Unlike the other two lists, this one can be reassigned after construction, which changes the
     * results of equals and hashCode.
     */
    public ArrayList<RegistrationForm> registrationForms;
    public final ArrayList<SecurityQuestion> securityQuestions;
    public final ArrayList<PhoneType> phoneTypes;

    public RegistrationFormData(ArrayList<RegistrationForm> registrationForms, ArrayList<SecurityQuestion> securityQuestions, ArrayList<PhoneType> phoneTypes) {
        this.registrationForms = registrationForms;
        this.securityQuestions = securityQuestions;
        this.phoneTypes = phoneTypes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RegistrationFormData)) {
            return false;
        } else {
            RegistrationFormData data = (RegistrationFormData) other;
            // Each list is compared with Objects.equals, so the result rests on the elements' own
            // equality, and two null fields count as equal.
            if (!Objects.equals(this.registrationForms, data.registrationForms)) {
                return false;
            } else if (!Objects.equals(this.securityQuestions, data.securityQuestions)) {
                return false;
            } else {
                return Objects.equals(this.phoneTypes, data.phoneTypes);
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the three list hashes as (a*31+b)*31+c; e.g. hashes 1, 2 and 3 give (31+2)*31+3
        // = 1026.
        return (this.registrationForms.hashCode() * 31 + this.securityQuestions.hashCode()) * 31 + this.phoneTypes.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("RegistrationFormData(registrationForms=");
        builder.append(this.registrationForms);
        builder.append(", securityQuestions=");
        builder.append(this.securityQuestions);
        builder.append(", phoneTypes=");
        builder.append(this.phoneTypes);
        builder.append(')');
        return builder.toString();
    }
}
