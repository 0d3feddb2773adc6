// Stand-in for Oracle's SQLJ runtime (not Oracle's code): SQL NULL fetched into a Java primitive.
package sqlj.runtime;

import java.sql.SQLException;

public class SQLNullException extends SQLException {
    public SQLNullException() {
        super("SQL NULL cannot be fetched into a Java primitive");
    }
}
