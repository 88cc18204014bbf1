// Stand-in for Google Fit's SensorRequest: the data type to listen to.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

public class SensorRequest
{
    private DataType mDataType;

    public DataType getDataType()
    {
        return mDataType;
    }

    public static class Builder
    {
        private final SensorRequest mRequest = new SensorRequest();

        public Builder setDataType(DataType dataType)
        {
            mRequest.mDataType = dataType;
            return this;
        }

        /**
         * Unlike Google Fit's, build here checks nothing, such as a missing data type.
         */
        public SensorRequest build()
        {
            return mRequest;
        }
    }
}
