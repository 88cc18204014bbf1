/*
 * Drives PedometerService against the sign-in and Fit classes under Robolectric, covering sign-in
 * and its request code, calls made before sign-in, the API availability check, subscription,
 * history step reads with and without manual entries, and the live step counter. Results that
 * arrive later come through the paused main looper, so tests call idle() before reading them.
 * setUp puts a new service and a new Activity in place for each test.
 */
package jp.welnolia.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.SensorsClient;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PedometerServiceTest
{
    private Activity mActivity;
    private PedometerService mService;

    @Before
    public void setUp() throws Exception
    {
        // Each test starts with a new singleton, as the game does.
        java.lang.reflect.Field instance = PedometerService.class.getDeclaredField("sInstance");
        // The field is private and static, so it needs setAccessible and takes null as its
        // receiver; clearing it before GetInstance below makes that call build a new service.
        instance.setAccessible(true);
        instance.set(null, null);
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mService = PedometerService.GetInstance();
    }

    private static void idle()
    {
        // The paused main looper runs posted work only when idled; this runs everything due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signInGrantsStepAccess()
    {
        assertTrue(mService.SignIn(mActivity, mActivity));
        assertTrue(mService.IsSignedIn(mActivity));
        // 0x1001 is the request code SignIn gives the consent screen.
        assertEquals(0x1001, shadowOf(mActivity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void callsBeforeSignInFailUntilSignIn()
    {
        // A sign-in that granted only part of the types is not signed in.
        GoogleSignIn.requestPermissions(mActivity, 1, null, FitnessOptions.builder().addDataType(DataType.TYPE_STEP_COUNT_DELTA).build());
        // All three calls run with only the delta type granted. After idle(), each one has
        // finished without success: the check reports the API unavailable and the history read
        // reports 0 steps.
        mService.StartCheckApiAvailable(mActivity, mActivity);
        mService.subscribe(mActivity, mActivity);
        mService.requestHistorySteps(mActivity, 0, 5000);
        idle();
        assertTrue(mService.CheckApiAvailableDone());
        assertFalse(mService.IsApiAvailable());
        assertTrue(mService.isHistoryStepsAvailable());
        assertEquals(0, mService.getHistorySteps());
        assertFalse(mService.IsSignedIn(mActivity));
        // The granted types add up, so this sign-in completes the grant.
        assertTrue(mService.SignIn(mActivity, mActivity));
        assertTrue(mService.IsSignedIn(mActivity));
    }

    @Test
    public void apiAvailableAfterSignIn()
    {
        mService.SignIn(mActivity, mActivity);
        mService.StartCheckApiAvailable(mActivity, mActivity);
        // The check is not done until idle() runs the main looper, so the result never arrives
        // inside StartCheckApiAvailable itself.
        assertFalse(mService.CheckApiAvailableDone());
        idle();
        assertTrue(mService.CheckApiAvailableDone());
        assertTrue(mService.IsApiAvailable());
    }

    @Test
    public void subscribeKeepsSignedIn()
    {
        mService.SignIn(mActivity, mActivity);
        mService.subscribe(mActivity, mActivity);
        idle();
        assertTrue(mService.IsSignedIn(mActivity));
    }

    /**
     * Requests a range and checks that the result appears only after idle(), then returns it.
     */
    private int historySteps(long startTime, long endTime)
    {
        mService.requestHistorySteps(mActivity, startTime, endTime);
        assertFalse(mService.isHistoryStepsAvailable());
        idle();
        assertTrue(mService.isHistoryStepsAvailable());
        return mService.getHistorySteps();
    }

    @Test
    public void historyStepsLeaveOutManualEntriesUnlessEnabled()
    {
        mService.SignIn(mActivity, mActivity);
        DataSource watch = new DataSource("com.example.watch", "steps");
        Fitness.getHistoryClient(mActivity, GoogleSignIn.getLastSignedInAccount(mActivity)).insertData(
                new DataSet(DataType.TYPE_STEP_COUNT_DELTA, Arrays.asList(new DataPoint(watch, 1000, 120),
                        new DataPoint(new DataSource("com.google.android.apps.fitness", "user_input"), 2000, 500),
                        new DataPoint(new DataSource("com.google.android.apps.fitness", "estimated"), 3000, 30),
                        new DataPoint(watch, 9000, 7))));
        // The point at 9000 lies outside [0, 5000), and the Fit app's user_input point is a manual
        // entry, so the sum is 120 + 30 = 150; the same app's estimated stream still counts.
        // Enabling manual entries adds its 500, for 650.
        assertEquals(150, historySteps(0, 5000));
        mService.SetUserInputEnable(true);
        assertEquals(650, historySteps(0, 5000));
        // An empty range is answered within the call itself, with 0 steps and no idle().
        mService.requestHistorySteps(mActivity, 5000, 5000);
        assertTrue(mService.isHistoryStepsAvailable());
        assertEquals(0, mService.getHistorySteps());
    }

    @Test
    public void realTimeStepsCountAfterTheFirstReadingUntilEnd()
    {
        mService.SignIn(mActivity, mActivity);
        mService.startRealTimeStepCounter(mActivity);
        SensorsClient stepCounter = Fitness.getSensorsClient(mActivity, null);
        // The first reading only sets the baseline, so nothing can be pulled yet. After 1004 and
        // 1010 the pull gives 1010 - 1000 = 10 and leaves nothing pending.
        stepCounter.reportStepCounter(1000);
        assertFalse(mService.canRealTimeStepsPull());
        stepCounter.reportStepCounter(1004);
        stepCounter.reportStepCounter(1010);
        assertTrue(mService.canRealTimeStepsPull());
        assertEquals(10, mService.pullRealTimeSteps());
        assertFalse(mService.canRealTimeStepsPull());
        mService.endRealTimeStepCounter(mActivity);
        // After endRealTimeStepCounter, this reading makes nothing pullable.
        stepCounter.reportStepCounter(1020);
        assertFalse(mService.canRealTimeStepsPull());
    }
}
