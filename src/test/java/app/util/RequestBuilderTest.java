package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The trading wire format: one line "major|minor&key=value...", URL-encoded UTF-8. */
public class RequestBuilderTest {

    @Test
    public void aMessageReadsBackFromItsLine() {
        RequestBuilder request = RequestBuilder.create(4, 1);
        request.put("b/s", "B");
        request.put("liqref", "R1|50000.0,");
        request.put("tcname", "歐元 美元 & <x>=1");
        request.put("ocoref", null);
        String line = request.build(true);
        assertEquals('\n', line.charAt(line.length() - 1));
        assertEquals(1, line.split("\n", -1).length - 1);

        RequestBuilder back = RequestBuilder.parse(line);
        assertEquals("4|1", back.getCode());
        assertEquals("B", back.getValue("b/s"));
        assertEquals("R1|50000.0,", back.getValue("liqref"));
        assertEquals("歐元 美元 & <x>=1", back.getValue("tcname"));
        assertNull(back.getValue("ocoref"));
        assertEquals(request.asText(), back.asText());
    }

    @Test
    public void aLineWithoutCodeIsNoMessage() {
        assertNull(RequestBuilder.parse("hello"));
        assertNull(RequestBuilder.parse("x|y&a=1"));
        assertEquals("", RequestBuilder.parse("7|4&empty=").getValue("empty"));
    }
}
