// Stand-in for Google Fit's HistoryClient: the data sets inserted on this device.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class HistoryClient extends GoogleApi
{
    /**
     * In this stub, inserted sets live only in process memory, one list per application context,
     * unlike Google Fit, which stores history in the Fit service.
     */
    private static final Map<Context, List<DataSet>> sInserted = new WeakHashMap<>();

    HistoryClient(Context context, GoogleSignInAccount account)
    {
        super(context, account);
    }

    private List<DataSet> inserted()
    {
        return sInserted.computeIfAbsent(mContext, context -> new ArrayList<>());
    }

    public Task<Void> insertData(DataSet dataSet)
    {
        if (!isGranted(dataSet.getDataType()))
        {
            return signInRequired();
        }
        inserted().add(dataSet);
        return Tasks.forResult(null);
    }

    /** The points of the request's type whose time lies in [start, end), in one data set. */
    public Task<DataReadResponse> readData(DataReadRequest request)
    {
        if (!isGranted(request.getDataType()))
        {
            return signInRequired();
        }
        List<DataPoint> points = new ArrayList<>();
        for (DataSet dataSet : inserted())
        {
            if (dataSet.getDataType() != request.getDataType())
            {
                continue;
            }
            for (DataPoint point : dataSet.getDataPoints())
            {
                if (point.getTimeMillis() >= request.getStartTimeMillis() && point.getTimeMillis() < request.getEndTimeMillis())
                {
                    points.add(point);
                }
            }
        }
        return Tasks.forResult(new DataReadResponse(new DataSet(request.getDataType(), points)));
    }
}
