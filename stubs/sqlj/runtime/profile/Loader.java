// Stand-in for Oracle's SQLJ runtime (not Oracle's code): what loads SQLJ profiles; none are loaded here.
package sqlj.runtime.profile;

public interface Loader {
}
