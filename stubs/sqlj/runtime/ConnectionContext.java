// Stand-in for Oracle's SQLJ runtime (not Oracle's code): a connection context, written from BMPEJB's calls.
package sqlj.runtime;

import java.sql.Connection;

public interface ConnectionContext {
    Connection getConnection();
}
