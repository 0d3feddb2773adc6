// Stand-in for Oracle's SQLJ runtime (not Oracle's code): a query's result at run time.
package sqlj.runtime.profile;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface RTResultSet {
    ResultSet getJDBCResultSet() throws SQLException;
}
