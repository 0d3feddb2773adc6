// Stand-in for Oracle's SQLJ runtime (not Oracle's code): a SQLJ profile; none are loaded here.
package sqlj.runtime.profile;

public abstract class Profile {
}
