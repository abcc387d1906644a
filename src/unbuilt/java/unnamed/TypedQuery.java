/*
 * A thread-bound greenDAO query whose SQL runs as a single statement inside a transaction. create
 * converts the initial values with toStringArray, builds a QueryFactory from them and returns the
 * instance cached for the calling thread. forCurrentThread asks that factory to reuse this query
 * for the current thread. The parameter setters only narrow the return type so calls can be
 * chained.
 */
package unnamed;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

import java.util.Date;

public class TypedQuery<T> extends ThreadCacheEntry<T>  {
    private final QueryFactory<T> factory;

    static <T2> TypedQuery<T2> create(AbstractDao<T2, ?> dao, String sql, Object[] initialValues) {
        QueryFactory<T2> queryFactory = new QueryFactory<T2>(dao, sql, toStringArray(initialValues));
        return queryFactory.getForCurrentThread();
    }

    private TypedQuery(QueryFactory<T> queryFactory, AbstractDao<T, ?> dao, String sql, String[] initialValues) {
        super(dao, sql, initialValues);
        factory = queryFactory;
    }

    public TypedQuery<T> forCurrentThread() {
        return factory.reuse(this);
    }

    public void deleteInTx() {
        checkThread();
        Database db = dao.getDatabase();
        // If the current thread already holds the database lock, the statement runs directly
        // within the caller's work. Otherwise it gets its own transaction.
        if (db.isDbLockedByCurrentThread()) {
            dao.getDatabase().execSQL(sql, parameters);
        } else {
            db.beginTransaction();
            try {
                dao.getDatabase().execSQL(sql, parameters);
                // The transaction is marked successful only if execSQL returns normally. If
                // execSQL throws, endTransaction in finally rolls back.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    @Override
    public TypedQuery<T> setParameterDate(int index, Date date) {
        return (TypedQuery<T>) super.setParameterDate(index, date);
    }

    @Override
    public TypedQuery<T> setParameterObject(int index, Object obj) {
        return (TypedQuery<T>) super.setParameterObject(index, obj);
    }

    @Override
    public TypedQuery<T> setParameterBoolean(int index, Boolean obj){
        return (TypedQuery<T>) super.setParameterBoolean(index, obj);
    }

    private final static class QueryFactory<T2> extends PerThreadCache<T2, TypedQuery<T2>> {
        private QueryFactory(AbstractDao<T2, ?> dao, String sql, String[] initialValues) {
            super(dao, sql, initialValues);
        }

        @Override
        protected TypedQuery<T2> createItem() {
            // Each thread's query gets a clone of the parameter array, so setting a parameter on
            // one thread's query leaves the others unchanged.
            return new TypedQuery<T2>(this, dao, sql, parameters.clone());
        }
    }
}
