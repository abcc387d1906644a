/*
 * Builds the expected Signature from the private static signatureHex read by reflection, then
 * checks that matchesSignature accepts an array only when every entry is that signature. Two
 * copies match; a single foreign entry rejects the array even beside the expected one; a lone
 * foreign entry and null both fail.
 */
package com.xiaomi.analytics.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SignatureCheckerTest {
    @Test
    public void matchesOnlyTheSetOfTheExpectedSignature() {
        Signature expected = new Signature(ReflectionHelpers.<String>getStaticField(SignatureChecker.class, "signatureHex"));
        assertTrue(SignatureChecker.matchesSignature(new Signature[]{expected, expected}));
        assertFalse(SignatureChecker.matchesSignature(new Signature[]{expected, new Signature("00")}));
        assertFalse(SignatureChecker.matchesSignature(new Signature[]{new Signature("00")}));
        assertFalse(SignatureChecker.matchesSignature(null));
    }
}
