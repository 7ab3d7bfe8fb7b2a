/*
 * Message-driven bean that consumes transfer orders from the jms/OrdresTransfertBancaires queue
 * and carries them out through GestionnaireDeCompteBancaire. Each ObjectMessage is expected to
 * hold an OrdreDeTransfert, whose account names and amount are passed to transfertArgent.
 */
package tp2;

import Gestionnaires.GestionnaireDeCompteBancaire;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.ActivationConfigProperty;
import javax.ejb.EJB;
import javax.ejb.MessageDriven;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

@MessageDriven(mappedName = "jms/OrdresTransfertBancaires", activationConfig = {
    @ActivationConfigProperty(propertyName = "acknowledgeMode", propertyValue = "Auto-acknowledge"),
    @ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Queue")
})


public class MBDTransfertBancaire implements MessageListener {
    
    @EJB
    private GestionnaireDeCompteBancaire gestionnaireDeCompteBancaire;

    public MBDTransfertBancaire() {
    }
    
    @Override
    public void onMessage(Message message) {
        System.out.print("dans on message");
        // Messages of any other type are printed and dropped without a transfer.
        if(message instanceof ObjectMessage){
            ObjectMessage om = (ObjectMessage)message;
            try {
                // The cast requires the payload to be an OrdreDeTransfert; only a JMSException
                // from getObject is caught, and it is logged.
                OrdreDeTransfert tm = (OrdreDeTransfert) om.getObject();
                
                System.out.print("Received new message transfert de :" + tm.getCompteSource() + " pour un montant = " + tm.getMontant());
            
                // Source and destination are account names, resolved by getCompteByName.
                gestionnaireDeCompteBancaire.transfertArgent(tm.getCompteSource(), tm.getCompteDestinataire(), tm.getMontant());
            } catch (JMSException ex) {
                Logger.getLogger(MBDTransfertBancaire.class.getName()).log(Level.SEVERE, null, ex);
            }
        
            System.out.print("Transaction effectuée");
        }else{
            System.out.print("pas de message");
        }
    }
}
