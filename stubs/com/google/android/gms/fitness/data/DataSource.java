// Stand-in for Google Fit's DataSource: the app and stream a data point came from.
package com.google.android.gms.fitness.data;

public final class DataSource
{
    private final String mAppPackageName;
    private final String mStreamName;

    public DataSource(String appPackageName, String streamName)
    {
        mAppPackageName = appPackageName;
        mStreamName = streamName;
    }

    public String getAppPackageName()
    {
        return mAppPackageName;
    }

    public String getStreamName()
    {
        return mStreamName;
    }
}
