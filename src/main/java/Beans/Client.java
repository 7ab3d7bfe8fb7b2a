/*
 * Persisted bank customer holding name, first name, address and phone, plus the accounts that
 * point back to it. The fields are set once through the constructor, and there are no setters. The
 * account list is filled from the CompteBancaire side of the link.
 */
package Beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;

@Entity
public class Client implements Serializable {

    /**
     * The id stays 0 until the entity is persisted. The tests check that it is above zero
     * afterwards.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private int id;
    private String nom;
    private String prenom;
    private String adresse;
    private String telephone;

    /**
     * This is the inverse side, so the foreign key is written from CompteBancaire.client. Adding
     * to this list alone does not link an account. EAGER loading lets callers read the accounts
     * after the bean call returns.
     */
    @OneToMany(mappedBy = "client", fetch = FetchType.EAGER)
    private List<CompteBancaire> listeComptes = new ArrayList<>();

    public Client() {
    }

    public Client(String nom, String prenom, String adresse, String telephone) {
        this.nom = nom;
        this.prenom = prenom;
        this.adresse = adresse;
        this.telephone = telephone;
    }

    public int getId() {
        return id;
    }

    public String getNom() {
        return nom;
    }

    public String getPrenom() {
        return prenom;
    }

    public String getAdresse() {
        return adresse;
    }

    public String getTelephone() {
        return telephone;
    }

    public List<CompteBancaire> getListeComptes() {
        return listeComptes;
    }
}
