/*
 * Checks that the merged manifest makes Activity the launcher under the package jp.welnolia.pawkm
 * and declares the C2D_MESSAGE permission for that package. It also checks that a result delivered
 * to the activity is handed, unchanged, to the callback set with setCallbackManager.
 */
package jp.welnolia.pedometer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import jp.welnolia.pawkm.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityTest
{
    @Test
    public void manifestLaunchesActivityAndDeclaresPermission() throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        PackageManager packageManager = app.getPackageManager();
        assertEquals("jp.welnolia.pawkm", app.getPackageName());
        Intent launch = packageManager.getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Activity.class.getName(), launch.getComponent().getClassName());
        // getPermissionInfo throws NameNotFoundException when the permission is not declared,
        // which is why the test declares throws Exception.
        assertEquals(app.getPackageName(), packageManager.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0).packageName);
    }

    @Test
    public void activityResultReachesCallbackManager()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> received = new ArrayList<>();
        activity.setCallbackManager((requestCode, resultCode, data) -> received.addAll(Arrays.asList(requestCode, resultCode, data)));
        Intent request = new Intent("request");
        Intent data = new Intent("data");
        // Robolectric's receiveResult finds the request code by matching this intent among the
        // activities started for result, so this call must come first, or there is no request to
        // answer.
        activity.startActivityForResult(request, 7);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        // The callback gets the request code, result code and data intent in that order.
        assertEquals(Arrays.asList(7, Activity.RESULT_OK, data), received);
    }
}
