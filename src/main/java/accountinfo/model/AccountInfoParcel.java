/*
 * Both lists start empty and never null; whoever fills them must add an account and its address
 * together to keep positions aligned.
 */
package accountinfo.model;

import java.util.ArrayList;

/** The profile answer: the user's service accounts and, at the same positions, their mailing addresses. */
public class AccountInfoParcel {
    public ArrayList<AccountInfo> accounts = new ArrayList<>();
    public ArrayList<MailingAddress> communications = new ArrayList<>();
}
