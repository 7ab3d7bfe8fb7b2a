/*
 * Integration tests that start one embedded EJB container for the whole class. They look up the
 * client and account session beans by their global JNDI names and drive them through client
 * creation, account opening, transfers, the test data set and a JMS queue. Every test shares one
 * container and database, so rows from other tests may exist. The tests therefore use distinct
 * names and compare counts taken before and after. A helper turns an operation history into "label
 * amount" strings so that whole histories can be compared as lists.
 */
package Gestionnaires;

import Beans.Client;
import Beans.CompteBancaire;
import Beans.OperationBancaire;
import tp2.OrdreDeTransfert;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.embeddable.EJBContainer;
import javax.jms.Connection;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.naming.Context;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class BanqueTest {

    /**
     * These are shared by every test and set once in demarrer. Lookups depend on the container
     * being open.
     */
    private static EJBContainer container;
    private static GestionnaireClient gc;
    private static GestionnaireDeCompteBancaire gcb;

    @BeforeClass
    public static void demarrer() throws Exception {
        // The container must exist before its naming context can resolve the beans. arreter closes
        // it once, after all tests.
        container = EJBContainer.createEJBContainer();
        Context ctx = container.getContext();
        gc = (GestionnaireClient) ctx.lookup("java:global/ProjetBank-ejb/GestionnaireClient");
        gcb = (GestionnaireDeCompteBancaire) ctx.lookup("java:global/ProjetBank-ejb/GestionnaireDeCompteBancaire");
    }

    @AfterClass
    public static void arreter() {
        container.close();
    }

    /**
     * For example, an operation ("Debit", 300) becomes "Debit 300.0", since a double prints with
     * its ".0".
     */
    private static List<String> noms(List<OperationBancaire> ops) {
        List<String> l = new ArrayList<>();
        for (OperationBancaire op : ops) {
            l.add(op.getName() + " " + op.getMontant());
        }
        return l;
    }

    @Test
    public void clientsCreesRetrouvesEtTries() {
        // One client is created by the bean and one is built here and persisted. Both must get
        // distinct generated ids.
        Client c = gc.creerClient("Zorro", "Diego", "Los Angeles", "01");
        Client d = new Client("Aaron", "Abel", "Antibes", "02");
        gc.persist(d);
        assertTrue(c.getId() > 0 && d.getId() > 0 && c.getId() != d.getId());
        assertEquals("Diego", gc.getClient(c.getId()).getPrenom());
        assertEquals("Abel", gc.getClient(d.getId()).getPrenom());
        List<String> noms = new ArrayList<>();
        for (Client x : gc.getAllClients()) {
            noms.add(x.getNom());
        }
        // Sorting a copy with natural String order and comparing it checks that getAllClients
        // returns clients ordered by nom.
        List<String> tries = new ArrayList<>(noms);
        tries.sort(null);
        assertEquals(tries, noms);
        assertTrue(noms.contains("Zorro") && noms.contains("Aaron"));
        try {
            // An unknown id is expected to reach the caller wrapped as an EJBException.
            gc.getClient(-1);
            fail();
        } catch (EJBException attendu) {
        }
    }

    @Test
    public void comptesOuvertsPourUnClientRetrouve() {
        int id = gc.creerClient("Martin", "Paul", "Nice", "03").getId();
        // This account belongs to a different client. It makes sure Paul's list counts only his
        // own accounts.
        gcb.creerCompte(gc.creerClient("Durand", "Ana", "Nice", "04"), "Ouvert simple", 10);
        gcb.creerCompte(gc.getClient(id), "Ouvert banal", 100);
        gcb.creerCompteJeune(gc.getClient(id), "Ouvert jeune", 200);
        gcb.creerCompteCourant(gc.getClient(id), "Ouvert courant", 300);
        gcb.creerCompteEpargne(gc.getClient(id), "Ouvert epargne", 400);
        // Each row holds an account name, the expected runtime class and the single expected
        // operation. The creation label names the subtype, and the amount is printed as a double.
        String[][] attendus = {{"Ouvert banal", "CompteBancaire", "Création du compte 100.0"},
            {"Ouvert jeune", "CompteJeune", "Création du compte Jeune 200.0"},
            {"Ouvert courant", "CompteCourant", "Création du compte Courant 300.0"},
            {"Ouvert epargne", "CompteEpargne", "Création du compte Epargne 400.0"}};
        for (String[] a : attendus) {
            CompteBancaire c = gcb.getCompteByName(a[0]);
            assertEquals(a[1], c.getClass().getSimpleName());
            assertEquals(id, c.getClient().getId());
            assertEquals(List.of(a[2]), noms(c.getOperations()));
            assertEquals(c.getName(), gcb.getCompte(c.getId()).getName());
        }
        // The count is four, not five, because "Ouvert simple" belongs to Durand.
        assertEquals(4, gc.getClient(id).getListeComptes().size());
        List<String> classes = new ArrayList<>();
        for (CompteBancaire c : gcb.getAllComptes()) {
            classes.add(c.getClass().getSimpleName());
        }
        assertTrue(classes.containsAll(List.of("CompteBancaire", "CompteJeune", "CompteCourant", "CompteEpargne")));
    }

    @Test
    public void operationEnregistree() {
        OperationBancaire op = gcb.creerOperation("Frais", 5);
        assertTrue(op.getId() > 0);
        assertEquals("Frais", op.getName());
    }

    @Test
    public void transfertsParNomEtParId() {
        Client c = gc.creerClient("Bernard", "Luc", "Nice", "05");
        CompteBancaire a = gcb.creerCompteCourant(c, "Transfert A", 1000);
        CompteBancaire b = gcb.creerCompteEpargne(c, "Transfert B", 50);
        // The balances trace as follows. A is 1000 - 300 + 20 = 720, and B is 50 + 300 - 20 = 330.
        // Each side records a Debit or Credit in call order.
        gcb.transfertArgent("Transfert A", "Transfert B", 300);
        gcb.transfertArgentByID(b.getId(), a.getId(), 20);
        a = gcb.getCompte(a.getId());
        b = gcb.getCompteByName("Transfert B");
        assertEquals(720, a.getSolde(), 0);
        assertEquals(330, b.getSolde(), 0);
        assertEquals(List.of("Création du compte Courant 1000.0", "Debit 300.0", "Credit 20.0"), noms(a.getOperations()));
        assertEquals(List.of("Création du compte Epargne 50.0", "Credit 300.0", "Debit 20.0"), noms(b.getOperations()));
        try {
            gcb.transfertArgent("Transfert A", "Inconnu", 100);
            fail();
        } catch (EJBException attendu) {
        }
        assertEquals(720, gcb.getCompteByName("Transfert A").getSolde(), 0);
    }

    @Test
    public void baseDeTest() {
        int clients = gc.getAllClients().size();
        int comptes = gcb.getAllComptes().size();
        // creerBaseTest is expected to add 10 clients and 21 accounts, whatever rows already
        // exist.
        gcb.creerBaseTest();
        assertEquals(clients + 10, gc.getAllClients().size());
        assertEquals(comptes + 21, gcb.getAllComptes().size());
        CompteBancaire cb3 = gcb.getCompteByName("Berthe compte Courant 1");
        assertEquals(2500, cb3.getSolde(), 0);
        assertEquals(7, cb3.getOperations().size());
        // The asserts show that "Compte Courant" held 200 and "Compte Jeune" held 2500 before the
        // transfer.
        gcb.transfertArgent("Compte Courant", "Compte Jeune", 100);
        assertEquals(100, gcb.getCompteByName("Compte Courant").getSolde(), 0);
        assertEquals(2600, gcb.getCompteByName("Compte Jeune").getSolde(), 0);
    }

    @Test
    public void ordreDeTransfertParJms() throws Exception {
        Client c = gc.creerClient("Petit", "Jean", "Nice", "06");
        gcb.creerCompte(c, "Jms source", 500);
        gcb.creerCompte(c, "Jms destination", 0);
        // create=false joins the broker already running in this JVM and does not start an empty
        // new one.
        Connection cx = new ActiveMQConnectionFactory("vm://localhost?create=false").createConnection();
        try {
            Session s = cx.createSession(false, Session.AUTO_ACKNOWLEDGE);
            MessageProducer p = s.createProducer(s.createQueue("jms/OrdresTransfertBancaires"));
            // A plain text message is sent first, then the transfer order. The final balances
            // require that only the order moves money: it debits "Jms source" by 120 and credits
            // "Jms destination".
            p.send(s.createTextMessage("Jms source"));
            p.send(s.createObjectMessage(new OrdreDeTransfert("Jms destination", "Jms source", 120)));
        } finally {
            cx.close();
        }
        // The listener runs asynchronously. The test polls for up to 10 seconds until the source
        // balance leaves 500, then sleeps briefly so the credit side can finish.
        long fin = System.currentTimeMillis() + 10000;
        while (gcb.getCompteByName("Jms source").getSolde() == 500 && System.currentTimeMillis() < fin) {
            Thread.sleep(100);
        }
        Thread.sleep(500);
        CompteBancaire source = gcb.getCompteByName("Jms source");
        assertEquals(380, source.getSolde(), 0);
        assertEquals(120, gcb.getCompteByName("Jms destination").getSolde(), 0);
        // Index 0 is the creation operation, so the debit comes next.
        assertEquals("Debit 120.0", noms(source.getOperations()).get(1));
    }
}
