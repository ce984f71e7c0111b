/*
 * Empty public class with no fields or methods; it holds no state.
 */
package com.zj.zjdsp.core.model;

public class StubC {
}
