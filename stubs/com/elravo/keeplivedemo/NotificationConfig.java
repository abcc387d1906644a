// Stand-in for the keep-alive library's notification settings, which no registry serves; LaunchConfig only holds one.
package com.elravo.keeplivedemo;

public class NotificationConfig {
}
