/*
 * NetDispatcher subclass that sends a SendSmsRequest built from its card number and mobile fields
 * and, when the response arrives, passes that same request object back to its LoginResultListener.
 */
package com.unionpay.upomp.yidatec;

public final class QueryTask2 extends NetDispatcher {
    private String cardNo = "";
    private String mobile = "";
    private LoginResultListener request;
    private SendSmsRequest request3;

    public QueryTask2(LoginResultListener loginResultListener) {
        super(loginResultListener);
        request = loginResultListener;
    }

    public final void start() {
        request3 = new SendSmsRequest(this, cardNo, mobile);
        execute(request3);
    }

    @Override
    protected final void onResponse(UserSession msg) {
        // msg is ignored and request3 is used instead, so start must run first or null is
        // passed on.
        request.showRequest(request3);
    }
}
