package cz.dorvezo.softphone.app;

import cz.dorvezo.app.Application;
import cz.dorvezo.softphone.message.handler.MessageHandler;

/** The softphone's application over the engine. */
public abstract class SoftphoneApplication extends Application {

    @Override
    protected void onLibraryLoaded() {
        super.onLibraryLoaded();
        MessageHandler.init(new NotificationHandler());
    }
}
