package cz.dorvezo.cloudsoftphone.content;

/** The cloud app's command processor: the engine's commands, none of its own. */
public class CloudphoneAndroidUrlCommandProcessor extends AndroidUrlCommandProcessor {
}
