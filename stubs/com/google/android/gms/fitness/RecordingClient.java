// Stand-in for Google Fit's RecordingClient: subscribing to a granted type succeeds.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class RecordingClient extends GoogleApi
{
    RecordingClient(Context context, GoogleSignInAccount account)
    {
        super(context, account);
    }

    public Task<Void> subscribe(DataType dataType)
    {
        // Records nothing afterwards in this stub, unlike Google Fit, which starts recording.
        return isGranted(dataType) ? Tasks.forResult(null) : signInRequired();
    }
}
