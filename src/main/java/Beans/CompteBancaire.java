/*
 * Persisted bank account with a name and a balance, owned by one Client. Its operation history is
 * saved and loaded along with it. The balance changes only through ajouterArgent, retirerArgent or
 * setSolde. These methods do not record operations, so callers must add an OperationBancaire to
 * getOperations themselves.
 */
package Beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

@Entity
public class CompteBancaire implements Serializable {

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private int id;
    private String name;
    private double solde;

    /**
     * This is the owning side of Client.listeComptes. Setting this field is what stores the link.
     */
    @ManyToOne
    private Client client;

    /**
     * CascadeType.ALL persists and removes operations together with the account. EAGER loading
     * keeps the history readable outside the bean.
     */
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    private List<OperationBancaire> operations = new ArrayList<>();

    public CompteBancaire() {
    }

    public CompteBancaire(Client client, String name, double solde) {
        this.client = client;
        this.name = name;
        this.solde = solde;
    }

    /**
     * Adds montant as given, so a negative value lowers the balance.
     */
    public void ajouterArgent(double montant) {
        solde += montant;
    }

    /**
     * The result is not checked against zero. For example, a balance of 50 with retirerArgent(300)
     * gives -250.
     */
    public void retirerArgent(double montant) {
        solde -= montant;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getSolde() {
        return solde;
    }

    public void setSolde(double solde) {
        this.solde = solde;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public List<OperationBancaire> getOperations() {
        return operations;
    }
}
