// Stand-in for the payment SDK (Alipay / WeChat pay) behind the app's pay page: no payment can be made
// here, so every payment answers unpaid (6001, cancelled) unless a test's own call sets it to answer paid.
package pay;

public final class PayChannel {

    /** Alipay's result codes, which the app reads: 9000 paid, 6001 cancelled by the user. */
    public static final int PAID = 9000;
    public static final int UNPAID = 6001;

    private static volatile boolean answerPaid;

    private PayChannel() {
    }

    /** For tests only: the next payments answer paid (true) or unpaid (false, the default). */
    public static void answerPaid(boolean paid) {
        answerPaid = paid;
    }

    /** Pays the order; the result code of the payment. */
    public static int pay(int orderId) {
        // orderId is not read: every order gets the answer set by answerPaid.
        return answerPaid ? PAID : UNPAID;
    }
}
