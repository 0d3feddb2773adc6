// Stand-in for Oracle's SQLJ runtime (not Oracle's code): the SQLJ profiles of a context class. BMPEJB's SQL
// runs from the translated code itself, so no profile is ever loaded.
package sqlj.runtime.ref;

import java.sql.SQLException;

import sqlj.runtime.profile.Loader;
import sqlj.runtime.profile.Profile;

public class ProfileGroup {
    public Object getProfileKey(Loader loader, String profileName) throws SQLException {
        throw new SQLException("No SQLJ profile " + profileName + " is loaded");
    }

    public Profile getProfile(Object profileKey) {
        return null;
    }
}
