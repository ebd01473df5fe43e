// Stand-in for the Hyphenate chat SDK (com.hyphenate.EMConnectionListener): the client's connection to the chat server.
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int errorCode);
}
