/*
 * Stateless bean holding the account logic: it opens the four kinds of account for a client, looks
 * accounts up by id or by name, moves money between two accounts and seeds a test data set. Each
 * opening call adds the new account to its client's list, records an opening operation carrying
 * the starting solde, and persists the account. Transfers load both accounts as managed entities,
 * change their soldes and attach a Debit and a Credit operation, so the changes are written when
 * the container's transaction commits. creerBaseTest builds its clients through the injected
 * GestionnaireClient.
 */
package Gestionnaires;

import Beans.Client;
import Beans.CompteBancaire;
import Beans.CompteCourant;
import Beans.CompteEpargne;
import Beans.CompteJeune;
import Beans.OperationBancaire;

import java.util.Collection;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
@LocalBean
public class GestionnaireDeCompteBancaire {
    

    /**
     * Used only by creerBaseTest, to create and persist the test clients.
     */
    @EJB
    private GestionnaireClient gestionnaireClient;
    
    
    /**
     * Entities read through this context stay managed until the transaction ends, which lets the
     * transfer methods save solde changes without calling merge.
     */
    @PersistenceContext
    private EntityManager em;
    
           
    /**
     * The account is also added to the client's own list, so the in-memory client sees it without
     * a reload.
     */
    public CompteBancaire creerCompte(Client client, String name, double solde){
        CompteBancaire compte = new CompteBancaire(client,name,solde);
        client.getListeComptes().add(compte);
        // The opening operation uses the starting solde as its amount; opening with 2000 logs an
        // operation of 2000.
        OperationBancaire op = new OperationBancaire("Création du compte",solde);
        compte.getOperations().add(op);
        // Persist runs last, after the client link and the opening operation are set.
        em.persist(compte);
        return compte;
    }
    
    /**
     * Same steps as creerCompte for a CompteJeune, filled through setters after the no-arg
     * constructor; apart from the class, only the label of the opening operation differs.
     */
    public CompteBancaire creerCompteJeune(Client client, String name, double solde){
        CompteJeune compte = new CompteJeune();
        compte.setClient(client);
        compte.setName(name);
        compte.setSolde(solde);
        client.getListeComptes().add(compte);
        OperationBancaire op = new OperationBancaire("Création du compte Jeune",solde);
        compte.getOperations().add(op);
        em.persist(compte);
        return compte;
    }
    
     /**
      * Same pattern for a CompteCourant, returned as the base type.
      */
     public CompteBancaire creerCompteCourant(Client client, String name, double solde){
        CompteCourant compte = new CompteCourant();
        compte.setClient(client);
        compte.setName(name);
        compte.setSolde(solde);
        client.getListeComptes().add(compte);
        OperationBancaire op = new OperationBancaire("Création du compte Courant",solde);
        compte.getOperations().add(op);
        em.persist(compte);
        return compte;
    }
     
    /**
     * Same pattern for a CompteEpargne, returned as the base type.
     */
    public CompteBancaire creerCompteEpargne(Client client, String name, double solde){
        CompteEpargne compte = new CompteEpargne();
        compte.setClient(client);
        compte.setName(name);
        compte.setSolde(solde);
        client.getListeComptes().add(compte);
        OperationBancaire op = new OperationBancaire("Création du compte Epargne",solde);
        compte.getOperations().add(op);
        em.persist(compte);
        return compte;
    }
    
        
    /**
     * Persists the operation on its own, linked to no account; callers then append it to an
     * account's operations list, as transfertArgent and creerBaseTest do.
     */
    public OperationBancaire creerOperation(String name, double montant){
        OperationBancaire op = new OperationBancaire(name,montant);
        em.persist(op);
        return op;
    }
    
    /**
     * Moves montant from the account named c1 to the account named c2. Names go through
     * getCompteByName, so when several accounts share a name the one with the lowest id is used.
     */
    public void transfertArgent(String c1, String c2, double montant){
        System.out.println("C1 "+c1);
        System.out.println("C2 "+c2);
        // Both lookups run before any solde changes, so an unknown name throws NoResultException
        // and leaves both accounts as they were.
        CompteBancaire compte1 = getCompteByName(c1);
        CompteBancaire compte2 = getCompteByName(c2);

        // Both accounts are managed entities, so these solde changes reach the database at commit
        // with no explicit save.
        compte1.retirerArgent(montant);
        compte2.ajouterArgent(montant);
        
        System.out.println("Argent transfere de "+compte1.getName()+" vers "+compte2.getName());
        
        // Labels follow each account's side: transferring 50 adds Debit 50 to c1 and Credit 50 to
        // c2.
        OperationBancaire opAjouter = this.creerOperation("Credit",montant);
        OperationBancaire opRetirer = this.creerOperation("Debit",montant);
        compte1.getOperations().add(opRetirer);
        compte2.getOperations().add(opAjouter);
    }
    
    /**
     * Same transfer as transfertArgent, but the accounts are found by primary key; a missing id
     * throws NoResultException before any solde changes.
     */
    public void transfertArgentByID(int c1, int c2, double montant){
        CompteBancaire compte1 = getCompte(c1);
        CompteBancaire compte2 = getCompte(c2);

        compte1.retirerArgent(montant);
        compte2.ajouterArgent(montant);
        
        System.out.println("Argent transfere de "+compte1.getName()+" vers "+compte2.getName());
        
        OperationBancaire opAjouter = this.creerOperation("Credit",montant);
        OperationBancaire opRetirer = this.creerOperation("Debit",montant);
        compte1.getOperations().add(opRetirer);
        compte2.getOperations().add(opAjouter);
    }
    
    public Collection<CompteBancaire> getAllComptes() {
	        // The query has no order by, so the order of the returned accounts is not fixed.
	        Query q = em.createQuery("SELECT c from CompteBancaire c");
	        return q.getResultList();
	    }
    
    public CompteBancaire getCompte(int id){
        Query q = em.createQuery("SELECT c from CompteBancaire c where c.id=:id");
        q.setParameter("id",id);
        // getSingleResult throws NoResultException for an unknown id.
        return (CompteBancaire)q.getSingleResult();
    }
    
    /**
     * Names are not unique; several test accounts are called "Compte Courant".
     */
    public CompteBancaire getCompteByName(String name){
        Query q = em.createQuery("SELECT c from CompteBancaire as c where c.name=:name order by c.id");
        q.setParameter("name",name);
        // Ordering by id and keeping one row makes getSingleResult return the lowest-id match
        // instead of throwing NonUniqueResultException. It still throws NoResultException when no
        // account has this name.
        q.setMaxResults(1);
        return (CompteBancaire)q.getSingleResult();
    }
    
    
    /**
     * Seeds 10 clients and 21 accounts, then 28 standalone operations that are all appended to the
     * accounts held in cb1 to cb14. Nothing checks for existing rows, so each call adds a full new
     * set.
     */
    public void creerBaseTest(){
        Client c1 = gestionnaireClient.creerClient("DURANDEAU", "Alix", "Menton", "0600000001");
        Client c2 = gestionnaireClient.creerClient("LEROUXEL", "Berthe", "Nice", "0600000002");
        Client c3 = gestionnaireClient.creerClient("FONTANIER", "Gaspard", "Avenue des Exemples, Nice", "0600000003");
        Client c4 = gestionnaireClient.creerClient("ROCHEVAL", "Denis", "Coin perdu", "0600000004");
        Client c5 = gestionnaireClient.creerClient("BRUNELOT", "Emile", "Cagnes sur Mer", "0600000005");
        Client c6 = gestionnaireClient.creerClient("TESTEUR", "Fabien", "Paris", "0600000006");
        Client c7 = gestionnaireClient.creerClient("VALMONTE", "Gisele", "Biarritz", "0600000007");
        Client c8 = gestionnaireClient.creerClient("CORVALET", "Hugo", "Helsinki", "0600000008");
        Client c9 = gestionnaireClient.creerClient("SARRAZET", "Ines", "Berlin", "0600000009");
        Client c10 = gestionnaireClient.creerClient("PELLOUX", "Jules", "Escragnolles", "0600000010");
        
        // c2 gets seven accounts (cb3 to cb9); the accounts created below without a variable get
        // only their opening operation.
        CompteBancaire cb1 = this.creerCompteJeune(c1,"Alix compte Jeune",2000);
        CompteBancaire cb2 = this.creerCompteEpargne(c1,"Alix compte Epargne",1300); 
        CompteBancaire cb3 = this.creerCompteCourant(c2,"Berthe compte Courant 1",2500);
        CompteBancaire cb4 = this.creerCompteEpargne(c2, "Berthe compte Epargne", 1000);
        CompteBancaire cb5 = this.creerCompteCourant(c2, "Berthe compte Courant 2", 200);
        CompteBancaire cb6 = this.creerCompteCourant(c2, "Berthe compte Courant 3", 1000);
        CompteBancaire cb7 = this.creerCompteCourant(c2, "Berthe compte Courant 4", 839);
        CompteBancaire cb8 = this.creerCompteCourant(c2, "Berthe compte Courant 5", 576);
        CompteBancaire cb9 = this.creerCompteCourant(c2, "Berthe compte Courant 6", 304);
        
        CompteBancaire cb10 = this.creerCompteCourant(c3, "Compte Courant", 200);
        CompteBancaire cb11 = this.creerCompteCourant(c4, "Compte Courant", 1000);
        CompteBancaire cb12 = this.creerCompteCourant(c5, "Compte Courant", 3940);
        CompteBancaire cb13 = this.creerCompteEpargne(c5, "Compte Epargne", 2990);
        CompteBancaire cb14 = this.creerCompteEpargne(c6, "Compte Epargne", 3334);
        this.creerCompteEpargne(c6, "Compte Epargne", 5849);
        this.creerCompteEpargne(c7, "Compte Epargne", 1594);
        this.creerCompteCourant(c7, "Compte Courant", 20484);
        this.creerCompteJeune(c8, "Compte Jeune", 2500);
        this.creerCompteEpargne(c9, "Compte Epargne", 3965);
        this.creerCompteCourant(c9, "Compte Courant", 2933);
        this.creerCompteCourant(c10, "Compte Courant", 22234);
        
        // These are history entries only: appending them to operations lists never calls
        // retirerArgent or ajouterArgent, so each solde stays at the value it was opened with.
        OperationBancaire ob1 = this.creerOperation("Debit", 12);
        OperationBancaire ob2 = this.creerOperation("Debit", 384);
        OperationBancaire ob3 = this.creerOperation("Debit", 954);
        OperationBancaire ob4 = this.creerOperation("Debit", 23);
        OperationBancaire ob5 = this.creerOperation("Debit", 56);
        OperationBancaire ob6 = this.creerOperation("Debit", 634);
        OperationBancaire ob7 = this.creerOperation("Debit", 27);
        OperationBancaire ob8 = this.creerOperation("Debit", 536);
        OperationBancaire ob9 = this.creerOperation("Debit", 52);
        OperationBancaire ob10 = this.creerOperation("Debit", 95);
        OperationBancaire ob11 = this.creerOperation("Debit", 84);
        OperationBancaire ob12 = this.creerOperation("Credit", 1999);
        OperationBancaire ob13 = this.creerOperation("Credit", 2800);
        OperationBancaire ob14 = this.creerOperation("Credit", 580);
        OperationBancaire ob15 = this.creerOperation("Credit", 3081);
        OperationBancaire ob16 = this.creerOperation("Credit", 8502);
        OperationBancaire ob17 = this.creerOperation("Credit", 10034);
        OperationBancaire ob18 = this.creerOperation("Credit", 4200);
        OperationBancaire ob19 = this.creerOperation("Credit", 4200);
        OperationBancaire ob20 = this.creerOperation("Credit", 4200);
        OperationBancaire ob21 = this.creerOperation("Credit", 4200);
        OperationBancaire ob22 = this.creerOperation("Credit", 4200);
        OperationBancaire ob23 = this.creerOperation("Credit", 4200);
        OperationBancaire ob24 = this.creerOperation("Credit", 4200);
        OperationBancaire ob25 = this.creerOperation("Credit", 4200);
        OperationBancaire ob26 = this.creerOperation("Credit", 4200);
        OperationBancaire ob27 = this.creerOperation("Credit", 4200);
        OperationBancaire ob28 = this.creerOperation("Credit", 4200);
        
        cb1.getOperations().add(ob1);
        cb2.getOperations().add(ob2);
        
        cb3.getOperations().add(ob3);
        cb3.getOperations().add(ob19);
        cb3.getOperations().add(ob20);
        cb3.getOperations().add(ob28);
        cb3.getOperations().add(ob4);
        cb3.getOperations().add(ob5);
        
        cb4.getOperations().add(ob6);
        cb4.getOperations().add(ob7);
        cb4.getOperations().add(ob8);
        cb4.getOperations().add(ob22);
       
        cb5.getOperations().add(ob9);
        cb5.getOperations().add(ob10);
        cb5.getOperations().add(ob11);
        cb5.getOperations().add(ob12);
        
        cb11.getOperations().add(ob27);
        cb6.getOperations().add(ob13);
        cb6.getOperations().add(ob14);
        cb7.getOperations().add(ob15);
        cb8.getOperations().add(ob16);
        cb9.getOperations().add(ob17);
        cb10.getOperations().add(ob18);
        cb11.getOperations().add(ob21);
        cb11.getOperations().add(ob23);
        cb12.getOperations().add(ob24);
        cb13.getOperations().add(ob25);
        cb14.getOperations().add(ob26);
    }
    
     
}
