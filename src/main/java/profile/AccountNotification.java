/*
 * Holds one notification setting, a type and an email or phone value, that Gson maps by its
 * serialized keys and that toCsv writes as one comma-joined row.
 */
package profile;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AccountNotification {
  @SerializedName("NotificationType")
  private String notificationType="";
  @SerializedName("EmailORPhone")
  private String emailOrPhone="";
  public final String toCsv() {
    return notificationType + ',' + emailOrPhone;
  }

  /**
   * Both setters reject null, so toCsv never writes the text null.
   */
  public final void setEmailOrPhone(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    this.emailOrPhone = str;
  }

  public final void setNotificationType(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    this.notificationType = str;
  }
}
