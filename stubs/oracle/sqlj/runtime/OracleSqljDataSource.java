// Stand-in for Oracle's SQLJ data source (not Oracle's code): makes connection contexts on JDBC connections
// to the url that the container sets. It holds only its settings, opens a connection for each context,
// and so can be serialized.
package oracle.sqlj.runtime;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import oracle.jdbc.OracleJdbcProxy;
import sqlj.runtime.ConnectionContext;
import sqlj.runtime.SqljDataSource;
import sqlj.runtime.ref.DefaultContext;

public class OracleSqljDataSource implements SqljDataSource, Serializable {
    private String url;
    private String username;
    private String password;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    protected Connection getConnection() throws SQLException {
        return OracleJdbcProxy.wrap(DriverManager.getConnection(url, username, password));
    }

    public DefaultContext getDefaultContext() throws SQLException {
        return new DefaultContext(getConnection());
    }

    public ConnectionContext getContext(Class contextClass) throws SQLException {
        try {
            return (ConnectionContext) contextClass.getConstructor(Connection.class).newInstance(getConnection());
        } catch (ReflectiveOperationException e) {
            throw new SQLException("Cannot make a context of " + contextClass, e);
        }
    }
}
