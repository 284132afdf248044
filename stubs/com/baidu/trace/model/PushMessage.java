// Stand-in for Baidu's Yingyan trace SDK: a message pushed by the trace service.
package com.baidu.trace.model;

public class PushMessage {
}
