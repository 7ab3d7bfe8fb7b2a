/*
 * Persisted record of one account movement, made of a label and an amount. Both are fixed by the
 * constructor because there are no setters. The id is generated on persist, and the tests expect
 * it to be above zero.
 */
package Beans;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class OperationBancaire implements Serializable {

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private int id;
    private String name;
    /**
     * This is the amount as given. The tests read the direction from the label, such as "Debit" or
     * "Credit", not from the sign.
     */
    private double montant;

    public OperationBancaire() {
    }

    public OperationBancaire(String name, double montant) {
        this.name = name;
        this.montant = montant;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getMontant() {
        return montant;
    }
}
