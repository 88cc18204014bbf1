// Stand-in for Google Fit's SensorsClient: this device's step counter and its listeners.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.OnDataPointListener;
import com.google.android.gms.fitness.request.SensorRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class SensorsClient extends GoogleApi
{
    private static final Map<Context, Map<OnDataPointListener, DataType>> sListeners = new WeakHashMap<>();

    SensorsClient(Context context, GoogleSignInAccount account)
    {
        super(context, account);
    }

    private Map<OnDataPointListener, DataType> listeners()
    {
        return sListeners.computeIfAbsent(mContext, context -> new HashMap<>());
    }

    public Task<Void> add(SensorRequest request, OnDataPointListener listener)
    {
        if (!isGranted(request.getDataType()))
        {
            return signInRequired();
        }
        listeners().put(listener, request.getDataType());
        return Tasks.forResult(null);
    }

    public Task<Boolean> remove(OnDataPointListener listener)
    {
        return Tasks.forResult(listeners().remove(listener) != null);
    }

    /** This device's step counter reports its cumulative total to each listener of that type. */
    public void reportStepCounter(int totalSteps)
    {
        // Google Fit's SensorsClient has no such method. Here a test plays the sensor by calling
        // it, and matching listeners run at once on the calling thread.
        DataPoint point = new DataPoint(new DataSource("android", "step_counter"), System.currentTimeMillis(), totalSteps);
        for (Map.Entry<OnDataPointListener, DataType> entry : listeners().entrySet())
        {
            if (entry.getValue() == DataType.TYPE_STEP_COUNT_CUMULATIVE)
            {
                entry.getKey().onDataPoint(point);
            }
        }
    }
}
