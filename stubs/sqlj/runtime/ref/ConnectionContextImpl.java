// Stand-in for Oracle's SQLJ runtime (not Oracle's code): a connection context over a JDBC connection
// with the oracle.jdbc types, written from the calls of BMPEJB and its Ctx.
package sqlj.runtime.ref;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import oracle.jdbc.OracleJdbcProxy;
import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;

public abstract class ConnectionContextImpl implements ConnectionContext {
    private final Connection connection;
    private final ExecutionContext executionContext = new ExecutionContext();

    protected ConnectionContextImpl(ProfileGroup profiles, Connection conn) {
        connection = conn;
    }

    protected ConnectionContextImpl(ProfileGroup profiles, String urlName, String userName, String password,
            boolean autoCommit) throws SQLException {
        this(profiles, OracleJdbcProxy.wrap(DriverManager.getConnection(urlName, userName, password)));
        connection.setAutoCommit(autoCommit);
    }

    protected ConnectionContextImpl(ProfileGroup profiles, String urlName, Properties info, boolean autoCommit)
            throws SQLException {
        this(profiles, OracleJdbcProxy.wrap(DriverManager.getConnection(urlName, info)));
        connection.setAutoCommit(autoCommit);
    }

    protected ConnectionContextImpl(ProfileGroup profiles, String urlName, boolean autoCommit) throws SQLException {
        this(profiles, OracleJdbcProxy.wrap(DriverManager.getConnection(urlName)));
        connection.setAutoCommit(autoCommit);
    }

    protected ConnectionContextImpl(ProfileGroup profiles, ConnectionContext other) {
        this(profiles, other.getConnection());
    }

    public Connection getConnection() {
        return connection;
    }

    public ExecutionContext getExecutionContext() {
        return executionContext;
    }

    // BMPEJB's close(false) keeps the connection open for the data source that gave it
    public void close(boolean closeConnection) throws SQLException {
        if (closeConnection) connection.close();
    }
}
