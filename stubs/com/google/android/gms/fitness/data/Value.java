// Stand-in for Google Fit's Value: a field's whole-number value.
package com.google.android.gms.fitness.data;

public final class Value
{
    private final int mValue;

    Value(int value)
    {
        mValue = value;
    }

    public int asInt()
    {
        return mValue;
    }
}
