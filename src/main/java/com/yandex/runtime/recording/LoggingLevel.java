/*
 * Two levels, NORMAL and VERBOSE, accepted by the second EventLogging.subscribe overload.
 */
package com.yandex.runtime.recording;

public enum LoggingLevel {
    NORMAL,
    VERBOSE;

    private LoggingLevel() {}
}
