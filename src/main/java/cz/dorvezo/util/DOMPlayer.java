/*
 * Drives the page's media elements by building small JavaScript snippets and running them with
 * evaluateJavascript, with their results discarded.
 */
package cz.dorvezo.util;

import android.webkit.WebView;

/** Plays and pauses the page's media elements through script. */
public class DOMPlayer {
    private final WebView mWebView;

    public DOMPlayer(WebView webView) {
        mWebView = webView;
    }

    /** Plays the index-th element of the tag, such as "video". */
    public void play(String tag, int index) {
        // The index picks among the document's elements of that tag in document order, counting
        // from 0; an index past the end finds nothing, so nothing plays.
        mWebView.evaluateJavascript("(function() { var media = document.getElementsByTagName('" + tag + "')[" + index
                + "]; if (media) media.play(); })();", null);
    }

    /** Pauses each media element that plays. */
    public void pauseActivePlayback() {
        mWebView.evaluateJavascript("document.querySelectorAll('video, audio').forEach(function(media) {"
                + " if (!media.paused) media.pause(); });", null);
    }
}
