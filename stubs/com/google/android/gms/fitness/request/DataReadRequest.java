// Stand-in for Google Fit's DataReadRequest: a data type over a time range, unbucketed.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.concurrent.TimeUnit;

public class DataReadRequest
{
    private DataType mDataType;
    private long mStartTimeMillis;
    private long mEndTimeMillis;

    public DataType getDataType()
    {
        return mDataType;
    }

    public long getStartTimeMillis()
    {
        return mStartTimeMillis;
    }

    public long getEndTimeMillis()
    {
        return mEndTimeMillis;
    }

    public static class Builder
    {
        private final DataReadRequest mRequest = new DataReadRequest();

        public Builder read(DataType dataType)
        {
            mRequest.mDataType = dataType;
            return this;
        }

        public Builder setTimeRange(long startTime, long endTime, TimeUnit timeUnit)
        {
            mRequest.mStartTimeMillis = timeUnit.toMillis(startTime);
            mRequest.mEndTimeMillis = timeUnit.toMillis(endTime);
            return this;
        }

        /**
         * Here build checks nothing, unlike Google Fit's, which rejects an invalid time range such
         * as an empty one.
         */
        public DataReadRequest build()
        {
            return mRequest;
        }
    }
}
