package app.account.api;

import functions.UnaryFunction;

import lambdas.BoundMethodReference;

public final class ResponseParser extends BoundMethodReference implements UnaryFunction {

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
