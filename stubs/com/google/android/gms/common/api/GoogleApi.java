// Stand-in for Play services' GoogleApi: the base of the Fit clients, holding their account.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public abstract class GoogleApi
{
    /** The application, which this device's data lives with. */
    protected final Context mContext;
    private final GoogleSignInAccount mAccount;

    protected GoogleApi(Context context, GoogleSignInAccount account)
    {
        mContext = context.getApplicationContext();
        mAccount = account;
    }

    public GoogleSignInAccount getAccount()
    {
        return mAccount;
    }

    protected boolean isGranted(DataType dataType)
    {
        return mAccount != null && mAccount.isGranted(dataType);
    }

    public static <T> Task<T> signInRequired()
    {
        return Tasks.forException(new ApiException(new Status(ConnectionResult.SIGN_IN_REQUIRED)));
    }
}
