/*
 * Makes and finds beans: create returns a new row's bean, and findAll a raw Collection whose
 * elements callers cast to BMP.
 */
import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

// Remote home interface of BMPEJB.
public interface BMPHome extends EJBHome {
    public BMP create(String name, Float quantity) throws CreateException, RemoteException;

    public BMP findByPrimaryKey(BMPPK primaryKey) throws FinderException, RemoteException;

    public Collection findAll() throws FinderException, RemoteException;
}
