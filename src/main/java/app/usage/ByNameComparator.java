/*
 * One shared, stateless instance sorts MeterReadingData. As a raw Comparator it casts both
 * arguments, so any other element type throws ClassCastException.
 */
package app.usage;

import usage.MeterReadingData;

import java.util.Comparator;

/**
 * Orders meter readings by their period (readingFrom) in natural string order.
 */
public final class ByNameComparator implements Comparator
{
    public static final ByNameComparator instance = new ByNameComparator();

    @Override
    public final int compare(Object obj, Object obj2)
    {
        MeterReadingData meterReadingData = (MeterReadingData) obj;
        MeterReadingData meterReadingData2 = (MeterReadingData) obj2;
        // The result is readingFrom's own compareTo, so a null readingFrom on the left-hand side
        // throws NullPointerException.
        return meterReadingData.readingFrom.compareTo(meterReadingData2.readingFrom);
    }
}
