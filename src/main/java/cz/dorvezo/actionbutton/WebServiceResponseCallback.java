package cz.dorvezo.actionbutton;

/** Gets the answer of an action button's web service. */
public interface WebServiceResponseCallback {
    /** The answer's body, null when the service could not be reached or answered an error. */
    void onResponse(String response);
}
