/*
 * Describes a transport's capabilities as a map from Feature to value, holding an int priority and
 * boolean data-channel and reliability flags. Instances order by priority. satisfiesFilter checks
 * an instance against a FeatureFilter that uses the same keys: booleans must match exactly, and a
 * priority must be at least the value the filter asks for.
 */
package com.amazon.cymeren.transport;

import java.util.HashMap;
import java.util.Map;

public class TransportFeatures implements Comparable<TransportFeatures> {
    private static final String TAG = "TransportFeatures";
    /**
     * Used when no Integer priority is stored. As a static, non-final field, it is shared by every
     * instance.
     */
    private static int DEFAULT_PRIORITY = 10;
    /**
     * Values are stored as boxed Integer or Boolean, which satisfiesFilter relies on when it casts
     * them.
     */
    private Map<Feature, Object> features = new HashMap();
    
    public static class FeatureFilter {
        /**
         * Only the builder fills this map, and only with boolean entries.
         */
        private Map<Feature, Object> features;
        
        public static class FeatureFilterBuilder {
            private Map<Feature, Object> features = new HashMap();
            
            public FeatureFilterBuilder dataChannel(boolean dataChannel) {
                this.features.put(Feature.DATA_CHANNEL, dataChannel);
                return this;
            }
            
            public FeatureFilterBuilder dataChannelReliability(boolean dataChannelReliable) {
                this.features.put(Feature.DATA_CHANNEL_RELIABILITY, dataChannelReliable);
                return this;
            }
            
            public FeatureFilter build() {
                return new FeatureFilter(this.features);
            }
        }
        
        private FeatureFilter(Map<Feature, Object> features) {
            this.features = features;
        }
    }
    
    public enum Feature {
        PRIORITY("priority"),
        DATA_CHANNEL("dataChannel"),
        DATA_CHANNEL_RELIABILITY("dataChannelReliability");
        
        private final String text;
        
        private Feature(String text) {
            this.text = text;
        }
        
        public String toString() {
            return this.text;
        }
    }
    
    /**
     * Also falls back to DEFAULT_PRIORITY when the stored value is not an Integer.
     */
    public int getPriority() {
        if (this.features.containsKey(Feature.PRIORITY)) {
            Object priorityObj = this.features.get(Feature.PRIORITY);
            if (priorityObj instanceof Integer) {
                return ((Integer) priorityObj).intValue();
            }
        }
        return DEFAULT_PRIORITY;
    }
    
    public void setPriority(int priority) {
        this.features.put(Feature.PRIORITY, new Integer(priority));
    }
    
    public TransportFeatures setDataChannelSupport(boolean needed) {
        this.features.put(Feature.DATA_CHANNEL, needed);
        return this;
    }
    
    public TransportFeatures setDataChannelReliabilitySupport(boolean reliable) {
        this.features.put(Feature.DATA_CHANNEL_RELIABILITY, reliable);
        return this;
    }
    
    public int compareTo(TransportFeatures o) {
        // Plain subtraction: a priority of 3 compared with one of 10 gives -7, so the lower
        // priority number sorts first.
        return getPriority() - o.getPriority();
    }
    
    public boolean satisfiesFilter(FeatureFilter filter) {
        // An empty or null filter matches nothing rather than everything.
        if (filter.features == null || filter.features.size() == 0) {
            return false;
        }
        for (Map.Entry<Feature, Object> entry : filter.features.entrySet()) {
            // filterValue holds this object's own value for the filter's key; a key this object
            // never set fails the match.
            Object filterValue = this.features.get(entry.getKey());
            if (filterValue == null) {
                return false;
            }
            switch ((Feature) entry.getKey()) {
                case DATA_CHANNEL:
                case DATA_CHANNEL_RELIABILITY:
                    // Example: a filter asking for dataChannel true fails against a transport that
                    // set the flag to false or never set it.
                    if (!(filterValue instanceof Boolean) || ((Boolean) filterValue).booleanValue() != ((Boolean) entry.getValue()).booleanValue()) {
                        return false;
                    }
                    break;
                case PRIORITY:
                    // The own priority must be at least the one the filter asks for
                    if (!(filterValue instanceof Integer) || ((Integer) filterValue).intValue() < ((Integer) entry.getValue()).intValue()) {
                        return false;
                    }
                    break;
            }
        }
        return true;
    }
}
