/*
 * Youth-account subtype that adds no fields or behaviour to CompteBancaire.
 */
package Beans;

import javax.persistence.Entity;

@Entity
public class CompteJeune extends CompteBancaire {

    public CompteJeune() {
    }
}
