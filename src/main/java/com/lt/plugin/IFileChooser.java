package com.lt.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

public interface IFileChooser {
    void onActivityResult(Activity ac, int requestCode, int resultCode);

    /**
     * The result Intent can be read either as Uris or as path strings.
     */
    Uri[] parseUris(Intent i);

    List<String> parsePaths(Intent i);
}
