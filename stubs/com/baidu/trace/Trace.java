// Stand-in for Baidu's Yingyan trace SDK: names the trace service to run, and the entity traced.
package com.baidu.trace;

public class Trace {
    final long serviceId;
    final String entityName;
    final boolean isNeedObjectStorage;

    public Trace(long serviceId, String entityName, boolean isNeedObjectStorage) {
        this.serviceId = serviceId;
        this.entityName = entityName;
        this.isNeedObjectStorage = isNeedObjectStorage;
    }

    boolean sameAs(Trace other) {
        return other != null && serviceId == other.serviceId && entityName.equals(other.entityName);
    }

    @Override
    public String toString() {
        return String.format("serviceId=%d, entityName=%s, objectStorage=%b", serviceId, entityName, isNeedObjectStorage);
    }
}
