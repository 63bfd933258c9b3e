// Stand-in for the Audience Network SDK (an ad service that cannot be reached here): only the
// members this app calls; a load reports loaded on the main looper.
package com.facebook.ads;

/** What every ad listener callback is handed. */
public interface Ad {
}
