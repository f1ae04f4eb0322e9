/*
 * Part of the stand-in servers: the payments that the app's stand-in server makes for
 * get_payment_information, which the payment plug-ins' stand-ins look up by token or trade number.
 */
package stubs.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Payments {
    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<String, Payment> BY_TOKEN = new ConcurrentHashMap<>();
    private static final Map<String, Payment> BY_TRADE_NO = new ConcurrentHashMap<>();

    private Payments() {
    }

    /** One payment of one order through one channel. */
    public static final class Payment {
        public final String oid;
        public final String price;
        public final String channel;
        public final String token;
        public final String tradeNo;
        /** Set by the payment stand-ins when a payment is completed; they answer unpaid. */
        public volatile boolean paid;

        Payment(String oid, String price, String channel, String token, String tradeNo) {
            this.oid = oid;
            this.price = price;
            this.channel = channel;
            this.token = token;
            this.tradeNo = tradeNo;
        }
    }

    public static Payment create(String oid, String price, String channel) {
        long n = NEXT.getAndIncrement();
        Payment p = new Payment(oid, price, channel, "TK" + System.nanoTime() + n, String.format("%014d", n));
        BY_TOKEN.put(p.token, p);
        BY_TRADE_NO.put(p.tradeNo, p);
        return p;
    }

    public static Payment byToken(String token) {
        return token == null ? null : BY_TOKEN.get(token);
    }

    public static Payment byTradeNo(String tradeNo) {
        return tradeNo == null ? null : BY_TRADE_NO.get(tradeNo);
    }
}
