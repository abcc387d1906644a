/*
 * Carries one public flag, false until something sets it, and the getter returns it unchanged.
 */
package com.quavafen.stepaward.module.main.bean;

/** Whether the app came through the Kuaishou media channel. */
public class KuaishouMediaBean {
    public boolean kuaishouMedia;

    public boolean isKuaishouMedia() {
        return kuaishouMedia;
    }
}
