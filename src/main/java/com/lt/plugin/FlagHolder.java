package com.lt.plugin;

public class FlagHolder {
    public long flags;

    /** 是否设置了第bitIndex位标记, 未设置任何标记时返回def */
    public boolean hasFlag(int bitIndex, boolean def) {
        // With no flags set, def is returned for any bitIndex, even for bits never set.
        if (this.flags == 0)
            return def;

        // bitIndex 3 tests 0x8. A shift of 64 wraps to bit 0.
        long bit = 1L << bitIndex;
        return (this.flags & bit) == bit;
    }
}
