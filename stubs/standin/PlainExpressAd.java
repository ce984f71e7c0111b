// Shared by the ad networks' stand-ins in stubs/: an express (feed) ad, the plain ad laid out at the
// asked size, with a line that tells whether its video would play by itself; it reports its show once
// it is in a window.
package standin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;

public final class PlainExpressAd {
    private PlainExpressAd() {
    }

    /**
     * autoPlay null: the network takes no such setting from the app.
     */
    public static View view(Context context, JSONObject ad, int width, int height, Boolean autoPlay,
                            Runnable onShow, View.OnClickListener onClick) {
        TextView view = (TextView) PlainAd.view(context, ad, onClick);
        if (autoPlay != null) view.append(autoPlay ? "\n▶ 自动播放" : "\n▶ 点击播放");
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        view.post(onShow);
        return view;
    }
}
