package com.dalrario.db.model;

import com.enterprisehorizons.db.util.HibernateUtils;
import com.enterprisehorizons.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Example;

/**
 * A model that saves and loads itself. Each call works in a session of its own, so the factory and
 * the current session of a caller stay open.
 */
public abstract class BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Rows whose values equal the non-null properties of this model, the id aside.
     */
    public List retrieve() {
        // Example.create skips null properties and the identifier, so only the fields set on this
        // model narrow the search. A 0 or an empty string still counts.
        List<Criterion> conditions = new ArrayList<Criterion>();
        conditions.add(Example.create(this));
        return retrieve(conditions);
    }

    public List searchData() {
        return retrieve();
    }

    /**
     * No condition, so every row of this class.
     */
    public List retrieveAll() {
        return retrieve(new ArrayList<Criterion>());
    }

    public List retrieve(Collection<Criterion> conditions) {
        Session session = HibernateUtils.getSessionFactory().openSession();
        try {
            // getClass() queries the mapping of the subclass that the call is made on.
            Criteria criteria = session.createCriteria(getClass());
            for (Criterion condition : conditions) {
                criteria.add(condition);
            }
            return criteria.list();
        } finally {
            session.close();
        }
    }

    public boolean insertData() {
        return write(true);
    }

    public boolean updateData() {
        return write(false);
    }

    /**
     * Only a HibernateException is logged and turned into false. Other runtime exceptions reach
     * the caller.
     */
    private boolean write(boolean insert) {
        Session session = HibernateUtils.getSessionFactory().openSession();
        try {
            Transaction transaction = session.beginTransaction();
            if (insert) {
                session.save(this);
            } else {
                session.update(this);
            }
            transaction.commit();
            return true;
        } catch (HibernateException e) {
            Logger.error(e.getMessage(), getClass(), e);
            return false;
        } finally {
            session.close();
        }
    }

    /**
     * Runs native SQL with its ? placeholders bound to params, in order.
     */
    public static List query(String sql, Object... params) {
        Session session = HibernateUtils.getSessionFactory().openSession();
        try {
            // A one-column select gives a list of values. Several columns give an Object[] per
            // row.
            return bind(session.createSQLQuery(sql), params).list();
        } finally {
            session.close();
        }
    }

    /**
     * Runs and commits a native SQL update; returns the number of rows changed.
     */
    public static int execute(String sql, Object... params) {
        Session session = HibernateUtils.getSessionFactory().openSession();
        try {
            Transaction transaction = session.beginTransaction();
            int rows = bind(session.createSQLQuery(sql), params).executeUpdate();
            transaction.commit();
            return rows;
        } finally {
            session.close();
        }
    }

    private static Query bind(Query query, Object[] params) {
        for (int i = 0; i < params.length; i++) {
            // Positions start at 0: query("... id = ? and password = ?", 5, "x") binds 5 to the
            // first ? and "x" to the second.
            query.setParameter(i, params[i]);
        }
        return query;
    }
}
