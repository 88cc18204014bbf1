/*
 * Static helpers that turn a date, a time of day or a number into text in the style of a locale
 * built from the given code. Each call builds its own Calendar and formatter, so no state is
 * shared between calls. The date methods differ only in the SHORT, MEDIUM or LONG style. The
 * number methods differ only in int or float input and an optional minimum count of integer
 * digits.
 */
package jp.co.brironex.hue_date_and_number_formatter;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateAndNumberFormatter
{
    /**
     * The Locale constructor treats the whole code as a language, so a code like "ja" works but a
     * region joined to it is not split out.
     */
    static String GetDate(String inCultureCode, int inYear, int inMonth, int inDay)
    {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so inMonth 0 is January and 11 is December. The time
        // fields keep the current clock time, which the date styles do not print.
        calendar.set(inYear, inMonth, inDay);
        DateFormat formatter = DateFormat.getDateInstance(DateFormat.SHORT, new Locale(inCultureCode));
        return formatter.format(calendar.getTime());
    }

    static String GetMediumDate(String inCultureCode, int inYear, int inMonth, int inDay)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.set(inYear, inMonth, inDay);
		DateFormat formatter = DateFormat.getDateInstance(DateFormat.MEDIUM, new Locale(inCultureCode));
		return formatter.format(calendar.getTime());
	}
	
	static String GetLongDate(String inCultureCode, int inYear, int inMonth, int inDay)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.set(inYear, inMonth, inDay);
		DateFormat formatter = DateFormat.getDateInstance(DateFormat.LONG, new Locale(inCultureCode));
		return formatter.format(calendar.getTime());
	}

    static String GetTime(String inCultureCode, int hourOfDay, int minute)
    {
        Calendar calendar = Calendar.getInstance();
        // Year, month and day are set to zero, which the lenient calendar rolls into a valid date.
        // Only hour and minute appear in the SHORT time style, so that date never shows.
        calendar.set(0, 0, 0, hourOfDay, minute);
        DateFormat formatter = DateFormat.getTimeInstance(DateFormat.SHORT, new Locale(inCultureCode));
        return formatter.format(calendar.getTime());
    }

    static String GetNumber(String inCultureCode, int inValue)
    {
        NumberFormat formatter = NumberFormat.getNumberInstance(new Locale(inCultureCode));
        return formatter.format(inValue);
    }

    static String GetNumber(String inCultureCode, int inValue, int inMinIntegerDigits)
    {
        NumberFormat formatter = NumberFormat.getNumberInstance(new Locale(inCultureCode));
        // Pads with leading zeros, so value 5 with three digits gives "005" under an English
        // locale.
        formatter.setMinimumIntegerDigits(inMinIntegerDigits);
        return formatter.format(inValue);
    }

    static String GetNumber(String inCultureCode, float inValue)
    {
        NumberFormat formatter = NumberFormat.getNumberInstance(new Locale(inCultureCode));
        // The float is widened to double. The default style keeps at most three fraction digits,
        // so 2.5f gives "2.5".
        return formatter.format(inValue);
    }

    static String GetNumber(String inCultureCode, float inValue, int inMinIntegerDigits)
    {
        NumberFormat formatter = NumberFormat.getNumberInstance(new Locale(inCultureCode));
        formatter.setMinimumIntegerDigits(inMinIntegerDigits);
        return formatter.format(inValue);
    }
}
