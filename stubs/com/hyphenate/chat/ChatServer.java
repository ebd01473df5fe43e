// Stand-in for the Hyphenate chat server: accounts, each account's conversations, groups, push nicknames and the
// messages waiting for an account that is not logged in, kept in memory for every client of this process.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ChatServer {

    // error codes of the stand-in
    static final int INVALID_ARGUMENT = 1;
    static final int ACCOUNT_EXISTS = 2;
    static final int WRONG_CREDENTIALS = 3;
    static final int ALREADY_LOGGED_IN = 4;
    static final int NOT_LOGGED_IN = 5;
    static final int NOT_FOUND = 6;
    static final int NOT_ALLOWED = 7;
    static final int LOGGED_OUT = 8;

    static final ChatServer INSTANCE = new ChatServer();

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> pushNicknames = new HashMap<>();
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private final Map<String, List<EMMessage>> inboxes = new HashMap<>();
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private long lastGroupId;

    /**
     * Rejects an empty name or password with INVALID_ARGUMENT and a taken name with
     * ACCOUNT_EXISTS, both codes of this stub's own; the Hyphenate SDK reports such failures with
     * its EMError codes, such as USER_ALREADY_EXIST, so a caller that compares the error code
     * against EMError finds no match here.
     */
    synchronized void createAccount(String username, String password) throws HyphenateException {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            throw new HyphenateException(INVALID_ARGUMENT, "username and password are required");
        }
        if (passwords.containsKey(username)) {
            throw new HyphenateException(ACCOUNT_EXISTS, "account exists: " + username);
        }
        passwords.put(username, password);
    }

    synchronized boolean checkPassword(String username, String password) {
        return password != null && password.equals(passwords.get(username));
    }

    synchronized void setPushNickname(String username, String nickname) {
        pushNicknames.put(username, nickname);
    }

    synchronized String getPushNickname(String username) {
        return pushNicknames.get(username);
    }

    /** The account's conversations by id; whoever iterates the map synchronizes on it. */
    synchronized Map<String, EMConversation> conversationsOf(String username) {
        Map<String, EMConversation> map = conversations.get(username);
        if (map == null) {
            map = new HashMap<>();
            conversations.put(username, map);
        }
        return map;
    }

    /** Hands over, and forgets, the messages that reached the account since it last took them. */
    synchronized List<EMMessage> takeInbox(String username) {
        List<EMMessage> messages = inboxes.remove(username);
        return messages != null ? messages : new ArrayList<EMMessage>();
    }

    /**
     * Stores the message in the sender's conversation and, unread, in each recipient's: the other account of a
     * single chat, or every other member of the group the message is addressed to.
     */
    synchronized void send(EMMessage message) throws HyphenateException {
        String from = message.getFrom();
        String to = message.getTo();
        EMGroup group = groups.get(to);
        List<String> recipients;
        if (group != null) {
            recipients = group.getEveryone();
            if (!recipients.contains(from)) {
                throw new HyphenateException(NOT_ALLOWED, from + " is not a member of group " + to);
            }
        } else if (passwords.containsKey(to)) {
            recipients = new ArrayList<>();
            recipients.add(to);
        } else {
            throw new HyphenateException(NOT_FOUND, "no account or group " + to);
        }
        store(from, to, group != null, message, false);
        for (String recipient : recipients) {
            if (!recipient.equals(from)) {
                store(recipient, group != null ? to : from, group != null, message, true);
                List<EMMessage> inbox = inboxes.get(recipient);
                if (inbox == null) {
                    inbox = new ArrayList<>();
                    inboxes.put(recipient, inbox);
                }
                inbox.add(message);
            }
        }
    }

    private void store(String owner, String conversationId, boolean isGroup, EMMessage message, boolean unread) {
        Map<String, EMConversation> map = conversationsOf(owner);
        synchronized (map) {
            EMConversation conversation = map.get(conversationId);
            if (conversation == null) {
                conversation = new EMConversation(conversationId, isGroup);
                map.put(conversationId, conversation);
            }
            conversation.add(message, unread);
        }
    }

    synchronized EMGroup createGroup(String owner, String name, String[] members, EMGroupManager.EMGroupOptions options) {
        // numeric ids like the accounts' ones, but far above them
        lastGroupId = Math.max(System.currentTimeMillis(), lastGroupId + 1);
        EMGroup group = new EMGroup(String.valueOf(lastGroupId), name, owner,
                options.style == EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite);
        // invitations are not confirmed by the invitees: they join at once
        group.addMembers(members);
        groups.put(group.getGroupId(), group);
        return group;
    }

    synchronized EMGroup getGroup(String groupId) throws HyphenateException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new HyphenateException(NOT_FOUND, "no group " + groupId);
        }
        return group;
    }

    synchronized List<EMGroup> groupsOf(String username) {
        List<EMGroup> list = new ArrayList<>();
        for (EMGroup group : groups.values()) {
            if (group.getEveryone().contains(username)) {
                list.add(group);
            }
        }
        return list;
    }

    synchronized void renameGroup(String username, String groupId, String name) throws HyphenateException {
        EMGroup group = getGroup(groupId);
        if (!username.equals(group.getOwner())) {
            throw new HyphenateException(NOT_ALLOWED, "only the owner renames group " + groupId);
        }
        group.setGroupName(name);
    }

    synchronized void addMembers(String username, String groupId, String[] members) throws HyphenateException {
        EMGroup group = getGroup(groupId);
        boolean mayInvite = username.equals(group.getOwner()) || group.isMemberCanInvite() && group.getEveryone().contains(username);
        if (!mayInvite) {
            throw new HyphenateException(NOT_ALLOWED, username + " may not add members to group " + groupId);
        }
        for (String member : members) {
            if (!passwords.containsKey(member)) {
                throw new HyphenateException(NOT_FOUND, "no account " + member);
            }
        }
        group.addMembers(members);
    }
}
