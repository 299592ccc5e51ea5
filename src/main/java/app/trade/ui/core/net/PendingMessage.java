package app.trade.ui.core.net;

/**
 * A message waiting to be sent on the price connection.
 */
public class PendingMessage {
}
