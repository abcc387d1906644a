// Stand-in for the second keep-alive library's notification settings, which no registry serves; LaunchConfig only holds one.
package net.keep;

public class NotificationConfig {
}
