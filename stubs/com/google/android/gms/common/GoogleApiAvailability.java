// Stand-in for Play services' GoogleApiAvailability: the APIs are available when every client
// holds a signed-in account.
package com.google.android.gms.common;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;

public class GoogleApiAvailability
{
    private static final GoogleApiAvailability sInstance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance()
    {
        return sInstance;
    }

    public Task<Void> checkApiAvailability(GoogleApi api, GoogleApi... apis)
    {
        boolean signedIn = api.getAccount() != null && Arrays.stream(apis).allMatch(other -> other.getAccount() != null);
        return signedIn ? Tasks.forResult(null) : GoogleApi.signInRequired();
    }
}
