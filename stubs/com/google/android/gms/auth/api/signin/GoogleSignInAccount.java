// Stand-in for Google Sign-In's account: the data types granted to it.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.fitness.data.DataType;

import java.util.Set;

public class GoogleSignInAccount
{
    private final Set<String> mGrantedTypeNames;

    GoogleSignInAccount(Set<String> grantedTypeNames)
    {
        mGrantedTypeNames = grantedTypeNames;
    }

    public boolean isGranted(DataType dataType)
    {
        return mGrantedTypeNames.contains(dataType.getName());
    }
}
