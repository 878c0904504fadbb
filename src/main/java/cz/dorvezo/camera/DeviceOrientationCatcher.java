package cz.dorvezo.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;

import cz.dorvezo.ali.Log;

/**
 * Implementation of sensor catcher for detecting screen orientation of android device depending on
 * how the device is being hold in a hand. Pitch and roll angles are measured relative to the ground.
 * <pre>
 *      ROLL (?):
 *      rotation around a facing line
 *      of the device (screen) -
 *      horizontal orientation
 *      (on the left)
 *
 *        |  |               |
 *        \.\,-~-.?/./     \.\.-~-.,/./
 *     -;,..`     '         `    ,.;-
 *        `~.,___,.~'     '~.,___,.~'
 *
 *                \\
 *                //\\\
 *              //\\\///\\
 *
 *        ---------------- GROUND -----
 *      PITCH (?):
 *      rotation around an axis
 *      rotating counter clockwise
 *      - horizontal orientation
 *      (on the left)
 * </pre>
 * <p>
 * By {@link #getOrientation()} method it returns integer corresponding to the one of Surface.ROTATION_* <br>
 * In default orientation of the device - portrait
 *
 * @see android.hardware.SensorManager#getOrientation(float[], float[])
 * @see android.view.Surface#ROTATION_0
 * @see android.view.Surface#ROTATION_180
 * @see android.view.Surface#ROTATION_90
 * @see android.view.Surface#ROTATION_270
 */
public class DeviceOrientationCatcher {

    private static final Log LOG = new Log(DeviceOrientationCatcher.class);

    private SensorManager mSensorManager;
    private boolean mCatching;
    /**
     * Number of samples kept per angle, clamped by the constructor to 1..100; both ring arrays
     * have exactly this length.
     */
    private int mSmoothness;

    private float[] pitches;
    private float averagePitch = 0;

    private float[] rolls;
    private float averageRoll = 0;

    private int orientation = Surface.ROTATION_0;

    public int getOrientation() {
        return orientation;
    }

    /**
     * Hysteresis: while in a portrait state, roll must leave the -30..30 degree band before a
     * landscape result is possible. Otherwise pitch of 30 degrees or more in either direction
     * wins, and only then does the sign of roll pick 270 (positive) or 90 (negative).
     */
    private int calculateOrientation() {
        int result = orientation;
        if ((orientation == Surface.ROTATION_0 || orientation == Surface.ROTATION_180)
                && (averageRoll > -30 && averageRoll < 30)) {
            // Pitch of exactly 0 counts as ROTATION_0, not 180.
            if (averagePitch > 0)
                result = Surface.ROTATION_180;
            else
                result = Surface.ROTATION_0;
        } else {
            if (Math.abs(averagePitch) >= 30) {
                if (averagePitch > 0)
                    result = Surface.ROTATION_180;
                else
                    result = Surface.ROTATION_0;
            } else {
                if (averageRoll > 0)
                    result = Surface.ROTATION_270;
                else
                    result = Surface.ROTATION_90;
            }
        }
        return result;
    }

    /**
     * Creates new catcher.
     *
     * @param smoothness value for "averaging" the data by this value of number of samples.
     */
    public DeviceOrientationCatcher(final Context ctx, int smoothness) {
        // Clamping keeps the arrays non-empty, so the division in addValue never divides by zero.
        // For example, 0 becomes 1 and 250 becomes 100.
        smoothness = Math.min(Math.max(smoothness, 1), 100); // 1 is minimum, 100 is maximum
        mSmoothness = smoothness;
        pitches = new float[mSmoothness];
        rolls = new float[mSmoothness];
        mSensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
        mAccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mMagnetometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    /**
     * Pushes the value into the array and calculates the average.
     */
    private float addValue(float newValue,
                           float[] array) {

        // Samples are stored as whole degrees, so averages and the 30 degree thresholds are in
        // degrees rather than radians.
        final float newVal = Math.round(Math.toDegrees(newValue));
        float average = 0;

        // Drops the oldest sample at index 0 and sums the survivors in the same pass. Until the
        // array fills, its initial zeros still count, so early averages are pulled toward 0.
        for (int i = 1; i < mSmoothness; ++i) {
            array[i - 1] = array[i]; // "shift" the content of the array
            average += array[i];
        }

        array[mSmoothness - 1] = newVal;
        average += newVal;

        // For example, with smoothness 3, stored 10 and 20, and a new 30, the result is
        // (10+20+30)/3 = 20.
        return average / mSmoothness;
    }

    private float[] mGravity;
    private float[] mGeomagnetic;
    private Sensor mAccelerometerSensor;
    private Sensor mMagnetometerSensor;
    private SensorEventListener mSensorEventListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // Each sensor only updates its own cached reading, so a result needs at least one
            // event from both sensors.
            if (sensorEvent.sensor == mAccelerometerSensor)
                mGravity = sensorEvent.values;
            if (sensorEvent.sensor == mMagnetometerSensor)
                mGeomagnetic = sensorEvent.values;
            if (mGravity != null && mGeomagnetic != null) {
                float R[] = new float[9];
                float I[] = new float[9];
                // getRotationMatrix returns false for unusable readings, such as free fall; those
                // events are then ignored and the averages stay unchanged.
                boolean success = SensorManager.getRotationMatrix(R, I, mGravity, mGeomagnetic);
                if (success) {
                    float angles[] = new float[3];
                    SensorManager.getOrientation(R, angles);

                    // Index 1 of getOrientation output is pitch and index 2 is roll, both in
                    // radians before addValue converts them.
                    averagePitch = addValue(angles[1], pitches);

                    averageRoll = addValue(angles[2], rolls);

                    int currentOrientation = calculateOrientation();
                    // The callback fires only on an actual change, not on every sensor event.
                    if (currentOrientation != orientation) {
                        orientation = currentOrientation;

                        if (callback != null) {
                            callback.orientationChanged(orientation);
                        }
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    };


    /**
     * Start catching the sensor data with given delay.
     */
    public void startCatching(int delay) {
        // A second registration would double the event rate and feed each sample twice into the
        // averages.
        if (mCatching) {
            LOG.warning("This DeviceOrientationCatcher is already catching!");
            return;
        }

        mSensorManager.registerListener(mSensorEventListener, mAccelerometerSensor, delay);
        mSensorManager.registerListener(mSensorEventListener, mMagnetometerSensor, delay);

        mCatching = true;

        LOG.info("Started catching of device orientation data with delay: " + delay);
    }

    /**
     * Stop catching listener from receiving sensor data.
     */
    public void stopCatching() {
        // This unregisters the listener from all sensors at once, and it is harmless when not
        // catching.
        mSensorManager.unregisterListener(mSensorEventListener);
        mCatching = false;

        LOG.info("Stopped catching of device orientation data");
    }

    private OnRotationChangedListener callback;

    public void setChangedCallback(OnRotationChangedListener callback) {
        this.callback = callback;
    }

    /**
     * Implement this callback if you are interested in changes of a device orientation.
     */
    public interface OnRotationChangedListener {

        /**
         * Called when device's orientation has been changed.
         *
         * @param newOrientation one of Surface.ROTATION_*
         * @see android.view.Surface#ROTATION_0
         * @see android.view.Surface#ROTATION_180
         * @see android.view.Surface#ROTATION_90
         * @see android.view.Surface#ROTATION_270
         */
        void orientationChanged(int newOrientation);
    }
}
