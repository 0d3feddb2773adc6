/*
 * Entity bean with bean-managed persistence over the emp table, working through SQLJ connection
 * contexts taken from JNDI data sources. The bean's state lives in the primary key object held by
 * the EntityContext: accessors read and write its fields, ejbCreate fills it with a sequence
 * value, ejbFindByPrimaryKey fills name and quantity from the row, and ejbStore writes it back by
 * updating the row or inserting it when absent. Each database method looks up a data source by
 * JNDI path, gets a Ctx, runs a single-row select or reads an Iter, and closes the context. The
 * remaining public methods exercise the data sources: failover1 must run before failover2, since
 * it stores the data source that failover2 uses, and serTest serializes each data source to a file
 * and reads it back. A failed lookup raises a RemoteException carrying the loadDS configuration
 * text.
 */
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;
import java.util.Properties;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.naming.InitialContext;

import oracle.jdbc.OracleResultSet;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ConnectionContextFactory;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.NamedIterator;
import sqlj.runtime.SQLNullException;
import sqlj.runtime.SqljDataSource;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.Loader;
import sqlj.runtime.profile.Profile;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.ConnectionContextImpl;
import sqlj.runtime.ref.DefaultContext;
import sqlj.runtime.ref.OraRTResultSet;
import sqlj.runtime.ref.ProfileGroup;
import sqlj.runtime.ref.ResultSetIterImpl;

public class BMPEJB implements EntityBean, Serializable {
    /**
     * Every accessor and ejbStore read the primary key through this, so they must run only while a
     * context is set.
     */
    protected EntityContext context; // reference to its context object
                                      // (set by EJB container)
    private BMPPK pk;
    /**
     * Holds the data source found by failover1 so that failover2, called later on the same
     * instance, can use it; stays null until failover1 succeeds.
     */
    private SqljDataSource ds;

    // ----------------------------------------------------
    // data fields...
    // ----------------------------------------------------
    public int getId() {
        // The bean keeps no columns of its own: each accessor fetches the key object from the
        // context into pk and works on its fields, so a setter's change is what ejbStore later
        // writes. pk.id is an Integer, so a key whose id is null makes this unboxing throw
        // NullPointerException.
        pk = (BMPPK) context.getPrimaryKey();
        return pk.id; // the "real" id is the value in the pk field!
    }

    public java.lang.String getName() {
        pk = (BMPPK) context.getPrimaryKey();
        return pk.name;
    }

    public void setName(String value) {
        pk = (BMPPK) context.getPrimaryKey();
        // The change lives only in the key object until ejbStore writes name to ename.
        pk.name = value;
    }

    public float getQuantity() {
        pk = (BMPPK) context.getPrimaryKey();
        // quantity is held as a Float in the key and unwrapped here, so a null quantity throws
        // NullPointerException.
        return pk.quantity.floatValue();
    }

    public void setQuantity(float value) {
        pk = (BMPPK) context.getPrimaryKey();
        // Boxed so the key field stays a Float, as ejbStore and the finders expect.
        pk.quantity = new Float(value);
    }

    // ----------------------------------------------------
    // standard ejbXxx methods
    // ----------------------------------------------------
    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }

    public void setEntityContext(EntityContext ac) {
        context = ac; // for usage in methods
    }

    public void unsetEntityContext() {
        // After this, accessor calls on this instance throw NullPointerException until a new
        // context is set.
        context = null;
    }

    public void ejbLoad() throws RemoteException
    {
        // Nothing is read here because the key object from ejbFindByPrimaryKey or ejbCreate
        // already carries name and quantity, and the accessors read from it.
        System.out.println("BMP.ejbLoad()");
    }

    /**
     * Writes the key's state as an upsert: counts rows whose empno equals the id, updates ename
     * and sal when any exist, otherwise inserts a new row. This insert is what persists a bean
     * from ejbCreate, which only reserves an id. The lookup sits before the try, so a missing data
     * source surfaces as RemoteException from lookupDataSource; any SQLException is printed and
     * rethrown as RemoteException.
     */
    public void ejbStore() throws RemoteException {
        System.out.println("BMP.ejbStore(): ");
        System.out.println("Data source at <JNDI:"
                + sqljConnectionPoolDataSource + ">");
        ConnectionContextFactory dataSource = lookupDataSource(sqljConnectionPoolDataSource);
        try {

            pk = (BMPPK) context.getPrimaryKey();
            { // begin local scope
                // Each database method gets a fresh Ctx from the data source and ends it with
                // close(false) once done.
                Ctx ctx = (Ctx)  dataSource.getContext(Ctx.class);
                int id = pk.id;
                int count = 0;
                {
                    {
                        {
                            ConnectionContextImpl __ctx = ctx;
                            if (__ctx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
                            ExecutionContext.OracleContext __execCtx = (__ctx.getExecutionContext() == null ? ExecutionContext.raiseNullExecCtx() : __ctx.getExecutionContext().getOracleContext());
                            java.sql.ResultSet __rtItr = null;
                            try {
                                // count(*) returns one row even when no employee matches, so count
                                // is simply 0 in that case.
                                oracle.jdbc.OraclePreparedStatement __stmt = __execCtx.prepareOracleStatement(__ctx, "0BMPEJB", "select count(*)   from emp where empno =  :1");
                                if (__stmt.creationState() != 2) __stmt.setFetchSize(2);
                                __stmt.setInt(1, id);
                                __rtItr = __execCtx.oracleExecuteQuery(); 
                                // Select-into checks: exactly one column and exactly one row, and
                                // a SQL NULL raises SQLNullException because count is a primitive
                                // int.
                                if (__rtItr.getMetaData().getColumnCount() != 1) RuntimeRefErrors.raise_WRONG_NUM_COLS(1, __rtItr.getMetaData().getColumnCount());
                                if (!__rtItr.next()) RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                                count = __rtItr.getInt(1);
                                if (__rtItr.wasNull()) throw new sqlj.runtime.SQLNullException();
                                if (__rtItr.next()) RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
                            } finally {
                                // Runs even on failure so the result set and the statement held by
                                // the execution context are released before the next statement on
                                // the same context.
                                if (__rtItr != null) __rtItr.close();
                                __execCtx.oracleClose();
                            }
                            
                        }
                        
                    }
                    
                }
                // Example: for id 42, a count of 1 takes the update branch; a count of 0, as after
                // ejbCreate, takes the insert branch. If several rows share the id, the update
                // changes all of them.
                if (count > 0) {
                    {
                        {
                            ConnectionContextImpl __ctx = ctx;
                            if (__ctx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
                            ExecutionContext.OracleContext __execCtx = (__ctx.getExecutionContext() == null ? ExecutionContext.raiseNullExecCtx() : __ctx.getExecutionContext().getOracleContext());
                            // name and quantity come from the key fetched at the start of
                            // ejbStore, so setters called before ejbStore decide the written
                            // values; a null quantity throws NullPointerException here.
                            java.lang.String name = pk.name;
                            float quantity = pk.quantity.floatValue();
                            // ename gets :1, sal gets :2 and :3 selects the row by empno; the
                            // bindings below must keep this order.
                            java.sql.PreparedStatement __stmt = __execCtx.prepareOracleBatchableStatement(__ctx, "1BMPEJB", "update emp set ename= :1 , sal= :2  where empno =  :3");
                            __stmt.setString(1, name);
                            __stmt.setFloat(2, quantity);
                            __stmt.setInt(3, id);
                            __execCtx.oracleExecuteBatchableUpdate();
                            
                        }
                        
                    }
                    
                } else {
                    {
                        {
                            ConnectionContextImpl __ctx = ctx;
                            if (__ctx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
                            ExecutionContext.OracleContext __execCtx = (__ctx.getExecutionContext() == null ? ExecutionContext.raiseNullExecCtx() : __ctx.getExecutionContext().getOracleContext());
                            java.lang.String name = pk.name;
                            float quantity = pk.quantity.floatValue();
                            // The id reserved by ejbCreate's sequence becomes empno, with ename
                            // and sal taken from the key.
                            java.sql.PreparedStatement __stmt = __execCtx.prepareOracleBatchableStatement(__ctx, "2BMPEJB", "insert into emp (empno, ename, sal) values ( :1 ,  :2 ,  :3 )");
                            __stmt.setInt(1, id);
                            __stmt.setString(2, name);
                            __stmt.setFloat(3, quantity);
                            __execCtx.oracleExecuteBatchableUpdate();
                        }
                        
                    }
                    
                }
                // close(false) ends the context but leaves the underlying JDBC connection open for
                // the data source to manage.
                ctx.close(false);
            } // end local scope
       }catch (java.sql.SQLException ex) {
            System.out.println("Error in ejbStore with data soure at <JNDI:"
                    + sqljConnectionPoolDataSource + ">");
            ex.printStackTrace();
            // The SQLException's text is only printed; the caller sees a fixed message.
            throw new RemoteException("BMP.ejbStore Failed");
        } 
    }

    /**
     * Reserves a new id from the ponumber sequence and returns a key holding that id with the
     * given name and quantity; no row is written here, since ejbStore inserts it later. Uses the
     * connection-cache data source.
     */
    public BMPPK ejbCreate(String name, Float quantity)
            throws CreateException, RemoteException {
        System.out.println("BMP.ejbCreate(): ");
        System.out.println("Data source at <JNDI:" + sqljConnectionCacheImpl + ">");
        // The lookup sits outside the try, so a missing data source reaches the caller as
        // RemoteException, not CreateException.
        ConnectionContextFactory dataSource = lookupDataSource(sqljConnectionCacheImpl);
        try {
            // Get a primary key first
            
                { // begin local scope
                    Ctx ctx = (Ctx)  dataSource.getContext(Ctx.class);
            int poNumber = 0;
                        {
                            {
                                ConnectionContextImpl __ctx = ctx;
                                        if (__ctx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
                                        ExecutionContext.OracleContext __execCtx = (__ctx.getExecutionContext() == null ? ExecutionContext.raiseNullExecCtx() : __ctx.getExecutionContext().getOracleContext());
                                        java.sql.ResultSet __rtItr = null;
                                        try {
                                                    // Each call draws the next value of the sequence,
                                                    // which becomes the new bean's id.
                                                    oracle.jdbc.OraclePreparedStatement __stmt = __execCtx.prepareOracleStatement(__ctx, "3BMPEJB", "select ponumber.nextval   from dual");
                                                    if (__stmt.creationState() != 2) __stmt.setFetchSize(2);
                                                    __rtItr = __execCtx.oracleExecuteQuery(); 
                                                    if (__rtItr.getMetaData().getColumnCount() != 1) RuntimeRefErrors.raise_WRONG_NUM_COLS(1, __rtItr.getMetaData().getColumnCount());
                                                    if (!__rtItr.next()) RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                                                    poNumber = __rtItr.getInt(1);
                                                    if (__rtItr.wasNull()) throw new sqlj.runtime.SQLNullException();
                                                    if (__rtItr.next()) RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
                                        } finally {
                                                    if (__rtItr != null) __rtItr.close();
                                                    __execCtx.oracleClose();
                                        }
                                        
                            }
                                }
                    // Kept in the pk field and also returned; the container uses the returned key
                    // as the bean's identity, which the accessors later read through the context.
                    pk = new BMPPK(new Integer(poNumber), name, quantity);
                    ctx.close(false);
                } // end local scope
            
        } catch (Throwable ex) {
            System.out.println("Error in ejbCreate with data soure <JNDI:" + sqljConnectionCacheImpl
                    + ">");
            ex.printStackTrace();
            // Any failure inside the try, including a SQLException or a failed select-into check,
            // becomes CreateException carrying the original message.
            throw new CreateException(ex.getMessage());
        }

        return pk;
    }

    /**
     * Finds the row whose empno equals the key's id through the connection-cache data source,
     * copies ename and sal into the key's name and quantity, and returns the same key object. A
     * null key or id, a missing row, or a SQLException each end in FinderException.
     */
    public BMPPK ejbFindByPrimaryKey(BMPPK primaryKey)
            throws FinderException, RemoteException {
        if ((primaryKey == null) || (primaryKey.id == null)) {
            throw new FinderException("Primary key cannot be null");
        }
        System.out.println("BMP.ejbFindByPrimary(): ");
        System.out.println("Data source at <JNDI:" + sqljConnectionCacheImpl + ">");
        ConnectionContextFactory dataSource = lookupDataSource(sqljConnectionCacheImpl);
        
          // Declared outside the try so the finally block can close them.
          Ctx __ctx1 = null;
          Iter ic = null;
          try {
                    __ctx1 = (Ctx)  dataSource.getContext(Ctx.class);
                    {
                        {
                            ConnectionContextImpl __ctx = __ctx1;
                            if (__ctx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
                            ExecutionContext.OracleContext __execCtx = (__ctx.getExecutionContext() == null ? ExecutionContext.raiseNullExecCtx() : __ctx.getExecutionContext().getOracleContext());
                            int id = primaryKey.id.intValue();
                            try {
                                    {
                                        oracle.jdbc.OracleConnection __oraConn = ((oracle.jdbc.OracleConnection) __ctx.getConnection());
                                        // The connection's ref-cursor statement setting is
                                        // switched on only while this query is prepared, and
                                        // switched back off afterwards only if it was off before,
                                        // so the connection keeps its prior setting for later
                                        // statements.
                                        boolean __oldValue = __oraConn.getCreateStatementAsRefCursor();
                                        if (!__oldValue)
                                        __oraConn.setCreateStatementAsRefCursor(true);
                                        // The aliases id, name and quantity are the labels Iter
                                        // resolves with findColumn, so renaming them breaks the
                                        // iterator's constructor.
                                        oracle.jdbc.OraclePreparedStatement __stmt = __execCtx.prepareOracleStatement(__ctx, "4BMPEJB", "select empno as id, ename as name, sal as quantity from emp where empno =  :1", java.sql.ResultSet.TYPE_FORWARD_ONLY, java.sql.ResultSet.CONCUR_READ_ONLY);
                                        if (!__oldValue)
                                        __oraConn.setCreateStatementAsRefCursor(false);
                                        __stmt.setInt(1, id);
                                        ic = new Iter(new OraRTResultSet(__execCtx.oracleExecuteQuery(), __stmt, "4BMPEJB", null));
                                        
                                    }
                                    
                            } finally {
                                __execCtx.oracleCloseQuery();
                            }
                            
                        }
                        
                    }
               
                // Only the first row is read. Example: a key with id 42 and no emp row 42 gets
                // FinderException here.
                if (!ic.next()) {
                    throw new FinderException("Failed to select this PK");
                }
                {
                    // Fills the caller's key in place, so the returned object is the argument
                    // itself with name and quantity overwritten.
                    primaryKey.name = ic.name();
                    primaryKey.quantity = new Float(ic.quantity());
                    System.out.println(""
                                       + primaryKey.id.intValue()
                                       + " "
                                       + primaryKey.name + " "
                                       + primaryKey.quantity.floatValue());
                }
            }catch (java.sql.SQLException ex) {
                throw new FinderException(ex.getMessage());
            } finally {
                    // Errors while closing are ignored so they don't replace the result or an
                    // exception already in flight.
                    try { ic.close(); __ctx1.close(false); } catch (Exception e) {}
            }
        
        return primaryKey;
    }

    /**
     * The row is inserted by ejbStore, so nothing remains to do once the key exists.
     */
    public void ejbPostCreate(String name, Float quantity) {
        System.out.println("BMP.ejbPostCreate(): ");
        System.out.println("Do nothing");
    }

    // Must be able to find all entries in the database
    public java.util.Collection ejbFindAll() 
        throws FinderException, RemoteException {
      
      // Builds one BMPPK per emp row through the sqljDataSource location and returns them in a
      // Vector; an empty table yields an empty collection, and a SQLException becomes
      // FinderException.
      System.out.println("BMP.ejbFindAll(): ");
      System.out.println("Data Source at <JNDI:" + sqljDataSource + ">");
      java.util.Vector c = new java.util.Vector();
      
      Ctx __ctx2 = null;
      Iter ic = null;
      try {
        __ctx2 = (Ctx)  lookupDataSource(sqljDataSource).getContext(Ctx.class);
        {
                        {
                            ConnectionContextImpl __ctx = __ctx2;
                            if (__ctx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
                            ExecutionContext.OracleContext __execCtx = (__ctx.getExecutionContext() == null ? ExecutionContext.raiseNullExecCtx() : __ctx.getExecutionContext().getOracleContext());
                            try {
                                     {
                                        oracle.jdbc.OracleConnection __oraConn = ((oracle.jdbc.OracleConnection) __ctx.getConnection());
                                        boolean __oldValue = __oraConn.getCreateStatementAsRefCursor();
                                        if (!__oldValue)
                                        __oraConn.setCreateStatementAsRefCursor(true);
                                        // Same alias contract with Iter as in ejbFindByPrimaryKey,
                                        // with no WHERE clause so every row comes back.
                                        oracle.jdbc.OraclePreparedStatement __stmt = __execCtx.prepareOracleStatement(__ctx, "5BMPEJB", "select empno as id, ename as name, sal as quantity from emp", java.sql.ResultSet.TYPE_FORWARD_ONLY, java.sql.ResultSet.CONCUR_READ_ONLY);
                                        if (!__oldValue)
                                        __oraConn.setCreateStatementAsRefCursor(false);
                                        ic = new Iter(new OraRTResultSet(__execCtx.oracleExecuteQuery(), __stmt, "5BMPEJB", null));
                                        
                                     }
                                   
                            } finally {
                                __execCtx.oracleCloseQuery();
                            }
                            
                        }
                        
                    }
                    // id and quantity raise SQLNullException, a SQLException, for a NULL empno or
                    // sal, which ends the whole find as FinderException.
                    while (ic.next()) { {
                         // This local pk shadows the field, so the bean's own key is left
                         // untouched while rows are copied.
                         BMPPK pk = new BMPPK();
                         pk.id = new Integer(ic.id());
                         pk.name = ic.name();
                         pk.quantity = new Float(ic.quantity());
                         c.add(pk);
                         System.out.println(""
                                            + ic.id() + " "
                                            + ic.name() + " "
                                            + ic.quantity());
                     } }
                
               }catch (java.sql.SQLException ex) {
                throw new FinderException(ex.getMessage());
            } finally {
                    // Only the context is closed here; errors on closing are ignored.
                    try { __ctx2.close(false); } catch (Exception e) {}
            } 
      return c;
    }


    // //////////////////////////////////////////////////////
    // Failover Test methods
    // //////////////////////////////////////////////////////
    // Failover 1: Check the functionality of data
    // source before failover
    public String failover1() {
        // Looks up the sqljDataSource location and keeps the result in the ds field; the returned
        // text describes the data source, or stays empty if the lookup failed, since the failure
        // is only printed.
        String logMsg = "";
        SqljDataSource ds = null;
        try {
            System.out.println("Looking for a data source");
            InitialContext ic = new InitialContext();
            ds = (SqljDataSource) ic
                    .lookup(sqljDataSource);
            //Save the data source in the EJB enviroment
            this.ds = ds;
           
            System.out.println("Data source <" + ds + ">");
            logMsg += ("\n Data source <" + ds + ">");

        } catch (Throwable t) {
            t.printStackTrace();
        } 
        return logMsg;
    }

    // Failover2: Check the functionality of data source after failover
    // //////////////////////////////////////////////////////
    public String failover2() {
        // Uses the data source kept by failover1 to get a default context and a Ctx; if failover1
        // stored nothing, the call fails on the null field, the error is printed and an empty
        // string is returned. No query runs, so the text only confirms both calls succeeded.
        String logMsg = "";
        try {
            System.out
                    .println("Exercise the data source <" + this.ds + ">");

                // Always get the context after activation
                 this.ds.getDefaultContext(); 
                 Ctx ctx = (Ctx)   this.ds.getContext(Ctx.class);
            
            logMsg += ("\n Data source deserialized <" + this.ds + ">");
        } catch (Exception t) {
            t.printStackTrace();
        }
        return logMsg;
    }

    // //////////////////////////////////////////////////////
    // Check the serializability of the data sources
    // //////////////////////////////////////////////////////
     public String serTest()
     {
         // Runs serTestHelper on the three data-source locations in turn and joins their logs; the
         // log marks the third, the connection cache, as expected to fail serialization.
         String logMsg = ""+serTestHelper(sqljDataSource);
         logMsg +=("\n "+serTestHelper(sqljConnectionPoolDataSource));
         logMsg +=("\n Expecting Failure: OralcleSqljConnectionCacleImpl Not Serializable \n");
         System.out.println("\n Expecting Failure: OralcleSqljConnectionCacleImpl Not Serializable");
         logMsg +=("\n "+serTestHelper(sqljConnectionCacheImpl));
         return logMsg;
     }

     
    /**
     * Runs two phases, each with its own catch: first it looks up the data source at dsPath and
     * counts emp rows, then it writes the data source to ds.out in the working directory, reads it
     * back and counts again through the copy. A failure in one phase is logged and the other phase
     * still runs.
     */
    public String serTestHelper(String dsPath) {
        ConnectionContextFactory ds = null  ;
        String logMsg = "";
        try {
            System.out.println("Looking for a data source");
            InitialContext ic = new InitialContext();
            // The cast throws ClassCastException if the bound object is not a SqljDataSource; the
            // catch below logs that as a DataSource error and ds stays null.
            ds = (SqljDataSource) ic.lookup(dsPath);
            // Test the data source
            ds.getDefaultContext();
            {
                Ctx ctx =   (Ctx)   ds.getContext(Ctx.class);
                int count = 0;
                {
                    {
                        {
                            ConnectionContextImpl __ctx = ctx;
                            if (__ctx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
                            ExecutionContext.OracleContext __execCtx = (__ctx.getExecutionContext() == null ? ExecutionContext.raiseNullExecCtx() : __ctx.getExecutionContext().getOracleContext());
                            java.sql.ResultSet __rtItr = null;
                            try {
                                oracle.jdbc.OraclePreparedStatement __stmt = __execCtx.prepareOracleStatement(__ctx, "6BMPEJB", "select count(*)   from emp");
                                if (__stmt.creationState() != 2) __stmt.setFetchSize(2);
                                __rtItr = __execCtx.oracleExecuteQuery(); 
                                if (__rtItr.getMetaData().getColumnCount() != 1) RuntimeRefErrors.raise_WRONG_NUM_COLS(1, __rtItr.getMetaData().getColumnCount());
                                if (!__rtItr.next()) RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                                count = __rtItr.getInt(1);
                                if (__rtItr.wasNull()) throw new sqlj.runtime.SQLNullException();
                                if (__rtItr.next()) RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
                                
                            } finally {
                                if (__rtItr != null) __rtItr.close();
                                __execCtx.oracleClose();
                            }
                            
                        }
                        
                    }
                    
                }
                System.out.println("Query returns " + count);
                logMsg += ("\n Query returns " + count);
            }
        } catch (Throwable t) {
            System.out.println("DataSource error: " + t.getMessage());
            logMsg += ("\n DataSource error");
        }

        // Serialization
        try {
            // 1. Write the data source to disk
            // serialize the data source
            System.out.println("Serializing <" + ds + ">");
            // Example: if the lookup failed, ds is null, writeObject writes null, readObject
            // returns null, and getDefaultContext on it throws, which is logged as Serialization
            // failed.
            logMsg += ("\n Serializing <" + ds + ">");
            // The same file is overwritten on each call.
            ObjectOutputStream out = new ObjectOutputStream(
                    new FileOutputStream("ds.out"));
            // Throws NotSerializableException when the data source's class is not serializable,
            // which serTest expects for the connection cache.
            out.writeObject(ds);
            out.close();

            // 2. Read the data source in memory
            // deserialize the data source and check for its functionality
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(
                    "ds.out"));
            ConnectionContextFactory newds = (SqljDataSource) in
                    .readObject();
            System.out.println("Deserialized <" + newds + ">");
            // test the data source
            logMsg += ("\n Deserialized <" + newds + ">");
            in.close();
            DefaultContext conn = newds
                    .getDefaultContext();
            // Both contexts come from the deserialized copy, so the count below shows whether the
            // copy can still reach the database.
            Ctx ctx = (Ctx)    newds.getContext(Ctx.class);
            logMsg += ("\n getDefaultContext() <" + conn + ">");
            logMsg += ("\n getContext() <" + ctx + ">");
            // Test the data source after deserialization
            {
                int count = 0;
                {
                    {
                        {
                            ConnectionContextImpl __ctx = ctx;
                            if (__ctx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
                            ExecutionContext.OracleContext __execCtx = (__ctx.getExecutionContext() == null ? ExecutionContext.raiseNullExecCtx() : __ctx.getExecutionContext().getOracleContext());
                            java.sql.ResultSet __rtItr = null;
                            try {
                                oracle.jdbc.OraclePreparedStatement __stmt = __execCtx.prepareOracleStatement(__ctx, "7BMPEJB", "select count(*)   from emp");
                                if (__stmt.creationState() != 2) __stmt.setFetchSize(2);
                                __rtItr = __execCtx.oracleExecuteQuery(); 
                                if (__rtItr.getMetaData().getColumnCount() != 1) RuntimeRefErrors.raise_WRONG_NUM_COLS(1, __rtItr.getMetaData().getColumnCount());
                                if (!__rtItr.next()) RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                                count = __rtItr.getInt(1);
                                if (__rtItr.wasNull()) throw new sqlj.runtime.SQLNullException();
                                if (__rtItr.next()) RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
                                
                            } finally {
                                if (__rtItr != null) __rtItr.close();
                                __execCtx.oracleClose();
                            }
                            
                        }
                        
                    }
                    
                }
                System.out.println("Query returns " + count);
                logMsg += ("\n Query returns " + count);
            }
        } catch (Throwable t) {
            System.out.println("Serialization failed: " + t.getMessage());
            // Only a fixed text goes into the log; the exception's message is printed to standard
            // output.
            logMsg += ("\n Serialization failed");
        } // end CATCHER for serialization
        return logMsg;
    }

    // ////////////////////////////////////////////////////
    //  Lookup the data source in JNDI
    // ////////////////////////////////////////////////////
    SqljDataSource lookupDataSource(String jndiPath)
        throws RemoteException {
      // Resolves jndiPath through a new InitialContext and casts the result to SqljDataSource; any
      // failure, whether a missing name or a wrong type, becomes a RemoteException whose message
      // is the configuration text from explain().
      SqljDataSource ds = null;
   
      try {
        InitialContext ic = new InitialContext();
        ds=  (SqljDataSource)ic.lookup(jndiPath);
        
      }catch (Throwable ex ) {
      System.out.println("Cannot locate data soure at <JNDI:" + jndiPath + ">");
       throw new RemoteException(explain()); 
      }
      return ds;
    }

    /**
     * Joins loadDS with a newline after each entry, starting with a newline. Example: entries "a"
     * and "b" give "\na\nb\n".
     */
    static String explain()
    {
      String explain = "\n";
      for (int i =0; i < loadDS.length; i++)
        {
          explain += (loadDS[i]+ "\n");
        }
      
      return explain;
    }


 // JNDI locations of the data sources and the data-sources.xml entries for them
    static String sqljDataSource =  "sqljtest/sqlj/OracleDS/pool";
    /**
     * The sqljDataSource location above serves ejbFindAll, failover1 and serTest; this
     * connection-pool location serves ejbStore and serTest.
     */
    static String sqljConnectionPoolDataSource =  "sqljtest/sqlj/OracleConnectionPoolDS";
    /**
     * Serves ejbCreate, ejbFindByPrimaryKey and serTest, which expects serialization of this data
     * source to fail.
     */
    static String sqljConnectionCacheImpl = "sqljtest/sqlj/OracleConnectionCacheImpl";

    /**
     * Lines of an XML comment and three data-source entries, shown through explain() when a lookup
     * fails; each entry's location matches one of the three paths above.
     */
    static String[] loadDS = new String[]
    {
  
"<!-- Data source not found is due to lack of ","data source enties in the data-sources.xml file ", "Please add the following entries into the data-sources.xml file ", "and restart OC4J: -->\n",

"<!-- SQLJ-Specific Data Sources-->", 
"<data-source" ,
"\tclass=\"oracle.sqlj.runtime.OracleSqljDataSource\"",
"\tname=\"sqljtest/sqlj/OracleDS\"",
"\tlocation=\"sqljtest/sqlj/OracleDS/pool\"",
"\txa-location=\"sqljtest/sqlj/OracleDS/xs\"",
"\tejb-location=\"sqljtest/sqlj/OracleDS/ejb\"",
"\tpool-location=\"sqljtest/sqlj/OracleDS/pool\"",
"\turl=\"jdbc:oracle:thin:@localhost:1521:orcl\"",
"\tusername=\"scott\"",
"\tpassword=\"tiger\"", 
"/>",
"",
"<!-- Using OraclePooledConnection -->",
"<data-source",
"\tclass=\"oracle.sqlj.runtime.OracleSqljConnectionPoolDataSource\"",
"\tname=\"sqljtest/sqlj/OracleConnectionPoolDS\"",
"\tlocation=\"sqljtest/sqlj/OracleConnectionPoolDS\"",
"\tusername=\"scott\"",
"\tpassword=\"tiger\"",
"\turl=\"jdbc:oracle:thin:@localhost:1521:orcl\"",
"\tinactivity-timeout=\"30\"",
"/>",
"",
"<!-- Using OracleConnectionCache-->",
"<data-source",
"\tclass=\"oracle.sqlj.runtime.OracleSqljConnectionCacheImpl\"",
"\tname=\"sqljtest/sqlj/OracleConnectionCacheImpl\"",
"\tlocation=\"sqljtest/sqlj/OracleConnectionCacheImpl\"",
"\turl=\"jdbc:oracle:thin:@localhost:1521:orcl\"",
"\tusername=\"scott\"",
"\tpassword=\"tiger\"",
"\tmax-connections =\"30\"",
"\tmin-connections =\"5\"",
"\tinactivity-timeout=\"30\"",
"/>"};

    
    
/**
 * Connection context type used by every query in the bean; all instances share one static profile
 * group, which each constructor passes to the superclass, and a static default context created on
 * demand.
 */
public static class Ctx extends ConnectionContextImpl
implements sqlj.runtime.ConnectionContext
{
  private static final ProfileGroup profiles =
    new ProfileGroup();

  /**
   * Wraps an existing JDBC connection; the other constructors build the context from a URL,
   * properties or another context instead.
   */
  public Ctx(Connection conn)
    throws SQLException
  {
    super(profiles, conn); 
  }

  public Ctx(String urlName,
             String userName, String password,
             boolean autoCommit)
    throws SQLException
  {
    super(profiles, urlName, userName,
          password, autoCommit);
  }

  public Ctx(String urlName, Properties info,
             boolean autoCommit)
    throws SQLException
  {
    super(profiles, urlName, info, autoCommit);
  }

  public Ctx(String urlName, boolean autoCommit)
    throws SQLException
  {
    super(profiles, urlName, autoCommit);
  }

  public Ctx(ConnectionContext other)
    throws SQLException
  {
    super(profiles, other);
  }

  public Map getTypeMap()
  {
    // m_typeMap is only ever initialized to null, so this returns null.
    return m_typeMap;
  }

  private static Map m_typeMap = null;


  public static Ctx getDefaultContext(){
   // Created lazily from the runtime's default connection and cached; when there is no default
   // connection or building the context fails, null is returned without caching, so a later call
   // tries again.
   if (defaultContext == null) {
   Connection conn =
   (sqlj.runtime.RuntimeContext.getRuntime()).getDefaultConnection();
   if (conn == null) return null;
   try { defaultContext = new Ctx(conn); } 
   catch (SQLException e) { return null; }
      }
    return defaultContext;
  }

  /**
   * Replaces the cached default, also with null, which makes the next getDefaultContext build a
   * new one.
   */
  public static void setDefaultContext(Ctx c){
    defaultContext = c;
  }

  private static Ctx defaultContext = null;


  public static Object getProfileKey(Loader loader,
                                     String profileName)
    throws SQLException
  {
    // Both profile lookups delegate to the shared profile group.
    return profiles.getProfileKey(loader, profileName);
  }

  public static Profile getProfile(Object profileKey)
  {
    return profiles.getProfile(profileKey);
  }
}
/**
 * Named iterator over the labelled columns id, name and quantity; column positions are resolved
 * once by label in the constructor, and the accessors read the current row of the underlying
 * result set.
 */
public static class Iter extends ResultSetIterImpl
implements NamedIterator
{
  public Iter(RTResultSet results)
    throws SQLException
  {
    super(results);
    // Keeps the JDBC result set so the accessors can read typed values directly by index.
    m_rs = (OracleResultSet) results.getJDBCResultSet();
    // findColumn fails if the query lacks a column with this label, which is why the queries alias
    // their columns.
    idNdx = findColumn("id");
    nameNdx = findColumn("name");
    quantityNdx = findColumn("quantity");
  }

  public int id()
    throws SQLException
  {
    // getInt returns 0 for SQL NULL, so wasNull is checked to raise SQLNullException instead of
    // returning a false 0.
    int tmp = m_rs.getInt(idNdx);
    if (m_rs.wasNull()) throw new SQLNullException();
    return tmp;
  }

  public String name()
    throws SQLException
  {
    // A NULL ename comes back as null rather than raising, since a String can hold it.
    return m_rs.getString(nameNdx);
  }

  public float quantity()
    throws SQLException
  {
    // Same NULL check as id, since getFloat also returns 0 for NULL.
    float tmp = m_rs.getFloat(quantityNdx);
    if (m_rs.wasNull()) throw new SQLNullException();
    return tmp;
  }

  private OracleResultSet m_rs;
  private int idNdx;
  private int nameNdx;
  private int quantityNdx;
  public static final boolean returnability = true;
}
}
