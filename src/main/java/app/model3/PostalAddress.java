/*
 * Serializable address made of eight public strings that all start as ""; toString leaves out
 * reference, phone and email.
 */
package app.model3;

import java.io.Serializable;

import app.util.UiUtilsKt;
import registration.adapter.SetterCheckKt;

public final class PostalAddress implements Serializable {
    public String reference;
    public String street;
    public String unit;
    public String city;
    public String state;
    public String zip;
    public String phone;
    public String email;

    public PostalAddress() {
        this.reference = "";
        this.street = "";
        this.unit = "";
        this.city = "";
        this.state = "";
        this.zip = "";
        this.phone = "";
        this.email = "";
    }

    @Override
    public String toString() {
        // With a blank unit, street "1 Main St", city "Springfield", state "IL" and zip "62701"
        // give "1 Main St, Springfield, IL, 62701". A non-blank unit goes through appendWithSuffix
        // with ',' and lands right after the street's comma.
        return this.street + ',' + ((UiUtilsKt.isNotBlank(this.unit)) ? SetterCheckKt.appendWithSuffix(new StringBuilder(), this.unit, ',') : "") + ' ' + this.city + ", " + this.state + ", " + this.zip;
    }
}
