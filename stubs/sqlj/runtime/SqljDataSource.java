// Stand-in for Oracle's SQLJ runtime (not Oracle's code): a data source that makes connection contexts.
package sqlj.runtime;

public interface SqljDataSource extends ConnectionContextFactory {
}
