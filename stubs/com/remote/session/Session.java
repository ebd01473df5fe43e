// Stand-in for com.remote.session.Session, a library no repository serves: the one member the app
// calls (ApiConfig.closeIfNotNull) is close().
package com.remote.session;

public interface Session {
    void close();
}
