/*
 * Wraps fitness sign-in, a recording subscription, history reads and a live step sensor behind one
 * shared instance whose results callers poll. StartCheckApiAvailable and requestHistorySteps only
 * fill in fields when their tasks finish, so callers wait on CheckApiAvailableDone or
 * isHistoryStepsAvailable before reading. A SIGN_IN_REQUIRED failure from subscribe or from the
 * history read sets a flag that makes IsSignedIn return false until SignIn runs again. The live
 * sensor reports cumulative totals. These are turned into increments that pullRealTimeSteps
 * returns and clears.
 */
package jp.welnolia.pedometer;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.request.OnDataPointListener;
import com.google.android.gms.fitness.request.SensorRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PedometerService
{
    // singleton
    private static PedometerService sInstance = null;
    /**
     * Lazily creates the only instance under the class lock, so every caller shares the same
     * flags, counters and sensor listener.
     */
    public static synchronized PedometerService GetInstance()
    {
        if (sInstance == null)
        {
            sInstance = new PedometerService();
        }
        return sInstance;
    }

    private PedometerService()
    {

    }

    /**
     * The sign-in flow returns its result to the sign-in activity's onActivityResult under this
     * request code.
     */
    private static final int REQUEST_OAUTH_REQUEST_CODE = 0x1001;
    /**
     * Used for permissions, the recording subscription and the live sensor. The history read uses
     * the delta type instead.
     */
    private static final DataType sFitnessDataType = DataType.TYPE_STEP_COUNT_CUMULATIVE;
    private static final String sStepsFieldName = "steps";

    //ignore
    private static String IgnorePackageName = "com.google.android.apps.fitness";
    /**
     * Together with IgnorePackageName, it marks data points that getSteps skips while user input
     * is disabled.
     */
    private static String IgnoreStreamName = "user_input";

    // history steps
    private int mHistorySteps = 0;
    /**
     * False while a history read is pending. It becomes true on success, on failure and for an
     * empty time range.
     */
    private Boolean mHistoryStepsAvailable = false;

    // realtime steps
    private int mPrevTotalSteps = 0;
    /**
     * mPrevTotalSteps is the last cumulative sensor reading, and mIncreaseSteps is the steps
     * gathered since the last pull.
     */
    private int mIncreaseSteps = 0;

    // flag
    private boolean mIsNeedSignedIn = false;
    /**
     * mIsApiAvailable holds the last check's outcome and means something only once
     * mCheckApiAvailableDone is true.
     */
    private boolean mIsApiAvailable = false;
    private boolean mCheckApiAvailableDone = false;
    /**
     * When true, getSteps counts every data point, including those the ignore pair would drop.
     */
    private boolean mIsUserInputEnable = false;

    //Signed In
    private static GoogleSignInAccount getAccount(Context inActivity)
    {
        // Returns null when no account has signed in.
        return GoogleSignIn.getLastSignedInAccount(inActivity);
    }

    /**
     * hasPermissions is checked right after the consent flow starts, so this returns true only if
     * permissions were already granted. A grant made in the flow shows up on a later IsSignedIn
     * call.
     */
    public boolean SignIn(Context inActivity, android.app.Activity inActivityForSignIn)
    {
        // Request authorization to access fitness data for reading Step Count
        FitnessOptions fitnessOptions =
                FitnessOptions.builder()
                        .addDataType(sFitnessDataType)
                        .addDataType(DataType.TYPE_STEP_COUNT_DELTA)
                        .build();
        GoogleSignIn.requestPermissions(
                inActivityForSignIn,
                REQUEST_OAUTH_REQUEST_CODE,
                getAccount(inActivity),
                fitnessOptions);
        boolean result = GoogleSignIn.hasPermissions(getAccount(inActivity), fitnessOptions);
        // Cleared here so that a SIGN_IN_REQUIRED flag from an earlier failure no longer blocks
        // IsSignedIn.
        mIsNeedSignedIn = false;
        return result;
    }

    public boolean IsSignedIn(Context inActivity)
    {
        FitnessOptions fitnessOptions =
                FitnessOptions.builder()
                        .addDataType(sFitnessDataType)
                        .addDataType(DataType.TYPE_STEP_COUNT_DELTA)
                        .build();
        // Uses the same two data types as SignIn, so both methods check the same permission set.
        return GoogleSignIn.hasPermissions(getAccount(inActivity), fitnessOptions) && !mIsNeedSignedIn;
    }

    // check api available
    public void StartCheckApiAvailable(Context inActivity, android.app.Activity inActivityForSignIn)
    {
        // Both flags are reset first, so a poll made before the task ends sees the check as not
        // done.
        mIsApiAvailable = false;
        mCheckApiAvailableDone = false;
        // Without sign-in, no task is started and the check ends at once with false.
        if (!IsSignedIn(inActivity))
        {
            mIsApiAvailable = false;
            mCheckApiAvailableDone = true;
            return;
        }

        // The history, recording and sensor clients are checked together, and one unavailable
        // client fails the whole check.
        Task<Void> res = GoogleApiAvailability.getInstance().checkApiAvailability(
                Fitness.getHistoryClient(inActivity, getAccount(inActivity)),
                Fitness.getRecordingClient(inActivityForSignIn, getAccount(inActivity)),
                Fitness.getSensorsClient(inActivity, getAccount(inActivity)));
        res.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid)
            {
                mIsApiAvailable = true;
                mCheckApiAvailableDone = true;
            }
        });
        res.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e)
            {
                mIsApiAvailable = false;
                mCheckApiAvailableDone = true;
            }
        });
    }
    public boolean CheckApiAvailableDone()
    {
        return mCheckApiAvailableDone;
    }
    public boolean IsApiAvailable()
    {
        return mIsApiAvailable;
    }

    // subscribe
    public void subscribe(Context inActivity, android.app.Activity inActivityForSignIn)
    {
        try
        {
            // Starts background recording of cumulative step counts for the account. Success needs
            // no action, and of the failures only SIGN_IN_REQUIRED is acted on.
            Fitness.getRecordingClient(inActivityForSignIn, getAccount(inActivity))
                    .subscribe(sFitnessDataType)
                    .addOnSuccessListener(
                            new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                }
                            })
                    .addOnFailureListener(
                            new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    if (e instanceof ApiException) {
                                        if (((ApiException) e).getStatusCode() == ConnectionResult.SIGN_IN_REQUIRED)
                                        {
                                            //Sign In
                                            mIsNeedSignedIn = true;
                                        }
                                    }
                                }
                            });
        }
        catch (Exception e)
        {
            throw e;
        }
    }

    // history steps
    public boolean isHistoryStepsAvailable()
    {
        return mHistoryStepsAvailable;
    }
    public int getHistorySteps()
    {
        return mHistorySteps;
    }
    public void requestHistorySteps(Context inActivity, long startTime, long endTime)
    {
        // Times are in milliseconds. When the range is empty or reversed, no request is sent and
        // the result is 0 at once.
        if (endTime <= startTime)
        {
            mHistoryStepsAvailable = true;
            mHistorySteps = 0;
            return;
        }
        // Marks the result pending until a listener below sets it again.
        mHistoryStepsAvailable = false;
        // No bucketing is requested, so the steps arrive as plain data sets. Both shapes are
        // summed below, so either response is counted.
        DataReadRequest dataReadRequest = new DataReadRequest.Builder()
                .read(DataType.TYPE_STEP_COUNT_DELTA)
                .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
                .build();

        try
        {
            Fitness.getHistoryClient(inActivity, getAccount(inActivity))
                    .readData(dataReadRequest)
                    .addOnSuccessListener(new OnSuccessListener<DataReadResponse>() {
                        @Override
                        public void onSuccess(DataReadResponse dataReadResponse) {
                            // Reset before summing, so the count from an earlier read is never
                            // added to.
                            mHistorySteps = 0;
                            List<Bucket> buckets = dataReadResponse.getBuckets();
                            for (Bucket bucket : buckets) {
                                List<DataSet> dataSets = bucket.getDataSets();
                                for (DataSet dataSet : dataSets) {
                                    mHistorySteps += getSteps(dataSet);
                                }
                            }
                            for (DataSet dataSet : dataReadResponse.getDataSets()) {
                                mHistorySteps += getSteps(dataSet);
                            }

                            mHistoryStepsAvailable = true;
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e)
                        {
                            // failed to get step.
                            mHistoryStepsAvailable = true;
                            // Failure also marks the result available with 0 so that pollers stop
                            // waiting, which means a failure reads the same as zero steps.
                            mHistorySteps = 0;
                            if (e instanceof ApiException)
                            {
                                if (((ApiException) e).getStatusCode() == ConnectionResult.SIGN_IN_REQUIRED)
                                {
                                    //Sign In
                                    mIsNeedSignedIn = true;
                                }
                            }
                        }
                    });
        }
        catch (Exception e)
        {
            // A synchronous error also releases pollers with 0 before the exception is passed on.
            mHistoryStepsAvailable = true;
            mHistorySteps = 0;
            throw e;
        }
    }

    public void SetUserInputEnable(boolean inValue)
    {
        // Affects only getSteps calls made afterwards, not a history result already stored.
        mIsUserInputEnable = inValue;
    }

    /**
     * Sums the steps field of each point in the set. A point is dropped only when user input is
     * disabled and it comes from IgnorePackageName with stream IgnoreStreamName. For example, 500
     * steps from that package on "user_input" are skipped, while the same steps on another stream
     * or with a null package are counted.
     */
    private int getSteps(DataSet inDataSet)
    {
        if (inDataSet.getDataPoints().size() <= 0)
        {
            return 0;
        }
        int steps = 0;
        for (DataPoint dp : inDataSet.getDataPoints())
        {
            // filter
            String appPackageName = dp.getOriginalDataSource().getAppPackageName();
            String appStreamName= dp.getOriginalDataSource().getStreamName();
            if (mIsUserInputEnable || (appPackageName == null || appStreamName == null || !appPackageName.equals(IgnorePackageName) || !appStreamName.equals(IgnoreStreamName)))
            {
                steps += dp.getValue(Field.FIELD_STEPS).asInt();
            }
        }
        return steps;
    }

    // realtime steps
    private OnDataPointListener mSensorListener = new OnDataPointListener() {
        @Override
        public void onDataPoint(DataPoint dataPoint) {
            // The sensor value is a running total, not a per-event count.
            int val = dataPoint.getValue(Field.FIELD_STEPS).asInt();

            // The first reading, while the previous total is 0, only sets the baseline, so a
            // running total is never counted as new steps. Readings 1000, 1004 and 1010 add 4 and
            // then 6, for 10 in all.
            if (mPrevTotalSteps > 0)
            {
                mIncreaseSteps += val - mPrevTotalSteps;
            }
            mPrevTotalSteps = val;
        }
    };
    /**
     * Registers mSensorListener; endRealTimeStepCounter must remove the same instance.
     */
    public void startRealTimeStepCounter(Context inActivity)
    {
        // Asks for the same cumulative type that the listener turns into increments.
        SensorRequest request = new SensorRequest.Builder()
                .setDataType(sFitnessDataType)
                .build();

        try
        {
            Fitness.getSensorsClient(inActivity, getAccount(inActivity))
                    .add(request, mSensorListener);
        }
        catch (Exception e)
        {
            throw e;
        }
    }
    /**
     * mPrevTotalSteps is not reset here, so after a restart the first reading is diffed against
     * the old baseline. A last total of 1010 followed by 1050 adds 40.
     */
    public void endRealTimeStepCounter(Context inActivity)
    {
        try
        {
            Fitness.getSensorsClient(inActivity, getAccount(inActivity))
                    .remove(mSensorListener);
        }
        catch (Exception e)
        {
            throw e;
        }
    }

    public boolean canRealTimeStepsPull()
    {
        // Reports only a positive total, so a zero or negative sum reads as nothing to pull.
        return mIncreaseSteps > 0;
    }

    public int pullRealTimeSteps()
    {
        // Returns the total and then clears it, so each step is handed out once. A pull after 10
        // steps returns 10, and an immediate second pull returns 0.
        int retval = mIncreaseSteps;
        mIncreaseSteps = 0;
        return retval;
    }

}
