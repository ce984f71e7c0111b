// Stand-in for Huawei ScanKit's decoding options.
package com.huawei.hms.ml.scan;

/**
 * Stand-in for Huawei ScanKit's decoding options. Callers ask for all code types (0), which is
 * what the stand-in's decoding always tries.
 */
public class HmsScanAnalyzerOptions {

    public static class Creator {
        public Creator setHmsScanTypes(int type) {
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions();
        }
    }
}
