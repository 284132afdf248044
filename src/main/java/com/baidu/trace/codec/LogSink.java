/*
 * An empty interface with no methods, so implementing it adds no behaviour.
 */
package com.baidu.trace.codec;

public interface LogSink {
}
