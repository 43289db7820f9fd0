package pt.lanretra.rentcomps.dialogs;

/**
 * Listener handed to DialogJustificaAdPremio. Nothing here calls back through it yet.
 */
public interface MyInterface_JustificaAdPremio {
}
