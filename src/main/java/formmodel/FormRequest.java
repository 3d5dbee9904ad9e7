/*
 * A plain holder of five outgoing form strings, each empty until a mapped field fills it.
 */
package formmodel;

/**
 * The values a smart form sends besides its answers: message body, subject, customer name, email
 * and account number, taken from the fields mapped to them.
 */
public final class FormRequest {
    public String messageBody = "";
    public String subject = "";
    public String customerName = "";
    public String email = "";
    public String accountNumber = "";
}
