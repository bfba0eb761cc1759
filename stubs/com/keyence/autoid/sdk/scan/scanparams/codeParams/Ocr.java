package com.keyence.autoid.sdk.scan.scanparams.codeParams;

/**
 * Stand-in for the scanner device SDK: the OCR settings, read and written through ScanManager.
 */
public class Ocr {

    public enum YearJPN_Calendar {
        DISABLE,
        ENABLE_JPN_CALENDER_1,
        ENABLE_JPN_CALENDER_2
    }

    public enum YearFormat {
        YYYY,
        YYYY_OR_YY
    }

    public enum DateFormat {
        DATE_ON,
        DATE_OFF,
        DATE_ON_OFF
    }

    public enum MonthInEnglish {
        DISABLE,
        CAPITAL_AND_SMALL,
        CAPITAL_ONLY
    }

    public enum OneDigitMonthDate {
        DISABLE,
        ENABLE
    }

    public enum YearMonthDateInputOrder {
        YEAR_MONTH_DATE,
        DATE_MONTH_YEAR,
        MONTH_DATE_YEAR
    }

    public enum SubstringType {
        GENERAL_STRING,
        DATE
    }

    public enum SubstringArrangement {
        AUTO,
        VERTICALLY_ALIGNED,
        HORIZONTALLY_ALIGNED
    }

    public enum YearMonthDateOutputOrder {
        YYYYMMDD,
        YYYYMM,
        YYMMDD,
        YYMM,
        MMDDYYYY,
        MMYYYY,
        MMDDYY,
        MMYY,
        DDMMYYYY,
        DDMMYY
    }

    public enum DateOutputSeparator {
        NONE,
        SLASH,
        PERIOD,
        HYPHEN,
        SPACE
    }

    public enum StringRotation {
        ZERO_DEGREES,
        ONE_HUNDRED_EIGHTY_DEGREES,
        BOTH
    }

    public enum BackgroundIrregularLevel {
        NONE,
        LIGHT,
        DARK
    }

    public static class JpnCalendarParams {
        public int startYear = 2019;
        public int rangeFrom = 1;
        public int rangeTo = 99;
    }

    public static class YearParams {
        public YearJPN_Calendar treatYYasJPNCalendar = YearJPN_Calendar.DISABLE;
        public JpnCalendarParams jpnCalendar1 = new JpnCalendarParams();
        public JpnCalendarParams jpnCalendar2 = new JpnCalendarParams();
        public YearFormat format = YearFormat.YYYY_OR_YY;
    }

    public static class JochugeParams {
        public boolean enable = false;
        public int jo_date = 1;
        public int chu_date = 11;
        public int ge_date = 21;
    }

    public static class DateParams {
        public DateFormat format = DateFormat.DATE_ON;
        public JochugeParams jochuge = new JochugeParams();
    }

    public static class MonthParams {
        public MonthInEnglish monthInEnglish = MonthInEnglish.CAPITAL_AND_SMALL;
    }

    public static class SeparatorParams {
        public boolean slash = true;
        public boolean period = true;
        public boolean hyphen = true;
        public boolean space = true;
        public boolean nen_getsu = true;
        public boolean no_separator = true;
    }

    public static class DateInputParams {
        public String dateFrom = "2000/01/01";
        public String dateTo = "2099/12/31";
        public YearParams year = new YearParams();
        public DateParams date = new DateParams();
        public MonthParams month = new MonthParams();
        public YearMonthDateInputOrder yearMonthDateOrder = YearMonthDateInputOrder.YEAR_MONTH_DATE;
        public OneDigitMonthDate one_digit_month_date = OneDigitMonthDate.ENABLE;
        public SeparatorParams separator = new SeparatorParams();
    }

    public static class TargetParams {
        public int substringCounts = 1;
        public SubstringType substring1Type = SubstringType.GENERAL_STRING;
        public SubstringType substring2Type = SubstringType.GENERAL_STRING;
        public SubstringType substring3Type = SubstringType.GENERAL_STRING;
        public SubstringType substring4Type = SubstringType.GENERAL_STRING;
    }

    public static class MultiTargetParams {
        public SubstringArrangement substringArrangement = SubstringArrangement.AUTO;
        public boolean separatorEnable = false;
        public char separator = ',';
    }

    public static class StringFormatParams {
        public String format = "";
    }

    public static class StringOutputParams {
        public boolean removeMarks = false;
        public boolean removeSpaces = false;
        public String trimmingWordLists = "";
    }

    public static class DateOutputParams {
        public YearMonthDateOutputOrder yearMonthDateOutputOrder = YearMonthDateOutputOrder.YYYYMMDD;
        public DateOutputSeparator separator = DateOutputSeparator.SLASH;
    }

    public static class ConfidenceLevelParams {
        public int successAlertBoundary = 1;
        public int alertFailureBoundary = 2;
    }

    public static class DetectionParams {
        public ConfidenceLevelParams confidenceLevel = new ConfidenceLevelParams();
        public StringRotation stringRotation = StringRotation.ZERO_DEGREES;
        public BackgroundIrregularLevel backgroundIrregularLevel = BackgroundIrregularLevel.NONE;
        public boolean heightVariation = false;
        public boolean charactersCrossingOverLines = false;
        public boolean noMarginAtTopOrBottom = false;
        public boolean verticallyContactingCharacters = false;
        public boolean horizontallyContactingCharacters = false;
    }

    public DateInputParams ocrDateInput;
    public TargetParams ocrTarget;
    public MultiTargetParams ocrMultiTarget;
    public StringFormatParams ocrStringFormat;
    public StringOutputParams ocrStringOutput;
    public DateOutputParams ocrDateOutput;
    public DetectionParams ocrDetection;

    public Ocr() {
        setDefault();
    }

    public void setDefault() {
        ocrDateInput = new DateInputParams();
        ocrTarget = new TargetParams();
        ocrMultiTarget = new MultiTargetParams();
        ocrStringFormat = new StringFormatParams();
        ocrStringOutput = new StringOutputParams();
        ocrDateOutput = new DateOutputParams();
        ocrDetection = new DetectionParams();
    }
}
