/*
 * Turns market-data messages from the service into Instrument objects held in the app settings. A
 * message is either a single-instrument price-and-depth update with code "7|7", or a batch of
 * items whose request keys end in the item's number. In a batch, loadMarket builds a new
 * instrument, updateMarket patches a known one in place, and parseDepthXml fills the per-level
 * depth arrays. When a login is pending, processMessage clears the instrument list before the
 * items, then adds pending order messages, reorders the symbol list and clears the pending flag.
 * Every message ends with refreshing service state, notifying clients and reporting the price
 * stage to LoginProgress.
 */
package app.feed.handlers;

import android.util.Log;

import app.common.DigitCache;
import app.trade.ui.util.NumberUtils;
import app.util.RequestBuilder;
import app.login.AppState;
import app.login.LoginProgress;
import app.model.Instrument;
import app.model.OrderMessage;
import app.util.UiUtils;
import com.lannevio.android.app.MobileTraderApplication;
import com.lannevio.android.app.service.FxMobileTraderService;

import java.io.StringReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class MarketDataHandler extends BaseHandler {
   public MarketDataHandler(FxMobileTraderService service) {
      super(service);
   }

   @Override
   public boolean isEnabled() {
      return false;
   }

   /**
    * Each field is read under its key plus the item number, so item 3's contract size comes from
    * "cs3". cs, tsmax, tsmin and dp go through Integer.parseInt, which throws
    * NumberFormatException when the key is missing or not numeric. That exception reaches
    * processMessage, which swallows it, so the instrument is not added. Only op falls back to 0
    * when it cannot be parsed.
    */
   public void loadMarket(RequestBuilder request, int index) {
      String symbol = UiUtils.lookupValue("mkt", index, request);
      String name = UiUtils.lookupValue("name", index, request);
      String englishName = UiUtils.lookupValue("ename", index, request);
      String tradeName = UiUtils.lookupValue("tcname", index, request);
      String shortName = UiUtils.lookupValue("scname", index, request);
      String market = UiUtils.lookupValue("bc", index, request);
      String exchange = UiUtils.lookupValue("cc", index, request);
      int contractSize = Integer.parseInt(request.get("cs" + index));
      // These flags are true only for the exact text "1"; a missing key or any other value gives
      // false.
      boolean delayedQuote = "1".equals(request.get("dq" + index));
      boolean viewable = "1".equals(request.get("view" + index));
      boolean tradable = "1".equals(request.get("trade" + index));
      boolean showBidSpread = "1".equals(request.get("bsd" + index));
      boolean calendarDelayed = false;

      int openPosition;
      try {
         openPosition = Integer.parseInt(request.get("op" + index));
      } catch (Exception e) {
         openPosition = 0;
      }

      int tradeSizeMax = Integer.parseInt(request.get("tsmax" + index));
      int tradeSizeMin = Integer.parseInt(request.get("tsmin" + index));
      double bidInterest = UiUtils.parseRate("bint", index, request, -1.0D);
      // askInterest is not a constructor argument, so it is assigned right after construction.
      double askInterest = NumberUtils.parseDouble(request.get("aint" + index), -1.0D);
      int digits = Integer.parseInt(request.get("dp" + index));
      double bid = UiUtils.parseRate("bid", index, request, -1.0D);
      double ask = UiUtils.parseRate("ask", index, request, -1.0D);
      double high = UiUtils.parseRate("hi", index, request, -1.0D);
      double low = UiUtils.parseRate("low", index, request, -1.0D);
      double highBid = UiUtils.parseRate("hib", index, request, -1.0D);
      double lowBid = UiUtils.parseRate("lowb", index, request, -1.0D);
      double highAsk = UiUtils.parseRate("hiask", index, request, -1.0D);
      double lowAsk = UiUtils.parseRate("lowask", index, request, -1.0D);
      double conversionRate = UiUtils.parseRate("crate", index, request, -1.0D);
      if("1".equals(request.get("cdq" + index))) {
         calendarDelayed = true;
      }

      Instrument instrument = new Instrument(symbol, name, market, exchange, contractSize, delayedQuote, viewable, tradable, openPosition, tradeSizeMax, tradeSizeMin, bidInterest, digits, bid, ask, high, low, conversionRate, calendarDelayed, englishName, tradeName, shortName, showBidSpread, highBid, highAsk, lowBid, lowAsk);
      instrument.askInterest = askInterest;
      // Records this symbol's price precision in the shared static map; updateMarket updates the
      // same entry whenever a new dp arrives.
      DigitCache.digitsBySymbol.put(symbol, Integer.valueOf(digits));
      String priceRequest = request.get("prq" + index);
      // An absent or empty prq string leaves the instrument's quote cache as the constructor built
      // it.
      if(priceRequest != null && priceRequest.length() > 0) {
         instrument.parseQuoteCache(priceRequest);
      }

      String tag = UiUtils.lookupValue("tag", index, request);
      if(tag != null) {
         instrument.currency = tag;
      }

      String enableDepth = UiUtils.lookupValue("enabledepth", index, request);
      if(enableDepth != null) {
         instrument.emptyText = enableDepth;
      }

      // carry over cached values from an instrument that was loaded before
      if(this.service.app.settings.pendingInstruments.containsKey(symbol)) {
         // remove() consumes the pending entry, so these cached values are carried over once only.
         Instrument previous = (Instrument)this.service.app.settings.pendingInstruments.remove(symbol);
         instrument.bidCache = previous.bidCache;
         instrument.askCache = previous.askCache;
         // The commission pair is copied and recalculated first, then the offset pair; dirty is
         // set before each recalculate call, so the instrument is recomputed twice.
         double bidSpreadHigh = previous.bidCommission;
         double askSpreadHigh = previous.askCommission;
         instrument.dirty = true;
         instrument.bidCommission = bidSpreadHigh;
         instrument.askCommission = askSpreadHigh;
         instrument.recalculate();
         double bidSpreadLow = previous.bidOffset;
         double askSpreadLow = previous.askOffset;
         instrument.dirty = true;
         instrument.bidOffset = bidSpreadLow;
         instrument.askOffset = askSpreadLow;
         instrument.recalculate();
      }

      this.service.app.settings.addInstrument(instrument);
   }

   /**
    * The instrument must already be registered under symbol, so callers run this after loadMarket
    * or updateMarket. Null or empty XML leaves the depth arrays untouched.
    */
   public void parseDepthXml(String depthXml, String symbol) {
      Instrument instrument = this.service.app.settings.instruments.get(symbol);
      if(depthXml != null && !depthXml.isEmpty()) {
         try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            InputSource source = new InputSource();
            source.setCharacterStream(new StringReader(depthXml));
            NodeList rows = builder.parse(source).getElementsByTagName("row");
            BigDecimal contractSize = new BigDecimal(instrument.contractSize);
            for(int row = 0; row < rows.getLength(); ++row) {
               // Depth is 1-based, so level 1 fills slot 0. A missing or unparsable Depth becomes
               // -1, and a level beyond the arrays makes the array write throw.
               int depth = NumberUtils.parseInt(instrument.findChild(rows.item(row), "Depth").getTextContent(), -1);
               BigDecimal bidAmount = instrument.parseDecimal(instrument.findChild(rows.item(row), "BidAmount"), 6);
               BigDecimal askAmount = instrument.parseDecimal(instrument.findChild(rows.item(row), "AskAmount"), 6);
               // amounts are given in units, shown in lots
               if(bidAmount != null) {
                  // Divides by the contract size to one decimal place with rounding mode 4 (half
                  // up). Example: 150000 over 100000 gives 1.5, and 125000 gives 1.25, which
                  // rounds to 1.3.
                  bidAmount = bidAmount.divide(contractSize, 1, 4);
               }

               if(askAmount != null) {
                  askAmount = askAmount.divide(contractSize, 1, 4);
               }

               int slot = depth - 1;
               // Lots are written for every row, and a missing amount becomes 0.0.
               instrument.bidLots[slot] = bidAmount == null ? 0.0D : bidAmount.doubleValue();
               instrument.askLots[slot] = askAmount == null ? 0.0D : askAmount.doubleValue();
               // Level-1 prices are taken only while either level-1 text is still unset; levels 2
               // up to the array length are always overwritten. A missing price is stored as
               // negative infinity with a null text.
               if(depth == 1 && (instrument.bidTexts[0] == null || instrument.askTexts[0] == null) || depth > 1 && depth <= instrument.bidTexts.length) {
                  BigDecimal depthBid = instrument.parseDecimal(instrument.findChild(rows.item(row), "Bid"), instrument.digits);
                  BigDecimal depthAsk = instrument.parseDecimal(instrument.findChild(rows.item(row), "Ask"), instrument.digits);
                  instrument.bidPrices[slot] = depthBid == null ? Double.NEGATIVE_INFINITY : depthBid.doubleValue();
                  instrument.askPrices[slot] = depthAsk == null ? Double.NEGATIVE_INFINITY : depthAsk.doubleValue();
                  instrument.bidTexts[slot] = depthBid == null ? null : depthBid.toString();
                  instrument.askTexts[slot] = depthAsk == null ? null : depthAsk.toString();
               }
            }
         } catch (Exception e) {
            // Any exception stops parsing without notice, including one from an unregistered
            // symbol or an out-of-range level. Rows already written stay in place.
            ;
         }
      }
   }

   /**
    * Handles both the "7|7" single update and numbered batches, then always runs the same closing
    * steps.
    */
   @Override
   public void processMessage(RequestBuilder request) {
      if(request == null) {
         ;
      } else {
         // On the first message after a login, the service timer is stopped and all instruments
         // are cleared. The batch then rebuilds the list through loadMarket, because hasInstrument
         // is false for every symbol.
         if(this.service.app.isLoginPending) {
            if(this.service.timer != null) {
               this.service.timer.cancel();
               this.service.timer.purge();
               this.service.timer = null;
            }

            this.service.app.settings.clearInstruments();
         }

         // noitem is the number of numbered items; when it is absent the count is 0 and the batch
         // loop does nothing.
         int count = NumberUtils.parseInt(request.params.get("noitem"), 0);
         ArrayList messages = (ArrayList)this.service.app.settings.messages.clone();
         // A "7|4" message marks the app as running. From then on, updateMarket applies prices
         // only for full updates.
         if("7|4".equals(request.getCode())) {
            MobileTraderApplication application = this.service.app;
            if(!application.isRunning) {
               application.isRunning = true;
            }
         }

         // single instrument price and depth update
         if("7|7".equals(request.getCode())) {
            // This update always uses the item suffix 1: "mkt1", "bid1", "ask1" and so on.
            String symbol = request.params.get("mkt1");
            Instrument instrument = this.service.app.settings.getInstrument(symbol);
            if(instrument != null) {
               String bidText = request.params.get("bid1");
               if(bidText != null) {
                  double bid = NumberUtils.parseDouble(bidText, -1.0D);
                  double ask = NumberUtils.parseDouble(request.params.get("ask1"), -1.0D);
                  String highText = request.params.get("hi1");
                  String lowText = request.params.get("low1");
                  String highAskText = request.params.get("hiask1");
                  String lowAskText = request.params.get("lowask1");
                  // -1.0 is the parse fallback, so a missing or unparsable bid or ask skips prices
                  // and depth. Example: bid "1.2345" with no ask1 gives ask = -1, |−1+1| = 0 <
                  // 0.01, and nothing is updated.
                  if(!(Math.abs(bid + 1.0D) < 0.01D) && !(Math.abs(ask + 1.0D) < 0.01D)) {
                     instrument.updatePrices(bid, ask);

                     // Reads bidN, askN, bidlotN and asklotN for each depth level, with absent
                     // values as 0.0; level 1 reuses bid1 and ask1. Texts are written with
                     // String.valueOf(double), so an absent level shows as "0.0".
                     for(int level = 1; level <= instrument.bidTexts.length; ++level) {
                        double levelBid = NumberUtils.parseDouble(request.get(UiUtils.newBuilder("bid").append(String.valueOf(level)).toString()), 0.0D);
                        double levelAsk = NumberUtils.parseDouble(request.get(UiUtils.newBuilder("ask").append(String.valueOf(level)).toString()), 0.0D);
                        double bidLot = NumberUtils.parseDouble(request.get(UiUtils.newBuilder("bidlot").append(String.valueOf(level)).toString()), 0.0D);
                        double askLot = NumberUtils.parseDouble(request.get(UiUtils.newBuilder("asklot").append(String.valueOf(level)).toString()), 0.0D);
                        instrument.bidTexts[level - 1] = String.valueOf(levelBid);
                        instrument.askTexts[level - 1] = String.valueOf(levelAsk);
                        instrument.bidLots[level - 1] = bidLot;
                        instrument.askLots[level - 1] = askLot;
                     }
                  }
               }

               // The currency tag is applied even when the prices were skipped.
               String tag = request.params.get("tag1");
               if(tag != null) {
                  instrument.currency = tag;
               }
            }
         } else {
            for(int index = 1; index <= count; ++index) {
               String status = UiUtils.lookupValue("_is", index, request);
               String symbol = UiUtils.lookupValue("mkt", index, request);
               String view = UiUtils.lookupValue("view", index, request);
               String depthXml = UiUtils.lookupValue("mkdepth", index, request);
               // An item with neither _is nor view is a partial update for a known symbol.
               // Failures are caught per item so the remaining items are still processed.
               if(status == null && view == null && this.service.app.settings.hasInstrument(symbol)) {
                  try {
                     this.updateMarket(request, index);
                  } catch (Exception e) {
                     ;
                  }
               } else {
                  if(!messages.contains(symbol)) {
                     messages.size();
                  }

                  try {
                     // Status "1" or "2" loads or updates the instrument, then parses its depth;
                     // other statuses leave it as is.
                     if(status.equals("1") || status.equals("2") || status.equals("1")) {
                        if(!this.service.app.settings.hasInstrument(symbol)) {
                           this.loadMarket(request, index);
                        } else {
                           this.updateMarket(request, index);
                        }

                        this.parseDepthXml(depthXml, symbol);
                     }
                  } catch (Exception e) {
                     ;
                  }
               }
            }
         }

         // Runs once, after every item of the first post-login message has been handled.
         if(this.service.app.isLoginPending) {
            AppState settings = this.service.app.settings;
            for(OrderMessage message : this.service.getPendingMessages()) {
               settings.addMessage(message);
            }
            // the quote list in the order saved by ContractListActivity.moveItem, the contracts it
            // does not name after them in the server's order
            final List<String> saved = Arrays.asList(this.service.getSharedPreferences("PREF_SETTING", 0).getString("CONTRACT_ORDER", "").split("\\|"));
            // The sort key is the symbol's position in the saved list; unnamed symbols all get
            // saved.size(). Because List.sort is stable, unnamed symbols keep their server order.
            // Example: saved "EURUSD|GBPUSD" and list [USDJPY, GBPUSD, EURUSD] give keys 2, 1, 0,
            // so the result is [EURUSD, GBPUSD, USDJPY].
            settings.symbolList.sort(Comparator.comparingInt(code -> saved.contains(code) ? saved.indexOf(code) : saved.size()));

            // Clearing the flag last makes the clear-and-rebuild at the top happen only for the
            // first message after login.
            this.service.app.isLoginPending = false;
         }

         this.service.refreshState();
         this.service.notifyClients(0, null);
         // Every processed market message, even an empty one, counts as the price stage for login
         // completion.
         LoginProgress.instance.priceUpdated = true;
         Log.i("LoginProgress", LoginProgress.instance.toString());
         LoginProgress.instance.checkLogonComplete(this.service);
      }
   }

   /**
    * Overwrites a field only when its key is present. Integer and rate fields sit in their own try
    * blocks, so a malformed value keeps the old one and the remaining fields are still read. The
    * symbol must already be registered, since a null instrument makes the first field access
    * throw.
    */
   public final void updateMarket(RequestBuilder request, int index) {
      String symbol = UiUtils.lookupValue("mkt", index, request);
      Instrument instrument = this.service.app.settings.getInstrument(symbol);
      String conversionRate = UiUtils.lookupValue("crate", index, request);
      if(conversionRate != null) {
         instrument.pointValue = NumberUtils.parseDouble(conversionRate, -1.0D);
      }

      String name = UiUtils.lookupValue("name", index, request);
      if(name != null) {
         instrument.name = name;
      }

      String englishName = UiUtils.lookupValue("ename", index, request);
      if(englishName != null) {
         instrument.nameEn = englishName;
      }

      String tradeName = UiUtils.lookupValue("tcname", index, request);
      if(tradeName != null) {
         instrument.nameTc = tradeName;
      }

      String shortName = UiUtils.lookupValue("scname", index, request);
      if(shortName != null) {
         instrument.nameSc = shortName;
      }

      String market = UiUtils.lookupValue("bc", index, request);
      if(market != null) {
         instrument.market = market;
      }

      String exchange = UiUtils.lookupValue("cc", index, request);
      if(exchange != null) {
         instrument.exchange = exchange;
      }

      try {
         if(request.get("cs" + index) != null) {
            instrument.contractSize = Integer.parseInt(request.get("cs" + index));
         }
      } catch (Exception e) {
         ;
      }

      if(UiUtils.lookupValue("dq", index, request) != null) {
         instrument.delayedQuote = "1".equals(request.get("dq" + index));
      }

      if(UiUtils.lookupValue("bsd", index, request) != null) {
         instrument.showBidSpread = "1".equals(request.get("bsd" + index));
      }

      try {
         if(request.get("op" + index) != null) {
            instrument.openPosition = Integer.parseInt(request.get("op" + index));
         }
      } catch (Exception e) {
         ;
      }

      try {
         if(request.get("tsmax" + index) != null) {
            instrument.tradeSizeMax = Integer.parseInt(request.get("tsmax" + index));
         }
      } catch (Exception e) {
         ;
      }

      try {
         if(request.get("tsmin" + index) != null) {
            instrument.tradeSizeMin = Integer.parseInt(request.get("tsmin" + index));
         }
      } catch (Exception e) {
         ;
      }

      try {
         if(request.get("bint" + index) != null) {
            instrument.bidInterest = NumberUtils.parseDouble(request.get("bint" + index), -1.0D);
         }
      } catch (Exception e) {
         ;
      }

      try {
         if(request.get("aint" + index) != null) {
            instrument.askInterest = NumberUtils.parseDouble(request.get("aint" + index), -1.0D);
         }
      } catch (Exception e) {
         ;
      }

      try {
         if(request.get("dp" + index) != null) {
            instrument.digits = Integer.parseInt(request.get("dp" + index));
            // Keeps the shared precision map in step with the instrument's digits.
            DigitCache.digitsBySymbol.put(symbol, Integer.valueOf(instrument.digits));
         }
      } catch (Exception e) {
         ;
      }

      try {
         if(request.get("cdq" + index) != null) {
            instrument.calendarDelayed = "1".equals(request.get("cdq" + index));
         }
      } catch (Exception e) {
         ;
      }

      // a "7|4" message or one flagged "full" carries the complete price state
      boolean fullUpdate;
      if(!"7|4".equals(request.getCode()) && (request.params.get("full") == null || !(request.params.get("full")).equals("1"))) {
         fullUpdate = false;
      } else {
         fullUpdate = true;
      }

      // Equivalent to !isRunning || fullUpdate. Before the app is running every message sets
      // prices; afterwards only full updates do. Otherwise both prices and tag are skipped.
      if(this.service.app.isRunning && fullUpdate || !this.service.app.isRunning) {
         String bidText = UiUtils.lookupValue("bid", index, request);
         // The labelled block lets a missing bid or ask (the -1 fallback) skip the high and low
         // handling while still reaching the not-running code below.
         prices: {
            if(bidText != null) {
               double bid = NumberUtils.parseDouble(bidText, -1.0D);
               double ask = UiUtils.parseRate("ask", index, request, -1.0D);
               String highText = UiUtils.lookupValue("hi", index, request);
               String lowText = UiUtils.lookupValue("low", index, request);
               String highAskText = UiUtils.lookupValue("hiask", index, request);
               String lowAskText = UiUtils.lookupValue("lowask", index, request);
               if(Math.abs(bid + 1.0D) < 0.01D || Math.abs(ask + 1.0D) < 0.01D) {
                  break prices;
               }

               instrument.updatePrices(bid, ask);
               if(this.service.app.isRunning && fullUpdate) {
                  double high = instrument.highBid;
                  double low = instrument.lowBid;
                  // A positive server value is added to 10^-digits × (lastPrice + bidOffset) and
                  // rounded. Example: digits 4, lastPrice + bidOffset = 5 and high 1.2340 give
                  // 0.0005 + 1.2340 = 1.2345. When hi is absent, the previous highBid is raised to
                  // bidAsk[0] if that is higher.
                  if(highText != null) {
                     high = NumberUtils.parseDouble(highText, -1.0D);
                     if(high > 0.0D) {
                        double offset = instrument.lastPrice + instrument.bidOffset;
                        high = Math.pow(10.0D, -instrument.digits) * offset + high;
                        high = NumberUtils.roundPrice(high, instrument.digits, instrument.digits);
                     }
                  } else if(instrument.bidAsk[0] > high) {
                     high = instrument.bidAsk[0];
                  }

                  if(lowText != null) {
                     low = NumberUtils.parseDouble(lowText, -1.0D);
                     if(low > 0.0D) {
                        double offset = instrument.lastPrice + instrument.bidOffset;
                        low = Math.pow(10.0D, -instrument.digits) * offset + low;
                        low = NumberUtils.roundPrice(low, instrument.digits, instrument.digits);
                     }
                  } else if(instrument.bidAsk[0] < low) {
                     low = instrument.bidAsk[0];
                  }

                  // The ask extremes use askOffset and are stored directly on the instrument,
                  // while the bid high and low go through updateSpread below.
                  if(highAskText != null) {
                     double highAsk = NumberUtils.parseDouble(highAskText, -1.0D);
                     if(highAsk > 0.0D) {
                        double offset = instrument.lastPrice + instrument.askOffset;
                        highAsk = Math.pow(10.0D, -instrument.digits) * offset + highAsk;
                        highAsk = NumberUtils.roundPrice(highAsk, instrument.digits, instrument.digits);
                     }
                     instrument.highAsk = highAsk;
                  } else if(instrument.bidAsk[1] > instrument.highAsk) {
                     instrument.highAsk = instrument.bidAsk[1];
                  }

                  if(lowAskText != null) {
                     double lowAsk = NumberUtils.parseDouble(lowAskText, -1.0D);
                     if(lowAsk > 0.0D) {
                        double offset = instrument.lastPrice + instrument.askOffset;
                        lowAsk = Math.pow(10.0D, -instrument.digits) * offset + lowAsk;
                        lowAsk = NumberUtils.roundPrice(lowAsk, instrument.digits, instrument.digits);
                     }
                     instrument.lowAsk = lowAsk;
                  } else if(instrument.bidAsk[1] < instrument.lowAsk) {
                     instrument.lowAsk = instrument.bidAsk[1];
                  }

                  instrument.updateSpread(high, low);
               }
            }
         }

         // Before the app is running, hi and low reach updateSpread unchanged, without the offset
         // adjustment.
         if(!this.service.app.isRunning) {
            String highText = UiUtils.lookupValue("hi", index, request);
            if(highText != null) {
               instrument.updateSpread(NumberUtils.parseDouble(highText, -1.0D), UiUtils.parseRate("low", index, request, -1.0D));
            }

            String highBidText = UiUtils.lookupValue("hib", index, request);
            if(highBidText != null) {
               NumberUtils.parseDouble(highBidText, -1.0D);
               NumberUtils.parseDouble(request.get("lowb" + index), -1.0D);
               NumberUtils.parseDouble(request.get("hia" + index), -1.0D);
               NumberUtils.parseDouble(request.get("lowa" + index), -1.0D);
            }
         }

         String tag = UiUtils.lookupValue("tag", index, request);
         if(tag != null) {
            instrument.currency = tag;
         }
      }

      // The quote cache is parsed whatever the running state or update type.
      String priceRequest = UiUtils.lookupValue("prq", index, request);
      if(priceRequest != null) {
         if(priceRequest.length() > 0) {
            instrument.parseQuoteCache(priceRequest);
         }
      }
   }
}
