package com.obraren.sceneadsdk.base.services.function.insideguide;

/**
 * One app that the install guide offers.
 */
public interface InsideGuideDetail {
}
