/*
 * Runs one job on the BMP bean, picked by the first argument, and prints the result. main must
 * call boot before any bean call, then uses the returned home to create or find beans. find builds
 * a key from the id alone, since only the id decides a BMPPK's equality. Each bean prints as its
 * id, name and quantity on one line. A finder or create failure prints only its message, while any
 * other exception leaves main.
 */
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;

// Command-line client: boots embedded OpenEJB (in place of OC4J) and runs one job of BMPEJB.
public class BMPClient {
    // OpenEJB's own log, kept to warnings so that the job's output can be read
    static final Logger openejbLog = Logger.getLogger("OpenEJB");
    static final String usage = "usage: create NAME QUANTITY | find ID | all | update ID NAME QUANTITY | failover ID | sertest ID";

    // Boots the container, deploys BMPEJB and returns its home
    static BMPHome boot() throws Exception {
        openejbLog.setLevel(Level.WARNING);
        Properties props = new Properties();
        props.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
        BMPHome home = (BMPHome) new InitialContext(props).lookup("BMPEJBRemoteHome");
        // BMPEJB's own new InitialContext() finds the data sources of META-INF/resources.xml through this
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.OpenEJBInitialContextFactory");
        return home;
    }

    static BMP find(BMPHome home, String id) throws Exception {
        return home.findByPrimaryKey(new BMPPK(Integer.valueOf(id), null, null));
    }

    static void print(BMP bmp) throws Exception {
        System.out.println(bmp.getId() + " " + bmp.getName() + " " + bmp.getQuantity());
    }

    public static void main(String[] args) throws Exception {
        // With no arguments nothing is booted; a job whose later arguments are absent, such as
        // "find" alone, throws ArrayIndexOutOfBoundsException, which the catch below does not
        // take.
        if (args.length == 0) {
            System.out.println(usage);
            return;
        }
        BMPHome home = boot();
        try {
            switch (args[0]) {
            case "create":
                // Float.valueOf fits create's Float parameter; a quantity that is not a number
                // throws NumberFormatException out of main.
                print(home.create(args[1], Float.valueOf(args[2])));
                break;
            case "find":
                print(find(home, args[1]));
                break;
            case "all":
                for (Object bmp : home.findAll()) print((BMP) bmp);
                break;
            case "update":
                BMP bmp = find(home, args[1]);
                bmp.setName(args[2]);
                bmp.setQuantity(Float.parseFloat(args[3]));
                print(bmp);
                break;
            case "failover":
                BMP same = find(home, args[1]);
                // Both calls go to the same found bean, so failover2 can use what failover1 left
                // in it; the two answers print joined on one line.
                System.out.println(same.failover1() + same.failover2());
                break;
            case "sertest":
                System.out.println(find(home, args[1]).serTest());
                break;
            default:
                System.out.println(usage);
            }
        } catch (FinderException | CreateException e) {
            System.out.println(e.getMessage());
        }
    }
}
