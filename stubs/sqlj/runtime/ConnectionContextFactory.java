// Stand-in for Oracle's SQLJ runtime (not Oracle's code): what makes connection contexts, written from BMPEJB's calls.
package sqlj.runtime;

import java.sql.SQLException;

import sqlj.runtime.ref.DefaultContext;

public interface ConnectionContextFactory {
    DefaultContext getDefaultContext() throws SQLException;

    ConnectionContext getContext(Class contextClass) throws SQLException;
}
