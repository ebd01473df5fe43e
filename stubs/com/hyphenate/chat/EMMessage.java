// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMMessage): a text message with string attributes.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK builds a text message with EMMessage.createTxtSendMessage(content, username) and keeps
 * its text in an EMTextMessageBody, while this stub takes both through its constructor.
 */
public class EMMessage {

    private final String to;
    private final String text;
    private final Map<String, String> attributes = new HashMap<>();
    private volatile String from;
    private volatile long msgTime;

    /** @param to an account, or the id of a group */
    public EMMessage(String to, String text) {
        this.to = to;
        this.text = text;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public synchronized void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public synchronized String getStringAttribute(String key, String defaultValue) {
        return attributes.containsKey(key) ? attributes.get(key) : defaultValue;
    }

    void setSender(String from) {
        this.from = from;
        this.msgTime = System.currentTimeMillis();
    }

    @Override
    public synchronized String toString() {
        return "EMMessage{from=" + from + ", to=" + to + ", time=" + msgTime + ", text=" + text + ", attributes=" + attributes + "}";
    }
}
