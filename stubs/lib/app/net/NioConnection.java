package app.net;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

/*
 * Replacement for the outside NIO library app.net that the tick feed client links (no registry
 * serves it): a non-blocking TCP connection driven by a Reactor. Writers put {bytes, tag} on
 * writeQueue and count the bytes in queuedBytes; the reactor thread sends them and reports
 * onSent(tag). Work from other threads goes through reactor.pendingTasks.
 */
public class NioConnection extends StreamConnection {
    public final AtomicLong queuedBytes = new AtomicLong();
    /** Upper bound of queuedBytes; 0 means no bound. */
    public int maxQueuedBytes;
    public final Queue<Object[]> writeQueue = new ConcurrentLinkedQueue<Object[]>();
    public final Reactor reactor;
    public final SocketChannel channel;
    SelectionKey key;
    private ByteBuffer current;
    private Object currentTag;

    NioConnection(Reactor reactor, SocketChannel channel) {
        this.reactor = reactor;
        this.channel = channel;
    }

    /** Registers the channel with the reactor's selector, waiting for the connect to finish. */
    public void start() throws IOException {
        key = channel.register(reactor.selector, SelectionKey.OP_CONNECT, this);
    }

    void handle() {
        try {
            if (key.isConnectable() && channel.finishConnect()) {
                key.interestOps(SelectionKey.OP_READ | (writeQueue.isEmpty() ? 0 : SelectionKey.OP_WRITE));
                if (listener != null) {
                    listener.onConnected(this);
                }
            }
            if (key.isValid() && key.isReadable()) {
                ByteBuffer in = ByteBuffer.allocate(8192);
                int n = channel.read(in);
                if (n < 0) {
                    throw new IOException("connection closed");
                }
                if (n > 0 && listener != null) {
                    byte[] data = new byte[n];
                    System.arraycopy(in.array(), 0, data, 0, n);
                    listener.onData(this, data);
                }
            }
            if (key.isValid() && key.isWritable()) {
                flush();
            }
        } catch (IOException e) {
            key.cancel();
            try {
                channel.close();
            } catch (IOException ignored) {
            }
            if (listener != null) {
                listener.onError(this, e);
            }
        }
    }

    private void flush() throws IOException {
        while (true) {
            if (current == null) {
                Object[] entry = writeQueue.poll();
                if (entry == null) {
                    key.interestOps(SelectionKey.OP_READ);
                    return;
                }
                current = ByteBuffer.wrap((byte[]) entry[0]);
                currentTag = entry[1];
            }
            channel.write(current);
            if (current.hasRemaining()) {
                return;
            }
            queuedBytes.addAndGet(-current.capacity());
            current = null;
            if (listener != null) {
                listener.onSent(this, currentTag);
            }
        }
    }

    /** Adds interest ops (e.g. OP_WRITE once data is queued) on the reactor thread. */
    public class InterestOpsTask implements Runnable {
        private final int ops;

        public InterestOpsTask(int ops, Object unused) {
            this.ops = ops;
        }

        public void run() {
            if (key != null && key.isValid() && !channel.isConnectionPending()) {
                key.interestOps(key.interestOps() | ops);
            }
        }
    }

    /** Sets the listener on the reactor thread; it hears onConnected if the connect is done. */
    public class RegisterListenerTask implements Runnable {
        private final NioConnection connection;
        private final ConnectionListener newListener;

        public RegisterListenerTask(NioConnection connection, ConnectionListener listener, Object unused) {
            this.connection = connection;
            this.newListener = listener;
        }

        public void run() {
            connection.setListener(newListener);
            if (channel.isConnected() && newListener != null) {
                key.interestOps(SelectionKey.OP_READ);
                newListener.onConnected(connection);
            }
        }
    }
}
