// Stand-in for Oracle's JDBC driver (not Oracle's code): the Oracle result set type.
package oracle.jdbc;

import java.sql.ResultSet;

public interface OracleResultSet extends ResultSet {
}
