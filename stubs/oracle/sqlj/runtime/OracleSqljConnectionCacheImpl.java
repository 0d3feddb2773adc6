// Stand-in for Oracle's SQLJ connection cache (not Oracle's code): keeps its open connection and reuses it
// for every context, and so cannot be serialized.
package oracle.sqlj.runtime;

import java.sql.Connection;
import java.sql.SQLException;

public class OracleSqljConnectionCacheImpl extends OracleSqljDataSource {
    private Connection connection;

    protected Connection getConnection() throws SQLException {
        if (connection == null) connection = super.getConnection();
        return connection;
    }
}
