/*
 * Keeps one static progress count, read through the getter; it starts at 0 and nothing in this
 * class changes it.
 */
package com.quavafen.stepaward.module.dialog.guide;

/** The guide reward's state: how far the user got. */
public class GuideRewardUtils {
    private static int sProgressCount;

    public static int getProgressCount() {
        return sProgressCount;
    }
}
