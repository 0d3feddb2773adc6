// Stand-in for Oracle's SQLJ runtime (not Oracle's code): the default connection context.
package sqlj.runtime.ref;

import java.sql.Connection;

public class DefaultContext extends ConnectionContextImpl {
    public DefaultContext(Connection conn) {
        super(null, conn);
    }
}
