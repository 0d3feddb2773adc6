// Stand-in for Oracle's SQLJ runtime (not Oracle's code): the runtime's default connection.
package sqlj.runtime;

import java.sql.Connection;

public class RuntimeContext {
    private static final RuntimeContext runtime = new RuntimeContext();

    public static RuntimeContext getRuntime() {
        return runtime;
    }

    // No server-side default connection exists outside Oracle's database
    public Connection getDefaultConnection() {
        return null;
    }
}
