// Stand-in for Google Fit's DataPoint: a step count at a time, from its original source.
package com.google.android.gms.fitness.data;

public final class DataPoint
{
    private final DataSource mOriginalDataSource;
    private final long mTimeMillis;
    private final int mSteps;

    public DataPoint(DataSource originalDataSource, long timeMillis, int steps)
    {
        mOriginalDataSource = originalDataSource;
        mTimeMillis = timeMillis;
        mSteps = steps;
    }

    public DataSource getOriginalDataSource()
    {
        return mOriginalDataSource;
    }

    public long getTimeMillis()
    {
        return mTimeMillis;
    }

    /** Steps are a step point's one field. */
    public Value getValue(Field field)
    {
        return new Value(mSteps);
    }
}
