/*
 * Runs a line-based client for a market-data stream. Each onTick sends the identification and
 * refresh requests: it writes straight to the listener stream when there is one, and otherwise
 * queues them in pendingMessages until a later tick flushes them. run drains the lines the
 * NioSocketClient has received and dispatches on markers they contain. Instrument lists become
 * TradingSession entries in instruments, a login challenge is answered through
 * handlePlatformLogin, and price records are parsed by handleDataMessage into bars cached on a
 * session's per-mode formatter. listener2 is told when login succeeds, so it can request data, and
 * when a data block ends, so it can fill its series.
 */
package app.chart;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.StringTokenizer;

public final class DataStreamClient extends RepeatingTask implements Observer {
    /**
     * Null until the first tick; that tick creates it and asks the server for an id instead of
     * sending one.
     */
    public SymbolPeriod customer;
    /**
     * Maps each symbol string to its TradingSession. Only the first session received for a symbol
     * is kept.
     */
    public HashMap instruments = new HashMap();
    /**
     * Key text rebuilt from the login challenge; it also serves as the key when the login reply is
     * split.
     */
    public String loginKey = "";
    /**
     * Messages produced while no stream is attached. They are written in arrival order once the
     * listener appears.
     */
    public LinkedList pendingMessages = new LinkedList();
    public DataLoader listener2;

    /**
     * The identification message depends on customer. With no customer, it creates one and
     * requests an id. With both symbol and interval set, it sends REG CUSTOMER ID with timestamp,
     * interval and symbol. Otherwise it sends CUSTOMER ID with the timestamp only.
     */
    @Override
    public final void onTick() {
        this.running = true;
        send("*" + TextCodec.delimiter + "RETRIEVE ALL*");
        ObjectList list = new ObjectList((byte) 0);
        SymbolPeriod customer = this.customer;
        String msg;
        if (customer == null) {
            this.customer = new SymbolPeriod();
            msg = "*REQUEST ID*";
        } else {
            StringBuilder builder;
            SymbolPeriod customer2 = this.customer;
            if (customer2.symbol != null && customer2.interval != null) {
                builder = new StringBuilder("*REG CUSTOMER ID*");
                builder.append(this.customer.timestamp);
                builder.append("*");
                builder.append(this.customer.interval);
                builder.append("*");
                builder.append(this.customer.symbol);
            } else {
                builder = new StringBuilder("*CUSTOMER ID*");
                builder.append(this.customer.timestamp);
            }
            msg = builder.append("*").toString();
        }
        list.add(msg);
        // Each identification entry is written directly if a stream exists; otherwise it is
        // queued.
        for (int i = 0; i < list.size; i++) {
            String entry = (String) list.get(i);
            ValueStream stream = this.listener;
            if (stream != null) {
                stream.writeName(entry);
            } else {
                this.pendingMessages.add(entry);
            }
        }
        // For every known instrument it tries modes 1 to 8. A mode whose queue already holds bars
        // asks for all data after the start time (in ms) of its newest bar, so history already
        // cached is not requested again.
        for (String instrument : (Set<String>) this.instruments.keySet()) {
            TradingSession session = (TradingSession) this.instruments.get(instrument);
            for (int mode = 1; mode <= 8; mode++) {
                TimeAxisFormatterBase formatter = session.getMode(mode);
                if (formatter.queue.size() > 0) {
                    send("*GET ALL DATA*" + instrument + "*" + mode + "*"
                            + ((DatedItem) formatter.queue.getLast()).startDate.getTime() + "*");
                }
            }
        }
        // Flushes the queued messages oldest first, but only if a stream is attached by now;
        // otherwise they stay queued for the next tick.
        while (this.listener != null && this.pendingMessages.size() > 0) {
            String pending = (String) this.pendingMessages.removeFirst();
            this.listener.writeName(pending);
        }
    }

    /**
     * Turns the comma-separated numbers after the 16-character "*PLATFORM_LOGIN*" marker into key
     * characters, runs the RC4 key schedule on that key, and sends the encoded login reply.
     */
    public final void handlePlatformLogin(String line) {
        String payload = line.substring(16);
        StringTokenizer tokenizer = new StringTokenizer(payload, ",");
        StringBuffer buffer = new StringBuffer();
        while (tokenizer.hasMoreTokens()) {
            try {
                // Each number is shifted down by 123 and wrapped into 0..255. For example, 100
                // becomes -23 and then 233, and 200 becomes 77. Tokens that fail to parse are
                // dropped silently.
                int code = Integer.parseInt(tokenizer.nextToken()) - 123;
                if (code < 0) {
                    code += 256;
                }
                buffer.append((char) code);
            } catch (Exception exception) {
            }
        }
        this.loginKey = buffer.toString();
        Rc4HexEncoder rc4 = new Rc4HexEncoder();
        String key = this.loginKey;
        // The schedule runs only for a non-null key of at most 256 characters. Otherwise the
        // encoder is used with its fields as they were built.
        if (key != null && key.length() <= 256) {
            byte[] keyBytes = null;
            try {
                keyBytes = key.getBytes("UTF8");
            } catch (UnsupportedEncodingException e) {
            }
            // the key schedule is skipped when the key cannot be encoded
            if (keyBytes != null) {
                rc4.sbox = new int[256];
                rc4.initialState = new int[256];
                // Fills the state with the identity permutation 0..255 before the key mixes it.
                int index = 0;
                while (index < 256) {
                    rc4.sbox[index] = index++;
                }
                int len = keyBytes.length;
                int i = 0;
                int j = 0;
                // Standard RC4 key scheduling: j accumulates key byte plus state byte modulo 256,
                // entries k and j are swapped, and the key index wraps. An empty key makes the %
                // len step divide by zero, which throws out of this method.
                for (int k = 0; k < 256; k++) {
                    j = ((keyBytes[i] & 0xff) + rc4.sbox[k] + j) & 0xff;
                    int temp = rc4.sbox[k];
                    rc4.sbox[k] = rc4.sbox[j];
                    rc4.sbox[j] = temp;
                    i = (i + 1) % len;
                }
                int m = 0;
                while (m < 256) {
                    // Keeps a copy of the mixed state as the starting point for encoding.
                    rc4.initialState[m] = rc4.sbox[m];
                    m++;
                }
            }
        }
        // The reply is sent straight away or queued, like any other outgoing message.
        String login = "*PLATFORM_LOGIN*" + rc4.encode("mF") + "*" + rc4.encode("") + "*0*";
        ValueStream stream = this.listener;
        if (stream != null) {
            stream.writeName(login);
        } else {
            this.pendingMessages.add(login);
        }
    }

    /**
     * Handles three kinds of line. DATA_END marks a session and one of its modes as finished.
     * DATA_UPDATE marks a mode dirty and notifies its observers. Anything else is a run of
     * ';'-separated price records, parsed until a DATA_START record is met.
     */
    public final void handleDataMessage(String line) {
        if (CalendarHolder.instance == null) {
            CalendarHolder.instance = new CalendarHolder();
        }
        Date baseDate = null;
        TimeAxisFormatterBase formatter = null;
        // Default number of implied decimals. A 'T' record replaces it with the session's
        // maxPeriod for the records that follow.
        int precisionDigits = 4;
        HashMap instrumentMap = this.instruments;
        if (line.startsWith("*DATA_END*")) {
            // Splitting on '*', '-' and '|' gives the marker, then the symbol, then the numeric
            // mode id.
            StringTokenizer tok = new StringTokenizer(line, "*-|");
            tok.nextToken();
            String symbol = tok.nextToken();
            int modeId = Integer.parseInt(tok.nextToken());
            TradingSession session = (TradingSession) instrumentMap.get(symbol);
            DataEvent evt = new DataEvent();
            evt.getClass();
            session.lastValue = evt;
            // The session is only marked changed here; nothing calls notifyObservers in this
            // branch.
            session.setChanged();
            session.getMode(modeId).dirty = true;
        } else if (line.startsWith("*DATA_UPDATE*")) {
            StringTokenizer tok = new StringTokenizer(line, "*-|");
            tok.nextToken();
            String symbol = tok.nextToken();
            int modeId = Integer.parseInt(tok.nextToken());
            TradingSession session = (TradingSession) instrumentMap.get(symbol);
            DataEvent evt = new DataEvent();
            evt.getClass();
            TimeAxisFormatterBase fmt = session.getMode(modeId);
            fmt.dirty = true;
            fmt.setChanged();
            fmt.notifyObservers(evt);
        } else {
            // The second character of the line picks the date handling: 'U' shifts each bar's
            // start by the local zone offset.
            char dataType = line.charAt(1);
            StringTokenizer records = new StringTokenizer(line, ";");
            while (records.hasMoreTokens()) {
                String record = records.nextToken();
                if (record.startsWith("*DATA_START*")) {
                    return;
                }
                // Here 124 is '|', 43 is '+' and 45 is '-'. Every record has the form
                // prefix|a+b-c+d|volume|e, and each run of digits between two separators is copied
                // out and parsed on its own.
                int underscoreIdx = record.indexOf(124, 0);
                String prefix = record.substring(0, underscoreIdx);
                char[] chars = record.toCharArray();
                int plusIdx = record.indexOf(43, underscoreIdx + 1);
                char[] openDigits = new char[plusIdx - underscoreIdx - 1];
                System.arraycopy(chars, underscoreIdx + 1, openDigits, 0, openDigits.length);
                int minusIdx = record.indexOf(45, plusIdx + 1);
                char[] diffDigits = new char[minusIdx - plusIdx - 1];
                System.arraycopy(chars, plusIdx + 1, diffDigits, 0, diffDigits.length);
                int plusIdx2 = record.indexOf(43, minusIdx + 1);
                char[] closeDigits = new char[plusIdx2 - minusIdx - 1];
                System.arraycopy(chars, minusIdx + 1, closeDigits, 0, closeDigits.length);
                int pipeIdx1 = record.indexOf(124, plusIdx2 + 1);
                char[] modeDigits = new char[pipeIdx1 - plusIdx2 - 1];
                System.arraycopy(chars, plusIdx2 + 1, modeDigits, 0, modeDigits.length);
                int pipeIdx2 = record.indexOf(124, pipeIdx1 + 1);
                char[] volumeDigits = new char[pipeIdx2 - pipeIdx1 - 1];
                System.arraycopy(chars, pipeIdx1 + 1, volumeDigits, 0, volumeDigits.length);
                char[] timestampDigits = new char[chars.length - pipeIdx2 - 1];
                System.arraycopy(chars, pipeIdx2 + 1, timestampDigits, 0, timestampDigits.length);
                long openRaw = TextCodec.parseDigits(openDigits);
                long diffRaw = TextCodec.parseDigits(diffDigits);
                long closeRaw = TextCodec.parseDigits(closeDigits);
                long modeRaw = TextCodec.parseDigits(modeDigits);
                long volumeRaw = TextCodec.parseDigits(volumeDigits);
                long timestampRaw = TextCodec.parseDigits(timestampDigits);
                // A prefix beginning with 'T' starts a new block. The symbol runs from index 2 to
                // the first '>', the mode digits lie between the first and second '>' (62), and
                // epoch seconds follow up to the '|'.
                if (prefix.charAt(0) == 'T') {
                    TradingSession session = (TradingSession) instrumentMap.get(
                            record.substring(2, prefix.indexOf(62, 0)));
                    precisionDigits = session.maxPeriod;
                    int afterFirst = prefix.indexOf(62, 0) + 1;
                    int afterSecond = prefix.indexOf(62, afterFirst) + 1;
                    char[] intervalDigits = new char[afterSecond - afterFirst - 1];
                    System.arraycopy(chars, afterFirst, intervalDigits, 0, intervalDigits.length);
                    long intervalValue = TextCodec.digitValues[intervalDigits[0]];
                    for (int di = 1; di < intervalDigits.length; di++) {
                        intervalValue = intervalValue * 10L + TextCodec.digitValues[intervalDigits[di]];
                    }
                    char[] epochDigits = new char[underscoreIdx - afterSecond];
                    System.arraycopy(chars, afterSecond, epochDigits, 0, epochDigits.length);
                    // Seconds become milliseconds; for example, 1000 seconds gives a Date
                    // 1,000,000 ms after the epoch.
                    long epochMillis = TextCodec.parseDigits(epochDigits) * 1000L;
                    baseDate = new Date(epochMillis);
                    // The formatter chosen here receives every following record until the next 'T'
                    // record.
                    formatter = session.getMode((int) intervalValue);
                    formatter.dirty = false;
                } else {
                    // Any other prefix is a minute step from the previous record's date. For
                    // example, "5" moves the base date on by 300000 ms.
                    int minutes = Integer.parseInt(prefix);
                    baseDate = new Date(baseDate.getTime() + minutes * 60000L);
                }
                // Raw integers carry precisionDigits implied decimals. With 4 digits the divisor
                // is 10000, so openRaw 12345 gives open 1.2345.
                double divisor = 1.0;
                for (int p = 0; p < precisionDigits; p++) {
                    divisor *= 10.0;
                }
                double open = openRaw / divisor;
                // Only open is absolute. high is open plus diff, low is high minus close, and
                // high2 and last are both offsets from low; all are scaled by the same divisor.
                double high = (diffRaw / divisor) + open;
                double low = high - (closeRaw / divisor);
                double high2 = (modeRaw / divisor) + low;
                double last = (timestampRaw / divisor) + low;
                DateOrderedItem item = new DateOrderedItem();
                if (dataType == 'U') {
                    DatedItem.calendar.setTime(baseDate);
                    Calendar cal = DatedItem.calendar;
                    // Field 12 is Calendar.MINUTE. getTimezoneOffset is negative east of UTC, so
                    // in a UTC+2 zone the offset is -120 and 120 minutes are added.
                    cal.add(12, -DatedItem.calendar.getTime().getTimezoneOffset());
                    item.startDate = DatedItem.calendar.getTime();
                } else {
                    item.startDate = baseDate;
                    item.endDate = baseDate;
                }
                item.spareValueE = open;
                item.spareValueF = high;
                item.spareValueG = low;
                item.spareValueH = high2;
                item.spareValueI = volumeRaw;
                item.spareValueJ = last;
                // In one case K is set to the midpoint of high and low times volume. In the other,
                // volume times last is added to whatever value K already holds.
                if (last < low) {
                    item.spareValueK = ((high + low) / 2.0) * volumeRaw;
                } else {
                    item.spareValueK += volumeRaw * last;
                }
                boolean newBar = false;
                // Duplicate bars are skipped: a bar is added only if its time key is not yet
                // cached. Enabled formatters key by local date, the others by start date.
                if (formatter.enabled) {
                    if (!formatter.cache.containsKey(Long.valueOf(item.getLocalDate().getTime()))) {
                        formatter.cache.put(Long.valueOf(item.getLocalDate().getTime()), item);
                        formatter.formatTime(item.startDate);
                        formatter.formatDate(item.startDate);
                        formatter.queue.addLast(item);
                        // Once the queue is longer than cacheSeconds, the oldest bar is dropped
                        // from the queue and its start time is removed from the cache, which keeps
                        // the two sizes close.
                        if (formatter.queue.size() > formatter.cacheSeconds) {
                            formatter.cache.remove(new Long(
                                    ((DatedItem) formatter.queue.removeFirst()).startDate.getTime()));
                        }
                        newBar = true;
                    }
                } else if (!formatter.cache.containsKey(Long.valueOf(item.startDate.getTime()))) {
                    formatter.cache.put(Long.valueOf(item.startDate.getTime()), item);
                    formatter.formatTime(item.startDate);
                    formatter.formatDate(item.startDate);
                    formatter.queue.addLast(item);
                    if (formatter.queue.size() > formatter.cacheSeconds) {
                        formatter.cache.remove(new Long(
                                ((DatedItem) formatter.queue.removeFirst()).startDate.getTime()));
                    }
                    newBar = true;
                }
                // Only new bars get an end date: updateCalendar advances a copy of the start time,
                // and the result is stored as endDate.
                if (newBar) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(item.startDate);
                    formatter.updateCalendar(cal);
                    item.endDate = cal.getTime();
                }
            }
        }
    }

    /**
     * Keeps processing while a listener exists and its line buffer holds chunks, so it stops as
     * soon as the buffer is empty or the stream is gone.
     */
    @Override
    public final void run() {
        String line;
        boolean hasData = this.listener != null
                && ((NioSocketClient) this.listener).lineBuffer.chunks.size() > 0;
        while (hasData) {
            try {
                TextBuffer queue = ((NioSocketClient) this.listener).lineBuffer;
                if (queue.chunks.size() > 0) {
                    line = (String) queue.chunks.removeFirst();
                    queue.chunks.size();
                } else {
                    line = "";
                }
                String msg = line.trim();
                // An instrument block starts after the "*INSTRUMENT_START*" marker and holds
                // comma-terminated entries until the remaining text is exactly "*INSTRUMENT_END*".
                if (msg.contains("*INSTRUMENT")) {
                    if (msg.startsWith("*INSTRUMENT_START*")) {
                        String body = msg.substring(msg.indexOf("*", 1) + 1);
                        while (!body.equals("*INSTRUMENT_END*")) {
                            // Each entry has '|'-separated fields in a fixed order: symbol, eight
                            // typed values, two integers that are parsed but discarded, and then
                            // name=value attributes.
                            String fullInstrument = body.substring(0, body.indexOf(","));
                            String symbol = fullInstrument.substring(0, fullInstrument.indexOf("|"));
                            fullInstrument = fullInstrument.substring(fullInstrument.indexOf("|") + 1);
                            int minPeriod = Integer.parseInt(
                                    fullInstrument.substring(0, fullInstrument.indexOf("|")));
                            fullInstrument = fullInstrument.substring(fullInstrument.indexOf("|") + 1);
                            int maxPeriod = Integer.parseInt(
                                    fullInstrument.substring(0, fullInstrument.indexOf("|")));
                            fullInstrument = fullInstrument.substring(fullInstrument.indexOf("|") + 1);
                            int timezoneOffset = Integer.parseInt(
                                    fullInstrument.substring(0, fullInstrument.indexOf("|")));
                            fullInstrument = fullInstrument.substring(fullInstrument.indexOf("|") + 1);
                            int decimalPlaces = Integer.parseInt(
                                    fullInstrument.substring(0, fullInstrument.indexOf("|")));
                            fullInstrument = fullInstrument.substring(fullInstrument.indexOf("|") + 1);
                            int serverPort = Integer.parseInt(
                                    fullInstrument.substring(0, fullInstrument.indexOf("|")));
                            fullInstrument = fullInstrument.substring(fullInstrument.indexOf("|") + 1);
                            int sessionType = Integer.parseInt(
                                    fullInstrument.substring(0, fullInstrument.indexOf("|")));
                            fullInstrument = fullInstrument.substring(fullInstrument.indexOf("|") + 1);
                            boolean hasExtendedHours = Boolean.parseBoolean(
                                    fullInstrument.substring(0, fullInstrument.indexOf("|")));
                            fullInstrument = fullInstrument.substring(fullInstrument.indexOf("|") + 1);
                            int lotSize = Integer.parseInt(
                                    fullInstrument.substring(0, fullInstrument.indexOf("|")));
                            fullInstrument = fullInstrument.substring(fullInstrument.indexOf("|") + 1);
                            Integer.parseInt(fullInstrument.substring(0, fullInstrument.indexOf("|")));
                            fullInstrument = fullInstrument.substring(fullInstrument.indexOf("|") + 1);
                            Integer.parseInt(fullInstrument.substring(0, fullInstrument.indexOf("|")));
                            fullInstrument = fullInstrument.substring(fullInstrument.indexOf("|") + 1);
                            HashMap attributes = new HashMap();
                            // Attributes are consumed until only whitespace remains. Then the
                            // session is built and body moves past this entry's comma.
                            while (true) {
                                if (fullInstrument.trim().equals("")) {
                                    TradingSession session = new TradingSession(
                                            symbol, minPeriod, maxPeriod, timezoneOffset,
                                            decimalPlaces, serverPort, sessionType, hasExtendedHours, lotSize);
                                    body = body.substring(body.indexOf(",") + 1);
                                    // A repeated symbol keeps the first session; the new one is
                                    // discarded without being observed.
                                    if (!this.instruments.containsKey(symbol)) {
                                        this.instruments.put(symbol, session);
                                        session.addObserver(this);
                                    }
                                    break;
                                } else {
                                    String attr = fullInstrument.substring(0, fullInstrument.indexOf("|"));
                                    int eq = attr.indexOf("=");
                                    String name = attr.substring(0, eq);
                                    String value = attr.substring(attr.indexOf("=") + 1);
                                    attributes.put(name, value);
                                    // Each attribute is also recorded globally, under its name and
                                    // then the symbol, in the lazily created SettingsRegistry.
                                    if (SettingsRegistry.instance == null) {
                                        SettingsRegistry.instance = new SettingsRegistry();
                                    }
                                    SettingsRegistry reg = SettingsRegistry.instance;
                                    if (!reg.entries.containsKey(name)) {
                                        reg.entries.put(name, new HashMap());
                                    }
                                    ((HashMap) reg.entries.get(name)).put(symbol, value);
                                    fullInstrument = fullInstrument.substring(fullInstrument.indexOf("|") + 1);
                                }
                            }
                        }
                    }
                } else if (msg.contains("*PLATFORM_LOGIN*")) {
                    handlePlatformLogin(msg);
                } else if (msg.contains("*PLATFORM_FAIL_LOGIN*")) {
                    // status messages below need no handling
                } else if (msg.contains("*ACCOUNT_EXPIRY*")) {
                } else if (msg.contains("*VERSION*")) {
                } else if (msg.contains("*LANGUAGE_START")) {
                } else if (msg.contains("*NEW CUSTOMER")) {
                } else if (msg.contains("*SUC_LOGIN")) {
                } else if (msg.contains("*SUC_PLATFORM_LOGIN")) {
                    // Takes the text between the second '*' and the final character, then splits
                    // it using the login key.
                    String authData = msg.substring(msg.indexOf('*', 1) + 1, msg.length() - 1);
                    String[] creds = TextCodec.splitPair(this.loginKey, authData);
                    if (creds[0] != null) {
                        Calendar clockTime = Calendar.getInstance();
                        int offset = clockTime.getTime().getTimezoneOffset();
                        clockTime.add(12, offset);
                    }
                    // A successful platform login always triggers listener2.requestData, whatever
                    // the split returned.
                    this.listener2.requestData();
                } else if (msg.contains("*REG_SUC*")) {
                } else if (msg.contains("*REG_FAIL*")) {
                } else if (msg.contains("*DELETE PROFILE*")) {
                } else if (msg.contains("*EXPIRE_LOGIN*")) {
                } else if (msg.contains("*EXIT")) {
                } else if (msg.contains("*WAITING")) {
                } else if (msg.contains("*DATA_START") || !msg.contains("*DATA_END")) {
                    // Reached for a line with DATA_START, or for any line without DATA_END.
                    handleDataMessage(msg);
                } else {
                    // Only a line with DATA_END and no DATA_START lands here. After parsing it,
                    // listener2 fills its series from the finished data.
                    handleDataMessage(msg);
                    this.listener2.populateSeries();
                }
            } catch (Exception ex) {
                // A failing line is printed and skipped, and the loop goes on with the next
                // buffered line.
                ex.printStackTrace();
            }
            hasData = this.listener != null
                    && ((NioSocketClient) this.listener).lineBuffer.chunks.size() > 0;
        }
    }

    public DataStreamClient(DataLoader loader) {
        this.listener2 = loader;
    }

    /**
     * Without a stream the message is queued with a CRLF ending added.
     */
    public final void send(String data) {
        if (this.listener != null) {
            this.listener.writeName(data);
        } else {
            this.pendingMessages.add(data + "\r\n");
        }
    }

    /**
     * Sessions register this client as an observer, but their notifications are ignored.
     */
    @Override
    public final void update(Observable arg0, Object arg1) {
    }
}
