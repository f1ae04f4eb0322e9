/*
 * Stand-in for the mobile secure-pay service: the separate payment app on the device that the
 * app's alipay helpers hand an order string to, and that answers with a result string
 * "resultStatus={code};memo={text};result={signed order}". It is a billing service: it is always
 * there and answers every order unpaid. A test may put another cashier in its place.
 */
package stubs.server;

public final class SecurePayService {
    /** Takes an order string, answers the result string. */
    public interface Cashier {
        String pay(String orderInfo);
    }

    private static final Cashier UNPAID = new Cashier() {
        @Override
        public String pay(String orderInfo) {
            return "resultStatus={4000};memo={unpaid};result={}";
        }
    };

    private static volatile Cashier cashier = UNPAID;

    private SecurePayService() {
    }

    public static boolean isInstalled() {
        return true;
    }

    public static String pay(String orderInfo) {
        return cashier.pay(orderInfo);
    }

    /** For tests: the cashier that answers from now on; null puts back the unpaid one. */
    public static void setCashier(Cashier c) {
        cashier = c == null ? UNPAID : c;
    }
}
