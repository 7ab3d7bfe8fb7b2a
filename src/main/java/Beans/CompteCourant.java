/*
 * Current-account subtype that adds no fields or behaviour to CompteBancaire.
 */
package Beans;

import javax.persistence.Entity;

@Entity
public class CompteCourant extends CompteBancaire {

    public CompteCourant() {
    }
}
