/*
 * Lists what pressing an action button triggers: one web request or one call control.
 */
package cz.dorvezo.actionbutton;

/**
 * What an action button does: call its web service, or control the current call (provisioned as
 * ActionButtonItem's ACTION_VALUE_* values).
 */
public enum Action {
    WebService, Hangup, Answer, Reject
}
