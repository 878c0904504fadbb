/*
 * All state lives in static collections shared by every caller and guarded by the class lock of
 * the synchronized static methods; reset clears them and sets the counters back, so ids repeat
 * after it. Reads hand out copies of a room, and updateMeeting builds a changed copy, carries the
 * live attendees and messages over and puts it in place of the old room, so a Room already handed
 * out never sees later changes. join adds the attendee, and the first one starts a new session id;
 * connect then registers a Session, through which leave, share, video, mute, speak and
 * sendDataMessage tell every connected attendee of that room.
 */
package cz.dorvezo.libsoftphone;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.HashSet;

/**
 * Stand-in for the meetings service the engine talks to for Chime meetings; it can't be had. This
 * one, in memory, keeps accounts (each with its personal room), rooms with all their fields and a
 * version (a change sent with a stale version is refused with 409), join attempts, the attendees
 * of running meetings, chat messages and recordings, and answers as the service would: each call
 * is made as a user (an account's user name) and checked against that user's rights.
 */
public final class MeetingsService {
    /** The failure reasons of an answer, by the names the app knows them. */
    public enum Reason { None, PasswordRequired, ModeratorPresenceRequired, CidOrNetworkMismatch, MeetingSessionLocked, Blacklist }

    /** Roles as numbered at the end of an attendee's external user id. */
    public static final int ROLE_OWNER = 1, ROLE_MODERATOR = 2, ROLE_USER = 3;

    private static final long DAY_SECONDS = 24 * 60 * 60;

    private static final Map<String, Account> sAccounts = new LinkedHashMap<>();
    private static final Map<Long, Room> sRooms = new TreeMap<>();
    private static final Set<String> sBlocked = new HashSet<>();
    private static final List<Recording> sRecordings = new ArrayList<>();
    private static long sNextRoomId = 1000000001L;
    private static long sNextPin = 100001L;
    private static int sNextAccount = 1001;

    private MeetingsService() {
    }

    /** An answer: success, or the error code, message and reason of the failure. */
    public static final class Status {
        public final boolean success;
        public final String errorCode;
        public final String message;
        public final Reason reason;

        Status(boolean success, String errorCode, String message, Reason reason) {
            this.success = success;
            this.errorCode = errorCode;
            this.message = message;
            this.reason = reason;
        }

        static final Status OK = new Status(true, "0", "", Reason.None);

        static Status error(String code, String message) {
            return new Status(false, code, message, Reason.None);
        }

        static Status refused(Reason reason) {
            return new Status(false, "403", "", reason);
        }
    }

    /** An answer's status with what it carries. */
    public static final class Result<T> {
        public final Status status;
        public final T data;

        Result(Status status, T data) {
            this.status = status;
            this.data = data;
        }
    }

    public static final class Account {
        public final String id;
        public final String username;
        public final String cloud;
        public String displayName = "";
        public String email = "";
        public long personalMeetingId;
        public long version = 1;

        Account(String id, String username, String cloud) {
            this.id = id;
            this.username = username;
            this.cloud = cloud;
        }
    }

    public static final class Attendee {
        public final String attendeeId;
        public final String externalUserId;
        public final String accountId;

        Attendee(String attendeeId, String externalUserId, String accountId) {
            this.attendeeId = attendeeId;
            this.externalUserId = externalUserId;
            this.accountId = accountId;
        }
    }

    public static final class Message {
        public final String id;
        public final String senderAccountId;
        public final String displayName;
        public final String content;
        public final double createdAt;

        Message(String id, String senderAccountId, String displayName, String content, double createdAt) {
            this.id = id;
            this.senderAccountId = senderAccountId;
            this.displayName = displayName;
            this.content = content;
            this.createdAt = createdAt;
        }
    }

    public static final class Recording {
        public final long meetingId;
        public final String meetingName;
        public final String fileName;
        public final double createdAt;
        public final double endedAt;
        public final double expiresAt;
        public final String url;
        final byte[] content;

        Recording(Room room, double createdAt, double endedAt) {
            meetingId = room.id;
            meetingName = room.name;
            fileName = room.id + "-" + (long) createdAt + ".mp4";
            this.createdAt = createdAt;
            this.endedAt = endedAt;
            expiresAt = endedAt + 30 * DAY_SECONDS;
            url = "https://recordings." + room.invitationHost() + "/" + fileName;
            content = ("recording of meeting " + room.id + " from " + createdAt + " to " + endedAt).getBytes(StandardCharsets.UTF_8);
        }
    }

    /** A join of a user: the room and when. */
    public static final class Attempt {
        public final long meetingId;
        public final String meetingName;
        public final double createdAt;

        Attempt(Room room, double createdAt) {
            meetingId = room.id;
            meetingName = room.name;
            this.createdAt = createdAt;
        }
    }

    /** What a join gives: the session, its media placement and the joining attendee. */
    public static final class Join {
        public final Room room;
        public final String chimeMeetingId;
        public final String mediaRegion;
        public final String[] mediaPlacement;
        public final Attendee attendee;
        public final List<Attendee> attendees;

        Join(Room room, Attendee attendee) {
            this.room = room.copy();
            chimeMeetingId = room.chimeMeetingId;
            mediaRegion = room.mediaRegion;
            String host = room.chimeMeetingId + ".media.invalid";
            mediaPlacement = new String[]{
                    "wss://audio." + host, "wss://audio-fallback." + host, "wss://screen-data." + host,
                    "wss://screen-sharing." + host, "wss://screen-viewing." + host, "wss://signal." + host,
                    "https://turn-control." + host};
            this.attendee = attendee;
            attendees = new ArrayList<>(room.attendees);
        }
    }

    public static final class Room {
        public long id;
        public String name = "";
        public String password = "";
        public long pstnPassword;
        public long pstnPin;
        public String createdBy = "";
        public String recordingCreatedBy = "";
        public boolean personal;
        public boolean lockedMeetingSession;
        public boolean chatHistoryEnabled;
        public String mediaRegion = "";
        public boolean moderatorRequired = true;
        /** "All", "Guests" or "NotRequired". */
        public String passwordRequired = "NotRequired";
        /** "yyyy-MM-dd'T'HH:mm:ss'Z'", or null for none. */
        public String expiresAt;
        public double recordingStartedAt;
        public double startedAt;
        public long version = 1;
        public final List<String> moderators = new ArrayList<>();
        /** Phone number and description of each dial-in number. */
        public final List<String[]> pstnPhoneNumbers = new ArrayList<>();
        String chimeMeetingId = "";
        final List<Attendee> attendees = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();
        String cloud = "";

        String invitationHost() {
            return (cloud.isEmpty() ? "meet" : cloud) + "-get-together.biz";
        }

        public String invitationLink() {
            return "https://" + invitationHost() + "/" + id;
        }

        /** The user's role in the room: its owner, a moderator, or a user. */
        public int roleOf(String accountId) {
            if (createdBy.equals(accountId)) return ROLE_OWNER;
            return moderators.contains(accountId) ? ROLE_MODERATOR : ROLE_USER;
        }

        boolean moderates(String accountId) {
            return roleOf(accountId) != ROLE_USER;
        }

        Room copy() {
            Room copy = new Room();
            copy.id = id;
            copy.name = name;
            copy.password = password;
            copy.pstnPassword = pstnPassword;
            copy.pstnPin = pstnPin;
            copy.createdBy = createdBy;
            copy.recordingCreatedBy = recordingCreatedBy;
            copy.personal = personal;
            copy.lockedMeetingSession = lockedMeetingSession;
            copy.chatHistoryEnabled = chatHistoryEnabled;
            copy.mediaRegion = mediaRegion;
            copy.moderatorRequired = moderatorRequired;
            copy.passwordRequired = passwordRequired;
            copy.expiresAt = expiresAt;
            copy.recordingStartedAt = recordingStartedAt;
            copy.startedAt = startedAt;
            copy.version = version;
            copy.moderators.addAll(moderators);
            copy.pstnPhoneNumbers.addAll(pstnPhoneNumbers);
            copy.chimeMeetingId = chimeMeetingId;
            copy.cloud = cloud;
            return copy;
        }
    }

    /** A change of one field: its name and its value (a String, Boolean, Long, List or null). */
    public static final class Change {
        public final String name;
        public final Object value;

        public Change(String name, Object value) {
            this.name = name;
            this.value = value;
        }
    }

    /** Forgets everything, as a new service. */
    public static synchronized void reset() {
        sAccounts.clear();
        sRooms.clear();
        sBlocked.clear();
        sRecordings.clear();
        sAttempts.clear();
        sNextRoomId = 1000000001L;
        sNextPin = 100001L;
        sNextAccount = 1001;
        sSessions.clear();
        sVideos.clear();
        sDialIn.clear();
    }

    private static double now() {
        return System.currentTimeMillis() / 1000.0;
    }

    /**
     * The account of the user, made with its personal room the first time the user signs in to
     * the service from the cloud.
     */
    public static synchronized Account account(String username, String cloud) {
        Account account = sAccounts.get(username);
        if (account != null) return account;
        account = new Account("u" + sNextAccount++, username, cloud == null ? "" : cloud);
        sAccounts.put(username, account);
        Room room = new Room();
        room.personal = true;
        room.createdBy = account.id;
        room.cloud = account.cloud;
        room.moderatorRequired = false;
        add(room);
        account.personalMeetingId = room.id;
        return account;
    }

    public static synchronized Account accountById(String accountId) {
        for (Account account : sAccounts.values()) if (account.id.equals(accountId)) return account;
        return null;
    }

    private static final List<String[]> sDialIn = new ArrayList<>();

    /** A phone number (with its description) of the service's that dials in to every room's meeting. */
    public static synchronized void addDialInNumber(String phoneNumber, String description) {
        sDialIn.add(new String[]{phoneNumber, description});
        for (Room room : sRooms.values()) room.pstnPhoneNumbers.add(sDialIn.get(sDialIn.size() - 1));
    }

    private static void add(Room room) {
        room.pstnPhoneNumbers.clear();
        room.pstnPhoneNumbers.addAll(sDialIn);
        room.id = sNextRoomId++;
        sRooms.put(room.id, room);
    }

    /** Gives the room a dial-in number, as the service's operator does. */
    public static synchronized void addDialInNumber(long meetingId, String phoneNumber, String description) {
        sRooms.get(meetingId).pstnPhoneNumbers.add(new String[]{phoneNumber, description});
    }

    /** Refuses the user's joins from now on. */
    public static synchronized void block(String username) {
        sBlocked.add(username);
    }

    public static synchronized Result<Account> updateAccount(String username, String accountId, List<Change> changes, long version) {
        Account account = sAccounts.get(username);
        if (account == null || !account.id.equals(accountId)) return new Result<>(Status.error("404", "No such account"), account);
        if (account.version != version) return new Result<>(Status.error("409", "The account was changed meanwhile"), account);
        for (Change change : changes) {
            if ("displayName".equals(change.name)) account.displayName = (String) change.value;
            else if ("email".equals(change.name)) account.email = (String) change.value;
            else return new Result<>(Status.error("400", "Unknown field " + change.name), account);
        }
        account.version++;
        return new Result<>(Status.OK, account);
    }

    public static synchronized Result<Room> getMeeting(String username, long meetingId) {
        Room room = sRooms.get(meetingId);
        return room == null ? new Result<>(Status.error("404", "Meeting not found"), new Room())
                : new Result<>(Status.OK, room.copy());
    }

    /** A room of the user's, with the fields of the given one and the service's id and version. */
    public static synchronized Result<Room> createMeeting(String username, Room fields) {
        Account account = sAccounts.get(username);
        if (account == null) return new Result<>(Status.error("401", "Not signed in"), fields);
        Room room = fields.copy();
        room.personal = false;
        room.createdBy = account.id;
        room.cloud = account.cloud;
        room.version = 1;
        room.moderators.clear();
        room.recordingCreatedBy = "";
        room.lockedMeetingSession = false;
        room.chimeMeetingId = "";
        add(room);
        return new Result<>(Status.OK, room.copy());
    }

    /** The rooms the user owns or moderates, a page of them. */
    public static synchronized Result<List<Room>> getMeetings(String username, int page, int size, long[] totalPages) {
        Account account = sAccounts.get(username);
        List<Room> rooms = new ArrayList<>();
        if (account != null) {
            for (Room room : sRooms.values()) if (room.moderates(account.id)) rooms.add(room.copy());
        }
        return new Result<>(Status.OK, page(rooms, page, size, totalPages));
    }

    private static <T> List<T> page(List<T> items, int page, int size, long[] totalPages) {
        totalPages[0] = (items.size() + size - 1) / size;
        int from = Math.min(page * size, items.size());
        return new ArrayList<>(items.subList(from, Math.min(from + size, items.size())));
    }

    private static Status checkModerator(Account account, Room room) {
        if (room == null) return Status.error("404", "Meeting not found");
        if (account == null || !room.moderates(account.id)) return Status.error("403", "Only the owner or a moderator can do this");
        return null;
    }

    public static synchronized Result<Room> updateMeeting(String username, long meetingId, List<Change> changes, long version) {
        Room room = sRooms.get(meetingId);
        Status refused = checkModerator(sAccounts.get(username), room);
        if (refused != null) return new Result<>(refused, room == null ? new Room() : room.copy());
        if (room.version != version) return new Result<>(Status.error("409", "The meeting was changed meanwhile"), room.copy());
        Room changed = room.copy();
        for (Change change : changes) {
            String error = apply(changed, change);
            if (error != null) return new Result<>(Status.error("400", error), room.copy());
        }
        // Locking the running session changes no setup: the version stays, so another moderator can unlock.
        if (changes.size() != 1 || !"lockedMeetingSession".equals(changes.get(0).name)) changed.version++;
        changed.attendees.addAll(room.attendees);
        changed.messages.addAll(room.messages);
        sRooms.put(meetingId, changed);
        return new Result<>(Status.OK, changed.copy());
    }

    @SuppressWarnings("unchecked")
    private static String apply(Room room, Change change) {
        Object value = change.value;
        switch (change.name) {
            case "name": room.name = (String) value; break;
            case "password": room.password = (String) value; break;
            case "pstnPassword": room.pstnPassword = (Long) value; break;
            case "mediaRegion": room.mediaRegion = (String) value; break;
            case "moderatorRequired": room.moderatorRequired = (Boolean) value; break;
            case "chatHistoryEnabled": room.chatHistoryEnabled = (Boolean) value; break;
            case "lockedMeetingSession": room.lockedMeetingSession = (Boolean) value; break;
            case "expiresAt": room.expiresAt = (String) value; break;
            case "passwordRequired":
                if (!"All".equals(value) && !"Guests".equals(value) && !"NotRequired".equals(value)) return "Bad passwordRequired " + value;
                room.passwordRequired = (String) value;
                break;
            case "moderators":
                List<String> ids = new ArrayList<>();
                for (Object id : (List<Object>) value) {
                    if (accountById(String.valueOf(id)) == null) return "No such user " + id;
                    if (!String.valueOf(id).equals(room.createdBy)) ids.add(String.valueOf(id));
                }
                room.moderators.clear();
                room.moderators.addAll(ids);
                break;
            default:
                return "Unknown field " + change.name;
        }
        return null;
    }

    public static synchronized Status deleteMeeting(String username, long meetingId) {
        Room room = sRooms.get(meetingId);
        Account account = sAccounts.get(username);
        if (room == null) return Status.error("404", "Meeting not found");
        if (account == null || room.roleOf(account.id) != ROLE_OWNER) return Status.error("403", "Only the owner can delete the meeting");
        if (room.personal) return Status.error("400", "A personal room can't be deleted");
        sRooms.remove(meetingId);
        return Status.OK;
    }

    /** Ends the running meeting for everyone in it. */
    public static synchronized Status terminateMeeting(String username, long meetingId) {
        Room room = sRooms.get(meetingId);
        Status refused = checkModerator(sAccounts.get(username), room);
        if (refused != null) return refused;
        for (Session session : sessions(room)) session.onEnded(false);
        for (Attendee attendee : room.attendees) {
            sSessions.remove(attendee.attendeeId);
            sVideos.remove(attendee.attendeeId);
        }
        room.attendees.clear();
        room.chimeMeetingId = "";
        room.startedAt = 0;
        room.lockedMeetingSession = false;
        return Status.OK;
    }

    public static synchronized Status kickAttendee(String username, String attendeeId, long meetingId) {
        Room room = sRooms.get(meetingId);
        Status refused = checkModerator(sAccounts.get(username), room);
        if (refused != null) return refused;
        for (Attendee attendee : room.attendees) {
            if (attendee.attendeeId.equals(attendeeId)) {
                Session kicked = sSessions.get(attendeeId);
                leave(attendeeId);
                if (kicked != null) kicked.onEnded(true);
                return Status.OK;
            }
        }
        return Status.error("404", "No such attendee");
    }

    public static synchronized Result<Room> assignPstnPin(String username, long meetingId) {
        return changePin(username, meetingId, true);
    }

    public static synchronized Result<Room> deletePstnPin(String username, long meetingId) {
        return changePin(username, meetingId, false);
    }

    private static Result<Room> changePin(String username, long meetingId, boolean assign) {
        Room room = sRooms.get(meetingId);
        Status refused = checkModerator(sAccounts.get(username), room);
        if (refused != null) return new Result<>(refused, room == null ? new Room() : room.copy());
        room.pstnPin = assign ? sNextPin++ : 0;
        room.version++;
        return new Result<>(Status.OK, room.copy());
    }

    /** Makes the user of the cloud user name a moderator of the room. */
    public static synchronized Result<Room> assignModerator(String username, long meetingId, String cloudUsername) {
        Room room = sRooms.get(meetingId);
        Status refused = checkModerator(sAccounts.get(username), room);
        if (refused != null) return new Result<>(refused, room == null ? new Room() : room.copy());
        Account moderator = sAccounts.get(cloudUsername);
        if (moderator == null) return new Result<>(Status.error("404", "No such user " + cloudUsername), room.copy());
        if (room.roleOf(moderator.id) == ROLE_USER) {
            room.moderators.add(moderator.id);
            room.version++;
        }
        return new Result<>(Status.OK, room.copy());
    }

    /**
     * Joins the user to the room's meeting, starting it when it isn't running. Refused for a
     * blocked user, a user of another cloud, a locked meeting (but to its moderators), a missing
     * or wrong password where the room asks one of the user, and while a room that needs a
     * moderator has none in it.
     */
    public static synchronized Result<Join> join(String username, long meetingId, String password) {
        Account account = sAccounts.get(username);
        Room room = sRooms.get(meetingId);
        if (room == null || account == null) return new Result<>(Status.error("404", "Meeting not found"), null);
        if (sBlocked.contains(username)) return new Result<>(Status.refused(Reason.Blacklist), null);
        if (!room.cloud.equals(account.cloud)) return new Result<>(Status.refused(Reason.CidOrNetworkMismatch), null);
        int role = room.roleOf(account.id);
        boolean moderator = role != ROLE_USER;
        if (room.lockedMeetingSession && !room.attendees.isEmpty() && !moderator) {
            return new Result<>(Status.refused(Reason.MeetingSessionLocked), null);
        }
        boolean passwordAsked = "All".equals(room.passwordRequired) || ("Guests".equals(room.passwordRequired) && !moderator);
        if (passwordAsked && !room.password.equals(password)) return new Result<>(Status.refused(Reason.PasswordRequired), null);
        if (room.moderatorRequired && !moderator && !hasModerator(room)) {
            return new Result<>(Status.refused(Reason.ModeratorPresenceRequired), null);
        }
        if (room.attendees.isEmpty()) {
            room.chimeMeetingId = UUID.randomUUID().toString();
            room.startedAt = now();
        }
        String name = account.displayName.isEmpty() ? account.username : account.displayName;
        Attendee attendee = new Attendee(UUID.randomUUID().toString(),
                account.id + "-" + UUID.randomUUID().toString().substring(0, 8) + ";" + name + ";" + role, account.id);
        room.attendees.add(attendee);
        for (Session session : sessions(room)) session.onAttendees(List.of(attendee), List.of());
        sAttempts.computeIfAbsent(account.id, id -> new ArrayList<>()).add(0, new Attempt(room, now()));
        return new Result<>(Status.OK, new Join(room, attendee));
    }

    private static final Map<String, List<Attempt>> sAttempts = new HashMap<>();

    private static boolean hasModerator(Room room) {
        for (Attendee attendee : room.attendees) if (room.moderates(attendee.accountId)) return true;
        return false;
    }

    /** The rooms the user joined, newest first. */
    public static synchronized Result<List<Attempt>> getJoinAttempts(String username, int page, int size, long[] totalPages) {
        Account account = sAccounts.get(username);
        List<Attempt> attempts = account == null ? new ArrayList<>() : sAttempts.getOrDefault(account.id, new ArrayList<>());
        return new Result<>(Status.OK, page(attempts, page, size, totalPages));
    }

    /**
     * A page of the room's chat, oldest first: the messages before the one of id pageStart (the
     * newest ones for an empty pageStart), none older than notBefore; with the id to ask the next
     * older page from, empty when there is none.
     */
    public static synchronized Result<List<Message>> getMessages(String username, long meetingId, String pageStart,
                                                                 double notBefore, int size, String[] nextPageStart) {
        Room room = sRooms.get(meetingId);
        nextPageStart[0] = "";
        if (room == null) return new Result<>(Status.error("404", "Meeting not found"), new ArrayList<>());
        int end = room.messages.size();
        if (!pageStart.isEmpty()) {
            end = 0;
            while (end < room.messages.size() && !room.messages.get(end).id.equals(pageStart)) end++;
        }
        int start = Math.max(0, end - size);
        List<Message> page = new ArrayList<>();
        for (Message message : room.messages.subList(start, end)) if (message.createdAt >= notBefore) page.add(message);
        if (start > 0 && room.messages.get(start - 1).createdAt >= notBefore) nextPageStart[0] = page.isEmpty() ? "" : page.get(0).id;
        return new Result<>(Status.OK, page);
    }

    /** Keeps a message the user sent in the room's meeting; answers its id. */
    public static synchronized Result<String> saveMessage(String username, long meetingId, String content) {
        Room room = sRooms.get(meetingId);
        Account account = sAccounts.get(username);
        if (room == null || account == null) return new Result<>(Status.error("404", "Meeting not found"), "");
        Message message = new Message(UUID.randomUUID().toString(), account.id,
                account.displayName.isEmpty() ? account.username : account.displayName, content, now());
        room.messages.add(message);
        return new Result<>(Status.OK, message.id);
    }

    /** Starts recording the running meeting: "Starting" with who records. */
    public static synchronized Result<String> startRecording(String username, long meetingId) {
        Room room = sRooms.get(meetingId);
        Status refused = checkModerator(sAccounts.get(username), room);
        if (refused != null) return new Result<>(refused, "");
        if (room.attendees.isEmpty()) return new Result<>(Status.error("400", "The meeting isn't running"), "");
        if (!room.recordingCreatedBy.isEmpty()) return new Result<>(Status.error("409", "The meeting is recorded already"), room.recordingCreatedBy);
        room.recordingCreatedBy = sAccounts.get(username).id;
        room.recordingStartedAt = now();
        return new Result<>(Status.OK, room.recordingCreatedBy);
    }

    /** Who records the room's meeting, empty when no one. */
    public static synchronized Result<String> getRecordingStatus(String username, long meetingId) {
        Room room = sRooms.get(meetingId);
        if (room == null) return new Result<>(Status.error("404", "Meeting not found"), "");
        return new Result<>(Status.OK, room.recordingCreatedBy);
    }

    /** Stops the recording, which is kept among the recordings of the room. */
    public static synchronized Status stopRecording(String username, long meetingId) {
        Room room = sRooms.get(meetingId);
        Status refused = checkModerator(sAccounts.get(username), room);
        if (refused != null) return refused;
        if (room.recordingCreatedBy.isEmpty()) return Status.error("400", "The meeting isn't recorded");
        sRecordings.add(0, new Recording(room, room.recordingStartedAt, now()));
        room.recordingCreatedBy = "";
        room.recordingStartedAt = 0;
        return Status.OK;
    }

    /** The recordings of the rooms the user owns or moderates, newest first. */
    public static synchronized Result<List<Recording>> getRecordings(String username, int page, int size, long[] totalPages) {
        Account account = sAccounts.get(username);
        List<Recording> recordings = new ArrayList<>();
        for (Recording recording : sRecordings) {
            Room room = sRooms.get(recording.meetingId);
            if (account != null && room != null && room.moderates(account.id)) recordings.add(recording);
        }
        return new Result<>(Status.OK, page(recordings, page, size, totalPages));
    }

    /** The content of the recording at the url, or null for none. */
    public static synchronized byte[] download(String url) {
        for (Recording recording : sRecordings) if (recording.url.equals(url)) return recording.content.clone();
        return null;
    }

    /**
     * The media session of an attendee in a running meeting, told what happens in it: attendees
     * coming and going (a shared content is an attendee of its own, "<attendee id>#content"),
     * muting, video, who speaks, the data messages of the others, and its end.
     */
    public interface Session {
        void onAttendees(List<Attendee> joined, List<Attendee> left);

        void onMuted(Attendee attendee, boolean muted);

        void onVideo(Attendee attendee, boolean on);

        void onSpeakers(List<Attendee> speakers);

        void onDataMessage(String topic, byte[] data, String senderAttendeeId);

        /** The meeting was ended for all, or this attendee was removed from it. */
        void onEnded(boolean removed);
    }

    private static final Map<String, Session> sSessions = new HashMap<>();
    private static final Set<String> sVideos = new HashSet<>();

    private static Room roomOf(String attendeeId) {
        for (Room room : sRooms.values()) {
            for (Attendee attendee : room.attendees) if (attendee.attendeeId.equals(attendeeId)) return room;
        }
        return null;
    }

    private static Attendee attendee(Room room, String attendeeId) {
        for (Attendee attendee : room.attendees) if (attendee.attendeeId.equals(attendeeId)) return attendee;
        return null;
    }

    private static List<Session> sessions(Room room) {
        List<Session> sessions = new ArrayList<>();
        for (Attendee attendee : room.attendees) {
            Session session = sSessions.get(attendee.attendeeId);
            if (session != null) sessions.add(session);
        }
        return sessions;
    }

    /**
     * Connects the attendee's media session to its meeting: it is told who is in and whose video
     * is on. False when the attendee isn't in the meeting.
     */
    public static synchronized boolean connect(String attendeeId, Session session) {
        Room room = roomOf(attendeeId);
        if (room == null) return false;
        sSessions.put(attendeeId, session);
        session.onAttendees(new ArrayList<>(room.attendees), List.of());
        for (Attendee attendee : room.attendees) if (sVideos.contains(attendee.attendeeId)) session.onVideo(attendee, true);
        return true;
    }

    /** The attendee (and the content it shares) leaves the meeting; the others are told. */
    public static synchronized void leave(String attendeeId) {
        share(attendeeId, false);
        Room room = roomOf(attendeeId);
        if (room == null) return;
        Attendee attendee = attendee(room, attendeeId);
        sSessions.remove(attendeeId);
        sVideos.remove(attendeeId);
        room.attendees.remove(attendee);
        for (Session session : sessions(room)) session.onAttendees(List.of(), List.of(attendee));
    }

    public static synchronized void mute(String attendeeId, boolean muted) {
        Room room = roomOf(attendeeId);
        if (room != null) for (Session session : sessions(room)) session.onMuted(attendee(room, attendeeId), muted);
    }

    public static synchronized void video(String attendeeId, boolean on) {
        Room room = roomOf(attendeeId);
        if (room == null || (on ? !sVideos.add(attendeeId) : !sVideos.remove(attendeeId))) return;
        for (Session session : sessions(room)) session.onVideo(attendee(room, attendeeId), on);
    }

    /** The attendee starts or stops sharing content: its content attendee joins with its video, or leaves. */
    public static synchronized void share(String attendeeId, boolean on) {
        Room room = roomOf(attendeeId);
        if (room == null || attendeeId.endsWith("#content")) return;
        Attendee content = attendee(room, attendeeId + "#content");
        if (on && content == null) {
            Attendee sharer = attendee(room, attendeeId);
            content = new Attendee(attendeeId + "#content", sharer.externalUserId, sharer.accountId);
            room.attendees.add(content);
            for (Session session : sessions(room)) session.onAttendees(List.of(content), List.of());
            video(content.attendeeId, true);
        } else if (!on && content != null) {
            leave(content.attendeeId);
        }
    }

    /** The attendees speak now (none: silence). */
    public static synchronized void speak(long meetingId, String... attendeeIds) {
        Room room = sRooms.get(meetingId);
        List<Attendee> speakers = new ArrayList<>();
        for (String id : attendeeIds) speakers.add(attendee(room, id));
        for (Session session : sessions(room)) session.onSpeakers(speakers);
    }

    /** A data message of the attendee, delivered to the others in its meeting. */
    public static synchronized void sendDataMessage(String attendeeId, String topic, byte[] data) {
        Room room = roomOf(attendeeId);
        if (room == null) return;
        for (Session session : sessions(room)) {
            if (session != sSessions.get(attendeeId)) session.onDataMessage(topic, data, attendeeId);
        }
    }
}
