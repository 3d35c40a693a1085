// Plain stand-in for the host engine's SessionManager class.
package com.enterprisehorizons.magma.server;

import com.enterprisehorizons.magma.entrypoint.ICallableDelegate;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One shared instance maps guids to sessions and, while execute runs a delegate, marks its guid
 * and artefactname pair busy, clearing it in finally even when the call throws.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();
    // Session guid and artefact name of each running execution.
    private final Set<String> busy = new HashSet<String>();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public Session createSession() {
        Session session = new Session();
        sessions.put(session.getGuid(), session);
        return session;
    }

    public Session getSession(String guid) {
        if (guid == null) {
            return null;
        }
        return sessions.get(guid);
    }

    public synchronized boolean isBusy(String guid, String artefact) {
        return busy.contains(busyKey(guid, artefact));
    }

    public Object execute(String guid, ICallableDelegate delegate, Map parameters) throws Exception {
        Object artefact = parameters == null ? null : parameters.get("artefactname");
        String key = busyKey(guid, artefact == null ? null : String.valueOf(artefact));
        synchronized (this) {
            busy.add(key);
        }
        try {
            return delegate.call(parameters);
        } finally {
            synchronized (this) {
                busy.remove(key);
            }
        }
    }

    public void closeSession(Session session) {
        if (session != null) {
            sessions.remove(session.getGuid());
        }
    }

    private static String busyKey(String guid, String artefact) {
        return guid + "\n" + artefact;
    }
}
