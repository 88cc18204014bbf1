// The game's part, as its C# scripts do it through JNI, which calls DateAndNumberFormatter's
// package-private methods by name. The test run leaves it out; the README runs it.
package game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

import jp.welnolia.pedometer.Activity;
import jp.welnolia.pedometer.PedometerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Runs as a Robolectric test so that the app's manifest, main looper and activity lifecycle exist;
 * it prints the results instead of asserting them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample
{
    /**
     * Finds the formatter method by name and calls it statically, with the parameter types taken
     * from the arguments: String, then float if args[1] is a Float and int otherwise, then int,
     * int, cut to the argument count. So ("de", 3.14159f) finds GetNumber(String, float), and
     * ("en", 2026, 11, 18) finds GetDate(String, int, int, int). At least two arguments are
     * needed, because args[1] is read.
     */
    private static Object format(String name, Object... args) throws Exception
    {
        // getDeclaredMethod matches primitive types exactly, so boxed Integer and Float arguments
        // need int.class and float.class here; invoke unboxes them again.
        Class<?>[] types = {String.class, args[1] instanceof Float ? float.class : int.class, int.class, int.class};
        Method method = Class.forName("jp.co.brironex.hue_date_and_number_formatter.DateAndNumberFormatter")
                .getDeclaredMethod(name, Arrays.copyOf(types, args.length));
        method.setAccessible(true);
        return method.invoke(null, args);
    }

    /**
     * Reads the steps from 0 to 5000 ms. Robolectric's main looper is paused and runs posted work
     * only when idled, so the loop idles it until the service marks the result available.
     */
    private static Object historySteps(PedometerService service, Activity activity) throws Exception
    {
        service.requestHistorySteps(activity, 0, 5000);
        while (!service.isHistoryStepsAvailable())
        {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return format("GetNumber", "en", service.getHistorySteps());
    }

    @Test
    public void run() throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() drives the launcher activity through create, start and resume; asSubclass throws
        // if the manifest's launcher is not an Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        activity.setCallbackManager((requestCode, resultCode, data) ->
                System.out.println("Activity result: request " + requestCode + ", result " + resultCode));
        // Going by the formatter tests, months are zero-based and overflow rolls over: 11 is
        // December, and month 12 of 2026 gives January 1, 2027.
        System.out.println("Dates: " + format("GetDate", "en", 2026, 11, 18) + " | " + format("GetMediumDate", "en", 2026, 11, 18)
                + " | " + format("GetLongDate", "ja", 2026, 12, 1) + "; time: " + format("GetTime", "de", 21, 7)
                + "; numbers: " + format("GetNumber", "de", 3.14159f) + " | " + format("GetNumber", "en", 7, 3));

        PedometerService service = PedometerService.GetInstance();
        // Concatenation evaluates left to right, so SignIn runs before IsSignedIn is read.
        System.out.println("SignIn: " + service.SignIn(activity, activity) + ", IsSignedIn: " + service.IsSignedIn(activity));
        // Answers the consent screen that SignIn started for result, so the callback above prints
        // request 4097 (0x1001) and result -1 (RESULT_OK).
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        service.StartCheckApiAvailable(activity, activity);
        while (!service.CheckApiAvailableDone())
        {
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("IsApiAvailable: " + service.IsApiAvailable());
        service.subscribe(activity, activity);

        // All three points fall inside [0, 5000). The user_input point is a manual entry, so the
        // first read gives 3200 + 4100 = 7,300 and, once manual entries are enabled, 8,800.
        Fitness.getHistoryClient(activity, GoogleSignIn.getLastSignedInAccount(activity)).insertData(
                new DataSet(DataType.TYPE_STEP_COUNT_DELTA, Arrays.asList(
                        new DataPoint(new DataSource("jp.welnolia.pawkm", "walk"), 1000, 3200),
                        new DataPoint(new DataSource("com.google.android.apps.fitness", "user_input"), 2000, 1500),
                        new DataPoint(new DataSource("com.example.watch", "run"), 3000, 4100))));
        System.out.println("History steps of 3200, 4100 and a manual 1500: " + historySteps(service, activity));
        service.SetUserInputEnable(true);
        System.out.println("With manual entries: " + historySteps(service, activity));

        service.startRealTimeStepCounter(activity);
        for (int total : new int[] {5000, 5012, 5030})
        {
            // A client with a null account still reaches the service's listener, because listeners
            // are kept per application context. The first reading is only the baseline, so 5030 -
            // 5000 = 30 steps can be pulled.
            Fitness.getSensorsClient(activity, null).reportStepCounter(total);
        }
        System.out.println("Live steps from readings 5000, 5012, 5030: can pull " + service.canRealTimeStepsPull()
                + ", pulled " + format("GetNumber", "en", service.pullRealTimeSteps()));
        service.endRealTimeStepCounter(activity);
    }
}
