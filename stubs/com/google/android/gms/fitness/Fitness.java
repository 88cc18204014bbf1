// Stand-in for the Fitness API (play-services-fitness, not served): Google Fit on this device.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Fitness
{
    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account)
    {
        return new HistoryClient(context, account);
    }

    public static RecordingClient getRecordingClient(Context context, GoogleSignInAccount account)
    {
        return new RecordingClient(context, account);
    }

    public static SensorsClient getSensorsClient(Context context, GoogleSignInAccount account)
    {
        return new SensorsClient(context, account);
    }
}
