/*
 * Exercises the Android services the engine relies on, against Robolectric's shadows. These are a
 * location foreground service reached through LocationConnection, orientation from accelerometer
 * and magnetic readings, camera listing and frame capture through VideoClientCapturer, OEM rules
 * for call integration, and a theme rule for the cursor colour. Asynchronous results are awaited
 * with waitFor, which alternates idling the main looper with sleeping. Each test stops what it
 * started and checks that listeners or the foreground state are gone.
 */
package cz.dorvezo.libsoftphone.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.Surface;
import android.widget.EditText;

import androidx.core.app.NotificationCompat;

import com.rentera.client.video.VideoClientCapturer;
import com.rentera.client.video.VideoClientDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cz.dorvezo.ali.Json;
import cz.dorvezo.camera.DeviceOrientationCatcher;
import cz.dorvezo.stubs.ShadowVideoClientCapturer;
import cz.dorvezo.theme.rule.CursorRule;

/** The device services the engine uses. */
@RunWith(RobolectricTestRunner.class)
public class DeviceServicesTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * Polls up to 500 times 10 ms, about five seconds, idling the looper before each sleep so
     * main-thread callbacks do not stay pending.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void engineAsksForLocationThroughTheForegroundService() throws Exception {
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create();
        Intent intent = new Intent(mApp, LocationService.class);
        // The system binds the service for the engine.
        shadowOf(mApp).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(mApp, LocationService.class), service.get().onBind(intent));
        LocationConnection.start();
        shadowOf(Looper.getMainLooper()).idle();
        Notification plain = shadowOf(service.get()).getLastForegroundNotification();
        // The service enters the foreground with a notification on the SDK channel.
        assertEquals(SDKForegroundService.NOTIFICATION_CHANNEL_ID, plain.getChannelId());

        // No fix from the device within 15 s: the engine is told; then the GPS gives one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(1, LocationConnection.getFailures());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(50.08);
        fix.setAccuracy(5);
        shadowOf(mApp.getSystemService(LocationManager.class)).simulateLocation(fix);
        waitFor(() -> LocationConnection.getLast() != null);
        // The last fix reads as latitude, longitude and accuracy: 50.08, the unset 0, and 5,
        // compared exactly.
        assertArrayEquals(new double[]{50.08, 0, 5}, LocationConnection.getLast(), 0);

        Notification app = new NotificationCompat.Builder(mApp, SDKForegroundService.NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(android.R.drawable.sym_def_app_icon).setPriority(NotificationCompat.PRIORITY_MIN).build();
        // A notification on the SDK channel replaces the one shown under the same ID, and its
        // minimum priority is raised to low.
        SDKForegroundService.updateNotification(app);
        NotificationManager notifications = mApp.getSystemService(NotificationManager.class);
        assertSame(app, shadowOf(notifications).getNotification(SDKForegroundService.NOTIFICATION_ID));
        assertEquals(Notification.PRIORITY_LOW, app.priority);
        // A notification on another channel is ignored, and the earlier one stays.
        SDKForegroundService.updateNotification(new NotificationCompat.Builder(mApp, "other")
                .setSmallIcon(android.R.drawable.sym_def_app_icon).build());
        assertSame(app, shadowOf(notifications).getNotification(SDKForegroundService.NOTIFICATION_ID));

        // Stopping the connection and unbinding empties the active services and ends the
        // foreground state.
        LocationConnection.stop();
        service.get().onUnbind(intent);
        assertTrue(SDKForegroundService.getActiveServices().isEmpty());
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }

    @Test
    public void orientationFollowsTheSensors() {
        SensorManager sensors = mApp.getSystemService(SensorManager.class);
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(gravity);
        shadowOf(sensors).addSensor(magnetic);
        List<Integer> changes = new ArrayList<>();
        DeviceOrientationCatcher catcher = new DeviceOrientationCatcher(mApp, 0);
        catcher.setChangedCallback(changes::add);
        catcher.startCatching(SensorManager.SENSOR_DELAY_UI);

        // The magnetic reading is sent first. Gravity along x then gives ROTATION_90, and gravity
        // along y gives ROTATION_0, one callback per change.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, new float[]{0, 0, -40}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(gravity, new float[]{9.81f, 0, 0}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(gravity, new float[]{0, 9.81f, 0}).build());
        // Stopping must unregister every sensor listener, which the last check confirms.
        catcher.stopCatching();

        assertEquals(List.of(Surface.ROTATION_90, Surface.ROTATION_0), changes);
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void cameraFramesReachTheEngine() throws Exception {
        CameraManager cameras = mApp.getSystemService(CameraManager.class);
        // The back camera is added first and the front second, each with its facing constant as
        // its ID.
        for (int facing : new int[]{CameraCharacteristics.LENS_FACING_BACK, CameraCharacteristics.LENS_FACING_FRONT}) {
            CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(camera).set(CameraCharacteristics.LENS_FACING, facing);
            shadowOf(cameras).addCamera(String.valueOf(facing), camera);
        }
        VideoClientCapturer capturer = VideoClientCapturer.getInstance(mApp);
        VideoClientDeviceInfo[] devices = capturer.getDevices();
        assertEquals(2, devices.length);
        assertEquals(VideoClientDeviceInfo.CameraDirection.FRONT, devices[1].direction);
        // The front camera is listed second, and the first device is marked default.
        assertTrue(devices[0].isDefault);

        // The handle keys the frames the capturer shadow records, which are read back through peer
        // with the same handle.
        capturer.setNativePeerHandle(7);
        // The device is selected by the bytes of its camera ID, here the back camera.
        capturer.setDevice(String.valueOf(CameraCharacteristics.LENS_FACING_BACK).getBytes());
        capturer.setCaptureParams(320, 240, 50);
        capturer.start();
        // Waits until the peer exists and has received at least three frames; the frames carry the
        // requested width of 320.
        waitFor(() -> ShadowVideoClientCapturer.peer(7) != null && ShadowVideoClientCapturer.peer(7).count >= 3);
        assertEquals(320, ShadowVideoClientCapturer.peer(7).width);

        capturer.stop();
        // stop completes asynchronously, so this waits until the shadow records capture as stopped
        // before closing.
        waitFor(() -> !ShadowVideoClientCapturer.peer(7).started);
        capturer.close();
    }

    @Test
    public void oemDecidesCallIntegration() {
        // CUBOT is unsupported outright, while Realme needs the user's confirmation.
        ShadowBuild.setManufacturer("CUBOT");
        assertEquals(OEMUtil.CI_UNSUPPORTED, OEMUtil.considerCISupport());
        ShadowBuild.setManufacturer("Realme");
        assertEquals(OEMUtil.CI_BY_USER_CONFIRMATION, OEMUtil.considerCISupport());
        // considerCISupportNow also weighs the device state: with no SIM, Realme becomes
        // unsupported.
        shadowOf(mApp.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertEquals(OEMUtil.CI_UNSUPPORTED, OEMUtil.considerCISupportNow());
        // Xiaomi counts as a platform-mod OEM and is supported even with the SIM still absent.
        ShadowBuild.setManufacturer("Xiaomi");
        assertTrue(OEMUtil.hasPlatformModOEM(OEMUtil.XIAOMI));
        assertEquals(OEMUtil.CI_SUPPORTED, OEMUtil.considerCISupportNow());
    }

    @Test
    public void cursorRuleColoursFieldsOnly() {
        EditText field = new EditText(mApp);
        new CursorRule(new Json("#FF0000")).apply(field);
        // A valid colour makes the cursor a GradientDrawable of that colour, here red.
        assertEquals(Color.RED, ((GradientDrawable) field.getTextCursorDrawable()).getColor().getDefaultColor());

        EditText other = new EditText(mApp);
        Object before = other.getTextCursorDrawable();
        // An unparseable colour leaves the existing cursor drawable untouched.
        new CursorRule(new Json("red-ish")).apply(other);
        assertSame(before, other.getTextCursorDrawable());
    }
}
