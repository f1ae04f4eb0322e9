/*
 * Receives the request object once ProfileXmlTask has its response.
 */
package com.unionpay.upomp.yidatec;

public interface XmlResponseCallback extends NetListener {
    void onResponse(UserSession userSession);
}
