/*
 * Function object for the tags that only report success or failure: invoke hands the response text
 * to parseWholeResponse on the receiver. The receiver must be an AccountResponseParser, as
 * AccountResponseParser supplies, or the cast in invoke throws ClassCastException.
 */
package app.account.api;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
public final class ResponseParser extends FunctionReferenceImpl implements Function1 {

    public ResponseParser(Object receiver) {
        super(1, receiver, AccountResponseParser.class,
            "parseResponseWithSuccessFailed",
            "parseResponseWithSuccessFailed(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",
            0);
    }

    @Override
    public Object invoke(Object obj) {
        String string = (String) obj;
        AccountResponseParser accountResponseParser = (AccountResponseParser) this.receiver;
        return accountResponseParser.parseWholeResponse(string);
    }
}
