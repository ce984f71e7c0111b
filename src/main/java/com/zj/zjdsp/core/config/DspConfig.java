package com.zj.zjdsp.core.config;

/**
 * DspConfig 即 SdkContext：写入 DspConfig 的设置由读取 SdkContext 的代码看到
 */
public class DspConfig extends SdkContext {
}
