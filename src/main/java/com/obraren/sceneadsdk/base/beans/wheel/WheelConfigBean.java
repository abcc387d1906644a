package com.obraren.sceneadsdk.base.beans.wheel;

import java.io.Serializable;

/**
 * The wheel's settings from a launch command, handed to the wheel screen.
 */
public class WheelConfigBean implements Serializable {
}
