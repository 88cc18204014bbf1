// Stand-in for Google Fit's DataReadResponse: an unbucketed read's data set.
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSet;

import java.util.Collections;
import java.util.List;

public class DataReadResponse
{
    private final DataSet mDataSet;

    public DataReadResponse(DataSet dataSet)
    {
        mDataSet = dataSet;
    }

    public List<Bucket> getBuckets()
    {
        // Always empty in this stub, unlike Google Fit, which fills buckets for bucketed reads.
        return Collections.emptyList();
    }

    public List<DataSet> getDataSets()
    {
        return Collections.singletonList(mDataSet);
    }
}
