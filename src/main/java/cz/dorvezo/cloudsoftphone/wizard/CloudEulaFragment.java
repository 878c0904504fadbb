/*
 * Builds the EULA page by inflating eula_web, wiring PDF viewer controls onto its web view,
 * loading the callback's URL, and hiding the progress bar shortly after each page finishes.
 */
package cz.dorvezo.cloudsoftphone.wizard;

import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.cloudsoftphone.common.R;
import cz.dorvezo.util.pdf_viewer.PdfControlHandler;
import cz.dorvezo.widget.WebView;
import cz.dorvezo.wizard.fragment.EulaFragmentBase;

/**
 * EULA page built from R.layout.eula_web; the URL comes from mCallback, by default the hosting
 * activity.
 */
public class CloudEulaFragment extends EulaFragmentBase {
    /**
     * Public so a caller can set it before getEulaView runs; if it is still null at that point, it
     * is filled in from the activity.
     */
    public Callback mCallback;

    @Override
    protected View getEulaView() {
        // The fallback casts the activity, which must implement Callback or a ClassCastException
        // is thrown.
        if (mCallback == null) mCallback = (Callback) getLifecycleActivity();
        // The layout is inflated with a null parent, so the layout_ attributes on the XML root are
        // not applied.
        View root = getLifecycleActivity().getLayoutInflater().inflate(R.layout.eula_web, null);
        WebView v = root.findViewById(R.id.eula_web_web);
        new PdfControlHandler().initializePdfViewControls(root, v);

        final ProgressBar progressBar = root.findViewById(R.id.progress_bar);

        // The client is set before loadUrl below so that the first load's onPageFinished reaches
        // it; the bar is hidden on every finished page, not only the first.
        v.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                super.onPageFinished(view, url);
                // Hide the progress bar shortly after the page has finished loading.
                AndroidUtil.handler.postDelayed(() -> {
                    progressBar.setVisibility(View.GONE);
                }, 100);
            }
        });

        // The URL is read only once per getEulaView call, so a later change in the callback's
        // value has no effect on an already built view.
        v.loadUrl(mCallback.getUrlToload());

        return root;
    }

    public interface Callback {
        String getUrlToload();
    }
}
