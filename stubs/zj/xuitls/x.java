// Stand-in for xUtils' entry point `x` (repackaged by the SDK as zj.xuitls): HTTP, image binding, SQLite store.
package zj.xuitls;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.regex.Matcher;

import zj.xuitls.ex.DbException;

public final class x {
    static Application app;
    static String server;
    static boolean debug;
    private static final HttpManager HTTP = new HttpManager();
    private static final ImageManager IMAGE = new ImageManager();

    private x() {
    }

    public static class Ext {
        /** Keeps the application and reads its "sdk_server" setting (manifest meta-data). */
        public static void init(Application application) {
            app = application;
            try {
                Bundle meta = application.getPackageManager().getApplicationInfo(
                        application.getPackageName(), PackageManager.GET_META_DATA).metaData;
                server = meta == null ? null : meta.getString("sdk_server");
            } catch (PackageManager.NameNotFoundException e) {
                server = null;
            }
        }

        public static void setDebug(boolean on) {
            debug = on;
        }
    }

    public static HttpManager http() {
        return HTTP;
    }

    public static ImageManager image() {
        return IMAGE;
    }

    public static DbManager getDb(DbManager.DaoConfig config) throws DbException {
        if (app == null) throw new DbException("x.Ext.init was not called");
        return new DbManager(app, config);
    }

    /** A URL on a host ending with ".example" goes to the sdk_server setting, path and query kept. */
    static String route(String url) {
        if (server == null) return url;
        return url.replaceFirst("^https?://[^/?#]*\\.example(:\\d+)?(?=[/?#]|$)", Matcher.quoteReplacement(server));
    }
}
