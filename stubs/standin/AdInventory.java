// Shared by the ad networks' stand-ins in stubs/ (Tencent, Pangle, Kuaishou, Oneway): each network's small
// inventory, stubs/data/<network>.json, {slot id: {"title": the plain ad's text}}. No network is reached.
package standin;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class AdInventory {
    /**
     * ad is null when the inventory holds no ad for the slot.
     */
    public interface Answer {
        void onAnswer(JSONObject ad);
    }

    private AdInventory() {
    }

    /**
     * Answers on the main thread, as the networks' SDKs do.
     */
    public static void load(String network, String slotId, Answer answer) {
        JSONObject ad = read(network).optJSONObject(slotId);
        new Handler(Looper.getMainLooper()).post(() -> answer.onAnswer(ad));
    }

    public static JSONObject read(String network) {
        try (InputStream in = AdInventory.class.getResourceAsStream("/data/" + network + ".json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("stand-in inventory of " + network, e);
        }
    }
}
