package com.lt.plugin;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件宿主: the screen that plugins run in. It asks for permissions and hands activity results on
 * to the callbacks that plugins give it.
 */
public abstract class PluginHost extends AppCompatActivity {
    public interface PermissionCallback {
        void onPermissionResult(boolean granted);
    }

    public interface ActivityResultCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private static final int REQUEST_PERMISSION = 1001;
    private PermissionCallback permissionCallback;
    private ActivityResultCallback activityResultCallback;

    /**
     * Calls back at once when every permission is held; otherwise asks for the missing ones,
     * showing the rationale first when the user has denied one of them before.
     */
    public void requestPermission(PermissionCallback callback, int rationale, String... permissions) {
        List<String> missing = new ArrayList<>();
        boolean askAgain = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                askAgain |= ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionResult(true);
            return;
        }
        if (askAgain) {
            Toast.makeText(this, rationale, Toast.LENGTH_LONG).show();
        }
        permissionCallback = callback;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCallback callback = permissionCallback;
        if (requestCode != REQUEST_PERMISSION || callback == null) return;
        permissionCallback = null;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        callback.onPermissionResult(granted);
    }

    /**
     * Puts a plugin's view over the page, with its layout params.
     */
    public abstract void addPluginView(PluginView view, ViewGroup.LayoutParams params);

    /**
     * Takes the plugin view of that id away: it is paused, destroyed and its view removed.
     */
    public abstract void removePluginView(int id);

    /**
     * The callback gets every activity result until it is replaced or cleared with null.
     */
    public void setActivityResultCallback(ActivityResultCallback callback) {
        activityResultCallback = callback;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activityResultCallback != null) {
            activityResultCallback.onActivityResult(requestCode, resultCode, data);
        }
    }
}
