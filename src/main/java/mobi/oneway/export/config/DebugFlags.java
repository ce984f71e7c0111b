/*
 * Holds one process-wide debug switch in a static field, false until set.
 */
package mobi.oneway.export.config;

public class DebugFlags {

    private static boolean enabled;

    public static void setEnabled(boolean flag){
        enabled = flag;
    }

    public static boolean isEnabled(){
        return enabled;
    }
}
