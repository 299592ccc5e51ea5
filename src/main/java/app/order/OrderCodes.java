/*
 * Holds one process-wide instance, current, whose code, newOrder and info.key are plain public
 * strings that any code can read or replace.
 */
package app.order;

/**
 * The codes of the session's current account that orders and account requests carry
 * (set by AppState.refreshAccount after login).
 */
public class OrderCodes {
    public static final OrderCodes current = new OrderCodes();

    public static class Info {
        public String key;
    }

    public String code;
    public String newOrder;
    public final Info info = new Info();
}
