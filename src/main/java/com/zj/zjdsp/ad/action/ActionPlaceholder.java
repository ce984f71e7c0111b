/*
 * Declares an empty public class with no members.
 */
package com.zj.zjdsp.ad.action;

public class ActionPlaceholder {
}
