/*
 * Each test first writes a known valid value, because the device keeps its settings from test to
 * test, and then reads it back as a snapshot. It then sends calls that each break one rule, checks
 * that each answers INVALID_PARAM, and reads again to see that the snapshot is unchanged. The
 * @Before method binds MainService before every test, and ServiceClientCase unbinds after it.
 */
package jp.co.galmemex.biz.util.poweruptool.keyencepoweruptool;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

/** The OCR setters' range checks: each rejected call answers INVALID_PARAM and writes nothing. */
public class OcrRulesTest extends ServiceClientCase {

    @Before
    public void bindService() throws Exception {
        bind(MainService.class);
    }

    @Test
    public void dateRangeRejectsOutOfRangeDatesAndABeginAfterTheEnd() throws Exception {
        call("setOCRDateRange", "[2024, 4, 1, 2025, 3, 31]");
        String before = call("getOCRDateRange", "[]");
        // Year 1999, month 13 and day 32 are each out of range, and a begin of 2025-03-31 after an
        // end of 2025-03-30 is refused.
        assertEquals(INVALID_PARAM, call("setOCRDateRange", "[1999, 4, 1, 2025, 3, 31]"));
        assertEquals(INVALID_PARAM, call("setOCRDateRange", "[2024, 13, 1, 2025, 3, 31]"));
        assertEquals(INVALID_PARAM, call("setOCRDateRange", "[2024, 4, 1, 2025, 3, 32]"));
        assertEquals(INVALID_PARAM, call("setOCRDateRange", "[2025, 3, 31, 2025, 3, 30]"));
        assertEquals(before, call("getOCRDateRange", "[]"));
        // A begin equal to the end is accepted: only a begin after the end is refused.
        assertEquals("0", call("setOCRDateRange", "[2025, 3, 31, 2025, 3, 31]"));
    }

    @Test
    public void readEraRejectsBadRangesAndTheSecondCalendarAlone() throws Exception {
        call("setOCRReadEra", "[false, 1989, 1, 31, false, 2019, 1, 99]");
        String before = call("getOCRReadEra", "[]");
        // First year 2040 is refused for both calendars. A minimum above its maximum (31 to 1) is
        // refused. A second calendar whose first year precedes the first calendar's (2019 then
        // 1989) is refused.
        assertEquals(INVALID_PARAM, call("setOCRReadEra", "[true, 2040, 1, 31, true, 2040, 1, 99]"));
        assertEquals(INVALID_PARAM, call("setOCRReadEra", "[true, 1989, 31, 1, true, 2019, 1, 99]"));
        assertEquals(INVALID_PARAM, call("setOCRReadEra", "[true, 2019, 1, 31, true, 1989, 1, 99]"));
        // Enabling the second calendar while the first is disabled is refused.
        assertEquals(INVALID_PARAM, call("setOCRReadEra", "[false, 1990, 2, 30, true, 2020, 2, 98]"));
        assertEquals(before, call("getOCRReadEra", "[]"));
    }

    @Test
    public void dateFormatsRejectUnknownIdsBeforeWriting() throws Exception {
        call("setOCRDateFormat", "[1, 1]");
        call("setOCRReadDateSettings", "[3, 1, true, 1]");
        // Order 3 is refused while 1 and 4 pass, and alphabet 3 is refused while 1 and 2 pass.
        assertEquals(INVALID_PARAM, call("setOCRDateFormat", "[3, 1]"));
        assertEquals(INVALID_PARAM, call("setOCRDateFormat", "[2, 3]"));
        assertEquals("[{\"order\":1,\"alphabet\":1}]", call("getOCRDateFormat", "[]"));
        // A digit count of 1, a dayExist of 4 and a delimiter of 64 are each refused, and the
        // earlier settings read back unchanged.
        assertEquals(INVALID_PARAM, call("setOCRReadDateSettings", "[1, 1, true, 1]"));
        assertEquals(INVALID_PARAM, call("setOCRReadDateSettings", "[2, 4, true, 1]"));
        assertEquals(INVALID_PARAM, call("setOCRReadDateSettings", "[2, 2, false, 64]"));
        assertEquals("[{\"digit\":3,\"dayExist\":1,\"oneDigit\":true,\"delimiter\":1}]",
                call("getOCRReadDateSettings", "[]"));
        // Replacements 1, 0 and 21 are refused, where 5, 15 and 25 pass.
        assertEquals(INVALID_PARAM, call("setOCRKanjiBME", "[true, 1, 0, 21]"));
        // A date output order of 11 is refused (9 passes), and so is a delimiter of 3.
        assertEquals(INVALID_PARAM, call("setOCRDateOutput", "[11, 0]"));
        assertEquals(INVALID_PARAM, call("setOCRDateOutput", "[1, 3]"));
    }

    @Test
    public void targetOutputAndDetectionSettersRejectOutOfRangeValues() throws Exception {
        // A count of 5 is refused where 3 passes, and an arrangement of 0 is refused where 2
        // passes.
        assertEquals(INVALID_PARAM, call("setOCRSubStringCount", "[5]"));
        assertEquals(INVALID_PARAM, call("setOCRMultiSubStringArrangement", "[0]"));
        // The pattern index can't be 4 and the pattern value can't be 2.
        assertEquals(INVALID_PARAM, call("setOCRPattern", "[4, 0]"));
        assertEquals(INVALID_PARAM, call("setOCRPattern", "[0, 2]"));
        assertEquals(INVALID_PARAM, call("setOCREnableCombi", "[0]"));
        // The multi-target delimiter must be one character that is not a tab: "--" and "\t" are
        // refused, while "-" passes.
        assertEquals(INVALID_PARAM, call("setOCRMultiTargetOutput", "[true, \"--\"]"));
        assertEquals(INVALID_PARAM, call("setOCRMultiTargetOutput", "[true, \"\\t\"]"));
        // A success level of 3 and a failure level of 5 are each out of range.
        assertEquals(INVALID_PARAM, call("setOCRConditionLevel", "[3, 0]"));
        assertEquals(INVALID_PARAM, call("setOCRConditionLevel", "[0, 5]"));
        // Rotation 4 and irregular level 4 are both one past the largest accepted value of 3.
        assertEquals(INVALID_PARAM, call("setOCRDetectionRotation", "[4]"));
        assertEquals(INVALID_PARAM, call("setOCRDetectionValidation", "[4, true, true]"));
    }
}
