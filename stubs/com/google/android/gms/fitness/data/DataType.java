// Stand-in for Google Fit's DataType: the step count types.
package com.google.android.gms.fitness.data;

public final class DataType
{
    public static final DataType TYPE_STEP_COUNT_CUMULATIVE = new DataType("step_count.cumulative");
    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("step_count.delta");

    private final String mName;

    private DataType(String name)
    {
        mName = name;
    }

    public String getName()
    {
        return mName;
    }
}
