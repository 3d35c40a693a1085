// Plain stand-in for the host engine's SessionManager class.
package com.enterprisehorizons.magma.server;

import com.enterprisehorizons.magma.entrypoint.ICallableDelegate;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();
    // Number of running executions per session guid and artefact name.
    private final Map<String, Integer> busy = new HashMap<String, Integer>();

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
        return busy.containsKey(busyKey(guid, artefact));
    }

    public Object execute(String guid, ICallableDelegate delegate, Map parameters) throws Exception {
        Object artefact = parameters == null ? null : parameters.get("artefactname");
        String key = busyKey(guid, artefact == null ? null : String.valueOf(artefact));
        synchronized (this) {
            Integer count = busy.get(key);
            busy.put(key, Integer.valueOf(count == null ? 1 : count.intValue() + 1));
        }
        try {
            return delegate.call(parameters);
        } finally {
            synchronized (this) {
                Integer count = busy.get(key);
                if (count == null || count.intValue() <= 1) {
                    busy.remove(key);
                } else {
                    busy.put(key, Integer.valueOf(count.intValue() - 1));
                }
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
