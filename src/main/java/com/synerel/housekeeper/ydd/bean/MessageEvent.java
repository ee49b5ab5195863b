/*
 * An immutable EventBus payload holding an int type. HelpInfo posts type 5 after a re-login.
 */
package com.synerel.housekeeper.ydd.bean;

/** EventBus 消息，type 为 5 时“我的”页面重新加载 */
public class MessageEvent {

    private final int type;

    public MessageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
