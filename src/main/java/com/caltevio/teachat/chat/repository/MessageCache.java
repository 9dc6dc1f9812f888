/*
 * Keeps received messages in a map from peer account to a list, so messages that arrive while
 * nothing is listening can be read back later through getMessages.
 */
package com.caltevio.teachat.chat.repository;

import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCache {
    private Map<String, List<RtmMessage>> messages;

    public MessageCache() {
        messages = new HashMap<>();
    }

    /**
     * For an unknown account this returns a fresh empty list that is not stored in the map, so
     * adding to that list caches nothing.
     */
    List<RtmMessage> getMessages(String account) {
        List<RtmMessage> messageList;
        if (messages.containsKey(account)) {
            messageList = messages.get(account);
        } else {
            messageList = new ArrayList<>();
        }
        return messageList;
    }

    /**
     * Appends the message to the account's list and stores the list the first time that account is
     * seen, so arrival order is kept per account.
     */
    void cacheMessage(RtmMessage message, String account) {
        List<RtmMessage> messageList;
        if (messages.containsKey(account)) {
            messageList = messages.get(account);
        } else {
            messageList = new ArrayList<>();
        }

        if (messageList != null) {
            messageList.add(message);
        }

        if (!messages.containsKey(account)) {
            messages.put(account, messageList);
        }
    }
}
