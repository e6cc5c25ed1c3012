// Stand-in for Apache Weex org.apache.weex.utils.LogLevel: engine log levels.
package org.apache.weex.utils;

public enum LogLevel {
    ALL, VERBOSE, DEBUG, INFO, WARN, ERROR, OFF
}
