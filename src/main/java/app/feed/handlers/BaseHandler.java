/*
 * Base for the per-message handlers. Each handler keeps the service that owns the session and a
 * log tag, and handle forwards to processMessage unless a subclass overrides handle itself.
 * isBlocking falls back to isEnabled, which is false here, so a handler is non-blocking unless it
 * overrides one of the two.
 */
package app.feed.handlers;

import app.util.RequestBuilder;

import com.lannevio.android.app.service.FxMobileTraderService;

/**
 * Handles one kind of trading-server message (ServerConnection picks the handler by the message's
 * code). Subclasses override either handle, or processMessage, which handle calls.
 */
public abstract class BaseHandler {
    public final FxMobileTraderService service;
    /**
     * Taken from the runtime class, so each subclass logs under its own simple name, for example
     * PositionHandler.
     */
    public final String logTag = getClass().getSimpleName();

    public BaseHandler(FxMobileTraderService service) {
        this.service = service;
    }

    /** True: the connection's reader runs the handler itself; false: the worker thread runs it. */
    public boolean isBlocking() {
        return isEnabled();
    }

    public boolean isEnabled() {
        return false;
    }

    public void handle(RequestBuilder data) {
        processMessage(data);
    }

    /**
     * Does nothing here, so a subclass that overrides neither handle nor processMessage ignores
     * its messages.
     */
    public void processMessage(RequestBuilder request) {
    }
}
