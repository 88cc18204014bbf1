// Stand-in for Google Fit's FitnessOptions, its own builder: the data types that sign-in asks for.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;

public class FitnessOptions
{
    private final List<DataType> mDataTypes = new ArrayList<>();

    public static FitnessOptions builder()
    {
        return new FitnessOptions();
    }

    public FitnessOptions addDataType(DataType dataType)
    {
        mDataTypes.add(dataType);
        return this;
    }

    public FitnessOptions build()
    {
        return this;
    }

    public List<DataType> getDataTypes()
    {
        return mDataTypes;
    }
}
