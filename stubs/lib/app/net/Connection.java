package app.net;

/*
 * Replacement for the outside NIO library app.net that the tick feed client links (no registry
 * serves it): the base type of a connection.
 */
public abstract class Connection {
    public ConnectionListener listener;
}
