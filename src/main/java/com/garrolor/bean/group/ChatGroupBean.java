/*
 * Adapts an EMGroup to Labeled, using the group name as the first label and the group id as the
 * second; a null group gives null for both.
 */
package com.garrolor.bean.group;

import com.hyphenate.chat.EMGroup;
import com.garrolor.interfaces.doctor.Labeled;

/**
 * 群聊群组bean的包装类
 */

public class ChatGroupBean implements Labeled {

    /**
     * EMGroup
     */
    private final EMGroup group;

    public ChatGroupBean(EMGroup group) {
        this.group = group;
    }

    @Override
    public String getFirstLabel() {
        return group != null ? group.getGroupName() : null;
    }

    @Override
    public String getSecondLabel() {
        return group != null ? group.getGroupId() : null;
    }

}
