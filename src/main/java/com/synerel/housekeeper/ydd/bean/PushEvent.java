/*
 * An immutable EventBus payload holding a single code string.
 */
package com.synerel.housekeeper.ydd.bean;

public class PushEvent {

    private final String code;

    public PushEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
