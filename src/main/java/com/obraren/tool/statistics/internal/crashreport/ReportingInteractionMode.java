package com.obraren.tool.statistics.internal.crashreport;

/**
 * How CrashReporter tells the user of a crash.
 */
public enum ReportingInteractionMode {
    /** A notification; its tap sends the kept report to the report address. */
    NOTIFICATION
}
