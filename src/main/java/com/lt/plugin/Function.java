package com.lt.plugin;

/**
 * 由A得到B
 */
public interface Function<A, B> {
}
