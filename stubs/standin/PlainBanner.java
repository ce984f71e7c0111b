// Shared by the ad networks' stand-ins in stubs/: the plain banner they show in an app's container, the
// plain ad's text with a close button, reporting its show once on screen, its tap and its close.
package standin;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import org.json.JSONObject;

public final class PlainBanner {
    private PlainBanner() {
    }

    public static View view(Context context, JSONObject ad, Runnable onShow, View.OnClickListener onClick,
                            Runnable onClose) {
        LinearLayout layout = new LinearLayout(context);
        layout.addView(PlainAd.view(context, ad, onClick), new LinearLayout.LayoutParams(0, -2, 1));
        Button close = new Button(context);
        close.setText("关闭");
        close.setTag("close");
        close.setOnClickListener(v -> onClose.run());
        layout.addView(close);
        layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return layout;
    }
}
