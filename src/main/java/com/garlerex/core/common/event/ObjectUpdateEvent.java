package com.garlerex.core.common.event;

/**
 * Announces a new value of some shared object; typeName says what data holds (for example
 * "List<VerifiedSubsOrder>").
 */
public class ObjectUpdateEvent<T> {
    private T data;
    private String typeName;

    public void setData(T data) {
        this.data = data;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
