/*
 * Contract for choosing up to maxFileCount files and reading the chosen ones from an Intent as
 * Uris or paths.
 */
package com.lt.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

public interface IFileChooser {
    void onActivityResult(Activity activity, int maxFileCount, int requestCode);

    Uri[] parseUris(Intent intent);

    List<String> parsePaths(Intent intent);
}
