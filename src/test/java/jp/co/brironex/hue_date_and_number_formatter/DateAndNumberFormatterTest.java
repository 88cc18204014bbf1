/*
 * Checks the formatter's output by locale. Dates take a zero-based month, so 1 is February and 12
 * rolls into January of the next year. Times use a short 24-hour form for German. Numbers get the
 * locale's grouping and decimal marks, 3.14159 rounds to 3.142, and an optional count pads the
 * integer part with zeros.
 */
package jp.co.brironex.hue_date_and_number_formatter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateAndNumberFormatterTest
{
    @Test
    public void datesInThreeStylesWithZeroBasedMonthAndRollOver()
    {
        assertEquals("2/29/20", DateAndNumberFormatter.GetDate("en", 2020, 1, 29));
        assertEquals("Feb 29, 2020", DateAndNumberFormatter.GetMediumDate("en", 2020, 1, 29));
        assertEquals("February 29, 2020", DateAndNumberFormatter.GetLongDate("en", 2020, 1, 29));
        assertEquals("2021/01/01", DateAndNumberFormatter.GetDate("ja", 2020, 12, 1));
        assertEquals("2021年1月1日", DateAndNumberFormatter.GetLongDate("ja", 2020, 12, 1));
    }

    @Test
    public void timeInShortStyle()
    {
        assertEquals("13:05", DateAndNumberFormatter.GetTime("de", 13, 5));
    }

    @Test
    public void numbersGroupedRoundedAndPadded()
    {
        assertEquals("1,234,567", DateAndNumberFormatter.GetNumber("en", 1234567));
        assertEquals("1.234,5", DateAndNumberFormatter.GetNumber("de", 1234.5f));
        assertEquals("3.142", DateAndNumberFormatter.GetNumber("en", 3.14159f));
        assertEquals("007", DateAndNumberFormatter.GetNumber("en", 7, 3));
        // The padding covers only the integer digits: 2.5 with 2 gives 02.5, and the fraction is
        // left as it is.
        assertEquals("02.5", DateAndNumberFormatter.GetNumber("en", 2.5f, 2));
    }
}
