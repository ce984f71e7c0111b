// Stand-in for Oneway's ad screen: the fullscreen ad as a plain view with a close button.
package mobi.oneway.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import mobi.oneway.export.ad.AdSlotConfig;

/**
 * Stand-in for Oneway's ad screen: shows the fullscreen ad that its slot opened as a plain view
 * with a close button, and tells the slot of its show and close.
 */
public class AdShowActivity extends Activity {
    private AdSlotConfig slot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slot = AdSlotConfig.getShowing();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(slot.newAdView(this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(close);
        setContentView(layout);
        slot.onShown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        slot.onClosed();
    }
}
