/*
 * Checks each job of the bean on one container, which boot starts once for the whole class through
 * the command line's own boot. The tests share one database and never delete rows, so each test
 * creates its own row and checks only that row, never a count of all rows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ejb.FinderException;

import org.junit.BeforeClass;
import org.junit.Test;

// BMPEJB's jobs through BMPClient's boot of OpenEJB and the bean's home, on the H2 database.
public class BMPEJBTest {
    static BMPHome home;

    @BeforeClass
    public static void boot() throws Exception {
        home = BMPClient.boot();
    }

    static BMP find(int id) throws Exception {
        return home.findByPrimaryKey(new BMPPK(id, null, null));
    }

    @Test
    public void createThenFindReadsTheRowBack() throws Exception {
        int first = home.create("SMITH", 800f).getId();
        int second = home.create("JONES", 1250.5f).getId();
        assertEquals("ids come from sequence ponumber", first + 1, second);
        BMP found = find(second);
        assertEquals("JONES", found.getName());
        // A delta of 0 demands the exact float back; 1250.5 is exact in binary, so rounding cannot
        // spoil the match.
        assertEquals(1250.5f, found.getQuantity(), 0f);
    }

    @Test
    public void updateThenFindShowsTheNewValues() throws Exception {
        BMP bmp = home.create("WARD", 1250f);
        bmp.setName("ADAMS");
        bmp.setQuantity(1100f);
        BMP found = find(bmp.getId());
        assertEquals("ADAMS", found.getName());
        assertEquals(1100f, found.getQuantity(), 0f);
    }

    @Test
    public void findAllHoldsTheCreatedRows() throws Exception {
        int id = home.create("MARTIN", 1300f).getId();
        int held = 0;
        for (Object bmp : home.findAll()) {
            BMPPK pk = (BMPPK) ((BMP) bmp).getPrimaryKey();
            // A found bean's key carries the row's name and quantity as well as its id, so all
            // three are checked; the == comparisons unbox the Integer and the Float.
            if (pk.id == id && pk.name.equals("MARTIN") && pk.quantity == 1300f) held++;
        }
        assertEquals(1, held);
    }

    @Test
    public void findFailsWithoutARowAndWithANullId() throws Exception {
        try {
            find(-1);
            fail("no emp row has id -1");
        } catch (FinderException e) {
            assertEquals("Failed to select this PK", e.getMessage());
        }
        try {
            // The no-argument BMPPK leaves id null, which the finder refuses with its own message
            // rather than as a missing row.
            home.findByPrimaryKey(new BMPPK());
            fail("a null id was looked up");
        } catch (FinderException e) {
            assertEquals("Primary key cannot be null", e.getMessage());
        }
    }

    @Test
    public void failover2UsesTheDataSourceThatFailover1Kept() throws Exception {
        BMP bmp = home.create("TURNER", 1500f);
        assertTrue(bmp.failover1().contains("Data source <oracle.sqlj.runtime.OracleSqljDataSource@"));
        assertTrue(bmp.failover2().contains("Data source deserialized <oracle.sqlj.runtime.OracleSqljDataSource@"));
    }

    @Test
    public void serTestSerializesEachDataSourceButTheConnectionCache() throws Exception {
        String log = home.create("BLAKE", 2850f).serTest();
        // Each "Query returns N" is one query on one data source; five matches and a single
        // distinct N mean every data source saw the same count.
        Matcher counts = Pattern.compile("Query returns (\\d+)").matcher(log);
        Set<String> seen = new HashSet<>();
        int queries = 0;
        for (; counts.find(); queries++) seen.add(counts.group(1));
        assertEquals(5, queries);
        assertEquals("one count of emp", 1, seen.size());
        // Limit -1 keeps trailing empty parts, so a log ending in the phrase still counts it: "x"
        // plus the phrase splits into "x" and "", two pieces, one failure.
        assertEquals(1, log.split("Serialization failed", -1).length - 1);
        assertTrue("the connection cache, last, is what fails", log.endsWith("Serialization failed"));
    }

    @Test
    public void aMissingDataSourceIsReported() throws Exception {
        try {
            // The bean is made directly, outside the container, to reach its lookup; a missing
            // name must raise RemoteException pointing at data-sources.xml.
            new BMPEJB().lookupDataSource("sqljtest/sqlj/missing");
            fail("no data source stands there");
        } catch (RemoteException e) {
            assertTrue(e.getMessage().contains("data-sources.xml"));
        }
        // Through the container, serTestHelper reports the same miss inside its answer text rather
        // than throwing.
        assertTrue(home.create("FORD", 3000f).serTestHelper("sqljtest/sqlj/missing").contains("DataSource error"));
    }
}
