package com.obraren.tool.statistics.internal.crashreport;

public enum ReportingInteractionMode {
    SILENT,
    TOAST,
    NOTIFICATION
}
