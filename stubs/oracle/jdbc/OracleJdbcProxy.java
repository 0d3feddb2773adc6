// Stand-in for Oracle's JDBC driver (not Oracle's code): gives a plain JDBC connection, its prepared statements
// and their result sets the oracle.jdbc types through dynamic proxies, and turns Oracle's binds :1, :2 ... into ?.
package oracle.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;

public class OracleJdbcProxy implements InvocationHandler {
    private final Object target;
    private boolean createStatementAsRefCursor;

    private OracleJdbcProxy(Object target) {
        this.target = target;
    }

    public static OracleConnection wrap(Connection conn) {
        return (OracleConnection) wrap(conn, OracleConnection.class);
    }

    private static Object wrap(Object target, Class type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, new OracleJdbcProxy(target));
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        switch (method.getName()) {
        case "getCreateStatementAsRefCursor":
            return createStatementAsRefCursor;
        // The flag is only stored and read back; statements from this stub ignore it, unlike
        // Oracle's driver, where it makes new statements be created as REF CURSORs.
        case "setCreateStatementAsRefCursor":
            createStatementAsRefCursor = (Boolean) args[0];
            return null;
        case "creationState":
            return 0;
        case "prepareStatement":
            args[0] = ((String) args[0]).replaceAll(":\\d+", "?");
            return wrap(call(method, args), OraclePreparedStatement.class);
        }
        Object result = call(method, args);
        return (result instanceof ResultSet) ? wrap(result, OracleResultSet.class) : result;
    }

    private Object call(Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
