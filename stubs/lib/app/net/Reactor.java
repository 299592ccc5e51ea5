package app.net;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/*
 * Replacement for the outside NIO library app.net that the tick feed client links (no registry
 * serves it): one selector loop. The owning thread calls select() repeatedly; other threads hand
 * it work through pendingTasks and selector.wakeup().
 */
public class Reactor {
    public final Selector selector;
    public final Queue<Runnable> pendingTasks = new ConcurrentLinkedQueue<Runnable>();

    public Reactor() throws IOException {
        selector = Selector.open();
    }

    /** Starts a non-blocking connect; the connection must then be start()ed. */
    public Connection connect(String host, int port) throws IOException {
        SocketChannel channel = SocketChannel.open();
        channel.configureBlocking(false);
        channel.connect(new InetSocketAddress(host, port));
        return new NioConnection(this, channel);
    }

    /** Runs the pending tasks, waits for events (at most 1 s) and handles them. */
    public void select() throws IOException {
        Runnable task;
        while ((task = pendingTasks.poll()) != null) {
            task.run();
        }
        selector.select(1000);
        Iterator<SelectionKey> keys = selector.selectedKeys().iterator();
        while (keys.hasNext()) {
            SelectionKey key = keys.next();
            keys.remove();
            if (key.isValid()) {
                ((NioConnection) key.attachment()).handle();
            }
        }
    }
}
