package com.amazon.cymeren.platform;

import app.calbedor.ServiceEndpoint;

import java.util.ArrayList;
import java.util.List;

/** 
 * Sets between endpoint snapshots.
 * 
 */
public class EndpointSnapshots {

    /**
     * Only static helpers are offered, so no instances are created.
     */
    private EndpointSnapshots() {}
    
    /**
     * Compute added endpoints and return as a list.
     * 
     * @param oldSnapshot the old set
     * @param newSnapshot the new set
     * @return the added endpoints between the sets
     */
    public static List<ServiceEndpoint> addedEndpoints(List<ServiceEndpoint> oldSnapshot, List<ServiceEndpoint> newSnapshot) {
        // Both lists are compared with ServiceEndpoint.equals. Duplicates in the new list are
        // kept, and every copy equal to an old entry is removed.
        List<ServiceEndpoint> results = new ArrayList<ServiceEndpoint>(newSnapshot);
        results.removeAll(oldSnapshot);
        return results;
    }
    
    /**
     * Compute removed endpoints and return as a list.
     * 
     * @param oldSnapshot the old set
     * @param newSnapshot the new set
     * @return the removed endpoints between the sets
     */
    public static List<ServiceEndpoint> removedEndpoints(List<ServiceEndpoint> oldSnapshot, List<ServiceEndpoint> newSnapshot) {
        // This is the mirror of addedEndpoints: an old endpoint missing from the new list counts
        // as removed.
        List<ServiceEndpoint> results = new ArrayList<ServiceEndpoint>(oldSnapshot);
        results.removeAll(newSnapshot);
        return results;
    }
    
    /**
     * Compute changed endpoints and return as a list.
     * 
     * To determine changed endpoints, you need to provide the list of keys of ExtendedInfo
     * elements that you're interested in.  The provided keys are used for comparison between
     * endpoints in the old and new sets.  If the value for any of the comparisons has changed,
     * then the endpoint from the new set is marked as changed and added to the list of changed
     * endpoints that is returned.
     * 
     * @param oldSnapshot the old set
     * @param newSnapshot the new set
     * @param extendedInfoKeys the keys to compare changes between the sets
     * @return the changed endpoints between the sets
     */
    public static List<ServiceEndpoint> changedEndpoints(List<ServiceEndpoint> oldSnapshot, List<ServiceEndpoint> newSnapshot, String... extendedInfoKeys) {
        // Only endpoints present in both snapshots are checked, so added or removed ones never
        // appear here. With no keys given, the result is always empty.
        List<ServiceEndpoint> results = new ArrayList<ServiceEndpoint>();
        
        for (ServiceEndpoint newEndpoint : newSnapshot) {
            // indexOf returns the first equal entry, so if the old list has duplicates only the
            // first is compared.
            int index = oldSnapshot.indexOf(newEndpoint);
            if (index != -1) {
                ServiceEndpoint oldEndpoint = oldSnapshot.get(index);
                // Found a matching endpoint in the old snapshot
                for (String key : extendedInfoKeys) {
                    if (!checkEquality(oldEndpoint.getExtendedInfo().getValue(key), newEndpoint.getExtendedInfo().getValue(key))) {
                        results.add(newEndpoint);
                        // One differing key is enough, so each endpoint is added at most once.
                        break;
                    }
                }
            }
        }
        
        return results;
    }
    
    private static boolean checkEquality(String a, String b) {
        // A key missing on both sides counts as unchanged, while a key that appears or disappears
        // counts as a change.
        if (a == null && b == null) { // both are null, so they are equal
            return true;
        } else if (a != null && b != null) { // neither are null, so have to check equality of values
            return a.equals(b);
        } else { // one is null and the other isn't 
            return false;
        }
    }

}
