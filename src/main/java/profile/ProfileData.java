/*
 * Pairs a UserAccount with its security question list as a value object whose equals, hashCode and
 * toString use only these two fields.
 */
package profile;


import java.util.ArrayList;

import app.profile.SecurityQuestion;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileData {
  public UserAccount userDetail;
  public final ArrayList<SecurityQuestion> securityQuestions;

  public ProfileData(UserAccount userAccount, ArrayList<SecurityQuestion> arrayList) {
    this.userDetail = userAccount;
    this.securityQuestions = arrayList;
  }

  @Override
  public boolean equals(Object obj) {
    if(this == obj)
      return true;
    else if (!(obj instanceof ProfileData))
      return false;
    else {
      ProfileData profiledata = (ProfileData) obj;
      // Intrinsics.areEqual treats two nulls as equal; the ArrayList comparison goes element by
      // element, in order.
      if (!Intrinsics.areEqual((Object) this.userDetail, (Object) profiledata.userDetail))
        return false;
      else return Intrinsics.areEqual((Object) this.securityQuestions, (Object) profiledata.securityQuestions);
    }
  }

  @Override
  public int hashCode() {
    // Computes the userDetail hash times 31 plus the list hash; unlike equals, it dereferences
    // both fields, so a null field throws here.
    return this.securityQuestions.hashCode() + this.userDetail.hashCode() * 31;
  }

  @Override
  public String toString() {
    StringBuilder stringbuilder = new StringBuilder("ProfileData(userDetail=");
    stringbuilder.append(this.userDetail);
    stringbuilder.append(", securityQuestions=");
    stringbuilder.append(this.securityQuestions);
    stringbuilder.append(')');
    return stringbuilder.toString();
  }
}
