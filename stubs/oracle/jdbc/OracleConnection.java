// Stand-in for Oracle's JDBC driver (not Oracle's code): the Oracle connection type, with the members BMPEJB calls.
package oracle.jdbc;

import java.sql.Connection;

public interface OracleConnection extends Connection {
    boolean getCreateStatementAsRefCursor();

    void setCreateStatementAsRefCursor(boolean value);
}
