// Stand-in for Oracle's JDBC driver (not Oracle's code): the Oracle prepared statement type.
package oracle.jdbc;

import java.sql.PreparedStatement;

public interface OraclePreparedStatement extends OracleStatement, PreparedStatement {
}
