package cz.dorvezo.softphone.app;

import cz.dorvezo.app.Application;

/** The softphone's application over the engine. */
public abstract class SoftphoneApplication extends Application {
}
