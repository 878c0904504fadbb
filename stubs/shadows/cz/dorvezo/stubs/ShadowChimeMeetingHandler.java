package cz.dorvezo.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Json;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.MeetingsService;
import cz.dorvezo.libsoftphone.MeetingsService.Result;
import cz.dorvezo.libsoftphone.account.AccountXml;
import cz.dorvezo.libsoftphone.event.Timestamp;
import cz.dorvezo.softphone.chime.data.ChimeAccount;
import cz.dorvezo.softphone.chime.data.ChimeAttendeeInfo;
import cz.dorvezo.softphone.chime.data.ChimeChatMessage;
import cz.dorvezo.softphone.chime.data.ChimeJoinMeetingInfo;
import cz.dorvezo.softphone.chime.data.ChimeMediaPlacementInfo;
import cz.dorvezo.softphone.chime.data.ChimeMeetingAttempt;
import cz.dorvezo.softphone.chime.data.ChimeMeetingAttendee;
import cz.dorvezo.softphone.chime.data.ChimeMeetingModerator;
import cz.dorvezo.softphone.chime.data.ChimeMeetingRoom;
import cz.dorvezo.softphone.chime.data.ChimePstnPhoneNumberInfo;
import cz.dorvezo.softphone.chime.data.ChimeRecording;
import cz.dorvezo.softphone.chime.data.FailureReason;
import cz.dorvezo.softphone.chime.data.FieldChange;
import cz.dorvezo.softphone.chime.data.MessageStatus;
import cz.dorvezo.softphone.chime.data.PageInfo;
import cz.dorvezo.softphone.chime.data.PasswordRequiredType;
import cz.dorvezo.softphone.chime.data.RecordingStatus;
import cz.dorvezo.softphone.chime.data.StatusInfo;
import cz.dorvezo.softphone.chime.handler.ChimeMeetingHandler;
import cz.dorvezo.softphone.chime.handler.callback.MeetingHandlerCallback;
import cz.dorvezo.softphone.chime.role.UserRole;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stand-in for the native side of ChimeMeetingHandler: each request goes, as the signed-in user
 * (the default account's user name, from the cloud the app is provisioned with), to the engine
 * stand-in's meetings service, and its answer comes back on the main thread, unless cancelled.
 */
@Implements(ChimeMeetingHandler.class)
public class ShadowChimeMeetingHandler {
    private static final Map<Integer, Runnable> sPending = new HashMap<>();
    private static int sNextRequest = 1;

    /** As in a new process, with a new service: no request pending, nothing cached in the handler. */
    public static void reset() {
        sPending.clear();
        MeetingsService.reset();
        Object handler = ChimeMeetingHandler.Companion.getInstance();
        ReflectionHelpers.setField(handler, "chimeAccount", null);
        ReflectionHelpers.setField(handler, "myPersonalRoom", null);
    }

    private static int answer(Runnable answer) {
        int requestId = sNextRequest++;
        Runnable run = () -> {
            if (sPending.remove(requestId) != null) answer.run();
        };
        sPending.put(requestId, run);
        AndroidUtil.handler.post(run);
        return requestId;
    }

    /** The signed-in user, known to the service from its first request. */
    private static MeetingsService.Account me() {
        AccountXml account = Instance.Registration.getDefaultAccount();
        String cloud = Instance.preferences.getXml().getChildValue("provCode");
        return MeetingsService.account(account == null ? "" : account.getString("username"), cloud);
    }

    private static String user() {
        return me().username;
    }

    @Implementation
    protected boolean cancelRequest(int requestId) {
        Runnable run = sPending.remove(requestId);
        if (run != null) AndroidUtil.handler.removeCallbacks(run);
        return run != null;
    }

    @Implementation
    protected int getAccount(MeetingHandlerCallback callback) {
        MeetingsService.Account account = me();
        ChimeAccount answer = account(account);
        return answer(() -> callback.onGetAccount(answer, status(null)));
    }

    @Implementation
    protected int updateAccount(String accountId, FieldChange[] fieldChanges, long version, MeetingHandlerCallback callback) {
        Result<MeetingsService.Account> result = MeetingsService.updateAccount(user(), accountId, changes(fieldChanges), version);
        ChimeAccount account = account(result.data == null ? me() : result.data);
        return answer(() -> callback.onUpdateAccount(account, status(result.status)));
    }

    @Implementation
    protected int joinMeeting(long meetingId, String password, MeetingHandlerCallback callback) {
        String myId = me().id;
        Result<MeetingsService.Join> result = MeetingsService.join(user(), meetingId, password == null ? "" : password);
        MeetingsService.Join join = result.data;
        if (join == null) {
            ChimeMeetingRoom room = room(MeetingsService.getMeeting(user(), meetingId).data, myId);
            return answer(() -> callback.onJoinMeeting(null, room, new ChimeMeetingAttendee[0], status(result.status)));
        }
        String[] urls = join.mediaPlacement;
        ChimeJoinMeetingInfo info = new ChimeJoinMeetingInfo(join.chimeMeetingId, join.room.id, join.mediaRegion,
                new ChimeMediaPlacementInfo(urls[0], urls[1], urls[2], urls[3], urls[4], urls[5], urls[6]),
                new ChimeAttendeeInfo(join.attendee.attendeeId, join.attendee.externalUserId,
                        join.attendee.attendeeId + "." + join.chimeMeetingId));
        ChimeMeetingAttendee[] attendees = new ChimeMeetingAttendee[join.attendees.size()];
        for (int i = 0; i < attendees.length; i++) {
            attendees[i] = new ChimeMeetingAttendee(join.attendees.get(i).attendeeId, join.attendees.get(i).externalUserId);
        }
        ChimeMeetingRoom room = room(join.room, myId);
        return answer(() -> callback.onJoinMeeting(info, room, attendees, status(result.status)));
    }

    @Implementation
    protected int createMeeting(ChimeMeetingRoom meetingRoom, MeetingHandlerCallback callback) {
        MeetingsService.Room fields = new MeetingsService.Room();
        fields.name = meetingRoom.getName();
        fields.password = meetingRoom.getPassword();
        fields.pstnPassword = meetingRoom.getPstnPassword();
        fields.chatHistoryEnabled = meetingRoom.getChatHistoryEnabled();
        fields.mediaRegion = meetingRoom.getMediaRegion();
        fields.moderatorRequired = meetingRoom.getModeratorRequired();
        if (meetingRoom.getPasswordRequired() != PasswordRequiredType.Unknown) {
            fields.passwordRequired = meetingRoom.getPasswordRequired().name();
        }
        String myId = me().id;
        Result<MeetingsService.Room> result = MeetingsService.createMeeting(user(), fields);
        ChimeMeetingRoom room = room(result.data, myId);
        return answer(() -> callback.onCreateMeeting(room, status(result.status)));
    }

    @Implementation
    protected int getMeetings(MeetingHandlerCallback callback, int page, int size) {
        long[] totalPages = new long[1];
        String myId = me().id;
        Result<List<MeetingsService.Room>> result = MeetingsService.getMeetings(user(), page, size, totalPages);
        ChimeMeetingRoom[] rooms = new ChimeMeetingRoom[result.data.size()];
        for (int i = 0; i < rooms.length; i++) rooms[i] = room(result.data.get(i), myId);
        PageInfo pageInfo = new PageInfo(page, totalPages[0]);
        return answer(() -> callback.onGetMeetings(rooms, pageInfo, status(result.status)));
    }

    @Implementation
    protected int getJoinAttempts(MeetingHandlerCallback callback, int page, int size) {
        long[] totalPages = new long[1];
        Result<List<MeetingsService.Attempt>> result = MeetingsService.getJoinAttempts(user(), page, size, totalPages);
        ChimeMeetingAttempt[] attempts = new ChimeMeetingAttempt[result.data.size()];
        for (int i = 0; i < attempts.length; i++) {
            MeetingsService.Attempt attempt = result.data.get(i);
            attempts[i] = new ChimeMeetingAttempt(attempt.meetingId, attempt.meetingName, new Timestamp(attempt.createdAt));
        }
        PageInfo pageInfo = new PageInfo(page, totalPages[0]);
        return answer(() -> callback.onGetJoinAttempts(attempts, pageInfo, status(result.status)));
    }

    @Implementation
    protected int getMeeting(long meetingId, MeetingHandlerCallback callback) {
        return roomAnswer(MeetingsService.getMeeting(user(), meetingId), callback::onGetMeeting);
    }

    @Implementation
    protected int updateMeeting(long meetingId, FieldChange[] fieldChanges, long version, MeetingHandlerCallback callback) {
        return roomAnswer(MeetingsService.updateMeeting(user(), meetingId, changes(fieldChanges), version), callback::onUpdateMeeting);
    }

    @Implementation
    protected int assignPstnPin(long meetingId, MeetingHandlerCallback callback) {
        return roomAnswer(MeetingsService.assignPstnPin(user(), meetingId), callback::onAssignPstnPin);
    }

    @Implementation
    protected int deletePstnPin(long meetingId, MeetingHandlerCallback callback) {
        return roomAnswer(MeetingsService.deletePstnPin(user(), meetingId), callback::onDeletePstnPin);
    }

    @Implementation
    protected int assignModerator(long meetingId, String cloudUsername, MeetingHandlerCallback callback) {
        return roomAnswer(MeetingsService.assignModerator(user(), meetingId, cloudUsername), callback::onAssignModerator);
    }

    private interface RoomCallback {
        void answer(ChimeMeetingRoom room, StatusInfo info);
    }

    private static int roomAnswer(Result<MeetingsService.Room> result, RoomCallback callback) {
        ChimeMeetingRoom room = room(result.data, me().id);
        return answer(() -> callback.answer(room, status(result.status)));
    }

    @Implementation
    protected int deleteMeeting(long meetingId, MeetingHandlerCallback callback) {
        MeetingsService.Status status = MeetingsService.deleteMeeting(user(), meetingId);
        return answer(() -> callback.onDeleteMeeting(status(status)));
    }

    @Implementation
    protected int terminateMeeting(long meetingId, MeetingHandlerCallback callback) {
        MeetingsService.Status status = MeetingsService.terminateMeeting(user(), meetingId);
        return answer(() -> callback.onTerminateMeeting(status(status)));
    }

    @Implementation
    protected int kickAttendee(String attendeeId, long meetingId, MeetingHandlerCallback callback) {
        MeetingsService.Status status = MeetingsService.kickAttendee(user(), attendeeId, meetingId);
        return answer(() -> callback.onKickAttendee(status(status)));
    }

    @Implementation
    protected int getChatMessages(long meetingId, MeetingHandlerCallback callback, String pageStart, String notBefore, int size) {
        String[] nextPageStart = new String[1];
        String myId = me().id;
        Result<List<MeetingsService.Message>> result =
                MeetingsService.getMessages(user(), meetingId, pageStart, seconds(notBefore), size, nextPageStart);
        ChimeChatMessage[] messages = new ChimeChatMessage[result.data.size()];
        for (int i = 0; i < messages.length; i++) {
            MeetingsService.Message message = result.data.get(i);
            messages[i] = new ChimeChatMessage(message.id, message.senderAccountId, message.displayName, message.content,
                    new Timestamp(message.createdAt),
                    (message.senderAccountId.equals(myId) ? MessageStatus.SENT : MessageStatus.RECEIVED).getValue());
        }
        return answer(() -> callback.onGetMessages(messages, nextPageStart[0], status(result.status)));
    }

    @Implementation
    protected int saveMessageOnBackend(long meetingId, String message, MeetingHandlerCallback callback) {
        Result<String> result = MeetingsService.saveMessage(user(), meetingId, message);
        return answer(() -> callback.onMessageSaveResult(result.data, status(result.status)));
    }

    @Implementation
    protected int startRecording(long meetingId, MeetingHandlerCallback callback) {
        Result<String> result = MeetingsService.startRecording(user(), meetingId);
        RecordingStatus recordingStatus = result.status.success ? RecordingStatus.Starting : RecordingStatus.Unknown;
        return answer(() -> callback.onStartRecording(status(result.status), recordingStatus, result.data));
    }

    @Implementation
    protected int stopRecording(long meetingId, MeetingHandlerCallback callback) {
        MeetingsService.Status status = MeetingsService.stopRecording(user(), meetingId);
        return answer(() -> callback.onStopRecording(status(status)));
    }

    @Implementation
    protected int getRecordingStatus(long meetingId, MeetingHandlerCallback callback) {
        Result<String> result = MeetingsService.getRecordingStatus(user(), meetingId);
        RecordingStatus recordingStatus = !result.status.success ? RecordingStatus.Unknown
                : result.data.isEmpty() ? RecordingStatus.NotFound : RecordingStatus.Running;
        return answer(() -> callback.onGetRecordingStatus(status(result.status), recordingStatus, result.data));
    }

    @Implementation
    protected int getRecordings(MeetingHandlerCallback callback, int page, int size) {
        long[] totalPages = new long[1];
        Result<List<MeetingsService.Recording>> result = MeetingsService.getRecordings(user(), page, size, totalPages);
        ChimeRecording[] recordings = new ChimeRecording[result.data.size()];
        for (int i = 0; i < recordings.length; i++) {
            MeetingsService.Recording recording = result.data.get(i);
            recordings[i] = new ChimeRecording(recording.meetingId, recording.meetingName, recording.fileName,
                    new Timestamp(recording.createdAt), new Timestamp(recording.expiresAt), new Timestamp(recording.endedAt),
                    recording.url);
        }
        PageInfo pageInfo = new PageInfo(page, totalPages[0]);
        return answer(() -> callback.onGetRecordings(recordings, pageInfo, status(result.status)));
    }

    /** Writes the recording to the file a quarter at a time, telling the progress of each. */
    @Implementation
    protected int downloadRecording(String url, File path, MeetingHandlerCallback callback) {
        byte[] content = MeetingsService.download(url);
        return answer(() -> {
            if (content == null) {
                callback.onDownloadComplete(new StatusInfo(false, "404", "Recording not found", FailureReason.None));
                return;
            }
            try (FileOutputStream out = new FileOutputStream(path)) {
                int chunk = Math.max(1, (content.length + 3) / 4);
                for (int done = 0; done < content.length; ) {
                    int length = Math.min(chunk, content.length - done);
                    out.write(content, done, length);
                    done += length;
                    callback.onDownloadProgress(done, content.length);
                }
                callback.onDownloadComplete(status(null));
            } catch (IOException e) {
                callback.onDownloadComplete(new StatusInfo(false, "500", String.valueOf(e.getMessage()), FailureReason.None));
            }
        });
    }

    private static StatusInfo status(MeetingsService.Status status) {
        if (status == null) return new StatusInfo(true, "0", "", FailureReason.None);
        return new StatusInfo(status.success, status.errorCode, status.message, FailureReason.valueOf(status.reason.name()));
    }

    private static ChimeAccount account(MeetingsService.Account account) {
        return new ChimeAccount(account.id, account.personalMeetingId, account.username, account.displayName,
                account.email, account.username, account.version);
    }

    private static ChimeMeetingRoom room(MeetingsService.Room room, String myId) {
        ChimeMeetingModerator[] moderators = new ChimeMeetingModerator[room.moderators.size()];
        for (int i = 0; i < moderators.length; i++) {
            MeetingsService.Account moderator = MeetingsService.accountById(room.moderators.get(i));
            moderators[i] = new ChimeMeetingModerator(moderator.id, moderator.displayName, moderator.username);
        }
        ChimePstnPhoneNumberInfo[] numbers = new ChimePstnPhoneNumberInfo[room.pstnPhoneNumbers.size()];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = new ChimePstnPhoneNumberInfo(room.pstnPhoneNumbers.get(i)[0], room.pstnPhoneNumbers.get(i)[1]);
        }
        UserRole role = room.id == 0 ? UserRole.NONE : UserRole.Companion.from(room.roleOf(myId));
        return new ChimeMeetingRoom(room.id, room.name, room.password, room.pstnPassword, room.pstnPin, room.createdBy,
                room.recordingCreatedBy, room.personal, room.lockedMeetingSession, room.chatHistoryEnabled, room.mediaRegion,
                room.moderatorRequired, PasswordRequiredType.valueOf(room.passwordRequired), seconds(room.expiresAt),
                room.recordingStartedAt, room.startedAt, role, room.id == 0 ? "" : room.invitationLink(), room.version,
                moderators, numbers);
    }

    /** The changes as the service takes them: strings, booleans, numbers, lists of strings or null. */
    private static List<MeetingsService.Change> changes(FieldChange[] fieldChanges) {
        List<MeetingsService.Change> changes = new ArrayList<>();
        for (FieldChange change : fieldChanges) changes.add(new MeetingsService.Change(change.getName(), value(change.getValue())));
        return changes;
    }

    private static Object value(Json json) {
        if (json.isNull()) return null;
        if (json.asBool() != null) return json.asBool();
        if (json.asLong() != null) return json.asLong();
        if (json.asString() != null) return json.asString();
        List<Object> list = new ArrayList<>();
        if (json.asArray() != null) for (Json item : json.asArray()) list.add(value(item));
        return list;
    }

    /** Seconds since the epoch of a service time ("yyyy-MM-dd'T'HH:mm:ss'Z'"), 0 for none. */
    private static double seconds(String time) {
        if (time == null || time.isEmpty()) return 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(time).getTime() / 1000.0;
        } catch (ParseException e) {
            return 0;
        }
    }
}
