/*
 * Sends and receives newline-terminated text over a non-blocking socket registered with a
 * selector. The selector passes this object back as the key attachment. writeName appends CRLF,
 * queues the line, asks for write readiness and calls flushQueue, which sends only while writable
 * is true. readInt and a partial write both clear writable, so queued lines wait until writable is
 * set again. readInt splits incoming bytes into completed lines in lineBuffer.chunks, and flush
 * tears the connection down.
 */
package app.chart;

import app.util.UiUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.LinkedList;

public final class NioSocketClient extends ValueStream {
    public boolean closed = false;
    public ByteBuffer pendingOutput;
    public byte[] readArray;
    public ByteBuffer readBuffer;
    public boolean writable;
    public SocketChannel channel;
    public LinkedList outgoingQueue = new LinkedList();
    public SelectionKey selectionKey;
    public TextBuffer lineBuffer = new TextBuffer();

    @Override
    public final void writeName(String line) {
        // Lines that already end in CRLF are sent unchanged; all others get CRLF appended.
        StringBuffer sb = UiUtils.newStringBuffer(line);
        if (!line.endsWith("\r\n")) {
            sb.append("\r\n");
        }
        String payload = sb.toString();
        try {
            // Asking for write readiness before queueing lets the selector report when the socket
            // can take data.
            selectionKey.interestOps(SelectionKey.OP_WRITE | SelectionKey.OP_READ);
            outgoingQueue.addLast(payload);
            flushQueue();
        } catch (IOException e) {
        }
    }

    public NioSocketClient(InetSocketAddress address, Selector selector) {
        // The position is set to the limit so the buffer starts with no free room; the first
        // readInt therefore reads 0 bytes and only clears it.
        readBuffer = ByteBuffer.allocate(16384);
        readBuffer.position(readBuffer.limit());
        readArray = readBuffer.array();
        try {
            // Connects in blocking mode and switches to non-blocking afterwards. With linger on
            // and a timeout of 0, close drops unsent data instead of waiting. Interest 1 is
            // OP_READ. An IOException becomes a RuntimeException, while any other exception leaves
            // the remaining fields unset.
            channel = SocketChannel.open(address);
            channel.socket().setSoLinger(true, 0);
            channel.configureBlocking(false);
            channel.socket().setKeepAlive(true);
            selectionKey = channel.register(selector, 1, this);
            selector.wakeup();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (Exception ex) {
        }
    }

    @Override
    public final int readInt() throws IOException {
        int bytesRead;
        writable = false;
        // Returns -1 at end of stream. In that case, and when 0 bytes arrive, no text is
        // processed.
        bytesRead = channel.read(readBuffer);
        if (bytesRead > 0) {
            try {
                TextBuffer textBuffer = lineBuffer;
                byte[] array = readArray;
                int limit = readBuffer.position();
                for (int index = 0; index < limit; index++) {
                    // Each byte is cast straight to a char, so only single-byte text decodes
                    // cleanly. A partial line stays in curChunk across calls until its newline
                    // arrives.
                    char c = (char) array[index];
                    if (c != '\n') {
                        if (c != '\r') {
                            textBuffer.curChunk[textBuffer.size] = c;
                            textBuffer.size++;
                        }
                    } else if (textBuffer.size > 0) {
                        String segment = new String(textBuffer.curChunk, 0, textBuffer.size);
                        textBuffer.chunks.add(segment);
                        textBuffer.size = 0;
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        readBuffer.clear();
        return bytesRead;
    }

    public final void write(ByteBuffer buffer) throws IOException {
        if (closed) {
            throw new IOException("socket is closed");
        }
        SocketChannel ch = channel;
        if (ch.isOpen()) {
            if (buffer.hasRemaining()) {
                try {
                    ch.write(buffer);
                    buffer.array();
                } catch (Exception e) {
                }
            }
            // Leftover bytes are kept in pendingOutput and write interest is requested, so the
            // remainder waits for the next write-ready event.
            if (buffer.hasRemaining()) {
                writable = false;
                selectionKey.interestOps(SelectionKey.OP_WRITE | SelectionKey.OP_READ);
                pendingOutput = buffer;
            } else {
                pendingOutput = null;
            }
        }
    }

    @Override
    public final void flush() {
        try {
            outgoingQueue.clear();
            TextBuffer textBuffer = lineBuffer;
            textBuffer.size = 0;
            textBuffer.chunks.clear();
            try {
                channel.socket().shutdownInput();
            } catch (Exception e) {
            }
            try {
                channel.socket().shutdownOutput();
            } catch (Exception e2) {
            }
            selectionKey.cancel();
            channel.close();
            closed = true;
            selectionKey.selector().wakeup();
        } catch (IOException e3) {
        }
    }

    public final void flushQueue() throws IOException {
        String chunk;
        while (writable && outgoingQueue.size() > 0) {
            chunk = null;
            try {
                chunk = (String) outgoingQueue.removeFirst();
            } catch (Exception e) {
            }
            if (chunk != null) {
                write(ByteBuffer.wrap(chunk.getBytes()));
            }
        }
    }

    @Override
    public final void finalize() {
        flush();
    }

    @Override
    public final String toString() {
        return channel.socket().toString();
    }
}
