package app.net;

/*
 * Replacement for the outside NIO library app.net that the tick feed client links (no registry
 * serves it): the events of one connection.
 */
public interface ConnectionListener {
    void onConnected(Connection connection);

    void onError(Connection connection, Exception e);

    void onSent(Connection connection, Object tag);

    void onData(Connection connection, byte[] data);
}
