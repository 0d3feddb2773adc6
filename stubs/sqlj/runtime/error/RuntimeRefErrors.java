// Stand-in for Oracle's SQLJ runtime (not Oracle's code): the errors raised by translated SQLJ code.
package sqlj.runtime.error;

import java.sql.SQLException;

public class RuntimeRefErrors {
    public static void raise_NULL_CONN_CTX() throws SQLException {
        throw new SQLException("The connection context is null");
    }

    public static void raise_WRONG_NUM_COLS(int expected, int found) throws SQLException {
        throw new SQLException("Expected " + expected + " columns in the select list, found " + found);
    }

    public static void raise_NO_ROW_SELECT_INTO() throws SQLException {
        throw new SQLException("No rows found for select into statement");
    }

    public static void raise_MULTI_ROW_SELECT_INTO() throws SQLException {
        throw new SQLException("Multiple rows found for select into statement");
    }
}
