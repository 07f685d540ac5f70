// Stand-in for the outside framework's database error (com.framework.core.db.DbException).
package com.framework.core.db;

public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
