package app.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An instrument built and updated from the market feed's values. */
@RunWith(RobolectricTestRunner.class)
public class InstrumentTest {

    @Test
    public void snapshotValuesLandInTheirFields() {
        Instrument gold = new Instrument("XAU", "Gold", "XAU", "USD", 100, true, true, false, 3, 50, 1,
                0.5, 2, 2000.12, 2000.62, 2010.0, 1990.0, 1.0, false, "Gold", "黃金", "黄金", true, -1, -1, -1, -1);
        assertEquals("XAU", gold.code);
        assertEquals("Gold", gold.name);
        assertEquals(100, gold.contractSize);
        assertEquals(50, gold.tradeSizeMax);
        assertEquals(2, gold.digits);
        assertTrue(gold.enabled);
        assertFalse(gold.active);
        assertTrue(gold.showBidSpread);
        assertFalse(gold.inverse);
        assertArrayEquals(new double[]{2000.12, 2000.62}, gold.getBidAsk(), 1e-9);
        assertEquals(2010.0, gold.spreadBid, 1e-9);
        assertEquals(1990.0, gold.spreadAsk, 1e-9);
    }

    @Test
    public void aNewPriceSetsTheDirectionOnlyWhenItMoves() {
        Instrument eurusd = TradeTest.market("EURUSD", "EUR", "USD", 1.1050, 1.1052, 1);
        assertFalse(eurusd.updatePrices(1.1050, 1.1052));
        assertTrue(eurusd.updatePrices(1.1040, 1.1055));
        assertEquals(1, eurusd.bidDirection);
        assertEquals(2, eurusd.askDirection);
        // -1 is "no value" for a high or low: the range stays
        assertFalse(eurusd.updateSpread(-1, -1));
        assertEquals(-1, eurusd.spreadBid, 1e-9);
    }
}
