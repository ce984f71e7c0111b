/*
 * Implements the host's file chooser with the system content picker. One method launches an image
 * picker for a result, and the other two turn the returned Intent into Uris or their strings. The
 * caller starts the picker with a request code, then hands the result Intent to parseUris or
 * parsePaths. parsePaths builds on parseUris, so both read a selection the same way, and no state
 * is kept between calls.
 */
package com.lt.plugin.picker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.WebChromeClient;

import com.lt.plugin.IFileChooser;

import java.util.ArrayList;
import java.util.List;

public class PPicker implements IFileChooser {
    /**
     * Despite its name, this starts the picker rather than handling a result; the chosen files
     * come back to the activity under fileChooserRequestCode.
     */
    @Override
    public void onActivityResult(Activity activity, int maxFileCount, int fileChooserRequestCode) {
        Intent intent = new Intent();
        intent.setType("image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // maxFileCount only switches multiple selection on or off and is not passed to the
            // picker: 1 gives a single pick, while 3 just allows more than one.
            if (maxFileCount > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        intent.setAction(Intent.ACTION_GET_CONTENT);
        Log.d("YM", intent.getAction());
        activity.startActivityForResult(intent, fileChooserRequestCode);
    }

    @Override
    public List<String> parsePaths(Intent intent) {
        // A null from parseUris, meaning no result Intent, is passed straight through. Otherwise
        // each Uri becomes its string form in the same order, so two picked images give a list of
        // two Uri strings.
        Uri[] uris = parseUris(intent);
        if (uris == null) {
            return null;
        }
        List<String> list = new ArrayList<>(uris.length);
        for (Uri uri : uris) {
            list.add(uri.toString());
        }
        return list;
    }

    @Override
    public Uri[] parseUris(Intent intent) {
        if (intent == null) {
            return null;
        }
        Uri[] uris;
        // From API 19, a multiple selection arrives as ClipData items. A single pick falls back to
        // parseResult from API 21, and to getData below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ClipData clipData = intent.getClipData();
            // An empty ClipData counts as none, so a single pick that still carries an empty clip
            // falls through to the branches below.
            if (clipData != null && clipData.getItemCount() > 0) {
                uris = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    uris[i] = item.getUri();
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // RESULT_OK is passed because this method never receives the real result code, so
                // the Uris are read from the Intent alone.
                uris = WebChromeClient.FileChooserParams.parseResult(Activity.RESULT_OK, intent);
            } else {
                // On API 19 and 20 the array always has one element, even when getData returns
                // null.
                uris = new Uri[]{intent.getData()};
            }
        } else {
            // Below API 19, only the single Uri from getData is read.
            uris = new Uri[1];
            uris[0] = intent.getData();
        }
        return uris;
    }
}
