/*
 * Floating overlay service whose window shows the incoming video, built as a new
 * IncomingVideoCallView each time.
 */
package cz.dorvezo.softphone.service;

import android.view.View;

import cz.dorvezo.libsoftphone.video.IncomingVideoCallView;

/** The call's video in a floating window over other apps. */
public class VideoService extends InCallOverlayService {

    @Override
    protected View getView() {
        return new IncomingVideoCallView(this, null);
    }
}
