// Shared by the ad networks' stand-ins in stubs/: the plain ad they show, a text that reports a tap,
// in a dialog with a close button that reports its show and its close, or as a splash for a while.
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

public final class PlainAd {
    private PlainAd() {
    }

    public static View view(Context context, JSONObject ad, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText(ad.optString("title"));
        view.setTag("ad");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF1565C0);
        view.setPadding(48, 96, 48, 96);
        view.setOnClickListener(onClick);
        return view;
    }

    public static Dialog show(Activity activity, View adView, Runnable onShow, Runnable onClose) {
        Dialog dialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(adView);
        Button close = new Button(activity);
        close.setText("关闭");
        close.setTag("close");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnShowListener(d -> onShow.run());
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }

    /**
     * A splash: the plain ad, which reports its show once it is on screen and its end after millis.
     */
    public static View splash(Context context, JSONObject ad, long millis, View.OnClickListener onClick,
                              Runnable onShow, Runnable onEnd) {
        View view = view(context, ad, onClick);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onShow.run();
                v.postDelayed(onEnd, millis);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeCallbacks(onEnd);
            }
        });
        return view;
    }
}
