// Stand-in for Google Sign-In (play-services-auth), which needs the Play services app: this device's
// account is the data types its user granted, kept in the app's SharedPreferences.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.fitness.FitnessOptions;

import java.util.HashSet;
import java.util.Set;

public final class GoogleSignIn
{
    private static final String GRANTED = "granted";

    private static SharedPreferences preferences(Context context)
    {
        return context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
    }

    /** The signed-in account, or null before any sign-in. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context)
    {
        Set<String> granted = preferences(context).getStringSet(GRANTED, null);
        return granted == null ? null : new GoogleSignInAccount(granted);
    }

    /** The consent screen: the user grants the options' data types; the result comes back with requestCode. */
    public static void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account, FitnessOptions options)
    {
        Set<String> granted = new HashSet<>(preferences(activity).getStringSet(GRANTED, new HashSet<String>()));
        options.getDataTypes().forEach(dataType -> granted.add(dataType.getName()));
        preferences(activity).edit().putStringSet(GRANTED, granted).commit();
        activity.startActivityForResult(new Intent("grant_permissions"), requestCode);
    }

    public static boolean hasPermissions(GoogleSignInAccount account, FitnessOptions options)
    {
        return account != null && options.getDataTypes().stream().allMatch(account::isGranted);
    }
}
