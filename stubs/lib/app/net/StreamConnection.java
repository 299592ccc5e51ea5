package app.net;

/*
 * Replacement for the outside NIO library app.net that the tick feed client links (no registry
 * serves it): a byte-stream connection whose events go to one listener (null detaches it).
 */
public abstract class StreamConnection extends Connection {
    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }
}
