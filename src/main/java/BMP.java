/*
 * Calls a client makes on one emp row bean got from BMPHome: read its id, read and set its name
 * and quantity, and run data-source checks that answer with text to print.
 */
import java.rmi.RemoteException;

import javax.ejb.EJBObject;

// Remote interface of BMPEJB: its business methods.
public interface BMP extends EJBObject {
    public int getId() throws RemoteException;

    public String getName() throws RemoteException;

    public void setName(String value) throws RemoteException;

    public float getQuantity() throws RemoteException;

    public void setQuantity(float value) throws RemoteException;

    public String failover1() throws RemoteException;

    public String failover2() throws RemoteException;

    public String serTest() throws RemoteException;

    public String serTestHelper(String dsPath) throws RemoteException;
}
