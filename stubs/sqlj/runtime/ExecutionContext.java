// Stand-in for Oracle's SQLJ runtime (not Oracle's code): runs the statements of one connection context
// on its JDBC connection, written from BMPEJB's calls.
package sqlj.runtime;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OraclePreparedStatement;

public class ExecutionContext {
    private final OracleContext oracleContext = new OracleContext();

    public OracleContext getOracleContext() {
        return oracleContext;
    }

    public static OracleContext raiseNullExecCtx() throws SQLException {
        throw new SQLException("The connection context has no execution context");
    }

    public static class OracleContext {
        private PreparedStatement statement;

        public OraclePreparedStatement prepareOracleStatement(ConnectionContext ctx, String profileKey, String sql)
                throws SQLException {
            return prepareOracleStatement(ctx, profileKey, sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        }

        public OraclePreparedStatement prepareOracleStatement(ConnectionContext ctx, String profileKey, String sql,
                int resultSetType, int resultSetConcurrency) throws SQLException {
            statement = ctx.getConnection().prepareStatement(sql, resultSetType, resultSetConcurrency);
            return (OraclePreparedStatement) statement;
        }

        public OraclePreparedStatement prepareOracleBatchableStatement(ConnectionContext ctx, String profileKey,
                String sql) throws SQLException {
            return prepareOracleStatement(ctx, profileKey, sql);
        }

        public ResultSet oracleExecuteQuery() throws SQLException {
            return statement.executeQuery();
        }

        public int oracleExecuteBatchableUpdate() throws SQLException {
            return statement.executeUpdate();
        }

        public void oracleClose() throws SQLException {
            statement.close();
        }

        // The query's iterator is read after this call, so its statement stays open until the iterator closes
        public void oracleCloseQuery() {
        }
    }
}
