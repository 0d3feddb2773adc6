// Stand-in for Oracle's SQLJ runtime (not Oracle's code): an iterator over a query's JDBC result set.
package sqlj.runtime.ref;

import java.sql.ResultSet;
import java.sql.SQLException;

import sqlj.runtime.profile.RTResultSet;

public class ResultSetIterImpl {
    private final ResultSet resultSet;

    public ResultSetIterImpl(RTResultSet results) throws SQLException {
        resultSet = results.getJDBCResultSet();
    }

    public int findColumn(String name) throws SQLException {
        return resultSet.findColumn(name);
    }

    public boolean next() throws SQLException {
        return resultSet.next();
    }

    // Closing the query's statement closes its result set too
    public void close() throws SQLException {
        resultSet.getStatement().close();
    }
}
