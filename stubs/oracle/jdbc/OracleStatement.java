// Stand-in for Oracle's JDBC driver (not Oracle's code): the Oracle statement type, with the members BMPEJB calls.
package oracle.jdbc;

import java.sql.Statement;

public interface OracleStatement extends Statement {
    // 0: a newly made statement (no statement is cached here)
    int creationState();
}
