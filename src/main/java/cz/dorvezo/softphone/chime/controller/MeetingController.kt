/*
 * Runs one video meeting session on the Chime SDK. It builds the session configuration from join
 * data, starts audio and video, and receives the SDK's callbacks for attendees, volume, signal
 * strength, video tiles and audio devices. Most callbacks are re-posted to the main thread. There
 * they update the shared roster and tile list in MeetingModel and publish change sets through
 * LiveData for the UI to observe. Data messages come back through handleAction and drive muting,
 * camera, recording, role, lock and end-of-meeting handling. A recording start is confirmed by
 * polling the backend. initSession must run before anything that touches meetingModel, and
 * endMeeting or deInit tears the observers and views down again.
 */
package cz.dorvezo.softphone.chime.controller

import android.hardware.camera2.CameraManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.SignalStrength
import com.amazonaws.services.chime.sdk.meetings.audiovideo.SignalUpdate
import com.amazonaws.services.chime.sdk.meetings.audiovideo.VolumeLevel
import com.amazonaws.services.chime.sdk.meetings.audiovideo.VolumeUpdate
import com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.activespeakerpolicy.DefaultActiveSpeakerPolicy
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoScalingType
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileState
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultCameraCaptureSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultSurfaceTextureCaptureSourceFactory
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.VideoCaptureFormat
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.DefaultEglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.device.DeviceChangeObserver
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.amazonaws.services.chime.sdk.meetings.realtime.RealtimeObserver
import com.amazonaws.services.chime.sdk.meetings.session.Attendee
import com.amazonaws.services.chime.sdk.meetings.session.CreateAttendeeResponse
import com.amazonaws.services.chime.sdk.meetings.session.CreateMeetingResponse
import com.amazonaws.services.chime.sdk.meetings.session.DefaultMeetingSession
import com.amazonaws.services.chime.sdk.meetings.session.MediaPlacement
import com.amazonaws.services.chime.sdk.meetings.session.Meeting
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionConfiguration
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionStatus
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionStatusCode
import com.amazonaws.services.chime.sdk.meetings.utils.logger.ConsoleLogger
import com.amazonaws.services.chime.sdk.meetings.utils.logger.LogLevel
import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.ali.Json
import cz.dorvezo.ali.Log
import cz.dorvezo.gui.softphone.R
import cz.dorvezo.libsoftphone.Instance
import cz.dorvezo.libsoftphone.data.Call
import cz.dorvezo.libsoftphone.event.CallEvent
import cz.dorvezo.libsoftphone.event.Timestamp
import cz.dorvezo.libsoftphone.network.Network
import cz.dorvezo.libsoftphone.support.Listeners
import cz.dorvezo.softphone.app.SoftphoneApplication
import cz.dorvezo.softphone.chime.controller.MeetingViewBinder.VideoPriority
import cz.dorvezo.softphone.chime.controller.camera.CameraXVideoSource
import cz.dorvezo.softphone.chime.controller.camera.FrameProcessor.UseCase
import cz.dorvezo.softphone.chime.data.AudioFocusInfo
import cz.dorvezo.softphone.chime.data.ChimeAttendeeInfo
import cz.dorvezo.softphone.chime.data.ChimeChatMessage
import cz.dorvezo.softphone.chime.data.ChimeJoinMeetingInfo
import cz.dorvezo.softphone.chime.data.ChimeMeetingAttendee
import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom
import cz.dorvezo.softphone.chime.data.MessageStatus
import cz.dorvezo.softphone.chime.data.RecordingStatus
import cz.dorvezo.softphone.chime.data.RosterAttendee
import cz.dorvezo.softphone.chime.data.StatusInfo
import cz.dorvezo.softphone.chime.data.VideoCollectionTile
import cz.dorvezo.softphone.chime.data.VideoStreamBroadcaster
import cz.dorvezo.softphone.chime.data.VideoStreamView
import cz.dorvezo.softphone.chime.handler.ChimeMeetingHandler
import cz.dorvezo.softphone.chime.handler.DataMessageHandler
import cz.dorvezo.softphone.chime.model.MeetingModel
import cz.dorvezo.softphone.chime.role.UserRole
import cz.dorvezo.softphone.chime.utils.AudioDeviceManager
import cz.dorvezo.softphone.chime.utils.ChimeMeetingSensorsListener
import cz.dorvezo.softphone.chime.utils.MeetingSensorsInterface
import cz.dorvezo.softphone.chime.utils.MessageType
import cz.dorvezo.softphone.chime.utils.getMessageId
import cz.dorvezo.softphone.chime.utils.getModeratorsFromJson
import cz.dorvezo.softphone.chime.utils.showMeetingTerminateReason
import cz.dorvezo.util.InternalLiveData
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Process-wide singleton: the constructor is private and the only instance comes from getInstance.
 * Implementing every SDK observer, the call-state listener, the view binder and the audio route
 * controller lets one object own all meeting state, so roster, tiles and LiveData stay consistent
 * with each other.
 */
class MeetingController private constructor() : RealtimeObserver, AudioVideoObserver, VideoTileObserver,
    DeviceChangeObserver, Listeners.OnCallStateChanged, MeetingViewBinder, AudioRouteController {
    /**
     * One DEBUG logger is shared by the session, both capture sources and every video view that
     * applyVideoParams configures.
     */
    private val logger = ConsoleLogger(LogLevel.DEBUG)
    /**
     * Assigned only in initSession; reading it earlier throws
     * UninitializedPropertyAccessException, which is why getMeetingId checks isInitialized first.
     */
    internal lateinit var meetingModel: MeetingModel
    /**
     * SDK callbacks are launched in this Main scope. MutableLiveData.value may only be set on the
     * main thread, and the roster map is then only mutated from one thread.
     */
    private val mainDispatcher = CoroutineScope(Dispatchers.Main)
    private lateinit var activeSpeakerHandler: ActiveSpeakerHandler
    /**
     * Each render view shows at most one tile, but a tile can feed several views through its
     * VideoStreamBroadcaster. This map is the reverse lookup used by bindView, removeView and
     * unbindVideo.
     */
    private val renderViewToVideoTileMap = mutableMapOf<VideoStreamView, VideoCollectionTile>()
    private lateinit var audioDeviceManager: AudioDeviceManager
    internal lateinit var chatStorage: ChimeChatStorage
    /**
     * Null while the session is paused; end-of-meeting and audio-stop events then act directly
     * instead of delegating.
     */
    var listener: Listener? = null
    lateinit var dataMessageHandler: DataMessageHandler
        private set
    /**
     * Fallback data from setInitialData, used by findCurrentUserId and isInRoster until the live
     * roster holds the self attendee.
     */
    private var initialRosterList: List<ChimeMeetingAttendee>? = null
    private var initialUserId: String? = null
    /**
     * Both tile and attendee streams start with an update of their type that lists no ids.
     */
    private val changedAttendeesData =
        InternalLiveData<AttendeesUpdateInfo>(AttendeesUpdateInfo(AttendeesUpdateInfo.Update.ATTENDEE))
    private val changedVideoTilesData =
        InternalLiveData<AttendeesUpdateInfo>(AttendeesUpdateInfo(AttendeesUpdateInfo.Update.VIDEO_STATE))
    /**
     * These three start at false, so the `!!` reads of their values elsewhere never see null.
     */
    private val isMutedData = MutableLiveData<Boolean>(false)
    private val isCameraOnData = MutableLiveData<Boolean>(false)
    /**
     * Doubles as the "in meeting" flag (isInMeeting) and as the guard against subscribing or
     * unsubscribing twice.
     */
    private val isSubscribedData = MutableLiveData<Boolean>(false)
    private val recordingData = MutableLiveData<RecordingInfo>()
    private val meetingRoomData = MutableLiveData<ChimeMeetingRoom>()
    private val mediaDeviceType = MutableLiveData<MediaDeviceType?>()
    private lateinit var meetingSensorsInterface: MeetingSensorsInterface
    /**
     * Coroutine that polls the backend after a recording start; only one runs at a time, and
     * deInit cancels it.
     */
    private var recordingAwaitJob: Job? = null
    /**
     * Recording state captured just before a stop request, restored by onStopRecording if the
     * backend refuses.
     */
    private var recordingInfoBeforeStop: RecordingInfo? = null

    /**
     * The order matters. The session is created first, and on failure the method returns after
     * listener.onError before any observer, lock or capture source exists. Observers are
     * subscribed only after every collaborator is built, and audio/video is started last so the
     * first callbacks already reach this object.
     */
    fun initSession(lifecycleOwner: LifecycleOwner, listener: Listener, info: ChimeJoinMeetingInfo, meetingRoom: ChimeMeetingRoom?) {
        this.listener = listener
        meetingSensorsInterface = ChimeMeetingSensorsListener.getInstance()
        meetingModel = MeetingModel().apply {
            meetingId = info.externalMeetingId
            // The data message topic is derived from the meeting id; for example, id 42 gives
            // "meeting-topic-42".
            meetingTopic = "meeting-topic-${info.externalMeetingId}"
        }
        var meetingSession: DefaultMeetingSession? = null
        val eglCoreFactory = DefaultEglCoreFactory()
        // "camera" is the value of Context.CAMERA_SERVICE, giving the CameraManager used to
        // enumerate devices and formats.
        val cameraManager = AndroidUtil.getSystemService("camera") as CameraManager
        val meetingSessionConfiguration = createSessionConfiguration(info)
        // createSessionConfiguration returns null when any part of the join data fails to convert,
        // and the session then stays null.
        meetingSessionConfiguration?.let {
            LOG.info("Creating meeting session for meeting Id: ${meetingSessionConfiguration.meetingId}")
            meetingSession =
                DefaultMeetingSession(
                    configuration = meetingSessionConfiguration,
                    logger = logger,
                    context = AndroidUtil.getContext(),
                    eglCoreFactory = eglCoreFactory
                )
        }
        // The `!!` is needed because a local var assigned inside a lambda cannot be smart-cast.
        if (meetingSession != null) {
            meetingModel.setMeetingSession(meetingSession!!)
        } else {
            listener.onError()
            return
        }

        // A known room seeds the room LiveData and the recording state. A non-empty
        // recordingCreatedBy means a recording is already running and is treated as Running; an
        // empty one clears the state.
        meetingRoom?.let {
            meetingRoomData.value = meetingRoom
            updateRecordingStatus(
                meetingRoom.recordingCreatedBy, if (meetingRoom.recordingCreatedBy.isNotEmpty()) RecordingStatus.Running else RecordingStatus.Unknown
            )
        }

        // The handler receives the live values view of the roster, so later joins and leaves are
        // visible to it. Incoming actions are routed back through handleAction.
        dataMessageHandler = DataMessageHandler(
            meetingModel.currentRoster.values,
            meetingModel.audioVideo,
            meetingModel.meetingTopic,
            ::handleAction
        )
        // Chat storage is keyed by meeting id and registered as a listener so incoming chat
        // messages reach it.
        chatStorage = ChimeChatStorage(meetingModel.meetingId)
        dataMessageHandler.registerListener(chatStorage)

        // The active speaker handler shares the same roster map and posts its results through the
        // main scope.
        activeSpeakerHandler = ActiveSpeakerHandler(
            mainDispatcher,
            meetingModel.currentRoster
        )

        // Two capture sources are prepared: the SDK camera source for plain video and the CameraX
        // source used when background processing is on. startLocalVideo chooses between them.
        val surfaceTextureCaptureSourceFactory = DefaultSurfaceTextureCaptureSourceFactory(logger, eglCoreFactory)
        meetingModel.cameraCaptureSource = DefaultCameraCaptureSource(
            AndroidUtil.getApplicationContext(),
            logger,
            surfaceTextureCaptureSourceFactory
        )
        meetingModel.frameProcessingCaptureSource = CameraXVideoSource(lifecycleOwner)
        audioDeviceManager = AudioDeviceManager(
            meetingModel.audioVideo,
            ::onMediaDeviceTypeChanged
        )

        // Video devices of type OTHER are dropped and the rest sorted by label. The first one
        // feeds both sources; with no devices both stay null and format selection is skipped.
        val devices = MediaDevice.listVideoDevices(cameraManager)
            .filter { it.type != MediaDeviceType.OTHER }
            .sortedBy { it.label }
        meetingModel.cameraCaptureSource.device = devices.firstOrNull()
        meetingModel.frameProcessingCaptureSource.device = devices.firstOrNull()

        // Formats taller than 800 are dropped and the rest rewritten to 15 fps, and the first
        // remaining one in the SDK's list order is used. For example, 1920x1080 is skipped and
        // 1280x720 becomes 1280x720@15. The processing source is always fixed at 640x480@15.
        meetingModel.cameraCaptureSource.device?.let { device ->
            val formats = MediaDevice.listSupportedVideoCaptureFormats(cameraManager, device)
                .filter { format ->
                    format.height <= MAX_VIDEO_FORMAT_HEIGHT
                }.map { format ->
                    VideoCaptureFormat(format.width, format.height, MAX_VIDEO_FORMAT_FPS)
                }
            formats.firstOrNull()?.let { meetingModel.cameraCaptureSource.format = it }
            meetingModel.frameProcessingCaptureSource.format = VideoCaptureFormat(640, 480, MAX_VIDEO_FORMAT_FPS)
        }
        // The screen lock taken here is released by endMeeting and pauseSession and taken again by
        // resumeSession.
        meetingSensorsInterface.acquireScreenLock()

        subscribeToAttendeeChangeHandlers()
        meetingModel.audioVideo.start()
        meetingModel.audioVideo.startRemoteVideo()
    }

    /**
     * Can be called independently of initSession. deInit does not clear these values, so they
     * survive into the next meeting unless replaced.
     */
    fun setInitialData(userId: String?, rosterList: List<ChimeMeetingAttendee>?) {
        initialUserId = userId
        initialRosterList = rosterList
    }

    /**
     * Resets everything meeting-specific: observers, view bindings, roster, tiles, self id and
     * every LiveData. The camera-source flag returns to true and recording becomes an empty
     * RecordingInfo rather than null. It sets LiveData values, so it must run on the main thread.
     */
    fun deInit() {
        unsubscribeFromAttendeeChangeHandlers()
        renderViewToVideoTileMap.forEach {
            it.value.videoStreamBroadcaster.release()
        }
        renderViewToVideoTileMap.clear()
        meetingModel.apply {
            currentRoster.clear()
            videoTileStates.clear()
            selfAttendeeId = null
            isUsingCameraCaptureSource = true
        }
        isMutedData.value = false
        isCameraOnData.value = false
        isSubscribedData.value = false
        mediaDeviceType.value = null
        meetingRoomData.value = null
        recordingData.value = RecordingInfo()
        // Cancelling the poller prevents a late confirmation from sending a start-recording
        // message into the next meeting.
        recordingAwaitJob?.cancel()
        recordingAwaitJob = null
    }

    /**
     * Only ever mutes; an already muted microphone is left alone.
     */
    private fun muteMic() {
        if (isMutedData.value!!.not()) {
            toggleMute()
        }
    }

    /**
     * isMutedData is the only record of the local mute state. The SDK call is chosen from the
     * current value, and the value is flipped afterwards.
     */
    fun toggleMute() {
        val muted = isMutedData.value!!
        if (muted) {
            meetingModel.audioVideo.realtimeLocalUnmute()
        } else {
            meetingModel.audioVideo.realtimeLocalMute()
        }
        isMutedData.value = !muted
    }

    /**
     * Teardown order: release the screen lock, unbind every tile from its views, stop local and
     * remote video, stop the audio/video session and both capture sources. Any pending
     * no-moderator shutdown is then dropped so it cannot fire after the meeting, and deInit
     * finishes the reset.
     */
    fun endMeeting() {
        meetingSensorsInterface.releaseScreenLock()
        meetingModel.videoTileStates.forEach { videoTile ->
            unbindVideo(videoTile)
        }
        meetingModel.audioVideo.stopLocalVideo()
        meetingModel.audioVideo.stopRemoteVideo()
        meetingModel.audioVideo.stop()
        meetingModel.cameraCaptureSource.stop()
        meetingModel.frameProcessingCaptureSource.stop()
        AndroidUtil.handler.removeCallbacks(endCallRunnable)
        deInit()
    }

    /**
     * The isSubscribedData guard keeps a repeated call from registering this object twice with the
     * SDK and the application listeners.
     */
    private fun subscribeToAttendeeChangeHandlers() {
        if (isSubscribedData.value!!.not()) {
            SoftphoneApplication.listeners.register(this)
            isSubscribedData.value = true
            meetingModel.audioVideo.addAudioVideoObserver(observer = this)
            meetingModel.audioVideo.addDeviceChangeObserver(this)
            meetingModel.audioVideo.addRealtimeObserver(this)
            meetingModel.audioVideo.addVideoTileObserver(observer = this)
            meetingModel.audioVideo.addActiveSpeakerObserver(
                DefaultActiveSpeakerPolicy(),
                activeSpeakerHandler
            )
            dataMessageHandler.subscribeToDataMessage()
        }
    }

    private fun unsubscribeFromAttendeeChangeHandlers() {
        if (isSubscribedData.value!!) {
            // Removal from the application listeners is posted 100 ms later on
            // AndroidUtil.handler, so a call-state event delivered within that window can still
            // reach onCallStateChanged.
            AndroidUtil.handler.postDelayed({
                SoftphoneApplication.listeners.unregister(this)
            }, 100)
            isSubscribedData.value = false
            meetingModel.audioVideo.removeAudioVideoObserver(this)
            meetingModel.audioVideo.removeDeviceChangeObserver(this)
            meetingModel.audioVideo.removeRealtimeObserver(this)
            meetingModel.audioVideo.removeVideoTileObserver(this)
            meetingModel.audioVideo.removeActiveSpeakerObserver(activeSpeakerHandler)
            // Leaving the meeting also wipes the stored chat and detaches the storage from the
            // handler.
            dataMessageHandler.apply {
                unsubscribeFromDataMessage()
                chatStorage.clearStorage()
                unregisterListener(chatStorage)
            }
        }
    }

    /**
     * Any exception during conversion, including one from getCreateAttendeeResponse, is logged and
     * becomes null, which initSession reports through listener.onError.
     */
    private fun createSessionConfiguration(info: ChimeJoinMeetingInfo): MeetingSessionConfiguration? {
        try {
            val createMeetingResponse: CreateMeetingResponse = getCreateMeetingResponse(info)
            val createAttendeeResponse: CreateAttendeeResponse = getCreateAttendeeResponse(info.attendeeInfo)
            return MeetingSessionConfiguration(
                createMeetingResponse,
                createAttendeeResponse,
                ::urlRewriter
            )
        } catch (exception: Exception) {
            LOG.error("Error creating session configuration: ${exception.localizedMessage}")
        }
        return null
    }

    /**
     * Builds the SDK's meeting response object locally from the join data rather than fetching it;
     * the external meeting id is passed as its string form.
     */
    private fun getCreateMeetingResponse(info: ChimeJoinMeetingInfo): CreateMeetingResponse {
        val mediaPlacement = MediaPlacement(
            info.mediaPlacementInfo.audioFallbackUrl,
            info.mediaPlacementInfo.audioHostUrl,
            info.mediaPlacementInfo.signalingUrl,
            info.mediaPlacementInfo.turnControlUrl
        )
        val meeting = Meeting(
            info.externalMeetingId.toString(),
            mediaPlacement,
            info.mediaRegion,
            info.chimeMeetingId
        )
        return CreateMeetingResponse(meeting)
    }

    /**
     * Records the self attendee id as a side effect. onAttendeesJoined later compares against it
     * to set isSelf, so this must happen before any attendee callback.
     */
    private fun getCreateAttendeeResponse(
        info: ChimeAttendeeInfo,
    ): CreateAttendeeResponse {
        val attendee = Attendee(
            info.attendeeId,
            info.externalUserId,
            info.joinToken
        )
        meetingModel.selfAttendeeId = attendee.attendeeId
        return CreateAttendeeResponse(attendee)
    }

    /**
     * Passed to the SDK as the URL rewriter; every URL is returned unchanged.
     */
    private fun urlRewriter(url: String): String {
        return url
    }

    /**
     * The SDK tile id is normalised so a content-share tile maps to its presenter's roster entry.
     * If the attendee is not in the roster yet, the tile gets an empty name. Each tile gets its
     * own new broadcaster.
     */
    private fun createVideoCollectionTile(tileState: VideoTileState): VideoCollectionTile {
        val attendeeId = getAttendeeId(tileState.attendeeId)
        val attendee = meetingModel.currentRoster[attendeeId]
        val attendeeName = attendee?.attendeeName ?: ""
        return VideoCollectionTile(
            attendeeId = attendeeId,
            attendeeName = attendeeName,
            videoTileState = tileState,
            videoStreamBroadcaster = VideoStreamBroadcaster()
        )
    }

    /**
     * Source priority: the CameraX source when background swapping is on, then the SDK camera
     * source when the flag is set, otherwise the SDK's internal default capture. A chosen source
     * is started before it is handed to the SDK.
     */
    private fun startLocalVideo() {
        if (getLocalVideoProcessing() == UseCase.SWAP_BACKGROUND) {
            meetingModel.frameProcessingCaptureSource.start()
            meetingModel.audioVideo.startLocalVideo(meetingModel.frameProcessingCaptureSource)
        } else if (meetingModel.isUsingCameraCaptureSource) {
            meetingModel.cameraCaptureSource.start()
            meetingModel.audioVideo.startLocalVideo(meetingModel.cameraCaptureSource)
        } else {
            meetingModel.audioVideo.startLocalVideo()
        }
    }

    /**
     * Stops every source that may be running for the current settings, then stops local video in
     * the SDK.
     */
    private fun stopLocalVideo() {
        if (meetingModel.isUsingCameraCaptureSource) {
            meetingModel.cameraCaptureSource.stop()
        }
        if (getLocalVideoProcessing() == UseCase.SWAP_BACKGROUND) {
            meetingModel.frameProcessingCaptureSource.stop()
        }
        meetingModel.audioVideo.stopLocalVideo()
    }

    /**
     * Local video is stopped before the mode changes because startLocalVideo picks its source from
     * the current mode; the restart then switches to the other source.
     */
    private fun applyLocalVideoProcessing(processing: UseCase) {
        stopLocalVideo()
        (meetingModel.frameProcessingCaptureSource as CameraXVideoSource).frameProcessing = processing
        startLocalVideo()
    }

    /**
     * The cast holds because initSession always assigns a CameraXVideoSource; any other source
     * would throw ClassCastException.
     */
    private fun getLocalVideoProcessing() = (meetingModel.frameProcessingCaptureSource as CameraXVideoSource).frameProcessing

    private fun stopCamera() {
        if (isCameraOnData.value!!) {
            toggleVideo()
        }
    }

    fun toggleVideo() {
        // With no network the toggle is ignored entirely, and the camera flag keeps its value.
        if (Instance.Network.get() == Network.None) return

        val isCameraOn = isCameraOnData.value!!
        if (isCameraOn) {
            stopLocalVideo()
        } else {
            // The tile limit is checked only when turning on, and it counts remote tiles only.
            // With 16 remote tiles the user gets a toast and the camera stays off.
            if (maxVideoTileReached()) {
                AndroidUtil.toast(true, R.string.chime_meeting_max_video_count_reached)
                return
            }
            startLocalVideo()
        }
        isCameraOnData.value = !isCameraOn
    }

    /**
     * Only acts while the camera is on: NONE and SWAP_BACKGROUND swap, and local video restarts
     * with the matching source.
     */
    fun toggleVideoBackground() {
        if (isCameraOnData.value == true) {
            val processing = when (getLocalVideoProcessing()) {
                UseCase.SWAP_BACKGROUND -> UseCase.NONE
                UseCase.NONE -> UseCase.SWAP_BACKGROUND
            }
            applyLocalVideoProcessing(processing)
        }
    }

    /**
     * An active recording is captured, cleared optimistically and then stopped on the backend. An
     * inactive one moves to Starting under the current user before the backend call. While
     * recordingData holds no value, nothing happens.
     */
    fun toggleRecording() {
        when (recordingData.value?.isRecordingActive) {
            true -> {
                recordingInfoBeforeStop = recordingData.value
                updateRecordingStatus("", RecordingStatus.Unknown)
                ChimeMeetingHandler.getInstance().stopRecording(getMeetingId(), ::onStopRecording)
            }

            false -> {
                // Without a known current user id (neither roster nor initial data), no start is
                // attempted.
                findCurrentUserId()?.let { userId ->
                    updateRecordingStatus(userId, RecordingStatus.Starting)
                    ChimeMeetingHandler.getInstance().startRecording(getMeetingId(), ::onStartRecording)
                }
            }

            null -> {}
        }
    }

    /**
     * On success, the stop is broadcast to other attendees by data message. On failure, the
     * captured state is restored and the backend's message is shown if it is non-empty, otherwise
     * a generic text.
     */
    private fun onStopRecording(info: StatusInfo) {
        if (info.success) {
            dataMessageHandler.sendStopRecordingMessage()
        } else {
            recordingData.value = recordingInfoBeforeStop
            info.message?.let { message ->
                if (message.isNotEmpty()) {
                    AndroidUtil.toast(true, message)
                    return
                }
            }
            AndroidUtil.toast(true, R.string.chime_meeting_cannot_stop_recording)
        }
    }

    /**
     * Backend callback for a start request. Success applies the reported user and status, which in
     * turn starts the confirmation poller for Starting. Failure clears the state and shows the
     * backend's message or a generic text.
     */
    private fun onStartRecording(info: StatusInfo, status: RecordingStatus, userId: String) {
        if (info.success) {
            updateRecordingStatus(userId, status)
        } else {
            updateRecordingStatus("", RecordingStatus.Unknown)
            info.message?.let { message ->
                if (message.isNotEmpty()) {
                    AndroidUtil.toast(true, message)
                    return
                }
            }
            AndroidUtil.toast(true, R.string.chime_meeting_cannot_start_recording)
        }
    }

    /**
     * Any earlier poller is cancelled first. The first check comes after 10 s, and the deadline is
     * 10000 + 120000 = 130000 ms. Checks follow every 3 s until 130 s have passed (10 s, 13 s, …
     * 130 s), then every 10 s. Polling ends only on a confirmed start or on cancellation.
     */
    private fun awaitRecordingStart(callback: (userId: String) -> Unit) {
        recordingAwaitJob?.cancel()
        recordingAwaitJob = mainDispatcher.launch {
            val initialDelay = 10000L
            val deadline = initialDelay + 2 * 60 * 1000
            delay(initialDelay)
            var isStartingRecording = true
            var timePassed = initialDelay
            while (isStartingRecording) {
                with(ChimeMeetingHandler.getInstance().getRecordingRoom(getMeetingId())) {
                    // A start counts as confirmed only when the call succeeded and the returned
                    // room names a non-empty creator; that creator's id is handed to the callback.
                    if (success && meetingRoom != null && meetingRoom!!.recordingCreatedBy.isNotEmpty()) {
                        callback(meetingRoom!!.recordingCreatedBy)
                        isStartingRecording = false
                        return@launch
                    }
                }
                val delayMs = if (timePassed < deadline) 3000L else 10000L
                delay(delayMs)
                timePassed += delayMs
            }
        }
    }

    /**
     * Re-applies the current recording owner after roster changes, so the Running rules below can
     * move ownership when the recording user has left.
     */
    private fun updateRecordingStatus() {
        recordingData.value?.let { recordingInfo ->
            if (recordingInfo.isRecordingActive) {
                updateRecordingStatus(recordingInfo.userId, recordingInfo.status)
            }
        }
    }

    /**
     * An empty user id always resets the state. For Starting by the current user, a poller starts
     * unless one is active, and on confirmation it broadcasts the start and switches to Running.
     * Other users' Starting is only stored. For Running by someone else who is no longer present,
     * an owner or moderator takes the recording over as their own. Every other status resets.
     */
    private fun updateRecordingStatus(userId: String, status: RecordingStatus) {
        if (userId.isEmpty()) {
            recordingData.value = RecordingInfo()
            return
        }

        val isCurrentUser = userId == findCurrentUserId()
        when (status) {
            RecordingStatus.Starting -> {
                if (isCurrentUser) {
                    if (!(recordingAwaitJob?.isActive ?: false)) {
                        awaitRecordingStart { recordingUserId ->
                            dataMessageHandler.sendStartRecordingMessage()
                            updateRecordingStatus(recordingUserId, RecordingStatus.Running)
                        }
                    }
                }
                recordingData.value = RecordingInfo(userId, isCurrentUser, status)
            }

            RecordingStatus.Running -> {
                if (isCurrentUser) {
                    recordingData.value = RecordingInfo(userId, isCurrentUser, status)
                } else {
                    var recordingUserId: String? = userId
                    // For example, a recording started by an attendee who has left is shown as the
                    // current moderator's, so it stays controllable. recordingUserId is null only
                    // when no current user id is known, and the value then becomes null.
                    if (isInRoster(userId).not() && isCurrentUserOwnerOrModerator()) {
                        recordingUserId = findCurrentUserId()
                    }
                    val isRecordingUserCurrent = recordingUserId == findCurrentUserId()
                    recordingData.value =
                        if (recordingUserId != null) RecordingInfo(recordingUserId, isRecordingUserCurrent, status) else null
                }
            }

            else -> {
                recordingData.value = RecordingInfo()
            }
        }
    }

    private fun setVoiceFocusEnabled(enabled: Boolean) {
        meetingModel.audioVideo.realtimeSetVoiceFocusEnabled(enabled)
    }

    /**
     * The live roster entry of the self attendee wins; before it appears, the id from
     * setInitialData is used.
     */
    private fun findCurrentUserId(): String? {
        val selfAttendee = getSelfAttendee()
        return if (selfAttendee != null) selfAttendee.userId else initialUserId
    }

    /**
     * The live roster is authoritative once it has entries, and the `!!` then requires a non-null
     * id. Before that, the initial list is searched by the user-id prefix of each externalUserId.
     * With neither, the result is false.
     */
    private fun isInRoster(userId: String?): Boolean {
        if (getCurrentRosterList().isNotEmpty()) {
            return getAttendeeByUserId(userId!!) != null
        }
        initialRosterList?.let { rosterList ->
            return rosterList.any { getUserIdFromExternalUserId(it.externalUserId) == userId }
        }
        return false
    }

    /**
     * "abc#content" becomes "abc"; ids without the suffix are returned unchanged.
     */
    private fun getAttendeeId(attendeeId: String): String {
        return if (attendeeId.endsWith(CONTENT_DELIMITER)) attendeeId.substringBefore(CONTENT_DELIMITER) else attendeeId
    }

    /**
     * externalUserId is parsed as `;`-separated parts: the name is everything between the first
     * and last `;`, and the role code follows the last `;`. For example, "u1;name;3" gives name
     * "name" with role code 3. A non-numeric code reaches UserRole.from as null.
     */
    private fun getAttendeeName(attendeeId: String, externalUserId: String): String {
        val role = UserRole.from(externalUserId.substringAfterLast(DELIMITER).toIntOrNull())
        var attendeeName = externalUserId.substringAfter(DELIMITER).substringBeforeLast(DELIMITER)
        when {
            // Content-share ids get the content suffix, giving "name <<Content>>". Any of the four
            // PSTN roles are instead formatted through the PSTN attendee string resource.
            attendeeId.endsWith(CONTENT_DELIMITER) -> {
                attendeeName = "$attendeeName $CONTENT_NAME_SUFFIX"
            }

            role == UserRole.PSTN_OWNER || role == UserRole.PSTN_MODERATOR ||
                    role == UserRole.PSTN_AUTHORIZED_USER || role == UserRole.PSTN_GUEST -> {
                attendeeName = AndroidUtil.getString(R.string.chime_meeting_pstn_attendee_name, attendeeName)
            }
        }
        return attendeeName
    }

    /**
     * A new tile is dropped while 16 remote tiles exist, local tiles included. A local tile forces
     * the camera flag on so the UI toggle follows what the SDK actually shows.
     */
    private fun showVideoTile(tileState: VideoTileState) {
        if (maxVideoTileReached()) return
        val attendeeId = getAttendeeId(tileState.attendeeId)
        val videoCollectionTile = createVideoCollectionTile(tileState)

        if (tileState.isLocalTile) {
            val isCurrentlyOn = isCameraOnData.value
            if (isCurrentlyOn != null && !isCurrentlyOn) {
                isCameraOnData.value = true
            }
        }
        meetingModel.videoTileStates.add(videoCollectionTile)
        onVideoAddedUpdate(attendeeId)
    }

    /**
     * Each of these three helpers replaces the tile LiveData value with a one-id update, so
     * observers see only the latest change.
     */
    private fun onVideoChangedUpdate(attendeeId: String) {
        val updateInfo = AttendeesUpdateInfo(AttendeesUpdateInfo.Update.VIDEO_STATE).apply { changed = setOf(attendeeId) }
        changedVideoTilesData.value = updateInfo
    }

    private fun onVideoAddedUpdate(attendeeId: String) {
        val updateInfo = AttendeesUpdateInfo(AttendeesUpdateInfo.Update.VIDEO_STATE).apply { added = setOf(attendeeId) }
        changedVideoTilesData.value = updateInfo
    }

    private fun onVideoRemovedUpdate(attendeeId: String) {
        val updateInfo = AttendeesUpdateInfo(AttendeesUpdateInfo.Update.VIDEO_STATE).apply { removed = setOf(attendeeId) }
        changedVideoTilesData.value = updateInfo
    }

    /**
     * Any call on the phone side reaching Established ends the meeting through the normal
     * end-request path, with no sender.
     */
    override fun onCallStateChanged(call: CallEvent, state: Call.State) {
        if (state == Call.State.Established) {
            onEndMeetingRequestReceived()
        }
    }

    /**
     * Ids are removed exactly as the SDK reports them, without content normalisation, and every id
     * is reported even if absent. The moderator rule and recording ownership are rechecked after
     * each single removal.
     */
    override fun onAttendeesDropped(attendeeInfo: Array<AttendeeInfo>) {
        mainDispatcher.launch {
            val droppedAttendeeId = mutableSetOf<String>()
            attendeeInfo.forEach {
                val attendeeId = it.attendeeId
                droppedAttendeeId.add(attendeeId)
                meetingModel.currentRoster.remove(attendeeId)
                endMeetingIfNoModeratorExists()
                updateRecordingStatus()
            }
            val updateInfo = AttendeesUpdateInfo(AttendeesUpdateInfo.Update.ATTENDEE).apply { removed = droppedAttendeeId }
            triggerChangedAttendees(updateInfo)
        }
    }

    /**
     * Recording pipelines are recognised by the "MediaPipeline" prefix and never enter the roster
     * or the events. Existing entries are not overwritten, so a repeated join or a content join
     * that maps to its presenter keeps the current state but is still reported as added.
     */
    override fun onAttendeesJoined(attendeeInfo: Array<AttendeeInfo>) {
        mainDispatcher.launch {
            val attendeesJoinedId = mutableSetOf<String>()
            attendeeInfo.forEach {
                val attendeeId = it.attendeeId
                val externalUserId = it.externalUserId
                val role = if (externalUserId.startsWith("MediaPipeline")) {
                    UserRole.RECORDER
                } else {
                    UserRole.from(externalUserId.substringAfterLast(DELIMITER).toIntOrNull())
                }
                val newAttendeeId = getAttendeeId(attendeeId)
                if (role != UserRole.RECORDER) {
                    attendeesJoinedId.add(newAttendeeId)
                    meetingModel.currentRoster.let { roster ->
                        if (roster[newAttendeeId] == null) {
                            roster[newAttendeeId] = RosterAttendee(
                                attendeeId = newAttendeeId,
                                attendeeName = getAttendeeName(newAttendeeId, externalUserId),
                                userId = getUserIdFromExternalUserId(externalUserId),
                                role = role,
                                isSelf = (newAttendeeId == meetingModel.selfAttendeeId)
                            )
                        }
                    }
                    // Any moderator now present cancels a pending no-moderator shutdown.
                    checkIfModeratorJoined()
                    updateRecordingStatus()
                }
            }
            // No event is sent when every joiner was a recorder.
            if (attendeesJoinedId.size > 0) {
                val updateInfo = AttendeesUpdateInfo(AttendeesUpdateInfo.Update.ATTENDEE).apply { added = attendeesJoinedId }
                triggerChangedAttendees(updateInfo)
            }
        }
    }

    /**
     * Unlike a drop, a normal leave does not check for missing moderators; only recording
     * ownership is re-evaluated.
     */
    override fun onAttendeesLeft(attendeeInfo: Array<AttendeeInfo>) {
        mainDispatcher.launch {
            val attendeesLeftId = mutableSetOf<String>()
            attendeeInfo.forEach {
                val attendeeId = it.attendeeId
                attendeesLeftId.add(attendeeId)
                meetingModel.currentRoster.remove(attendeeId)
            }
            val updateInfo = AttendeesUpdateInfo(AttendeesUpdateInfo.Update.ATTENDEE).apply { removed = attendeesLeftId }
            triggerChangedAttendees(updateInfo)
            updateRecordingStatus()
        }
    }

    override fun onAttendeesMuted(attendeeInfo: Array<AttendeeInfo>) {
        onMute(attendeeInfo, true)
    }

    override fun onAttendeesUnmuted(attendeeInfo: Array<AttendeeInfo>) {
        onMute(attendeeInfo, false)
    }

    /**
     * Only attendees found in the roster are counted; when none match, no update is published.
     */
    override fun onSignalStrengthChanged(signalUpdates: Array<SignalUpdate>) {
        mainDispatcher.launch {
            val attendeesChangedId = mutableSetOf<String>()
            signalUpdates.forEach { signalUpdate ->
                val attendeeId = signalUpdate.attendeeInfo.attendeeId
                if (setSignalStrength(attendeeId, signalUpdate.signalStrength)) {
                    attendeesChangedId.add(signalUpdate.attendeeInfo.attendeeId)
                }
            }
            if (attendeesChangedId.size > 0) {
                val updateInfo = AttendeesUpdateInfo(AttendeesUpdateInfo.Update.ATTENDEE).apply { changed = attendeesChangedId }
                triggerChangedAttendees(updateInfo)
            }
        }
    }

    override fun onVolumeChanged(volumeUpdates: Array<VolumeUpdate>) {
        mainDispatcher.launch {
            val attendeesChangedId = mutableSetOf<String>()
            volumeUpdates.forEach { volumeUpdate ->
                if (setVolumeLevel(volumeUpdate.attendeeInfo.attendeeId, volumeUpdate.volumeLevel)) {
                    attendeesChangedId.add(volumeUpdate.attendeeInfo.attendeeId)
                }
            }
            if (attendeesChangedId.size > 0) {
                val updateInfo = AttendeesUpdateInfo(AttendeesUpdateInfo.Update.ATTENDEE).apply { changed = attendeesChangedId }
                triggerChangedAttendees(updateInfo)
            }
        }
    }

    /**
     * Voice focus is switched on, and the first non-OTHER audio device by label becomes active in
     * both the SDK and the device manager. The `[0]` access needs at least one such device; with
     * none it throws.
     */
    override fun onAudioSessionStarted(reconnecting: Boolean) {
        setVoiceFocusEnabled(true)
        val latestMediaDevices = meetingModel.audioVideo.listAudioDevices()
            .filter { it.type != MediaDeviceType.OTHER }
            .sortedBy { it.label }
        latestMediaDevices[0].let { defaultAudioDevice ->
            meetingModel.audioVideo.chooseAudioDevice(defaultAudioDevice)
            audioDeviceManager.setActiveAudioDevice(defaultAudioDevice)
        }
        listener?.onAudioSessionStarted()
    }

    override fun onAudioSessionStartedConnecting(reconnecting: Boolean) {
    }

    override fun onAudioSessionDropped() {
    }

    override fun onAudioSessionCancelledReconnect() {
    }

    /**
     * Only abnormal stops act. An attached listener handles them; the Elvis branch runs endMeeting
     * only when no listener is attached, because the listener call returns Unit, not null.
     */
    override fun onAudioSessionStopped(sessionStatus: MeetingSessionStatus) {
        if (sessionStatus.statusCode != MeetingSessionStatusCode.OK) {
            listener?.onAudioSessionStopped() ?: endMeeting()
        }
    }

    override fun onConnectionBecamePoor() {
    }

    override fun onConnectionRecovered() {
    }

    override fun onVideoSessionStartedConnecting() {
    }

    override fun onVideoSessionStarted(sessionStatus: MeetingSessionStatus) {
    }

    override fun onVideoSessionStopped(sessionStatus: MeetingSessionStatus) {
    }

    /**
     * Tile callbacks are moved to the main thread because they touch tile lists and LiveData.
     */
    override fun onVideoTileAdded(tileState: VideoTileState) {
        mainDispatcher.launch {
            showVideoTile(tileState)
        }
    }

    /**
     * Pausing leaves the tile in the list; only a change event goes out, and
     * findActiveVideo/findPausedVideo then tell the states apart through isActive.
     */
    override fun onVideoTilePaused(tileState: VideoTileState) {
        mainDispatcher.launch {
            val attendeeId = getAttendeeId(tileState.attendeeId)
            onVideoChangedUpdate(attendeeId)
        }
    }

    override fun onVideoTileResumed(tileState: VideoTileState) {
        mainDispatcher.launch {
            val attendeeId = getAttendeeId(tileState.attendeeId)
            onVideoChangedUpdate(attendeeId)
        }
    }

    /**
     * Views are unbound before the tile leaves the list, because unbindVideo(tileId) looks the
     * tile up there. A local tile also clears the camera flag.
     */
    override fun onVideoTileRemoved(tileState: VideoTileState) {
        mainDispatcher.launch {
            val tileId = tileState.tileId
            unbindVideo(tileId)

            if (tileState.isLocalTile) {
                val isCurrentlyOn = isCameraOnData.value
                if (isCurrentlyOn == true) {
                    isCameraOnData.value = false
                }
            }
            meetingModel.videoTileStates.removeAll { it.videoTileState.tileId == tileId }
            val attendeeId = getAttendeeId(tileState.attendeeId)
            onVideoRemovedUpdate(attendeeId)
        }
    }

    override fun onVideoTileSizeChanged(tileState: VideoTileState) {}

    /**
     * Roster entries are replaced with modified copies rather than mutated. The result is true
     * only when the attendee exists, and an empty id is ignored.
     */
    private fun setSignalStrength(attendeeId: String, signalStrength: SignalStrength): Boolean {
        if (attendeeId.isEmpty()) return false
        with(meetingModel.currentRoster[attendeeId]) {
            if (this != null) {
                meetingModel.currentRoster[attendeeId] = copy(signalStrength = signalStrength)
                return true
            }
        }
        return false
    }

    private fun setVolumeLevel(attendeeId: String, volumeLevel: VolumeLevel): Boolean {
        if (attendeeId.isEmpty()) return false
        with(meetingModel.currentRoster[attendeeId]) {
            if (this != null) {
                meetingModel.currentRoster[attendeeId] = copy(volumeLevel = volumeLevel)
                return true
            }
        }
        return false
    }

    ////////////////////////////////////
    //               Audio            //
    ///////////////////////////////////

    override fun onAudioDeviceChanged(freshAudioDeviceList: List<MediaDevice>) {
        // The cached device list uses the same filter and order as onAudioSessionStarted, and the
        // manager then re-picks the active route from it.
        meetingModel.currentMediaDevices = freshAudioDeviceList.filter { it.type != MediaDeviceType.OTHER }.sortedBy { it.label }
        audioDeviceManager.reconfigureActiveAudioDevice()
    }

    /**
     * Ids are de-duplicated first. The event lists every id in that set, including ones absent
     * from the roster, but goes out only if at least one roster entry changed.
     */
    private fun onMute(attendeeInfo: Array<AttendeeInfo>, muted: Boolean) {
        mainDispatcher.launch {
            var shouldNotify = false
            val uniqueSetOfAttendeeIds = attendeeInfo.map { it.attendeeId }.toSet()
            uniqueSetOfAttendeeIds.forEach { attendeeId ->
                with(meetingModel.currentRoster[attendeeId]) {
                    if (this != null) {
                        meetingModel.currentRoster[attendeeId] = copy(isMuted = muted)
                        shouldNotify = true
                    }
                }
            }
            if (shouldNotify) {
                val updateInfo = AttendeesUpdateInfo(AttendeesUpdateInfo.Update.ATTENDEE).apply { changed = uniqueSetOfAttendeeIds }
                triggerChangedAttendees(updateInfo)
            }
        }
    }

    ////////////////////////////////////
    //              Video             //
    ////////////////////////////////////

    private fun maxVideoTileReached(): Boolean {
        return meetingModel.videoTileStates.count { it.videoTileState.isLocalTile.not() } >= MAX_VIDEO_TILE_COUNT
    }

    /**
     * Mirrors when the SDK reports a front camera. If the SDK reports no active camera, it falls
     * back to the capture source's device type; a back camera never mirrors.
     */
    private fun shouldUpdateLocalVideoMirror(): Boolean {
        return when {
            meetingModel.audioVideo.getActiveCamera()?.type == MediaDeviceType.VIDEO_FRONT_CAMERA -> true
            meetingModel.audioVideo.getActiveCamera() == null -> {
                meetingModel.cameraCaptureSource?.device?.type == MediaDeviceType.VIDEO_FRONT_CAMERA
            }
            else -> false
        }
    }

    /**
     * Every view fills its area with AspectFill; only the local tile can be mirrored.
     */
    private fun applyVideoParams(videoView: VideoStreamView, isLocal: Boolean) {
        videoView.logger = logger
        videoView.scalingType = VideoScalingType.AspectFill
        if (isLocal) {
            videoView.mirror = shouldUpdateLocalVideoMirror()
        } else {
            videoView.mirror = false
        }
    }

    /**
     * Both finders share findVideo and differ only in the isActive test; when no tile matches,
     * both return null.
     */
    override fun findActiveVideo(attendeeId: String, videoPriority: VideoPriority): VideoCollectionTile? {
        val videoTile = findVideo(attendeeId, videoPriority)
        return if (videoTile?.isActive == true) videoTile else null
    }

    override fun findPausedVideo(attendeeId: String, videoPriority: VideoPriority): VideoCollectionTile? {
        val videoTile = findVideo(attendeeId, videoPriority)
        return if (videoTile?.isActive == false) videoTile else null
    }

    /**
     * Matches on the normalised attendee id, so one attendee can have a camera tile and a content
     * tile.
     */
    private fun findVideo(attendeeId: String, videoPriority: VideoPriority): VideoCollectionTile? {
        return meetingModel.videoTileStates.filter { it.attendeeId == attendeeId }.findVideoByPriority(videoPriority)
    }

    /**
     * ATTENDEE picks the first camera tile, CONTENT the first content tile, and DEFAULT prefers
     * content. For example, a presenter with both tiles gets the content tile.
     */
    private fun List<VideoCollectionTile>.findVideoByPriority(videoPriority: VideoPriority) = let { list ->
        when (videoPriority) {
            VideoPriority.ATTENDEE -> list.firstOrNull { videoCollectionTile -> videoCollectionTile.isContent.not() }
            VideoPriority.CONTENT -> list.firstOrNull { videoCollectionTile -> videoCollectionTile.isContent }
            VideoPriority.DEFAULT -> list.firstOrNull { videoCollectionTile -> videoCollectionTile.isContent }
                ?: list.firstOrNull { videoCollectionTile -> videoCollectionTile.isContent.not() }
        }
    }

    /**
     * DEFAULT returns a HashSet copy without ordering; the other cases return filtered list
     * copies.
     */
    override fun getVideoTiles(videoPriority: VideoPriority): Collection<VideoCollectionTile> {
        return when (videoPriority) {
            VideoPriority.ATTENDEE -> meetingModel.videoTileStates.filter { videoTile -> videoTile.isContent.not() }
            VideoPriority.CONTENT -> meetingModel.videoTileStates.filter { videoTile -> videoTile.isContent }
            VideoPriority.DEFAULT -> HashSet(meetingModel.videoTileStates)
        }
    }

    override fun getActiveVideoCount(videoPriority: VideoPriority): Int {
        return when (videoPriority) {
            VideoPriority.ATTENDEE -> {
                meetingModel.videoTileStates.count { videoTile -> videoTile.isContent.not() && videoTile.isActive }
            }
            VideoPriority.CONTENT -> {
                meetingModel.videoTileStates.count { videoTile -> videoTile.isContent && videoTile.isActive }
            }
            // DEFAULT counts ids with an active tile, minus ids that have an inactive content
            // tile. For example, A with an active camera tile and a paused content tile is
            // excluded, while B with an active tile counts, giving 1.
            VideoPriority.DEFAULT -> {
                val attendeeIds = mutableSetOf<String>()
                val contentIds = mutableSetOf<String>()
                meetingModel.videoTileStates.forEach { videoTile ->
                    if (videoTile.isActive) {
                        attendeeIds.add(videoTile.attendeeId)
                    } else if (videoTile.isContent) {
                        contentIds.add(videoTile.attendeeId)
                    }
                }
                (attendeeIds - contentIds).size
            }
        }
    }

    /**
     * Rebinding the same tile is a no-op. A view showing another tile is first detached without
     * being released. The SDK binding is made only while the broadcaster is inactive, so further
     * views on the same tile reuse the existing stream.
     */
    override fun bindView(videoRenderView: VideoStreamView, videoCollectionTile: VideoCollectionTile) {
        val previousVideoTile = renderViewToVideoTileMap[videoRenderView]
        previousVideoTile?.let { videoTile ->
            if (videoTile.videoTileState.tileId == videoCollectionTile.videoTileState.tileId) {
                return
            } else {
                removeView(videoRenderView, false)
            }
        }

        addView(videoRenderView, videoCollectionTile)

        if (videoCollectionTile.videoStreamBroadcaster.isActive.not()) {
            meetingModel.audioVideo.bindVideoView(
                videoView = videoCollectionTile.videoStreamBroadcaster,
                tileId = videoCollectionTile.videoTileState.tileId
            )
        }
    }

    /**
     * An unknown tile id gives null, and the other overload then does nothing.
     */
    override fun unbindVideo(tileId: Int) {
        val videoTile = meetingModel.videoTileStates.firstOrNull { tileState -> tileState.videoTileState.tileId == tileId }
        unbindVideo(videoTile)
    }

    /**
     * Only views still mapped to this very tile are dropped from the map, so a view rebound
     * meanwhile keeps its new mapping. The SDK binding for the tile is then removed.
     */
    override fun unbindVideo(videoTile: VideoCollectionTile?) {
        videoTile?.let {
            videoTile.videoStreamBroadcaster.getVideoViews()?.forEach { sink ->
                renderViewToVideoTileMap[sink]?.let { boundTile ->
                    if (videoTile.videoTileState.tileId == boundTile.videoTileState?.tileId) {
                        renderViewToVideoTileMap.remove(sink)
                    }
                }
            }
        }
        videoTile?.videoTileState?.let { tileState -> meetingModel.audioVideo.unbindVideoView(tileState.tileId) }
    }

    /**
     * Detaches the view from its tile's broadcaster and, when asked, releases it only if it is
     * still active.
     */
    override fun removeView(videoRenderView: VideoStreamView, release: Boolean) {
        renderViewToVideoTileMap[videoRenderView]?.let { videoTile ->
            renderViewToVideoTileMap.remove(videoRenderView)
            videoTile.videoStreamBroadcaster.removeVideoSink(videoRenderView)
            if (release && videoRenderView.isActive()) {
                videoRenderView.release()
            }
        }
    }

    /**
     * Every mapped view's broadcaster releases its views, so a broadcaster shared by several views
     * is visited once per view. The map is then emptied.
     */
    override fun removeAllViews() {
        renderViewToVideoTileMap.forEach { view ->
            view.value.videoStreamBroadcaster.releaseViews()
        }
        renderViewToVideoTileMap.clear()
    }

    /**
     * Keeps a view mapped to a single tile. Mirror and scaling are set before the view is attached
     * as a sink.
     */
    private fun addView(videoRenderView: VideoStreamView, videoTile: VideoCollectionTile) {
        if (renderViewToVideoTileMap[videoRenderView] != null) removeView(videoRenderView, false)
        applyVideoParams(videoRenderView, videoTile.videoTileState.isLocalTile)
        renderViewToVideoTileMap[videoRenderView] = videoTile
        videoTile.videoStreamBroadcaster.addVideoSink(videoRenderView)
    }

    ////////////////////////////////////
    //              Data              //
    ////////////////////////////////////

    private fun handleAction(
        messageType: MessageType,
        attendee: RosterAttendee?,
        senderAttendee: RosterAttendee?,
        moderators: Json.Array?,
        data: Json.Dict?
    ) {
        // Dispatches data-message actions. START_REC without a known sender resolves to an empty
        // id and therefore clears the recording state. Unlisted message types are ignored.
        when (messageType) {
            MessageType.DISABLE_MIC -> onMuteMicByModerator()
            MessageType.DISABLE_CAMERA -> onCameraDisabledByModerator()
            MessageType.KICK_OUT -> onEndMeetingRequestReceived(senderAttendee)
            MessageType.TERMINATE_MEETING -> onEndMeetingRequestReceived(senderAttendee, true)
            MessageType.MEETING_PERMISSIONS_CHANGED -> meetingPermissionChanged(moderators)
            MessageType.STOP_REC -> updateRecordingStatus("", RecordingStatus.Unknown)
            MessageType.START_REC -> updateRecordingStatus(senderAttendee?.userId ?: "", RecordingStatus.Running)
            MessageType.LOCK_MEETING -> onMeetingLocked(data)
            else -> {}
        }
    }

    /**
     * Only an owner or moderator self attendee is told about the lock; a missing flag counts as
     * unlocked, and without a self entry nothing happens.
     */
    private fun onMeetingLocked(data: Json.Dict?) {
        data ?: return
        val locked = data["meetingLocked"]?.asBool()
        getSelfAttendee()?.let { self ->
            if (self.role == UserRole.MODERATOR || self.role == UserRole.OWNER) {
                listener?.onMeetingLocked(self.role, locked ?: false)
            }
        }
    }

    /**
     * A null list changes nothing. The own role in the room is promoted or demoted from the new
     * moderator list, and the listener hears only of a real change. Then every roster entry is
     * rewritten and reported as changed, even ones whose role stayed the same.
     */
    private fun meetingPermissionChanged(moderators: Json.Array?) {
        val self = getSelfAttendee()
        moderators?.let { moderatorsList ->
            val moderatorsFromJson = getModeratorsFromJson(moderatorsList)
            meetingRoomData.value?.let { meetingRoom ->
                val oldRole = meetingRoom.myRole
                val currentUserIsModerator =
                    moderatorsFromJson.any { moderator -> moderator.id == self?.userId }
                meetingRoomData.value = meetingRoom.copy(myRole = oldRole.getUpdatedRole(currentUserIsModerator), moderators = moderatorsFromJson)
                if (oldRole != meetingRoomData.value?.myRole) {
                    listener?.onSelfRoleChanged(meetingRoomData.value?.myRole)
                }
            }

            val attendeesChangedId = mutableSetOf<String>()
            getCurrentRosterList().forEach { rosterAttendee ->
                val isModerator = moderatorsFromJson.filter { moderator -> moderator.id == rosterAttendee.userId }.isNotEmpty()
                val newRole = rosterAttendee.role.getUpdatedRole(isModerator)
                attendeesChangedId.add(rosterAttendee.attendeeId)
                meetingModel.currentRoster[rosterAttendee.attendeeId] = rosterAttendee.copy(role = newRole)
            }
            if (attendeesChangedId.isNotEmpty()) {
                val updateInfo = AttendeesUpdateInfo(AttendeesUpdateInfo.Update.ATTENDEE).apply { changed = attendeesChangedId }
                triggerChangedAttendees(updateInfo)
            }
        }
    }

    /**
     * In the list, AUTHORIZED_USER becomes MODERATOR. Absent from it, MODERATOR becomes
     * AUTHORIZED_USER. Every other role, such as OWNER, stays as it is.
     */
    private fun UserRole.getUpdatedRole(presentInModerators: Boolean): UserRole {
        return if (presentInModerators) {
            if (this == UserRole.AUTHORIZED_USER) UserRole.MODERATOR else this
        } else {
            if (this == UserRole.MODERATOR) UserRole.AUTHORIZED_USER else this
        }
    }

    /**
     * Replaces the room only; recording state is not refreshed from it.
     */
    fun updateMeetingRoom(room: ChimeMeetingRoom) {
        meetingRoomData.value = room
    }

    /**
     * Detaching the listener makes end-of-meeting and audio-stop events act here directly. Remote
     * tiles are paused, while audio keeps running.
     */
    fun pauseSession() {
        listener = null
        meetingSensorsInterface.releaseScreenLock()
        meetingModel.videoTileStates.forEach { videoTile ->
            meetingModel.audioVideo.pauseRemoteVideoTile(videoTile.videoTileState.tileId)
        }
    }

    /**
     * Reverses pauseSession: the listener comes back, the screen lock is taken again and every
     * known remote tile resumes.
     */
    fun resumeSession(listener: Listener) {
        this.listener = listener
        meetingSensorsInterface.acquireScreenLock()
        meetingModel.videoTileStates.forEach { videoTile ->
            meetingModel.audioVideo.resumeRemoteVideoTile(videoTile.videoTileState.tileId)
        }
    }

    /** Toggle moderator role
     */
    fun toggleModeratorRole(attendeeId: String?) {
        // The change is local to the roster; any role other than MODERATOR, OWNER included,
        // becomes MODERATOR. One change event is published.
        meetingModel.currentRoster[attendeeId]?.let { attendee ->
            val newRole = if (attendee.role == UserRole.MODERATOR) UserRole.AUTHORIZED_USER else UserRole.MODERATOR
            meetingModel.currentRoster[attendee.attendeeId] = attendee.copy(role = newRole)
            val updateInfo = AttendeesUpdateInfo(AttendeesUpdateInfo.Update.ATTENDEE).apply { changed = setOf(attendee.attendeeId) }
            triggerChangedAttendees(updateInfo)
        }
    }

    /** Adds the message to the chat storage and saves it on the backend
     * @param message the body of the message
     */
    fun sendChatMessage(message: String) {
        // Requires the self attendee in the roster; the `!!` throws otherwise. The message is
        // stored with status SENDING before the backend call, and the callback carries the same
        // messageId.
        val selfAttendee = getSelfAttendee()!!
        val messageId = getMessageId()
        val userId = selfAttendee.userId
        val attendeeName = selfAttendee.attendeeName
        val timestamp = Timestamp.fromDate(Date())
        val status = MessageStatus.SENDING.value
        chatStorage.addMessage(ChimeChatMessage(messageId, userId, attendeeName, message, timestamp, status))

        ChimeMeetingHandler.getInstance().saveMessageOnBackend(
            meetingModel.meetingId,
            message,
            SendChatMessageCallback(this, messageId)
        )
    }

    //////////////////////////////////
    //            Audio             //
    //////////////////////////////////

    private fun onMediaDeviceTypeChanged(deviceType: MediaDeviceType) {
        // Called by AudioDeviceManager whenever the active route type changes; it feeds
        // getMediaDeviceType.
        mediaDeviceType.value = deviceType
    }

    fun getInactiveAudioRoute(): MediaDeviceType? = audioDeviceManager.getInactiveAudioRoute()

    /**
     * Lets other components watch audio device changes directly on the SDK, next to this
     * controller's own observer.
     */
    override fun addDeviceChangeObserver(observer: DeviceChangeObserver) {
        meetingModel.audioVideo.addDeviceChangeObserver(observer)
    }

    override fun removeDeviceChangeObserver(observer: DeviceChangeObserver) {
        meetingModel.audioVideo.removeDeviceChangeObserver(observer)
    }

    override fun getActiveAudioRouteIndex(): Int = audioDeviceManager.getActiveAudioRouteIndex()

    override fun getAudioRoutes(): List<MediaDeviceType> = audioDeviceManager.getAudioRoutes()

    override fun getMediaDeviceType(): LiveData<MediaDeviceType?> = mediaDeviceType

    fun switchAudio() {
        audioDeviceManager.switchAudio()
    }

    fun switchAudio(index: Int) {
        // Finds the route type at index and picks the first SDK audio device of that type. An
        // index out of range, or no matching device, throws.
        audioDeviceManager.switchAudio(meetingModel.audioVideo.listAudioDevices().first { it.type == audioRoutes[index] }, true)
    }

    //////////////////////////////////
    //             Video            //
    //////////////////////////////////

    fun switchCamera() {
        // Only the SDK camera source switches; the CameraX processing source keeps its device.
        meetingModel.cameraCaptureSource.switchCamera()
    }

    /**
     * A single Runnable instance lets removeCallbacks cancel every pending post of the
     * no-moderator shutdown.
     */
    private val endCallRunnable = Runnable {
        onEndMeetingRequestReceived(messageResId = R.string.chime_meeting_meeting_ended_no_moderator)
    }

    /////////////////////////////////////////////////////////
    //                   Getters and Setters               //
    /////////////////////////////////////////////////////////

    fun getMeetingId() = if (::meetingModel.isInitialized) meetingModel.meetingId else 0L

    /**
     * A nested holder object, so the JVM creates the instance lazily on the first getInstance
     * call.
     */
    private object SINGLETON {
        val INSTANCE = MeetingController()
    }

    val recordingStatus: LiveData<RecordingInfo> get() = recordingData

    val meetingRoom: LiveData<ChimeMeetingRoom> get() = meetingRoomData

    val isMicMuted: LiveData<Boolean>
        get() = isMutedData

    val isVideoOn: LiveData<Boolean>
        get() = isCameraOnData

    /**
     * Reads activeSpeakerHandler, so it throws before initSession has run.
     */
    val audioFocus: LiveData<AudioFocusInfo>
        get() = activeSpeakerHandler.audioFocusData

    val changedAttendees: LiveData<AttendeesUpdateInfo> get() = changedAttendeesData

    val changedVideoTiles: LiveData<AttendeesUpdateInfo> get() = changedVideoTilesData

    val isInMeeting: LiveData<Boolean>
        get() = isSubscribedData

    fun getChimeChatStorage() = chatStorage

    private fun getAttendeeByRole(userRole: UserRole): List<RosterAttendee> {
        return getAttendeeByCond { it.role == userRole }
    }

    private fun getAttendeeByCond(condition: (RosterAttendee) -> Boolean) = meetingModel.currentRoster.values.filter(condition)

    fun getModerators() = getAttendeeByCond { it.role == UserRole.MODERATOR }

    /**
     * Everyone who is not a MODERATOR, owners included.
     */
    val notModerators get() = getAttendeeByCond { it.role != UserRole.MODERATOR }

    fun getModeratorsNameList() = getModerators().map { it.attendeeName }

    /**
     * Both accessors return copies, so callers can iterate them while callbacks modify the roster.
     */
    fun getCurrentRosterList(): Collection<RosterAttendee> = ArrayList(meetingModel.currentRoster.values)

    val currentRosterMap: Map<String, RosterAttendee> get() = HashMap(meetingModel.currentRoster)

    fun getAttendeeById(attendeeId: String): RosterAttendee? {
        return meetingModel.currentRoster[attendeeId]
    }

    fun getSelfAttendee(): RosterAttendee? {
        // Null until the self attendee has joined the roster, even after selfAttendeeId is known.
        return if (meetingModel.selfAttendeeId != null) getAttendeeById(meetingModel.selfAttendeeId!!) else null
    }

    val selfAttendeeId get() = meetingModel.selfAttendeeId

    /**
     * Uses the role stored in the meeting room, not the roster entry; without a room, the result
     * is false.
     */
    fun isCurrentUserOwnerOrModerator(): Boolean {
        val role = meetingRoomData.value?.myRole
        return role == UserRole.OWNER || role == UserRole.MODERATOR
    }

    fun getAttendeeByUserId(userId: String): RosterAttendee? {
        return getCurrentRosterList().firstOrNull { roster -> roster.userId == userId }
    }

    fun getUserIdFromExternalUserId(externalUserId: String): String {
        // The user id is the text before the first "-": "123-abc;name;3" gives "123", and a string
        // without "-" is returned whole.
        return externalUserId.substringBefore(USERID_DELIMITER)
    }

    fun getAttendeeNameByUserId(userId: String): String? {
        return getAttendeeByUserId(userId)?.attendeeName
    }

    val videoTilesStates: Collection<VideoCollectionTile> get() = meetingModel.videoTileStates

    /**
     * Ordering: self first, then owners in roster order, then moderators by name, then everyone
     * else by name. The `!!` requires the self attendee in the roster.
     */
    val participantList: List<RosterAttendee> get() {
        val selfAttendee = getSelfAttendee()!!
        val ownerList = getAttendeeByRole(UserRole.OWNER).filter { it.isSelf.not() }
        val moderatorList = getAttendeeByRole(UserRole.MODERATOR)
            .filter { it.isSelf.not() }
            .sortedBy { it.attendeeName }
        val ownerAttendeeIdList = ownerList.map { it.attendeeId }
        val moderatorAttendeeIdList = moderatorList.map { it.attendeeId }
        val participantList = meetingModel.currentRoster.values
            .filter { attendee ->
                attendee.isSelf.not() &&
                        attendee.attendeeId !in moderatorAttendeeIdList &&
                        attendee.attendeeId !in ownerAttendeeIdList
            }
            .sortedBy { it.attendeeName }
        val fullList = mutableListOf<RosterAttendee>()
        fullList.add(selfAttendee)
        fullList.addAll(ownerList)
        fullList.addAll(moderatorList)
        fullList.addAll(participantList)
        return fullList
    }

    private fun triggerChangedAttendees(updateInfo: AttendeesUpdateInfo) {
        changedAttendeesData.value = updateInfo
    }

    /**
     * When the room requires a moderator and none is left, the meeting ends after 300000 ms unless
     * checkIfModeratorJoined cancels it. A drop of several attendees can post this more than once;
     * one removeCallbacks cancels all of those posts.
     */
    private fun endMeetingIfNoModeratorExists() {
        if (meetingRoomData.value?.moderatorRequired == true) {
            if (getModerators().isEmpty()) {
                AndroidUtil.handler.postDelayed(endCallRunnable, WAIT_MODERATOR_UNTIL)
            }
        }
    }

    private fun checkIfModeratorJoined() {
        if (getModerators().isNotEmpty()) {
            AndroidUtil.handler.removeCallbacks(endCallRunnable)
        }
    }

    /**
     * With a listener attached, the decision is delegated to it. Otherwise the reason is shown and
     * the meeting ends here; the default messageResId of -1 is passed through unchanged.
     */
    private fun onEndMeetingRequestReceived(sender: RosterAttendee? = null, terminatedByModerator: Boolean = false, messageResId: Int = -1) {
        val l = listener
        val name = sender?.attendeeName
        val role = sender?.role?.role
        if (l != null) {
            l.onEndMeetingRequestReceived(name, role, terminatedByModerator, messageResId)
        } else {
            showMeetingTerminateReason(name, role, terminatedByModerator, messageResId)
            endMeeting()
        }
    }

    /**
     * Acts and notifies only when the microphone is unmuted.
     */
    private fun onMuteMicByModerator() {
        if (!isMutedData.value!!) {
            toggleMute()
            listener?.onMicMutedByModerator()
        }
    }

    /**
     * Notifies the listener even when toggleVideo returns early because there is no network, and
     * the camera then stays on.
     */
    private fun onCameraDisabledByModerator() {
        if (isCameraOnData.value!!) {
            toggleVideo()
            listener?.onCameraDisabledByModerator()
        }
    }

    /**
     * Constants: "-" splits the user id from externalUserId, ";" splits name and role code,
     * "#content" marks content-share attendee ids, and 5 * 60 * 1000 gives 300000 ms of grace for
     * a missing moderator.
     */
    companion object {
        private const val USERID_DELIMITER = "-"

        val LOG: Log = Log(MeetingController::class.java)

        fun getInstance(): MeetingController = SINGLETON.INSTANCE

        private const val WAIT_MODERATOR_UNTIL = 5 * 60 * 1000L
        private const val DELIMITER = ";"
        private const val CONTENT_DELIMITER = "#content"
        private const val CONTENT_NAME_SUFFIX = "<<Content>>"
        /**
         * Caps on remote tiles, capture height and capture frame rate, used by maxVideoTileReached
         * and initSession.
         */
        private const val MAX_VIDEO_TILE_COUNT = 16
        private const val MAX_VIDEO_FORMAT_HEIGHT = 800
        private const val MAX_VIDEO_FORMAT_FPS = 15
    }

    /**
     * Callbacks to the screen hosting the meeting. While no listener is attached,
     * onAudioSessionStopped and onEndMeetingRequestReceived fall back to ending the meeting inside
     * the controller.
     */
    interface Listener {
        fun onAudioSessionStarted()
        fun onAudioSessionStopped()
        fun onMicMutedByModerator()
        fun onCameraDisabledByModerator()
        fun onEndMeetingRequestReceived(name: String? = null, role: String? = null, terminatedByModerator: Boolean = false, messageResId: Int = -1)
        fun onError()
        fun onSelfRoleChanged(role: UserRole?)
        fun onMeetingLocked(role: UserRole, locked: Boolean)
    }
}
