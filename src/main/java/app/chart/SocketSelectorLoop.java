/*
 * Runs a non-blocking socket loop for a DataStreamClient on its own thread. On each pass, if the
 * client is not running, it opens a NioSocketClient to host and port on the shared selector, makes
 * it the client's listener and calls onTick. It then waits up to 500 ms for ready keys, reads the
 * readable ones, runs the client, and flushes pending output on writable keys. stop sets the flag
 * the loop checks, after which run closes the selector and returns.
 */
package app.chart;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Set;

public final class SocketSelectorLoop implements Runnable {
    public DataStreamClient client;
    public String host;
    public int port;
    public Selector selector;
    public boolean stopped = false;

    public SocketSelectorLoop(DataLoader dataLoader, String host, int port) {
        // This property is JVM-wide, so it affects address lookup for the whole process, not only
        // this loop.
        System.setProperty("java.net.preferIPv6Addresses", "false");
        this.host = host;
        this.port = port;
        this.client = new DataStreamClient(dataLoader);
    }

    /**
     * Besides setting stopped, this flushes the current listener and marks the client cancelled
     * and not running. run clears stopped on entry, so stop only ends a loop that is already
     * running.
     */
    public final void stop() {
        this.stopped = true;
        DataStreamClient dataStreamClient = this.client;
        ValueStream valueStream = dataStreamClient.listener;
        if (valueStream != null) {
            valueStream.flush();
        }
        if (!dataStreamClient.cancelled) {
            dataStreamClient.cancelled = true;
        }
        dataStreamClient.running = false;
    }

    @Override
    public final void run() {
        boolean selectorOperational;
        this.stopped = false;
        try {
            this.selector = Selector.open();
            selectorOperational = true;
        } catch (Exception e) {
            selectorOperational = false;
        }
        while (true) {
            if (selectorOperational && !this.stopped) {
                try {
                    if (!this.client.running) {
                        InetSocketAddress socketAddress = new InetSocketAddress(this.host, this.port);
                        DataStreamClient o = this.client;
                        try {
                            NioSocketClient socketHandler = new NioSocketClient(socketAddress, this.selector);
                            // Only a handler that has a socket is attached. Connection errors are
                            // swallowed, and the attempt repeats on every pass while
                            // client.running is false.
                            if (socketHandler.channel.socket() != null) {
                                o.listener = socketHandler;
                                System.currentTimeMillis();
                                o.onTick();
                            }
                        } catch (Exception e) {
                        }
                    }
                    if (this.selector.select(500) > 0) {
                        Set it = this.selector.selectedKeys();
                        // The keys are copied out and the set cleared because the selector never
                        // removes handled keys itself, and they would otherwise be seen again on
                        // the next select.
                        SelectionKey[] keys = (SelectionKey[]) it.toArray(new SelectionKey[it.size()]);
                        it.clear();
                        for (int i = 0; i < keys.length; i++) {
                            try {
                                SelectionKey selectionKey = keys[i];
                                if (selectionKey.isReadable()) {
                                    ValueStream o = (ValueStream) selectionKey.attachment();
                                    try {
                                        if (o.readInt() > 0) {
                                            TextBuffer lineBuffer = ((NioSocketClient) o).lineBuffer;
                                            lineBuffer.chunks.size();
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                                // The client is stamped and run once per selected key, whatever
                                // that key's readiness.
                                this.client.interval = System.currentTimeMillis();
                                this.client.run();
                                if (selectionKey.isWritable()) {
                                    ValueStream valueStream = (ValueStream) selectionKey.attachment();
                                    try {
                                        selectionKey.readyOps();
                                        NioSocketClient socketHandler2 = (NioSocketClient) valueStream;
                                        // 1 is SelectionKey.OP_READ, so once the socket is
                                        // writable and queued data is sent, the key stops asking
                                        // for write readiness.
                                        socketHandler2.selectionKey.interestOps(1);
                                        socketHandler2.writable = true;
                                        ByteBuffer pendingOutput = socketHandler2.pendingOutput;
                                        if (pendingOutput != null) {
                                            socketHandler2.write(pendingOutput);
                                        }
                                        socketHandler2.flushQueue();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                    selectorOperational = true;
                } catch (IOException e2) {
                    selectorOperational = false;
                }
            } else if (selectorOperational) {
                try {
                    this.selector.close();
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            } else {
                // retry on the next pass
                selectorOperational = true;
            }
        }
    }
}
