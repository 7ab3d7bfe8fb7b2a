/*
 * Stateless session bean that creates and reads Client entities through a container-injected
 * EntityManager; GestionnaireDeCompteBancaire calls its creerClient to build test clients.
 */
package Gestionnaires;

import Beans.Client;

import java.util.Collection;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
@LocalBean
public class GestionnaireClient {

	@PersistenceContext(unitName = "ProjetBank-ejbPU")
	private EntityManager em;


	public void persist(Object object){
		em.persist(object);
	}


	public Client creerClient(String nom, String prenom, String adresse, String telephone){
		Client c= new Client(nom, prenom, adresse, telephone);
		em.persist(c);

		return c;
	}

	public Client getClient(int id){
        Query q = em.createQuery("SELECT c from Client c where c.id=:id");
        q.setParameter("id", id);
        // getSingleResult throws NoResultException when no client has this id.
        return (Client)q.getSingleResult();
    }

	
	public Collection<Client> getAllClients() {
	        // Clients come back sorted by nom ascending; the raw result list is returned
	        // unchecked.
	        Query q = em.createQuery("SELECT client from Client client order by client.nom asc");
	        return q.getResultList();
	    }
	 
	
	
	
}
