/*
 * Keeps one timing record per request path and forwards network-phase events to it. createWatch
 * makes a fresh NetWatchBean for a path, takes a numeric id from one of the path's tokens, and
 * stores the bean in a static map keyed by that exact path string. Each save method looks up the
 * bean for its path and records one phase start or end on it. createWatch must run before the save
 * calls for a path, because events for a path with no bean are dropped.
 */
package com.obraren.sceneadsdk.base.net.okhttp;

import com.zensaza.app.StringCipher;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class NetWatchUtil {
    /**
     * Keys are matched as exact strings. A second createWatch for the same path replaces the
     * earlier bean, and nothing in this class removes entries.
     */
    private static Map<String, NetWatchBean> sMap = new HashMap<String, NetWatchBean>();

    public static void createWatch(String path) {
        NetWatchBean bean = new NetWatchBean();
        // The path is split on each delimiter character in the decrypted string, and the
        // delimiters themselves are not returned as tokens.
        StringTokenizer tokenizer = new StringTokenizer(path, StringCipher.decrypt("DhU="), false);
        long id = 0;
        // The id comes from the first token with the id prefix; it stays 0 if that token can't be parsed
        while (tokenizer.hasMoreTokens()) {
            String str = tokenizer.nextToken();
            // Only the first token that starts with the prefix is used. For example, a token made
            // of the prefix followed by 42 gives id 42.
            if (str != null && str.startsWith(StringCipher.decrypt("Q1cJ"))) {
                try {
                    // replace strips every occurrence of the prefix in the token, not only the
                    // leading one, before the digits are parsed.
                    id = Long.parseLong(str.replace(StringCipher.decrypt("Q1cJ"), ""));
                } catch (Exception ignore) {
                }
                // The loop stops at the first prefixed token even when its parse failed, so later
                // prefixed tokens are never tried.
                break;
            }
        }
        // The id is 0 when no token carries the prefix.
        bean.saveRequestRd(id);
        sMap.put(path, bean);
    }

    /**
     * Returns null for a path that was never passed to createWatch.
     */
    public static NetWatchBean getWatchBean(String path) {
        return sMap.get(path);
    }

    /**
     * Each save method follows the same pattern: a lookup miss is ignored silently, so no bean is
     * created and nothing is recorded.
     */
    public static void saveCallEnd(String path) {
        NetWatchBean bean = sMap.get(path);
        if (null != bean) {
            bean.saveCallEnd();
        }
    }

    public static void saveCallFail(String path) {
        NetWatchBean bean = sMap.get(path);
        if (null != bean) {
            bean.saveCallFail();
        }
    }

    public static void saveCallStart(String path) {
        NetWatchBean bean = sMap.get(path);
        if (null != bean) {
            bean.saveCallStart();
        }
    }

    public static void saveConnectEnd(String path) {
        NetWatchBean bean = sMap.get(path);
        if (null != bean) {
            bean.saveConnectEnd();
        }
    }

    public static void saveConnectStart(String path) {
        NetWatchBean bean = sMap.get(path);
        if (null != bean) {
            bean.saveConnectStart();
        }
    }

    public static void saveDnsEnd(String path) {
        NetWatchBean bean = sMap.get(path);
        if (null != bean) {
            bean.saveDnsEnd();
        }
    }

    public static void saveDnsStart(String path) {
        NetWatchBean bean = sMap.get(path);
        if (null != bean) {
            bean.saveDnsStart();
        }
    }

    public static void saveRequestBodyEnd(String path) {
        NetWatchBean bean = sMap.get(path);
        if (null != bean) {
            bean.saveRequestBodyEnd();
        }
    }

    public static void saveRequestBodyStart(String path) {
        NetWatchBean bean = sMap.get(path);
        if (null != bean) {
            bean.saveRequestBodyStart();
        }
    }

    public static void saveRequestHeadersEnd(String path) {
        NetWatchBean bean = sMap.get(path);
        if (null != bean) {
            bean.saveRequestHeadersEnd();
        }
    }

    public static void saveRequestHeadersStart(String path) {
        NetWatchBean bean = sMap.get(path);
        if (null != bean) {
            bean.saveRequestHeadersStart();
        }
    }

    public static void saveResponseBodyEnd(String path) {
        NetWatchBean bean = sMap.get(path);
        if (null != bean) {
            bean.saveResponseBodyEnd();
        }
    }

    public static void saveResponseBodyStart(String path) {
        NetWatchBean bean = sMap.get(path);
        if (null != bean) {
            bean.saveResponseBodyStart();
        }
    }

    public static void saveResponseHeadersEnd(String path) {
        NetWatchBean bean = sMap.get(path);
        if (null != bean) {
            bean.saveResponseHeadersEnd();
        }
    }

    public static void saveResponseHeadersStart(String path) {
        NetWatchBean bean = sMap.get(path);
        if (null != bean) {
            bean.saveResponseHeadersStart();
        }
    }

    public static void saveSecureConnectEnd(String path) {
        NetWatchBean bean = sMap.get(path);
        if (null != bean) {
            bean.saveSecureConnectEnd();
        }
    }

    public static void saveSecureConnectStart(String path) {
        NetWatchBean bean = sMap.get(path);
        if (null != bean) {
            bean.saveSecureConnectStart();
        }
    }
}
