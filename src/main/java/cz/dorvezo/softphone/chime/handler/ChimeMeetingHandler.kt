/*
 * Wraps native requests behind Kotlin lambdas and suspend functions. Most public methods wrap the
 * lambda in an anonymous MeetingHandlerCallback that overrides only the matching method, and pass
 * it to a private external function of the same name, which reports the result later. The single
 * shared instance caches the account and the personal room: getAccount and updateAccount store the
 * account on success, and getMeeting with fetchPersonal stores the room. getMeetings() and the
 * no-argument getMeeting run on the Main scope and fetch the account, then the personal room,
 * through suspendCoroutine bridges before answering. Paged requests use MAX_PAGE_SIZE, and
 * recording status polling is exposed as a cold Flow.
 */
package cz.dorvezo.softphone.chime.handler

import cz.dorvezo.softphone.chime.controller.RecordingInfo
import cz.dorvezo.softphone.chime.data.ChimeAccount
import cz.dorvezo.softphone.chime.data.ChimeChatMessage
import cz.dorvezo.softphone.chime.data.ChimeJoinMeetingInfo
import cz.dorvezo.softphone.chime.data.ChimeMeetingAttempt
import cz.dorvezo.softphone.chime.data.ChimeMeetingAttendee
import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom
import cz.dorvezo.softphone.chime.data.ChimeRecording
import cz.dorvezo.softphone.chime.data.FieldChange
import cz.dorvezo.softphone.chime.data.PageInfo
import cz.dorvezo.softphone.chime.data.RecordingStatus
import cz.dorvezo.softphone.chime.data.StatusInfo
import cz.dorvezo.softphone.chime.handler.callback.MeetingHandlerCallback
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 *  Handles meetings, accounts, chat and recordings through native requests.
 *
 *  To get an instance use [getInstance]. Results of the requests are delivered through the given functions.
 */
class ChimeMeetingHandler private constructor() {
    /**
     * Shared constants and the access point to the single handler.
     */
    companion object {
        /**
         * Passed as size to every paged native call: chat messages, meetings, join attempts and
         * recordings. A page index of 2 therefore asks for items 20 to 29 if the backend counts
         * pages from zero.
         */
        const val MAX_PAGE_SIZE = 10
        const val VERSION_MISMATCH_ERROR = 409

        /**
         * INSTANCE is created when SINGLETON is first touched, so the first getInstance call
         * builds the handler and later calls return the same object.
         */
        fun getInstance() = SINGLETON.INSTANCE
    }

    /**
     * Holder object, so the handler is built lazily on first use through the JVM's class
     * initialisation.
     */
    private object SINGLETON {
        val INSTANCE = ChimeMeetingHandler()
    }

    /**
     * Coroutines launched here run on the main thread, so the cache fields read and written inside
     * them are touched from that thread.
     */
    private val mainDispatcher = CoroutineScope(Dispatchers.Main)

    /**
     * Cached account. Set by the getAccount and updateAccount callbacks on success only. While it
     * is non-null, getAccount without forceFetch answers from it without a native request.
     */
    private var chimeAccount: ChimeAccount? = null
    /**
     * Cached personal room. Set only by getMeeting with fetchPersonal = true on success. Once set,
     * getMeetings() and getMeeting() hand it out without fetching again.
     */
    private var myPersonalRoom: ChimeMeetingRoom? = null
    /**
     * Fallback used by updateMeeting when the caller passes a null error handler. It must be
     * assigned before such a failure arrives, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var updateMeetingError: (StatusInfo) -> Unit

    // Methods for joining and managing a meeting
    /**
     *  Joins a meeting and returns the id of the request.
     */
    fun joinMeeting(
        meetingId: Long,
        password: String,
        function: (ChimeJoinMeetingInfo?, ChimeMeetingRoom, Array<ChimeMeetingAttendee>, StatusInfo) -> Unit,
    ): Int = joinMeeting(
        meetingId,
        password,
        object : MeetingHandlerCallback {
            // Unlike the other wrappers, this keeps the native request id and returns it, so the
            // caller can pass it to cancelRequest.
            override fun onJoinMeeting(
                info: ChimeJoinMeetingInfo?,
                meetingRoom: ChimeMeetingRoom,
                meetingAttendees: Array<ChimeMeetingAttendee>,
                statusInfo: StatusInfo
            ) = function(info, meetingRoom, meetingAttendees, statusInfo)
        }
    )

    /**
     * The native request id is dropped here, so the caller has no id for cancelRequest.
     */
    fun terminateMeeting(meetingId: Long, function: (StatusInfo) -> Unit) {
        terminateMeeting(
            meetingId,
            object : MeetingHandlerCallback {
                override fun onTerminateMeeting(info: StatusInfo) = function(info)
            }
        )
    }

    /**
     * Arguments go to the native call in the order attendee id, then meeting id.
     */
    fun kickAttendee(attendeeId: String, meetingId: Long, function: (StatusInfo) -> Unit) {
        kickAttendee(
            attendeeId,
            meetingId,
            object : MeetingHandlerCallback {
                override fun onKickAttendee(info: StatusInfo) = function(info)
            }
        )
    }

    //Methods for chat
    fun saveMessageOnBackend(meetingId: Long, message: String, function: (String, StatusInfo) -> Unit) {
        // The message id and status are forwarded as received, whatever the success flag.
        saveMessageOnBackend(
            meetingId,
            message,
            object : MeetingHandlerCallback {
                override fun onMessageSaveResult(messageId: String, info: StatusInfo) = function(messageId, info)
            }
        )
    }

    /**
     *  Loads the messages that are not older than [notBefore].
     */
    fun getRecentMessages(
        meetingId: Long,
        notBefore: String,
        success: (messages: Array<ChimeChatMessage>, nextPageStart: String, nextNotBefore: String, last: Boolean) -> Unit,
        error: (StatusInfo) -> Unit,
    ) = getMessages(meetingId, success = success, error = error, notBefore = notBefore, recent = true)

    /**
     *  Loads the page of messages starting at [nextPageStart].
     */
    fun getMessages(
        meetingId: Long,
        nextPageStart: String,
        success: (messages: Array<ChimeChatMessage>, nextPageStart: String, nextNotBefore: String, last: Boolean) -> Unit,
        error: (StatusInfo) -> Unit,
    ) = getMessages(meetingId, pageStart = nextPageStart, success = success, error = error)

    /**
     * Both public message loaders end here. Each sets one of pageStart or notBefore and leaves the
     * other as an empty string. On success, the lambda receives the backend's nextPageStart, the
     * caller's own notBefore echoed back as nextNotBefore, and recent as last. Example:
     * getRecentMessages(5, "T") gives success(messages, next, "T", true), while getMessages(5,
     * "P") gives success(messages, next, "", false).
     */
    private fun getMessages(
        meetingId: Long,
        pageStart: String = "",
        notBefore: String = "",
        recent: Boolean = false,
        success: (messages: Array<ChimeChatMessage>, nextPageStart: String, nextNotBefore: String, last: Boolean) -> Unit,
        error: (StatusInfo) -> Unit,
    ) {
        getChatMessages(
            meetingId,
            object : MeetingHandlerCallback {
                override fun onGetMessages(
                    messages: Array<ChimeChatMessage>,
                    nextPageStart: String,
                    info: StatusInfo
                ) {
                    // On failure only error is called, and the messages array is discarded.
                    if (info.success) {
                        success(messages, nextPageStart, notBefore, recent)
                    } else {
                        error(info)
                    }
                }
            },
            pageStart = pageStart,
            notBefore = notBefore,
            size = MAX_PAGE_SIZE
        )
    }

    // Methods for managing a Chime meeting
    fun updateMeeting(
        meetingId: Long,
        fieldChanges: Array<FieldChange>,
        version: Long,
        errorResId: Int,
        error: ((StatusInfo) -> Unit)?,
        function: (ChimeMeetingRoom) -> Unit
    ) {
        // The version goes to the native call with the field changes. Failures go to the caller's
        // error handler if one was given, otherwise to the shared updateMeetingError.
        updateMeeting(
            meetingId,
            fieldChanges,
            version,
            object : MeetingHandlerCallback {
                // The room reaches function only on success.
                override fun onUpdateMeeting(meetingRoom: ChimeMeetingRoom, info: StatusInfo) {
                    if (info.success) {
                        function(meetingRoom)
                    } else {
                        (error ?: updateMeetingError)(info)
                    }
                }
            },
        )
    }

    /**
     *  Loads the first page of meetings, together with the personal room.
     */
    fun getMeetings(function: (Array<ChimeMeetingRoom>, ChimeMeetingRoom?, PageInfo, StatusInfo) -> Unit) {
        // The steps run in order inside one coroutine. First the account is fetched if not cached;
        // a failure is ignored and chimeAccount stays null. Next the personal room is fetched
        // through personalMeetingId if not cached; a failure leaves it null. Only then is page 0
        // requested.
        mainDispatcher.launch {
            if (chimeAccount == null) getAccountSuspend()
            if (myPersonalRoom == null) chimeAccount?.let {
                val result = getMeetingSuspend(it.personalMeetingId)
                if (result.info.success) myPersonalRoom = result.data
            }
            // The personal room is not part of the request; it is only passed back alongside the
            // page, so function gets null when either fetch failed.
            getMeetings(0L, myPersonalRoom, function)
        }
    }

    /**
     *  Loads the given page of meetings.
     */
    fun loadMeetingsNextPage(
        page: Long = 0L,
        function: (Array<ChimeMeetingRoom>, ChimeMeetingRoom?, PageInfo, StatusInfo) -> Unit,
    ) =
        getMeetings(page, personalRoom = null, function)

    /**
     * Loads next page of history
     */
    fun loadHistoryNextPage(page: Long = 0L, function: (Array<ChimeMeetingAttempt>, PageInfo, StatusInfo) -> Unit) =
        getHistory(page, function)

    /**
     * loads my personal room
     */
    fun getMeeting(function: (ChimeMeetingRoom, StatusInfo) -> Unit) {
        mainDispatcher.launch {
            // The fetched account is stored by the getAccount callback on success, and is read
            // below through chimeAccount; a failed fetch's status is kept for the answer.
            val accountStatus = chimeAccount?.let { StatusInfo(true) } ?: getAccountSuspend().info
            // A cached room is answered with a locally built success status and no request.
            // Example: account cached and room null gives accountStatus = StatusInfo(true), then
            // the room is fetched below.
            myPersonalRoom?.run {
                function(this, StatusInfo(true))
            } ?: run {
                // If no account is cached even after the fetch, function gets the fetch's failure.
                chimeAccount?.let {
                    // getMeetingSuspend fetches with fetchPersonal = true, so a successful result
                    // is also cached for later calls. The data is passed on even when the status
                    // is a failure.
                    val result = getMeetingSuspend(it.personalMeetingId)
                    function(result.data, result.info)
                } ?: function(ChimeMeetingRoom(), accountStatus)
            }
        }
    }

    /**
     * Turns the callback into a suspend call that resumes once with the account and status. If no
     * callback ever arrives, the calling coroutine stays suspended. The lambda's chimeAccount is
     * the callback value, not the field.
     */
    private suspend fun getAccountSuspend(): Result<ChimeAccount> = suspendCoroutine { cont ->
        getAccount(forceFetch = false) { chimeAccount, status ->
            cont.resume(Result(chimeAccount, status))
        }
    }

    /**
     *  Returns the cached account unless [forceFetch] is set, otherwise loads it.
     */
    fun getAccount(forceFetch: Boolean = false, function: (ChimeAccount, StatusInfo) -> Unit) {
        // takeUnless yields null when forceFetch is set, so the elvis branch runs the native
        // fetch. The cached path calls function synchronously, before getAccount returns.
        chimeAccount?.takeUnless { forceFetch }?.run {
            function(this, StatusInfo(true))
        } ?: getAccount(object : MeetingHandlerCallback {
            override fun onGetAccount(chimeAccount: ChimeAccount, info: StatusInfo) {
                // Only a successful result replaces the cache. function still receives whatever
                // account came back, even on failure.
                if (info.success) {
                    this@ChimeMeetingHandler.chimeAccount = chimeAccount
                }
                function(chimeAccount, info)
            }
        })
    }

    /**
     * Always fetches with fetchPersonal = true, so every successful result overwrites
     * myPersonalRoom. Both callers pass the account's personalMeetingId.
     */
    private suspend fun getMeetingSuspend(meetingId: Long): Result<ChimeMeetingRoom> = suspendCoroutine { cont ->
        getMeeting(meetingId, fetchPersonal = true) { chimeMeetingRoom, statusInfo ->
            cont.resume(
                Result(
                    chimeMeetingRoom,
                    statusInfo
                )
            )
        }
    }

    /**
     *  Loads the meeting; with [fetchPersonal] a successful result is stored as the personal room.
     */
    fun getMeeting(meetingId: Long, fetchPersonal: Boolean = false, function: (ChimeMeetingRoom, StatusInfo) -> Unit) {
        getMeeting(
            meetingId,
            object : MeetingHandlerCallback {
                override fun onGetMeeting(room: ChimeMeetingRoom, info: StatusInfo) {
                    // Without fetchPersonal, even a successful result leaves the cache untouched.
                    if (info.success && fetchPersonal) {
                        myPersonalRoom = room
                    }
                    function(room, info)
                }
            }
        )
    }

    /**
     * The room passed in describes the meeting to create. The callback's room and status are
     * forwarded unchanged.
     */
    fun createMeeting(room: ChimeMeetingRoom, function: (ChimeMeetingRoom, StatusInfo) -> Unit) {
        createMeeting(
            room,
            object : MeetingHandlerCallback {
                override fun onCreateMeeting(meetingRoom: ChimeMeetingRoom, info: StatusInfo) =
                    function(meetingRoom, info)
            }
        )
    }

    /**
     * The deletion status is forwarded unchanged. The cached personal room is not cleared here,
     * even if it is the deleted meeting.
     */
    fun deleteMeeting(meetingId: Long, function: (StatusInfo) -> Unit) {
        deleteMeeting(
            meetingId,
            object : MeetingHandlerCallback {
                override fun onDeleteMeeting(info: StatusInfo) = function(info)
            }
        )
    }

    /**
     * On success the cached account is replaced, so a later getAccount without forceFetch returns
     * the updated fields.
     */
    fun updateAccount(
        accountId: String,
        fieldChanges: Array<FieldChange>,
        version: Long,
        function: (ChimeAccount, StatusInfo) -> Unit
    ) {
        updateAccount(
            accountId,
            fieldChanges,
            version,
            object : MeetingHandlerCallback {
                override fun onUpdateAccount(chimeAccount: ChimeAccount, info: StatusInfo) {
                    if (info.success) {
                        this@ChimeMeetingHandler.chimeAccount = chimeAccount
                    }
                    function(chimeAccount, info)
                }
            },
        )
    }

    /**
     * Loads a page of join attempts.
     */
    fun getHistory(pageStart: Long = 0L, function: (Array<ChimeMeetingAttempt>, PageInfo, StatusInfo) -> Unit) {
        // pageStart is sent as a page index, not an offset. toInt keeps only the low 32 bits of a
        // Long, so only values in Int range map as expected.
        getJoinAttempts(
            object : MeetingHandlerCallback {
                override fun onGetJoinAttempts(
                    joinAttempts: Array<ChimeMeetingAttempt>,
                    pageInfo: PageInfo,
                    info: StatusInfo
                ) = function(joinAttempts, pageInfo, info)
            },
            page = pageStart.toInt(),
            size = MAX_PAGE_SIZE
        )
    }

    /**
     * Loads a page of meetings
     */
    private fun getMeetings(
        page: Long = 0L,
        personalRoom: ChimeMeetingRoom? = null,
        function: (Array<ChimeMeetingRoom>, ChimeMeetingRoom?, PageInfo, StatusInfo) -> Unit
    ) {
        // personalRoom is not sent to the native call; it is only echoed into function with the
        // page.
        getMeetings(
            object : MeetingHandlerCallback {
                override fun onGetMeetings(
                    meetingRooms: Array<ChimeMeetingRoom>,
                    pageInfo: PageInfo,
                    info: StatusInfo
                ) = function(meetingRooms, personalRoom, pageInfo, info)
            },
            page = page.toInt(),
            size = MAX_PAGE_SIZE,
        )
    }

    /**
     * The page index is converted and paged like getHistory, with MAX_PAGE_SIZE items per page.
     */
    fun getRecordings(pageStart: Long = 0L, function: (Array<ChimeRecording>, PageInfo, StatusInfo) -> Unit) {
        getRecordings(
            object : MeetingHandlerCallback {
                override fun onGetRecordings(
                    recordings: Array<ChimeRecording>,
                    pageInfo: PageInfo,
                    info: StatusInfo
                ) = function(recordings, pageInfo, info)
            },
            page = pageStart.toInt(),
            size = MAX_PAGE_SIZE
        )
    }

    /**
     * The callback returns the updated room after the PSTN pin is removed.
     */
    fun deletePstnPin(
        meetingId: Long,
        function: (ChimeMeetingRoom, StatusInfo) -> Unit
    ) {
        deletePstnPin(
            meetingId,
            object : MeetingHandlerCallback {
                override fun onDeletePstnPin(meetingRoom: ChimeMeetingRoom, info: StatusInfo) =
                    function(meetingRoom, info)
            }
        )
    }

    /**
     * The callback returns the updated room carrying the newly assigned PSTN pin.
     */
    fun assignPstnPin(
        meetingId: Long,
        function: (ChimeMeetingRoom, StatusInfo) -> Unit
    ) {
        assignPstnPin(
            meetingId, object : MeetingHandlerCallback {
                override fun onAssignPstnPin(meetingRoom: ChimeMeetingRoom, info: StatusInfo) =
                    function(meetingRoom, info)
            }
        )
    }

    /**
     * The moderator is identified by cloudUsername. The callback returns the updated room.
     */
    fun assignModerator(
        meetingId: Long,
        cloudUsername: String,
        function: (ChimeMeetingRoom, StatusInfo) -> Unit
    ) {
        assignModerator(
            meetingId, cloudUsername, object : MeetingHandlerCallback {
                override fun onAssignModerator(meetingRoom: ChimeMeetingRoom, info: StatusInfo) =
                    function(meetingRoom, info)
            }
        )
    }

    /**
     *  Downloads a recording.
     *
     *  @param url address of the recording
     *  @param path local destination
     */
    fun downloadRecording(
        url: String,
        path: File,
        function: (StatusInfo) -> Unit,
        progress: (done: Long, total: Long) -> Unit,
    ) {
        // One callback object serves both events: progress is forwarded from onDownloadProgress,
        // and the final status from onDownloadComplete.
        downloadRecording(
            url,
            path, object : MeetingHandlerCallback {
                override fun onDownloadComplete(info: StatusInfo) = function(info)

                override fun onDownloadProgress(done: Long, total: Long) = progress(done, total)
            }
        )
    }

    /**
     *  See [startRecordingSuspend]
     */
    fun startRecording(
        meetingId: Long,
        function: (StatusInfo, RecordingStatus, String) -> Unit,
    ) {
        // The status, recording state and creator string are forwarded in the order the callback
        // gives them.
        startRecording(
            meetingId, object : MeetingHandlerCallback {
                override fun onStartRecording(info: StatusInfo, recordingStatus: RecordingStatus, createdBy: String) =
                    function(info, recordingStatus, createdBy)
            }
        )
    }

    /**
     *  See [stopRecordingSuspend]
     */
    fun stopRecording(
        meetingId: Long, function: (StatusInfo) -> Unit
    ) {
        // The stop status is forwarded unchanged.
        stopRecording(
            meetingId, object : MeetingHandlerCallback {
                override fun onStopRecording(info: StatusInfo) = function(info)
            }
        )
    }

    /**
     *  Polls the recording status.
     *
     *  @param timeOut: Time in milliseconds to wait after each check.
     *  @param attempts: How many times the status is checked. If less than 1, it is not checked at all.
     */
    fun observeRecordingStatus(
        meetingId: Long,
        timeOut: Long = 0L,
        attempts: Int = Int.MAX_VALUE
    ): Flow<Result<RecordingInfo>> = flow {
        // Nothing runs until the Flow is collected, and each collector starts its own polling.
        // With attempts of zero or less, repeat does not run and the flow completes empty.
        // Example: attempts = 3 and timeOut = 1000 make three requests about a second apart, and
        // completion waits one more second after the third emit. The defaults poll back to back
        // until the collector cancels.
        repeat(attempts) {
            // Each check suspends until the status callback arrives, so requests never overlap
            // within one collection.
            val statusResult = suspendCoroutine<Result<RecordingInfo>> { cont ->
                getRecordingStatus(meetingId) { info, recordingStatus, createdBy ->
                    cont.resume(Result(RecordingInfo(recordingStatus, createdBy), info))
                }
            }
            emit(statusResult)
            delay(timeOut)
        }
    }

    /**
     * Callback bridge for the native status request; observeRecordingStatus uses it for each poll.
     */
    private fun getRecordingStatus(
        meetingId: Long,
        function: (StatusInfo, RecordingStatus, String) -> Unit,
    ) {
        getRecordingStatus(meetingId, object : MeetingHandlerCallback {
            override fun onGetRecordingStatus(info: StatusInfo, recordingStatus: RecordingStatus, createdBy: String) =
                function(info, recordingStatus, createdBy)
        })
    }

    /**
     * Calls [startRecording] returns result
     */
    suspend fun startRecordingSuspend(meetingId: Long): Result<RecordingInfo> =
        suspendCoroutine { cont ->
            startRecording(meetingId) { info, recordingStatus, createdBy ->
                cont.resume(Result(RecordingInfo(recordingStatus, createdBy), info))
            }
        }

    /**
     * Calls [stopRecording] returns StatusInfo
     */
    suspend fun stopRecordingSuspend(meetingId: Long): StatusInfo =
        suspendCoroutine { cont -> stopRecording(meetingId) { cont.resume(it) } }

    /**
     * Cancels a pending request
     * @param requestId id of the request to cancel
     */
    external fun cancelRequest(requestId: Int): Boolean

    /**
     *  Join meeting.
     *
     *  @param meetingId: Id of meeting to be joined
     *
     *  @param password: Password to the meeting
     *
     */
    private external fun joinMeeting(
        meetingId: Long, password: String?, callback: MeetingHandlerCallback
    ): Int

    /**
     * Like the other external requests here, this returns a request id, which the public wrapper
     * drops.
     */
    private external fun createMeeting(
        meetingRoom: ChimeMeetingRoom, callback: MeetingHandlerCallback
    ): Int

    /**
     *  Fetches a page of meetings.
     */
    private external fun getMeetings(
        callback: MeetingHandlerCallback,
        page: Int, size: Int
    ): Int

    /**
     *  Fetches a page of join attempts.
     */
    private external fun getJoinAttempts(
        callback: MeetingHandlerCallback,
        page: Int, size: Int
    ): Int

    /**
     *  Gets meeting details.
     */
    private external fun getMeeting(
        meetingId: Long,
        callback: MeetingHandlerCallback
    ): Int

    @Suppress("unused")
    private external fun updateMeeting(meetingRoom: ChimeMeetingRoom, callback: MeetingHandlerCallback): Int

    /**
     * Native update by field changes plus a version, used by the public updateMeeting.
     */
    private external fun updateMeeting(
        meetingId: Long,
        fieldChanges: Array<FieldChange>,
        version: Long,
        callback: MeetingHandlerCallback,
    ): Int

    /**
     * Native deletion, called only through deleteMeeting.
     */
    private external fun deleteMeeting(meetingId: Long, callback: MeetingHandlerCallback): Int

    /**
     * Native termination, called only through terminateMeeting.
     */
    private external fun terminateMeeting(meetingId: Long, callback: MeetingHandlerCallback): Int
    /**
     * Native attendee removal, called only through kickAttendee.
     */
    private external fun kickAttendee(
        attendeeId: String,
        meetingId: Long,
        callback: MeetingHandlerCallback
    ): Int

    /**
     * Assign PSTN.
     */
    private external fun assignPstnPin(meetingId: Long, callback: MeetingHandlerCallback): Int

    /**
     * Delete PSTN pin.
     */
    private external fun deletePstnPin(meetingId: Long, callback: MeetingHandlerCallback): Int

    /**
     * Assign Moderator.
     */
    private external fun assignModerator(
        meetingId: Long,
        cloudUsername: String,
        callback: MeetingHandlerCallback
    ): Int

    /**
     * pageStart and notBefore arrive as empty strings when getMessages leaves them unset, and size
     * is always MAX_PAGE_SIZE.
     */
    private external fun getChatMessages(
        meetingId: Long,
        callback: MeetingHandlerCallback,
        pageStart: String,
        notBefore: String, size: Int
    ): Int

    /**
     * Native start request; the callback reports status, recording state and creator.
     */
    private external fun startRecording(
        meetingId: Long,
        callback: MeetingHandlerCallback
    ): Int

    /**
     * Native download to the given local file. Progress and completion arrive through the same
     * callback.
     */
    private external fun downloadRecording(url: String, path: File, callback: MeetingHandlerCallback): Int

    /**
     *  Saves a chat message on the backend
     */
    private external fun saveMessageOnBackend(
        meetingId: Long, message: String, callback: MeetingHandlerCallback
    ): Int

    /**
     * Native paged recordings request; the page index has already been narrowed to Int.
     */
    private external fun getRecordings(callback: MeetingHandlerCallback, page: Int, size: Int): Int

    /**
     * Reached only when no account is cached or forceFetch is set.
     */
    private external fun getAccount(callback: MeetingHandlerCallback): Int

    /**
     * Native stop request, used by stopRecording and stopRecordingSuspend.
     */
    private external fun stopRecording(meetingId: Long, callback: MeetingHandlerCallback): Int

    /**
     * Polled by observeRecordingStatus through the private getRecordingStatus wrapper.
     */
    private external fun getRecordingStatus(meetingId: Long, callback: MeetingHandlerCallback): Int

    /**
     * Native account update. The version is sent alongside the field changes.
     */
    private external fun updateAccount(
        accountId: String,
        fieldChanges: Array<FieldChange>,
        version: Long,
        callback: MeetingHandlerCallback,
    ): Int

    /**
     * Fetches the meeting, to see who records it.
     */
    suspend fun getRecordingRoom(meetingId: Long): RecordingRoom = suspendCoroutine { cont ->
        getMeeting(meetingId) { room, info -> cont.resume(RecordingRoom(info.success, room)) }
    }

    /**
     * The meeting as fetched for its recording, null when the fetch failed.
     */
    class RecordingRoom(val success: Boolean, room: ChimeMeetingRoom) {
        /**
         * Null when the fetch failed, even though a room object was received. It is a var, so
         * callers can replace it.
         */
        var meetingRoom: ChimeMeetingRoom? = room.takeIf { success }
    }

    /**
     * Pairs a value with its status. data is filled even on failure, as getMeeting() passes
     * result.data regardless, so check info.success before using it.
     */
    class Result<T>(val data: T, val info: StatusInfo)
}
