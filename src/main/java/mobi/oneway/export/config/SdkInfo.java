/*
 * Returns two fixed strings: a short prefix and the jar file name.
 */
package mobi.oneway.export.config;

public class SdkInfo {
	public static String getPrefix() {
		return "ow";
	}

	public static String getJarName(){
		return "OnewaySdk.jar";
	}
}
