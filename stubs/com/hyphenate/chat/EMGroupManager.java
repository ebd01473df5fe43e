// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMGroupManager): the logged-in account's groups on the
// in-process chat server.
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {

    private final EMClient client;
    /** the joined groups as last loaded */
    private volatile List<EMGroup> groups = new ArrayList<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    public static class EMGroupOptions {
        public boolean inviteNeedConfirm;
        public EMGroupStyle style;
    }

    public enum EMGroupStyle {
        /** members may add members */
        EMGroupStylePrivateMemberCanInvite
    }

    public void loadAllGroups() {
        String user = client.getCurrentUser();
        groups = user != null ? ChatServer.INSTANCE.groupsOf(user) : new ArrayList<EMGroup>();
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        groups = ChatServer.INSTANCE.groupsOf(client.requireUser());
        return new ArrayList<>(groups);
    }

    public List<EMGroup> getAllGroups() {
        return new ArrayList<>(groups);
    }

    /** one of the loaded groups, or null */
    public EMGroup getGroup(String groupId) {
        for (EMGroup group : groups) {
            if (group.getGroupId().equals(groupId)) {
                return group;
            }
        }
        return null;
    }

    /**
     * The fetchMembers argument is ignored, so the group always comes back with its members,
     * whereas the SDK fetches them only when it is true.
     */
    public EMGroup getGroupFromServer(String groupId, boolean fetchMembers) throws HyphenateException {
        client.requireUser();
        return ChatServer.INSTANCE.getGroup(groupId);
    }

    public void changeGroupName(String groupId, String groupName) throws HyphenateException {
        ChatServer.INSTANCE.renameGroup(client.requireUser(), groupId, groupName);
    }

    public void addUsersToGroup(String groupId, String[] members) throws HyphenateException {
        ChatServer.INSTANCE.addMembers(client.requireUser(), groupId, members);
    }

    /** The logged-in account owns the new group; members join it at once. */
    public void asyncCreateGroup(final String groupName, String desc, final String[] members, String reason,
                                 final EMGroupOptions options, final EMValueCallBack<EMGroup> callback) {
        // Unlike the SDK, desc and reason are dropped here, and options.inviteNeedConfirm is never
        // read.
        client.post(new Runnable() {
            @Override
            public void run() {
                String user = client.getCurrentUser();
                if (user == null) {
                    callback.onError(ChatServer.NOT_LOGGED_IN, "not logged in");
                    return;
                }
                EMGroup group = ChatServer.INSTANCE.createGroup(user, groupName, members, options);
                loadAllGroups();
                callback.onSuccess(group);
            }
        });
    }

    void clear() {
        groups = new ArrayList<>();
    }
}
