// Stand-in for Oracle's SQLJ runtime (not Oracle's code): the mark of an iterator whose columns are found by name.
package sqlj.runtime;

public interface NamedIterator {
}
