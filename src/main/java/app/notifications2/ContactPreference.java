/*
 * Holds one notification channel entry, an address and a status for each of email, SMS, IVR and
 * WhatsApp, and carries it through a Parcel as a JSON string. The parcel format uses its own
 * lowercase keys. writeToParcel writes them and createFromParcel reads them back, and they are
 * separate from the keys that AccountNotificationSettings parses.
 */
package app.notifications2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public final class ContactPreference implements Parcelable {
    public static final Creator CREATOR = new Creator();
    public String email;
    public int emailStatus;
    public String ivr;
    public int ivrStatus;
    /**
     * Set only by createFromParcel. When present it is written back as is, so field changes made
     * after unparcelling are not sent.
     */
    public JSONObject rawJson;
    public String sms;
    public int smsStatus;
    public String whatsapp;
    public int whatsappStatus;

    public static final class Creator implements Parcelable.Creator<ContactPreference> {
        @Override
        public ContactPreference createFromParcel(Parcel in) {
            try {
                String json = in.readString();
                // A null string parses as {}, which gives empty strings and zero statuses.
                if (json == null) {
                    json = "{}";
                }
                JSONObject jsonObject = new JSONObject(json);
                ContactPreference preference = new ContactPreference();
                // optString and optInt give "" and 0 for missing keys, so an absent channel comes
                // back as an empty string, not null.
                preference.email = jsonObject.optString("email");
                preference.sms = jsonObject.optString("sms");
                preference.ivr = jsonObject.optString("ivr");
                preference.emailStatus = jsonObject.optInt("emailstatus");
                preference.smsStatus = jsonObject.optInt("smsstatus");
                preference.ivrStatus = jsonObject.optInt("ivrstatus");
                preference.whatsapp = jsonObject.optString("whatsapp");
                preference.whatsappStatus = jsonObject.optInt("whatsappstatus");
                preference.rawJson = jsonObject;
                return preference;
            } catch (JSONException e) {
                // Malformed JSON is rethrown unchecked through the same helper.
                throw sneakyThrow(e);
            }
        }

        @Override
        public ContactPreference[] newArray(int size) {
            return new ContactPreference[size];
        }

        // Rethrows a checked exception without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JSONObject rawJson = this.rawJson;
        String json;
        // Preferences built by the settings parser have no rawJson, so one is built from the fields.
        if (rawJson == null) {
            rawJson = new JSONObject();
            try {
                // In org.json, putting a null value removes the key, so a channel whose address is
                // null is left out and reads back as "".
                rawJson.put("email", email);
                rawJson.put("sms", sms);
                rawJson.put("ivr", ivr);
                rawJson.put("whatsapp", whatsapp);
                rawJson.put("emailstatus", emailStatus);
                rawJson.put("smsstatus", smsStatus);
                rawJson.put("ivrstatus", ivrStatus);
                rawJson.put("whatsappstatus", whatsappStatus);
            } catch (JSONException e) {
                throw Creator.sneakyThrow(e);
            }
        }
        if ((json = rawJson.toString()) == null) {
            json = "{}";
        }
        dest.writeString(json);
    }
}
