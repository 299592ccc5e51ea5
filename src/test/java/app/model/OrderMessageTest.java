package app.model;

import static org.junit.Assert.assertEquals;

import com.lannevio.android.app.MobileTraderApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The text a transaction log row shows for an order's result. */
@RunWith(RobolectricTestRunner.class)
public class OrderMessageTest {

    @Test
    public void resultsWithoutTheirNoteOrFirstExtraStillGiveAText() {
        MobileTraderApplication app = (MobileTraderApplication) RuntimeEnvironment.getApplication();
        OrderMessage message = new OrderMessage("pid1", "", "EURUSD", "A1", "B", 1.1, 0, "917", 923, 923, 1, 1000, null);
        for (String result : new String[] { "704", "607" }) {
            message.messageType = result;
            assertEquals("", message.getDisplayText(app.getResources(), app));
        }
    }
}
