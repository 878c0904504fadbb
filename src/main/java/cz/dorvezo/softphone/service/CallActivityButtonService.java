/*
 * Gives the in-call overlay a fixed-size app icon to use as its draggable, tappable view.
 */
package cz.dorvezo.softphone.service;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cz.dorvezo.ali.Log;
import cz.dorvezo.gui.R;
import cz.dorvezo.util.Units;

public class CallActivityButtonService extends InCallOverlayService {

    private static final Log LOG = new Log(VideoService.class);

    private ImageView mImageView;

    @Override
    protected View getView() {
        // The base onCreate calls this once and keeps the returned view; the size is 48dp square,
        // converted to pixels.
        mImageView = new ImageView(this);
        mImageView.setLayoutParams(new WindowManager.LayoutParams(Units.dp(48.0F), Units.dp(48.0F)));
        mImageView.setImageResource(R.mipmap.icon);
        return mImageView;
    }
}
