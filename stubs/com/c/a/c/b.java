// Stand-in for the com.c.a database helper's error (com.c.a.c.b): a failed SQL statement.
package com.c.a.c;

import com.framework.core.db.DbException;

public class b extends DbException {
    public b(Throwable cause) {
        super(cause);
    }
}
