// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMGroup): a chat group kept by the in-memory chat server.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {

    private final String groupId;
    private final String owner;
    private final boolean memberCanInvite;
    private String groupName;
    /** the members besides the owner */
    private final List<String> members = new ArrayList<>();

    EMGroup(String groupId, String groupName, String owner, boolean memberCanInvite) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
        this.memberCanInvite = memberCanInvite;
    }

    public String getGroupId() {
        return groupId;
    }

    public synchronized String getGroupName() {
        return groupName;
    }

    public String getOwner() {
        return owner;
    }

    /** Nothing appoints admins, so the list is empty. */
    public List<String> getAdminList() {
        return new ArrayList<>();
    }

    public synchronized List<String> getMembers() {
        return new ArrayList<>(members);
    }

    synchronized void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    boolean isMemberCanInvite() {
        return memberCanInvite;
    }

    synchronized void addMembers(String[] users) {
        for (String user : users) {
            if (!user.equals(owner) && !members.contains(user)) {
                members.add(user);
            }
        }
    }

    /** owner and members */
    synchronized List<String> getEveryone() {
        List<String> everyone = new ArrayList<>();
        everyone.add(owner);
        everyone.addAll(members);
        return everyone;
    }
}
