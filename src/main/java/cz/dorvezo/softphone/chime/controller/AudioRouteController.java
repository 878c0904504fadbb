/*
 * Interface for the meeting's audio routing: the list of routes, the index of the active one in
 * that list, the current device type as LiveData, and registration of observers for device
 * changes.
 */
package cz.dorvezo.softphone.chime.controller;

import androidx.lifecycle.LiveData;

import com.amazonaws.services.chime.sdk.meetings.device.DeviceChangeObserver;
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType;

import java.util.List;

/** The meeting's audio routes, the active one, and changes of the devices. */
public interface AudioRouteController {
    List<MediaDeviceType> getAudioRoutes();

    int getActiveAudioRouteIndex();

    LiveData<MediaDeviceType> getMediaDeviceType();

    void addDeviceChangeObserver(DeviceChangeObserver observer);

    void removeDeviceChangeObserver(DeviceChangeObserver observer);
}
