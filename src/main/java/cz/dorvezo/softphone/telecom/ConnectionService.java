package cz.dorvezo.softphone.telecom;

/** The app's Telecom connection service, named by its phone accounts. */
public class ConnectionService extends android.telecom.ConnectionService {
}
