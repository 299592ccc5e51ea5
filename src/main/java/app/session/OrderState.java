/*
 * Three public mutable fields start as inactive, zero and zero; any code may change them.
 */
package app.session;

/**
 * The session's order state after login: whether an order flow is active, and its current count
 * against its limit.
 */
public class OrderState {
    public boolean active = false;
    public int current = 0;
    public int limit = 0;
}
