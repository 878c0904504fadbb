/*
 * Plays a recording full screen by building a small HTML page around a video element and loading
 * it into a WebView. The video's source is the file path passed in the launching intent.
 */
package cz.dorvezo.softphone.chime

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.app.Activity
import cz.dorvezo.gui.softphone.R

class RecordingPlaybackActivity : Activity() {
    companion object {
        const val EXTRA_RECORDING_PATH = "recording_path"
        const val FILE_PATH_START = "file://"
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        setContentView(R.layout.player_activity)
        val recordingPlaybackWebView: WebView = findViewById<WebView>(R.id.player_view)!!

        recordingPlaybackWebView.settings.allowFileAccess = true
        recordingPlaybackWebView.settings.javaScriptEnabled = true
        recordingPlaybackWebView.settings.mediaPlaybackRequiresUserGesture = false

        val recordingPath = intent.getStringExtra(EXTRA_RECORDING_PATH)
        val videoContent: String = "<!DOCTYPE html><html><body style=\"background-color: #000;\"><video width=\"100%\" height=\"100%\" style=\"background-color: #000; left:0, top: 0; right: 0; bottom: 0; position: fixed; overflow: hidden;\" src=\"" +
                (if (recordingPath == null || !recordingPath.startsWith(FILE_PATH_START)) "$FILE_PATH_START$recordingPath" else recordingPath) +
                "\" controls autobuffer autoplay></video></body></html>"

        recordingPlaybackWebView.loadDataWithBaseURL(null, videoContent, null, "UTF-8", null)
        window.navigationBarColor = AndroidUtil.getColor(R.color.chime_home_bg_color)
        // Hides the status and navigation bars, and immersive sticky lets a swipe reveal them only
        // briefly.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    override fun onThemed() {
        setStatusBarColor(AndroidUtil.getColor(R.color.chime_home_bg_color))
    }
}
