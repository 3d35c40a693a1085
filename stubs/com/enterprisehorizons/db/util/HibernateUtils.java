/*
 * Stand-in for the host platform's HibernateUtils: the project's SessionFactory, built from
 * hibernate.cfg.xml. Callers close the factory after a query, so a closed one is built again on
 * the next call. The system property hibernate.connection.url, when set, points it at another
 * database.
 */
package com.enterprisehorizons.db.util;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.cfg.Environment;

public class HibernateUtils {

    private static Configuration configuration;
    private static SessionFactory sessionFactory;

    public static synchronized SessionFactory getSessionFactory() {
        if (configuration == null) {
            configuration = new Configuration().configure();
            String url = System.getProperty(Environment.URL);
            if (url != null) {
                configuration.setProperty(Environment.URL, url);
            }
        }
        if (sessionFactory == null || sessionFactory.isClosed()) {
            sessionFactory = configuration.buildSessionFactory();
        }
        return sessionFactory;
    }
}
