// Stand-in for Oracle's SQLJ pooled-connection data source (not Oracle's code): as OracleSqljDataSource,
// a connection for each context.
package oracle.sqlj.runtime;

public class OracleSqljConnectionPoolDataSource extends OracleSqljDataSource {
}
