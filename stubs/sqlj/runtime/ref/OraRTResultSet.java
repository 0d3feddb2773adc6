// Stand-in for Oracle's SQLJ runtime (not Oracle's code): a query's JDBC result set at run time.
package sqlj.runtime.ref;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Map;

import sqlj.runtime.profile.RTResultSet;

public class OraRTResultSet implements RTResultSet {
    private final ResultSet resultSet;

    public OraRTResultSet(ResultSet resultSet, Statement statement, String profileKey, Map typeMap) {
        this.resultSet = resultSet;
    }

    public ResultSet getJDBCResultSet() {
        return resultSet;
    }
}
