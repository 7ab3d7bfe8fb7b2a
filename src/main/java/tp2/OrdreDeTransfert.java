/*
 * Serializable transfer order, so it can travel inside a JMS ObjectMessage to
 * MBDTransfertBancaire; it holds the source and destination account names and the amount.
 */
package tp2;

import java.io.Serializable;

public class OrdreDeTransfert implements Serializable{

    private String CompteDestinataire;
    private String CompteSource;
    private double montant;

    public OrdreDeTransfert() {
    }
    
    /**
     * The destination comes first: new OrdreDeTransfert("B", "A", 100) orders 100 moved from A to
     * B.
     */
    public OrdreDeTransfert(String compteDestinataire, String compteSource, double montant) {
        this.CompteDestinataire = compteDestinataire;
        this.CompteSource = compteSource;
        this.montant = montant;
    }

    public String getCompteDestinataire() {
        return this.CompteDestinataire;
    }

    public void setCompteDestinataire(String CompteDestinataire) {
        this.CompteDestinataire = CompteDestinataire;
    }
    
    public String getCompteSource() {
        return this.CompteSource;
    }

    public void setCompteSource(String CompteSource) {
        this.CompteSource = CompteSource;
    }

    public double getMontant() {
        return this.montant;
    }

    public void setMontant(double montant) {
        this.montant = montant;
    }
    
    

}
