import java.io.Serializable;

// Primary key of BMPEJB: the emp row's empno (id), ename (name) and sal (quantity).
// Name and quantity change with the bean, so only the id decides equality.
public class BMPPK implements Serializable {
    public Integer id;
    public String name;
    public Float quantity;

    public BMPPK() {
    }

    /**
     * Finders pass only the id and leave name and quantity null.
     */
    public BMPPK(Integer id, String name, Float quantity) {
        this.id = id;
        this.name = name;
        this.quantity = quantity;
    }

    public boolean equals(Object other) {
        return (other instanceof BMPPK) && java.util.Objects.equals(id, ((BMPPK) other).id);
    }

    /**
     * Hashes on the id alone to agree with equals. A null id hashes to 0.
     */
    public int hashCode() {
        return java.util.Objects.hashCode(id);
    }
}
