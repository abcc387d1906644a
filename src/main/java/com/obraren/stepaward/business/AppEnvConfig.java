/*
 * Static build-time constants: app identity, build type and flavor, production and test base URLs
 * for two services, a version code and a debug flag.
 */
package com.obraren.stepaward.business;

/**
 * 应用环境配置，类似BuildConfig
 *
 */
public final class AppEnvConfig {
    public static final String APPLICATION_ID = "com.obraren.stepaward.business";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "xmaili";

    /** 正式域名 */
    public static final String TOOL_BASE_URL = "https://tool.rewards-api.example/";
    /** 测试域名 */
    public static final String TEST_BASE_URL = "http://test.rewards-api.example/";
    /** 另一服务的正式域名 */
    public static final String HUYI_TOOL_BASE_URL = "https://query.data-service.example/";
    /** 另一服务的测试域名 */
    public static final String TEST_HUYI_TOOL_BASE_URL = "https://testquery.data-service.example/";

    /**
     * Boxed Integer, so unlike the primitive and String constants beside it, it is not a
     * compile-time constant and is read at runtime rather than inlined into callers.
     */
    public static final Integer VERSION_CODE = 1;
    public static final boolean IS_DEBUG = false;
}
