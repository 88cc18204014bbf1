// Stand-in for Google Fit's Bucket: data sets grouped by time; unbucketed reads have none.
package com.google.android.gms.fitness.data;

import java.util.List;

public abstract class Bucket
{
    public abstract List<DataSet> getDataSets();
}
